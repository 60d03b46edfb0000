package com.talrivel.xuedu.presenter;

import android.text.TextUtils;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.AudioPlayContract;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 课程音频在线播放：课程信息（名称、分享、咨询），章节的播放码
 */
public class AudioPlayPresenter extends BasePresenter<AudioPlayContract.View> {

    public void getCourseDetail(int courseId) {
        request(RetrofitUtil.getDemoApi().getCourseDetail(String.valueOf(getUserId()), String.valueOf(courseId)),
                detail -> mView.showDataSuccess(detail));
    }

    public void getPlayCode(int courseId, int catalogId) {
        request(RetrofitUtil.getDemoApi().getCoursePlayInfo(String.valueOf(getUserId()), String.valueOf(courseId),
                String.valueOf(catalogId), "", "AUDIO"), info -> {
            if (!info.isSuccess()) {
                mView.showDataError(info.getMessage());
            } else if (TextUtils.isEmpty(info.getEntity().getBackCode())) {
                mView.showDataError("该章节暂无音频");
            } else {
                mView.onPlayCode(info.getEntity().getBackCode());
            }
        });
    }
}

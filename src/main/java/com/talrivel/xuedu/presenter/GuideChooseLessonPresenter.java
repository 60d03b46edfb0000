package com.talrivel.xuedu.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.GuideChooseLessonContract;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 选择学习科目
 */
public class GuideChooseLessonPresenter extends BasePresenter<GuideChooseLessonContract.View> {

    public GuideChooseLessonPresenter(Context context) {
        super(context);
    }

    /** 已登录用 token；登录中（还没选科目）用登录返回的 sessionId */
    private String session() {
        String token = getToken();
        return token.isEmpty() ? PreferencesUtils.getString(mContext, Constant.SESSIONID) : token;
    }

    public void getSubjectData() {
        request(RetrofitUtil.getDemoApi().getVocationData(String.valueOf(getUserId())), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    public void getUserSubject() {
        request(RetrofitUtil.getDemoApi().getUserSubject(session()), entity -> {
            if (entity.isSuccess()) {
                mView.showUserSubject(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    /** type：parent 一级分类，child 二级分类 */
    public void saveSubject(String subjectIds, String type) {
        request(RetrofitUtil.getDemoApi().saveUserSubject(session(), subjectIds, type), entity -> {
            if (entity.isSuccess()) {
                mView.applyResult();
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }
}

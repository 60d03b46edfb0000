/*
 * Submits either a course chapter review or a general feedback message. Both go through the shared
 * result helper, so the view gets the same showDataSuccess or showDataError pair and must know
 * itself which one it sent.
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.FeedBackContract;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.util.RetrofitUtil;

import io.reactivex.Observable;

/**
 * 课程章节评价、意见反馈
 */
public class FeedBackPresenter extends BasePresenter<FeedBackContract.View> {

    public FeedBackPresenter(Context context) {
        super(context);
    }

    /** 课程质量、老师讲解、综合评分（0-5）和评价内容 */
    public void putCourseFeedBack(int courseId, int catalogId, int quality, int teacherTalk, int complex, String content) {
        // Ids and scores are sent as decimal strings; this method does no local validation on
        // them.
        result(RetrofitUtil.getDemoApi().addCourseComment(getToken(), String.valueOf(courseId), String.valueOf(catalogId),
                String.valueOf(quality), String.valueOf(teacherTalk), String.valueOf(complex), content));
    }

    public void putSysFeedBack(String content, String contact) {
        result(RetrofitUtil.getDemoApi().sysFeedBack(getToken(), content, contact));
    }

    /**
     * Routes a PublicEntity response: success to showDataSuccess, otherwise the server message to
     * showDataError.
     */
    private void result(Observable<PublicEntity> observable) {
        request(observable, entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }
}

/*
 * Feeds the home screen with independent requests for course lists, subjects and news, free live
 * courses, banners, the last played course, unread messages and daily sign-in. Each sends the
 * current user id as a decimal string and routes success to its own view callback. Failures go to
 * showDataError with the server message, except play history, which uses showHistoryError, and
 * sign-in, which only shows a toast.
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;
import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.StudyNewContract;
import com.talrivel.xuedu.util.RetrofitUtil;
import com.talrivel.xuedu.util.ToastUtil;

/**
 * 首页
 */
public class StudyNewPresenter extends BasePresenter<StudyNewContract.View> {

    public StudyNewPresenter(Context context) {
        super(context);
    }

    /** 热门直播、精选课程、热门课程 */
    public void getLiveCourseListData() {
        // No method here uses another's result, so they can be called in any order.
        request(RetrofitUtil.getDemoApi().getHomeCourseList(String.valueOf(getUserId())), entity -> {
            if (entity.isSuccess()) {
                mView.showLiveCourseListSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    /** 专业分类和资讯跑马灯 */
    public void getMajorList() {
        request(RetrofitUtil.getDemoApi().getHomeSubjectAndArticle(String.valueOf(getUserId())), entity -> {
            if (entity.isSuccess()) {
                mView.showMajorListSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    public void getFreeLive() {
        request(RetrofitUtil.getDemoApi().getHomeFreeLive(String.valueOf(getUserId())), entity -> {
            if (entity.isSuccess()) {
                mView.showFreeLiveSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    public void getBanner() {
        request(RetrofitUtil.getDemoApi().getBanner(String.valueOf(getUserId())), entity -> {
            if (entity.isSuccess()) {
                mView.showBannerSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    /** 登录用户上次播放的课程 */
    public void getPlayHistory() {
        request(RetrofitUtil.getDemoApi().getLastPlayHistory(String.valueOf(getUserId())), entity -> {
            if (entity.isSuccess()) {
                mView.showHistorySuccess(entity);
            } else {
                // No server message is passed on failure; the view only learns that there is no
                // history.
                mView.showHistoryError();
            }
        });
    }

    public void getUserUnReadMsg() {
        request(RetrofitUtil.getDemoApi().getUserUnreadMsg(String.valueOf(getUserId())), entity -> {
            if (entity.isSuccess()) {
                mView.showUserUnReadMsg(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    /** 每日签到，提示签到结果 */
    public void signIn() {
        // The server message is toasted whether or not isSuccess() holds, and the view is never
        // called.
        request(RetrofitUtil.getDemoApi().signIn(String.valueOf(getUserId())), entity -> ToastUtil.showShort(entity.getMessage()));
    }
}

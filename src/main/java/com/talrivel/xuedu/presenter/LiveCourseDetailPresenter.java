/*
 * Backs the live course detail screen with three independent requests: the course detail for a
 * given user and course, a play code for one catalog entry, and a free order. Each reports success
 * through its own view callback, and every failure goes to showDataError with the server message.
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;
import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.LiveCourseDetailContract;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 直播课详情
 */
public class LiveCourseDetailPresenter extends BasePresenter<LiveCourseDetailContract.View> {

    public LiveCourseDetailPresenter(Context context) {
        super(context);
    }

    /**
     * Unlike the other two methods, the user id comes from the caller rather than from
     * getUserId(), and both ids are converted to decimal strings.
     */
    public void getLiveDetailData(int userId, int courseId) {
        request(RetrofitUtil.getDemoApi().getLiveDetailData(String.valueOf(userId), String.valueOf(courseId)), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    public void getVideoPlayCode(String courseId, String catalogId, String packageId, String type) {
        // Only the user id is converted here; the course, catalog, package and type values pass
        // through as strings unchanged.
        request(RetrofitUtil.getDemoApi().getVideoPlayCode(String.valueOf(getUserId()), courseId, catalogId, packageId, type), entity -> {
            if (entity.isSuccess()) {
                mView.onPlayCodeSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    public void createFreeOrder(String orderType, String shopData, String reqChannel) {
        request(RetrofitUtil.getDemoApi().createFreeOrder(String.valueOf(getUserId()), orderType, shopData, reqChannel), entity -> {
            if (entity.isSuccess()) {
                // The view is only told that the order went through; the response entity itself is
                // not handed over.
                mView.showBuyFeeResult();
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }
}

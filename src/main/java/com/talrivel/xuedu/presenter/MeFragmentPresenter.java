/*
 * Serves the "me" page with four independent requests: the profile by session token, a user's
 * unclaimed activity coupons, the promoter status by token, and claiming coupons. Failures go to
 * showDataError, except for the coupon list, which reports nothing on failure.
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.MeFragmentContract;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 我的：用户信息、可领取的优惠券、推广员状态
 */
public class MeFragmentPresenter extends BasePresenter<MeFragmentContract.View> {

    public MeFragmentPresenter(Context context) {
        super(context);
    }

    public void getUserInfo() {
        request(RetrofitUtil.getDemoApi().getUserInfo(getToken()), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    /** 还没领取的活动优惠券，有才交给页面 */
    public void getCouponList(String userId) {
        request(RetrofitUtil.getDemoApi().getCouponActivityList(userId), entity -> {
            // A failed response, a null payload and an empty list all end here without any view
            // call.
            if (entity.isSuccess() && entity.getEntity() != null && !entity.getEntity().isEmpty()) {
                mView.showCouponData(entity.getEntity());
            }
        });
    }

    public void checkAgentUser() {
        request(RetrofitUtil.getDemoApi().checkAgentUser(getToken()), entity -> {
            if (entity.isSuccess()) {
                mView.showCheckAgentSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    /** 领取一张优惠券（code 为券码），或领取整批（all 时 code 为批次号） */
    public void takeCourseCoupon(String userId, String code, boolean all) {
        // all is sent as the string "true" or "false", and the same flag is echoed back to
        // takeCouponSuccess.
        request(RetrofitUtil.getDemoApi().takeCoupon(userId, code, String.valueOf(all)), entity -> {
            if (entity.isSuccess()) {
                mView.takeCouponSuccess(all);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }
}

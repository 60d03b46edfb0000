/*
 * Drives the checkout screen against the server. Each public method sends one token-authenticated
 * DemoApi call through BasePresenter.request. A successful entity goes to a view callback for that
 * step, and a failed one sends only its message to showDataError. The presenter keeps no state
 * between calls, so the view passes shopData, activity, coupon and order numbers in on each call.
 * checkPayResult is the only method that chains two requests.
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.SubmitOrderContract;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 提交订单：商品与价格、使用优惠券后的价格、创建订单、支付方式、支付与支付结果
 */
public class SubmitOrderPresenter extends BasePresenter<SubmitOrderContract.View> {

    public SubmitOrderPresenter(Context context) {
        super(context);
    }

    public void getOrderData(String shopData) {
        request(RetrofitUtil.getDemoApi().getOrderData(getToken(), shopData), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    /**
     * Prices shopData with the given activityId and couponCode. Success goes to
     * showRefreshPriceData rather than showDataSuccess, which keeps price refreshes apart from the
     * first order load.
     */
    public void getCommodityPrice(String shopData, String activityId, String couponCode) {
        request(RetrofitUtil.getDemoApi().getCommodityPrice(getToken(), shopData, activityId, couponCode), entity -> {
            if (entity.isSuccess()) {
                mView.showRefreshPriceData(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    /**
     * Takes the same shop, activity and coupon arguments as getCommodityPrice, plus payType. The
     * created order's entity goes to showCreatOrderData.
     */
    public void createAppOrder(String payType, String shopData, String activityId, String couponCode) {
        request(RetrofitUtil.getDemoApi().createAppOrder(getToken(), payType, shopData, activityId, couponCode), entity -> {
            if (entity.isSuccess()) {
                mView.showCreatOrderData(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    public void queryPayType() {
        request(RetrofitUtil.getDemoApi().queryPayType(getToken()), entity -> {
            if (entity.isSuccess()) {
                mView.showPayType(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    public void goToPay(String orderNo, String payType) {
        request(RetrofitUtil.getDemoApi().goToPay(getToken(), orderNo, payType), entity -> {
            if (entity.isSuccess()) {
                mView.showPayResult(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    /** 支付结果：已支付交给 showPaySuccess，未支付交给 showPayAgain 以便重新支付 */
    public void checkPayResult(String orderNo) {
        // Queries paySuccess first. On success the early return keeps payAgain from being
        // requested.
        request(RetrofitUtil.getDemoApi().paySuccess(getToken(), orderNo), paid -> {
            if (paid.isSuccess()) {
                mView.showPaySuccess(paid);
                return;
            }
            // Reached only when paySuccess reports failure, and that failure's message is never
            // shown. Only a failure of payAgain reaches showDataError.
            request(RetrofitUtil.getDemoApi().payAgain(getToken(), orderNo), unpaid -> {
                if (unpaid.isSuccess()) {
                    mView.showPayAgain(unpaid);
                } else {
                    mView.showDataError(unpaid.getMessage());
                }
            });
        });
    }
}

/*
 * Loads one order by id with the session token and splits the result for the view: first the
 * course list, then the coupon list, then the full entity.
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.OrderDetailContract;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 订单详情：订单中的课程与使用的优惠券
 */
public class OrderDetailPresenter extends BasePresenter<OrderDetailContract.View> {

    public OrderDetailPresenter(Context context) {
        super(context);
    }

    public void getOrderInfoActivity(String orderId) {
        request(RetrofitUtil.getDemoApi().getOrderInfo(getToken(), orderId), entity -> {
            // Returns early on failure, so none of the setters below run on an error response.
            if (!entity.isSuccess()) {
                mView.showDataError(entity.getMessage());
                return;
            }
            // Both lists are set before showDataSuccess, so the view already holds them when the
            // whole entity arrives.
            mView.setOrderCourse(entity.getEntity().getCourseList());
            mView.setOrderCoupon(entity.getEntity().getCouponList());
            mView.showDataSuccess(entity);
        });
    }
}

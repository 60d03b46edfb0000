/*
 * A dialog fragment that lists coupons and lets the user take one coupon or the whole batch. It
 * does not fetch anything itself: the host passes the list in through setCouponData, and each tap
 * is reported to the host through OnTakeCouponListener. setCouponData may run before or after the
 * view exists. showCoupons does nothing while couponList is null, and onCreateView calls it again
 * once the container is inflated. onDestroyView clears the container, so updates made while no
 * view exists are drawn when the view is next created.
 */
package com.talrivel.xuedu.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.CouponActivityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动优惠券：逐张领取或按批次一键领取
 */
public class TakeCouponDialog extends DialogFragment {
    /**
     * The caller's list reference is stored as given, not copied. It starts empty, so the take-all
     * check and the row loop work before any data arrives.
     */
    private List<CouponActivityEntity.EntityBean> couponData = new ArrayList<>();
    private OnTakeCouponListener listener;
    private ViewGroup couponList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_coupon, container, false);
        couponList = view.findViewById(R.id.coupon_list);
        view.findViewById(R.id.coupon_close).setOnClickListener(v -> cancel());
        view.findViewById(R.id.coupon_take_all).setOnClickListener(v -> {
            // With no coupons, take-all does nothing. Otherwise the batch code comes from the
            // first entry only, so a list holding several batches reports just that first one.
            if (listener != null && !couponData.isEmpty()) {
                listener.onTakeAllCoupon(couponData.get(0).getBatchCode());
            }
        });
        showCoupons();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once this is null, showCoupons returns at once. Data set before the next onCreateView is
        // kept in couponData and drawn then.
        couponList = null;
    }

    public void setCouponData(List<CouponActivityEntity.EntityBean> data) {
        couponData = data;
        showCoupons();
    }

    private void showCoupons() {
        if (couponList == null) {
            return;
        }
        // Old rows are removed first, so a second setCouponData replaces the list instead of
        // appending to it.
        couponList.removeAllViews();
        for (CouponActivityEntity.EntityBean coupon : couponData) {
            // attachToRoot is false, so the row takes the container's layout params but is added
            // only by the explicit addView below.
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_coupon, couponList, false);
            ((TextView) item.findViewById(R.id.coupon_amount)).setText("¥" + coupon.getAmount());
            ((TextView) item.findViewById(R.id.coupon_name)).setText(coupon.getName());
            ((TextView) item.findViewById(R.id.coupon_limit)).setText("满" + coupon.getLimitPrice() + "元可用");
            ((TextView) item.findViewById(R.id.coupon_end_time)).setText("有效期至" + coupon.getEndTime());
            // Each lambda captures its own loop variable, so a tap on a row reports that row's
            // coupon code.
            item.findViewById(R.id.coupon_take).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTakeCoupon(coupon.getCouponCode());
                }
            });
            couponList.addView(item);
        }
    }

    public void cancel() {
        // Closing only dismisses the dialog and never calls the listener.
        dismiss();
    }

    public void setOnTakeCouponListener(OnTakeCouponListener listener) {
        this.listener = listener;
    }

    public interface OnTakeCouponListener {
        void onTakeCoupon(String couponCode);

        void onTakeAllCoupon(String batchCode);
    }
}

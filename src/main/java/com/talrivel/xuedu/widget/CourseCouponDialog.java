/*
 * Shows the coupons handed in through setCouponData as one inflated row each inside the dialog's
 * list container. Data may arrive before or after the view exists: showCoupons does nothing while
 * the container is null, and onCreateView renders whatever list is then held. Tapping an untaken
 * coupon only reports its id to the listener. The row changes to taken only when new data is set.
 */
package com.talrivel.xuedu.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.CourseCouponEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程可领的优惠券，逐张领取（已领的显示"已领取"）
 */
public class CourseCouponDialog extends DialogFragment {
    private List<CourseCouponEntity.EntityBean> couponData = new ArrayList<>();
    private OnTakeCouponListener listener;
    private ViewGroup couponList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_coupon, container, false);
        couponList = view.findViewById(R.id.coupon_list);
        view.findViewById(R.id.coupon_take_all).setVisibility(View.GONE);
        view.findViewById(R.id.coupon_close).setOnClickListener(v -> dismiss());
        showCoupons();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the container makes later setCouponData calls store data without touching a
        // destroyed view.
        couponList = null;
    }

    public void setCouponData(List<CourseCouponEntity.EntityBean> data) {
        // The list is held by reference, not copied, and must not be null, since showCoupons
        // iterates it.
        couponData = data;
        showCoupons();
    }

    private void showCoupons() {
        if (couponList == null) {
            return;
        }
        // Clears the old rows first so that a refresh does not duplicate coupons.
        couponList.removeAllViews();
        for (CourseCouponEntity.EntityBean coupon : couponData) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_coupon, couponList, false);
            ((TextView) item.findViewById(R.id.coupon_amount)).setText("¥" + coupon.getAmount());
            ((TextView) item.findViewById(R.id.coupon_name)).setText(coupon.getCouponName());
            ((TextView) item.findViewById(R.id.coupon_limit)).setText("满" + coupon.getLimitPrice() + "元可用");
            ((TextView) item.findViewById(R.id.coupon_end_time)).setText("有效期至" + coupon.getEndTime());
            TextView take = item.findViewById(R.id.coupon_take);
            if (coupon.isTake()) {
                take.setText("已领取");
                take.setEnabled(false);
            } else {
                take.setOnClickListener(v -> {
                    // The listener is read at click time, so it may be set after the rows are
                    // built.
                    if (listener != null) {
                        listener.onTakeCoupon(coupon.getId());
                    }
                });
            }
            couponList.addView(item);
        }
    }

    public void setOnTakeCouponListener(OnTakeCouponListener listener) {
        this.listener = listener;
    }

    public interface OnTakeCouponListener {
        void onTakeCoupon(Integer couponId);
    }
}

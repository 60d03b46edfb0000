/*
 * Shows a list of coupons passed in by the caller and returns the one the user taps. initData
 * reads the list from the ORDER_TO_COUPON_DATA extra and shows it through CouponAdapter. A tap
 * sets result code 702 with that coupon's code and name, then finishes. The back button finishes
 * without setting a result. No presenter is used.
 */
package com.talrivel.xuedu.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.entity.SubmitOrderEntity;
import com.talrivel.xuedu.util.Constant;

import java.util.List;

/**
 * 选择订单可用的优惠券，结果码 702 带回券码和名称
 */
public class OrderCouponActivity extends BaseActivity {
    /**
     * Bound by OrderCouponActivity_ViewBinding before initData runs.
     */
    @BindView(R.id.order_coupon_recyclerView)
    RecyclerView orderCouponRecyclerView;

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_coupon;
    }

    @Override
    protected void initData() {
        // An unchecked cast: the caller must put a List of CouponCodeListBean under this key.
        List<SubmitOrderEntity.EntityBean.CouponCodeListBean> coupons =
                (List<SubmitOrderEntity.EntityBean.CouponCodeListBean>) getIntent().getSerializableExtra(Constant.ORDER_TO_COUPON_DATA);
        CouponAdapter adapter = new CouponAdapter(coupons);
        // position indexes the same list the adapter shows. No header is added, so the positions
        // line up.
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra(Constant.COUPON_CODE, coupons.get(position).getCouponCode());
            intent.putExtra(Constant.COUPON_NAME, coupons.get(position).getName());
            // The caller must check for 702 in onActivityResult, then read COUPON_CODE and
            // COUPON_NAME from the returned intent.
            setResult(702, intent);
            finish();
        });
        orderCouponRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        orderCouponRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.order_coupon_back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void showDataSuccess(Object data) {
    }

    @Override
    public void showDataError(String message) {
    }

    /**
     * Static, so it holds no reference to the activity.
     */
    private static class CouponAdapter extends BaseQuickAdapter<SubmitOrderEntity.EntityBean.CouponCodeListBean, BaseViewHolder> {

        CouponAdapter(List<SubmitOrderEntity.EntityBean.CouponCodeListBean> data) {
            super(R.layout.item_order_coupon, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SubmitOrderEntity.EntityBean.CouponCodeListBean item) {
            // A row shows the name, the amount after "¥", and the threshold; for example, a limit
            // price of 100 gives "满100元可用".
            helper.setText(R.id.item_coupon_name, item.getName())
                    .setText(R.id.item_coupon_amount, "¥" + item.getAmount())
                    .setText(R.id.item_coupon_limit, "满" + item.getLimitPrice() + "元可用");
        }
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void applyResult() {
    }
}

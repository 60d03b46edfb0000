/*
 * Shows the user's coupons in a list. initView builds the list screen and an adapter with no data,
 * initData attaches the presenter and asks it for the coupons, and showDataSuccess hands the
 * returned entries to the adapter. Errors are only shown as a toast.
 */
package com.talrivel.xuedu.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.MineContract;
import com.talrivel.xuedu.entity.CouponActivityEntity;
import com.talrivel.xuedu.presenter.MinePresenter;

/**
 * 我的优惠券：未使用的优惠券
 */
public class CouponActivity extends BaseActivity<MinePresenter, CouponActivityEntity> implements MineContract.View<CouponActivityEntity> {

    /**
     * Created in initView; showDataSuccess writes to it, so it must exist before the coupon
     * request returns.
     */
    private BaseQuickAdapter<CouponActivityEntity.EntityBean, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_list;
    }

    @Override
    public MinePresenter getPresenter() {
        return new MinePresenter(this);
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.my_list_title)).setText("我的优惠券");
        findViewById(R.id.my_list_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.my_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<CouponActivityEntity.EntityBean, BaseViewHolder>(R.layout.item_my_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, CouponActivityEntity.EntityBean item) {
                // Two lines per coupon: first the name and amount, e.g. a coupon named "新人券" worth
                // 10 gives "新人券  ¥10"; then the spend threshold and end time, e.g. "满100元可用，有效期至"
                // followed by the end time.
                helper.setText(R.id.item_title_tv, item.getName() + "  ¥" + item.getAmount())
                        .setText(R.id.item_sub_tv, "满" + item.getLimitPrice() + "元可用，有效期至" + item.getEndTime());
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        mPresenter.attachView(this, this);
        mPresenter.getMyCoupon();
    }

    @Override
    public void showDataSuccess(CouponActivityEntity data) {
        // Replaces the whole list with the returned entries.
        adapter.setNewData(data.getEntity());
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void applyResult() {
    }
}

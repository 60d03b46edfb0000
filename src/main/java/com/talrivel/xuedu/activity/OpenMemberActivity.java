/*
 * Lists the membership types and lets the user pick exactly one, then creates an order and moves
 * on to the order confirmation screen. The selection is held twice: in the checked field, and in
 * each bean's check flag, which the adapter draws. The path runs getMemberList, then
 * showDataSuccess fills the list, an item tap selects, the action button calls createMemberOrder,
 * and showCreatOrderData opens SureOrderActivity and closes this screen. showCreatOrderData reads
 * checked again, so the selection must still be set when the order returns.
 */
package com.talrivel.xuedu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.adapter.MemberListAdapter;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.MineContract;
import com.talrivel.xuedu.entity.CreatOrderEntity;
import com.talrivel.xuedu.entity.UserMemberListEntity;
import com.talrivel.xuedu.presenter.MinePresenter;
import com.talrivel.xuedu.util.Constant;

/**
 * 开通会员：选择会员类型，下单后去确认支付
 */
public class OpenMemberActivity extends BaseActivity<MinePresenter, UserMemberListEntity> implements MineContract.MemberView {

    private MemberListAdapter adapter;
    /**
     * The chosen member type. It is null until an item is tapped, and the action button refuses to
     * order while it is null.
     */
    private UserMemberListEntity.EntityBean checked;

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
        ((TextView) findViewById(R.id.my_list_title)).setText("开通会员");
        findViewById(R.id.my_list_back).setOnClickListener(v -> finish());
        TextView action = (TextView) findViewById(R.id.my_list_action);
        action.setVisibility(View.VISIBLE);
        action.setText("立即开通");
        action.setOnClickListener(v -> {
            if (checked == null) {
                showShortToast("请选择会员类型");
                return;
            }
            mPresenter.createMemberOrder(checked.getId());
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.my_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MemberListAdapter(R.layout.item_member, null);
        adapter.setOnItemClickListener((a, view, position) -> {
            // Clears every flag before setting the tapped one, so only one row stays checked. The
            // whole list is redrawn because the previous selection could be on any row.
            for (UserMemberListEntity.EntityBean bean : adapter.getData()) {
                bean.setCheck(false);
            }
            checked = adapter.getItem(position);
            checked.setCheck(true);
            adapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        mPresenter.attachView(this, this);
        mPresenter.getMemberList();
    }

    @Override
    public void showDataSuccess(UserMemberListEntity data) {
        adapter.setNewData(data.getEntity());
    }

    @Override
    public void showCreatOrderData(CreatOrderEntity entity) {
        // The bundle carries the order number, a fixed WeChat pay type, a goods string, the real
        // price and the common order type for SureOrderActivity.
        Bundle bundle = new Bundle();
        bundle.putString(Constant.ORDER_NUM_KEY, entity.getEntity().getOrderNo());
        bundle.putString(Constant.PAY_TYPE, Constant.WEIXIN_TYPE);
        // The goods string is the member id followed by "-MEMBER-1"; for example, id 5 gives
        // "5-MEMBER-1".
        bundle.putString(Constant.SHOP_DATA, checked.getId() + "-MEMBER-1");
        bundle.putDouble(Constant.ORDER_PRICE_KEY, entity.getEntity().getRealPrice());
        bundle.putString(Constant.ORDER_TYPE_KEY, Constant.ORDER_COMMON_TYPE);
        startActivity(SureOrderActivity.class, bundle);
        // Finishing takes this screen off the back stack, so leaving the confirmation screen does
        // not come back to the member list.
        finish();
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

/*
 * Pages through the account's transaction history in the shared list layout and shows the balance
 * in the header. initData asks for page 1. The adapter's load-more raises currentPage before
 * asking for the next page. showDataSuccess updates the balance and hands the page to the base
 * showPage. showDataError moves the counter back, so the footer retry asks for the same page
 * again.
 */
package com.talrivel.xuedu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.MineContract;
import com.talrivel.xuedu.entity.MyAccountListEntity;
import com.talrivel.xuedu.presenter.MinePresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.adapter.MyAccountAdapter;

/**
 * 我的账户：余额和交易记录，去充值
 */
public class MyAccountByH5Activity extends BaseActivity<MinePresenter, MyAccountListEntity> implements MineContract.View<MyAccountListEntity> {

    private BaseQuickAdapter<MyAccountListEntity.EntityBean.ListBean, BaseViewHolder> adapter;
    private int currentPage = 1;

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
        ((TextView) findViewById(R.id.my_list_title)).setText("我的账户");
        findViewById(R.id.my_list_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.my_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // BaseQuickAdapter treats null data as an empty list. The adapter must exist before the
        // first result reaches showDataSuccess.
        adapter = new MyAccountAdapter(R.layout.item_my_account, null);
        findViewById(R.id.my_list_header).setVisibility(View.VISIBLE);
        findViewById(R.id.my_list_action).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.my_list_action)).setText("充值");
        findViewById(R.id.my_list_action).setOnClickListener(v -> {
            Bundle recharge = new Bundle();
            // Recharge opens with a preset amount of 100.
            recharge.putDouble(Constant.RECHARGE_PRICE, 100);
            startActivity(RechargeActivity.class, recharge);
        });
        // Pre-increment: after page 2 has loaded, the listener asks for page 3.
        adapter.setOnLoadMoreListener(() -> mPresenter.getAccountHistory(++currentPage), recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        mPresenter.attachView(this, this);
        mPresenter.getAccountHistory(currentPage);
    }

    @Override
    public void showDataSuccess(MyAccountListEntity data) {
        ((TextView) findViewById(R.id.my_list_header)).setText("账户余额：¥" + data.getEntity().getBalance());
        showPage(adapter, currentPage, data.getEntity().getList(), data.getEntity().getTotalPageSize());
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
        // Example: page 3 fails, currentPage drops to 2, and the footer retry asks for 3 again. A
        // failed page 1 only shows a toast and leaves currentPage at 1.
        if (currentPage > 1) {//下一页没取到：退回页码，点底部重试
            currentPage--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void applyResult() {
    }
}

/*
 * Pages through the user's orders via MinePresenter.getMyOrder, page 1 first and the next page on
 * each load-more, handing every result to showPage with the requested page and the total page
 * count. Each row shows the order number, paid state, creation time and amount paid. Tapping an
 * order opens OrderDetailActivity with the order's time, prices, id, number and detail list in a
 * bundle.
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
import com.talrivel.xuedu.entity.MyOrderEntity;
import com.talrivel.xuedu.presenter.MinePresenter;
import com.talrivel.xuedu.util.Constant;

import java.io.Serializable;

/**
 * 我的订单：点击订单看订单详情
 */
public class MyOrderActivity extends BaseActivity<MinePresenter, MyOrderEntity> implements MineContract.View<MyOrderEntity> {

    private BaseQuickAdapter<MyOrderEntity.EntityBean.ListBean, BaseViewHolder> adapter;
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
        ((TextView) findViewById(R.id.my_list_title)).setText("我的订单");
        findViewById(R.id.my_list_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.my_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<MyOrderEntity.EntityBean.ListBean, BaseViewHolder>(R.layout.item_my_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, MyOrderEntity.EntityBean.ListBean item) {
                // Only the state string "SUCCESS" shows as paid; any other value, null included,
                // shows as unpaid. For example, order A1 with state SUCCESS reads "订单号：A1  已支付".
                helper.setText(R.id.item_title_tv, "订单号：" + item.getOrderNo() + "  " + ("SUCCESS".equals(item.getStates()) ? "已支付" : "未支付"))
                        .setText(R.id.item_sub_tv, item.getCreateTime() + "  实付：¥" + item.getRealPrice());
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            MyOrderEntity.EntityBean.ListBean item = adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("time", item.getCreateTime());
            // The prices and the id go in as strings via String.valueOf, so the detail screen must
            // read them with getString rather than with numeric getters.
            bundle.putString("allPrice", String.valueOf(item.getSumPrice()));
            bundle.putString("yhPrice", String.valueOf(item.getYhPrice()));
            bundle.putString("realPrice", String.valueOf(item.getRealPrice()));
            bundle.putString("orderId", String.valueOf(item.getId()));
            bundle.putString(Constant.ORDER_NUM_KEY, item.getOrderNo());
            // The detail list is cast to Serializable for putSerializable; the cast throws at run
            // time if the list's class does not implement Serializable.
            bundle.putSerializable(Constant.ORDER_CHILD_DATA_KEY, (Serializable) item.getOrderDetailsList());
            startActivity(OrderDetailActivity.class, bundle);
        });
        // The pre-increment makes currentPage the page being requested, which showDataSuccess then
        // passes to showPage.
        adapter.setOnLoadMoreListener(() -> mPresenter.getMyOrder(++currentPage), recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        mPresenter.attachView(this, this);
        mPresenter.getMyOrder(currentPage);
    }

    @Override
    public void showDataSuccess(MyOrderEntity data) {
        showPage(adapter, currentPage, data.getEntity().getList(), data.getEntity().getTotalPageSize());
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

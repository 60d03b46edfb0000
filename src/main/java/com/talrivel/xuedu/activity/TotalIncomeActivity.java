/*
 * Shows the promotion totals in the list header and pages through single income records below
 * them. initData starts two presenter requests at once, and both results come back through the one
 * showDataSuccess, told apart by their type. Income pages go to the base showPage. The page
 * counter works the same way as on the other list screens: raised before each load-more and moved
 * back on failure.
 */
package com.talrivel.xuedu.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.adapter.TotalIncomeCenterAdapter;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.MineContract;
import com.talrivel.xuedu.entity.BaseBean;
import com.talrivel.xuedu.entity.InComeListBean;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.presenter.MinePresenter;

import java.util.ArrayList;

/**
 * 累计收益：推广总收益和每一笔收益
 */
public class TotalIncomeActivity extends BaseActivity<MinePresenter, Object> implements MineContract.View<Object> {

    private TotalIncomeCenterAdapter adapter;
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
        ((TextView) findViewById(R.id.my_list_title)).setText("累计收益");
        findViewById(R.id.my_list_back).setOnClickListener(v -> finish());
        findViewById(R.id.my_list_header).setVisibility(View.VISIBLE);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.my_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list rather than null.
        adapter = new TotalIncomeCenterAdapter(R.layout.earing_item, new ArrayList<>());
        adapter.setOnLoadMoreListener(() -> mPresenter.getAgentIncomes(++currentPage), recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        mPresenter.attachView(this, this);
        mPresenter.getPromotionData();
        // The two requests are independent, so their results can arrive in either order.
        mPresenter.getAgentIncomes(currentPage);
    }

    /** 推广数据（总收益）或一页收益明细 */
    @Override
    public void showDataSuccess(Object data) {
        // PublicEntity means the promotion totals. Every other value is cast to
        // BaseBean<InComeListBean>, so any other result type would throw ClassCastException at
        // that cast.
        if (data instanceof PublicEntity) {
            PublicEntity.AgentIncomeBean income = ((PublicEntity) data).getEntity().getAgentIncome();
            ((TextView) findViewById(R.id.my_list_header)).setText("累计收益：¥" + income.getIncomeSumPrice() + "  订单数：" + income.getOrderNum());
            return;
        }
        InComeListBean page = ((BaseBean<InComeListBean>) data).getEntity();
        showPage(adapter, currentPage, page.getList(), page.getTotalPageSize());
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
        // Errors from either request land here, but only a failed page above 1 is moved back for
        // retry.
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

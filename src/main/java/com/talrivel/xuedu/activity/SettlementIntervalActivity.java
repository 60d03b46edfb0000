/*
 * Shows one settlement's summary and a paged list of its income entries, both keyed by the
 * settlement id from the launching intent. Each full load makes two presenter calls:
 * findSettlementById fills the summary through showDataSuccess, and settlementInfoList fills the
 * list through showSettlementListData. Paging matches the settlement list screen: page 1 replaces
 * the rows, later pages are appended, and loadedPage moves only when a page arrives.
 * Pull-to-refresh reloads only the list, not the summary.
 */
package com.talrivel.xuedu.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.adapter.TotalIncomeCenterAdapter;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.SettlementIntervalContract;
import com.talrivel.xuedu.entity.BaseBean;
import com.talrivel.xuedu.entity.InComeListBean;
import com.talrivel.xuedu.entity.InComeListEntity;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.presenter.SettlementIntervalPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.RefreshUtil;

import java.util.ArrayList;

public class SettlementIntervalActivity extends BaseActivity<SettlementIntervalPresenter, PublicEntity> implements SettlementIntervalContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.settlement_total_income)
    TextView settlementTotalIncome;
    @BindView(R.id.popularize_income)
    TextView popularizeIncome;
    @BindView(R.id.reward_income)
    TextView rewardIncome;
    @BindView(R.id.settlement_des)
    TextView settlementDes;
    @BindView(R.id.settlement_interval_back)
    ImageView settlementIntervalBack;
    @BindView(R.id.settlemnent_detail_recyclerView)
    RecyclerView settlemnentDetailRecyclerView;
    @BindView(R.id.settlemnent_detail_refresh)
    BGARefreshLayout settlemnentDetailRefresh;
    private SettlementIntervalPresenter settlementIntervalPresenter;
    private int settlementId;
    /**
     * Page sent with the next list query. reloadActivity also resends it, so a reload after a
     * load-more asks for that later page, not page 1.
     */
    private int currentPage = 1;
    private int loadedPage;//已加载到的页，加载更多从它的下一页开始
    private TotalIncomeCenterAdapter totalIncomeCenterAdapter;
    /**
     * While true, load-more is refused; applyResult sets it and pull-to-refresh clears it.
     */
    private boolean isLoadMore;
    private ArrayList<InComeListEntity.EntityBean> mIncomeDatas;

    @Override
    public void applyResult() {
        // Stops both spinners and blocks load-more until the next pull-to-refresh.
        isLoadMore = true;
        settlemnentDetailRefresh.endRefreshing();
        settlemnentDetailRefresh.endLoadingMore();
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.settlemnent_detail_refresh);
    }

    @Override
    protected void reloadActivity() {
        // Repeats both queries from initData, but with the current currentPage rather than always
        // page 1.
        settlementIntervalPresenter.findSettlementById(String.valueOf(settlementId));
        settlementIntervalPresenter.settlementInfoList(String.valueOf(settlementId), String.valueOf(currentPage));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settlement_interval;
    }

    @Override
    public SettlementIntervalPresenter getPresenter() {
        // Kept in a field because every later query goes through it.
        settlementIntervalPresenter = new SettlementIntervalPresenter(this);
        return settlementIntervalPresenter;
    }

    @Override
    protected void initView() {
        // The back icon closes the screen directly, without a binding-generated listener.
        settlementIntervalBack.setOnClickListener(view -> finish());
        // attachView must come before the queries that initData issues.
        settlementIntervalPresenter.attachView(this, this);
        // With no extra present, -1 is used and sent as "-1".
        settlementId = getIntent().getIntExtra(Constant.SETTLEMENTID, -1);
        BGAMeiTuanRefreshViewHolder bgaRefreshViewHolder = RefreshUtil.getRefreshHolder(true);
        settlemnentDetailRefresh.setRefreshViewHolder(bgaRefreshViewHolder);
        settlemnentDetailRefresh.setDelegate(this);
        settlemnentDetailRecyclerView.setHasFixedSize(true);
        settlemnentDetailRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        if (mIncomeDatas == null) {
            mIncomeDatas = new ArrayList<>();
        }
        totalIncomeCenterAdapter = new TotalIncomeCenterAdapter(R.layout.earing_item, mIncomeDatas);
        settlemnentDetailRecyclerView.setAdapter(totalIncomeCenterAdapter);
    }

    @Override
    protected void initData() {
        showLoadingView();
        // The summary and list requests are independent, and each result arrives through its own
        // callback.
        settlementIntervalPresenter.findSettlementById(String.valueOf(settlementId));
        settlementIntervalPresenter.settlementInfoList(String.valueOf(settlementId), String.valueOf(currentPage));

    }

    @Override
    public void showDataSuccess(PublicEntity data) {

        // Amounts are shown exactly as returned, prefixed with the yuan sign; no formatting or
        // rounding is done here. This callback does not stop the spinners; the list result or an
        // error does that.
        settlementTotalIncome.setText("¥" + data.getEntity().getBalancePrice());
        popularizeIncome.setText("¥" + data.getEntity().getSpreadPrice());
        rewardIncome.setText("¥" + data.getEntity().getRewardPrice());
        // Builds one sentence; for example, a cycle count of 3 ends the text with 结算周期3期.
        settlementDes.setText("申请结算时间" + data.getEntity().getCreateTime() + ",结算周期" + data.getEntity().getCycleNum() + "期");
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
        // Both spinners are stopped because the failure may come from either query, during either
        // a refresh or a load-more.
        settlemnentDetailRefresh.endRefreshing();
        settlemnentDetailRefresh.endLoadingMore();
    }

    @Override
    public void showSettlementListData(BaseBean<InComeListBean> inComeListBeanBaseBean) {

        // Example: page 1 replaces the rows; after a load-more from loadedPage 1, currentPage is 2
        // and the rows are appended.
        if (currentPage == 1) {
            totalIncomeCenterAdapter.setNewData(inComeListBeanBaseBean.getEntity().getList());
        } else {
            totalIncomeCenterAdapter.addData(inComeListBeanBaseBean.getEntity().getList());
        }
        // Only set here, so a failed request leaves it as it was and the next load-more retries
        // the same page.
        loadedPage = currentPage;

        settlemnentDetailRefresh.endRefreshing();
        settlemnentDetailRefresh.endLoadingMore();
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        // Only the list query runs, so the summary keeps its earlier values.
        settlementIntervalPresenter.settlementInfoList(String.valueOf(settlementId), String.valueOf(currentPage));
        // Re-enables load-more after a refresh.
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (isLoadMore) {
            return false;
        } else {
            // Example: with loadedPage 3, this requests page 4.
            currentPage = loadedPage + 1;
            settlementIntervalPresenter.settlementInfoList(String.valueOf(settlementId), String.valueOf(currentPage));
            return true;
        }
    }

}

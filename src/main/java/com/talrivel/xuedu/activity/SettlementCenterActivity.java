/*
 * Shows a paged list of settlement records for the agent id passed in the launching intent, with a
 * header showing the total count. Page requests go through the presenter, which reports back
 * through showDataSuccess or showDataError. Page 1 replaces the adapter's rows and later pages are
 * appended. Pull-to-refresh resets currentPage to 1, while load-more asks for the page after
 * loadedPage, which only advances once a page has arrived. The isLoadMore flag is set by
 * applyResult and cleared by refresh, and it decides whether load-more may start. Tapping a row
 * opens SettlementIntervalActivity with that row's id.
 */
package com.talrivel.xuedu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.adapter.SettlenmentCenterAdapter;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.SettlementCenterContract;
import com.talrivel.xuedu.entity.SettlementListEntity;
import com.talrivel.xuedu.presenter.SettlementCenterPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.RefreshUtil;

import java.util.ArrayList;
import java.util.List;

public class SettlementCenterActivity extends BaseActivity<SettlementCenterPresenter, SettlementListEntity> implements SettlementCenterContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.total_cycle)
    TextView totalCycle;
    private int agentId;
    @BindView(R.id.settlemnent_recyclerView)
    RecyclerView settlemnentRecyclerView;
    @BindView(R.id.settlemnent_refresh)
    BGARefreshLayout settlemnentRefresh;
    private SettlenmentCenterAdapter settlenmentCenterAdapter;
    private SettlementCenterPresenter settlementCenterPresenter;
    /**
     * Page number sent with the next query. It is reset to 1 on refresh and set to loadedPage + 1
     * on load-more, and it is compared with 1 when results arrive to choose between replacing and
     * appending rows.
     */
    private int currentPage = 1;
    private int loadedPage;//已加载到的页，加载更多从它的下一页开始
    /**
     * While true, onBGARefreshLayoutBeginLoadingMore refuses to start a request; applyResult sets
     * it and a pull-to-refresh clears it.
     */
    private boolean isLoadMore;
    private ArrayList<SettlementListEntity.EntityBean.SettlementListBean> mSettlementDatas;

    @Override
    public void applyResult() {
        // From here on, load-more stays blocked until the next pull-to-refresh. Both spinners are
        // stopped so that neither is left running.
        isLoadMore = true;
        settlemnentRefresh.endRefreshing();
        settlemnentRefresh.endLoadingMore();
    }

    @Override
    protected View injectTarget() {
        // The refresh layout is handed to the base class as its injection target.
        return findViewById(R.id.settlemnent_refresh);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settlement_center;
    }

    @Override
    protected void reloadActivity() {

    }


    @Override
    public SettlementCenterPresenter getPresenter() {
        // Stored as well as returned, because initView and the refresh callbacks reach the
        // presenter through this field.
        settlementCenterPresenter = new SettlementCenterPresenter(this);
        return settlementCenterPresenter;
    }

    @Override
    protected void initView() {
        // Must run before any query is made; initData and both refresh callbacks use this
        // presenter.
        settlementCenterPresenter.attachView(this, this);
        // With no extra present, -1 is used and is still sent to the server as "-1".
        agentId = getIntent().getIntExtra(Constant.AGENTID, -1);
        BGAMeiTuanRefreshViewHolder bgaRefreshViewHolder = RefreshUtil.getRefreshHolder(true);
        settlemnentRefresh.setRefreshViewHolder(bgaRefreshViewHolder);
        settlemnentRefresh.setDelegate(this);
        settlemnentRecyclerView.setHasFixedSize(true);
        settlemnentRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (mSettlementDatas == null) {
            mSettlementDatas = new ArrayList<>();
        }
        // The adapter starts on the empty list; later rows arrive through setNewData or addData.
        settlenmentCenterAdapter = new SettlenmentCenterAdapter(R.layout.settlement_item, mSettlementDatas);
        settlenmentCenterAdapter.setOnItemClickListener(this);
        settlemnentRecyclerView.setAdapter(settlenmentCenterAdapter);

    }

    @Override
    protected void initData() {
        showLoadingView();
        // The first load always requests currentPage, which is still 1 at this point.
        settlementCenterPresenter.querySettlementList(String.valueOf(agentId), String.valueOf(currentPage));
    }

    @Override
    public void showDataSuccess(SettlementListEntity data) {
        List<SettlementListEntity.EntityBean.SettlementListBean> settlementList = data.getEntity().getSettlementList();

        // The header uses the server's total, not the number of rows shown; for example, a total
        // of 12 gives 共(12)期 even when only the first page has loaded.
        totalCycle.setText("共(" + data.getEntity().getTotalCount() + ")期");

        // Example: after a refresh, currentPage is 1 and the rows are replaced; after a load-more
        // from loadedPage 2, currentPage is 3 and the rows are appended.
        if (currentPage == 1) {
            settlenmentCenterAdapter.setNewData(settlementList);
        } else {
            settlenmentCenterAdapter.addData(settlementList);
        }
        // Only recorded on success, so a failed load-more leaves loadedPage unchanged and the next
        // load-more asks for the same page again.
        loadedPage = currentPage;

        settlemnentRefresh.endRefreshing();
        settlemnentRefresh.endLoadingMore();
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
        // Both spinners are stopped because the failed request may have been either a refresh or a
        // load-more.
        settlemnentRefresh.endRefreshing();
        settlemnentRefresh.endLoadingMore();
    }

    @Override
    public void setAdapter() {

    }

    @OnClick(R.id.settlement_cycle_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        settlementCenterPresenter.querySettlementList(String.valueOf(agentId), String.valueOf(currentPage));
        // Cleared so that load-more is allowed again once the list restarts from page 1.
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (isLoadMore) {
            // Returning false tells the layout that no loading is under way, so no load-more
            // indicator is kept.
            return false;
        } else {
            // Example: with pages 1 and 2 loaded, loadedPage is 2 and this requests page 3.
            currentPage = loadedPage + 1;
            settlementCenterPresenter.querySettlementList(String.valueOf(agentId), String.valueOf(currentPage));
            return true;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<SettlementListEntity.EntityBean.SettlementListBean> data = adapter.getData();
        // The id is read from the adapter's current data, so the position matches the rows shown
        // after any replace or append.
        int id = data.get(position).getId();
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.SETTLEMENTID, id);
        startActivity(SettlementIntervalActivity.class, bundle);
    }
}

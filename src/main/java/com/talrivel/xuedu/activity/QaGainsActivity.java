/*
 * Shows question-and-answer earnings: the totals, a withdraw button, and a paged list of earning
 * records inside a BGARefreshLayout with pull-to-refresh and load-more. Records live in mDataList,
 * the same list the adapter was built over, so rows change by editing that list and calling
 * notifyDataSetChanged. currentPage is the page just requested and loadedPage the last page that
 * arrived. First load, pull-to-refresh and a successful withdrawal restart at page 1. Load-more
 * asks for loadedPage + 1 until applyResult marks the end.
 */
package com.talrivel.xuedu.activity;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.QaGainsContract;
import com.talrivel.xuedu.entity.QaGainsEntity;
import com.talrivel.xuedu.presenter.QaGainsPresenter;
import com.talrivel.xuedu.util.RefreshUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答收益：累计与可提现收益、收益记录，提现到账户余额
 */
public class QaGainsActivity extends BaseActivity<QaGainsPresenter, QaGainsEntity> implements QaGainsContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.gains_title_back)
    ImageView gainsTitleBack;
    @BindView(R.id.gains_list_refresh)
    BGARefreshLayout gainsListRefresh;
    @BindView(R.id.gains_list)
    RecyclerView gainsList;
    @BindView(R.id.all_gains)
    TextView allGains;
    @BindView(R.id.ready_cash)
    TextView readyCash;
    @BindView(R.id.cash_to_account)
    TextView cashToAccount;
    /**
     * showDataSuccess reads this to choose between replacing the list and adding to it.
     */
    private int currentPage = 1;
    private int loadedPage;//已加载到的页，加载更多从它的下一页开始
    /**
     * Set by applyResult to block load-more; only reload clears it.
     */
    private boolean isLoadMore;
    /**
     * Owned by this activity and shared with the adapter.
     */
    private List<QaGainsEntity.EntityBean.ListBean> mDataList = new ArrayList<>();
    private GainsAdapter adapter;

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qa_gains;
    }

    @Override
    public QaGainsPresenter getPresenter() {
        return new QaGainsPresenter(this);
    }

    @Override
    protected void initView() {
        gainsListRefresh.setRefreshViewHolder(RefreshUtil.getRefreshHolder(true));
        gainsListRefresh.setDelegate(this);
        gainsList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter wraps mDataList itself, so later changes to the list appear after
        // notifyDataSetChanged.
        adapter = new GainsAdapter(mDataList);
        gainsList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        mPresenter.attachView(this, this);
        // currentPage is already 1, so this first result replaces the list.
        mPresenter.getQaGains("1");
    }

    /**
     * Restarts from page 1 and clears the end flag, so load-more works again after a refresh or a
     * withdrawal.
     */
    private void reload() {
        currentPage = 1;
        isLoadMore = false;
        mPresenter.getQaGains("1");
    }

    @Override
    public void showDataSuccess(QaGainsEntity data) {
        allGains.setText(String.valueOf(data.getEntity().getAllGains()));
        readyCash.setText(String.valueOf(data.getEntity().getReadyCash()));
        // Withdraw is enabled only for a positive withdrawable amount; 0 disables it.
        cashToAccount.setEnabled(data.getEntity().getReadyCash() > 0);
        if (currentPage == 1)
            mDataList.clear();
        mDataList.addAll(data.getEntity().getList());
        adapter.notifyDataSetChanged();
        // Set only on success, so a failed load-more leaves loadedPage as it was. Example:
        // loadedPage is 2 and page 3 fails, so the next attempt asks for 3 again.
        loadedPage = currentPage;
        // Both indicators are closed, because the response does not tell whether a refresh or a
        // load-more started it.
        gainsListRefresh.endRefreshing();
        gainsListRefresh.endLoadingMore();
    }

    @OnClick({R.id.gains_title_back, R.id.cash_to_account, R.id.my_account, R.id.gains_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gains_title_back:
                finish();
                break;
            case R.id.cash_to_account:
                mPresenter.cashToAccount();
                break;
            case R.id.my_account:
                startActivity(MyAccountByH5Activity.class);
                break;
            case R.id.gains_info:
                new AlertDialog.Builder(this)
                        .setTitle("收益说明")
                        .setMessage("回答学员提问获得的收益，可提现到账户余额，用于购买课程。")
                        .setPositiveButton("知道了", null)
                        .show();
                break;
        }
    }

    @Override
    public void showCashSuccess(String message) {
        showShortToast(message);
        // Reload so the totals and the withdraw button reflect the withdrawal.
        reload();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        reload();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells BGARefreshLayout not to enter the loading-more state once the end
        // flag is set.
        if (isLoadMore)
            return false;
        // Derived from loadedPage rather than currentPage, so a retry after a failure asks for the
        // same page.
        currentPage = loadedPage + 1;
        mPresenter.getQaGains(String.valueOf(currentPage));
        return true;
    }

    @Override
    public void applyResult() {
        // End of the list: block load-more and close both indicators.
        isLoadMore = true;
        gainsListRefresh.endRefreshing();
        gainsListRefresh.endLoadingMore();
    }

    @Override
    public void showDataError(String msg) {
        // Close both indicators before showing the message, so neither spinner keeps running after
        // a failure.
        gainsListRefresh.endRefreshing();
        gainsListRefresh.endLoadingMore();
        if (getResources().getString(R.string.logout).equals(msg)) {
            showLogoutDialog();
        } else {
            showShortToast(msg);
        }
    }

    @Override
    public void setAdapter() {
    }

    /**
     * Static, so the adapter holds no reference to the activity. Each row shows the time, the
     * amount with a leading plus sign, and whether it has been withdrawn.
     */
    private static class GainsAdapter extends BaseQuickAdapter<QaGainsEntity.EntityBean.ListBean, BaseViewHolder> {

        GainsAdapter(List<QaGainsEntity.EntityBean.ListBean> data) {
            super(R.layout.item_qa_gains, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QaGainsEntity.EntityBean.ListBean item) {
            helper.setText(R.id.item_gains_time, item.getCreateTime())
                    .setText(R.id.item_gains_amount, "+" + item.getAmount())
                    .setText(R.id.item_gains_state, item.isCashed() ? "已提现" : "未提现");
        }
    }
}

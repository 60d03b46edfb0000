/*
 * Shows a paged list of information articles, filtered by a horizontal bar of types, and opens a
 * detail screen when an article is tapped. initData attaches this view to the presenter and asks
 * for the types. showTypeListSuccess builds the type bar and starts the first page fetch, whose
 * rows arrive in showDataListSuccess. Pull-to-refresh, load-more and type taps all call
 * getDataList with the shared page and typeId fields, so those fields decide whether a result
 * replaces or extends the list.
 */
package com.talrivel.xuedu.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.activity.InformationDetailsActivity;
import com.talrivel.xuedu.adapter.InformationListFragmentAdapter;
import com.talrivel.xuedu.adapter.InformationTypeAdapter;
import com.talrivel.xuedu.base.BaseFragment;
import com.talrivel.xuedu.contract.InformationListContract;
import com.talrivel.xuedu.entity.InformationDataListEntity;
import com.talrivel.xuedu.entity.InformationTypeListEntity;
import com.talrivel.xuedu.presenter.InformationListPresenter;
import com.talrivel.xuedu.util.RecordStudyTools;
import com.talrivel.xuedu.util.RefreshUtil;

import java.util.ArrayList;
import java.util.List;

public class InformationListFragment extends BaseFragment<InformationListPresenter, InformationTypeListEntity> implements InformationListContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener {

    private InformationListPresenter listPresenter;
    private InformationTypeAdapter typeAdapter;
    private InformationListFragmentAdapter adapter;

    @BindView(R.id.rec_typelist)
    RecyclerView rec_typelist;
    @BindView(R.id.empty_message)
    TextView empty_message;
    @BindView(R.id.rec_datalist)
    RecyclerView rec_datalist;
    @BindView(R.id.nodata)
    LinearLayout nodata;
    @BindView(R.id.all_lin)
    LinearLayout all_lin;
    @BindView(R.id.refresh)
    BGARefreshLayout refresh;

    /**
     * The page of the current fetch starts at 1. A pull refresh or a type tap resets it to 1, and
     * each accepted load-more raises it.
     */
    private int page = 1;
    /**
     * When true, load-more is refused. applyResult sets it and a pull refresh clears it.
     */
    private boolean isLoadMore;
    @BindView(R.id.state_retry)
    ImageView state_retry;
    /**
     * Id of the selected type, where 0 means the catch-all entry that showTypeListSuccess adds.
     */
    private int typeId = 0;
    private BGAMeiTuanRefreshViewHolder refreshHolder;
    private List<InformationTypeListEntity.EntityBean> typeList = new ArrayList<>();
    /**
     * A single instance is reused for the catch-all entry and put back at the head of typeList on
     * every type-list result.
     */
    private InformationTypeListEntity.EntityBean dataTypeBean = new InformationTypeListEntity.EntityBean();

    /**
     * listPresenter is assigned only here, so this must run before initData and before every later
     * fetch that uses it.
     */
    @Override
    public InformationListPresenter getPresenter() {
        listPresenter = new InformationListPresenter(getActivity());
        return listPresenter;
    }

    @Override
    protected int injectTarget() {
        return R.id.all_lin;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_information_list;
    }

    @Override
    protected void doRetry() {

    }

    /**
     * Besides blocking load-more, this stops both refresh animations, so a spinner started by
     * either gesture ends here.
     */
    @Override
    public void applyResult() {
        isLoadMore = true;
        refresh.endRefreshing();
        refresh.endLoadingMore();
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initView() {
        //添加刷新框架数据及动画
        refreshHolder = RefreshUtil.getRefreshHolder(true);
        refresh.setRefreshViewHolder(refreshHolder);
        refresh.setDelegate(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        RecordStudyTools.getInstance().savePageCount("6");
        // This relies on getPresenter having created listPresenter; the type request below then
        // leads to the first data fetch.
        listPresenter.attachView(this, getActivity());
        state_retry.setBackgroundResource(R.drawable.diy_order_empty);
        empty_message.setText("暂无此类型资讯");
        listPresenter.getTypeList();
        rec_datalist.setHasFixedSize(true);
        rec_datalist.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new InformationListFragmentAdapter();
        adapter.setOnItemClickListener(this);
        rec_datalist.setAdapter(adapter);
    }

    @Override
    public void showDataError(String msg) {
        // Both animations are ended so that a failed refresh or load-more does not leave a spinner
        // running.
        showShortToast(msg);
        refresh.endRefreshing();
        refresh.endLoadingMore();
    }

    @Override
    public void showTypeListSuccess(InformationTypeListEntity result) {
        // Clearing first stops repeated type results from stacking duplicates, and the catch-all
        // entry then sits at position 0, so tapping position 0 sets typeId back to 0.
        if (typeList != null) {
            typeList.clear();
        }
        dataTypeBean.setTypeName("全部");
        dataTypeBean.setId(0);
        typeList.add(dataTypeBean);
        for (int i = 0; i < result.getEntity().size(); i++) {
            typeList.add(result.getEntity().get(i));
        }
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rec_typelist.setLayoutManager(manager);
        typeAdapter = new InformationTypeAdapter(R.layout.item_information_type, getActivity(), typeList);
        rec_typelist.setAdapter(typeAdapter);
        // Only the unfiltered state fetches here; on first load, with page still 1, this asks for
        // page "1" of type "0".
        if (typeId == 0) {
            listPresenter.getDataList(String.valueOf(page), String.valueOf(0), page);
        }
        // Each tap highlights the tapped chip, switches typeId and restarts from page 1, so the
        // result replaces the list.
        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            typeAdapter.setPosition(position);
            typeAdapter.notifyDataSetChanged();
            typeId = typeList.get(position).getId();
            page = 1;
            listPresenter.getDataList(String.valueOf(page), String.valueOf(typeId), page);
        });

    }

    @Override
    public void showDataListSuccess(InformationDataListEntity result) {
        // Any empty list, on any page, swaps the refresh layout for the nodata panel.
        if (result.getEntity().getList().size() == 0) {
            refresh.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        } else {
            refresh.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            // Page 1 replaces the rows and later pages append them; for example, after one
            // load-more the page is 2 and its rows follow those of page 1.
            if (page == 1) {
                adapter.setNewData(result.getEntity().getList());
            } else {
                adapter.addData(result.getEntity().getList());
            }
            adapter.notifyDataSetChanged();
            refresh.endRefreshing();
            refresh.endLoadingMore();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Goes back to the first page of the current type and re-enables load-more.
        page = 1;
        listPresenter.getDataList(String.valueOf(page), String.valueOf(typeId), page);
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // While isLoadMore is set this is refused; otherwise page advances, for example from 1 to
        // 2, and the next page of the current type is requested.
        if (isLoadMore) {
            return false;
        }
        page++;
        listPresenter.getDataList(String.valueOf(page), String.valueOf(typeId), page);
        return true;
    }

    @Override
    public void showDataSuccess(InformationTypeListEntity result) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items come from the data adapter, hence the cast to ListBean, and a null item is
        // skipped.
        InformationDataListEntity.EntityBean.ListBean bean = (InformationDataListEntity.EntityBean.ListBean) adapter.getItem(position);
        if (bean != null) {
            Intent intent = new Intent();
            // The detail screen receives the article id under the key articleId.
            intent.putExtra("articleId", bean.getId());
            intent.setClass(getActivity(), InformationDetailsActivity.class);
            startActivity(intent);
        }
    }
}

/*
 * Shows a paged list of teachers with pull-to-refresh and load-more. Tapping a row opens the
 * teacher's detail page; the row's child button opens the question page or login. A refresh resets
 * to page 1 and replaces the list, while load-more increments currentPage and appends. The
 * presenter answers through showDataSuccess, showDataError or applyResult, and each of these stops
 * both refresh indicators. applyResult also sets isLoadMore, which blocks load-more until the next
 * refresh.
 */
package com.talrivel.xuedu.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.activity.ExpertDetailActivity;
import com.talrivel.xuedu.activity.LoginActivity;
import com.talrivel.xuedu.activity.PutQuestionActivity;
import com.talrivel.xuedu.adapter.ChooseLessonExperAdapter;
import com.talrivel.xuedu.base.BaseFragment;
import com.talrivel.xuedu.contract.ChooseLessonExperFragmentContract;
import com.talrivel.xuedu.entity.ExperListEntity;
import com.talrivel.xuedu.presenter.ChooseLessonExperFragmentPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.RefreshUtil;

import java.util.ArrayList;

/**
 * 选课-名师：名师分页列表，点击看名师详情，可向名师提问
 */
public class ChooseLessonExperFragment extends BaseFragment<ChooseLessonExperFragmentPresenter, ExperListEntity>
        implements ChooseLessonExperFragmentContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Held statically so getInstance returns the same fragment on every call.
     */
    private static ChooseLessonExperFragment instance;

    @BindView(R.id.chooselesson_exper_refresh)
    BGARefreshLayout chooselessonExperRefresh;
    @BindView(R.id.chexper_rec)
    RecyclerView chexperRec;

    private ChooseLessonExperAdapter adapter;
    /**
     * The 1-based page requested last. showDataSuccess uses it to choose between replacing and
     * appending.
     */
    private int currentPage = 1;
    /**
     * Set by applyResult and cleared by a refresh. While it is true, load-more is refused.
     */
    private boolean isLoadMore;

    public static ChooseLessonExperFragment getInstance() {
        synchronized (ChooseLessonExperFragment.class) {
            if (instance == null) {
                instance = new ChooseLessonExperFragment();
            }
        }
        return instance;
    }

    @Override
    public ChooseLessonExperFragmentPresenter getPresenter() {
        // Creates a new presenter on each call; attachView in initData binds it to this fragment.
        return new ChooseLessonExperFragmentPresenter(getActivity());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_chooselesson_exper;
    }

    @Override
    protected int injectTarget() {
        return R.id.chooselesson_exper_stateView;
    }

    @Override
    protected void initView() {
        chooselessonExperRefresh.setRefreshViewHolder(RefreshUtil.getRefreshHolder(true));
        chooselessonExperRefresh.setDelegate(this);
        chexperRec.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new ChooseLessonExperAdapter(R.layout.item_chooselesson_exper, new ArrayList<>(), getActivity());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        chexperRec.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.attachView(this, getActivity());
        // The first load requests page 1, passed as a string.
        mPresenter.getExperListData(String.valueOf(currentPage));
    }

    @Override
    public void showDataSuccess(ExperListEntity entity) {
        // Page 1 replaces the adapter data and later pages append to it. Both indicators are
        // stopped whichever one was running.
        if (currentPage == 1) {
            adapter.setNewData(entity.getEntity().getList());
        } else {
            adapter.addData(entity.getEntity().getList());
        }
        chooselessonExperRefresh.endRefreshing();
        chooselessonExperRefresh.endLoadingMore();
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
        chooselessonExperRefresh.endRefreshing();
        chooselessonExperRefresh.endLoadingMore();
    }

    @Override
    public void applyResult() {
        isLoadMore = true;
        chooselessonExperRefresh.endRefreshing();
        chooselessonExperRefresh.endLoadingMore();
    }

    @Override
    protected void doRetry() {
        onBGARefreshLayoutBeginRefreshing(chooselessonExperRefresh);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        isLoadMore = false;
        mPresenter.getExperListData(String.valueOf(currentPage));
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout that no load-more has started. This stays so
        // until a refresh clears the flag.
        if (isLoadMore) {
            return false;
        }
        // For example, from page 2 this requests page 3, and the result is appended because
        // currentPage is no longer 1.
        currentPage++;
        mPresenter.getExperListData(String.valueOf(currentPage));
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        moveToDetail((ExperListEntity.EntityBean.ListBean) adapter.getItem(position));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ExperListEntity.EntityBean.ListBean bean = (ExperListEntity.EntityBean.ListBean) adapter.getItem(position);
        // An isQuestion of 0 makes the button act as a detail link. Otherwise a guest, whose
        // localUserId equals the default id, goes to login with bundleHere. A signed-in user opens
        // the question page with the teacher id and the flag.
        if (bean.getIsQuestion() == 0) {
            moveToDetail(bean);
        } else if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.IS_QUESTION, bean.getIsQuestion());
            bundle.putInt(Constant.TEACHERID_KEY, bean.getId());
            startActivity(PutQuestionActivity.class, bundle);
        }
    }

    /**
     * Passes the whole serializable bean, plus its id and isQuestion flag as separate extras.
     */
    private void moveToDetail(ExperListEntity.EntityBean.ListBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("teacherBean", bean);
        bundle.putInt(Constant.TEACHERID_KEY, bean.getId());
        bundle.putInt(Constant.IS_QUESTION, bean.getIsQuestion());
        startActivity(ExpertDetailActivity.class, bundle);
    }
}

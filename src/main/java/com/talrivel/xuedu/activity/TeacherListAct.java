/*
 * Shows a paged teacher list with pull-to-refresh and load-more. initData binds the presenter,
 * builds the RecyclerView and adapter, and requests page 1. Each later request goes out as
 * currentPage converted to a string. showDataSuccess replaces the list on page 1 and appends on
 * any other page. Tapping a row opens the detail screen. Tapping a child view goes to the question
 * screen when the row's isQuestion flag is non-zero, and sends users who are not logged in to the
 * login screen first.
 */
package com.talrivel.xuedu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.adapter.ChooseLessonExperAdapter;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.ChooseLessonExperFragmentContract;
import com.talrivel.xuedu.entity.ExperListEntity;
import com.talrivel.xuedu.presenter.ChooseLessonExperFragmentPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.RefreshUtil;

import java.util.ArrayList;
import java.util.List;

public class TeacherListAct extends BaseActivity<ChooseLessonExperFragmentPresenter, ExperListEntity> implements ChooseLessonExperFragmentContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.chooselesson_exper_refresh)
    BGARefreshLayout chooselessonExperRefresh;
    @BindView(R.id.chexper_rec)
    RecyclerView chexperRec;
    /**
     * initData and the refresh callbacks use this field, so getPresenter must have assigned it
     * before any of them runs.
     */
    private ChooseLessonExperFragmentPresenter chooseLessonExperFragmentPresenter;
    private BGAMeiTuanRefreshViewHolder refreshHolder;
    /**
     * This is 1-based. A refresh resets it to 1, and each accepted load-more request adds 1 to it
     * before asking for that page.
     */
    private int currentPage = 1;
    private List<ExperListEntity.EntityBean.ListBean> datasEntityList;
    private ChooseLessonExperAdapter adapter;
    /**
     * When true, load-more requests are refused. applyResult sets it, and only a pull-to-refresh
     * clears it.
     */
    private boolean isLoadMore;
    @BindView(R.id.title_lin)
    LinearLayout title_lin;
    @BindView(R.id.toolbar_public_back)
    ImageView back;
    @BindView(R.id.toolbar_public_title)
    TextView title;

    /**
     * Besides blocking further paging, this stops both the refresh and load-more spinners.
     */
    @Override
    public void applyResult() {
        isLoadMore = true;
        chooselessonExperRefresh.endRefreshing();
        chooselessonExperRefresh.endLoadingMore();
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.chooselesson_exper_stateView);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initData() {
        title_lin.setVisibility(View.VISIBLE);
        title.setText("业内名师");
        chooseLessonExperFragmentPresenter.attachView(this, this);
        chexperRec.setHasFixedSize(true);
        chexperRec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        refreshHolder = RefreshUtil.getRefreshHolder(true);
        chooselessonExperRefresh.setRefreshViewHolder(refreshHolder);
        chooselessonExperRefresh.setDelegate(this);
        if (datasEntityList == null) {
            datasEntityList = new ArrayList<>();
        }
        adapter = new ChooseLessonExperAdapter(R.layout.item_chooselesson_exper, datasEntityList, this);
        adapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        adapter.isFirstOnly(true);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        chexperRec.setAdapter(adapter);
        // The first request always asks for page "1", so showDataSuccess replaces the adapter's
        // data rather than appending to it.
        chooseLessonExperFragmentPresenter.getExperListData(String.valueOf(currentPage));
    }

    @Override
    public ChooseLessonExperFragmentPresenter getPresenter() {
        // A new presenter is created on each call, and the field keeps whichever one was created
        // last.
        chooseLessonExperFragmentPresenter = new ChooseLessonExperFragmentPresenter(this);
        return chooseLessonExperFragmentPresenter;
    }

    @Override
    public void showDataError(String errorMsg) {

    }

    @Override
    public void showDataSuccess(ExperListEntity entity) {
        // For example, after a refresh currentPage is 1 and the list is replaced. After one
        // load-more currentPage is 2 and the new rows are appended.
        if (currentPage == 1) {
            adapter.setNewData(entity.getEntity().getList());
        } else {
            adapter.addData(entity.getEntity().getList());
        }
        chooselessonExperRefresh.endRefreshing();
        chooselessonExperRefresh.endLoadingMore();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_chooselesson_exper;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        chooseLessonExperFragmentPresenter.getExperListData(String.valueOf(currentPage));
        // The page-1 request goes out before isLoadMore is cleared.
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout that no load-more started. For example, with
        // currentPage 3 and isLoadMore false, the page becomes 4 and "4" is requested.
        if (isLoadMore) {
            return false;
        }
        currentPage = currentPage + 1;
        chooseLessonExperFragmentPresenter.getExperListData(String.valueOf(currentPage));
        return true;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ExperListEntity.EntityBean.ListBean bean = (ExperListEntity.EntityBean.ListBean) adapter.getItem(position);
        // An isQuestion value of 0 opens the detail screen, just as a row tap does. Any other
        // value leads to asking a question.
        if (bean.getIsQuestion() == 0) {
            moveToDetail(bean);
        } else {
            //需要先登录
            if (checkLogin()) return;
            Bundle putQuesBundle = new Bundle();
            putQuesBundle.putInt(Constant.IS_QUESTION, bean.getIsQuestion());
            putQuesBundle.putInt(Constant.TEACHERID_KEY, bean.getId());
            startActivity(PutQuestionActivity.class, putQuesBundle);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        moveToDetail((ExperListEntity.EntityBean.ListBean) adapter.getItem(position));
    }

    private void moveToDetail(ExperListEntity.EntityBean.ListBean bean) {
        Bundle bundle = new Bundle();
        // The whole bean is sent along with its id and question flag as separate extras.
        bundle.putSerializable("teacherBean", bean);
        bundle.putInt(Constant.TEACHERID_KEY, bean.getId());
        bundle.putInt(Constant.IS_QUESTION, bean.getIsQuestion());
        startActivity(ExpertDetailActivity.class, bundle);
    }

    /**
     * 判断用户是否登录
     *
     * @return true 没有登录，false表示已经登录
     */
    private boolean checkLogin() {
        // Comparing the local user id with the default id is how a missing login is detected. In
        // that case the login screen opens with bundleHere.
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return true;
        }
        return false;
    }


    @Override
    protected void reloadActivity() {

    }

    @OnClick(R.id.toolbar_public_back)
    public void onViewClicked() {
        finish();
    }
}

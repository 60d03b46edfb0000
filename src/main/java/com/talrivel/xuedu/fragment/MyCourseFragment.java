/*
 * Shows the logged-in user's courses page by page with pull-to-refresh and load-more, and opens
 * the course detail on tap. getInstance hands out one shared fragment. initView wires the refresh
 * layout and the adapter. initData shows a login hint for the default user id, or else loads page
 * 1. The refresh and load-more callbacks move currentPage and call getMyCourse, and both
 * showDataSuccess and showDataError stop the refresh and load-more indicators. currentPage holds
 * the page last requested, which decides whether a result replaces the list or is appended.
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
import com.talrivel.xuedu.activity.CourseDetailActivity;
import com.talrivel.xuedu.adapter.MyCourseAdapter;
import com.talrivel.xuedu.base.BaseFragment;
import com.talrivel.xuedu.contract.MineContract;
import com.talrivel.xuedu.entity.MyCourseEntity;
import com.talrivel.xuedu.presenter.MinePresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.RefreshUtil;

/**
 * 我的课程：登录用户已购课程分页列表，点击进入课程详情
 */
public class MyCourseFragment extends BaseFragment<MinePresenter, MyCourseEntity>
        implements MineContract.View<MyCourseEntity>, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener {

    private static MyCourseFragment instance;

    @BindView(R.id.my_course_refresh)
    BGARefreshLayout myCourseRefresh;
    @BindView(R.id.my_course_rv)
    RecyclerView myCourseRv;

    private MyCourseAdapter adapter;
    /**
     * 1-based number of the page most recently requested.
     */
    private int currentPage = 1;
    /**
     * True once the last page has been loaded; load-more is then refused.
     */
    private boolean isLoadMore;

    public static MyCourseFragment getInstance() {
        synchronized (MyCourseFragment.class) {
            if (instance == null) {
                instance = new MyCourseFragment();
            }
        }
        return instance;
    }

    @Override
    public MinePresenter getPresenter() {
        return new MinePresenter(getActivity());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_my_course;
    }

    @Override
    protected int injectTarget() {
        return R.id.my_course_refresh;
    }

    @Override
    protected void initView() {
        myCourseRefresh.setRefreshViewHolder(RefreshUtil.getRefreshHolder(true));
        myCourseRefresh.setDelegate(this);
        // Starts with no rows; the first page fills it through setNewData.
        adapter = new MyCourseAdapter(R.layout.item_recommend_course, null, getActivity());
        adapter.setOnItemClickListener(this);
        myCourseRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        myCourseRv.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.attachView(this, getActivity());
        // The default user id means nobody is logged in, so no request is made and the empty view
        // asks for a login.
        if (localUserId == Constant.USERDEFAULTID) {
            showEmptyView("请先登录");
        } else {
            showLoadingView();
            mPresenter.getMyCourse(currentPage);
        }
    }

    @Override
    public void showDataSuccess(MyCourseEntity entity) {
        // Page 1 replaces the list, so a refresh drops old rows; later pages are appended.
        if (currentPage == 1) {
            adapter.setNewData(entity.getEntity().getList());
        } else {
            adapter.addData(entity.getEntity().getList());
        }
        // E.g. with totalPageSize 3 this stays false after pages 1 and 2 and becomes true after
        // page 3.
        isLoadMore = currentPage >= entity.getEntity().getTotalPageSize();
        if (adapter.getData().isEmpty()) {
            showEmptyView("还没有课程");
        } else {
            showContentView();
        }
        // Both are ended because the response does not say whether a refresh or a load-more
        // started it.
        myCourseRefresh.endRefreshing();
        myCourseRefresh.endLoadingMore();
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
        // The indicators are stopped on failure too, so the layout can take the next gesture.
        myCourseRefresh.endRefreshing();
        myCourseRefresh.endLoadingMore();
    }

    @Override
    protected void doRetry() {
        // Retry starts again from page 1, the same as a pull-to-refresh.
        onBGARefreshLayoutBeginRefreshing(myCourseRefresh);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        mPresenter.getMyCourse(currentPage);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (isLoadMore) {
            // Returning false tells the refresh layout that there is nothing more to load.
            return false;
        }
        currentPage++;
        mPresenter.getMyCourse(currentPage);
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows are ListBean wrappers around the course. The id, type key, large mobile image URL
        // and name are passed to CourseDetailActivity.
        MyCourseEntity.EntityBean.CourseBean course = ((MyCourseEntity.EntityBean.ListBean) adapter.getItem(position)).getCourse();
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.COURSEID, course.getId());
        bundle.putString(Constant.COURSE_TYPE_KEY, course.getCourseTypeKey());
        bundle.putString(Constant.COURSE_IMG_KEY, course.getImageMap().getMobileUrlMap().getLarge());
        bundle.putString(Constant.COURSE_NAME, course.getCourseName());
        startActivity(CourseDetailActivity.class, bundle);
    }
}

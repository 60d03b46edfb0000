/*
 * Shows a paged list of classes in a pull-to-refresh RecyclerView, lets the user open a class's
 * detail screen, and lets them join a class from its row. initData and the refresh and load-more
 * callbacks ask CourseListPresenter for a page, tagged with the list type from getClassType. The
 * presenter calls back into showClassListData, applyResult or showDataError, which fill the
 * adapter and stop the refresh spinners. currentPage, loadedPage and isLoadMore are shared between
 * these callbacks to track which page is being fetched.
 */
package com.talrivel.xuedu.community.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.activity.ClassDetailActivity;
import com.talrivel.xuedu.activity.LoginActivity;
import com.talrivel.xuedu.base.BaseFragment;
import com.talrivel.xuedu.contract.CourseListContract;
import com.talrivel.xuedu.entity.AddClassEntity;
import com.talrivel.xuedu.entity.ClassAllEntity;
import com.talrivel.xuedu.entity.CourseListEntity;
import com.talrivel.xuedu.entity.VocationNewEntity;
import com.talrivel.xuedu.presenter.CourseListPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.util.RefreshUtil;
import com.talrivel.xuedu.util.UriUtils;

/**
 * 全部班级：分页列表，点击进入班级，可加入班级
 */
public class ClassAllListFragment extends BaseFragment<CourseListPresenter, CourseListEntity>
        implements CourseListContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {

    private static ClassAllListFragment instance;

    @BindView(R.id.class_list_refresh)
    BGARefreshLayout classListRefresh;
    @BindView(R.id.class_list_rv)
    RecyclerView classListRv;

    private ClassListAdapter adapter;
    private int currentPage = 1;
    private boolean isLoadMore;
    private int loadedPage;//已加载到的页，加载更多从它的下一页开始

    /**
     * Lazily creates one shared instance under the class lock, so every caller gets the same
     * fragment object.
     */
    public static ClassAllListFragment getInstance() {
        synchronized (ClassAllListFragment.class) {
            if (instance == null) {
                instance = new ClassAllListFragment();
            }
        }
        return instance;
    }

    /** 列表类型：all 全部、hot 热门、my 我的 */
    protected String getClassType() {
        return "all";
    }

    @Override
    public CourseListPresenter getPresenter() {
        return new CourseListPresenter(getActivity());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_class_list;
    }

    @Override
    protected int injectTarget() {
        return R.id.class_list_refresh;
    }

    @Override
    protected void initView() {
        classListRefresh.setRefreshViewHolder(RefreshUtil.getRefreshHolder(true));
        classListRefresh.setDelegate(this);
        adapter = new ClassListAdapter(!"my".equals(getClassType()));
        // The lambda's own adapter parameter hides the field, so the field is reached through
        // this.adapter; the detail screen gets the class id, name and small image URL.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ClassAllEntity.EntityBean.ListBean bean = this.adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString(Constant.CLASS_ID_KEY, bean.getId());
            bundle.putString(Constant.CLASS_NAME, bean.getName());
            bundle.putString(Constant.USER_HEAD_URL, bean.getImageMap().getMobileUrlMap().getSmall());
            startActivity(ClassDetailActivity.class, bundle);
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // When the stored user id equals Constant.USERDEFAULTID, LoginActivity opens instead
            // of the addClass request.
            if (PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY) == Constant.USERDEFAULTID) {
                startActivity(LoginActivity.class, bundleHere);
            } else {
                mPresenter.addClass(this.adapter.getItem(position).getId());
            }
        });
        classListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        classListRv.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.attachView(this, getActivity());
        showLoadingView();
        mPresenter.getClassListData(String.valueOf(currentPage), getClassType());
    }

    @Override
    public void showClassListData(ClassAllEntity entity) {
        // Page 1 replaces the list, so a refresh drops old rows; any later page is appended.
        if (currentPage == 1) {
            adapter.setNewData(entity.getEntity().getList());
        } else {
            adapter.addData(entity.getEntity().getList());
        }
        // loadedPage only advances on success: with loadedPage 2, a failed request for page 3
        // leaves it at 2, so the next load-more asks for page 3 again.
        loadedPage = currentPage;
        if (adapter.getData().isEmpty()) {
            showEmptyView("暂无班级");
        } else {
            showContentView();
        }
        classListRefresh.endRefreshing();
        classListRefresh.endLoadingMore();
    }

    @Override
    public void onAddClassSuccess(AddClassEntity entity) {
        showShortToast("已加入" + entity.getEntity().getName());
        // Every ClassAllListFragment in this fragment manager, including subclasses for other list
        // types, reloads page 1 so the joined class shows up everywhere.
        for (Fragment list : getFragmentManager().getFragments()) {     //全部、热门、我的班级重新取第一页
            if (list instanceof ClassAllListFragment) {
                ((ClassAllListFragment) list).doRetry();
            }
        }
    }

    @Override
    public void applyResult() {
        // Sets the flag that makes onBGARefreshLayoutBeginLoadingMore refuse further pages until a
        // refresh clears it.
        isLoadMore = true;
        classListRefresh.endRefreshing();
        classListRefresh.endLoadingMore();
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
        // The empty view with the error text appears only when nothing is loaded yet, so rows
        // already shown stay visible.
        if (adapter.getData().isEmpty()) {
            showEmptyView(msg);
        }
        classListRefresh.endRefreshing();
        classListRefresh.endLoadingMore();
    }

    @Override
    protected void doRetry() {
        onBGARefreshLayoutBeginRefreshing(classListRefresh);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to page 1 makes showClassListData replace the data, and clearing isLoadMore
        // allows loading more again.
        currentPage = 1;
        isLoadMore = false;
        mPresenter.getClassListData(String.valueOf(currentPage), getClassType());
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout that no load was started.
        if (isLoadMore) {
            return false;
        }
        // The next page is derived from the last page that loaded, not from currentPage, which may
        // point at a page whose request failed.
        currentPage = loadedPage + 1;
        mPresenter.getClassListData(String.valueOf(currentPage), getClassType());
        return true;
    }

    @Override
    public void showDataSuccess(CourseListEntity entity) {
    }

    @Override
    public void showVocationData(VocationNewEntity entity) {
    }

    /** 班级列表项：图片、名称、加入按钮 */
    static class ClassListAdapter extends BaseQuickAdapter<ClassAllEntity.EntityBean.ListBean, BaseViewHolder> {

        /**
         * Decides the join button's visibility in every row; the button is registered as a child
         * click so the fragment's child-click listener handles joining.
         */
        private final boolean canAdd;

        ClassListAdapter(boolean canAdd) {
            super(R.layout.item_class_list);
            this.canAdd = canAdd;
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassAllEntity.EntityBean.ListBean item) {
            helper.setText(R.id.class_item_name, item.getName());
            helper.setGone(R.id.class_item_add, canAdd);
            helper.addOnClickListener(R.id.class_item_add);
            // The large image URL is resolved against Constant.ONLINEPIC before it is given to the
            // image view.
            helper.<SimpleDraweeView>getView(R.id.class_item_img).setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getImageMap().getMobileUrlMap().getLarge()));
        }
    }
}

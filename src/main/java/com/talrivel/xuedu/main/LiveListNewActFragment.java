/*
 * Shows a two-column, pull-to-refresh, paged list of live courses that can be filtered by a
 * subject picked in a classification popup and reordered through a sort popup. initData attaches
 * the presenter, builds the arrow animations and the sort popup, then asks the presenter for the
 * subject tree and for page 1. The presenter answers through showVocationData, showDataSuccess,
 * showDataError and applyResult. Every filter or sort change goes through getLiveCourseAgain,
 * which restarts at page 1 with the current subjectIds, courseName and orderType, while load-more
 * asks for the page after loadedPage. One dismiss listener is shared by both popups and uses
 * currentClick to know which header to restore.
 */
package com.talrivel.xuedu.main;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.adapter.MainNewTypeAdapter;
import com.talrivel.xuedu.base.BaseFragment;
import com.talrivel.xuedu.contract.LiveListNewActContract;
import com.talrivel.xuedu.entity.LiveCourseListEntity;
import com.talrivel.xuedu.entity.VocationNewEntity;
import com.talrivel.xuedu.presenter.LiveListNewActPresenter;
import com.talrivel.xuedu.util.RefreshUtil;
import com.talrivel.xuedu.widget.ClassificationPop;
import com.talrivel.xuedu.widget.SortPop;

import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class LiveListNewActFragment extends BaseFragment<LiveListNewActPresenter, LiveCourseListEntity>
        implements LiveListNewActContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, SortPop.OnSortClickListener, ClassificationPop.OnSubjectItemClickListener, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.rec_live)
    RecyclerView recLive;
    @BindView(R.id.classification_text)
    TextView classificationText;
    @BindView(R.id.classification_image)
    ImageView classificationImage;
    @BindView(R.id.classification_layout)
    LinearLayout classificationLayout;
    @BindView(R.id.sort_text)
    TextView sortText;
    @BindView(R.id.sort_image)
    ImageView sortImage;
    @BindView(R.id.sort_layout)
    LinearLayout sortLayout;

    @BindView(R.id.courseList_title_bottom_line)
    TextView courseListTitleBottomLine;
    @BindView(R.id.courseList_refresh)
    BGARefreshLayout courseListRefresh;

    private LiveListNewActPresenter presenter;
    /**
     * Page number of the request last sent; 1 means the adapter's list is replaced rather than
     * appended to.
     */
    private int currentPage = 1;
    private int loadedPage;//已加载到的页，加载更多从它的下一页开始
    /**
     * Empty means no subject filter; otherwise it holds the decimal id chosen in the
     * classification popup.
     */
    private String subjectIds = "";
    private String courseName = "";
    /**
     * Sent as-is to the presenter; 0 until a sort option is picked, then one of 1 to 4 as mapped
     * in onSortClick.
     */
    private int orderType;
    /**
     * Null until showVocationData runs; onViewClicked takes a non-null value as the sign that
     * classificationPop exists.
     */
    private HashMap<String, List<VocationNewEntity.chilllBean>> datasVoactionkey;
    private ClassificationPop classificationPop;
    private SortPop sortPop;
    private MainNewTypeAdapter typeAdapter;
    /**
     * Set true by applyResult to stop further load-more requests; every fresh page-1 request
     * clears it.
     */
    private boolean isLoadMore;
    private RotateAnimation showArrowAnima;
    private RotateAnimation dismissArrowAnima;
    /**
     * 0 before any header click, 1 for the classification header, 2 for the sort header; tells the
     * shared dismiss listener which arrow and label to reset.
     */
    private int currentClick = 0;
    /**
     * Shared by both popups, so it relies on onViewClicked having set currentClick before the
     * popup was shown.
     */
    private BasePopupWindow.OnDismissListener onDismissListener = new BasePopupWindow.OnDismissListener() {

        @Override
        public boolean onBeforeDismiss() {
            if (currentClick == 1) {
                startDismissArrowAnima(classificationImage);
            } else if (currentClick == 2) {
                startDismissArrowAnima(sortImage);
            }
            return super.onBeforeDismiss();
        }

        @Override
        public void onDismiss() {
            if (currentClick == 1) {
                classificationText.setTextColor(getResources().getColor(R.color.col_2f2f2f));
                classificationImage.setBackgroundResource(R.drawable.down_arrow);
            } else if (currentClick == 2) {
                sortText.setTextColor(getResources().getColor(R.color.col_2f2f2f));
                sortImage.setBackgroundResource(R.drawable.down_arrow);
            }
        }
    };


    private void startDismissArrowAnima(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // Clearing first stops an unfinished show rotation from running alongside the dismiss
        // rotation.
        imageView.clearAnimation();
        imageView.startAnimation(dismissArrowAnima);
    }

    private void buildShowArrowAnima() {
        // Built once and reused; it rotates 0 to 180 degrees around the view's centre over 450 ms,
        // and fillAfter keeps the arrow pointing up after it ends.
        if (showArrowAnima != null) return;

        showArrowAnima = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        showArrowAnima.setDuration(450);
        showArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        showArrowAnima.setFillAfter(true);
    }

    private void buildDismissArrowAnima() {
        // Mirrors the show animation from 180 back to 0 degrees, so a shown-then-dismissed arrow
        // ends where it began.
        if (dismissArrowAnima != null) return;

        dismissArrowAnima = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        dismissArrowAnima.setDuration(450);
        dismissArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        dismissArrowAnima.setFillAfter(true);
    }


    /**
     * 适配rv
     */
    @Override
    public void setAdapter() {


    }

    /**
     * 集合中数据全部请求完
     */
    @Override
    public void applyResult() {
        // Marks the list as complete so onBGARefreshLayoutBeginLoadingMore returns false; the two
        // end calls stop whichever spinner is running.
        isLoadMore = true;
        courseListRefresh.endRefreshing();
        courseListRefresh.endLoadingMore();
    }

    @Override
    public LiveListNewActPresenter getPresenter() {
        // A new presenter is made on each call and stored; the presenter field is assigned nowhere
        // else, so this must have run before initData uses it.
        presenter = new LiveListNewActPresenter(getActivity());
        return presenter;
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.frg_live_list_new;
    }

    @Override
    protected int injectTarget() {
        return R.id.ll_live_list_activity;
    }

    @Override
    protected void initView() {
        //初始化刷新
        BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = RefreshUtil.getRefreshHolder(true);
        courseListRefresh.setRefreshViewHolder(meiTuanRefreshViewHolder);
        courseListRefresh.setDelegate(this);

        // Starts with no data; rows arrive later through setNewData or addData in showDataSuccess.
        typeAdapter = new MainNewTypeAdapter(getActivity(), R.layout.item_main_new_hot_live_list, null, localUserId);
        typeAdapter.setOnItemClickListener(this);
        recLive.setAdapter(typeAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The view must be attached before the two requests below so their results can reach this
        // fragment.
        presenter.attachView(this, getActivity());
        buildShowArrowAnima();
        buildDismissArrowAnima();
        recLive.setHasFixedSize(true);
        recLive.setLayoutManager(new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false));
        sortPop = new SortPop(getActivity());
        sortPop.setOnDismissListener(onDismissListener);
        sortPop.setOnSortClickListener(this);
        // Subject data and the first course page are requested independently; the classification
        // header only opens its popup after the subject request answers.
        presenter.getVocationData();
        presenter.getLiveCourseList(subjectIds,courseName,orderType,currentPage);
    }


    @Override
    public void showDataSuccess(LiveCourseListEntity liveCourseListEntity) {
        // Page 1 replaces the list (first load, pull-to-refresh, new filter or new sort); any
        // later page is appended.
        if (currentPage == 1) {
            typeAdapter.setNewData(liveCourseListEntity.getEntity().getList());
        } else {
            typeAdapter.addData(liveCourseListEntity.getEntity().getList());
        }
        // Only a successful response advances loadedPage, so if loading page 3 fails, loadedPage
        // stays 2 and the next load-more asks for page 3 again.
        loadedPage = currentPage;
        courseListRefresh.endRefreshing();
        courseListRefresh.endLoadingMore();
    }

    @Override
    public void showDataError(String msg) {
        // Both spinners are stopped so the user can try again by pulling.
        showShortToast(msg);
        courseListRefresh.endRefreshing();
        courseListRefresh.endLoadingMore();
    }

    @Override
    protected void doRetry() {

    }

    /**
     * Turns the arrow up, colors the label and swaps in the colored arrow drawable; onDismiss
     * reverses the last two steps.
     */
    private void startShowArrowAnima(ImageView imageView, TextView textView) {
        if (imageView == null) {
            return;
        }
        imageView.clearAnimation();
        imageView.startAnimation(showArrowAnima);
        textView.setTextColor(getResources().getColor(R.color.col_3e83e5));
        imageView.setBackgroundResource(R.drawable.down_arrow_bule);
    }


    @OnClick({R.id.classification_layout, R.id.sort_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.classification_layout:
                // classificationPop is only created in showVocationData, so without subject data a
                // toast is shown instead of the popup.
                if (datasVoactionkey != null) {
                    currentClick = 1;
                    // The arrow is animated only when the popup is closed, so a click while it is
                    // open does not rotate the arrow again.
                    if (!classificationPop.isShowing()) {
                        startShowArrowAnima(classificationImage, classificationText);
                    }
                    classificationPop.showPopupWindow(courseListTitleBottomLine);
                } else {
                    showShortToast("请检查网络并重试");
                }
                break;
            case R.id.sort_layout:
                currentClick = 2;
                if (!sortPop.isShowing()) {
                    startShowArrowAnima(sortImage, sortText);
                }
                sortPop.showPopupWindow(courseListTitleBottomLine);
                break;
        }
    }

    /**
     * 再次请求列表
     */
    private void getLiveCourseAgain() {
        // Resetting currentPage to 1 makes showDataSuccess replace the list, and clearing
        // isLoadMore re-enables load-more for the new query.
        currentPage = 1;
        isLoadMore = false;
        presenter.getLiveCourseList(subjectIds, courseName, orderType, currentPage);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        getLiveCourseAgain();
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout there is nothing more to load once applyResult has
        // marked the list complete.
        if (isLoadMore) {
            return false;
        }
        // The next page comes from loadedPage rather than currentPage, so a failed request is
        // retried rather than skipped.
        currentPage = loadedPage + 1;
        presenter.getLiveCourseList(subjectIds, courseName, orderType, currentPage);
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's data holds ListBean rows; the row's id is passed to LiveDetailNewAct under
        // the key "courseId".
        LiveCourseListEntity.EntityBean.ListBean listBean = (LiveCourseListEntity.EntityBean.ListBean) adapter.getData().get(position);
        int courseId = listBean.getId();
        Bundle bundle = new Bundle();
        bundle.putInt("courseId", courseId);
        startActivity(LiveDetailNewAct.class, bundle);
    }

    @Override
    public void onSortClick(int sort) {
        // Translates the popup's option index into the orderType sent to the presenter, then
        // restarts the list at page 1. For example, option 1 sets orderType 2 and option 2 sets 1.
        // Any other index changes nothing.
        switch (sort) {
            case 1:
                sortText.setText(getResources().getString(R.string.sort1));
                orderType = 2;
                getLiveCourseAgain();
                break;
            case 2:
                sortText.setText(getResources().getString(R.string.sort2));
                orderType =1;
                getLiveCourseAgain();
                break;
            case 3:
                sortText.setText(getResources().getString(R.string.sort4));
                orderType = 3;
                getLiveCourseAgain();
                break;
            case 4:
                sortText.setText(getResources().getString(R.string.sort3));
                orderType =4;
                getLiveCourseAgain();
                break;
        }
    }

    @Override
    public void onSubjectItemClick(int id, String name) {
        // An id of 0 leaves the filter as an empty string; any other id is sent as text, so 12
        // becomes "12".
        subjectIds = "";
        if (id != 0) {
            subjectIds = id + "";
        }
        classificationText.setText(name);
        getLiveCourseAgain();
    }

    @Override
    public void showVocationData(VocationNewEntity vocationEntity) {
        // Keeps the subject map and builds the classification popup from it with "live". The popup
        // shares the dismiss listener and reports picks to onSubjectItemClick.
        datasVoactionkey = vocationEntity.getEntity();
        classificationPop = new ClassificationPop(getActivity(), datasVoactionkey, "live");
        classificationPop.setOnDismissListener(onDismissListener);
        classificationPop.setOnSubjectItemClickListener(this);
    }

}

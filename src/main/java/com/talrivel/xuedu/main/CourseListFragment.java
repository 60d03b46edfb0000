/*
 * A fragment showing a two-column, paged course grid with pull-to-refresh and load-more. It has
 * three header drop-downs (category, sort, filter), and each one resets paging and re-queries. The
 * query state sits in fields: currentPage, orderType, searchName, courseId, currentYear and
 * courseTypeKey. getList hands these to the presenter, and results come back through
 * showDataSuccess or showDataError. The header click handler records currentClick so that the one
 * shared dismiss listener knows which arrow and label to restore. The category popup can only be
 * built once category data exists, taken from the cache in initData or delivered by
 * showVocationData.
 */
package com.talrivel.xuedu.main;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.talrivel.xuedu.activity.CourseDetailActivity;
import com.talrivel.xuedu.adapter.CourseListAdapter;
import com.talrivel.xuedu.base.BaseFragment;
import com.talrivel.xuedu.contract.CourseListContract;
import com.talrivel.xuedu.entity.AddClassEntity;
import com.talrivel.xuedu.entity.ClassAllEntity;
import com.talrivel.xuedu.entity.CourseListEntity;
import com.talrivel.xuedu.entity.VocationNewEntity;
import com.talrivel.xuedu.presenter.CourseListPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.RefreshUtil;
import com.talrivel.xuedu.util.ToastUtil;
import com.talrivel.xuedu.widget.ClassificationPop;
import com.talrivel.xuedu.widget.FilterPop;
import com.talrivel.xuedu.widget.SortPop;

import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class CourseListFragment extends BaseFragment<CourseListPresenter, CourseListEntity> implements
        CourseListContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, SortPop.OnSortClickListener,
        FilterPop.OnFilterOKClickListener, ClassificationPop.OnSubjectItemClickListener,
        BaseQuickAdapter.OnItemClickListener {

    /**
     * One shared instance for every caller of getInstance, kept in a static field.
     */
    private static CourseListFragment instance;

    public static CourseListFragment getInstance() {
        // The null check and the creation run under the class lock, so concurrent callers cannot
        // each create their own instance.
        synchronized (CourseListFragment.class) {
            if (instance == null) {
                instance = new CourseListFragment();
            }
        }
        return instance;
    }

    // 头部课程分类
    @BindView(R.id.classification_text)
    TextView classificationText;
    @BindView(R.id.classification_image)
    ImageView classificationImage;
    // 课程分类 -- 全部课程下级分类
    private HashMap<String, List<VocationNewEntity.chilllBean>> datasVoactionkey;
    // 课程分类 -- 全部课程下级分类
    private ClassificationPop classificationPop;
    @BindView(R.id.classification_layout)
    LinearLayout classificationLayout;
    @BindView(R.id.classification_title)
    LinearLayout classificationTitle;
    // 头部排序
    @BindView(R.id.sort_text)
    TextView sortText;
    @BindView(R.id.sort_image)
    ImageView sortImage;
    // 排序 --- 时间、价格
    private SortPop sortPop;
    @BindView(R.id.sort_layout)
    LinearLayout sortLayout;
    // 头部筛选
    @BindView(R.id.filter_text)
    TextView filterText;
    @BindView(R.id.filter_image)
    ImageView filterImage;
    // 筛选框 --- 分类、年份
    private FilterPop filterPop;
    @BindView(R.id.filter_layout)
    LinearLayout filterLayout;
    // 课程列表
    @BindView(R.id.courseList_recyclerView)
    RecyclerView courseListRecyclerView;
    @BindView(R.id.courseList_refresh)
    BGARefreshLayout courseListRefresh;
    private CourseListAdapter courseListAdapter;
    // 点击类别 1为课程分类 2为排序 3为筛选 展示与关闭箭头动画使用
    private int currentClick = 0;

    // 默认是第一页开始加载数据
    private int currentPage = 1;
    // 已加载到的页，加载更多从它的下一页开始
    private int loadedPage;

    private CourseListPresenter courseListPresenter;
    // 标题下的分割线, 下拉框的弹出位置
    @BindView(R.id.courseList_title_bottom_line)
    TextView courseListTitleBottomLine;
    // 排序 -- 查询所有
    private String orderType;
    // 搜索框所需
    private String searchName;
    // 课程分类
    private String subjectName;
    private int courseId;// 根据父类id查询
    private String currentYear;// 根据年份查询(年份)
    private String courseTypeKey;// 根据类型Id查询(分类)
    /**
     * Once applyResult sets this to true, every load-more attempt is refused until getCourseAgain
     * or onSubjectItemClick clears it.
     */
    private boolean isLoadMore;// 刷新所用的判断

    //底部加载更多所显示的view
    private View footView;

    @Override
    protected int injectTarget() {
        return R.id.activity_course_list;
    }

    /**
     * 箭头旋转动画
     */
    private RotateAnimation showArrowAnima;
    private RotateAnimation dismissArrowAnima;



    @Override
    public CourseListPresenter getPresenter() {
        // Stores the new presenter in the field, because initData, getList and showVocationData's
        // callers all use this same object.
        return courseListPresenter = new CourseListPresenter(getActivity());
    }

    @Override
    protected void initView() {
        buildShowArrowAnima();
        buildDismissArrowAnima();
        // The refresh header comes from RefreshUtil and this fragment receives both the refresh
        // and load-more callbacks.
        BGAMeiTuanRefreshViewHolder refreshViewHolder = RefreshUtil.getRefreshHolder(true);
        courseListRefresh.setRefreshViewHolder(refreshViewHolder);
        courseListRefresh.setDelegate(this);
        courseListRecyclerView.setHasFixedSize(true);
        // Two columns, scrolling vertically.
        courseListRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2,GridLayoutManager.VERTICAL,false));
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter must be attached before getList below sends the first request.
        courseListPresenter.attachView(this, getActivity());
        // One bundle is reused for every item click; each click overwrites the same keys.
        bundle = new Bundle();
        // Without arguments courseId is 0, which getList sends as null, so no parent-category
        // filter is applied.
        courseId = getArguments() == null ? 0 : getArguments().getInt(Constant.COURSEID);
        subjectName="";
        // The first request uses page 1 with no sort, search, year or type filter.
        getList();
        // Category data cached by an earlier showVocationData is reused; otherwise it is fetched
        // and the popup is built when it arrives.
        if (datasVoactionkey == null) {
            courseListPresenter.getVocationData();
        } else {
            classificationPop = new ClassificationPop(getActivity(), datasVoactionkey, "course");
            classificationPop.setOnDismissListener(onDismissListener);
            classificationPop.setOnSubjectItemClickListener(this);
        }
        sortPop = new SortPop(getActivity());
        sortPop.setOnDismissListener(onDismissListener);
        sortPop.setOnSortClickListener(this);
        filterPop = new FilterPop(getActivity());
        filterPop.setOnDismissListener(onDismissListener);
        filterPop.setOnFilterOKClickListener(this);
        //初始化Adapter
        courseListAdapter = new CourseListAdapter(getActivity(), R.layout.item_recommend_course);
        courseListAdapter.setOnItemClickListener(this);
        courseListAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        //动画只执行一次
        courseListAdapter.isFirstOnly(true);
        courseListRecyclerView.setAdapter(courseListAdapter);
    }

    @Override
    public void showClassListData(ClassAllEntity classAllEntity) {

    }

    /**
     * 数据返回
     */
    @Override
    public void showDataSuccess(CourseListEntity courseListEntity) {
        List<CourseListEntity.EntityBean.ListBean> datas = courseListEntity.getEntity().getList();
        // Page 1 replaces the whole list, as after a refresh or a new filter; any later page is
        // appended.
        if (currentPage == 1){
            courseListAdapter.setNewData(datas);
        }else{
            courseListAdapter.addData(datas);
        }
        // Recorded after the data is applied, so load-more continues from the last page that
        // actually arrived.
        loadedPage = currentPage;
        // 数据请求成功之后主动关闭刷新、加载更多
        courseListRefresh.endRefreshing();
        courseListRefresh.endLoadingMore();
    }

    /**
     * 最后一页显示的view
     */
    private View getFooterView() {
        footView = getActivity().getLayoutInflater().inflate(R.layout.footview, (ViewGroup) courseListRecyclerView.getParent(), false);
        return footView;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_course_list;
    }

    @Override
    public void unRegisterSomething() {
        currentClick = 0;
    }

    /**
     * 排序事件回调
     */
    @Override
    public void onSortClick(int sortId) {
        // Each id from SortPop selects a label and an order constant, then reloads from page 1: 1
        // is ascending by time, 2 descending by time, 3 descending by price and 4 ascending by
        // price. Other ids are ignored.
        switch (sortId) {
            case 1:
                sortText.setText(getResources().getString(R.string.sort1));
                orderType = Constant.ASCENDINGBYTIME;
                // 重新请求数据从新的页码
                getCourseAgain();
                break;
            case 2:
                sortText.setText(getResources().getString(R.string.sort2));
                orderType = Constant.DESCENDINGBYTIME;
                getCourseAgain();
                break;
            case 3:
                sortText.setText(getResources().getString(R.string.sort4));
                orderType = Constant.DESCENDINGBYPRICE;
                getCourseAgain();
                break;
            case 4:
                sortText.setText(getResources().getString(R.string.sort3));
                orderType = Constant.ASCENDINGBYPRICE;
                getCourseAgain();
                break;
            default:
                break;
        }
    }


    /**
     * 请求失败
     */
    @Override
    public void showDataError(String exception) {
        // loadedPage is left unchanged, so the next load-more asks for the same page again.
        ToastUtil.showShort(exception);
        courseListRefresh.endRefreshing();
        courseListRefresh.endLoadingMore();
    }

    /**
     * 筛选对应的回调
     */
    @Override
    public void onFilterOKClick(String courseTypeId, String currentYear) {
        Log.i("zq", "selectType"+courseTypeId+"-----"+currentYear);
        // Both the all-courses label and an empty string clear the type filter, so getList sends
        // null for it.
        if (courseTypeId.equals(getResources().getString(R.string.all_course))){
            this.courseTypeKey = null;
        }else if(TextUtils.isEmpty(courseTypeId)){
            this.courseTypeKey = null;
        }else{
            this.courseTypeKey = courseTypeId;
        }
        // The year follows the same rule: the all-courses label or an empty string removes the
        // year filter, and any other value is sent as given.
        if (currentYear.equals(getResources().getString(R.string.all_course))){
            this.currentYear = null;
        }else if(TextUtils.isEmpty(currentYear)){
            this.currentYear = null;
        }else{
            this.currentYear = currentYear;
        }
        getCourseAgain();
    }

    @Override
    public void onSubjectItemClick(int id, String subjectName) {
        // A new category keeps the current year, type and search filters but clears the sort and
        // restarts from page 1.
        courseId = id;
        // 重置排序条件
        sortText.setText(getResources().getString(R.string.sort));
        orderType = null;
        // 根据用户选择的具体分类进行查询
        currentPage = 1;
        isLoadMore = false;
        getList();
    }

    /**
     * 根据查询条件重新加载内容
     */
    private void getCourseAgain() {
        // Every change of query goes through here so that paging starts over and a load-more block
        // set by applyResult is lifted.
        currentPage = 1;
        isLoadMore = false;
        getList();
    }

    /**
     * item点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<CourseListEntity.EntityBean.ListBean> datas = adapter.getData();
        // The item's id, type key, large mobile image URL and name are read from the adapter's
        // current data at the tapped position.
        int id = datas.get(position).getId();
        String courseTypeKey = datas.get(position).getCourseTypeKey();
        bundle.putInt(Constant.COURSEID, id);
        bundle.putString(Constant.COURSE_TYPE_KEY, courseTypeKey);
        bundle.putString(Constant.COURSE_IMG_KEY, datas.get(position).getImageMap().getMobileUrlMap().getLarge());
        bundle.putString(Constant.COURSE_NAME, datas.get(position).getCourseName());
        startActivity(CourseDetailActivity.class, bundle);
    }

    private Bundle bundle;

    /**
     * 加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout that no load-more is running, so it shows no
        // loading footer.
        if (isLoadMore) {
            return false;
        }
        // Continues from the last successful page; with loadedPage 4 this requests page 5.
        currentPage = loadedPage + 1;
        getList();
        // Returning true keeps the loading footer visible until showDataSuccess, showDataError or
        // applyResult ends it.
        return true;
    }

    /***
     * 下拉刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pulling to refresh drops any search term, so getList sends null for it, while sort and
        // filters are kept.
        searchName = "";
        getCourseAgain();
        isLoadMore = false;
    }

    /**
     * 获取列表数据
     */
    public void getList() {
        // Empty values become null before the call: an empty searchName and a courseId of 0 are
        // both sent as null. currentYear and courseTypeKey are already null when unset, and the
        // page number is sent as a string.
        courseListPresenter.getCourseListData(String.valueOf(currentPage), orderType,
                TextUtils.isEmpty(searchName) ? null : searchName, courseId == 0 ? null : String.valueOf(courseId)
                ,currentYear,courseTypeKey);
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.classification_layout, R.id.sort_layout, R.id.filter_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //  分类下拉框
            case R.id.classification_layout:
                // Without category data the popup does not exist yet, so only a short toast is
                // shown.
                if (datasVoactionkey != null) {
                    currentClick = 1;
                    // The arrow is rotated only when the popup is not already open, so a second
                    // tap does not spin it again.
                    if (!classificationPop.isShowing()) {
                        startShowArrowAnima(classificationImage, classificationText);
                    }
                    // Each popup drops down below the line under the header.
                    classificationPop.showPopupWindow(courseListTitleBottomLine);
                } else {
                    showShortToast("请检查网络并重试");
                }
                break;
            //  排序下拉框
            case R.id.sort_layout:
                currentClick = 2;
                // currentClick is set before showing so the dismiss listener later restores this
                // header's arrow and label.
                if (!sortPop.isShowing()) {
                    startShowArrowAnima(sortImage, sortText);
                }
                sortPop.showPopupWindow(courseListTitleBottomLine);
                break;
            // 筛选下拉框
            case R.id.filter_layout:
                currentClick = 3;
                if (!filterPop.isShowing()) {
                    startShowArrowAnima(filterImage, filterText);
                }
                filterPop.showPopupWindow(courseListTitleBottomLine);
                break;
            default:
                break;
        }
    }

    /**
     * popwindow消失的监听事件
     */
    private BasePopupWindow.OnDismissListener onDismissListener = new BasePopupWindow.OnDismissListener() {
        @Override
        public boolean onBeforeDismiss() {
            if (currentClick == 1) {
                startDismissArrowAnima(classificationImage);
            } else if (currentClick == 2) {
                startDismissArrowAnima(sortImage);
            } else if (currentClick == 3) {
                startDismissArrowAnima(filterImage);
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
            } else if (currentClick == 3) {
                filterText.setTextColor(getResources().getColor(R.color.col_2f2f2f));
                filterImage.setBackgroundResource(R.drawable.down_arrow);
            }
        }
    };

    /**
     * 初始化箭头向上动画
     */
    private void buildShowArrowAnima() {
        // Built once and then reused for every header arrow.
        if (showArrowAnima != null) {
            return;
        }
        // Turns the arrow 0 to 180 degrees about its own center over 450 ms, and fillAfter keeps
        // it pointing up after the animation ends.
        showArrowAnima = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                .RELATIVE_TO_SELF, 0.5f);
        showArrowAnima.setDuration(450);
        showArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        showArrowAnima.setFillAfter(true);
    }

    /**
     * 初始化箭头向下动画
     */
    private void buildDismissArrowAnima() {
        if (dismissArrowAnima != null) {
            return;
        }

        // The reverse turn, 180 back to 0 degrees, with the same timing, so an upturned arrow ends
        // where it started.
        dismissArrowAnima = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                .RELATIVE_TO_SELF, 0.5f);
        dismissArrowAnima.setDuration(450);
        dismissArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        dismissArrowAnima.setFillAfter(true);
    }

    /**
     * 开始展示箭头动画
     */
    private void startShowArrowAnima(ImageView mControlIvArrow, TextView text) {
        if (mControlIvArrow == null) {
            return;
        }
        // Clearing first makes the animation restart from 0 degrees even if an earlier one is
        // still running.
        mControlIvArrow.clearAnimation();
        mControlIvArrow.startAnimation(showArrowAnima);
        // Marks the open header with the highlight color and the colored arrow drawable until
        // onDismiss resets them.
        text.setTextColor(getResources().getColor(R.color.col_3e83e5));
        mControlIvArrow.setBackgroundResource(R.drawable.down_arrow_bule);
    }

    /**
     * 开始隐藏箭头动画
     */
    private void startDismissArrowAnima(ImageView mControlIvArrow) {
        if (mControlIvArrow == null) {
            return;
        }
        mControlIvArrow.clearAnimation();
        mControlIvArrow.startAnimation(dismissArrowAnima);
    }

    @Override
    protected void doRetry() {
        // Repeats the last query with its current page and filters.
        getList();
    }

    @Override
    public void showVocationData(VocationNewEntity vocationEntity) {
        // Caches the category data so a later initData builds the popup directly without another
        // request.
        datasVoactionkey = vocationEntity.getEntity();
        classificationPop = new ClassificationPop(getActivity(), datasVoactionkey, "course");
        classificationPop.setOnDismissListener(onDismissListener);
        classificationPop.setOnSubjectItemClickListener(this);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {
        // Blocks further load-more calls until a refresh or a new query resets the flag, and stops
        // both loading indicators.
        isLoadMore = true;
        courseListRefresh.endRefreshing();
        courseListRefresh.endLoadingMore();
    }

    @Override
    public void onAddClassSuccess(AddClassEntity addClassEntity) {

    }
}

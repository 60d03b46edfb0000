/*
 * Shows the paged list of comments for one course, or for one chapter of it, and handles the
 * action buttons under that list. Comments come from CourseDetailPresenter.getCourseComment, which
 * takes the course id, the selected catalogId and a page number; results arrive in
 * showCourseFeedBackData, and applyResult marks that no further pages should be loaded. EventBus
 * events set the chapter, Q&A permission, course info and directory data, and a chapter selection
 * or a refresh event clears the list and reloads page 1. The pull-to-refresh layout drives refresh
 * and load-more through its delegate callbacks, and every response path ends both of its spinners.
 */
package com.talrivel.xuedu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.activity.AdvisoryActivity;
import com.talrivel.xuedu.activity.CourseDetailActivity;
import com.talrivel.xuedu.activity.DownloadSelectActivity;
import com.talrivel.xuedu.activity.LoginActivity;
import com.talrivel.xuedu.activity.PutQuestionActivity;
import com.talrivel.xuedu.adapter.CourseDetailFeedBackAdapter;
import com.talrivel.xuedu.base.BaseFragment;
import com.talrivel.xuedu.contract.CourseDetailContract;
import com.talrivel.xuedu.entity.CourseCouponEntity;
import com.talrivel.xuedu.entity.CourseDetailEntity;
import com.talrivel.xuedu.entity.CourseDetailToOtherMessage;
import com.talrivel.xuedu.entity.DirectoryMessage;
import com.talrivel.xuedu.entity.PlayInfoEntity;
import com.talrivel.xuedu.entity.RefreshCourseFeedBackEvent;
import com.talrivel.xuedu.entity.UpdateQusEvent;
import com.talrivel.xuedu.main.LiveDetailNewAct;
import com.talrivel.xuedu.presenter.CourseDetailPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.util.RefreshUtil;
import com.talrivel.xuedu.util.ToastUtil;
import com.talrivel.xuedu.widget.BottomDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全部评论界面
 */

public class CourseDetailFeedbackFragment extends BaseFragment<CourseDetailPresenter, CourseDetailEntity> implements CourseDetailContract.View,BGARefreshLayout.BGARefreshLayoutDelegate,BaseQuickAdapter.OnItemClickListener{
    /**
     * Shared instance handed out by getInstance; its fields, including page and chapter state,
     * persist for as long as that instance is reused.
     */
    private static CourseDetailFeedbackFragment instance;
    @BindView(R.id.all_feedback_recyclerView)
    RecyclerView allFeedbackRecyclerView;
    private CourseDetailPresenter courseDetailPresenter;
    private CourseDetailFeedBackAdapter courseDeailFeedbackAdapter;
    @BindView(R.id.course_deail_feedback_refresh)
    BGARefreshLayout courseDeailFeedbackRefresh;
    /**
     * Page number sent with each request: refresh and chapter selection reset it to 1, and
     * load-more increments it first.
     */
    private int currentPage = 1;
    private int courseId;
    private ArrayList<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> mDataList;
    /**
     * Set to true by applyResult; while it is true, load-more requests are refused until a refresh
     * or a chapter change resets it.
     */
    private boolean isLoadMore;
    //呈现课程评论的头部
    private View headView;
    private TextView feedbackNum;
    /**
     * Selected chapter id as a string; it stays null until a chapter event arrives, and values
     * below 1 count as no chapter selected.
     */
    private String catalogId;
    private int index;
    /**
     * Q&A state for the chapter: 0 means questions are not allowed, otherwise it holds teacher id
     * plus 1 (teacher 7 is stored as 8).
     */
    private int isQa;
    private String courseType;

    //章节目录信息
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    @BindView(R.id.course_detail_directory_download_rbt)
    RadioButton courseDetailDirectoryDownloadRbt;
    @BindView(R.id.course_detail_directory_feedback_rbt)
    RadioButton courseDetailDirectoryFeedbackRbt;
    @BindView(R.id.course_detail_directory_share_rbt)
    RadioButton courseDetailDirectoryShareRbt;
    @BindView(R.id.include_ll_below)
    LinearLayout llBelow;
    @BindView(R.id.ll_top)
    RadioGroup radioGroup;
    private LiveDetailNewAct activity;

    /**
     * Lazily creates the single instance under a class lock, so concurrent callers all get the
     * same fragment object.
     */
    public static CourseDetailFeedbackFragment getInstance(){
        synchronized (CourseDetailFeedbackFragment.class){
            if (instance == null) {
                instance = new CourseDetailFeedbackFragment();
            }
        }
        return instance;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user id is re-read on every resume, so a login completed in another screen is seen
        // when this fragment comes back.
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
    }

    @Override
    public CourseDetailPresenter getPresenter() {
        // Each call builds a new presenter and overwrites the field; initData attaches this
        // fragment to whichever presenter the field holds at that point.
        courseDetailPresenter = new CourseDetailPresenter(getActivity());
        return courseDetailPresenter;
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void getShareInfo(CourseDetailToOtherMessage courseDetailToOtherMessage){
        // Only messages whose what is 120 are kept; because the subscription is sticky, a message
        // posted before registration is still delivered when initView registers.
        if (courseDetailToOtherMessage.what == 120) {
            //接收课程信息
            this.courseDetailToOtherMessage = courseDetailToOtherMessage;
        }
    }

    @Override
    protected void initView() {

        // Registration is guarded because initView may run again for the same instance, and
        // EventBus refuses to register a subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The arguments must be present and carry the course id; the course type falls back to an
        // empty string, so the later equals check never sees null.
        courseId = getArguments().getInt(Constant.COURSEID);
        courseType = getArguments().getString(Constant.COURSE_TYPE_KEY, "");

        String activityName = getArguments().getString("from");
        // For the live-detail host, the bottom button bar is hidden and the top radio group is
        // shown; only this branch sets activity, which rb_feedback and rb_share rely on.
        if ("LiveDetailNewAct".equals(activityName)) {
            //直播界面（改版）
            activity = (LiveDetailNewAct) getActivity();
            llBelow.setVisibility(View.GONE);
            radioGroup.setVisibility(View.VISIBLE);
        }
        BGAMeiTuanRefreshViewHolder refreshViewHolder = RefreshUtil.getRefreshHolder(true);
        courseDeailFeedbackRefresh.setRefreshViewHolder(refreshViewHolder);
        courseDeailFeedbackRefresh.setDelegate(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        allFeedbackRecyclerView.setLayoutManager(layoutManager);

    }
    private void initHead() {
        View header = getHeaderView();
        // The header is added before the adapter is set on the RecyclerView, so it is already in
        // place when the list is first laid out.
        courseDeailFeedbackAdapter.addHeaderView(header);
    }



    private View getHeaderView() {
        // The RecyclerView's parent is passed only to supply layout params; attachToRoot is false
        // because the adapter places the header itself.
        headView = getActivity().getLayoutInflater().inflate(R.layout.head_allfeedback, (ViewGroup) allFeedbackRecyclerView.getParent(), false);
        feedbackNum = headView.findViewById(R.id.feedbackNum);
        return headView;
    }




    @Override
    protected int injectTarget() {
        return R.id.rl_rcl;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        courseDetailPresenter.attachView(this, getActivity());
        // The list and adapter are created only once per instance, so running initData again after
        // the adapter exists sends no new request.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        if (courseDeailFeedbackAdapter == null) {
            courseDeailFeedbackAdapter = new CourseDetailFeedBackAdapter(R.layout.item_feed_back, mDataList, getContext());
            courseDeailFeedbackAdapter.setOnItemClickListener(this);
            initHead();
            courseDeailFeedbackAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
            courseDeailFeedbackAdapter.isFirstOnly(false);
            // The first 3 items appear without the load animation.
            courseDeailFeedbackAdapter.setNotDoAnimationCount(3);
            // The first page request goes out after the adapter is attached, and catalogId is
            // still null here unless a chapter event arrived earlier.
            allFeedbackRecyclerView.setAdapter(courseDeailFeedbackAdapter);
            //设置获取课程评论集合的网络请求
            courseDetailPresenter.getCourseComment(String.valueOf(courseId),
                    catalogId == null?null:catalogId, 
                    String.valueOf(currentPage));
        }
    }
    @Override
    public void setCourseCoupon(List<CourseCouponEntity.EntityBean> couponList) {
    }

    @Override
    public void takeCouponSuccess() {
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity entity) {
        // A page is appended only if at least one of its items is not already in the list; an
        // empty page passes containsAll, so nothing is added, but the adapter is still notified.
        if (!mDataList.containsAll(entity.getEntity().getList())) {
            mDataList.addAll(entity.getEntity().getList());
            courseDeailFeedbackAdapter.notifyDataSetChanged();
        }else{
            courseDeailFeedbackAdapter.notifyDataSetChanged();
        }
        // The header shows the total count in parentheses, for example a size of 12 becomes
        // "(12)".
        feedbackNum.setText( "(" + entity.getEntity().getSize() + ")");
        // Both spinners are stopped because this callback does not track whether a refresh or a
        // load-more started the request.
        courseDeailFeedbackRefresh.endRefreshing();
        courseDeailFeedbackRefresh.endLoadingMore();
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getParentActivityData(DirectoryMessage message) {
        // Only directory messages whose what is 21 are stored; the stored entity is later passed
        // to the download screen.
        if (message.what == 21) {
            //接收章节目录数据
            this.directoryEntity = message.directoryEntity;
        }

    }
    /**
     * 刷新评论
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshCourseFeedBackEvent event) {
        //获取全部评论集合（刷新）

        if (courseDeailFeedbackAdapter != null) {
            // The sticky event is also delivered during registration in initView, before the
            // adapter exists, and is ignored then by the adapter check above.
            if (mDataList != null) {
                mDataList.clear();
            }
            currentPage = 1;
            isLoadMore = false;
            // The list is cleared before the request, so the page-1 result replaces the old
            // comments instead of being appended to them.
            courseDetailPresenter.getCourseComment(String.valueOf(courseId), 
                    catalogId == null ? null : catalogId,
                    String.valueOf(1));
        }

    }


    @Override
    protected void doRetry() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_coursedetail_feedback;
    }

    @Override
    public void showDataSuccess(CourseDetailEntity entity) {

    }

    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity entity) {

    }

    @Override
    public void showBuyFeeResult(boolean canBuy) {
        
    }

    @Override
    public void onPlayCodeSuccess(PlayInfoEntity entity) {

    }

    @OnClick({R.id.course_detail_directory_download_rbt, R.id.course_detail_directory_feedback_rbt,
            R.id.course_detail_directory_share_rbt, R.id.rb_feedback,
            R.id.rb_share, R.id.course_detail_directory_advisory, R.id.course_detail_directory_question_rbt, R.id.rb_consult})
    public void onViewClicked(View view) {
        Bundle mBundle;
        Intent mIntent;
        switch (view.getId()) {
            case R.id.course_detail_directory_download_rbt:
                // When the stored user id equals the default id, the login screen opens instead of
                // the action.
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                mBundle = new Bundle();
                mBundle.putInt(Constant.COURSEID, courseId);
                mBundle.putSerializable(Constant.COURSE_DIR_DATA, directoryEntity);
                mBundle.putInt(Constant.COURSE_DIR_INDEX, index);
                mBundle.putString(Constant.ORDER_NUM_KEY, courseDetailToOtherMessage == null ? null : courseDetailToOtherMessage.orderNo);
                startActivity(DownloadSelectActivity.class, mBundle);
                break;
            case R.id.course_detail_directory_feedback_rbt:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                // catalogId is always built from an int with String.valueOf, so parseInt gets a
                // number; a value such as "0" blocks the comment and shows a toast.
                if (TextUtils.isEmpty(catalogId) || Integer.parseInt(catalogId) < 1) {
                    //未选择章节，无法评价
                    showShortToast("请选择章节后再评价!");
                    return;
                }
                ((CourseDetailActivity)getActivity()).feedback();
                break;
            case R.id.course_detail_directory_question_rbt:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                if (TextUtils.isEmpty(catalogId) || Integer.parseInt(catalogId) < 1) {
                    showShortToast("请选择章节后再提问!");
                    return;
                }
                // An isQa of 0 means the selected chapter does not allow questions.
                if (isQa == 0) {
                    showShortToast("该章节不允许提问!");
                    return;
                }
                CourseDetailActivity   courseDetailActivity = (CourseDetailActivity) getActivity();
                mIntent = new Intent();
                mIntent.setClass(getActivity(), PutQuestionActivity.class);
                // Recovers the teacher id from the isQa encoding: an isQa of 8 sends teacher id 7.
                mIntent.putExtra(Constant.TEACHERID_KEY, isQa - 1);//老师ID
                // For package courses, the activity's packCourseId is sent as the course id and
                // its courseId as the package id; other types send only courseId.
                if (courseType.equals("PACKAGE")) {
                    mIntent.putExtra("courseId", courseDetailActivity.packCourseId);
                    mIntent.putExtra("packageId", courseDetailActivity.courseId);
                } else {
                    mIntent.putExtra("courseId", courseDetailActivity.courseId);
                }
                mIntent.putExtra("catalogId", catalogId);
                startActivity(mIntent);
                break;
            case R.id.course_detail_directory_share_rbt:
                // Sharing does nothing until a course-info message with what 120 has been
                // received.
                if (courseDetailToOtherMessage != null) {
                    BottomDialog bottomDialog = new BottomDialog(courseDetailToOtherMessage.shareUrl, courseDetailToOtherMessage.courseName, courseDetailToOtherMessage.courseDes, courseDetailToOtherMessage.courseImageUrl);
                    bottomDialog.show(getActivity(), 0);

                }
                break;
            case R.id.rb_feedback:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                // activity is non-null only when the fragment was opened with "from" set to
                // LiveDetailNewAct.
                activity.feedback();
                break;
            case R.id.rb_share:
                activity.share();
                break;

            case R.id.course_detail_directory_advisory:
                Bundle bundle = new Bundle();
                bundle.putString("WEB_URL", ((CourseDetailActivity) getActivity()).webUrl);
                startActivity(AdvisoryActivity.class, bundle);
                break;
            case R.id.rb_consult:
                ((LiveDetailNewAct) getActivity()).openAdvisory();
                break;
        }

    }
    /**
     * 根据目录是否为QA，以及老师ID
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQus(UpdateQusEvent event) {
        if (event.isQa()) {
            // For example, a Q&A chapter with teacher id 0 stores isQa as 1, which still counts as
            // allowed, unlike 0.
            isQa = event.getTeacherId() + 1;
        } else {
            isQa = 0;
        }
        // The chapter id is stored as text because the presenter and the outgoing intent take it
        // as a string.
        catalogId = String.valueOf(event.getCatalogId());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
    //目录选中
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDirCatalogId(Message message) {
        // Only messages whose what is 24 count as a chapter selection; obj must hold an Integer
        // chapter id.
        if (message.what == 24) {
            int catalogId = (int) message.obj;
            //接收选中的章节目录
            index = message.arg1;
            this.catalogId = String.valueOf(catalogId);
            // Here arg2 is stored directly as isQa, so the sender must already use the
            // 0-or-teacher-plus-1 encoding.
            isQa = message.arg2;
            currentPage = 1;
            isLoadMore = false;
            if (mDataList != null) {
                mDataList.clear();
            }
            // Selecting a chapter resets paging and clears the list, then loads page 1 of that
            // chapter's comments.
            courseDetailPresenter.getCourseComment(String.valueOf(courseId),
                    this.catalogId == null ? null : this.catalogId, 
                    String.valueOf(currentPage));
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        //刷新
        currentPage = 1;
        if (mDataList != null) {
            mDataList.clear();
        }
        // The list is cleared before the request, so page 1 replaces the existing comments.
        courseDetailPresenter.getCourseComment(String.valueOf(courseId), 
                catalogId == null ? null : catalogId,
                        String.valueOf(currentPage));
        // Clearing the flag after a refresh lets load-more fetch again from page 2.
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        //加载更多
        if (isLoadMore) {
            // Returning false tells the refresh layout that no load was started, so it shows no
            // loading-more state.
            return false;
        }
        // The page is advanced before the request, so the first load-more after a fresh list asks
        // for page 2.
        currentPage++;
        courseDetailPresenter.getCourseComment(String.valueOf(courseId), 
                catalogId == null ? null:catalogId, 
                String.valueOf(currentPage));
        return true;
    }

    @Override
    public void showDataError(String errorMsg) {
        ToastUtil.showShort(errorMsg);
        courseDeailFeedbackRefresh.endRefreshing();
        courseDeailFeedbackRefresh.endLoadingMore();
    }

    @Override
    public void applyResult() {
        // Sets the flag that stops later load-more requests, then ends whichever spinner is
        // running.
        isLoadMore = true;
        courseDeailFeedbackRefresh.endRefreshing();
        courseDeailFeedbackRefresh.endLoadingMore();
    }

    @Override
    public void unRegisterSomething() {
        // Unregistering is guarded so that it is harmless when initView never registered this
        // instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

/*
 * Shows a horizontal list of the classes bound to a course and handles the bottom-bar buttons that
 * open feedback, share, advisory, download and question screens. Course id, course type and the
 * live flag come from the fragment arguments, and initData relies on them when it requests the
 * class list from the presenter. Chapter selection, question permission, directory data, share
 * data and live Q&A state arrive through EventBus subscribers and are kept in fields that
 * onViewClicked reads later. The course-detail buttons cast the host to CourseDetailActivity,
 * while the rb_ buttons cast it to LiveDetailNewAct.
 */
package com.talrivel.xuedu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.activity.AdvisoryActivity;
import com.talrivel.xuedu.activity.CourseDetailActivity;
import com.talrivel.xuedu.activity.DownloadSelectActivity;
import com.talrivel.xuedu.activity.FeedBackActivity;
import com.talrivel.xuedu.activity.LoginActivity;
import com.talrivel.xuedu.activity.PutQuestionActivity;
import com.talrivel.xuedu.adapter.CourseClassAdapter;
import com.talrivel.xuedu.base.BaseFragment;
import com.talrivel.xuedu.activity.ClassDetailActivity;
import com.talrivel.xuedu.contract.LiveInteractiveContract;
import com.talrivel.xuedu.entity.CourseDetailEntity;
import com.talrivel.xuedu.entity.CourseDetailToOtherMessage;
import com.talrivel.xuedu.entity.DirectoryMessage;
import com.talrivel.xuedu.entity.LiveInteractiveEntity;
import com.talrivel.xuedu.entity.QaEvent;
import com.talrivel.xuedu.entity.UpdateQusEvent;
import com.talrivel.xuedu.main.LiveDetailNewAct;
import com.talrivel.xuedu.presenter.LiveInteractivePresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.widget.BottomDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：直播互动Fragment
 */
public class LiveInteractiveFragment extends BaseFragment<LiveInteractivePresenter, LiveInteractiveEntity> implements LiveInteractiveContract.View {

    /**
     * Horizontal list of classes, filled by setClassBindingCourse once the presenter answers.
     */
    @BindView(R.id.live_class_list_view)
    RecyclerView liveClassListView;
    private CourseClassAdapter courseClassAdapter;
    private int courseId;
    private String courseType;
    /**
     * Set only by a sticky DirectoryMessage whose what is 21, and handed to the download screen;
     * it stays null if no such message arrived.
     */
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    /**
     * Null until a sticky message with what 120 arrives; while null, share does nothing and
     * download sends a null order number.
     */
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    /**
     * Position of the selected chapter, taken from arg1 of the what-24 Message.
     */
    private int index;
    /**
     * Packs permission and teacher id into one int: 0 means no questions, otherwise teacherId + 1,
     * so teacher 7 is stored as 8 and sent as 8 - 1 = 7.
     */
    private int isQa;
    /**
     * Current chapter id as text, only ever set from String.valueOf of an int; null or below 1
     * means no chapter is playing, which blocks feedback and questions.
     */
    private String catalogId;
    private boolean isLive;
    @BindView(R.id.ll_top)
    RadioGroup llTop;
    @BindView(R.id.course_detail_bottom_line)
    RadioGroup bottomLine;
    /**
     * The three live-mode Q&A fields come only from QaEvent; liveCatalogId below 1 blocks live
     * questions.
     */
    private int liveCatalogId;
    private int liveTeacherId;
    private boolean isLiveQa;
    private String packageId;

    @Override
    public LiveInteractivePresenter getPresenter() {
        return new LiveInteractivePresenter();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_live_interactive;
    }

    @Override
    protected int injectTarget() {
        return R.id.live_interactive_content;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so a login finished in another screen takes effect on return;
        // Constant.USERDEFAULTID marks a user who is not logged in.
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Missing arguments leave courseId 0, courseType empty and isLive false.
            courseId = bundle.getInt(Constant.COURSEID, 0);
            courseType = bundle.getString(Constant.COURSE_TYPE_KEY, "");
            isLive = bundle.getBoolean("isLive", false);
        }
        courseClassAdapter = new CourseClassAdapter();
        liveClassListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        liveClassListView.setAdapter(courseClassAdapter);
        // Opens the class detail for the tapped class with its id, name and small mobile image
        // URL.
        courseClassAdapter.setOnItemClickListener((adapter, view1, position) -> {
            LiveInteractiveEntity.EntityBean entity = courseClassAdapter.getItem(position);
            if (entity != null) {
                Bundle bundle1 = new Bundle();
                bundle1.putString(Constant.CLASS_ID_KEY, entity.getId());
                bundle1.putString(Constant.CLASS_NAME, entity.getName());
                bundle1.putString(Constant.USER_HEAD_URL, entity.getImageMap().getMobileUrlMap().getSmall());
                startActivity(ClassDetailActivity.class, bundle1);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The view is attached before the request so the presenter's callback has a view to
        // deliver to.
        mPresenter.attachView(this, getActivity());
        showLoadingView();
        // The answer arrives in setClassBindingCourse, which swaps the loading view for the
        // content.
        mPresenter.getClassBindingCourse(String.valueOf(courseId));
        // Live mode shows the live button bar and hides the course-detail bar.
        if (isLive){
            llTop.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDataSuccess(LiveInteractiveEntity result) {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void setClassBindingCourse(List<LiveInteractiveEntity.EntityBean> entity) {
        showContentView();
        // Replaces the whole list rather than appending to it.
        courseClassAdapter.setNewData(entity);
    }

    /**
     * 提交评价成功显示
     */
    @Override
    public void applyResult() {
        showContentView();
    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    protected void doRetry() {

    }

    @OnClick({R.id.course_detail_directory_feedback_rbt, R.id.course_detail_directory_share_rbt, R.id.course_detail_directory_advisory, R.id.live_qus, R.id.live_test, R.id.live_form, R.id.course_detail_directory_download_rbt, R.id.course_detail_directory_question_rbt, R.id.rb_feedback, R.id.rb_share, R.id.rb_consult})
    public void onViewClicked(View view) {
        // Buttons that need an account first send a logged-out user to LoginActivity with
        // bundleHere.
        switch (view.getId()) {
            case R.id.course_detail_directory_feedback_rbt:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    // Feedback needs three things in order: a login, a purchase according to the
                    // host's isBuy, and a playing chapter.
                    boolean isBuy = ((CourseDetailActivity) getActivity()).isBuy;
                    if (!isBuy) {
                        showShortToast("请购买后再评价!");
                    } else {
                        // The isEmpty check runs first so parseInt never sees null or an empty
                        // string.
                        if (TextUtils.isEmpty(catalogId) || Integer.parseInt(catalogId) < 1) {
                            showShortToast("只能向正在播放的章节问答专家提问");
                            return;
                        }
                        Intent intent = new Intent(getActivity(), FeedBackActivity.class);
                        intent.putExtra(Constant.COURSEID, courseId);
                        intent.putExtra(Constant.CATALOG_ID, Integer.parseInt(catalogId));
                        startActivity(intent);
                    }
                }
                break;
            case R.id.course_detail_directory_share_rbt:
                if (courseDetailToOtherMessage != null) {
                    // The dialog is built from the last sticky share message.
                    BottomDialog bottomDialog = new BottomDialog(courseDetailToOtherMessage.shareUrl, courseDetailToOtherMessage.courseName,
                            courseDetailToOtherMessage.courseDes, courseDetailToOtherMessage.courseImageUrl);
                    bottomDialog.show(getActivity(), 0);
                }
                break;
            case R.id.course_detail_directory_advisory:
                Bundle bundle = new Bundle();
                // The advisory page loads the web URL held by the host activity.
                bundle.putString("WEB_URL", ((CourseDetailActivity) getActivity()).webUrl);
                startActivity(AdvisoryActivity.class, bundle);
                break;
            case R.id.course_detail_directory_download_rbt:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    Bundle bundle1 = new Bundle();
                    // The download picker receives the directory, the selected index, the course
                    // id and the order number if one is known.
                    bundle1.putSerializable(Constant.COURSE_DIR_DATA, directoryEntity);
                    bundle1.putInt(Constant.COURSE_DIR_INDEX, index);
                    bundle1.putInt(Constant.COURSEID, courseId);
                    bundle1.putString(Constant.ORDER_NUM_KEY, courseDetailToOtherMessage == null ? null : courseDetailToOtherMessage.orderNo);
                    startActivity(DownloadSelectActivity.class, bundle1);
                }
                break;
            case R.id.live_qus:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    // Live mode checks the QaEvent state and passes the live teacher id and
                    // catalog id as ints.
                    if (isLive) {
                        if (liveCatalogId < 1) {
                            showShortToast("只能向正在播放的章节问答专家提问");
                            return;
                        }
                        if (!isLiveQa) {
                            showShortToast("该章节不允许提问!");
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PutQuestionActivity.class);
                        intent.putExtra(Constant.TEACHERID_KEY, liveTeacherId);
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("catalogId", liveCatalogId);
                        startActivity(intent);
                    } else {
                        // Outside live mode, permission and teacher come from isQa; for example
                        // isQa 0 shows the not-allowed toast, and isQa 3 sends teacher 2.
                        CourseDetailActivity parentActivity = (CourseDetailActivity) getActivity();
                        if (TextUtils.isEmpty(catalogId) || Integer.parseInt(catalogId) < 1) {
                            showShortToast("只能向正在播放的章节问答专家提问");
                            return;
                        }
                        if (isQa == 0) {
                            showShortToast("该章节不允许提问!");
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PutQuestionActivity.class);
                        intent.putExtra(Constant.TEACHERID_KEY, isQa - 1);
                        // For a package, the host's packCourseId becomes the course id and the
                        // host's courseId is sent as the package id.
                        if (courseType.equals("PACKAGE")) {
                            intent.putExtra("courseId", parentActivity.packCourseId);
                            intent.putExtra("packageId", parentActivity.courseId);//套餐id----代表是通过套餐进来
                        } else {
                            intent.putExtra("courseId", parentActivity.courseId);
                        }
                        // This path sends catalogId as a String, whereas the live path sends an
                        // int.
                        intent.putExtra("catalogId", catalogId);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.course_detail_directory_question_rbt:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    // Same checks and extras as the non-live branch of live_qus, without the
                    // live-mode option.
                    if (TextUtils.isEmpty(catalogId) || Integer.parseInt(catalogId) < 1) {
                        showShortToast("只能向正在播放的章节问答专家提问");
                        return;
                    }
                    if (isQa == 0) {
                        showShortToast("该章节不允许提问!");
                        return;
                    }
                    CourseDetailActivity parentActivity = (CourseDetailActivity) getActivity();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PutQuestionActivity.class);
                    intent.putExtra(Constant.TEACHERID_KEY, isQa - 1);
                    if (courseType.equals("PACKAGE")) {
                        intent.putExtra("courseId", parentActivity.packCourseId);
                        intent.putExtra("packageId", parentActivity.courseId);//套餐id----代表是通过套餐进来
                    } else {
                        intent.putExtra("courseId", parentActivity.courseId);
                    }
                    intent.putExtra("catalogId", catalogId);
                    startActivity(intent);
                }
                break;
            case R.id.rb_feedback:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    ((LiveDetailNewAct) getActivity()).feedback();
                }
                break;
            case R.id.rb_share:
                ((LiveDetailNewAct) getActivity()).share();
                break;
            case R.id.rb_consult:
                ((LiveDetailNewAct) getActivity()).openAdvisory();
                break;
            default:
                break;
        }
    }

    /**
     * 接收章节是否允许提问及章节id
     *
     * @param event 是否可以提问
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQus(UpdateQusEvent event) {
        // Stores teacher id plus one so that 0 can still mean questions are not allowed, e.g.
        // teacher 0 becomes 1.
        if (event.isQa()) {
            isQa = event.getTeacherId() + 1;
        } else {
            isQa = 0;
        }
        // Each event replaces the chapter id, even when questions are not allowed.
        catalogId = String.valueOf(event.getCatalogId());
    }

    /**
     * 获取章节目录数据
     *
     * @param message 消息event
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getParentActivityData(DirectoryMessage message) {
        // The sticky message can be received after registration; other what values are ignored.
        if (message.what == 21) {
            directoryEntity = message.directoryEntity;
        }
    }

    /**
     * 获取课程目录id
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDirCatalogId(Message message) {
        // obj must be an Integer because it is cast and unboxed; arg2 is stored as isQa unchanged,
        // so the sender must already use the teacherId + 1 encoding.
        if (message.what == 24) {
            int selectedCatalogId = (int) message.obj;
            index = message.arg1;
            isQa = message.arg2;
            catalogId = String.valueOf(selectedCatalogId);
        }
    }

    /**
     * 获取跳转到其他应用的分享Message
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getShareInfo(CourseDetailToOtherMessage message) {
        // Only what 120 is kept, and a later message replaces the earlier one.
        if (message.what == 120) {
            courseDetailToOtherMessage = message;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onQaEvent(QaEvent event) {
        // Sticky delivery hands over the latest live Q&A state even if it was posted before this
        // fragment registered.
        liveCatalogId = event.getLiveCatalogId();
        liveTeacherId = event.getLiveTeacherId();
        isLiveQa = event.isLiveQa();
    }
}

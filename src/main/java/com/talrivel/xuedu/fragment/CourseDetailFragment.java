/*
 * Shows one course's detail page inside CourseDetailActivity. It reads the course, class, type and
 * order values from the fragment arguments and asks the presenter for the course details. When
 * they arrive, showCourseDetailData fills in the name, teachers, description, service, activities,
 * validity and learner count, and picks the main button's label. That label, and what setPlayer
 * does on click, depend on login state, purchase and activation status, the free flag and the
 * membership switch. The fragment talks to its host in two ways: it casts getActivity() to
 * CourseDetailActivity, and it uses EventBus. It posts a sticky CourseDetailToOtherMessage and
 * plain Message or CourseFrgToAcMessage events, and it reloads when a Message with what 1104
 * arrives.
 */
package com.talrivel.xuedu.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baijiayun.glide.Glide;
import com.baijiayun.glide.request.target.SimpleTarget;
import com.baijiayun.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.activity.ActivationCourseActivity;
import com.talrivel.xuedu.activity.AdvisoryActivity;
import com.talrivel.xuedu.activity.CourseDetailActivity;
import com.talrivel.xuedu.activity.LoginActivity;
import com.talrivel.xuedu.activity.OpenMemberActivity;
import com.talrivel.xuedu.activity.SubmitOrderActivity;
import com.talrivel.xuedu.base.BaseFragment;
import com.talrivel.xuedu.contract.CourseDetailContract;
import com.talrivel.xuedu.entity.CourseCouponEntity;
import com.talrivel.xuedu.entity.CourseDetailEntity;
import com.talrivel.xuedu.entity.CourseDetailToOtherMessage;
import com.talrivel.xuedu.entity.CourseFrgToAcMessage;
import com.talrivel.xuedu.entity.PlayInfoEntity;
import com.talrivel.xuedu.presenter.CourseDetailPresenter;
import com.talrivel.xuedu.util.BundleFactory;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.util.ToastUtil;
import com.talrivel.xuedu.widget.CourseCouponDialog;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情界面
 */
public class CourseDetailFragment extends BaseFragment<CourseDetailPresenter, CourseDetailEntity> implements CourseDetailContract.View {
    /**
     * Holder for getInstance; once created, the same fragment object, with all its view and course
     * fields, is returned to every caller.
     */
    private static CourseDetailFragment instance = null;
    @BindView(R.id.go_play)
    TextView goPlay;
    @BindView(R.id.member_btn)
    LinearLayout memberBtn;
    @BindView(R.id.member_msg)
    TextView memberMsg;
    /**
     * Filled from the arguments in initView; 0 if the key is absent, since Bundle.getInt defaults
     * to 0.
     */
    private int courseId;
    private String courseType;
    private String orderNo;
    private String consultationUrl;
    /**
     * A non-empty classId makes isClass true, and that flag is passed to every createFreeOrder
     * call.
     */
    private String classId;
    private boolean isClass;

    @BindView(R.id.course_detail_course_name)
    TextView courseDetailCourseName;

    @BindView(R.id.course_detail_teacher_list_view)
    RecyclerView courseTeacherListView;

    @BindView(R.id.course_detail_activity_list_view)
    RecyclerView courseActivityListView;

    @BindView(R.id.course_detail_is_free)
    TextView courseDetailIsFree;

    @BindView(R.id.open_advisory)
    LinearLayout open_advisory;

    @BindView(R.id.course_detail_validDay)
    TextView courseDetailValidDay;

    @BindView(R.id.course_detail_free_audition_rl)
    RelativeLayout courseDetailFreeAuditionRl;

    @BindView(R.id.validDay_layout)
    LinearLayout validDayLayout;

    @BindView(R.id.all_study_num)
    TextView allStudyNum;

    @BindView(R.id.validTime_layout)
    LinearLayout validTimeLayout;

    @BindView(R.id.course_detail_teachers)
    TextView courseTeachers;

    @BindView(R.id.course_detail_validTime)
    TextView courseDetailValidTime;

    @BindView(R.id.course_detail_brief_content)
    TextView courseContent;

    @BindView(R.id.course_detail_service)
    TextView courseService;

    @BindView(R.id.course_detail_update_to)
    TextView courseDetailUpdateTo;

    /**
     * Assigned only in getPresenter, so initData depends on getPresenter having run before it.
     */
    private CourseDetailPresenter courseDetailPresenter;
    /**
     * Null until the first showCourseDetailData; initData requests details only while it is null,
     * and setPlayer reads it to choose the click path.
     */
    private CourseDetailEntity.DetailEntity detailEntity;
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    private CourseCouponDialog courseCouponDialog;

    /**
     * Reused event object; setPlayer posts it with what 1101 for bought free courses.
     */
    private Message message;

    /**
     * Updated only when the response carries a buy status, so otherwise it keeps its earlier
     * value; memberFlag becomes true once a member-course label is shown and nothing here sets it
     * back to false.
     */
    private boolean isbuy;
    private boolean memberFlag;

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so that returning from LoginActivity updates the login check
        // used by onViewClicked and the button label.
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
    }

    public static CourseDetailFragment getInstance() {
        // The class lock keeps two threads from each creating a fragment when instance is still
        // null.
        synchronized (CourseDetailFragment.class) {
            if (instance == null)
                instance = new CourseDetailFragment();
        }
        return instance;
    }

    @Override
    public CourseDetailPresenter getPresenter() {
        // Builds a fresh presenter on each call and keeps it, so later calls replace the one
        // initData attaches.
        courseDetailPresenter = new CourseDetailPresenter(getActivity());
        return courseDetailPresenter;
    }

    @Override
    protected void initView() {

        //获取数据
        courseId = getArguments().getInt(Constant.COURSEID);
        classId = getArguments().getString(Constant.CLASS_ID_KEY);
        if (!TextUtils.isEmpty(classId)) {
            isClass = true;
        } else {
            isClass = false;
        }
        courseType = getArguments().getString(Constant.COURSE_TYPE_KEY);
        orderNo = getArguments().getString(Constant.ORDER_NUM_KEY);

        message = new Message();
        // Preset to 1101 for the free bought-course play event; setPlayer sets it again before
        // posting.
        message.what = 1101;
        //初始化Message Model
        courseDetailToOtherMessage = new CourseDetailToOtherMessage();
        // Sticky share and summary data is tagged 120 for its subscribers.
        courseDetailToOtherMessage.what = 120;

        //初始化适配器
        courseTeacherListView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // Nested scrolling is off so the activity list scrolls with the enclosing page instead of
        // on its own.
        courseActivityListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        courseActivityListView.setNestedScrollingEnabled(false);
        //初始化自定义的view 领取优惠券dialog
        courseCouponDialog = new CourseCouponDialog();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //获取数据
        courseDetailPresenter.attachView(this, getActivity());

        // Guarded because registering an already registered subscriber makes EventBus throw;
        // unRegisterSomething mirrors this guard.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Skips the request when details are already held, for example when the view is rebuilt
        // while the fragment object survives.
        if (detailEntity == null) {
            courseDetailPresenter.getCourseDetail(String.valueOf(courseId));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAgain(Message data) {
        if (data.what == 1104) {
            courseDetailPresenter.getCourseDetail(String.valueOf(courseId));
        }
    }

    @OnClick({R.id.course_detail_free_audition_rl, R.id.go_play, R.id.open_advisory, R.id.take_coupon, R.id.member_btn})
    public void onViewClicked(View view) {
        // Every bound button first sends a logged-out user to LoginActivity; USERDEFAULTID marks
        // the logged-out id.
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return;
        }
        switch (view.getId()) {
            case R.id.course_detail_free_audition_rl:       //点击播放视频
            // Falls through, so tapping the audition area and the main button both go to
            // setPlayer.
            case R.id.go_play:
                setPlayer();
                break;
            case R.id.member_btn:       //开通或续费会员
                startActivity(OpenMemberActivity.class);
                break;
            case R.id.open_advisory:        //打开咨询
                if (!TextUtils.isEmpty(consultationUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("WEB_URL", consultationUrl);
                    startActivity(AdvisoryActivity.class, bundle);
                } else {
                    showShortToast("暂时没有咨询");
                }
                break;
            case R.id.take_coupon:      //领取优惠券
                // The loading view is cleared in setCourseCoupon when the list arrives.
                showLoadingView();
                courseDetailPresenter.getCourseCouponList(String.valueOf(courseId));
                break;
        }
    }


    @Override
    public void showDataSuccess(CourseDetailEntity data) {

    }

    @Override
    public void showDataError(String msg) {
        // A message equal to the logout string resource is handled by the host's logout dialog
        // instead of a toast.
        if (getResources().getString(R.string.logout).equals(msg)) {
            ((CourseDetailActivity) getActivity()).showLogoutDialog();
        } else {
            showShortToast(msg);
        }

    }

    @Override
    public void applyResult() {
        showContentView();
    }

    @Override
    protected void doRetry() {

    }

    @Override
    protected int injectTarget() {
        return R.id.course_deail_stateView;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_coursedetail;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void unRegisterSomething() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity data) {

        // Used only for the offline check below; the isbuy field is set further down.
        boolean isBought = false;
        if (data.getEntity().getCourseBuyStatus() != null) {
            isBought = data.getEntity().getCourseBuyStatus().isBuy();
        }
        // Calls popOffLine unless status is 1 or the user has bought the course, so buyers can
        // still see an offline course.
        if (!(data.getEntity().getStatus() == 1 || isBought)) {
            ((CourseDetailActivity) getActivity()).popOffLine();
        }

        String des = data.getEntity().getDetails();

        // Tells the host whether the course is free as "yes" or "no"; a missing buy status counts
        // as "no".
        if (data.getEntity().getCourseBuyStatus() != null) {
            if (data.getEntity().getCourseBuyStatus().isFree()) {
                ((CourseDetailActivity) getActivity()).isFreeStr = "yes";
            } else {
                ((CourseDetailActivity) getActivity()).isFreeStr = "no";
            }
        } else {
            ((CourseDetailActivity) getActivity()).isFreeStr = "no";
        }

        consultationUrl = data.getConsultationUrl();
        if (getActivity() != null) {
            ((CourseDetailActivity) getActivity()).webUrl = consultationUrl;
        }

        // Html.fromHtml turns the HTML details into plain text for the shared description.
        if (!TextUtils.isEmpty(des))
            courseDetailToOtherMessage.courseDes = String.valueOf(Html.fromHtml(des));
        if (data.getEntity().getImageMap() != null)
            courseDetailToOtherMessage.courseImageUrl = data.getEntity().getImageMap().getMobileUrlMap().getSmall();
        courseDetailToOtherMessage.courseName = data.getEntity().getCourseName();
        courseDetailToOtherMessage.shareUrl = data.getShareUrl();
        if (data.getEntity().getCourseBuyStatus() != null) {
            if (data.getEntity().getCourseBuyStatus().getRecord() != null) {
                courseDetailToOtherMessage.orderNo = data.getEntity().getCourseBuyStatus().getRecord().getOrderNo();
            }
        }

        // Posted sticky so subscribers that register later still get the latest values. The same
        // object is reused on every load, so any field not set this time keeps its value from an
        // earlier load.
        EventBus.getDefault().postSticky(courseDetailToOtherMessage);

        detailEntity = data;

        if (data.getEntity().getCourseBuyStatus() != null)
            isbuy = data.getEntity().getCourseBuyStatus().isBuy();

        // Chooses the button label. For example, logged out, not free, sealSwitch 2 and
        // memberCourse 1 gives the member label and memberFlag true. With another sealSwitch and
        // realPrice 99, it gives "¥99立即报名".
        if (localUserId == Constant.USERDEFAULTID) {        //未登录
            if (data.getEntity().getCourseBuyStatus() != null && detailEntity.getEntity().getCourseBuyStatus().isFree()) {
                goPlay.setText("免费报名");
            } else {

                if (data.getSealSwitch() == 2) {
                    if (data.getEntity().getMemberCourse() == 1) {
                        goPlay.setText("会员课程\n立即开通学习");
                        memberFlag = true;
                    } else {
                        goPlay.setText("¥" + data.getEntity().getRealPrice() + "立即报名");
                    }

                } else {
                    goPlay.setText("¥" + data.getEntity().getRealPrice() + "立即报名");
                }
            }
        } else {        //已登录
            // For a bought package course whose record status is 0, the label asks for activation.
            // For any other bought course, the label becomes study, the button turns green, and a
            // 1102 CourseFrgToAcMessage is posted with the order number and the answering
            // teacher's id.
            if (isbuy) {
                if (detailEntity.getEntity().isPackageX()) {

                    // This reads the record through detailEntity, which was assigned data just
                    // above, so it is the same object.
                    if (data.getEntity().getCourseBuyStatus() != null && detailEntity.getEntity().getCourseBuyStatus().getRecord().getStatus() == 0) {
                        goPlay.setText("立即激活");
                    } else {
                        goPlay.setText("立即学习");
                        goPlay.setBackgroundResource(R.color.col_3ec89f);
                        int teacherId = handleTeacherList(data.getEntity().getTeacherList());
                        CourseFrgToAcMessage courseFrgToAcMessage = new CourseFrgToAcMessage();
                        courseFrgToAcMessage.orderNo = data.getEntity().getCourseBuyStatus().getRecord().getOrderNo();
                        courseFrgToAcMessage.what = 1102;
                        courseFrgToAcMessage.teacherId = teacherId;
                        EventBus.getDefault().post(courseFrgToAcMessage);
                    }

                } else {
                    goPlay.setText("立即学习");
                    goPlay.setBackgroundResource(R.color.col_3ec89f);
                    int teacherId = handleTeacherList(data.getEntity().getTeacherList());
                    CourseFrgToAcMessage courseFrgToAcMessage = new CourseFrgToAcMessage();
                    courseFrgToAcMessage.orderNo = data.getEntity().getCourseBuyStatus().getRecord().getOrderNo();
                    courseFrgToAcMessage.what = 1102;
                    courseFrgToAcMessage.teacherId = teacherId;
                    EventBus.getDefault().post(courseFrgToAcMessage);
                }

            } else {        //未购买
                // The not-bought branch uses the same free, member and price labels as the
                // logged-out branch.
                if (data.getEntity().getCourseBuyStatus() != null && detailEntity.getEntity().getCourseBuyStatus().isFree()) {
                    goPlay.setText("免费报名");
                } else {
                    if (data.getSealSwitch() == 2) {
                        if (data.getEntity().getMemberCourse() == 1) {
                            goPlay.setText("会员课程\n立即开通学习");
                            memberFlag = true;
                        } else {
                            goPlay.setText("¥" + data.getEntity().getRealPrice() + "立即报名");
                        }

                    } else {
                        goPlay.setText("¥" + data.getEntity().getRealPrice() + "立即报名");
                    }
                }
            }
        }

        // The membership banner shows whenever sealSwitch is not 1; isMemberBut picks the offer
        // text over the renewal text.
        if (data.getSealSwitch() != 1) {
            memberBtn.setVisibility(View.VISIBLE);
            if (data.getEntity().getCourseBuyStatus() != null && data.getEntity().getCourseBuyStatus().isMemberBut()) {
                memberMsg.setText("开通会员,即可拥有该课程,点击立即开通!");
            } else {
                memberMsg.setText("会员可享受更多权益,点击续费会员!");
            }
        }


        courseDetailCourseName.setText(detailEntity.getEntity().getCourseName());
        //填充讲师列表
        if (detailEntity.getEntity().getTeacherList() != null) {
            courseTeacherListView.setAdapter(new TeacherHeaderAdapter(detailEntity.getEntity().getTeacherList()));
            // Joins the teacher names with single spaces, so ["A","B"] gives "A B". A space is
            // added only once the builder is non-empty.
            StringBuilder stringBuilder = new StringBuilder();
            int count = detailEntity.getEntity().getTeacherList().size();
            for (int i = 0; i < count; i++) {
                if (!TextUtils.isEmpty(stringBuilder)) {
                    stringBuilder.append(" ");
                    stringBuilder.append(detailEntity.getEntity().getTeacherList().get(i).getTeacherName());
                } else {
                    stringBuilder.append(detailEntity.getEntity().getTeacherList().get(i).getTeacherName());
                }
            }
            courseTeachers.setText(stringBuilder);
        }
        //填充课程详情介绍
        String details = detailEntity.getEntity().getDetails();
        if (!TextUtils.isEmpty(details)) {
            // RichText renders the HTML details, images included, into the description view.
            RichText.from(details).into(courseContent);
        }
        try {
            // Kept for the SubmitOrderActivity bundle; if reading them throws, the trace is
            // printed and the earlier values stay.
            courseNum = detailEntity.getEntity().getCourseNum();
            useNum = detailEntity.getEntity().getUseNum();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //服务
        courseService.setText("· " + detailEntity.getEntity().getCourseService());

        //课程活动
        if (detailEntity.getCourseInfoActivity() == null || detailEntity.getCourseInfoActivity().isEmpty()) {
            // A null or empty activity list is replaced by a single "暂无活动" row, so the list never
            // shows blank.
            CourseDetailEntity.DetailEntity.CourseInfoActivityBean bean = new CourseDetailEntity.DetailEntity.CourseInfoActivityBean();
            bean.setActivityName("暂无活动");
            List<CourseDetailEntity.DetailEntity.CourseInfoActivityBean> list = new ArrayList<>();
            list.add(bean);
            courseActivityListView.setAdapter(new ActivityAdapter(list));
        } else {
            courseActivityListView.setAdapter(new ActivityAdapter(detailEntity.getCourseInfoActivity()));
        }

        //有效期
        if (detailEntity.getEntity().getValidType() == 1) {
            validDayLayout.setVisibility(View.VISIBLE);
            courseDetailValidDay.setText(detailEntity.getEntity().getValidDay());
        } else {
            validTimeLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(detailEntity.getEntity().getValidTime())) {
                courseDetailValidTime.setText(detailEntity.getEntity().getValidTime().substring(0, 10));
            }
        }
        //更新至
        if (detailEntity.getEntity().getFreshCatalog() != null) {
            courseDetailUpdateTo.setText(detailEntity.getEntity().getFreshCatalog());
        } else {
            courseDetailUpdateTo.setText("暂无更新");
        }

        if (data.getEntity().getCourseProfile() != null) {
            // Shows the seeded count plus real purchases: initBuyNum 100 and buyCount 23 give
            // "共有123人在学习此课程".
            allStudyNum.setText("共有" + (data.getEntity().getInitBuyNum() + data.getEntity().getCourseProfile().getBuyCount()) + "人在学习此课程");
        }

    }

    /**
     * Returns the id of the first teacher whose isQuestion is 1. A null list or no such teacher
     * gives 0, and that 0 is sent as teacherId.
     */
    private int handleTeacherList(List<CourseDetailEntity.DetailEntity.EntityBean.TeacherListBeanX> teachers) {
        if (teachers != null) {
            for (CourseDetailEntity.DetailEntity.EntityBean.TeacherListBeanX teacherListBeanX : teachers) {
                if (teacherListBeanX.getIsQuestion() == 1) {
                    return teacherListBeanX.getId();
                }
            }
        }
        return 0;
    }

    /**
     * Copied from the details in showCourseDetailData and passed on to the order screen.
     */
    private int courseNum;
    private int useNum;

    /**
     * Loads each teacher's large mobile image. Every avatar except the last gets a −10 right
     * margin so they overlap; the last is reset to 0 because recycled views keep old margins.
     */
    private static class TeacherHeaderAdapter extends BaseQuickAdapter<CourseDetailEntity.DetailEntity.EntityBean.TeacherListBeanX, BaseViewHolder> {

        public TeacherHeaderAdapter(@Nullable List<CourseDetailEntity.DetailEntity.EntityBean.TeacherListBeanX> data) {
            super(R.layout.layout_item_course_teacher_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseDetailEntity.DetailEntity.EntityBean.TeacherListBeanX item) {
            ImageView imageView = helper.getView(R.id.item_course_teacher_image);
            Glide.with(mContext).load(item.getImageMap().getMobileUrlMap().getLarge()).into(imageView);
            if (helper.getLayoutPosition() == getData().size() - 1) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                imageView.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.setMargins(0, 0, -10, 0);
                imageView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Each activity name is shown with a "· " prefix, including the placeholder row.
     */
    private static class ActivityAdapter extends BaseQuickAdapter<CourseDetailEntity.DetailEntity.CourseInfoActivityBean, BaseViewHolder> {

        public ActivityAdapter(@Nullable List<CourseDetailEntity.DetailEntity.CourseInfoActivityBean> data) {
            super(R.layout.layout_item_course_activity_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseDetailEntity.DetailEntity.CourseInfoActivityBean item) {
            helper.setText(R.id.item_course_activity_name, "· " + item.getActivityName());
        }
    }

    @Override
    public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity data) {

    }

    @Override
    public void onPlayCodeSuccess(PlayInfoEntity playInfo) {
    }

    @Override
    public void setCourseCoupon(List<CourseCouponEntity.EntityBean> data) {
        showContentView();
        if (!courseCouponDialog.isVisible()) {
            courseCouponDialog.setCouponData(data);
            courseCouponDialog.setOnTakeCouponListener(couponId -> courseDetailPresenter.takeCourseCoupon(couponId));
            courseCouponDialog.show(getFragmentManager(), "CourseCouponDialog");
        } else {
            courseCouponDialog.setCouponData(data);
        }
    }

    @Override
    public void takeCouponSuccess() {
        // Re-requests the list after a coupon is taken, and setCourseCoupon refreshes the open
        // dialog.
        courseDetailPresenter.getCourseCouponList(String.valueOf(courseId));
    }

    @Override
    public void showBuyFeeResult(boolean isSuccess) {
        // A failed free or member order reloads the details so the button matches the server.
        // Success shows a toast and finishes the host activity.
        if (!isSuccess) {
            courseDetailPresenter.getCourseDetail(String.valueOf(courseId));
        } else {
            ToastUtil.showShort("报名成功，快去加入班级吧");
            getActivity().finish();
        }
    }

    private void setPlayer() {

        if (!isbuy) {       //没购买
            // Builds the order key "courseId-ORDER_COURSE-1"; courseId 42 gives "42-" +
            // Constant.ORDER_COURSE + "-1".
            StringBuilder sb = new StringBuilder();
            sb.append(courseId);
            sb.append("-");
            sb.append(Constant.ORDER_COURSE);
            sb.append("-");
            sb.append("1");
            // On a member course, members get a MEMBER free order and others are sent to
            // OpenMemberActivity. Otherwise, free courses get a FREE order and paid ones open
            // SubmitOrderActivity with the course, class and usage values.
            if (memberFlag) {
                if (detailEntity.getEntity().getCourseBuyStatus().isMember()) {
                    mPresenter.createFreeOrder("MEMBER", sb.toString(), "APP", isClass);
                } else {
                    startActivity(OpenMemberActivity.class);
                }
            } else {
                if (detailEntity != null && detailEntity.getEntity() != null) {
                    if (detailEntity.getEntity().getCourseBuyStatus() != null && detailEntity.getEntity().getCourseBuyStatus().isFree()) {
                        mPresenter.createFreeOrder("FREE", sb.toString(), "APP", isClass);
                    } else {
                        startActivity(SubmitOrderActivity.class, BundleFactory.builder().putData(Constant.COURSEID, courseId).putData(Constant.COURSE_TYPE_KEY, courseType).putData(Constant.COURSE_NUM, courseNum).putData(Constant.USE_NUM, useNum).putData(Constant.CLASS_ID_KEY, classId).putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE).end());
                    }
                }
            }

        } else {        //购买了
            // Record status 1 is treated as activated. A free course posts the shared message as
            // 1101 with isbuy. A paid one posts a new local Message (which shadows the field) as
            // 1102 carrying the order number.
            if (detailEntity.getEntity().getCourseBuyStatus().getRecord().getStatus() == 1) {       //已激活
                if (detailEntity.getEntity().getCourseBuyStatus().isFree()) {       //是否是免费课程
                    message.what = 1101;
                    message.obj = isbuy;
                    EventBus.getDefault().post(message);
                } else {       //不是免费课程
                    Message message = new Message();
                    message.what = 1102;
                    message.obj = detailEntity.getEntity().getCourseBuyStatus().getRecord().getOrderNo();
                    EventBus.getDefault().post(message);
                }
            } else {        //未激活
                // Not yet activated: opens ActivationCourseActivity and passes the record's id
                // under ORDER_NUM, together with the course name and id.
                Intent activation = new Intent();
                activation.putExtra(Constant.ORDER_NUM, detailEntity.getEntity().getCourseBuyStatus().getRecord().getId());
                activation.putExtra(Constant.COURSE_NAME, detailEntity.getEntity().getCourseName());
                activation.putExtra(Constant.COURSEID, courseId);
                activation.setClass(getActivity(), ActivationCourseActivity.class);
                startActivity(activation);
            }
        }
    }

    /**
     * Returns an empty LevelListDrawable at once, then Glide loads the bitmap asynchronously. When
     * it arrives, the bitmap is added at level 1 with the view's width and the bitmap's height.
     * Setting the text again makes the TextView lay out the new bounds.
     */
    private class MImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String s) {
            final LevelListDrawable draw = new LevelListDrawable();
            Glide.with(getContext()).asBitmap().load(s).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (resource != null) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                        draw.addLevel(1, 1, bitmapDrawable);
                        draw.setBounds(0, 0, courseContent.getWidth(), resource.getHeight());
                        draw.setLevel(1);
                        courseContent.invalidate();
                        courseContent.setText(courseContent.getText());
                    }
                }
            });

            return draw;
        }
    }
}

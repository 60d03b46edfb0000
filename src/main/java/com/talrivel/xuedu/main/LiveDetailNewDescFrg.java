/*
 * Shows the description tab of a live course detail screen and handles its apply, consultation and
 * coupon actions. initView reads a LiveCourseDetailEntity from the fragment arguments under
 * "liveDetail" and fills in the name, teachers, description, validity, update note, learner count,
 * service and activity list. initData attaches this fragment to a CourseDetailPresenter and caches
 * the host LiveDetailNewAct, which the feedback, share and apply clicks call into. In the coupon
 * flow, a take_coupon click asks the presenter for the list and setCourseCoupon shows or refreshes
 * a CourseCouponDialog; the presenter's takeCouponSuccess callback then reloads the list. isBuy
 * switches between the two button groups.
 */
package com.talrivel.xuedu.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baijiayun.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.activity.AdvisoryActivity;
import com.talrivel.xuedu.activity.LoginActivity;
import com.talrivel.xuedu.adapter.LiveCourseDetailTeacherAdapter;
import com.talrivel.xuedu.base.BaseFragment;
import com.talrivel.xuedu.contract.CourseDetailContract;
import com.talrivel.xuedu.entity.CourseCouponEntity;
import com.talrivel.xuedu.entity.CourseDetailEntity;
import com.talrivel.xuedu.entity.LiveCourseDetailEntity;
import com.talrivel.xuedu.entity.PlayInfoEntity;
import com.talrivel.xuedu.presenter.CourseDetailPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.widget.CourseCouponDialog;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

public class LiveDetailNewDescFrg extends BaseFragment<CourseDetailPresenter, CourseDetailEntity> implements CourseDetailContract.View {

    @BindView(R.id.live_detail_name)
    TextView liveDetailName;
    @BindView(R.id.live_detail_teacher_list_view)
    RecyclerView liveDetailTeacherListView;
    @BindView(R.id.live_detail_teachers)
    TextView liveDetailTeachers;
    @BindView(R.id.live_detail_content)
    TextView liveDetailContent;
    @BindView(R.id.live_detail_update_to)
    TextView liveDetailUpdateTo;
    @BindView(R.id.tv_apply_price)
    TextView tvApplyPrice;
    @BindView(R.id.live_all_study_num)
    TextView liveAllStudyNum;
    @BindView(R.id.live_detail_service)
    TextView liveDetailService;
    @BindView(R.id.ll_top)
    RadioGroup llTop;
    @BindView(R.id.ll_below)
    LinearLayout llBelow;
    LiveCourseDetailTeacherAdapter teacherAdapter;
    /**
     * Set in initData; the feedback, share and apply clicks call through this reference.
     */
    LiveDetailNewAct activity;
    /**
     * Consultation page address from the detail entity; when it is empty, the consult click shows
     * a toast instead of opening a page.
     */
    private String webUrl;

    @BindView(R.id.live_detail_validDay)
    TextView liveDetailValidDay;
    @BindView(R.id.validDay_layout)
    LinearLayout validDayLayout;
    @BindView(R.id.live_detail_validTime)
    TextView liveDetailValidTime;
    @BindView(R.id.validTime_layout)
    LinearLayout validTimeLayout;
    @BindView(R.id.live_detail_activity_list_view)
    RecyclerView liveDetailActivityListView;

    /**
     * Course id from the detail entity, sent as a string when the coupon list is requested.
     */
    private int courseId;
    /**
     * One dialog instance is reused across coupon loads, which lets setCourseCoupon check whether
     * it is already showing.
     */
    private CourseCouponDialog courseCouponDialog;

    @Override
    protected int injectTarget() {
        return R.id.live_detail_content_layout;
    }

    @Override
    public void setAdapter() {


    }

    @Override
    protected void initView() {
        courseCouponDialog = new CourseCouponDialog();
        liveDetailActivityListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Teacher avatars scroll horizontally in a single row.
        liveDetailTeacherListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        liveDetailActivityListView.setHasFixedSize(true);
        // The entity must already be in the arguments under "liveDetail"; most values below come
        // from its nested EntityBean.
        LiveCourseDetailEntity liveCourseDetailEntity = (LiveCourseDetailEntity) getArguments().get("liveDetail");
        courseId = liveCourseDetailEntity.getEntity().getId();
        liveDetailName.setText(liveCourseDetailEntity.getEntity().getCourseName());
        if (liveCourseDetailEntity.getEntity().getTeacherList() != null) {
            TeacherHeaderAdapter teacherHeaderAdapter = new TeacherHeaderAdapter(liveCourseDetailEntity.getEntity().getTeacherList());
            liveDetailTeacherListView.setAdapter(teacherHeaderAdapter);
            int teacherCount = liveCourseDetailEntity.getEntity().getTeacherList().size();
            StringBuilder builder = new StringBuilder();
            // Joins teacher names with single spaces: a separator goes before each name except
            // when the builder is still empty, so names A and B give "A B".
            for (int i = 0; i < teacherCount; i++) {
                if (!TextUtils.isEmpty(builder)) {
                    builder.append(" ");
                    builder.append(liveCourseDetailEntity.getEntity().getTeacherList().get(i).getTeacherName());
                } else {
                    builder.append(liveCourseDetailEntity.getEntity().getTeacherList().get(i).getTeacherName());
                }
            }
            liveDetailTeachers.setText(builder);
        }
        if (!TextUtils.isEmpty(liveCourseDetailEntity.getEntity().getDetails())) {
            RichText.from(liveCourseDetailEntity.getEntity().getDetails()).into(liveDetailContent);
        }
        // A validType of 1 shows the day-count layout, and any other value shows the time layout;
        // only the chosen layout is made visible here.
        if (liveCourseDetailEntity.getEntity().getValidType() == 1) {
            validDayLayout.setVisibility(View.VISIBLE);
            liveDetailValidDay.setText(String.valueOf(liveCourseDetailEntity.getEntity().getValidDay()));
        } else {
            validTimeLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(liveCourseDetailEntity.getEntity().getValidTime())) {
                // Only the first ten characters of the time string are shown, so a 19-character
                // value keeps its leading 10.
                liveDetailValidTime.setText(liveCourseDetailEntity.getEntity().getValidTime().substring(0, 10));
            }
        }
        liveDetailValidDay.setText(String.valueOf(liveCourseDetailEntity.getEntity().getValidDay()));
        if (liveCourseDetailEntity.getEntity().getFreshCatalog() != null) {
            liveDetailUpdateTo.setText(liveCourseDetailEntity.getEntity().getFreshCatalog());
        } else {
            liveDetailUpdateTo.setText("暂无更新");
        }
        // The learner count adds the initial buy number to the profile's buy count, so 100 and 23
        // give 123; with no profile the text is left as it is.
        if (liveCourseDetailEntity.getEntity().getCourseProfile() != null)
            liveAllStudyNum.setText("共有" + (liveCourseDetailEntity.getEntity().getInitBuyNum() + liveCourseDetailEntity.getEntity().getCourseProfile().getBuyCount()) + "人在学习此课程");
        liveDetailService.setText("· " + liveCourseDetailEntity.getEntity().getCourseService());


        // When there are no activities, a single placeholder item is listed so the list never
        // renders empty.
        if (liveCourseDetailEntity.getCourseInfoActivity() == null || liveCourseDetailEntity.getCourseInfoActivity().isEmpty()) {
            // 活动
            LiveCourseDetailEntity.CourseInfoActivityBean infoActivityBean = new LiveCourseDetailEntity.CourseInfoActivityBean();
            infoActivityBean.setActivityName("暂无活动");
            List<LiveCourseDetailEntity.CourseInfoActivityBean> list = new ArrayList<>();
            list.add(infoActivityBean);
            ActivityAdapter adapter = new ActivityAdapter(list);
            liveDetailActivityListView.setAdapter(adapter);
        } else {
            ActivityAdapter adapter = new ActivityAdapter(liveCourseDetailEntity.getCourseInfoActivity());
            liveDetailActivityListView.setAdapter(adapter);
        }

        webUrl = liveCourseDetailEntity.getConsultationUrl();
        teacherAdapter = new LiveCourseDetailTeacherAdapter(R.layout.item_live_course_detail_teacher, liveCourseDetailEntity.getEntity().getTeacherList());
    }

    /**
     * Lists course activities one row per item, showing each name after a bullet prefix.
     */
    private static class ActivityAdapter extends BaseQuickAdapter<LiveCourseDetailEntity.CourseInfoActivityBean, BaseViewHolder>{

        public ActivityAdapter(@Nullable List<LiveCourseDetailEntity.CourseInfoActivityBean> data) {
            super(R.layout.layout_item_course_activity_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveCourseDetailEntity.CourseInfoActivityBean item) {
            helper.setText(R.id.item_course_activity_name, "· " + item.getActivityName());
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        mPresenter.attachView(this, getActivity());
        activity = (LiveDetailNewAct) getActivity();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_live_detail_new_desc;
    }

    @Override
    public CourseDetailPresenter getPresenter() {
        return new CourseDetailPresenter(getActivity());
    }


    /**
     * Shows one avatar per teacher, loaded with Glide from the large mobile image URL.
     */
    private static class TeacherHeaderAdapter extends BaseQuickAdapter<LiveCourseDetailEntity.EntityBean.TeacherListBean, BaseViewHolder> {


        public TeacherHeaderAdapter(@Nullable List<LiveCourseDetailEntity.EntityBean.TeacherListBean> data) {
            super(R.layout.layout_item_course_teacher_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveCourseDetailEntity.EntityBean.TeacherListBean item) {
            ImageView teacherIcon = helper.getView(R.id.item_course_teacher_image);
            Glide.with(mContext).load(item.getImageMap().getMobileUrlMap().getLarge()).into(teacherIcon);
            // Every avatar except the last gets a -10 right margin so neighbours overlap, and the
            // last gets zero so the row ends flush; both branches set the margin because a
            // recycled holder may carry the other value.
            if (helper.getLayoutPosition() == getData().size() - 1) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) teacherIcon.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                teacherIcon.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) teacherIcon.getLayoutParams();
                params.setMargins(0, 0, -10, 0);
                teacherIcon.setLayoutParams(params);
            }

        }
    }

    @OnClick({R.id.ll_apply, R.id.rb_feedback, R.id.rb_share, R.id.rb_consult,
            R.id.ll_consult, R.id.take_coupon})
    public void onViewClicked(View view) {
        // One handler serves all six ids; feedback, share and apply go through the cached
        // activity, while ll_consult casts getActivity() directly.
        switch (view.getId()) {
            case R.id.rb_feedback:
                activity.feedback();
                break;
            case R.id.rb_share:
                activity.share();
                break;
            case R.id.rb_consult:
                if (!TextUtils.isEmpty(webUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("WEB_URL", webUrl);
                    startActivity(AdvisoryActivity.class, bundle);
                } else {
                    showShortToast("暂时没有咨询");
                }
                break;
            case R.id.ll_consult:
                ((LiveDetailNewAct) getActivity()).openAdvisory();
                break;
            case R.id.ll_apply:
                // A stored user id below 1 counts as not logged in, so the user is sent to
                // LoginActivity with login type 2 instead of applying.
                int userId = PreferencesUtils.getInt(mContext, Constant.USERIDKEY);
                if (userId < 1) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra(Constant.TO_LOGIN_TYPE, 2);
                    startActivity(intent);
                } else {
                    activity.applyCourse();
                }
                break;
            case R.id.take_coupon:
                int userId1 = PreferencesUtils.getInt(mContext, Constant.USERIDKEY);
                // The same login check as for applying; only a logged-in user triggers the coupon
                // request.
                if (userId1 < 1) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra(Constant.TO_LOGIN_TYPE, 2);
                    startActivity(intent);
                } else {
                    // The loading view stays up until setCourseCoupon or showDataError calls
                    // showContentView.
                    showLoadingView();
                    mPresenter.getCourseCouponList(String.valueOf(courseId));
                }
                break;
        }
    }

    /**
     * The bound views may still be null when this is called, so each one is checked; bought shows
     * llTop and hides llBelow, and not bought does the reverse.
     */
    public void isBuy(boolean isBuy) {
        if (isBuy) {
            if (llTop != null) {
                llTop.setVisibility(View.VISIBLE);
            }
            if (llBelow != null) {
                llBelow.setVisibility(View.GONE);
            }
        } else {
            if (llTop != null) {
                llTop.setVisibility(View.GONE);
            }
            if (llBelow != null) {
                llBelow.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void applyResult() {
        showContentView();
    }

    @Override
    public void showDataSuccess(CourseDetailEntity data) {

    }

    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity data) {

    }

    @Override
    public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity data) {

    }

    @Override
    public void showBuyFeeResult(boolean isSuccess) {

    }

    @Override
    public void onPlayCodeSuccess(PlayInfoEntity playInfoEntity) {

    }

    @Override
    public void setCourseCoupon(List<CourseCouponEntity.EntityBean> couponEntities) {
        showContentView();
        // If the dialog is already visible, only its data is replaced, so a reload after taking a
        // coupon refreshes the open dialog instead of showing it again.
        if (!courseCouponDialog.isVisible()) {
            courseCouponDialog.setCouponData(couponEntities);
            courseCouponDialog.setOnTakeCouponListener(new CourseCouponDialog.OnTakeCouponListener() {
                @Override
                public void onTakeCoupon(Integer couponId) {
                    // Taking a coupon goes through the presenter, whose success callback
                    // takeCouponSuccess reloads the list.
                    mPresenter.takeCourseCoupon(couponId);
                }

            });
            courseCouponDialog.show(getFragmentManager(), "CourseCouponDialog");
        } else {
            courseCouponDialog.setCouponData(couponEntities);
        }
    }

    @Override
    public void takeCouponSuccess() {
        // Requests the coupon list again, and the result returns through setCourseCoupon to update
        // the dialog.
        mPresenter.getCourseCouponList(String.valueOf(courseId));
    }

    @Override
    public void showDataError(String msg) {
        // Removes any loading view left by the coupon request before showing the message.
        showContentView();
        showShortToast(msg);
    }

    @Override
    protected void doRetry() {

    }
}

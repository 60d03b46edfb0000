/*
 * Shows the detail screen of a live course and lets the user join its current live lesson or watch
 * its replay. initData asks the presenter for course data, and showDataSuccess fills the header,
 * builds four tab fragments and stores the shared state: isBuy, catalogId, liveCatalogId,
 * realPrice, webUrl and the share data. Tapping the join button checks login and purchase, then
 * asks the presenter for a play code. onPlayCodeSuccess then opens a replay video, opens a web
 * replay, or logs into a live room through DWLive. Event-bus messages and the free-order result
 * can flip isBuy later, and time spent away between onPause and onRestart is reported as a play
 * record.
 */
package com.talrivel.xuedu.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.githang.statusbar.StatusBarCompat;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.activity.AdvisoryActivity;
import com.talrivel.xuedu.activity.FeedBackActivity;
import com.talrivel.xuedu.activity.LoginActivity;
import com.talrivel.xuedu.activity.SubmitOrderActivity;
import com.talrivel.xuedu.adapter.CourseDetailViewPagerAdapter;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.constant.Address;
import com.talrivel.xuedu.contract.LiveCourseDetailContract;
import com.talrivel.xuedu.course96k.LocalVideoPlayActivity;
import com.talrivel.xuedu.entity.CourseDetailToOtherMessage;
import com.talrivel.xuedu.entity.LiveCourseDetailEntity;
import com.talrivel.xuedu.entity.PlayCodeInfoEntity;
import com.talrivel.xuedu.fragment.CourseDetailFeedbackFragment;
import com.talrivel.xuedu.fragment.LiveInteractiveFragment;
import com.talrivel.xuedu.presenter.LiveCourseDetailPresenter;
import com.talrivel.xuedu.util.BundleFactory;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.NetWorkUtils;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.util.RecordStudyTools;
import com.talrivel.xuedu.widget.BottomDialog;
import com.talrivel.xuedu.widget.CoursePayPop;
import com.talrivel.xuedu.widget.OffLineCoursePop;
import com.talrivel.xuedu.widget.UsualDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播课程
 *
 */
public class LiveDetailNewAct extends BaseActivity<LiveCourseDetailPresenter, LiveCourseDetailEntity> implements LiveCourseDetailContract.View, LiveSDKWithUI.LiveSDKEnterRoomListener {
    /**
     * Filled in showDataSuccess with the course's large mobile image, loaded through Glide.
     */
    @BindView(R.id.live_detail_image)
    ImageView liveDetailImage;
    @BindView(R.id.title)
    TextView titleHead;
    @BindView(R.id.live_detail_tablayout)
    SlidingTabLayout courseDetailTablayout;
    @BindView(R.id.live_detail_viewpager)
    ViewPager courseDetailViewpager;

    /**
     * fmList and titleNameList are rebuilt on every initTablayout call, and their indices line up:
     * page i of the pager has title i.
     */
    private List fmList;
    private List titleNameList;
    public LiveCourseDetailPresenter presenter;
    /**
     * Read from the "courseId" intent extra with default 0, so a missing extra yields course 0. It
     * is used as the course id, as the prefix of the order number and twice in the play-code
     * request.
     */
    public int courseId;
    /**
     * Stays 0 until showDataSuccess finds a live catalog, and feedback and duration recording both
     * require a value of at least 1.
     */
    public int catalogId = 0;
    private LiveDetailNewDescFrg descFrg;//课程描述
    private LiveDetailNewCatalogFrg catalogFrg; //目录
    private CourseDetailFeedbackFragment feedbackFrg; //评论
    private LiveInteractiveFragment liveInteractiveFragment;// 互动
    /**
     * Gates joining and feedback. It is set from the server response and can later become true
     * through event 1104 or a successful free order.
     */
    boolean isBuy = false;
    /**
     * Consultation page URL taken from the detail response; openAdvisory shows a toast instead
     * when it is empty.
     */
    private String webUrl;
    /**
     * A value of exactly 0 makes applyCourse create a free order instead of opening the order
     * form.
     */
    private double realPrice;
    /**
     * Null until the first successful load, so share() does nothing before then.
     */
    private CourseDetailToOtherMessage courseDetailToOtherMessage;

    @BindView(R.id.tv_title)
    TextView titleName;//标题
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;//老师
    @BindView(R.id.iv_head)
    SimpleDraweeView ivHead;//老师头像
    @BindView(R.id.tv_live_time)
    TextView tvLiveTime;//时间
    /**
     * Its text, background and text colour are set in showDataSuccess from the catalog's play
     * state.
     */
    @BindView(R.id.tv_joinBtn)
    TextView tvJoinBtn;//参与直播
    /**
     * Shows the sum of the initial and actual buy counts.
     */
    @BindView(R.id.tv_buy_count)
    TextView tvBuyCount;

    @Override
    protected void reloadActivity() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_live_detail_new;
    }

    /**
     * Tints the status bar with a fixed blue after the base setup runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#0084F0"));
    }

    /**
     * Creates a new presenter on each call and keeps the latest one in the public field that the
     * click handlers and initData use.
     */
    @Override
    public LiveCourseDetailPresenter getPresenter() {
        presenter = new LiveCourseDetailPresenter(this);
        return presenter;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.content);
    }

    public void login() {
        startActivity(LoginActivity.class, bundleHere);
    }


    /**
     * The join branch checks login first, then purchase, and only then requests a play code.
     */
    @OnClick({R.id.back, R.id.tv_joinBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_joinBtn:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                if (!isBuy) {
                    showShortToast("请先报名购买");
                    return;
                }
                // courseId is passed both as the course id and as the third argument.
                // liveCatalogId is still "" if no live catalog has been loaded yet.
                presenter.getVideoPlayCode("" + courseId, liveCatalogId, "" + courseId, "0");
                break;
            default:
                break;
        }
    }

    /**
     * The order number joins the course id, the course order type and 1 with dashes, for example
     * course 42 gives "42-" + ORDER_COURSE + "-1". A paid course opens SubmitOrderActivity with
     * type "VIDEO" and both counts set to 0.
     */
    public void applyCourse() {
        String orderNum = courseId + "-" + Constant.ORDER_COURSE + "-" + "1";
        if (realPrice == 0) {
            mPresenter.createFreeOrder("FREE", orderNum, "APP");
        } else {
            startActivity(
                    SubmitOrderActivity.class,
                    BundleFactory.builder()
                            .putData(Constant.COURSEID, courseId)
                            .putData(Constant.COURSE_TYPE_KEY, "VIDEO")
                            .putData(Constant.COURSE_NUM, 0)
                            .putData(Constant.USE_NUM, 0)
                            .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE)
                            .end());
        }
    }

    /**
     * The checks run in order (catalog, then purchase, then login), so a user who is logged out
     * and has not bought sees the purchase toast before any login prompt.
     */
    public void feedback() {
        if (catalogId < 1) {
            showShortToast("请选择章节后再评价！");
            return;
        }
        if (!isBuy) {
            showShortToast("请购买后再评价！");
            return;
        }
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return;
        }
        Intent intent = new Intent(this, FeedBackActivity.class);
        intent.putExtra(Constant.COURSEID, courseId);
        intent.putExtra(Constant.CATALOG_ID, catalogId);
        startActivity(intent);
    }

    /**
     * Opens the share sheet with the link, name, plain-text summary and image gathered in
     * showDataSuccess.
     */
    public void share() {
        if (this.courseDetailToOtherMessage != null)
            new BottomDialog(this.courseDetailToOtherMessage.shareUrl,
                    this.courseDetailToOtherMessage.courseName,
                    this.courseDetailToOtherMessage.courseDes,
                    this.courseDetailToOtherMessage.courseImageUrl).show(this, 0);
    }

    /**
     * Re-reading the user id here means that after a return from LoginActivity the join and
     * feedback checks see the newly logged-in user.
     */
    @Override
    protected void onResume() {
        super.onResume();
        localUserId = PreferencesUtils.getInt(this, Constant.USERIDKEY);
    }


    @Override
    public void applyResult() {

    }

    /**
     * The presenter must be attached before the detail request. The stored user id is turned into
     * a string and parsed back to an int before it is passed on.
     */
    @Override
    protected void initData() {
        courseId = getIntent().getIntExtra("courseId", 0);
        presenter.attachView(this, this);
        if (mContext != null) {
            String id = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
            presenter.getLiveDetailData(Integer.parseInt(id), courseId);
        }
        RecordStudyTools.getInstance().savePageCount("3");
    }

    /**
     * All four tabs receive the same bundle, with the course id, the current catalogId, a live
     * flag, the caller name and the whole detail model.
     */
    private void setFragment(LiveCourseDetailEntity model) {
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.COURSEID, courseId);
        bundle.putInt(Constant.CATALOG_ID, catalogId);
        bundle.putBoolean("isLive", true);
        bundle.putString("from", "LiveDetailNewAct");
        bundle.putSerializable("liveDetail", model);
        initTablayout(bundle);
    }

    /**
     * Runs for each successful detail load and fills the header, the tabs and every state field
     * that the click handlers read.
     */
    @Override
    public void showDataSuccess(LiveCourseDetailEntity model) {
        // A status other than 1 shows the offline popup, but the rest of the screen is still
        // filled. The activity closes only when that popup's finish action fires.
        if (model.getEntity().getStatus() != 1) {
            OffLineCoursePop offLineCoursePop = new OffLineCoursePop(this);
            offLineCoursePop.showPopupWindow();
            offLineCoursePop.setOnFinishClickListener(() -> {
                LiveDetailNewAct.this.finish();
            });
        }
        // The fragments are built before catalogId is assigned below, so their bundle carries the
        // catalogId held before this load, which is 0 on the first load.
        setFragment(model);
        titleHead.setText(model.getEntity().getCourseName());
        Glide.with(this).load(model.getEntity().getImageMap().getMobileUrlMap().getLarge()).into(liveDetailImage);
        StringBuilder builder = new StringBuilder();
        if (model.getEntity().getTeacherList() != null) {
            for (LiveCourseDetailEntity.EntityBean.TeacherListBean item : model.getEntity().getTeacherList()) {
                // Joins the teacher names with commas, for example teachers A and B give "主讲：A,B".
                // The label is left unchanged when the list is null.
                if (TextUtils.isEmpty(builder)) {
                    builder.append(item.getTeacherName());
                } else {
                    builder.append(",");
                    builder.append(item.getTeacherName());
                }
            }
            tvTeacher.setText("主讲：" + builder.toString());
        }
        // descFrg was just created in setFragment, and its price view exists only once the
        // fragment's view has been created, so the price is skipped until then.
        if (descFrg.tvApplyPrice != null) {
            descFrg.tvApplyPrice.setText(model.getEntity().getRealPrice() + "");
        }
        // Adds the initial and real buy counts, for example 100 + 23 gives "123人加入".
        tvBuyCount.setText((model.getEntity().getInitBuyNum() + model.getEntity().getCourseProfile().getBuyCount()) + "人加入");
        //设置时间和标题
        if (model.getEntity().getLiveCourseCatalog() != null) {
            // The catalog id is kept in two forms: a string for the play-code request and an int
            // for feedback and play records.
            liveCatalogId = model.getEntity().getLiveCourseCatalog().getId() + "";
            catalogId = model.getEntity().getLiveCourseCatalog().getId();
            String start = model.getEntity().getLiveCourseCatalog().getLessonStartTime();
            String end = model.getEntity().getLiveCourseCatalog().getLessonEndTime();
            if (!TextUtils.isEmpty(start) && !(TextUtils.isEmpty(end))) {
                // Expects "date time" strings with a dash-separated date and a colon-separated
                // time. Month and day come from indices 1 and 2, and hours and minutes from
                // indices 0 and 1, giving "M月D日-M月D日  HH:mm-HH:mm". A value with no space throws
                // an index error.
                String[] startTimes = start.split(" ");
                String[] endTimes = end.split(" ");
                String[] timeStart = startTimes[0].split("-");
                String[] timeEnd = endTimes[0].split("-");
                String[] time1End = endTimes[1].split(":");
                String[] time1Start = startTimes[1].split(":");
                String time = timeStart[1] + "月" + timeStart[2] + "日" + "-" + timeEnd[1] + "月" + timeEnd[2] + "日" + "  " + time1Start[0] + ":" + time1Start[1] + "-" + time1End[0] + ":" + time1End[1];
                tvLiveTime.setText(time);
            }

            titleName.setText(model.getEntity().getLiveCourseCatalog().getCatalogName());
            // States follow the codes used in onPlayCodeSuccess: 1 is live, 2 is not started and 3
            // is ended. State 3 with replay 1 offers a replay, and any other value leaves the
            // button as the layout defines it.
            int livePlayState = model.getEntity().getLiveCourseCatalog().getLivePlayState();
            if (livePlayState == 1) {
                tvJoinBtn.setText("正在直播");
            } else if (livePlayState == 2) {
                tvJoinBtn.setText("未开始");
                tvJoinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
                tvJoinBtn.setTextColor(mContext.getResources().getColor(R.color.live_blue));
            } else if (livePlayState == 3 && model.getEntity().getLiveCourseCatalog().getReplay() == 1) {
                tvJoinBtn.setText("看回放");
                tvJoinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
                tvJoinBtn.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
            } else if (livePlayState == 3) {
                tvJoinBtn.setText("已结束");
                tvJoinBtn.setBackgroundResource(R.drawable.live_over);
                tvJoinBtn.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        }

        /*是否已经购买*/
        isBuy = model.getEntity().getCourseBuyStatus().isBuy();
        // When the course is not bought, the pay popup opens at once, and its pay action runs
        // applyCourse.
        if (!isBuy) {
            CoursePayPop coursePayPop = new CoursePayPop(this);
            coursePayPop.setOnPayClickListener(this::applyCourse);
            coursePayPop.showPopupWindow();
        }
        webUrl = model.getConsultationUrl();
        descFrg.isBuy(isBuy);
        realPrice = model.getEntity().getRealPrice();
        // courseDes stays null when the summary is empty. Otherwise Html.fromHtml turns the HTML
        // summary into plain text.
        this.courseDetailToOtherMessage = new CourseDetailToOtherMessage();
        this.courseDetailToOtherMessage.shareUrl = model.getShareUrl();
        this.courseDetailToOtherMessage.courseName = model.getEntity().getCourseName();
        if (!TextUtils.isEmpty(model.getEntity().getSummary()))
            this.courseDetailToOtherMessage.courseDes = String.valueOf(Html.fromHtml(model.getEntity().getSummary()));
        this.courseDetailToOtherMessage.courseImageUrl = model.getEntity().getImageMap().getMobileUrlMap().getLarge();
    }

    /**
     * The LiveDetailTopTab array needs at least four entries. The pager starts on index 1, the
     * catalog tab. Each call replaces all four fragment fields, so later calls to descFrg reach
     * the new instance.
     */
    private void initTablayout(Bundle bundle) {
        String[] sArray = getResources().getStringArray(R.array.LiveDetailTopTab);
        //添加页标题
        titleNameList = new ArrayList();
        titleNameList.add(sArray[0]);
        titleNameList.add(sArray[1]);
        titleNameList.add(sArray[2]);
        titleNameList.add(sArray[3]);

        fmList = new ArrayList();
        descFrg = new LiveDetailNewDescFrg();
        catalogFrg = new LiveDetailNewCatalogFrg();
        feedbackFrg = new CourseDetailFeedbackFragment();
        liveInteractiveFragment = new LiveInteractiveFragment();

        descFrg.setArguments(bundle);
        catalogFrg.setArguments(bundle);
        feedbackFrg.setArguments(bundle);
        liveInteractiveFragment.setArguments(bundle);
        fmList.add(descFrg);
        fmList.add(catalogFrg);
        fmList.add(feedbackFrg);
        fmList.add(liveInteractiveFragment);
        CourseDetailViewPagerAdapter pagerAdapter = new CourseDetailViewPagerAdapter(getSupportFragmentManager(), fmList, titleNameList);
        courseDetailViewpager.setAdapter(pagerAdapter);
        courseDetailTablayout.setViewPager(courseDetailViewpager);
        courseDetailViewpager.setCurrentItem(1);
    }

    /**
     * Every Message posted on the event bus reaches both subscribers in this class. This one acts
     * only on what == 1104, which marks the course as bought.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(Message event) {
        switch (event.what) {
            case 1104:
                descFrg.isBuy(true);
                isBuy = true;
                break;
        }
    }

    /**
     * 请求失败
     *
     * @param msg
     */
    @Override
    public void showDataError(String msg) {
        // The server's logout message is matched against the string resource to show the logout
        // dialog; any other error text is shown as a toast.
        if (getResources().getString(R.string.logout).equals(msg)) {
            showLogoutDialog();
        } else {
            showShortToast(msg);
        }
    }

    /**
     * Called after the free order succeeds, and marks the course as bought just as event 1104
     * does.
     */
    @Override
    public void showBuyFeeResult() {
        showShortToast("报名成功");
        descFrg.isBuy(true);
        isBuy = true;
    }

    /**
     * String form of the live catalog id, sent with the play-code request. It stays empty until
     * showDataSuccess sees a live catalog.
     */
    private String liveCatalogId = "";

    /**
     * 获取视频播放状态
     *
     * @param entity
     */
    @Override
    public void onPlayCodeSuccess(PlayCodeInfoEntity entity) {
        int livePlayState = entity.getEntity().getLivePlayState();// 1：正在直播  2：未开始直播  3：直播结束
        String materialTypeKey = entity.getEntity().getMaterialTypeKey();//VIDEO：视频   LIVE：直播
        int replay = entity.getEntity().getReplay();
        if (TextUtils.isEmpty(entity.getEntity().getMaterial().getStudentCode())) {
            showShortToast("暂无可播放内容");
            return;
        }
        if (livePlayState == 1 || livePlayState == 3) {  //直播状态
            if (NetWorkUtils.isMobileByType(this) && PreferencesUtils.getBoolean(this, Constant.ONLY_WIFI)) {
                UsualDialog dialog = new UsualDialog();
                dialog.setMessage("您正在使用移动网络，是否继续观看？");
                dialog.setOnNegativeClickListener("取消", () -> {

                });
                dialog.setPositiveColor(R.color.main_color);
                dialog.setOnPositiveClickListener("继续观看", () -> {
                    // Same routing as the direct path below, run only after the user confirms
                    // playback on mobile data.
                    if (livePlayState == 3 && replay == 1) { //直播结束
                        if ("VIDEO".equals(materialTypeKey)) {  //视频回放
                            String catalogName = entity.getEntity().getCatalogName();
                            String playCode = entity.getEntity().getBackCode();
                            Bundle bundle = new Bundle();
                            bundle.putString(Constant.COURSE_NAME, catalogName);
                            bundle.putString(Constant.DOWNLOAD_VIDEOCODE, playCode);
                            bundle.putBoolean("isLiveBack", true);
                            startActivity(LocalVideoPlayActivity.class, bundle);
                        } else if ("LIVE".equals(materialTypeKey)) { //直播回放
                            String liveUrl = entity.getPlayer();
                            if (!TextUtils.isEmpty(liveUrl)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("WEB_URL", liveUrl);
                                bundle.putString("title", "在线回放");
                                startActivity(AdvisoryActivity.class, bundle);
                            }
                        }
                    } else if (livePlayState == 1) { //直播中
                        String userName = PreferencesUtils.getString(this, Constant.USER_NAME_KEY);
                        enterLiveRoom(entity.getEntity().getMaterial().getRoomId(), entity.getEntity().getMaterial().getStudentCode(),
                                TextUtils.isEmpty(userName) ? "Android用户" : userName, entity.getLiveAccount());
                    }
                });
                dialog.show(getSupportFragmentManager(), "UsualDialog");
                return;
            }
            // An ended lesson plays only when replay is 1. VIDEO material opens the local player
            // with the back code, LIVE material opens the player URL as a web page, and any other
            // type does nothing.
            if (livePlayState == 3 && replay == 1) { //直播结束
                if ("VIDEO".equals(materialTypeKey)) {  //视频回放
                    String catalogName = entity.getEntity().getCatalogName();
                    String playCode = entity.getEntity().getBackCode();
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.COURSE_NAME, catalogName);
                    bundle.putString(Constant.DOWNLOAD_VIDEOCODE, playCode);
                    bundle.putBoolean("isLiveBack", true);
                    startActivity(LocalVideoPlayActivity.class, bundle);
                } else if ("LIVE".equals(materialTypeKey)) { //直播回放
                    String liveUrl = entity.getPlayer();
                    if (!TextUtils.isEmpty(liveUrl)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("WEB_URL", liveUrl);
                        bundle.putString("title", "在线回放");
                        startActivity(AdvisoryActivity.class, bundle);
                    }
                }
            } else if (livePlayState == 1) { //直播中
                // Uses the stored user name as the viewer name, or "Android用户" when none is
                // stored.
                String userName = PreferencesUtils.getString(this, Constant.USER_NAME_KEY);
                enterLiveRoom(entity.getEntity().getMaterial().getRoomId(), entity.getEntity().getMaterial().getStudentCode(),
                        TextUtils.isEmpty(userName) ? "Android用户" : userName, entity.getLiveAccount());
            }
        }
    }


    /**
     * 更新播放累计时长
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecordDuration(Message event) {
        // Only messages whose obj is "StudyPlayRecord" count, and arg1 carries the duration. The
        // record is saved with FINISH_YES only when the user, course and catalog ids are each at
        // least 1 and the duration is at least 30, so 25 is dropped and 45 is saved.
        if ("StudyPlayRecord".equals(event.obj)) {
            int durationRecord = event.arg1;
            if (PreferencesUtils.getInt(mContext, Constant.USERIDKEY) >= 1
                    && courseId >= 1
                    && catalogId >= 1
                    && durationRecord >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId),
                        String.valueOf(catalogId),
                        String.valueOf(durationRecord),
                        "LIVE",
                        Constant.FINISH_YES,
                        String.valueOf(courseId));
                Log.i("qqqqqqqq", "updateRecordDuration:直播退出调用学习和播放记录接口" + durationRecord);
            }
        }
    }


    // 记录直播退出到进入的时间
    private long startTime, endTime;

    /**
     * Stamps when the screen leaves the foreground, for onRestart to measure the time away.
     */
    @Override
    protected void onPause() {
        super.onPause();
        startTime = new Date().getTime();
    }

    /**
     * Reports the time away in whole seconds, for example 125400 ms gives "125", with FINISH_NO.
     * This runs on every restart whether or not a room was opened, and sends catalogId even when
     * it is still 0.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        endTime = new Date().getTime();
        long diff = endTime - startTime;
        String record = String.valueOf(diff / 1000); //从前台返回界面调用学习和播放记录接口

        RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId),
                String.valueOf(catalogId),
                record,
                "LIVE",
                Constant.FINISH_NO,
                String.valueOf(courseId));
    }


    @Override
    public void onError(String message) {
        showShortToast(message);
    }


    /**
     * Opens the consultation URL in the web activity, or shows a toast when no URL was loaded.
     */
    public void openAdvisory() {
        if (!TextUtils.isEmpty(webUrl)) {
            Bundle bundle = new Bundle();
            bundle.putString("WEB_URL", webUrl);
            startActivity(AdvisoryActivity.class, bundle);
        } else showShortToast("暂时没有咨询");
    }

    /**
     * Shows the loading view while the DWLive login runs. Both callbacks switch back through
     * runOnUiThread before restoring the content view. A successful login starts the live room
     * through an implicit intent on Address.LIVE_ROOM_TAG, while a failure is only logged and only
     * the content view is restored.
     */
    private void enterLiveRoom(String roomId, String viewer_token, String viewerName, String viewerAccout) {
        showLoadingView();

        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(roomId);           //必填  用于进入某个直播间的房间号,可以在直播接口返回的数据中获取 ,
        loginInfo.setUserId(viewerAccout);          //必填  查看者在您系统内的id
        loginInfo.setViewerName(viewerName);       //必填  查看者的名字,显示在回答以及聊天中
        loginInfo.setViewerToken(viewer_token);

        Log.i("wtf", "roomId：" + roomId);
        Log.i("wtf", "liveId：" + viewerAccout);

        //进入直播 间
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                runOnUiThread(() -> showContentView());
                Intent intent = new Intent();
                intent.setAction(Address.LIVE_ROOM_TAG);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivity(intent);
            }

            @Override
            public void onException(DWLiveException e) {
                runOnUiThread(() -> showContentView());
                Log.i("wtf", "登录失败" + e.getLocalizedMessage());
            }
        }, loginInfo);
        // The login parameters and listener set above must be registered before startLogin, which
        // performs the login and reports to that listener.
        DWLive.getInstance().startLogin();
    }
}

/*
 * Shows one course in four tabs, plays the chapter the user picks and logs how long each chapter
 * played. initData reads the course from the intent extras and builds the tabs. The fragments then
 * reach this activity through EventBus: a sticky DirectoryMessage brings the chapter tree, Message
 * events 1101, 1102 and 24 start playback, and CourseFrgToAcMessage 1102 resumes a chapter at a
 * saved position. play() saves the previous chapter's seconds and asks the presenter for play
 * info. onPlayCodeSuccess then starts the embedded player with a one-second counter, or opens a
 * web page instead.
 */
package com.talrivel.xuedu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.adapter.CourseDetailViewPagerAdapter;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.CourseDetailContract;
import com.talrivel.xuedu.entity.CourseCouponEntity;
import com.talrivel.xuedu.entity.CourseDetailEntity;
import com.talrivel.xuedu.entity.CourseFrgToAcMessage;
import com.talrivel.xuedu.entity.DirectoryMessage;
import com.talrivel.xuedu.entity.PlayInfoEntity;
import com.talrivel.xuedu.fragment.CourseDetailDirectoryFragment;
import com.talrivel.xuedu.fragment.CourseDetailFeedbackFragment;
import com.talrivel.xuedu.fragment.CourseDetailFragment;
import com.talrivel.xuedu.fragment.LiveInteractiveFragment;
import com.talrivel.xuedu.presenter.CourseDetailPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.RecordStudyTools;
import com.talrivel.xuedu.widget.OffLineCoursePop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情：简介、目录、评价、互动，播放选中的章节
 */
public class CourseDetailActivity extends BaseActivity<CourseDetailPresenter, CourseDetailEntity> implements CourseDetailContract.View {
    /**
     * Set in initData to the instance being shown; a later instance overwrites it.
     */
    public static CourseDetailActivity instance;
    @BindView(R.id.course_detail_image)
    ImageView courseDetailImage;
    @BindView(R.id.course_detail_player)
    GSYBaseVideoPlayer courseDetailPlayer;
    @BindView(R.id.course_detail_title)
    TextView courseDetailTitle;
    @BindView(R.id.course_detail_tablayout)
    SlidingTabLayout courseDetailTablayout;
    @BindView(R.id.course_detail_viewpager)
    ViewPager courseDetailViewpager;
    /**
     * packCourseId starts equal to courseId in initData. Both are handed to the presenter's
     * play-code call and to the play record.
     */
    public int courseId;
    public int packCourseId;
    public String webUrl;
    /**
     * Set by buy and free-enrol events; feedback() refuses until it is true. Nothing in this class
     * sets it back to false.
     */
    public boolean isBuy;
    public String isFreeStr;
    private String courseType;
    /**
     * Chapter chosen by the user or passed in the intent. 0 means none: play events then fall back
     * to firstCatalogId, and feedback() refuses.
     */
    private int catalogId;
    /**
     * Chapter tree from the sticky DirectoryMessage. It stays null until that event arrives, and
     * firstCatalogId then yields 0.
     */
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    private int playCatalogId;  //正在播放的章节
    private int timeLength;     //本节已播放的秒数
    /**
     * Adds one to timeLength each second by reposting itself on the player view's handler. It
     * keeps running until submitRecord removes it, so it counts seconds since startPlayLogic, not
     * the player position.
     */
    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            timeLength++;
            courseDetailPlayer.postDelayed(this, 1000);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.course_detail_stateView);
    }

    @Override
    public CourseDetailPresenter getPresenter() {
        return new CourseDetailPresenter(this);
    }

    @Override
    protected void initData() {
        instance = this;
        mPresenter.attachView(this, this);
        // EventBus throws if one subscriber is registered twice, hence the check. Registering also
        // delivers any sticky DirectoryMessage at once.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // getExtras() must be non-null, so every launcher has to pass a bundle holding at least
        // COURSEID, or the next line throws.
        Bundle extras = getIntent().getExtras();
        courseId = extras.getInt(Constant.COURSEID);
        packCourseId = courseId;
        // A missing catalogId reads as 0, meaning no chapter is preselected.
        catalogId = extras.getInt("catalogId", 0);
        courseType = extras.getString(Constant.COURSE_TYPE_KEY, "");
        courseDetailTitle.setText(extras.getString(Constant.COURSE_NAME));
        Glide.with(this).load(extras.getString(Constant.COURSE_IMG_KEY)).into(courseDetailImage);

        // One Bundle instance becomes the arguments of all four tabs, so each fragment sees the
        // same course id and course type.
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.COURSEID, courseId);
        bundle.putString(Constant.COURSE_TYPE_KEY, courseType);
        List<Fragment> fmList = new ArrayList<>();
        fmList.add(new CourseDetailFragment());
        fmList.add(new CourseDetailDirectoryFragment());
        fmList.add(new CourseDetailFeedbackFragment());
        fmList.add(new LiveInteractiveFragment());
        for (Fragment fragment : fmList) {
            fragment.setArguments(bundle);
        }
        // Titles are paired with fmList by position, so the order of the LiveDetailTopTab array
        // must match the four fragments.
        List<String> titleNameList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.LiveDetailTopTab)));
        courseDetailViewpager.setAdapter(new CourseDetailViewPagerAdapter(getSupportFragmentManager(), fmList, titleNameList));
        // A limit equal to the page count keeps every tab's fragment once it is created, so
        // switching tabs never tears one down.
        courseDetailViewpager.setOffscreenPageLimit(fmList.size());
        courseDetailTablayout.setViewPager(courseDetailViewpager);
    }

    /** 目录数据：继续播放时没有选中章节则取第一节 */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getDirectory(DirectoryMessage message) {
        // Only what 21 carries the tree; other codes are ignored. Because the subscription is
        // sticky, the last message posted before registration is still delivered.
        if (message.what == 21)
            directoryEntity = message.directoryEntity;
    }

    /** 简介页：已购买（1102 订单号）或免费课（1101）点击学习；目录页：选中章节（24） */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayMessage(Message message) {
        switch (message.what) {
            case 1101:
            case 1102:
                isBuy = true;
                // Example: catalogId is 0, the first chapter has no children and the second starts
                // with child 57, so this calls play(57). With no tree received, it calls play(0)
                // and the user sees the nothing-to-play toast.
                play(catalogId > 0 ? catalogId : firstCatalogId());
                break;
            case 24:
                // message.obj must be an Integer. The cast unboxes it, so null throws
                // NullPointerException and any other type throws ClassCastException. The id is
                // stored, so feedback() and later buy events use it too.
                catalogId = (int) message.obj;
                play(catalogId);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBought(CourseFrgToAcMessage message) {
        if (message.what == 1102) {
            isBuy = true;
            // Resume only when a chapter was preselected and the intent still carries a saved
            // position. Removing the extra makes the seek happen once, so a repeated 1102 does not
            // jump back again.
            if (catalogId > 0 && getIntent().hasExtra(Constant.COURSE_PLAY_HISTORY_TIME)) {      //继续上次的播放
                courseDetailPlayer.setSeekOnStart(getIntent().getLongExtra(Constant.COURSE_PLAY_HISTORY_TIME, 0));
                getIntent().removeExtra(Constant.COURSE_PLAY_HISTORY_TIME);
                play(catalogId);
            }
        }
    }

    /**
     * Scans chapters in list order and returns the first child id of the first chapter that has
     * children. Chapters with null or empty child lists are skipped, and 0 comes back when none
     * qualifies.
     */
    private int firstCatalogId() {
        if (directoryEntity != null && directoryEntity.getCourseCatalogList() != null) {
            for (CourseDetailEntity.DirectoryEntity.CourseCatalogListBean chapter : directoryEntity.getCourseCatalogList()) {
                if (chapter.getChildCourseCatalogList() != null && !chapter.getChildCourseCatalogList().isEmpty())
                    return chapter.getChildCourseCatalogList().get(0).getId();
            }
        }
        return 0;
    }

    private void play(int catalogId) {
        // Ids below 1 mean nothing to play; this guard turns firstCatalogId's 0 into a toast.
        if (catalogId < 1) {
            showShortToast("暂无可播放内容");
            return;
        }
        // Save the previous chapter's seconds before playCatalogId is overwritten; otherwise they
        // would be logged under the new chapter.
        submitRecord();
        playCatalogId = catalogId;
        // The result comes back later through onPlayCodeSuccess. packCourseId and courseId hold
        // the same value here.
        mPresenter.getVideoPlayCode(String.valueOf(packCourseId), String.valueOf(catalogId), String.valueOf(courseId), "0");
    }

    @Override
    public void onPlayCodeSuccess(PlayInfoEntity entity) {
        // Only a VIDEO item with a non-empty URL plays inline; otherwise a non-empty player page
        // opens in AdvisoryActivity. When both are empty nothing visible happens, although play()
        // has already changed playCatalogId.
        if ("VIDEO".equals(entity.getEntity().getMaterialTypeKey()) && !TextUtils.isEmpty(entity.getEntity().getVideoUrl())) {
            courseDetailImage.setVisibility(View.GONE);
            courseDetailPlayer.setVisibility(View.VISIBLE);
            // In GSYVideoPlayer this boolean is cacheWithPlay, so the stream is cached while it
            // plays.
            courseDetailPlayer.setUp(entity.getEntity().getVideoUrl(), true, entity.getEntity().getCatalogName());
            courseDetailPlayer.startPlayLogic();
            // Counting starts only after playback begins. play() has already removed the old tick
            // and reset timeLength to 0 through submitRecord.
            courseDetailPlayer.postDelayed(timer, 1000);
        } else if (!TextUtils.isEmpty(entity.getPlayer())) {
            Bundle bundle = new Bundle();
            bundle.putString("WEB_URL", entity.getPlayer());
            bundle.putString("title", entity.getEntity().getCatalogName());
            startActivity(AdvisoryActivity.class, bundle);
        }
    }

    /** 本节的播放时长记入播放记录（首页继续学习、播放历史） */
    private void submitRecord() {
        // Stop the counter first, so no tick lands between saving and resetting.
        courseDetailPlayer.removeCallbacks(timer);
        // Zero seconds saves nothing, for example when the last play request opened a web page.
        // Example: 95 ticks are sent as duration "95" for playCatalogId, with type VIDEO and the
        // FINISH_NO flag.
        if (timeLength > 0) {
            RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(playCatalogId),
                    String.valueOf(timeLength), "VIDEO", Constant.FINISH_NO, String.valueOf(packCourseId));
        }
        timeLength = 0;
    }

    /**
     * Opens the comment screen for the chosen chapter. The chapter check comes before the purchase
     * check, so a missing chapter is the message the user sees first.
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
        Intent intent = new Intent(this, FeedBackActivity.class);
        intent.putExtra(Constant.COURSEID, courseId);
        intent.putExtra(Constant.CATALOG_ID, catalogId);
        startActivity(intent);
    }

    public void popOffLine() {
        OffLineCoursePop offLineCoursePop = new OffLineCoursePop(this);
        offLineCoursePop.showPopupWindow();
        // The pop-up's finish action closes this activity.
        offLineCoursePop.setOnFinishClickListener(this::finish);
    }

    @OnClick(R.id.course_detail_back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void showDataError(String msg) {
        // A message equal to the logout resource string opens the logout dialog instead of a
        // toast.
        if (getResources().getString(R.string.logout).equals(msg)) {
            showLogoutDialog();
        } else {
            showShortToast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        // Save the last chapter's seconds before the player is released. This also removes the
        // counter, which reposts itself on the player view.
        submitRecord();
        courseDetailPlayer.release();
        super.onDestroy();
    }

    @Override
    public void unRegisterSomething() {
        unRegisterSomething(this);
    }

    @Override
    public void showDataSuccess(CourseDetailEntity data) {
    }

    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity entity) {
    }

    @Override
    public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity entity) {
    }

    @Override
    public void showBuyFeeResult(boolean isSuccess) {
    }

    @Override
    public void setCourseCoupon(List<CourseCouponEntity.EntityBean> coupons) {
    }

    @Override
    public void takeCouponSuccess() {
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void applyResult() {
    }
}

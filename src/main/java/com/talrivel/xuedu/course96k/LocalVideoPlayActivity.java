/*
 * Plays a video in a SampleControlVideo, either as local playback or, when the isLiveBack extra is
 * true, through the standard URL path, and counts seconds on screen to save a study record.
 * initView reads the user id and intent extras, configures the player and starts a one-second
 * Handler tick. initData then asks NSKUtils for a playable URL, and whichever URL callback answers
 * starts playback. OrientationUtils is created disabled in initVideo, enabled in onPrepared and
 * toggled by lock clicks. onDestroy stops the tick and submits the counted seconds.
 */
package com.talrivel.xuedu.course96k;

import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.NSKUtils;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.util.RecordStudyTools;
import com.talrivel.xuedu.widget.SampleControlVideo;

/**
 * 96课程：本地视频播放
 */
public class LocalVideoPlayActivity extends BaseActivity implements LockClickListener, StandardVideoAllCallBack, NSKUtils.NskLocalVideoResultUrlListener, SampleControlVideo.AudioClickListener, NSKUtils.NskStandardResultUrlListener {

    /**
     * Last URL delivered by either NSKUtils callback; it is passed straight to the player.
     */
    private String localUrl;
    protected OrientationUtils orientationUtils;
    /**
     * Set only in onPrepared; gates both the forwarding of configuration changes and the release
     * of the player in unRegisterSomething.
     */
    private boolean isPlay;
    private boolean isPause;

    @BindView(R.id.local_video_player)
    SampleControlVideo videoView;
    private String courseName;
    private String videoCode;
    private int userId;
    private String courseId;
    /**
     * Seconds counted by the runnable since the last submit; for example, 90 ticks give 90 here,
     * which is saved as "90".
     */
    private int timeLength;//播放时长
    /**
     * Created in initView with the no-argument constructor, so it posts to the looper of the
     * thread running initView.
     */
    private Handler handler;
    private boolean isLiveBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_play;
    }

    @Override
    public void applyResult() {

    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black));
        // submitRecord saves nothing unless this id is greater than zero.
        userId = PreferencesUtils.getInt(mContext, Constant.USERIDKEY);
        courseId = getIntent().getStringExtra(Constant.COURSEID);
        videoCode = getIntent().getStringExtra(Constant.DOWNLOAD_VIDEOCODE);
        courseName = getIntent().getStringExtra(Constant.COURSE_NAME);
        // Defaults to false when the extra is absent; it picks the URL source in initData and
        // hides the audio-switch button in resolveNormalVideoUI.
        isLiveBack = getIntent().getBooleanExtra("isLiveBack", false);
        // The player UI reads isLiveBack, so the extras must be read before this call.
        initGsyplayer();
        handler = new Handler();
        // The first tick fires after one second; each later tick is scheduled by the runnable
        // itself.
        handler.postDelayed(runnable, 1000);
    }


    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Counting runs whether or not the video is playing, so timeLength measures time on
            // this screen, not playback time.
            timeLength++;
            // Reposting this runnable keeps the count going until onDestroy removes it.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * 播放记录提交
     */
    public void submitRecord() {
        if (userId > 0) {
            // The count is captured before the save call and reset right after it, so repeated
            // submits never count the same seconds twice.
            int publicTime = timeLength;
            RecordStudyTools.getInstance().saveLocalPlayRecord(String.valueOf(courseId), String.valueOf(videoCode), String.valueOf(publicTime));
            timeLength = 0;//重置播放时长
        }
    }


    @Override
    protected void onDestroy() {
        // Removing the tick first means the count cannot grow while it is being submitted.
        handler.removeCallbacks(runnable);
        super.onDestroy();
        submitRecord();
    }

    @Override
    protected void initData() {
        // Each branch registers this activity for one result; the URL comes back in
        // nskStandardResultUrl or nskLocalVideoResultUrl, and an error only in the standard path.
        if (isLiveBack) {
            NSKUtils.getInstance().setNskStandardResultUrlListener(this, videoCode);
        } else {
            NSKUtils.getInstance().setNskLocalVideoResultUrlListener(this, videoCode);
        }
    }

    @Override
    public void showDataSuccess(Object result) {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataError(String result) {

    }

    @Override
    public void onClick(View view, int position) {

    }

    @Override
    protected View injectTarget() {
        return null;
    }


    @Override
    protected void reloadActivity() {

    }


    @Override
    public void nskStandardResultUrl(String url) {
        this.localUrl = url;
        // The center play button is hidden because playback starts at once without a user tap.
        videoView.getCenterPlay().setVisibility(View.GONE);
        videoView.startPlay(localUrl, courseName,true);
    }

    @Override
    public void nskStandardError(String error) {
        // On error only a toast is shown, and the player is not started.
        showShortToast(error);
    }

    @Override
    public void nskLocalVideoResultUrl(String url) {
        Log.i("zq", "本地播放" + url);
        this.localUrl = url;
        videoView.getCenterPlay().setVisibility(View.GONE);
        // Local playback uses startLocalPlay, whereas the standard path uses startPlay.
        videoView.startLocalPlay(localUrl, courseName);
    }

    /**
     * Sets up the UI images first, then the builder (which creates orientationUtils), then the
     * lock and audio listeners; the back button simply finishes the activity.
     */
    private void initGsyplayer() {
        //初始化播放器
        resolveNormalVideoUI();

        initVideoBuilderMode();
        videoView.setLockClickListener(this);
        videoView.setAudioClickListener(this);

        videoView.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //解析普通视频UI
    private void resolveNormalVideoUI() {
        videoView.setEnlargeImageRes(R.drawable.videoplayer_full_screen);
        videoView.setShrinkImageRes(R.drawable.videoplayer_full_screen_out);
        videoView.getBackButton().setBackgroundResource(R.drawable.back);
        // The speed and answer buttons are always hidden; only the audio-switch button depends on
        // isLiveBack.
        videoView.getSpeenBtn().setVisibility(View.GONE);
        if (isLiveBack) {
            videoView.getChangeAudioBtn().setVisibility(View.GONE);
        } else {
            videoView.getChangeAudioBtn().setVisibility(View.VISIBLE);
        }
        videoView.getVideoAnswerBtn().setVisibility(View.GONE);
    }


    public void initVideoBuilderMode() {
        // initVideo must run before build, so orientationUtils exists before any player callback
        // such as onPrepared can arrive.
        initVideo();
        getGSYVideoOptionBuilder()
                .setVideoAllCallBack(this)
                .build(getGSYVideoPlayer());
    }


    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // URL and title start empty because the real URL arrives later through startPlay or
        // startLocalPlay; caching while playing is off and full screen can be locked.
        return new GSYVideoOptionBuilder()
                .setUrl("")
                .setVideoTitle("")
                .setCacheWithPlay(false)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1);
    }

    public void initVideo() {
        // Rotation stays disabled from here until onPrepared, so the screen does not rotate before
        // playback begins.
        orientationUtils = new OrientationUtils(this, getGSYVideoPlayer());
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);
        if (getGSYVideoPlayer().getFullscreenButton() != null) {
            getGSYVideoPlayer().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fullscreen button first lets orientationUtils handle the click and then
                    // opens the window player full screen.
                    orientationUtils.resolveByClick();
                    //是否启动直接全屏
                    getGSYVideoPlayer().startWindowFullscreen(LocalVideoPlayActivity.this, true, true);
                }
            });
        }
    }

    @Override
    public void onClick(View v, boolean lock) {
        // Locking the player turns off orientation handling and unlocking turns it back on; the
        // check covers a lock click that comes before initVideo.
        if (orientationUtils != null) {
            orientationUtils.setEnable(!lock);
        }
    }

    public GSYBaseVideoPlayer getGSYVideoPlayer() {
        return videoView;
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        if (orientationUtils == null) {
            // Arriving here before initVideo has created orientationUtils is treated as a setup
            // error and fails immediately.
            throw new NullPointerException("initVideo() or initVideoBuilderMode() first");
        }
        //开始播放了才能旋转和全屏
        orientationUtils.setEnable(true);
        isPlay = true;
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
        Log.i("zqs", "onClickStartIcon");

    }

    @Override
    public void onClickStartError(String url, Object... objects) {
        Log.i("zqs", "onClickStartError");

    }

    @Override
    public void onClickStop(String url, Object... objects) {
        Log.i("zqs", "onClickStop");

    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {
        Log.i("zqs", "onClickStopFullscreen");

    }

    @Override
    public void onClickResume(String url, Object... objects) {
        Log.i("zqs", "onClickResume");

    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {
        Log.i("zqs", "onClickResumeFullscreen");

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {
        Log.i("zqs", "onClickSeekbar");

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {
        Log.i("zqs", "onClickSeekbarFullscreen");

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        Log.i("zqs", "onAutoComplete");

    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        Log.i("zqs", "onEnterFullscreen");
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        if (orientationUtils != null) {
            // Leaving full screen returns the screen to portrait through orientationUtils.
            orientationUtils.backToProtVideo();
        }
    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {
        Log.i("zqs", "onQuitSmallWidget");

    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {
        Log.i("zqs", "onEnterSmallWidget");

    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {
        Log.i("zqs", "onTouchScreenSeekVolume");

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {
        Log.i("zqs", "onTouchScreenSeekPosition");
    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {
        Log.i("zqs", "onTouchScreenSeekLight");

    }

    @Override
    public void onPlayError(String url, Object... objects) {
        Log.i("zqs", "onPlayError" + url);

    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {
        Log.i("zqs", "onClickStartThumb");

    }

    @Override
    public void onClickBlank(String url, Object... objects) {
        Log.i("zqs", "onClickBlank");

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {
        Log.i("zqs", "onClickBlankFullscreen");

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes reach the player only once it is prepared and not marked paused.
        if (isPlay && !isPause) {
            getGSYVideoPlayer().onConfigurationChanged(this, newConfig, orientationUtils);
        }
    }

    @Override
    public void unRegisterSomething() {
        // The player is released only after onPrepared has run; the orientation listener is
        // released whenever it exists.
        videoView.destroyHandler();
        if (isPlay) {
            getGSYVideoPlayer().getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

}

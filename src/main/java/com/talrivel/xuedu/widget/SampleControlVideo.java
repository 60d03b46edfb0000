/*
 * Extends the GSY base player with its own overlay. A center play button starts playback once a
 * URL is set. Three side buttons send their clicks to one listener along with their index. A touch
 * reveals the side bar, and a single Handler hides it again after the delay, restarting the
 * countdown on each new touch.
 */
package com.talrivel.xuedu.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.talrivel.xuedu.R;

/**
 * 课程视频播放器：中间的播放按钮，右侧的倍速、切换音频、提问按钮（点击交给AudioClickListener，
 * 位置 0 倍速、1 音频、2 提问），右侧按钮在触摸后显示，3秒后隐藏
 */
public class SampleControlVideo extends GSYBaseVideoPlayer {
    private static final long HIDE_DELAY = 3000;
    private final Handler handler = new Handler();
    private final ImageView centerPlay;
    private final View sideBar;
    private final TextView speenBtn, changeAudioBtn, videoAnswerBtn;
    /**
     * One shared Runnable, so that removeCallbacks can cancel the pending hide.
     */
    private final Runnable hideSideBar;
    private AudioClickListener audioClickListener;
    /**
     * Set only by startPlay, so the center button does nothing before a URL has been passed in.
     */
    private boolean hasUrl;

    public SampleControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.sample_control_video, this);
        centerPlay = findViewById(R.id.video_center_play);
        sideBar = findViewById(R.id.video_side_bar);
        speenBtn = findViewById(R.id.video_speed);
        changeAudioBtn = findViewById(R.id.video_change_audio);
        videoAnswerBtn = findViewById(R.id.video_answer);
        hideSideBar = () -> sideBar.setVisibility(GONE);
        centerPlay.setOnClickListener(v -> {
            if (hasUrl) {
                centerPlay.setVisibility(GONE);
                startPlayLogic();
            }
        });
        TextView[] buttons = {speenBtn, changeAudioBtn, videoAnswerBtn};
        for (int i = 0; i < buttons.length; i++) {
            // A per-iteration copy, because the lambda can only capture an effectively final
            // value.
            int position = i;
            buttons[i].setOnClickListener(v -> {
                if (audioClickListener != null) {
                    audioClickListener.onClick(v, position);
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            sideBar.setVisibility(VISIBLE);
            // Removing before posting restarts the timer: touches at 0 s and 2 s hide the bar at 5
            // s, not 3 s.
            handler.removeCallbacks(hideSideBar);
            handler.postDelayed(hideSideBar, HIDE_DELAY);
        }
        // The base class still decides interception, so showing the bar leaves touch handling
        // unchanged.
        return super.onInterceptTouchEvent(ev);
    }

    /** 在线播放（可边播边缓存） */
    public void startPlay(String url, String title, boolean cacheWithPlay) {
        hasUrl = true;
        // setUp must come before startPlayLogic so the player has the URL it is about to start.
        setUp(url, cacheWithPlay, title);
        centerPlay.setVisibility(GONE);
        startPlayLogic();
    }

    /** 播放本地（已下载）的视频 */
    public void startLocalPlay(String url, String title) {
        startPlay(url, title, false);
    }

    public ImageView getCenterPlay() {
        return centerPlay;
    }

    public TextView getSpeenBtn() {
        return speenBtn;
    }

    public TextView getChangeAudioBtn() {
        return changeAudioBtn;
    }

    public TextView getVideoAnswerBtn() {
        return videoAnswerBtn;
    }

    public void setAudioClickListener(AudioClickListener audioClickListener) {
        this.audioClickListener = audioClickListener;
    }

    public void destroyHandler() {
        // Cancels any pending hide; otherwise the Handler keeps the Runnable, and through it this
        // view, until it runs.
        handler.removeCallbacksAndMessages(null);
    }

    public interface AudioClickListener {
        void onClick(View view, int position);
    }
}

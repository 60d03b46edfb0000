/*
 * Plays one audio URL at a time with a single MediaPlayer. play prepares the source
 * asynchronously. onPrepared then sets the prepared flag and starts playback through resume, which
 * also launches a once-per-second progress loop on the handler. The prepared flag gates resume,
 * pause and seekTo, so they do nothing until preparation finishes. onCompletion either restarts
 * the track or reports its end so the page can pick the next one.
 */
package com.talrivel.xuedu.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.talrivel.xuedu.entity.CourseAudioMessage;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * 本地音频播放服务。播放状态通过 EventBus 的 Message 通知页面：
 * 6 播放中，7 已暂停，10 已停止，11 播完一首（列表循环时播下一首），113 单曲循环，114 列表循环；
 * 播放进度每秒发一次 CourseAudioMessage
 */
public class LocalAudioPlayService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    /**
     * Reused for every track: play resets it rather than creating a new player, and onDestroy
     * releases it.
     */
    private final MediaPlayer player = new MediaPlayer();
    /**
     * Created while the service is set up on the main thread, so the progress runnable runs there
     * too.
     */
    private final Handler handler = new Handler();
    private boolean singleLoop;
    /**
     * False from the start of play until onPrepared, because MediaPlayer start, pause and seek are
     * not valid before then.
     */
    private boolean prepared;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            // The loop ends by not re-posting once playback is paused, stopped or not yet
            // prepared. resume starts it again.
            if (prepared && player.isPlaying()) {
                EventBus.getDefault().post(new CourseAudioMessage(player.getDuration(), player.getCurrentPosition()));
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns a new binder on each bind, each wrapping this same service instance.
        return new ImplLocalAudioPlayService(this);
    }

    void play(String url) {
        // Cleared first so that commands arriving while the new source prepares are ignored.
        prepared = false;
        // reset returns the player to its idle state, so setDataSource is allowed even if a track
        // was playing.
        player.reset();
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            // A bad source or a wrong player state is reported as stopped (10) instead of being
            // thrown to the caller.
            post(10);
        }
    }

    void resume() {
        if (prepared) {
            player.start();
            post(6);
            // Progress is posted right after start, so the page gets a first update without
            // waiting a second.
            handler.post(progress);
        }
    }

    void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
            post(7);
        }
    }

    /**
     * Announces the mode as 113 or 114 even when it did not change.
     */
    void setSingleLoop(boolean singleLoop) {
        this.singleLoop = singleLoop;
        post(singleLoop ? 113 : 114);
    }

    /**
     * Positions are in milliseconds, as MediaPlayer.seekTo expects.
     */
    void seekTo(int position) {
        if (prepared) {
            player.seekTo(position);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        resume();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (singleLoop) {
            // Single loop rewinds to 0 and restarts through resume, which posts 6 and restarts the
            // progress loop.
            player.seekTo(0);
            resume();
        } else {
            // 7 is sent before 11, so the page shows the paused state before it reacts to the
            // finished track.
            post(7);
            post(11);
        }
    }

    private void post(int what) {
        Message message = Message.obtain();
        message.what = what;
        EventBus.getDefault().post(message);
    }

    @Override
    public void onDestroy() {
        // Callbacks are removed before release, so the progress runnable never touches a released
        // player.
        handler.removeCallbacks(progress);
        player.release();
        post(10);
        super.onDestroy();
    }
}

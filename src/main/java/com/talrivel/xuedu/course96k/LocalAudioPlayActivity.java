/*
 * Plays the downloaded sections of one course as a playlist. initData flattens the course's
 * downloaded groups into playList, takes the start index from the intent, then starts and binds
 * the local play service. The binding callback calls play, which asks MediaServer to prepare the
 * local file; on success PreparedListener hands the returned URL to the service. Playback state
 * comes back as EventBus events: Message codes switch the play/pause buttons and trigger
 * auto-advance, and CourseAudioMessage updates the times and the seek bar. playPosition is shared
 * by the list highlight, the previous/next buttons and the prepared callback, so play sets it
 * before preparing.
 */
package com.talrivel.xuedu.course96k;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvelia.sdk.MediaServer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.entity.CourseAudioMessage;
import com.talrivel.xuedu.entity.DownloadedChildEntity;
import com.talrivel.xuedu.entity.DownloadedParentEntity;
import com.talrivel.xuedu.entity.DownloadingNewEntity;
import com.talrivel.xuedu.model.DownloadModel;
import com.talrivel.xuedu.service.ImplDownloadService;
import com.talrivel.xuedu.service.ImplLocalAudioPlayService;
import com.talrivel.xuedu.service.LocalAudioPlayService;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.TimeUtils;
import com.talrivel.xuedu.util.UriUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地音频播放（播放列表）：一门课已下载的各节，经 SDK 的本地服务播放
 */
public class LocalAudioPlayActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.audio_play_title_back)
    ImageView audioPlayTitleBack;
    @BindView(R.id.audioplay_courseName)
    TextView audioplayCourseName;
    @BindView(R.id.audioplay_course_simg)
    SimpleDraweeView audioplayCourseSimg;
    @BindView(R.id.audio_seekBar)
    SeekBar audioSeekBar;
    @BindView(R.id.audioplay_playing_time)
    TextView audioplayPlayingTime;
    @BindView(R.id.audioplay_all_time)
    TextView audioplayAllTime;
    @BindView(R.id.audio_play)
    ImageView audioPlay;
    @BindView(R.id.audio_pause)
    ImageView audioPause;
    @BindView(R.id.audio_play_last)
    ImageView audioPlayLast;
    @BindView(R.id.audio_play_next)
    ImageView audioPlayNext;
    @BindView(R.id.audio_play_directory)
    ImageView audioPlayDirectory;
    @BindView(R.id.dialog_colse)
    ImageView dialogColse;
    @BindView(R.id.audioplay_loop)
    ImageView audioplayLoop;
    @BindView(R.id.player_list)
    RecyclerView playerList;
    @BindView(R.id.player_list_dialog)
    LinearLayout playerListDialog;

    /**
     * Every downloaded child across all groups, in group order; its indices are the ones
     * playPosition and the list adapter use.
     */
    List<DownloadingNewEntity> playList = new ArrayList<>();
    /**
     * Index into playList of the current section. play sets it before preparing, so the prepared
     * callback and the row highlight read the new value.
     */
    int playPosition;
    /**
     * Null until the service binding connects, and null again after it disconnects.
     */
    ImplLocalAudioPlayService audioService;
    private boolean isLoop;
    /**
     * Set when code 7 arrives and cleared by code 6 or by play; it decides whether the play button
     * resumes or restarts.
     */
    private boolean isPaused;
    private BaseQuickAdapter<DownloadingNewEntity, BaseViewHolder> playListAdapter;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the binder is an ImplLocalAudioPlayService. The first section can
            // only start here, because the prepared callback needs audioService.
            audioService = (ImplLocalAudioPlayService) service;
            play(playPosition);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            audioService = null;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_audio_play;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        audioSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void initData() {
        // Each top-level item is cast to DownloadedParentEntity, so the list must hold only
        // groups. A course with no downloads leaves playList empty, and play then shows the toast.
        for (MultiItemEntity item : DownloadModel.getDownloadList(getIntent().getStringExtra(Constant.COURSE_NAME))) {
            for (DownloadedChildEntity child : ((DownloadedParentEntity) item).getSubItems()) {
                playList.add(new DownloadingNewEntity(null, child.getUrl(), child.getCatalogName(), child.isVideo(), 4, 0, 0));
            }
        }
        // Defaults to 0; a value outside playList is caught by the bounds check in play.
        playPosition = getIntent().getIntExtra(Constant.PARENT_INDEX, 0);
        audioplayCourseSimg.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, getIntent().getStringExtra(Constant.COURSE_IMG_KEY)));
        setAdapter();
        Intent intent = new Intent(this, LocalAudioPlayService.class);
        // The service is started as well as bound, so it runs as a started service until
        // unRegisterSomething stops it.
        startService(intent);
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void setAdapter() {
        playListAdapter = new BaseQuickAdapter<DownloadingNewEntity, BaseViewHolder>(R.layout.item_local_audio_play, playList) {
            @Override
            protected void convert(BaseViewHolder helper, DownloadingNewEntity item) {
                // play calls notifyDataSetChanged, so every row is rebound: the row at
                // playPosition gets main_color and every other row gets black.
                helper.setText(R.id.local_audio_item_name, item.getName())
                        .setTextColor(R.id.local_audio_item_name, getResources().getColor(
                                helper.getAdapterPosition() == playPosition ? R.color.main_color : R.color.black));
            }
        };
        playListAdapter.setOnItemClickListener((adapter, view, position) -> play(position));
        playerList.setLayoutManager(new LinearLayoutManager(this));
        playerList.setAdapter(playListAdapter);
    }

    void play(int position) {
        // Covers both ends of the list. Previous at index 0 asks for -1, and next on the last
        // section asks for size(); both show the toast and keep the current section.
        if (position < 0 || position >= playList.size()) {
            showShortToast("没有可以播放的课程");
            return;
        }
        playPosition = position;
        // Until the service reports a pause again, the play button prepares and restarts instead
        // of resuming.
        isPaused = false;
        playListAdapter.notifyDataSetChanged();
        DownloadingNewEntity entity = playList.get(position);
        // Preparation is asynchronous. The result arrives in PreparedListener, which reads
        // playPosition when it fires, not when the request was made.
        MediaServer.prepareLocalFileAsync(entity.getUrl(), ImplDownloadService.channel(entity.isVideo()), 10,
                new PreparedListener(this));
    }

    @OnClick({R.id.audio_play_title_back, R.id.audio_play, R.id.audio_pause, R.id.audio_play_last, R.id.audio_play_next,
            R.id.audio_play_directory, R.id.dialog_colse, R.id.audioplay_loop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.audio_play_title_back:
                finish();
                break;
            case R.id.audio_play:
                // When paused, the service resumes; otherwise the current section is prepared and
                // played from the start.
                if (isPaused) {
                    audioService.callrePlayCourse();
                } else {
                    play(playPosition);
                }
                break;
            case R.id.audio_pause:
                audioService.callPauseCourse();
                break;
            case R.id.audio_play_last:
                play(playPosition - 1);
                break;
            case R.id.audio_play_next:
                play(playPosition + 1);
                break;
            case R.id.audio_play_directory:
                playerListDialog.setVisibility(View.VISIBLE);
                break;
            case R.id.dialog_colse:
                playerListDialog.setVisibility(View.GONE);
                break;
            case R.id.audioplay_loop:
                // The toggle goes through EventBus, so onLoopPlayEvent is the one place that
                // changes isLoop, the button state and the service mode.
                EventBus.getDefault().post(new LoopPlayEvent(!isLoop));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoopPlayEvent(LoopPlayEvent event) {
        isLoop = event.isLoop();
        audioplayLoop.setSelected(isLoop);
        // true asks the service to repeat one section; false sets list mode, in which code 11 in
        // getLocalAudioServiceData moves on to the next section.
        if (isLoop) {
            audioService.callSingleLoopCourse();
        } else {
            audioService.callListLoopCourse();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoveNextEvent(MoveNextEvent event) {
        // Posted by code 11 in getLocalAudioServiceData, which has already checked that a next
        // section exists.
        play(playPosition + 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocalAudioServiceData(Message message) {
        switch (message.what) {
            // Code 6 shows the pause button and clears isPaused; code 7 does the reverse.
            case 6:
                audioPlay.setVisibility(View.GONE);
                audioPause.setVisibility(View.VISIBLE);
                isPaused = false;
                break;
            case 7:
                audioPlay.setVisibility(View.VISIBLE);
                audioPause.setVisibility(View.GONE);
                isPaused = true;
                break;
            case 11:
                // 一节播完且非单曲循环：自动播放下一节
                if (playPosition + 1 < playList.size()) {
                    EventBus.getDefault().post(new MoveNextEvent());
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioServiceMsg(CourseAudioMessage message) {
        // The same values serve as the seek bar's max and progress. getProgress therefore hands
        // callSeekToPosition a position in the units the message uses.
        audioplayPlayingTime.setText(TimeUtils.formateDuration(message.getCurrentDuration()));
        audioplayAllTime.setText(TimeUtils.formateDuration(message.getAllDuration()));
        audioSeekBar.setMax(message.getAllDuration());
        audioSeekBar.setProgress(message.getCurrentDuration());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A drag that ends before the service connects is ignored.
        if (audioService != null) {
            audioService.callSeekToPosition(seekBar.getProgress());
        }
    }

    @Override
    public void unRegisterSomething() {
        // EventBus is unregistered first, so later events cannot touch views. The service is then
        // unbound and stopped, which ends it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbindService(connection);
        stopService(new Intent(this, LocalAudioPlayService.class));
    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void applyResult() {

    }

    /**
     * A static nested class that keeps an explicit reference to the activity. It receives the
     * MediaServer preparation result.
     */
    static class PreparedListener implements MediaServer.OnPreparedListener {
        final LocalAudioPlayActivity activity;

        PreparedListener(LocalAudioPlayActivity activity) {
            this.activity = activity;
        }

        /**
         * The JSON overload does nothing here; playback starts only from the string overload.
         */
        @Override
        public void onPrepared(JSONObject serverPlayUrl) {

        }

        @Override
        public void onPrepared(String localPlayUrl) {
            try {
                // The title shows the section at playPosition when the result arrives. Any
                // exception, such as audioService still being null, is printed and swallowed
                // rather than thrown from the callback.
                activity.audioplayCourseName.setText(activity.playList.get(activity.playPosition).getName());
                activity.audioService.callPlayCourse(localPlayUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError() {
            // A failed preparation is only logged; the title and buttons keep their previous
            // state.
            Log.e("wtf", "onError");
        }

    }
}

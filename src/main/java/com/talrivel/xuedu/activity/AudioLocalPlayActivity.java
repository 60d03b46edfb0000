/*
 * Plays a course's downloaded audio from local files by driving a bound background playback
 * service and mirroring what it reports. On start it reads the course and catalog item from the
 * launching intent and loads the course's downloaded list. It then starts and binds the playback
 * service, or only binds if the service is already running. Each item URL goes to NSKUtils, whose
 * callback returns a resolved local path that is handed to the service a second later. The service
 * posts play state, loop mode and progress over EventBus, and those events toggle the buttons and
 * move the seek bar. A per-second counter gathers listening time, which is submitted as a study
 * record when the item changes and on destroy.
 */
package com.talrivel.xuedu.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.course96k.Message.Cons;
import com.talrivel.xuedu.course96k.Message.DownloadMessage;
import com.talrivel.xuedu.entity.CourseAudioMessage;
import com.talrivel.xuedu.entity.DownloadedChildEntity;
import com.talrivel.xuedu.entity.DownloadedParentEntity;
import com.talrivel.xuedu.model.DownloadModel;
import com.talrivel.xuedu.service.ImplLocalAudioPlayService;
import com.talrivel.xuedu.service.LocalAudioPlayService;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.NSKUtils;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.util.RecordStudyTools;
import com.talrivel.xuedu.util.TimeUtils;
import com.talrivel.xuedu.util.UriUtils;
import com.talrivel.xuedu.widget.AudioLocalPlayDirPop;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 本地音频播放界面
 */
public class AudioLocalPlayActivity extends BaseActivity implements
        SeekBar.OnSeekBarChangeListener, NSKUtils.NskLocalAudioResultUrlListener,
        AudioLocalPlayDirPop.OnDirItemClickLister {
    @BindView(R.id.audioplay_courseName)
    TextView audioplayCourseName;
    @BindView(R.id.local_audio_titleName)
    TextView localAudioTitleName;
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
    @BindView(R.id.audioplay_loop)
    ImageView audioplayLoop;
    @BindView(R.id.audioplay_single_loop)
    ImageView audioplaySingleLoop;
    @BindView(R.id.audio_play_line)
    View line;
    private String playUrl;
    /**
     * Resolved local path last returned by NSKUtils; the play button starts this path when
     * playback is not paused.
     */
    private String audioUrl;
    private int userId;
    /**
     * Seconds counted by runnable since the last submitted record; submitRecord sets it back to 0
     * only when a positive userId lets the record be saved.
     */
    private int timeLength;
    private Handler handler;
    private String courseName;
    private String courseId;
    /**
     * Unresolved catalog URL of the item now playing, copied from nextUrl when its resolution
     * callback arrives; it is the key saved with the study record.
     */
    private String vudioUrl;
    private ArrayList<MultiItemEntity> downloadList;
    /**
     * Catalog position compared against getParentIndex() of parent and child entries. Previous and
     * next shift it by one, and a value that matches no entry ends in a toast from fromIndex.
     */
    private int index;
    private int parentIndex;
    private ImplLocalAudioPlayService audioService;
    private int allDuration;
    /**
     * Set to 1 by service message 7 and to 0 by message 10, so the play button either resumes or
     * starts audioUrl afresh.
     */
    private int playerState;//0为未播放,1为已暂停
    private AudioLocalPlayDirPop audioLocalPlayDirPop;


    /**
     * Adds one to timeLength and reposts itself every 1000 ms. It never checks play state, so it
     * counts wall-clock seconds from initData until onDestroy removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timeLength++;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        // The check is needed because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        registerHeadsetPlugReceiver();
        audioSeekBar.setOnSeekBarChangeListener(this);

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initData() {
        userId = PreferencesUtils.getInt(mContext, Constant.USERIDKEY);
        courseId = getIntent().getStringExtra(Constant.COURSEID);
        courseName = getIntent().getStringExtra(Constant.COURSE_NAME);
        localAudioTitleName.setText(courseName);
        String catalogName = getIntent().getStringExtra(Constant.CATALOG_NAME);
        audioplayCourseName.setText(catalogName);
        // Seeding nextUrl with the launch URL makes the first resolution callback set vudioUrl to
        // that item.
        nextUrl = playUrl = getIntent().getStringExtra(Constant.COURSE_URL_KEY);
        index = getIntent().getIntExtra(Constant.PARENT_INDEX, 0);
        String img = getIntent().getStringExtra(Constant.COURSE_IMG_KEY);
        audioplayCourseSimg.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, img));
        downloadList = DownloadModel.getDownloadList(courseName);
        audioLocalPlayDirPop = new AudioLocalPlayDirPop(this, downloadList);

        audioLocalPlayDirPop.setOnDirItemClickLister(this);
        // When the service is already running, a bind is enough; otherwise it is started first so
        // that it stays alive apart from the binding.
        if (!isServiceWork(this, LocalAudioPlayService.class.getName())) {
            startBackService();
        } else {
            localAudioConnection = new LocalAudioConnection();
            bindService(new Intent(this, LocalAudioPlayService.class), localAudioConnection, Context.BIND_AUTO_CREATE);
        }
        handler = new Handler();
        handler.postDelayed(runnable, 1000);
        // Starts resolving the first item; the result comes back through nskLocalAudioResultUrl.
        NSKUtils.getInstance().setNskLocalAudioResultUrlListener(this, playUrl);
    }
    @Override
    public void setAdapter() {

    }


    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String errorMsg) {

    }

    @Override
    public void applyResult() {

    }


    /**
     * Starting before binding makes it a started service, which keeps running after unbind until
     * stopService in unRegisterSomething.
     */
    private void startBackService() {
        Intent mService = new Intent(AudioLocalPlayActivity.this, LocalAudioPlayService.class);
        startService(mService);
        localAudioConnection = new LocalAudioConnection();
        bindService(mService, localAudioConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Because the subscription is sticky, a DOWNLOAD_FINISH posted before this activity registered
     * is still delivered on registration, so the directory popup picks up newly finished
     * downloads.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getDownloadServiceEvent(DownloadMessage message) {
        if (message.type == Cons.DOWNLOAD_FINISH) {
            downloadList = DownloadModel.getDownloadList(courseName);
            if (audioLocalPlayDirPop != null) {
                audioLocalPlayDirPop.setDirData(downloadList);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_local_play;
    }

    /**
     * Saves courseId, vudioUrl and the seconds counted only when userId is positive. The counter
     * is reset afterwards so the next item's time starts from zero.
     */
    public void submitRecord() {
        if (userId > 0) {
            RecordStudyTools.getInstance().saveLocalPlayRecord(String.valueOf(courseId), String.valueOf(vudioUrl), String.valueOf(timeLength));
            timeLength = 0;
        }
    }

    /**
     * vudioUrl is taken from nextUrl here, not when the item is chosen, so a record submitted
     * before this callback still names the previous item. A null path means resolution failed and
     * produces the damaged-file toast.
     */
    @Override
    public void nskLocalAudioResultUrl(String localAudioUrl) {
        vudioUrl = nextUrl;
        Log.i("zq", "解析后的音频地址" + localAudioUrl);
        if (localAudioUrl != null) {
            audioUrl = localAudioUrl;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the binding has not yet delivered audioService when the delay ends, this
                    // play request is dropped.
                    if (audioService != null) {
                        audioService.callPlayCourse(audioUrl);
                    }
                }
            }, 1000);

        } else {
            showShortToast("该下载文件已经损坏,请重新下载!");
        }
    }

    @OnClick({R.id.audio_play_title_back, R.id.audio_play, R.id.audio_pause, R.id.audio_play_last, R.id.audio_play_next, R.id.audioplay_loop, R.id.audioplay_single_loop, R.id.audio_play_directory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.audio_play_title_back:
                finish();
                break;
            case R.id.audio_play:
                // A paused player is resumed at its position; in any other state the resolved path
                // is played from the start.
                if (playerState == 1) {
                    audioService.callrePlayCourse();
                } else {
                    audioService.callPlayCourse(audioUrl);
                }

                break;
            case R.id.audio_pause:
                audioService.callPauseCourse();
                break;
            case R.id.audio_play_last:
                playLastCourse();
                break;
            case R.id.audio_play_next:
                playNextCourse();
                break;
            case R.id.audio_play_directory:
                audioLocalPlayDirPop.showPopupWindow(line);
                break;
            // The loop buttons only ask the service to switch mode; their visibility changes when
            // the service answers with message 113 or 114.
            case R.id.audioplay_loop:
                audioService.callListLoopCourse();
                break;
            case R.id.audioplay_single_loop:
                audioService.callSingleLoopCourse();
                break;


        }
    }

    @Override
    public void onDirItemClick(boolean isTutor, boolean isOneLevel, int index, String title, String newUrl, String imgUrl, String courseName, boolean isAudio) {
        // The index is stored even when the entry is refused, so a later previous or next steps
        // from this entry.
        this.index = index;
        Log.i("zqzq", "点击目录索引" + index);
        // Only a top-level entry without audio is refused; a non-audio child still goes through
        // fromIndex.
        if (!isAudio && isOneLevel) {
            showShortToast("该视频没有可以播放的音频内容");
        } else {
            audioplayCourseName.setText(title);
            fromIndex();
        }
    }

    /**
     * No bounds check is made here; an index below the first entry simply finds no match in
     * fromIndex.
     */
    private void playLastCourse() {
        index--;
        Log.i("zq", "上一首课程" + index);
        fromIndex();
    }

    private void playNextCourse() {
        index++;
        Log.i("zq", "下一首课程" + index);
        fromIndex();
    }


    /**
     * URL picked by fromIndex, cleared before each search; left empty when no entry matches.
     */
    String nextUrl = "";

    /**
     * Reloads the list and walks every parent entry (item type 0) and its children, selecting any
     * entry whose parentIndex equals index. For example, with index 3, a parent and one of its
     * children both indexed 3 are each matched in turn, and the child wins because it is visited
     * later and overwrites nextUrl and the title.
     */
    private void fromIndex() {
        nextUrl = "";
        downloadList = DownloadModel.getDownloadList(courseName);
        for (MultiItemEntity multiItemEntity : downloadList) {
            if (multiItemEntity.getItemType() == 0) {
                DownloadedParentEntity downloadedParentEntity = (DownloadedParentEntity) multiItemEntity;
                if (downloadedParentEntity.getParentIndex() == index) {
                    nextUrl = downloadedParentEntity.getUrl();
                    // Clearing every highlight first leaves only the matched entry marked in the
                    // popup.
                    resetUi();
                    downloadedParentEntity.setClick(true);
                    audioplayCourseName.setText(downloadedParentEntity.getCatalogName());
                    audioLocalPlayDirPop.setDirData(downloadList);
                }
                List<DownloadedChildEntity> subItems = downloadedParentEntity.getSubItems();
                for (DownloadedChildEntity downloadedChildEntity : subItems) {
                    if (downloadedChildEntity.getParentIndex() == index) {
                        nextUrl = downloadedChildEntity.getUrl();
                        resetUi();
                        downloadedChildEntity.setClick(true);
                        audioplayCourseName.setText(downloadedChildEntity.getCatalogName());
                        audioLocalPlayDirPop.setDirData(downloadList);
                    }
                }
            }
        }
        if (TextUtils.isEmpty(nextUrl)) {
            showShortToast("没有可以播放的课程");
        } else {
            // The record for the previous item is submitted before the new one is resolved, so its
            // time and vudioUrl are saved before either changes.
            submitRecord();
            Log.i("zqlocal", "from中的地址: " + nextUrl);
            NSKUtils.getInstance().setNskLocalAudioResultUrlListener(this, nextUrl);


        }
    }

    /**
     * The counter is stopped before the final record is submitted, so no tick is added after the
     * last save.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
        submitRecord();
    }

    /**
     * Clears the click flag on every parent and child entry so that fromIndex can mark a single
     * selection.
     */
    private void resetUi() {
        downloadList = DownloadModel.getDownloadList(courseName);
        for (MultiItemEntity multiItemEntity : downloadList) {
            if (multiItemEntity.getItemType() == 0) {
                DownloadedParentEntity downloadedParentEntity = (DownloadedParentEntity) multiItemEntity;
                downloadedParentEntity.setClick(false);
                List<DownloadedChildEntity> subItems = downloadedParentEntity.getSubItems();
                for (DownloadedChildEntity downloadedChildEntity : subItems) {
                    downloadedChildEntity.setClick(false);
                }
            }
        }

    }

    /**
     * Maps service codes to the UI: 114 shows the list-loop button and 113 the single-loop one. 6
     * shows pause and 7 shows play and records the paused state. 10 clears that state, 11 is only
     * logged, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocalAudioServiceData(Message message) {
        switch (message.what) {
            case 114:
                audioplayLoop.setVisibility(View.VISIBLE);
                audioplaySingleLoop.setVisibility(View.GONE);
                break;
            case 113:
                audioplayLoop.setVisibility(View.GONE);
                audioplaySingleLoop.setVisibility(View.VISIBLE);
                break;
            case 11:
                Log.i("zq", "收到下一首消息" + index);
                break;
            case 6:
                audioPlay.setVisibility(View.GONE);
                audioPause.setVisibility(View.VISIBLE);
                break;
            case 7:
                audioPlay.setVisibility(View.VISIBLE);
                audioPause.setVisibility(View.GONE);
                playerState = 1;
                break;
            case 10:
                playerState = 0;
                break;
        }
    }

    /**
     * The seek bar's max and progress take the same units the service reports, so
     * onStopTrackingTouch can send progress back unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioServiceMsg(CourseAudioMessage message) {
        allDuration = message.getAllDuration();
        int currentDuration = message.getCurrentDuration();
        audioplayPlayingTime.setText(TimeUtils.formateDuration(currentDuration));
        audioplayAllTime.setText(TimeUtils.formateDuration(allDuration));
        audioSeekBar.setMax(allDuration);
        audioSeekBar.setProgress(currentDuration);
    }

    /**
     * Undoes what initView and initData set up: the EventBus subscription, the started and bound
     * service, and the broadcast receiver.
     */
    @Override
    public void unRegisterSomething() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        stopService(new Intent(this, LocalAudioPlayService.class));
        unbindService(localAudioConnection);
        unregisterReceiver(headsetPlugReceiver);
    }

    private LocalAudioConnection localAudioConnection;

    /**
     * audioService stays null until onServiceConnected casts the binder, which is why the delayed
     * play call and the receiver check it first.
     */
    private class LocalAudioConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            audioService = (ImplLocalAudioPlayService) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }

    /**
     * Pauses when the system reports audio becoming noisy and when an outgoing call starts. On a
     * phone-state change it listens for call state, pausing while the phone rings and resuming
     * once the line goes idle.
     */
    private BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                if (audioService != null)
                    audioService.callPauseCourse();
            } else if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                if (audioService != null)
                    audioService.callPauseCourse();
            } else if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // A new PhoneStateListener is registered each time a phone-state broadcast
                // arrives.
                tm.listen(new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int state, String incomingNumber) {
                        super.onCallStateChanged(state, incomingNumber);
                        switch (state) {
                            case TelephonyManager.CALL_STATE_OFFHOOK:
                                //电话接起
                                break;
                            case TelephonyManager.CALL_STATE_RINGING:
                                //电话响铃
                                //这里设置当音频播放的时候 如果接收到电话进来了 音频会自动暂停
                                if (audioService != null)
                                    audioService.callPauseCourse();
                                break;
                            case TelephonyManager.CALL_STATE_IDLE:
                                //电话挂掉
                                //这里设置如果电话停止后想自动继续播放 在这里设置
                                if (audioService != null)
                                    audioService.callrePlayCourse();

                                break;
                            default:
                                break;
                        }
                    }
                }, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    };


    /**
     * Registers one filter covering the noisy-audio, outgoing-call and phone-state actions, all
     * handled by headsetPlugReceiver.
     */
    private void registerHeadsetPlugReceiver() {
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        registerReceiver(headsetPlugReceiver, filter);
    }

    /**
     * Scans at most 100 running services and compares each full class name with serviceName. It
     * returns false for an empty list or when nothing matches.
     */
    public boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(100);
        if (myList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < myList.size(); i++) {
            String mName = myList.get(i).service.getClassName().toString();
            if (mName.equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * A seek is sent only when the user lets go of the thumb, not on every progress change, and
     * the position is in the units set by setMax(allDuration).
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        audioService.callSeekToPosition(seekBar.getProgress());
    }
}

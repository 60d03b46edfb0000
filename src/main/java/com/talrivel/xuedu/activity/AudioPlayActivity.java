/*
 * Plays a course's audio lessons through a local audio service that this screen both starts and
 * binds. The course directory from the intent is flattened into lessons. playIndex turns a lesson
 * into a play code from the presenter and then into a URL from NSKUtils, which goes to the service
 * once both the URL and the connection exist. EventBus updates swap the play, pause and loop
 * buttons, advance lessons, and drive the time labels and seek bar. A one-second timer counts the
 * time that submitRecord saves as a study record.
 */
package com.talrivel.xuedu.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.AudioPlayContract;
import com.talrivel.xuedu.entity.CourseAudioMessage;
import com.talrivel.xuedu.entity.CourseDetailEntity;
import com.talrivel.xuedu.entity.DownloadedChildEntity;
import com.talrivel.xuedu.entity.DownloadedParentEntity;
import com.talrivel.xuedu.presenter.AudioPlayPresenter;
import com.talrivel.xuedu.service.ImplLocalAudioPlayService;
import com.talrivel.xuedu.service.LocalAudioPlayService;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.NSKUtils;
import com.talrivel.xuedu.util.RecordStudyTools;
import com.talrivel.xuedu.util.TimeUtils;
import com.talrivel.xuedu.util.UriUtils;
import com.talrivel.xuedu.widget.AudioLocalPlayDirPop;
import com.talrivel.xuedu.widget.BottomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 课程音频在线播放：章节目录、单曲/列表循环，底部下载、评价、提问、分享、咨询，返回视频播放
 */
public class AudioPlayActivity extends BaseActivity<AudioPlayPresenter, CourseDetailEntity.DetailEntity> implements AudioPlayContract.View,
        SeekBar.OnSeekBarChangeListener, NSKUtils.NskStandardResultUrlListener, AudioLocalPlayDirPop.OnDirItemClickLister {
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
    @BindView(R.id.audioplay_single_loop)
    ImageView audioplaySingleLoop;
    @BindView(R.id.audioplay_list_loop)
    ImageView audioplayListLoop;
    @BindView(R.id.audio_play_directory)
    ImageView audioPlayDirectory;
    @BindView(R.id.course_detail_directory_line)
    View courseDetailDirectoryLine;
    @BindView(R.id.course_detail_directory_download_rbt)
    RadioButton courseDetailDirectoryDownloadRbt;
    @BindView(R.id.course_detail_directory_feedback_rbt)
    RadioButton courseDetailDirectoryFeedbackRbt;
    @BindView(R.id.course_detail_directory_share_rbt)
    RadioButton courseDetailDirectoryShareRbt;
    @BindView(R.id.audio_play_back_to_videoplay)
    TextView audioPlayBackToVideoplay;
    @BindView(R.id.audio_play_line)
    View line;

    /**
     * Read from the intent in initData; it is 0 when the extra is missing.
     */
    private int courseId;
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    /**
     * Every playable lesson in directory order: a chapter's children, or the chapter itself when
     * it has none. index is a position in this list.
     */
    private final List<CourseDetailEntity.DirectoryEntity.CourseCatalogListBean> lessons = new ArrayList<>();
    private int index;
    /**
     * Course detail from the presenter. It is null until showDataSuccess, and share and
     * consultation do nothing while it is null.
     */
    private CourseDetailEntity.DetailEntity detail;
    /**
     * Null until the first URL is resolved; it gates both the play button and submitRecord.
     */
    private String audioUrl;
    /**
     * Message 7 sets it true, and Message 6 or a new URL sets it false. The play button resumes
     * only when it is true.
     */
    private boolean isPaused;
    /**
     * Seconds counted by the timer since the last submitRecord.
     */
    private int timeLength;
    /**
     * Null before the service connects and after it disconnects, so callers check it before use.
     */
    private ImplLocalAudioPlayService audioService;
    private AudioLocalPlayDirPop dirPop;

    /**
     * The timer reposts itself on the audioPlay view every second until unRegisterSomething
     * removes it, so it counts elapsed screen time whether or not audio is playing.
     */
    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            timeLength++;
            audioPlay.postDelayed(this, 1000);
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            audioService = (ImplLocalAudioPlayService) service;
            // The URL may resolve before the connection does. In that case it is played here;
            // otherwise nskStandardResultUrl plays it.
            if (audioUrl != null) {
                audioService.callPlayCourse(audioUrl);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            audioService = null;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_play;
    }

    @Override
    public AudioPlayPresenter getPresenter() {
        return new AudioPlayPresenter();
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        // EventBus throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        audioSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void initData() {
        // The view must be attached before the presenter calls below.
        mPresenter.attachView(this, this);
        courseId = getIntent().getIntExtra(Constant.COURSEID, 0);
        index = getIntent().getIntExtra(Constant.COURSE_DIR_INDEX, 0);
        directoryEntity = (CourseDetailEntity.DirectoryEntity) getIntent().getSerializableExtra(Constant.COURSE_DIR_DATA);
        audioplayCourseSimg.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, getIntent().getStringExtra(Constant.COURSE_IMG_KEY)));
        // Flattening example: chapter A with children A1 and A2, followed by chapter B with none,
        // gives lessons [A1, A2, B] at positions 0, 1 and 2.
        ArrayList<MultiItemEntity> dirData = new ArrayList<>();
        if (directoryEntity != null && directoryEntity.getCourseCatalogList() != null) {
            for (CourseDetailEntity.DirectoryEntity.CourseCatalogListBean chapter : directoryEntity.getCourseCatalogList()) {
                DownloadedParentEntity parent = new DownloadedParentEntity(chapter.getCatalogName());
                List<CourseDetailEntity.DirectoryEntity.CourseCatalogListBean> children = chapter.getChildCourseCatalogList();
                for (CourseDetailEntity.DirectoryEntity.CourseCatalogListBean lesson : children == null || children.isEmpty()
                        ? Collections.singletonList(chapter) : children) {
                    // lessons.size() is read before the add, so it equals the lesson's position in
                    // lessons.
                    parent.addSubItem(new DownloadedChildEntity(lessons.size(), "", lesson.getCatalogName(), false));
                    lessons.add(lesson);
                }
                dirData.add(parent);
            }
        }
        dirPop = new AudioLocalPlayDirPop(this, dirData);
        dirPop.setOnDirItemClickLister(this);
        // A started service keeps running after unbinding until stopService is called;
        // unRegisterSomething does both.
        Intent intent = new Intent(this, LocalAudioPlayService.class);
        startService(intent);
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
        audioPlay.postDelayed(timer, 1000);
        // Loads the detail that share and consultation need.
        mPresenter.getCourseDetail(courseId);
        // On this first call submitRecord saves nothing, since audioUrl is still null. An empty
        // directory or a bad index only shows a toast.
        playIndex(index);
    }

    private void playIndex(int newIndex) {
        // Out-of-range positions, e.g. previous on the first lesson or next on the last, show a
        // toast and leave index and playback as they are.
        if (newIndex < 0 || newIndex >= lessons.size()) {
            showShortToast("没有可以播放的课程");
            return;
        }
        // The record is saved before index moves, so the counted time goes to the lesson that was
        // playing: after 90 seconds on position 2, next saves 90 for position 2 and then counts
        // from 0 for position 3.
        submitRecord();
        index = newIndex;
        audioplayCourseName.setText(lessons.get(index).getCatalogName());
        // The play code comes back in onPlayCode, which starts the URL lookup.
        mPresenter.getPlayCode(courseId, lessons.get(index).getId());
    }

    private void submitRecord() {
        // A record is saved only for a user id above 0, after some URL has been resolved, and with
        // at least one counted second. The counter resets either way.
        if (localUserId > 0 && audioUrl != null && timeLength > 0) {
            RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(lessons.get(index).getId()),
                    String.valueOf(timeLength), "AUDIO", Constant.FINISH_NO, String.valueOf(courseId));
        }
        timeLength = 0;
    }

    @Override
    public void onPlayCode(String code) {
        // NSKUtils answers on this listener, with nskStandardResultUrl and the playable URL or
        // with nskStandardError and a message.
        NSKUtils.getInstance().setNskStandardResultUrlListener(this, code);
    }

    @Override
    public void nskStandardResultUrl(String url) {
        audioUrl = url;
        // A new URL always starts fresh, so the play button will not resume the old one.
        isPaused = false;
        if (audioService != null) {
            audioService.callPlayCourse(url);
        }
    }

    @Override
    public void nskStandardError(String error) {
        showShortToast(error);
    }

    @Override
    public void onDirItemClick(boolean isTutor, boolean isOneLevel, int index, String title, String newUrl, String imgUrl, String courseName, boolean isAudio) {
        // Only the index argument is used, as a position in lessons.
        playIndex(index);
    }

    @OnClick({R.id.audio_play_title_back, R.id.audio_play, R.id.audio_pause, R.id.audio_play_last, R.id.audio_play_next,
            R.id.audioplay_single_loop, R.id.audioplay_list_loop, R.id.audio_play_directory, R.id.course_detail_directory_download_rbt,
            R.id.course_detail_directory_feedback_rbt, R.id.course_detail_directory_share_rbt, R.id.audio_play_back_to_videoplay,
            R.id.course_detail_directory_advisory, R.id.course_detail_directory_question_rbt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.audio_play_title_back:
            case R.id.audio_play_back_to_videoplay:
                // 返回课程详情的视频播放
                finish();
                break;
            case R.id.audio_play:
                // There are three cases: with nothing to play yet a toast shows, a paused track
                // resumes, and otherwise the URL is started again through callPlayCourse.
                if (audioService == null || audioUrl == null) {
                    showShortToast("音频加载中，请稍后");
                } else if (isPaused) {
                    audioService.callrePlayCourse();
                } else {
                    audioService.callPlayCourse(audioUrl);
                }
                break;
            case R.id.audio_pause:
                if (audioService != null) {
                    audioService.callPauseCourse();
                }
                break;
            case R.id.audio_play_last:
                playIndex(index - 1);
                break;
            case R.id.audio_play_next:
                playIndex(index + 1);
                break;
            // Each loop icon requests the other mode, and the 113 and 114 updates below swap which
            // icon shows.
            case R.id.audioplay_single_loop:
                if (audioService != null) {
                    audioService.callListLoopCourse();
                }
                break;
            case R.id.audioplay_list_loop:
                if (audioService != null) {
                    audioService.callSingleLoopCourse();
                }
                break;
            case R.id.audio_play_directory:
                dirPop.showPopupWindow(line);
                break;
            case R.id.course_detail_directory_download_rbt:
                // Download, feedback and question need a logged-in user; the default id sends the
                // user to login instead.
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.COURSEID, courseId);
                bundle.putSerializable(Constant.COURSE_DIR_DATA, directoryEntity);
                bundle.putInt(Constant.COURSE_DIR_INDEX, index);
                // The order number is passed on unchanged from this screen's intent.
                bundle.putString(Constant.ORDER_NUM_KEY, getIntent().getStringExtra(Constant.ORDER_NUM_KEY));
                startActivity(DownloadSelectActivity.class, bundle);
                break;
            case R.id.course_detail_directory_feedback_rbt:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                Intent feedback = new Intent(this, FeedBackActivity.class);
                feedback.putExtra(Constant.COURSEID, courseId);
                feedback.putExtra(Constant.CATALOG_ID, lessons.get(index).getId());
                startActivity(feedback);
                break;
            case R.id.course_detail_directory_question_rbt:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                // Questions are allowed only when the lesson's isQa value is 1.
                if (lessons.get(index).getIsQa() != 1) {
                    showShortToast("该章节不允许提问!");
                    return;
                }
                Intent question = new Intent(this, PutQuestionActivity.class);
                question.putExtra(Constant.TEACHERID_KEY, lessons.get(index).getTeacherId());
                question.putExtra("courseId", courseId);
                question.putExtra("catalogId", String.valueOf(lessons.get(index).getId()));
                startActivity(question);
                break;
            case R.id.course_detail_directory_share_rbt:
                if (detail != null) {
                    new BottomDialog(detail.getShareUrl(), detail.getEntity().getCourseName(), detail.getEntity().getSummary(),
                            getIntent().getStringExtra(Constant.COURSE_IMG_KEY)).show(this, 0);
                }
                break;
            case R.id.course_detail_directory_advisory:
                if (detail != null) {
                    Bundle advisory = new Bundle();
                    advisory.putString("WEB_URL", detail.getConsultationUrl());
                    startActivity(AdvisoryActivity.class, advisory);
                }
                break;
        }
    }

    /**
     * This runs on the main thread, so views can be updated directly. Values 113 and 114 swap the
     * loop icons, 11 advances to the next lesson, and 6 and 7 swap play and pause and set
     * isPaused.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocalAudioServiceData(Message message) {
        switch (message.what) {
            case 114:
                audioplayListLoop.setVisibility(View.VISIBLE);
                audioplaySingleLoop.setVisibility(View.GONE);
                break;
            case 113:
                audioplayListLoop.setVisibility(View.GONE);
                audioplaySingleLoop.setVisibility(View.VISIBLE);
                break;
            case 11:
                // Past the last lesson, this shows the out-of-range toast and index stays the
                // same.
                playIndex(index + 1);
                break;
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
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioServiceMsg(CourseAudioMessage message) {
        audioplayPlayingTime.setText(TimeUtils.formateDuration(message.getCurrentDuration()));
        audioplayAllTime.setText(TimeUtils.formateDuration(message.getAllDuration()));
        // Max is set before progress so that the progress is not clamped to the old max.
        audioSeekBar.setMax(message.getAllDuration());
        audioSeekBar.setProgress(message.getCurrentDuration());
    }

    @Override
    public void showDataSuccess(CourseDetailEntity.DetailEntity data) {
        detail = data;
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seeking happens only when the finger lifts. onProgressChanged does nothing, so dragging does
     * not seek continuously.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (audioService != null) {
            audioService.callSeekToPosition(seekBar.getProgress());
        }
    }

    @Override
    public void unRegisterSomething() {
        // The record is saved first, while the timer count is intact. Then the timer, EventBus,
        // binding and service are released in turn.
        submitRecord();
        audioPlay.removeCallbacks(timer);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbindService(connection);
        stopService(new Intent(this, LocalAudioPlayService.class));
    }
}

/*
 * Connects the playback screen's layout to an AudioLocalPlayActivity. The constructor looks up
 * each required view in the source hierarchy and stores it in the activity's fields. It gives
 * eight clickable views a click listener that forwards to the activity's single onViewClicked
 * handler, and keeps each of those eight views in its own field here. unbind reverses this: it
 * nulls the activity's fields, detaches every listener and drops the target, and may run only
 * once.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.xuedu.R;

public class AudioLocalPlayActivity_ViewBinding<T extends AudioLocalPlayActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled at the end of unbind, so a null value marks bindings that
     * were already cleared.
     */
    protected T target;

    /**
     * Each view field below holds one clicked view, so unbind can remove its listener even when
     * the activity keeps no field for that view.
     */
    private View view2131296478;

    private View view2131296477;

    private View view2131296503;

    private View view2131296505;

    private View view2131296485;

    private View view2131296481;

    private View view2131296483;

    private View view2131296480;

    @UiThread
    public AudioLocalPlayActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused as scratch for each clickable view, so each one is copied into its own field
        // before the variable is reassigned.
        View view;
        target.audioplayCourseName = Utils.findRequiredViewAsType(source, R.id.audioplay_courseName, "field 'audioplayCourseName'", TextView.class);
        target.localAudioTitleName = Utils.findRequiredViewAsType(source, R.id.local_audio_titleName, "field 'localAudioTitleName'", TextView.class);
        target.audioplayCourseSimg = Utils.findRequiredViewAsType(source, R.id.audioplay_course_simg, "field 'audioplayCourseSimg'", SimpleDraweeView.class);
        target.audioSeekBar = Utils.findRequiredViewAsType(source, R.id.audio_seekBar, "field 'audioSeekBar'", SeekBar.class);
        target.audioplayPlayingTime = Utils.findRequiredViewAsType(source, R.id.audioplay_playing_time, "field 'audioplayPlayingTime'", TextView.class);
        target.audioplayAllTime = Utils.findRequiredViewAsType(source, R.id.audioplay_all_time, "field 'audioplayAllTime'", TextView.class);
        // The view is looked up once, then cast, so the same instance fills the activity field and
        // receives the listener.
        view = Utils.findRequiredView(source, R.id.audio_play, "field 'audioPlay' and method 'onViewClicked'");
        target.audioPlay = Utils.castView(view, R.id.audio_play, "field 'audioPlay'", ImageView.class);
        view2131296478 = view;
        // The debouncing base class ignores a click that arrives before an earlier debounced click
        // has been handled, which stops double taps from firing twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All eight listeners call this one method, so onViewClicked has to tell the
                // buttons apart by the clicked view, for example by its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.audio_pause, "field 'audioPause' and method 'onViewClicked'");
        target.audioPause = Utils.castView(view, R.id.audio_pause, "field 'audioPause'", ImageView.class);
        view2131296477 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.audioplay_loop, "field 'audioplayLoop' and method 'onViewClicked'");
        target.audioplayLoop = Utils.castView(view, R.id.audioplay_loop, "field 'audioplayLoop'", ImageView.class);
        view2131296503 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.audioplay_single_loop, "field 'audioplaySingleLoop' and method 'onViewClicked'");
        target.audioplaySingleLoop = Utils.castView(view, R.id.audioplay_single_loop, "field 'audioplaySingleLoop'", ImageView.class);
        view2131296505 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a plain View with no listener, so unbind only nulls this field.
        target.line = Utils.findRequiredView(source, R.id.audio_play_line, "field 'line'");
        // The back, last, next and directory views get listeners but no activity field, so these
        // private fields are their only references here.
        view = Utils.findRequiredView(source, R.id.audio_play_title_back, "method 'onViewClicked'");
        view2131296485 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.audio_play_last, "method 'onViewClicked'");
        view2131296481 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.audio_play_next, "method 'onViewClicked'");
        view2131296483 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.audio_play_directory, "method 'onViewClicked'");
        view2131296480 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Works on a local copy, so the check and the clearing below use the same reference.
        T target = this.target;
        // A second call to unbind throws here instead of failing on already-nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this the activity must not touch these fields, since they are null until it binds
        // again.
        target.audioplayCourseName = null;
        target.localAudioTitleName = null;
        target.audioplayCourseSimg = null;
        target.audioSeekBar = null;
        target.audioplayPlayingTime = null;
        target.audioplayAllTime = null;
        target.audioPlay = null;
        target.audioPause = null;
        target.audioplayLoop = null;
        target.audioplaySingleLoop = null;
        target.line = null;

        // Removing each listener drops the anonymous listener that holds the activity, and only
        // then is the view reference cleared.
        view2131296478.setOnClickListener(null);
        view2131296478 = null;
        view2131296477.setOnClickListener(null);
        view2131296477 = null;
        view2131296503.setOnClickListener(null);
        view2131296503 = null;
        view2131296505.setOnClickListener(null);
        view2131296505 = null;
        view2131296485.setOnClickListener(null);
        view2131296485 = null;
        view2131296481.setOnClickListener(null);
        view2131296481 = null;
        view2131296483.setOnClickListener(null);
        view2131296483 = null;
        view2131296480.setOnClickListener(null);
        view2131296480 = null;

        // Cleared last, so the check above fails on any later call.
        this.target = null;
    }
}

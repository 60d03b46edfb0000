/*
 * Binds the views of an audio-play screen into the fields of a LocalAudioPlayActivity and wires
 * its click handling. The constructor looks up each required view under the source view, casts it
 * and assigns it to the target. Eight clickable views also get a debouncing listener that forwards
 * to target.onViewClicked. Those eight are kept in private fields so that unbind can detach their
 * listeners. unbind then nulls every bound field and drops the target, so calling it a second time
 * throws.
 */
package com.talrivel.xuedu.course96k;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.xuedu.R;

public class LocalAudioPlayActivity_ViewBinding<T extends LocalAudioPlayActivity> implements Unbinder {
  /**
   * Held from construction until unbind; a null value is what marks the bindings as cleared.
   */
  protected T target;

  /**
   * This field and the seven like it below keep each clickable view only so that unbind can remove
   * its click listener; views without a listener are not kept here.
   */
  private View view2131296485;

  private View view2131296478;

  private View view2131296477;

  private View view2131296481;

  private View view2131296483;

  private View view2131296480;

  private View view2131296886;

  private View view2131296503;

  @UiThread
  public LocalAudioPlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error built from the description string when the id is absent
    // under source, so a layout missing any of these views breaks at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.audio_play_title_back, "field 'audioPlayTitleBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before it is assigned to the activity
    // field.
    target.audioPlayTitleBack = Utils.castView(view, R.id.audio_play_title_back, "field 'audioPlayTitleBack'", ImageView.class);
    view2131296485 = view;
    // The debouncing listener drops rapid repeat clicks and passes the clicked view itself, so the
    // single onViewClicked handler can tell the buttons apart by view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views use findRequiredViewAsType, which does the lookup and the cast in one
    // step; they get no listener and no private field.
    target.audioplayCourseName = Utils.findRequiredViewAsType(source, R.id.audioplay_courseName, "field 'audioplayCourseName'", TextView.class);
    target.audioplayCourseSimg = Utils.findRequiredViewAsType(source, R.id.audioplay_course_simg, "field 'audioplayCourseSimg'", SimpleDraweeView.class);
    target.audioSeekBar = Utils.findRequiredViewAsType(source, R.id.audio_seekBar, "field 'audioSeekBar'", SeekBar.class);
    target.audioplayPlayingTime = Utils.findRequiredViewAsType(source, R.id.audioplay_playing_time, "field 'audioplayPlayingTime'", TextView.class);
    target.audioplayAllTime = Utils.findRequiredViewAsType(source, R.id.audioplay_all_time, "field 'audioplayAllTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.audio_play, "field 'audioPlay' and method 'onViewClicked'");
    target.audioPlay = Utils.castView(view, R.id.audio_play, "field 'audioPlay'", ImageView.class);
    view2131296478 = view;
    // Play and pause are bound as separate views, each forwarding to the same onViewClicked
    // handler as the other buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    view = Utils.findRequiredView(source, R.id.audio_play_last, "field 'audioPlayLast' and method 'onViewClicked'");
    target.audioPlayLast = Utils.castView(view, R.id.audio_play_last, "field 'audioPlayLast'", ImageView.class);
    view2131296481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_play_next, "field 'audioPlayNext' and method 'onViewClicked'");
    target.audioPlayNext = Utils.castView(view, R.id.audio_play_next, "field 'audioPlayNext'", ImageView.class);
    view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_play_directory, "field 'audioPlayDirectory' and method 'onViewClicked'");
    target.audioPlayDirectory = Utils.castView(view, R.id.audio_play_directory, "field 'audioPlayDirectory'", ImageView.class);
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_colse, "field 'dialogColse' and method 'onViewClicked'");
    target.dialogColse = Utils.castView(view, R.id.dialog_colse, "field 'dialogColse'", ImageView.class);
    view2131296886 = view;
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
    // The list and its container are bound last and carry no click handling here.
    target.playerList = Utils.findRequiredViewAsType(source, R.id.player_list, "field 'playerList'", RecyclerView.class);
    target.playerListDialog = Utils.findRequiredViewAsType(source, R.id.player_list_dialog, "field 'playerListDialog'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local once, so the null check and all the clearing below work on
    // the same instance.
    T target = this.target;
    // A second unbind, or an unbind after clearing, throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's view fields stops the activity from holding on to views after
    // unbinding.
    target.audioPlayTitleBack = null;
    target.audioplayCourseName = null;
    target.audioplayCourseSimg = null;
    target.audioSeekBar = null;
    target.audioplayPlayingTime = null;
    target.audioplayAllTime = null;
    target.audioPlay = null;
    target.audioPause = null;
    target.audioPlayLast = null;
    target.audioPlayNext = null;
    target.audioPlayDirectory = null;
    target.dialogColse = null;
    target.audioplayLoop = null;
    target.playerList = null;
    target.playerListDialog = null;

    // Each listener is removed before its view reference is dropped; the anonymous listeners
    // capture target, so this cuts the link from view to activity.
    view2131296485.setOnClickListener(null);
    view2131296485 = null;
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
    view2131296477.setOnClickListener(null);
    view2131296477 = null;
    view2131296481.setOnClickListener(null);
    view2131296481 = null;
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;

    // The target is cleared last, and only after it is null will a later call to unbind throw.
    this.target = null;
  }
}

/*
 * Binds the feedback screen's views into the activity's fields and sends taps on the back image
 * and the submit text to the activity's onViewClicked. The constructor looks up each view by id
 * under the source view, casting it to the field's widget type. The two clickable views are also
 * kept in view2131298313 and view2131298320, so unbind can detach their listeners. unbind clears
 * everything and can succeed only once per binding.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  private View view2131298313;

  private View view2131298320;

  @UiThread
  public FeedBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.replay_course_back, "field 'replayCourseBack' and method 'onViewClicked'");
    target.replayCourseBack = Utils.castView(view, R.id.replay_course_back, "field 'replayCourseBack'", ImageView.class);
    view2131298313 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so one onViewClicked method can tell the back image
        // from the submit button by its id.
        target.onViewClicked(p0);
      }
    });
    target.qualitySeekBar = Utils.findRequiredViewAsType(source, R.id.quality_seekBar, "field 'qualitySeekBar'", SeekBar.class);
    target.teacherTalkSeekBar = Utils.findRequiredViewAsType(source, R.id.teacher_talk_seekBar, "field 'teacherTalkSeekBar'", SeekBar.class);
    target.complexSeekBar = Utils.findRequiredViewAsType(source, R.id.complex_seekBar, "field 'complexSeekBar'", SeekBar.class);
    target.replayEdit = Utils.findRequiredViewAsType(source, R.id.replay_edit, "field 'replayEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.replay_put_btn, "field 'replayPutBtn' and method 'onViewClicked'");
    target.replayPutBtn = Utils.castView(view, R.id.replay_put_btn, "field 'replayPutBtn'", TextView.class);
    view2131298320 = view;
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
    T target = this.target;
    // this.target is nulled at the end of unbind, so a second call fails here instead of nulling
    // fields on an activity that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.replayCourseBack = null;
    target.qualitySeekBar = null;
    target.teacherTalkSeekBar = null;
    target.complexSeekBar = null;
    target.replayEdit = null;
    target.replayPutBtn = null;

    // Removing the listeners matters because each anonymous listener captures target; a view that
    // outlives the binding would otherwise keep the activity reachable.
    view2131298313.setOnClickListener(null);
    view2131298313 = null;
    view2131298320.setOnClickListener(null);
    view2131298320 = null;

    this.target = null;
  }
}

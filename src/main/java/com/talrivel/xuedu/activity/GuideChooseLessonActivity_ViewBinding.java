/*
 * Binds the lesson guide's close image and fragment container into the activity, sending taps on
 * the close image to onViewClicked through a debouncing listener that ignores a quick second tap.
 * The clickable view is also kept in view2131297336, so unbind can remove its listener before it
 * nulls the fields and target. A second unbind throws IllegalStateException instead of clearing an
 * already unbound activity.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class GuideChooseLessonActivity_ViewBinding<T extends GuideChooseLessonActivity> implements Unbinder {
  protected T target;

  private View view2131297336;

  @UiThread
  public GuideChooseLessonActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.guide_choose_lesson_close, "field 'guideChooseLessonClose' and method 'onViewClicked'");
    target.guideChooseLessonClose = Utils.castView(view, R.id.guide_choose_lesson_close, "field 'guideChooseLessonClose'", ImageView.class);
    view2131297336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.guideChooseLessonFragment = Utils.findRequiredViewAsType(source, R.id.guide_choose_lesson_fragment, "field 'guideChooseLessonFragment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.guideChooseLessonClose = null;
    target.guideChooseLessonFragment = null;

    // Removing the listener lets go of the anonymous listener, which captures target and would
    // otherwise keep the activity reachable through the view.
    view2131297336.setOnClickListener(null);
    view2131297336 = null;

    this.target = null;
  }
}

/*
 * Binds the guideChooseLessonFragment container of a LearningAddActivity and routes clicks on the
 * close view to its no-argument onViewClicked. unbind undoes both and then refuses to run again.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class LearningAddActivity_ViewBinding<T extends LearningAddActivity> implements Unbinder {
  protected T target;

  /**
   * Sole reference to the close view, kept so unbind can detach its listener.
   */
  private View view2131297336;

  @UiThread
  public LearningAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.guideChooseLessonFragment = Utils.findRequiredViewAsType(source, R.id.guide_choose_lesson_fragment, "field 'guideChooseLessonFragment'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.guide_choose_lesson_close, "method 'onViewClicked'");
    view2131297336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed, because this is the only click routed to the activity.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of dereferencing the nulled view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.guideChooseLessonFragment = null;

    view2131297336.setOnClickListener(null);
    view2131297336 = null;

    this.target = null;
  }
}

/*
 * Connects CourseListActivity to its layout: the title text view is looked up by id and stored in
 * the activity, and clicks on the back view go to onViewClicked. unbind clears the field and
 * removes that listener; calling it twice throws.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class CourseListActivity_ViewBinding<T extends CourseListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener from the back view.
   */
  private View courseListActBackView;

  @UiThread
  public CourseListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.courseListActTitle = Utils.findRequiredViewAsType(source, R.id.course_list_act_title, "field 'courseListActTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.course_list_act_back, "method 'onViewClicked'");
    courseListActBackView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseListActTitle = null;

    courseListActBackView.setOnClickListener(null);
    courseListActBackView = null;

    this.target = null;
  }
}

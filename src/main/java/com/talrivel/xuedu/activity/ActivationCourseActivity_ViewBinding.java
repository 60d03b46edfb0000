/*
 * Binds ActivationCourseActivity's views for Butter Knife. The constructor looks up the course
 * name text view and stores it in the activity. It also looks up the back and activate buttons and
 * gives each a debounced listener that forwards to onViewClicked. The button views are kept so
 * unbind can detach their listeners and clear every reference, which makes the binding usable only
 * once.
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

public class ActivationCourseActivity_ViewBinding<T extends ActivationCourseActivity> implements Unbinder {
  protected T target;

  private View activationBackView;

  private View activationBtnView;

  @UiThread
  public ActivationCourseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the view or it is not a TextView; the quoted text names the field
    // in that error.
    target.activationCourseName = Utils.findRequiredViewAsType(source, R.id.activation_course_name, "field 'activationCourseName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activation_back, "method 'onViewClicked'");
    activationBackView = view;
    // Butter Knife's debouncing listener drops extra clicks that arrive before the current one is
    // handled, so a double tap does not activate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activation_btn, "method 'onViewClicked'");
    activationBtnView = view;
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
    // A second unbind throws, since the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activationCourseName = null;

    // Listeners are removed before the view references are dropped, so the buttons no longer point
    // back at the activity.
    activationBackView.setOnClickListener(null);
    activationBackView = null;
    activationBtnView.setOnClickListener(null);
    activationBtnView = null;

    this.target = null;
  }
}

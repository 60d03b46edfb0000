/*
 * Connects ExamErrorTestActivity's four clickable views, found in the given source view, to its
 * onViewClicked handler. Each view is kept so that unbind can remove the listeners and drop the
 * references.
 */
package com.talrivel.xuedu.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class ExamErrorTestActivity_ViewBinding<T extends ExamErrorTestActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields holds one bound view until unbind clears it.
   */
  private View view2131297061;

  private View view2131297042;

  private View view2131297041;

  private View view2131297040;

  @UiThread
  public ExamErrorTestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the view is not in source, naming the method in its message, so a
    // layout lacking any of these ids fails at binding time.
    view = Utils.findRequiredView(source, R.id.exam_error_test_back, "method 'onViewClicked'");
    view2131297061 = view;
    // The debouncing listener ignores taps that come too close together and passes the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_sort, "method 'onViewClicked'");
    view2131297042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_random, "method 'onViewClicked'");
    view2131297041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_high_frequency, "method 'onViewClicked'");
    view2131297040 = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131297061.setOnClickListener(null);
    view2131297061 = null;
    view2131297042.setOnClickListener(null);
    view2131297042 = null;
    view2131297041.setOnClickListener(null);
    view2131297041 = null;
    view2131297040.setOnClickListener(null);
    view2131297040 = null;

    this.target = null;
  }
}

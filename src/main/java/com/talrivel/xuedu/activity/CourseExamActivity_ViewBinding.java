/*
 * Wires a CourseExamActivity's views and clicks. The constructor looks up the title text and view
 * pager by id and stores them in the target's fields. It also attaches a debouncing click listener
 * to the back, question card and put-question views, and all three forward to
 * target.onViewClicked. unbind reverses this: it clears the two fields, detaches and drops the
 * three listeners, and nulls the target, so a second unbind throws.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class CourseExamActivity_ViewBinding<T extends CourseExamActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept so that unbind can remove its listener later.
   */
  private View view2131297050;

  private View view2131297103;

  private View view2131297102;

  @UiThread
  public CourseExamActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.examTitleName = Utils.findRequiredViewAsType(source, R.id.exam_titleName, "field 'examTitleName'", TextView.class);
    target.examViewpager = Utils.findRequiredViewAsType(source, R.id.exam_viewpager, "field 'examViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.exam_back, "method 'onViewClicked'");
    view2131297050 = view;
    // The debouncing listener collapses rapid repeated taps into a single doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_question_card, "method 'onViewClicked'");
    view2131297103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_put_question, "method 'onViewClicked'");
    view2131297102 = view;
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
    // A null target means unbind already ran on this instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.examTitleName = null;
    target.examViewpager = null;

    view2131297050.setOnClickListener(null);
    view2131297050 = null;
    view2131297103.setOnClickListener(null);
    view2131297103 = null;
    view2131297102.setOnClickListener(null);
    view2131297102 = null;

    this.target = null;
  }
}

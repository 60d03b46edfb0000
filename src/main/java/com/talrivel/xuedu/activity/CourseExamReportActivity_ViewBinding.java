/*
 * Connects the views of an exam report screen to fields on its activity and sends clicks on three
 * of them to one handler. The constructor finds each view by id inside `source`, casts it, and
 * stores it on `target`. It also keeps the three clickable views in its own fields so their
 * listeners can be removed later. `unbind` clears the activity's fields, removes those listeners
 * and drops `target`, so it can run only once per binding.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class CourseExamReportActivity_ViewBinding<T extends CourseExamReportActivity> implements Unbinder {
  /**
   * Stays set until `unbind`; a null value means the bindings were already cleared, which `unbind`
   * checks first.
   */
  protected T target;

  /**
   * This field and the two below hold the clickable views only so `unbind` can detach their
   * listeners.
   */
  private View view2131298659;

  private View view2131296803;

  private View view2131296804;

  @UiThread
  public CourseExamReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from `source`; the description string names the field and method
    // so the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.toolbar_public_back, "field 'toolbarPublicBack' and method 'onViewClicked'");
    target.toolbarPublicBack = Utils.castView(view, R.id.toolbar_public_back, "field 'toolbarPublicBack'", ImageView.class);
    view2131298659 = view;
    // The debouncing listener filters out rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same `onViewClicked` with the clicked view, so the activity
        // must tell them apart by that view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    // These views have no click handler, so lookup and cast happen in one call and no extra
    // reference is kept.
    target.toolbarPublicTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_public_title, "field 'toolbarPublicTitle'", TextView.class);
    target.courseExamReportScore = Utils.findRequiredViewAsType(source, R.id.course_exam_report_score, "field 'courseExamReportScore'", TextView.class);
    target.courseExamReportScoreDetail = Utils.findRequiredViewAsType(source, R.id.course_exam_report_score_detail, "field 'courseExamReportScoreDetail'", TextView.class);
    target.courseExamReportTime = Utils.findRequiredViewAsType(source, R.id.course_exam_report_time, "field 'courseExamReportTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.course_exam_report_again, "field 'courseExamReportAgain' and method 'onViewClicked'");
    target.courseExamReportAgain = Utils.castView(view, R.id.course_exam_report_again, "field 'courseExamReportAgain'", TextView.class);
    view2131296803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_exam_report_continue, "field 'courseExamReportContinue' and method 'onViewClicked'");
    target.courseExamReportContinue = Utils.castView(view, R.id.course_exam_report_continue, "field 'courseExamReportContinue'", TextView.class);
    view2131296804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.courseExamReportListView = Utils.findRequiredViewAsType(source, R.id.course_exam_report_list_view, "field 'courseExamReportListView'", RecyclerView.class);
    target.courseExamReportTest = Utils.findRequiredViewAsType(source, R.id.course_exam_report_test, "field 'courseExamReportTest'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second `unbind` on the same binding fails here rather than touching already-cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarPublicBack = null;
    target.toolbarPublicTitle = null;
    target.courseExamReportScore = null;
    target.courseExamReportScoreDetail = null;
    target.courseExamReportTime = null;
    target.courseExamReportAgain = null;
    target.courseExamReportContinue = null;
    target.courseExamReportListView = null;
    target.courseExamReportTest = null;

    // Detaching the listeners stops these views from calling into the activity after unbinding.
    view2131298659.setOnClickListener(null);
    view2131298659 = null;
    view2131296803.setOnClickListener(null);
    view2131296803 = null;
    view2131296804.setOnClickListener(null);
    view2131296804 = null;

    // Cleared last, so the null check above sees it only once every field and listener is
    // released.
    this.target = null;
  }
}

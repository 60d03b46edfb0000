/*
 * Connects ExamExerciseReportActivity to its layout. The constructor looks up each required view
 * in source, casts it and assigns it to the matching target field. It also hooks four views to
 * target.onViewClicked through debouncing listeners, and keeps those four views in this object's
 * own fields so unbind can detach them. unbind nulls every target field, clears the listeners and
 * drops target, after which a second call throws.
 */
package com.talrivel.xuedu.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.exam.view.CompletedView;

public class ExamExerciseReportActivity_ViewBinding<T extends ExamExerciseReportActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind; the null check at the start of unbind relies on this to
   * detect a repeated call.
   */
  protected T target;

  /**
   * Holds the record view apart from target.exam_report_record, so its listener can still be
   * removed after the target field has been nulled.
   */
  private View view2131297116;

  private View view2131297105;

  private View view2131297110;

  private View view2131297108;

  @UiThread
  public ExamExerciseReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, when the id is absent or the view has
    // another type, so layout ids and field types must stay in step.
    target.examReportTitleName = Utils.findRequiredViewAsType(source, R.id.exam_report_titleName, "field 'examReportTitleName'", TextView.class);
    // The record view is both bound to a field and given a click handler, so it is found once as a
    // plain View and cast afterwards.
    view = Utils.findRequiredView(source, R.id.exam_report_record, "field 'exam_report_record' and method 'onViewClicked'");
    target.exam_report_record = Utils.castView(view, R.id.exam_report_record, "field 'exam_report_record'", LinearLayout.class);
    view2131297116 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid repeated
    // taps do not each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.examReportTime = Utils.findRequiredViewAsType(source, R.id.exam_report_time, "field 'examReportTime'", TextView.class);
    target.examReportRightCount = Utils.findRequiredViewAsType(source, R.id.exam_report_right_count, "field 'examReportRightCount'", TextView.class);
    target.examReportSites = Utils.findRequiredViewAsType(source, R.id.exam_report_sites, "field 'examReportSites'", TextView.class);
    target.examPercentFlag = Utils.findRequiredViewAsType(source, R.id.exam_percent_flag, "field 'examPercentFlag'", TextView.class);
    target.examExamFlag = Utils.findRequiredViewAsType(source, R.id.exam_exam_flag, "field 'examExamFlag'", TextView.class);
    target.examReportPercent = Utils.findRequiredViewAsType(source, R.id.exam_report_percent, "field 'examReportPercent'", TextView.class);
    target.examReportAgainTv = Utils.findRequiredViewAsType(source, R.id.exam_report_again_tv, "field 'examReportAgainTv'", TextView.class);
    target.tasksView = Utils.findRequiredViewAsType(source, R.id.tasks_view, "field 'tasksView'", CompletedView.class);
    target.examReportRecyclerView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'examReportRecyclerView'", RecyclerView.class);
    target.examReportUserScore = Utils.findRequiredViewAsType(source, R.id.exam_report_user_score, "field 'examReportUserScore'", TextView.class);
    target.examReportUserScoreLayout = Utils.findRequiredViewAsType(source, R.id.exam_report_user_score_layout, "field 'examReportUserScoreLayout'", LinearLayout.class);
    // The back, fifteen and again views have no target field; they are kept only in this object,
    // for listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.exam_report_back, "method 'onViewClicked'");
    view2131297105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_report_fifteen, "method 'onViewClicked'");
    view2131297110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_report_again, "method 'onViewClicked'");
    view2131297108 = view;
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
    // A second unbind fails here because the first one ended by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.examReportTitleName = null;
    target.exam_report_record = null;
    target.examReportTime = null;
    target.examReportRightCount = null;
    target.examReportSites = null;
    target.examPercentFlag = null;
    target.examExamFlag = null;
    target.examReportPercent = null;
    target.examReportAgainTv = null;
    target.tasksView = null;
    target.examReportRecyclerView = null;
    target.examReportUserScore = null;
    target.examReportUserScoreLayout = null;

    // Listeners are removed through the saved views, since the matching target fields are already
    // null at this point.
    view2131297116.setOnClickListener(null);
    view2131297116 = null;
    view2131297105.setOnClickListener(null);
    view2131297105 = null;
    view2131297110.setOnClickListener(null);
    view2131297110 = null;
    view2131297108.setOnClickListener(null);
    view2131297108 = null;

    this.target = null;
  }
}

/*
 * Connects a CourseDetailFeedbackFragment to its layout through ButterKnife helpers. The
 * constructor looks up each id under the source view and stores typed views in the fragment's
 * fields. It also attaches debouncing click listeners that all forward to the fragment's single
 * onViewClicked. Views that only carry a click handler are kept in this object's own fields, since
 * the fragment holds no reference to them. unbind reverses the work: it nulls the fragment's
 * fields, detaches every listener and drops the target, so it is valid exactly once after
 * construction, and a second call throws.
 */
package com.talrivel.xuedu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.talrivel.xuedu.R;

public class CourseDetailFeedbackFragment_ViewBinding<T extends CourseDetailFeedbackFragment> implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Raw views whose click listeners were set here, held so unbind can remove each listener whether
   * or not the fragment also has a typed field for the view.
   */
  private View courseDetailDirectoryDownloadRbtView;

  private View courseDetailDirectoryFeedbackRbtView;

  private View courseDetailDirectoryShareRbtView;

  private View rbFeedbackView;

  private View rbShareView;

  private View courseDetailDirectoryAdvisoryView;

  private View courseDetailDirectoryQuestionRbtView;

  private View rbConsultView;

  @UiThread
  public CourseDetailFeedbackFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id, or a view of the wrong class, throws immediately
    // with the quoted field or method name in the message. The layout must therefore contain all
    // twelve ids used here.
    target.allFeedbackRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_feedback_recyclerView, "field 'allFeedbackRecyclerView'", RecyclerView.class);
    target.courseDeailFeedbackRefresh = Utils.findRequiredViewAsType(source, R.id.course_deail_feedback_refresh, "field 'courseDeailFeedbackRefresh'", BGARefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.course_detail_directory_download_rbt, "field 'courseDetailDirectoryDownloadRbt' and method 'onViewClicked'");
    target.courseDetailDirectoryDownloadRbt = Utils.castView(view, R.id.course_detail_directory_download_rbt, "field 'courseDetailDirectoryDownloadRbt'", RadioButton.class);
    courseDetailDirectoryDownloadRbtView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // reaches onViewClicked once. All eight listeners pass the clicked view to the same method,
    // which has to branch on it to tell the sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_feedback_rbt, "field 'courseDetailDirectoryFeedbackRbt' and method 'onViewClicked'");
    target.courseDetailDirectoryFeedbackRbt = Utils.castView(view, R.id.course_detail_directory_feedback_rbt, "field 'courseDetailDirectoryFeedbackRbt'", RadioButton.class);
    courseDetailDirectoryFeedbackRbtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_share_rbt, "field 'courseDetailDirectoryShareRbt' and method 'onViewClicked'");
    target.courseDetailDirectoryShareRbt = Utils.castView(view, R.id.course_detail_directory_share_rbt, "field 'courseDetailDirectoryShareRbt'", RadioButton.class);
    courseDetailDirectoryShareRbtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBelow = Utils.findRequiredViewAsType(source, R.id.include_ll_below, "field 'llBelow'", LinearLayout.class);
    // The RadioGroup comes from the ll_top id, so that element must be a RadioGroup or the cast
    // check throws.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'radioGroup'", RadioGroup.class);
    // Bound only for its click, so no fragment field is set; the only reference lives in
    // rbFeedbackView.
    view = Utils.findRequiredView(source, R.id.rb_feedback, "method 'onViewClicked'");
    rbFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_share, "method 'onViewClicked'");
    rbShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_advisory, "method 'onViewClicked'");
    courseDetailDirectoryAdvisoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_question_rbt, "method 'onViewClicked'");
    courseDetailDirectoryQuestionRbtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_consult, "method 'onViewClicked'");
    rbConsultView = view;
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
    // Rejects a second unbind before it would reach the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields lets the old view tree be collected while the fragment object
    // lives on.
    target.allFeedbackRecyclerView = null;
    target.courseDeailFeedbackRefresh = null;
    target.courseDetailDirectoryDownloadRbt = null;
    target.courseDetailDirectoryFeedbackRbt = null;
    target.courseDetailDirectoryShareRbt = null;
    target.llBelow = null;
    target.radioGroup = null;

    // Each listener is removed before its reference is dropped, because the anonymous listener
    // captures the target and would keep the fragment reachable from the view.
    courseDetailDirectoryDownloadRbtView.setOnClickListener(null);
    courseDetailDirectoryDownloadRbtView = null;
    courseDetailDirectoryFeedbackRbtView.setOnClickListener(null);
    courseDetailDirectoryFeedbackRbtView = null;
    courseDetailDirectoryShareRbtView.setOnClickListener(null);
    courseDetailDirectoryShareRbtView = null;
    rbFeedbackView.setOnClickListener(null);
    rbFeedbackView = null;
    rbShareView.setOnClickListener(null);
    rbShareView = null;
    courseDetailDirectoryAdvisoryView.setOnClickListener(null);
    courseDetailDirectoryAdvisoryView = null;
    courseDetailDirectoryQuestionRbtView.setOnClickListener(null);
    courseDetailDirectoryQuestionRbtView = null;
    rbConsultView.setOnClickListener(null);
    rbConsultView = null;

    this.target = null;
  }
}

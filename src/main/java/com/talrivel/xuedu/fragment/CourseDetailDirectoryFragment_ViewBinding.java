/*
 * Binds the views of a course directory fragment's layout to that fragment's fields and routes
 * their clicks to its onViewClicked method, then undoes all of it in unbind. The constructor looks
 * up each view in source by id, casts it where a typed field on the target is filled, and installs
 * a debouncing click listener. Every view that gets a listener is also kept in a private field so
 * that unbind can detach it later. Create one binding per inflated view and call unbind exactly
 * once before that view is thrown away.
 */
package com.talrivel.xuedu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class CourseDetailDirectoryFragment_ViewBinding<T extends CourseDetailDirectoryFragment> implements Unbinder {
  /**
   * The fragment that receives the views; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * Each private View field holds a view that has a click listener, kept only so unbind can remove
   * that listener; several of them, such as dirTitleLastView, have no matching field on the
   * target.
   */
  private View downloadRbtView;

  private View feedbackRbtView;

  private View questionRbtView;

  private View shareRbtView;

  private View dirTitleLastView;

  private View dirTitleLastTvView;

  private View dirTitleNextView;

  private View dirTitleNextTvView;

  private View advisoryView;

  @UiThread
  public CourseDetailDirectoryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or if the view is of
    // another type, and the quoted text names the field in that error.
    target.courseDetailDirectoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.course_detail_directory_recyclerView, "field 'courseDetailDirectoryRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.course_detail_directory_download_rbt, "field 'courseDetailDirectoryDownloadRbt' and method 'onViewClicked'");
    // The view is looked up once and then cast, so the same instance serves both as the target's
    // RadioButton field and as the view that gets the listener.
    target.courseDetailDirectoryDownloadRbt = Utils.castView(view, R.id.course_detail_directory_download_rbt, "field 'courseDetailDirectoryDownloadRbt'", RadioButton.class);
    downloadRbtView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_feedback_rbt, "field 'courseDetailDirectoryFeedbackRbt' and method 'onViewClicked'");
    target.courseDetailDirectoryFeedbackRbt = Utils.castView(view, R.id.course_detail_directory_feedback_rbt, "field 'courseDetailDirectoryFeedbackRbt'", RadioButton.class);
    feedbackRbtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The quoted names must match the target's field names exactly, which is why this one keeps
    // its snake_case form.
    view = Utils.findRequiredView(source, R.id.course_detail_directory_question_rbt, "field 'course_detail_directory_question_rbt' and method 'onViewClicked'");
    target.course_detail_directory_question_rbt = Utils.castView(view, R.id.course_detail_directory_question_rbt, "field 'course_detail_directory_question_rbt'", RadioButton.class);
    questionRbtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_share_rbt, "field 'courseDetailDirectoryShareRbt' and method 'onViewClicked'");
    target.courseDetailDirectoryShareRbt = Utils.castView(view, R.id.course_detail_directory_share_rbt, "field 'courseDetailDirectoryShareRbt'", RadioButton.class);
    shareRbtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dirCourseName = Utils.findRequiredViewAsType(source, R.id.dir_courseName, "field 'dirCourseName'", TextView.class);
    target.directoryTitle = Utils.findRequiredViewAsType(source, R.id.directory_title, "field 'directoryTitle'", RelativeLayout.class);
    // The last/next title views and the advisory view are bound only for clicks; no field on the
    // target is set for them.
    view = Utils.findRequiredView(source, R.id.dir_title_last, "method 'onViewClicked'");
    dirTitleLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dir_title_last_tv, "method 'onViewClicked'");
    dirTitleLastTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dir_title_next, "method 'onViewClicked'");
    dirTitleNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dir_title_next_tv, "method 'onViewClicked'");
    dirTitleNextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_advisory, "method 'onViewClicked'");
    advisoryView = view;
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
    // A second call finds target already null and fails here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields drops its references to the views, so they can be collected
    // after the fragment's view is destroyed.
    target.courseDetailDirectoryRecyclerView = null;
    target.courseDetailDirectoryDownloadRbt = null;
    target.courseDetailDirectoryFeedbackRbt = null;
    target.course_detail_directory_question_rbt = null;
    target.courseDetailDirectoryShareRbt = null;
    target.dirCourseName = null;
    target.directoryTitle = null;

    // Each listener captures target, so it is removed before the view reference is dropped.
    downloadRbtView.setOnClickListener(null);
    downloadRbtView = null;
    feedbackRbtView.setOnClickListener(null);
    feedbackRbtView = null;
    questionRbtView.setOnClickListener(null);
    questionRbtView = null;
    shareRbtView.setOnClickListener(null);
    shareRbtView = null;
    dirTitleLastView.setOnClickListener(null);
    dirTitleLastView = null;
    dirTitleLastTvView.setOnClickListener(null);
    dirTitleLastTvView = null;
    dirTitleNextView.setOnClickListener(null);
    dirTitleNextView = null;
    dirTitleNextTvView.setOnClickListener(null);
    dirTitleNextTvView = null;
    advisoryView.setOnClickListener(null);
    advisoryView = null;

    // Nulling target last is what makes any later unbind hit the check at the top.
    this.target = null;
  }
}

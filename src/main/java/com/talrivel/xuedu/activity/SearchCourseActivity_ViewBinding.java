/*
 * ButterKnife binding for SearchCourseActivity. The constructor binds the search field and the
 * result list. It sends clicks on both the back and the search views to the activity's one
 * onViewClicked. unbind clears the fields and listeners, then drops the target.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class SearchCourseActivity_ViewBinding<T extends SearchCourseActivity> implements Unbinder {
  protected T target;

  /**
   * The two click views are kept in fields only so unbind can remove their listeners.
   */
  private View searchCourseBackView;

  private View searchCourseBtnView;

  @UiThread
  public SearchCourseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // class. The quoted text names the field in the message.
    target.searchCourseEdit = Utils.findRequiredViewAsType(source, R.id.search_course_edit, "field 'searchCourseEdit'", EditText.class);
    target.searchCourseRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_course_recyclerView, "field 'searchCourseRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_course_back, "method 'onViewClicked'");
    searchCourseBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search button goes to the same onViewClicked as back, so the activity must tell them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.search_course_btn, "method 'onViewClicked'");
    searchCourseBtnView = view;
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
    // unbind works only once. target is cleared at its end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding on to the views after unbinding.
    target.searchCourseEdit = null;
    target.searchCourseRecyclerView = null;

    // Each listener is removed before its reference is dropped; once the field is null the view
    // can no longer be reached.
    searchCourseBackView.setOnClickListener(null);
    searchCourseBackView = null;
    searchCourseBtnView.setOnClickListener(null);
    searchCourseBtnView = null;

    this.target = null;
  }
}

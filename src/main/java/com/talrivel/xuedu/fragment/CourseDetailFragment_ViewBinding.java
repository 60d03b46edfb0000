/*
 * Connects a CourseDetailFragment to its layout. The constructor finds eighteen typed views under
 * the source view and stores them in the fragment's fields. It sets debouncing click listeners on
 * five views, all of which call the fragment's onViewClicked. Each clickable view is also kept
 * here so unbind can detach its listener. unbind nulls the fragment's fields and these references,
 * then clears the target, so it is valid exactly once after construction.
 */
package com.talrivel.xuedu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class CourseDetailFragment_ViewBinding<T extends CourseDetailFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind and null afterwards, which unbind checks in order to
   * reject a repeat call.
   */
  protected T target;

  /**
   * Listener-carrying views are held apart from the fragment's fields; take_coupon has no fragment
   * field at all, so this object holds its only reference.
   */
  private View courseDetailFreeAuditionRlView;

  private View goPlayView;

  private View openAdvisoryView;

  private View takeCouponView;

  private View memberBtnView;

  @UiThread
  public CourseDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not the
    // stated class, naming the field in the message. A layout edit that drops or retypes any of
    // these ids therefore fails at binding time rather than on first use.
    view = Utils.findRequiredView(source, R.id.go_play, "field 'goPlay' and method 'onViewClicked'");
    target.goPlay = Utils.castView(view, R.id.go_play, "field 'goPlay'", TextView.class);
    goPlayView = view;
    // Debounced so a rapid second tap is dropped. All five listeners pass the clicked view to one
    // onViewClicked, which thus receives TextView, LinearLayout and RelativeLayout sources alike.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_btn, "field 'memberBtn' and method 'onViewClicked'");
    target.memberBtn = Utils.castView(view, R.id.member_btn, "field 'memberBtn'", LinearLayout.class);
    memberBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.memberMsg = Utils.findRequiredViewAsType(source, R.id.member_msg, "field 'memberMsg'", TextView.class);
    target.courseDetailCourseName = Utils.findRequiredViewAsType(source, R.id.course_detail_course_name, "field 'courseDetailCourseName'", TextView.class);
    // The ids differ from the field names, for example course_detail_teacher_list_view goes to
    // courseTeacherListView, so any renaming must keep this pairing intact.
    target.courseTeacherListView = Utils.findRequiredViewAsType(source, R.id.course_detail_teacher_list_view, "field 'courseTeacherListView'", RecyclerView.class);
    target.courseActivityListView = Utils.findRequiredViewAsType(source, R.id.course_detail_activity_list_view, "field 'courseActivityListView'", RecyclerView.class);
    target.courseDetailIsFree = Utils.findRequiredViewAsType(source, R.id.course_detail_is_free, "field 'courseDetailIsFree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_advisory, "field 'open_advisory' and method 'onViewClicked'");
    target.open_advisory = Utils.castView(view, R.id.open_advisory, "field 'open_advisory'", LinearLayout.class);
    openAdvisoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.courseDetailValidDay = Utils.findRequiredViewAsType(source, R.id.course_detail_validDay, "field 'courseDetailValidDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.course_detail_free_audition_rl, "field 'courseDetailFreeAuditionRl' and method 'onViewClicked'");
    target.courseDetailFreeAuditionRl = Utils.castView(view, R.id.course_detail_free_audition_rl, "field 'courseDetailFreeAuditionRl'", RelativeLayout.class);
    courseDetailFreeAuditionRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.validDayLayout = Utils.findRequiredViewAsType(source, R.id.validDay_layout, "field 'validDayLayout'", LinearLayout.class);
    target.allStudyNum = Utils.findRequiredViewAsType(source, R.id.all_study_num, "field 'allStudyNum'", TextView.class);
    target.validTimeLayout = Utils.findRequiredViewAsType(source, R.id.validTime_layout, "field 'validTimeLayout'", LinearLayout.class);
    target.courseTeachers = Utils.findRequiredViewAsType(source, R.id.course_detail_teachers, "field 'courseTeachers'", TextView.class);
    target.courseDetailValidTime = Utils.findRequiredViewAsType(source, R.id.course_detail_validTime, "field 'courseDetailValidTime'", TextView.class);
    target.courseContent = Utils.findRequiredViewAsType(source, R.id.course_detail_brief_content, "field 'courseContent'", TextView.class);
    target.courseService = Utils.findRequiredViewAsType(source, R.id.course_detail_service, "field 'courseService'", TextView.class);
    target.courseDetailUpdateTo = Utils.findRequiredViewAsType(source, R.id.course_detail_update_to, "field 'courseDetailUpdateTo'", TextView.class);
    // take_coupon is bound only for its click; the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.take_coupon, "method 'onViewClicked'");
    takeCouponView = view;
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
    // A second unbind throws here instead of hitting the nulled listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing all eighteen fields releases the old view tree from the fragment, which must not
    // use them again until a new binding is made.
    target.goPlay = null;
    target.memberBtn = null;
    target.memberMsg = null;
    target.courseDetailCourseName = null;
    target.courseTeacherListView = null;
    target.courseActivityListView = null;
    target.courseDetailIsFree = null;
    target.open_advisory = null;
    target.courseDetailValidDay = null;
    target.courseDetailFreeAuditionRl = null;
    target.validDayLayout = null;
    target.allStudyNum = null;
    target.validTimeLayout = null;
    target.courseTeachers = null;
    target.courseDetailValidTime = null;
    target.courseContent = null;
    target.courseService = null;
    target.courseDetailUpdateTo = null;

    // Listeners are detached before each view is dropped, because every listener holds the target,
    // which would otherwise stay reachable from the views.
    courseDetailFreeAuditionRlView.setOnClickListener(null);
    courseDetailFreeAuditionRlView = null;
    goPlayView.setOnClickListener(null);
    goPlayView = null;
    openAdvisoryView.setOnClickListener(null);
    openAdvisoryView = null;
    takeCouponView.setOnClickListener(null);
    takeCouponView = null;
    memberBtnView.setOnClickListener(null);
    memberBtnView = null;

    this.target = null;
  }
}

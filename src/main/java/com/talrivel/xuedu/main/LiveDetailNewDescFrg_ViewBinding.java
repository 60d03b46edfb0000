/*
 * Fills fifteen display fields of LiveDetailNewDescFrg. Clicks on six further views (apply,
 * feedback, share, the consult button and row, and take coupon) go to one onViewClicked(View),
 * which tells them apart by the clicked view. The constructor needs the inflated layout as source
 * and runs on the UI thread. unbind reverses all of it once: it nulls the fields, removes each
 * listener from the views kept here, and then clears the target.
 */
package com.talrivel.xuedu.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class LiveDetailNewDescFrg_ViewBinding<T extends LiveDetailNewDescFrg> implements Unbinder {
  protected T target;

  /**
   * The clickable views are held here only so that unbind can detach their listeners; the fragment
   * has no fields for them.
   */
  private View llApplyView;

  private View rbFeedbackView;

  private View rbShareView;

  private View rbConsultView;

  private View llConsultView;

  private View takeCouponView;

  @UiThread
  public LiveDetailNewDescFrg_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each click view in turn; its value is copied into the matching field before the
    // next lookup overwrites it.
    View view;
    target.liveDetailName = Utils.findRequiredViewAsType(source, R.id.live_detail_name, "field 'liveDetailName'", TextView.class);
    target.liveDetailTeacherListView = Utils.findRequiredViewAsType(source, R.id.live_detail_teacher_list_view, "field 'liveDetailTeacherListView'", RecyclerView.class);
    target.liveDetailTeachers = Utils.findRequiredViewAsType(source, R.id.live_detail_teachers, "field 'liveDetailTeachers'", TextView.class);
    target.liveDetailContent = Utils.findRequiredViewAsType(source, R.id.live_detail_content, "field 'liveDetailContent'", TextView.class);
    target.liveDetailUpdateTo = Utils.findRequiredViewAsType(source, R.id.live_detail_update_to, "field 'liveDetailUpdateTo'", TextView.class);
    target.tvApplyPrice = Utils.findRequiredViewAsType(source, R.id.tv_apply_price, "field 'tvApplyPrice'", TextView.class);
    target.liveAllStudyNum = Utils.findRequiredViewAsType(source, R.id.live_all_study_num, "field 'liveAllStudyNum'", TextView.class);
    target.liveDetailService = Utils.findRequiredViewAsType(source, R.id.live_detail_service, "field 'liveDetailService'", TextView.class);
    // llTop is requested as a RadioGroup, so the type check throws if the layout element is of
    // another class.
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RadioGroup.class);
    target.llBelow = Utils.findRequiredViewAsType(source, R.id.ll_below, "field 'llBelow'", LinearLayout.class);
    target.liveDetailValidDay = Utils.findRequiredViewAsType(source, R.id.live_detail_validDay, "field 'liveDetailValidDay'", TextView.class);
    target.validDayLayout = Utils.findRequiredViewAsType(source, R.id.validDay_layout, "field 'validDayLayout'", LinearLayout.class);
    target.liveDetailValidTime = Utils.findRequiredViewAsType(source, R.id.live_detail_validTime, "field 'liveDetailValidTime'", TextView.class);
    target.validTimeLayout = Utils.findRequiredViewAsType(source, R.id.validTime_layout, "field 'validTimeLayout'", LinearLayout.class);
    target.liveDetailActivityListView = Utils.findRequiredViewAsType(source, R.id.live_detail_activity_list_view, "field 'liveDetailActivityListView'", RecyclerView.class);
    // The description names only the method, because this view has no field on the fragment.
    view = Utils.findRequiredView(source, R.id.ll_apply, "method 'onViewClicked'");
    llApplyView = view;
    // Passing p0 lets the single handler branch on the view. The debouncing base ignores further
    // taps until the current click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // rb_consult and ll_consult are separate views wired to the same handler, and each keeps its
    // own stored reference so that both listeners can be removed.
    view = Utils.findRequiredView(source, R.id.rb_consult, "method 'onViewClicked'");
    rbConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_consult, "method 'onViewClicked'");
    llConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Adding another click view takes a stored field, a lookup and listener here, and matching
    // cleanup in unbind.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liveDetailName = null;
    target.liveDetailTeacherListView = null;
    target.liveDetailTeachers = null;
    target.liveDetailContent = null;
    target.liveDetailUpdateTo = null;
    target.tvApplyPrice = null;
    target.liveAllStudyNum = null;
    target.liveDetailService = null;
    target.llTop = null;
    target.llBelow = null;
    target.liveDetailValidDay = null;
    target.validDayLayout = null;
    target.liveDetailValidTime = null;
    target.validTimeLayout = null;
    target.liveDetailActivityListView = null;

    // Listeners are removed before the references are dropped. The anonymous listeners hold
    // target, so a listener left on a view would keep the fragment reachable.
    llApplyView.setOnClickListener(null);
    llApplyView = null;
    rbFeedbackView.setOnClickListener(null);
    rbFeedbackView = null;
    rbShareView.setOnClickListener(null);
    rbShareView = null;
    rbConsultView.setOnClickListener(null);
    rbConsultView = null;
    llConsultView.setOnClickListener(null);
    llConsultView = null;
    takeCouponView.setOnClickListener(null);
    takeCouponView = null;

    // Cleared last, so the guard at the top rejects any later call.
    this.target = null;
  }
}

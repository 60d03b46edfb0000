/*
 * Binds SettlementCenterActivity's annotated view fields to the views found under a source view,
 * and wires the back button to call onViewClicked. The constructor fills the fields and installs
 * the listener, and unbind clears them again. unbind may run only once; a second call throws.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrivel.xuedu.R;

public class SettlementCenterActivity_ViewBinding<T extends SettlementCenterActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back button so that unbind can remove its click listener.
   */
  private View view2131298447;

  @UiThread
  public SettlementCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.totalCycle = Utils.findRequiredViewAsType(source, R.id.total_cycle, "field 'totalCycle'", TextView.class);
    target.settlemnentRecyclerView = Utils.findRequiredViewAsType(source, R.id.settlemnent_recyclerView, "field 'settlemnentRecyclerView'", RecyclerView.class);
    target.settlemnentRefresh = Utils.findRequiredViewAsType(source, R.id.settlemnent_refresh, "field 'settlemnentRefresh'", BGARefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.settlement_cycle_back, "method 'onViewClicked'");
    view2131298447 = view;
    // The debouncing listener ignores extra clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.totalCycle = null;
    target.settlemnentRecyclerView = null;
    target.settlemnentRefresh = null;

    // The listener is removed before the reference is dropped, so the button no longer refers to
    // the activity.
    view2131298447.setOnClickListener(null);
    view2131298447 = null;

    // Cleared last; this null is what the check above uses to detect a second unbind.
    this.target = null;
  }
}

/*
 * Binds SettlementIntervalActivity's seven annotated view fields to the views under a source view,
 * looking each one up by id and casting it to its declared type. Unlike the settlement list
 * binding, it installs no click listener, since the activity sets the back-button listener itself.
 * unbind nulls the fields and throws if it is called a second time.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrivel.xuedu.R;

public class SettlementIntervalActivity_ViewBinding<T extends SettlementIntervalActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettlementIntervalActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or of another type, and the quoted
    // string names the field in that message.
    target.settlementTotalIncome = Utils.findRequiredViewAsType(source, R.id.settlement_total_income, "field 'settlementTotalIncome'", TextView.class);
    target.popularizeIncome = Utils.findRequiredViewAsType(source, R.id.popularize_income, "field 'popularizeIncome'", TextView.class);
    target.rewardIncome = Utils.findRequiredViewAsType(source, R.id.reward_income, "field 'rewardIncome'", TextView.class);
    target.settlementDes = Utils.findRequiredViewAsType(source, R.id.settlement_des, "field 'settlementDes'", TextView.class);
    target.settlementIntervalBack = Utils.findRequiredViewAsType(source, R.id.settlement_interval_back, "field 'settlementIntervalBack'", ImageView.class);
    target.settlemnentDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.settlemnent_detail_recyclerView, "field 'settlemnentDetailRecyclerView'", RecyclerView.class);
    target.settlemnentDetailRefresh = Utils.findRequiredViewAsType(source, R.id.settlemnent_detail_refresh, "field 'settlemnentDetailRefresh'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled so that the activity no longer refers to its views after unbinding.
    target.settlementTotalIncome = null;
    target.popularizeIncome = null;
    target.rewardIncome = null;
    target.settlementDes = null;
    target.settlementIntervalBack = null;
    target.settlemnentDetailRecyclerView = null;
    target.settlemnentDetailRefresh = null;

    // Cleared last, so that a later unbind call hits the check above.
    this.target = null;
  }
}

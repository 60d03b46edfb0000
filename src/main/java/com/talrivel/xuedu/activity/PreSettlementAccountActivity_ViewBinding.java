/*
 * Connects PreSettlementAccountActivity to its layout. The four bind/change TextViews are assigned
 * to the activity's fields and also get click listeners. Three other views, the back button and
 * the two use buttons, only get listeners. All seven listeners are debouncing and call the same
 * onViewClicked. Each clicked view is kept in its own field until unbind, which removes the
 * listeners, clears the activity fields and drops the target.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class PreSettlementAccountActivity_ViewBinding<T extends PreSettlementAccountActivity> implements Unbinder {
  protected T target;

  /**
   * The seven View fields hold each clickable view only so unbind can detach its listener; none is
   * read anywhere else.
   */
  private View view2131298439;

  private View view2131298789;

  private View view2131298441;

  private View view2131298444;

  private View view2131298788;

  private View view2131298440;

  private View view2131298443;

  @UiThread
  public PreSettlementAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; the message names both, so a missing id
    // shows which binding failed.
    view = Utils.findRequiredView(source, R.id.settlement_binding_wechat, "field 'settlementBindingWechat' and method 'onViewClicked'");
    // castView fails if the view found is not a TextView, before any listener is set.
    target.settlementBindingWechat = Utils.castView(view, R.id.settlement_binding_wechat, "field 'settlementBindingWechat'", TextView.class);
    view2131298441 = view;
    // Debouncing keeps a rapid double tap from reaching onViewClicked twice, for example starting
    // the binding screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settlement_change_binding_wechat, "field 'settlementChangeBindingWechat' and method 'onViewClicked'");
    target.settlementChangeBindingWechat = Utils.castView(view, R.id.settlement_change_binding_wechat, "field 'settlementChangeBindingWechat'", TextView.class);
    view2131298444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settlement_binding_alipay, "field 'settlementBindingAlipay' and method 'onViewClicked'");
    target.settlementBindingAlipay = Utils.castView(view, R.id.settlement_binding_alipay, "field 'settlementBindingAlipay'", TextView.class);
    view2131298440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settlement_change_binding_alipay, "field 'settlementChangeBindingAlipay' and method 'onViewClicked'");
    target.settlementChangeBindingAlipay = Utils.castView(view, R.id.settlement_change_binding_alipay, "field 'settlementChangeBindingAlipay'", TextView.class);
    view2131298443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back and use buttons have no matching field in the activity, so only the view and its
    // listener are kept.
    view = Utils.findRequiredView(source, R.id.settlement_account_back, "method 'onViewClicked'");
    view2131298439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.use_wechat_btn, "method 'onViewClicked'");
    view2131298789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.use_alipay_btn, "method 'onViewClicked'");
    view2131298788 = view;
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
    // Copies the target into a local so the check and the field clearing below use one value.
    T target = this.target;
    // Calling unbind twice throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields means later code in the activity that touches them gets null instead
    // of views from the detached layout.
    target.settlementBindingWechat = null;
    target.settlementChangeBindingWechat = null;
    target.settlementBindingAlipay = null;
    target.settlementChangeBindingAlipay = null;

    // Each listener is an anonymous class that holds target, so removing it releases the activity
    // from the views.
    view2131298439.setOnClickListener(null);
    view2131298439 = null;
    view2131298789.setOnClickListener(null);
    view2131298789 = null;
    view2131298441.setOnClickListener(null);
    view2131298441 = null;
    view2131298444.setOnClickListener(null);
    view2131298444 = null;
    view2131298788.setOnClickListener(null);
    view2131298788 = null;
    view2131298440.setOnClickListener(null);
    view2131298440 = null;
    view2131298443.setOnClickListener(null);
    view2131298443 = null;

    // Cleared last; from now on another unbind fails the check above.
    this.target = null;
  }
}

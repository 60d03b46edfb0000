/*
 * Binds SureOrderActivity's three TextViews and its two click targets from the source view,
 * routing both clicks to onViewClicked through debouncing listeners. unbind nulls the fields,
 * detaches the listeners and may run only once.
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

public class SureOrderActivity_ViewBinding<T extends SureOrderActivity> implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View sureOrderBackView;

  private View surePayBtnView;

  @UiThread
  public SureOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field or method description if the id is missing or the
    // view has the wrong type.
    target.sureOrderNum = Utils.findRequiredViewAsType(source, R.id.sure_order_num, "field 'sureOrderNum'", TextView.class);
    target.sureOrderPrice = Utils.findRequiredViewAsType(source, R.id.sure_order_price, "field 'sureOrderPrice'", TextView.class);
    target.sureOrderPayType = Utils.findRequiredViewAsType(source, R.id.sure_order_pay_type, "field 'sureOrderPayType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sure_order_back, "method 'onViewClicked'");
    sureOrderBackView = view;
    // The debouncing listener ignores rapid repeat taps, so one tap on pay starts a single
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_pay_btn, "method 'onViewClicked'");
    surePayBtnView = view;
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
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sureOrderNum = null;
    target.sureOrderPrice = null;
    target.sureOrderPayType = null;

    // Listeners are removed so that the views no longer refer to the activity.
    sureOrderBackView.setOnClickListener(null);
    sureOrderBackView = null;
    surePayBtnView.setOnClickListener(null);
    surePayBtnView = null;

    this.target = null;
  }
}

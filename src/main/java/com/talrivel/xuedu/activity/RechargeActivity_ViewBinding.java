/*
 * Binds RechargeActivity's price and coupon labels, two payment checkboxes and a divider view to
 * its fields. It sends clicks on six views (coupon row, back, change price, both payment buttons
 * and pay now) to one onViewClicked handler, which must tell them apart by view. The constructor
 * does all lookups against the inflated source in order. unbind reverses them, may run only once,
 * and after it the activity's bound fields are null.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  /**
   * Kept for unbind. It is null after unbind, which is how a second call is detected.
   */
  protected T target;

  /**
   * Of the six click views kept in these fields, only pay_coupon_btn also fills an activity field.
   * The other five are reachable only through this class.
   */
  private View view2131298050;

  private View view2131297991;

  private View view2131298290;

  private View view2131298047;

  private View view2131298053;

  private View view2131298051;

  @UiThread
  public RechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required. If an id is missing or has another type, construction throws at
    // that id and the fields after it stay unset.
    target.commodityName = Utils.findRequiredViewAsType(source, R.id.commodity_name, "field 'commodityName'", TextView.class);
    target.commodityPrice = Utils.findRequiredViewAsType(source, R.id.commodity_price, "field 'commodityPrice'", TextView.class);
    target.commodityPrice1 = Utils.findRequiredViewAsType(source, R.id.commodity_price_1, "field 'commodityPrice1'", TextView.class);
    target.commodityPrice2 = Utils.findRequiredViewAsType(source, R.id.commodity_price_2, "field 'commodityPrice2'", TextView.class);
    // This class attaches no listener to the checkboxes themselves. The clickable payment views
    // are pay_alipay_btn and pay_wechat_btn, bound further down.
    target.payAlipayCkb = Utils.findRequiredViewAsType(source, R.id.pay_alipay_ckb, "field 'payAlipayCkb'", CheckBox.class);
    target.payWechatCkb = Utils.findRequiredViewAsType(source, R.id.pay_wechat_ckb, "field 'payWechatCkb'", CheckBox.class);
    target.commodityPrice3 = Utils.findRequiredViewAsType(source, R.id.commodity_price_3, "field 'commodityPrice3'", TextView.class);
    target.hasCoupon = Utils.findRequiredViewAsType(source, R.id.has_coupon, "field 'hasCoupon'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    // line is bound as a plain View with no cast, so any view type in the layout is accepted for
    // this id.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // The coupon row is looked up untyped so the same reference can be cast into payCouponBtn and
    // also receive a listener.
    view = Utils.findRequiredView(source, R.id.pay_coupon_btn, "field 'payCouponBtn' and method 'onViewClicked'");
    target.payCouponBtn = Utils.castView(view, R.id.pay_coupon_btn, "field 'payCouponBtn'", RelativeLayout.class);
    view2131298050 = view;
    // The debouncing listener's enabled flag is shared by all such listeners. A tap on one view
    // therefore blocks a near-simultaneous tap on another until clicks are re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, the views are bound for clicks only. Each one is stored in this class's own
    // field so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.order_back, "method 'onViewClicked'");
    view2131297991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_change_price, "method 'onViewClicked'");
    view2131298290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_alipay_btn, "method 'onViewClicked'");
    view2131298047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_wechat_btn, "method 'onViewClicked'");
    view2131298053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // pay_now_btn uses the same handler as the others. Debouncing keeps a rapid double tap from
    // reaching onViewClicked twice in one burst.
    view = Utils.findRequiredView(source, R.id.pay_now_btn, "method 'onViewClicked'");
    view2131298051 = view;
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
    // A repeat call throws here before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All twelve fields set in the constructor are nulled here. A new binding needs its own line,
    // or the activity keeps its view after unbind.
    target.commodityName = null;
    target.commodityPrice = null;
    target.commodityPrice1 = null;
    target.commodityPrice2 = null;
    target.payAlipayCkb = null;
    target.payWechatCkb = null;
    target.commodityPrice3 = null;
    target.hasCoupon = null;
    target.tv2 = null;
    target.tv1 = null;
    target.line = null;
    target.payCouponBtn = null;

    // All six listeners are removed before their references are dropped so the views stop holding
    // listeners that capture target.
    view2131298050.setOnClickListener(null);
    view2131298050 = null;
    view2131297991.setOnClickListener(null);
    view2131297991 = null;
    view2131298290.setOnClickListener(null);
    view2131298290 = null;
    view2131298047.setOnClickListener(null);
    view2131298047 = null;
    view2131298053.setOnClickListener(null);
    view2131298053 = null;
    view2131298051.setOnClickListener(null);
    view2131298051 = null;

    // Clearing target last makes any later unbind fail at the null check.
    this.target = null;
  }
}

/*
 * ButterKnife binding for OrderCouponActivity. The constructor fills the recycler view field and
 * sends back-button clicks to onViewClicked. unbind undoes both steps.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class OrderCouponActivity_ViewBinding<T extends OrderCouponActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View orderCouponBackView;

  @UiThread
  public OrderCouponActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.orderCouponRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_coupon_recyclerView, "field 'orderCouponRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.order_coupon_back, "method 'onViewClicked'");
    orderCouponBackView = view;
    // DebouncingOnClickListener ignores clicks that follow another click too closely, so a quick
    // double tap calls onViewClicked once.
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
    // unbind works only once. It clears target at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderCouponRecyclerView = null;

    orderCouponBackView.setOnClickListener(null);
    orderCouponBackView = null;

    this.target = null;
  }
}

/*
 * Connects PrePromotionCenterActivity to its layout. The constructor looks up the count TextView
 * and two clickable views in source. Both click views send their clicks to onViewClicked through
 * debouncing listeners. Each clickable view is stored in a field so unbind can later remove its
 * listener and drop every reference to the target.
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

public class PrePromotionCenterActivity_ViewBinding<T extends PrePromotionCenterActivity> implements Unbinder {
  protected T target;

  private View view2131297923;

  private View view2131298299;

  @UiThread
  public PrePromotionCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the id is missing from the layout or is not a TextView; the message
    // names the field.
    target.regesitCount = Utils.findRequiredViewAsType(source, R.id.regesit_count, "field 'regesitCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_coupon_back, "method 'onViewClicked'");
    view2131297923 = view;
    // Both listeners route to the same onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.regesit_imeadtly, "method 'onViewClicked'");
    view2131298299 = view;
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
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.regesitCount = null;

    // Removing the listener drops the anonymous class's reference to the target activity.
    view2131297923.setOnClickListener(null);
    view2131297923 = null;
    view2131298299.setOnClickListener(null);
    view2131298299 = null;

    this.target = null;
  }
}

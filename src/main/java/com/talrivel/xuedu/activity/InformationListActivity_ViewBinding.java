/*
 * Butter Knife binding for InformationListActivity. The constructor finds the back view in the
 * source view and forwards its clicks to onViewClicked. unbind removes that listener and drops the
 * references, and throws if called a second time.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class InformationListActivity_ViewBinding<T extends InformationListActivity> implements Unbinder {
  protected T target;

  private View informationListActBackView;

  @UiThread
  public InformationListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // No field receives this view; it is kept only so unbind can clear its click listener.
    view = Utils.findRequiredView(source, R.id.information_list_act_back, "method 'onViewClicked'");
    informationListActBackView = view;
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

    informationListActBackView.setOnClickListener(null);
    informationListActBackView = null;

    this.target = null;
  }
}

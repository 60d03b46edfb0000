/*
 * Butter Knife binding for GiftCardFragment: the constructor finds the list, the refresh layout
 * and the activation button in the inflated view, stores them in the fragment, and routes button
 * clicks to onViewClicked. unbind clears those fields and detaches the click listener, and it
 * throws if called a second time.
 */
package com.talrivel.xuedu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrivel.xuedu.R;

public class GiftCardFragment_ViewBinding<T extends GiftCardFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the activation view so that unbind can remove its click listener.
   */
  private View view2131297311;

  @UiThread
  public GiftCardFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mygiftRecycler = Utils.findRequiredViewAsType(source, R.id.mygift_recycler, "field 'mygiftRecycler'", RecyclerView.class);
    target.mygiftRefresh = Utils.findRequiredViewAsType(source, R.id.mygift_refresh, "field 'mygiftRefresh'", BGARefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.gift_activation, "field 'giftActivation' and method 'onViewClicked'");
    target.giftActivation = Utils.castView(view, R.id.gift_activation, "field 'giftActivation'", RelativeLayout.class);
    view2131297311 = view;
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been handled.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mygiftRecycler = null;
    target.mygiftRefresh = null;
    target.giftActivation = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the fragment.
    view2131297311.setOnClickListener(null);
    view2131297311 = null;

    this.target = null;
  }
}

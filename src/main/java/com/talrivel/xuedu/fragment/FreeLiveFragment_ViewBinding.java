/*
 * Butter Knife binding for FreeLiveFragment: the constructor finds the list and the refresh layout
 * in the inflated view and writes them into the fragment's fields, and unbind clears those fields
 * again.
 */
package com.talrivel.xuedu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrivel.xuedu.R;

public class FreeLiveFragment_ViewBinding<T extends FreeLiveFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FreeLiveFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.freeLiveRecyclerView = Utils.findRequiredViewAsType(source, R.id.free_live_recyclerView, "field 'freeLiveRecyclerView'", RecyclerView.class);
    target.freeLiveRefresh = Utils.findRequiredViewAsType(source, R.id.free_live_refresh, "field 'freeLiveRefresh'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.freeLiveRecyclerView = null;
    target.freeLiveRefresh = null;

    this.target = null;
  }
}

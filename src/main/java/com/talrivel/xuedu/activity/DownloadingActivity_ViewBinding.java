/*
 * Connects the layout's views to DownloadingActivity. The constructor looks up each required view
 * by id, casts it into the activity's fields, and gives the edit button, select-all box, delete
 * button and back button one click listener each, which forwards to onViewClicked. Each clickable
 * view is also kept in its own field so that unbind can detach the listeners later. unbind clears
 * the activity fields, the listeners and the target, and throws on a second call.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class DownloadingActivity_ViewBinding<T extends DownloadingActivity> implements Unbinder {
  protected T target;

  /**
   * These fields hold the clickable views only so that unbind can remove their listeners. In
   * declaration order they are the edit button, the select-all box, the delete button and the back
   * button.
   */
  private View view2131297007;

  private View view2131297004;

  private View view2131297006;

  private View view2131297923;

  @UiThread
  public DownloadingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has another type.
    target.downloadingRecyclerView = Utils.findRequiredViewAsType(source, R.id.downloading_recyclerView, "field 'downloadingRecyclerView'", RecyclerView.class);
    target.cachingSpace = Utils.findRequiredViewAsType(source, R.id.caching_space, "field 'cachingSpace'", TextView.class);
    target.usableSpace = Utils.findRequiredViewAsType(source, R.id.usable_space, "field 'usableSpace'", TextView.class);
    view = Utils.findRequiredView(source, R.id.downloading_edit_btn, "field 'downloadingEditBtn' and method 'onViewClicked'");
    target.downloadingEditBtn = Utils.castView(view, R.id.downloading_edit_btn, "field 'downloadingEditBtn'", TextView.class);
    view2131297007 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it
    // after a click, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.downloading_all_ckb, "field 'downloadingAllCkb' and method 'onViewClicked'");
    target.downloadingAllCkb = Utils.castView(view, R.id.downloading_all_ckb, "field 'downloadingAllCkb'", CheckBox.class);
    view2131297004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.downloading_del, "field 'downloadingDel' and method 'onViewClicked'");
    target.downloadingDel = Utils.castView(view, R.id.downloading_del, "field 'downloadingDel'", Button.class);
    view2131297006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button has no field in the activity; it is looked up here only to attach its
    // listener.
    view = Utils.findRequiredView(source, R.id.my_coupon_back, "method 'onViewClicked'");
    view2131297923 = view;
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
    // Because the target is set to null at the end of unbind, a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.downloadingRecyclerView = null;
    target.cachingSpace = null;
    target.usableSpace = null;
    target.downloadingEditBtn = null;
    target.downloadingAllCkb = null;
    target.downloadingDel = null;

    // Removing the listeners stops the views from holding on to the activity through the anonymous
    // classes.
    view2131297007.setOnClickListener(null);
    view2131297007 = null;
    view2131297004.setOnClickListener(null);
    view2131297004 = null;
    view2131297006.setOnClickListener(null);
    view2131297006 = null;
    view2131297923.setOnClickListener(null);
    view2131297923 = null;

    this.target = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.talrivel.xuedu.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class DownloadSelectActivity_ViewBinding<T extends DownloadSelectActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back view, kept so unbind can remove its click listener.
   */
  private View view2131689700;

  /**
   * Holds the select-all box as a plain view, for the same reason.
   */
  private View view2131689701;

  /**
   * Holds the download button, for the same reason.
   */
  private View view2131689702;

  /**
   * Binds the list, then the select-all box, the back view and the download button; each lookup
   * must find its id, or binding stops with an error naming the field or method.
   */
  @UiThread
  public DownloadSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.downloadSelectRecyclerView = Utils.findRequiredViewAsType(source, R.id.download_select_recyclerView, "field 'downloadSelectRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.download_select_all_ckb, "field 'downloadSelectAllCkb' and method 'onViewClicked'");
    // The same view is stored in the activity's field, with its type checked as CheckBox, and also
    // gets a click listener routed to onViewClicked.
    target.downloadSelectAllCkb = Utils.castView(view, R.id.download_select_all_ckb, "field 'downloadSelectAllCkb'", CheckBox.class);
    view2131689701 = view;
    // Repeat clicks that arrive before the listener re-enables itself are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_select_back, "method 'onViewClicked'");
    view2131689700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_select_btn, "method 'onViewClicked'");
    view2131689702 = view;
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
    // A second call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's bound fields are null, so the activity must not use them once
    // unbound.
    target.downloadSelectRecyclerView = null;
    target.downloadSelectAllCkb = null;

    view2131689700.setOnClickListener(null);
    view2131689700 = null;
    view2131689701.setOnClickListener(null);
    view2131689701 = null;
    view2131689702.setOnClickListener(null);
    view2131689702 = null;

    this.target = null;
  }
}

/*
 * Binds the catalog fragment's RecyclerView field and routes clicks on the feedback, share and
 * consult views to the fragment's onViewClicked through debouncing listeners. The three clicked
 * views are held in fields only so that unbind can detach their listeners. unbind clears the
 * field, the listeners and the target, and throws IllegalStateException if it is called again.
 */
package com.talrivel.xuedu.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class LiveDetailNewCatalogFrg_ViewBinding<T extends LiveDetailNewCatalogFrg> implements Unbinder {
  protected T target;

  private View view2131298238;

  private View view2131298245;

  private View view2131298235;

  @UiThread
  public LiveDetailNewCatalogFrg_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcl_live_catalog, "field 'recyclerView'", RecyclerView.class);
    // Each listener passes the clicked view to one shared onViewClicked, so that view argument is
    // the only thing that distinguishes these three clicks.
    view = Utils.findRequiredView(source, R.id.rb_feedback, "method 'onViewClicked'");
    view2131298238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_share, "method 'onViewClicked'");
    view2131298245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_consult, "method 'onViewClicked'");
    view2131298235 = view;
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
    // A null target means unbind already ran, and a repeated call is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    view2131298238.setOnClickListener(null);
    view2131298238 = null;
    view2131298245.setOnClickListener(null);
    view2131298245 = null;
    view2131298235.setOnClickListener(null);
    view2131298235 = null;

    this.target = null;
  }
}

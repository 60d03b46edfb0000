/*
 * Binds the views of a QaGainsActivity layout to the activity's fields and sends clicks on four
 * views to the activity's single onViewClicked handler, which must tell them apart by the clicked
 * view. The constructor needs the inflated root as source and must run before the activity reads
 * those fields. unbind undoes every assignment and works only once.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrivel.xuedu.R;

public class QaGainsActivity_ViewBinding<T extends QaGainsActivity> implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields. It is set to null at the end of unbind, which
   * is how a second unbind is detected.
   */
  protected T target;

  /**
   * This field and the three below it are kept only so unbind can detach each click listener.
   */
  private View view2131297304;

  private View view2131296579;

  private View view2131297918;

  private View view2131297301;

  @UiThread
  public QaGainsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView is used instead of the typed helper so that one View can fill the field and
    // also take the listener. If the id is missing, the call fails and its error carries the
    // quoted description.
    view = Utils.findRequiredView(source, R.id.gains_title_back, "field 'gainsTitleBack' and method 'onViewClicked'");
    target.gainsTitleBack = Utils.castView(view, R.id.gains_title_back, "field 'gainsTitleBack'", ImageView.class);
    view2131297304 = view;
    // The debouncing listener ignores a click that arrives before the previous click has been
    // re-enabled, so a fast double tap on back does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gainsListRefresh = Utils.findRequiredViewAsType(source, R.id.gains_list_refresh, "field 'gainsListRefresh'", BGARefreshLayout.class);
    target.gainsList = Utils.findRequiredViewAsType(source, R.id.gains_list, "field 'gainsList'", RecyclerView.class);
    target.allGains = Utils.findRequiredViewAsType(source, R.id.all_gains, "field 'allGains'", TextView.class);
    target.readyCash = Utils.findRequiredViewAsType(source, R.id.ready_cash, "field 'readyCash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cash_to_account, "field 'cashToAccount' and method 'onViewClicked'");
    target.cashToAccount = Utils.castView(view, R.id.cash_to_account, "field 'cashToAccount'", TextView.class);
    view2131296579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // my_account and gains_info have no field on the activity and are bound only for clicks, so
    // this class's own fields are their sole reference.
    view = Utils.findRequiredView(source, R.id.my_account, "method 'onViewClicked'");
    view2131297918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gains_info, "method 'onViewClicked'");
    view2131297301 = view;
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
    // A second call fails fast instead of nulling fields of an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here. A new binding needs a matching line here,
    // or the activity keeps its view after unbind.
    target.gainsTitleBack = null;
    target.gainsListRefresh = null;
    target.gainsList = null;
    target.allGains = null;
    target.readyCash = null;
    target.cashToAccount = null;

    // Listeners are removed before the references are dropped so the views stop holding the
    // anonymous listeners, which capture target.
    view2131297304.setOnClickListener(null);
    view2131297304 = null;
    view2131296579.setOnClickListener(null);
    view2131296579 = null;
    view2131297918.setOnClickListener(null);
    view2131297918 = null;
    view2131297301.setOnClickListener(null);
    view2131297301 = null;

    this.target = null;
  }
}

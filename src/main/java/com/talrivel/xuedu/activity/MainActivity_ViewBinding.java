/*
 * Binds MainActivity's annotated view fields to the views found by id in the given source view,
 * and routes clicks on the five tab containers to onViewClicked. The five view fields keep the
 * clickable containers so unbind can detach their listeners before clearing every reference. A
 * bind must be followed by at most one unbind, since a second call finds target null and throws.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind, which uses its null value to detect a
   * repeated call.
   */
  protected T target;

  private View view2131297780;

  private View view2131297786;

  private View view2131297783;

  private View view2131297776;

  private View view2131297773;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers fail with the quoted field description when the id is missing from
    // the layout or the view is not of the expected class.
    target.mainFragment = Utils.findRequiredViewAsType(source, R.id.main_fragment, "field 'mainFragment'", FrameLayout.class);
    target.mainOneImg = Utils.findRequiredViewAsType(source, R.id.main_one_img, "field 'mainOneImg'", ImageView.class);
    target.mainOneTv = Utils.findRequiredViewAsType(source, R.id.main_one_tv, "field 'mainOneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_one_lin, "field 'mainOneLin' and method 'onViewClicked'");
    target.mainOneLin = Utils.castView(view, R.id.main_one_lin, "field 'mainOneLin'", LinearLayout.class);
    view2131297780 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so quick repeated taps switch tabs only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainTwoImg = Utils.findRequiredViewAsType(source, R.id.main_two_img, "field 'mainTwoImg'", ImageView.class);
    target.mainTwoTv = Utils.findRequiredViewAsType(source, R.id.main_two_tv, "field 'mainTwoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_two_lin, "field 'mainTwoLin' and method 'onViewClicked'");
    target.mainTwoLin = Utils.castView(view, R.id.main_two_lin, "field 'mainTwoLin'", LinearLayout.class);
    view2131297786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainThreeImg = Utils.findRequiredViewAsType(source, R.id.main_three_img, "field 'mainThreeImg'", ImageView.class);
    target.mainThreeTv = Utils.findRequiredViewAsType(source, R.id.main_three_tv, "field 'mainThreeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_three_lin, "field 'mainThreeLin' and method 'onViewClicked'");
    target.mainThreeLin = Utils.castView(view, R.id.main_three_lin, "field 'mainThreeLin'", LinearLayout.class);
    view2131297783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainFourImg = Utils.findRequiredViewAsType(source, R.id.main_four_img, "field 'mainFourImg'", ImageView.class);
    target.mainFourTv = Utils.findRequiredViewAsType(source, R.id.main_four_tv, "field 'mainFourTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_four_lin, "field 'mainFourLin' and method 'onViewClicked'");
    target.mainFourLin = Utils.castView(view, R.id.main_four_lin, "field 'mainFourLin'", LinearLayout.class);
    view2131297776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainFiveImg = Utils.findRequiredViewAsType(source, R.id.main_five_img, "field 'mainFiveImg'", ImageView.class);
    target.mainFiveTv = Utils.findRequiredViewAsType(source, R.id.main_five_tv, "field 'mainFiveTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_five_lin, "field 'mainFiveLin' and method 'onViewClicked'");
    target.mainFiveLin = Utils.castView(view, R.id.main_five_lin, "field 'mainFiveLin'", LinearLayout.class);
    view2131297773 = view;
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
    // The check comes first, so a repeated unbind throws before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainFragment = null;
    target.mainOneImg = null;
    target.mainOneTv = null;
    target.mainOneLin = null;
    target.mainTwoImg = null;
    target.mainTwoTv = null;
    target.mainTwoLin = null;
    target.mainThreeImg = null;
    target.mainThreeTv = null;
    target.mainThreeLin = null;
    target.mainFourImg = null;
    target.mainFourTv = null;
    target.mainFourLin = null;
    target.mainFiveImg = null;
    target.mainFiveTv = null;
    target.mainFiveLin = null;

    // Detaching each listener stops the anonymous listeners, which hold the activity as target,
    // from calling onViewClicked after unbinding.
    view2131297780.setOnClickListener(null);
    view2131297780 = null;
    view2131297786.setOnClickListener(null);
    view2131297786 = null;
    view2131297783.setOnClickListener(null);
    view2131297783 = null;
    view2131297776.setOnClickListener(null);
    view2131297776 = null;
    view2131297773.setOnClickListener(null);
    view2131297773 = null;

    this.target = null;
  }
}

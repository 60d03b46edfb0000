/*
 * Wires InformationDetailsActivity's twelve bound fields to views in the source view. The back
 * view and both share views call onViewClicked with the tapped view, which then switches on its
 * id. unbind nulls every field, detaches the three listeners and clears the target.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class InformationDetailsActivity_ViewBinding<T extends InformationDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept (back, info share and share button, in that order) so unbind can
   * remove their listeners.
   */
  private View view2131297571;

  private View view2131297441;

  private View view2131296564;

  /**
   * Every lookup is required: a missing id, or a view of a different type, throws with the field
   * name in the message.
   */
  @UiThread
  public InformationDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is found once and then cast, because it serves both as a field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131297571 = view;
    // The debouncing listener collapses a rapid double tap into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcl = Utils.findRequiredViewAsType(source, R.id.rcl, "field 'rcl'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHeadline = Utils.findRequiredViewAsType(source, R.id.tv_headline, "field 'tvHeadline'", ImageView.class);
    // The same pattern is used for the info share icon, whose click is handled just like the share
    // button's.
    view = Utils.findRequiredView(source, R.id.info_share, "field 'infoShare' and method 'onViewClicked'");
    target.infoShare = Utils.castView(view, R.id.info_share, "field 'infoShare'", ImageView.class);
    view2131297441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.recommendation = Utils.findRequiredViewAsType(source, R.id.recommendation, "field 'recommendation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onViewClicked'");
    target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", TextView.class);
    view2131296564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llInformatinoDetails is also the view that injectTarget returns.
    target.llInformatinoDetails = Utils.findRequiredViewAsType(source, R.id.ll_informatino_details, "field 'llInformatinoDetails'", LinearLayout.class);
    target.nodata_lin = Utils.findRequiredViewAsType(source, R.id.nodata_lin, "field 'nodata_lin'", LinearLayout.class);
    target.tvRichText = Utils.findRequiredViewAsType(source, R.id.tv_richText, "field 'tvRichText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivBack = null;
    target.rcl = null;
    target.tvTitle = null;
    target.tvHeadline = null;
    target.infoShare = null;
    target.tvCount = null;
    target.tvTime = null;
    target.recommendation = null;
    target.btn_share = null;
    target.llInformatinoDetails = null;
    target.nodata_lin = null;
    target.tvRichText = null;

    // Removing the listeners drops the references to the activity held by the anonymous listener
    // classes.
    view2131297571.setOnClickListener(null);
    view2131297571 = null;
    view2131297441.setOnClickListener(null);
    view2131297441 = null;
    view2131296564.setOnClickListener(null);
    view2131296564 = null;
    this.target = null;
  }
}

/*
 * Connects LiveListNewActFragment to its inflated layout. The constructor looks up each view by id
 * into the fragment's fields, failing with the quoted field description if a view is missing or of
 * the wrong type. It also gives the classification and sort header layouts debounced click
 * listeners that forward to onViewClicked. unbind reverses this by nulling the fields, removing
 * both listeners and dropping the target, so it can run only once.
 */
package com.talrivel.xuedu.main;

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

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrivel.xuedu.R;

public class LiveListNewActFragment_ViewBinding<T extends LiveListNewActFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the classification header so unbind can remove its click listener.
   */
  private View view2131296702;

  /**
   * Holds the sort header so unbind can remove its click listener.
   */
  private View view2131298485;

  @UiThread
  public LiveListNewActFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recLive = Utils.findRequiredViewAsType(source, R.id.rec_live, "field 'recLive'", RecyclerView.class);
    target.classificationText = Utils.findRequiredViewAsType(source, R.id.classification_text, "field 'classificationText'", TextView.class);
    target.classificationImage = Utils.findRequiredViewAsType(source, R.id.classification_image, "field 'classificationImage'", ImageView.class);
    // This view is both a field and a click target, so it is looked up once as a plain View, then
    // cast for the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.classification_layout, "field 'classificationLayout' and method 'onViewClicked'");
    target.classificationLayout = Utils.castView(view, R.id.classification_layout, "field 'classificationLayout'", LinearLayout.class);
    view2131296702 = view;
    // The debouncing listener lets only one of several clicks through before the main thread moves
    // on, so a quick double tap forwards a single click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sortText = Utils.findRequiredViewAsType(source, R.id.sort_text, "field 'sortText'", TextView.class);
    target.sortImage = Utils.findRequiredViewAsType(source, R.id.sort_image, "field 'sortImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sort_layout, "field 'sortLayout' and method 'onViewClicked'");
    target.sortLayout = Utils.castView(view, R.id.sort_layout, "field 'sortLayout'", LinearLayout.class);
    view2131298485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.courseListTitleBottomLine = Utils.findRequiredViewAsType(source, R.id.courseList_title_bottom_line, "field 'courseListTitleBottomLine'", TextView.class);
    target.courseListRefresh = Utils.findRequiredViewAsType(source, R.id.courseList_refresh, "field 'courseListRefresh'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recLive = null;
    target.classificationText = null;
    target.classificationImage = null;
    target.classificationLayout = null;
    target.sortText = null;
    target.sortImage = null;
    target.sortLayout = null;
    target.courseListTitleBottomLine = null;
    target.courseListRefresh = null;

    // Removing the listeners drops their references to target along with the field references.
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
    view2131298485.setOnClickListener(null);
    view2131298485 = null;

    this.target = null;
  }
}

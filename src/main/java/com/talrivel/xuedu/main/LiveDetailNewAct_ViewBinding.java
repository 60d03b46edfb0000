/*
 * Wires the views of a LiveDetailNewAct to its fields and click handlers, and undoes that wiring
 * later. The constructor looks up each id in the source view, casts it to the field's type and
 * stores it on the target. The join button and back views also get debouncing listeners that
 * forward to target.onViewClicked; those views are kept in the two view fields so unbind can
 * detach them. unbind nulls every bound field, removes the listeners and clears target, so a
 * second call throws IllegalStateException.
 */
package com.talrivel.xuedu.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.talrivel.xuedu.R;

public class LiveDetailNewAct_ViewBinding<T extends LiveDetailNewAct> implements Unbinder {
  protected T target;

  /**
   * Holds the join-button view so unbind can remove its listener; set in the constructor.
   */
  private View view2131298730;

  private View view2131296508;

  @UiThread
  public LiveDetailNewAct_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.titleHead = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleHead'", TextView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleName'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.tvBuyCount = Utils.findRequiredViewAsType(source, R.id.tv_buy_count, "field 'tvBuyCount'", TextView.class);
    target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tvLiveTime'", TextView.class);
    target.courseDetailTablayout = Utils.findRequiredViewAsType(source, R.id.live_detail_tablayout, "field 'courseDetailTablayout'", SlidingTabLayout.class);
    target.courseDetailViewpager = Utils.findRequiredViewAsType(source, R.id.live_detail_viewpager, "field 'courseDetailViewpager'", ViewPager.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SimpleDraweeView.class);
    // tvJoinBtn is both a field and a click source, so the view is looked up once, then cast into
    // the field, and the same reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_joinBtn, "field 'tvJoinBtn' and method 'onViewClicked'");
    target.tvJoinBtn = Utils.castView(view, R.id.tv_joinBtn, "field 'tvJoinBtn'", TextView.class);
    view2131298730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liveDetailImage = Utils.findRequiredViewAsType(source, R.id.live_detail_image, "field 'liveDetailImage'", ImageView.class);
    // The back view is bound only for clicks, and no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296508 = view;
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

    target.titleHead = null;
    target.titleName = null;
    target.tvTeacher = null;
    target.tvBuyCount = null;
    target.tvLiveTime = null;
    target.courseDetailTablayout = null;
    target.courseDetailViewpager = null;
    target.ivHead = null;
    target.tvJoinBtn = null;
    target.liveDetailImage = null;

    // Each listener is cleared before its reference is dropped, so the views no longer call into a
    // target whose fields were just nulled.
    view2131298730.setOnClickListener(null);
    view2131298730 = null;
    view2131296508.setOnClickListener(null);
    view2131296508 = null;

    this.target = null;
  }
}

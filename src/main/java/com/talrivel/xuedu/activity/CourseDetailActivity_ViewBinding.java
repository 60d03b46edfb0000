/*
 * Connects CourseDetailActivity to its layout: the constructor looks up the cover image, video
 * player, title, tab strip and view pager by id and assigns them to the activity's fields, then
 * sends clicks on the back view to onViewClicked. unbind nulls those fields and removes the back
 * listener, so the activity must not use them afterwards. Each lookup is required and also checks
 * the view's type, so a missing id or a view of another class stops binding with an error naming
 * the field.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.talrivel.xuedu.R;

public class CourseDetailActivity_ViewBinding<T extends CourseDetailActivity> implements Unbinder {
  protected T target;

  private View courseDetailBackView;

  @UiThread
  public CourseDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.courseDetailImage = Utils.findRequiredViewAsType(source, R.id.course_detail_image, "field 'courseDetailImage'", ImageView.class);
    // The field is typed as the base player class, so any layout view derived from it fits.
    target.courseDetailPlayer = Utils.findRequiredViewAsType(source, R.id.course_detail_player, "field 'courseDetailPlayer'", GSYBaseVideoPlayer.class);
    target.courseDetailTitle = Utils.findRequiredViewAsType(source, R.id.course_detail_title, "field 'courseDetailTitle'", TextView.class);
    target.courseDetailTablayout = Utils.findRequiredViewAsType(source, R.id.course_detail_tablayout, "field 'courseDetailTablayout'", SlidingTabLayout.class);
    target.courseDetailViewpager = Utils.findRequiredViewAsType(source, R.id.course_detail_viewpager, "field 'courseDetailViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.course_detail_back, "method 'onViewClicked'");
    courseDetailBackView = view;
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
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseDetailImage = null;
    target.courseDetailPlayer = null;
    target.courseDetailTitle = null;
    target.courseDetailTablayout = null;
    target.courseDetailViewpager = null;

    courseDetailBackView.setOnClickListener(null);
    courseDetailBackView = null;

    this.target = null;
  }
}

/*
 * Connects an order-detail screen's views to fields of the target activity and sends clicks on
 * three views to its onViewClicked, then undoes all of it in unbind. The constructor looks up each
 * view in source by id and fails with an error naming the field or method if a view is absent or
 * of the wrong type. It keeps the three clickable views in private fields so that unbind can
 * detach their listeners. unbind clears the target's fields, the listeners and its own references,
 * and a second call throws IllegalStateException.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
	/**
	 * Held until unbind sets it to null, and a null here is how unbind detects a second call.
	 */
	protected T target;

	private View view2131298001;
	private View view2131298009;
	private View view2131298008;

	@UiThread
	public OrderDetailActivity_ViewBinding(final T target, View source) {
		this.target = target;

		// Scratch holder reused for each clickable view in turn, since each one is copied into its
		// own field right after lookup.
		View view;
		target.orderDetailListView = Utils.findRequiredViewAsType(source, R.id.order_detail_list_view, "field 'orderDetailListView'", RecyclerView.class);
		target.orderCourseList = Utils.findRequiredViewAsType(source, R.id.order_course_list, "field 'orderCourseList'", RecyclerView.class);
		target.orderCouponList = Utils.findRequiredViewAsType(source, R.id.order_coupon_list, "field 'orderCouponList'", RecyclerView.class);
		target.orderDetailNum = Utils.findRequiredViewAsType(source, R.id.order_detail_num, "field 'orderDetailNum'", TextView.class);
		target.orderDetailTime = Utils.findRequiredViewAsType(source, R.id.order_detail_time, "field 'orderDetailTime'", TextView.class);
		target.orderDetailRealPrice = Utils.findRequiredViewAsType(source, R.id.order_detail_realPrice, "field 'orderDetailRealPrice'", TextView.class);
		target.orderDetailYhPrice = Utils.findRequiredViewAsType(source, R.id.order_detail_yhPrice, "field 'orderDetailYhPrice'", TextView.class);
		target.orderDetailAllPrice = Utils.findRequiredViewAsType(source, R.id.order_detail_allPrice, "field 'orderDetailAllPrice'", TextView.class);
		target.orderCourseCoupon = Utils.findRequiredViewAsType(source, R.id.order_course_coupon, "field 'orderCourseCoupon'", LinearLayout.class);
		target.orderCourse = Utils.findRequiredViewAsType(source, R.id.order_course, "field 'orderCourse'", LinearLayout.class);
		target.orderCoupon = Utils.findRequiredViewAsType(source, R.id.order_coupon, "field 'orderCoupon'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.order_detail_back, "method 'onViewClicked'");
		view2131298001 = view;
		// DebouncingOnClickListener drops a repeat click that arrives before the previous one has
		// been released, so a quick double tap calls onViewClicked only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// All three views share one handler, and target.onViewClicked tells them apart by
				// the view passed in.
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.order_my_course, "method 'onViewClicked'");
		view2131298009 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.order_my_coupon, "method 'onViewClicked'");
		view2131298008 = view;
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
		// The first call nulls this.target at its end, so this check makes any later call fail
		// instead of touching cleared views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.orderDetailListView = null;
		target.orderCourseList = null;
		target.orderCouponList = null;
		target.orderDetailNum = null;
		target.orderDetailTime = null;
		target.orderDetailRealPrice = null;
		target.orderDetailYhPrice = null;
		target.orderDetailAllPrice = null;
		target.orderCourseCoupon = null;
		target.orderCourse = null;
		target.orderCoupon = null;

		// Removing the listeners drops the anonymous classes that capture target, so these views
		// no longer hold a reference to the activity.
		view2131298001.setOnClickListener(null);
		view2131298001 = null;
		view2131298009.setOnClickListener(null);
		view2131298009 = null;
		view2131298008.setOnClickListener(null);
		view2131298008 = null;

		this.target = null;
	}
}

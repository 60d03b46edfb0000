/*
 * Connects the payment-result screen's views to fields of the activity and sends clicks on four
 * views to its onViewClicked. Three of the clickable views are also activity fields, so each is
 * looked up once, cast to TextView and given a listener. The view with id my_order_back gets a
 * listener only. All four clickable views are kept in private fields so that unbind can remove
 * their listeners after clearing the activity's fields, and a second unbind throws
 * IllegalStateException.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class PaySuccessActivity_ViewBinding<T extends PaySuccessActivity> implements Unbinder {
	protected T target;

	private View view2131297614;
	private View view2131298049;
	private View view2131297213;
	private View view2131297925;

	@UiThread
	public PaySuccessActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.finishOrderNum = Utils.findRequiredViewAsType(source, R.id.finish_order_num, "field 'finishOrderNum'", TextView.class);
		target.finishPayType = Utils.findRequiredViewAsType(source, R.id.finish_pay_type, "field 'finishPayType'", TextView.class);
		// The description names both the field and the method, so an error for a missing view
		// points at both uses.
		view = Utils.findRequiredView(source, R.id.join_class_tv, "field 'joinClassTv' and method 'onViewClicked'");
		// castView checks that the found view is a TextView and throws with the field name if it
		// is not.
		target.joinClassTv = Utils.castView(view, R.id.join_class_tv, "field 'joinClassTv'", TextView.class);
		view2131297614 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.pay_back, "field 'payBack' and method 'onViewClicked'");
		target.payBack = Utils.castView(view, R.id.pay_back, "field 'payBack'", TextView.class);
		view2131298049 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.finish_pay_back, "field 'finish_pay_back' and method 'onViewClicked'");
		target.finish_pay_back = Utils.castView(view, R.id.finish_pay_back, "field 'finish_pay_back'", TextView.class);
		view2131297213 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.joinClassLin = Utils.findRequiredViewAsType(source, R.id.join_class_lin, "field 'joinClassLin'", LinearLayout.class);
		// Bound for clicks only, because the activity has no field for this view.
		view = Utils.findRequiredView(source, R.id.my_order_back, "method 'onViewClicked'");
		view2131297925 = view;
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

		target.finishOrderNum = null;
		target.finishPayType = null;
		target.joinClassTv = null;
		target.payBack = null;
		target.finish_pay_back = null;
		target.joinClassLin = null;

		// Listeners are removed before the references are dropped, since each anonymous listener
		// holds target.
		view2131297614.setOnClickListener(null);
		view2131297614 = null;
		view2131298049.setOnClickListener(null);
		view2131298049 = null;
		view2131297213.setOnClickListener(null);
		view2131297213 = null;
		view2131297925.setOnClickListener(null);
		view2131297925 = null;

		this.target = null;
	}
}

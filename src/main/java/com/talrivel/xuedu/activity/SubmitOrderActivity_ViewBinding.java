/*
 * Wires the views of the submit-order screen into a SubmitOrderActivity and later releases them.
 * The constructor looks up each required view under the given source view, casts it to the field's
 * declared type and assigns it straight into the target's fields. Eight clickable views also get a
 * debouncing click listener that forwards the clicked view to the target's single
 * onViewClicked(View). Those eight views are kept in private fields so that unbind can detach
 * their listeners. unbind clears every field it set, removes the listeners and drops the target,
 * so it works only once per binding.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class SubmitOrderActivity_ViewBinding<T extends SubmitOrderActivity> implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets this to null, and that is how a second
     * unbind call is detected.
     */
    protected T target;

    /**
     * Each of these private view fields holds one clicked view only so that unbind can remove its
     * listener; they are separate from the target's own fields.
     */
    private View view2131298045;

    private View view2131298050;

    private View view2131298046;

    private View view2131298047;

    private View view2131298053;

    private View view2131297991;

    private View view2131298043;

    private View view2131298051;

    /**
     * Must run on the UI thread. Utils fails fast with an exception if any id is missing under
     * source or the view is of another type, and the quoted string names the field in that
     * message.
     */
    @UiThread
    public SubmitOrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.commodityName = Utils.findRequiredViewAsType(source, R.id.commodity_name, "field 'commodityName'", TextView.class);
        target.commodityPrice = Utils.findRequiredViewAsType(source, R.id.commodity_price, "field 'commodityPrice'", TextView.class);
        target.commodityPrice1 = Utils.findRequiredViewAsType(source, R.id.commodity_price_1, "field 'commodityPrice1'", TextView.class);
        target.commodityPrice2 = Utils.findRequiredViewAsType(source, R.id.commodity_price_2, "field 'commodityPrice2'", TextView.class);
        target.payAlipayCkb = Utils.findRequiredViewAsType(source, R.id.pay_alipay_ckb, "field 'payAlipayCkb'", CheckBox.class);
        target.payWechatCkb = Utils.findRequiredViewAsType(source, R.id.pay_wechat_ckb, "field 'payWechatCkb'", CheckBox.class);
        target.payAccountBanlance = Utils.findRequiredViewAsType(source, R.id.pay_account_banlance, "field 'payAccountBanlance'", TextView.class);
        target.payAccountCkb = Utils.findRequiredViewAsType(source, R.id.pay_account_ckb, "field 'payAccountCkb'", CheckBox.class);
        target.commodityPrice3 = Utils.findRequiredViewAsType(source, R.id.commodity_price_3, "field 'commodityPrice3'", TextView.class);
        target.activitySubmitOrder = Utils.findRequiredViewAsType(source, R.id.activity_submit_order, "field 'activitySubmitOrder'", LinearLayout.class);
        // For a view that also has a click handler, the plain view is looked up once, cast for the
        // field, stored here and then given a listener. Its description names both the field and
        // the method for error messages.
        view = Utils.findRequiredView(source, R.id.pay_account_recharge_btn, "field 'payAccountRechargeBtn' and method 'onViewClicked'");
        target.payAccountRechargeBtn = Utils.castView(view, R.id.pay_account_recharge_btn, "field 'payAccountRechargeBtn'", LinearLayout.class);
        view2131298045 = view;
        // DebouncingOnClickListener drops rapid repeat clicks. Every listener here passes the
        // clicked view itself, so onViewClicked must tell the buttons apart by the view it
        // receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.hasCoupon = Utils.findRequiredViewAsType(source, R.id.has_coupon, "field 'hasCoupon'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.memberPrice = Utils.findRequiredViewAsType(source, R.id.member_price, "field 'memberPrice'", TextView.class);
        // Kept as a plain View, so no cast is done.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.orderToolbar = Utils.findRequiredViewAsType(source, R.id.order_toolbar, "field 'orderToolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.pay_coupon_btn, "field 'payCouponBtn' and method 'onViewClicked'");
        target.payCouponBtn = Utils.castView(view, R.id.pay_coupon_btn, "field 'payCouponBtn'", RelativeLayout.class);
        view2131298050 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.hasActivity = Utils.findRequiredViewAsType(source, R.id.has_activity, "field 'hasActivity'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pay_activity_btn, "field 'payActivityBtn' and method 'onViewClicked'");
        target.payActivityBtn = Utils.castView(view, R.id.pay_activity_btn, "field 'payActivityBtn'", RelativeLayout.class);
        view2131298046 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.againPayRecyclerView = Utils.findRequiredViewAsType(source, R.id.again_pay_recyclerView, "field 'againPayRecyclerView'", RecyclerView.class);
        target.singleRl = Utils.findRequiredViewAsType(source, R.id.single_rl, "field 'singleRl'", RelativeLayout.class);
        target.submitOrderTitle = Utils.findRequiredViewAsType(source, R.id.submit_order_title, "field 'submitOrderTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pay_alipay_btn, "field 'payAlipayBtn' and method 'onViewClicked'");
        target.payAlipayBtn = Utils.castView(view, R.id.pay_alipay_btn, "field 'payAlipayBtn'", LinearLayout.class);
        view2131298047 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_wechat_btn, "field 'payWechatBtn' and method 'onViewClicked'");
        target.payWechatBtn = Utils.castView(view, R.id.pay_wechat_btn, "field 'payWechatBtn'", LinearLayout.class);
        view2131298053 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.memberLayout = Utils.findRequiredViewAsType(source, R.id.member_layout, "field 'memberLayout'", LinearLayout.class);
        // The back, account-pay and pay-now views are bound only for their clicks. No target field
        // is set for them, so unbind only detaches their listeners.
        view = Utils.findRequiredView(source, R.id.order_back, "method 'onViewClicked'");
        view2131297991 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_account_btn, "method 'onViewClicked'");
        view2131298043 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_now_btn, "method 'onViewClicked'");
        view2131298051 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Reverses the constructor; CallSuper means any subclass that overrides it must also call this
     * version.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call, or any call after target was cleared, throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the target's fields drops the activity's references to the view tree; activity
        // code that reads them after unbind sees null.
        target.commodityName = null;
        target.commodityPrice = null;
        target.commodityPrice1 = null;
        target.commodityPrice2 = null;
        target.payAlipayCkb = null;
        target.payWechatCkb = null;
        target.payAccountBanlance = null;
        target.payAccountCkb = null;
        target.commodityPrice3 = null;
        target.activitySubmitOrder = null;
        target.payAccountRechargeBtn = null;
        target.hasCoupon = null;
        target.tv2 = null;
        target.tv1 = null;
        target.memberPrice = null;
        target.line = null;
        target.orderToolbar = null;
        target.payCouponBtn = null;
        target.hasActivity = null;
        target.payActivityBtn = null;
        target.againPayRecyclerView = null;
        target.singleRl = null;
        target.submitOrderTitle = null;
        target.payAlipayBtn = null;
        target.payWechatBtn = null;
        target.memberLayout = null;

        // Each stored view loses its listener, so neither the anonymous listener nor, through it,
        // the target stays reachable from the view.
        view2131298045.setOnClickListener(null);
        view2131298045 = null;
        view2131298050.setOnClickListener(null);
        view2131298050 = null;
        view2131298046.setOnClickListener(null);
        view2131298046 = null;
        view2131298047.setOnClickListener(null);
        view2131298047 = null;
        view2131298053.setOnClickListener(null);
        view2131298053 = null;
        view2131297991.setOnClickListener(null);
        view2131297991 = null;
        view2131298043.setOnClickListener(null);
        view2131298043 = null;
        view2131298051.setOnClickListener(null);
        view2131298051 = null;

        // Cleared last, so the null check above trips only after a completed unbind.
        this.target = null;
    }
}

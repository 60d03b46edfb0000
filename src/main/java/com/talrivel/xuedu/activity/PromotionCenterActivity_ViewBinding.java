/*
 * Connects PromotionCenterActivity's @BindView fields and click handlers to the views under a
 * layout root. The constructor looks up each required view, assigns the matching activity field
 * and attaches debounced listeners to five ids that all forward the clicked view to onViewClicked.
 * unbind reverses this by nulling the fields, removing the listeners and clearing target. It can
 * run only once per instance.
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

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrivel.xuedu.R;

public class PromotionCenterActivity_ViewBinding<T extends PromotionCenterActivity> implements Unbinder {
    /**
     * The bound activity; becoming null after unbind is what marks the bindings as cleared.
     */
    protected T target;

    /**
     * Keep the views that received listeners so unbind can detach them.
     */
    private View view2131298682;
    private View view2131298094;
    private View view2131297450;
    private View view2131298101;
    private View view2131298378;

    @UiThread
    public PromotionCenterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view has a
        // different type; the quoted text names the field for that message.
        target.totalIncome = Utils.findRequiredViewAsType(source, R.id.total_income, "field 'totalIncome'", TextView.class);
        target.redPoint = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'redPoint'", ImageView.class);
        target.clientNum = Utils.findRequiredViewAsType(source, R.id.client_num, "field 'clientNum'", TextView.class);
        target.popularizeOrder = Utils.findRequiredViewAsType(source, R.id.popularize_order, "field 'popularizeOrder'", TextView.class);
        target.popularizeUser = Utils.findRequiredViewAsType(source, R.id.popularize_user, "field 'popularizeUser'", TextView.class);
        target.popularizeRecyclerView = Utils.findRequiredViewAsType(source, R.id.popularize_recyclerView, "field 'popularizeRecyclerView'", RecyclerView.class);
        target.popularizeRefresh = Utils.findRequiredViewAsType(source, R.id.popularize_refresh, "field 'popularizeRefresh'", BGARefreshLayout.class);
        // invite_friends_btn is both a bound field and a click source, so it is found once, cast
        // for the field, and then given a listener.
        view = Utils.findRequiredView(source, R.id.invite_friends_btn, "field 'inviteBtn' and method 'onViewClicked'");
        target.inviteBtn = Utils.castView(view, R.id.invite_friends_btn, "field 'inviteBtn'", LinearLayout.class);
        view2131297450 = view;
        // The debouncing listener drops rapid repeat clicks, then passes the clicked view so
        // onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rule_tv, "field 'rule_tv' and method 'onViewClicked'");
        target.rule_tv = Utils.castView(view, R.id.rule_tv, "field 'rule_tv'", TextView.class);
        view2131298378 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // popularize_back, total_income_btn and popularize_user_btn only get listeners; no
        // activity field holds them.
        view = Utils.findRequiredView(source, R.id.popularize_back, "method 'onViewClicked'");
        view2131298094 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.total_income_btn, "method 'onViewClicked'");
        view2131298682 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.popularize_user_btn, "method 'onViewClicked'");
        view2131298101 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails fast instead of calling into views already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping the activity's view references lets the views be released.
        target.totalIncome = null;
        target.redPoint = null;
        target.clientNum = null;
        target.popularizeOrder = null;
        target.popularizeUser = null;
        target.popularizeRecyclerView = null;
        target.popularizeRefresh = null;
        target.inviteBtn = null;
        target.rule_tv = null;

        // Each listener is removed before its reference is cleared so no view keeps calling into
        // the activity.
        view2131297450.setOnClickListener(null);
        view2131297450 = null;
        view2131298378.setOnClickListener(null);
        view2131298378 = null;
        view2131298094.setOnClickListener(null);
        view2131298094 = null;
        view2131298682.setOnClickListener(null);
        view2131298682 = null;
        view2131298101.setOnClickListener(null);
        view2131298101 = null;

        this.target = null;
    }
}

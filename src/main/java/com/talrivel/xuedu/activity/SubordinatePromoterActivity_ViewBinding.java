/*
 * Binds the three views of the subordinate-promoter screen into a SubordinatePromoterActivity and
 * attaches a debouncing click listener to the back view, which calls the target's onViewClicked
 * with no argument. The back view is kept only so that unbind can remove its listener. unbind
 * nulls the three fields, detaches the listener and clears the target, and it throws if called a
 * second time.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrivel.xuedu.R;

public class SubordinatePromoterActivity_ViewBinding<T extends SubordinatePromoterActivity> implements Unbinder {
    protected T target;

    private View view2131297754;

    @UiThread
    public SubordinatePromoterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.lowerPromotionMemberNum = Utils.findRequiredViewAsType(source, R.id.lower_promotion_member_num, "field 'lowerPromotionMemberNum'", TextView.class);
        target.lowerPromotionMemberRecyclerView = Utils.findRequiredViewAsType(source, R.id.lower_promotion_member_recyclerView, "field 'lowerPromotionMemberRecyclerView'", RecyclerView.class);
        // The refresh layout is looked up here as well, so initView can configure it. A missing id
        // or a wrong type fails with an exception naming the field.
        target.lowerPromotionMemberRefresh = Utils.findRequiredViewAsType(source, R.id.lower_promotion_member_refresh, "field 'lowerPromotionMemberRefresh'", BGARefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.lower_promotion_member_back, "method 'onViewClicked'");
        view2131297754 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // No view is passed, because the target method takes none.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lowerPromotionMemberNum = null;
        target.lowerPromotionMemberRecyclerView = null;
        target.lowerPromotionMemberRefresh = null;

        view2131297754.setOnClickListener(null);
        view2131297754 = null;

        this.target = null;
    }
}

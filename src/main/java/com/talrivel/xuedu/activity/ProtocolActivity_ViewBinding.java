/*
 * Binds ProtocolActivity's protrocolContent and titleTv to views under source and sends debounced
 * protocol_back clicks to the activity's no-argument onViewClicked. unbind nulls both fields,
 * removes the listener and clears target, and a second call throws IllegalStateException.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class ProtocolActivity_ViewBinding<T extends ProtocolActivity> implements Unbinder {
    protected T target;

    /**
     * Held so unbind can detach the back button's listener.
     */
    private View view2131298128;

    @UiThread
    public ProtocolActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.protrocolContent = Utils.findRequiredViewAsType(source, R.id.protrocol_content, "field 'protrocolContent'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.protocol_back, "method 'onViewClicked'");
        view2131298128 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler takes no view because protocol_back is the only click source.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.protrocolContent = null;
        target.titleTv = null;

        // The listener is removed before the reference is dropped so the view no longer calls into
        // the activity.
        view2131298128.setOnClickListener(null);
        view2131298128 = null;

        this.target = null;
    }
}

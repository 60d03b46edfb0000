/*
 * Binds the class detail screen's list, app bar and head image into fields of a
 * ClassDetailActivity by id, failing at construction if any is missing or of the wrong type. No
 * click listeners are set, so unbind only nulls the three fields and the target, and a second call
 * throws.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class ClassDetailActivity_ViewBinding<T extends ClassDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ClassDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.class_detail_rv = Utils.findRequiredViewAsType(source, R.id.class_detail_rv, "field 'class_detail_rv'", RecyclerView.class);
        target.appbar_layout = Utils.findRequiredViewAsType(source, R.id.class_detail_appbar_layout, "field 'appbar_layout'", AppBarLayout.class);
        target.head_iv = Utils.findRequiredViewAsType(source, R.id.class_detail_head, "field 'head_iv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The null target marks an earlier unbind; failing here stops a double release.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.class_detail_rv = null;
        target.appbar_layout = null;
        target.head_iv = null;
        this.target = null;
    }
}

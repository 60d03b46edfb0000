/*
 * Binds a class list fragment's refresh layout and RecyclerView by view id, and clears both fields
 * again on unbind.
 */
package com.talrivel.xuedu.community.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class ClassAllListFragment_ViewBinding<T extends ClassAllListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ClassAllListFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class, naming the field in the message.
        target.classListRefresh = Utils.findRequiredViewAsType(source, R.id.class_list_refresh, "field 'classListRefresh'", BGARefreshLayout.class);
        target.classListRv = Utils.findRequiredViewAsType(source, R.id.class_list_rv, "field 'classListRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.classListRefresh = null;
        target.classListRv = null;

        this.target = null;
    }
}

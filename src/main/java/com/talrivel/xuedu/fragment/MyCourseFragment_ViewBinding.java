/*
 * Fills MyCourseFragment's refresh layout and recycler view fields from the inflated layout and
 * clears them in unbind. Each lookup throws if its id is missing or the view has another type, so
 * initView can rely on both fields. A second unbind throws because the target is already cleared.
 */
package com.talrivel.xuedu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class MyCourseFragment_ViewBinding<T extends MyCourseFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MyCourseFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.myCourseRefresh = Utils.findRequiredViewAsType(source, R.id.my_course_refresh, "field 'myCourseRefresh'", BGARefreshLayout.class);
        target.myCourseRv = Utils.findRequiredViewAsType(source, R.id.my_course_rv, "field 'myCourseRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myCourseRefresh = null;
        target.myCourseRv = null;

        this.target = null;
    }
}

/*
 * Finds ClassFragment's tab bar and view pager in the source view, assigns them to its fields, and
 * sets them to null on unbind. A missing or wrongly typed view fails construction. unbind clears
 * the stored target, so a second call throws IllegalStateException.
 */
package com.talrivel.xuedu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v4.view.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class ClassFragment_ViewBinding<T extends ClassFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ClassFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.classTab = Utils.findRequiredViewAsType(source, R.id.class_tab, "field 'classTab'", SlidingTabLayout.class);
        target.classViewpager = Utils.findRequiredViewAsType(source, R.id.class_viewpager, "field 'classViewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.classTab = null;
        target.classViewpager = null;

        this.target = null;
    }
}

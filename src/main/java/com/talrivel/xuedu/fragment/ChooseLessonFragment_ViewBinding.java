/*
 * Finds ChooseLessonFragment's tab bar and view pager in the source view, assigns them to its
 * fields, and sets them to null on unbind. A missing or wrongly typed view makes construction
 * fail. unbind clears the stored target, so calling it again throws IllegalStateException.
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

public class ChooseLessonFragment_ViewBinding<T extends ChooseLessonFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ChooseLessonFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.chooseLessonTab = Utils.findRequiredViewAsType(source, R.id.choose_lesson_tab, "field 'chooseLessonTab'", SlidingTabLayout.class);
        target.chooseLessonViewpager = Utils.findRequiredViewAsType(source, R.id.choose_lesson_viewpager, "field 'chooseLessonViewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.chooseLessonTab = null;
        target.chooseLessonViewpager = null;

        this.target = null;
    }
}

/*
 * Finds the teacher fragment's refresh layout and recycler view in the source view and assigns
 * them to its fields, then sets them to null on unbind. Construction fails if either id is missing
 * or has another view type. unbind clears the stored target at the end, so a second call throws
 * IllegalStateException.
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

public class ChooseLessonExperFragment_ViewBinding<T extends ChooseLessonExperFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ChooseLessonExperFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.chooselessonExperRefresh = Utils.findRequiredViewAsType(source, R.id.chooselesson_exper_refresh, "field 'chooselessonExperRefresh'", BGARefreshLayout.class);
        target.chexperRec = Utils.findRequiredViewAsType(source, R.id.chexper_rec, "field 'chexperRec'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.chooselessonExperRefresh = null;
        target.chexperRec = null;

        this.target = null;
    }
}

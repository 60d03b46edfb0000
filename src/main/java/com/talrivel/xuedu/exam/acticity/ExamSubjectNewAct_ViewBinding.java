/*
 * Binds ExamSubjectNewAct's RecyclerView and title TextView and sends back clicks to the
 * activity's no-argument onViewClicked. unbind clears both fields and the listener, and it throws
 * IllegalStateException on a second call.
 */
package com.talrivel.xuedu.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class ExamSubjectNewAct_ViewBinding<T extends ExamSubjectNewAct> implements Unbinder {
    protected T target;

    /**
     * Back control kept only for unbind; the activity has no field for it.
     */
    private View view2131297132;

    @UiThread
    public ExamSubjectNewAct_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.examSitesRecyclerView = Utils.findRequiredViewAsType(source, R.id.exam_sites_recyclerView, "field 'examSitesRecyclerView'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Throws naming the method if the layout lacks this id, so the back handler cannot
        // silently go unbound.
        view = Utils.findRequiredView(source, R.id.exam_sites_back, "method 'onViewClicked'");
        view2131297132 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.examSitesRecyclerView = null;
        target.tvTitle = null;

        view2131297132.setOnClickListener(null);
        view2131297132 = null;

        this.target = null;
    }
}

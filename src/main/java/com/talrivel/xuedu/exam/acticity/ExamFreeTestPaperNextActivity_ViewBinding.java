/*
 * Binds the four view fields of ExamFreeTestPaperNextActivity from source and sends clicks on the
 * back and begin-exam views to its onViewClicked. The two clickable views are kept in their own
 * fields only so that unbind can remove their listeners. unbind undoes both steps and may run only
 * once.
 */
package com.talrivel.xuedu.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class ExamFreeTestPaperNextActivity_ViewBinding<T extends ExamFreeTestPaperNextActivity> implements Unbinder {
    /**
     * Null after unbind, and that null is what the guard in unbind checks.
     */
    protected T target;

    private View view2131297290;
    private View view2131297291;

    /**
     * Runs on the main thread; each lookup throws IllegalStateException if source lacks the id or
     * the view has another type, so the layout must contain all six ids.
     */
    @UiThread
    public ExamFreeTestPaperNextActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.freeExamRecyclerView = Utils.findRequiredViewAsType(source, R.id.free_exam_RecyclerView, "field 'freeExamRecyclerView'", RecyclerView.class);
        target.examTotalNum = Utils.findRequiredViewAsType(source, R.id.exam_totalNum, "field 'examTotalNum'", TextView.class);
        target.examTotalNumSeek = Utils.findRequiredViewAsType(source, R.id.exam_totalNum_seek, "field 'examTotalNumSeek'", SeekBar.class);
        target.freeCardView = Utils.findRequiredViewAsType(source, R.id.free_card_view, "field 'freeCardView'", CardView.class);
        view = Utils.findRequiredView(source, R.id.freedom_back, "method 'onViewClicked'");
        view2131297290 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.freedom_begin_exam, "method 'onViewClicked'");
        view2131297291 = view;
        // Debounced: a second click arriving before the next main-loop pass is dropped, which
        // keeps a quick double tap on begin-exam from calling onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws here instead of calling methods on the already-nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.freeExamRecyclerView = null;
        target.examTotalNum = null;
        target.examTotalNumSeek = null;
        target.freeCardView = null;

        // Listeners are removed before the views are dropped, so neither view keeps a reference to
        // target.
        view2131297290.setOnClickListener(null);
        view2131297290 = null;
        view2131297291.setOnClickListener(null);
        view2131297291 = null;

        this.target = null;
    }
}

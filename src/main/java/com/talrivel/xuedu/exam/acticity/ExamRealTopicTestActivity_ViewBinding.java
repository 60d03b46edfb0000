/*
 * Wires the views of ExamRealTopicTestActivity's layout into the activity's fields. It sends
 * clicks on the classification, sort and filter layouts and on the back control to the activity's
 * single onViewClicked(View). The constructor looks up each view under the given source view and
 * is marked to run on the UI thread. unbind reverses this by clearing every field it set and every
 * listener it attached. The four private view fields exist so unbind can reach the clicked views
 * again, since the back control has no field on the activity; a second unbind throws.
 */
package com.talrivel.xuedu.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrivel.xuedu.R;

public class ExamRealTopicTestActivity_ViewBinding<T extends ExamRealTopicTestActivity> implements Unbinder {
    /**
     * Activity being bound; it becomes null after unbind, and that null is how a repeated unbind
     * is detected.
     */
    protected T target;

    /**
     * Classification layout kept so unbind can detach its click listener; the three fields below
     * serve the sort layout, filter layout and back control the same way.
     */
    private View view2131298251;

    private View view2131298267;

    private View view2131298263;

    private View view2131298270;

    @UiThread
    public ExamRealTopicTestActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException naming the quoted field if the id is
        // absent from source. The AsType form also fails if the view is of another class, so a
        // layout change surfaces here rather than as a later NullPointerException.
        target.realClassificationText = Utils.findRequiredViewAsType(source, R.id.real_classification_text, "field 'realClassificationText'", TextView.class);
        target.realClassificationImage = Utils.findRequiredViewAsType(source, R.id.real_classification_image, "field 'realClassificationImage'", ImageView.class);
        target.realSortText = Utils.findRequiredViewAsType(source, R.id.real_sort_text, "field 'realSortText'", TextView.class);
        target.realSortImage = Utils.findRequiredViewAsType(source, R.id.real_sort_image, "field 'realSortImage'", ImageView.class);
        target.realFilterText = Utils.findRequiredViewAsType(source, R.id.real_filter_text, "field 'realFilterText'", TextView.class);
        target.realFilterImage = Utils.findRequiredViewAsType(source, R.id.real_filter_image, "field 'realFilterImage'", ImageView.class);
        target.realTopicRecyclerView = Utils.findRequiredViewAsType(source, R.id.real_topic_recyclerView, "field 'realTopicRecyclerView'", RecyclerView.class);
        target.examListRefresh = Utils.findRequiredViewAsType(source, R.id.exam_list_refresh, "field 'examListRefresh'", BGARefreshLayout.class);
        // Bound as a plain View, so any widget type is accepted for this id.
        target.realExamTitleBottomLine = Utils.findRequiredView(source, R.id.real_exam_title_bottom_line, "field 'realExamTitleBottomLine'");
        // One lookup serves both the field and the click binding; the view is cast only for the
        // field, while the uncast reference is stored for unbind.
        view = Utils.findRequiredView(source, R.id.real_classification_layout, "field 'realClassificationLayout' and method 'onViewClicked'");
        target.realClassificationLayout = Utils.castView(view, R.id.real_classification_layout, "field 'realClassificationLayout'", LinearLayout.class);
        view2131298251 = view;
        // The debouncing listener drops a click that arrives while another debounced click is
        // still being handled, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four listeners call the same method with the clicked view, so the activity
                // has to tell the sources apart by the view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.real_sort_layout, "field 'realSortLayout' and method 'onViewClicked'");
        target.realSortLayout = Utils.castView(view, R.id.real_sort_layout, "field 'realSortLayout'", LinearLayout.class);
        view2131298267 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.real_filter_layout, "field 'realFilterLayout' and method 'onViewClicked'");
        target.realFilterLayout = Utils.castView(view, R.id.real_filter_layout, "field 'realFilterLayout'", LinearLayout.class);
        view2131298263 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back control is bound for clicks only; no activity field receives it.
        view = Utils.findRequiredView(source, R.id.real_topic_back, "method 'onViewClicked'");
        view2131298270 = view;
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
        // A second unbind fails fast here instead of dereferencing views that were already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the activity's references to views of the layout being torn
        // down.
        target.realClassificationText = null;
        target.realClassificationImage = null;
        target.realSortText = null;
        target.realSortImage = null;
        target.realFilterText = null;
        target.realFilterImage = null;
        target.realTopicRecyclerView = null;
        target.examListRefresh = null;
        target.realExamTitleBottomLine = null;
        target.realClassificationLayout = null;
        target.realSortLayout = null;
        target.realFilterLayout = null;

        // Each anonymous listener captures the target, so removing the listeners breaks the path
        // from these views back to the activity.
        view2131298251.setOnClickListener(null);
        view2131298251 = null;
        view2131298267.setOnClickListener(null);
        view2131298267 = null;
        view2131298263.setOnClickListener(null);
        view2131298263 = null;
        view2131298270.setOnClickListener(null);
        view2131298270 = null;

        // Cleared last so the guard above rejects any further unbind.
        this.target = null;
    }
}

/*
 * Connects CourseListFragment's annotated view fields to the views in a given layout, and routes
 * taps on the category, sort and filter header layouts to onViewClicked. The constructor looks up
 * each view by id; a missing view or one of the wrong type fails right away. The three tap targets
 * are also kept here so that unbind can remove their click listeners. unbind then clears every
 * view field and the target; calling it a second time throws IllegalStateException.
 */
package com.talrivel.xuedu.main;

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

@SuppressWarnings("unchecked")
public class CourseListFragment_ViewBinding<T extends CourseListFragment> implements Unbinder {
    protected T target;

    /**
     * The three header layouts that received click listeners, kept only so unbind can remove them.
     */
    private View view2131296702;
    private View view2131298485;
    private View view2131297202;

    @UiThread
    public CourseListFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the id is missing or the view is of a different type; the quoted
        // text names the field in that error.
        target.courseListRecyclerView = Utils.findRequiredViewAsType(source, R.id.courseList_recyclerView, "field 'courseListRecyclerView'", RecyclerView.class);
        target.courseListRefresh = Utils.findRequiredViewAsType(source, R.id.courseList_refresh, "field 'courseListRefresh'", BGARefreshLayout.class);
        target.classificationText = Utils.findRequiredViewAsType(source, R.id.classification_text, "field 'classificationText'", TextView.class);
        target.classificationImage = Utils.findRequiredViewAsType(source, R.id.classification_image, "field 'classificationImage'", ImageView.class);
        // This layout is both stored in a field and given a click handler, so it is fetched as a
        // plain View and then cast.
        view = Utils.findRequiredView(source, R.id.classification_layout, "field 'classificationLayout' and method 'onViewClicked'");
        target.classificationLayout = Utils.castView(view, R.id.classification_layout, "field 'classificationLayout'", LinearLayout.class);
        view2131296702 = view;
        // The debouncing listener ignores rapid repeat taps and passes the tapped view to
        // onViewClicked, which dispatches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.sortText = Utils.findRequiredViewAsType(source, R.id.sort_text, "field 'sortText'", TextView.class);
        target.sortImage = Utils.findRequiredViewAsType(source, R.id.sort_image, "field 'sortImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.sort_layout, "field 'sortLayout' and method 'onViewClicked'");
        target.sortLayout = Utils.castView(view, R.id.sort_layout, "field 'sortLayout'", LinearLayout.class);
        view2131298485 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.filterText = Utils.findRequiredViewAsType(source, R.id.filter_text, "field 'filterText'", TextView.class);
        target.filterImage = Utils.findRequiredViewAsType(source, R.id.filter_image, "field 'filterImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.filter_layout, "field 'filterLayout' and method 'onViewClicked'");
        target.filterLayout = Utils.castView(view, R.id.filter_layout, "field 'filterLayout'", LinearLayout.class);
        view2131297202 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.classificationTitle = Utils.findRequiredViewAsType(source, R.id.classification_title, "field 'classificationTitle'", LinearLayout.class);
        target.courseListTitleBottomLine = Utils.findRequiredViewAsType(source, R.id.courseList_title_bottom_line, "field 'courseListTitleBottomLine'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end of unbind, so a second call fails here instead of
        // dereferencing a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.courseListRecyclerView = null;
        target.courseListRefresh = null;
        target.classificationText = null;
        target.classificationImage = null;
        target.classificationLayout = null;
        target.sortText = null;
        target.sortImage = null;
        target.sortLayout = null;
        target.filterText = null;
        target.filterImage = null;
        target.filterLayout = null;
        target.classificationTitle = null;
        target.courseListTitleBottomLine = null;

        // Removing each listener drops its reference to the fragment, then the saved layout
        // reference is cleared too.
        view2131296702.setOnClickListener(null);
        view2131296702 = null;
        view2131298485.setOnClickListener(null);
        view2131298485 = null;
        view2131297202.setOnClickListener(null);
        view2131297202 = null;

        this.target = null;
    }
}

/*
 * Binds views from a layout into a LiveInteractiveFragment and sends clicks on eleven views to the
 * target's single onViewClicked method, using Butter Knife's Unbinder contract. The constructor
 * finds every view in source, writes three of them into target fields and attaches a debouncing
 * click listener to the other eleven. It also keeps those eleven views in its own fields so unbind
 * can later detach the listeners and drop every reference. The constructor must run on the UI
 * thread, and unbind may succeed only once per instance.
 */
package com.talrivel.xuedu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class LiveInteractiveFragment_ViewBinding<T extends LiveInteractiveFragment> implements Unbinder {
    /**
     * Holds the bound fragment until unbind, which sets it to null; that null is how unbind
     * detects a repeated call.
     */
    protected T target;

    /**
     * These eleven views are kept only so unbind can remove their click listeners; none is
     * assigned into the target.
     */
    private View view2131297672;
    private View view2131297675;
    private View view2131297663;
    private View view2131296770;
    private View view2131296771;
    private View view2131296787;
    private View view2131296765;
    private View view2131296785;
    private View view2131298238;
    private View view2131298245;
    private View view2131298235;

    @UiThread
    public LiveInteractiveFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source has no view with this id or the view is not of
        // the given class; the quoted string names the field in that error.
        target.liveClassListView = Utils.findRequiredViewAsType(source, R.id.live_class_list_view, "field 'liveClassListView'", RecyclerView.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RadioGroup.class);
        target.bottomLine = Utils.findRequiredViewAsType(source, R.id.course_detail_bottom_line, "field 'bottomLine'", RadioGroup.class);
        // All eleven listeners forward to the same onViewClicked, so that method has to branch on
        // the clicked view's id to tell these buttons apart.
        view2131297672 = Utils.findRequiredView(source, R.id.live_qus, "method 'onViewClicked'");
        // The debouncing listener drops a click that follows too closely on an earlier one, so a
        // fast double tap calls doClick once.
        view2131297672.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the view that was clicked, passed through unchanged to the target.
                target.onViewClicked(p0);
            }
        });
        view2131297675 = Utils.findRequiredView(source, R.id.live_test, "method 'onViewClicked'");
        view2131297675.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131297663 = Utils.findRequiredView(source, R.id.live_form, "method 'onViewClicked'");
        view2131297663.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131296770 = Utils.findRequiredView(source, R.id.course_detail_directory_download_rbt, "method 'onViewClicked'");
        view2131296770.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131296771 = Utils.findRequiredView(source, R.id.course_detail_directory_feedback_rbt, "method 'onViewClicked'");
        view2131296771.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131296787 = Utils.findRequiredView(source, R.id.course_detail_directory_share_rbt, "method 'onViewClicked'");
        view2131296787.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131296765 = Utils.findRequiredView(source, R.id.course_detail_directory_advisory, "method 'onViewClicked'");
        view2131296765.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131296785 = Utils.findRequiredView(source, R.id.course_detail_directory_question_rbt, "method 'onViewClicked'");
        view2131296785.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These three ids also use the shared handler, so onViewClicked must recognise them
        // alongside the live and course_detail ids above.
        view2131298238 = Utils.findRequiredView(source, R.id.rb_feedback, "method 'onViewClicked'");
        view2131298238.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131298245 = Utils.findRequiredView(source, R.id.rb_share, "method 'onViewClicked'");
        view2131298245.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131298235 = Utils.findRequiredView(source, R.id.rb_consult, "method 'onViewClicked'");
        view2131298235.setOnClickListener(new DebouncingOnClickListener() {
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
        // A second call finds target already null and throws instead of clearing the bindings
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing these fields stops the fragment from holding views after they are released.
        target.liveClassListView = null;
        target.llTop = null;
        target.bottomLine = null;

        // The listener is removed before the reference is dropped because each anonymous listener
        // captures target, and a view left with its listener would keep the fragment reachable.
        view2131297672.setOnClickListener(null);
        view2131297672 = null;
        view2131297675.setOnClickListener(null);
        view2131297675 = null;
        view2131297663.setOnClickListener(null);
        view2131297663 = null;
        view2131296770.setOnClickListener(null);
        view2131296770 = null;
        view2131296771.setOnClickListener(null);
        view2131296771 = null;
        view2131296787.setOnClickListener(null);
        view2131296787 = null;
        view2131296765.setOnClickListener(null);
        view2131296765 = null;
        view2131296785.setOnClickListener(null);
        view2131296785 = null;
        view2131298238.setOnClickListener(null);
        view2131298238 = null;
        view2131298245.setOnClickListener(null);
        view2131298245 = null;
        view2131298235.setOnClickListener(null);
        view2131298235 = null;

        // Cleared last, so the null check above fails on any later call.
        this.target = null;
    }
}

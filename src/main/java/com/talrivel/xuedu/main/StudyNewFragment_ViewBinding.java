/*
 * Binds views from a StudyNewFragment layout to fields on the fragment and sends clicks from three
 * of those views to its onViewClicked method through debouncing listeners. The constructor runs on
 * the UI thread against an already inflated source view. unbind then clears the fields and
 * listeners, and it can succeed only once.
 */
package com.talrivel.xuedu.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.widget.NoScrollViewPager;

public class StudyNewFragment_ViewBinding<T extends StudyNewFragment> implements Unbinder {
    /**
     * Held so unbind can clear the fragment's fields; it is set to null after unbinding, which
     * marks the bindings as cleared.
     */
    protected T target;

    /**
     * The click-source views are kept so unbind can detach their listeners.
     */
    private View view2131298134;

    private View view2131296563;

    private View view2131298136;

    @UiThread
    public StudyNewFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, so a layout mismatch fails right here.
        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.mSlidingTabLayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mNoScrollViewPager = Utils.findRequiredViewAsType(source, R.id.mNoScrollViewPager, "field 'mNoScrollViewPager'", NoScrollViewPager.class);
        // The check-in view is both a field and a click source, so it is looked up once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.public_title_checkIn, "field 'public_title_checkIn' and method 'onViewClicked'");
        target.public_title_checkIn = Utils.castView(view, R.id.public_title_checkIn, "field 'public_title_checkIn'", LinearLayout.class);
        view2131298134 = view;
        // All three listeners call the same onViewClicked, which must tell the views apart by v's
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.countReceiveAffiche = Utils.findRequiredViewAsType(source, R.id.count_receive_affiche, "field 'countReceiveAffiche'", TextView.class);
        // The search button only gets a listener; no field on the fragment holds it.
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
        view2131296563 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.public_title_right, "method 'onViewClicked'");
        view2131298136 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mSlidingTabLayout = null;
        target.mNoScrollViewPager = null;
        target.public_title_checkIn = null;
        target.countReceiveAffiche = null;

        // Removing the listeners stops these views from holding the fragment through the anonymous
        // listener classes.
        view2131298134.setOnClickListener(null);
        view2131298134 = null;
        view2131296563.setOnClickListener(null);
        view2131296563 = null;
        view2131298136.setOnClickListener(null);
        view2131298136 = null;

        // Clearing target last makes any later unbind hit the check above.
        this.target = null;
    }
}

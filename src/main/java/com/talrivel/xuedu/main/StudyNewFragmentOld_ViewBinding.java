/*
 * Connects a fragment's layout to its fields and click handler through the ButterKnife Unbinder
 * contract. The constructor looks up each view by resource ID inside a given root view, casts it
 * to the declared widget type and stores it on the target fragment. Ten of those views also get a
 * click listener, and every listener forwards to the single target method onViewClicked. unbind
 * reverses the work: it nulls every injected field, removes the listeners and drops the target
 * reference. The constructor must run before unbind, and unbind may run only once.
 */
package com.talrivel.xuedu.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.widget.ObservableScrollView;
import com.talrivel.xuedu.widget.VerticalTextview;
import com.youth.banner.Banner;

/**
 * The type parameter lets any subclass of StudyNewFragmentOld reuse these bindings, since only
 * fields and the click method visible on that type are touched.
 */
public class StudyNewFragmentOld_ViewBinding<T extends StudyNewFragmentOld> implements Unbinder {
    /**
     * Holds the bound fragment until unbind sets it to null. That null is then the marker that
     * rejects a second unbind.
     */
    protected T target;

    /**
     * Each of these View fields keeps one clickable view so unbind can detach its listener later.
     * The ten fields pair with the ten setOnClickListener calls below.
     */
    private View view2131298652;

    private View view2131296551;

    private View view2131298134;

    private View view2131298136;

    private View view2131296813;

    private View view2131296810;

    private View view2131297664;

    private View view2131297621;

    private View view2131296575;

    private View view2131296563;

    /**
     * Must run on the main thread, and source must be the inflated root that contains every listed
     * ID. If any lookup finds nothing or the wrong widget type, Utils throws, and the quoted
     * description names the field or method at fault.
     */
    @UiThread
    public StudyNewFragmentOld_ViewBinding(final T target, View source) {
        this.target = target;

        // A scratch variable reused for each view that needs both a field assignment and a click
        // listener.
        View view;
        // Looks up the ID and casts in one call. This form is used for fields that receive no
        // click handling.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.iconBroadcast = Utils.findRequiredViewAsType(source, R.id.icon_broadcast, "field 'iconBroadcast'", ImageView.class);
        target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", ImageView.class);
        target.recType = Utils.findRequiredViewAsType(source, R.id.rec_type, "field 'recType'", RecyclerView.class);
        target.hotLiveTv = Utils.findRequiredViewAsType(source, R.id.hot_live_tv, "field 'hotLiveTv'", TextView.class);
        target.recLive = Utils.findRequiredViewAsType(source, R.id.rec_live, "field 'recLive'", RecyclerView.class);
        target.recCourseFree = Utils.findRequiredViewAsType(source, R.id.rec_course_free, "field 'recCourseFree'", RecyclerView.class);
        target.courseTvSelect = Utils.findRequiredViewAsType(source, R.id.course_tv_select, "field 'courseTvSelect'", TextView.class);
        target.recCourseSelected = Utils.findRequiredViewAsType(source, R.id.rec_course_selected, "field 'recCourseSelected'", RecyclerView.class);
        target.courseTvHot = Utils.findRequiredViewAsType(source, R.id.course_tv_hot, "field 'courseTvHot'", TextView.class);
        target.recCourseHot = Utils.findRequiredViewAsType(source, R.id.rec_course_hot, "field 'recCourseHot'", RecyclerView.class);
        // Views that carry a listener are found first as plain Views and then cast. The uncast
        // reference is what gets stored and given the listener, and the description mentions both
        // the field and the method so a failure points at either.
        view = Utils.findRequiredView(source, R.id.to_live_list_icon, "field 'toLiveListIcon' and method 'onViewClicked'");
        target.toLiveListIcon = Utils.castView(view, R.id.to_live_list_icon, "field 'toLiveListIcon'", LinearLayout.class);
        // Kept so unbind can clear this listener. Without it the view would still reach the
        // fragment through the anonymous listener.
        view2131298652 = view;
        // ButterKnife's debouncing listener uses a flag shared by all instances. A second click on
        // any bound view is ignored until the first click's dispatch has finished and the flag is
        // re-enabled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view calls this same method. The fragment must tell the views
                // apart, for example by v.getId().
                target.onViewClicked(v);
            }
        });
        // Both the field name and the layout ID use underscores here, and the description string
        // mirrors the field name exactly.
        target.broadcast_tv = Utils.findRequiredViewAsType(source, R.id.broadcast_tv, "field 'broadcast_tv'", VerticalTextview.class);
        target.all_lin = Utils.findRequiredViewAsType(source, R.id.all_lin, "field 'all_lin'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.broad_more, "field 'broad_more' and method 'onViewClicked'");
        target.broad_more = Utils.castView(view, R.id.broad_more, "field 'broad_more'", ImageView.class);
        view2131296551 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.public_title_checkIn, "field 'public_title_checkIn' and method 'onViewClicked'");
        target.public_title_checkIn = Utils.castView(view, R.id.public_title_checkIn, "field 'public_title_checkIn'", LinearLayout.class);
        view2131298134 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.public_title_right, "field 'public_title_right' and method 'onViewClicked'");
        target.public_title_right = Utils.castView(view, R.id.public_title_right, "field 'public_title_right'", ImageView.class);
        view2131298136 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.countReceiveAffiche = Utils.findRequiredViewAsType(source, R.id.count_receive_affiche, "field 'countReceiveAffiche'", TextView.class);
        view = Utils.findRequiredView(source, R.id.course_more, "field 'course_more' and method 'onViewClicked'");
        target.course_more = Utils.castView(view, R.id.course_more, "field 'course_more'", LinearLayout.class);
        view2131296813 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.course_hot_more, "field 'course_hot_more' and method 'onViewClicked'");
        target.course_hot_more = Utils.castView(view, R.id.course_hot_more, "field 'course_hot_more'", LinearLayout.class);
        view2131296810 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_free_more, "field 'live_free_more' and method 'onViewClicked'");
        target.live_free_more = Utils.castView(view, R.id.live_free_more, "field 'live_free_more'", LinearLayout.class);
        view2131297664 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These four empty-state containers are bound as plain LinearLayouts with no listeners, so
        // the fragment decides when each one is shown.
        target.nodata_liveHot = Utils.findRequiredViewAsType(source, R.id.nodata_liveHot, "field 'nodata_liveHot'", LinearLayout.class);
        target.nodata_courseSelected = Utils.findRequiredViewAsType(source, R.id.nodata_courseSelected, "field 'nodata_courseSelected'", LinearLayout.class);
        target.nodata_courseHot = Utils.findRequiredViewAsType(source, R.id.nodata_courseHot, "field 'nodata_courseHot'", LinearLayout.class);
        target.nodata_free = Utils.findRequiredViewAsType(source, R.id.nodata_free, "field 'nodata_free'", LinearLayout.class);
        // The field name freeLayout differs from its layout ID free_live_layout. Only the ID ties
        // the field to the layout.
        target.freeLayout = Utils.findRequiredViewAsType(source, R.id.free_live_layout, "field 'freeLayout'", LinearLayout.class);
        target.hotLiveLayout = Utils.findRequiredViewAsType(source, R.id.hot_live_layout, "field 'hotLiveLayout'", LinearLayout.class);
        target.lastHistoryImg = Utils.findRequiredViewAsType(source, R.id.last_history_img, "field 'lastHistoryImg'", SimpleDraweeView.class);
        target.lastHistoryTitle = Utils.findRequiredViewAsType(source, R.id.last_history_title, "field 'lastHistoryTitle'", TextView.class);
        target.lastHistoryName = Utils.findRequiredViewAsType(source, R.id.last_history_name, "field 'lastHistoryName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.last_history_toStudy, "field 'lastHistoryToStudy' and method 'onViewClicked'");
        target.lastHistoryToStudy = Utils.castView(view, R.id.last_history_toStudy, "field 'lastHistoryToStudy'", TextView.class);
        view2131297621 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.lastHistoryLin = Utils.findRequiredViewAsType(source, R.id.last_history_lin, "field 'lastHistoryLin'", LinearLayout.class);
        // The cancel icon shares the same onViewClicked path as the navigation and "more" views,
        // so closing it is handled by the fragment's ID check.
        view = Utils.findRequiredView(source, R.id.cancel_icon, "field 'cancel_icon' and method 'onViewClicked'");
        target.cancel_icon = Utils.castView(view, R.id.cancel_icon, "field 'cancel_icon'", ImageView.class);
        view2131296575 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The refresh container and the scroll view are custom widget types. The cast fails at
        // bind time if the layout declares a different class for these IDs.
        target.courseListRefresh = Utils.findRequiredViewAsType(source, R.id.courseList_refresh, "field 'courseListRefresh'", BGARefreshLayout.class);
        target.observableScrollView = Utils.findRequiredViewAsType(source, R.id.observableScrollView, "field 'observableScrollView'", ObservableScrollView.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.fl_banner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'fl_banner'", FrameLayout.class);
        // The search button is bound only for its click, with no field on the fragment. That is
        // why this branch skips castView and the description mentions just the method.
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
        view2131296563 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * CallSuper requires any subclass that overrides unbind to call this version, or the
     * fragment's fields and listeners stay set.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copying the target into a local keeps the null check and the field clearing on one
        // reference before this.target is cleared at the end.
        T target = this.target;
        // A second call, or a call after the target is already gone, fails fast instead of
        // dereferencing null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulls every injected field so the fragment no longer holds views after its view
        // hierarchy is torn down. Any fragment code that reads these fields afterwards will see
        // null.
        target.banner = null;
        target.iconBroadcast = null;
        target.searchIcon = null;
        target.recType = null;
        target.hotLiveTv = null;
        target.recLive = null;
        target.recCourseFree = null;
        target.courseTvSelect = null;
        target.recCourseSelected = null;
        target.courseTvHot = null;
        target.recCourseHot = null;
        target.toLiveListIcon = null;
        target.broadcast_tv = null;
        target.all_lin = null;
        target.broad_more = null;
        target.public_title_checkIn = null;
        target.public_title_right = null;
        target.countReceiveAffiche = null;
        target.course_more = null;
        target.course_hot_more = null;
        target.live_free_more = null;
        target.nodata_liveHot = null;
        target.nodata_courseSelected = null;
        target.nodata_courseHot = null;
        target.nodata_free = null;
        target.freeLayout = null;
        target.hotLiveLayout = null;
        target.lastHistoryImg = null;
        target.lastHistoryTitle = null;
        target.lastHistoryName = null;
        target.lastHistoryToStudy = null;
        target.lastHistoryLin = null;
        target.cancel_icon = null;
        target.courseListRefresh = null;
        target.observableScrollView = null;
        target.llTop = null;
        target.fl_banner = null;

        // Each listener is an anonymous class that captures target. Clearing it removes the path
        // from a view back to the fragment, and then the stored reference is dropped. These calls
        // assume the constructor finished, because a field left null would throw here.
        view2131298652.setOnClickListener(null);
        view2131298652 = null;
        view2131296551.setOnClickListener(null);
        view2131296551 = null;
        view2131298134.setOnClickListener(null);
        view2131298134 = null;
        view2131298136.setOnClickListener(null);
        view2131298136 = null;
        view2131296813.setOnClickListener(null);
        view2131296813 = null;
        view2131296810.setOnClickListener(null);
        view2131296810 = null;
        view2131297664.setOnClickListener(null);
        view2131297664 = null;
        view2131297621.setOnClickListener(null);
        view2131297621 = null;
        view2131296575.setOnClickListener(null);
        view2131296575 = null;
        view2131296563.setOnClickListener(null);
        view2131296563 = null;

        // Cleared last, so if any earlier step throws, the binding is still marked as live rather
        // than half-cleared.
        this.target = null;
    }
}

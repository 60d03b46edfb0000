/*
 * Binds the views of a StudyNewContentFragment layout to the fragment's fields, sends clicks from
 * eight views to its onViewClicked, and undoes all of this in unbind. The constructor finds each
 * view by id in the given source view, casts it to the field's type and stores it on the target.
 * For the clickable views it also keeps its own reference, so the listener can still be removed
 * after the target's fields are cleared. unbind may be called once after construction; a second
 * call throws.
 */
package com.talrivel.xuedu.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.xuedu.widget.ObservableScrollView;
import com.talrivel.xuedu.widget.VerticalTextview;
import com.youth.banner.Banner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class StudyNewContentFragment_ViewBinding<T extends StudyNewContentFragment> implements Unbinder {
    /**
     * The fragment whose fields are filled in. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    protected T target;

    /**
     * These eight fields hold the clickable views separately from the target because unbind clears
     * the target fields before removing listeners, and btn_search has no target field at all.
     */
    private View viewToLiveListIcon;

    private View viewBroadMore;

    private View viewCancelIcon;

    private View viewCourseHotMore;

    private View viewCourseMore;

    private View viewLiveFreeMore;

    private View viewLastHistoryToStudy;

    private View viewBtnSearch;

    /**
     * Must run on the UI thread. Every lookup is required: ButterKnife's Utils throws
     * IllegalStateException, using the description string, when an id is missing from source. A
     * layout lacking any of these ids therefore fails here at bind time instead of leaving a null
     * field.
     */
    @UiThread
    public StudyNewContentFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // One local is reused for each clickable view in turn. Each one is copied into its own
        // viewXxx field before the next lookup overwrites it.
        View view;
        // Plain fields are found and cast in one step. A view of the wrong type raises an
        // exception whose message names the field.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.all_lin = Utils.findRequiredViewAsType(source, R.id.all_lin, "field 'all_lin'", RelativeLayout.class);
        target.fl_banner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'fl_banner'", FrameLayout.class);
        target.recType = Utils.findRequiredViewAsType(source, R.id.rec_type, "field 'recType'", RecyclerView.class);
        target.broadcast_tv = Utils.findRequiredViewAsType(source, R.id.broadcast_tv, "field 'broadcast_tv'", VerticalTextview.class);
        target.courseTvHot = Utils.findRequiredViewAsType(source, R.id.course_tv_hot, "field 'courseTvHot'", TextView.class);
        target.courseTvSelect = Utils.findRequiredViewAsType(source, R.id.course_tv_select, "field 'courseTvSelect'", TextView.class);
        target.recLive = Utils.findRequiredViewAsType(source, R.id.rec_live, "field 'recLive'", RecyclerView.class);
        target.hotLiveTv = Utils.findRequiredViewAsType(source, R.id.hot_live_tv, "field 'hotLiveTv'", TextView.class);
        target.recCourseFree = Utils.findRequiredViewAsType(source, R.id.rec_course_free, "field 'recCourseFree'", RecyclerView.class);
        target.recCourseSelected = Utils.findRequiredViewAsType(source, R.id.rec_course_selected, "field 'recCourseSelected'", RecyclerView.class);
        target.recCourseHot = Utils.findRequiredViewAsType(source, R.id.rec_course_hot, "field 'recCourseHot'", RecyclerView.class);
        target.observableScrollView = Utils.findRequiredViewAsType(source, R.id.observableScrollView, "field 'observableScrollView'", ObservableScrollView.class);
        target.courseListRefresh = Utils.findRequiredViewAsType(source, R.id.courseList_refresh, "field 'courseListRefresh'", BGARefreshLayout.class);
        target.freeLayout = Utils.findRequiredViewAsType(source, R.id.free_live_layout, "field 'freeLayout'", LinearLayout.class);
        target.hotLiveLayout = Utils.findRequiredViewAsType(source, R.id.hot_live_layout, "field 'hotLiveLayout'", RelativeLayout.class);
        // This is the pattern for clickable views. The view is found once with a description
        // naming both the field and the method. castView casts that same object, so the field and
        // the listener share one instance. The view is saved for unbind, and a listener is then
        // attached.
        view = Utils.findRequiredView(source, R.id.to_live_list_icon, "field 'toLiveListIcon' and method 'onViewClicked'");
        target.toLiveListIcon = Utils.castView(view, R.id.to_live_list_icon, "field 'toLiveListIcon'", LinearLayout.class);
        viewToLiveListIcon = view;
        // DebouncingOnClickListener suppresses repeat clicks that come in quick succession. Every
        // handler in this constructor passes the clicked view to the same onViewClicked, so the
        // fragment must tell the views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.nodata_liveHot = Utils.findRequiredViewAsType(source, R.id.nodata_liveHot, "field 'nodata_liveHot'", LinearLayout.class);
        target.nodata_free = Utils.findRequiredViewAsType(source, R.id.nodata_free, "field 'nodata_free'", LinearLayout.class);
        target.nodata_courseSelected = Utils.findRequiredViewAsType(source, R.id.nodata_courseSelected, "field 'nodata_courseSelected'", LinearLayout.class);
        target.nodata_courseHot = Utils.findRequiredViewAsType(source, R.id.nodata_courseHot, "field 'nodata_courseHot'", LinearLayout.class);
        // course_more, course_hot_more and live_free_more follow the same pattern as
        // to_live_list_icon. All three are LinearLayouts that go to onViewClicked.
        view = Utils.findRequiredView(source, R.id.course_more, "field 'course_more' and method 'onViewClicked'");
        target.course_more = Utils.castView(view, R.id.course_more, "field 'course_more'", LinearLayout.class);
        viewCourseMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.course_hot_more, "field 'course_hot_more' and method 'onViewClicked'");
        target.course_hot_more = Utils.castView(view, R.id.course_hot_more, "field 'course_hot_more'", LinearLayout.class);
        viewCourseHotMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_free_more, "field 'live_free_more' and method 'onViewClicked'");
        target.live_free_more = Utils.castView(view, R.id.live_free_more, "field 'live_free_more'", LinearLayout.class);
        viewLiveFreeMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.icon_broadcast = Utils.findRequiredViewAsType(source, R.id.icon_broadcast, "field 'icon_broadcast'", ImageView.class);
        // broad_more and cancel_icon are ImageViews, but they are wired the same way as the
        // layouts above.
        view = Utils.findRequiredView(source, R.id.broad_more, "field 'broad_more' and method 'onViewClicked'");
        target.broad_more = Utils.castView(view, R.id.broad_more, "field 'broad_more'", ImageView.class);
        viewBroadMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_icon, "field 'cancel_icon' and method 'onViewClicked'");
        target.cancel_icon = Utils.castView(view, R.id.cancel_icon, "field 'cancel_icon'", ImageView.class);
        viewCancelIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The four last-history views are plain fields. Only last_history_toStudy below gets a
        // listener.
        target.last_history_img = Utils.findRequiredViewAsType(source, R.id.last_history_img, "field 'last_history_img'", SimpleDraweeView.class);
        target.last_history_title = Utils.findRequiredViewAsType(source, R.id.last_history_title, "field 'last_history_title'", TextView.class);
        target.last_history_name = Utils.findRequiredViewAsType(source, R.id.last_history_name, "field 'last_history_name'", TextView.class);
        target.last_history_lin = Utils.findRequiredViewAsType(source, R.id.last_history_lin, "field 'last_history_lin'", LinearLayout.class);
        // A TextView that is both a field and a click target, with its listener going to
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.last_history_toStudy, "field 'last_history_toStudy' and method 'onViewClicked'");
        target.last_history_toStudy = Utils.castView(view, R.id.last_history_toStudy, "field 'last_history_toStudy'", TextView.class);
        viewLastHistoryToStudy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // btn_search is bound only for its click, so its description mentions only the method. It
        // has no target field to set in the constructor or to clear in unbind.
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
        viewBtnSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this implementation.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time, or after the target is already cleared, throws here.
        // Without this check, the listener calls below would fail with a NullPointerException on
        // the cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls all 32 view fields that the constructor set, so the fragment no longer holds
        // references to its views.
        target.banner = null;
        target.all_lin = null;
        target.fl_banner = null;
        target.recType = null;
        target.broadcast_tv = null;
        target.courseTvHot = null;
        target.courseTvSelect = null;
        target.recLive = null;
        target.hotLiveTv = null;
        target.recCourseFree = null;
        target.recCourseSelected = null;
        target.recCourseHot = null;
        target.observableScrollView = null;
        target.courseListRefresh = null;
        target.freeLayout = null;
        target.hotLiveLayout = null;
        target.toLiveListIcon = null;
        target.nodata_liveHot = null;
        target.nodata_free = null;
        target.nodata_courseSelected = null;
        target.nodata_courseHot = null;
        target.course_more = null;
        target.course_hot_more = null;
        target.live_free_more = null;
        target.icon_broadcast = null;
        target.broad_more = null;
        target.cancel_icon = null;
        target.last_history_img = null;
        target.last_history_title = null;
        target.last_history_name = null;
        target.last_history_lin = null;
        target.last_history_toStudy = null;

        // Listeners are removed through the saved references. Each anonymous listener captures
        // target, so removing them drops the views' path back to the fragment.
        viewToLiveListIcon.setOnClickListener(null);
        viewToLiveListIcon = null;
        viewBroadMore.setOnClickListener(null);
        viewBroadMore = null;
        viewCancelIcon.setOnClickListener(null);
        viewCancelIcon = null;
        viewCourseHotMore.setOnClickListener(null);
        viewCourseHotMore = null;
        viewCourseMore.setOnClickListener(null);
        viewCourseMore = null;
        viewLiveFreeMore.setOnClickListener(null);
        viewLiveFreeMore = null;
        viewLastHistoryToStudy.setOnClickListener(null);
        viewLastHistoryToStudy = null;
        viewBtnSearch.setOnClickListener(null);
        viewBtnSearch = null;

        // Cleared last, which is what makes the guard at the top reject any later unbind.
        this.target = null;
    }
}

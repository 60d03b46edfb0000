/*
 * Fills seven fields of InformationListFragment from its inflated layout (two recycler lists, the
 * empty-state message and container, the outer layout, the refresh layout and the retry image) and
 * nulls them all in unbind. No click listeners are attached, so unbind only drops the field
 * references and the target.
 */
package com.talrivel.xuedu.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class InformationListFragment_ViewBinding<T extends InformationListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public InformationListFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if the id is absent or the view is not of
        // the requested class, so a layout change shows up at bind time rather than as a null
        // field later.
        target.rec_typelist = Utils.findRequiredViewAsType(source, R.id.rec_typelist, "field 'rec_typelist'", RecyclerView.class);
        target.empty_message = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'empty_message'", TextView.class);
        target.rec_datalist = Utils.findRequiredViewAsType(source, R.id.rec_datalist, "field 'rec_datalist'", RecyclerView.class);
        target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", LinearLayout.class);
        target.all_lin = Utils.findRequiredViewAsType(source, R.id.all_lin, "field 'all_lin'", LinearLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", BGARefreshLayout.class);
        target.state_retry = Utils.findRequiredViewAsType(source, R.id.state_retry, "field 'state_retry'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind; target is cleared last so this check catches it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rec_typelist = null;
        target.empty_message = null;
        target.rec_datalist = null;
        target.nodata = null;
        target.all_lin = null;
        target.refresh = null;
        target.state_retry = null;

        this.target = null;
    }
}

/*
 * Links DownloadFragment's downloadingNum field and its click handler to the downloading_num view,
 * and undoes both in unbind. The constructor needs the inflated layout as source and runs on the
 * UI thread.
 */
package com.talrivel.xuedu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.xuedu.R;

public class DownloadFragment_ViewBinding<T extends DownloadFragment> implements Unbinder {
    protected T target;

    private View viewDownloadingNum;

    @UiThread
    public DownloadFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws with the quoted field and method names if the layout lacks this id, instead of
        // leaving the field null.
        view = Utils.findRequiredView(source, R.id.downloading_num, "field 'downloadingNum' and method 'onViewClicked'");
        target.downloadingNum = Utils.castView(view, R.id.downloading_num, "field 'downloadingNum'", TextView.class);
        // Kept so that unbind can detach the listener from the same view.
        viewDownloadingNum = view;
        // The debouncing listener ignores further taps until the current click has been handled,
        // so one burst gives one onViewClicked.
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
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.downloadingNum = null;

        viewDownloadingNum.setOnClickListener(null);
        viewDownloadingNum = null;

        this.target = null;
    }
}

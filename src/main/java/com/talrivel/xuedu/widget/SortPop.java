/*
 * Popup with four sort buttons, each mapped to a fixed id that sort passes to the optional
 * listener before closing the popup.
 */
package com.talrivel.xuedu.widget;

import android.content.Context;
import android.view.View;

import com.talrivel.xuedu.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 排序：1 时间升序，2 时间降序，3 价格降序，4 价格升序
 */
public class SortPop extends BasePopupWindow {
    private OnSortClickListener listener;

    public SortPop(Context context) {
        super(context);
        findViewById(R.id.sort_time_asc).setOnClickListener(v -> sort(1));
        findViewById(R.id.sort_time_desc).setOnClickListener(v -> sort(2));
        findViewById(R.id.sort_price_desc).setOnClickListener(v -> sort(3));
        findViewById(R.id.sort_price_asc).setOnClickListener(v -> sort(4));
    }

    /**
     * The id values form the contract with the listener, so changing a button's number changes
     * what the caller sorts by.
     */
    private void sort(int sortId) {
        if (listener != null) {
            listener.onSortClick(sortId);
        }
        dismiss();
    }

    @Override
    protected View onCreatePopupView() {
        return createPopupById(R.layout.pop_sort);
    }

    public void setOnSortClickListener(OnSortClickListener listener) {
        this.listener = listener;
    }

    public interface OnSortClickListener {
        void onSortClick(int sortId);
    }
}

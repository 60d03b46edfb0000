/*
 * Cache-clearing confirmation on the shared confirm layout: cancel closes it, and OK calls the
 * optional listener.
 */
package com.talrivel.xuedu.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talrivel.xuedu.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 清除缓存的确认
 */
public class ClearCachePop extends BasePopupWindow {
    private OnClearCacheListener listener;

    public ClearCachePop(Context context) {
        super(context);
        ((TextView) findViewById(R.id.pop_message)).setText("确定清除缓存吗？");
        ((TextView) findViewById(R.id.pop_ok)).setText("清除");
        findViewById(R.id.pop_cancel).setOnClickListener(v -> dismiss());
        // OK does not dismiss the popup itself, so it stays shown after onClearClick unless it is
        // closed elsewhere.
        findViewById(R.id.pop_ok).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClearClick();
            }
        });
    }

    @Override
    protected View onCreatePopupView() {
        return createPopupById(R.layout.pop_confirm);
    }

    public void setOnClearCacheListener(OnClearCacheListener listener) {
        this.listener = listener;
    }

    public interface OnClearCacheListener {
        void onClearClick();
    }
}

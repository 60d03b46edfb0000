/*
 * Logout confirmation on the shared confirm layout: cancel closes it, and OK calls the optional
 * listener.
 */
package com.talrivel.xuedu.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talrivel.xuedu.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 退出登录的确认
 */
public class ExitLoginPop extends BasePopupWindow {
    private OnExitClickListener listener;

    public ExitLoginPop(Context context) {
        super(context);
        ((TextView) findViewById(R.id.pop_message)).setText("确定退出登录吗？");
        ((TextView) findViewById(R.id.pop_ok)).setText("退出");
        findViewById(R.id.pop_cancel).setOnClickListener(v -> dismiss());
        // OK does not dismiss the popup itself, so it stays shown after onExitClick unless it is
        // closed elsewhere.
        findViewById(R.id.pop_ok).setOnClickListener(v -> {
            if (listener != null) {
                listener.onExitClick();
            }
        });
    }

    @Override
    protected View onCreatePopupView() {
        return createPopupById(R.layout.pop_confirm);
    }

    public void setOnExitClickListener(OnExitClickListener listener) {
        this.listener = listener;
    }

    public interface OnExitClickListener {
        void onExitClick();
    }
}

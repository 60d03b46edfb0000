/*
 * Account-binding confirmation on the shared confirm layout. It sets its own message and button
 * text, closes on cancel, and on OK calls the optional listener before closing.
 */
package com.talrivel.xuedu.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talrivel.xuedu.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 绑定QQ、微信账号的确认
 */
public class BindingPop extends BasePopupWindow {
    private OnConfirmClickListener listener;

    public BindingPop(Context context) {
        super(context);
        ((TextView) findViewById(R.id.pop_message)).setText("确定绑定该账号吗？");
        ((TextView) findViewById(R.id.pop_ok)).setText("绑定");
        // Cancel only closes, and the listener hears nothing, so a caller learns of the user's
        // choice only through onConfirmClick.
        findViewById(R.id.pop_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.pop_ok).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirmClick();
            }
            dismiss();
        });
    }

    @Override
    protected View onCreatePopupView() {
        return createPopupById(R.layout.pop_confirm);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }
}

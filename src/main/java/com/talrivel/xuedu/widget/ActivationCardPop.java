/*
 * Popup with two text fields for a card number and password. Tapping confirm passes both values,
 * trimmed, to the optional listener and then closes the popup, even when no listener is set.
 */
package com.talrivel.xuedu.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talrivel.xuedu.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 输入卡号、密码激活礼品卡
 */
public class ActivationCardPop extends BasePopupWindow {
    private OnActivationClickListener listener;

    public ActivationCardPop(Context context) {
        super(context);
        // The views are found once here; the click lambda reads their text when tapped, not at
        // construction.
        TextView num = (TextView) findViewById(R.id.activation_num);
        TextView pwd = (TextView) findViewById(R.id.activation_pwd);
        findViewById(R.id.activation_ok).setOnClickListener(v -> {
            if (listener != null) {
                listener.onActivationClick(num.getText().toString().trim(), pwd.getText().toString().trim());
            }
            dismiss();
        });
    }

    @Override
    protected View onCreatePopupView() {
        return createPopupById(R.layout.pop_activation_card);
    }

    public void setOnActivationClickListener(OnActivationClickListener listener) {
        this.listener = listener;
    }

    public interface OnActivationClickListener {
        void onActivationClick(String exchangeNum, String checkNum);
    }
}

/*
 * Unbinding confirmation on the shared confirm layout. Cancel closes it, and OK reads the stored
 * user id, passes it to the optional listener and then closes.
 */
package com.talrivel.xuedu.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * 解除QQ、微信绑定的确认（回传当前用户id）
 */
public class UnBindingPop extends BasePopupWindow {
    private OnUnBindClickListener listener;

    public UnBindingPop(Context context) {
        super(context);
        ((TextView) findViewById(R.id.pop_message)).setText("确定解除绑定吗？");
        ((TextView) findViewById(R.id.pop_ok)).setText("解绑");
        findViewById(R.id.pop_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.pop_ok).setOnClickListener(v -> {
            if (listener != null) {
                // The id is read from preferences when the user taps, not at construction, so it
                // reflects the value stored at the moment of confirming.
                listener.onUnBindClick(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
            }
            dismiss();
        });
    }

    @Override
    protected View onCreatePopupView() {
        return createPopupById(R.layout.pop_confirm);
    }

    public void setOnUnBindClickListener(OnUnBindClickListener listener) {
        this.listener = listener;
    }

    public interface OnUnBindClickListener {
        void onUnBindClick(int id);
    }
}

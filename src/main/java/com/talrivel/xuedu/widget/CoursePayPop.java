/*
 * Purchase prompt on the shared confirm layout: cancel closes it, and the buy button calls the
 * optional listener and then closes.
 */
package com.talrivel.xuedu.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talrivel.xuedu.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 未购买课程时的购买提示
 */
public class CoursePayPop extends BasePopupWindow {
    private OnPayClickListener listener;

    public CoursePayPop(Context context) {
        super(context);
        ((TextView) findViewById(R.id.pop_message)).setText("您还未购买该课程，购买后即可学习");
        ((TextView) findViewById(R.id.pop_ok)).setText("立即购买");
        findViewById(R.id.pop_cancel).setOnClickListener(v -> dismiss());
        // The listener runs before dismiss. With no listener set, the buy button still closes the
        // popup.
        findViewById(R.id.pop_ok).setOnClickListener(v -> {
            if (listener != null) {
                listener.onPayClick();
            }
            dismiss();
        });
    }

    @Override
    protected View onCreatePopupView() {
        return createPopupById(R.layout.pop_confirm);
    }

    public void setOnPayClickListener(OnPayClickListener listener) {
        this.listener = listener;
    }

    public interface OnPayClickListener {
        void onPayClick();
    }
}

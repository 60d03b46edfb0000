/*
 * Notice popup on the shared confirm layout saying the course is no longer available. Its single
 * button calls the optional listener and then closes.
 */
package com.talrivel.xuedu.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talrivel.xuedu.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 课程已下架的提示，确认后关闭页面
 */
public class OffLineCoursePop extends BasePopupWindow {
    private OnFinishClickListener listener;

    public OffLineCoursePop(Context context) {
        super(context);
        ((TextView) findViewById(R.id.pop_message)).setText("该课程已下架");
        ((TextView) findViewById(R.id.pop_ok)).setText("知道了");
        // With cancel hidden, the button path always goes through onFinishClick, where the caller
        // can close its page.
        findViewById(R.id.pop_cancel).setVisibility(View.GONE);
        findViewById(R.id.pop_ok).setOnClickListener(v -> {
            if (listener != null) {
                listener.onFinishClick();
            }
            dismiss();
        });
    }

    @Override
    protected View onCreatePopupView() {
        return createPopupById(R.layout.pop_confirm);
    }

    public void setOnFinishClickListener(OnFinishClickListener listener) {
        this.listener = listener;
    }

    public interface OnFinishClickListener {
        void onFinishClick();
    }
}

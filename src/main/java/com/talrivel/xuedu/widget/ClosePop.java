/*
 * Notice popup on the shared confirm layout with a single acknowledge button that only closes it.
 */
package com.talrivel.xuedu.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talrivel.xuedu.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 推广功能已关闭的提示
 */
public class ClosePop extends BasePopupWindow {

    public ClosePop(Context context) {
        super(context);
        ((TextView) findViewById(R.id.pop_message)).setText("推广中心暂未开放");
        ((TextView) findViewById(R.id.pop_ok)).setText("知道了");
        // The shared layout's cancel button is hidden, leaving OK as the only button that closes
        // the popup.
        findViewById(R.id.pop_cancel).setVisibility(View.GONE);
        findViewById(R.id.pop_ok).setOnClickListener(v -> dismiss());
    }

    @Override
    protected View onCreatePopupView() {
        return createPopupById(R.layout.pop_confirm);
    }
}

/*
 * Popup for choosing a recharge amount. Every child of the price container becomes a tappable
 * amount, and the confirm button takes a typed amount instead. Both paths go through choose, which
 * parses the text as a double, passes it to the listener and closes.
 */
package com.talrivel.xuedu.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrivel.xuedu.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 选择充值金额：常用金额或输入其他金额
 */
public class RechargePop extends BasePopupWindow {
    private OnRechargeItemClickLister listener;

    public RechargePop(Context context) {
        super(context);
        ViewGroup prices = (ViewGroup) findViewById(R.id.recharge_prices);
        // Each direct child of the container must be a TextView whose text is a plain number,
        // because its label is parsed as the amount; a label of "50" gives 50.0.
        for (int i = 0; i < prices.getChildCount(); i++) {
            TextView price = (TextView) prices.getChildAt(i);
            price.setOnClickListener(v -> choose(price.getText().toString()));
        }
        TextView other = (TextView) findViewById(R.id.recharge_other);
        findViewById(R.id.recharge_ok).setOnClickListener(v -> {
            // An empty custom field does nothing and the popup stays open. Otherwise its text is
            // parsed, e.g. "12.5" gives 12.5.
            if (!TextUtils.isEmpty(other.getText())) {
                choose(other.getText().toString());
            }
        });
    }

    private void choose(String price) {
        if (listener != null) {
            listener.onRechargeItemClick(Double.parseDouble(price));
        }
        dismiss();
    }

    @Override
    protected View onCreatePopupView() {
        return createPopupById(R.layout.pop_recharge);
    }

    public void setOnRechargeItemClickLister(OnRechargeItemClickLister listener) {
        this.listener = listener;
    }

    public interface OnRechargeItemClickLister {
        void onRechargeItemClick(double price);
    }
}

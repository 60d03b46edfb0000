/*
 * Countdown for a verification-code button. Each tick disables the TextView and shows the whole
 * seconds left, and onFinish restores the prompt and clickability. The caller supplies the total
 * time and tick interval, then calls start.
 */
package com.talrivel.xuedu.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码的倒计时：倒计时期间按钮不可点，显示剩余秒数，结束后恢复
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final TextView textView;

    public CountDownTimerUtils(Context context, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Set on every tick rather than once, so the view stays unclickable for the whole
        // countdown.
        textView.setClickable(false);
        // Integer division drops the fraction: 59,500 ms left shows as 59.
        textView.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取验证码");
        textView.setClickable(true);
    }
}

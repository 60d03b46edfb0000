/*
 * Click listener that passes a click on to onIClick only when at least a second has passed since
 * the last accepted click.
 */
package com.talrivel.xuedu.util;

import android.view.View;

/**
 * 点击代理：一秒内的重复点击只响应一次
 */
public abstract class ClickProxy implements View.OnClickListener {

    private static final long INTERVAL = 1000;
    /**
     * Kept per instance and starting at 0, so the first click always passes and separate listeners
     * do not block each other.
     */
    private long lastClick;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClick >= INTERVAL) {
            lastClick = now;
            onIClick(v);
        }
    }

    protected abstract void onIClick(View v);
}

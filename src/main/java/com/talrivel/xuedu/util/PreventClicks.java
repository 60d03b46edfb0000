/*
 * Same one-second static throttle as NoDoubleClickUtils, but with the opposite meaning: true means
 * handle the click.
 */
package com.talrivel.xuedu.util;

/**
 * 防止重复点击：返回 true 表示距上次点击已过间隔，本次点击可以处理
 */
public class PreventClicks {

    private static final long INTERVAL = 1000;
    /**
     * Separate from NoDoubleClickUtils' timestamp, so clicks checked by one class do not throttle
     * the other.
     */
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= INTERVAL) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}

/*
 * Throttles clicks with one static timestamp shared by every caller in the app.
 */
package com.talrivel.xuedu.util;

/**
 * 防止重复点击：返回 true 表示点得太快，本次点击不处理
 */
public class NoDoubleClickUtils {

    private static final long INTERVAL = 1000;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // A rejected click does not move the timestamp. With an accepted click at t, t+600 is
        // rejected and t+1000 is accepted.
        if (now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}

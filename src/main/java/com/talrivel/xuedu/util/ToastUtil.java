/*
 * Shows a Toast with the application context from any thread; showShort and showLong only pick the
 * duration and go through show.
 */
package com.talrivel.xuedu.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.talrivel.xuedu.app.DemoApplication;

/**
 * Toast 提示（在工作线程调用时交给主线程显示）
 */
public class ToastUtil {

    public static void show(String msg, int duration) {
        // The Toast must be made on the main looper. From any other thread the same call is
        // reposted to a main-thread Handler, runs again there, and then passes this check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(msg, duration));
            return;
        }
        Toast.makeText(DemoApplication.getAppContext(), msg, duration).show();
    }

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }
}

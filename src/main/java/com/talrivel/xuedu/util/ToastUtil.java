package com.talrivel.xuedu.util;

import android.widget.Toast;

import com.talrivel.xuedu.app.DemoApplication;

/**
 * Toast 提示
 */
public class ToastUtil {

    public static void show(String msg, int duration) {
        Toast.makeText(DemoApplication.getAppContext(), msg, duration).show();
    }

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }
}

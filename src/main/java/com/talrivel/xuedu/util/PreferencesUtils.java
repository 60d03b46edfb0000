/*
 * Typed read and write helpers over one private SharedPreferences file. Every method reopens it by
 * name through prefs.
 */
package com.talrivel.xuedu.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写
 */
public class PreferencesUtils {

    /**
     * Renaming this file loses every stored value, because reads look only in this file.
     */
    public static final String PREFERENCE_NAME = "xuedu";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit writes synchronously and returns whether it succeeded, so on the main thread it
        // blocks on disk I/O.
        return prefs(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        // A missing key gives null, so callers must check for null.
        return prefs(context).getString(key, null);
    }

    public static boolean putInt(Context context, String key, int value) {
        return prefs(context).edit().putInt(key, value).commit();
    }

    /** 未保存时返回 Constant.USERDEFAULTID */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, Constant.USERDEFAULTID);
    }

    public static boolean putLong(Context context, String key, long value) {
        return prefs(context).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String key) {
        // A missing key gives 0.
        return prefs(context).getLong(key, 0L);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return prefs(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key gives false.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }
}

/*
 * Static helpers over private SharedPreferences files. Each call looks the file up again, and
 * writes go through apply, which changes memory at once and saves to disk asynchronously.
 */
package com.pelrovo.agent.android.ruem.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The agent's preferences; a null file name means the agent's default file.
 */
public final class SharedPreferenceUtil {
    private static final String DEFAULT_FILE = "pelrovo_agent";
    private static Context context;

    /**
     * This must run before any other method, because until then context is null. The application
     * context is kept when there is one, so the static field does not hold on to the passed
     * context.
     */
    public static void init(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    private static SharedPreferences prefs(String file) {
        return context.getSharedPreferences(file == null ? DEFAULT_FILE : file, Context.MODE_PRIVATE);
    }

    public static void removeKey(String file, String key) {
        prefs(file).edit().remove(key).apply();
    }

    public static void putString(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }

    public static String getString(String file, String key, String defaultValue) {
        return prefs(file).getString(key, defaultValue);
    }

    public static boolean getBoolean(String file, String key, boolean defaultValue) {
        return prefs(file).getBoolean(key, defaultValue);
    }

    public static void putBoolean(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).apply();
    }
}

/*
 * Static logging front end plus small helpers for the agent. The debug and verbose calls write
 * only while AgentConfig.debugEnabled is set, while info, warn and error always reach
 * android.util.Log. The helpers cover a process-wide sequence counter, parsing of numbers within a
 * range, URL and header text cleanup, string resource lookup, app and device identity read through
 * the AdkSettings context, and cpu counters read from /proc/stat. Each logging call passes the
 * message through String.valueOf, so a null message is logged as the text "null" instead of
 * failing.
 */
package com.pelrovo.agent.android.ruem.agent.logging;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.util.Log;

import com.pelrovo.agent.android.ruem.agent.AdkSettings;
import com.pelrovo.agent.android.ruem.agent.AgentConfig;
import com.pelrovo.agent.android.ruem.agent.time.ClockSync;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileReader;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The agent's logging and small helpers (sequence numbers, value parsing, strings, app and cpu info).
 */
public final class AgentLogger {
    private static final String TAG = AgentConfig.LOG_TAG_PREFIX + "AgentLogger";
    /**
     * Shared by all threads; incrementAndGet hands each caller a distinct number, and the first
     * after a reset is 1.
     */
    private static final AtomicInteger sequence = new AtomicInteger(0);

    /**
     * Same output as debug: Log.d, and only when debugging is enabled.
     */
    public static void log(String tag, String msg) {
        if (AgentConfig.debugEnabled) Log.d(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        if (AgentConfig.debugEnabled) Log.v(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg, Throwable t) {
        if (AgentConfig.debugEnabled) Log.v(tag, String.valueOf(msg), t);
    }

    public static void debug(String tag, String msg) {
        if (AgentConfig.debugEnabled) Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (AgentConfig.debugEnabled) Log.d(tag, String.valueOf(msg), t);
    }

    /**
     * Written whatever the debug flag says.
     */
    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void logException(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    /**
     * Returns null and short values unchanged; maxLength must not be negative, or substring throws
     * for any longer value. Example: truncate("abcdef", 4) gives "abcd".
     */
    public static String truncate(String value, int maxLength) {
        if (value == null || value.length() <= maxLength) {
            return value;
        }
        return value.substring(0, maxLength);
    }

    public static int nextSequenceNumber() {
        return sequence.incrementAndGet();
    }

    /**
     * Sets the counter back to 0, so the next nextSequenceNumber returns 1.
     */
    public static void reset() {
        sequence.set(0);
    }

    /**
     * The offset added to a device time to give the collector's time.
     */
    public static long syncedTime() {
        // Two separate clock reads, so the result can differ from the negated ClockSync offset by
        // a millisecond.
        return ClockSync.getInstance().now() - System.currentTimeMillis();
    }

    /**
     * The int bounds widen to long, and a parsed value is only returned inside [min, max], so
     * intValue cannot overflow. Example: value " 42 " in [0, 100] gives 42; "200" logs a warning
     * and gives defaultValue.
     */
    public static int parseIntInRange(String name, String value, int min, int max, int defaultValue) {
        Long parsed = parseLong(name, value, min, max);
        return parsed == null ? defaultValue : parsed.intValue();
    }

    /**
     * @return the value, or null if it is missing, no number or outside [min, max]
     */
    public static Long parseLong(String name, String value, long min, long max) {
        // A missing value gives null without a warning; bad or out-of-range values are warned
        // about below.
        if (value == null) {
            return null;
        }
        try {
            // trim lets surrounding whitespace through, so " 7 " parses as 7.
            long parsed = Long.parseLong(value.trim());
            if (parsed >= min && parsed <= max) {
                return parsed;
            }
            warn(TAG, String.format("%s=%s is outside [%d, %d]", name, value, min, max));
        } catch (NumberFormatException e) {
            warn(TAG, String.format("%s=%s is no number", name, value));
        }
        return null;
    }

    public static String encode(String value) {
        try {
            // A null value encodes as the empty string. Spaces become "+" and reserved characters
            // are percent-escaped: "a b&c" gives "a+b%26c".
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Keeps a value usable in a header or cookie: letters, digits and "_-.:" only.
     */
    public static String sanitize(String value) {
        // Example: "user name@x" becomes "usernamex".
        return value == null ? null : value.replaceAll("[^A-Za-z0-9_\\-.:]", "");
    }

    public static String stripQueryParams(String url) {
        if (url == null) {
            return null;
        }
        int end = url.indexOf('?');
        int hash = url.indexOf('#');
        if (hash >= 0 && (end < 0 || hash < end)) {
            end = hash;
        }
        return end >= 0 ? url.substring(0, end) : url;
    }

    /**
     * Resolves "@string/name" to the app's string resource; other values are returned as they are.
     */
    public static String resolveString(Context context, String value, String defaultValue) {
        // A value that is not a resource reference is returned as is even without a context; only
        // a null value falls back to the default.
        if (context == null || value == null || !value.startsWith("@string/")) {
            return value != null ? value : defaultValue;
        }
        // substring(8) drops the eight-character "@string/" prefix; getIdentifier returns 0 when
        // no such string exists, and the default is used.
        int id = context.getResources().getIdentifier(value.substring(8), "string", context.getPackageName());
        return id != 0 ? context.getString(id) : defaultValue;
    }

    /**
     * @return versionName, versionCode, application label and package name of the app
     */
    public static String[] getAppInfo() {
        // Defaults returned in full when there is no context; if the package lookup fails, only
        // the version entries keep their defaults.
        String[] info = {"", "0", "", ""};
        Context context = AdkSettings.getInstance().getContext();
        if (context == null) {
            return info;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info[0] = pi.versionName == null ? "" : pi.versionName;
            info[1] = String.valueOf(pi.versionCode);
        } catch (Exception e) {
            warn(TAG, e.toString());
        }
        // Label and package name come from the context and are filled even when getPackageInfo
        // threw.
        info[2] = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        info[3] = context.getPackageName();
        return info;
    }

    public static String getDeviceId() {
        Context context = AdkSettings.getInstance().getContext();
        // Null until AdkSettings holds a context.
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static long getIdleCpuTime() {
        long[] times = readCpuTimes();
        // Index 3 is the idle counter in the field order above; 0 when the counters cannot be
        // read.
        return times == null ? 0 : times[3];
    }

    /**
     * Sums up to seven counters. For "cpu 100 5 50 800 10 0 2 0 0" the total is 967 and the idle
     * time is 800.
     */
    public static long getTotalCpuTime() {
        long[] times = readCpuTimes();
        if (times == null) {
            return 0;
        }
        long total = 0;
        for (long t : times) {
            total += t;
        }
        return total;
    }

    // the "cpu" line of /proc/stat: user nice system idle iowait irq softirq
    private static long[] readCpuTimes() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/stat"));
            // parts[0] is the "cpu" label, so the counters start at index 1; an empty file makes
            // readLine return null, and the resulting exception yields null.
            String[] parts = reader.readLine().trim().split("\\s+");
            // At most seven counters are kept; fewer than four leave no idle value, so null is
            // returned.
            long[] times = new long[Math.min(parts.length - 1, 7)];
            for (int i = 0; i < times.length; i++) {
                times[i] = Long.parseLong(parts[i + 1]);
            }
            return times.length >= 4 ? times : null;
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(reader);
        }
    }

    /**
     * Accepts null and ignores any failure on close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}

/*
 * Collects device and network details for the agent into one lazily created shared instance whose
 * public fields callers read directly. The constructor fills the fixed values (manufacturer, root
 * state, OS, device id, model, locale, storage) and then runs refreshCommon for connection, CPU,
 * orientation, battery and memory, followed by refreshAll for total memory, carrier name and
 * screen. Callers bring the values up to date by calling those two methods again. Most readings
 * that fail are logged or ignored and leave an earlier value or a fallback such as zero, OFFLINE
 * or null. CPU usage needs two successive refreshes, because the first one only records a
 * baseline.
 */
package com.pelrovo.agent.android.ruem.agent.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.pelrovo.agent.android.ruem.agent.AdkSettings;
import com.pelrovo.agent.android.ruem.agent.AgentConfig;
import com.pelrovo.agent.android.ruem.agent.RootDetector;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Locale;

@SuppressLint("StaticFieldLeak")
public class AgentSettings {

    private final static String TAG = AgentConfig.LOG_TAG_PREFIX + AgentSettings.class.getSimpleName();
    /**
     * Holds only this process's id, so updateMemory reads PSS from the first and only result.
     */
    private static final int[] processIds = new int[] { android.os.Process.myPid() };
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built object.
     */
    private static volatile AgentSettings instance = null;
    public static final String WIFI_LABEL = "WiFi";

    // Advanced Info
    public String model;
    /**
     * Stored sorted by length rather than as width and height, so the values don't change when the
     * device rotates; updateScreen also starts from them as its fallback.
     */
    public volatile int screenShortSide;
    public volatile int screenLongSide;
    public String osVersion;
    public String carrierName;
    // Base Info
    public String deviceId;
    /**
     * Reset to OFFLINE at the start of every updateConnection, so a failed lookup reads as
     * offline.
     */
    public volatile ConnectionType networkType = ConnectionType.OFFLINE;
    public String networkSubtype = null;
    public String manufacturer;
    public boolean rooted;
    public int orientation = 0;
    public String locale;
    public int batteryLevel;
    /**
     * Free bytes on external storage, read once in the constructor and 0 when it can't be read.
     */
    public Long availableStorage;
    // Private info
    private Context context;

    // Advanced Info
    public String memoryUsage;

    /**
     * Total RAM in bytes; null until first read, and 0 if /proc/meminfo couldn't be read.
     */
    public Long totalMemory;
    public Long availableMemory;
    /**
     * Process PSS in bytes, converted from the kilobytes the platform reports.
     */
    public int processPss;
    /**
     * Percentage between 0 and 100 with two decimals, or 0 when the sample is invalid.
     */
    public double cpuUsage;
    public volatile int densityDpi;

    /**
     * Counters from the previous CPU sample; both being zero means no baseline has been taken yet.
     */
    private long previousTotalCpu;
    private long previousIdleCpu;

    /**
     * Collects the device information like osVersion, model etc. and refreshes the metrics.
     *
     * @param c
     */
    private AgentSettings(Context c) {
        this.context = c;
        this.manufacturer = AgentLogger.truncate(Build.MANUFACTURER, 250);
        this.rooted = RootDetector.isRooted();
        this.osVersion = "Android " + android.os.Build.VERSION.RELEASE;
        this.deviceId = AgentLogger.getDeviceId();
        this.model = Build.MODEL;

        // A variant is cut off the locale text: "en_US_POSIX" has a country, so the cut is at the
        // last "_" and gives "en_US"; with no country the text is like "en__POSIX" and the cut at
        // the first "_" gives "en".
        Locale currentLocale = Locale.getDefault();
        this.locale = currentLocale.toString();
        if (currentLocale.getVariant().length() > 0) {
            int offset = currentLocale.getCountry().length() > 0 ? this.locale.lastIndexOf("_") : this.locale.indexOf("_");
            this.locale = this.locale.substring(0, offset);
        }
        this.availableStorage = getAvailableStorage();

        // Common metrics run first; updateMemory inside them reads total memory on demand, so
        // refreshAll then finds it already set.
        this.refreshCommon();
        this.refreshAll();
    }

    /**
     * The first call captures the context from AdkSettings; later calls return the same object and
     * never look at a newer context.
     */
    public static AgentSettings getInstance() {
        if (instance == null) {
            synchronized (AgentSettings.class) {
                if (instance == null) {
                    instance = new AgentSettings(AdkSettings.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    /**
     * With no context the previous carrier name stays; otherwise it is cleared first, so a failed
     * lookup yields no name instead of an old one.
     */
    private void updateCarrierName() {
        if (context == null)
            return; // Until our context is
        // set, do nothing

        carrierName = null;

        try {
            TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            carrierName = tManager.getNetworkOperatorName();

        } catch (Exception e) {
            AgentLogger.warn(TAG, e.toString());
        }

        carrierName = AgentLogger.truncate(carrierName, 250);
    }

    /**
     * Set the networkType and networkSubtype
     */
    private void updateConnection() {
        // Cleared first so any exception below leaves OFFLINE with no subtype.
        this.networkType = ConnectionType.OFFLINE;
        this.networkSubtype = null;

        try {
            NetworkInfo existNetworkInfo = getActiveNetworkInfo();
            if (existNetworkInfo != null && existNetworkInfo.isAvailable()) {
                networkType = getNetworkType(existNetworkInfo);

                String subtypeName;
                // Every WiFi connection gets the same subtype label; only mobile subtypes are
                // mapped to a generation.
                if (networkType == ConnectionType.WIFI) {

                    subtypeName = "802.11x";

                } else {
                    // The subtype is mapped even when getNetworkType returned OFFLINE because the
                    // network is available but not connected.
                    switch (existNetworkInfo.getSubtype()) {

                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            subtypeName = "2G";
                            break;

                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            subtypeName = "3G";
                            break;

                        case TelephonyManager.NETWORK_TYPE_LTE:
                            subtypeName = "4G";
                            break;

                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        // Unknown and newer subtypes fall back to the platform's own subtype name.
                        default:
                            subtypeName = existNetworkInfo.getSubtypeName();
                    }
                }
                networkSubtype = subtypeName;
            }
        } catch (Exception e) {
            AgentLogger.warn(TAG, e.toString());
        }
    }

    private void updateBattery() {
        if (this.context == null)
            return;

        Intent intent;
        int batteryLevel = 0;
        double statusScale = 0.0D;
        double level = -1.0D;
        try {
            // Registering a null receiver for the sticky battery broadcast only returns its last
            // intent; nothing stays registered.
            intent = this.context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (RuntimeException re) {
            AgentLogger.warn(TAG, "Isolated (sandboxed) process detected.");
            return;
        }
        if (intent != null) {
            batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            statusScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        }

        // Example: level 45 on scale 100 gives 0.45 and then 45; a missing extra leaves level at
        // -1, which clamps to 0.
        if (batteryLevel >= 0 && statusScale > 0)
            level = (batteryLevel / statusScale);
        this.batteryLevel = (int) Math.max(level * 100, 0);
    }

    private void updateScreen() {
        // Starts from the last known sides, so a failed lookup below keeps the previous size.
        Point size = new Point(screenShortSide, screenLongSide);

        if (context == null)
            return;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        if (display == null)
            return;

        DisplayMetrics displayMetrics = new DisplayMetrics();

        // Up to API 16 plain getMetrics is used; later levels call getRealMetrics through
        // reflection, and a failure is only logged in debug mode.
        if (Build.VERSION.SDK_INT <= 16)
            display.getMetrics(displayMetrics);
        else {
            try {
                final Method getRealMetricsMethod = Display.class.getMethod("getRealMetrics", new Class[] { DisplayMetrics.class });
                getRealMetricsMethod.invoke(display, displayMetrics);
            } catch (Exception e) {
                if (AgentConfig.debugEnabled)
                    Log.e(TAG, e.getMessage(), e);
            }
        }

        densityDpi = displayMetrics.densityDpi;

        // API 13 to 16 read the raw size through reflected getRawWidth and getRawHeight, later
        // levels use getRealSize, and older ones use getWidth and getHeight.
        if (Build.VERSION.SDK_INT >= 13)
            try {
                if (Build.VERSION.SDK_INT <= 16) {
                    final Method getRawHeightMethod = Display.class.getMethod("getRawHeight");
                    final Method getRawWidthMethod = Display.class.getMethod("getRawWidth");
                    size.x = ((Integer) getRawWidthMethod.invoke(display)).intValue();
                    size.y = ((Integer) getRawHeightMethod.invoke(display)).intValue();
                } else {
                    final Method getRealSizeMethod = Display.class.getMethod("getRealSize", Point.class);
                    getRealSizeMethod.invoke(display, size);
                }
            } catch (Exception e) {
                // keep the last known size
            }
        else {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }

        // Example: 1920 by 1080 in landscape and 1080 by 1920 in portrait both give short side
        // 1080 and long side 1920.
        if (size.x < size.y) {
            screenShortSide = size.x;
            screenLongSide = size.y;
        } else {
            screenShortSide = size.y;
            screenLongSide = size.x;
        }
    }

    /**
     * Returns null when the service can't be obtained, including when context is null, since the
     * resulting exception is caught.
     */
    private ActivityManager getActivityManager() {
        ActivityManager mgr = null;

        try {
            mgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        } catch (Exception e) {
            AgentLogger.warn(TAG, e.toString());
        }
        return mgr;
    }

    /**
     * Returns the active NetworkInfo object; null if there is none or no context is set.
     *
     * @return the active NetworkInfo object, or null.
     */
    private NetworkInfo getActiveNetworkInfo() {
        if (context == null)
            return null; // Until our context is set, do nothing

        NetworkInfo info = null;

        try {
            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = mgr.getActiveNetworkInfo();

        } catch (Exception e) {
            AgentLogger.warn(TAG, e.toString());
        }
        return info;
    }

    /**
     * A null argument falls back to the active network; no network or one that isn't connected
     * gives OFFLINE, and an unlisted type gives OTHER.
     */
    public ConnectionType getNetworkType(NetworkInfo existNetworkInfo) {

        ConnectionType type = ConnectionType.OFFLINE;
        if (existNetworkInfo == null)
            existNetworkInfo = getActiveNetworkInfo();
        if (existNetworkInfo == null || !existNetworkInfo.isConnected()) {
            return type;
        }

        switch (existNetworkInfo.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                type = ConnectionType.LAN;
                break;

            case ConnectivityManager.TYPE_WIFI:
                type = ConnectionType.WIFI;
                break;

            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
                type = ConnectionType.MOBILE;
                break;

            case 13:
                // Wi-Fi peer-to-peer
                type = ConnectionType.WIFI;
                break;

            default:
                type = ConnectionType.OTHER;
        }
        return type;
    }

    /**
     * refresh total memory, basic metrics and screen information.
     */
    public void refreshAll() {
        // Total memory is read before the carrier name and the screen size; it is read only once
        // over the object's life.
        refreshTotalMemory();
        refreshBasicMetrics();
        updateScreen();
    }

    /**
     * refresh common information, such as network connection, cpu, orientation, battery and memory.
     */
    public synchronized void refreshCommon() {
        // Synchronized so concurrent calls don't interleave the CPU baseline and the other common
        // fields.
        updateCommonMetrics();
    }

    /**
     * How much available storage space is left on the device.
     *
     * @return amount of free storage in bytes
     */
    public long getAvailableStorage() {
        // Any failure, including a negative result, gives 0.
        long availableExternalStorage = 0;
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                availableExternalStorage = statFs.getAvailableBytes();
            } else {
                // Below API 18 the free size is blocks times block size; both are cast to long
                // first so the product can't overflow int.
                availableExternalStorage = (long) statFs.getAvailableBlocks() * (long) statFs.getBlockSize();
            }
            if (availableExternalStorage < 0)
                availableExternalStorage = 0;
        } catch (Exception e) {
            AgentLogger.debug(TAG, e.getMessage());
        }
        return availableExternalStorage;
    }

    /**
     * Read the total memory of the device from /proc/meminfo, once.
     */
    public void refreshTotalMemory() {

        // The start time is taken only in debug mode, where the elapsed time is logged.
        Long start = AgentConfig.debugEnabled ? System.currentTimeMillis() : 0;
        // Guarded by null, so a failed first read stores 0 and is never retried.
        if (totalMemory == null) {
            long total = 0;

            try {
                FileReader localFileReader = new FileReader("/proc/meminfo");
                BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);

                // MemTotal: xxxx kB

                String[] results = localBufferedReader.readLine().split("\\s+");
                // The first line looks like "MemTotal: 3906000 kB", which splits into three
                // tokens, and the second is the size in kilobytes.
                total = Integer.valueOf(results[1]).intValue();
                localBufferedReader.close();

            } catch (IOException e) {
                // total stays 0
            }

            // Kilobytes to bytes, for example 3906000 gives 3999744000.
            totalMemory = (total * 1024L);
            if (totalMemory < 0)
                totalMemory = 0L;
        }

        if (AgentConfig.debugEnabled)
            AgentLogger.debug(TAG, String.format("Verbose metrics updated in %s ms", (System.currentTimeMillis() - start)));
    }

    /**
     * refresh basic information for rum agent (the carrier name).
     */
    public void refreshBasicMetrics() {
        Long start = AgentConfig.debugEnabled ? System.currentTimeMillis() : 0;
        updateCarrierName();
        if (AgentConfig.debugEnabled)
            AgentLogger.debug(TAG, String.format("Basic metrics updated in %s ms", (System.currentTimeMillis() - start)));
    }

    /**
     * refresh Common Metrics like connection type, CPU usage, orientation, battery and memory
     */
    public void updateCommonMetrics() {

        Long start = (AgentConfig.debugEnabled ? System.currentTimeMillis() : 0);
        updateConnection();
        updateCpuUsage();
        // Without a context the orientation keeps its last value, initially 0.
        if (context != null) {
            orientation = context.getResources().getConfiguration().orientation;
        }

        updateBattery();
        updateMemory();
        if (AgentConfig.debugEnabled)
            AgentLogger.debug(TAG, String.format("Common metrics updated in %s ms", (System.currentTimeMillis() - start)));
    }

    /**
     * Get the CPU usage.
     */
    public void updateCpuUsage() {
        // The first call only stores the baseline counters and leaves cpuUsage as it was.
        if ((this.previousTotalCpu == 0) && (this.previousIdleCpu == 0)) {
            this.previousIdleCpu = AgentLogger.getIdleCpuTime();
            this.previousTotalCpu = AgentLogger.getTotalCpuTime();
        } else {
            long curTotalCpu = AgentLogger.getTotalCpuTime();
            long curIdleCpu = AgentLogger.getIdleCpuTime();
            // Usage is the non-idle share of the time since the last sample, for example 300 idle
            // out of 1000 total ticks gives 70.
            double curCpuUsage = 100.0F - ((curIdleCpu - this.previousIdleCpu) * 100.0F / (curTotalCpu - this.previousTotalCpu));

            // Set the usage value with format.
            try {
                this.cpuUsage = curCpuUsage;
                // Rounding mode 4 is half up to two decimals; when the total counter didn't move
                // the division gives NaN or infinity, the BigDecimal constructor throws and the
                // catch sets 0.
                this.cpuUsage = new BigDecimal(this.cpuUsage).setScale(2, 4).doubleValue();
                if ((this.cpuUsage > 100.0D) || (this.cpuUsage < 0.0D)) {
                    this.cpuUsage = 0.0D;
                }
            } catch (Exception e) {
                this.cpuUsage = 0.0D;
            }

            // The current counters become the baseline for the next call, even when the value was
            // rejected.
            this.previousTotalCpu = curTotalCpu;
            this.previousIdleCpu = curIdleCpu;
        }
    }

    /**
     * Get the memory metrics information.
     */
    public void updateMemory() {
        double memoryUsageUncheck = 0.0D;
        ActivityManager mgr = getActivityManager();

        // Without an ActivityManager every memory field keeps its previous value.
        if (mgr == null)
            return;
        try {

            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();

            mgr.getMemoryInfo(memInfo);
            this.availableMemory = memInfo.availMem;
            if (this.availableMemory < 0)
                this.availableMemory = 0l;

            Debug.MemoryInfo[] pids = mgr.getProcessMemoryInfo(processIds);

            // Kilobytes to bytes; a negative PSS leaves the previous value.
            int processPss = (pids[0]).getTotalPss();
            if (processPss >= 0) {
                this.processPss = (processPss * 1024);
            }
            // Total memory is needed as the divisor below and is read here if no refresh has done
            // it yet.
            if (this.totalMemory == null)
                refreshTotalMemory();

            // Example: 1 GB available of 4 GB total gives 100 minus 25, which is 75; a total of 0
            // leaves usage at 0.
            if (this.totalMemory > 0) {
                memoryUsageUncheck = 100.0 - (100.0 * this.availableMemory / this.totalMemory);
            }

            // Rounded to a whole percent and clamped to 0 through 100 before being stored as text.
            int memoryUsage = (int) Math.round(memoryUsageUncheck);

            if (memoryUsage < 0)
                memoryUsage = 0;
            this.memoryUsage = Integer.toString(memoryUsage > 100 ? 100 : memoryUsage);
        } catch (Exception e) {
            AgentLogger.debug(TAG, e.getMessage());
        }
    }

    /**
     * Check connectivity for if the net is useable ,return the value of availability.
     *
     * @return Availability
     */
    public boolean isNetworkAvailable() {
        boolean connected = false;
        NetworkInfo activeNetwork = getActiveNetworkInfo();

        // A roaming network always counts as unavailable, even when it is connected.
        if ((activeNetwork != null) && ((activeNetwork.isAvailable()) || activeNetwork.isConnected()) && !activeNetwork.isRoaming()) {
            connected = true;
        }
        if (!connected)
            AgentLogger.info(TAG, "Network connection is not available");

        return (connected);
    }

    /**
     * Get the carrier's name on a mobile network, otherwise (or if it is empty) "WiFi".
     *
     * @return The OperatorName.
     */
    public String getCarrierOrWifi() {
        if (this.networkType == null) {
            updateCommonMetrics();
        }

        // Every non-mobile type, including OFFLINE and LAN, and a mobile network with an empty or
        // missing carrier name, reports the WiFi label.
        String carrier = (networkType == ConnectionType.MOBILE) ? carrierName : null;
        return ((carrier == null) || (TextUtils.isEmpty(carrier)) ? WIFI_LABEL : carrier);
    }

}

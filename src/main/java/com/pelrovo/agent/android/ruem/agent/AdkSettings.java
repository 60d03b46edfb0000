/*
 * Holds the agent settings in one lazily created instance: app version, name and package as
 * statics, plus visitor flags, location, hosts, server id and preferences per instance. setContext
 * must come first: it stores the context, resolves a readable app label, reads runtime properties
 * for log level and background sending, and opens the preferences that loadPrefValue,
 * savePrefValue and setNewVisitorSent use. Before that call sharedPreferences is null.
 * ensureBasicInfo then fills version, name and package only where they are still empty.
 */
package com.pelrovo.agent.android.ruem.agent;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.pelrovo.agent.android.ruem.agent.comm.RequestExecutor;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;
import com.pelrovo.agent.android.ruem.agent.util.NamedThreadFactory;
import com.pelrovo.agent.android.ruem.app.LifecycleManager;
import com.pelrovo.agent.android.ruem.bean.LocationInfo;
import com.pelrovo.agent.android.ruem.util.LocationUtil;

import java.io.File;
import java.util.Enumeration;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Singleton holding the agent settings.
 */
public final class AdkSettings {
    private static final String ADK_NAME = "PelroVoAgent(Android)";
    /**
     * Volatile so that the instance published by the double-checked lock in getInstance is seen
     * fully built by other threads.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile AdkSettings INSTANCE;
    private static final String THREAD_UPDATE_GEO_LOCATION = "thread_update_geo_location";
    private static AtomicBoolean isDaAgentPresent;
    private static AtomicBoolean isDaAgentRequestPending = new AtomicBoolean(false);
    private final static String SP_NEW_VISITOR_SENT = "NewVisitorSent";
    private final static String TAG = AgentConfig.LOG_TAG_PREFIX
            + AdkSettings.class.getSimpleName();
    static final String ONE_AGENT_PROTOCOL_VERSION = String.valueOf(3);
    /**
     * <p>
     * Version, app name and application identifier settings
     * </p>
     */
    public static String versionName;
    public static String versionCode;
    public static String applName = "";
    public static String packageName = "";
    public static String applId = "";
    public static String appName = "";
    /**
     * newVisitorSent starts as true and is replaced by the stored flag once setContext opens the
     * preferences.
     */
    public AtomicBoolean newVisitorSentPending;
    public AtomicBoolean newVisitorSent;
    int visitTimeout;
    public LocationInfo location;
    public String appGeoHost;
    public String appKey;
    public String agentVersion;
    private Context context;
    private SharedPreferences sharedPreferences;
    public int serverId;
    private boolean noSendInBg;

    private AdkSettings() {
        visitTimeout = 9;
        newVisitorSentPending = new AtomicBoolean(false);
        newVisitorSent = new AtomicBoolean(true);
        noSendInBg = true;
        // serverId starts as RequestExecutor.ACTION_TYPE until something assigns it.
        serverId = RequestExecutor.ACTION_TYPE;
        agentVersion = Version.getVersion() + "." + Version.getBuildNumber();
    }

    /**
     * This Get INSTANCE
     *
     * @return AdkSettings
     */
    public static AdkSettings getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each building one.
        if (INSTANCE == null) {
            synchronized (AdkSettings.class) {
                if (INSTANCE == null) INSTANCE = new AdkSettings();
            }
        }
        return INSTANCE;
    }

    /**
     * Fills in version, name and package of the app where they are not set
     * yet; values from the runtime properties take precedence.
     */
    public void ensureBasicInfo() {
        location = LocationUtil.getCachedLocation();
        // loadProperties may give null, so each property read below is guarded and then yields
        // null.
        Properties info = LifecycleManager.loadProperties(context);
        String properitesVersionCode = info == null ? null : info.getProperty("VersionCode");
        String properitesVersionName = info == null ? null : info.getProperty("VersionName");
        String[] stringInfo = AgentLogger.getAppInfo();
        // A runtime property wins over the value from AgentLogger.getAppInfo: with getAppInfo
        // giving "1.0" and VersionName "1.0.1" the result is "1.0.1"; with no VersionName it stays
        // "1.0". A value already set is never replaced.
        if (TextUtils.isEmpty(versionName)) {
            versionName = stringInfo[0];
            if (!TextUtils.isEmpty(properitesVersionName))
                versionName = properitesVersionName;
        }
        if (TextUtils.isEmpty(versionCode)) {
            versionCode = stringInfo[1];
            if (!TextUtils.isEmpty(properitesVersionCode))
                versionCode = properitesVersionCode;
        }
        // Name and package come only from getAppInfo, indices 2 and 3, with no property override.
        if (TextUtils.isEmpty(appName)) appName = stringInfo[2];
        if (TextUtils.isEmpty(packageName)) packageName = stringInfo[3];
    }

    /**
     * <p>
     * getter of ADK name
     * </p>
     *
     * @return name of ADK
     */
    static String getADKName() {
        return ADK_NAME;
    }

    /**
     * Null until setContext has stored a context.
     */
    public File getCacheLocation() {
        File result = null;
        if (context != null) result = context.getCacheDir();
        return result;
    }

    /**
     * this Get INSTANCE context.
     *
     * @return context
     */
    public Context getContext() {
        return context;
    }

    public String loadPrefValue(String key, String default_value) {
        String value;
        try {
            value = sharedPreferences.getString(key, default_value);
        } catch (ClassCastException e1) {
            savePrefValue(key, null);
            value = default_value;
        }
        return value;
    }

    public void savePrefValue(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value == null)
            editor.remove(key);
        else
            editor.putString(key, value);
        // commit writes synchronously, so the value is stored when this returns.
        editor.commit();
    }

    /**
     * the set INSTANCE context
     *
     * @param context
     */
    @TargetApi(Build.VERSION_CODES.DONUT)
    public void setContext(Context context) {
        // Runs only for a new non-null context; passing the same context again changes nothing.
        if (context != null && this.context != context) {
            // A one-thread pool runs AdkSettingsTask off the calling thread; shutdown right after
            // submitting lets that one task finish and then frees the thread.
            ThreadPoolExecutor tPool = new ThreadPoolExecutor(1, 1, 0L,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                    new NamedThreadFactory(THREAD_UPDATE_GEO_LOCATION),
                    new ThreadPoolExecutor.DiscardPolicy());
            tPool.execute(new AdkSettingsTask(this));
            tPool.shutdown();
            this.context = context;
            Properties info = LifecycleManager.loadProperties(this.context);
            applName = this.context.getApplicationInfo()
                    .loadLabel(this.context.getPackageManager()).toString();
            // the label falls back to the package name; try the configured name instead
            if (applName.equals(this.context.getPackageName())
                    && info != null) {
                String valueName = info.getProperty("ApplicationName");
                String friendlyName = AgentLogger.resolveString(this.context, valueName,
                        valueName);
                if (friendlyName != null
                        && !friendlyName.startsWith("@string"))
                    applName = friendlyName;
            }
            // Capped at GLOBAL_CHAR_LIMIT, 250 characters.
            applName = AgentLogger.truncate(applName, GLOBAL_CHAR_LIMIT);
            if (info != null) {
                String level = info.getProperty("LogLevel");
                // Only "debug" or "verbose", in any case, turn debugging on; any other level turns
                // it off, and a missing LogLevel leaves it as it was.
                if (level != null)
                    AgentConfig.debugEnabled = "debug".equalsIgnoreCase(level)
                            || "verbose".equalsIgnoreCase(level);
                if (AgentConfig.debugEnabled) {
                    Enumeration<?> iter = info.propertyNames();
                    StringBuilder buffer = new StringBuilder();
                    buffer.append("{");
                    // The flag keeps the separator off the first pair, giving "{a=1, b=2}".
                    boolean need = true;
                    while (iter.hasMoreElements()) {
                        if (need)
                            need = false;
                        else buffer.append(", ");
                        String name = (String) iter.nextElement();
                        buffer.append(name).append("=")
                                .append(info.getProperty(name));
                    }
                    buffer.append("}");
                    AgentLogger.debug(TAG, "Runtime properties: "
                            + buffer.toString());
                }
                // Defaults to true; any value other than a case-insensitive "true" gives false.
                noSendInBg = Boolean.valueOf(info.getProperty(
                        "DisableBackgroundModeSend", "true"));
            }
            // Mode 0 is private to this app.
            sharedPreferences = context.getSharedPreferences(
                    "com.pelrovo.agent.android.ruem.app.Pref", 0);
            try {
                newVisitorSent.set(sharedPreferences.getBoolean(
                        SP_NEW_VISITOR_SENT, true));
            } catch (ClassCastException e) {
                savePrefValue(SP_NEW_VISITOR_SENT, null);
                newVisitorSent.set(true);
            }
        }
    }

    public boolean isNoSendInBg() {
        return noSendInBg;
    }

    /**
     * Needs setContext first; the in-memory flag is set before the preference is written.
     */
    public void setNewVisitorSent(boolean value) {
        newVisitorSent.set(value);
        SharedPreferences.Editor e = sharedPreferences.edit();
        e.putBoolean(SP_NEW_VISITOR_SENT, value);
        e.commit();
    }

    static final String SP_SERVER_ID = "ServerId";
    /**
     * Used to cap applName in setContext.
     */
    static final int GLOBAL_CHAR_LIMIT = 250;

}

/*
 * Builds the device and application segment as a JSON object, combining static app settings,
 * refreshed device readings from AgentSettings, a clock-sync snapshot and an optional rounded
 * location. setSyncState is the refresh point: callers hand it the current ClockSync, and it
 * throttles a full device refresh to once per interval. setLocation only formats the location
 * string that toJson later emits. fixPageAction is a standalone string helper that uses no
 * instance state.
 */
package com.pelrovo.agent.android.ruem.agent;

import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;

import com.pelrovo.agent.android.ruem.agent.comm.NetworkSettings;
import com.pelrovo.agent.android.ruem.agent.time.ClockSync;
import com.pelrovo.agent.android.ruem.agent.device.AgentSettings;
import com.pelrovo.agent.android.ruem.agent.device.ConnectionType;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Segment describing the application and the device: operating system, model,
 * language, memory, carrier, network, etc.
 */
public class DeviceInfoSegment implements Segment {

    private static final String TAG = AgentConfig.LOG_TAG_PREFIX
            + DeviceInfoSegment.class.getSimpleName();

    private static final String PORTRAIT = "p";
    private static final String LANDSCAPE = "l";
    private static final String ROOTED = "r";
    private static final String NOT_ROOTED = "g";
    /**
     * Minimum gap, in milliseconds, between full device refreshes in setSyncState.
     */
    private final long refreshIntervalMillis = 30000;
    protected AgentSettings deviceInfo;
    protected String mockLocation;
    protected AdkSettings settings;
    protected Long lastUpdateTime;
    protected ClockSync syncState;
    protected int versionCode;
    protected String versionName;

    protected DeviceInfoSegment() {
        deviceInfo = AgentSettings.getInstance();
        mockLocation = "";
        settings = AdkSettings.getInstance();
        lastUpdateTime = 0L;
        syncState = ClockSync.getInstance();
        // Integer.parseInt throws NumberFormatException when the configured version code is not
        // numeric, so construction fails in that case.
        versionCode = Integer.parseInt(AdkSettings.versionCode);
        versionName = AdkSettings.versionName;
    }

    /**
     * For an action containing "pa":0, inserts { "et":1} before its "et" field.
     *
     * @param action the action json, may be null
     * @return the changed action, or null if there is nothing to change
     */
    public static String fixPageAction(String action) {

        if ((null == action) || (!action.contains("\"pa\":0"))) {
            return null;
        }

        StringBuilder sb = new StringBuilder(action);

        // Only a space-prefixed "et" key is matched, and a match at index 0 is treated like no
        // match. For {"pa":0, "et":5}, pos is 8, giving {"pa":0,{ "et":1} "et":5}.
        int pos = sb.indexOf(" \"et\":");

        if (0 >= pos) {
            return null;
        }

        sb.insert(pos, "{ \"et\":1}");

        return sb.toString();
    }

    public void setLocation(Location location) {

        // Locale.US keeps a decimal point in any default locale, and three decimals are kept. For
        // example, 48.2081 and 16.3738 become "48.208x16.374". A null location gives "", which
        // toJson then leaves out.
        mockLocation = (null != location) ? String.format(Locale.US, "%3.3fx%3.3f",
                location.getLatitude(), location.getLongitude())
                : "";

        if (AgentConfig.debugEnabled) {
            AgentLogger.debug(TAG, "GPS/Network getLastKnownLocation mockDeviceLocation:"
                    + mockLocation);
        }
    }

    public void setSyncState(ClockSync syncState, boolean refreshCommon) {

        // Common values are refreshed on every call when asked. A full refresh happens at most
        // once per 30 s, and because lastUpdateTime starts at 0, the first call always does one.
        if (refreshCommon) {
            deviceInfo.refreshCommon();
        }
        this.syncState = syncState;

        if ((System.currentTimeMillis() - lastUpdateTime) > refreshIntervalMillis) {
            lastUpdateTime = System.currentTimeMillis();
            deviceInfo.refreshAll();
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("ONE_AGENT_PROTOCOL_VERSION", AdkSettings.ONE_AGENT_PROTOCOL_VERSION);

            jsonObj.put("agentVersion", settings.agentVersion);

            jsonObj.put("applId", AdkSettings.applId);

            jsonObj.put("applName", AdkSettings.applName);

            // the package name of the application
            jsonObj.put("packageName", settings.getContext().getApplicationContext().getPackageName());

            jsonObj.put("mobuApplVersionName", versionName);

            // version code as an integer
            jsonObj.put("versionCode", versionCode);

            // synchronized time
            String actionDateSync;
            boolean appendCurrentTime;

            // The flag picks the event delta or the session delta to add to the base timestamp.
            // For example, a base of 1000 and an event delta of 250 give the string "1250".
            if (syncState.useAlternate) {
                actionDateSync = String.valueOf(syncState.baseTimestamp + syncState.eventDelta);
                appendCurrentTime = syncState.eventAppendNow;
            } else {
                actionDateSync = String.valueOf(syncState.baseTimestamp + syncState.sessionDelta);
                appendCurrentTime = syncState.sessionAppendNow;
            }

            jsonObj.put("synchronizedTime", actionDateSync);
            jsonObj.put("synchronizedTime", actionDateSync);
            if (true == appendCurrentTime) {
                // The value stored is the NetworkSettings constant, not a clock reading.
                jsonObj.put("currentTime", NetworkSettings.TIMESTAMP_KEY);
            }

            jsonObj.put("visitId", AgentCore.getVisitId());
            jsonObj.put("sessionId", syncState.sessionId);
            jsonObj.put("deviceMemorySize", deviceInfo.totalMemory);

            jsonObj.put("cpuInformation", deviceInfo.cpuUsage);
            jsonObj.put("operatingSystem", deviceInfo.osVersion);
            jsonObj.put("manufacturer", deviceInfo.manufacturer);
            jsonObj.put("modelId", deviceInfo.model);
            // is device rooted
            jsonObj.put("deviceRooted", deviceInfo.rooted ? ROOTED : NOT_ROOTED);
            jsonObj.put("userLang", deviceInfo.locale);

            // Width and height take the short and long screen sides, so they do not swap with
            // orientation.
            jsonObj.put("screenWidth", deviceInfo.screenShortSide);
            jsonObj.put("screenHeight", deviceInfo.screenLongSide);
            jsonObj.put("screenDensityDpi", deviceInfo.densityDpi);

            // Orientations other than landscape and portrait leave the key out.
            String orientation = null;
            if (deviceInfo.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                orientation = LANDSCAPE;
            } else if (deviceInfo.orientation == Configuration.ORIENTATION_PORTRAIT) {
                orientation = PORTRAIT;
            }

            if (null != orientation) {
                jsonObj.put("orientation", orientation);
            }

            // A negative battery level leaves the key out.
            if (deviceInfo.batteryLevel >= 0) {
                jsonObj.put("batteryStrength", deviceInfo.batteryLevel);
            }

            jsonObj.put("deviceMemoryFree", deviceInfo.availableMemory);

            // The carrier is left out when it equals the device brand.
            if (!Build.BRAND.equals(deviceInfo.carrierName)) {
                jsonObj.put("deviceCarrier", deviceInfo.carrierName);
            }

            // For ConnectionType.OTHER, both connection type and network protocol are left out;
            // the protocol is also left out when its subtype is null or empty.
            if (deviceInfo.networkType != ConnectionType.OTHER) {
                jsonObj.put("connectionType", deviceInfo.networkType.getProtocolValue());
                if (null != deviceInfo.networkSubtype && deviceInfo.networkSubtype.length() > 0) {
                    jsonObj.put("networkProtocol", deviceInfo.networkSubtype);
                }
            }

            // the rough location of the device
            if (mockLocation != null && mockLocation.length() > 0) {
                jsonObj.put("mockDeviceLocation", mockLocation);
            }

        } catch (Exception e) {
            AgentLogger.debug(TAG, e.getMessage());
        }
        return jsonObj;
    }

    @Override
    public int getEventType() {
        return 0;
    }
}

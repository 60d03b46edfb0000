/*
 * Builds collector endpoint URLs from one base URL and sends visit, action or crash, ANR and
 * time-sync requests through executeRequest, handing results to a CommunicationManager listener.
 * dispatchVisit first asks the SwitchStatusHolder singleton whether collection is on. If it is,
 * carrier data is posted and the JSON reply becomes a UemStateResponse; otherwise an all-off state
 * is built. The beacon signal used by buildUrl is seeded in the constructor from saved preferences
 * and a properties file. resetState can move it back to the monitor URL, counting each move in
 * attemptCount.
 */
package com.pelrovo.agent.android.ruem.agent.comm;

import com.pelrovo.agent.android.ruem.agent.AdkSettings;
import com.pelrovo.agent.android.ruem.agent.AgentConfig;
import com.pelrovo.agent.android.ruem.agent.AgentCore;
import com.pelrovo.agent.android.ruem.agent.CommunicationManager;
import com.pelrovo.agent.android.ruem.agent.DeviceInfoSegment;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;
import com.pelrovo.agent.android.ruem.app.LifecycleManager;
import com.pelrovo.agent.android.ruem.bean.CarrierBean;
import com.pelrovo.agent.android.ruem.bean.LocationInfo;
import com.pelrovo.agent.android.ruem.util.LocationUtil;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传数据的逻辑
 */
public class RequestExecutor extends BaseCommHandler {
    private static final String defaultSignal = "oneMonitor";
    private static final String managedClusterKey = "ManagedCluster";
    public static final String MONITOR_URL_KEY = "MonitorUrl";
    public static final String BEACON_SIGNAL_KEY = "BeaconSignal";
    private static final int MAX_ATTEMPTS = 3;
    private static final String logTag = AgentConfig.LOG_TAG_PREFIX + "RequestExecutor";
    public static final Integer ACTION_TYPE = 1;
    private static final Integer DEFAULT_BUFFER_KB = 30;

    private CommunicationManager listener;
    private String visitPath = "/mi/dc/v2/visit/start";
    private String actionPath = "/mi/dc/v2/action/report";
    private String crashPath = "/mi/dc/v2/crash/report";
    private String anrPath = "/mi/dc/v2/anr/report";
    private String baseUrl;
    private boolean managedCluster = false;
    /**
     * 30 * 1024 = 30720 bytes.
     */
    private int maxBodySize = DEFAULT_BUFFER_KB * 1024;

    /**
     * Incremented by each effective resetState and cleared by resetAttempts.
     */
    private AtomicInteger attemptCount = new AtomicInteger(0);
    private String monitorUrl = defaultSignal;
    private String beaconSignal = defaultSignal;
    private boolean defaultStartup;

    /**
     * Order matters here. The saved beacon signal is loaded with getMonitorUrl() as its fallback
     * while monitorUrl still holds the default. A MonitorUrl property then overwrites both fields,
     * discarding any saved signal. A ManagedCluster value other than "true" in any letter case
     * yields false.
     */
    public RequestExecutor(CommunicationManager caller, String url, boolean startup) {
        listener = caller;
        baseUrl = url;
        defaultStartup = startup;
        beaconSignal = AdkSettings.getInstance().loadPrefValue(BEACON_SIGNAL_KEY, getMonitorUrl());

        Properties properties = LifecycleManager.loadProperties(AdkSettings.getInstance().getContext());
        if (null != properties) {
            String managed = properties.getProperty(managedClusterKey);
            if (null != managed) {
                managedCluster = Boolean.parseBoolean(managed);
            }
            String monitor = properties.getProperty(MONITOR_URL_KEY);
            if (null != monitor) {
                monitorUrl = monitor;
                beaconSignal = monitorUrl;
            }
        }
    }

    /**
     * The cached location is stored in AdkSettings before the carrier payload is built. The state
     * argument is returned unchanged when no body arrives, and dispatchVisit passes null for it.
     * Only a status of 500 or more triggers retryUemUpdate. A network failure leaves the code at
     * 0, so it logs without retrying.
     */
    private UemStateResponse requestVisit(RequestData requestData, UemStateResponse state) {
        LocationInfo myLocation = LocationUtil.getCachedLocation();
        AdkSettings.getInstance().location = myLocation;

        String payload = CarrierBean.getInstance().toJson().toString();
        HttpResponse httpResponse = new HttpResponse();
        executeRequest(visitUrl(), payload, requestData, NetworkSettings.RETRY_INTERVAL, httpResponse);
        String newState = httpResponse.body;
        if (null != newState) {
            state = parseVisitResponse(newState);
        } else {
            if (httpResponse.responseCode >= NetworkSettings.SERVER_ERROR_THRESHOLD) {
                listener.retryUemUpdate();
            }
            AgentLogger.info(logTag, "PelroVo Agent send Visit failed...ResponseCode is :" + httpResponse.responseCode);
        }
        return state;
    }

    private String buildUrl(boolean isMtsCall) {
        StringBuilder uri = new StringBuilder();
        uri.append(baseUrl);
        int index;
        if (managedCluster && (index = uri.lastIndexOf("/")) >= 0) {
            uri.insert(index, "/" + beaconSignal);
        } else {
            uri.append("/");
            uri.append(beaconSignal);
        }
        uri.append("?");
        uri.append("type");
        uri.append("=");
        if (isMtsCall) {
            uri.append("mts");
        } else {
            AdkSettings agentConfig = AdkSettings.getInstance();
            uri.append("m");
            uri.append("&");
            uri.append("srvid");
            uri.append("=");
            uri.append(agentConfig.serverId);
            uri.append("&");
            uri.append("app");
            uri.append("=");
            uri.append(AgentLogger.encode(AdkSettings.applId));
            uri.append("&");
            uri.append("va");
            uri.append("=");
            uri.append(AgentLogger.encode(agentConfig.agentVersion));
        }

        return uri.toString();
    }

    /**
     * Plain concatenation, so a baseUrl ending in a slash yields a double slash. The same holds
     * for actionUrl, crashUrl and anrUrl.
     */
    private String visitUrl() {
        return baseUrl + visitPath;
    }

    /**
     * Returns null if any segment lacks exactly one '='. For example, "type=mts&t1=5&t2=9" gives
     * three entries, while "a=b=c" rejects the whole string. A repeated key keeps its last value,
     * and split drops a trailing empty segment.
     */
    private Map<String, String> parseParams(String params) {
        Map<String, String> ret = new HashMap<String, String>();
        String[] parts = params.split("&");
        for (String p : parts) {
            String[] pair = p.split("=");
            if (pair.length != 2) {
                return null;
            }
            ret.put(pair[0], pair[1]);
        }
        return ret;
    }

    private String actionUrl() {
        return baseUrl + actionPath;
    }

    private void updateSignal(String monitor) {
        if (monitor == null || monitor.length() <= 0 || attemptCount.get() > MAX_ATTEMPTS) {
            monitor = getMonitorUrl();
        } else if (AgentConfig.debugEnabled) {
            AgentLogger.debug(logTag,
                    String.format("Setting dtMonitor: %s attempt: %s ", monitor, attemptCount.get()));
        }

        if (monitor.equals(beaconSignal)) {
            return;
        }

        beaconSignal = monitor;
        AdkSettings.getInstance().savePrefValue(BEACON_SIGNAL_KEY,
                getMonitorUrl().equals(beaconSignal) ? null : beaconSignal);
    }

    /**
     * Returns null for null input or a non-empty "message". A body that is not valid JSON makes
     * the constructor throw, and the caught exception leaves a bare UemStateResponse with enabled
     * never set to true.
     */
    public UemStateResponse parseVisitResponse(String response) {
        if (response == null) {
            return null;
        }

        UemStateResponse uemStateResponse = new UemStateResponse();
        try {
            JSONObject allResponse = new JSONObject(response);

            // message 非空表示请求失败
            String message = allResponse.optString("message", "");
            // An absent or empty message means success. Any other text fails the whole visit.
            if (!"".equals(message)) {
                AgentLogger.warn(logTag, "PelroVo visits failed:" + message);
                return null;
            }

            // 解析responseResult
            uemStateResponse.appId = allResponse.optInt("appId", 0);
            uemStateResponse.httpCollected = allResponse.optBoolean("httpCollected", true);
            uemStateResponse.httpParameterCollected = allResponse.optBoolean("httpParameterCollected", false);
            uemStateResponse.httpRequestHeaderCollected = allResponse.optBoolean("httpRequestHeaderCollected", false);
            uemStateResponse.httpResponseHeaderCollected = allResponse.optBoolean("httpResponseHeaderCollected", false);
            uemStateResponse.errorHttpResponseCollected = allResponse.optBoolean("errorHttpResponseCollected", false);
            uemStateResponse.webViewCollected = allResponse.optBoolean("webViewCollected", true);
            uemStateResponse.crashCollected = allResponse.optBoolean("crashCollected", true);
            uemStateResponse.lifeCycleCollected = allResponse.optBoolean("lifeCycleCollected", true);
            uemStateResponse.actionCollected = allResponse.optBoolean("actionCollected", true);
            uemStateResponse.anrCollected = allResponse.optBoolean("anrCollected", true);
            uemStateResponse.dnsCollected = allResponse.optBoolean("dnsCollected", false);
            // Defaults to 1,800,000 (30*60*1000), the same value disabledSettings uses.
            uemStateResponse.visitTimeout = allResponse.optInt("visitTimeout", 30 * 60 * 1000);
            uemStateResponse.dataSendInterval = allResponse.optInt("dataSendInterval", 120);
            uemStateResponse.slowPageThreshold = (Integer) allResponse.opt("slowPageThreshold");
            // Reached only when every field above was read, since the opt calls fall back to
            // defaults instead of throwing.
            uemStateResponse.enabled = true;
            AgentLogger.info(logTag, "PelroVo Agent sends Visit successfully...");
        } catch (JSONException e) {
            AgentLogger.warn(logTag, e.getMessage());
        }
        return uemStateResponse;
    }

    /**
     * Resets the beacon signal to the monitor URL if it differs, and counts the attempt.
     */
    @Override
    protected void resetState() {
        // Returns without counting an attempt when the signal already equals the monitor URL, so
        // attemptCount grows only on real resets.
        if (getMonitorUrl().equals(beaconSignal)) {
            return;
        }

        if (AgentConfig.debugEnabled) {
            AgentLogger.debug(logTag,
                    String.format("Resetting beacon signal (%s) to (%s)", beaconSignal, getMonitorUrl()));
        }
        beaconSignal = getMonitorUrl();
        AdkSettings.getInstance().savePrefValue(BEACON_SIGNAL_KEY, null);

        attemptCount.incrementAndGet();
    }

    /**
     * The listener receives whatever state results, including null from a failed visit. If
     * anything throws, it is logged at debug level and the listener is not called.
     */
    public void dispatchVisit(long eventId, RequestData requestData) {
        UemStateResponse newState;
        try {
            if (SwitchStatusHolder.getInstance().fetchSwitchStatus(baseUrl, defaultStartup)) {
                AgentLogger.warn(logTag, "switch status is on! agent will run!");
                newState = requestVisit(requestData, null);
            } else {
                AgentLogger.warn(logTag, "switch status is off! agent don't run!");
                newState = disabledSettings();
            }
            listener.onUemStateResponse(newState, eventId);
        } catch (Exception e) {
            AgentLogger.debug(logTag, e.getMessage());
        }
    }

    /**
     * Posts an empty body to the type=mts URL. The listener is called only when a body arrived,
     * and a null from parseTimeRange is passed on as is.
     */
    public void syncTime(RequestData requestData) {
        HttpResponse httpResponse = new HttpResponse();
        executeRequest(buildUrl(true), "", requestData,
                NetworkSettings.RETRY_COUNT, httpResponse);
        String response = httpResponse.body;
        if (response != null) {
            listener.onTimeSyncResponse(requestData, parseTimeRange(response));
        }
    }

    /**
     * @return true if a response body was received
     */
    public boolean sendVisitorData(int rqstType, long eventId, String payload, boolean updateNeeded) {
        // 判断newVisitorSent和newVisitorSentPending都为false时，第一次获取修复
        if (!AdkSettings.getInstance().newVisitorSent.get() && !AdkSettings.getInstance().newVisitorSentPending.get()) {
            // fixPageAction is tried only while both flags are unset. The pending flag is set only
            // when it returns non-null, so a null result lets the next call try again.
            String newPayload = DeviceInfoSegment.fixPageAction(payload);
            // 成功更新数据在进行修改标志位
            if (null != newPayload) {
                AdkSettings.getInstance().newVisitorSentPending.set(true);
                payload = newPayload;
            }
        }

        // Any request type other than ACTION_TYPE (1) goes to the crash endpoint.
        String url = rqstType == ACTION_TYPE ? actionUrl() : crashUrl();
        HttpResponse httpResponse = new HttpResponse();
        // No RequestData is passed, so these posts are not timed.
        executeRequest(url, payload, null, NetworkSettings.RETRY_INTERVAL, httpResponse);

        String response = httpResponse.body;

        // The listener receives the raw body, which is null on any failure.
        if (updateNeeded) {
            listener.onEventsPosted(response, eventId);
        }

        // True only for a 200 response whose body was read.
        return response != null;
    }

    /**
     * Success is judged by the status code alone, unlike sendVisitorData. A 200 counts even if
     * reading the body then failed.
     */
    public boolean sendAnrReport(String payload) {
        if (!AgentCore.anrEnabled.get()) {
            AgentLogger.debug(logTag, "request anr switch:" + AgentCore.anrEnabled.get());
            return false;
        }

        if (payload == null) {
            return false;
        }

        String requestUrl = anrUrl();
        HttpResponse httpResponse = new HttpResponse();
        executeRequest(requestUrl, payload, null, NetworkSettings.RETRY_INTERVAL, httpResponse);

        if (httpResponse.responseCode == HttpURLConnection.HTTP_OK) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Every collection flag is false and enabled is false. visitTimeout and dataSendInterval use
     * the same defaults as parseVisitResponse, while appId and slowPageThreshold are left unset.
     */
    public UemStateResponse disabledSettings() {
        UemStateResponse uemStateResponse = new UemStateResponse();
        uemStateResponse.httpCollected = false;
        uemStateResponse.httpParameterCollected = false;
        uemStateResponse.httpRequestHeaderCollected = false;
        uemStateResponse.httpResponseHeaderCollected = false;
        uemStateResponse.errorHttpResponseCollected = false;
        uemStateResponse.webViewCollected = false;
        uemStateResponse.crashCollected = false;
        uemStateResponse.lifeCycleCollected = false;
        uemStateResponse.actionCollected = false;
        uemStateResponse.anrCollected = false;
        uemStateResponse.dnsCollected = false;
        uemStateResponse.visitTimeout = 30 * 60 * 1000;
        uemStateResponse.dataSendInterval = 120;
        uemStateResponse.enabled = false;
        AgentLogger.info(logTag, "PelroVo Agent close all switch...");
        return uemStateResponse;
    }

    /**
     * Example: "type=mts&t1=100&t2=250" yields t1=100 and t2=250. A missing prefix, a malformed
     * pair, or a null from AgentLogger.parseLong (given bounds -1 and Long.MAX_VALUE) for either
     * key rejects the whole response with null.
     */
    public RequestData parseTimeRange(String response) {
        if (response == null || !response.startsWith("type=mts&")) {
            return null;
        }

        Map<String, String> ret = parseParams(response);

        if (ret == null) {
            return null;
        }

        Long t1 = AgentLogger.parseLong("t1", ret.get("t1"), -1L, Long.MAX_VALUE);
        if (t1 == null) {
            return null;
        }

        Long t2 = AgentLogger.parseLong("t2", ret.get("t2"), -1L, Long.MAX_VALUE);
        if (t2 == null) {
            return null;
        }

        // Create Time Bounds
        RequestData timeBounds = new RequestData();
        timeBounds.t1 = t1;
        timeBounds.t2 = t2;

        return timeBounds;
    }

    public String crashUrl() {
        return baseUrl + crashPath;
    }

    public String anrUrl() {
        return baseUrl + anrPath;
    }

    public String getMonitorUrl() {
        return monitorUrl;
    }

    public int getMaxBodySize() {
        return maxBodySize;
    }

    /**
     * Clears the counter that resetState increments.
     */
    public void resetAttempts() {
        attemptCount.set(0);
    }
}

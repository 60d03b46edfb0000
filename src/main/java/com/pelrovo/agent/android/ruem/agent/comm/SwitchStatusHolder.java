/*
 * Decides whether the agent should collect by POSTing app and agent JSON to the switch-status
 * endpoint and caching the answer in a process-wide singleton. Once a value is cached, later calls
 * return it without a network request. When no answer can be used, the value last saved in shared
 * preferences is taken, defaulting to the caller's permitted flag. Whatever value results is
 * written back to preferences, so a later start has a fallback.
 */
package com.pelrovo.agent.android.ruem.agent.comm;

import com.pelrovo.agent.android.ruem.agent.AdkSettings;
import com.pelrovo.agent.android.ruem.agent.AgentConfig;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;
import com.pelrovo.agent.android.ruem.bean.AgentBean;
import com.pelrovo.agent.android.ruem.bean.AppBean;
import com.pelrovo.agent.android.ruem.util.SharedPreferenceUtil;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求开关状态
 */
public class SwitchStatusHolder extends BaseCommHandler {
    private static final String logTag = AgentConfig.LOG_TAG_PREFIX + "SwitchStatusHolder";
    private static final SwitchStatusHolder INSTANCE = new SwitchStatusHolder();

    // 缓存的开关状态
    private Boolean cachedStatus = null;

    /**
     * Private so that getInstance's single shared instance holds the only cached status.
     */
    private SwitchStatusHolder() {}

    public static SwitchStatusHolder getInstance() {
        return INSTANCE;
    }

    @Override
    protected void resetState() {}

    public boolean fetchSwitchStatus(String baseUrl, boolean permitted) {
        if (cachedStatus != null) {
            return cachedStatus.booleanValue();
        }
        try {
            AdkSettings.getInstance().ensureBasicInfo();
            HttpResponse httpResponse = new HttpResponse();
            // A fresh RequestData is passed, so the timing is recorded but not kept.
            executeRequest(baseUrl + NetworkSettings.SWITCH_STATUS_PATH, buildSwitchRequestBody().toString(), new RequestData(),
                    NetworkSettings.RETRY_INTERVAL, httpResponse);
            int responseCode = httpResponse.responseCode;
            String responseMsg = httpResponse.body;
            // optBoolean gives false when "switchOn" is missing, so a 200 reply without it caches
            // false. A 200 whose body could not be read leaves the cache null and falls through to
            // the preference value.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                if (responseMsg != null) {
                    JSONObject jsonObject = new JSONObject(responseMsg);
                    cachedStatus = jsonObject.optBoolean("switchOn");
                }
            } else {
                AgentLogger.warn(logTag, "获取开关失败！responseCode:" + responseCode
                        + "     responseMsg:" + responseMsg
                        + "    requestUrl:" + baseUrl + NetworkSettings.SWITCH_STATUS_PATH
                        + "    requestContent:" + buildSwitchRequestBody().toString());
            }
        } catch (JSONException e) {
            // A malformed body leaves cachedStatus null, so the preference fallback below still
            // applies.
            AgentLogger.error(logTag, "get switch status fail ! switch status is " + cachedStatus, e);
        }

        if (cachedStatus == null) {
            // The saved value wins over permitted. permitted matters only when nothing was saved
            // before.
            cachedStatus = Boolean.valueOf(SharedPreferenceUtil.getBoolean("file_sp_switch", "key_sp_switch_default_startup", permitted));
        }

        AgentLogger.verbose(logTag, "cache switch status，status is " + cachedStatus);
        // Written on every uncached call, even when the value came from preferences.
        SharedPreferenceUtil.putBoolean("file_sp_switch", "key_sp_switch_default_startup", cachedStatus);
        return cachedStatus;
    }

    /**
     * Any exception is logged and swallowed, so the returned object may lack "app" or "agent". On
     * the failure path it is built a second time just for the warning message.
     */
    public JSONObject buildSwitchRequestBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("app", AppBean.getInstance().toJson());
            json.put("agent", AgentBean.getInstance().toJson());
        } catch (Exception e) {
            AgentLogger.debug(logTag, e.getMessage());
        }
        return json;
    }
}

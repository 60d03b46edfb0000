package com.pelrovo.agent.android;

import android.text.TextUtils;

import com.pelrovo.agent.android.ruem.agent.AdkSettings;
import com.pelrovo.agent.android.ruem.bean.CustomerBean;
import com.pelrovo.agent.android.ruem.callback.AgentCallbacks;
import com.pelrovo.agent.android.ruem.util.AgentUtils;
import com.pelrovo.agent.android.ruem.util.SharedPreferenceUtil;

public class PelroVoConfig {

    public static final String VERSION = "5.5.0.0";

    public static final String KEY_PERSISTENT_USERNAME = "key_persistent_username";

    /**
     * Kept for API compatibility; has no effect.
     *
     * @param stacktraces
     *            ignored.
     */
    public static void printErrorStaceTrace(boolean stacktraces) {
    }

    /**
     * Sets the identifier of the current user. The value is only taken if it
     * passes the length check (15).
     *
     * @param userId
     *            a string that identifies the current user.
     */
    public static void setUserId(final String userId) {
        if (AgentUtils.isValidString(userId, 15)) CustomerBean.getInstance().userId = userId;
    }

    /**
     * Sets the name of the current user. The value is only taken if it passes
     * the length check (15).
     *
     * @param userName
     *            name of the current user.
     * @deprecated the username better do not set.
     */
    @SuppressWarnings("DeprecatedIsStillUsed")
    @Deprecated
    public static void setUserName(final String userName) {
        if (AgentUtils.isValidString(userName, 15)) CustomerBean.getInstance().userName = userName;
    }

    /**
     * Adds custom information associated with the current user.
     *
     * @param propertyName name of the property.
     * @param propertyValue value of the property.
     */
    public static void addUserProperty(final String propertyName, final String propertyValue) {
        CustomerBean.getInstance().addProperty(propertyName, propertyValue);
    }

    /**
     * Sets the search key. The value is only taken if it passes the length
     * check (15).
     *
     * @param searchKey
     *            the search key.
     */
    public static void setSearchKey(final String searchKey) {
        if (AgentUtils.isValidString(searchKey, 15)) CustomerBean.getInstance().searchKey = searchKey;
    }

    /**
     * Sets the AppKey of this app. The value is only taken if it passes the
     * length check (20).
     *
     * @param key
     *            String
     */
    public static void setAppKey(String key) {
        if (AgentUtils.isValidString(key, 20)) AgentCallbacks.appKey = key;
    }

    /**
     * Sets the host of the location service. Empty values are ignored.
     *
     * @param host
     *            String
     */
    public static void setGeoHost(String host) {
        if (!TextUtils.isEmpty(host)) AdkSettings.getInstance().appGeoHost = host;
    }

    /**
     * Clear the remembered login username.
     */
    public static void clearLoginUserName() {
        SharedPreferenceUtil.removeKey(null, KEY_PERSISTENT_USERNAME);
    }

    /**
     * Persists the login user name. Empty values are ignored.
     *
     * @param userName
     *            String
     */
    public static void setLoginUserName(String userName) {
        if (userName != null && userName.length() > 0)
            SharedPreferenceUtil.putString(null, KEY_PERSISTENT_USERNAME, userName);
    }

}

package com.pelrovo.agent.android.ruem.agent;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;

public final class CookieHelper {

    // separator between the pairs of a cookie string
    public static final String COOKIE_SEPARATOR = "; ";
    // used as the cookie name for the ADK cookie
    public static final String COOKIE_NAME = "dtAdk";
    public static final String TAG_COOKIE_NAME = "dtAdkTag";
    public static Set<String> domains = new HashSet<String>();
    private static final String TAG = AgentConfig.LOG_TAG_PREFIX
            + CookieHelper.class.getSimpleName();

    /**
     * Gets the cookie manager.
     *
     * @param context the context
     * @return the manager
     */
    public static CookieManager getCookieManager(Context context) {
        CookieManager cookieManager = null;
        try {
            if (context != null) CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance();
            if (!CookieManager.getInstance().acceptCookie())
                CookieManager.getInstance().setAcceptCookie(true);
            cookieManager = CookieManager.getInstance();
        } catch (Exception ce) {
            AgentLogger.error(TAG, ce.toString());
        }
        return cookieManager;
    }

    /**
     * Build adk cookie and set it for all domains.
     *
     * @param applicationID first part of the cookie value
     * @param adkSessionID  second part of the cookie value
     * @param serverID      third part of the cookie value
     * @return the built adk cookie as string.
     */
    static String buildAndSetCookie(Context context, long applicationID,
                                    long adkSessionID, String serverID) {
        String cookieValue = applicationID + "_";
        cookieValue += adkSessionID + "_";
        cookieValue += serverID + "_m";
        String cookie = toCookiePair(COOKIE_NAME, cookieValue);
        setCookie(context, cookie);
        return cookie;
    }

    /**
     * Encodes the value for use in HTTP Header.
     *
     * @param value cookie value.
     * @return the encoded string.
     */
    private static String urlEncode(final String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            AgentLogger.warn(TAG, "unable to UTF-8 encode cookie: " + e.getMessage());
            return value;
        }
    }

    /**
     * Construct cookie in the form name=value
     *
     * @param name  Cookie name
     * @param value Cookie value
     * @return CookiePair in the name = value
     */
    private static String toCookiePair(final String name, final String value) {
        String pairValue = name + "=";
        if (value != null) pairValue += urlEncode(value);
        return pairValue;
    }

    /**
     * Sets the given userTag or clears it from the cookie.
     *
     * @param userTag can be null for clearing the cookie.
     */
    static void setTagCookie(final Context context, final String userTag) {
        try {
            String tagCookie = toCookiePair(TAG_COOKIE_NAME, userTag);
            final CookieManager cookieManager = getCookieManager(context);
            if (userTag == null && cookieManager != null) {
                // check if we need to clear the tag
                for (String domain : domains) {
                    String curCookie = cookieManager.getCookie(domain);
                    if (curCookie != null && curCookie.contains(TAG_COOKIE_NAME)) {
                        for (String cur : curCookie.split(COOKIE_SEPARATOR)) {
                            if (cur.startsWith(TAG_COOKIE_NAME)) {
                                int underscore = cur.lastIndexOf("_");
                                if (underscore > 0) {
                                    tagCookie = cur.substring(0, underscore) + "_0";
                                }
                                break;
                            }
                        }
                    }
                }
            }
            setCookie(context, tagCookie);
        } catch (Exception e) {
            AgentLogger.logException(TAG, "Failed to set cookie for ws agent", e);
        }
    }

    /**
     * Sets the cookie for all registered domains.
     *
     * @param cookieValue cookie content
     * @param context     android context object
     */
    public static void setCookie(final Context context, final String cookieValue) {
        final CookieManager cookieManager = getCookieManager(context);
        if (cookieManager != null && cookieValue != null) {
            for (String domain : domains) {
                if (AgentConfig.debugEnabled)
                    AgentLogger.verbose(TAG, String.format("acceptCookie:%s cookie:%s domain: %s",
                            cookieManager.acceptCookie(), cookieValue, domain));
                cookieManager.setCookie(domain, cookieValue);
            }
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Add domain in list if and only if not yet contained.
     *
     * @param domain the domain of keep cookies.
     * @return AddUnique domain status
     */
    protected static boolean addDomain(final String domain) {
        return domains.add(domain);
    }
}

package com.pelrovo.agent.android.ruem.agent.comm;

import java.security.KeyStore;

import javax.net.ssl.KeyManager;

/**
 * 网络访问的配置信息
 *
 */
public class NetworkSettings {

    public static final String TIMESTAMP_KEY = "__tsNow__";
    /**
     * Visit responses at or above this code schedule a retry. Lower failure codes do not.
     */
    public static final int SERVER_ERROR_THRESHOLD = 500;
    public static final String COOKIE_HEADER = "Cookie";

    /**
     * The retry interval passed with requests.
     */
    public static int RETRY_INTERVAL = 300;

    /**
     * The retry count passed with time sync requests.
     */
    public static int RETRY_COUNT = 10;

    /**
     * Feature flag, enabled by default.
     */
    public static boolean featureFlag = true;

    /**
     * If true (and no key store is set), the collector's certificate is checked by TrustAllManager against the
     * system's trusted certificates, and its host name by the default verifier.
     */
    public static boolean trustAllCertificates = false;
    /**
     * When non-null, this is sent as the Cookie header on every request.
     */
    public static String sessionCookie = null;

    /**
     * When set, this overrides trustAllCertificates. keyManagers are used only together with it.
     */
    public static KeyStore keyStore;
    public static KeyManager[] keyManagers;

    public static final String SWITCH_STATUS_PATH = "/mi/dc/v2/switch/status";

}

/*
 * Checks client and server certificate chains by delegating each check to a KeyStoreTrustManager
 * built with a null argument, and reports no accepted issuers.
 */
package com.pelrovo.agent.android.ruem.agent.comm;

import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * The trust manager of NetworkSettings.trustAllCertificates: checks certificates against the system's trusted ones.
 */
class TrustAllManager implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager().checkServerTrusted(chain, authType);
    }

    /**
     * A new delegate is built for every check, and a GeneralSecurityException while building it
     * fails the check as a CertificateException.
     */
    private static X509TrustManager systemTrustManager() throws CertificateException {
        try {
            return new KeyStoreTrustManager(null);
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // An empty array, so no issuer is listed as accepted.
        return new X509Certificate[0];
    }
}

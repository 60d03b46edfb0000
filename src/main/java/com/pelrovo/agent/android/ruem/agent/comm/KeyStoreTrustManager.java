/*
 * Delegates every check and issuer query to the first X509 trust manager that the platform's
 * default TrustManagerFactory yields for the given key store. When the factory offers none,
 * construction throws NoSuchAlgorithmException.
 */
package com.pelrovo.agent.android.ruem.agent.comm;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The platform's X509 trust manager for a key store (null: the system's trusted certificates).
 */
class KeyStoreTrustManager implements X509TrustManager {
    private X509TrustManager trustManager;

    KeyStoreTrustManager(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        // The factory may return several managers; the loop keeps the first X509 one and returns
        // at once.
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                trustManager = (X509TrustManager) tm;
                return;
            }
        }
        // Reached only when no returned manager is X509, so a constructed instance always has a
        // delegate.
        throw new NoSuchAlgorithmException("No X509TrustManager");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        trustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        trustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return trustManager.getAcceptedIssuers();
    }
}

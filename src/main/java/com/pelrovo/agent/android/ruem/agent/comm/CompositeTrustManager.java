package com.pelrovo.agent.android.ruem.agent.comm;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that checks against a global trust manager and then an optional local one.
 */
public class CompositeTrustManager implements X509TrustManager {

    /**
     * getAcceptedIssuers reports the union of both stores' issuers, global ones first.
     */
    private X509TrustManager localTrustManager = null;
    private X509TrustManager globalTrustManager = null;
    private boolean trustAll = false;
    private X509Certificate[] acceptedIssuers;

    public CompositeTrustManager(KeyStore clientStore, boolean trustAll) throws NoSuchAlgorithmException,
            KeyStoreException {
        this.trustAll = trustAll;

        List<X509Certificate> acceptedIssuerList = new ArrayList<X509Certificate>();

        // create a "default" JSSE X509TrustManager.
        globalTrustManager = new KeyStoreTrustManager(null);
        if (globalTrustManager != null) {
            X509Certificate[] certs = globalTrustManager.getAcceptedIssuers();
            for (int i = 0; i < certs.length; i++) {
                acceptedIssuerList.add(certs[i]);
            }
        } else {
            throw new NoSuchAlgorithmException("No global trust manager found");
        }

        // A local manager exists only when a client store is given. A certificate present in both
        // stores is listed twice.
        if (clientStore != null) {
            // create a local client X509TrustManager.
            localTrustManager = new KeyStoreTrustManager(clientStore);
            if (localTrustManager != null) {
                X509Certificate[] certs = localTrustManager.getAcceptedIssuers();
                for (int i = 0, length = certs.length; i < length; i++) {
                    acceptedIssuerList.add(certs[i]);
                }
            } else {
                throw new NoSuchAlgorithmException("No local trust manager found");
            }
        }

        // Computed once here, so later changes to either store are not reflected.
        acceptedIssuers = acceptedIssuerList.toArray(new X509Certificate[acceptedIssuerList.size()]);
    }

    /**
     * A chain passes if either manager accepts it. The local manager is consulted only after the
     * global one rejects the chain. If both reject it, the local exception propagates and the
     * global one is dropped.
     */
    private void checkTrusted(X509Certificate[] chain, String authType, boolean isServer) throws CertificateException {
        if (isServer) {
            try {
                // first use the default (global) trust manager
                globalTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                // This will throw another CertificateException if this
                // fails too.
                if (localTrustManager == null) {
                    throw e;
                }
                localTrustManager.checkServerTrusted(chain, authType);
            }
        } else {
            try {
                // first use the default (global) trust manager
                globalTrustManager.checkClientTrusted(chain, authType);
            } catch (CertificateException e) {
                // This will throw another CertificateException if this
                // fails too.
                if (localTrustManager == null) {
                    throw e;
                }
                localTrustManager.checkClientTrusted(chain, authType);
            }
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Check against global and then local trust managers.
        checkTrusted(chain, authType, false);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Check against global and then local trust managers.
        checkTrusted(chain, authType, true);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return acceptedIssuers;
    }
}

package com.pelrovo.agent.android.ruem.agent.comm;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * This class implements an X509 HostnameVerifier that will pass all hostname checks.
 */
final class AllowAllHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String host, SSLSession session) {
        return true;
    }
}

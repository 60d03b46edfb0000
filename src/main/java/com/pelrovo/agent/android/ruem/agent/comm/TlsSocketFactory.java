package com.pelrovo.agent.android.ruem.agent.comm;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Layered TLS socket factory using the configured key managers and a composite trust manager.
 */
class TlsSocketFactory implements LayeredSocketFactory {
    private SSLContext sslContext = null;
    private KeyStore keyStore = null;
    private boolean trustAllFlag = false;
    private KeyManager[] keyManagers = null;

    /**
     * trustAll is handed to each CompositeTrustManager this factory builds.
     */
    TlsSocketFactory(KeyManager[] keyManagers, KeyStore theKeyStore, boolean trustAll) {
        this.keyManagers = keyManagers;
        keyStore = theKeyStore;
        trustAllFlag = trustAll;
    }

    /**
     * @see org.apache.http.conn.scheme.SocketFactory#connectSocket(java.net.Socket, java.lang.String, int,
     * java.net.InetAddress, int, org.apache.http.params.HttpParams)
     */
    @Override
    public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort,
                                HttpParams params)
            throws IOException {
        // Read from params. A timeout of 0 means no limit.
        int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);

        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        // A socket passed in must be an SSLSocket, or the cast throws.
        SSLSocket sslSocket = (SSLSocket) ((sock != null) ? sock : createSocket());

        if ((localAddress != null) || (localPort > 0)) {
            // we need to bind explicitly
            if (localPort < 0)
                localPort = 0; // indicates "any"

            InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
            sslSocket.bind(isa);
        }

        sslSocket.connect(remoteAddress, connTimeout);
        // Set after connecting, so the connect step is bounded only by connTimeout.
        sslSocket.setSoTimeout(soTimeout);
        // Verify per RFC 2818, Section 3.1
        new BrowserCompatHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }


    /**
     * @see org.apache.http.conn.scheme.SocketFactory#createSocket()
     */
    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket. connectSocket completes it.
        return getOrCreateSslContext().getSocketFactory().createSocket();
    }

    /**
     * @see org.apache.http.conn.scheme.SocketFactory
     * #isSecure(java.net.Socket)
     */
    @Override
    public boolean isSecure(Socket socket) throws IllegalArgumentException {
        return true;
    }

    /**
     * Creates a SSLContext
     *
     * @return SSLContext for use in creating SSLSockets.
     * @throws IOException if any network/IO error occurs
     */
    private SSLContext createSslContext() throws IOException {
        try {
            // Create an SSL context used to create an SSL socket factory
            SSLContext sslCtx = SSLContext.getInstance("TLS");

            // Initialize the SSL context with key and trust stores
            sslCtx.init(keyManagers, new TrustManager[]{new CompositeTrustManager(keyStore, trustAllFlag)}, null);

            return sslCtx;
        } catch (Exception exp) {
            // Only the message of the cause is kept.
            throw new IOException(exp.getMessage());
        }
    }

    /**
     * Built on first use and reused afterwards. A failed build is not stored, so the next call
     * tries again.
     */
    private SSLContext getOrCreateSslContext() throws IOException {
        if (sslContext == null) {
            sslContext = createSslContext();
        }

        return sslContext;
    }

    /**
     * @see org.apache.http.conn.scheme.LayeredSocketFactory
     * #createSocket(java.net.Socket, java.lang.String, int, boolean)
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        Socket ret = getOrCreateSslContext().getSocketFactory().createSocket(socket, host, port, autoClose);

        // Only SSL sockets get the host name check.
        if (ret instanceof SSLSocket) {
            // Verify per RFC 2818, Section 3.1
            new BrowserCompatHostnameVerifier().verify(host, (SSLSocket) ret);
        }

        return ret;
    }

    /**
     * Any two instances of this factory are considered equal.
     *
     * @see org.apache.http.conn.scheme.SocketFactory#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        // Equality ignores the key store, key managers and trust flag. hashCode matches this rule.
        return ((obj != null) && obj.getClass().equals(TlsSocketFactory.class));
    }

    /**
     * @see org.apache.http.conn.scheme.SocketFactory#hashCode()
     */
    @Override
    public int hashCode() {
        return TlsSocketFactory.class.hashCode();
    }
}

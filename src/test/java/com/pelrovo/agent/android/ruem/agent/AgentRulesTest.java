/*
 * Checks rules the agent's work depends on, with no collector, using one local HTTPS server in the
 * last test. The rules are which setter values are kept, how URL filters name requests, the
 * reconnect back-off schedule, the clock offset taken from a time-sync answer, cleanup of actions
 * and helper threads, and certificate checks while trust-all is on. Some tests change process-wide
 * static state: the ClockSync offset, NetworkSettings.trustAllCertificates and the javax.net.ssl
 * system properties. Each of these tests resets that state before it ends.
 */
package com.pelrovo.agent.android.ruem.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelrovo.agent.android.PelroVoConfig;
import com.pelrovo.agent.android.ruem.agent.comm.CompositeTrustManager;
import com.pelrovo.agent.android.ruem.agent.comm.NetworkSettings;
import com.pelrovo.agent.android.ruem.agent.comm.RequestData;
import com.pelrovo.agent.android.ruem.agent.comm.RequestExecutor;
import com.pelrovo.agent.android.ruem.agent.time.ClockSync;
import com.pelrovo.agent.android.ruem.bean.CustomerBean;
import com.pelrovo.agent.android.ruem.callback.AgentCallbacks;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/** The rules the agent's jobs rest on: value checks, URL naming, reconnect back-off, time offset. */
@RunWith(RobolectricTestRunner.class)
public class AgentRulesTest {

    @Test
    public void settersKeepOnlyValuesWithinTheirLength() {
        PelroVoConfig.setUserId("u1");
        // "u1" is kept. The 16-character id and the blank one are rejected, so "u1" survives both.
        PelroVoConfig.setUserId("0123456789abcdef");
        PelroVoConfig.setUserId("   ");
        assertEquals("u1", CustomerBean.getInstance().userId);
        PelroVoConfig.setSearchKey("123456789012345");
        assertEquals("123456789012345", CustomerBean.getInstance().searchKey);
        // 20 characters are accepted as the app key and 21 are rejected. A 15-character search key
        // is kept.
        PelroVoConfig.setAppKey("12345678901234567890");
        PelroVoConfig.setAppKey("123456789012345678901");
        assertEquals("12345678901234567890", AgentCallbacks.appKey);
    }

    @Test
    public void urlFiltersNameRequestsByTheirType() throws Exception {
        Properties p = new Properties();
        // Each filter's regex and type are written as numbered properties: UrlFilter.N.UrlName and
        // UrlFilter.N.Filter.
        String[][] filters = {{".*/all/.*", "all"}, {".*/srv/.*", "server"}, {".*/file/.*", "file"},
                {".*/both/.*", "server+file"}, {".*/none/.*", "none"}};
        for (int i = 0; i < filters.length; i++) {
            p.setProperty("UrlFilter." + i + ".UrlName", filters[i][0]);
            p.setProperty("UrlFilter." + i + ".Filter", filters[i][1]);
        }
        UrlFilterManager.init(p);
        UrlFilterManager m = UrlFilterManager.getInstance();
        // Examples: "all" keeps the full URL with its query, "server" gives the host, "file" gives
        // the last path segment without the query, and "server+file" gives host/segment. A URL
        // that matches no filter is returned unchanged.
        String[][] cases = {{"http://h.example/all/a.json?x=1", "http://h.example/all/a.json?x=1"},
                {"http://h.example/srv/a.json", "h.example"}, {"http://h.example/file/a.json?x=1", "a.json"},
                {"http://h.example/both/a.json", "h.example/a.json"}, {"http://h.example/other/a.json", "http://h.example/other/a.json"}};
        for (String[] c : cases) {
            assertEquals(c[1], m.filterUrl(c[0], new URL(c[0])));
        }
        // A URL matched by a "none" filter is given no name at all.
        assertNull(m.filterUrl("http://h.example/none/a", new URL("http://h.example/none/a")));
    }

    @Test
    public void reconnectBackOffDoublesUpTo32MinutesThenStops() {
        // one attempt, taken at once (by the constructor or its flag setter): none is left
        ConnectionAttemptMonitor monitor = new ConnectionAttemptMonitor(1);
        assertNull(ConnectionAttemptMonitor.nextAttemptDate(monitor));
        monitor.notifyConnection(true);
        monitor.notifyConnection(false);
        // A success followed by a failure leaves the monitor needing a retry.
        assertTrue(monitor.needsRetry());
        // Each call moves the schedule on one step: 120 s, then doubling up to 1920 s (32
        // minutes). After that no further attempt is given.
        for (long expected : new long[]{120, 240, 480, 960, 1920}) {
            assertEquals(expected, secondsUntil(ConnectionAttemptMonitor.nextAttemptDate(monitor)));
        }
        assertNull(ConnectionAttemptMonitor.nextAttemptDate(monitor));
        monitor.cancelSchedule();
    }

    private static long secondsUntil(Date date) {
        // Rounded to whole seconds to absorb the few milliseconds that pass between calls.
        return Math.round((date.getTime() - System.currentTimeMillis()) / 1000.0);
    }

    @Test
    public void timeSyncAppliesHalfTheRoundTripDifference() {
        RequestData answer = new RequestExecutor(null, "http://localhost", true).parseTimeRange("type=mts&t1=61040&t2=61050");
        // Without type=mts, the answer is not read as a time range.
        assertNull(new RequestExecutor(null, "http://localhost", true).parseTimeRange("t1=61040&t2=61050"));
        RequestData request = new RequestData();
        request.startTime = 1000;
        request.endTime = 1100;
        // Worked example: the request went out at 1000 and returned at 1100, and the server
        // stamped 61040 and 61050. ((61040-1000)+(61050-1100))/2 = (60040+59950)/2 = 59995.
        TimeSyncManager sync = new TimeSyncManager(new Thread());
        // A null request is refused and applies no offset.
        assertFalse(sync.applyTimeSync(null, answer));
        assertTrue(sync.applyTimeSync(request, answer));
        long offset = ClockSync.getInstance().now() - System.currentTimeMillis();
        // The offset is reset right after reading it, so later tests see the real clock.
        ClockSync.getInstance().setTimeOffset(0, true);
        assertEquals(59995, offset, 50);
    }

    @Test
    public void actionsEndedOnAnotherThreadAllLeaveTheStack() throws Exception {
        Action first = PelroVoAgent.enterAction("first", null);
        Action second = PelroVoAgent.enterAction("second", null);
        // Both actions are left on another thread. Afterwards the last-entered action must no
        // longer be current on the test thread.
        Thread closer = new Thread(() -> {
            first.leaveAction();
            second.leaveAction();
        });
        closer.start();
        closer.join();
        assertNotSame(second, ActionThreadStore.getCurrent());
    }

    @Test
    public void asyncChildRemovalLeavesNoThreadBehind() throws Exception {
        ActionImpl report = (ActionImpl) PelroVoAgent.enterAction("report", null);
        // Removing a child asynchronously starts a worker thread. The loop polls up to 2 s for any
        // thread named thread_action_impl to end.
        report.removeChildAsync("child");
        boolean alive = true;
        for (int i = 0; i < 100 && alive; i++) {
            Thread.sleep(20);
            alive = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                alive |= t.getName().startsWith("thread_action_impl");
            }
        }
        // The action is left before the assertion, so a failure does not leave it open.
        report.leaveAction();
        assertFalse(alive);
    }

    @Test
    public void trustAllSettingStillChecksTheCollectorsCertificateAndHostName() throws Exception {
        File store = File.createTempFile("collector", ".p12");
        // Only the unique temp name is kept; the empty file is deleted so keytool creates the
        // store itself.
        store.delete();
        char[] password = "collector".toCharArray();
        // Generates a self-signed RSA key for CN=localhost with a localhost subject alternative
        // name, valid for two days, in a PKCS12 store.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "collector", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost",
                "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "collector")
                .redirectErrorStream(true).start();
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        // Port 0 lets the system pick a free port, which is read back below.
        HttpsServer collector = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        collector.setHttpsConfigurator(new HttpsConfigurator(tls));
        collector.createContext("/", exchange -> {
            // A fixed two-byte JSON body, "{}", answers every request.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        collector.start();
        NetworkSettings.trustAllCertificates = true;
        String port = ":" + collector.getAddress().getPort();
        try {
            // a certificate that no trusted one signed is refused
            assertFalse(new RequestExecutor(null, "https://localhost" + port, true).sendVisitorData(2, 0, "{}", false));
            try {
                // The composite trust manager on its own also rejects the certificate.
                new CompositeTrustManager(null, true).checkServerTrusted(
                        new X509Certificate[]{(X509Certificate) keys.getCertificate("collector")}, "RSA");
                fail("an untrusted certificate passed");
            } catch (CertificateException expected) {
            }
            // Making the generated store the JVM's default trust store is what lets later
            // connections accept the certificate.
            System.setProperty("javax.net.ssl.trustStore", store.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "collector");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            // a trusted certificate is read from the host it names, and refused from another one
            assertTrue(new RequestExecutor(null, "https://localhost" + port, true).sendVisitorData(2, 0, "{}", false));
            // The same trusted certificate is refused when the URL names a host the certificate
            // does not list.
            assertFalse(new RequestExecutor(null, "https://video.example" + port, true).sendVisitorData(2, 0, "{}", false));
        } finally {
            // Restores trust-all, the trust store properties and the server so other tests start
            // from defaults.
            NetworkSettings.trustAllCertificates = false;
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
            System.clearProperty("javax.net.ssl.trustStoreType");
            collector.stop(0);
            store.delete();
        }
    }
}

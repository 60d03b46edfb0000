/*
 * Starts the agent the way the application starts it, under Robolectric, and checks what it
 * reports by reading a StubServer's JSON data. The reports checked are visits, time syncs, action
 * reports with page actions, actions, events and web requests, and ANR and crash reports. The
 * server is started once on Address.HOST's port and shared by every test, so entries from earlier
 * tests stay in its lists. Each check therefore matches by visit id, name or status rather than by
 * position. Most checks go through await, which scans a collector list and, while nothing matches,
 * flushes the agent, sleeps and idles the main looper.
 */
package com.pelrovo.agent.android.ruem.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.CookieManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrovo.agent.android.PelroVoConfig;
import com.pelrovo.agent.android.ruem.agent.time.ClockSync;
import com.pelrovo.agent.android.ruem.app.LifecycleManager;
import com.pelrovo.agent.android.ruem.callback.Callback;
import com.pelrovo.agent.android.ruem.callback.OkHttp2Tracer;
import com.pelrovo.agent.android.ruem.util.AgentConstants;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.talrivel.xuedu.activity.BindingCardActivity;
import com.talrivel.xuedu.constant.Address;

import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;
import org.apache.http.util.EntityUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import stubserver.StubServer;

/** The agent as the app starts it (DemoApplication), read back from the collector stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AgentReportTest {
    /**
     * Shared by all tests. Reads and edits of its data lock on this object.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The port comes from the app's configured host, so the agent's uploads reach the stub.
        server = StubServer.start(URI.create(Address.HOST).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Waits (flushing the agent) until the collector holds a matching entry in the given list. */
    private static JsonObject await(String list, Predicate<JsonObject> match) throws Exception {
        // The loop runs up to 200 rounds. Each round that finds no match flushes the agent, sleeps
        // 50 ms and idles the main looper before looking again.
        for (int i = 0; i < 200; i++) {
            // The lock is held only for the scan and released before the flush and sleep.
            synchronized (server) {
                JsonObject collector = server.data.getAsJsonObject("collector");
                if (collector.has(list)) {
                    for (JsonElement e : collector.getAsJsonArray(list)) {
                        if (match.test(e.getAsJsonObject())) {
                            return e.getAsJsonObject();
                        }
                    }
                }
            }
            PelroVoAgent.flushEvents();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The failure message includes the whole collector to show what did arrive. The return
        // after fail is never reached.
        fail("the collector got no matching " + list + ": " + server.data.getAsJsonObject("collector"));
        return null;
    }

    /**
     * Checks a list inside one report, such as its pageActions or webRequests.
     */
    private static boolean has(JsonObject report, String list, Predicate<JsonObject> match) {
        for (JsonElement e : report.getAsJsonArray(list)) {
            if (match.test(e.getAsJsonObject())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void appStartOpensAVisitAndSyncsTheClock() throws Exception {
        // The application under test is DemoApplication, so the agent was started by its startup
        // code, not by the test.
        assertTrue(RuntimeEnvironment.getApplication() instanceof com.talrivel.xuedu.app.DemoApplication);
        JsonObject visit = await("visits", v -> v.get("visitId").getAsString().equals(AgentCore.getVisitId()));
        assertEquals("com.talrivel.xuedu", visit.getAsJsonObject("app").get("packageName").getAsString());
        await("timeSyncs", t -> true);
        // The flag is polled up to 100 times at 20 ms intervals, so the sync answer has time to
        // clear it.
        for (int i = 0; i < 100 && ClockSync.getInstance().forceTimeSync; i++) {
            Thread.sleep(20);
        }
        assertFalse(ClockSync.getInstance().forceTimeSync);
        assertTrue(CookieManager.getInstance().getCookie("localhost").contains("dtAdk=1001_"));
    }

    @Test
    public void visitTimeoutStartsANewVisitWithTheUserAndAppKey() throws Exception {
        String firstVisit = AgentCore.getVisitId();
        await("visits", v -> v.get("visitId").getAsString().equals(firstVisit));
        PelroVoConfig.setAppKey("xuedu-test-key");
        PelroVoConfig.setUserId("u1001");
        // This 18-character id is expected to be rejected, so "u1001" stays as the user id.
        PelroVoConfig.setUserId("a-user-id-too-long");
        PelroVoConfig.setLoginUserName("xiaoming");
        // Moving the last id timestamp back 31 minutes makes resume treat the visit as timed out
        // and create a new visit id.
        AgentConstants.lastUuidTimestamp.addAndGet(-31 * 60 * 1000);
        PelroVoAgent.resume();
        String secondVisit = AgentCore.getVisitId();
        assertNotEquals(firstVisit, secondVisit);
        JsonObject visit = await("visits", v -> v.get("visitId").getAsString().equals(secondVisit));
        assertEquals("u1001", visit.getAsJsonObject("user").get("userId").getAsString());
        assertEquals("xiaoming", visit.get("loginUserName").getAsString());
        assertEquals("xuedu-test-key", visit.get("appkey").getAsString());
    }

    @Test
    public void activityLoadIsReportedWithItsLifecycleTimes() throws Exception {
        // setup takes the activity through create, start and resume, so load and appear durations
        // can be measured.
        Robolectric.buildActivity(BindingCardActivity.class).setup();
        JsonObject report = await("actionReports", r -> has(r, "pageActions",
                p -> p.get("pageActionToViewName").getAsString().equals("BindingCardActivity")));
        assertTrue(has(report, "pageActions", p -> p.get("didLoadDuration").getAsLong() >= 0
                && p.get("viewDidAppearDuration").getAsLong() >= 0));
        assertTrue(has(report, "actions", a -> a.get("natureName").getAsString().equals("AppStartAction")));
    }

    @Test
    public void goingToTheBackgroundClosesOpenActions() throws Exception {
        ActivityController<BindingCardActivity> controller = Robolectric.buildActivity(BindingCardActivity.class).create();
        // Level 20 is ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN, which the agent's lifecycle
        // manager is expected to read as going to the background.
        RuntimeEnvironment.getApplication().onTrimMemory(20);
        for (int i = 0; i < 100 && !LifecycleManager.getInstance().isInBackground(); i++) {
            Thread.sleep(20);
        }
        assertTrue(LifecycleManager.getInstance().isInBackground());
        // Starting the created activity brings the app back to the foreground. Its page action is
        // still expected to be reported.
        controller.start();
        for (int i = 0; i < 100 && LifecycleManager.getInstance().isInBackground(); i++) {
            Thread.sleep(20);
        }
        assertFalse(LifecycleManager.getInstance().isInBackground());
        await("actionReports", r -> has(r, "pageActions",
                p -> p.get("pageActionToViewName").getAsString().equals("BindingCardActivity")));
    }

    @Test
    public void customActionIsReportedWithItsValueChildAndLeave() throws Exception {
        List<String> left = new CopyOnWriteArrayList<>();
        // Records the nature name of each action as it leaves.
        ActionRegistrar.addListener(a -> left.add(a.getNatureName()));
        Action checkout = PelroVoAgent.enterAction("checkout", null);
        // reportValue is expected to return 2 here.
        assertEquals(2, checkout.reportValue("items", 3));
        Action pay = PelroVoAgent.enterAction("pay", checkout);
        String tag = checkout.getRequestTag();
        assertTrue(tag.startsWith("MT_3_"));
        // The child action is left before its parent. A second leave of the parent gets -6 instead
        // of 2.
        assertEquals(2, pay.leaveAction());
        assertEquals(2, checkout.leaveAction());
        assertEquals(-6, checkout.leaveAction());
        String checkoutId = ((ActionImpl) checkout).getTagId();
        JsonObject report = await("actionReports", r -> has(r, "actions", a -> a.get("natureName").getAsString().equals("pay")));
        // The child's parentTagId must equal the parent's tag id, which links pay to checkout in
        // the report.
        assertTrue(has(report, "actions", a -> a.get("parentTagId").getAsString().equals(checkoutId)));
        // The reported value 3 shows up as an event named "items" whose eventName is "3".
        assertTrue(has(report, "events", e -> e.get("natureName").getAsString().equals("items")
                && e.get("eventName").getAsString().equals("3")));
        assertTrue(left.contains("checkout") && left.contains("pay"));
    }

    @Test
    public void httpRequestsOfEachClientAreTimedAndNamed() throws Exception {
        // The same endpoint is called three ways: through an Apache client via Callback.execute, a
        // HttpURLConnection via Callback.getInputStream, and OkHttp 2 with the OkHttp2Tracer
        // interceptor.
        String base = Address.HOST + "exam/getExamData?userId=";
        assertEquals(200, Callback.execute(new DefaultHttpClient(), new HttpGet(base + "1")).getStatusLine().getStatusCode());
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "2").openConnection();
        InputStream in = Callback.getInputStream(connection);
        // The body is read to its end, so the received byte count checked below is above zero.
        while (in.read() >= 0) {
        }
        in.close();
        OkHttpClient ok = new OkHttpClient();
        ok.interceptors().add(new OkHttp2Tracer());
        assertEquals(200, ok.newCall(new Request.Builder().url(base + "3").build()).execute().code());
        // The request is reported under the name "localhost/getExamData", not the full URL with
        // its port, path and query.
        await("actionReports", r -> has(r, "webRequests", w -> w.get("url").getAsString().equals("localhost/getExamData")
                && w.get("statusCode").getAsInt() == 200 && w.get("bytesReceived").getAsInt() > 0));
    }

    @Test
    public void failedAndManualRequestsKeepTheirAnswers() throws Exception {
        HttpURLConnection missing = (HttpURLConnection) new URL(Address.HOST + "no/such/page").openConnection();
        try {
            // Opening a 404 answer as a body throws IOException, and the test requires that.
            Callback.getInputStream(missing);
            fail("a 404 answer opened as a body");
        } catch (IOException expected) {
        }
        WebRequestTimer timer = new WebRequestTimer("manual");
        timer.start();
        // The manual timing finished with 503 is found below by that status and by the url value
        // "WebRequest".
        timer.finish(new BasicHttpResponse(new BasicStatusLine(HttpVersion.HTTP_1_1, 503, "Busy")));
        OkHttpClient ok = new OkHttpClient();
        ok.interceptors().add(new OkHttp2Tracer());
        // The second interceptor answers without using the network and sets two Set-Cookie
        // headers. The tracer added before it must pass both through to the caller.
        ok.interceptors().add(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                .code(200).addHeader("Set-Cookie", "a=1").addHeader("Set-Cookie", "b=2")
                .body(ResponseBody.create(null, "")).build());
        Response response = ok.newCall(new Request.Builder().url(Address.HOST).build()).execute();
        assertEquals(Arrays.asList("a=1", "b=2"), response.headers("Set-Cookie"));
        await("actionReports", r -> has(r, "webRequests", w -> w.get("url").getAsString().equals("WebRequest")
                && w.get("statusCode").getAsInt() == 503));
    }

    @Test
    public void visitAnsweredWithServerErrorIsRequestedAgain() throws Exception {
        String firstVisit = AgentCore.getVisitId();
        await("visits", v -> v.get("visitId").getAsString().equals(firstVisit));
        JsonObject collector = server.data.getAsJsonObject("collector");
        JsonElement appId;
        synchronized (server) {
            appId = collector.remove("appId"); // the collector stand-in now fails a visit start with 500
        }
        AgentConstants.lastUuidTimestamp.addAndGet(-31 * 60 * 1000);
        PelroVoAgent.resume();
        String visitId = AgentCore.getVisitId();
        JsonObject failed = await("visits", v -> v.get("visitId").getAsString().equals(visitId));
        // The entry stored for the failed visit is marked and appId is restored. The next wait can
        // then only succeed on a new entry with the same visit id, which proves the agent sent the
        // visit again.
        synchronized (server) {
            failed.addProperty("failed", true);
            collector.add("appId", appId);
        }
        await("visits", v -> v.get("visitId").getAsString().equals(visitId) && !v.has("failed"));
    }

    @Test
    public void blockedMainThreadIsReportedAsAnr() throws Exception {
        String visit = AgentCore.getVisitId();
        await("visits", v -> v.get("visitId").getAsString().equals(visit));
        // Waits up to 2 s for ANR detection to be switched on before blocking.
        for (int i = 0; i < 100 && !AgentCore.anrEnabled.get(); i++) {
            Thread.sleep(20);
        }
        // The test runs on the thread Robolectric uses as main, so this 11 s sleep blocks it. The
        // ANR stack trace must then contain this method's name.
        Thread.sleep(11000);
        JsonObject anr = await("anrReports", a -> a.get("visitId").getAsString().equals(visit));
        assertTrue(anr.get("stacktrace").getAsString().contains("blockedMainThreadIsReportedAsAnr"));
    }

    @Test
    public void uncaughtExceptionIsReportedAsCrash() throws Exception {
        // Calls the default handler directly on a new thread, so the crash path runs without
        // killing the test run.
        Thread thread = new Thread(() -> Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom")));
        thread.start();
        thread.join();
        JsonObject crash = await("crashReports", c -> c.has("stacktrace") && c.get("stacktrace").getAsString().contains("boom"));
        assertEquals("java.lang.IllegalStateException", crash.get("exceptionName").getAsString());
        // The crash report is expected to carry event type 42.
        assertEquals(42, crash.get("eventType").getAsInt());
        assertTrue(crash.get("stacktrace").getAsString().contains("boom"));
    }
}

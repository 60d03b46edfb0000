/*
 * Runs the agent's lifecycle and its shared state. startup opens the event store and write queue,
 * reuses or creates a persistent client id, starts a visit, resolves the collector URL and starts
 * the communication manager, then installs a crash handler and an ANR watchdog. Events reach the
 * store through send, which enqueues them on the database write queue only while the agent is
 * started and not disabled. The collector's UEM state, applied in updateUemState, sets the
 * disabled and ANR flags and the upload interval, and crash and ANR reporting read that state.
 * startup and shutdown are synchronized, and each successful start bumps generation so that older
 * watchdog loops stop.
 */
package com.pelrovo.agent.android.ruem.agent;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.pelrovo.agent.android.ruem.agent.c.DatabaseWriteQueue;
import com.pelrovo.agent.android.ruem.agent.c.EventDatabase;
import com.pelrovo.agent.android.ruem.agent.c.SegmentPair;
import com.pelrovo.agent.android.ruem.agent.comm.UemStateResponse;
import com.pelrovo.agent.android.ruem.agent.crash.CrashInfo;
import com.pelrovo.agent.android.ruem.agent.crash.CrashListener;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;
import com.pelrovo.agent.android.ruem.agent.time.ClockSync;
import com.pelrovo.agent.android.ruem.app.ActivityNameTracker;
import com.pelrovo.agent.android.ruem.app.LifecycleManager;
import com.pelrovo.agent.android.ruem.util.AgentConstants;
import com.pelrovo.agent.android.ruem.util.AgentUtils;

import org.json.JSONObject;

import java.net.URL;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The agent's core: starts the store and the communication with the collector, keeps the visit and the
 * collector's settings, stores the captured events, and reports crashes and ANRs.
 */
public final class AgentCore {
    private static final String TAG = AgentConfig.LOG_TAG_PREFIX + "AgentCore";
    private static final String DEFAULT_COLLECTOR = "http://localhost:8089";
    private static final String CLIENT_ID_KEY = "ClientId";
    /**
     * How long a posted tick may wait on the main thread before it counts as an ANR; it is also
     * the reported ANR duration and the watchdog's sleep period.
     */
    private static final long ANR_TIMEOUT_MS = 5000;
    // UEM update cycles (10 s each) between two uploads
    public static final int DEFAULT_TIMEOUT = 12;
    /**
     * Replaced on every successful startup and closed by shutdown, so readers should fetch it each
     * time rather than keep a reference.
     */
    public static volatile EventDatabase eventDatabase;
    public static final AgentEvent sentMarker = new AgentEvent("EventsSent", AgentEvent.TYPE_NAMED, "");
    public static final AtomicBoolean anrEnabled = new AtomicBoolean(false);
    /**
     * Starts true, so send drops every event until startup succeeds; later the collector's state
     * or applyKillSwitch can set it again.
     */
    public static final AtomicBoolean disabled = new AtomicBoolean(true);

    private static volatile boolean started = false;
    private static Context startedWith;
    /**
     * Incremented once per successful startup; each AnrWatchdog compares its own copy against it
     * and exits when a newer start has replaced it.
     */
    private static volatile int generation = 0;
    private static CommunicationManager comm;
    private static SegmentQueue queue;
    private static volatile UemStateResponse uemState;
    private static volatile String visitId;
    private static volatile long visitStartTime;
    private static long clientId;
    /**
     * Request tag sequence shared by all threads; it is never reset here, so tags stay distinct
     * across restarts in one process.
     */
    private static final AtomicInteger tagSequence = new AtomicInteger(0);

    /**
     * Starts the agent: the event store, the visit, the communication manager (pointed at the collector:
     * the xuedu.server system property, else the CollectorUrl property), the crash handler and the ANR watchdog.
     * A new application context restarts the agent for it.
     */
    static synchronized void startup(Context context) {
        // The application context is used so that different activities of one app count as the
        // same start; the given context is kept only when it has no application context.
        Context app = context == null || context.getApplicationContext() == null ? context : context.getApplicationContext();
        // A null context, or a repeat call with the same application context (compared by
        // identity) while started, changes nothing.
        if (app == null || (started && app == startedWith)) {
            return;
        }
        // A different context restarts the agent, so the previous store and sender are closed
        // before new ones are created.
        if (started) {
            shutdown();
        }
        AdkSettings settings = AdkSettings.getInstance();
        settings.setContext(app);
        settings.ensureBasicInfo();
        eventDatabase = EventDatabase.create(settings);
        eventDatabase.allocateSessionId(ClockSync.getInstance());
        DatabaseWriteQueue.getInstance().start();
        String savedClientId = settings.loadPrefValue(CLIENT_ID_KEY, null);
        // A saved id is reused so the client id stays stable across starts; otherwise a random one
        // is drawn and saved. Long.parseLong throws if the saved value is not a number.
        clientId = savedClientId != null ? Long.parseLong(savedClientId) : Math.abs(new Random().nextLong());
        settings.savePrefValue(CLIENT_ID_KEY, String.valueOf(clientId));
        startVisit();

        Properties properties = LifecycleManager.loadProperties(context);
        // The xuedu.server system property wins over the properties file, and the file's
        // CollectorUrl wins over the localhost default.
        String url = System.getProperty("xuedu.server",
                properties != null ? properties.getProperty("CollectorUrl", DEFAULT_COLLECTOR) : DEFAULT_COLLECTOR);
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        CookieHelper.addDomain(Uri.parse(url).getHost());
        queue = new SegmentQueue(DEFAULT_TIMEOUT);
        comm = new CommunicationManager(queue);
        // the second argument reaches RequestExecutor as the switch state used while the collector can't be asked
        if (comm.start(url, true) != 2) {
            AgentLogger.warn(TAG, "Agent not started: no event store");
            return;
        }
        disabled.set(false);
        started = true;
        startedWith = app;
        // The event counter restarts at 1 on each start.
        AgentEvent.counter.set(1);
        comm.enable(true);
        // Chains the handler that was there before, and skips wrapping on a restart when the
        // current default is already a CrashHandler.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
        }
        // Pre-incrementing gives the new watchdog the new generation, which makes any older
        // watchdog loop exit. The daemon flag stops the thread from keeping the process alive.
        Thread watchdog = new Thread(new AnrWatchdog(++generation), "thread_anr_watchdog");
        watchdog.setDaemon(true);
        watchdog.start();
        AgentLogger.info(TAG, "PelroVo agent started, collector " + url);
    }

    /**
     * Stops sending and closes the event store.
     */
    static synchronized void shutdown() {
        // The flags are cleared first so send stops enqueueing before the write queue and store
        // are closed. This relies on a prior startup having created comm and eventDatabase.
        started = false;
        disabled.set(true);
        uemState = null;
        comm.stop();
        comm.shutdown(0);
        DatabaseWriteQueue.getInstance().shutdown();
        eventDatabase.close();
        AgentUtils.eventSenderStarted = false;
    }

    /**
     * Begins a new visit: the events captured from now on belong to it.
     */
    public static void startVisit() {
        // Each visit gets a fresh random UUID, and its start time is the collector-adjusted time
        // from ClockSync, which is device time minus the sync offset.
        visitId = UUID.randomUUID().toString();
        visitStartTime = ClockSync.getInstance().now();
        AgentConstants.lastUuidTimestamp.set(System.currentTimeMillis());
    }

    public static String getVisitId() {
        return visitId;
    }

    public static long getVisitStartTime() {
        return visitStartTime;
    }

    public static long getClientId() {
        return clientId;
    }

    public static boolean isStarted() {
        return started;
    }

    public static boolean isEnabled() {
        return started && !disabled.get();
    }

    public static boolean isCaptureAllowed() {
        return isEnabled();
    }

    /**
     * Creates a child event of an action; values[0] is its value (the exception name for a throwable).
     */
    static AgentEvent createEvent(String name, int eventType, String parentTagId, String customName, String... values) {
        // A null name or parent returns null; an empty parent id is accepted, as root events use
        // it.
        if (name == null || parentTagId == null) {
            return null;
        }
        // A value is passed only when the first vararg exists and is non-null; otherwise the
        // value-less overload is used.
        AgentEvent event = values.length > 0 && values[0] != null
                ? AgentEvent.create(name, eventType, values[0], parentTagId)
                : AgentEvent.create(name, eventType, parentTagId);
        if (event == null) {
            return null;
        }
        if (customName != null) {
            event.setCustomName(customName);
        }
        // Sets a state code for each known event type; any other type keeps the state that
        // AgentEvent.create gave it.
        switch (eventType) {
            case AgentEvent.TYPE_NAMED:
                event.setState(12);
                break;
            case AgentEvent.TYPE_INT_VALUE:
            case AgentEvent.TYPE_DOUBLE_VALUE:
            case AgentEvent.TYPE_STRING_VALUE:
                event.setState(25);
                break;
            case AgentEvent.TYPE_COUNT_VALUE:
                event.setState(27);
                break;
            case AgentEvent.TYPE_THROWABLE:
                event.setState(1);
                break;
            default:
                break;
        }
        return event;
    }

    /**
     * An action began (phase 1) or ended (phase 2); an ended action is stored with its child events.
     */
    static void logAction(String name, int phase, String parentTagId, ActionImpl action) {
        // Begin notifications (phase 1) store nothing; only an ended action is written, together
        // with its children.
        if (phase != 2 || action == null) {
            return;
        }
        send(action);
        // Children that are actions themselves are skipped here, so only plain child events are
        // stored alongside the parent.
        for (AgentEvent child : action.copyChildEvents()) {
            if (!(child instanceof ActionImpl)) {
                send(child);
            }
        }
    }

    static void recordEvent(String name, int phase, String parentTagId, ActionImpl action) {
        logAction(name, phase, parentTagId, action);
    }

    /**
     * Ends the action and sends what was captured without waiting for the next upload.
     */
    static int reportAction(ActionImpl action) {
        // Flushes after leaving so the action's events are written and handed to the sender right
        // away; leaveAction's result is passed back unchanged.
        int rc = action.leaveAction();
        flushEvents();
        return rc;
    }

    static void discardAction(ActionImpl action) {
        removeEvent(action);
    }

    static void removeEvent(AgentEvent event) {
        if (queue != null) {
            queue.removeSegment(event);
        }
    }

    /**
     * Queues an event for the event store (nothing is kept while the agent is off).
     */
    static void send(AgentEvent event) {
        // While the agent is stopped or switched off, events are dropped silently instead of being
        // buffered.
        if (event == null || !isEnabled()) {
            return;
        }
        DatabaseWriteQueue.getInstance().enqueue(new SegmentPair(event, null, ClockSync.getInstance(), true));
    }

    static void flushEvents() {
        if (!started) {
            return;
        }
        // Pending writes go to the store first, so the sender that is woken next can read them.
        DatabaseWriteQueue.getInstance().flushBatch();
        comm.flushEvents();
    }

    static void resume() {
        if (started) {
            comm.checkVisitTimeout();
            comm.resumeSending(true);
        }
    }

    static void pause() {
        if (started) {
            flushEvents();
            // Sending is paused in the background only when the NoSendInBg setting asks for it;
            // otherwise uploads continue.
            if (AdkSettings.getInstance().isNoSendInBg()) {
                comm.pauseSending(true);
            }
        }
    }

    public static String createRequestTag(String parentTagId) {
        return new RequestTag(parentTagId, tagSequence.incrementAndGet()).toString();
    }

    static void onUemStateUnavailable() {
        uemState = null;
        anrEnabled.set(false);
        AgentLogger.warn(TAG, "No UEM state from the collector");
    }

    /**
     * Takes the collector's settings; returns true when the agent was switched on or off by them.
     */
    static boolean updateUemState(UemStateResponse response) {
        // For example, a dataSendInterval of 120 s gives 12 update cycles of 10 s, and 5 s gives
        // max(1, 0) = 1. The method returns true for the first state received or when the enabled
        // flag flips.
        UemStateResponse previous = uemState;
        uemState = response;
        disabled.set(!response.enabled);
        // ANR watching needs both the agent enabled and ANR collection requested.
        anrEnabled.set(response.enabled && response.anrCollected);
        if (response.enabled) {
            CookieHelper.buildAndSetCookie(AdkSettings.getInstance().getContext(), response.appId,
                    ClockSync.getInstance().sessionId, String.valueOf(AdkSettings.getInstance().serverId));
        }
        if (queue != null && response.dataSendInterval > 0) {
            queue.setTimeout(Math.max(1, response.dataSendInterval / 10));
        }
        return previous == null || previous.enabled != response.enabled;
    }

    static void applyKillSwitch(long reason) {
        AgentLogger.warn(TAG, "Agent switched off, reason " + reason);
        disabled.set(true);
    }

    static boolean captureStatusMessage() {
        UemStateResponse state = uemState;
        // With no state from the collector yet, status messages are not captured.
        return state != null && state.errorHttpResponseCollected;
    }

    public static boolean isUrlFilteringEnabled() {
        return UrlFilterManager.getInstance() != null && UrlFilterManager.getInstance().size() > 0;
    }

    public static String filterUrl(String requestDescription, URL url) {
        return UrlFilterManager.getInstance().filterUrl(requestDescription, url);
    }

    public static void addWebTimingEvent(WebTimingEvent event) {
        UemStateResponse state = uemState;
        // Web timings are sent while no state has arrived yet, or when the collector asks for HTTP
        // data.
        if (state == null || state.httpCollected) {
            send(event);
        }
    }

    /**
     * Reports an uncaught exception to the collector, then hands it to the previous handler.
     */
    private static final class CrashHandler implements Thread.UncaughtExceptionHandler, CrashListener {
        private final Thread.UncaughtExceptionHandler previous;

        CrashHandler(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void onCrash(Thread thread, Throwable throwable, long start) {
            // A crash is reported while no state has arrived; it is skipped when the agent is off
            // or the collector turned crash collection off.
            UemStateResponse state = uemState;
            if (!isEnabled() || (state != null && !state.crashCollected)) {
                return;
            }
            CrashInfo info = new CrashInfo(thread, throwable);
            ActionImpl current = ActionThreadStore.getCurrent();
            ExceptionAction crash = new ExceptionAction(info.getLocation(), info.getExceptionClassName(),
                    info.getDescription(), info.getFullStackTrace().toString(), current != null ? current.getTagId() : "");
            crash.setStartTime(start);
            // Open actions are finished and the queue is flushed before the crash is sent, so
            // earlier events leave ahead of the dying process.
            ActionThreadStore.finishAll();
            flushEvents();
            comm.sendEvent(crash, ActivityNameTracker.getInstance().getCurrentActivityName());
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            // Any failure while reporting is caught, so the previous handler still runs.
            try {
                onCrash(thread, throwable, ClockSync.getInstance().now());
            } catch (Throwable t) {
                AgentLogger.error(TAG, "Crash report failed", t);
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        }
    }

    /**
     * Posts a tick to the main thread every ANR_TIMEOUT_MS; a tick not run by then is reported as an ANR
     * with the main thread's stack.
     */
    private static final class AnrWatchdog implements Runnable {
        private final int myGeneration;
        private volatile boolean ticked;

        AnrWatchdog(int generation) {
            this.myGeneration = generation;
        }

        @Override
        public void run() {
            Handler main = new Handler(Looper.getMainLooper());
            // The loop ends when the agent stops or a newer startup changes generation.
            while (started && myGeneration == generation) {
                // The flag is reset before each post; only the main thread running the tick sets
                // it again.
                ticked = false;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        ticked = true;
                    }
                });
                try {
                    Thread.sleep(ANR_TIMEOUT_MS);
                } catch (InterruptedException e) {
                    return;
                }
                // For example, with a main thread blocked for 12 s, the tick posted at 0 has not
                // run at 5 s, so one ANR is reported. The loop then polls every 1 s until the tick
                // runs at about 12 s, so one hang yields one report.
                if (!ticked && anrEnabled.get()) {
                    reportAnr(Looper.getMainLooper().getThread());
                    while (!ticked && started) {
                        try {
                            Thread.sleep(ANR_TIMEOUT_MS / 5);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }
        }

        private void reportAnr(Thread mainThread) {
            try {
                StringBuilder trace = new StringBuilder();
                for (StackTraceElement element : mainThread.getStackTrace()) {
                    trace.append("\tat ").append(element).append('\n');
                }
                // The start time is moved back by the timeout, to when the unanswered tick was
                // posted.
                JSONObject payload = new JSONObject().put("visitId", visitId)
                        .put("startTime", ClockSync.getInstance().now() - ANR_TIMEOUT_MS)
                        .put("duration", ANR_TIMEOUT_MS)
                        .put("activity", ActivityNameTracker.getInstance().getCurrentActivityName())
                        .put("stacktrace", trace.toString());
                // The report goes straight to the connector and not through the event store.
                comm.connector.sendAnrReport(payload.toString());
            } catch (Exception e) {
                AgentLogger.warn(TAG, "ANR report failed: " + e);
            }
        }
    }
}

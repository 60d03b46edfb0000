package com.pelrovo.agent.android.ruem.agent;

import android.annotation.TargetApi;
import android.os.Looper;
import android.util.Log;

import com.pelrovo.agent.android.ruem.agent.comm.RequestExecutor;
import com.pelrovo.agent.android.ruem.agent.comm.RequestData;
import com.pelrovo.agent.android.ruem.agent.comm.UemStateResponse;
import com.pelrovo.agent.android.ruem.agent.time.ClockSync;
import com.pelrovo.agent.android.ruem.agent.c.DatabaseWriteQueue;
import com.pelrovo.agent.android.ruem.agent.c.EventDatabase;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;
import com.pelrovo.agent.android.ruem.agent.util.NamedThreadFactory;
import com.pelrovo.agent.android.ruem.util.AgentConstants;
import com.pelrovo.agent.android.ruem.util.AgentUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Provide Communication between agent and server.
 * 
 * <ul>
 * <li>Send out beacons.</li>
 * <li>Thread to send final event.</li>
 * <li>Manage thread to manage crash report.</li>
 * <li>Manager thread to manage time sync.</li>
 * </ul>
 */
public class CommunicationManager {

	private static final String TAG = AgentConfig.LOG_TAG_PREFIX + "CommunicationManager.class";
	private static final String COMMUNICATION_THREAD_NAME = "thread_communication_manager";
	private static final int MAX_RETRIES = 3;
	private static final int INVALID_ID = -1;
	private static final int SYNC_ID = -2;

	/**
	 * Static, so the related-id map and the fetch guard below are shared by every instance. An id
	 * maps to further database ids that follow its result in handleSendResult.
	 */
	final private static Map<Long, ArrayList<Long>> relatedIds = new HashMap<Long, ArrayList<Long>>();
	private static AtomicBoolean isFetchSending = new AtomicBoolean(false);

	RequestExecutor connector;
	private Vector<Long> pendingIds;
	private EventDatabase database;
	private Thread eventThread;
	private ScheduledExecutorService scheduledExecutor;
	private ConnectionAttemptMonitor connectionMonitor;
	private TimeSyncManager timeSyncer;
	private SegmentQueue segmentQueue;
	private boolean inRequest = false;
	/**
	 * The default visit timeout is 30 * 60 * 1000 = 1,800,000 ms. A server value replaces it only
	 * when it is above 120,000 ms.
	 */
	private AtomicLong visitTimeoutMs = new AtomicLong(30 * 60 * 1000);
	/**
	 * Reset to 0 on every non-null UEM state response and counted up by retryUemUpdate.
	 */
	public static int retryCount = 0;
	public AtomicBoolean forceUemUpdate = new AtomicBoolean(true);
	protected AtomicBoolean forceSendEvent = new AtomicBoolean(false);
	protected AtomicBoolean uemState = new AtomicBoolean(false);
	private AtomicBoolean updatePending = new AtomicBoolean(false);
	private boolean skipInitialDelay = false;
	private long lastFetchTime = 0;

	// used for retry limit
	private Long retryEventId = Long.valueOf(INVALID_ID);
	/**
	 * Only one event id is tracked at a time. INVALID_ID in retryEventId means none is tracked
	 * yet.
	 */
	private int remainingRetries;
	private AtomicLong lastEventTime = new AtomicLong((long) INVALID_ID);
	private AdkSettings settings = AdkSettings.getInstance();
	private WriteLock writeLock = null;
	private AtomicBoolean sendPending = new AtomicBoolean(false);

	/**
	 * Creates a CommunicationManager and initializes its fields.
	 * 
	 * @param parentQueue
	 *            Pointer to the parent queue that this Manager will interact with
	 */
	CommunicationManager(SegmentQueue parentQueue) {
		segmentQueue = parentQueue;
		writeLock = new WriteLock(this);
	}

	static long setLastFetchTime(CommunicationManager manager, long lastFetchTime) {
		manager.lastFetchTime = lastFetchTime;
		return lastFetchTime;
	}

	static ConnectionAttemptMonitor setConnectionMonitor(CommunicationManager manager,
			ConnectionAttemptMonitor connectionMonitor) {
		manager.connectionMonitor = connectionMonitor;
		return connectionMonitor;
	}

	static boolean isSkipInitialDelay(CommunicationManager manager) {
		return manager.skipInitialDelay;
	}

	static boolean setSkipInitialDelay(CommunicationManager manager, boolean skipInitialDelay) {
		manager.skipInitialDelay = skipInitialDelay;
		return skipInitialDelay;
	}

	static SegmentQueue getSegmentQueue(CommunicationManager manager) {
		return manager.segmentQueue;
	}

	static ConnectionAttemptMonitor getConnectionMonitor(CommunicationManager manager) {
		return manager.connectionMonitor;
	}

	static AtomicBoolean getUpdatePending(CommunicationManager manager) {
		return manager.updatePending;
	}

	static Thread getEventThread(CommunicationManager manager) {
		return manager.eventThread;
	}

	static TimeSyncManager getTimeSyncer(CommunicationManager manager) {
		return manager.timeSyncer;
	}

	static AdkSettings getSettings(CommunicationManager manager) {
		return manager.settings;
	}

	static String getTag() {
		return TAG;
	}

	/**
	 * Close the connection.
	 */
	protected synchronized void stop() {
		// The field is nulled after shutdown because enable returns early while it is non-null.
		if (scheduledExecutor != null && !scheduledExecutor.isShutdown()) {
			scheduledExecutor.shutdown();
		}

		scheduledExecutor = null;
		segmentQueue.clear();
		if (connectionMonitor != null) {
			connectionMonitor.cancelSchedule();
		}
		// timeSyncer is created in start, so start must have run before stop.
		timeSyncer.reset(false);
	}

	/**
	 * Open the connection.
	 */
	protected synchronized void enable(boolean schedule) {

		// A running time sync is reset even when the executor already exists and the method
		// returns early below.
		if (timeSyncer.isSyncActive()) {
			timeSyncer.reset(true);
		}

		if (scheduledExecutor != null) { // Don't re-enable if already enabled
			return;
		}

		// A fresh monitor restarts the attempt count. Otherwise the existing monitor keeps its
		// pending attempt date and restarts its countdown.
		if (schedule || connectionMonitor == null) {
			connectionMonitor = new ConnectionAttemptMonitor(CommunicationManager.MAX_RETRIES);
		} else {
			connectionMonitor.reschedule();
		}

		// One worker thread. DiscardPolicy drops tasks offered after shutdown instead of throwing
		// RejectedExecutionException.
		scheduledExecutor = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory(COMMUNICATION_THREAD_NAME),
				new ThreadPoolExecutor.DiscardPolicy());
		// The period is 10,000 ms. Both values are in milliseconds, so the initial delay is 0 or
		// 10 ms.
		scheduledExecutor.scheduleAtFixedRate(new UemUpdateThread(this), skipInitialDelay ? 0 : 10,
				10 * 1000, TimeUnit.MILLISECONDS);
	}

	/**
	 * Start the connection.
	 * 
	 * @param connectionString
	 *            the connect string
	 * @param isSsl
	 *            is it https or http
	 * @return 1 if the database is not available, otherwise 2
	 */
	int start(String connectionString, boolean isSsl) {
		database = EventDatabase.getInstance();

		// ensure database is available
		if (database == null) {
			AgentLogger.warn(TAG, "Database error. Disabling Agent.");
			return 1;
		}

		pendingIds = new Vector<Long>();
		updatePending.set(false);

		connector = new RequestExecutor(this, connectionString, isSsl);
		// Any previous event thread is interrupted before it is replaced, because timeSyncer is
		// bound to the thread created below.
		if (eventThread != null && eventThread.isAlive()) {
			try {
				eventThread.interrupt();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		eventThread = new TimeSyncThread(this, null);
		eventThread.start();
		// Must follow the creation of the new thread so the manager is given the thread that is
		// now running.
		timeSyncer = new TimeSyncManager(eventThread);
		// The state is taken as enabled until the first UEM state response says otherwise.
		uemState.set(true);

		return 2;
	}

	/**
	 * Shuts down communication, giving the event thread up to the given time to send the final events.
	 * 
	 * @param shutdownTimeout
	 *            the time allotted in milliseconds
	 */
	protected void shutdown(long shutdownTimeout) {

		timeSyncer.reset(true);
		uemState.set(false);

		Thread threadCleanup = eventThread;

		if (AgentConfig.debugEnabled) {
			AgentLogger.debug(TAG, String.format("Shutdown allocated time: %s ms threadId=%s", shutdownTimeout,
					threadCleanup.getId()));
		}

		long shutdownStartTime = System.currentTimeMillis();

		// notify needs the thread's monitor. forceSendEvent is set under the same lock so the
		// woken thread sees the request.
		synchronized (threadCleanup) {
			forceSendEvent.set(true);
			skipInitialDelay = false;
			threadCleanup.notify();
		}

		// Wait shutdownTimeout for final upload
		if (!updatePending.get() && shutdownTimeout >= 100) {
			if (threadCleanup != null && threadCleanup.isAlive()) {
				try {
					// Waits at most shutdownTimeout ms for the event thread to end. The thread is
					// not stopped if it overruns.
					threadCleanup.join(shutdownTimeout);
				} catch (InterruptedException e) {
					AgentLogger.error(TAG,
							String.format("Thread to send final events Interrupted, allotted time: %s ms",
									shutdownTimeout), e);
				}

				if (threadCleanup.isAlive()) {
					AgentLogger.warn(TAG, String.format(
							"Thread to send final events didn't complete in allotted time:%s ms", shutdownTimeout));
				}
			}
		} else {
			if (AgentConfig.debugEnabled) {
				AgentLogger.debug(TAG, "UEM state update pending or limited time, skip events flush");
			}
		}

		connector.resetAttempts();

		if (AgentConfig.debugEnabled) {
			AgentLogger.debug(TAG,
					String.format("Shutdown took: %s ms threadID=%s", System.currentTimeMillis() - shutdownStartTime,
							threadCleanup.getId()));
		}
	}

	/**
	 * Handles a UEM state response. An event id of -1 marks a UEM state update, a positive id an event upload.
	 * 
	 * @param response
	 *            the UEM state, or null if it could not be fetched
	 * @param eventId
	 *            the id of the request
	 */
	public void onUemStateResponse(UemStateResponse response, long eventId) {
		boolean status = (response != null);
		boolean uemStateUpdated = false;

		// A null response disables UEM and is reported to the connection monitor as a failed
		// attempt.
		if (!status) { // could not fetch UEM state
			uemState.set(false);
			AgentCore.onUemStateUnavailable();
		} else {
			uemState.set(response.enabled);
			retryCount = 0;
			// A null value, or one up to 120,000 ms, keeps the previous timeout.
			if (response.visitTimeout != null && response.visitTimeout > 2 * 60 * 1000) {
				visitTimeoutMs.set(response.visitTimeout);
			}
			// Restarts the visit timeout clock that checkVisitTimeout reads.
			AgentConstants.lastUuidTimestamp.set(System.currentTimeMillis());
			uemStateUpdated = AgentCore.updateUemState(response);

		}

		// The monitor is told only while enabled, between enable and stop.
		if (scheduledExecutor != null && connectionMonitor != null) {
			connectionMonitor.notifyConnection(status);
		}

		// -1 is the id that requestUemUpdate uses. Clearing updatePending lets the next update be
		// requested. Other negative ids, such as SYNC_ID, reach neither branch.
		if (eventId == -1) {
			updatePending.set(false);

			if (uemStateUpdated) {
				timeSyncer.startSync(uemState.get());
			}

			if (AgentConfig.debugEnabled) {
				AgentLogger.debug(TAG, String.format(
						"UEM state update: uemStateUpdated: %b UEM state: %b mForceUemUpdate: %b", uemStateUpdated,
						uemState.get(), forceUemUpdate.get()));
			}

		} else if (eventId > 0) {
			this.handleSendResult(eventId, status);
		}
	}

	/**
	 * This method handles notification that the results of a time sync request have arrived.
	 * 
	 * @param start
	 * @param end
	 */
	public void onTimeSyncResponse(RequestData start, RequestData end) {
		// A null start marks a failed time sync. This disables UEM and counts as a failed
		// connection attempt.
		if (start == null) {
			uemState.set(false);
		}

		if (scheduledExecutor != null && connectionMonitor != null) {
			connectionMonitor.notifyConnection(start != null);
		}

		timeSyncer.applyTimeSync(start, end);
	}

	/**
	 * This method handles notification that events have been posted/failed.
	 * 
	 * @param response
	 * @param eventId
	 */
	public void onEventsPosted(String response, long eventId) {
		boolean status = response != null;
		// Only positive ids refer to stored events, so SYNC_ID and -1 results are never deleted or
		// retried here.
		if (eventId > 0) {
			this.handleSendResult(eventId, status);
		}
	}

	/**
	 * Sends a single event. On the main thread the event is sent from a separate thread, waiting at most 5 seconds.
	 * 
	 * @param event
	 *            the event to send.
	 */
	@TargetApi(3)
	public boolean sendEvent(final AgentEvent event, String activityName) {
		boolean isEventSent = false;
		String data = event.toJson().toString();
		boolean isUIThread = (Thread.currentThread() == Looper.getMainLooper().getThread());

		// On the main thread the send runs on a separate thread and the caller blocks at most
		// 5,000 ms. The result is read from CrashReportThread.isFinished once the join returns or
		// times out.
		if (isUIThread) {
			final CrashReportThread crashReporter = new CrashReportThread(this, data, null);

			crashReporter.start();

			try {
				// wait max 5 seconds
				crashReporter.join(5 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// whether the event was sent
			isEventSent = CrashReportThread.isFinished(crashReporter);

		} else {
			// Sent from the calling thread with SYNC_ID. handleSendResult only acts on positive
			// ids, so this id is never deleted or retried.
			isEventSent = connector.sendVisitorData(2, SYNC_ID, data, false);
		}

		return isEventSent;

	}

	/**
	 * Returns <em>true</em> if the UEM state is enabled for the current agent.
	 */
	boolean isUemEnabled() {

		return uemState.get();
	}

	/**
	 * 
	 * Returns <em>true</em> if the UEM state update is pending for the current agent.
	 */
	public boolean isForceUemUpdate() {
		return forceUemUpdate.get();
	}

	/**
	 * Runs one cycle of the event sender; the very first call only marks the sender as started.
	 * 
	 * @param processOnly
	 */
	protected void processEvents(boolean processOnly) {
		// The very first call only sets the flag, so nothing is sent on the first cycle.
		if (!AgentUtils.eventSenderStarted) {
			AgentUtils.eventSenderStarted = true;
			return;
		}

		if (AgentConfig.debugEnabled) {
			AgentLogger.debug(TAG, String.format(
					"EventSender active ... mForceSendEvent=%b mForceUemUpdate=%b, needTimeSync=%b isTimeSyncRunning=%b",
					forceSendEvent.get(), forceUemUpdate.get(), timeSyncer.isForceSync(),
					timeSyncer.isSyncActive()));
		}

		// One action per cycle, in priority order: UEM update, then event upload unless a time
		// sync is forced, then the forced time sync.
		if (processOnly) {
			if (forceUemUpdate.get()) {
				forceUemUpdate.set(false);
				requestUemUpdate();
			} else if (!timeSyncer.isForceSync() && forceSendEvent.compareAndSet(true, false)) {
				fetchAndSend();
				forceUemUpdate.set(false);
			} else if (timeSyncer.isForceSync()) {
				connector.syncTime(new RequestData());
			}
		} else {
			timeSyncer.reset(true);
		}
	}

	/**
	 * Requests a UEM state update unless one is already pending.
	 */
	public void requestUemUpdate() {
		// At most one update is in flight. updatePending is cleared by an id -1 response, by
		// retryUemUpdate below its limit, or by start.
		if (!updatePending.compareAndSet(false, true)) {
			return;
		}
		connector.dispatchVisit(-1L, new RequestData());
	}

	/**
	 * detect if visit timeout and force update
	 */
	public void checkVisitTimeout() {
		// A zero or negative timestamp is first set to now, so that call never reports a timeout.
		if (AgentConstants.lastUuidTimestamp.get() <= 0) {
			AgentConstants.lastUuidTimestamp.set(System.currentTimeMillis());
		}
		long realInterval = System.currentTimeMillis() - AgentConstants.lastUuidTimestamp.get();
		Log.d(TAG, "visit timeout(ms) :" + visitTimeoutMs.get() + " diff:" + realInterval);
		// With the default 1,800,000 ms, a visit times out 30 minutes after lastUuidTimestamp was
		// last set.
		if (realInterval >= visitTimeoutMs.get()) {
			AgentUtils.onVisitTimeout(AdkSettings.getInstance().getContext());
			forceUemUpdate.set(true);
		}
	}

	/**
	 * Requests sending of the stored events by waking the event thread.
	 */
	protected void flushEvents() {
		// notify must hold the thread's monitor. While a time sync is forced or sending is paused,
		// the request stays in forceSendEvent for a later cycle.
		synchronized (eventThread) {
			forceSendEvent.set(true);
			if (!timeSyncer.isForceSync() && !sendPending.get()) {
				eventThread.notify();
			}
		}
	}

	/**
	 * Resets the time sync and holds back waking the event thread until sending is resumed.
	 */
	protected void pauseSending(boolean blade) {
		timeSyncer.reset(true);
		// Blocks the notify in flushEvents until resumeSending clears the flag.
		sendPending.set(true);
	}

	/**
	 * Sets whether a UEM state update is forced.
	 */
	public void setForceUemUpdate(boolean forceUpdate) {
		forceUemUpdate.set(forceUpdate);
	}

	public void retryUemUpdate() {
		retryCount++;
		// With MAX_RETRIES 3, the first two calls re-arm an update. From the third call on,
		// updatePending stays set, so requestUemUpdate does nothing until an id -1 response or
		// start clears it.
		if (retryCount >= MAX_RETRIES) {
			return;
		}
		updatePending.set(false);
		forceUemUpdate.set(true);
	}

	/**
	 * Passes the flag on to the time sync and allows waking the event thread again.
	 */
	protected void resumeSending(boolean beaconInitDone) {
		timeSyncer.onBeaconInit(beaconInitDone);
		sendPending.set(false);
	}

	/**
	 * Send out stored data.
	 */
	private void fetchAndSend() {

		// prevent concurrent call
		if (isFetchSending.getAndSet(true)) {
			return;
		}

		// prevent concurrent access to db
		if (!writeLock.acquire()) {
			// The guard flag is released when the write lock is unavailable. Otherwise every later
			// call would return early.
			isFetchSending.set(false);
			return;
		}

		if (AgentConfig.debugEnabled) {
			AgentLogger.debug(TAG, "fetchsend begin @ " + new Date(ClockSync.getInstance().now()));
		}

		try {
			// Queued writes are flushed first so the events read below include them.
			DatabaseWriteQueue.getInstance().flushBatch();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Exceptions are caught so a failed send still reaches the flag and lock release
			// below.
			database.sendEvents(pendingIds, settings, relatedIds, lastEventTime, connector, segmentQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (AgentConfig.debugEnabled) {
			AgentLogger.debug(TAG, "fetchsend end @ " + new Date(ClockSync.getInstance().now()));
		}

		isFetchSending.set(false);
		writeLock.release();
	}

	/**
	 * Uploads a beacon; returns false if an upload is already running.
	 */
	public synchronized boolean sendBeacon(long internalDatabaseId, String beacon) {
		// The method is synchronized, so other threads wait here. The flag turns away a nested
		// call made by the same thread during the upload.
		if (!inRequest) {
			inRequest = true;
			boolean result = connector.sendVisitorData(1, internalDatabaseId, beacon, true);
			inRequest = false;
			return result;
		} else {
			return false;
		}
	}

	/**
	 * Removes the event data from the database on success, otherwise counts down the retries left for it.
	 */
	private void handleSendResult(long eventId, boolean result) {

		if (result) { // attempt succeeded, delete data
			removeEventData(eventId);
		} else {
			// The first failure of an id only starts tracking with MAX_RETRIES. The data is
			// deleted on the fourth consecutive failure (3, 2, 1, 0). A failure of a different id
			// restarts the count for that id.
			if (retryEventId == eventId) {
				remainingRetries--;
				if (remainingRetries < 1) {
					if (AgentConfig.debugEnabled) {
						AgentLogger.warn(TAG, String.format("Id:%s retry limit, delete session", eventId));
					}
					// remove associated mobile session events if retry limit
					// was reached
					removeEventData(eventId);
				} else {
					if (AgentConfig.debugEnabled) {
						AgentLogger.debug(TAG, String.format("Id:%s retries left: %s", eventId, remainingRetries));
					}
				}
			} else {
				retryEventId = eventId;
				remainingRetries = MAX_RETRIES;
			}
		}

		// mobile session may be associate with multiple ids, need to delete all
		// for success or failure case
		ArrayList<Long> anotherIds = relatedIds.get(eventId);
		if (anotherIds != null) { // delete any associated ids if present
			for (Long id : anotherIds) {
				if (result) {
					removeEventData(id);
				}
				pendingIds.remove(id);
			}
			relatedIds.remove(eventId);
		}
		// remove processing mobile session id
		pendingIds.remove(eventId);
	}

	private boolean removeEventData(long id) {
		boolean result = database.deleteEvent(id);
		if (!result) {
			AgentLogger.warn(TAG, "removeEventData failed Id:" + id);
		}

		return result;
	}

	/**
	 * Updates the time offset with respect to the time signature on the server side for all events that are currently
	 * runnning.
	 * 
	 */
	private void updateTimeSyncOffsetForEvents(ClockSync clockSync) {
		if (AgentConfig.debugEnabled) {
			AgentLogger.debug(TAG, "updateTimeSyncOffsetForEvents begin @" + clockSync.now());
		}

		// flush pending writes first
		try {
			DatabaseWriteQueue.getInstance().flushBatch();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			database.updateTimeSync(clockSync);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (AgentConfig.debugEnabled) {
			AgentLogger.debug(TAG, "updateTimeSyncOffsetForEvents end @" + clockSync.now());
		}

	}
}

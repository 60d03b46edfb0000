/*
 * Models a timed user action that collects child events while open: named events, values, errors,
 * request-tag headers and nested actions. It then either logs itself or discards itself when
 * closed. createChild links a new action to a parent that is still open, pushes it onto
 * ActionThreadStore and logs it through AgentCore. closeAction pops it, adopts events registered
 * on the same thread inside its time window, closes child actions, logs or discards it, and
 * notifies listeners. Most report methods go through checkCaptureStatus and act only when it
 * returns 2. Static state shared by all actions includes the listener list, the per-thread event
 * map and the last end time, which feeds the next action's viewDuration.
 */
package com.pelrovo.agent.android.ruem.agent;

import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;
import com.pelrovo.agent.android.ruem.agent.util.NamedThreadFactory;
import com.pelrovo.agent.android.ruem.agent.intf.ActionListener;
import com.pelrovo.agent.android.ruem.app.ActivityNameTracker;
import com.pelrovo.agent.android.ruem.app.LifecycleManager;
import com.pelrovo.agent.android.ruem.agent.crash.CrashInfo;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.http.HttpRequest;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance owns its childEvents and optionally points to the parentAction it was created
 * under. Once its end time is set, checkCaptureStatus returns -6, so every later report or tag
 * call is refused.
 */
public class ActionImpl extends AgentEvent implements Action {
    private static final String THREAD_TAG = "thread_action_impl";
    private static final String LOG_TAG = AgentConfig.LOG_TAG_PREFIX
            + "ActionImpl";
    /**
     * Stays null until the first addListener call. closeAction reads it once and copies it, so
     * listeners added during notification are not seen by that action's leave thread.
     */
    private static CopyOnWriteArrayList<ActionListener> listeners = null;
    /**
     * Maps thread id to events registered from that thread. It is only touched inside the two
     * static synchronized methods, which guard the plain HashMap.
     */
    private static HashMap<Long, Vector<AgentEvent>> actionsByThread = new HashMap();
    /**
     * Starts at 0, which the constructor treats as "no previous action" and leaves viewDuration at
     * 0. It is updated only when a persisted action with a non-empty parent tag closes.
     */
    protected static AtomicLong lastActionEndTime = new AtomicLong(0L);
    protected String startViewName;
    protected String endViewName;
    /**
     * Holds -1 until closeAction draws a number from AgentLogger on the capture path, so a
     * discarded action keeps -1 in toJson.
     */
    protected int endSequenceNum = -1;
    /**
     * The gap between the last recorded action end and this action's start, clamped so it is never
     * negative.
     */
    protected long viewDuration;
    /**
     * Starts at 0; markFinished moves it to 2 only from 0, so a later call never overwrites
     * another status.
     */
    protected int status;
    /**
     * Created lazily by addChildEvent; readers must handle null, as copyChildEvents and
     * endOpenChildren do.
     */
    protected Vector<AgentEvent> childEvents = null;
    protected ActionImpl parentAction;

    /**
     * The start view is taken from the tracker at construction, and the end view at close.
     * Example: last end 1000 and start 1500 give viewDuration 500; a start of 900 gives -100,
     * clamped to 0.
     */
    protected ActionImpl(String name, String parentTagID) {
        super(name, TYPE_ACTION, parentTagID);
        this.startViewName = null;
        this.endViewName = null;
        this.endSequenceNum = -1;
        this.childEvents = null;
        this.parentAction = null;
        this.status = 0;
        this.startViewName = ActivityNameTracker.getInstance().getCurrentActivityName();
        long compareTime = lastActionEndTime.get();
        if (compareTime > 0) {
            this.viewDuration = getStartTime() - compareTime;
        }
        if (this.viewDuration < 0) {
            this.viewDuration = 0;
        }
        if (AgentConfig.debugEnabled) {
            AgentLogger
                    .log(
                            LOG_TAG,
                            String.format(Locale.getDefault(),
                                    "New action %s viewAtStart=%s viewDuration=%d",
                                    name, this.startViewName, this.viewDuration));
        }
    }

    /**
     * Returns the capture status unchanged when it is not 2, and -5 when AgentCore builds no
     * event. Otherwise the event is tagged with this action's tag id as its parent, stored as a
     * child, and 2 is returned.
     */
    private int addEvent(String name, int eventType, String... values) {
        int checkCapture;
        if ((checkCapture = checkCaptureStatus()) != 2) {
            return checkCapture;
        }
        AgentEvent event = AgentCore.createEvent(name, eventType,
                getTagId(), null, values);
        if (event != null) {
            addChildEvent(event);
        } else {
            return -5;
        }

        return 2;
    }

    public boolean isNested() {
        return false;
    }

    public void markFinished() {
        if (status == 0) {
            status = 2;
        }
    }

    public ActionImpl getParentAction() {
        return this.parentAction;
    }

    /**
     * A parent counts only if it is an ActionImpl whose end time is not set. Otherwise the parent
     * tag is "" and the child is neither linked to nor stored in that parent.
     */
    protected static Action createChild(String name, Action parentAction) {
        ActionImpl parent = (parentAction instanceof ActionImpl ? (ActionImpl) parentAction : null); // narrow the
        // type
        String parentTagId = (parent != null && !parent.isEndTimeSet() ? parent.getTagId() : "");
        ActionImpl child = new ActionImpl(name, parentTagId);
        child.setState(TYPE_ACTION_BEGIN);
        if (!"".equals(parentTagId)) {
            child.parentAction = parent;
            parent.addChildEvent(child);
        }
        // Pushing here pairs with the ActionThreadStore.pop(this) in closeAction.
        ActionThreadStore.push(child);
        AgentCore.logAction(name, 1, parentTagId, child);
        return child;
    }

    /**
     * Null listeners are ignored, and the indexOf check keeps each listener in the list only once.
     */
    static void addListener(ActionListener listener) {
        if (listener != null) {
            if (listeners == null) {
                listeners = new CopyOnWriteArrayList();
            }
            if (listeners.indexOf(listener) < 0) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Events queue under the calling thread's id until an action closing on that same thread takes
     * them in adoptChildEvents.
     */
    static synchronized void registerForThread(AgentEvent event) {
        Vector<AgentEvent> list = actionsByThread.get(Long.valueOf(Thread.currentThread().getId()));
        if (list == null) {
            list = new Vector();
            actionsByThread.put(Long.valueOf(Thread.currentThread().getId()), list);
        }
        list.add(event);
    }

    static void removeListener(ActionListener listener) {
        if (!(listener == null || listeners == null)) {
            listeners.remove(listener);
        }
    }

    /**
     * Removing rather than reading means each batch is handed out once; the result is null when
     * the thread registered nothing.
     */
    static synchronized Vector<AgentEvent> takeThreadEvents() {
        return actionsByThread.remove(Long.valueOf(Thread.currentThread().getId()));
    }

    static String getLogTag() {
        return LOG_TAG;
    }

    @Override
    public int reportAction() {
        int checkCapture;
        // Delegates to AgentCore only while the action is open and capture status is 2; otherwise
        // that status is returned.
        return ((checkCapture = checkCaptureStatus()) != 2) ? checkCapture : AgentCore.reportAction(this);
    }

    @Override
    public final int reportEvent(String name) {
        return addEvent(name, TYPE_NAMED, new String[0]);
    }

    @Override
    public final int reportValue(String name, double value) {
        return addEvent(name, TYPE_DOUBLE_VALUE, new String[]{String.valueOf(value)});
    }

    @Override
    public final int reportValue(String name, int value) {
        return addEvent(name, TYPE_INT_VALUE, new String[]{String.valueOf(value)});
    }

    @Override
    public final int reportValue(String name, String value) {
        return addEvent(name, TYPE_STRING_VALUE, new String[]{value});
    }

    @Override
    public final int reportError(String name, Throwable ex) {
        // A null throwable is rejected with -5 before capture is checked. A disallowed capture
        // returns -8 rather than a status code.
        if (ex == null) {
            return -5;
        }
        if (AgentCore.isCaptureAllowed()) {
            CrashInfo innerThreadEx = new CrashInfo(null, ex);
            // Passes the exception class name, description and full stack trace as the event's
            // three string values.
            return addEvent(name, AgentEvent.TYPE_THROWABLE,
                    innerThreadEx.getExceptionClassName(), innerThreadEx.getDescription(), innerThreadEx
                            .getFullStackTrace().toString());
        } else {
            return -8;
        }
    }

    @Override
    public final int reportError(String name, int errorCode) {
        if (AgentCore.isCaptureAllowed()) {
            return addEvent(name, 9, new String[]{String.valueOf(errorCode)});
        } else {
            return -8;
        }
    }

    @Override
    public final String getRequestTagHeader() {
        return PelroVoAgent.getRequestTagHeader();
    }

    @Override
    public final String getRequestTag() {
        // Returns "" instead of a status code and, unlike tagRequest and createTagHeader, records
        // no header child event.
        int checkStatus = checkCaptureStatus();
        if ((checkStatus != 2)) {
            return "";
        }
        return AgentCore.createRequestTag(getTagId());
    }

    @Override
    public int tagRequest(HttpURLConnection connection) {
        int checkCapture;
        if ((checkCapture = checkCaptureStatus()) != 2) {
            return checkCapture;
        }
        // rc stays -5 when the connection is null or setting the header throws. The header child
        // event is added whenever the connection is non-null.
        int rc = -5;
        if (connection != null) {
            String tagValue = AgentCore.createRequestTag(getTagId());
            try {
                connection.setRequestProperty(PelroVoAgent.getRequestTagHeader(), tagValue);
                rc = checkCapture;
            } catch (Exception e) {
                AgentLogger.error(LOG_TAG, e.toString());
            }
            addChildEvent(AgentEvent.create(tagValue,
                    HEADER_TYPE, getTagId()));
        }
        return rc;
    }

    @Override
    public int tagRequest(HttpRequest req) {
        int checkCaptureStatus;
        if ((checkCaptureStatus = checkCaptureStatus()) != 2) {
            return checkCaptureStatus;
        }
        // Unlike the HttpURLConnection overload, setHeader is not wrapped in a try, so its
        // exceptions reach the caller.
        if (req != null) {
            String tag = AgentCore.createRequestTag(getTagId());
            req.setHeader(PelroVoAgent.getRequestTagHeader(), tag);
            AgentEvent localTaggingFeature = AgentEvent
                    .create(tag, HEADER_TYPE, getTagId());
            addChildEvent(localTaggingFeature);
            return 2;
        } else {
            return -5;
        }
    }

    @Override
    public int leaveAction() {
        return closeAction(true);
    }

    protected int closeAction(boolean persist) {
        int checkCapture;
        // A second close returns -6 without popping, adopting or notifying again.
        if (isEndTimeSet()) {
            if (AgentConfig.debugEnabled) {
                AgentLogger.log(LOG_TAG, String.format("Action %s is already closed", getNatureName()));
            }
            return -6;
        }
        this.endViewName = (ActivityNameTracker.getInstance().getCurrentActivityName());
        if (AgentConfig.debugEnabled) {
            AgentLogger
                    .log(
                            LOG_TAG,
                            String.format(
                                    "Action %s closing ... saving=%b endView=%s",
                                    getNatureName(), persist,
                                    this.endViewName));
        }
        // The pop runs before the capture check, so the thread store is unwound even when the
        // action is discarded.
        ActionThreadStore.pop(this);
        if ((checkCapture = checkCaptureStatus()) == 2) {
            // The end time is refreshed unless one later than the start is already set.
            if ((this.endTime <= 0) || this.endTime <= this.startTime) {
                updateEndTime();
            }
            // Adoption runs after the end time is fixed, because adoptChildEvents uses getEndTime
            // as the upper bound of its window.
            adoptChildEvents();
            endOpenChildren();
            this.endSequenceNum = AgentLogger.nextSequenceNumber();
            if (persist) {
                AgentCore.logAction(getNatureName(), 2, getParentTagId(), this);
                // Only actions with a parent tag move lastActionEndTime, so top-level actions
                // never affect the next action's viewDuration.
                if (!"".equals(getParentTagId())) {
                    if (AgentConfig.debugEnabled) {
                        AgentLogger
                                .log(LOG_TAG,
                                        String.format(
                                                Locale.getDefault(),
                                                "Action %s changes globalLastActionEndTime from %d to %d",
                                                getNatureName(),
                                                Long.valueOf(lastActionEndTime
                                                        .get()),
                                                Long.valueOf(this.endTime)));
                    }
                    lastActionEndTime.set(this.endTime);
                }
            } else {
                // The discard path also takes no sequence number and leaves children open, unlike
                // the capture-failure branch below.
                updateEndTime();
                AgentCore.discardAction(this);
            }
        } else {
            // When capture is not 2, open child actions are still closed before this action is
            // discarded.
            endOpenChildren();
            updateEndTime();
            AgentCore.discardAction(this);
        }
        // Reading the field once into a local means a concurrent change cannot make it null
        // between the check and the copy.
        CopyOnWriteArrayList<ActionListener> currentListeners = listeners;
        if (currentListeners != null) {
            ActionLeaveThread leaveThread = new ActionLeaveThread(
                    this,
                    new ArrayList<>(currentListeners), this);
            // notify listeners on a new thread unless dispatching has to be queued
            if (!DispatchMode.isQueued() && !LifecycleManager.getInstance().isInBackground()) {
                leaveThread.start();
            } else {
                ActionLeaveThread.dispatch(leaveThread);
            }
        }
        if (AgentConfig.debugEnabled) {
            AgentLogger.log(LOG_TAG, String.format(
                    Locale.getDefault(),
                    "Action %s closed: shouldSave=%b rc=%d listener=%d",
                    getNatureName(), persist, checkCapture, listeners == null ? 0
                            : listeners.size()));
            if (checkCapture != 2) {
                AgentLogger.warn(LOG_TAG, String.format(Locale.getDefault(),
                        "Discard %s tagId=%s capture state=%d",
                        getNatureName(), getTagId(), Integer.valueOf(checkCapture)));
            }
        }
        // With persist true, 2 means the action was logged; any other value means it was
        // discarded.
        return checkCapture;
    }

    public int endDiscard() {
        return closeAction(false);
    }

    /**
     * Behaves like getRequestTag but records the header as a child event, and signals refusal with
     * null rather than "".
     */
    public String createTagHeader() {
        int checkCapture;
        if ((checkCapture = checkCaptureStatus()) != 2) {
            return null;
        }
        String tag = AgentCore.createRequestTag(getTagId());
        AgentEvent localTaggingFeature = AgentEvent.create(tag,
                HEADER_TYPE, getTagId());
        addChildEvent(localTaggingFeature);
        return tag;
    }

    protected void onChildAdded(AgentEvent event) {
    }

    /**
     * Closing the action overrides any agent capture status with -6.
     */
    protected int checkCaptureStatus() {
        if (isEndTimeSet()) {
            return -6;
        }
        return PelroVoAgent.getCaptureStatus();
    }

    protected void adoptChildEvents() {
        Vector<AgentEvent> list = takeThreadEvents();
        if (list != null) {
            Iterator<AgentEvent> it = list.iterator();
            while (it.hasNext()) {
                AgentEvent event = it.next();
                // Both bounds are exclusive. Example: with start 100 and end 200, events starting
                // at 100 or 200 are skipped, while one at 150 is adopted. Skipped events are
                // dropped, since the batch was already removed from the map.
                if (getStartTime() >= event.getStartTime()
                        || event.getStartTime() >= getEndTime()) {
                    if (AgentConfig.debugEnabled) {
                        AgentLogger
                                .log(LOG_TAG,
                                        String.format(
                                                "%s not adopting %s tagId=%s",
                                                getNatureName(), event
                                                        .getNatureName(),
                                                event.getTagId()));
                    }
                } else {
                    if (AgentConfig.debugEnabled) {
                        AgentLogger
                                .log(LOG_TAG,
                                        String.format(
                                                "%s adopting %s tagId=%s",
                                                getNatureName(), event
                                                        .getNatureName(),
                                                event.getTagId()));
                    }
                    // Re-parenting the event to this tag id ties it to this action when
                    // serialized.
                    event.setParentTagId(getTagId());
                    addChildEvent(event);
                }
            }
        }
    }

    protected void endOpenChildren() {
        if (childEvents != null) {
            synchronized (childEvents) {
                // Walks newest to oldest, closing each child action. Children already closed
                // return -6 from closeAction and change nothing.
                for (int i = childEvents.size() - 1; i >= 0; i--) {
                    AgentEvent childEvent = childEvents
                            .get(i);
                    if (childEvent.getType() == AgentEvent.TYPE_ACTION) {
                        ((ActionImpl) childEvent).leaveAction();
                    }
                }
            }
        }
    }

    protected Vector<AgentEvent> copyChildEvents() {
        if (childEvents != null) {
            synchronized (childEvents) {
                // Copies under the same lock endOpenChildren holds, so callers get a stable
                // snapshot to iterate.
                return new Vector(childEvents);
            }
        } else {
            return new Vector();
        }
    }

    /**
     * Null events are ignored. onChildAdded is a hook that does nothing here and is called after
     * each store.
     */
    final void addChildEvent(AgentEvent event) {
        if (event != null) {
            if (childEvents == null) {
                childEvents = new Vector<>();
            }
            childEvents.add(event);
            onChildAdded(event);
        }
    }

    /**
     * The keys are positional: strings[0] for the start view, strings[1] for the end view and
     * strings[2] for the duration. Nothing is written for actions with an empty parent tag, and
     * the end view is written only when it differs from the start view.
     */
    protected void putViewFields(JSONObject jSONObject, String... strings)
            throws JSONException {
        if (!"".equals(getParentTagId())) {
            if (this.startViewName != null) {
                jSONObject.put(strings[0], this.startViewName);
            }
            if (this.endViewName != null
                    && !this.endViewName.equals(this.startViewName)) {
                jSONObject.put(strings[1], this.endViewName);
            }
            if (this.viewDuration > 0) {
                jSONObject.put(strings[2], this.viewDuration);
            }
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            // eventType is forced to 1 on the object itself before serializing.
            this.eventType = 1;
            jSONObject.put("eventType", this.eventType);
            jSONObject.put("natureName", getNatureName());
            // Records the thread doing the serializing, which need not be the thread that ran the
            // action.
            jSONObject.put("threadId", Thread.currentThread().getId());
            jSONObject.put("tagId", getTagId());
            jSONObject.put("parentTagId", getParentTagId());
            jSONObject.put("lcSeqNum", getSeqNum());
            jSONObject.put("startTime", getStartTime());
            jSONObject.put("endActionSequenceNum", this.endSequenceNum);
            // Before close, getEndTime may not be set yet, so this span is meaningful only after
            // closeAction.
            jSONObject.put("actionEndSubStartTime", getEndTime() - getStartTime());
            putViewFields(jSONObject, new String[]{"viewAtStart", "viewAtEnd", "viewDuration"});
        } catch (Exception e) {
            // Any JSON failure is only logged, and the partly filled object is still returned.
            AgentLogger.log(LOG_TAG, e.getMessage());
        }
        return jSONObject;
    }

    public void removeChildAsync(String childName) {
        if (childName != null) {
            NamedThreadFactory factory = new NamedThreadFactory(THREAD_TAG);
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            // Each call builds a single-thread pool. shutdown right after execute still lets the
            // queued ChildRemover run, and then the thread exits.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, timeUnit, new LinkedBlockingQueue(),
                    factory, new ThreadPoolExecutor.DiscardPolicy());
            executor.execute(new ChildRemover(this, childName));
            executor.shutdown();
        }
    }

    /**
     * Recurses upward only while the parent reports isNested, which this class answers false; each
     * branch ends in -1 or a recursive call.
     */
    public int findTagDepth(String tagId) {
        if (!tagId.equals(getTagId())) {
            if (this.parentAction == null || !this.parentAction.isNested()) {
                return -1;
            }
            return this.parentAction.findTagDepth(getParentTagId());
        }
        return -1;
    }
}

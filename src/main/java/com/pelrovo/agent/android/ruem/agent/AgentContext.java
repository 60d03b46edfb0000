/*
 * AgentContext times one user action, either a tap or a page change, against a synced clock and
 * turns it into a JSON event. startAction creates the context, links it under a parent action that
 * is still open, pushes it onto the thread store and records it. While the action runs, child
 * events are attached through addChild or addChildEvent. leaveAction first calls fillChildTimes,
 * which copies the start times and sequence numbers of the Activity lifecycle children into the
 * timing fields and fills any gaps. toJson reads those fields afterwards, so its page timings
 * depend on leaveAction having run first.
 */
package com.pelrovo.agent.android.ruem.agent;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.pelrovo.agent.android.ruem.agent.lifecycle.ActivityEvent;
import com.pelrovo.agent.android.ruem.agent.time.ClockSync;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;
import com.pelrovo.agent.android.ruem.app.LifecycleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentContext extends ActionImpl {
    private static final String TAG = AgentConfig.LOG_TAG_PREFIX + AgentContext.class.getSimpleName();
    private int viewAppearCount;
    private int viewDisappearCount;
    private Bundle extras = new Bundle();
    private int childCount;
    /**
     * Every time field starts at -1, which marks it as unset; fillChildTimes treats any value of
     * -1 or less as missing and replaces it.
     */
    private long createTime = -1;
    private int pageActionCount;
    private int pageActionSeq;
    private long postTime = -1;
    /**
     * Both view names default to "unknown" until a setter replaces them.
     */
    protected String previousViewName = "unknown";
    private long viewWillAppearTime = -1;
    private long viewDidAppearTime = -1;
    private long viewDidAppearEndTime = -1;
    private long viewDidDisappearTime = -1;
    private long viewWillDisappearTime = -1;
    protected String viewName = "unknown";
    /**
     * This is the base that buildPageJson subtracts from each lifecycle timestamp; it is the
     * parent's start time when a parent was still open, otherwise the clock time at creation.
     */
    private long actionStartTime;
    private int childStartSeq;

    /**
     * The counters start at -1, so fillChildTimes replaces any of them that no matching child
     * event sets.
     */
    protected AgentContext(String name, String currAction, long startTime) {
        super(name, currAction);
        actionStartTime = startTime;
        childStartSeq = -1;
        childCount = -1;
        pageActionCount = -1;
        pageActionSeq = -1;
    }

    /**
     * Builds the tap form and sets eventType to 20 as a side effect. The synced offset is added to
     * both end and start, so it cancels in the duration; a start of 100 and an end of 250 give
     * 150, and an end before the start gives 0.
     */
    private JSONObject buildTapJson() throws JSONException {
        eventType = 20;
        JSONObject object = new JSONObject();
        object.put("actionID", getTagId());
        object.put("seqID", getSeqNum());
        object.put("actionType", 3);
        // A null view name is reported as "appIcon".
        object.put("viewName", getViewName() == null ? "appIcon" : getViewName());
        object.put("actionName", getNatureName());
        object.put("startDate", getStartTime() + AgentLogger.syncedTime());
        object.put("duration", Math.max(getEndTime() + AgentLogger.syncedTime()
                - (getStartTime() + AgentLogger.syncedTime()), 0L));
        return object;
    }

    /**
     * Only states 26 and 6 set eventType and write an "eventType" key; any other state leaves
     * eventType as it was and omits the key.
     */
    private JSONObject buildPageJson() throws JSONException {
        JSONObject object = new JSONObject();
        switch (getState()) {
            case 26:
                eventType = 22;
                object.put("eventType", 1);
                break;

            case 6:
                eventType = 21;
                // Both values are offsets clamped at -1; with actionStartTime 1000, createTime
                // 1040 and postTime 1100, didLoadStartTime is 40 and didLoadDuration is 60.
                object.put("didLoadStartTime", Math.max(getCreateTime() - actionStartTime, -1));
                object.put("didLoadDuration", Math.max(getPostTime() - getCreateTime(), -1));
                // This only logs when postTime is before createTime, because the value written
                // above has already been clamped to -1 or more.
                if (getPostTime() < getCreateTime()) {
                    Log.d("pelrovo error", "postTime=" + getPostTime() + " createTime="
                            + getCreateTime());
                }
                object.put("eventType", 0);
                break;
        }

        object.put("eventID", getTagId());
        object.put("parentID", getParentTagId());
        object.put("seqID", getSeqNum());
        object.put("pageActionFromViewName", startViewName == null ? "" : startViewName);
        object.put("pageActionToViewName", getViewName() == null ? "appIcon" : getViewName());
        // Unlike startTime below, this duration uses raw times without the synced offset and is
        // clamped at -1 rather than 0.
        object.put("duration", Math.max(getEndTime() - getStartTime(), -1));
        object.put("viewDuration", viewDuration);

        // startTime is absolute in synced-clock terms, while the appear values below are offsets
        // from actionStartTime.
        long startTime = Math.max(getStartTime() + AgentLogger.syncedTime(), -1);
        object.put("startTime", startTime);
        // The previous view's disappear start is reported as this action's start, and only when a
        // start view name is present.
        if (!TextUtils.isEmpty(startViewName)) {
            object.put("previousViewDisappearedStartTime", startTime);
        }
        long _viewWillAppearTime = getViewWillAppearTime();
        long _viewDidAppearTime = getViewDidAppearTime();
        // The appear timings are written only when both the will-appear and did-appear times are
        // no longer the -1 sentinel.
        if (_viewWillAppearTime >= 0	&& _viewDidAppearTime >= 0) {
            object.put("viewWillAppearStartTime",Math.max(_viewWillAppearTime - actionStartTime, -1));
            object.put("viewWillAppearDuration",Math.max(_viewDidAppearTime - _viewWillAppearTime, -1));
            object.put("viewDidAppearStartTime",Math.max(_viewDidAppearTime-actionStartTime,-1));
            object.put("viewDidAppearDuration",Math.max(getViewDidAppearEndTime() - _viewDidAppearTime, -1));

        }
        return object;
    }

    /**
     * If the given action is still open, the new context becomes its child and reuses its start
     * time; otherwise the parent id stays empty and the current synced time is used.
     */
    public static AgentContext startAction(String name, ActionImpl action) {
        String parentId = "";
        long timeStamp = ClockSync.getInstance().now();
        if (action != null && !action.isEndTimeSet()) {
            parentId = action.getTagId();
            timeStamp = action.getStartTime();
        }

        AgentContext context = new AgentContext(name, parentId, timeStamp);

        // The link is keyed on the parent id rather than on action, so an open parent whose tag id
        // is empty is not linked.
        if (!"".equals(parentId)) {
            context.parentAction = action;
            action.addChildEvent(context);
        }

        // The lifecycle start time, the thread store and the recorded event all receive the same
        // timestamp and context before the context is returned.
        LifecycleManager.getInstance().setStartTime(timeStamp);

        ActionThreadStore.push(context);

        AgentCore.recordEvent(name, 1, parentId, context);

        return context;
    }

    private void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    private void setPageActionSeq(int pageActionSeq) {
        this.pageActionSeq = pageActionSeq;
    }

    private void setViewWillAppearTime(long viewWillAppearTime) {
        this.viewWillAppearTime = viewWillAppearTime;
    }

    public long getPostTime() {
        return postTime;
    }

    /**
     * Works on a copy of the child events. Names that are not ActivityEvent constants throw
     * IllegalArgumentException, which is printed and the child skipped. Because put replaces
     * earlier entries, the last child of each lifecycle kind in the copy wins.
     */
    protected void fillChildTimes() {
        Vector<AgentEvent> childEvents = copyChildEvents();
        List<ActivityEvent> activityEvents = new ArrayList<ActivityEvent>();
        Map<ActivityEvent, AgentEvent> rawEventMap = new HashMap<ActivityEvent, AgentEvent>();
        activityEvents.add(ActivityEvent.onActivityCreate);
        activityEvents.add(ActivityEvent.onActivityStart);
        activityEvents.add(ActivityEvent.onActivityResume);
        activityEvents.add(ActivityEvent.onActivityPostResume);
        activityEvents.add(ActivityEvent.onActivityPostCreate);
        activityEvents.add(ActivityEvent.onActivityPause);
        activityEvents.add(ActivityEvent.onActivityStop);

        if (AgentConfig.debugEnabled)
            AgentLogger.log(TAG,
                    String.format("%d children of action %s", childEvents.size(), getNatureName()));
        ActivityEvent event = null;
        for (AgentEvent rawEvent : childEvents) {
            event = null;
            if (AgentConfig.debugEnabled)
                AgentLogger.log(TAG, "\t" + rawEvent.getNatureName());

            try {
                event = ActivityEvent.valueOf(rawEvent.getNatureName());
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }

            if (event != null && activityEvents.contains(event)) {
                if (AgentConfig.debugEnabled)
                    AgentLogger.log(TAG,
                            String.format("\t\tMap event %s", rawEvent.getNatureName()));

                rawEventMap.put(event, rawEvent);
            }
        }
        // Each lifecycle event fills one time field and one counter field from the child's start
        // time and sequence number; onActivityPostCreate is accepted but sets nothing.
        for(Map.Entry<ActivityEvent,AgentEvent> entry:rawEventMap.entrySet()){
         long time = entry.getValue().getStartTime();
         int seq = entry.getValue().getSeqNum();
            switch(entry.getKey()){
            case onActivityCreate:
                setCreateTime(time);
                setChildStartSeq(seq);
                break;
            case onActivityStart:
                setPostTime(time);
                break;
            case onActivityResume:
                setViewWillAppearTime(time);
                setChildCount(seq);
                break;
            case onActivityPostResume:
                setViewDidAppearTime(time);
                setPageActionCount(seq);
                break;
            case onActivityPostCreate:
                break;
            case onActivityPause:
                setViewDidDisappearTime(time);
                setViewAppearCount(seq);
                break;
            case onActivityStop:
                setViewWillDisappearTime(time);
                setViewDisappearCount(seq);
                break;
            default:
                break;
        }
    }
    // fill in every value that no child event supplied
    if(getViewWillAppearTime() == -1&&getViewDidAppearTime()!= -1){
        setViewWillAppearTime(getViewDidAppearTime());
        setChildCount(getPageActionCount());
    }
    // Missing times default to the current synced time and missing counters to a fresh sequence
    // number. The counter checks use "<= 1", so a recorded sequence of 0 or 1 is also replaced.
    if(getCreateTime() <= -1){
        setCreateTime(ClockSync.getInstance().now());
    }
    if(getPostTime() <= -1){
        setPostTime(ClockSync.getInstance().now());
    }
    if(getChildStartSeq() <= 1){
        setChildStartSeq(AgentLogger.nextSequenceNumber());
    }
    if(getViewWillAppearTime() <= -1){
        setViewWillAppearTime(ClockSync.getInstance().now());
    }
    if(getChildCount() <= 1){
        setChildCount(AgentLogger.nextSequenceNumber());
    }
    if(getViewDidAppearTime() <= -1){
        setViewDidAppearTime(ClockSync.getInstance().now());
    }
    if(getPageActionCount() <= 1){
        setPageActionCount(AgentLogger.nextSequenceNumber());
    }
    // No child event sets this end time, so it is the current time here unless
    // setViewDidAppearEndTime was called earlier.
    if(getViewDidAppearEndTime() <= -1){
        setViewDidAppearEndTime(ClockSync.getInstance().now());
    }
    if(getPageActionSeq() <= 1){
        setPageActionSeq(AgentLogger.nextSequenceNumber());
    }
    if(getViewDidDisappearTime()<= -1){
        setViewDidDisappearTime(ClockSync.getInstance().now());
    }
    if(getViewAppearCount() <= 1){
        setViewAppearCount(AgentLogger.nextSequenceNumber());
    }

    if(getViewWillDisappearTime()<= -1){
     setViewWillDisappearTime(ClockSync.getInstance().now()); 

    }
    if(getViewDisappearCount()<= 1)
    {
        setViewDisappearCount(AgentLogger.nextSequenceNumber());
    }
    }
    protected long getCreateTime(){
            return createTime; 
    }
    
    protected long getViewWillAppearTime(){
    	return viewWillAppearTime;
    }
    
    
    protected int getChildStartSeq(){
        	return childStartSeq;
    }
    
    protected int getChildCount(){
    	return childCount;
    }
    
    protected int getPageActionSeq(){
    	return pageActionSeq;  
    }
    
    protected String getViewName(){
    	return viewName;
    }
    
    protected String getPreviousViewName(){
    	return previousViewName;
    }
    protected long getViewDidAppearTime(){
    	return viewDidAppearTime;
    }
    protected int getPageActionCount(){
    	return pageActionCount;
    }
    
    
    /**
     * Returns the context's own Bundle, so changes made by callers persist in this context.
     */
    public Bundle getExtras(){
    	return extras;
    }
    
    public long getViewDidAppearEndTime(){
	return viewDidAppearEndTime;
    }
    
    public long getViewDidDisappearTime(){
    	return viewDidDisappearTime;
    }
    public long getViewWillDisappearTime(){
    return viewWillDisappearTime;
    }
    public int getViewAppearCount(){
    return viewAppearCount;
    }
    public int getViewDisappearCount(){
    	return viewDisappearCount;
    }
    
    /**
     * An action that has already ended returns -6 without filling again. Filling runs before
     * super.leaveAction, so the fields are in place before the base class ends the action.
     */
    @Override
    public int leaveAction() {
    	if(isEndTimeSet()){
    		return -6;
    	}
        fillChildTimes();
        return super.leaveAction();
    }
  
    protected void setChildStartSeq(int childStartSeq){
    	this.childStartSeq = childStartSeq;
    }
    public void setPostTime(long postTime){
    	this.postTime = postTime;
    }
    protected void setCreateTime(long createTime){
    	this.createTime = createTime;
    }
    
    /**
     * State 5 produces tap JSON and every other state produces page JSON; any exception while
     * building is logged and an empty object is returned.
     */
    @Override
    public JSONObject toJson() {
        try {
            if (getState() == 5) {
                return buildTapJson();
            } else {
                return buildPageJson();
            }
        } catch (Exception ex) {
            AgentLogger.log(TAG, ex.getMessage());
        }
        return new JSONObject();
    }
  
    protected void setPageActionCount(int pageActionCount){
    	this.pageActionCount = pageActionCount;
    }
    
    protected void setViewDidAppearTime(long viewDidAppearTime){
    	this.viewDidAppearTime = viewDidAppearTime;
    }
    
    /**
     * The child event is created with this context's tag id as its parent and attached here; the
     * method always returns 2.
     */
    public int addChild(String tag) {
        AgentEvent event = AgentEvent.create(tag, TYPE_RESERVED_120, this.getTagId());

        addChildEvent(event);

        return 2;
    }
    
    public void setViewAppearCount(int viewAppearCount){
    	this.viewAppearCount = viewAppearCount;
    }
    
    public void setViewDidAppearEndTime(long viewDidAppearEndTime){
    	this.viewDidAppearEndTime= viewDidAppearEndTime;
    }
    
    public void setViewDisappearCount(int viewDisappearCount){
    	this.viewDisappearCount= viewDisappearCount;
    }
    
    public void setViewDidDisappearTime(long viewDidDisappearTime){
    	this.viewDidDisappearTime= viewDidDisappearTime;
    }
    public void setViewName(String viewName){
    	this.viewName= viewName;
    }
    
    public void setViewWillDisappearTime(long viewWillDisappearTime){
    	this.viewWillDisappearTime = viewWillDisappearTime;
    }
    public void setPreviousViewName(String previousViewName){
    	this.previousViewName= previousViewName;
    }
    
    
    /**
     * Checks the ended state first, so an ended action returns -6 even while capture is enabled;
     * otherwise it returns 2 when AgentCore is enabled and -1 when it is not.
     */
    @Override
    protected int checkCaptureStatus() {
        if (isEndTimeSet()) {
            return -6;
        } else if (AgentCore.isEnabled()) {
            return 2;
        } else {
            return -1;
        }
    }




}

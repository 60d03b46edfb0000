/*
 * Watches activity and memory-trim callbacks to spot the app coming back after a trim, and keeps
 * the lifecycle manager's pending action from aging. A trim at level 20 raises a flag, an activity
 * creation or destruction clears it, and the next resume consumes it and queues
 * ResumeAfterTrimTask on the inherited executor. Each activity start calls checkSession, which
 * moves a stale pending action's start time to now.
 */
package com.pelrovo.agent.android.ruem.agent.intf;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.pelrovo.agent.android.ruem.agent.AutoAction;
import com.pelrovo.agent.android.ruem.app.LifecycleManager;

import java.util.concurrent.atomic.AtomicBoolean;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ActivityLifecycleListener extends BackgroundListener implements Application.ActivityLifecycleCallbacks {
    public LifecycleManager lifecycleManager;
    private AtomicBoolean resumedFromTrim = new AtomicBoolean(false);
    /**
     * Milliseconds, compared against differences of System.currentTimeMillis values in
     * checkSession.
     */
    private int threshold = 5000;

    public ActivityLifecycleListener(LifecycleManager lifecycleManager) {
        this.lifecycleManager = lifecycleManager;
    }

    private void checkSession() {
        AutoAction action = this.lifecycleManager.pendingAction;
        long now = System.currentTimeMillis();
        // A pending action that began more than 5000 ms ago is restarted at the current time. For
        // example, started at 1000 and checked at 7000 gives 6000 > 5000, so its start becomes
        // 7000, while exactly 5000 ms leaves it untouched.
        if (action != null && now - action.getStartTime() > this.threshold) {
            action.setStartTime(now);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.resumedFromTrim.set(false);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.resumedFromTrim.set(false);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // getAndSet reads and clears the flag in one step, so only one task is queued per trim
        // even when several resumes follow.
        if (this.resumedFromTrim.getAndSet(false)) {
            this.executor.submit(new ResumeAfterTrimTask(this));
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        checkSession();
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onTrimMemory(int level) {
        // Only level 20 marks the trim. Every level, including 20, is still passed on to the
        // superclass below.
        if (20 == level) {
            this.resumedFromTrim.set(true);
        }
        super.onTrimMemory(level);
    }
}

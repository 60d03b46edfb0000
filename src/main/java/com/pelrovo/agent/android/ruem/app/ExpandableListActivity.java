/*
 * Base ExpandableListActivity that reports each lifecycle callback to the LifecycleManager's
 * collector before calling the platform implementation. Every override checks
 * isLifecycleCollecting first, so with collection off it behaves like the plain Android class.
 * Apps extend this class instead of the platform one to have their lifecycle recorded.
 */
package com.pelrovo.agent.android.ruem.app;

import android.os.Bundle;

/**
 * overwrite the expandableListActivity class to obtain lifecycle states.
 */
public abstract class ExpandableListActivity extends android.app.ExpandableListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is read on every callback, so collection is checked per call and not cached by
        // the activity.
        if (LifecycleManager.getInstance().isLifecycleCollecting()) {
            LifecycleManager.getInstance().getLifecycleCollector().onActivityCreate(this, savedInstanceState);
        }
        // The collector runs before super, so timings recorded for create include the platform's
        // own onCreate work.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (LifecycleManager.getInstance().isLifecycleCollecting()) {
            // Destroy is reported before super.onDestroy tears the activity down.
            LifecycleManager.getInstance().getLifecycleCollector().onActivityDestroy(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (LifecycleManager.getInstance().isLifecycleCollecting()) {
            LifecycleManager.getInstance().getLifecycleCollector().onActivityPause(this);
        }
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        if (LifecycleManager.getInstance().isLifecycleCollecting()) {
            // savedInstanceState is passed through unchanged; the tracker does not use it beyond
            // its signature.
            LifecycleManager.getInstance().getLifecycleCollector().onActivityPostCreate(this, savedInstanceState);
        }
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        if (LifecycleManager.getInstance().isLifecycleCollecting()) {
            // Post-resume is where the tracker ends a pending startup, so this hook must stay in
            // place for startup timing to finish.
            LifecycleManager.getInstance().getLifecycleCollector().onActivityPostResume(this);
        }
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        if (LifecycleManager.getInstance().isLifecycleCollecting()) {
            LifecycleManager.getInstance().getLifecycleCollector().onActivityRestart(this);
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        if (LifecycleManager.getInstance().isLifecycleCollecting()) {
            LifecycleManager.getInstance().getLifecycleCollector().onActivityResume(this);
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        if (LifecycleManager.getInstance().isLifecycleCollecting()) {
            LifecycleManager.getInstance().getLifecycleCollector().onActivityStart(this);
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (LifecycleManager.getInstance().isLifecycleCollecting()) {
            LifecycleManager.getInstance().getLifecycleCollector().onActivityStop(this);
        }
        super.onStop();
    }
}

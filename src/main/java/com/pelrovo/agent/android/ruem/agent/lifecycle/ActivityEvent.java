/*
 * Enum constants naming the activity lifecycle callbacks, including the post-create and
 * post-resume steps.
 */
package com.pelrovo.agent.android.ruem.agent.lifecycle;

public enum ActivityEvent {
    onActivityCreate, onActivityStart, onActivityResume, onActivityPostResume, onActivityPostCreate,
    onActivityPause, onActivityStop, onActivityRestart, onActivityDestroy
}

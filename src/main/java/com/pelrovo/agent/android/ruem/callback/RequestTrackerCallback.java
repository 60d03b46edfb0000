package com.pelrovo.agent.android.ruem.callback;

import java.io.InputStream;

/**
 * Receives the lifecycle events of a tracked request.
 */
interface RequestTrackerCallback {
    void onStart();

    void onResponse(InputStream responseStream);

    void onFailure(Exception e, TrackingInputStream responseStream);
}

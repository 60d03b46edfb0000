/*
 * Finishes a tracked request once its response stream completes or fails: it marks the
 * RequestState phase and responseReceived, records error details, then hands the state to
 * Callback.notifyComplete.
 */
package com.pelrovo.agent.android.ruem.callback;

import java.io.InputStream;

final class ResponseStreamCallback implements RequestTrackerCallback {
    final RequestState task;
    final int statusCode;

    ResponseStreamCallback(RequestState task, int statusCode) {
        this.task = task;
        this.statusCode = statusCode;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(InputStream entity) {
        this.task.phase = TransactionPhase.POST_EXEC_FINALIZE;
        this.task.responseReceived = true;
        // The body is kept only for error statuses read through a TrackingInputStream; for example
        // a 404 stores its content, while a 200 stores nothing.
        if (this.statusCode >= 400 && (entity instanceof TrackingInputStream)) {
            this.task.errorBody = ((TrackingInputStream) entity).getContent();
        }
        Callback.notifyComplete(this.task);
    }

    @Override
    public void onFailure(Exception e, TrackingInputStream entity) {
        this.task.phase = TransactionPhase.POST_EXEC_ERR;
        this.task.responseReceived = true;
        // The error category comes from the exception, and its message becomes the status message.
        this.task.classifyError(e);
        this.task.statusMessage = e.getMessage();
        Callback.notifyComplete(this.task);
    }
}

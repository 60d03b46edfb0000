/*
 * Wraps a response entity so the tracker's callback learns when the body has been dealt with.
 * getContent creates one TrackingInputStream on its first call and returns the same one after
 * that. consumeContent reports completion directly. If neither was called before the entity is
 * garbage-collected, finalize reports it instead.
 */
package com.pelrovo.agent.android.ruem.callback;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class TrackingHttpEntity extends HttpEntityWrapper {
    /**
     * Cleared by getContent or consumeContent; while still set, finalize reports the response.
     */
    protected boolean untouched = true;
    protected RequestTrackerCallback callback;
    TrackingInputStream wrappedContent;

    public TrackingHttpEntity(HttpEntity wrappedEntity, RequestTrackerCallback callback) {
        super(wrappedEntity);
        this.callback = callback;
    }

    @Override
    public void consumeContent() throws IOException {
        super.consumeContent();
        this.callback.onResponse(null);
        this.untouched = false;
    }

    @Override
    protected void finalize() throws Throwable {
        if (this.untouched) {
            this.callback.onResponse(null);
        }
        super.finalize();
    }

    @Override
    public InputStream getContent() throws IOException {
        // Reading the content counts as touching, so reporting is left to the TrackingInputStream
        // rather than to finalize.
        this.untouched = false;
        if (this.wrappedContent == null) {
            this.wrappedContent = new TrackingInputStream(super.getContent(), this.callback, true);
        }
        return this.wrappedContent;
    }
}

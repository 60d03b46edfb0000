/*
 * Wraps a stream so its listener gets onResponse(null) once, when the stream is closed or, failing
 * that, finalized; reads pass straight through.
 */
package com.pelrovo.agent.android.ruem.callback;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class CloseNotifyingInputStream extends FilterInputStream {
    private boolean closed = false;
    protected RequestTrackerCallback listener;

    protected CloseNotifyingInputStream(InputStream is, RequestTrackerCallback listener) {
        super(is);
        this.listener = listener;
    }

    @Override
    public void close() throws IOException {
        // If the wrapped close throws, the flag stays unset and no notification is sent.
        super.close();
        // The flag makes repeated close calls and the later finalize notify only once.
        if (!closed) {
            closed = true;
            this.listener.onResponse(null);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Covers streams that were dropped without being closed.
        if (!closed) {
            closed = true;
            this.listener.onResponse(null);
        }
        super.finalize();
    }

    @Override
    public int read() throws IOException {
        return super.read();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        return super.read(buffer, offset, count);
    }
}

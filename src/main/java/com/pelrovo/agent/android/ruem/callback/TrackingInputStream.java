/*
 * Wraps a response body stream, counting every byte read and optionally copying the first 1024
 * into memory. Reaching end of stream or closing reports success to the RequestTrackerCallback,
 * and an IOException during a read reports failure. The done flag makes sure only one of the two
 * reports is sent per stream.
 */
package com.pelrovo.agent.android.ruem.callback;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Counts the bytes read from a response body (keeping the first KB when asked) and reports its end or failure.
 */
class TrackingInputStream extends FilterInputStream {
    private static final int MAX_CONTENT = 1024;
    private final RequestTrackerCallback callback;
    private final ByteArrayOutputStream content;
    private long bytesRead = 0;
    /**
     * Set by the first report; later end-of-stream, close or read failures send nothing more.
     */
    private boolean done = false;

    TrackingInputStream(InputStream in, RequestTrackerCallback callback, boolean keepContent) {
        super(in);
        this.callback = callback;
        this.content = keepContent ? new ByteArrayOutputStream() : null;
    }

    @Override
    public int read() throws IOException {
        // Routes single-byte reads through the array read so they are counted and captured too;
        // the mask keeps byte 0xFF at 255 so it is not taken for end of stream.
        byte[] one = new byte[1];
        int n = read(one, 0, 1);
        return n < 0 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        int n;
        try {
            n = super.read(buffer, offset, count);
        } catch (IOException e) {
            // Reports the failure, then rethrows, so the reader still sees the exception.
            if (!done) {
                done = true;
                callback.onFailure(e, this);
            }
            throw e;
        }
        if (n > 0) {
            bytesRead += n;
            // Stops copying at 1024 bytes: with 1000 already kept and n = 100, only 24 more bytes
            // are written.
            if (content != null && content.size() < MAX_CONTENT) {
                content.write(buffer, offset, Math.min(n, MAX_CONTENT - content.size()));
            }
        } else if (n < 0) {
            end();
        }
        return n;
    }

    @Override
    public void close() throws IOException {
        // If the underlying close throws, end is skipped and no response is reported.
        super.close();
        end();
    }

    private void end() {
        if (!done) {
            done = true;
            callback.onResponse(this);
        }
    }

    long getBytesRead() {
        return bytesRead;
    }

    /**
     * Decoded with the platform default charset; a multi-byte character cut at the 1024-byte limit
     * may come out garbled.
     */
    String getContent() {
        return content == null ? null : content.toString();
    }
}

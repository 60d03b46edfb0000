/*
 * Gzip-compresses a string's UTF-8 bytes into a byte array.
 */
package com.pelrovo.agent.android.ruem.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public final class GzipUtils {
    public static byte[] compress(String data) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bos);
        gzip.write(data.getBytes("UTF-8"));
        // close must come before toByteArray; it flushes the deflater and writes the gzip trailer,
        // without which the output is cut short.
        gzip.close();
        return bos.toByteArray();
    }
}

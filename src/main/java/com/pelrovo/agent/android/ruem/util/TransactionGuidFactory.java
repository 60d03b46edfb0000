package com.pelrovo.agent.android.ruem.util;

import android.util.Base64;

/**
 * Encodes a request GUID for the X-BlueWare-ID header.
 */
public final class TransactionGuidFactory {
    public static String encryptGuid(String guid) {
        StringBuilder reversed = new StringBuilder(guid.replace("-", "")).reverse();
        return Base64.encodeToString(reversed.toString().getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
    }
}

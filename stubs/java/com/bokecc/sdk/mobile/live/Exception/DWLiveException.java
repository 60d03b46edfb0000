/*
 * Stand-in for the CC (bokecc) live SDK's login error (not served; service not rebuilt).
 */
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends Exception {

    public DWLiveException(String message) {
        super(message);
    }
}

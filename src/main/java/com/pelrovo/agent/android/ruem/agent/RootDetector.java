/*
 * Reports the device as rooted when any of a fixed set of su or Superuser paths exists. A false
 * result only means none of those files is visible.
 */
package com.pelrovo.agent.android.ruem.agent;

import java.io.File;

public final class RootDetector {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};

    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}

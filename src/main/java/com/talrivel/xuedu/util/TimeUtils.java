/*
 * Formats a millisecond duration as a clock string for playback display.
 */
package com.talrivel.xuedu.util;

import java.util.Locale;

public class TimeUtils {

    /** 毫秒转为 mm:ss，超过一小时为 HH:mm:ss */
    public static String formateDuration(long millis) {
        // Integer division drops leftover milliseconds. For example, 3725999 ms gives 3725 s, so
        // h=1, m=2, s=5 and the result is 01:02:05, while 65000 ms gives 01:05.
        long seconds = millis / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }
}

/*
 * Reads the installed version name and packs a dotted version into an int that compares in version
 * order, two decimal digits per part.
 */
package com.talrivel.xuedu.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本名与可比较的版本号（"1.2.3" → 10203）
 */
public class VersionUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns empty text if the package manager cannot find this package.
            return "";
        }
    }

    public static int getVersionNum(String versionName) {
        if (versionName == null) {
            return 0;
        }
        int num = 0;
        String[] parts = versionName.split("\\.");
        for (int i = 0; i < 3; i++) {
            int part = 0;
            if (i < parts.length) {
                try {
                    // Non-digits are stripped first, so "3-beta" reads as 3. A part with no digits
                    // left fails parsing and counts as 0.
                    part = Integer.parseInt(parts[i].replaceAll("\\D", ""));
                } catch (NumberFormatException ignored) {
                }
            }
            // Each of the first three parts fills two decimal digits, so "1.2.3" builds 1, then
            // 102, then 10203. Missing parts count as 0, so "2.1" gives 20100, and parts after the
            // third are ignored.
            num = num * 100 + part;
        }
        return num;
    }
}

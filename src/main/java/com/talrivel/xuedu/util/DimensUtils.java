/*
 * Converts dp to pixels, rounded: 3 dp at density 1.5 gives 5.
 */
package com.talrivel.xuedu.util;

import android.content.Context;

public class DimensUtils {

    public static int dipToPx(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

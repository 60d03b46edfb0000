/*
 * Rounds a double half up and returns it as text.
 */
package com.talrivel.xuedu.util;

import java.math.BigDecimal;

public class MathUtils {

    /** 四舍五入保留 scale 位小数 */
    public static String setScale(double value, int scale) {
        // Going through String.valueOf keeps 2.675 as printed, so it rounds to "2.68" rather than
        // "2.67".
        return new BigDecimal(String.valueOf(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}

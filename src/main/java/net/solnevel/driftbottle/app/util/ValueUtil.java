/*
 * Value helpers: capAt99 clamps only from above, so negatives pass through, and emptyIfNull maps
 * null or empty input to "".
 */
package net.solnevel.driftbottle.app.util;

import android.text.TextUtils;

/**
* 类描述：定义一些常用的业务公共算法的用法
*/

public class ValueUtil {

    /**
     * 超过 99 时返回 99
     */
    public static int capAt99(int integer) {
        if (integer > 99) {
            return 99;
        }
        return integer;
    }

    public static String emptyIfNull(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return "";
        }
        return msg;
    }
}

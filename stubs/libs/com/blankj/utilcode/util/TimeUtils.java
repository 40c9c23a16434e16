// Stand-in for AndroidUtilCode 1.2x's TimeUtils (only the members the app calls).
package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.util.Date;

public final class TimeUtils {
    private TimeUtils() {
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    /** The distance between two times, in whole units of unit milliseconds (86400000 for days). */
    public static long getTimeSpan(long millis1, long millis2, int unit) {
        return Math.abs(millis1 - millis2) / unit;
    }

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }
}

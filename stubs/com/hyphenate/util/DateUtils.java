/*
 * Stand-in for the Easemob chat SDK (com.hyphenate.util): the spans of today and yesterday in the
 * device's time zone, from 00:00:00.000 to 23:59:59.999.
 */
package com.hyphenate.util;

import java.util.Calendar;

public class DateUtils {
    public static TimeInfo getTodayStartAndEndTime() {
        return dayOf(0);
    }

    public static TimeInfo getYesterdayStartAndEndTime() {
        return dayOf(-1);
    }

    private static TimeInfo dayOf(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        TimeInfo info = new TimeInfo();
        info.setStartTime(c.getTimeInMillis());
        c.add(Calendar.DAY_OF_MONTH, 1);
        info.setEndTime(c.getTimeInMillis() - 1);
        return info;
    }
}

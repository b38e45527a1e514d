/*
 * Formats a message time for display. It picks a pattern by whether the time falls today,
 * yesterday or earlier, and by whether the default locale's language starts with "zh". Today and
 * yesterday are tested against start and end bounds from the chat library's own date utilities.
 */
package com.obvavik.shop.utils;

import com.hyphenate.util.TimeInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * date must be non-null because getTime is called on it, and the default locale is read again
     * on every call.
     */
    public static String getTimestampString(Date date) {
        boolean isZh = Locale.getDefault().getLanguage().startsWith("zh");
        // Uses 24-hour "HH", so 14:05 and 02:05 print apart.
        String format = "HH:mm";
        final long ts = date.getTime();
        //today shows the time, yesterday a label, earlier days the date

        if (isSameDay(ts)) {
            if (isZh) {
                format = "HH:mm";
            } else {
                format = "HH:mm";
            }
        } else if (isYesterday(ts)) {
            if (isZh) {
                format = "昨天 HH:mm";
            } else {
                // The English yesterday case returns a fixed label with no time and never reaches
                // the formatter.
                return "Yesterday";
            }
        } else {
            if (isZh) {
                format = "M/d";
            } else {
                format = "MMM/dd";
            }
        }
        // Each call builds a new formatter with an explicit locale, so "MMM/dd" gives English
        // month names such as "Mar/05" even on a non-English device.
        if (isZh) {
            SimpleDateFormat df = new SimpleDateFormat(format, Locale.CHINESE);
            return df.format(date);
        } else {
            SimpleDateFormat df = new SimpleDateFormat(format, Locale.ENGLISH);
            return df.format(date);
        }
    }

    /**
     * 判断是否是今天
     */
    private static boolean isSameDay(final long ts) {
        TimeInfo info = com.hyphenate.util.DateUtils.getTodayStartAndEndTime();
        // Both bounds are exclusive, so a timestamp equal to either bound fails this test and
        // falls through to the later branches.
        return ts > info.getStartTime() && ts < info.getEndTime();

    }

    /**
     * 判断是否是昨天
     */
    private static boolean isYesterday(final long ts) {
        TimeInfo info = com.hyphenate.util.DateUtils.getYesterdayStartAndEndTime();
        return ts > info.getStartTime() && ts < info.getEndTime();
    }

}

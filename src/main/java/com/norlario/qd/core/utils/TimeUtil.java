/*
 * Formats the current time or a millisecond timestamp using the pattern constants. A new
 * SimpleDateFormat is created on each call. The current-time helpers use the default locale, while
 * timeFormat uses Locale.CHINA.
 */
package com.norlario.qd.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static final String PATTERN_YMD_HMS = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";
    public static final String PATTERN_YMD = "yyyy-MM-dd";
    public static final String PATTERN_YEAR = "yyyy";
    public static final String PATTERN_HMS = "HH:mm:ss";
    public static final String PATTERN_HM = "HH:mm";
    public static final String PATTERN_YMDHMS = "yyyyMMddHHmmss";
    //  格式化日期时间的格式
    public static final String PATTERN_YMD2 = "yyyyMMdd";
    /**
     * Fields are in cron order: seconds, minutes, hours, day of month, month, ? for day of week,
     * then year.
     */
    public static final String PATTERN_CRON_DATE_FORMAT = "ss mm HH dd MM ? yyyy";

    /**
     * 获取当前时间
     *
     * @return
     */
    private static String getCurrentTime(String pattern) {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(date);
    }

    public static String getCurrentTimeLong() {
        // Returns a fourteen-digit string with no separators. UpdateUtil stores this form and
        // parses it back with the same pattern.
        return getCurrentTime(PATTERN_YMDHMS);
    }

    /**
     * 获取当前日期 ，yyyy-MM-dd
     *
     * @return
     */
    public static String geTimeYearMonthDay() {
        return getCurrentTime(PATTERN_YMD);
    }


    public static String timeFormat(long timeMillis, String pattern) {

        // Only the locale is fixed; the date is formatted in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        Date date = new Date(timeMillis);

        return format.format(date);

    }

    /**
     * 时间戳格式化为 yyyy-MM-dd HH:mm:ss
     *
     * @param timeMillis 时间戳
     * @return
     */
    public static String formatLongDate(long timeMillis) {
        return timeFormat(timeMillis, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatTimeDate(long timeMillis) {
        // The year, month and day characters are literal text around the numeric fields.
        return timeFormat(timeMillis, "yyyy年MM月dd日");
    }
}

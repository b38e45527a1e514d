/*
 * Saves the current time under "updatetime" and compares stored yyyyMMddHHmmss timestamps, read
 * through SaveUtils, with today's date. isSameDay reads "updatetime" and isIntervalDay reads
 * "activeShowTime". Both compare by calendar year and day of year. A parse failure is printed and
 * the method returns false.
 */
package com.norlario.qd.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 版本更新util
 */
public class UpdateUtil {
    /**
     * 保存更新时间yyyyMMddHHmmss(年,月,日 时 分 秒)
     */
    public static void saveUpdateDate() {
        String time = TimeUtil.getCurrentTimeLong();
        SaveUtils.save("updatetime", time);
    }

    /**
     * 判断当前时间与保存的更新时间是否为同一天
     *
     * @return
     */
    public static boolean isSameDay() {
        // Uses the same pattern that TimeUtil.getCurrentTimeLong writes, so saved values parse
        // back.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TimeUtil.PATTERN_YMDHMS, Locale.CHINA);
        try {
            Date date1 = new Date();
            // With no saved value, a fixed default timestamp is parsed instead.
            String dateStr2 = SaveUtils.getString("updatetime", "20180101232323");

            Date date2 = simpleDateFormat.parse(dateStr2);

            Calendar calDateA = Calendar.getInstance();

            Calendar calDateB = Calendar.getInstance();
            calDateA.setTime(date1);

            int dateAYear = calDateA.get(Calendar.YEAR);
            int dateADate = calDateA.get(Calendar.DAY_OF_YEAR);

            calDateB.setTime(date2);

            int dateBYear = calDateB.get(Calendar.YEAR);

            int dateBDate = calDateB.get(Calendar.DAY_OF_YEAR);

            // Matches only when both year and day of year are equal; time of day is ignored. For
            // example, 23:59 and 00:01 the next morning count as different days.
            if (dateAYear == dateBYear && dateADate == dateBDate) {
                return true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断活动升级提示时间是否间隔了multiple天
     *
     * @return
     */
    public static boolean isIntervalDay(int multiple) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TimeUtil.PATTERN_YMDHMS, Locale.CHINA);
        try {
            Date date1 = new Date();
            String dateStr2 = SaveUtils.getString("activeShowTime", "20200101232323");

            Date date2 = simpleDateFormat.parse(dateStr2);

            Calendar calDateA = Calendar.getInstance();

            Calendar calDateB = Calendar.getInstance();
            calDateA.setTime(date1);
            int dateAYear = calDateA.get(Calendar.YEAR);
            int dateADate = calDateA.get(Calendar.DAY_OF_YEAR);

            calDateB.setTime(date2);
            int dateBYear = calDateB.get(Calendar.YEAR);
            int dateBDate = calDateB.get(Calendar.DAY_OF_YEAR);

            // Across years, the gap is the year difference times 366 if the stored year is
            // divisible by 4, or times 365 otherwise, minus the stored day of year plus the
            // current one. For example, stored day 360 and current day 5 of the next year give 365
            // - 360 + 5 = 10.
            if (dateAYear != dateBYear) {
                //闰年
                if (dateBYear % 4 == 0) {
                    if (Math.abs((dateAYear - dateBYear) * 366 - dateBDate + dateADate) >= multiple) {
                        return true;
                    }
                } else {
                    if (Math.abs((dateAYear - dateBYear) * 365 - dateBDate + dateADate) >= multiple) {
                        return true;
                    }
                }
            } else {
                // Within one year, the absolute difference in day of year is used. For example,
                // days 40 and 47 with multiple 7 give 7, so the method returns true.
                if (Math.abs(dateADate - dateBDate) >= multiple) {
                    return true;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}

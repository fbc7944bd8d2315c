package com.selbemex.library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * @param sourcePattern 目标格式
     * @param time          时间戳
     * @return 输出时间字符串
     */
    public static String formatTime(String sourcePattern, long time) {
        String parseTime = "";
        // A time of 0 gives an empty string, not the epoch.
        if (0 != time) {
            Date date = new Date(time);
            // The pattern is applied in the default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat(sourcePattern);
            parseTime = sdf.format(date);
        }

        return parseTime;
    }

    /**
     * @param sourcePatter 源时间的格式
     * @param sourceTime   源时间的字符串
     * @return 输出从1970到这个时间的毫秒数
     */
    public static long parseTime(String sourcePatter, String sourceTime) {
        // Stays 0, the epoch, when the text does not match the pattern.
        long milliseconds = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(sourcePatter);
            milliseconds = sdf.parse(sourceTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return milliseconds;
    }

    /**
     * @param sourcePatter 源时间的格式
     * @param sourceTime   源时间的字符串
     * @return 输出离当前时间的天数
     */
    public static int daysSince(String sourcePatter, String sourceTime) {
        // Whole days, truncated toward zero, at 86,400,000 ms per day. Future dates give negative
        // values. A failed parse counts from 1970.
        return (int) ((System.currentTimeMillis() -  parseTime(sourcePatter,sourceTime)) / (1000 * 60 * 60 * 24));
    }

    /**
     * @param date 源时间的字符串（yyyy-MM-dd）
     * @return 输出星期几
     */
    public static String getWeekDay(String date) {
        final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // "E" gives the short weekday name in the default locale.
        final SimpleDateFormat week = new SimpleDateFormat("E");
        Date parsed = null;
        try {
            parsed = df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Text that is not yyyy-MM-dd has no weekday: empty, as formatTime gives for no time.
        return parsed == null ? "" : week.format(parsed);
    }

    /**
     * @param date yyyy-MM-dd
     * @return 今天, 明天 or the weekday
     */
    public static String getDayLabel(String date) {
        long days = Math.round((parseTime("yyyy-MM-dd", date)
                - parseTime("yyyy-MM-dd", formatTime("yyyy-MM-dd", System.currentTimeMillis()))) / (1000 * 60 * 60 * 24.0));
        if (days == 0) {
            return "今天";
        } else if (days == 1) {
            return "明天";
        }
        return getWeekDay(date);
    }
}

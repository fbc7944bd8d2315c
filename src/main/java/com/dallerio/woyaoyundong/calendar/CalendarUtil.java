/*
 * Static date helpers for the calendar grid: month lengths with leap years, today's year, month
 * and day from the default Calendar, and the weekday offset of a month's first day. Months are
 * 1-based throughout.
 */
package com.dallerio.woyaoyundong.calendar;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarUtil {

    public static String[] weekDayNames = { "日", "一", "二", "三", "四",
            "五", "六" };

    /**
     * 得到某年某月的天数
     *
     */
    public static int daysInMonth(int year, int month) {
        // Any month above 12 becomes January of the next year and any below 1 becomes December of
        // the previous year, so CalendarCard can pass month plus or minus 1 directly.
        if (month > 12) {
            month = 1;
            year += 1;
        } else if (month < 1) {
            month = 12;
            year -= 1;
        }
        int[] dateOfMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
        int value = 0;
        //判断大小月及是否闰年,用来确定"天"数
        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            dateOfMonth[1] = 29; // 闰年
        }
        try {
            value = dateOfMonth[month - 1];
        } catch (Exception e) {
            e.getStackTrace();
        }
        return value;
    }
    
    // 判断是不是当月,传入年月
    public static boolean isCurrentMonth(CustomDate date)
    {
    	return date.year==currentYear()&&date.month==currentMonth();
    }

    // 得到当前的年份
    public static int currentYear()
    {
    	return Calendar.getInstance().get(Calendar.YEAR);
    }
    
    // 得到当前月
    public static int currentMonth()
    {
    	// Calendar.MONTH is 0-based, so 1 is added to match the 1-based months used here.
    	return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }
    
    // 得到每一个月第一天的星期偏移量
	public static int firstWeekdayOffset(int year, int month)
    {
    	Calendar calendar = Calendar.getInstance();
    	calendar.setTime(monthStartDate(year, month));
    	// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the offset is 0 to 6 with
    	// Sunday first, matching weekDayNames.
    	int value = calendar.get(Calendar.DAY_OF_WEEK) - 1;
    	value = value < 0 ? 0 : value;
    	return value;
    }
    
    // 得到当前日
    public static int currentDay()
    {
    	return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
    
    // 传入月时间 date 
    @SuppressLint("SimpleDateFormat")
	public static Date monthStartDate(int year, int month)
    {
    	// Months below 10 get a leading zero, so month 3 becomes -03-01 after the year; on a parse
    	// failure the message is printed and null is returned.
    	String day = year + "-" + (month > 9 ? month : "0" + month) + "-" + "01";
    	Date date = null;
    	try {
			date = new SimpleDateFormat("yyyy-MM-dd").parse(day);
		} catch (ParseException e) {
			System.out.println(e.getMessage());
		}
		return date;
    }
}

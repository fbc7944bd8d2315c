/*
 * Stores a calendar day as public year, month, day and weekday fields, taken either from the
 * current clock or from given numbers.
 */
package com.dallerio.woyaoyundong.calendar;

import java.util.Calendar;

/**
 * A calendar day; month is 1-based and week is the weekday index with 0 for Sunday.
 */
public class CustomDate {
    public int year;
    public int month;
    public int day;
    public int week;

    public CustomDate() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0
        // to 6.
        week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * week keeps its default 0 here, whatever weekday the date falls on.
     */
    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Copies the year and month of date and sets a new day; the day is not range-checked and week
     * stays 0.
     */
    public static CustomDate modifiDayForObject(CustomDate date, int day) {
        return new CustomDate(date.year, date.month, day);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }
}

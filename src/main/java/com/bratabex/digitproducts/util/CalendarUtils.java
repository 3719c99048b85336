/*
 * Static helpers for a date picker: they read today's year, month and day from the default
 * Calendar and build ascending lists of plain number strings for years, months and days.
 * getDaysInMonth gives the day count that getDayList needs for a chosen month.
 */
package com.bratabex.digitproducts.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期选择用的年、月、日列表（数字不补零）
 */
public class CalendarUtils {
    /**
     * Example: getYearList(2024) gives "1925" to "2024", 100 entries.
     */
    private static final int YEAR_RANGE = 100;// 年份列表的长度

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * @return 当前月份，1-12
     */
    public static int getCurrentMonth() {
        // Calendar counts months from 0, so 1 is added.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * @param month 月份，1-12
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Clearing first drops the current time fields, so only the date set below counts.
        calendar.clear();
        // The 1-based month is turned back into Calendar's 0-based one; getDaysInMonth(2024, 2)
        // gives 29.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * @return 到 lastYear 为止的年份，升序
     */
    public static List<String> getYearList(int lastYear) {
        return numbers(lastYear - YEAR_RANGE + 1, lastYear);
    }

    public static List<String> getMonthList() {
        return numbers(1, 12);
    }

    public static List<String> getDayList(int days) {
        return numbers(1, days);
    }

    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }
}

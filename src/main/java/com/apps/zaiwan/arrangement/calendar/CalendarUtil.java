/*
 * Gregorian helpers for ScheduleAdapter.loadMonth: a leap-year test, days per month counted from
 * 1, and the Sunday-based column of a month's first day.
 */
package com.apps.zaiwan.arrangement.calendar;

import java.util.Calendar;

/**
 * 安排模块 -- 日历
 */
public class CalendarUtil {
    private int dayCount = 0;                // 选中月份天数
    private int weekdayOffset = 0;            // 当月1号在星期中的对应位置


    /**
     * 判断"year"是不是闰年
     * @param year
     * @return
     */
    public boolean isLeapYear(int year) {
        // Leap when divisible by 400, or by 4 but not by 100; e.g. 2000 is leap and 1900 is not.
        return (year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0);
    }

    /**
     * 依据"month"判断它所在月有多少天（月份从 1 开始）
     * @param isLeap
     * @param month
     * @return
     */
    public int getDaysInMonth(boolean isLeap, int month) {
        // Months outside 1 to 12 fall to default and return dayCount left from the previous call,
        // which is 0 on a new instance.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                dayCount = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                dayCount = 30;
                break;
            case 2:
                dayCount = isLeap ? 29 : 28;
                break;
            default:
                break;
        }

        return dayCount;
    }

    /**
     * 求出当月的一号是星期几
     * @param year
     * @param month
     * @return
     */
    public int getFirstWeekday(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from 0, hence month - 1.
        calendar.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so the result is 0 for Sunday through 6
        // for Saturday.
        weekdayOffset = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return weekdayOffset;
    }
}

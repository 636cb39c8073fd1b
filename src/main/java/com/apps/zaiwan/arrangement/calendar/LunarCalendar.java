package com.apps.zaiwan.arrangement.calendar;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

/**
 * Chinese lunisolar dates for the month grid, worked out by android.icu's ChineseCalendar.
 */
public class LunarCalendar {

    private static final String[] MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月",
            "九月", "十月", "冬月", "腊月"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    private static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";

    /** The lunar month (1-12) of the date last converted by getLunarText; 0 before any. */
    public int lunarMonth = 0;

    private int lunarDayOfMonth = 0;

    /**
     * The cell label of a Gregorian date: the month name on the first day of a lunar month
     * ("正月", "闰二月"...), else the day ("初二"..."三十"). Lenient: month 0 is December of the
     * year before, month 13 January of the next one; "-" when the date cannot be converted.
     */
    public String getLunarText(int year, int month, int day, boolean withMonth) {
        try {
            ChineseCalendar chinese = new ChineseCalendar(new GregorianCalendar(year, month - 1, day).getTime());
            lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1;
            lunarDayOfMonth = chinese.get(ChineseCalendar.DAY_OF_MONTH);
            String monthName = (chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + MONTHS[lunarMonth - 1];
            if (lunarDayOfMonth == 1) {
                return monthName;
            }
            return withMonth ? monthName + dayName(lunarDayOfMonth) : dayName(lunarDayOfMonth);
        } catch (RuntimeException e) {
            return "-";
        }
    }

    /** The sexagenary name of the lunar year that mostly falls in the Gregorian year: 2024 → "甲辰(龙)年". */
    public String getLunarYear(int year) {
        int n = ((year - 4) % 60 + 60) % 60;
        return "" + STEMS.charAt(n % 10) + BRANCHES.charAt(n % 12) + "(" + ANIMALS.charAt(n % 12) + ")年";
    }

    /** The lunar day label of the date last converted by getLunarText ("" before any). */
    public String getLunarDay(int year) {
        return lunarDayOfMonth == 0 ? "" : dayName(lunarDayOfMonth);
    }

    private static String dayName(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return TENS[day / 10] + DIGITS[day % 10];
    }
}

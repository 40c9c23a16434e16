/*
 * Converts a Gregorian date to its lunar day of the month using the LUNAR_INFO table, and formats
 * months and lunar days for display. toLunar counts whole days from the start of lunar 1900 and
 * subtracts whole lunar years, then whole months, taking any leap month right after its regular
 * month. What remains is the day index. monthDays, leapDays and yearDays each read one table
 * entry, and utcMillis keeps the day count exact.
 */
package com.ixrara.rc.common.ui.calendar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Month helpers for CalendarView and the home calendar: days in a month, the month label, and the
 * lunar day of a date between the lunar years 1900 and 2100.
 */
public class CalendarHelper {

    /**
     * One entry a lunar year from 1900: bits 15..4 set for the 30-day months 1..12, bits 3..0 the
     * leap month (0 for none), bit 16 set when the leap month has 30 days.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520};

    /**
     * TENS picks 初, 十 or 廿 for days 1-10, 11-20 and 21-30. DIGITS[0] is 十 because days divisible
     * by ten land on index 0.
     */
    private static final String[] TENS = {"初", "十", "廿"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public static class CalendarDate {
        public int year;
        public int month;
        public int day;
    }

    public static class LunarDate {
        public int lunarDay;
    }

    public static String formatMonth(int month) {
        return String.format(Locale.US, "%02d", month);
    }

    /**
     * month counts from 1.
     */
    public static int getMonthDayCount(int year, int month) {
        // GregorianCalendar counts months from 0, hence month - 1. For example, 2024, 2 gives 29
        // and 2023, 2 gives 28.
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Expects a date from 1900-01-31 onward, within the table; an earlier date leaves a negative
     * offset and a day below 1. For example, 1900-01-31 gives offset 0 and day 1, and 1900-02-01
     * gives 2.
     */
    public static LunarDate toLunar(CalendarDate date) {
        // Days since 1900-01-31, the first day of lunar 1900.
        long offset = (utcMillis(date.year, date.month, date.day) - utcMillis(1900, 1, 31)) / 86400000L;
        int year = 0;
        // The bound stops at the last entry, so the year index never runs past the table.
        while (year < LUNAR_INFO.length - 1 && offset >= yearDays(LUNAR_INFO[year])) {
            offset -= yearDays(LUNAR_INFO[year]);
            year++;
        }
        int info = LUNAR_INFO[year];
        for (int month = 1; month <= 12; month++) {
            if (offset < monthDays(info, month)) break;
            offset -= monthDays(info, month);
            // A leap month comes right after the regular month with the same number. A break here
            // leaves offset as the day within the leap month.
            if (month == (info & 0xf)) {
                if (offset < leapDays(info)) break;
                offset -= leapDays(info);
            }
        }
        LunarDate lunarDate = new LunarDate();
        lunarDate.lunarDay = (int) offset + 1;
        return lunarDate;
    }

    /**
     * 1 gives 初一, 10 初十, 20 二十, 21 廿一, 30 三十.
     */
    public static String formatLunar(int lunarDay) {
        // These two are special cases, since the general rule would give 十十 and 廿十. Input must be
        // 1..30, because 31 would index TENS[3]. For example, 15 gives TENS[1] plus DIGITS[5],
        // which is 十五.
        if (lunarDay == 20) return "二十";
        if (lunarDay == 30) return "三十";
        return TENS[(lunarDay - 1) / 10] + DIGITS[lunarDay % 10];
    }

    private static int monthDays(int info, int month) {
        // 0x10000 >> month tests bit 15 for month 1, down to bit 4 for month 12.
        return (info & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    private static int leapDays(int info) {
        return (info & 0xf) == 0 ? 0 : (info & 0x10000) != 0 ? 30 : 29;
    }

    /**
     * For example, six 30-day and six 29-day months with no leap month make 354 days.
     */
    private static int yearDays(int info) {
        int days = leapDays(info);
        for (int month = 1; month <= 12; month++) days += monthDays(info, month);
        return days;
    }

    private static long utcMillis(int year, int month, int day) {
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // clear() drops the current time of day, and UTC has no daylight-saving shift, so two
        // dates always differ by an exact multiple of 86400000.
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }
}

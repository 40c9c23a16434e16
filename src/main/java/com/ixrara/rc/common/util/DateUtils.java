/*
 * Static helpers that convert between date strings, Unix timestamps in seconds and Calendar
 * objects; each swallows parse errors and falls back to an empty string or the current time.
 */
package com.ixrara.rc.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class DateUtils {
    /**
     * Shared by formatDate and parseCalendar, so both read and write the yyyy-MM-dd form.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static String formatDate(String time) {
        if (StringUtils.isEmpty(time)) {
            return "";
        }
        String dateStr = "";
        try {
            // Parsing and then formatting normalises the input, e.g. a one-digit month or day
            // comes back zero-padded; unparsable text leaves dateStr empty.
            Date date = dateFormat.parse(time);
            dateStr = dateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateStr;
    }
    public static String getTodayString() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        Date now = new Date();
        return sf.format(now);
    }
    public static String formatTimestamp(String time, SimpleDateFormat dateFormat){
        if(StringUtils.isEmpty(time)){
            return "";
        }
        SimpleDateFormat format = dateFormat;
        if(format==null) {
            format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        }
        String dateStr = "";
        try {
            // time is in seconds, hence the multiplication to milliseconds; a null format falls
            // back to yyyy/MM/dd HH:mm, and non-numeric text yields an empty string.
            dateStr = format.format(new Date(Long.parseLong(time)*1000));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }
    /**
     * Returns a Calendar set to the current time when timeString is empty or cannot be parsed.
     */
    public static Calendar parseCalendar(String timeString) {
        Calendar calendar = Calendar.getInstance();
        try {
            if (StringUtils.isNotEmpty(timeString)) {
                Date date = dateFormat.parse(timeString);
                calendar.setTime(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }
}

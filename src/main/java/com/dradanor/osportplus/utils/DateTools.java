package com.dradanor.osportplus.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Dates as the app stores them: days as "yyyy-MM-dd", moments as "yyyy-MM-dd HH:mm:ss", time
 * stamps as milliseconds, all in the phone's time zone unless a method says otherwise. A week runs
 * from Sunday to Saturday, whatever the locale, so that getWeek() - 1 indexes a week's columns.
 */
public class DateTools {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATETIME = "yyyy-MM-dd HH:mm:ss";

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    private static Calendar calendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /** The day of a "yyyy-MM-dd" string, or today when it does not parse. */
    private static Calendar day(String date) {
        try {
            return calendar(parseDate(date));
        } catch (ParseException e) {
            return Calendar.getInstance();
        }
    }

    private static String dayStr(Calendar calendar) {
        return format(calendar.getTime(), DATE);
    }

    public static Date now() {
        return new Date();
    }

    public static long millis() {
        return System.currentTimeMillis();
    }

    public static String getCurDateStr(String pattern) {
        return format(new Date(), pattern);
    }

    public static String currentDate() {
        return getCurDateStr(DATE);
    }

    public static String currentDatetime() {
        return getCurDateStr(DATETIME);
    }

    public static Date parseDate(String date) throws ParseException {
        return new SimpleDateFormat(DATE).parse(date);
    }

    public static Date parseDatetime(String datetime) throws ParseException {
        return new SimpleDateFormat(DATETIME).parse(datetime);
    }

    public static Date str2Date(String str, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" to a Date, or null when it does not parse. */
    public static Date strToDate(String datetime) {
        return str2Date(datetime, DATETIME);
    }

    public static String date2Str(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String date2Str(Date date) {
        return format(date, DATETIME);
    }

    /** A sport's start as the lists show it, e.g. "2019-03-07 14:05". */
    public static String formatTime(Date date) {
        return format(date, "yyyy-MM-dd HH:mm");
    }

    /** Pads month and day to two digits: "2019-3-7" becomes "2019-03-07". */
    public static String arrangeDate(String date) {
        String[] dates = date.split("-");
        String month = dates[1].length() == 1 ? "0" + dates[1] : dates[1];
        String day = dates[2].length() == 1 ? "0" + dates[2] : dates[2];
        return dates[0] + "-" + month + "-" + day;
    }

    /** "yyyy-MM-dd HH:mm:ss" of the phone's zone to the same moment written in UTC. */
    public static String Local2UTC(String localDatetime) {
        try {
            SimpleDateFormat utc = new SimpleDateFormat(DATETIME);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            return utc.format(parseDatetime(localDatetime));
        } catch (ParseException e) {
            return localDatetime;
        }
    }

    /** A millisecond stamp written in UTC as "yyyy-MM-dd HH:mm:ss", for GPX times. */
    public static String conventDate(String millis) {
        SimpleDateFormat utc = new SimpleDateFormat(DATETIME);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utc.format(new Date(Long.parseLong(millis)));
    }

    /** "yyyy-MM-dd HH:mm:ss" to its millisecond stamp, as a string. */
    public static String dateToStamp(String datetime) throws ParseException {
        return String.valueOf(parseDatetime(datetime).getTime());
    }

    /** A millisecond stamp, given as a string, to "yyyy-MM-dd HH:mm". */
    public static String stampToDate(String millis) {
        return format(new Date(Long.parseLong(millis)), "yyyy-MM-dd HH:mm");
    }

    /** The clock time "HH:mm" of a millisecond stamp. */
    public static String getMillon(long millis) {
        return format(new Date(millis), "HH:mm");
    }

    /** The day "yyyy-MM-dd" of a millisecond stamp. */
    public static String getDay(long millis) {
        return format(new Date(millis), DATE);
    }

    public static int getYear(Date date) {
        return calendar(date).get(Calendar.YEAR);
    }

    /** 1 to 12. */
    public static int getMonth(Date date) {
        return calendar(date).get(Calendar.MONTH) + 1;
    }

    public static int getDay(Date date) {
        return calendar(date).get(Calendar.DAY_OF_MONTH);
    }

    /** 1 for Sunday up to 7 for Saturday. */
    public static int getWeek(Date date) {
        return calendar(date).get(Calendar.DAY_OF_WEEK);
    }

    public static int getHour(Date date) {
        return calendar(date).get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Date date) {
        return calendar(date).get(Calendar.MINUTE);
    }

    public static int getSecond(Date date) {
        return calendar(date).get(Calendar.SECOND);
    }

    public static boolean isAfter(Date date, Date other) {
        return date.after(other);
    }

    /** True when both fall in the same second, so a track point finds the sample taken with it. */
    public static boolean isSameDate(Date date, Date other) {
        return date.getTime() / 1000 == other.getTime() / 1000;
    }

    /** The number of days in a month, month 1 to 12. */
    public static int getMonthLastDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The first day of the month holding date. */
    public static String getMonthStartDay(String date) {
        Calendar calendar = day(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return dayStr(calendar);
    }

    /** The Sunday that starts the week holding date. */
    public static String getWeekStartStr(String date) {
        Calendar calendar = day(date);
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        return dayStr(calendar);
    }

    /** The Saturday that ends the week holding date. */
    public static String getWeekEndStr(String date) {
        Calendar calendar = day(date);
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SATURDAY - calendar.get(Calendar.DAY_OF_WEEK));
        return dayStr(calendar);
    }

    private static String move(String date, int field, int amount) {
        Calendar calendar = day(date);
        calendar.add(field, amount);
        return dayStr(calendar);
    }

    public static String getNextWeekStr(String date) {
        return move(date, Calendar.DAY_OF_MONTH, 7);
    }

    public static String getPreviousWeekStr(String date) {
        return move(date, Calendar.DAY_OF_MONTH, -7);
    }

    /** The same day a month later, or that month's last day when it is shorter. */
    public static String getNextMonthStr(String date) {
        return move(date, Calendar.MONTH, 1);
    }

    public static String getPreviousMonthStr(String date) {
        return move(date, Calendar.MONTH, -1);
    }

    public static String getNextYearStr(String date) {
        return move(date, Calendar.YEAR, 1);
    }

    public static String getPreviousYearStr(String date) {
        return move(date, Calendar.YEAR, -1);
    }

    /** The day after year-month-day (month 1 to 12), as "yyyy-MM-dd". */
    public static String getNextDay(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day + 1);
        return dayStr(calendar);
    }

    /** The day before year-month-day (month 1 to 12), as "yyyy-MM-dd". */
    public static String getPreDay(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day - 1);
        return dayStr(calendar);
    }

    /** Whole minutes between two millisecond stamps given as strings. */
    public static long getTwoTimeStampSpace(String start, String end) {
        return getTwoTimeStampSpaceS(start, end) / 60;
    }

    /** Whole seconds between two millisecond stamps given as strings. */
    public static long getTwoTimeStampSpaceS(String start, String end) {
        return (Long.parseLong(end) - Long.parseLong(start)) / 1000;
    }
}

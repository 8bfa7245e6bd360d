package com.dradanor.osportplus.utils;

import java.util.Date;
import java.util.TimeZone;

/**
 * The phone's time zone as the MTK watch takes it.
 */
public class UtilTimeZone {

    /**
     * The zone's current offset from GMT, daylight time included, e.g. "GMT+08:00", "GMT-03:30";
     * without the "GMT" prefix or the colon when asked.
     */
    public static String createGmtOffsetString(boolean includeGmt, boolean includeMinuteSeparator, TimeZone tz) {
        int offsetMinutes = tz.getOffset(System.currentTimeMillis()) / 60000;
        char sign = '+';
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt) {
            builder.append("GMT");
        }
        builder.append(sign);
        appendTwoDigits(builder, offsetMinutes / 60);
        if (includeMinuteSeparator) {
            builder.append(':');
        }
        appendTwoDigits(builder, offsetMinutes % 60);
        return builder.toString();
    }

    private static void appendTwoDigits(StringBuilder builder, int value) {
        if (value < 10) {
            builder.append('0');
        }
        builder.append(value);
    }

    /** "hh:mm" (or "hhmm") to minutes: "05:30" gives 330. */
    public static long getTimeDifference2_Minute(String hhmm) {
        String digits = hhmm.replace(":", "");
        int hours = Integer.parseInt(digits.substring(0, digits.length() - 2));
        int minutes = Integer.parseInt(digits.substring(digits.length() - 2));
        return hours * 60L + minutes;
    }

    /** Whether the zone is in daylight time now. */
    public static boolean isDaylightTime(TimeZone tz) {
        return tz.inDaylightTime(new Date());
    }
}

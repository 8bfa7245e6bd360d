/*
 * Checks two time helpers against fixed expectations: age in whole years from a birth date
 * relative to today, and time-zone offset formatting plus conversion of an offset string to
 * minutes. The age cases build birth dates from the current clock, so they hold on any run date.
 */
package com.dradanor.osportplus.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

public class AgeAndTimeZoneTest {

    /**
     * Gives the date exactly `years` before now, then moved by dayShift days; a positive shift
     * puts the birthday in the future, so that year is not yet complete.
     */
    private static java.util.Date yearsAgo(int years, int dayShift) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -years);
        c.add(Calendar.DAY_OF_MONTH, dayShift);
        return c.getTime();
    }

    @Test
    public void ageTurnsOnTheBirthday() {
        assertEquals(30, UtilAlphaCode.getAgeByBirthday(yearsAgo(30, 0)));
        assertEquals(30, UtilAlphaCode.getAgeByBirthday(yearsAgo(30, -1)));
        // The birthday is tomorrow, so 30 calendar years back plus one day makes only 29 full
        // years.
        assertEquals(29, UtilAlphaCode.getAgeByBirthday(yearsAgo(30, 1)));
        assertEquals(0, UtilAlphaCode.getAgeByBirthday(yearsAgo(0, 0)));
    }

    @Test
    public void gmtOffsetStringsAndMinutes() {
        assertEquals("GMT+08:00", UtilTimeZone.createGmtOffsetString(true, true, TimeZone.getTimeZone("Asia/Shanghai")));
        assertEquals("GMT+05:30", UtilTimeZone.createGmtOffsetString(true, true, TimeZone.getTimeZone("Asia/Kolkata")));
        assertEquals("GMT-03:30", UtilTimeZone.createGmtOffsetString(true, true, TimeZone.getTimeZone("GMT-03:30")));
        assertEquals("+0000", UtilTimeZone.createGmtOffsetString(false, false, TimeZone.getTimeZone("UTC")));
        // The MTK service reads the part after "GMT+" as minutes.
        assertEquals(330, UtilTimeZone.getTimeDifference2_Minute("GMT+05:30".substring(4)));
        // Reads hours then minutes: 03 h 30 min gives 3*60+30 = 210.
        assertEquals(210, UtilTimeZone.getTimeDifference2_Minute("0330"));
        assertEquals(false, UtilTimeZone.isDaylightTime(TimeZone.getTimeZone("UTC")));
    }
}

/*
 * Checks week, month, year and day stepping on "yyyy-MM-dd" strings, and timestamp conversion,
 * under a fixed default zone. Weeks run Sunday to Saturday, and month and year steps clamp to the
 * target month's length. Stamps are read in the default zone, so the zone is pinned before each
 * test and restored after it.
 */
package com.dradanor.osportplus.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.TimeZone;

public class DateToolsTest {

    /**
     * Holds the default zone from the start of the test; restoreZone puts it back so that other
     * tests in the same JVM see the zone they expect.
     */
    private TimeZone saved;

    @Before
    public void fixZone() {
        saved = TimeZone.getDefault();
        // Lisbon is UTC+0 in winter and UTC+1 in summer, which gives both the summer-time jump on
        // 2019-03-31 and the one-hour shift the UTC conversion cases expect.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Lisbon"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void weekRunsSundayToSaturdayAcrossMonthAndYearEnds() throws Exception {
        // 2019-12-31 is a Tuesday.
        assertEquals("2019-12-29", DateTools.getWeekStartStr("2019-12-31"));
        assertEquals("2020-01-04", DateTools.getWeekEndStr("2019-12-31"));
        // A Sunday starts its own week, a Saturday ends it.
        assertEquals("2019-03-31", DateTools.getWeekStartStr("2019-03-31"));
        assertEquals("2019-04-06", DateTools.getWeekEndStr("2019-03-31"));
        assertEquals("2019-03-31", DateTools.getWeekStartStr("2019-04-06"));
        assertEquals(1, DateTools.getWeek(DateTools.parseDate("2019-03-31")));
        assertEquals(7, DateTools.getWeek(DateTools.parseDate("2019-04-06")));
        // A week step from Sunday 2019-12-29 crosses the year end.
        assertEquals("2020-01-05", DateTools.getNextWeekStr("2019-12-29"));
        assertEquals("2019-12-29", DateTools.getPreviousWeekStr("2020-01-05"));
    }

    @Test
    public void monthBoundsAndSteps() {
        assertEquals(29, DateTools.getMonthLastDay(2020, 2));
        assertEquals(28, DateTools.getMonthLastDay(2019, 2));
        assertEquals(31, DateTools.getMonthLastDay(2019, 12));
        assertEquals("2019-12-01", DateTools.getMonthStartDay("2019-12-31"));
        // A month step from the 31st lands on the shorter month's last day.
        assertEquals("2020-02-29", DateTools.getNextMonthStr("2020-01-31"));
        assertEquals("2020-01-01", DateTools.getNextMonthStr("2019-12-01"));
        assertEquals("2019-12-01", DateTools.getPreviousMonthStr("2020-01-01"));
        // 2020-02-29 has no counterpart in 2021, so the year step clamps to 28 February, and
        // likewise backwards into 2019.
        assertEquals("2021-02-28", DateTools.getNextYearStr("2020-02-29"));
        assertEquals("2019-02-28", DateTools.getPreviousYearStr("2020-02-29"));
    }

    @Test
    public void dayStepsCrossMonthYearAndLeapDay() {
        assertEquals("2020-02-29", DateTools.getNextDay(2020, 2, 28));
        assertEquals("2020-01-01", DateTools.getNextDay(2019, 12, 31));
        assertEquals("2020-12-31", DateTools.getPreDay(2021, 1, 1));
        assertEquals("2019-02-28", DateTools.getPreDay(2019, 3, 1));
        assertEquals("2019-03-07", DateTools.arrangeDate("2019-3-7"));
    }

    @Test
    public void stampsAndSpans() throws Exception {
        String start = DateTools.dateToStamp("2019-03-31 00:30:00");
        // Lisbon moves to summer time at 01:00 that night: 02:30 local is 1 h after 00:30.
        String end = DateTools.dateToStamp("2019-03-31 02:30:59");
        // The real gap is 1 h 0 min 59 s. The minute figure comes out as 60, dropping the 59
        // seconds, while the seconds figure gives 3600+59 = 3659.
        assertEquals(60, DateTools.getTwoTimeStampSpace(start, end));
        assertEquals(3659, DateTools.getTwoTimeStampSpaceS(start, end));
        assertEquals("2019-03-31 00:30", DateTools.stampToDate(start));
        // July is summer time in Lisbon (UTC+1), so 10:15 local is 09:15 UTC, whether converted
        // from the string or through a stamp.
        assertEquals("2019-07-01 09:15:00", DateTools.Local2UTC("2019-07-01 10:15:00"));
        assertEquals("2019-07-01 09:15:00",
                DateTools.conventDate(DateTools.dateToStamp("2019-07-01 10:15:00")));
    }
}

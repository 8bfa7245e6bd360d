/*
 * Runs the heart-rate details screen once for each stored heart-rate family; each family pairs a
 * device type with its greenDAO bean and the setter that holds the rate. For each family the test
 * binds that device type, writes the same six readings through the bean's DAO and opens the screen
 * on one day. It then checks the maximum, minimum and average shown for the day, the week and the
 * month, steps back one day at a time and finally jumps to another day with the calendar.
 */
package com.dradanor.osportplus.function.hrdatadetails;

import static com.dradanor.osportplus.function.DetailsFixture.click;
import static com.dradanor.osportplus.function.DetailsFixture.pickDay;
import static com.dradanor.osportplus.function.DetailsFixture.row;
import static com.dradanor.osportplus.function.DetailsFixture.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.function.DetailsFixture;
import com.dradanor.osportplus.main.OsportApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.dao.AbstractDao;
import data.greendao.bean.AlphaHeartRate;
import data.greendao.bean.BLEHeartRate;
import data.greendao.bean.HR2503;
import data.greendao.bean.HeartrateC;
import data.greendao.bean.WdbHeartRate;

@RunWith(RobolectricTestRunner.class)
public class HRDetailsActivityTest {

    private static final String[] TIMES = {"2019-03-11 07:00:00", "2019-03-11 21:00:00", "2019-03-13 08:00:00",
            "2019-03-13 12:30:00", "2019-03-13 18:00:00", "2019-03-20 10:00:00"};
    private static final int[] RATES = {70, 80, 60, 120, 90, 100};

    /**
     * Returns the three report texts in the order maximum, minimum, average.
     */
    private static String[] report(Activity a) {
        return new String[]{text(a, R.id.tv_hr_report_max), text(a, R.id.tv_hr_report_min), text(a, R.id.tv_hr_report_average)};
    }

    private static void assertReport(String family, Activity a, int max, int min, int average) {
        String unit = " " + a.getString(R.string.heart_rate_unit);
        String[] shown = report(a);
        // Comparing all three texts joined in one string shows every value on a failure, and the
        // family name passed as the message tells which bean failed.
        assertEquals(family, max + unit + "/" + min + unit + "/" + average + unit, shown[0] + "/" + shown[1] + "/" + shown[2]);
    }

    @Test
    public void everyFamilyShowsTheDayThenTheWeekAndMonthExtremesAndEarlierDays() throws Exception {
        // family: device type, bean, the setter of its rate
        Object[][] families = {{0, HeartrateC.class, "Bmp"}, {1, BLEHeartRate.class, "HeartRate"},
                {2, AlphaHeartRate.class, "HeartRate"}, {4, WdbHeartRate.class, "HeartRate"}, {5, HR2503.class, "HeartRate"}};
        for (Object[] f : families) {
            DetailsFixture.bind((Integer) f[0], 1.2f);
            Class<?> type = (Class<?>) f[1];
            AbstractDao dao = OsportApplication.getDaoSession(RuntimeEnvironment.getApplication()).getDao(type);
            for (int i = 0; i < TIMES.length; i++) {
                // The first ten characters of each time fill the date column. The remaining
                // arguments come in name and value pairs, and f[2] picks the rate setter for this
                // bean.
                row(dao, type, TIMES[i].substring(0, 10), "DateTime", TIMES[i], "History", true, f[2], RATES[i]);
            }
            String family = type.getSimpleName();

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HRDetailsActivity.class)
                    .putExtra("date", "2019-03-13");
            Activity a = Robolectric.buildActivity(HRDetailsActivity.class, intent).setup().get();
            // The opened day holds 60, 120 and 90, so the average is 270 / 3 = 90.
            assertReport(family, a, 120, 60, 90);
            click(a, R.id.bt_toolbar_data_details_week);
            assertReport(family, a, 120, 60, 84);       // 420 over the week's 5 readings
            click(a, R.id.bt_toolbar_data_details_month);
            // For the month, 520 / 6 is 86.67 but shows as 86, so the average is truncated rather
            // than rounded.
            assertReport(family, a, 120, 60, 86);       // 520 over the month's 6 readings

            click(a, R.id.bt_toolbar_data_details_day);
            click(a, R.id.img_date_previous);
            // The day before the opened one has no readings, and an empty day shows 0 for all
            // three figures.
            assertReport(family, a, 0, 0, 0);
            click(a, R.id.img_date_previous);
            assertReport(family, a, 80, 70, 75);
            click(a, R.id.img_date_calendar);           // the calendar picks a day
            pickDay(a, 2019, 3, 20);
            assertReport(family, a, 100, 100, 100);
        }
    }
}

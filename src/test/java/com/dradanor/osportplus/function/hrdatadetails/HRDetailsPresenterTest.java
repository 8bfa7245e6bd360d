/*
 * Drives HRDetailsPresenter directly through a recording view and checks the figures it passes on
 * for the day, the week and the month of stored BLEHeartRate rows. The recorder fills the shown
 * map with the arguments of the view methods, keyed by method name. report() and the chart checks
 * read them back after each step.
 */
package com.dradanor.osportplus.function.hrdatadetails;

import static com.dradanor.osportplus.function.DetailsFixture.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.HeartRateChartDay;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.DetailsFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import data.greendao.bean.BLEHeartRate;

@RunWith(RobolectricTestRunner.class)
public class HRDetailsPresenterTest {

    private final Map<String, Object[]> shown = new HashMap<>();

    private String report() {
        return shown.get("showTvMaximum")[0] + " / " + shown.get("showTvMinimum")[0] + " / " + shown.get("showTvAverage")[0];
    }

    @Test
    public void extremesComeFromTheStoredReadingsOfTheDayOrWeek() throws Exception {
        DBHelper db = DetailsFixture.bind(1, 0f);
        // The birthday lies at the start of the year 30 years back, so the age is 30 and 220 minus
        // the age gives 190, the top of the zone array.
        PreferencesHelper.getInstance().setBirthdayStr((Calendar.getInstance().get(Calendar.YEAR) - 30) + "-01-01");
        Object[][] readings = {{"2019-03-13 08:00:00", 60, true}, {"2019-03-13 12:30:00", 150, true},
                {"2019-03-13 13:00:00", 40, false},                // live reading, not part of the history
                {"2019-03-13", 30, true},                          // no time of day: left off the chart
                {"2019-03-16 09:00:00", 170, true}, {"2019-03-17 09:00:00", 20, true}};
        for (Object[] r : readings) {
            row(db.getBleHeartRateDao(), BLEHeartRate.class, ((String) r[0]).substring(0, 10),
                    "DateTime", r[0], "HeartRate", r[1], "History", r[2]);
        }
        HRDetailsPresenter p = new HRDetailsPresenter(DetailsFixture.recorder(HRDerailsContract.View.class, shown));
        p.setCurrentDate("2019-03-13");
        p.createStart();
        String unit = " " + RuntimeEnvironment.getApplication().getString(R.string.heart_rate_unit);
        // the reading without a time still counts in the divisor: 210 / 3
        assertEquals("150" + unit + " / 60" + unit + " / 70" + unit, report());
        List<HeartRateChartDay> chart = (List<HeartRateChartDay>) shown.get("showDayHRChartData")[1];
        // Only the two readings of the day that have a time and History set make the chart. 750 is
        // 12 × 60 + 30 for the later of the two.
        assertEquals(2, chart.size());
        assertEquals(750, chart.get(1).getTime());                // minutes of the day
        // heart-rate zones: tenths of 220 minus the age
        assertArrayEquals(new int[]{19, 38, 57, 76, 95, 114, 133, 152, 171, 190}, (int[]) shown.get("showDayHRChartData")[2]);

        p.setDateType(HRDetailsPresenter.WEEK_DATA_DETAILS);     // Sunday 10 to Saturday 16
        // Week: 60 + 150 + 30 + 170 = 410, and 410 / 4 shows as 102. In the week, the reading
        // without a time supplies the minimum.
        assertEquals("170" + unit + " / 30" + unit + " / 102" + unit, report());
        float[] days = (float[]) shown.get("showWeekHRChartData")[1];
        // Each weekday slot holds that day's average. The opened day's (60 + 150 + 30) / 3 = 80
        // sits at index 3, and the later 170 sits at index 6.
        assertArrayEquals(new float[]{0, 0, 0, 80, 0, 0, 170}, days, 0f);
        p.setDateType(HRDetailsPresenter.MONTH_DATA_DETAILS);
        // The month adds the reading of 20: 430 / 5 = 86.
        assertEquals("170" + unit + " / 20" + unit + " / 86" + unit, report());
    }
}

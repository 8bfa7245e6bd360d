/*
 * Drives DataDetailsPresenter with a recorder view and checks what it was last told to show, for a
 * type 0, version 2.1 watch. The daily row holds 5400 m, 5400 s and 300.5 calories; two hourly
 * rows at 9 add 1500 m and 150 s for the charts; another daily row, on the 15th, holds 401
 * calories.
 */
package com.dradanor.osportplus.function.datadetails;

import static com.dradanor.osportplus.function.DetailsFixture.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.DetailsFixture;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import data.greendao.bean.Steps;

@RunWith(RobolectricTestRunner.class)
public class DataDetailsPresenterTest {

    /**
     * Shared by every presenter a test opens, so each open overwrites the entries of the methods
     * it calls.
     */
    private final Map<String, Object[]> shown = new HashMap<>();

    private DataDetailsPresenter open(String type, String date) {
        // The type and date are set before createStart, which shows the first figures.
        DataDetailsPresenter p = new DataDetailsPresenter(DetailsFixture.recorder(DataDetailsContract.View.class, shown));
        p.setDataType(type);
        p.setCurrentDate(date);
        p.createStart();
        return p;
    }

    private String shown(String method) {
        // Throws if the view method was never called.
        return (String) shown.get(method)[0];
    }

    @Test
    public void mtkRowsAreScaledSummedPerHourAndAveragedOverTheWholePeriod() throws Exception {
        DBHelper db = DetailsFixture.bind(0, 2.1f);
        // With a goal of 10, 5.4 km is 54%.
        PreferencesHelper.getInstance().setGoalDistancce(10);
        // the MTK watch keeps metres and seconds
        row(db.getStepsDao(), Steps.class, "2019-03-13", "Subsection", false, "Distance", 5400f, "Time", 5400, "Calorie", 300.5f);
        row(db.getStepsDao(), Steps.class, "2019-03-13", "Subsection", true, "DateHour", 9, "Distance", 1000f, "Time", 100);
        row(db.getStepsDao(), Steps.class, "2019-03-13", "Subsection", true, "DateHour", 9, "Distance", 500f, "Time", 50);
        row(db.getStepsDao(), Steps.class, "2019-03-15", "Subsection", false, "Calorie", 401f);

        // A date without zero padding is accepted.
        open("distance", "2019-3-13");
        assertEquals("5.4", shown("showTvDayValue"));
        assertEquals("54%", shown("showTvDayProgress"));
        // The chart's second argument holds one value per hour: 1000 + 500 m at hour 9 give 1.5.
        float[] hours = (float[]) shown.get("showDayDistanceChartData")[1];
        assertEquals(1.5f, hours[9], 0.001f);
        PreferencesHelper.getInstance().setUnitSystem(1);
        open("distance", "2019-03-13");
        // 5.4 km is about 3.36 miles, shown as 3.4.
        assertEquals("3.4", shown("showTvDayValue"));
        assertEquals(UIUtils.getString(R.string.mile_unit), shown("showTvDayUnit"));

        open("time", "2019-03-13");
        // 5400 s is 90 minutes.
        assertEquals("90", shown("showTvDayValue"));
        assertEquals(2f, ((float[]) shown.get("showDayTimeChartData")[1])[9], 0f);   // 150 s is 2 whole minutes

        DataDetailsPresenter p = open("calorie", "2019-03-13");
        p.setDateType(DataDetailsPresenter.WEEK_DATA_DETAILS);
        // Week of Sunday 10 March: 300.5 on Wednesday (index 3) and 401 on Friday (index 5).
        assertEquals("701.5", shown("showTvWeekTotal"));
        assertEquals("100", shown("showTvWeekAverage"));        // whole division over all 7 days
        assertArrayEquals(new float[]{0, 0, 0, 300.5f, 0, 401f, 0}, (float[]) shown.get("showWeekCaloriesChartData")[1], 0f);
        p.setDateType(DataDetailsPresenter.MONTH_DATA_DETAILS);
        assertEquals("22", shown("showTvWeekAverage"));         // 701 over 31 days
        // The first argument is March's 31 days.
        assertEquals(31, shown.get("showMonthCaloriesChartData")[0]);

        // today is the last day that can be shown
        p = open("steps", null);
        p.setDateNext();
        assertEquals(DateTools.currentDate(), p.getCurrentDate());
    }
}

/*
 * Drives TodayPresenter against rows written straight into the local database and, in the last
 * test, against a simulated MTK watch, with the test class itself as the presenter's view. Each
 * view callback stores what it receives in the fields shown, sleep and chart, and the assertions
 * read those after createStart, resumeStart, pulls and dateUpdate. Repeated resumeStart and pull
 * calls check that one night's sleep is counted only once, so the awake figure stays the same on
 * reload. The last test also opens SleepDetailsPresenter for the same day to check that its light
 * time agrees.
 */
package com.dradanor.osportplus.function.today;

import static org.junit.Assert.assertEquals;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.SleepChart;
import com.dradanor.osportplus.bean.TodayData;
import com.dradanor.osportplus.bluetoothlegatt.WatchRun;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BLEBluetoothService;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.PreferencesUtils;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;

import com.dradanor.osportplus.bluetoothlegatt.MtkTestSupport;
import com.dradanor.osportplus.function.DetailsFixture;
import com.dradanor.osportplus.function.sleepdatadetails.SleepDetailsContract;
import com.dradanor.osportplus.function.sleepdatadetails.SleepDetailsPresenter;
import com.mediatek.wearable.MtkWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import data.greendao.bean.BLESleep;
import data.greendao.bean.BLESteps;
import data.greendao.bean.Sleep;

/** TodayPresenter's rules for a fundo band: the day's summary against the goals, and last night. */
@RunWith(RobolectricTestRunner.class)
public class TodayPresenterTest implements TodayContract.View {

    /**
     * Every row is stored under this address, and the same address is set in the preferences, so
     * the rows and the paired device share one MAC.
     */
    private static final String MAC = "C0:11:22:33:44:88";
    /**
     * The latest list passed to showListViewValue; the day's summary is its last element.
     */
    private List<TodayData> shown;
    /**
     * The last sleep strings received, in the order light, deep, total, awake.
     */
    private String[] sleep;
    /**
     * Chart segment lengths in minutes, appended on every showSleepDate call and never cleared;
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private final List<Integer> chart = new ArrayList<>();

    /**
     * Inserts one fundo sleep row for the current mid and MAC. A summary row (segment false)
     * carries the night's totals, light 200 and deep 100 minutes, while segment rows carry 0 for
     * both. The expected 3 H 20 and 1 H 40 therefore come from the summary alone, and each segment
     * adds only its start time and mode.
     */
    private void sleepRow(String date, boolean segment, int hour, int min, int mode) {
        BLESleep row = new BLESleep();
        row.setMid(PreferencesHelper.getInstance().getMidStr());
        row.setBleMac(MAC);
        row.setDate(date);
        row.setSubsection(segment);
        row.setDateHour(hour);
        row.setDateMin(min);
        row.setSleepMode(mode);
        row.setLight(segment ? 0 : 200);
        row.setDeep(segment ? 0 : 100);
        DBHelper.getInstance(RuntimeEnvironment.getApplication()).getBleSleepDao().insert(row);
    }

    @Test
    public void summaryAndLastNight() throws Exception {
        WatchRun.reset(BLEBluetoothService.class);
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        // Device type 1 with the plain device address is the fundo setup; the next test uses type
        // 0 and the MTK address instead.
        prefs.setDeviceType(1);
        prefs.setDeviceAddress(MAC);
        // The step goal that the summary reports back as getGoal()[0].
        prefs.setGoalSteps(8000);
        Utils.setApplicationUIVersion(1003f);
        // Dates are stored as yyyy-MM-dd text, and the step row and the sleep rows key on this
        // string.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        BLESteps steps = new BLESteps();
        steps.setMid(prefs.getMidStr());
        steps.setBleMac(MAC);
        steps.setDate(today);
        steps.setHistory(false);
        // 6000 steps against the 8000 goal, with 4.2 distance and 210 calorie; the summary checks
        // steps, goal and distance.
        steps.setSteps(6000);
        steps.setDistance(4.2f);
        steps.setCalorie(210f);
        DBHelper.getInstance(RuntimeEnvironment.getApplication()).getBleStepsDao().insert(steps);
        // The night is filed under yesterday: its summary, then segments across midnight.
        String yesterday = Utils.getSubtractDay(today);
        sleepRow(yesterday, false, 0, 0, 0);
        sleepRow(yesterday, true, 23, 0, 1);
        sleepRow(yesterday, true, 1, 0, 2);
        sleepRow(yesterday, true, 2, 10, 0);
        sleepRow(yesterday, true, 2, 40, 1);
        sleepRow(yesterday, true, 6, 30, 0);

        // createStart and then resumeStart is the opening sequence, and the view fields are read
        // after both calls.
        TodayPresenter presenter = new TodayPresenter(this);
        presenter.createStart();
        presenter.resumeStart();

        // The summary is the last element and has type 1, with steps at data index 0 and distance
        // at index 1.
        TodayData summary = shown.get(shown.size() - 1);
        assertEquals(1, summary.getTodayType());
        assertEquals(6000f, summary.getData()[0], 0f);
        assertEquals(8000f, summary.getGoal()[0], 0f);
        assertEquals(4.2f, summary.getData()[1], 0.001f);
        // Durations are written as hours, then the localized str_H text, then unpadded minutes, so
        // 200 minutes reads 3 H 20 and 300 minutes reads 5 H 0.
        String h = UIUtils.getString(R.string.str_H);
        // Light 200 and deep 100 minutes; the one awake span 02:10 to 02:40.
        String[] expected = {"3" + h + "20", "1" + h + "40", "5" + h + "0", "0" + h + "30"};
        for (int i = 0; i < 4; i++) assertEquals(expected[i], sleep[i]);
        // Chart segments in minutes, the first one across midnight.
        assertEquals(java.util.Arrays.asList(120, 70, 30, 230), chart);

        // A reload counts the night again: its closing sober row leaves no window open.
        presenter.resumeStart();
        // After the reload only the awake figure is checked, and it must still be the single 02:10
        // to 02:40 span of 30 minutes.
        assertEquals(expected[3], sleep[3]);
    }

    @Test
    public void mtkNightEndingAwakeOnReload() throws Exception {
        WatchRun.reset(BLEBluetoothService.class);
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        // Device type 0, the MTK address and a device_version of 2.01 set up the MTK case; its
        // rows are Sleep entities, all dated today and all segments, with no summary row.
        prefs.setDeviceType(0);
        prefs.setDeviceAddressMTK(MAC);
        PreferencesUtils.putFloat(RuntimeEnvironment.getApplication(), "device_version", 2.01f);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Each triple is hour, minute and mode; the one awake span is 02:10 to 02:40, and the
        // mode-0 row at 06:30 ends the night.
        int[][] rows = {{23, 0, 1}, {2, 10, 0}, {2, 40, 1}, {6, 30, 0}};
        for (int[] r : rows) {
            Sleep row = new Sleep();
            row.setMid(prefs.getMidStr());
            row.setBleMac(MAC);
            row.setDate(today);
            row.setSubsection(true);
            row.setDateHour(r[0]);
            row.setDateMin(r[1]);
            row.setMode(r[2]);
            DBHelper.getInstance(RuntimeEnvironment.getApplication()).getSleepDao().insert(row);
        }
        TodayPresenter presenter = new TodayPresenter(this);
        presenter.createStart();
        presenter.resumeStart();
        // The second resumeStart reloads the same rows, and the awake time must stay at the single
        // 30-minute span.
        presenter.resumeStart();
        assertEquals("0" + UIUtils.getString(R.string.str_H) + "30", sleep[3]);
    }

    @Test
    public void mtkNightShowsOnTodayAndInSleepDetails() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String h = UIUtils.getString(R.string.str_H);
        // Runs the same scenario for both platform codes, 2503 with version 2.02 and 2502 with
        // 2.01, each starting from a reset MtkTestSupport and mid m1.
        for (int platform : new int[]{2503, 2502}) {
            MtkTestSupport.reset();
            PreferencesHelper.getInstance().setMidStr("m1");
            MtkWatch watch = MtkTestSupport.watch(platform, platform == 2502 ? "2.01" : "2.02");
            watch.sleep.clear();
            // The night starts at 23:00 the day before. Mode 1 from 23:00 to 01:00 and from 03:00
            // to 06:30 gives 120 plus 210, or 330 minutes, which is 5 H 30 of light. Mode 2 from
            // 01:00 to 03:00 gives 120 minutes, 2 H 0 of deep, and there is no mode-0 span before
            // the end at 06:30.
            watch.sleep.add(new MtkWatch.Sleep(Utils.getSubtractDay(today), "23:00", 1));
            watch.sleep.add(new MtkWatch.Sleep(today, "01:00", 2));
            watch.sleep.add(new MtkWatch.Sleep(today, "03:00", 1));
            watch.sleep.add(new MtkWatch.Sleep(today, "06:30", 0));
            // 2500 steps for today and a heart rate of 75 at 07:30, expected at summary data
            // indexes 0 and 5.
            watch.setSteps(today, 9, 2500);
            watch.heartRates.put(today + " 07:30:00", 75);
            MtkTestSupport.startService();
            // Today is open while the watch connects; the first sync and a pull each reload it,
            // as its screen does on the sync's "com.dradanor.today".
            TodayPresenter presenter = new TodayPresenter(this);
            presenter.createStart();
            presenter.resumeStart();
            MtkTestSupport.connect();
            for (int pull = 0; pull < 2; pull++) {
                presenter.onPullDownToRefresh();
                // Lets main-looper tasks due within one second run before the MtkTestSupport queue
                // is drained and the screen reloads through dateUpdate.
                org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                MtkTestSupport.idle();
                presenter.dateUpdate();
                // Tags each failure message with the platform and the pull index.
                String at = platform + " sync " + pull;
                assertEquals(at, 2500f, shown.get(shown.size() - 1).getData()[0], 0f);
                assertEquals(at, 75f, shown.get(shown.size() - 1).getData()[5], 0f);
                assertEquals(at, "5" + h + "30", sleep[0]);
                assertEquals(at, "2" + h + "0", sleep[1]);
                // The night counted once: no awake time from segments stored again.
                assertEquals(at, "0" + h + "0", sleep[3]);
            }
        }

        // This local map shadows the shown field; the details recorder keeps each call's arguments
        // under the method name, which is read back here as showTvLight.
        Map<String, Object[]> shown = new HashMap<>();
        SleepDetailsPresenter details = new SleepDetailsPresenter(DetailsFixture.recorder(SleepDetailsContract.View.class, shown));
        details.setCurrentDate(today);
        details.createStart();
        // The details screen formats the same 330 light minutes as 5 h 30 min, so both screens
        // count the night the same way.
        assertEquals("5 h 30 min", shown.get("showTvLight")[0]);
    }

    @Override
    public void setPresenter(TodayContract.Presenter presenter) {
    }

    @Override
    public void showListViewValue(List<TodayData> list) {
        // Copies the list, so later changes the presenter makes to its own list don't alter what
        // was captured.
        shown = new ArrayList<>(list);
    }

    @Override
    public void showSleepDate(int goal, String light, String deep, String total, String awake, List<SleepChart> list) {
        sleep = new String[]{light, deep, total, awake};
        // Appends rather than replaces, so the chart assertion also fails if the segments are
        // delivered twice.
        for (SleepChart c : list) chart.add(c.getSleepTimes());
    }

    /**
     * Date labels and weight are not asserted in these tests, so these callbacks do nothing.
     */
    @Override
    public void showTvDateToday(String date) {
    }

    @Override
    public void showTvDateDay(String date) {
    }

    @Override
    public void showTvDateWeek(String date) {
    }

    @Override
    public void showTvDateMonth(String date) {
    }

    @Override
    public void showTvDateYear(String date) {
    }

    @Override
    public void showWeightDate(float weightVal, float weightFat, float weightBmi, String hour, String weightDate) {
    }
}

/*
 * Robolectric tests that start MainActivity over a preset binding and a database seeded through
 * DBHelper, then read the rendered views. Before each test, setUp resets WatchRun for the Alpha
 * service, clears a static callback and writes a bound type 2 device into PreferencesHelper. Two
 * tests switch to a type 1 device served by BLEBluetoothService: one seeds GPS and non-GPS sport
 * rows, and the other links a FundoWatch. Views are read after idling the main looper, and slower
 * results are awaited through WatchRun.await. tearDown resets the static theme so the dark-theme
 * test does not reach the tests after it.
 */
package com.dradanor.osportplus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.bluetoothlegatt.WatchRun;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.standin.AlphaWatch;
import com.dradanor.osportplus.function.about.AboutActivity;
import com.dradanor.osportplus.function.myprofile.MyProfileActivity;
import com.dradanor.osportplus.function.skinpeeler.SkinPeelerActivity;
import com.dradanor.osportplus.function.sportdetails.View.SportDetailsActivity;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;
import com.dradanor.osportplus.inteface.CallbackBleConnect;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BLEBluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.fundo.FundoWatch;
import com.google.android.gms.fitness.HistoryClient;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.valbelia.bluetooth.KCTBluetoothManager;
import com.valbelia.command.KCTBluetoothCommand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.view.ColumnChartView;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.AlphaSteps;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.BleSport;

/**
 * MainActivity with a bound Alpha band: the service it starts, and its Today, Activity and
 * Settings tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The same address is written into prefs and onto every seeded row, so the binding and the
     * rows name one device.
     */
    private static final String MAC = "AA:00:00:00:00:09";
    /**
     * Formatted as yyyy-MM-dd, the shape every seeded date and dateTime string starts with; JUnit
     * makes a new instance per test, so each test takes the date when it starts.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    /**
     * Reassigned by the tests that switch to a type 1 device.
     */
    private PreferencesHelper prefs;

    @Before
    public void setUp() throws Exception {
        // Resets WatchRun's record for the Alpha service before any activity starts, so the later
        // WatchRun.started check concerns this test only.
        WatchRun.reset(AlphaBleService.class);
        // A static field lives on between tests in one JVM; nulling it keeps a callback from an
        // earlier test from being reused here.
        ReflectionHelpers.setStaticField(CallbackBleConnect.class, "callbackBleConnect", null);
        prefs = PreferencesHelper.getInstance();
        prefs.setFirst(false);
        // Type 2 with binding success is the bound Alpha setup the class comment describes; the
        // type 1 tests override it.
        prefs.setDeviceType(2);
        prefs.setDeviceAddress(MAC);
        prefs.setDeviceName("Alpha");
        prefs.setBindingSuccess(true);
        // The goal that the Today test divides by: 4200 / 10000 = 42 percent.
        prefs.setGoalSteps(10000);
        Utils.setApplicationUIVersion(1004f);
    }

    /**
     * setup() runs create, start and resume; idling afterwards lets posted work run before the
     * caller reads any view.
     */
    private MainActivity start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The bound family's service was asked for.
        WatchRun.started(AlphaBleService.class);
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * A view that is not a TextView fails with a ClassCastException, and a missing id fails with a
     * NullPointerException; either one fails the test.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The DBHelper instance that getInstance returns for the Robolectric application, the same one
     * the activity reads, so rows inserted here are the ones it loads.
     */
    private static DBHelper db() {
        return DBHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void todayShowsTheStoredStepsAgainstTheGoal() throws Exception {
        // A row for today with the prefs mid, the bound MAC and subsection false, read by the
        // Today tab.
        AlphaSteps steps = new AlphaSteps();
        steps.setMid(prefs.getMidStr());
        steps.setBleMac(MAC);
        steps.setDate(today);
        steps.setSubsection(false);
        steps.setSteps(4200);
        steps.setDistance(3.1f);
        steps.setCalorie(150f);
        db().getAlphaStepsDao().insert(steps);

        MainActivity main = start();
        View step = main.findViewById(R.id.av_step);
        assertEquals("4200", text(step, R.id.tv_curr_step));
        // Only the suffix is checked: a space followed by the goal of 10000 from setUp.
        assertTrue(text(step, R.id.tv_str_goal).endsWith(" 10000"));
        // The arc shows the share of the goal, in percent.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // 4200 steps of a 10000 goal: 4200 * 100 / 10000 = 42; the field is read by reflection
        // after looper tasks due within one second have run.
        assertEquals(42, (int) ReflectionHelpers.getField(step.findViewById(R.id.arcProgress), "progress"));
    }

    @Test
    public void todayWithAnEmptyDatabaseShowsZeros() throws Exception {
        MainActivity main = start();
        // With no AlphaSteps rows, the current count renders as 0.
        assertEquals("0", text(main.findViewById(R.id.av_step), R.id.tv_curr_step));
        // under the light theme both pull headers are dark on the white page
        main.findViewById(R.id.rb_main_activity).performClick();
        ShadowLooper.idleMainLooper();
        // The Activity tab was clicked first, so both refresh layouts are in the view tree when
        // they are looked up.
        for (int refresh : new int[]{R.id.refresh_today, R.id.refresh_activity_sport}) {
            // headerView is read by reflection, and its first child is taken as the header's
            // TextView.
            Object header = ReflectionHelpers.getField(main.findViewById(refresh), "headerView");
            assertEquals(main.getResources().getColor(R.color.black_text_color),
                    ((TextView) ((ViewGroup) header).getChildAt(0)).getCurrentTextColor());
        }
    }

    @After
    public void tearDown() {
        // osportTheme is static and outlives each test; resetting it to 0 keeps the dark theme set
        // below from reaching the next test.
        OsportApplication.osportTheme = 0;
    }

    @Test
    public void activityListsTheStoredSportsNewestFirstReadableOnTheDarkTheme() throws Exception {
        // 1 selects the dark theme this test checks.
        OsportApplication.osportTheme = 1;
        Calendar c = Calendar.getInstance();
        // The rows are inserted oldest first, so the newest-first order on screen comes from the
        // app and not from insertion order.
        for (int day : new int[]{3, 5}) {
            // Calendar months count from zero (MAY is 4), while setDateMonth below takes 5.
            c.set(2024, Calendar.MAY, day, 7, 30, 0);
            AlphaSport sport = new AlphaSport();
            sport.setBleMac(MAC);
            sport.setMode(2);
            sport.setDateYear(2024);
            sport.setDateMonth(5);
            sport.setDateDay(day);
            sport.setStartTime(c.getTime());
            // 1800000 ms = 30 minutes after the 07:30 start.
            sport.setEndTime(new Date(c.getTimeInMillis() + 1800000));
            sport.setCalories(120f);
            // Two rows of 2000 add up to 4.00 km and to an all-time bar of 4000, so the value is
            // in metres.
            sport.setDistance(2000f);
            sport.setStep(2500);
            db().getAlphaSportDao().insert(sport);
        }
        MainActivity main = start();
        main.findViewById(R.id.rb_main_activity).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_activity_sport);
        assertEquals(2, list.getAdapter().getItemCount());
        // Measuring and laying out at 480 x 2000 px makes the RecyclerView bind its rows as
        // children; without a layout, getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // Newest first: 5 May at position 0 and 3 May at position 1, in dd/MM/yyyy format.
        assertTrue(text(list.getChildAt(0), R.id.tv_motion_mode_date).startsWith("05/05/2024"));
        assertTrue(text(list.getChildAt(1), R.id.tv_motion_mode_date).startsWith("03/05/2024"));
        // the rows, the totals row, both pull headers and the Google Fit switch: light on the dark background
        assertEquals(main.getResources().getColor(R.color.black_bg_color),
                ((ColorDrawable) main.findViewById(R.id.fl_main_content).getBackground()).getColor());
        int light = main.getResources().getColor(R.color.white_text_color);
        assertEquals(light, ((TextView) list.getChildAt(0).findViewById(R.id.tv_motion_mode_date)).getCurrentTextColor());
        assertEquals(light, ((TextView) main.findViewById(R.id.tv_activity_sport_details)).getCurrentTextColor());
        for (int refresh : new int[]{R.id.refresh_today, R.id.refresh_activity_sport}) {
            Object header = ReflectionHelpers.getField(main.findViewById(refresh), "headerView");
            assertEquals(light, ((TextView) ((ViewGroup) header).getChildAt(0)).getCurrentTextColor());
        }
        // the totals row: both runs as their rows show them (30min, 2.00km, 120.00kcal), all time
        // in one bar of 4 km
        main.findViewById(R.id.tv_activity_sport_details).performClick();
        // The click only records an intent on the shadow; the test builds SportDetailsActivity
        // from that intent itself.
        SportDetailsActivity totals = Robolectric.buildActivity(SportDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View screen = totals.getWindow().getDecorView();
        ColumnChartView chart = (ColumnChartView) totals.findViewById(R.id.chart_sport_details);
        // Waiting for the seven-column view first ensures the initial load is done before All is
        // pressed.
        WatchRun.await(() -> chart.getColumnChartData().getColumns().size() == 7);
        totals.findViewById(R.id.btn_sport_details_all).performClick();
        // All time: 2000 + 2000 m = 4.00 km, 120 + 120 = 240.00 kcal, and the first column holds
        // 4000.
        WatchRun.await(() -> "4.00".equals(text(screen, R.id.tv_sport_details_km)));
        assertEquals("240.00 kcal", text(screen, R.id.tv_sport_details_calories));
        assertEquals(4000, chart.getColumnChartData().getColumns().get(0).getValues().get(0).getValue(), 0);
        // Back on main, the Settings tab's Google Fit switch is checked against the same light
        // colour.
        main.findViewById(R.id.rb_main_settings).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(light, ((TextView) main.findViewById(R.id.tb_fragment_settings_google_fit)).getCurrentTextColor());
    }

    @Test
    public void activityOpensTheSportTotals() throws Exception {
        // a fundo band's GPS sports of today: runs of 3430 m in 16 and 4872 m in 24 minutes, a ride
        WatchRun.reset(BLEBluetoothService.class);
        // The KCT manager and command singletons are static fields; nulling them makes this test's
        // service create fresh ones.
        for (Object[] f : new Object[][]{{KCTBluetoothManager.class, "instance"}, {KCTBluetoothCommand.class, "instance"}}) {
            ReflectionHelpers.setStaticField((Class<?>) f[0], (String) f[1], null);
        }
        prefs = PreferencesHelper.getInstance();
        prefs.setDeviceType(1);
        prefs.setDeviceAddress(MAC);
        // With GPS support on, the totals read the BleGPSSport rows below; the flag is turned off
        // later to read BleSport rows.
        prefs.setBleDeviceSupportGPS(true);
        Calendar c = Calendar.getInstance();
        // Each row holds mode, distance in metres, time in seconds and calorie; mode 2 rows are
        // the runs and mode 11 is the ride.
        for (int[] s : new int[][]{{2, 3430, 960, 310000}, {2, 4872, 1440, 150000}, {11, 12000, 1800, 400000}}) {
            BleGPSSport sport = new BleGPSSport();
            sport.setBleMac(MAC);
            sport.setMode(s[0]);
            sport.setDateYear(c.get(Calendar.YEAR));
            sport.setDateMonth(c.get(Calendar.MONTH) + 1);
            sport.setDateDay(c.get(Calendar.DAY_OF_MONTH));
            // The minute is seconds / 60, giving 07:16, 07:24 and 07:30.
            sport.setDateTime(String.format("%s 07:%02d:00", today, s[2] / 60));
            sport.setSportDistance(s[1]);
            sport.setSportTime(s[2]);
            sport.setSportCalorie(s[3]);
            db().getBleGPSSportDao().insert(sport);
        }
        // Built directly instead of through start(), which checks the Alpha service.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_activity).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tv_activity_sport_details).performClick();
        android.content.Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SportDetailsActivity.class.getName(), next.getComponent().getClassName());
        SportDetailsActivity totals = Robolectric.buildActivity(SportDetailsActivity.class, next).setup().get();
        View screen = totals.getWindow().getDecorView();
        ColumnChartView chart = (ColumnChartView) totals.findViewById(R.id.chart_sport_details);
        // this week's runs, as the sport pages read calories; today's bar is their 8.302 km
        WatchRun.await(() -> "8.30".equals(text(screen, R.id.tv_sport_details_km)));
        // 960 + 1440 = 2400 s = 40 minutes; the ride is not counted under running.
        assertEquals("00:40:00", text(screen, R.id.tv_sport_details_total_time));
        // Pace is time over distance: 2400 s / 8.302 km ≈ 289 s per km = 4'49".
        assertEquals("4'49\"", text(screen, R.id.tv_sport_details_average_pace));
        // 310000 + 150000 = 460000 stored is shown as 460.00, so the stored calorie is divided by
        // 1000.
        assertTrue(text(screen, R.id.tv_sport_details_calories).startsWith("460.00 "));
        // Today's column in the week view is DAY_OF_WEEK - 1 (Sunday 0 to Saturday 6), and in the
        // month view it is DAY_OF_MONTH - 1.
        int[] columns = {c.get(Calendar.DAY_OF_WEEK) - 1, c.get(Calendar.DAY_OF_MONTH) - 1};
        assertEquals(8302, chart.getColumnChartData().getColumns().get(columns[0]).getValues().get(0).getValue(), 0);
        // the week before holds no sport: nothing run, no pace
        totals.findViewById(R.id.iv_sport_details_previous).performClick();
        WatchRun.await(() -> "0.00".equals(text(screen, R.id.tv_sport_details_km)));
        // With zero distance, the pace shows 0'00" instead of a division result.
        assertEquals("0'00\"", text(screen, R.id.tv_sport_details_average_pace));
        // The runs fall in this month, so the month view shows the same 8.30 km, with the bar at
        // today's day-of-month column.
        totals.findViewById(R.id.btn_sport_details_month).performClick();
        WatchRun.await(() -> "8.30".equals(text(screen, R.id.tv_sport_details_km)));
        assertEquals(8302, chart.getColumnChartData().getColumns().get(columns[1]).getValues().get(0).getValue(), 0);
        // biking: 12 km in half an hour, this month and all time
        totals.findViewById(R.id.toolbar_main_activity_title).performClick();
        // The title click opens a popup of sport modes; the biking icon is clicked inside the
        // newest popup the application shows.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.img_activity_mode_biking).performClick();
        WatchRun.await(() -> "12.00".equals(text(screen, R.id.tv_sport_details_km)));
        // 12 km in 0.5 h = 24.00 km/h; for biking, the pace field shows a speed.
        assertEquals("24.00 km/h", text(screen, R.id.tv_sport_details_average_pace));
        totals.findViewById(R.id.btn_sport_details_all).performClick();
        // All time collapses to one column, and the single ride still gives 12.00.
        WatchRun.await(() -> chart.getColumnChartData().getColumns().size() == 1);
        assertEquals("12.00", text(screen, R.id.tv_sport_details_km));
        // a band without GPS stores minutes, km and kcal: runs whose rows show 20min, 2.40km,
        // 150.50kcal and 25min, 1.80km, 120.25kcal, and a swim (mode 18) of 30min and 250.00kcal
        prefs.setBleDeviceSupportGPS(false);
        // Each row holds mode, minutes, km and kcal; the swim has distance 0.
        for (float[] s : new float[][]{{2, 20, 2.4f, 150.5f}, {2, 25, 1.8f, 120.25f}, {18, 30, 0, 250}}) {
            BleSport sport = new BleSport();
            sport.setBleMac(MAC);
            sport.setMode((int) s[0]);
            sport.setDateYear(c.get(Calendar.YEAR));
            sport.setDateMonth(c.get(Calendar.MONTH) + 1);
            sport.setDateDay(c.get(Calendar.DAY_OF_MONTH));
            // The time strings are unpadded: 7:20, 7:25 and 7:30.
            sport.setDateTime(today + " 7:" + (int) s[1]);
            sport.setTimes((int) s[1]);
            sport.setDistance(s[2]);
            sport.setCalories(s[3]);
            db().getBleSportDao().insert(sport);
        }
        // A new SportDetailsActivity built from the same intent, now with GPS support off, so only
        // the BleSport rows count.
        SportDetailsActivity plainTotals = Robolectric.buildActivity(SportDetailsActivity.class, next).setup().get();
        View plain = plainTotals.getWindow().getDecorView();
        // 2.4 + 1.8 = 4.20 km, and 20 + 25 = 45 minutes.
        WatchRun.await(() -> "4.20".equals(text(plain, R.id.tv_sport_details_km)));
        assertEquals("00:45:00", text(plain, R.id.tv_sport_details_total_time));
        // 45 min / 4.2 km ≈ 10.714 min per km; 0.714 * 60 ≈ 42.9 s, truncated to 10'42".
        assertEquals("10'42\"", text(plain, R.id.tv_sport_details_average_pace));
        // 150.50 + 120.25 = 270.75 kcal.
        assertEquals("270.75 kcal", text(plain, R.id.tv_sport_details_calories));
        plainTotals.findViewById(R.id.toolbar_main_activity_title).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.img_activity_mode_swim).performClick();
        // For the swim, the field read as km shows 250, which is its stored calories and not its
        // zero distance.
        WatchRun.await(() -> "250".equals(text(plain, R.id.tv_sport_details_km)));
        assertEquals("00:30:00", text(plain, R.id.tv_sport_details_total_time));
    }

    @Test
    public void recreatedMainKeepsOneCopyOfTheShownTab() throws Exception {
        // recreate() destroys the activity and builds a new one from its saved state, and the
        // fragment manager restores the tabs it held.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        WatchRun.started(AlphaBleService.class);
        c.recreate();
        ShadowLooper.idleMainLooper();
        // Runs any fragment transactions still queued, so the counts below see the final state.
        c.get().getSupportFragmentManager().executePendingTransactions();
        // The restored tabs are reused: one Today in the content, and it alone shows.
        long added = c.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f != null && f.getId() == R.id.fl_main_content).count();
        long visible = c.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f != null && f.getId() == R.id.fl_main_content && f.isVisible()).count();
        assertEquals(1, added);
        assertEquals(1, visible);
    }

    @Test
    public void settingsShowsTheBoundWatch() throws Exception {
        // The watch at MAC reports a battery level of 64.
        AlphaWatch watch = new AlphaWatch(MAC);
        watch.battery = 64;
        MainActivity main = start();
        // The service is given an operation built from true and the watch's device; the test then
        // waits until the battery level saved in prefs reads 64.
        AlphaBleService.getInstance().bluetoothOperation(new BluetoothOperation(true, watch.device));
        WatchRun.await(() -> prefs.getDeviceBattery() == 64);
        main.findViewById(R.id.rb_main_settings).performClick();
        ShadowLooper.idleMainLooper();
        View settings = main.findViewById(R.id.fl_main_content);
        assertEquals("Alpha", text(settings, R.id.tv_settings_device_name));
        // The saved battery level is shown with a percent sign.
        assertEquals("64%", text(settings, R.id.tv_settings_electricity));
        assertEquals(UIUtils.getString(R.string.setting_connected), text(settings, R.id.tv_settings_connection_status));
    }

    /** A finger's tap at the middle of where the view shows on the screen. */
    private static void tap(MainActivity main, View view) {
        int[] at = new int[2];
        // Window coordinates are what the activity's dispatchTouchEvent hit-tests against, so a
        // view covered by another view would not get the tap.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN then UP at the same point and time; View fires a click on an UP that follows a DOWN
        // on the same view.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            main.dispatchTouchEvent(event);
            // Returns the event to MotionEvent's pool once it has been dispatched.
            event.recycle();
        }
        // View posts its click on UP, so idling runs it before the caller checks which activity
        // started.
        ShadowLooper.idleMainLooper();
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void settingsRowTappedWhereItShowsOpensItsScreen() throws Exception {
        // Reaches MainActivity through FirstRunTest's launch and next helpers instead of building
        // it directly; the 480 x 800 dp qualifiers give views the real sizes that the height and
        // location checks need.
        MainActivity main = FirstRunTest.next(FirstRunTest.launch(), MainActivity.class);
        WatchRun.started(AlphaBleService.class);
        ShadowLooper.idleMainLooper();
        tap(main, main.findViewById(R.id.rb_main_settings));
        Object[][] rows = {{R.id.ll_settings_profile, R.string.my_title, MyProfileActivity.class},
                {R.id.ll_setting_skin, R.string.setting_skin, SkinPeelerActivity.class},
                {R.id.ll_settings_about, R.string.fragment_about_title, AboutActivity.class}};
        for (Object[] row : rows) {
            ViewGroup view = (ViewGroup) main.findViewById((int) row[0]);
            // The row shows its words and is big enough for a finger.
            assertEquals(UIUtils.getString((int) row[1]), ((TextView) view.getChildAt(0)).getText().toString());
            // The minimum touch height of 48 dp, converted to pixels with the display density.
            assertTrue(view.getHeight() >= 48 * main.getResources().getDisplayMetrics().density);
            tap(main, view);
            // getNextStartedActivity removes the intent it returns, so each row's check sees only
            // the activity that row's tap started.
            assertEquals(((Class<?>) row[2]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void pullingTodayDownSyncsNewStepsFromTheBand() throws Exception {
        WatchRun.reset(BLEBluetoothService.class);
        for (Object[] f : new Object[][]{{KCTBluetoothManager.class, "instance"}, {KCTBluetoothCommand.class, "instance"}}) {
            ReflectionHelpers.setStaticField((Class<?>) f[0], (String) f[1], null);
        }
        prefs = PreferencesHelper.getInstance();
        prefs.setFirst(false);
        prefs.setDeviceType(1);
        // The FundoWatch below is created at this same address, and the test waits for it to
        // become linked.
        prefs.setDeviceAddress("C0:11:22:33:44:99");
        prefs.setBindingSuccess(true);
        prefs.setHandDisconnect(false);
        Utils.setApplicationUIVersion(1003f);
        FundoWatch watch = new FundoWatch("C0:11:22:33:44:99");
        // Today's entry starts as 24 zeros, so the first sync shows 0.
        watch.steps.put(today, new int[24]);
        watch.advertise();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric does not run a service that an activity starts; the test takes that intent,
        // creates BLEBluetoothService and delivers onStartCommand with flags 0 and start id 1
        // itself.
        Robolectric.buildService(BLEBluetoothService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        WatchRun.await(watch::isLinked);
        // Runs main-looper tasks due within 2 seconds, so the first sync reaches the Today view.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        View step = main.findViewById(R.id.av_step);
        assertEquals("0", text(step, R.id.tv_curr_step));
        // Google Fit switched on in the Settings tab.
        main.findViewById(R.id.rb_main_settings).performClick();
        ShadowLooper.idleMainLooper();
        View fit = main.findViewById(R.id.tb_fragment_settings_google_fit);
        // The first click switches Google Fit on; the second click, further down, switches it off.
        fit.performClick();
        // The list taken before the pull is what the later fitSince checks are given.
        List<HistoryClient.DataPoint> handed = HistoryClient.getInstance().getData();
        // The band counts more; a pull on Today asks it for its data and shows the new total.
        int[] more = new int[24];
        java.util.Arrays.fill(more, 100);
        // Every entry becomes 100; the Today count is then expected to read 100.
        watch.steps.put(today, more);
        ((TwinklingRefreshLayout) main.findViewById(R.id.refresh_today)).startRefresh();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        WatchRun.await(() -> "100".equals(text(step, R.id.tv_curr_step)));
        // the day's steps and calories once
        assertEquals(100, WatchRun.fitSince(handed, "com.google.step_count.delta"));
        assertEquals(4, WatchRun.fitSince(handed, "com.google.calories.expended"));
        // Switched off, the next pull hands nothing to Fit.
        fit.performClick();
        handed = HistoryClient.getInstance().getData();
        // more is the same array that is stored in watch.steps, so filling it with 150 changes the
        // band's data without another put.
        java.util.Arrays.fill(more, 150);
        ((TwinklingRefreshLayout) main.findViewById(R.id.refresh_today)).startRefresh();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        WatchRun.await(() -> "150".equals(text(step, R.id.tv_curr_step)));
        // With Fit switched off, the pull that shows 150 hands no steps to Fit.
        assertEquals(0, WatchRun.fitSince(handed, "com.google.step_count.delta"));
    }
}

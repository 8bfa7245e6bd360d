package com.dradanor.osportplus.bluetoothlegatt.mtk2503;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.dradanor.osportplus.bluetoothlegatt.MtkTestSupport;
import com.dradanor.osportplus.bluetoothlegatt.WatchRun;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.function.sportmode.SportModeActivityTest;
import com.mediatek.wearable.MtkWatch;
import com.mediatek.wearable.WearableManager;
import com.valbelia.command.BLEBluetoothManager;

import com.google.android.gms.fitness.HistoryClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import data.greendao.bean.HR2503;
import data.greendao.bean.Sleep2503;
import data.greendao.bean.Sport2503;
import data.greendao.bean.Steps2503;
import data.greendao.dao.HR2503Dao;
import data.greendao.dao.Sleep2503Dao;
import data.greendao.dao.Steps2503Dao;

@RunWith(RobolectricTestRunner.class)
public class MTKBluetoothPresenterTest {

    private DBHelper db;

    @Before
    public void setUp() throws Exception {
        MtkTestSupport.reset();
        db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void watchDataSyncsIntoTheDatabase() {
        MtkWatch watch = MtkTestSupport.watch(2503, "2.02");
        // The watch choice starts the MTK service; the 2503's answer to GET,0 hands over to the presenter.
        PreferencesHelper.getInstance().setGoogleFitIsOpen(true);
        List<HistoryClient.DataPoint> fit = HistoryClient.getInstance().getData();
        MtkTestSupport.startService();
        MtkTestSupport.connect();
        MtkTestSupport.refresh();
        watch.send("SEND,10,2024-03-10|2500|1000|1000|60");     // the watch's running total of its day
        MtkTestSupport.idle();
        // the two days' steps, calories and distance (metres) once, in Google Fit
        assertEquals(6700, WatchRun.fitSince(fit, "com.google.step_count.delta"));
        assertEquals(248, WatchRun.fitSince(fit, "com.google.calories.expended"));
        assertEquals(4727, WatchRun.fitSince(fit, "com.google.distance.delta"));

        assertEquals(5, PreferencesHelper.getInstance().getDeviceType());
        List<Steps2503> days = db.get2503StepsDao().queryBuilder().where(Steps2503Dao.Properties.History.eq(false))
                .orderAsc(Steps2503Dao.Properties.Date).list();
        assertEquals(2, days.size());
        assertEquals("2024-03-09", days.get(0).getDate());
        assertEquals(4200, (int) days.get(0).getSteps());
        assertEquals(2500, (int) days.get(1).getSteps());
        List<Steps2503> hours = db.get2503StepsDao().queryBuilder().where(Steps2503Dao.Properties.History.eq(true))
                .orderAsc(Steps2503Dao.Properties.Date, Steps2503Dao.Properties.DateHour).list();
        assertEquals(3, hours.size());
        assertEquals(18, (int) hours.get(1).getDateHour());
        assertEquals(3000, (int) hours.get(1).getSteps());
        List<Sleep2503> sleep = db.get2503SleepDao().queryBuilder().orderAsc(Sleep2503Dao.Properties.Date,
                Sleep2503Dao.Properties.DateHour).list();
        assertEquals(4, sleep.size());
        assertEquals(23, (int) sleep.get(0).getDateHour());
        assertEquals(2, (int) sleep.get(1).getSleepMode());
        // Each sample keeps its own time and day, across midnight.
        List<HR2503> hr = db.get2503HrDao().queryBuilder().orderAsc(HR2503Dao.Properties.DateTime).list();
        assertEquals(2, hr.size());
        assertEquals("2024-03-09 23:50:00", hr.get(0).getDateTime());
        assertEquals("2024-03-09", hr.get(0).getDate());
        assertEquals(58, (int) hr.get(0).getHeartRate());
        assertEquals(75, (int) hr.get(1).getHeartRate());
        assertEquals(80, PreferencesHelper.getInstance().getDeviceBattery());
        // The Today screen is told to reload.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.dradanor.today".equals(i.getAction())));

        // TodayPresenter's refresh for type 5 syncs again without doubling the samples.
        MTKBluetoothManager.getInstance().sendCommand(BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKConfig_pack());
        MTKBluetoothManager.getInstance().sendCommand(BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKAPKState_pack(1));
        MtkTestSupport.idle();
        assertEquals(2, db.get2503HrDao().count());
        assertEquals(4, db.get2503SleepDao().count());

        // The watch's find-phone key rings and vibrates the phone.
        assertTrue(WatchRun.phoneRings(() -> watch.send("SET,40,1")));
        // Its camera key opens the phone's camera.
        watch.send("SET,14,1");
        MtkTestSupport.idle();
        android.content.Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, camera.getAction());
        assertTrue((camera.getFlags() & android.content.Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        watch.setInRange(false);
        MtkTestSupport.idle();
        assertFalse(WearableManager.getInstance().isAvailable());
    }

    @Test
    public void sportsSyncAndOpenInSportModeFromTheActivityTab() throws Exception {
        MtkWatch watch = MtkTestSupport.watch(2503, "2.02");
        MtkTestSupport.sport(watch);
        // The day before, a 15-minute ride of 4.50 km at 18 km/h: a point a minute, each 300 m north.
        MtkWatch.Sport bike = new MtkWatch.Sport(4, "2024-03-09 17:00:00");
        bike.mode = 2;
        bike.seconds = 900;
        bike.distance = 4500;
        for (int i = 0; i <= 15; i++) bike.track.add(new double[]{38.7223 + 0.0027 * i, -9.1393, 120});
        watch.sports.add(bike);
        // The birthday the first run's profile stores (the report's heart-rate zones read it).
        PreferencesHelper.getInstance().setBirthdayStr("1990-01-01");
        MtkTestSupport.startService();
        MtkTestSupport.connect();
        MtkTestSupport.refresh();

        android.support.v7.widget.RecyclerView tab = MtkTestSupport.activityTab();
        // The 2503 keeps no reminders the app sets: the main screen has no Reminders tab.
        assertEquals(android.view.View.GONE, ((android.app.Activity) tab.getContext()).findViewById(R.id.rb_main_reminders).getVisibility());
        assertEquals(2, tab.getAdapter().getItemCount());
        android.view.View row = MtkTestSupport.row(tab, 0);
        android.view.View rideRow = tab.getChildAt(1);
        // The ride reads in km/h on its row.
        assertEquals("18.00km/h", ((android.widget.TextView) rideRow.findViewById(R.id.tv_motion_mode_speed)).getText().toString());
        assertEquals("3.40km", ((android.widget.TextView) row.findViewById(R.id.tv_motion_mode_distance)).getText().toString());
        // The run on the 10th of March, started at 08:05.
        assertEquals("10.03 08:05", ((android.widget.TextView) row.findViewById(R.id.tv_motion_mode_date)).getText().toString());
        assertEquals("Running", ((android.widget.TextView) row.findViewById(R.id.tv_motion_mode_type)).getText().toString());
        // Sport totals, running: the week of the 10th of March 2024 picked on the calendar holds the
        // run, on its Sunday.
        android.app.Activity main = (android.app.Activity) tab.getContext();
        main.findViewById(R.id.tv_activity_sport_details).performClick();
        com.dradanor.osportplus.function.sportdetails.View.SportDetailsActivity totals = org.robolectric.Robolectric
                .buildActivity(com.dradanor.osportplus.function.sportdetails.View.SportDetailsActivity.class,
                        shadowOf(main).getNextStartedActivity()).setup().get();
        lecho.lib.hellocharts.view.ColumnChartView chart = (lecho.lib.hellocharts.view.ColumnChartView) totals.findViewById(R.id.chart_sport_details);
        // then its year, whose bar is March's. The load of today's period is let finish first, as
        // the page's loads share one result.
        java.util.concurrent.ThreadPoolExecutor loads = (java.util.concurrent.ThreadPoolExecutor)
                com.dradanor.osportplus.function.sportdetails.ThreadPoolProxyFactory.getNormalThreadPoolProxy();
        for (int[] period : new int[][]{{R.id.btn_sport_details_week, 7, 0}, {R.id.btn_sport_details_year, 12, 2}}) {
            totals.findViewById(period[0]).performClick();
            WatchRun.await(() -> loads.getActiveCount() == 0 && loads.getQueue().isEmpty());
            pickTheTenthOfMarch(totals, R.id.iv_sport_details_calendar);
            WatchRun.await(() -> "3.40".equals(SportModeActivityTest.text(totals, R.id.tv_sport_details_km))
                    && chart.getColumnChartData().getColumns().size() == period[1]);
            assertEquals("00:17:00", SportModeActivityTest.text(totals, R.id.tv_sport_details_total_time));
            assertEquals("5'00\"", SportModeActivityTest.text(totals, R.id.tv_sport_details_average_pace));
            assertEquals("150.00 kcal", SportModeActivityTest.text(totals, R.id.tv_sport_details_calories));
            assertEquals(3400, chart.getColumnChartData().getColumns().get(period[2]).getValues().get(0).getValue(), 0);
        }
        // biking, all time: the ride's 4.50 km at 18 km/h
        totals.findViewById(R.id.toolbar_main_activity_title).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.img_activity_mode_biking).performClick();
        WatchRun.await(() -> "4.50".equals(SportModeActivityTest.text(totals, R.id.tv_sport_details_km)));
        totals.findViewById(R.id.btn_sport_details_all).performClick();
        WatchRun.await(() -> "4.50".equals(SportModeActivityTest.text(totals, R.id.tv_sport_details_km))
                && chart.getColumnChartData().getColumns().size() == 1);
        assertEquals("18.00 km/h", SportModeActivityTest.text(totals, R.id.tv_sport_details_average_pace));
        // Today, on the 10th of March picked on its calendar, lists it as a run too, and not the
        // ride of the day before.
        main.findViewById(R.id.rb_main_today).performClick();
        MtkTestSupport.idle();
        pickTheTenthOfMarch(main, R.id.img_date_calendar);
        MtkTestSupport.idle();
        android.support.v7.widget.RecyclerView today = (android.support.v7.widget.RecyclerView) main.findViewById(R.id.rv_today);
        today.measure(480 | android.view.View.MeasureSpec.EXACTLY, 4000 | android.view.View.MeasureSpec.EXACTLY);
        today.layout(0, 0, 480, 4000);
        assertTrue(org.robolectric.shadows.ShadowView.innerText(today).contains("Running"));
        assertFalse(org.robolectric.shadows.ShadowView.innerText(today).contains("Biking"));
        Sport2503 run = (Sport2503) MtkTestSupport.opened(row).getSerializableExtra("sport");
        assertEquals("1020", run.getTime());
        assertEquals("140", run.getHeart());
        assertEquals(18, run.getTragjectoryArray().split(":").length);
        com.dradanor.osportplus.function.sportmode.common.SportModeActivity opened = SportModeActivityTest.launch(5, run).get();
        assertEquals("3.40", SportModeActivityTest.text(opened, R.id.tv_sport_details_distance));
        assertEquals("Running", SportModeActivityTest.text(opened, R.id.toolbar_main_title));
        int picture = shadowOf(((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) opened
                .findViewById(R.id.img_sport_details_portrait)).getDrawable()).getBitmap()).getCreatedFromResId();
        assertTrue(picture == R.mipmap.sport_details_running_man || picture == R.mipmap.sport_details_running_woman);
        // Its three whole kilometres at 5'00", from the synced pace series.
        SportModeActivityTest.assertPace(opened, "5'00\"", "5'00\"", "5'00\"", "5'00\"", "5'00\"");
        // The report's best pace and maxima, from the synced series: 180 steps and 200 m a minute,
        // 20 m of altitude at the start and a metre more a minute.
        assertEquals("5'00\"", SportModeActivityTest.text(opened, R.id.tv_sport_report_pace_best));
        assertEquals("37 m", SportModeActivityTest.text(opened, R.id.tv_sport_report_altitude_maximum));
        assertEquals("180", SportModeActivityTest.text(opened, R.id.tv_sport_report_cadence_maximum));

        Sport2503 ride = (Sport2503) MtkTestSupport.opened(rideRow).getSerializableExtra("sport");
        com.dradanor.osportplus.function.sportmode.common.SportModeActivity rideOpened = SportModeActivityTest.launch(5, ride).get();
        assertEquals("18.00km/h", SportModeActivityTest.text(rideOpened, R.id.tv_sport_report_pace_best));
        // 300 m a minute: each whole kilometre in 3'20".
        SportModeActivityTest.assertPace(rideOpened, "3'20\"", "3'20\"", "3'20\"", "3'20\"", "3'20\"", "3'20\"");
    }

    /** Taps the screen's calendar and answers it with the 10th of March 2024. */
    private static void pickTheTenthOfMarch(android.app.Activity screen, int calendar) {
        screen.findViewById(calendar).performClick();
        android.os.Bundle day = new android.os.Bundle();
        day.putInt("calendar_year", 2024);
        day.putInt("calendar_month", 3);
        day.putInt("calendar_day", 10);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("calendar_result", day));
    }

    private static String frame(String payload) {
        return "kct_pedometer 0 0 " + payload.length() + " " + payload;
    }

    @Test
    public void parsingRules() {
        MtkTestSupport.watch(2503, "2.02");
        MtkTestSupport.connect();
        MTKBluetoothPresenter presenter = new MTKBluetoothPresenter();

        // A record split across two packets is joined and saved once the last one is in; a date
        // without leading zeros is filed in the padded form.
        presenter.receiveBTDada(frame("GET,11,2,1,2024-3-5|08:00|0|1200|498|30|720,2024-03-05|23:0"));
        MtkTestSupport.idle();
        assertEquals(0, db.get2503StepsDao().count());
        presenter.receiveBTDada(frame("GET,11,2,2,0|0|300|124|8|180"));
        List<Steps2503> hours = db.get2503StepsDao().queryBuilder().orderAsc(Steps2503Dao.Properties.DateHour).list();
        assertEquals(2, hours.size());
        assertEquals("2024-03-05", hours.get(0).getDate());
        assertEquals(23, (int) hours.get(1).getDateHour());
        assertEquals(300, (int) hours.get(1).getSteps());

        // A zero heart rate is not stored; a sample just after midnight goes to the new day.
        presenter.receiveBTDada(frame("GET,14,2024-03-05 23:59:00|0,2024-03-06 00:01:00|64"));
        HR2503 hr = db.get2503HrDao().queryBuilder().unique();
        assertEquals(64, (int) hr.getHeartRate());
        assertEquals("2024-03-06", hr.getDate());
        assertEquals(6, (int) hr.getDateDay());
    }
}

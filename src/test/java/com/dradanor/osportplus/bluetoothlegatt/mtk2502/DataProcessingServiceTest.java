/*
 * Robolectric tests for DataProcessingService, run through MtkTestSupport and an MtkWatch. They
 * cover a full sync into the database and Google Fit, the camera key, forecast sending, sports
 * pulled from the Activity tab and shown in sport mode and the totals screen, a ride's speed map,
 * text record parsing, and assisted GPS data sent in parts. setUp resets the shared state and then
 * fetches DBHelper, so each test gets a fresh instance. Most tests set up the watch, start the
 * service, connect and refresh; parsingRules instead feeds text frames straight into
 * receiveData().
 */
package com.dradanor.osportplus.bluetoothlegatt.mtk2502;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dradanor.osportplus.bluetoothlegatt.MtkTestSupport;
import com.dradanor.osportplus.bluetoothlegatt.WatchRun;
import com.dradanor.osportplus.camera.CameraActivity;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.weathersetting.Ben.WeatherFutureEntity;
import com.google.android.gms.fitness.HistoryClient;
import com.google.gson.Gson;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.function.sportdetails.View.SportDetailsActivity;
import com.dradanor.osportplus.function.sportmode.SportModeActivityTest;
import com.mediatek.wearable.MtkWatch;
import com.mediatek.wearable.WearableManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import data.greendao.bean.HeartrateC;
import data.greendao.bean.Sleep;
import data.greendao.bean.Steps;
import data.greendao.dao.SleepDao;
import data.greendao.dao.StepsDao;
import lecho.lib.hellocharts.view.ColumnChartView;

@RunWith(RobolectricTestRunner.class)
public class DataProcessingServiceTest {

    private DBHelper db;

    @Before
    public void setUp() throws Exception {
        MtkTestSupport.reset();
        // The fetch comes after the reset, so it returns the instance built for this test.
        db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void watchDataSyncsIntoTheDatabase() {
        MtkWatch watch = MtkTestSupport.watch(2502, "2.01");
        PreferencesHelper.getInstance().setGoogleFitIsOpen(true);
        // Points present now are excluded by fitSince, which sums only newer points.
        List<HistoryClient.DataPoint> fit = HistoryClient.getInstance().getData();
        MtkTestSupport.startService();
        MtkTestSupport.connect();
        MtkTestSupport.refresh();
        // the two days' steps, calories and distance once, in Google Fit
        assertEquals(6700, WatchRun.fitSince(fit, "com.google.step_count.delta"));
        assertEquals(248, WatchRun.fitSince(fit, "com.google.calories.expended"));
        assertEquals(4727, WatchRun.fitSince(fit, "com.google.distance.delta"));

        List<Steps> days = db.getStepsDao().queryBuilder().where(StepsDao.Properties.Subsection.eq(false))
                .orderAsc(StepsDao.Properties.Date).list();
        assertEquals(2, days.size());
        assertEquals("2024-03-09", days.get(0).getDate());
        assertEquals(4200, (int) days.get(0).getSteps());
        assertEquals(2500, (int) days.get(1).getSteps());
        assertEquals(MtkTestSupport.ADDRESS, days.get(0).getBleMac());
        List<Steps> hours = db.getStepsDao().queryBuilder().where(StepsDao.Properties.Subsection.eq(true))
                .orderAsc(StepsDao.Properties.Date, StepsDao.Properties.DateHour).list();
        assertEquals(3, hours.size());
        assertEquals(18, (int) hours.get(1).getDateHour());
        assertEquals(3000, (int) hours.get(1).getSteps());

        // The night comes under the day it ends: 120 deep and 330 light minutes.
        Sleep night = db.getSleepDao().queryBuilder().where(SleepDao.Properties.Subsection.eq(false)).unique();
        assertEquals("2024-03-10", night.getDate());
        // Minutes are stored as h:mm text: 120 becomes "2:00" and 330 becomes "5:30".
        assertEquals("2:00", night.getDeep());
        assertEquals("5:30", night.getLight());
        assertEquals(4, db.getSleepDao().queryBuilder().where(SleepDao.Properties.Subsection.eq(true)).count());

        List<HeartrateC> hr = db.getHeartrateCDao().loadAll();
        // The first heart rate row is the one on day 9, with 58 bpm.
        assertEquals(2, hr.size());
        assertEquals(58, (int) hr.get(0).getBmp());
        assertEquals(9, (int) hr.get(0).getDateDay());
        assertEquals(75, (int) hr.get(1).getBmp());
        assertEquals(80, PreferencesHelper.getInstance().getDeviceBattery());
        // The Today screen is told to reload.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.dradanor.today".equals(i.getAction())));
        assertEquals(MtkTestSupport.ADDRESS, PreferencesHelper.getInstance().getDeviceAddressMTK());

        // When the watch leaves range, WearableManager must report it is no longer available.
        watch.setInRange(false);
        MtkTestSupport.idle();
        assertFalse(WearableManager.getInstance().isAvailable());
    }

    @Test
    public void cameraKeyOpensTheCameraFromTheService() {
        MtkWatch watch = MtkTestSupport.watch(2502, "1.21");
        MtkTestSupport.startService();
        MtkTestSupport.connect();
        MtkTestSupport.refresh();
        // No task of the app is on top (the service runs on its own).
        watch.send("SET,14,1");
        MtkTestSupport.idle();
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((camera.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void forecastGoesToTheWatchADayAtATime() {
        MtkWatch watch = MtkTestSupport.watch(2502, "2.01");
        DataProcessingService service = MtkTestSupport.startService();
        MtkTestSupport.connect();
        // Two days of 3-hourly entries; each form of the weather command names each day once.
        StringBuilder json = new StringBuilder("{city:{name:Lisbon},list:[");
        for (int i = 0; i < 16; i++) {
            // i/8 picks day 9 or 10, and i%8*3 gives the hours 00 to 21.
            json.append(i == 0 ? "" : ",").append("{dt_txt:'2024-03-").append(String.format("%02d %02d", 9 + i / 8, i % 8 * 3))
                    .append(":00:00',main:{temp:15,temp_min:10,temp_max:20,pressure:1015},weather:[{id:800}]}");
        }
        WeatherFutureEntity forecast = new Gson().fromJson(json + "]}", WeatherFutureEntity.class);
        service.SendWeather2Device(forecast, 21.6, 800);
        // Both overloads are called, and each must produce exactly one WEATHER message.
        service.SendWeather2Device(forecast);
        MtkTestSupport.idle();
        List<String> sent = watch.received.stream().filter(p -> p.startsWith("WEATHER;")).collect(Collectors.toList());
        assertEquals(2, sent.size());
        for (String weather : sent) {
            // Field 2 of the message splits at '|' into days; the second comma field of each day
            // is its date.
            assertEquals(Arrays.asList("2024-03-09", "2024-03-10"), Arrays.stream(weather.split(";")[2].split("\\|"))
                    .map(day -> day.split(",")[1]).collect(Collectors.toList()));
        }
    }

    @Test
    public void sportsSyncOnTheActivityPullAndOpenInSportMode() throws Exception {
        MtkTestSupport.sport(MtkTestSupport.watch(2502, "2.01"));
        MtkTestSupport.startService();
        MtkTestSupport.connect();
        MtkTestSupport.refresh();
        // A pull on the Activity tab asks the watch for its sports.
        android.support.v7.widget.RecyclerView list = MtkTestSupport.activityTab();
        // No sports are listed before the pull.
        assertEquals(0, list.getAdapter().getItemCount());
        ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) list.getRootView().findViewById(R.id.refresh_activity_sport)).startRefresh();
        MtkTestSupport.idle();
        android.view.View row = MtkTestSupport.onlyRow(list);
        // The intent opened from the row carries the sport as a serializable extra named "sport".
        data.greendao.bean.Sport run = (data.greendao.bean.Sport) MtkTestSupport.opened(row).getSerializableExtra("sport");
        // 1020 s is the 17 minutes shown on the row.
        assertEquals(1020, (int) run.getTimes());
        assertEquals(140, (int) run.getAvgHeartRate());
        // Syncing the run stores 18 GPS points and 18 deltas.
        assertEquals(18, db.getSportGPSDao().count());
        assertEquals(18, db.getSportDeltaDao().count());
        com.dradanor.osportplus.function.sportmode.common.SportModeActivity opened = SportModeActivityTest.launch(0, run).get();
        assertEquals("3.40", SportModeActivityTest.text(opened, R.id.tv_sport_details_distance));
        // The report's best pace and the map's fastest, past the start's pace of 0.
        assertEquals("5'00\"", SportModeActivityTest.text(opened, R.id.tv_sport_report_pace_best));
        assertEquals("Maximum 5'00\"", SportModeActivityTest.text(opened, R.id.tv_sport_map_min));
        // Its per-km splits, from the synced deltas of 200 m a minute after the start.
        SportModeActivityTest.assertPace(opened, "5'00\"", "5'00\"", "5'00\"", "5'00\"", "5'00\"");
        // A 20-minute walk of 90 kcal the day before.
        data.greendao.bean.Sport walk = new data.greendao.bean.Sport();
        walk.setMode(0);
        walk.setDate("2024-03-09");
        walk.setDateYear(2024);
        walk.setDateMonth(3);
        walk.setDateDay(9);
        walk.setTimes(1200);
        walk.setDistance(1500);
        walk.setCalories(90);
        // The walk is written straight to the database, not synced from the watch.
        db.getSportDao().insert(walk);
        // The totals row, all time: the run as its row shows it (17min, 3.40km, 150kcal), one bar of 3.4 km.
        list.getRootView().findViewById(R.id.tv_activity_sport_details).performClick();
        // Built from the intent the totals click started, so it opens as the app would open it.
        android.app.Activity totals = org.robolectric.Robolectric.buildActivity(SportDetailsActivity.class,
                shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity()).setup().get();
        ColumnChartView chart = (ColumnChartView) totals.findViewById(R.id.chart_sport_details);
        // The chart first shows 7 columns; the all-time button switches it to a single column.
        WatchRun.await(() -> chart.getColumnChartData().getColumns().size() == 7);
        totals.findViewById(R.id.btn_sport_details_all).performClick();
        WatchRun.await(() -> chart.getColumnChartData().getColumns().size() == 1);
        assertEquals("150.00 kcal", SportModeActivityTest.text(totals, R.id.tv_sport_details_calories));
        // The run's 3.40 km appears as 3400 in the single bar.
        assertEquals(3400, chart.getColumnChartData().getColumns().get(0).getValues().get(0).getValue(), 0);
        // The watch records no swims: Swimming finds none, not the walks.
        totals.findViewById(R.id.toolbar_main_activity_title).performClick();
        // The title opens a mode picker in a popup; the swim entry is picked from it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.img_activity_mode_swim).performClick();
        WatchRun.await(() -> "0".equals(SportModeActivityTest.text(totals, R.id.tv_sport_details_km))
                && chart.getColumnChartData().getColumns().isEmpty());
        assertEquals("00:00:00", SportModeActivityTest.text(totals, R.id.tv_sport_details_total_time));
    }

    @Test
    public void rideMapCountsTheMinuteStoodStill() {
        // A ride with a minute stood still (its seventh point is where the sixth was).
        MtkWatch.Sport ride = MtkTestSupport.sport(MtkTestSupport.watch(2502, "2.01"));
        ride.mode = 2;
        // Point 6 copies point 5, so the minute between them covers no distance.
        ride.track.set(6, ride.track.get(5));
        MtkTestSupport.startService();
        MtkTestSupport.connect();
        MtkTestSupport.refresh();
        android.support.v7.widget.RecyclerView list = MtkTestSupport.activityTab();
        ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) list.getRootView().findViewById(R.id.refresh_activity_sport)).startRefresh();
        MtkTestSupport.idle();
        android.view.View row = MtkTestSupport.onlyRow(list);
        // 3.40 km in 17 minutes reads in km/h on its row.
        assertEquals("12.00km/h", ((android.widget.TextView) row.findViewById(R.id.tv_motion_mode_speed)).getText().toString());
        com.dradanor.osportplus.function.sportmode.common.SportModeActivity opened = SportModeActivityTest.launch(0,
                MtkTestSupport.opened(row).getSerializableExtra("sport")).get();
        // The stood-still minute gives the minimum speed of 0.00.
        assertEquals("Minimum 0.00(km/h)", SportModeActivityTest.text(opened, R.id.tv_sport_map_min));
        // Its fastest minute, the one after the stop, covers 400 m: 24 km/h.
        assertEquals("Maximum 24.00(km/h)", SportModeActivityTest.text(opened, R.id.tv_sport_map_max));
    }

    /**
     * Wraps a payload in the frame header; the length is the payload's character count.
     */
    private static String frame(String payload) {
        return "kct_pedometer 0 0 " + payload.length() + " " + payload;
    }

    @Test
    public void parsingRules() {
        DataProcessingService service = MtkTestSupport.startService();
        // The remote device is set directly, and no connect is done.
        WearableManager.getInstance().setRemoteDevice(
                android.bluetooth.BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MtkTestSupport.ADDRESS));
        String config = frame("GET,0,W,2.01,240*240,0|2|8000|1|170|60|7055|320|4800|1990-01-01,0|0,0,0,0,80,0,0,1");

        // A record split across two packets is joined before it is read.
        service.receiveData(config);
        // The 18:00 record is cut off after "18:0", so nothing is stored until the next packet
        // completes it.
        service.receiveData(frame("GET,11,2,1,2024-03-09|08:00|0|1200|498|30|720,2024-03-09|18:0"));
        assertEquals(0, db.getStepsDao().count());
        service.receiveData(frame("GET,11,2,2,0|0|3000|1245|80|1800"));
        List<Steps> hours = db.getStepsDao().queryBuilder().orderAsc(StepsDao.Properties.DateHour).list();
        assertEquals(2, hours.size());
        assertEquals(18, (int) hours.get(1).getDateHour());
        // The completed record reads as 18:00 with 3000 steps; 08:00 with 1200 steps is the first
        // row.
        assertEquals(3000, (int) hours.get(1).getSteps());

        // A malformed record stops that message's reading without losing what came before it.
        service.receiveData(config);
        // The first record (09:00, 2500 steps) is stored, and the "xx" hour stops the reading,
        // giving 2 + 1 = 3 rows.
        service.receiveData(frame("GET,11,1,1,2024-03-10|09:00|0|2500|1038|70|1500,2024-03-10|xx:00|0|9"));
        assertEquals(3, db.getStepsDao().count());

        // A night is filed under the day it ends, across a month end.
        service.receiveData(frame("GET,12,2024-02-29|90|300"));
        Sleep night = db.getSleepDao().queryBuilder().unique();
        assertEquals("2024-02-29", night.getDate());
        assertEquals(3, (int) night.getDateMonth());
        assertEquals(1, (int) night.getDateDay());
    }

    @Test
    public void assistedGpsGoesToTheWatchIn2000ByteParts() throws Exception {
        // 4500 bytes, each the low byte of i×7.
        byte[] epo = new byte[4500];
        for (int i = 0; i < epo.length; i++) epo[i] = (byte) (i * 7);
        com.mediatek.epo.EpoServer server = new com.mediatek.epo.EpoServer("EPO_07.DAT", epo);
        // The property points the download at the local EpoServer.
        System.setProperty("osport.epo.url", server.url("EPO_07.DAT"));
        try {
            MtkWatch watch = MtkTestSupport.watch(2502, "2.01");
            DataProcessingService service = MtkTestSupport.startService();
            MtkTestSupport.connect();
            MtkTestSupport.refresh();
            watch.received.clear();
            service.dowableAssistGps();
            // The download does not finish inside a single idle, so this polls for up to 100 × 20
            // ms for the three messages.
            for (int i = 0; i < 100 && watch.received.size() < 3; i++) {
                Thread.sleep(20);
                MtkTestSupport.idle();
            }
            assertEquals(3, watch.received.size());
            java.io.ByteArrayOutputStream joined = new java.io.ByteArrayOutputStream();
            for (int part = 0; part < 3; part++) {
                String[] f = watch.received.get(part).split(",");
                // Each part starts "SET,20,3,<part>,<length>": 2000 + 2000 + 500 = 4500 bytes.
                assertEquals("SET,20,3," + (part + 1) + "," + (part < 2 ? 2000 : 500), f[0] + "," + f[1] + "," + f[2] + "," + f[3] + "," + f[4]);
                // The remaining fields are byte values as decimal text; write(int) keeps the low 8
                // bits, so negative bytes join back unchanged.
                for (int i = 5; i < f.length; i++) joined.write(Integer.parseInt(f[i]));
            }
            org.junit.Assert.assertArrayEquals(epo, joined.toByteArray());
        } finally {
            // Clearing the property and stopping the server keeps later tests from reaching this
            // server.
            System.clearProperty("osport.epo.url");
            server.stop();
        }
    }
}

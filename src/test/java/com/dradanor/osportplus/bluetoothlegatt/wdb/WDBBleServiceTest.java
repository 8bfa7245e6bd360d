/*
 * Drives WDBBleService end to end under Robolectric. The first three tests load records into a
 * WdbWatch, post the picked device on EventBus and wait for WDBBluetoothManager to report
 * connected. They then ask the service for data and check the rows that land in the greenDAO
 * tables through DBHelper. They follow that data into screens (the activity list, the today list,
 * the sport map and the totals) and check the frames the watch received back. The last test feeds
 * raw packets straight to WDBBleServicePresenter. setUp and tearDown start and destroy the service
 * around each test, and the steps and sleepSlots helpers read the stored rows.
 */
package com.dradanor.osportplus.bluetoothlegatt.wdb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.dradanor.osportplus.standin.WdbWatch.AWAKE;
import static com.dradanor.osportplus.standin.WdbWatch.DEEP;
import static com.dradanor.osportplus.standin.WdbWatch.LIGHT;
import static com.dradanor.osportplus.standin.WdbWatch.asleep;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.BluetoothDeviceInfo;
import com.dradanor.osportplus.bluetoothlegatt.WatchRun;
import com.dradanor.osportplus.camera.CameraActivity;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.sportdetails.View.SportDetailsActivity;
import com.dradanor.osportplus.function.sportmode.SportModeActivityTest;
import com.dradanor.osportplus.function.sportmode.common.SportModeActivity;
import com.dradanor.osportplus.standin.WdbWatch;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.maps.model.LatLng;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import data.greendao.bean.BLERemind;
import data.greendao.bean.WdbSport;
import data.greendao.bean.WdbSteps;
import data.greendao.dao.WdbHeartRateDao;
import data.greendao.dao.WdbSleepDao;
import data.greendao.dao.WdbStepsDao;
import lecho.lib.hellocharts.view.ColumnChartView;

@RunWith(RobolectricTestRunner.class)
public class WDBBleServiceTest {

    /**
     * MAC address given to every WdbWatch here; the first test checks it is the address saved
     * after connecting, and its alarms are saved under it.
     */
    private static final String ADDRESS = "CC:00:00:00:00:04";
    /**
     * Controller of the service started in setUp, kept so tearDown destroys that same service.
     */
    private ServiceController<WDBBleService> controller;
    /**
     * JUnit builds a new instance for each test, so today and yesterday are taken from the clock
     * when each test starts, and every asserted date is built from them.
     */
    private final LocalDate today = LocalDate.now();
    private final LocalDate yesterday = today.minusDays(1);

    @Before
    public void setUp() throws Exception {
        // Clears any service instance left from a previous test, so the null check below holds and
        // a fresh service is started.
        WatchRun.reset(WDBBleService.class);
        assertNull(WDBBleService.getInstance());
        controller = WatchRun.started(WDBBleService.class);
    }

    @After
    public void tearDown() {
        // Destroys the service started in setUp; this runs even when the test failed.
        controller.destroy();
    }

    private static DBHelper db() {
        // Reads through DBHelper's singleton for the test application, the same getInstance call
        // the assertions rely on everywhere.
        return DBHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Sums the steps of every WdbSteps row with this date text and Subsection flag; hourly true
     * picks the per-hour rows and false the day totals, and a date with no rows gives 0.
     */
    private static int steps(String date, boolean hourly) {
        int sum = 0;
        for (WdbSteps s : db().getWdbStepDao().queryBuilder().where(WdbStepsDao.Properties.Date.eq(date),
                WdbStepsDao.Properties.Subsection.eq(hourly)).list()) {
            sum += s.getSteps();
        }
        return sum;
    }

    private static long sleepSlots(LocalDate date, int mode) {
        // Counts the sleep rows of one day in one stored mode; the date is matched as ISO text, as
        // LocalDate.toString writes it.
        return db().getWdbSleepDao().queryBuilder().where(WdbSleepDao.Properties.Date.eq(date.toString()),
                WdbSleepDao.Properties.SleepMode.eq(mode)).count();
    }

    @Test
    public void pickedWatchConnectsSyncsAndTakesSettings() throws Exception {
        WdbWatch watch = new WdbWatch(ADDRESS);
        // Six slots in yesterday's hour 0, two of them holding 100 and 200 steps, so yesterday's
        // hourly and daily sums are both 300.
        watch.hour(yesterday, 0, 100, 200, 0, 0, 0, 0);
        // Sleep slots for 22:00 and 23:00; with the three at today's 00:00 that gives 6 + 6 + 3 =
        // 15 sleep rows, the count awaited below. By the counts asserted later, DEEP is stored as
        // mode 2 (3 + 2 = 5 yesterday), LIGHT as mode 1 (3 + 3 = 6) and AWAKE as mode 0 (the one
        // at 23:00).
        watch.hour(yesterday, 22, asleep(LIGHT), asleep(LIGHT), asleep(DEEP), asleep(DEEP), asleep(DEEP), asleep(LIGHT));
        watch.hour(yesterday, 23, asleep(DEEP), asleep(DEEP), asleep(LIGHT), asleep(LIGHT), asleep(AWAKE), asleep(LIGHT));
        // Three sleep slots followed by 120 and 80 steps, which gives today's 200 steps and
        // today's one deep slot.
        watch.hour(today, 0, asleep(LIGHT), asleep(DEEP), asleep(AWAKE), 120, 80, 0);
        // The 23:30 reading is the earlier of the two by time, so it is the 58 read back first
        // later.
        watch.heartRate(yesterday.atTime(23, 30), 58);
        watch.heartRate(today.atTime(0, 20), 55);
        // A 1800 s sport with 2500 steps, later checked as 1800000 ms between its start and end
        // time.
        watch.sport(yesterday.atTime(18, 0), 1800, 1, 2500);
        // Same device type 4 as in the BluetoothDeviceInfo posted below.
        PreferencesHelper.getInstance().setDeviceType(4);

        // the connect screen posts the picked device; then the today and activity screens ask
        EventBus.getDefault().post(new BluetoothDeviceInfo(4, watch.device, -50, null));
        // The today and sport requests below are sent only once the manager reports connected.
        WatchRun.await(() -> WDBBluetoothManager.getInstance().getConnectState() == WDBBluetoothManager.STATE_CONNECTED);
        WDBBleService.getInstance().getTodayDate();
        WDBBleService.getInstance().getAllSportData();
        // Every family arrives asynchronously, so this waits for all of them together; today's day
        // total being above zero shows the day sums were written.
        WatchRun.await(() -> db().getWdbSportDao().count() == 1 && db().getWdbHRDao().count() == 2
                && db().getWdbSleepDao().count() == 15 && steps(today.toString(), false) > 0);

        assertEquals(ADDRESS, PreferencesHelper.getInstance().getDeviceAddress());
        // Hourly and daily sums agree for both days: 100 + 200 yesterday and 120 + 80 today.
        assertEquals(300, steps(yesterday.toString(), true));
        assertEquals(300, steps(yesterday.toString(), false));
        assertEquals(200, steps(today.toString(), true));
        assertEquals(200, steps(today.toString(), false));
        assertEquals(5, sleepSlots(yesterday, 2));
        assertEquals(6, sleepSlots(yesterday, 1));
        assertEquals(1, sleepSlots(yesterday, 0));
        assertEquals(1, sleepSlots(today, 2));
        // Heart rates sorted by DateTime, so index 0 is the oldest reading.
        assertEquals(58, (int) db().getWdbHRDao().queryBuilder().orderAsc(WdbHeartRateDao.Properties.DateTime)
                .list().get(0).getHeartRate());
        WdbSport sport = db().getWdbSportDao().loadAll().get(0);
        assertEquals(2500, (int) sport.getStep());
        assertEquals(1800000, sport.getEndTime().getTime() - sport.getStartTime().getTime());

        // The watch's keys: next track, find the phone, the camera (opened from the service).
        assertTrue(WatchRun.phoneRings(() -> watch.pressKey(WdbWatch.KEY_FIND_PHONE, 1)));
        // Idling the main looper runs whatever the key handler posted before the AudioManager
        // shadow's dispatched keys are read; KEY_MUSIC with value 3 must give a next-track key.
        watch.pressKey(WdbWatch.KEY_MUSIC, 3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(android.view.KeyEvent.KEYCODE_MEDIA_NEXT, shadowOf((android.media.AudioManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.AUDIO_SERVICE)).getDispatchedMediaKeyEvents().get(0).getKeyCode());
        // No task of the app is on top (the service runs on its own).
        watch.pressKey(WdbWatch.KEY_CAMERA, 1);
        // The activity start is queued asynchronously, so this waits until one is queued on the
        // application.
        WatchRun.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // An activity started from a non-activity context such as a service needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((camera.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // time: year - 2000, month, day, hour, ..., weekday 1 (Sunday) to 7, framed with a length
        byte[] time = watch.received(0xC2);
        LocalDateTime now = LocalDateTime.now();
        assertArrayEquals(new byte[]{(byte) 0xC2, 7, (byte) (now.getYear() - 2000), (byte) now.getMonthValue(),
                (byte) now.getDayOfMonth()}, Arrays.copyOf(time, 5));
        // Monday's getValue of 1 becomes 2, and Sunday's 7 becomes 7 % 7 + 1 = 1, matching the 1 =
        // Sunday numbering.
        assertEquals(now.getDayOfWeek().getValue() % 7 + 1, time[8]);

        // profile, goal and alarms go in one 48-byte frame, written in 20-byte parts
        PreferencesHelper.getInstance().setGender(1);
        PreferencesHelper.getInstance().setGoalSteps(12000);
        PreferencesHelper.getInstance().setHeightStr("158-.0");
        PreferencesHelper.getInstance().setWeightStr("55-.0");
        // Four alarms saved for this watch at 7:30, 8:30, 9:30 and 10:30; only the first is open
        // and has repeat "0111110", and the others use "1000001".
        for (int i = 0; i < 4; i++) {
            BLERemind alarm = new BLERemind();
            alarm.setBleMac(ADDRESS);
            alarm.setDeviceType(4);
            alarm.setRemind(false);
            alarm.setOpen(i == 0);
            alarm.setStartHour(7 + i);
            alarm.setStartMinute(30);
            alarm.setRepeat(i == 0 ? "0111110" : "1000001");
            db().saveBleRemind(alarm);
        }
        // Sends the settings frame checked below, built from the preferences and alarms just
        // stored.
        WDBBluetoothManager.getInstance().COMMAND_a2d_setPersonal_pack();
        WatchRun.await(() -> watch.received(0x83) != null);
        // Expected payload: one 5-byte block for each alarm at offsets 0, 5, 10 and 15, with the
        // open flag and hour following the alarm setup above.
        byte[] payload = new byte[48];
        for (int i = 0; i < 4; i++) {
            byte[] alarm = {(byte) (i == 0 ? 1 : 0), (byte) (7 + i), 30, 3, (byte) (i == 0 ? 0x3E : 0xC0)};
            System.arraycopy(alarm, 0, payload, 5 * i, 5);
        }
        // Profile block at offset 32: gender 1, height 158 and weight 55 as set above, and the
        // 12000-step goal big-endian (12000 = 0x2EE0). Bytes 20 to 31 and 44 to 47 stay zero.
        System.arraycopy(new byte[]{1, (byte) 158, 55, 70, 70, 0, 0, 0, 0, 0, 0x2E, (byte) 0xE0}, 0, payload, 32, 12);
        // The checksum is the XOR of the 48 payload bytes only, without the opcode or the length.
        byte xor = 0;
        for (byte b : payload) xor ^= b;
        // Frame layout: opcode 0x83, length 48, the payload, then the checksum, for 1 + 1 + 48 + 1
        // = 51 bytes.
        byte[] frame = new byte[51];
        frame[0] = (byte) 0x83;
        frame[1] = 48;
        System.arraycopy(payload, 0, frame, 2, 48);
        frame[50] = xor;
        assertArrayEquals(frame, watch.received(0x83));
    }

    /** Stands in for the service behind the presenter. */
    private static class NoService implements WDBBleServiceContract.Service {
        public void setPresenter(WDBBleServiceContract.Presenter presenter) {
        }

        public void handSearch(boolean handSearch, boolean isSearching) {
        }

        public void automaticConnect(BluetoothDevice bluetoothDevice) {
        }

        public void handDisconnect() {
        }
    }

    @Test
    public void gpsSportShowsItsTrackOnTheMap() throws Exception {
        WdbWatch watch = new WdbWatch(ADDRESS);
        // Positions a minute apart, 200 m then 267 m north (the app takes the speed packets
        // between them north and east of 0, 0 only), with their altitude.
        double[][] track = {{41.9000, 12.5000, 120, 30}, {41.9018, 12.5000, 140, 35}, {41.9042, 12.5000, 160, 42}};
        // 1029 steps (0x0405) a position.
        watch.sport(today.atTime(7, 0), 1530, 1, 3087, track);
        PreferencesHelper.getInstance().setDeviceType(4);
        EventBus.getDefault().post(new BluetoothDeviceInfo(4, watch.device, -50, null));
        WatchRun.await(() -> WDBBluetoothManager.getInstance().getConnectState() == WDBBluetoothManager.STATE_CONNECTED);
        // Only sport data is requested here.
        WDBBleService.getInstance().getAllSportData();
        // Three positions and the two parts of each speed packet between them.
        WatchRun.await(() -> db().getWdbSportDao().count() == 1 && db().getwdbGpsSport().count() == 7);
        // The first GPS row's height of 30 comes from the fourth column of the track's first row.
        assertEquals(30, (int) db().getwdbGpsSport().loadAll().get(0).getHeight());
        // The UI version the connect screen sets for a WDB watch (BleConnectPresent).
        com.dradanor.osportplus.utils.Utils.setApplicationUIVersion(1006.0F);

        // The only row on the activity tab is this sport, with its distance shown with two
        // decimals and "km".
        android.view.View row = com.dradanor.osportplus.bluetoothlegatt.MtkTestSupport.onlyRow(
                com.dradanor.osportplus.bluetoothlegatt.MtkTestSupport.activityTab());
        assertEquals("2.16km", ((android.widget.TextView) row.findViewById(R.id.tv_motion_mode_distance)).getText().toString());
        // Opening the row gives the intent whose "sport" extra is the WdbSport later handed to the
        // map screen.
        WdbSport sport = (WdbSport) com.dradanor.osportplus.bluetoothlegatt.MtkTestSupport.opened(row).getSerializableExtra("sport");
        // Today's row shows the same distance.
        android.app.Activity main = (android.app.Activity) row.getContext();
        // Switches the main activity to the today tab; idling lets that tab's list bind.
        main.findViewById(R.id.rb_main_today).performClick();
        com.dradanor.osportplus.bluetoothlegatt.MtkTestSupport.idle();
        android.support.v7.widget.RecyclerView todayList = (android.support.v7.widget.RecyclerView) main.findViewById(R.id.rv_today);
        // Measures and lays out at 480 by 4000 so the RecyclerView creates its rows before their
        // text is read; OR-ing the size with EXACTLY builds the MeasureSpec because the mode sits
        // in the high bits.
        todayList.measure(480 | android.view.View.MeasureSpec.EXACTLY, 4000 | android.view.View.MeasureSpec.EXACTLY);
        todayList.layout(0, 0, 480, 4000);
        assertTrue(org.robolectric.shadows.ShadowView.innerText(todayList).contains("2.16km"));
        PreferencesHelper.getInstance().setStravaToken("token");
        // Opens the map screen for device type 4 with the sport taken from the row.
        SportModeActivity opened = SportModeActivityTest.launch(4, sport).get();
        List<LatLng> route = SportModeActivityTest.map(opened).getPolylines().get(0).getPoints();
        // 3 positions plus 2 parts for each of the 2 speed packets gives 7 points.
        assertEquals(7, route.size());
        // The first speed packet's parts, a third and two thirds of the way to the second position.
        assertEquals(41.9006, route.get(1).latitude, 1e-5);
        // Worked example: 41.9000 + (41.9018 − 41.9000) / 3 = 41.9006, and two thirds of the way
        // gives 41.9012; index 6 is the last position.
        assertEquals(41.9012, route.get(2).latitude, 1e-5);
        assertEquals(41.9042, route.get(6).latitude, 1e-4);
        // 3087 sport steps spread over three positions is 1029 for each.
        assertEquals(1029, (int) db().getwdbGpsSport().loadAll().get(0).getStep());
        // The speeds of the two minutes.
        assertEquals("Maximum 16.03(km/h)", SportModeActivityTest.text(opened, R.id.tv_sport_map_max));
        // The slower minute covers about 200 m, roughly 12 km/h, and the faster about 267 m,
        // roughly 16 km/h.
        assertEquals("Minimum 12.02(km/h)", SportModeActivityTest.text(opened, R.id.tv_sport_map_min));
        // Strava's file gives a part the altitude of the position it is offset from.
        org.w3c.dom.NodeList points = SportModeActivityTest.exportGpx(opened,
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(sport.getStartTime()) + "Z.gpx");
        // item(1) is the first part after the first position, and its ele is 30, the value of that
        // position.
        assertEquals("30", ((org.w3c.dom.Element) points.item(1)).getElementsByTagName("ele").item(0).getTextContent());
        // The totals row, this week: the sport as its row shows it (25min, 2.16km, 134.32kcal), today's bar of 2.16 km.
        row.getRootView().findViewById(R.id.tv_activity_sport_details).performClick();
        // Clicking the details link queues SportDetailsActivity's intent on the main activity, and
        // buildActivity runs it through setup.
        android.app.Activity totals = org.robolectric.Robolectric.buildActivity(SportDetailsActivity.class,
                shadowOf((android.app.Activity) row.getContext()).getNextStartedActivity()).setup().get();
        // The totals load asynchronously, so this waits for the distance before reading the other
        // fields.
        WatchRun.await(() -> "2.16".equals(SportModeActivityTest.text(totals, R.id.tv_sport_details_km)));
        assertEquals("134.32 kcal", SportModeActivityTest.text(totals, R.id.tv_sport_details_calories));
        // Columns run from Sunday at 0 to Saturday at 6 (getValue() % 7), and today's column holds
        // the distance in metres: 2.16 km = 2160.
        assertEquals(2160, ((ColumnChartView) totals.findViewById(R.id.chart_sport_details)).getColumnChartData()
                .getColumns().get(today.getDayOfWeek().getValue() % 7).getValues().get(0).getValue(), 0);
    }

    @Test
    public void aRecycledRowOfAnUnnamedModeShowsNoOtherSportsName() throws Exception {
        WdbWatch watch = new WdbWatch(ADDRESS);
        // A mode-1 sport, which the list shows as "Running".
        watch.sport(today.atTime(7, 0), 1530, 1, 3087);
        // Mode 4 has no name in the list.
        watch.sport(today.atTime(9, 0), 1800, 4, 0);
        PreferencesHelper.getInstance().setDeviceType(4);
        EventBus.getDefault().post(new BluetoothDeviceInfo(4, watch.device, -50, null));
        WatchRun.await(() -> WDBBluetoothManager.getInstance().getConnectState() == WDBBluetoothManager.STATE_CONNECTED);
        WDBBleService.getInstance().getAllSportData();
        // Both sports must be stored before the list is read.
        WatchRun.await(() -> db().getWdbSportDao().count() == 2);
        com.dradanor.osportplus.utils.Utils.setApplicationUIVersion(1006.0F);
        android.support.v7.widget.RecyclerView list = com.dradanor.osportplus.bluetoothlegatt.MtkTestSupport.activityTab();
        android.view.View row = com.dradanor.osportplus.bluetoothlegatt.MtkTestSupport.row(list, 0);
        // The order of the two rows isn't fixed, so this finds the position holding Running: 0 if
        // the first row says Running, otherwise 1.
        int running = "Running".equals(((android.widget.TextView) row.findViewById(R.id.tv_motion_mode_type)).getText().toString()) ? 0 : 1;
        android.view.View runningRow = list.getChildAt(running);
        assertEquals("Running", ((android.widget.TextView) runningRow.findViewById(R.id.tv_motion_mode_type)).getText().toString());
        // The list reuses the running row for the other sport, as scrolling does.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(runningRow), 1 - running);
        assertEquals("", ((android.widget.TextView) runningRow.findViewById(R.id.tv_motion_mode_type)).getText().toString());
    }

    private static byte[] hex(String s) {
        // Splits on single spaces and parses each part as base 16; the byte cast keeps the low 8
        // bits, so "C8" becomes -56. An empty string or a doubled space makes parseInt throw.
        String[] parts = s.split(" ");
        byte[] b = new byte[parts.length];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(parts[i], 16);
        return b;
    }

    @Test
    public void presenterReadsHourRecordsRunningTotalsAndSportBatches() throws Exception {
        // The presenter is driven directly with NoService, so no Bluetooth connection is involved;
        // createStart is called before any packet.
        WDBBleServicePresenter presenter = new WDBBleServicePresenter(new NoService());
        presenter.createStart();
        // Google Fit is turned on before any packet arrives, so the stored day totals are also
        // written to HistoryClient and can be checked at the end.
        PreferencesHelper.getInstance().setGoogleFitIsOpen(true);
        List<HistoryClient.DataPoint> fit = HistoryClient.getInstance().getData();
        // 2026-03-04 05:00: 100 and 200 steps, then a half item; a packet too short is ignored
        presenter.receiveBTDada(hex("24 09 1A 03 04 05 00 64 00 C8 01 00"));
        presenter.receiveBTDada(hex("24 03 1A 03 04"));
        assertEquals(300, steps("2026-03-04", true));
        // a past day's total is summed from its hours
        presenter.receiveBTDada(hex("24 06 1A 03 04 06 01 F4 00"));
        // The day total sums both hours stored for that day, the earlier 300 included.
        assertEquals(800, steps("2026-03-04", false));
        // today's hours leave today's total to the running count (0x26)
        LocalDate now = LocalDate.now();
        // An hour record dated from the clock rather than from hex, so it always takes the today
        // branch.
        presenter.receiveBTDada(new byte[]{0x24, 6, (byte) (now.getYear() - 2000), (byte) now.getMonthValue(),
                (byte) now.getDayOfMonth(), 0, 0, 50, 0});
        // Today's day total isn't written from hour records, so it stays 0 until a running count
        // arrives.
        assertEquals(0, steps(now.toString(), false));
        presenter.receiveBTDada(hex("26 03 00 03 E8 00"));
        presenter.receiveBTDada(hex("26 03 00 04 4C 00"));
        // Both the day total and the hour rows change after the two running-count packets.
        assertEquals(1100, steps(now.toString(), false));
        assertEquals(50 + 100, steps(now.toString(), true));
        // Google Fit holds each day's stored distance, in metres, and kcal once.
        for (String day : new String[]{"2026-03-04", now.toString()}) {
            WdbSteps total = db().getWdbStepDao().queryBuilder().where(WdbStepsDao.Properties.Date.eq(day),
                    WdbStepsDao.Properties.Subsection.eq(false)).unique();
            // The stored distance times 1000 equals what Fit holds in metres, within 0.5 m;
            // calories are compared directly.
            assertEquals(total.getDistance() * 1000, WatchRun.fitOn(fit, "com.google.distance.delta", day), 0.5);
            assertEquals(total.getCalorie(), WatchRun.fitOn(fit, "com.google.calories.expended", day), 0.01);
        }

        // sports are written when the record number reaches the count
        presenter.receiveBTDada(hex("B5 00 66 00 00 00 00 3C 01 02 01 00 0A"));
        // A sport record on its own writes nothing yet.
        assertEquals(0, db().getWdbSportDao().count());
        presenter.receiveBTDada(hex("B5 00 66 00 10 00 00 3C 01 02 02 00 14"));
        // The second record completes the batch, and both sports are written together.
        assertEquals(2, db().getWdbSportDao().count());
        // Destroys the presenter that createStart set up.
        presenter.onDestroy();
    }
}

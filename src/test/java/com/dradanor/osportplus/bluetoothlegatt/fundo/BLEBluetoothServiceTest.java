/*
 * Robolectric tests for BLEBluetoothService with a FundoWatch. They cover a bound band that
 * reconnects and syncs when the service starts, the parser's handling of noise, failed checks and
 * split frames, and hand search and binding. setUp clears six cached singletons by reflection and
 * stores a bound, not hand-disconnected band in the preferences. It computes today and yesterday
 * both as "yyyy-MM-dd" strings and as year, month, day arrays, and fills the watch with steps, a
 * night, heart rates and a GPS run before it advertises. Each test then starts the service the way
 * the app does and checks the database, the preferences and the packets the watch received.
 */
package com.dradanor.osportplus.bluetoothlegatt.fundo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.bluetoothlegatt.WatchRun;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.weathersetting.Ben.WeatherFutureEntity;
import com.dradanor.osportplus.main.OsportApplication;
import com.google.gson.Gson;
import com.valbelia.bluetooth.KCTBluetoothManager;
import com.valbelia.bluetooth.bean.BluetoothLeDevice;
import com.valbelia.command.KCTBluetoothCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;

import data.greendao.bean.BleGPSSport;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import data.greendao.bean.BLEHeartRate;
import data.greendao.bean.BLESleep;
import data.greendao.bean.BLESteps;
import data.greendao.dao.BLEHeartRateDao;
import data.greendao.dao.BLESleepDao;
import data.greendao.dao.BLEStepsDao;

@RunWith(RobolectricTestRunner.class)
public class BLEBluetoothServiceTest {

    private static final String MAC = "C0:11:22:33:44:55";

    private Application app;
    private DBHelper db;
    private FundoWatch watch;
    private String today, yesterday;
    private int[] t, y;

    @Before
    public void setUp() throws Exception {
        // Unlike WatchRun.reset, this list also clears the KCTBluetoothManager and
        // KCTBluetoothCommand instances, so no link state carries over from a previous test.
        for (Object[] f : new Object[][]{{DBHelper.class, "instance"}, {OsportApplication.class, "daoSession"},
                {PreferencesHelper.class, "instance"}, {BLEBluetoothService.class, "serverInstance"},
                {KCTBluetoothManager.class, "instance"}, {KCTBluetoothCommand.class, "instance"}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        db = DBHelper.getInstance(app);
        // With the adapter off, the service would have nothing to scan or connect with.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // A fundo band bound earlier, not let go by hand: the app reconnects to it on start.
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        prefs.setDeviceType(1);
        prefs.setDeviceAddress(MAC);
        prefs.setBindingSuccess(true);
        prefs.setHandDisconnect(false);
        // The age is later checked inside the user info packet sent on connect.
        prefs.setAge(24);

        Calendar c = Calendar.getInstance();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        today = f.format(c.getTime());
        // Calendar.MONTH is zero-based, hence the +1. t and y hold today's and yesterday's year,
        // month and day for building band records.
        t = new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
        // Adding -1 day rolls the month and year back at their boundaries, so y is correct on the
        // 1st of a month or year.
        c.add(Calendar.DAY_OF_MONTH, -1);
        yesterday = f.format(c.getTime());
        y = new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};

        watch = new FundoWatch(MAC);
        // These are running totals per hour (300×h and 50×h). Hourly steps are their differences,
        // 300 and 50, and each day's total is the hour-23 value: 6900 and 1150.
        int[] daySteps = new int[24], todaySteps = new int[24];
        for (int h = 0; h < 24; h++) {
            daySteps[h] = 300 * h;
            todaySteps[h] = 50 * h;
        }
        watch.steps.put(yesterday, daySteps);
        watch.steps.put(today, todaySteps);
        // A night across midnight: light 70+110, deep 90+210, awake 20 minutes.
        watch.sleep.put(today, Arrays.asList(new int[]{1, 22, 30}, new int[]{2, 23, 40}, new int[]{1, 1, 10},
                new int[]{0, 3, 0}, new int[]{2, 3, 20}, new int[]{0, 6, 50}));
        // Heart rate record layout: year, month, day, hour, minute, second, value. Today's 00:15
        // reading of 0 is expected to be dropped.
        watch.heartRates.add(new int[]{y[0], y[1], y[2], 10, 5, 0, 72});
        watch.heartRates.add(new int[]{y[0], y[1], y[2], 10, 35, 0, 80});
        watch.heartRates.add(new int[]{t[0], t[1], t[2], 0, 15, 0, 0});
        watch.heartRates.add(new int[]{t[0], t[1], t[2], 8, 0, 0, 65});
        // An 18:00 run yesterday: 600 s, 1500 m, 1800 steps.
        FundoWatch.GpsSport run = new FundoWatch.GpsSport();
        run.start = new int[]{y[0], y[1], y[2], 18, 0, 0};
        run.time = 600;
        run.distance = 1500;
        run.step = 1800;
        // The averages are 135 bpm and 390 pace, and the largest pace is 420; these are the values
        // checked after the sync.
        run.heartRates = new int[]{120, 150, 135};
        run.paces = new int[]{420, 360, 390};
        for (int i = 0; i < 3; i++) {
            // Three track points, one minute apart, with the second-to-last field stepping by
            // 1000.
            run.points.add(new int[]{y[0], y[1], y[2], 18, i, 0, 12, 22540000 + 1000 * i, 114050000});
        }
        watch.sports.add(run);
        // Only after advertising can the band be found by the service's scan.
        watch.advertise();
    }

    /** As the app does: getInstance() asks for the service, the system then creates and starts it. */
    private BLEBluetoothService startService() {
        // A null result proves no service is running yet, and the call queues the start intent
        // read on the next line.
        assertEquals(null, BLEBluetoothService.getInstance());
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(BLEBluetoothService.class, started).create().startCommand(0, 1);
        // Runs the main looper so the queued connect and sync work completes before the instance
        // is returned.
        idle();
        return BLEBluetoothService.getInstance();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * History true selects the hourly rows, false the day summary.
     */
    private List<BLESteps> steps(String date, boolean history) {
        return db.getBleStepsDao().queryBuilder().where(BLEStepsDao.Properties.Date.eq(date),
                BLEStepsDao.Properties.History.eq(history)).list();
    }

    /**
     * Ordered by Id, so the list follows the order in which the rows were stored.
     */
    private List<Integer> heartRates() {
        List<Integer> values = new ArrayList<>();
        for (BLEHeartRate r : db.getBleHeartRateDao().queryBuilder().orderAsc(BLEHeartRateDao.Properties.Id).list()) {
            values.add(r.getHeartRate());
        }
        return values;
    }

    @Test
    public void boundBandSyncsOnStartAndHandDisconnectIsSeenBySettings() throws Exception {
        // Google Fit must be on before the start for the sync to export points.
        PreferencesHelper.getInstance().setGoogleFitIsOpen(true);
        BLEBluetoothService service = startService();

        assertTrue(watch.isLinked());
        assertTrue(PreferencesHelper.getInstance().isConnect());
        // This is the same state value WatchRun.fundoBand expects once a band is linked.
        assertEquals(3, KCTBluetoothManager.getInstance().getConnectState());
        assertEquals(80, PreferencesHelper.getInstance().getDeviceBattery());
        // The connect sends the stored age in the user info (command 2, key 0x23).
        assertEquals(24, watch.received.stream().filter(p -> p[0] == 2 && p[2] == 0x23).findFirst().get()[6]);

        // Yesterday: the day's total as summary, hourly rows are the differences of running totals.
        assertEquals(6900, (int) steps(yesterday, false).get(0).getSteps());
        // Hour 5 is 1500 − 1200 = 300 steps. At 0.413 × 170 cm a step that is 210.63 m, which
        // Google Fit rounds to 211.
        List<BLESteps> hours = steps(yesterday, true);
        assertEquals(24, hours.size());
        assertEquals(300, (int) hours.get(5).getSteps());
        assertTrue(hours.get(5).getHistoryIntact());
        // Google Fit gets the hour's distance in metres: 300 steps of 0.413 x 170 cm.
        assertEquals(211, WatchRun.fitAt("com.google.distance.delta", yesterday + " 05:00:00"));
        // Today: hourly rows still open, the summary comes from the realtime reading.
        int sum = 0;
        for (BLESteps s : steps(today, true)) {
            sum += s.getSteps();
            assertFalse(s.getHistoryIntact());
        }
        // Today's hours add up to 50×23 = 1150, the same as the realtime summary.
        assertEquals(1150, sum);
        assertEquals(1150, (int) steps(today, false).get(0).getSteps());

        // unique() throws if more than one summary row exists for today, so this also checks that
        // only one night was filed.
        BLESleep night = db.getBleSleepDao().queryBuilder().where(BLESleepDao.Properties.Date.eq(today),
                BLESleepDao.Properties.Subsection.eq(false)).unique();
        assertEquals(180, (int) night.getLight());
        assertEquals(300, (int) night.getDeep());
        assertEquals(20, (int) night.getSober());

        // A zero reading is no sample.
        assertEquals(Arrays.asList(65, 72, 80), heartRates());

        assertEquals(1, db.getBleGPSSportDao().loadAll().size());
        BleGPSSport sport = db.getBleGPSSportDao().loadAll().get(0);
        assertEquals(1800, (int) sport.getSportStep());
        assertEquals(135, (int) sport.getAvgHeart());
        assertEquals(390, (int) sport.getAvgPace());
        assertEquals(420, (int) sport.getMaxPace());
        assertEquals(3, db.getBleGPSDao().loadAll().size());

        // Weather: a day per 8 forecast entries, the condition's hundreds as its code; the first
        // day with the current temperature, 4 bytes a day.
        StringBuilder json = new StringBuilder("{list:[");
        // Sixteen entries make two days of eight. Entries 0–7 have id 800 and 8–15 have id 500;
        // minima run 10..17 and maxima 20..27 within each day.
        for (int i = 0; i < 16; i++) {
            json.append(i == 0 ? "" : ",").append("{main:{temp_min:").append(10 + i % 8).append(",temp_max:").append(20 + i % 8)
                    .append("},weather:[{id:").append(i < 8 ? 800 : 500).append("}]}");
        }
        // Expected days: 10, 27, 5, 22 and 10, 27, 5. The first day's code 5 comes from the 501
        // argument, not the entries' 800, and 22 is 21.6 rounded.
        service.SendWeather2Device(new Gson().fromJson(json + "]}", WeatherFutureEntity.class), 21.6, 501);
        idle();
        byte[] weather = watch.received.get(watch.received.size() - 1);
        assertEquals(Arrays.asList(3, 48, 10, 27, 5, 22, 10, 27, 5), Arrays.asList((int) weather[0], (int) weather[2],
                (int) weather[5], (int) weather[6], (int) weather[7], (int) weather[8], (int) weather[9],
                (int) weather[10], (int) weather[11]));

        // The band's music key: next track.
        watch.pressMusic(7);
        idle();
        // The music key press with value 7 must reach the AudioManager as a media-next key event.
        assertEquals(android.view.KeyEvent.KEYCODE_MEDIA_NEXT, shadowOf((android.media.AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getDispatchedMediaKeyEvents().get(0).getKeyCode());

        // A hand disconnect unlinks the band, marks the disconnect as manual, clears the address
        // and resets the link state to 0.
        service.btHandDisconnect();
        idle();
        assertFalse(watch.isLinked());
        assertFalse(PreferencesHelper.getInstance().isConnect());
        assertTrue(PreferencesHelper.getInstance().isHandDisconnect());
        assertEquals("", PreferencesHelper.getInstance().getDeviceAddress());
        assertEquals(0, KCTBluetoothManager.getInstance().getConnectState());
    }

    @Test
    public void notifiedFramesAreJoinedAndBadOnesSkipped() {
        // Cleared so that only the frames sent in this test end up in the database.
        watch.sleep.clear();
        watch.heartRates.clear();
        watch.sports.clear();
        startService();

        // Heart rate frame 0xA4 for today at 09:01:00 with value 77; the year is sent as its last
        // two digits.
        byte[] good = FundoWatch.frame(10, 0xA4, new byte[]{(byte) (t[0] % 100), (byte) t[1], (byte) t[2], 9, 1, 0, 77});
        byte[] corrupt = FundoWatch.frame(10, 0xA4, new byte[]{(byte) (t[0] % 100), (byte) t[1], (byte) t[2], 9, 2, 0, 99});
        // Changing the last byte makes this frame fail the check.
        corrupt[corrupt.length - 1] = 98;
        // The first 9 bytes of the good frame, used to test a frame that arrives cut short.
        byte[] truncated = Arrays.copyOf(good, 9);
        // Noise, a frame failing its check, then a good one: all in one stream, split every 20 bytes.
        byte[] stream = new byte[3 + corrupt.length + good.length];
        // Three bytes of noise come first, so the parser has to skip ahead to the corrupt frame
        // and then the good one.
        stream[0] = 0x13;
        stream[1] = 0x37;
        stream[2] = 0x00;
        System.arraycopy(corrupt, 0, stream, 3, corrupt.length);
        System.arraycopy(good, 0, stream, 3 + corrupt.length, good.length);
        watch.sendRaw(stream);
        idle();
        // Only the good frame's 77 is stored.
        assertEquals(Arrays.asList(77), heartRates());

        // A frame cut short waits for the rest; the same sample again is not stored twice.
        watch.sendRaw(truncated);
        idle();
        // The rest of the cut frame completes the same 09:01 sample, which is not stored again. A
        // new sample at 09:03 with 81 follows.
        watch.sendRaw(Arrays.copyOfRange(good, 9, good.length));
        watch.sendRaw(FundoWatch.frame(10, 0xA4, new byte[]{(byte) (t[0] % 100), (byte) t[1], (byte) t[2], 9, 3, 0, 81}));
        idle();
        assertEquals(Arrays.asList(77, 81), heartRates());

        // The band looks for the phone: it rings and vibrates.
        assertTrue(WatchRun.phoneRings(watch::pressFindPhone));

        // A night already stored for a date is kept when the band sends it again.
        byte[] date = {(byte) (t[0] % 100), (byte) t[1], (byte) t[2]};
        // Both frames carry today's date; unique() below would throw if the second had added a
        // second summary row.
        watch.send(10, 0xA2, new byte[]{date[0], date[1], date[2], 1, 23, 0, 2, 0, 30, 0, 5, 0});
        watch.send(10, 0xA2, new byte[]{date[0], date[1], date[2], 2, 1, 0, 0, 2, 0});
        idle();
        BLESleep night = db.getBleSleepDao().queryBuilder().where(BLESleepDao.Properties.Date.eq(today),
                BLESleepDao.Properties.Subsection.eq(false)).unique();
        assertEquals(90, (int) night.getLight());
        assertEquals(270, (int) night.getDeep());
    }

    /**
     * Plays the search screen's role: it collects the Android devices inside the BluetoothLeDevice
     * events the scan posts.
     */
    public static class SearchScreen {
        final List<BluetoothDevice> found = new ArrayList<>();

        @Subscribe
        public void addDevice(BluetoothLeDevice device) {
            found.add(device.getDevice());
        }
    }

    @Test
    public void handSearchListsTheBandAndHandConnectBindsIt() {
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        // Not bound, no address, and hand-disconnected, so the service must not reconnect on
        // start, as the next check confirms.
        prefs.setBindingSuccess(false);
        prefs.setDeviceAddress("");
        prefs.setHandDisconnect(true);
        BLEBluetoothService service = startService();
        assertFalse(watch.isLinked());

        SearchScreen screen = new SearchScreen();
        EventBus.getDefault().register(screen);
        // This form of BluetoothOperation starts a scan.
        service.bluetoothOperation(new BluetoothOperation(true, true));
        idle();
        EventBus.getDefault().unregister(screen);
        assertEquals(Arrays.asList(watch.getDevice()), screen.found);

        // Connecting to the picked device binds it and stores its address and name.
        service.bluetoothOperation(new BluetoothOperation(true, screen.found.get(0)));
        idle();
        assertTrue(prefs.isBindingSuccess());
        assertEquals(MAC, prefs.getDeviceAddress());
        assertEquals("FUNDO B1", prefs.getDeviceName());
        boolean bindSent = false;
        // The bind is recognised as a packet with command 4 and key 68.
        for (byte[] packet : watch.received) bindSent |= packet[0] == 4 && packet[2] == 68;
        assertTrue(bindSent);
        // Binding also runs the history sync: yesterday's total of 6900 is stored.
        assertEquals(6900, (int) steps(yesterday, false).get(0).getSteps());
    }
}

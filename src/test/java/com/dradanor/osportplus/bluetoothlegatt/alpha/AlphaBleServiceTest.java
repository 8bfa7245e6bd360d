/*
 * Robolectric tests for AlphaBleService. The first test drives a band from search through connect,
 * history sync, Google Fit export, settings writes and manual disconnect. The second feeds raw
 * notification frames straight to receive() to check the framing rules. setUp clears cached
 * singletons through WatchRun.reset, checks that no service instance exists yet, and starts the
 * service as getInstance() requests it; tearDown destroys it, so the next test starts from
 * nothing. Results are read back from the DAOs, the preferences, HistoryClient's data points and
 * the bytes the AlphaWatch got for each command.
 */
package com.dradanor.osportplus.bluetoothlegatt.alpha;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.bluetoothlegatt.WatchRun;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.standin.AlphaWatch;
import com.google.android.gms.fitness.HistoryClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import data.greendao.bean.AlphaHeartRate;
import data.greendao.bean.AlphaSport;
import data.greendao.bean.AlphaSteps;
import data.greendao.bean.BLERemind;
import data.greendao.dao.AlphaStepsDao;

@RunWith(RobolectricTestRunner.class)
public class AlphaBleServiceTest {

    /** Stands for the search screen's list, which gets found bands over EventBus. */
    public static class Found {
        final List<BluetoothDevice> devices = new ArrayList<>();

        @Subscribe
        public void onDevice(BluetoothDevice device) {
            devices.add(device);
        }
    }

    private ServiceController<AlphaBleService> controller;
    private final LocalDate today = LocalDate.now();
    private final LocalDate yesterday = today.minusDays(1);

    @Before
    public void setUp() throws Exception {
        WatchRun.reset(AlphaBleService.class);
        // getInstance() returns null here, and calling it is what queues the start intent that
        // WatchRun.started then runs.
        assertNull(AlphaBleService.getInstance());
        controller = WatchRun.started(AlphaBleService.class);
    }

    @After
    public void tearDown() {
        // Destroying the controller ends the service built in setUp, so no connection carries into
        // the next test.
        controller.destroy();
    }

    private static DBHelper db() {
        return DBHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Sums every row for the date with the given Subsection flag: true selects hourly rows, false
     * the day total. If no row matches, for example before a sync, it returns 0.
     */
    private static int daySteps(String date, boolean hourly) {
        int sum = 0;
        for (AlphaSteps s : db().getAlphaStepsDao().queryBuilder().where(AlphaStepsDao.Properties.Date.eq(date),
                AlphaStepsDao.Properties.Subsection.eq(hourly)).list()) {
            sum += s.getSteps();
        }
        return sum;
    }

    @Test
    public void searchedBandConnectsSyncsAndTakesSettings() throws Exception {
        // Yesterday gets 1200 steps at 09:00 and 800 at 18:00, so both the hourly sum and the day
        // total should be 2000; today has 300.
        AlphaWatch watch = new AlphaWatch("AA:00:00:00:00:02");
        watch.steps(yesterday, 9, 1200);
        watch.steps(yesterday, 18, 800);
        watch.steps(today, 0, 300);
        watch.heartRate(yesterday.atTime(10, 5), 72);
        watch.sport(yesterday.atTime(7, 0), 1800, 1, 3000, 2100, 150);
        watch.battery = 64;
        watch.advertise();
        PreferencesHelper.getInstance().setGoogleFitIsOpen(true);
        // Points present at this moment are excluded later, because fitOn only counts points not
        // contained in this list.
        List<HistoryClient.DataPoint> fit = HistoryClient.getInstance().getData();

        Found found = new Found();
        EventBus.getDefault().register(found);
        // This form of BluetoothOperation starts a scan; found bands reach Found over EventBus.
        AlphaBleService.getInstance().bluetoothOperation(new BluetoothOperation(true, true));
        WatchRun.await(() -> !found.devices.isEmpty());
        EventBus.getDefault().unregister(found);
        // This form, carrying the first found device, connects to it.
        AlphaBleService.getInstance().bluetoothOperation(new BluetoothOperation(true, found.devices.get(0)));
        // A stored sport record is the last sign awaited that the history sync has landed.
        WatchRun.await(() -> db().getAlphaSportDao().count() > 0);

        assertEquals(BluetoothProfile.STATE_CONNECTED, AlphaBleService.getInstance().getConnectState());
        assertEquals("AA:00:00:00:00:02", PreferencesHelper.getInstance().getDeviceAddress());
        assertEquals(64, PreferencesHelper.getInstance().getDeviceBattery());
        assertEquals(2000, daySteps(yesterday.toString(), false));
        assertEquals(2000, daySteps(yesterday.toString(), true));
        assertEquals(300, daySteps(today.toString(), false));
        // A second sync of the same days: Google Fit holds each day's stored distance, in metres,
        // and kcal once.
        watch.steps(yesterday, 20, 500);
        watch.steps(today, 7, 700);
        AlphaBleService.getInstance().setDateTimeWriteRequst();
        // The re-sync adds 700 to today (300 + 700 = 1000) and 500 to yesterday (2000 + 500 =
        // 2500).
        WatchRun.await(() -> daySteps(today.toString(), false) == 1000 && daySteps(yesterday.toString(), false) == 2500);
        for (LocalDate day : new LocalDate[]{yesterday, today}) {
            AlphaSteps total = db().getAlphaStepsDao().queryBuilder().where(AlphaStepsDao.Properties.Date.eq(day.toString()),
                    AlphaStepsDao.Properties.Subsection.eq(false)).unique();
            // The stored distance is in km, so times 1000 gives metres. Any points exported by
            // both syncs would be summed twice and break the 0.5 m tolerance.
            assertEquals(total.getDistance() * 1000, WatchRun.fitOn(fit, "com.google.distance.delta", day.toString()), 0.5);
            assertEquals(total.getCalorie(), WatchRun.fitOn(fit, "com.google.calories.expended", day.toString()), 0.01);
        }
        List<AlphaHeartRate> heartRates = db().getAlphaHeartRateDao().loadAll();
        assertEquals(1, heartRates.size());
        assertEquals(72, (int) heartRates.get(0).getHeartRate());
        AlphaSport sport = db().getAlphaSportDao().loadAll().get(0);
        assertEquals(3000, (int) sport.getStep());
        // 1800 s of sport is 1,800,000 ms between start and end.
        assertEquals(1800000, sport.getEndTime().getTime() - sport.getStartTime().getTime());
        assertEquals(2100f, sport.getDistance(), 0f);

        byte[] time = watch.received(AlphaBleService.CMD_DATE_TIME);
        LocalDateTime now = LocalDateTime.now();
        // Only the first six bytes are compared: command 1, payload length 7, the year high byte
        // then low byte, month and day. The time of day may move on before the check.
        assertArrayEquals(new byte[]{1, 7, (byte) (now.getYear() >> 8), (byte) now.getYear(),
                (byte) now.getMonthValue(), (byte) now.getDayOfMonth()}, java.util.Arrays.copyOf(time, 6));

        AlphaBleService service = AlphaBleService.getInstance();
        // Expected frame: 2, length 7, 1990 as 0x07 0xC6, month 5, day 17, then 1, 180 and 75; 180
        // exceeds 127, hence the byte cast.
        service.setPersonInfoWriteRequst("1990-05-17", 1, 180, 75);
        // Expected frame: 4, length 13, 12000 in four bytes (00 00 2E E0), 500 in two (01 F4),
        // 8000 in four (00 00 1F 40), 60 in two, then 0: 4+2+4+2+1 = 13.
        service.setSportTargetRequst(12000, 500, 8000, 60, 0);
        BLERemind remind = new BLERemind();
        remind.setSerial(3);
        remind.setType(1);
        remind.setStartHour(7);
        remind.setStartMinute(30);
        remind.setRepeat("0111110");
        remind.setInterval(10);
        service.setReminderRequst(remind, 1);
        // The reminder is written last, so waiting for it covers the person info and target frames
        // checked after it.
        WatchRun.await(() -> watch.received(AlphaBleService.CMD_REMINDER) != null);
        assertArrayEquals(new byte[]{2, 7, 0x07, (byte) 0xC6, 5, 17, 1, (byte) 180, 75},
                watch.received(AlphaBleService.CMD_PERSON_INFO));
        assertArrayEquals(new byte[]{4, 13, 0, 0, 0x2E, (byte) 0xE0, 0x01, (byte) 0xF4, 0, 0, 0x1F, 0x40, 0, 60, 0},
                watch.received(AlphaBleService.CMD_SPORT_TARGET));
        // Repeat "0111110" read as binary is 62, i.e. 0x3E. Serial 3 comes first, then the two 1s
        // from the type and setReminderRequst's second argument.
        assertArrayEquals(new byte[]{5, 7, 3, 1, 1, 7, 30, 0x3E, 10}, watch.received(AlphaBleService.CMD_REMINDER));

        // A manual disconnect, as the settings screen does it, forgets the band.
        service.btDisconnect();
        WatchRun.await(() -> service.getConnectState() == BluetoothProfile.STATE_DISCONNECTED);
        assertEquals("", PreferencesHelper.getInstance().getDeviceAddress());
    }

    @Test
    public void framesWithWrongLengthOrCommandAreDroppedAndRecordsWaitForTheEndMark() {
        // No band is connected in this test; frames go straight into receive().
        AlphaBleService service = AlphaBleService.getInstance();
        // hourly steps: 2026-03-04 05:00, 700 steps; then the same with a length byte one short,
        // a truncated one and an unknown command
        byte[] hour = {(byte) 0x82, 7, 0x07, (byte) 0xEA, 3, 4, 5, 0x02, (byte) 0xBC};
        // Hourly frame layout: 0x82, length 7, year 0x07EA, month 3, day 4, hour 5, steps 0x02BC =
        // 700.
        byte[] wrongLength = hour.clone();
        wrongLength[1] = 6;
        service.receive(wrongLength);
        service.receive(java.util.Arrays.copyOf(hour, 8));
        // 0x70 with an empty payload is a command the service does not handle.
        service.receive(new byte[]{0x70, 0});
        assertEquals(0, db().getAlphaStepsDao().count());
        service.receive(hour);
        assertEquals(700, daySteps("2026-03-04", true));
        // a day that is not today gets its total from the hourly rows
        assertEquals(700, daySteps("2026-03-04", false));

        // Heart rate frame 0x83 for 05:10 with value 90. It is only stored after the 0x8F end
        // mark.
        service.receive(new byte[]{(byte) 0x83, 7, 0x07, (byte) 0xEA, 3, 4, 5, 10, 90});
        service.receive(new byte[]{(byte) 0x84, 16, 0x07, (byte) 0xEA, 3, 4, 6, 0, 0, 0, 60, 2, 0, 80, 0, 50, 0, 4});
        assertEquals(0, db().getAlphaHeartRateDao().count());
        assertEquals(0, db().getAlphaSportDao().count());
        // 0x8F with an empty payload is the end mark that releases the held heart rate and sport
        // records.
        service.receive(new byte[]{(byte) 0x8F, 0});
        assertEquals(90, (int) db().getAlphaHeartRateDao().loadAll().get(0).getHeartRate());
        assertEquals(2, (int) db().getAlphaSportDao().loadAll().get(0).getMode());

        // each value goes out as its low byte, after the command and the payload length
        assertArrayEquals(new byte[]{9, 3, (byte) 0xFF, 0, 1}, AlphaBleService.frame((byte) 9, -1, 256, 257));
    }
}

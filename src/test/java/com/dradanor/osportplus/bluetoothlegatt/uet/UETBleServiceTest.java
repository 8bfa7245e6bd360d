/*
 * Robolectric tests drive UETBleService against a UteBand fake whose commands list records what
 * the service asks of the band, so each test checks the service's calls and what it stores. setUp
 * makes a fresh band current and writes the preferences of a bound type-3 device. startService
 * then brings the service up the way the app does and runs the main looper so the reconnect
 * completes. The tests cover the sync chain and its stored results, settings and notification
 * commands, and unbinding and rebinding by hand.
 */
package com.dradanor.osportplus.bluetoothlegatt.uet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.bluetoothlegatt.WatchRun;
import com.dradanor.osportplus.camera.CameraActivity;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.main.MainActivity;
import com.google.android.gms.fitness.HistoryClient;
import com.yc.pedometer.info.RateOneDayInfo;
import com.yc.pedometer.info.SleepTimeInfo;
import com.yc.pedometer.info.StepOneHourInfo;
import com.yc.pedometer.sdk.UteBand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UETBleServiceTest {

    private static final String ADDRESS = "C1:22:33:44:55:66";
    /**
     * Taken once per test instance, so every day string comes from the same instant and two of
     * them cannot straddle midnight.
     */
    private final long now = System.currentTimeMillis();
    private final String today = day("yyyy-MM-dd", 0), yesterday = day("yyyy-MM-dd", 1);
    private UteBand band;

    /**
     * Counts back from now in whole days; the long literal keeps the multiplication from
     * overflowing, e.g. daysBack 2 gives 172800000 ms back.
     */
    private String day(String pattern, int daysBack) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(now - daysBack * 86400000L));
    }

    /**
     * The service's results arrive as posted callbacks, so tests run this after an action and
     * before asserting on its effects.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        // A new band per test keeps commands empty at the start; making it current is what lets
        // the service reach it.
        band = new UteBand(ADDRESS);
        UteBand.current = band;
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        // Device type 3, a stored address, a successful binding and no manual disconnect make the
        // service treat the band as bound and reconnect on start.
        prefs.setDeviceType(3);
        prefs.setDeviceAddress(ADDRESS);
        prefs.setBindingSuccess(true);
        prefs.setHandDisconnect(false);
    }

    /** Starts the service as the app does (getInstance), with the band bound earlier; it reconnects. */
    private UETBleService startService() throws Exception {
        // Registered in the manifest, or this throws.
        RuntimeEnvironment.getApplication().getPackageManager().getServiceInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), UETBleService.class), 0);
        // With no service running, getInstance returns null; the service intent queued on the
        // application is then taken and run through create and startCommand (flags 0, start id 1).
        UETBleService.stopUETService();
        assertNull(UETBleService.getInstance());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(UETBleService.class, started).create().startCommand(0, 1);
        // Lets the reconnect finish, so getInstance returns the running service.
        idle();
        return UETBleService.getInstance();
    }

    @Test
    public void boundBandReconnectsAndItsSyncIsStored() throws Exception {
        // The band is keyed by yyyyMMdd dates, while the service is queried with yyyy-MM-dd ones.
        String sdkToday = day("yyyyMMdd", 0), sdkYesterday = day("yyyyMMdd", 1);
        // Yesterday sums to 1200 + 3000 = 4200 and today to 500 + 2500 = 3000, the totals asserted
        // below.
        band.setSteps(sdkYesterday, 9, 1200);
        band.setSteps(sdkYesterday, 18, 3000);
        band.setSteps(sdkToday, 8, 500);
        band.setSteps(sdkToday, 12, 2500);
        // The night starts at minute 1380; the segments add to 40 + 120 + 15 = 175 minutes, and
        // the 120 of mode 0 is read back as deep sleep.
        band.startNight(sdkToday, 23 * 60);
        band.addSleep(sdkToday, 1, 40);
        band.addSleep(sdkToday, 0, 120);
        band.addSleep(sdkToday, 2, 15);
        // Samples at minutes 600, 605 and 610: highest 90, lowest 66, average (72 + 90 + 66) / 3 =
        // 76.
        band.setHeartRate(sdkToday, 600, 72);
        band.setHeartRate(sdkToday, 605, 90);
        band.setHeartRate(sdkToday, 610, 66);
        band.battery = 57;
        // Past the first run, with Google Fit switched on in Settings.
        PreferencesHelper.getInstance().setFirst(false);
        PreferencesHelper.getInstance().setGoogleFitIsOpen(true);
        List<HistoryClient.DataPoint> fit = HistoryClient.getInstance().getData();

        UETBleService service = startService();
        assertEquals(1, service.getConnectState());
        // The today screen asks for the history; the sync runs as a chain of results.
        service.getHistoryData();
        idle();

        // The battery read comes first and each history sync follows the previous one's result, so
        // the order is fixed.
        assertEquals(Arrays.asList("sendToReadBLEBattery:", "syncAllStepData:", "syncAllSleepData:",
                "syncAllRateData:"), band.commands);
        assertEquals(4200, service.queryStepDate(yesterday));
        assertEquals(3000, service.queryStepInfo(today).getStep());
        List<StepOneHourInfo> hours = service.queryHourStepInfo(today);
        assertEquals(2, hours.size());
        // The second hour is noon, stored as 12 × 60 = 720 minutes.
        assertEquals(720, hours.get(1).getTime());
        assertEquals(2500, hours.get(1).getStep());
        // A day with no hourly data gives null, not an empty list.
        assertNull(service.queryHourStepInfo(day("yyyy-MM-dd", 2)));
        assertEquals(175, service.querySleepDate(today));
        SleepTimeInfo night = service.querySleepInfo(today);
        assertEquals(120, night.getDeepTime());
        assertEquals(23 * 60, night.getBeginTime());
        RateOneDayInfo rates = service.queryRateOneDayMainInfo(today);
        assertEquals(90, rates.getHighestRate());
        assertEquals(66, rates.getLowestRate());
        assertEquals(76, rates.getVerageRate());
        assertEquals(3, service.queryRateOneDayDetailInfo(today).size());
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        assertEquals(57, prefs.getDeviceBattery());
        assertTrue(prefs.getDeviceLastSynved().startsWith(today));

        // Two more syncs of the day as it goes on, at 3500 and 4000 steps: Google Fit keeps the
        // day's last totals once, its distance in metres (the km Today shows, x 1000).
        band.setSteps(sdkToday, 13, 500);
        service.getHistoryData();
        idle();
        band.setSteps(sdkToday, 14, 500);
        service.getHistoryData();
        idle();
        assertEquals(4000, WatchRun.fitSince(fit, "com.google.step_count.delta"));
        assertEquals(Math.round(service.queryStepInfo(today).getDistance() * 1000),
                WatchRun.fitSince(fit, "com.google.distance.delta"));

        // The band's find-phone key rings and vibrates the phone; its shake opens the camera.
        assertTrue(WatchRun.phoneRings(() -> band.pressKey(UteBand.KEY_FIND_PHONE)));
        // MainActivity is put in front first; the camera is then awaited because it starts
        // asynchronously.
        WatchRun.onTop(MainActivity.class);
        band.pressKey(UteBand.KEY_CAMERA);
        WatchRun.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(CameraActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsWrittenByTheAppReachTheBand() throws Exception {
        UETBleService service = startService();
        // Each argument reaches the band in order, as the recorded string shows.
        service.sendCmd2DeviceInfo(175, 68, 5, 8000, true, true, 150, true, 30, false);
        // The day mask 0x1F is recorded as 31, and the band command carries a trailing 5 that is
        // not among these arguments.
        service.sendCmd2DeviceRemind(2, (byte) 0x1F, 7, 30, true);
        // The false flag goes to the band as 0.
        service.sendCmd2DeviceSedentaryRemindCommand(false, 60);
        service.sendCmd2DeviceDisturbRemindCommand(true, 22, 0, 7, 0);
        // false goes to the band as the value 2.
        service.sendCmd2DeviceScreenDirection(false);
        assertEquals(Arrays.asList(
                "sendStepLenAndWeightToBLE:175,68,5,8000,true,true,150,true,30,false",
                "sendToSetAlarmCommand:2,31,7,30,true,5",
                "sendSedentaryRemindCommand:0,60",
                "sendDisturbToBle:true,true,true,true,22,0,7,0",
                "sendToControlHVScreen:2"), band.commands);

        // A time sync that the band confirms reads the battery, which starts the history sync.
        band.commands.clear();
        service.sendCmd2DeviceTime();
        idle();
        // The time sent is in seconds since the epoch; a 60-second window allows for test delay.
        long sent = Long.parseLong(band.commands.get(0).substring("syncBLETime:".length()));
        assertTrue(Math.abs(sent - System.currentTimeMillis() / 1000) < 60);
        assertEquals(Arrays.asList("sendToReadBLEBattery:", "syncAllStepData:", "syncAllSleepData:",
                "syncAllRateData:"), band.commands.subList(1, band.commands.size()));
    }

    @Test
    public void notificationsAndBinding() throws Exception {
        UETBleService service = startService();
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        // Calls are switched off and SMS on, so the call below sends nothing and the SMS goes out
        // as type 3.
        prefs.setNitificationCallState(false);
        prefs.setNitificationSMSState(true);
        service.sendCmd2DeviceNotifi(0, null, "call");
        service.sendCmd2DeviceNotifi(1, null, "sms");
        // Other apps are told apart by package: QQ maps to 1, WeChat to 2, any other package to 4;
        // type 7 sends nothing.
        service.sendCmd2DeviceNotifi(2, "com.tencent.mobileqq", "qq");
        service.sendCmd2DeviceNotifi(2, "com.tencent.mm", "wechat");
        service.sendCmd2DeviceNotifi(2, "org.example.mail", "mail");
        service.sendCmd2DeviceNotifi(7, "org.example.mail", "none");
        assertEquals(Arrays.asList("sendTextToBle:3,sms", "sendTextToBle:1,qq", "sendTextToBle:2,wechat",
                "sendTextToBle:4,mail"), band.commands);

        // A manual disconnect forgets the band; connecting by hand binds it again.
        service.btHandDisconnect();
        idle();
        // State 3 after a manual disconnect, with the stored address cleared to the empty string
        // and binding off.
        assertEquals(3, service.getConnectState());
        assertFalse(service.getBindState());
        assertEquals("", prefs.getDeviceAddress());
        assertFalse(prefs.isBindingSuccess());
        final List<String> heard = new ArrayList<>();
        service.registerConnectListener(new UETBleService.IBleConnectListener() {
            @Override
            public void deviceDisconnect() {
                heard.add("disconnect");
            }

            @Override
            public void deviceConnect() {
                heard.add("connect");
            }
        });
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        // The first attempt, with the band out of range, reports a disconnect; the second, in
        // range, reports a connect and stores the address and binding again.
        band.setInRange(false);
        service.bluetoothOperation(new BluetoothOperation(true, device));
        idle();
        band.setInRange(true);
        service.bluetoothOperation(new BluetoothOperation(true, device));
        idle();
        assertEquals(Arrays.asList("disconnect", "connect"), heard);
        assertEquals(1, service.getConnectState());
        assertEquals(ADDRESS, prefs.getDeviceAddress());
        assertTrue(prefs.isBindingSuccess());
    }
}

package com.dradanor.osportplus.bluetoothlegatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dradanor.osportplus.bean.BluetoothDeviceInfo;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BLEBluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.fundo.FundoWatch;
import com.dradanor.osportplus.bluetoothlegatt.wdb.WDBBleService;
import com.dradanor.osportplus.bluetoothlegatt.wdb.WDBBluetoothManager;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.main.OsportApplication;
import com.dradanor.osportplus.standin.WdbWatch;
import com.google.android.gms.fitness.HistoryClient;
import com.valbelia.bluetooth.KCTBluetoothManager;
import com.valbelia.command.KCTBluetoothCommand;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Test support for the watch services: a fresh app state, the service started as getInstance()
 * asks for it, and waiting for the sync to land.
 */
public final class WatchRun {

    private WatchRun() {
    }

    /** Singletons that cache the previous test's database, settings or service. */
    public static void reset(Class<?> service) throws Exception {
        Object[][] statics = {{DBHelper.class, "instance"}, {OsportApplication.class, "daoSession"},
                {PreferencesHelper.class, "instance"}, {WDBBluetoothManager.class, "instance"},
                {service, "serverInstance"}};
        for (Object[] s : statics) {
            Field field = ((Class<?>) s[0]).getDeclaredField((String) s[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /**
     * Runs the service whose start getInstance() requested (the service keeps the context it
     * started from in sContext).
     */
    public static <T extends Service> ServiceController<T> started(Class<T> service) throws Exception {
        Field context = service.getDeclaredField("sContext");
        context.setAccessible(true);
        Intent intent = shadowOf((Application) context.get(null)).getNextStartedService();
        assertEquals(service.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    /** A fundo band bound earlier: no link or service left from a run before, its address stored. */
    public static void fundoBound(String mac) throws Exception {
        reset(BLEBluetoothService.class);
        for (Class<?> c : new Class<?>[]{KCTBluetoothManager.class, KCTBluetoothCommand.class}) {
            Field field = c.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        prefs.setDeviceType(1);
        prefs.setDeviceAddress(mac);
        prefs.setBindingSuccess(true);
        prefs.setHandDisconnect(false);
    }

    /** A fundo band bound earlier and in reach; linked once its service, started as the app starts it, has run. */
    public static FundoWatch fundoBand(String mac) throws Exception {
        fundoBound(mac);
        FundoWatch watch = new FundoWatch(mac);
        watch.advertise();
        BLEBluetoothService.getInstance();
        Robolectric.buildService(BLEBluetoothService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, KCTBluetoothManager.getInstance().getConnectState());
        return watch;
    }

    /** A WDB watch picked on the connect screen, linked when this returns. */
    public static WdbWatch wdbWatch(String address) throws Exception {
        reset(WDBBleService.class);
        WDBBleService.getInstance();
        started(WDBBleService.class);
        PreferencesHelper.getInstance().setDeviceType(4);
        WdbWatch watch = new WdbWatch(address);
        EventBus.getDefault().post(new BluetoothDeviceInfo(4, watch.device, -50, null));
        await(() -> WDBBluetoothManager.getInstance().getConnectState() == WDBBluetoothManager.STATE_CONNECTED);
        return watch;
    }

    /** The app is in front with this activity on top, as the running tasks report it. */
    public static void onTop(Class<? extends Activity> activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), activity);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /** Whether the phone rings and vibrates (as find-phone does) once the watch's key press is handled. */
    public static boolean phoneRings(Runnable press) {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        press.run();
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((android.os.Vibrator) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.VIBRATOR_SERVICE)).isVibrating();
    }

    /** Runs the main looper until done, for at most 15 s of real time (requests run on threads). */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(20);
        }
    }

    /** The sum Google Fit holds of one data type in points handed on (or replaced) since before was read. */
    public static int fitSince(List<HistoryClient.DataPoint> before, String dataType) {
        float sum = 0;
        for (HistoryClient.DataPoint point : HistoryClient.getInstance().getData()) {
            if (!before.contains(point) && point.dataType.equals(dataType)) {
                sum += point.value;
            }
        }
        return Math.round(sum);
    }

    /** The value Google Fit holds of one data type at one time ("yyyy-MM-dd HH:mm:ss"), rounded. */
    public static int fitAt(String dataType, String time) throws Exception {
        long millis = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        for (HistoryClient.DataPoint point : HistoryClient.getInstance().getData()) {
            if (point.dataType.equals(dataType) && point.timeMillis == millis) {
                return Math.round(point.value);
            }
        }
        fail("no " + dataType + " at " + time);
        return 0;
    }

    /** The sum of the points of one data type over one day ("yyyy-MM-dd") handed to Google Fit since before. */
    public static float fitOn(List<HistoryClient.DataPoint> before, String dataType, String day) throws Exception {
        long start = new java.text.SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
        float sum = 0;
        for (HistoryClient.DataPoint point : HistoryClient.getInstance().getData()) {
            if (!before.contains(point) && point.dataType.equals(dataType) && point.timeMillis >= start
                    && point.timeMillis < start + 86400000L) {
                sum += point.value;
            }
        }
        return sum;
    }
}

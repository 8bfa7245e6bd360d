package com.dradanor.osportplus.bluetoothlegatt;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.dradanor.osportplus.bluetoothlegatt.mtk2502.DataProcessingService;
import com.dradanor.osportplus.bluetoothlegatt.mtk2503.MTKDataReceiver;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.main.OsportApplication;
import com.mediatek.wearable.MtkWatch;
import com.mediatek.wearable.WearableManager;
import com.valbelia.command.KCTBluetoothCommand;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** A simulated MTK watch with two days of steps, a night of sleep and heart rate, and the link to it. */
public class MtkTestSupport {

    public static final String ADDRESS = "00:11:22:33:44:55";

    /** Clears the singletons a run leaves behind (database, link, services, parsers). */
    public static void reset() throws Exception {
        Object[][] statics = {{DBHelper.class, "instance"}, {OsportApplication.class, "daoSession"},
                {WearableManager.class, "instance"}, {DataProcessingService.class, "dataServerInstance"},
                {MTKDataReceiver.class, "presenter"}, {KCTBluetoothCommand.class, "instance"}};
        for (Object[] f : statics) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        MtkWatch.current = null;
    }

    /** Starts the MTK service as the watch choice does (DeviceSelectActivity.watchDeviceConnect). */
    public static DataProcessingService startService() {
        com.dradanor.osportplus.data.PreferencesHelper.getInstance().setDeviceType(0);
        DataProcessingService.getInstance();
        org.robolectric.Robolectric.buildService(DataProcessingService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        return DataProcessingService.getInstance();
    }

    public static MtkWatch watch(int platform, String protocolVersion) {
        MtkWatch watch = new MtkWatch(ADDRESS);
        watch.platform = platform;
        watch.protocolVersion = protocolVersion;
        watch.setSteps("2024-03-09", 8, 1200);
        watch.setSteps("2024-03-09", 18, 3000);
        watch.setSteps("2024-03-10", 9, 2500);
        watch.sleep.add(new MtkWatch.Sleep("2024-03-09", "23:00", 1));
        watch.sleep.add(new MtkWatch.Sleep("2024-03-10", "01:00", 2));
        watch.sleep.add(new MtkWatch.Sleep("2024-03-10", "03:00", 1));
        watch.sleep.add(new MtkWatch.Sleep("2024-03-10", "06:30", 0));
        watch.heartRates.put("2024-03-09 23:50:00", 58);
        watch.heartRates.put("2024-03-10 07:30:00", 75);
        watch.attach(RuntimeEnvironment.getApplication());
        MtkWatch.current = watch;
        return watch;
    }

    /**
     * A 17-minute run of 3.40 km at a steady 5'00" a km, from 08:05: a point a minute, each 200 m
     * north of the one before, kept under index 3.
     */
    public static MtkWatch.Sport sport(MtkWatch watch) {
        MtkWatch.Sport run = new MtkWatch.Sport(3, "2024-03-10 08:05:00");
        run.seconds = 1020;
        run.distance = 3400;
        run.steps = 3060;
        run.calories = 150;
        for (int i = 0; i <= 17; i++) run.track.add(new double[]{38.7223 + 0.0018 * i, -9.1393, 130 + i % 3 * 10, 20 + i});
        watch.sports.add(run);
        return run;
    }

    /** Opens the app on its Activity tab, as a user with the watch bound; returns the tab's list. */
    public static android.support.v7.widget.RecyclerView activityTab() {
        com.dradanor.osportplus.data.PreferencesHelper.getInstance().setFirst(false);
        com.dradanor.osportplus.data.PreferencesHelper.getInstance().setBindingSuccess(true);
        android.app.Activity main = org.robolectric.Robolectric.buildActivity(
                com.dradanor.osportplus.main.MainActivity.class).setup().get();
        idle();
        main.findViewById(com.dradanor.osportplus.R.id.rb_main_activity).performClick();
        idle();
        return (android.support.v7.widget.RecyclerView) main.findViewById(com.dradanor.osportplus.R.id.rv_activity_sport);
    }

    /** The list's only row, laid out as on a phone. */
    public static android.view.View onlyRow(android.support.v7.widget.RecyclerView list) {
        org.junit.Assert.assertEquals(1, list.getAdapter().getItemCount());
        return row(list, 0);
    }

    /** The list's row at a position, laid out as on a phone. */
    public static android.view.View row(android.support.v7.widget.RecyclerView list, int position) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(position);
    }

    /** Taps a row; returns the screen it opens. */
    public static Intent opened(android.view.View row) {
        row.performClick();
        return shadowOf((android.app.Activity) row.getContext()).getNextStartedActivity();
    }

    /** Connects to the watch as the connect screens do. */
    public static void connect() {
        WearableManager manager = WearableManager.getInstance();
        manager.setRemoteDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS));
        manager.connect();
        idle();
    }

    /** TodayPresenter's refresh for device type 0: GET,0 broadcast to the MTK link. */
    public static void refresh() {
        Intent sync = new Intent("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
        sync.putExtra("EXTRA_DATA", "KCT_PEDOMETER kct_pedometer 0 0 5 GET,0".getBytes());
        RuntimeEnvironment.getApplication().sendBroadcast(sync);
        idle();
    }

    public static void idle() {
        for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).idle();
    }
}

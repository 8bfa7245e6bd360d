/*
 * Walks the first-run path from the launcher for the Alpha, Fundo, UET and MTK bands, and the
 * older WDB connect screen opened directly, checking what each stores in preferences and what
 * reaches the band when the profile is saved. The static helpers chain screens the way the system
 * would: a click queues an intent, next builds the activity from it, and services a screen starts
 * are built by hand from getNextStartedService. Singletons carry state between tests, so the
 * @Before hook clears the connect callbacks and several tests null out chosen static fields with
 * reset before launching. saveProfile fills every profile field from the popups' first offers, and
 * AGE is the age the band should receive for that birthday.
 */
package com.dradanor.osportplus.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bluetoothlegatt.WatchRun;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.alphasearch.AlphaBleConnectActivity;
import com.dradanor.osportplus.function.blesearch.BleConnectSuccessFragment;
import com.dradanor.osportplus.function.myprofile.MyProfileActivity;
import com.dradanor.osportplus.standin.AlphaWatch;

import android.bluetooth.BluetoothAdapter;
import android.widget.ListView;

import com.dradanor.osportplus.bluetoothlegatt.MtkTestSupport;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BLEBluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.fundo.FundoWatch;
import com.dradanor.osportplus.bluetoothlegatt.mtk2502.DataProcessingService;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.function.blesearch.BLESearchActivity;
import com.dradanor.osportplus.function.blesearch.BleConnectFragment;
import com.dradanor.osportplus.function.connect.ConnectDevice5Fragment;
import com.dradanor.osportplus.function.connect.ConnectDeviceActivity;
import com.dradanor.osportplus.function.uetsearch.UETConnectActivity;
import com.mediatek.wearable.WearableManager;
import com.valbelia.command.KCTBluetoothCommand;
import com.valbelia.bluetooth.KCTBluetoothManager;
import com.yc.pedometer.sdk.UteBand;

import java.lang.reflect.Field;
import com.dradanor.osportplus.utils.UIUtils;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.location.LocationManager;
import android.widget.TextView;

import com.dradanor.osportplus.bluetoothlegatt.wdb.WDBBleService;
import com.dradanor.osportplus.function.bleconnect.ConnectResultActivity;
import com.dradanor.osportplus.function.bleconnect.old.BleConnectActivity;
import com.dradanor.osportplus.standin.WdbWatch;
import com.dradanor.osportplus.inteface.CallbackBleConnect;
import com.mediatek.wearable.MtkWatch;
import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The first run from the launcher: the model choice, each family's search and connect, the profile,
 * and the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /** Builds the activity the given one started last, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // The intent taken here is consumed, so a later call does not see it again.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The message names the screen that should have started something, so a missing step shows
        // up clearly in a failure.
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), StartActivity.class.getName());
        // setup runs the start screen through create, start and resume, by which point it has
        // forwarded and finished.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        // The start screen only forwards: it must finish itself whichever screen it opens.
        assertTrue(start.isFinishing());
        return start;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted to the main looper, so callers see its result at once.
        ShadowLooper.idleMainLooper();
    }

    static Fragment shown(FragmentActivity activity, int container) {
        // Pending commits are applied first; without that, a fragment just committed would not be
        // found yet.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    /** Clicks the row at position of the list in the given activity, after laying it out. */
    static void pickRow(Activity activity, int listId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        // A RecyclerView has no child rows until it is measured and laid out; the exact 480 by 800
        // size makes the first rows exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // position counts laid-out children from the top, so it reaches only rows that fit in the
        // 800-pixel height.
        list.getChildAt(position).performClick();
    }

    /** Opens a row's picker popup and accepts the values it offers. */
    static void acceptPopup(Activity activity, int rowId, int okId) {
        click(activity, rowId);
        // The popup is taken from the application shadow as the most recent one shown, so the row
        // click just before must be what opened it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(okId).performClick();
    }

    /** Fills the profile with the pickers' first offers (1980-01-01, 170 cm, 65 kg, gender 0) and saves it. */
    static void saveProfile(MyProfileActivity profile) {
        ((EditText) profile.findViewById(R.id.ed_my_name)).setText("Ann");
        acceptPopup(profile, R.id.rl_my_gender, R.id.bt_my_ppw_gender_ok);
        acceptPopup(profile, R.id.rl_my_birthday, R.id.bt_my_ppw_item_ok);
        acceptPopup(profile, R.id.rl_my_height, R.id.bt_my_ppw_item_ok);
        acceptPopup(profile, R.id.rl_my_weight, R.id.bt_my_ppw_item_ok);
        // The toolbar's right menu button is the save action; it is pressed last, after all four
        // popups have filled their rows.
        click(profile, R.id.toolbar_main_right_menu);
    }

    /** The age the band is told for the birthday 1980-01-01. */
    static final int AGE = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1980;

    /** Screens of an earlier test stay registered with the connect callbacks; start clean. */
    @Before
    public void clearConnectListeners() {
        // Both statics are cleared before every test, so no listener or watch from a previous test
        // is still set.
        ReflectionHelpers.setStaticField(CallbackBleConnect.class, "callbackBleConnect", null);
        MtkWatch.current = null;
    }

    @Test
    public void alphaBandFromTheLauncherThroughProfileToMain() throws Exception {
        // Resets the Alpha service before any screen starts it.
        WatchRun.reset(AlphaBleService.class);
        // Coarse location is granted before the search screen scans.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        AlphaWatch watch = new AlphaWatch("AA:00:00:00:00:07");
        // The watch advertises before the search starts, so the first scan can find it.
        watch.advertise();

        DeviceSelectActivity select = next(launch(), DeviceSelectActivity.class);
        click(select, R.id.bt_device_select_sw1105h);
        // Robolectric records services that screens start but does not run them, so the Alpha
        // service is started here by hand before the search screen needs it.
        WatchRun.started(AlphaBleService.class);
        AlphaBleConnectActivity search = next(select, AlphaBleConnectActivity.class);
        // Ten seconds of main-looper time lets the scan run and report.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(1, search.getArrayListDevices().size());
        pickRow(search, R.id.rv_ble_connect_device, 0);
        click(search, R.id.bt_ble_connect_next);
        // The success page replaces the connect page once the link is up, which happens after the
        // click returns, hence the wait.
        WatchRun.await(() -> shown(search, R.id.fragment_alpha_srarch) instanceof BleConnectSuccessFragment);
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        assertEquals(2, prefs.getDeviceType());
        assertEquals("AA:00:00:00:00:07", prefs.getDeviceAddress());
        assertEquals("Alpha", prefs.getDeviceName());

        click(search, R.id.bt_ble_connect_success_next);
        MyProfileActivity profile = next(search, MyProfileActivity.class);
        // With fields still empty, Save is refused: nothing stored, the screen stays.
        click(profile, R.id.toolbar_main_right_menu);
        // UIUtils.getString reads the same not_change text that the screen shows in its toast.
        assertEquals(UIUtils.getString(R.string.not_change), ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
        // isFirst is still true, which shows that the refused save stored nothing.
        assertTrue(prefs.isFirst());
        saveProfile(profile);
        assertEquals("Ann", prefs.getName());
        // The pickers' first offers: 1980-01-01, 170 cm, 65 kg, gender 0; the band gets them.
        assertEquals("1980-01-01", prefs.getBirthdayStr());
        // Height and weight are stored in the form the screen writes them, such as 170-.0.
        assertEquals("170-.0", prefs.getHeightStr());
        assertEquals("65-.0", prefs.getWeightStr());
        assertEquals(0, prefs.getGender());
        // The casts are needed because 170 and 0xBC exceed Java's signed byte range; the height
        // 170 and the weight 65 are the last two bytes.
        assertArrayEquals(new byte[]{2, 7, 7, (byte) 0xBC, 1, 1, 0, (byte) 170, 65},
                watch.received(AlphaBleService.CMD_PERSON_INFO));
        // A saved profile ends the first run, so the next launch skips the model choice.
        assertFalse(prefs.isFirst());
        next(profile, MainActivity.class);
        // A fresh launch now goes straight to the main screen.
        next(launch(), MainActivity.class);
    }

    /** Clears what a previous test left in the app's singletons. */
    static void reset(Object[][] statics) throws Exception {
        // Each entry pairs a class with the name of one of its static fields, which is set to
        // null; a final or primitive field would make field.set throw.
        for (Object[] f : statics) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // After the fields are cleared, the location and Bluetooth permissions are granted and the
        // default adapter is switched on, for the search screens that follow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @Test
    public void fundoBandIsSearchedConnectedAndBound() throws Exception {
        reset(new Object[][]{{DBHelper.class, "instance"}, {OsportApplication.class, "daoSession"},
                {PreferencesHelper.class, "instance"}, {BLEBluetoothService.class, "serverInstance"},
                {KCTBluetoothManager.class, "instance"}, {KCTBluetoothCommand.class, "instance"}});
        FundoWatch watch = new FundoWatch("C0:11:22:33:44:66");
        watch.advertise();
        // An Alpha watch advertises as well, so the single listed row below shows that the Fundo
        // search leaves it out.
        new AlphaWatch("AA:00:00:00:00:08").advertise();

        DeviceSelectActivity select = next(launch(), DeviceSelectActivity.class);
        click(select, R.id.bt_device_select_sb1015h);
        // The model button starts the Fundo service; its intent is taken here and run by hand.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // startCommand(0, 1) means no flags and a start id of 1.
        Robolectric.buildService(BLEBluetoothService.class, service).create().startCommand(0, 1);
        BLESearchActivity search = next(select, BLESearchActivity.class);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(shown(search, R.id.fragment_ble_srarch) instanceof BleConnectFragment);
        // Only the band advertising the fundo service is listed.
        assertEquals(1, search.getArrayListDevices().size());
        pickRow(search, R.id.rv_ble_connect_device, 0);
        click(search, R.id.bt_ble_connect_next);
        WatchRun.await(() -> shown(search, R.id.fragment_ble_srarch) instanceof BleConnectSuccessFragment);
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        assertEquals(1, prefs.getDeviceType());
        assertEquals("C0:11:22:33:44:66", prefs.getDeviceAddress());
        assertEquals("FUNDO B1", prefs.getDeviceName());
        click(search, R.id.bt_ble_connect_success_next);
        // Cleared so that only the packets sent for the profile are searched below.
        watch.received.clear();
        saveProfile(next(search, MyProfileActivity.class));
        // The band's user info (command 2, key 0x23): sex, then the age of the birthday.
        WatchRun.await(() -> watch.received.stream().anyMatch(p -> p[0] == 2 && p[2] == 0x23));
        // Only the first packet with command 2 and key 0x23 is checked; its byte 6 must equal AGE.
        assertEquals(AGE, watch.received.stream().filter(p -> p[0] == 2 && p[2] == 0x23).findFirst().get()[6]);
    }

    @Test
    public void searchScreenSurvivesRecreateAfterTheSwitch() throws Exception {
        reset(new Object[][]{{DBHelper.class, "instance"}, {OsportApplication.class, "daoSession"},
                {PreferencesHelper.class, "instance"}, {BLEBluetoothService.class, "serverInstance"},
                {KCTBluetoothManager.class, "instance"}, {KCTBluetoothCommand.class, "instance"}});
        new FundoWatch("C0:11:22:33:44:67").advertise();
        // The service is built without an intent here, since no model screen starts it in this
        // test.
        Robolectric.buildService(BLEBluetoothService.class).create().startCommand(0, 1);
        ActivityController<BLESearchActivity> c = Robolectric.buildActivity(BLESearchActivity.class).setup();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Recreate destroys the screen and builds a new one from its saved state, which restores
        // the fragment it held.
        c.recreate();
        ShadowLooper.idleMainLooper();
        // The restored connect page stays, alone in its container.
        assertTrue(shown(c.get(), R.id.fragment_ble_srarch) instanceof BleConnectFragment);
        // Counting the fragments in the container catches a second connect page added on top of
        // the restored one.
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f != null && f.getId() == R.id.fragment_ble_srarch).count());
    }

    @Test
    public void uetBandIsSearchedConnectedAndBound() throws Exception {
        reset(new Object[][]{{DBHelper.class, "instance"}, {OsportApplication.class, "daoSession"},
                {PreferencesHelper.class, "instance"}, {KCTBluetoothManager.class, "instance"}});
        // Stops any UET service left running before the model screen starts a new one.
        UETBleService.stopUETService();
        // The UteBand set here, at this address, is the band the UET search then lists and binds.
        UteBand.current = new UteBand("D0:11:22:33:44:77");
        // The name is set on the adapter's remote device and is what ends up stored as the device
        // name.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("D0:11:22:33:44:77")).setName("SW502");

        DeviceSelectActivity select = next(launch(), DeviceSelectActivity.class);
        click(select, R.id.bt_device_select_sw502);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(UETBleService.class, service).create().startCommand(0, 1);
        UETConnectActivity search = next(select, UETConnectActivity.class);
        // Ten seconds lets the UET scan report the band before row 0 is picked.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        pickRow(search, R.id.rv_ble_connect_device, 0);
        click(search, R.id.bt_ble_connect_next);
        WatchRun.await(() -> shown(search, R.id.fragment_uet_srarch) instanceof BleConnectSuccessFragment);
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        assertEquals(3, prefs.getDeviceType());
        assertEquals("D0:11:22:33:44:77", prefs.getDeviceAddress());
        assertEquals("SW502", prefs.getDeviceName());
        click(search, R.id.bt_ble_connect_success_next);
        saveProfile(next(search, MyProfileActivity.class));
        // Height, weight, ..., the age of the birthday.
        String[] info = UteBand.current.commands.get(UteBand.current.commands.size() - 1).split(",");
        assertEquals("sendStepLenAndWeightToBLE:170", info[0]);
        assertEquals(String.valueOf(AGE), info[8]);
    }

    @Test
    public void startWithABoundUetBandRunsItsServiceBeforeMain() throws Exception {
        reset(new Object[][]{{DBHelper.class, "instance"}, {OsportApplication.class, "daoSession"},
                {PreferencesHelper.class, "instance"}});
        // Stops any UET service from an earlier test, so the start screen's own start can be
        // checked.
        UETBleService.stopUETService();
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        // These four preferences describe a returning user with a bound UET band, type 3, at this
        // address.
        prefs.setFirst(false);
        prefs.setDeviceType(3);
        prefs.setDeviceAddress("D0:11:22:33:44:78");
        prefs.setBindingSuccess(true);

        Activity start = launch();
        // The first service started is the UET one, so the start screen starts it before main
        // opens.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UETBleService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UETBleService.class, service).create().startCommand(0, 1);
        MainActivity main = next(start, MainActivity.class);
        // The step panel's current count reads 0 when main first opens.
        assertEquals("0", ((TextView) main.findViewById(R.id.av_step).findViewById(R.id.tv_curr_step)).getText().toString());
    }

    @Test
    public void mtkWatchGoesThroughTheConnectStepsAndIsBound() throws Exception {
        MtkTestSupport.reset();
        // Only the preferences singleton is cleared, besides the MTK state reset above.
        reset(new Object[][]{{PreferencesHelper.class, "instance"}});
        MtkWatch watch = MtkTestSupport.watch(2502, "2.01");

        DeviceSelectActivity select = next(launch(), DeviceSelectActivity.class);
        click(select, R.id.bt_device_select_sw1304h);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DataProcessingService.class, service).create().startCommand(0, 1);
        ConnectDeviceActivity connect = next(select, ConnectDeviceActivity.class);
        // The first two connect steps need only their Next buttons before the scan page.
        click(connect, R.id.bt_connect1_next);
        click(connect, R.id.bt_connect2_next);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        ListView list = (ListView) connect.findViewById(R.id.list_connect4_device);
        // The row click goes through performItemClick with the adapter's view for position 0,
        // since this list is never laid out.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        click(connect, R.id.bt_connect4_next);
        // Runs the MTK side's pending work before the fifth page is checked.
        MtkTestSupport.idle();
        assertTrue(shown(connect, R.id.fragment_connect_device) instanceof ConnectDevice5Fragment);
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        // MTK bands store device type 0.
        assertEquals(0, prefs.getDeviceType());
        // The MTK link keeps the watch; the service binds its address on the first sync.
        assertEquals(MtkTestSupport.ADDRESS, WearableManager.getInstance().getRemoteDevice().getAddress());
        assertTrue(WearableManager.getInstance().isAvailable());
        click(connect, R.id.bt_connect5_next);
        // The watch's version is not known yet; the profile goes with its birthday all the same,
        // and the first sync keeps it.
        saveProfile(next(connect, MyProfileActivity.class));
        // Runs the MTK side again so the profile reaches the watch.
        MtkTestSupport.idle();
        assertEquals("1980-01-01", watch.birthday);
        // After refresh, the first sync named above, the stored birthday is unchanged.
        MtkTestSupport.refresh();
        assertEquals("1980-01-01", prefs.getBirthdayStr());
    }

    @Test
    public void olderConnectScreenListsAndBindsAWdbWatch() throws Exception {
        WatchRun.reset(WDBBleService.class);
        // GPS is switched on before the older screen is built.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WdbWatch watch = new WdbWatch("DB:00:00:00:00:0A");
        // A phone with Bluetooth LE: without it the screen closes before it scans.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);

        BleConnectActivity connect = Robolectric.buildActivity(BleConnectActivity.class).setup().get();
        Intent service;
        // The screen may start other services first; intents are taken off the queue until the WDB
        // one comes up.
        while (!(service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .getComponent().getClassName().equals(WDBBleService.class.getName())) {
        }
        // The WDB service is run by hand from the intent the screen sent.
        Robolectric.buildService(WDBBleService.class, service).create().startCommand(0, 1);
        // The watch answers the scan: named, advertising the WDB service; a nameless one is left out.
        watch.advertise();
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            // A second device at ...0B, with no name set, is reported to every registered scan
            // callback with signal strength -50 and this scan record.
            callback.onLeScan(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("DB:00:00:00:00:0B"), -50,
                    new byte[]{3, 0x03, (byte) 0xDB, (byte) 0xCC});
        }
        RecyclerView list = (RecyclerView) connect.findViewById(R.id.rv_ble_connect_list);
        // Only the named watch is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        pickRow(connect, R.id.rv_ble_connect_list, 0);
        // Device type 4 is stored once the WDB connection completes, which this wait covers.
        WatchRun.await(() -> PreferencesHelper.getInstance().getDeviceType() == 4);
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        assertEquals("DB:00:00:00:00:0A", prefs.getDeviceAddress());
        assertEquals("WDB", prefs.getDeviceName());

        // A completed bind opens the result screen, which shows the success text.
        ConnectResultActivity result = next(connect, ConnectResultActivity.class);
        assertEquals(UIUtils.getString(R.string.connect_result_success), ((TextView) result.findViewById(R.id.tv_connect_result)).getText().toString());
        click(result, R.id.bt_connect_result_next);
        // Next on the result screen leads into the profile, as in the other flows.
        next(result, MyProfileActivity.class);
    }
}

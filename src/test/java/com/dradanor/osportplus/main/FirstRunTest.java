package com.dradanor.osportplus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), StartActivity.class.getName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        assertTrue(start.isFinishing());
        return start;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static Fragment shown(FragmentActivity activity, int container) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    /** Clicks the row at position of the list in the given activity, after laying it out. */
    static void pickRow(Activity activity, int listId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(position).performClick();
    }

    /** Opens a row's picker popup and accepts the values it offers. */
    static void acceptPopup(Activity activity, int rowId, int okId) {
        click(activity, rowId);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(okId).performClick();
    }

    @Test
    public void alphaBandFromTheLauncherThroughProfileToMain() throws Exception {
        WatchRun.reset(AlphaBleService.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        AlphaWatch watch = new AlphaWatch("AA:00:00:00:00:07");
        watch.advertise();

        DeviceSelectActivity select = next(launch(), DeviceSelectActivity.class);
        click(select, R.id.bt_device_select_sw1105h);
        WatchRun.started(AlphaBleService.class);
        AlphaBleConnectActivity search = next(select, AlphaBleConnectActivity.class);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(1, search.getArrayListDevices().size());
        pickRow(search, R.id.rv_ble_connect_device, 0);
        click(search, R.id.bt_ble_connect_next);
        WatchRun.await(() -> shown(search, R.id.fragment_alpha_srarch) instanceof BleConnectSuccessFragment);
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        assertEquals(2, prefs.getDeviceType());
        assertEquals("AA:00:00:00:00:07", prefs.getDeviceAddress());
        assertEquals("Alpha", prefs.getDeviceName());

        click(search, R.id.bt_ble_connect_success_next);
        MyProfileActivity profile = next(search, MyProfileActivity.class);
        ((EditText) profile.findViewById(R.id.ed_my_name)).setText("Ann");
        acceptPopup(profile, R.id.rl_my_gender, R.id.bt_my_ppw_gender_ok);
        acceptPopup(profile, R.id.rl_my_birthday, R.id.bt_my_ppw_item_ok);
        acceptPopup(profile, R.id.rl_my_height, R.id.bt_my_ppw_item_ok);
        acceptPopup(profile, R.id.rl_my_weight, R.id.bt_my_ppw_item_ok);
        click(profile, R.id.toolbar_main_right_menu);
        assertEquals("Ann", prefs.getName());
        System.out.println(prefs.getBirthdayStr() + " " + prefs.getHeightStr() + " " + prefs.getWeightStr() + " " + prefs.getGender());
        System.out.println(java.util.Arrays.toString(watch.received(AlphaBleService.CMD_PERSON_INFO)));
        assertFalse(prefs.isFirst());
        next(profile, MainActivity.class);
        next(launch(), MainActivity.class);
    }
}

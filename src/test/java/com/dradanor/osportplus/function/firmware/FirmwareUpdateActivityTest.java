/*
 * Drives a firmware update from start to finish. The test binds a FundoWatch to the BLE service,
 * opens the update screen, accepts the offered update and follows the DFU callbacks until the
 * screen reports completion. The preferences, the KCTBluetoothManager singleton and the WatchRun
 * state are set or reset before the service starts, because the service and the activity read them
 * as they come up. The watch's firmware array and the server version stored under its platform
 * code decide what the screen shows and whether an update is offered.
 */
package com.dradanor.osportplus.function.firmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bluetoothlegatt.WatchRun;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BLEBluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.fundo.FundoWatch;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.view.roundcornerprogressbar.RoundCornerProgressBar;
import com.valbelia.bluetooth.KCTBluetoothManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateActivityTest {

    private static final String MAC = "C0:11:22:33:44:55";

    /**
     * Reads the current text of a TextView by id; the cast fails if the id names another kind of
     * widget.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void updateRunsToItsEndThroughTheDfuCallbacks() throws Exception {
        WatchRun.reset(BLEBluetoothService.class);
        // The private static instance is cleared so the next use does not find a manager left over
        // from an earlier test.
        Field kct = KCTBluetoothManager.class.getDeclaredField("instance");
        kct.setAccessible(true);
        kct.set(null, null);
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        prefs.setDeviceType(1);
        prefs.setApplicationUiVersion(1003);
        prefs.setDeviceAddress(MAC);
        prefs.setBindingSuccess(true);
        prefs.setHandDisconnect(false);
        FundoWatch watch = new FundoWatch(MAC);
        // The firmware {1, 2, 10} is what the screen renders as v1.2.10, and the server entry
        // under platform code 5 is the version the check compares it with.
        watch.firmware = new int[]{1, 2, 10};
        watch.kct.platformCode = 5;
        watch.kct.serverVersions.put(5, "V1.3.0");
        watch.advertise();
        BLEBluetoothService.getInstance();
        // getInstance only asks for the service to start, and the test runner records that intent
        // without running it. The test therefore builds and starts the service from the intent
        // itself, then idles the main looper so the work the service posted is delivered.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(BLEBluetoothService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        final Activity activity = Robolectric.buildActivity(FirmwareUpdateActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MAC, text(activity, R.id.tv_firmware_address));
        assertEquals("v1.2.10", text(activity, R.id.tv_firmware_version));

        // The server holds 1.3.0, newer than 1.2.10: the check offers the update, which the user accepts.
        activity.findViewById(R.id.bt_firmware_check).performClick();
        WatchRun.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WatchRun.await(() -> "100 %".equals(text(activity, R.id.tv_firmware_progress)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(100, (int) ((RoundCornerProgressBar) activity.findViewById(R.id.progress_firmware_data)).getProgress());
        // A finished update leaves the watch reporting the server's version and clears the stored
        // DFU flag.
        assertEquals("V1.3.0", watch.kct.firmwareVersion);
        assertFalse(prefs.isDFUState());
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        ((AlertDialog) done).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

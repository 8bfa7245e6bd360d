/*
 * Robolectric tests of four settings screens: the about page, reminder sound modes sent to an MTK
 * watch, portrait choice and storage, and disconnecting the watch. setUp resets MtkTestSupport and
 * drops the cached PreferencesHelper before each test, so every test reads and writes a new
 * preferences object. tearDown puts the shared theme back because one test changes it. The
 * portrait tests follow the screen's camera, gallery and crop requests by answering each
 * started-for-result intent themselves, and write the cropped picture file the screen expects.
 */
package com.dradanor.osportplus.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bluetoothlegatt.MtkTestSupport;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.about.AboutActivity;
import com.dradanor.osportplus.function.disconnect.WatchDisconnectActivity;
import com.dradanor.osportplus.function.setportrait.PortraitSetActivity;
import com.dradanor.osportplus.function.sound.SoundSettingsActivity;
import com.dradanor.osportplus.main.OsportApplication;
import com.mediatek.wearable.MtkWatch;
import com.mediatek.wearable.WearableManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Fetched after the reset in setUp, so it is the same object the screens use during the test.
     */
    private PreferencesHelper prefs;

    @Before
    public void setUp() throws Exception {
        MtkTestSupport.reset();
        // Nulling the cached instance makes the following getInstance create a new helper.
        Field instance = PreferencesHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        prefs = PreferencesHelper.getInstance();
    }

    @After
    public void tearDown() {
        // osportTheme is static and outlives a test, so the value set by the disconnect test would
        // otherwise reach later tests.
        OsportApplication.osportTheme = 0;
    }

    /**
     * Throws ClassCastException if id does not name a ToggleButton.
     */
    private static boolean checked(Activity activity, int id) {
        return ((ToggleButton) activity.findViewById(id)).isChecked();
    }

    @Test
    public void aboutShowsTheVersionAndHidesTheOtherBrandsLinks() {
        Activity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V2.0.1", ((TextView) activity.findViewById(R.id.tv_about_version)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_0).getVisibility());
    }

    @Test
    public void reminderModeIsStoredAndSentToTheWatch() {
        // The returned watch's received list collects the commands the app sends to it, oldest
        // first.
        MtkWatch watch = MtkTestSupport.watch(2502, "2.01");
        MtkTestSupport.connect();
        // Both preferences are set before the screen is built, so it opens with alert type 2,
        // shown as vibration checked.
        prefs.setApplicationUiVersion(1000);
        prefs.setAlertType(2);
        Activity activity = Robolectric.buildActivity(SoundSettingsActivity.class).setup().get();
        assertTrue(checked(activity, R.id.tb_advanced_vibration));

        // The modes are exclusive: choosing ringtone stores 1 and clears vibration.
        activity.findViewById(R.id.tb_advanced_ringtone).performClick();
        assertEquals(1, prefs.getAlertType());
        assertTrue(checked(activity, R.id.tb_advanced_ringtone));
        assertFalse(checked(activity, R.id.tb_advanced_vibration));
        // Turning the checked mode off falls back to silence.
        activity.findViewById(R.id.tb_advanced_ringtone).performClick();
        assertEquals(0, prefs.getAlertType());
        assertTrue(checked(activity, R.id.tb_advanced_silence));
        // Commands are queued, so the looper is idled before reading received; "SET,16,1" may
        // appear anywhere, but the last command must carry the final mode 0.
        MtkTestSupport.idle();
        assertTrue(watch.received.contains("SET,16,1"));
        assertEquals("SET,16,0", watch.received.get(watch.received.size() - 1));
    }

    @Test
    public void chosenPortraitIsSavedAsAFile() {
        Activity activity = Robolectric.buildActivity(PortraitSetActivity.class).setup().get();
        // Saving without a choice only toasts not_change and stores no file.
        activity.findViewById(R.id.toolbar_main_right_menu).performClick();
        assertEquals(activity.getString(R.string.not_change), ShadowToast.getTextOfLatestToast());
        assertNull(prefs.getPortraitFile());

        // A new screen with no choice made yet.
        activity = Robolectric.buildActivity(PortraitSetActivity.class).setup().get();
        activity.findViewById(R.id.img_portrait_mela2).performClick();
        ImageView marker = (ImageView) activity.findViewById(R.id.img_portrait_optional_mela2);
        // The chosen preset is marked by the portrait_selected drawable on its marker view.
        assertEquals(R.mipmap.portrait_selected, shadowOf(marker.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.toolbar_main_right_menu).performClick();
        assertEquals(activity.getString(R.string.save_ok), ShadowToast.getTextOfLatestToast());
        // A successful save toasts save_ok, finishes the screen and stores the path of a non-empty
        // .JPEG file.
        assertTrue(activity.isFinishing());
        File saved = new File(prefs.getPortraitFile());
        assertTrue(saved.getName().endsWith(".JPEG") && saved.length() > 0);

        // Opened again, the stored photo is shown.
        activity = Robolectric.buildActivity(PortraitSetActivity.class).setup().get();
        assertNotNull(((ImageView) activity.findViewById(R.id.img_portrait_save)).getDrawable());
    }

    @Test
    public void pickedPhotoIsCroppedAndSavedAsTheFile() throws Exception {
        // Mounted external storage lets the screen create the camera's output file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The file provider's roots, cached, are this test's.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(android.support.v4.content.FileProvider.class, "sCache").clear();
        Activity activity = Robolectric.buildActivity(PortraitSetActivity.class).setup().get();
        // The camera is handed a file of the app's file provider to write to.
        activity.findViewById(R.id.img_portrait_save).performClick();
        // Item 0 of the source dialog is the camera; item 1, used below, is the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri taken = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.dradanor.osportplus.fileprovider", taken.getAuthority());
        // The photo taken is cropped from that file.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(taken, shadowOf(activity).getNextStartedActivityForResult().intent.getData());

        activity.findViewById(R.id.img_portrait_save).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // No gallery runs; only this result is delivered, so any content URI will do.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(photo, crop.getData());
        // No crop activity runs, so the test writes a blue picture to the crop's output path
        // itself.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        write(cropped, Color.BLUE);
        // The crop's result intent carries nothing; the picture is taken from the output file.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        activity.findViewById(R.id.toolbar_main_right_menu).performClick();

        File saved = new File(prefs.getPortraitFile());
        assertTrue(saved.exists());
        // After saving, the cropped file is gone and the stored path names a different, existing
        // file.
        assertFalse(cropped.exists());
        // The cropped (blue) photo, kept as a JPEG.
        int pixel = BitmapFactory.decodeFile(saved.getPath()).getPixel(4, 4);
        // JPEG is lossy, so the colour is checked with margins rather than by exact value.
        assertTrue(Color.blue(pixel) > 240 && Color.red(pixel) < 16);
    }

    private static void write(File file, int color) throws Exception {
        // An 8x8 bitmap filled with one colour, so any pixel, such as (4, 4), has that colour; PNG
        // ignores the quality of 100.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void disconnectDropsTheWatchLink() {
        // Theme 1 gives the black background checked below.
        OsportApplication.osportTheme = 1;
        MtkTestSupport.watch(2502, "2.01");
        MtkTestSupport.connect();
        // The link must be up before the screen opens, so that dropping it can be seen.
        assertTrue(WearableManager.getInstance().isAvailable());
        Activity activity = Robolectric.buildActivity(WatchDisconnectActivity.class).setup().get();
        assertEquals(ContextCompat.getColor(activity, R.color.black_primary_color),
                ((ColorDrawable) activity.findViewById(R.id.ll_watch_disconnect).getBackground()).getColor());

        // One tap opens the Bluetooth settings, drops the link, sets RESULT_CODE with a result
        // intent and finishes the screen.
        activity.findViewById(R.id.btn_watch_disconnect).performClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(WearableManager.getInstance().isAvailable());
        assertEquals(WatchDisconnectActivity.RESULT_CODE, shadowOf(activity).getResultCode());
        assertNotNull(shadowOf(activity).getResultIntent());
        assertTrue(activity.isFinishing());
    }
}

/*
 * Opens WatchFaceActivity against a simulated MTK watch and checks that saving a chosen face sends
 * its files to the watch. The watch is created, and the service is started, connected and
 * refreshed before the activity is built. A save is then tried with no pick, children 3 and 5 are
 * tapped, and save is pressed again. After the transfer queue is idled, the test reads the watch's
 * received files and commands, the saving dialog's state and the last toast.
 */
package com.dradanor.osportplus.function.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bluetoothlegatt.MtkTestSupport;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.mediatek.wearable.MtkWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class WatchFaceActivityTest {

    @Test
    public void chosenFaceIsSentFileByFile() throws Exception {
        MtkTestSupport.reset();
        // Clears PreferencesHelper's static instance through reflection, so the next getInstance
        // builds it again after the reset.
        Field instance = PreferencesHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        MtkWatch watch = MtkTestSupport.watch(2502, "2.01");
        MtkTestSupport.startService();
        MtkTestSupport.connect();
        MtkTestSupport.refresh();

        Activity activity = Robolectric.buildActivity(WatchFaceActivity.class).setup().get();
        // Save before any pick sends nothing.
        activity.findViewById(R.id.toolbar_main_right_menu).performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
        RecyclerView faces = (RecyclerView) activity.findViewById(R.id.rv_watch_face);
        // The RecyclerView has no children until it is measured and laid out; an exact 480 by 4000
        // size gives room for the children up to index 5 that the taps below use.
        faces.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        faces.layout(0, 0, 480, 4000);
        faces.getChildAt(3).performClick();
        faces.getChildAt(5).performClick();
        activity.findViewById(R.id.toolbar_main_right_menu).performClick();
        // After the second save the latest dialog is the saving dialog, which must be showing
        // until the transfer is idled.
        Dialog saving = ShadowDialog.getLatestDialog();
        assertTrue(saving.isShowing());
        // Runs the queued transfer to the watch; only after that are the files, the closed dialog
        // and the toast checked.
        MtkTestSupport.idle();

        // Rendering, background and the three hands, each a single part; the dialog then closes.
        assertEquals(5, watch.faceFiles.size());
        // Reads the fifth entry from the end of the received log, so at least five commands must
        // have arrived for this index to be valid.
        assertTrue(watch.received.get(watch.received.size() - 5).startsWith("SET,31,1,1,1,1,"));
        assertFalse(saving.isShowing());
        assertEquals(activity.getString(R.string.save_successfully), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Runs under Robolectric because several helpers need an Android context, resources or
 * preferences. Covers day stepping and week numbers on date strings, the mapping from a watch's
 * reported version to a UI version that is also saved in preferences, pace-mode checks, device
 * icon lookup, and the DFU address derived from a device address.
 */
package com.dradanor.osportplus.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradanor.osportplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void dayArithmeticAndWeekNumbers() {
        assertEquals("2020-01-01", Utils.getAddDay("2019-12-31"));
        assertEquals("2020-02-29", Utils.getAddDay("2020-02-28"));
        assertEquals("2019-02-28", Utils.getSubtractDay("2019-03-01"));
        assertEquals("2019-12-31", Utils.getSubtractDay("2020-01-01"));
        // Sunday 2019-03-31 to Saturday 2019-04-06 share one week number; the next day does not.
        int week = Utils.getYearToWeek("2019-03-31");
        assertEquals(week, Utils.getYearToWeek("2019-04-06"));
        assertEquals(week + 1, Utils.getYearToWeek("2019-04-07"));
        // 1 January 2019 falls in week 1.
        assertEquals(1, Utils.getYearToWeek("2019-01-01"));
    }

    @Test
    public void uiVersionFollowsTheWatchFamilyAndProtocol() {
        // The (byte) -70 entry becomes the float -70.0. Each reported value is paired by index
        // with the UI version it must map to.
        float[] reported = {1.0f, 1.1f, 1.11f, 2.01f, 2.02f, (byte) -70, 1004f, 1006f};
        int[] expected = {1002, 1000, 1000, 1001, 1007, 1003, 1004, 1006};
        for (int i = 0; i < reported.length; i++) {
            Utils.setApplicationUIVersion(reported[i]);
            assertEquals(expected[i], Utils.getApplicationUIVersion());
            // The value must also be found in preferences under APPLICATION_UI_VERSION, so the
            // setter has to persist it and not only keep it in memory.
            assertEquals(expected[i], PreferencesUtils.getInt(UIUtils.getContext(), Constants.APPLICATION_UI_VERSION));
        }
    }

    @Test
    public void paceModesDeviceIconsAndDfuAddress() {
        assertTrue(Utils.isPaceMode(Constants.MODE_RUNNING));
        assertFalse(Utils.isPaceMode(Constants.MODE_BIKING));
        assertTrue(Utils.isPaceModeBle(Constants.BLE_MODE_RUN_OUTDOORS));
        assertFalse(Utils.isPaceModeBle(Constants.BLE_MODE_CYCLING));

        // DEVICE_TYPE is a shared static that changes later lookups, so it is set back to 0 at the
        // end of the test.
        Constants.DEVICE_TYPE = Constants.DEVICE_TYPE_SB1024H;
        assertEquals(UIUtils.getResources().getIdentifier("device_sb1024h", "mipmap", UIUtils.getContext().getPackageName()),
                Utils.getResourceId());
        // For type 9 the lookup is expected to fall back to the launcher icon.
        Constants.DEVICE_TYPE = 9;
        assertEquals(R.mipmap.ic_launcher, Utils.getResourceId());
        Constants.DEVICE_TYPE = 0;

        assertEquals("C0:11:22:33:44:56", Utils.getDeviceDFUAddress("C0:11:22:33:44:55"));
        // Only the last byte is incremented, modulo 256: 0xFF + 1 wraps to 00 without carrying
        // into the byte before it.
        assertEquals("C0:11:22:33:44:00", Utils.getDeviceDFUAddress("C0:11:22:33:44:FF"));
        assertEquals("20190331", Utils.dateStringConvertFormat("2019-03-31"));
    }
}

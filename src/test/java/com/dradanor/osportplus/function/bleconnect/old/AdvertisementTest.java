package com.dradanor.osportplus.function.bleconnect.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.UUID;

/** The older connect screen tells a watch's family from the service UUIDs it advertises. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementTest {

    private static UUID u16(String hex) {
        return UUID.fromString("0000" + hex + "-0000-1000-8000-00805f9b34fb");
    }

    @Test
    public void serviceUuidsAreReadFromEachRecordKind() {
        byte[] advert = {
                2, 0x01, 0x06,                                   // flags: skipped
                5, 0x03, (byte) 0xA0, (byte) 0xFE, 0x54, 0x55,   // 16-bit list, little-endian
                17, 0x07, (byte) 0xFB, 0x34, (byte) 0x9B, 0x5F, (byte) 0x80, 0, 0, (byte) 0x80,
                0, 0x10, 0, 0, (byte) 0xDB, (byte) 0xCC, 0, 0,  // 128-bit, least significant first
                9, (byte) 0xFF, (byte) 0xA0, (byte) 0xBB, 1, 2, 3, 4, 5, 6, // maker data of 8: a UUID
                4, (byte) 0xFF, 1, 2, 3,                         // other maker data: skipped
                0, 0};                                           // padding ends the list
        assertEquals(Arrays.asList(u16("fea0"), u16("5554"), u16("ccdb"), u16("bba0")),
                BleConnectPresent.parseFromAdvertisementData(advert));
        // A record longer than what is left stops the parse; no data gives no UUIDs.
        assertEquals(Arrays.asList(u16("fea0")), BleConnectPresent.parseFromAdvertisementData(
                new byte[]{3, 0x02, (byte) 0xA0, (byte) 0xFE, 7, 0x03, 0x54, 0x55}));
        assertTrue(BleConnectPresent.parseFromAdvertisementData(null).isEmpty());
    }
}

/*
 * Checks the binary and text frames that BLEBluetoothManager builds, and decoding them back. A
 * binary frame puts a 6-byte header before its packet: byte 0 is 0xBA, bytes 1 and 2 hold the
 * packet length (0 and 5 for a 5-byte packet), byte 3 holds the CRC-8 of the packet, and bytes 4
 * and 5 hold a sequence number that each numbered frame advances by one. Text frames are strings
 * with a fixed prefix and the payload length. A parsed frame reaches the IReceiveListener only
 * when it decodes.
 */
package com.valbelia.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CommandFrameTest {

    /**
     * Reads bytes 4 and 5 as an unsigned big-endian 16-bit number. The 0xff masks stop negative
     * bytes from sign-extending: 0x01, 0x80 gives 256+128 = 384, not a negative value.
     */
    private static int sequence(byte[] frame) {
        return ((frame[4] & 0xff) << 8) | (frame[5] & 0xff);
    }

    @Test
    public void binaryFramesCarryHeaderOverPacketAndNumbersInOrder() {
        byte[] first = BLEBluetoothManager.BLE_COMMAND_a2d_findDevice_pack();
        byte[] packet = {5, 0, 80, 0, 0};
        assertArrayEquals(packet, Arrays.copyOfRange(first, 6, first.length));
        assertEquals((byte) 0xBA, first[0]);
        assertEquals(0, first[1]);
        assertEquals(5, first[2]);
        // The CRC covers only the packet bytes from index 6 on, not the header.
        assertEquals((byte) SdkInfoUtils.crc8(packet), first[3]);

        // Child 160 goes out as the byte -96; the value follows the 2-byte length.
        byte[] second = BLEBluetoothManager.BLE_COMMAND_a2d_sendCommandData_pack(10, 160, new byte[]{1, 2});
        assertArrayEquals(new byte[]{10, 0, -96, 0, 2, 1, 2}, Arrays.copyOfRange(second, 6, second.length));
        // Consecutive numbered frames differ by exactly one in sequence.
        assertEquals(sequence(first) + 1, sequence(second));

        // Builders that return null and text builders use no sequence number.
        assertNull(BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(1, "20240102"));
        assertNull(BLEBluetoothManager.BLE_COMMAND_a2d_synRealData_pack(1));
        BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKHeart_pack();
        byte[] third = BLEBluetoothManager.BLE_COMMAND_a2d_setGoal_pack(10000);
        // The builders in between do not use up a number, so setGoal follows sendCommandData
        // directly.
        assertEquals(sequence(second) + 1, sequence(third));
    }

    @Test
    public void textFramesCarryPrefixAndPayloadLength() {
        // The payload "SET,19,1|22|0|7|30|60" is 21 characters long, the number written just
        // before it; "RET,GET,11,3,12" below is 15.
        assertEquals("KCT_PEDOMETER kct_pedometer 0 0 21 SET,19,1|22|0|7|30|60",
                new String(BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKAutoHeart_pack(true, 22, 0, 7, 30, 60)));
        assertEquals("KCT_PEDOMETER kct_pedometer 0 0 15 RET,GET,11,3,12",
                new String(BLEBluetoothManager.BLE_COMMAND_a2d_retMTKBurstRun_pack(3, 12)));
        // The null argument leaves an empty field after the trailing comma, so the payload
        // "SET,23,1," is 9 characters long.
        assertEquals("KCT_PEDOMETER kct_pedometer 0 0 9 SET,23,1,",
                new String(BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKSOS_pack(1, null)));
    }

    @Test
    public void decodedFrameGivesBackCommandAndValue() {
        byte[] goal = FrameDecoder.decode(BLEBluetoothManager.BLE_COMMAND_a2d_setGoal_pack(10000));
        // decode returns the packet without its header: command 2, then 0, key 34, a 2-byte value
        // length of 4, and 10000 as 0x10 0x27 0 0, low byte first (0x2710 = 10000).
        assertArrayEquals(new byte[]{2, 0, 34, 0, 4, 0x10, 0x27, 0, 0}, goal);

        final List<Object[]> received = new ArrayList<>();
        IReceiveListener listener = new IReceiveListener() {
            @Override
            public void onReceive(int cmdFlag, boolean blnerror, Object... value) {
                received.add(new Object[]{cmdFlag, blnerror, value});
            }
        };
        // Child 0x43 carries the single byte 200. The listener must get 0x43 as the flag, true for
        // blnerror, and 200 as an int rather than the signed byte -56.
        byte[] frame = BLEBluetoothManager.BLE_COMMAND_a2d_sendCommandData_pack(4, 0x43, new byte[]{(byte) 200});
        KCTBluetoothCommand.getInstance().d2a_command_Parse(null, frame, listener);
        assertEquals(1, received.size());
        assertEquals(0x43, received.get(0)[0]);
        assertEquals(true, received.get(0)[1]);
        assertArrayEquals(new Object[]{200}, (Object[]) received.get(0)[2]);

        // Truncated, corrupt or foreign frames decode to nothing and reach no listener.
        byte[] truncated = Arrays.copyOf(frame, frame.length - 1);
        byte[] corrupt = frame.clone();
        corrupt[corrupt.length - 1] ^= 0x01;
        byte[] foreign = frame.clone();
        foreign[0] = 0x55;
        // The bad inputs are: one byte short, the last byte flipped so the CRC no longer matches,
        // the wrong start byte, only 4 header bytes, and null.
        for (byte[] bad : new byte[][]{truncated, corrupt, foreign, Arrays.copyOf(frame, 4), null}) {
            assertNull(FrameDecoder.decode(bad));
            KCTBluetoothCommand.getInstance().d2a_command_Parse(null, bad, listener);
        }
        // The count is still one, so none of the bad frames reached the listener.
        assertEquals(1, received.size());
        // Extra bytes after a complete frame still decode.
        assertTrue(FrameDecoder.decode(Arrays.copyOf(frame, frame.length + 3)) != null);
    }
}

package com.valbelia.command;

/**
 * The command packet of a binary frame: command id, a reserved byte (0), key, the value length
 * as 2 bytes big-endian, then the value. A null value gives length 0. KCTBluetoothCommand reads a
 * decoded packet by these offsets: [0] command, [2] key, [3..4] length, value from [5].
 */
public class CommandPacket {

    public static final int HEAD_LENGTH = 5;

    public byte[] build(byte command, byte key, byte[] value) {
        int length = value == null ? 0 : value.length;
        byte[] packet = new byte[HEAD_LENGTH + length];
        packet[0] = command;
        packet[1] = 0;
        packet[2] = key;
        packet[3] = (byte) (length >> 8);
        packet[4] = (byte) length;
        if (length > 0) {
            System.arraycopy(value, 0, packet, HEAD_LENGTH, length);
        }
        return packet;
    }
}

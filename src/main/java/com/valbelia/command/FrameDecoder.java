package com.valbelia.command;

/**
 * The header in front of every binary frame, and the decoding of frames the watch sends back.
 * Header (6 bytes): MAGIC, the command packet's length as 2 bytes big-endian, the CRC-8 of the
 * packet (SdkInfoUtils.crc8), then the sequence number's low 16 bits, big-endian.
 */
public class FrameDecoder {

    public static final int HEADER_LENGTH = 6;
    public static final byte MAGIC = (byte) 0xBA;

    /**
     * The header for a finished command packet; the caller bumps the sequence number afterwards.
     */
    public byte[] buildHeader(int sequenceNumber, byte[] commandPacket) {
        int length = commandPacket.length;
        return new byte[]{MAGIC, (byte) (length >> 8), (byte) length,
                (byte) SdkInfoUtils.crc8(commandPacket),
                (byte) (sequenceNumber >> 8), (byte) sequenceNumber};
    }

    /**
     * Returns the command packet of a frame, or null when the frame is not one: too short for
     * its header or for the length the header gives (truncated), wrong magic, a CRC that does
     * not match (corrupt), or a packet shorter than a command packet's head. Bytes after the
     * packet are ignored.
     */
    public static byte[] decode(byte[] frame) {
        if (frame == null || frame.length < HEADER_LENGTH || frame[0] != MAGIC) {
            return null;
        }
        int length = ((frame[1] & 0xff) << 8) | (frame[2] & 0xff);
        if (length < CommandPacket.HEAD_LENGTH || frame.length < HEADER_LENGTH + length) {
            return null;
        }
        byte[] packet = new byte[length];
        System.arraycopy(frame, HEADER_LENGTH, packet, 0, length);
        if ((byte) SdkInfoUtils.crc8(packet) != frame[3]) {
            return null;
        }
        return packet;
    }
}

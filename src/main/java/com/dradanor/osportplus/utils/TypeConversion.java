package com.dradanor.osportplus.utils;

/**
 * Bytes, hex and binary strings for the WDB protocol.
 */
public class TypeConversion {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** Two upper-case hex digits per byte, no separators: {0x24, 0x0A} gives "240A". */
    public static String bin2HexStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /** The bytes as hex pairs separated by spaces, for logs: "24 0A". */
    public static String bytes2HexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(HEX[(bytes[i] >> 4) & 0x0F]).append(HEX[bytes[i] & 0x0F]);
        }
        return sb.toString();
    }

    /** Four binary digits per hex digit, leading zeros kept: "0a" gives "00001010". */
    public static String hexStr2BinStr(String hex) {
        StringBuilder sb = new StringBuilder(hex.length() * 4);
        for (int i = 0; i < hex.length(); i++) {
            String bits = Integer.toBinaryString(Character.digit(hex.charAt(i), 16));
            for (int j = bits.length(); j < 4; j++) {
                sb.append('0');
            }
            sb.append(bits);
        }
        return sb.toString();
    }
}

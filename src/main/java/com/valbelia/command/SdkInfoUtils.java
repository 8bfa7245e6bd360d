/*
 * Static helpers for byte-array and bit-string conversion, CRC-8, version comparison, locale and
 * time-zone strings, and storage of serialized objects in the private "sdk_info"
 * SharedPreferences. saveObject and getStoredValue are paired through the hex codec: an object is
 * Java-serialized, turned into uppercase hex by bytesToHex and stored as a string, then read back
 * with hexToBytes and an ObjectInputStream. The multi-byte readers are big-endian except
 * readFloatLittleEndian. One static sdkInfo string is kept in memory and shared by all callers
 * through its getter and setter.
 */
package com.valbelia.command;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.TimeZone;

/**
 * sdk_info工具类
 */
public class SdkInfoUtils {

    /**
     * Shared by saveObject and getStoredValue; both must use the same file name for stored values
     * to be found.
     */
    private static final String PREF_NAME = "sdk_info";
    /**
     * Held in memory only for the life of the process; it starts empty and is never written to
     * preferences.
     */
    private static String sdkInfo = "";

    /**
     * 计算CRC8校验值（初始值0xFF，反向多项式0xB8）
     */
    public static int crc8(byte[] bytes) {
        // The register starts at 0xFF, and each byte is XORed into its low bits and then shifted
        // right eight times, with 0xB8 XORed in whenever a 1 drops out. The result stays within 0
        // to 255, and an empty array returns 255.
        int crc = 255;
        for (byte b : bytes) {
            crc ^= b & 0xff;
            for (int j = 0; j < 8; j++) {
                if ((crc & 1) != 0) {
                    crc = crc >> 1 ^ 0xb8;
                } else {
                    crc >>= 1;
                }
            }
        }
        return crc;
    }

    /**
     * bytes转Hex
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        } else if (bytes.length == 0) {
            return "";
        } else {
            // The initial capacity is only a hint; the buffer grows to two characters per byte.
            StringBuffer sb = new StringBuffer(bytes.length);
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF stops negative bytes from sign-extending: byte 0x0A gives "a",
                // which is padded and uppercased to "0A", and byte -1 gives "FF".
                String temp = Integer.toHexString(0xFF & bytes[i]); // 十六进制
                if (temp.length() < 2) {
                    // 不足两位补0
                    sb.append(0);
                }
                sb.append(temp.toUpperCase());
            }
            return sb.toString();
        }
    }

    public static long bytesToLong(byte[] bytes) {
        // The input must be exactly 8 bytes, read big-endian. More bytes overflow the buffer in
        // put, and fewer leave under 8 readable bytes, so getLong throws BufferUnderflowException.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.put(bytes, 0, bytes.length);
        // flip moves the limit to the bytes written and the position back to 0, so getLong reads
        // from the start.
        buffer.flip();// need flip
        return buffer.getLong();
    }

    public static int bytesToInt(byte[] bytes) {
        // Reads the first four bytes big-endian, each masked to 0..255: {0x00,0x00,0x01,0x02}
        // gives 258.
        return ((bytes[3] & 0xFF)) | ((bytes[2] & 0xFF) << 8) | ((bytes[1] & 0xFF) << 16) | ((bytes[0] & 0xFF) << 24);
    }

    public static float readFloat(byte[] data, int i) {
        // Reinterprets the big-endian int at i as IEEE 754 float bits; four bytes from i must
        // exist.
        return Float.intBitsToFloat(readInt(data, i));
    }

    /**
     * Byte i is the lowest byte. The top byte needs no mask because the shift by 24 pushes any
     * sign-extension bits out of the int.
     */
    public static float readFloatLittleEndian(byte[] data, int i) {
        // 小端读取int
        int b = (data[i + 0] & 0xff)
                | ((data[i + 1] & 0xff) << 8)
                | ((data[i + 2] & 0xff) << 16)
                | (data[i + 3] << 24);
        return Float.intBitsToFloat(b);
    }

    /**
     * 从offset开始按大端读取4个字节为int
     */
    public static int readInt(byte[] b, int offset) {
        // Each shifted byte is masked to its own eight bits so a negative byte's sign extension
        // does not spill into higher positions: {0x12,0x34,0x56,0x78} gives 0x12345678.
        return (((int) b[offset + 0] << 24) & 0xff000000)
                | (((int) b[offset + 1] << 16) & 0x00ff0000)
                | (((int) b[offset + 2] << 8) & 0x0000ff00)
                | (((int) b[offset + 3] << 0) & 0x000000ff);
    }

    /**
     * 将整型转为8位二进制字符串
     */
    public static String byteToBits(byte b) {
        String result = "";
        byte a = b;
        // Each pass shifts right and then left to test the low bit against the previous value,
        // prepends that bit, then shifts right for the next bit, building the string most
        // significant bit first. reverseString then puts the least significant bit first, so byte
        // 1 yields "10000000" and byte 6 yields "01100000".
        for (int i = 0; i < 8; i++) {
            byte c = a;
            a = (byte) (a >> 1);// 每移一位如同将10进制数除以2并去掉余数。
            a = (byte) (a << 1);
            if (a == c) {
                result = "0" + result;
            } else {
                result = "1" + result;
            }
            a = (byte) (a >> 1);
        }
        return SdkInfoUtils.reverseString(result);
    }

    /**
     * 将byte的低7位转为二进制字符串
     */
    public static String byteToBinaryString(byte b) {
        // Adding 256 forces a nine-character string that starts with 1 and keeps the leading
        // zeros; substring(2) drops that 1 and bit 7, so byte 5 gives "0000101".
        return Integer.toBinaryString((b & 0xff) + 256).substring(2);
    }

    /**
     * 将整型转为7位二进制字符串
     */
    public static String intToBits(int i) {
        String bits = "";
        // Bits 6 down to 0 are appended most significant first and higher bits are ignored, so 5
        // gives "0000101".
        for (int n = 6; n >= 0; n--) {// 数字的第0-6位，依次循环
            bits += ((i >>> n) & 1);
        }
        return bits;
    }

    /**
     * 将二进制转化为整型
     */
    public static byte bitsToByte(String bits) {

        char[] temp = bits.toCharArray();
        byte sum = 0;
        // Character i carries weight 2^i, so the first character is the least significant,
        // matching the order byteToBits produces. Only the first seven characters count, so
        // "1010000" gives 5 and the result never exceeds 127.
        for (int i = 0; i < temp.length; i++) {
            if (temp[i] == '1') {
                if (i == 0)
                    sum += 1;
                if (i == 1)
                    sum += 2;
                if (i == 2)
                    sum += 4;
                if (i == 3)
                    sum += 8;
                if (i == 4)
                    sum += 16;
                if (i == 5)
                    sum += 32;
                if (i == 6)
                    sum += 64;

            }
        }
        return sum;
    }

    public static String reverseString(String s) {
        return new StringBuffer(s).reverse().toString();
    }

    /**
     * 将二进制转为十进制，不是二进制字符串时按十进制解析
     */
    public static int binaryToInt(String bits) {
        int i = 0;
        char[] temp = bits.toCharArray();
        // Any character other than 0 or 1 makes the whole string parse as decimal, so "101" gives
        // 5 but "102" gives 102. Non-numeric text or an empty string makes parseInt throw
        // NumberFormatException.
        for (int j = 0; j < temp.length; j++) {
            if (temp[j] == '0' || temp[j] == '1') {
                continue;
            }
            i = Integer.parseInt(bits);
            return i;
        }
        return Integer.parseInt(bits, 2);
    }

    /**
     * Hex转bytes
     */
    public static byte[] hexToBytes(String hex) {
        // The input is uppercased and trimmed first, so "0a" and " 0A " both decode; an odd length
        // or any non-hex character returns null rather than a partial array.
        hex = hex.toUpperCase().trim();
        if (hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length(); i += 2) {
            int num1;// 高位
            int num2;// 低位
            int value;
            if (hex.charAt(i) >= '0' && hex.charAt(i) <= '9') {
                num1 = (hex.charAt(i) - 0x30) * 16;
                value = num1;
            } else if (hex.charAt(i) >= 'A' && hex.charAt(i) <= 'F') {
                // Subtracting 0x37 maps 'A' (0x41) to 10 through 'F' to 15, so "1F" gives 1*16 +
                // 15 = 31.
                num1 = (hex.charAt(i) - 0x37) * 16;
                value = num1;
            } else {
                return null;
            }

            if (hex.charAt(i + 1) >= '0' && hex.charAt(i + 1) <= '9') {
                num2 = (hex.charAt(i + 1) - 0x30);
                value += num2;
            } else if (hex.charAt(i + 1) >= 'A' && hex.charAt(i + 1) <= 'F') {
                num2 = (hex.charAt(i + 1) - 0x37);
                value += num2;
            } else {
                return null;
            }
            // Values above 127 wrap on the byte cast, so "FF" is stored as -1.
            bytes[i / 2] = (byte) value;
        }
        return bytes;
    }

    public static boolean isOlderVersion(String oldVersion, String versionInfo) {
        boolean isOlder = false;
        // Null or empty input on either side is reported as not older.
        if (oldVersion == null || versionInfo == null || oldVersion.equals("") || versionInfo.equals("")) {
            return isOlder;
        }
        // The result is true only when both strings start with V or v. The dot-separated parts
        // are compared as ints one by one, a missing part counting as 0, so "V1.2.3" vs "V1.2.10"
        // gives true. Non-digit parts throw NumberFormatException.
        if (oldVersion.substring(0, 1).equals("V") || oldVersion.substring(0, 1).equals("v")) {
            if (versionInfo.substring(0, 1).equals("V") || versionInfo.substring(0, 1).equals("v")) {
                oldVersion = oldVersion.substring(1, oldVersion.length());
                versionInfo = versionInfo.substring(1, versionInfo.length());
                String[] versionArray1 = oldVersion.split("\\.");
                String[] versionArray2 = versionInfo.split("\\.");
                int count = Math.max(versionArray1.length, versionArray2.length);
                for (int i = 0; i < count; i++) {
                    int part1 = i < versionArray1.length ? Integer.parseInt(versionArray1[i]) : 0;
                    int part2 = i < versionArray2.length ? Integer.parseInt(versionArray2[i]) : 0;
                    if (part1 != part2) {
                        isOlder = part1 < part2;
                        break;
                    }
                }
            }
        }
        return isOlder;
    }

    public static byte[] concatArrays(byte[] array1, byte[] array2) {
        // A null array counts as empty. When both arrays are null or empty the result is null, not
        // a zero-length array.
        int size1 = array1 != null ? array1.length : 0;
        int size2 = array2 != null ? array2.length : 0;

        byte[] result = null;
        if (size1 + size2 > 0) {
            result = new byte[size1 + size2];
        }
        if (size1 > 0) {
            System.arraycopy(array1, 0, result, 0, size1);
        }
        if (size2 > 0) {
            System.arraycopy(array2, 0, result, size1, size2);
        }
        return result;
    }

    /*
     * 获取系统语言
     * */
    public static String getLanguage2() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage();
    }

    /*
     * 获取system的国家码
     * */
    public static String getCountry2() {
        Locale locale = Locale.getDefault();
        return locale.getCountry();
    }

    /**
     * Maps the ideographic space U+3000 (12288) to an ASCII space, and the full-width forms U+FF01
     * to U+FF5E to ASCII 33 to 126 by subtracting 65248, so 'Ａ' (65313) becomes 'A' (65). Other
     * characters are kept.
     */
    public static String fullWidthToHalf(String str){
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == 12288) {
                 chars[i] = (char) 32;
                 continue;
            }
            if (chars[i] > 65280 && chars[i] <65375) {
                chars[i] = (char) (chars[i] - 65248);
            }
        }
        return new String(chars);
    }

    /**
     * 获取默认时区的原始偏移（只含小时，不含GMT标题）
     */
    public static String getTimeZoneOffset(){
        // With both flags false, only the sign and whole hours come back, with no padding and no
        // plus sign: +8 h gives "8", -5 h gives "-5", and +5:30 gives "5" because the minutes are
        // dropped.
        return formatTimeZone(false, false, TimeZone.getDefault().getRawOffset());
    }

    /**
     * 将毫秒偏移转换为时区字符串（精确到分钟）
     */
    private static String formatTimeZone(boolean includeGmt,
                                         boolean includeMinuteSeparator,
                                         int rawOffset) {
        // Integer division truncates toward zero, so seconds are dropped. The sign is split off so
        // that hours and minutes are formatted from a non-negative value.
        int offsetMinutes = rawOffset / 60000;
        String sign = "";
        if (offsetMinutes < 0) {
            sign = "-";
            offsetMinutes = -offsetMinutes;
        }
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt) {
            builder.append("GMT");
        }
        builder.append(sign);
        // Pad 0 writes the hours with no leading zeros; the minutes use pad 2, so 5 becomes "05".
        appendPadded(builder, 0, offsetMinutes / 60);
        if (includeMinuteSeparator) {
            builder.append(':');
            appendPadded(builder, 2, offsetMinutes % 60);
        }
        return builder.toString();
    }

    /**
     * Writes zeros until the zeros plus the value make up pad characters; a value that is already
     * that long or longer is written unchanged.
     */
    private static void appendPadded(StringBuilder builder, int pad, int n) {
        String value = Integer.toString(n);
        for (int i = 0; i < pad - value.length(); i++) {
            builder.append('0');
        }
        builder.append(value);
    }

    /**
     * 根据传入的key从SharePreferences中获取一个Object
     */
    public static Object getStoredValue(Context ctx, String key) {
        String obj = "";
        Object ret = null;
        try {
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences pre = ctx.getSharedPreferences(PREF_NAME, 0);
            // A missing key, empty stored text or any IO or class-loading failure leaves ret null,
            // so a stored null looks the same as an absent value.
            if (pre.contains(key)) {
                obj = pre.getString(key, "");
                if (!TextUtils.isEmpty(obj)) {
                    byte[] objBytes = hexToBytes(obj);
                    ByteArrayInputStream bais = new ByteArrayInputStream(
                            objBytes);
                    ObjectInputStream ois = new ObjectInputStream(bais);
                    // The stored hex must have been written by saveObject, and the object's class
                    // must be loadable here for readObject to succeed.
                    ret = ois.readObject();
                }
            }
        } catch (StreamCorruptedException e1) {
            e1.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 保存数据到SharePreferences中
     */
    public static void saveObject(Context ctx, String key, Object value) {
        try {
            SharedPreferences.Editor spe = ctx.getSharedPreferences(PREF_NAME,
                    0).edit();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // value must be Serializable; otherwise writeObject throws NotSerializableException,
            // an IOException, and nothing is stored.
            oos.writeObject(value);
            byte[] data = baos.toByteArray();
            String objStr = bytesToHex(data);
            spe.putString(key, objStr);
            // commit writes synchronously on the calling thread, and its boolean result is not
            // checked.
            spe.commit();
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("Util", "save obj fail");
        }
    }

    public static String getSdkInfo() {
        return sdkInfo;
    }

    /**
     * Replaces the shared value for every caller; it is not persisted across restarts.
     */
    public static void setSdkInfo(String sdkInfo) {
        SdkInfoUtils.sdkInfo = sdkInfo;
    }
}

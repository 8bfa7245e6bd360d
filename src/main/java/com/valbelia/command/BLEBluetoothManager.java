/*
 * Builds the byte arrays that the app sends to a wearable over Bluetooth LE; every method is
 * static and returns a newly built packet. Two encodings are used. Binary commands pass a main
 * command byte, a sub-command byte and an optional payload to CommandPacket.build. They then build
 * a header with FrameDecoder.buildHeader, stamped with the shared sequenceNumber, and join header
 * and packet through SdkInfoUtils.concatArrays. Text commands instead write HEADER_PREFIX, the
 * payload's character count, a space and a comma-separated payload, and leave the counter
 * untouched. The user-info builders also update the shared weight and height fields and save
 * values through SdkInfoUtils.saveObject.
 */
package com.valbelia.command;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static state, so the object returned by getInstance has no fields of its own and
 * every builder can be called without it.
 */
public class BLEBluetoothManager {

    /**
     * Lazily created singleton; getInstance sets it once and nothing here clears it.
     */
    private static BLEBluetoothManager instance;
    /**
     * Fixed start of every text command; the payload length, a space and the payload follow it.
     */
    private static final String HEADER_PREFIX = "KCT_PEDOMETER kct_pedometer 0 0 ";
    /**
     * Frame counter shared by every binary builder: each one passes the current value to
     * buildHeader and then increments it, so consecutive binary packets carry consecutive numbers.
     * Builders that return null before building leave it unchanged, and so do all text builders.
     * As a plain int it wraps to a negative value after Integer.MAX_VALUE increments.
     */
    private static int sequenceNumber = 0;
    /**
     * Last weight passed to sendMTKSynUserInfo or setInformation, 60 until either runs; nothing in
     * this class reads it back.
     */
    public static int weight = 60;
    /**
     * Last height, updated by the same two methods as weight, 170 until either runs.
     */
    public static int height = 170;

    /**
     * Binary command 5/80 with no payload; like every binary builder it consumes one sequence
     * number.
     */
    public static byte[] BLE_COMMAND_a2d_findDevice_pack() {
        byte[] commandPacket = new CommandPacket().build((byte) 5, (byte) 80, null);
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, commandPacket);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, commandPacket);
    }

    /**
     * Binary request 2/46 with no payload.
     */
    public static byte[] BLE_COMMAND_a2d_getBraceletSet_pack() {
        byte[] commandPacket = new CommandPacket().build((byte) 2, (byte) 46, null);
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, commandPacket);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, commandPacket);
    }

    /**
     * Binary request 1/18 with no payload.
     */
    public static byte[] BLE_COMMAND_a2d_getFirmwareData_pack() {
        byte[] commandPacket = new CommandPacket().build((byte) 1, (byte) 18, null);
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, commandPacket);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, commandPacket);
    }

    /**
     * Text reply with a fixed payload. The length is counted in characters, not bytes:
     * "RET,SET,15" has 10, giving "KCT_PEDOMETER kct_pedometer 0 0 10 RET,SET,15". The payloads
     * here are ASCII, so characters and bytes match. getBytes() uses the platform default charset.
     */
    public static byte[] BLE_COMMAND_a2d_retMTKAPKState_pack() {
        String data = "RET,SET,15";
        int length = data.length();
        String key = HEADER_PREFIX + length;
        // The char ' ' is appended as a space, not as its numeric code, because the left operand
        // is already a String.
        return (key + ' ' + data).getBytes();
    }

    public static byte[] BLE_COMMAND_a2d_retMTKAutoHeart_pack() {
        // The int 1 is concatenated as text, so the payload is "RET,SET,19,1", 12 characters.
        String data = "RET,SET,19," + 1;
        int length = data.length();
        String key = HEADER_PREFIX + length;
        return (key + ' ' + data).getBytes();
    }

    /**
     * Both counters are written in decimal, so the length field grows with their digit count:
     * curBurst 3 and total 12 give "RET,GET,11,3,12", 15 characters.
     */
    public static byte[] BLE_COMMAND_a2d_retMTKBurstRun_pack(int curBurst, int total) {
        String data = "RET,GET,11," + curBurst + "," + total;
        int length = data.length();
        String key = HEADER_PREFIX + length;
        return (key + ' ' + data).getBytes();
    }

    /**
     * Same layout as the run reply, under code 13.
     */
    public static byte[] BLE_COMMAND_a2d_retMTKBurstSleep_pack(int curBurst, int total) {
        String data = "RET,GET,13," + curBurst + "," + total;
        int length = data.length();
        String key = HEADER_PREFIX + length;
        return (key + ' ' + data).getBytes();
    }

    public static byte[] BLE_COMMAND_a2d_retMTKCamera_pack() {
        String data = "RET,SET,14," + 1;
        int length = data.length();
        String key = HEADER_PREFIX + length;
        return (key + ' ' + data).getBytes();
    }

    /**
     * Fixed text reply under GET code 10; no arguments, so the length field is always 10.
     */
    public static byte[] BLE_COMMAND_a2d_retMTKCurrentAllRun_pack() {
        String data = "RET,GET,10";
        int length = data.length();
        String key = HEADER_PREFIX + length;
        return (key + ' ' + data).getBytes();
    }

    public static byte[] BLE_COMMAND_a2d_retMTKCurrentAllSleep_pack() {
        String data = "RET,GET,12";
        int length = data.length();
        String key = HEADER_PREFIX + length;
        return (key + ' ' + data).getBytes();
    }

    /**
     * Fixed text reply "RET,SET,21,1", 12 characters.
     */
    public static byte[] BLE_COMMAND_a2d_retMTKDrink_pack() {
        String data = "RET,SET,21," + 1;
        int length = data.length();
        String key = HEADER_PREFIX + length;
        return (key + ' ' + data).getBytes();
    }

    /**
     * Fixed text reply under SET code 40; the later builders up to the unit reply follow the same
     * fixed pattern with their own codes.
     */
    public static byte[] BLE_COMMAND_a2d_retMTKFindDevice_pack() {
        String data = "RET,SET,40,1";
        int length = data.length();
        String key = HEADER_PREFIX + length;
        return (key + ' ' + data).getBytes();
    }

    public static byte[] BLE_COMMAND_a2d_retMTKFunction_pack() {
        String data = "RET,SET,46,1";
        int length = data.length();
        String key = HEADER_PREFIX + length;
        return (key + ' ' + data).getBytes();
    }

    public static byte[] BLE_COMMAND_a2d_retMTKHeart_pack() {
        String data = "RET,GET,14";
        int length = data.length();
        String key = HEADER_PREFIX + length;
        return (key + ' ' + data).getBytes();
    }

    public static byte[] BLE_COMMAND_a2d_retMTKLongSit_pack() {
        String data = "RET,SET,12," + 1;
        int length = data.length();
        String key = HEADER_PREFIX + length;
        return (key + ' ' + data).getBytes();
    }

    public static byte[] BLE_COMMAND_a2d_retMTKMusicOpen_pack() {
        String data = "RET,SET,43,1";
        int length = data.length();
        String key = HEADER_PREFIX + length;
        return (key + ' ' + data).getBytes();
    }

    public static byte[] BLE_COMMAND_a2d_retMTKOxyen_pack() {
        String data = "RET,GET,52";
        int length = data.length();
        String key = HEADER_PREFIX + length;
        return (key + ' ' + data).getBytes();
    }

    public static byte[] BLE_COMMAND_a2d_retMTKPressure_pack() {
        String data = "RET,GET,51";
        int length = data.length();
        String key = HEADER_PREFIX + length;
        return (key + ' ' + data).getBytes();
    }

    /**
     * The date parts are written in decimal without zero padding, so month 7 and day 9 appear as
     * "7,9" and the length changes with the digit count.
     */
    public static byte[] BLE_COMMAND_a2d_retMTKSportData_pack(int year, int month, int day) {
        String data = "RET,GET,18," + year + "," + month + "," + day;
        int length = data.length();
        String key = HEADER_PREFIX + length;
        return (key + ' ' + data).getBytes();
    }

    /**
     * Unlike the other reply builders, the payload has no "RET," prefix; "SET,10,1" gives a length
     * field of 8.
     */
    public static byte[] BLE_COMMAND_a2d_retMTKSynUserInfo_pack() {
        String data = "SET,10,1";
        int length = data.length();
        String key = HEADER_PREFIX + length;
        return (key + ' ' + data).getBytes();
    }

    public static byte[] BLE_COMMAND_a2d_retMTKUnit_pack() {
        String data = "RET,SET,35,1";
        int length = data.length();
        String key = HEADER_PREFIX + length;
        return (key + ' ' + data).getBytes();
    }

    /**
     * Generic binary builder. The ints are narrowed to bytes, so only their low eight bits reach
     * the packet (childCMD 160 becomes (byte) -96). data is handed to CommandPacket.build as given
     * and may be null.
     */
    public static byte[] BLE_COMMAND_a2d_sendCommandData_pack(int mainCMD, int childCMD, byte[] data) {
        byte[] commandPacket = new CommandPacket().build((byte) mainCMD, (byte) childCMD, data);
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, commandPacket);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, commandPacket);
    }

    /**
     * Sub-command -57 is the byte 0xC7, because 256 - 57 = 199.
     */
    public static byte[] BLE_COMMAND_a2d_sendFactoryReset_pack() {
        byte[] commandPacket = new CommandPacket().build((byte) 12, (byte) -57, null);
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, commandPacket);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, commandPacket);
    }

    /**
     * Binary command 1/16 with no payload.
     */
    public static byte[] BLE_COMMAND_a2d_sendFirmwareUpdate_pack() {
        byte[] commandPacket = new CommandPacket().build((byte) 1, (byte) 16, null);
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, commandPacket);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, commandPacket);
    }

    /**
     * Only 0 and 1 produce a packet; any other state returns null. Both payloads are 8 characters,
     * so the length field is 8.
     */
    public static byte[] BLE_COMMAND_a2d_sendMTKAPKState_pack(int state) {
        byte[] mtk = null;
        if (state == 1) {
            String data = "SET,15,1";
            int dataLength = data.length();
            mtk = (HEADER_PREFIX + dataLength + ' ' + data).getBytes();
        } else if (state == 0) {
            String data = "SET,15,0";
            int dataLength = data.length();
            mtk = (HEADER_PREFIX + dataLength + ' ' + data).getBytes();
        }
        return mtk;
    }

    /**
     * Fields are joined with '|', with the enable flag first as 1 or 0. Example: true, 8, 0, 22,
     * 0, 30 gives "SET,19,1|8|0|22|0|30", 20 characters, sent after the prefix and "20 ".
     */
    public static byte[] BLE_COMMAND_a2d_sendMTKAutoHeart_pack(boolean status, int startHour, int startMin, int endHour, int endMin, int interval) {
        // Built for the disabled case first, then replaced whole when status is true; only the
        // leading digit differs.
        String data = 0 + "|" + startHour + "|" + startMin + "|" + endHour + "|" + endMin + "|" + interval;
        if (status) {
            data = 1 + "|" + startHour + "|" + startMin + "|" + endHour + "|" + endMin + "|" + interval;
        }
        data = "SET,19," + data;
        int dataLength = data.length();
        return (HEADER_PREFIX + dataLength + ' ' + data).getBytes();
    }

    /**
     * Text query with no arguments. The other fixed GET builders below share this shape; their
     * length field is 6 for two-digit codes and 5 for "GET,0".
     */
    public static byte[] BLE_COMMAND_a2d_sendMTKBurstRun_pack() {
        String data = "GET,11";
        int dataLength = data.length();
        return (HEADER_PREFIX + dataLength + ' ' + data).getBytes();
    }

    public static byte[] BLE_COMMAND_a2d_sendMTKBurstSleep_pack() {
        String data = "GET,13";
        int dataLength = data.length();
        return (HEADER_PREFIX + dataLength + ' ' + data).getBytes();
    }

    /**
     * Same rule as the APK-state builder: only 0 or 1 gives a packet, here under code 14; any
     * other value returns null.
     */
    public static byte[] BLE_COMMAND_a2d_sendMTKCamera_pack(int state) {
        byte[] mtk = null;
        if (state == 1) {
            String data = "SET,14,1";
            int dataLength = data.length();
            mtk = (HEADER_PREFIX + dataLength + ' ' + data).getBytes();
        } else if (state == 0) {
            String data = "SET,14,0";
            int dataLength = data.length();
            mtk = (HEADER_PREFIX + dataLength + ' ' + data).getBytes();
        }
        return mtk;
    }

    /**
     * Shortest query, "GET,0", giving a length field of 5.
     */
    public static byte[] BLE_COMMAND_a2d_sendMTKConfig_pack() {
        String data = "GET,0";
        int dataLength = data.length();
        return (HEADER_PREFIX + dataLength + ' ' + data).getBytes();
    }

    public static byte[] BLE_COMMAND_a2d_sendMTKCurrentAllRun_pack() {
        String data = "GET,10";
        int dataLength = data.length();
        return (HEADER_PREFIX + dataLength + ' ' + data).getBytes();
    }

    public static byte[] BLE_COMMAND_a2d_sendMTKCurrentAllSleep_pack() {
        String data = "GET,12";
        int dataLength = data.length();
        return (HEADER_PREFIX + dataLength + ' ' + data).getBytes();
    }

    /**
     * Times are passed through as given, so the caller decides their format; a null start or end
     * becomes the text "null" through string concatenation. Example: 60, true, "9:00", "18:00"
     * yields "SET,21,60|1|9:00|18:00", 22 characters.
     */
    public static byte[] BLE_COMMAND_a2d_sendMTKDrink_pack(int interval, boolean status, String startTime, String endTime) {
        String data = interval + "|" + (status ? 1 : 0) + "|" + startTime + "|" + endTime;
        data = "SET,21," + data;
        int dataLength = data.length();
        return (HEADER_PREFIX + dataLength + ' ' + data).getBytes();
    }

    /**
     * Only 0 or 1 gives a packet under code 40; other values return null.
     */
    public static byte[] BLE_COMMAND_a2d_sendMTKFindDevice_pack(int state) {
        byte[] mtk = null;
        if (state == 1) {
            String data = "SET,40,1";
            int dataLength = data.length();
            mtk = (HEADER_PREFIX + dataLength + ' ' + data).getBytes();
        } else if (state == 0) {
            String data = "SET,40,0";
            int dataLength = data.length();
            mtk = (HEADER_PREFIX + dataLength + ' ' + data).getBytes();
        }
        return mtk;
    }

    /**
     * Five flags in fixed order, each written as 1 or 0: all true gives "SET,46,1|1|1|1|1", 16
     * characters.
     */
    public static byte[] BLE_COMMAND_a2d_sendMTKFunction_pack(boolean heartRate, boolean bloodPressure, boolean bloodOxyen, boolean pressure, boolean music) {
        String data = (heartRate ? 1 : 0) + "|" + (bloodPressure ? 1 : 0) + "|" + (bloodOxyen ? 1 : 0) + "|" + (pressure ? 1 : 0) + "|" + (music ? 1 : 0);
        data = "SET,46," + data;
        int dataLength = data.length();
        return (HEADER_PREFIX + dataLength + ' ' + data).getBytes();
    }

    public static byte[] BLE_COMMAND_a2d_sendMTKHeart_pack() {
        String data = "GET,14";
        int dataLength = data.length();
        return (HEADER_PREFIX + dataLength + ' ' + data).getBytes();
    }

    /**
     * Same layout and null handling as the drink reminder, under code 12.
     */
    public static byte[] BLE_COMMAND_a2d_sendMTKLongSit_pack(int interval, boolean status, String startTime, String endTime) {
        String data = interval + "|" + (status ? 1 : 0) + "|" + startTime + "|" + endTime;
        data = "SET,12," + data;
        int dataLength = data.length();
        return (HEADER_PREFIX + dataLength + ' ' + data).getBytes();
    }

    /**
     * Three decimal values separated by commas; a negative value keeps its minus sign, which
     * counts toward the length.
     */
    public static byte[] BLE_COMMAND_a2d_sendMTKMeteorological_pack(int code, int cur, int max) {
        String data = "SET,18," + code + "," + cur + "," + max;
        int dataLength = data.length();
        return (HEADER_PREFIX + dataLength + ' ' + data).getBytes();
    }

    public static byte[] BLE_COMMAND_a2d_sendMTKOxyen_pack() {
        String data = "GET,52";
        int dataLength = data.length();
        return (HEADER_PREFIX + dataLength + ' ' + data).getBytes();
    }

    public static byte[] BLE_COMMAND_a2d_sendMTKPressure_pack() {
        String data = "GET,51";
        int dataLength = data.length();
        return (HEADER_PREFIX + dataLength + ' ' + data).getBytes();
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either sends the type with a trailing
     * comma and no number, for example "SET,23,1,".
     */
    public static byte[] BLE_COMMAND_a2d_sendMTKSOS_pack(int type, String phoneNumber) {
        String data;
        if (TextUtils.isEmpty(phoneNumber)) {
            data = type + ",";
        } else {
            data = type + "," + phoneNumber;
        }
        data = "SET,23," + data;
        int dataLength = data.length();
        return (HEADER_PREFIX + dataLength + ' ' + data).getBytes();
    }

    /**
     * The id is written in decimal, so "GET,18,7" has length 8 and "GET,18,12" has length 9.
     */
    public static byte[] BLE_COMMAND_a2d_sendMTKSportData_pack(int id) {
        String data = "GET,18," + id;
        int dataLength = data.length();
        return (HEADER_PREFIX + dataLength + ' ' + data).getBytes();
    }

    public static byte[] BLE_COMMAND_a2d_sendMTKSportIndex_pack() {
        String data = "GET,17";
        int dataLength = data.length();
        return (HEADER_PREFIX + dataLength + ' ' + data).getBytes();
    }

    /**
     * The parameters shadow the static fields, so the assignments must name the class. Values are
     * stored and saved before the packet is built, so they change even if the packet is never
     * sent. The payload order is step, sex, height, weight, which differs from the order in which
     * they are saved.
     */
    public static byte[] BLE_COMMAND_a2d_sendMTKSynUserInfo_pack(Context context, int sex, int weight, int height, int step) {
        BLEBluetoothManager.height = height;
        BLEBluetoothManager.weight = weight;
        SdkInfoUtils.saveObject(context, "height", height);
        SdkInfoUtils.saveObject(context, "weight", weight);
        SdkInfoUtils.saveObject(context, "sex", sex);
        SdkInfoUtils.saveObject(context, "goal", step);

        String data = step + "|" + sex + "|" + height + "|" + weight;
        data = "SET,10," + data;
        int dataLength = data.length();
        return (HEADER_PREFIX + dataLength + ' ' + data).getBytes();
    }

    public static byte[] BLE_COMMAND_a2d_sendMTKTime_pack(Context context) {
        // Reads the system 12/24-hour setting, which can be null when none was chosen.
        String format = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        if (TextUtils.isEmpty(format)) {
        }
        // Only the exact value "24" selects the 24-hour flag, so a null, empty or "12" setting
        // sends 0.
        boolean format24 = ("24".equals(format));
        // Seconds come from integer division of milliseconds and are truncated: 5999 ms gives 5.
        // The offset is whatever SdkInfoUtils.getTimeZoneOffset returns, written as text.
        String data = (format24 ? 1 : 0) + "|" + SdkInfoUtils.getTimeZoneOffset() + "|" + System.currentTimeMillis() / 1000;
        data = "SET,45," + data;
        int dataLength = data.length();
        return (HEADER_PREFIX + dataLength + ' ' + data).getBytes();
    }

    /**
     * Unit codes are written in decimal, comma-separated, with no range check.
     */
    public static byte[] BLE_COMMAND_a2d_sendMTKUnit_pack(int temp, int height) {
        String data = "SET,35," + temp + "," + height;
        int dataLength = data.length();
        return (HEADER_PREFIX + dataLength + ' ' + data).getBytes();
    }

    /**
     * Maps the system language to a fixed locale tag. Chinese is split by country, and "ko" is
     * sent without a country.
     */
    public static byte[] BLE_COMMAND_a2d_sendMTKLocale_pack() {
        String locale = SdkInfoUtils.getLanguage2();
        String country = SdkInfoUtils.getCountry2();
        // Stays empty for any unlisted language and for Chinese outside CN, TW and HK, which makes
        // the method return null at the check below.
        String data = "";
        if (locale.equals("zh")) {
            if (country.equals("CN"))
                data = "zh_CN";
            else if (country.equals("TW"))
                data = "zh_TW";
            else if (country.equals("HK"))
                data = "zh_HK";
        } else if (locale.equals("en")) {
            data = "en_US";
        } else if (locale.equals("es")) {
            data = "es_SA";
        } else if (locale.equals("fr")) {
            data = "fr_FR";
        } else if (locale.equals("pt")) {
            data = "pt_PT";
        } else if (locale.equals("ko")) {
            data = "ko";
        } else if (locale.equals("ja")) {
            data = "ja_JP";
        } else if (locale.equals("ru")) {
            data = "ru_RU";
        } else if (locale.equals("ro")) {
            data = "ro_RO";
        } else if (locale.equals("it")) {
            data = "it_IT";
        } else if (locale.equals("el")) {
            data = "el_GR";
        }
        // No packet is built for an unsupported locale, so callers must handle null.
        if (data.equals(""))
            return null;
        data = "SET,44," + data;
        int dataLength = data.length();
        return (HEADER_PREFIX + dataLength + ' ' + data).getBytes();
    }


    /**
     * The payload is one type byte followed by the encoded text, sent as binary command 6/96.
     */
    public static byte[] BLE_COMMAND_a2d_sendNotificationData_pack(int type, String message) {
        // Full-width characters are converted through SdkInfoUtils before encoding, so the byte
        // count reflects the converted text.
        message = SdkInfoUtils.fullWidthToHalf(message);
        byte[] realData;
        try {
            // "UnicodeLittleUnmarked" is the Java name for UTF-16LE without a byte-order mark and
            // is used on API 27 (O_MR1) and later; earlier versions use the charset named
            // "Unicode".
            String charsetName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 ? "UnicodeLittleUnmarked" : "Unicode";
            realData = message.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            realData = null;
        }
        // Example: type 3 and "Hi" encoded as UTF-16LE give 03 48 00 69 00, five bytes.
        byte[] data = new byte[1 + realData.length];
        data[0] = (byte) type;
        System.arraycopy(realData, 0, data, 1, realData.length);
        byte[] commandPacket = new CommandPacket().build((byte) 6, (byte) 96, data);
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, commandPacket);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, commandPacket);
    }

    /**
     * Fixed 25-byte payload of five 5-byte slots. Alarms beyond the fifth are dropped and unused
     * slots stay zero. Each slot holds hour, minute, the repeat string packed by
     * SdkInfoUtils.bitsToByte, the type tag and the enable flag.
     */
    public static byte[] BLE_COMMAND_a2d_setAlarmClock_pack(List<HashMap<String, Object>> alarms) {
        byte[] data = new byte[25];
        int listSize = alarms.size() < 5 ? alarms.size() : 5;
        for (int i = 0; i < listSize; i++) {
            HashMap<String, Object> map = alarms.get(i);
            // A missing key or a value of the wrong type falls back to a default: disabled, 9:00,
            // repeat "0", type 0.
            boolean status = map.containsKey("enable") && (map.get("enable") instanceof Boolean) && map.get("enable") != null ? (Boolean) map.get("enable") : false;
            int clockHour = map.containsKey("hour") && (map.get("hour") instanceof Integer) && map.get("hour") != null ? (Integer) map.get("hour") : 9;
            int clockMin = map.containsKey("minute") && (map.get("minute") instanceof Integer) && map.get("minute") != null ? (Integer) map.get("minute") : 0;
            String period = map.containsKey("repeat") && (map.get("repeat") instanceof String) && map.get("repeat") != null ? (String) map.get("repeat") : "0";
            int clockTag = map.containsKey("type") && (map.get("type") instanceof Integer) && map.get("type") != null ? (Integer) map.get("type") : 0;
            // Slot i starts at i * 5, so the third alarm (i = 2) fills bytes 10 through 14.
            data[i * 5] = (byte) clockHour;
            data[i * 5 + 1] = (byte) clockMin;
            data[i * 5 + 2] = SdkInfoUtils.bitsToByte(period);
            data[i * 5 + 3] = (byte) clockTag;
            data[i * 5 + 4] = status ? (byte) 1 : 0;
        }

        byte[] commandPacket = new CommandPacket().build((byte) 2, (byte) 33, data);
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, commandPacket);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, commandPacket);
    }

    /**
     * Shares command 6/100 with setDisturb and differs only in payload: 1 byte here, 5 there.
     */
    public static byte[] BLE_COMMAND_a2d_setAlertMode_pack(int mode) {
        byte[] commandPacket = new CommandPacket().build((byte) 6, (byte) 100, new byte[]{(byte) mode});
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, commandPacket);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, commandPacket);
    }

    /**
     * Both values are narrowed to one byte each, so only their low eight bits are sent.
     */
    public static byte[] BLE_COMMAND_a2d_setAntiLost_pack(int status, int interval) {

        byte[] data = {(byte) (status), (byte) (interval)};
        byte[] commandPacket = new CommandPacket().build((byte) 2, (byte) 36, data);
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, commandPacket);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, commandPacket);
    }

    /**
     * A null map returns null before the counter moves. Missing or mistyped entries default to
     * false or 0. The payload is six single bytes (flag, start hour, start minute, end hour, end
     * minute, interval), so an interval above 255 loses its high bits.
     */
    public static byte[] BLE_COMMAND_a2d_setAutoHeartData_pack(HashMap<String, Object> infoData) {
        if (infoData == null) return null;
        boolean status = infoData.containsKey("enable") && (infoData.get("enable") instanceof Boolean) && infoData.get("enable") != null ? (Boolean) infoData.get("enable") : false;
        int startHour = infoData.containsKey("startHour") && (infoData.get("startHour") instanceof Integer) && infoData.get("startHour") != null ? (Integer) infoData.get("startHour") : 0;
        int startMin = infoData.containsKey("startMin") && (infoData.get("startMin") instanceof Integer) && infoData.get("startMin") != null ? (Integer) infoData.get("startMin") : 0;
        int endHour = infoData.containsKey("endHour") && (infoData.get("endHour") instanceof Integer) && infoData.get("endHour") != null ? (Integer) infoData.get("endHour") : 0;
        int endMin = infoData.containsKey("endMin") && (infoData.get("endMin") instanceof Integer) && infoData.get("endMin") != null ? (Integer) infoData.get("endMin") : 0;
        int interval = infoData.containsKey("interval") && (infoData.get("interval") instanceof Integer) && infoData.get("interval") != null ? (Integer) infoData.get("interval") : 0;
        byte[] data = {(byte) (status ? 1 : 0), (byte) (startHour), (byte) (startMin), (byte) (endHour), (byte) (endMin), (byte) (interval)};
        // Sub-command -110 is the byte 0x92, because 256 - 110 = 146.
        byte[] commandPacket = new CommandPacket().build((byte) 9, (byte) -110, data);
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, commandPacket);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, commandPacket);
    }

    /**
     * The payload is 13 zero bytes.
     */
    public static byte[] BLE_COMMAND_a2d_setBindDevice_pack() {
        byte[] data = new byte[13];
        byte[] commandPacket = new CommandPacket().build((byte) 4, (byte) 68, data);
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, commandPacket);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, commandPacket);
    }

    /**
     * Same key handling as setAutoHeartData without the interval; five bytes under 6/100.
     */
    public static byte[] BLE_COMMAND_a2d_setDisturb_pack(HashMap<String, Object> infoData) {
        if (infoData == null) return null;
        boolean status = infoData.containsKey("enable") && (infoData.get("enable") instanceof Boolean) && infoData.get("enable") != null ? (Boolean) infoData.get("enable") : false;
        int startHour = infoData.containsKey("startHour") && (infoData.get("startHour") instanceof Integer) && infoData.get("startHour") != null ? (Integer) infoData.get("startHour") : 0;
        int startMin = infoData.containsKey("startMin") && (infoData.get("startMin") instanceof Integer) && infoData.get("startMin") != null ? (Integer) infoData.get("startMin") : 0;
        int endHour = infoData.containsKey("endHour") && (infoData.get("endHour") instanceof Integer) && infoData.get("endHour") != null ? (Integer) infoData.get("endHour") : 0;
        int endMin = infoData.containsKey("endMin") && (infoData.get("endMin") instanceof Integer) && infoData.get("endMin") != null ? (Integer) infoData.get("endMin") : 0;
        byte[] data = {(byte) (status ? 1 : 0), (byte) (startHour), (byte) (startMin), (byte) (endHour), (byte) (endMin)};
        byte[] commandPacket = new CommandPacket().build((byte) 6, (byte) 100, data);
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, commandPacket);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, commandPacket);
    }

    /**
     * Eight bytes: flag, start hour and minute, end hour and minute, repeat byte, then the
     * interval as two little-endian bytes, so 300 becomes 0x2C, 0x01. Values above 65535 lose
     * their upper bits.
     */
    public static byte[] BLE_COMMAND_a2d_setDrink_pack(HashMap<String, Object> infoData) {
        if (infoData == null) return null;
        boolean status = infoData.containsKey("enable") && (infoData.get("enable") instanceof Boolean) && infoData.get("enable") != null ? (Boolean) infoData.get("enable") : false;
        int startHour = infoData.containsKey("startHour") && (infoData.get("startHour") instanceof Integer) && infoData.get("startHour") != null ? (Integer) infoData.get("startHour") : 0;
        int startMin = infoData.containsKey("startMin") && (infoData.get("startMin") instanceof Integer) && infoData.get("startMin") != null ? (Integer) infoData.get("startMin") : 0;
        int endHour = infoData.containsKey("endHour") && (infoData.get("endHour") instanceof Integer) && infoData.get("endHour") != null ? (Integer) infoData.get("endHour") : 0;
        int endMin = infoData.containsKey("endMin") && (infoData.get("endMin") instanceof Integer) && infoData.get("endMin") != null ? (Integer) infoData.get("endMin") : 0;
        String period = infoData.containsKey("repeat") && (infoData.get("repeat") instanceof String) && infoData.get("repeat") != null ? (String) infoData.get("repeat") : "0";
        int interval = infoData.containsKey("interval") && (infoData.get("interval") instanceof Integer) && infoData.get("interval") != null ? (Integer) infoData.get("interval") : 0;
        byte[] data = {(byte) (status ? 1 : 0), (byte) (startHour), (byte) (startMin), (byte) (endHour), (byte) (endMin), SdkInfoUtils.bitsToByte(period), (byte) (interval & 0xff), (byte) (interval >> 8)};
        byte[] commandPacket = new CommandPacket().build((byte) 2, (byte) 40, data);
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, commandPacket);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, commandPacket);
    }

    /**
     * Three single bytes: mode, then status and need as 1 or 0.
     */
    public static byte[] BLE_COMMAND_a2d_setGesture_pack(int mode, boolean status, boolean need) {
        byte[] data = {(byte) (mode), (byte) (status ? 1 : 0), (byte) (need ? 1 : 0)};
        byte[] commandPacket = new CommandPacket().build((byte) 4, (byte) 74, data);
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, commandPacket);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, commandPacket);
    }

    /**
     * The goal is written little-endian over four bytes: 10000 (0x2710) becomes 0x10, 0x27, 0x00,
     * 0x00.
     */
    public static byte[] BLE_COMMAND_a2d_setGoal_pack(int goal) {
        byte[] data = {(byte) (goal & 0xff), (byte) (goal >> 8), (byte) (goal >> 16), (byte) (goal >> 24)};
        byte[] commandPacket = new CommandPacket().build((byte) 2, (byte) 34, data);
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, commandPacket);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, commandPacket);
    }

    /**
     * Defaults when a key is missing or mistyped: sex 1, weight 60, height 170, age 18, goal
     * 10000. Sex, age, height and weight are each narrowed to one byte, so 300 would be sent as
     * 44. The goal takes four little-endian bytes. Unlike sendMTKSynUserInfo, this also saves age.
     */
    public static byte[] BLE_COMMAND_a2d_setInformation_pack(Context context, HashMap<String, Object> infoData) {
        if (infoData == null) return null;
        int sex = infoData.containsKey("sex") && (infoData.get("sex") instanceof Integer) && infoData.get("sex") != null ? (Integer) infoData.get("sex") : 1;
        int weight = infoData.containsKey("weight") && (infoData.get("weight") instanceof Integer) && infoData.get("weight") != null ? (Integer) infoData.get("weight") : 60;
        int height = infoData.containsKey("height") && (infoData.get("height") instanceof Integer) && infoData.get("height") != null ? (Integer) infoData.get("height") : 170;
        int age = infoData.containsKey("age") && (infoData.get("age") instanceof Integer) && infoData.get("age") != null ? (Integer) infoData.get("age") : 18;
        int goal = infoData.containsKey("goal") && (infoData.get("goal") instanceof Integer) && infoData.get("goal") != null ? (Integer) infoData.get("goal") : 10000;
        byte[] data = {(byte) sex, (byte) age, (byte) height, (byte) weight, (byte) (goal & 0xff), (byte) (goal >> 8), (byte) (goal >> 16), (byte) (goal >> 24)};
        // The locals shadow the static fields, so the class name is needed. These values are
        // updated and saved before the packet is built.
        BLEBluetoothManager.weight = weight;
        BLEBluetoothManager.height = height;
        SdkInfoUtils.saveObject(context, "height", height);
        SdkInfoUtils.saveObject(context, "weight", weight);
        SdkInfoUtils.saveObject(context, "age", age);
        SdkInfoUtils.saveObject(context, "sex", sex);
        SdkInfoUtils.saveObject(context, "goal", goal);
        byte[] commandPacket = new CommandPacket().build((byte) 2, (byte) 35, data);
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, commandPacket);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, commandPacket);
    }

    /**
     * "start" and "end" go out as single bytes. time is encoded before threshold even though it is
     * read after it, each as two little-endian bytes, for 8 bytes under 2/37.
     */
    public static byte[] BLE_COMMAND_a2d_setSedentary_pack(HashMap<String, Object> infoData) {
        if (infoData == null) return null;
        boolean status = infoData.containsKey("enable") && (infoData.get("enable") instanceof Boolean) && infoData.get("enable") != null ? (Boolean) infoData.get("enable") : false;
        int start = infoData.containsKey("start") && (infoData.get("start") instanceof Integer) && infoData.get("start") != null ? (Integer) infoData.get("start") : 0;
        int end = infoData.containsKey("end") && (infoData.get("end") instanceof Integer) && infoData.get("end") != null ? (Integer) infoData.get("end") : 0;
        String period = infoData.containsKey("repeat") && (infoData.get("repeat") instanceof String) && infoData.get("repeat") != null ? (String) infoData.get("repeat") : "0";
        int threshold = infoData.containsKey("threshold") && (infoData.get("threshold") instanceof Integer) && infoData.get("threshold") != null ? (Integer) infoData.get("threshold") : 0;
        int time = infoData.containsKey("time") && (infoData.get("time") instanceof Integer) && infoData.get("time") != null ? (Integer) infoData.get("time") : 0;
        byte[] data = {(byte) (status ? 1 : 0), (byte) (start), (byte) (end), SdkInfoUtils.bitsToByte(period), (byte) (time & 0xff), (byte) (time >> 8), (byte) (threshold & 0xff), (byte) (threshold >> 8)};
        byte[] commandPacket = new CommandPacket().build((byte) 2, (byte) 37, data);
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, commandPacket);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, commandPacket);
    }

    public static byte[] BLE_COMMAND_a2d_setSystemData_pack(Context context) {
        // A null or empty setting is treated as "24", so only an explicit "12" sets the 12-hour
        // byte.
        String format = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        String language = SdkInfoUtils.getLanguage2();
        // Logs the language at error level on every call.
        Log.e("language", language);
        if (TextUtils.isEmpty(format))
            format = "24";
        boolean format12 = "12".equals(format);

        // Language index: "zh" must match exactly, while the others match by substring in the
        // order listed, so the first hit wins. "fr" gives 6, "iw" gives 15 and anything unlisted
        // gives 22; index 14 is never produced. The last two payload bytes are the constants 60
        // and 0.
        byte[] data = {(byte) (language.equals("zh") ? 0 :
                language.contains("en") ? 1 :
                        language.contains("ru") ? 2 :
                                language.contains("es") ? 3 :
                                        language.contains("de") ? 4 :
                                                language.contains("it") ? 5 :
                                                        language.contains("fr") ? 6 :
                                                                language.contains("pt") ? 7 :
                                                                        language.contains("pl") ? 8 :
                                                                                language.contains("nl") ? 9 :
                                                                                        language.contains("el") ? 10 :
                                                                                                language.contains("tr") ? 11 :
                                                                                                        language.contains("ro") ? 12 :
                                                                                                                language.contains("ja") ? 13 :
                                                                                                                        language.contains("iw") ? 15 :
                                                                                                                                language.contains("da") ? 16 :
                                                                                                                                        language.contains("sr") ? 17 :
                                                                                                                                                language.contains("sv") ? 18 :
                                                                                                                                                        language.contains("cs") ? 19 :
                                                                                                                                                                language.contains("sk") ? 20 :
                                                                                                                                                                        language.contains("hu") ? 21 :
                                                                                                                                                                                22), (byte) (format12 ? 1 : 0), 60, 0};
        byte[] commandPacket = new CommandPacket().build((byte) 2, (byte) 39, data);
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, commandPacket);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, commandPacket);
    }

    /**
     * One type byte under 4/70.
     */
    public static byte[] BLE_COMMAND_a2d_setTakePhoto_pack(int type) {
        byte[] commandPacket = new CommandPacket().build((byte) 4, (byte) 70, new byte[]{(byte) type});
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, commandPacket);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, commandPacket);
    }

    /**
     * Binary command 4/66 with no payload.
     */
    public static byte[] BLE_COMMAND_a2d_setUnBindDevice_pack() {
        byte[] commandPacket = new CommandPacket().build((byte) 4, (byte) 66, null);
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, commandPacket);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, commandPacket);
    }

    /**
     * Two single bytes, temperature unit then height unit, each truncated to its low eight bits.
     */
    public static byte[] BLE_COMMAND_a2d_setUnit_pack(int temp, int height) {
        byte[] data = {(byte) (temp), (byte) (height)};
        byte[] commandPacket = new CommandPacket().build((byte) 2, (byte) 1, data);
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, commandPacket);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, commandPacket);
    }

    /**
     * Six single bytes in parameter order under 2/49.
     */
    public static byte[] BLE_COMMAND_a2d_setsleeptime_pack(int sleepHour, int sleepMin, int wakeHour, int wakeMin, int awake, int type) {
        byte[] data = {(byte) (sleepHour), (byte) (sleepMin), (byte) (wakeHour), (byte) (wakeMin), (byte) (awake), (byte) (type)};
        byte[] commandPacket = new CommandPacket().build((byte) 2, (byte) 49, data);
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, commandPacket);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, commandPacket);
    }

    public static byte[] BLE_COMMAND_a2d_settime_pack() {

        // Calendar.getInstance uses the device's default time zone, so the device receives local
        // wall-clock time.
        Calendar nowDate = Calendar.getInstance();
        int year = nowDate.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January (0) is sent as 1.
        int month = nowDate.get(Calendar.MONTH) + 1;
        int day = nowDate.get(Calendar.DAY_OF_MONTH);
        int hour = nowDate.get(Calendar.HOUR_OF_DAY);
        int min = nowDate.get(Calendar.MINUTE);
        int sec = nowDate.get(Calendar.SECOND);

        // The year keeps only its last two digits through year % 100, so a year ending in 07 is
        // sent as 7.
        byte[] data = {(byte) (year % 100), (byte) (month), (byte) (day), (byte) (hour), (byte) (min), (byte) (sec)};
        byte[] commandPacket = new CommandPacket().build((byte) 2, (byte) 32, data);
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, commandPacket);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, commandPacket);
    }

    //指令任意包	同步日期数据
    public static byte[] BLE_COMMAND_a2d_synData_pack(int type, String data) {
        // data must not be null and needs at least one '-'; otherwise the method returns null
        // without consuming a sequence number.
        if (!data.contains("-")) return null;
        // Fields in order are start year, month, day, then end year, month, day. Missing fields
        // become 0 and extra ones are ignored. A year written as 2000 + n goes out as n. A
        // non-numeric field makes Integer.parseInt throw NumberFormatException.
        String[] datas = data.split("-");
        int startYear = datas.length >= 1 ? Integer.parseInt(datas[0]) - 2000 : 0;
        int startMonth = datas.length >= 2 ? Integer.parseInt(datas[1]) : 0;
        int startDay = datas.length >= 3 ? Integer.parseInt(datas[2]) : 0;
        int endYear = datas.length >= 4 ? Integer.parseInt(datas[3]) - 2000 : 0;
        int endMonth = datas.length >= 5 ? Integer.parseInt(datas[4]) : 0;
        int endDay = datas.length >= 6 ? Integer.parseInt(datas[5]) : 0;
        byte[] dataBytes = {(byte) (type), (byte) (startYear), (byte) (startMonth), (byte) (startDay), (byte) (endYear), (byte) (endMonth), (byte) (endDay)};
        byte[] commandPacket = new CommandPacket().build((byte) 10, (byte) -96, dataBytes);
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, commandPacket);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, commandPacket);
    }

    /**
     * temp and aqi each take two little-endian bytes; a negative temperature goes out in two's
     * complement, so -5 becomes 0xFB, 0xFF.
     */
    public static byte[] BLE_COMMAND_a2d_synMeteorological_pack(int type, int temp, int aqi) {
        byte[] data = {(byte) (type), (byte) (temp & 0xff), (byte) (temp >> 8), (byte) (aqi & 0xff), (byte) (aqi >> 8)};
        byte[] commandPacket = new CommandPacket().build((byte) 14, (byte) -31, data);
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, commandPacket);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, commandPacket);
    }

    /**
     * Twelve bytes: step over three little-endian bytes (its top byte dropped), burst time as one
     * byte, then each long-sit time over four little-endian bytes. Uses 2/34 like setGoal, with a
     * different payload length.
     */
    public static byte[] BLE_COMMAND_a2d_synMotionSetting_pack(int step, int burstTime, int longSitStartTime, int longSitEndTime) {
        byte[] data = {(byte) (step & 0xff), (byte) ((step >> 8) & 0xff), (byte) ((step >> 16) & 0xff), (byte) (burstTime), (byte) ((longSitStartTime) & 0xff), (byte) ((longSitStartTime >> 8) & 0xff), (byte) ((longSitStartTime >> 16) & 0xff), (byte) ((longSitStartTime >> 24) & 0xff), (byte) ((longSitEndTime) & 0xff), (byte) ((longSitEndTime >> 8) & 0xff), (byte) ((longSitEndTime >> 16) & 0xff), (byte) ((longSitEndTime >> 24) & 0xff)};
        byte[] commandPacket = new CommandPacket().build((byte) 2, (byte) 34, data);
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, commandPacket);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, commandPacket);
    }

    /**
     * Two single bytes, type then state, under 10/-76; the ToDevice builder below differs only in
     * its sub-command, -77.
     */
    public static byte[] BLE_COMMAND_a2d_synMotionStateToApp_pack(int type, int state) {
        byte[] data = {(byte) (type), (byte) (state)};
        byte[] commandPacket = new CommandPacket().build((byte) 10, (byte) -76, data);
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, commandPacket);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, commandPacket);
    }

    public static byte[] BLE_COMMAND_a2d_synMotionStateToDevice_pack(int type, int state) {
        byte[] data = {(byte) (type), (byte) (state)};
        byte[] commandPacket = new CommandPacket().build((byte) 10, (byte) -77, data);
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, commandPacket);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, commandPacket);
    }

    //指令数据任意包	同步实时数据到App
    public static byte[] BLE_COMMAND_a2d_synRealData_pack(int type) {
        // Only types 2 and 3 are accepted; any other type returns null without consuming a
        // sequence number.
        if (type != 2 && type != 3) return null;
        byte[] data = new CommandPacket().build((byte) 10, (byte) -90, new byte[]{(byte) (type)});
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, data);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, data);
    }

    /**
     * Each non-null map adds low temperature, high temperature and weather code as single bytes, 3
     * bytes per entry, 4 with the current temperature when the first has one. A null or empty
     * argument returns null without consuming a sequence number.
     */
    public static byte[] BLE_COMMAND_a2d_synWeatherData_pack(HashMap<String, Object>... infoData) {
        if (infoData == null || infoData.length <= 0) return null;
        byte[] bytes = new byte[infoData.length * 3];
        // Whether entries take four bytes depends only on the first entry carrying an integer
        // "curTem".
        boolean curTep = false;
        for (int i = 0; i < infoData.length; i++) {
            // A null entry is skipped but keeps its slot, which stays zero.
            if (infoData[i] == null) continue;
            HashMap<String, Object> map = infoData[i];
            int min = map.containsKey("lowTem") && (map.get("lowTem") instanceof Integer) && map.get("lowTem") != null ? (Integer) map.get("lowTem") : 0;
            int max = map.containsKey("highTem") && (map.get("highTem") instanceof Integer) && map.get("highTem") != null ? (Integer) map.get("highTem") : 0;
            int weatherCode = map.containsKey("code") && (map.get("code") instanceof Integer) && map.get("code") != null ? (Integer) map.get("code") : 0;
            int temp = 0;
            if (map.containsKey("curTem") && (map.get("curTem") instanceof Integer) && map.get("curTem") != null) {
                // A later entry's current temperature is read but written only when the first
                // entry turned on the four-byte layout. In that layout, an entry without "curTem"
                // sends 0.
                temp = (int) map.get("curTem");
                if (i == 0) {
                    curTep = true;
                    // Reallocation happens at i == 0, before anything has been written, so no data
                    // is lost.
                    bytes = new byte[4 * infoData.length];
                }
            }
            // Example: with a current temperature on the first of three entries, the array holds
            // 12 bytes and entry 2 starts at 8; without one, it holds 9 bytes and entry 2 starts
            // at 6.
            int at = (curTep ? 4 : 3) * i;
            bytes[at] = (byte) (min);
            bytes[at + 1] = (byte) (max);
            bytes[at + 2] = (byte) (weatherCode);
            if (curTep)
                bytes[at + 3] = (byte) (temp);
        }
        // Sent as binary command 3/48 with the per-entry bytes as payload.
        byte[] data = new CommandPacket().build((byte) 3, (byte) 48, bytes);
        byte[] header = new FrameDecoder().buildHeader(sequenceNumber, data);
        sequenceNumber++;
        return SdkInfoUtils.concatArrays(header, data);
    }

    /**
     * Creates the instance once under the class lock. The method itself is also synchronized, so
     * the inner checks run while a lock is already held.
     */
    public static synchronized BLEBluetoothManager getInstance() {
        if (instance == null) {
            synchronized (BLEBluetoothManager.class) {
                if (instance == null) {
                    instance = new BLEBluetoothManager();
                }
            }
        }
        return instance;
    }
}

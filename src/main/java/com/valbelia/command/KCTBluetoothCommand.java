/*
 * Decodes incoming device messages and reports each one to an IReceiveListener as an integer code,
 * a true flag and the decoded values. Text messages enter through d2a_MTK_command, which takes the
 * comma list after the fourth space-separated token and hands it to handleGet, handleSet,
 * handleSend or handleReturn by its first word. Binary frames enter through d2a_command_Parse,
 * which runs them through FrameDecoder.decode and switches on byte 0 and byte 2 to read values at
 * fixed offsets. Multi-packet replies and sport-plus-GPS sequences build up in instance fields
 * between calls, so packets must reach the shared instance from getInstance in arrival order. A
 * few frames also press media keys through AudioManager.
 */
package com.valbelia.command;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * A single shared instance, reached through getInstance, holds the parse state that carries over
 * from one call to the next: the reusable records list, three text buffers and the GPS counters.
 */
public class KCTBluetoothCommand {

    /**
     * These aliases of the platform media key codes are what sendMediaKey receives when a 0x0D
     * frame asks for playback control.
     */
    public static final int KEY_PLAY_PAUSE = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
    public static final int KEY_NEXT = KeyEvent.KEYCODE_MEDIA_NEXT;
    public static final int KEY_PREVIOUS = KeyEvent.KEYCODE_MEDIA_PREVIOUS;

    /**
     * Simulates one full key press: a down event, then an up event with the same key code and
     * times. Both go through dispatchMediaKey, so the system sees a complete press and release.
     */
    private void sendMediaKey(Context content, int keycode) {
        // Uptime is used for both the down time and the event time, so the whole press is stamped
        // with one instant.
        long eventtime = SystemClock.uptimeMillis();

        // The last argument is the repeat count; zero marks a fresh press rather than an
        // auto-repeat.
        KeyEvent downEvent = new KeyEvent(eventtime, eventtime,
                KeyEvent.ACTION_DOWN, keycode, 0);
        dispatchMediaKey(content, downEvent);

        // changeAction copies the down event and swaps in ACTION_UP, so key code and timestamps
        // stay identical to the down event without rebuilding them.
        KeyEvent upEvent = KeyEvent.changeAction(downEvent, KeyEvent.ACTION_UP);
        dispatchMediaKey(content, upEvent);
    }

    /**
     * Looks up the AudioManager on each call. If the service lookup returns null, nothing is sent
     * and the event is silently dropped.
     */
    private void dispatchMediaKey(Context content, KeyEvent event) {
        AudioManager mAudioManager = (AudioManager) content.getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            try {
                // Any exception thrown while dispatching is printed and swallowed, so a failed key
                // press never stops the frame parsing that called sendMediaKey.
                mAudioManager.dispatchMediaKeyEvent(event);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Created lazily on the first getInstance call and never replaced afterwards, so every caller
     * shares the same buffers and GPS state.
     */
    private static KCTBluetoothCommand instance;

    /**
     * The method is already synchronized on the class, so the first check and the inner block both
     * run under the same lock. The instance is built at most once.
     */
    public static synchronized KCTBluetoothCommand getInstance() {
        if (instance == null) {
            synchronized (KCTBluetoothCommand.class) {
                if (instance == null) {
                    instance = new KCTBluetoothCommand();
                }
            }
        }
        return instance;
    }


    /**
     * Handles a text command. The bytes are turned into a String with the platform default
     * charset, and the command needs at least five space-separated tokens. Tokens from the fifth
     * onward are joined back together as the payload, which is then split on commas. For example,
     * "a b c d GET,14,x|72" yields the fields GET, 14 and x|72, which go to handleGet. Input with
     * no space, fewer than five tokens, no comma or an unknown first word produces no callback.
     */
    public void d2a_MTK_command(byte[] command, IReceiveListener iReceiveListener) {
        String data = new String(command);
        if (data.indexOf(" ") != -1) {
            String[] split = data.split(" ");

            // Four leading tokens come before the payload. "a b c GET,1" splits into only four
            // parts, so it is logged and dropped.
            if (split.length < 5) {
                Log.d("KCTBluetoothCommand", "the command is error");
                return;
            }

            // Rejoins tokens 4 and up with single spaces, so a payload that itself contains spaces
            // survives the earlier split. For example, tokens [a,b,c,d,SET,10,x y] (if split that
            // way) become "SET,10,x y".
            String writeData = "";
            for (int i = 4; i < split.length; i++) {
                if (i == split.length - 1) {
                    writeData += split[i];
                } else {
                    writeData += split[i] + " ";
                }
            }

        /*
        应该是这样的字符串：SET,10,1|1|1|1
        需要挑出字符串中的参数去做处理
         */
            if (writeData.indexOf(",") == -1) {
                Log.d("KCTBluetoothCommand", "the command is error");
                return;
            }
            // After split, trailing empty strings are removed. A payload of just "," therefore
            // yields a zero-length array, which the guard below catches before fields[0] is read.
            String[] fields = writeData.split(",");

            // Only a payload made entirely of commas reaches this point with zero fields. It
            // returns quietly and does not log.
            if (fields.length < 1) {
                return;
            }

            // The comparisons are exact and case-sensitive, so "get" or " GET" matches none of the
            // four branches and the command is ignored without a log entry.
            if ("GET".equals(fields[0])) {   //GET,xx（读）
                handleGet(fields, iReceiveListener);

            } else if ("SET".equals(fields[0])) { // SET,xx（设置）

                handleSet(fields, iReceiveListener);

            } else if ("SEND".equals(fields[0])) {  //SEND,xx（app需要回复）
                handleSend(fields, iReceiveListener);

            } else if ("RET".equals(fields[0])) {   //RET,xx（设备返回设置或是收到回复）
                handleReturn(fields, iReceiveListener);


            }


        }
    }

    /**
     * Shared scratch list that every list-style reply fills. Each time it is handed to onReceive
     * it is cleared right after the call, so a listener must finish with or copy the list before
     * returning.
     */
    private ArrayList<HashMap<String, Object>> records = new ArrayList<>();
    /**
     * Holds the data fields of GET,11 packets across calls until the packet whose index equals its
     * total arrives. It is emptied only then.
     */
    private StringBuffer packetBuffer = new StringBuffer();
    /**
     * Buffers GET,13 packet data the same way packetBuffer does for GET,11.
     */
    private StringBuffer modeBuffer = new StringBuffer();
    /**
     * Buffers GET,18 sport packet data until the last packet of a sport record arrives.
     */
    private StringBuffer sportBuffer = new StringBuffer();

    /**
     * True after a 0xA5 sport header has announced GPS points and before all of them have arrived.
     * While it is set, 16-byte-aligned 0xA5 frames are read as GPS points instead of sport
     * summaries.
     */
    private boolean gpsInProgress = false;
    /**
     * Number of GPS points announced in the sport header, read from offset 43 of that frame.
     */
    private int gpsExpected = 0;
    /**
     * Number of GPS points collected so far. When it equals gpsExpected, the collected points are
     * attached to sportDataRebuild and sent.
     */
    private int gpsReceived = 0;
    /**
     * Each GPS point as a pipe-joined string, in arrival order. The list is put into
     * sportDataRebuild as the "gpsList" entry.
     */
    private ArrayList<String> gpsList = new ArrayList<>();

    /**
     * Handles GET replies by sub-command in fields[1]. Sub-command 0 is a single record mapped by
     * position. Sub-commands 10, 14, 51 and 52 are lists with one pipe-separated record per field.
     * Sub-commands 11, 13 and 18 arrive over several packets. Sub-command 17 is passed through as
     * raw text. Several sub-commands report under a different listener code: 51 reports as 19 and
     * 52 as 20. A payload with fewer than two fields produces no callback.
     */
    private void handleGet(String[] fields, IReceiveListener iReceiveListener) {
        if (fields.length >= 2) {
            // Device-info reply. Each position from fields[2] to fields[21] fills one named value.
            // Missing trailing fields keep their defaults: "0" for pedometer, sleep, heart and
            // sit, and "" for the rest. So a short reply still produces a map with all 24 keys.
            if ("0".equals(fields[1])) {
                String name = "";
                String version = "";
                String display = "";
                String pedometer = "0";
                String sleep = "0";
                String heart = "0";
                String sit = "0";
                String goal = "";
                String sex = "";
                String height = "";
                String weight = "";
                String birth = "";
                String alarm = "";
                String alart_type = "";
                String battery = "";
                String bt_address = "";
                String software_version = "";
                String bloodpress = "";
                String oxygen = "";
                String adaptlist = "";
                String crc = "";
                String heart_set = "";
                String drink_set = "";
                String motion_set = "";
                if (fields.length >= 3) {
                    name = fields[2];
                }

                if (fields.length >= 4) {
                    version = fields[3];
                }
                if (fields.length >= 5) {
                    display = fields[4];
                }

                // Only the part after the first pipe is kept. For example, "1|5" gives pedometer
                // "5". A field without a pipe leaves the default "0", and a field such as "1|"
                // throws when index 1 is read, because split drops the empty trailing part.
                if (fields.length >= 6) {
                    if (fields[5].contains("|")) {
                        pedometer = fields[5].split("\\|")[1];
                    }

                }
                if (fields.length >= 7) {
                    if (fields[6].contains("|")) {
                        sleep = fields[6].split("\\|")[1];
                    }

                }
                if (fields.length >= 8) {
                    heart = fields[7];

                }
                if (fields.length >= 9) {
                    sit = fields[8];
                }
                // The profile field is pipe-separated. Goal, sex, height and weight sit at
                // positions 0 to 3 and birth at position 7; positions 4 to 6 are skipped. For
                // example, "8000|1|170|60|a|b|c|x" gives goal 8000, sex 1, height 170, weight 60
                // and birth x.
                if (fields.length >= 10) {
                    if (fields[9].contains("|")) {
                        String[] split2 = fields[9].split("\\|");
                        if (split2.length >= 1) {
                            goal = split2[0];
                        }
                        if (split2.length >= 2) {
                            sex = split2[1];
                        }
                        if (split2.length >= 3) {
                            height = split2[2];
                        }
                        if (split2.length >= 4) {
                            weight = split2[3];
                        }
                        if (split2.length >= 8) {
                            birth = split2[7];
                        }
                    }

                }

                if (fields.length >= 11) {
                    alarm = fields[10];

                }

                if (fields.length >= 12) {
                    alart_type = fields[11];

                }

                if (fields.length >= 13) {
                    battery = fields[12];

                }
                if (fields.length >= 14) {
                    bt_address = fields[13];

                }

                if (fields.length >= 15) {
                    software_version = fields[14];

                }

                if (fields.length >= 16) {
                    bloodpress = fields[15];

                }
                if (fields.length >= 17) {
                    oxygen = fields[16];

                }

                if (fields.length >= 18) {
                    adaptlist = fields[17];

                }

                if (fields.length >= 19) {
                    crc = fields[18];

                }

                if (fields.length >= 20) {
                    heart_set = fields[19];

                }
                if (fields.length >= 21) {
                    drink_set = fields[20];

                }
                if (fields.length >= 22) {
                    motion_set = fields[21];

                }

                HashMap<String, Object> map = new HashMap<>();
                map.put("name", name);
                map.put("version", version);
                map.put("display", display);
                map.put("pedometer", pedometer);
                map.put("sleep", sleep);
                map.put("heart", heart);
                map.put("sit", sit);
                map.put("goal", goal);
                map.put("sex", sex);
                map.put("height", height);
                map.put("weight", weight);
                map.put("birth", birth);
                map.put("alarm", alarm);
                map.put("alart_type", alart_type);
                map.put("battery", battery);
                map.put("bt_address", bt_address);
                map.put("software_version", software_version);
                map.put("bloodpress", bloodpress);
                map.put("oxygen", oxygen);
                map.put("adaptlist", adaptlist);
                map.put("crc", crc);
                map.put("heart_set", heart_set);
                map.put("drink_set", drink_set);
                map.put("motion_set", motion_set);
                // The whole map goes out under code 0. This branch always calls the listener, even
                // when only GET,0 was received.
                iReceiveListener.onReceive(0, true, map);

            } else if ("10".equals(fields[1])) {

                // Step list. Every field from index 2 that contains a pipe becomes one record of
                // date, step, calorie, distance and time, in that order. For example,
                // "d|1200|50|800|30" gives step 1200 and time 30. Fields without a pipe are
                // skipped.
                if (fields.length >= 3) {
                    for (int i = 2; i < fields.length; i++) {

                        if (fields[i].contains("|")) {
                            HashMap<String, Object> map = new HashMap<>();
                            String[] split2 = fields[i].split("\\|");
                            String date = "";
                            String step = "";
                            String calorie = "";
                            String distance = "";
                            String time = "";
                            if (split2.length >= 1) {
                                date = split2[0];
                            }
                            if (split2.length >= 2) {
                                step = split2[1];
                            }
                            if (split2.length >= 3) {
                                calorie = split2[2];
                            }
                            if (split2.length >= 4) {
                                distance = split2[3];
                            }
                            if (split2.length >= 5) {
                                time = split2[4];
                            }

                            map.put("date", date);
                            map.put("step", step);
                            map.put("calorie", calorie);
                            map.put("distance", distance);
                            map.put("time", time);
                            records.add(map);
                        }
                    }

                    // A reply whose fields all lack a pipe adds nothing to records, so no callback
                    // happens at all. Only a bare GET,10 with no data fields gets the empty-string
                    // callback below.
                    if (records.size() > 0) {

                        iReceiveListener.onReceive(10, true, records);
                        records.clear();
                    }


                } else {
                    // With no data fields, the empty string tells the listener the reply was
                    // received but carried nothing.
                    iReceiveListener.onReceive(10, true, "");
                }


            } else if ("11".equals(fields[1])) {
//                GET,11,总包数,当前包序号,数据……
                if (fields.length >= 5) {
                    // Packet layout is GET,11,total,index,data…; the total and index stay strings
                    // and are echoed into every finished record.
                    String packet_sum = fields[2];
                    String packet_index = fields[3];
                    // This packet's data fields are appended to packetBuffer with commas between
                    // them. Packets must arrive in order, because the buffer is only parsed when
                    // the last one comes in.
                    for (int i = 4; i < fields.length; i++) {
                        if (i == fields.length - 1) {
                            packetBuffer.append(fields[i]);
                        } else {
                            packetBuffer.append(fields[i] + ",");
                        }

                    }

                    // Completion is a plain string comparison. For example, total "3" with index
                    // "3" finishes the set, but "03" against "3" would not.
                    if (packet_index.equals(packet_sum)) {
                        // The accumulated text is split back into records. Each pipe-separated
                        // record holds date, time, mode, step, distance, calorie and delta_time,
                        // in positions 0 to 6.
                        String[] split2 = packetBuffer.toString().split(",");
                        for (int i = 0; i < split2.length; i++) {

                            if (split2[i].contains("|")) {
                                HashMap<String, Object> map = new HashMap<>();
                                String[] split3 = split2[i].split("\\|");
                                String date = "";
                                String time = "";
                                String mode = "";
                                String step = "";
                                String distance = "";
                                String calorie = "";
                                String delta_time = "";
                                if (split3.length >= 1) {
                                    date = split3[0];
                                }
                                if (split3.length >= 2) {
                                    time = split3[1];
                                }
                                if (split3.length >= 3) {
                                    mode = split3[2];
                                }
                                if (split3.length >= 4) {
                                    step = split3[3];
                                }
                                if (split3.length >= 5) {
                                    distance = split3[4];
                                }
                                if (split3.length >= 6) {
                                    calorie = split3[5];
                                }
                                if (split3.length >= 7) {
                                    delta_time = split3[6];
                                }
                                map.put("packet_sum", packet_sum);
                                map.put("packet_index", packet_index);
                                map.put("date", date);
                                map.put("time", time);
                                map.put("mode", mode);
                                map.put("step", step);
                                map.put("distance", distance);
                                map.put("calorie", calorie);
                                map.put("delta_time", delta_time);
                                records.add(map);
                            }
                        }
                        if (records.size() > 0) {

                            iReceiveListener.onReceive(11, true, records);
                            records.clear();
                        }
                        packetBuffer.delete(0, packetBuffer.length());


                    } else {
                        // For an intermediate packet, only the total and current index are
                        // reported, so the listener can track progress or ask for the next packet.
                        // The data stays in packetBuffer.
                        iReceiveListener.onReceive(11, true, packet_sum, packet_index);
                    }
                } else {
                    // Fewer than five fields means no packet header and data, so an empty reply is
                    // reported and packetBuffer is left as it was.
                    iReceiveListener.onReceive(11, true, "");
                }


            } else if ("13".equals(fields[1])) {
//                GET,13,总包数,当前包序号,数据……
                if (fields.length >= 5) {
                    // Same multi-packet scheme as GET,11, but it accumulates in modeBuffer, and
                    // each finished record keeps only date, time and mode. The records carry no
                    // packet numbers.
                    String packet_sum = fields[2];
                    String packet_index = fields[3];
                    for (int i = 4; i < fields.length; i++) {
                        if (i == fields.length - 1) {
                            modeBuffer.append(fields[i]);
                        } else {
                            modeBuffer.append(fields[i] + ",");
                        }

                    }

                    if (packet_index.equals(packet_sum)) {
                        String[] split2 = modeBuffer.toString().split(",");
                        for (int i = 0; i < split2.length; i++) {

                            if (split2[i].contains("|")) {
                                HashMap<String, Object> map = new HashMap<>();
                                String[] split3 = split2[i].split("\\|");
                                String date = "";
                                String time = "";
                                String mode = "";
                                if (split3.length >= 1) {
                                    date = split3[0];
                                }
                                if (split3.length >= 2) {
                                    time = split3[1];
                                }
                                if (split3.length >= 3) {
                                    mode = split3[2];
                                }


                                map.put("date", date);
                                map.put("time", time);
                                map.put("mode", mode);

                                records.add(map);
                            }
                        }
                        if (records.size() > 0) {

                            iReceiveListener.onReceive(13, true, records);
                            records.clear();
                        }
                        modeBuffer.delete(0, modeBuffer.length());


                    } else {
                        iReceiveListener.onReceive(13, true, packet_sum, packet_index);
                    }
                } else {
                    iReceiveListener.onReceive(13, true, "");
                }


            } else if ("14".equals(fields[1])) {

                // Heart list. Each piped field from index 2 gives date and heart. For example,
                // "d|72" gives heart "72". The list is sent under code 14.
                if (fields.length >= 3) {
                    for (int i = 2; i < fields.length; i++) {

                        if (fields[i].contains("|")) {
                            HashMap<String, Object> map = new HashMap<>();
                            String[] split2 = fields[i].split("\\|");
                            String date = "";
                            String heart = "";
                            if (split2.length >= 1) {
                                date = split2[0];

                            }
                            if (split2.length >= 2) {
                                heart = split2[1];

                            }

                            map.put("date", date);
                            map.put("heart", heart);
                            records.add(map);
                        }
                    }

                    if (records.size() > 0) {

                        iReceiveListener.onReceive(14, true, records);
                        records.clear();
                    }


                } else {
                    iReceiveListener.onReceive(14, true, "");
                }
            } else if ("17".equals(fields[1])) {
//                设备返回	GET,17,a_data…

                if (fields.length >= 3) {
                    // The fields after GET,17 are rejoined with commas into a single string and
                    // passed through unparsed. For example, GET,17,a,b,c reports "a,b,c".
                    StringBuffer data = new StringBuffer();
                    for (int i = 2; i < fields.length; i++) {
                        if (i == fields.length - 1) {
                            data.append(fields[i]);
                        } else {
                            data.append(fields[i] + ",");
                        }
                    }

                    iReceiveListener.onReceive(17, true, data.toString());

                } else {
                    iReceiveListener.onReceive(17, true, "");
                }


            } else if ("18".equals(fields[1])) {

                // Sport detail needs at least six fields: GET,18,sport_index,total,index, plus at
                // least one data field.
                if (fields.length >= 6) {

                    String sport_index = fields[2];
                    String pack_sum = fields[3];
                    String pack_index = fields[4];
                    // Data fields are appended to sportBuffer with comma separators. The sport
                    // index is not checked between packets, so packets from different sports would
                    // mix in the same buffer.
                    for (int i = 5; i < fields.length; i++) {
                        if (i == fields.length - 1) {
                            sportBuffer.append(fields[i]);
                        } else {
                            sportBuffer.append(fields[i] + ",");
                        }

                    }
                    // Completion is the same string equality test between the packet index and the
                    // total as in GET,11.
                    if (pack_index.equals(pack_sum)) {
                        // The completed buffer is read as one record of up to 21 comma-separated
                        // values. Position 0 is sportType, and positions 15 to 20 are the
                        // array-style entries. Missing positions stay "".
                        String[] split2 = sportBuffer.toString().split(",");
                        String sportType = "";
                        String startTime = "";
                        String time = "";
                        String distance = "";
                        String calorie = "";
                        String pace = "";
                        String speed = "";
                        String frequency = "";
                        String steps = "";
                        String altitude = "";
                        String heart = "";
                        String pauseTime = "";
                        String pauseNumber = "";
                        String maxStride = "";
                        String minStride = "";
                        String heartArray = "";
                        String frequencyArray = "";
                        String speedArray = "";
                        String paceArray = "";
                        String altitudeArray = "";
                        String trajectoryArray = "";
                        if (split2.length >= 1) {
                            sportType = split2[0];
                        }
                        if (split2.length >= 2) {
                            startTime = split2[1];
                        }
                        if (split2.length >= 3) {
                            time = split2[2];
                        }
                        if (split2.length >= 4) {
                            distance = split2[3];
                        }
                        if (split2.length >= 5) {
                            calorie = split2[4];
                        }


                        if (split2.length >= 6) {
                            pace = split2[5];
                        }
                        if (split2.length >= 7) {
                            speed = split2[6];
                        }
                        if (split2.length >= 8) {
                            frequency = split2[7];
                        }
                        if (split2.length >= 9) {
                            steps = split2[8];
                        }
                        if (split2.length >= 10) {
                            altitude = split2[9];
                        }
                        if (split2.length >= 11) {
                            heart = split2[10];
                        }
                        if (split2.length >= 12) {
                            pauseTime = split2[11];
                        }
                        if (split2.length >= 13) {
                            pauseNumber = split2[12];
                        }
                        if (split2.length >= 14) {
                            maxStride = split2[13];
                        }
                        if (split2.length >= 15) {
                            minStride = split2[14];
                        }
                        if (split2.length >= 16) {
                            heartArray = split2[15];
                        }
                        if (split2.length >= 17) {
                            frequencyArray = split2[16];
                        }
                        if (split2.length >= 18) {
                            speedArray = split2[17];
                        }
                        if (split2.length >= 19) {
                            paceArray = split2[18];
                        }
                        if (split2.length >= 20) {
                            altitudeArray = split2[19];
                        }
                        if (split2.length >= 21) {
                            trajectoryArray = split2[20];
                        }
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("pack_sum", pack_sum);
                        map.put("pack_index", pack_index);
                        map.put("sport_index", sport_index);
                        map.put("sportType", sportType);
                        map.put("startTime", startTime);
                        map.put("time", time);
                        map.put("distance", distance);
                        map.put("calorie", calorie);
                        map.put("pace", pace);
                        map.put("speed", speed);
                        map.put("frequency", frequency);
                        map.put("steps", steps);
                        map.put("altitude", altitude);
                        map.put("heart", heart);
                        map.put("pauseTime", pauseTime);
                        map.put("pauseNumber", pauseNumber);
                        map.put("maxStride", maxStride);
                        map.put("minStride", minStride);
                        map.put("heartArray", heartArray);
                        map.put("frequencyArray", frequencyArray);
                        map.put("speedArray", speedArray);
                        map.put("paceArray", paceArray);
                        map.put("altitudeArray", altitudeArray);
                        map.put("trajectoryArray", trajectoryArray);

                        // The finished sport record goes out as one map, not a list. sportBuffer
                        // is emptied only after the callback, so an exception in the listener
                        // would leave the text in the buffer.
                        iReceiveListener.onReceive(18, true, map);
                        sportBuffer.delete(0, sportBuffer.length());

                    } else {
                        // For an intermediate packet, the sport index, total and current index are
                        // reported so the listener can follow progress.
                        iReceiveListener.onReceive(18, true, sport_index, pack_sum, pack_index);
                    }


                } else {
                    iReceiveListener.onReceive(18, true, "");
                }


            } else if ("51".equals(fields[1])) {

                // Blood pressure list. Each piped field gives date, highBp and lowBp. It is
                // reported under code 19, not 51.
                if (fields.length >= 3) {
                    for (int i = 2; i < fields.length; i++) {

                        if (fields[i].contains("|")) {
                            HashMap<String, Object> map = new HashMap<>();
                            String[] split2 = fields[i].split("\\|");
                            String date = "";
                            String highBp = "";
                            String lowBp = "";
                            if (split2.length >= 1) {
                                date = split2[0];

                            }
                            if (split2.length >= 2) {
                                highBp = split2[1];

                            }
                            if (split2.length >= 3) {
                                lowBp = split2[2];

                            }

                            map.put("date", date);
                            map.put("highBp", highBp);
                            map.put("lowBp", lowBp);

                            records.add(map);
                        }
                    }

                    if (records.size() > 0) {

                        // Listener code 19 is the only signal a listener gets for GET,51 data.
                        // Both the empty and the non-empty replies use it.
                        iReceiveListener.onReceive(19, true, records);
                        records.clear();
                    }


                } else {
                    iReceiveListener.onReceive(19, true, "");
                }
            } else if ("52".equals(fields[1])) {

                // Oxygen list. Each piped field gives date and oxy. It is reported under code 20.
                if (fields.length >= 3) {
                    for (int i = 2; i < fields.length; i++) {

                        if (fields[i].contains("|")) {
                            HashMap<String, Object> map = new HashMap<>();
                            String[] split2 = fields[i].split("\\|");
                            String date = "";
                            String oxy = "";
                            if (split2.length >= 1) {
                                date = split2[0];

                            }
                            if (split2.length >= 2) {
                                oxy = split2[1];

                            }


                            map.put("date", date);
                            map.put("oxy", oxy);

                            records.add(map);
                        }
                    }

                    if (records.size() > 0) {

                        iReceiveListener.onReceive(20, true, records);
                        records.clear();
                    }


                } else {
                    iReceiveListener.onReceive(20, true, "");
                }
            }
        }
    }

    /**
     * Handles SET messages. Sub-command 10 reports under code 21 and 14 under code 22; 35, 40 and
     * 43 keep their own numbers. A field that is present but has no pipe, in the 10 branch, gives
     * no callback at all.
     */
    private void handleSet(String[] fields, IReceiveListener iReceiveListener) {
        if (fields.length >= 2) {
            if ("10".equals(fields[1])) {

                if (fields.length >= 3) {

                    // The profile must be pipe-separated. For example, "8000|1|170|60" gives goal
                    // 8000, sex 1, height 170 and weight 60. A plain "8000" is ignored.
                    if (fields[2].contains("|")) {
                        HashMap<String, Object> map = new HashMap<>();
                        String[] split2 = fields[2].split("\\|");
                        String goal = "";
                        String sex = "";
                        String height = "";
                        String weight = "";

                        if (split2.length >= 1) {
                            goal = split2[0];

                        }
                        if (split2.length >= 2) {
                            sex = split2[1];

                        }
                        if (split2.length >= 3) {
                            height = split2[2];

                        }
                        if (split2.length >= 4) {
                            weight = split2[3];

                        }
                        map.put("goal", goal);
                        map.put("sex", sex);
                        map.put("height", height);
                        map.put("weight", weight);
                        iReceiveListener.onReceive(21, true, map);
                    }


                } else {
                    // SET,10 without a value still tells the listener under code 21, with an empty
                    // payload.
                    iReceiveListener.onReceive(21, true, "");
                }


            } else if ("14".equals(fields[1])) {

                if (fields.length >= 3) {
                    // The single raw value is forwarded as a string, with no parsing.
                    iReceiveListener.onReceive(22, true, fields[2]);
                } else {
                    iReceiveListener.onReceive(22, true, "");
                }
            } else if ("35".equals(fields[1])) {

                if (fields.length >= 4) {
                    // Needs both fields[2] and fields[3]. With only one value present, the
                    // empty-payload callback is used instead.
                    iReceiveListener.onReceive(35, true, fields[2], fields[3]);
                } else {
                    iReceiveListener.onReceive(35, true, "");
                }
            } else if ("40".equals(fields[1])) {

                if (fields.length >= 3) {
                    // Same single-value pass-through as SET,14, reported under its own code 40.
                    iReceiveListener.onReceive(40, true, fields[2]);
                } else {
                    iReceiveListener.onReceive(40, true, "");
                }
            } else if ("43".equals(fields[1])) {

                if (fields.length >= 3) {
                    // Same single-value pass-through, reported under code 43.
                    iReceiveListener.onReceive(43, true, fields[2]);
                } else {
                    iReceiveListener.onReceive(43, true, "");
                }
            }
        }
    }

    /**
     * Handles SEND messages, which carry pipe-separated values. Sub-command 10 reports a step map
     * under code 23, 12 reports two values under code 24, 51 reports three under code 25 and 52
     * reports two under code 26. A value field without a pipe gets no callback.
     */
    private void handleSend(String[] fields, IReceiveListener iReceiveListener) {
        if (fields.length >= 2) {
            if ("10".equals(fields[1])) {

                if (fields.length >= 3) {
                    // The record layout matches a GET,10 entry: date, step, calorie, distance,
                    // time. Here only the single field at index 2 is read, and any further fields
                    // are ignored.
                    if (fields[2].contains("|")) {
                        HashMap<String, Object> map = new HashMap<>();
                        String[] split2 = fields[2].split("\\|");
                        String date = "";
                        String step = "";
                        String calorie = "";
                        String distance = "";
                        String time = "";

                        if (split2.length >= 1) {
                            date = split2[0];

                        }
                        if (split2.length >= 2) {
                            step = split2[1];

                        }
                        if (split2.length >= 3) {
                            calorie = split2[2];

                        }
                        if (split2.length >= 4) {
                            distance = split2[3];

                        }
                        if (split2.length >= 5) {
                            time = split2[4];

                        }

                        map.put("date", date);
                        map.put("step", step);
                        map.put("calorie", calorie);
                        map.put("distance", distance);
                        map.put("time", time);

                        // One map is sent rather than a list, and the shared records list is not
                        // touched.
                        iReceiveListener.onReceive(23, true, map);

                    }


                } else {
                    iReceiveListener.onReceive(23, true, "");
                }


            } else if ("12".equals(fields[1])) {

                // Two values are read. For example, "5|9" reports v1 "5" and v2 "9" under code 24.
                if (fields.length >= 3) {
                    if (fields[2].contains("|")) {
                        String[] split2 = fields[2].split("\\|");
                        String v1 = "";
                        String v2 = "";

                        if (split2.length >= 1) {
                            v1 = split2[0];

                        }
                        if (split2.length >= 2) {
                            v2 = split2[1];

                        }

                        // Missing parts stay empty strings. For example, "5|" splits into just
                        // ["5"], so v2 goes out as "".
                        iReceiveListener.onReceive(24, true, v1, v2);

                    }

                } else {
                    iReceiveListener.onReceive(24, true, "");
                }

            } else if ("51".equals(fields[1])) {

                // Three values: for example, "120|80|1" gives v1 "120", v2 "80" and type "1",
                // reported under code 25.
                if (fields.length >= 3) {
                    if (fields[2].contains("|")) {
                        String[] split2 = fields[2].split("\\|");
                        String v1 = "";
                        String v2 = "";
                        String type = "";

                        if (split2.length >= 1) {
                            v1 = split2[0];

                        }
                        if (split2.length >= 2) {
                            v2 = split2[1];

                        }
                        if (split2.length >= 3) {
                            type = split2[2];

                        }

                        // With fewer pipe parts, the later values stay "", so the listener always
                        // gets three strings.
                        iReceiveListener.onReceive(25, true, v1, v2, type);

                    }

                } else {
                    iReceiveListener.onReceive(25, true, "");
                }

            } else if ("52".equals(fields[1])) {

                // Two values, handled like SEND,12 but reported under code 26.
                if (fields.length >= 3) {
                    if (fields[2].contains("|")) {
                        String[] split2 = fields[2].split("\\|");
                        String v1 = "";
                        String v2 = "";

                        if (split2.length >= 1) {
                            v1 = split2[0];

                        }
                        if (split2.length >= 2) {
                            v2 = split2[1];

                        }


                        iReceiveListener.onReceive(26, true, v1, v2);

                    }

                } else {
                    iReceiveListener.onReceive(26, true, "");
                }

            }


        }
    }

    /**
     * Handles RET acknowledgements. The code under acknowledgement is read from fields[2], and
     * each one maps to the same listener code its SET counterpart uses: 10 to 21, 14 to 22, 35 to
     * 35 and 40 to 40; 23 maps to 46. Only an empty payload is sent, and any other value is
     * ignored.
     */
    private void handleReturn(String[] fields, IReceiveListener iReceiveListener) {

        // At least three fields are needed because fields[1] is skipped. For example, "RET,x,40"
        // reports code 40.
        if (fields.length > 2) {
            if (fields[2].equals("10")) {
                iReceiveListener.onReceive(21, true, "");
            } else if (fields[2].equals("40")) {
                iReceiveListener.onReceive(40, true, "");
            } else if (fields[2].equals("14")) {
                iReceiveListener.onReceive(22, true, "");
            } else if (fields[2].equals("35")) {
                iReceiveListener.onReceive(35, true, "");
            } else if (fields[2].equals("23")) {
                iReceiveListener.onReceive(46, true, "");
            }
        }
    }


    /**
     * Parses binary frames. The decoded array is read as byte 0 selecting a group and byte 2
     * selecting a command within it, and byte 2 is reused as the listener code. In the 0x0A group,
     * bytes 3 and 4 give the payload length high byte first, and the payload starts at byte 5. A
     * length of 0x00,0x0E, for example, means 14 payload bytes, so at least 19 bytes are needed.
     */
    public void d2a_command_Parse(final Context context, byte[] data, IReceiveListener iReceiveListener) {

        // The raw input is only ever read through FrameDecoder's result. Everything below uses the
        // decoded array, not the original data.
        byte[] bytes = FrameDecoder.decode(data);

        // A null result means there is nothing to report, and no callback is made.
        if (bytes == null) {
            return;
        }
        // The outer switch on byte 0 picks a command group, and each group switches again on byte
        // 2. Groups not listed here fall to the default and produce no callback.
        switch (bytes[0]) {
            case 0x01:
                switch (bytes[2]) {
                    case 0x11:
                        // One status byte at offset 5 is reported. The byte is cast straight to
                        // int, so it keeps its sign: 0x05 gives 5 and 0xFF gives -1.
                        if (bytes.length >= 6) {
                            iReceiveListener.onReceive(bytes[2], true, (int) bytes[5]);
                        } else {
                            iReceiveListener.onReceive(bytes[2], true, "");
                        }
                        break;

                    // Version reply. It needs at least 12 bytes for a three-part version, a state
                    // byte and a three-byte value. An optional second version is read only when
                    // the frame is exactly 16 bytes.
                    case 0x13:
                        if (bytes.length >= 12) {
                            // Builds the version text from three byte values. For example, bytes
                            // 1, 2, 3 give "v1.2.3".
                            String version = "v" + ((int) bytes[5]) + "." + ((int) bytes[6]) + "." + ((int) bytes[7]);
                            byte lockState = bytes[8];

                            // Joins bytes 9, 10 and 11 into one 24-bit value, high byte first,
                            // masking each byte so the sign is lost. For example, 0x01, 0x02, 0x03
                            // gives 0x010203 = 66051.
                            int testValue = (((bytes[9] << 16) & 0xFF0000) | ((bytes[10] << 8) & 0x00FF00)
                                    | (0x00FF & bytes[11]));

                            if (bytes.length == 16) {
                                // Only the first two parts get a dot; bytes 14 and 15 are run
                                // together. For example, 1, 2, 3, 4 gives "V1.2.34".
                                String v2_v = "V" + ((int) bytes[12]) + "." + ((int) bytes[13]) + "." +
                                        ((int) bytes[14]) + ((int) bytes[15]);

                                // The extended version is stored and added to the callback only
                                // when SdkInfoUtils.isOlderVersion returns true for this pair and
                                // the state byte is zero. Otherwise the callback has the same four
                                // values as a 12-byte frame.
                                if (SdkInfoUtils.isOlderVersion("V1.1.60", v2_v) &&
                                        lockState == 0
                                ) {
                                    SdkInfoUtils.setSdkInfo(v2_v);
                                    iReceiveListener.onReceive(bytes[2], true, version,
                                            (int) lockState, testValue, v2_v);
                                    return;
                                }

                                // This is the fallback for 16-byte frames that fail the check
                                // above. The listener gets no hint that a second version was
                                // present.
                                iReceiveListener.onReceive(bytes[2], true, version,
                                        (int) lockState, testValue);
                            } else {
                                iReceiveListener.onReceive(bytes[2], true, version,
                                        (int) lockState, testValue);
                            }

                        } else {
                            iReceiveListener.onReceive(bytes[2], true, "");
                        }
                        break;
                    default:

                        break;
                }
                break;
            case 0x02:
                // Settings snapshot. A single 0x2F frame carries all settings at fixed offsets:
                // alarms at 5, sit reminder at 30, user info at 38, language at 46, do-not-disturb
                // at 47, the heart window at 52, the device block at 58, the hrv block at 62, the
                // goal at 72 and hand/raise/wrist at 76. The copies below read up to offset 78
                // with no length check, so a shorter frame makes arraycopy throw.
                if (bytes[2] == 0x2F) {

                    // The noonbreak array is filled from offset 70 but never used in any callback.
                    byte[] clock = new byte[25];
                    byte[] sit = new byte[8];
                    byte[] userinfo = new byte[8];
                    byte[] language = new byte[1];
                    byte[] dnd = new byte[5];
                    byte[] filp = new byte[6];
                    byte[] reboot = new byte[4];
                    byte[] hrvmonitor = new byte[8];
                    byte[] noonbreak = new byte[2];
                    byte[] goalstep = new byte[4];
                    byte[] handleandraise = new byte[3];
                    byte[] breathminutes = new byte[1];
                    byte[] bpunitesttime = new byte[6];
                    System.arraycopy(bytes, 5, clock, 0, clock.length);
                    System.arraycopy(bytes, 30, sit, 0, sit.length);
                    System.arraycopy(bytes, 38, userinfo, 0, userinfo.length);
                    System.arraycopy(bytes, 46, language, 0, language.length);
                    System.arraycopy(bytes, 47, dnd, 0, dnd.length);
                    System.arraycopy(bytes, 52, filp, 0, filp.length);
                    System.arraycopy(bytes, 58, reboot, 0, reboot.length);
                    System.arraycopy(bytes, 62, hrvmonitor, 0, hrvmonitor.length);
                    System.arraycopy(bytes, 70, noonbreak, 0, noonbreak.length);
                    System.arraycopy(bytes, 72, goalstep, 0, goalstep.length);
                    System.arraycopy(bytes, 76, handleandraise, 0, handleandraise.length);
                    HashMap<String, Object> breathMin = new HashMap<>();
                    // The breath-minutes byte at offset 79 is read only when the frame is exactly
                    // 81 bytes long.
                    if (bytes.length > 80 && bytes.length <= 81) {
                        System.arraycopy(bytes, 79, breathminutes, 0, breathminutes.length);
                        breathMin.put("mins", breathminutes[0] & 0xff);
                    }
                    HashMap<String, Object> bpTestTime = new HashMap<>();
                    // The six-byte test window starts at offset 81 when the frame is exactly 87
                    // bytes, and at offset 80 when it is exactly 86 bytes. Any other length leaves
                    // bpTestTime empty.
                    if (bytes.length > 86 && bytes.length <= 87) {
                        System.arraycopy(bytes, 81, bpunitesttime, 0, bpunitesttime.length);
                        bpTestTime.put("spStartHour", bpunitesttime[0] & 0xff);//start
                        bpTestTime.put("spStartMin", bpunitesttime[1] & 0xff);
                        bpTestTime.put("spStartSec", bpunitesttime[2] & 0xff);
                        bpTestTime.put("spEndHour", bpunitesttime[3] & 0xff);//end
                        bpTestTime.put("spEndMin", bpunitesttime[4] & 0xff);
                        bpTestTime.put("spEndSec", bpunitesttime[5] & 0xff);
                    } else if (bytes.length > 85 && bytes.length <= 86) {
                        System.arraycopy(bytes, 80, bpunitesttime, 0, bpunitesttime.length);
                        bpTestTime.put("spStartHour", bpunitesttime[0] & 0xff);//start
                        bpTestTime.put("spStartMin", bpunitesttime[1] & 0xff);
                        bpTestTime.put("spStartSec", bpunitesttime[2] & 0xff);
                        bpTestTime.put("spEndHour", bpunitesttime[3] & 0xff);//end
                        bpTestTime.put("spEndMin", bpunitesttime[4] & 0xff);
                        bpTestTime.put("spEndSec", bpunitesttime[5] & 0xff);
                    }
                    // Twenty-five bytes make five alarm slots of five bytes each: hour, minute,
                    // repeat bits, type and an enable flag. For example, slot 1 reads clock[5] to
                    // clock[9]. The enable flag is true only for the exact value 1.
                    for (int i = 0; i < clock.length / 5; i++) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("hour", clock[5 * i] & 0xff);
                        map.put("minute", clock[5 * i + 1] & 0xff);
                        map.put("repeat", SdkInfoUtils.byteToBits(clock[5 * i + 2]));
                        map.put("type", clock[5 * i + 3] & 0xFF);
                        map.put("enable", clock[5 * i + 4] == 1);
                        records.add(map);
                    }

                    HashMap<String, Object> sitResportMap = new HashMap<>();
                    sitResportMap.put("enable", sit[0] == 1);
                    sitResportMap.put("start", sit[1] & 0xff);
                    sitResportMap.put("end", sit[2] & 0xff);
                    sitResportMap.put("repeat", SdkInfoUtils.byteToBits(sit[3]));
                    // Two bytes are joined high byte first. For example, 0x00, 0x3C gives 60. The
                    // threshold on the next line is built the same way.
                    sitResportMap.put("time", (sit[4] << 8 & 0xff00) | ((sit[5] & 0xff)));
                    sitResportMap.put("threshold", (sit[6] << 8 & 0xff00) | ((sit[7] & 0xff)));
                    HashMap<String, Object> userinfoMap = new HashMap<>();
                    userinfoMap.put("sex", userinfo[0] & 0xff);
                    userinfoMap.put("age", userinfo[1] & 0xff);
                    userinfoMap.put("height", userinfo[2] & 0xff);
                    userinfoMap.put("weight", userinfo[3] & 0xff);
                    // The goal is the four bytes at userinfo offset 4, as read by
                    // SdkInfoUtils.readInt.
                    userinfoMap.put("goal", SdkInfoUtils.readInt(userinfo, 4));
                    byte language1 = language[0];
                    HashMap<String, Object> dndMap = new HashMap<>();
                    dndMap.put("enable", dnd[0] == 1);
                    dndMap.put("startHour", dnd[1] & 0xff);
                    dndMap.put("startMin", dnd[2] & 0xff);
                    dndMap.put("endHour", dnd[3] & 0xff);
                    dndMap.put("endMin", dnd[4] & 0xff);

                    HashMap<String, Object> filpHeart = new HashMap<>();
                    filpHeart.put("enable", filp[0] == 1);
                    filpHeart.put("startHour", filp[1] & 0xff);
                    filpHeart.put("startMin", filp[2] & 0xff);
                    filpHeart.put("endHour", filp[3] & 0xff);
                    filpHeart.put("endMin", filp[4] & 0xff);
                    filpHeart.put("interval", filp[5] & 0xff);

                    HashMap<String, Object> deviceMap = new HashMap<>();
                    deviceMap.put("language", reboot[0] & 0xff);
                    deviceMap.put("hour", reboot[1] & 0xff);
                    deviceMap.put("screen", reboot[2] & 0xff);
                    deviceMap.put("pair", reboot[3] & 0xff);

                    HashMap<String, Object> hrvMonitor = new HashMap<>();
                    hrvMonitor.put("enable", hrvmonitor[0] == 1);
                    hrvMonitor.put("startHour", hrvmonitor[1] & 0xff);
                    hrvMonitor.put("startMin", hrvmonitor[2] & 0xff);
                    hrvMonitor.put("endHour", hrvmonitor[3] & 0xff);
                    hrvMonitor.put("endMin", hrvmonitor[4] & 0xff);
                    hrvMonitor.put("repeat", SdkInfoUtils.byteToBits(hrvmonitor[5]));
                    hrvMonitor.put("interval", (hrvmonitor[6] << 8 & 0xff00) | ((hrvmonitor[7] & 0xff)));

                    // Joins four bytes high byte first, each masked. For example, 0x00 0x00 0x27
                    // 0x10 gives 10000. A first byte of 0x80 or more gives a negative int.
                    int goalstepvalue = ((goalstep[0] << 24) & 0xff000000) |
                            ((goalstep[1] << 16) & 0xff0000) |
                            ((goalstep[2] << 8) & 0xff00) |
                            (goalstep[3] & 0xff);

                    HashMap<String, Object> handleAndRaise = new HashMap<>();
                    handleAndRaise.put("hand", handleandraise[0] & 0xff);
                    handleAndRaise.put("raise", (handleandraise[1] & 0xff) == 1);
                    handleAndRaise.put("wrist", (handleandraise[2] & 0xff) == 1);

                    // The callback gains trailing maps only for the optional blocks that were
                    // filled, so the number of arguments tells the listener which extras the frame
                    // carried.
                    if (breathMin.size() == 0 && bpTestTime.size() == 0) {
                        iReceiveListener.onReceive(bytes[2], true, records, sitResportMap, userinfoMap,
                                (int) language1, dndMap, filpHeart, deviceMap, hrvMonitor, goalstepvalue, handleAndRaise);
                    } else if (breathMin.size() > 0 && bpTestTime.size() > 0) {
                        iReceiveListener.onReceive(bytes[2], true, records, sitResportMap, userinfoMap,
                                (int) language1, dndMap, filpHeart, deviceMap, hrvMonitor, goalstepvalue, handleAndRaise, breathMin, bpTestTime);
                    } else if (breathMin.size() > 0) {
                        iReceiveListener.onReceive(bytes[2], true, records, sitResportMap, userinfoMap,
                                (int) language1, dndMap, filpHeart, deviceMap, hrvMonitor, goalstepvalue, handleAndRaise, breathMin);
                    } else {
                        iReceiveListener.onReceive(bytes[2], true, records, sitResportMap, userinfoMap,
                                (int) language1, dndMap, filpHeart, deviceMap, hrvMonitor, goalstepvalue, handleAndRaise, bpTestTime);
                    }
                    // The alarm list was handed to the listener above. Clearing it here leaves the
                    // shared records list empty for the next frame.
                    records.clear();
                } else {
                    // Any other command in group 0x02 is only acknowledged, with an empty payload.
                    iReceiveListener.onReceive(bytes[2], true, "");
                }
                break;

            case 0x03:

                // Only command 0x30 is acknowledged in this group. Other commands produce no
                // callback.
                switch (bytes[2]) {
                    case 0x30:
                        iReceiveListener.onReceive(bytes[2], true, "");
                        break;
                    default:
                        break;
                }

                break;

            case 0x04:

                switch (bytes[2]) {
                    case 0x41:
                        // Two status bytes, at offsets 5 and 6, are reported as signed ints
                        // because they are cast without a mask.
                        if (bytes.length >= 7) {
                            iReceiveListener.onReceive(bytes[2], true, (int) bytes[5], (int) bytes[6]);
                        } else {
                            iReceiveListener.onReceive(bytes[2], true, "");
                        }
                        break;
                    case 0x43:
                        if (bytes.length >= 6) {
                            // A single unsigned status byte is reported. For example, 0xC8 gives
                            // 200.
                            iReceiveListener.onReceive(bytes[2], true, bytes[5] & 0xff);
                        } else {
                            iReceiveListener.onReceive(bytes[2], true, "");
                        }
                        break;
                    case 0x45:
                        if (bytes.length >= 6) {
                            iReceiveListener.onReceive(bytes[2], true, bytes[5] & 0xff);
                        } else {
                            iReceiveListener.onReceive(bytes[2], true, "");
                        }
                        break;
                    case 0x46:
                        // Commands 0x46 to 0x48 and any unlisted command in this group only get an
                        // empty acknowledgement.
                        iReceiveListener.onReceive(bytes[2], true, "");
                        break;
                    case 0x47:
                        iReceiveListener.onReceive(bytes[2], true, "");
                        break;
                    case 0x48:
                        iReceiveListener.onReceive(bytes[2], true, "");
                        break;
                    default:
                        iReceiveListener.onReceive(bytes[2], true, "");
                        break;
                }
                break;
            case 0x05:
                // Every command in groups 0x05 to 0x09, 0x0C and 0x0F gets the same empty
                // acknowledgement, tagged with its own byte 2.
                switch (bytes[2]) {
                    default:
                        iReceiveListener.onReceive(bytes[2], true, "");
                        break;
                }
                break;
            case 0x06:
                switch (bytes[2]) {
                    default:
                        iReceiveListener.onReceive(bytes[2], true, "");
                        break;
                }

                break;
            case 0x07:

                switch (bytes[2]) {
                    default:
                        iReceiveListener.onReceive(bytes[2], true, "");
                        break;
                }

                break;
            case 0x08:
                switch (bytes[2]) {
                    default:
                        iReceiveListener.onReceive(bytes[2], true, "");
                        break;
                }

                break;
            case 0x09:
                switch (bytes[2]) {
                    default:
                        iReceiveListener.onReceive(bytes[2], true, "");
                        break;
                }

                break;
            case 0x0A:
                switch (bytes[2]) {

                    // Sleep detail. The payload is three date bytes followed by three-byte records
                    // of mode, hour and minute. A frame of 5 bytes or fewer, a zero length, a
                    // length under 3, a length not fitting the frame, or a length where (length
                    // minus 3) is not a multiple of 3 is reported as an empty reply.
                    case (byte) 0xA2:
                        if (bytes.length <= 5) {
                            iReceiveListener.onReceive(bytes[2], true, "");
                            break;
                        }
                        // The length is bytes 3 and 4 joined high byte first. For example, 0x00,
                        // 0x09 gives 9.
                        if (((bytes[3] << 8 & 0xff00) | (bytes[4] & 0xff)) == 0) {
                            iReceiveListener.onReceive(bytes[2], true, "");
                            break;
                        }
                        {
                            // The frame must hold every announced payload byte. For example,
                            // length 9 needs at least 14 bytes in total.
                            if (((bytes[3] << 8 & 0xff00) | (bytes[4] & 0xff)) < 3
                                    || bytes.length < 5 + ((bytes[3] << 8 & 0xff00) | (bytes[4] & 0xff))) {
                                iReceiveListener.onReceive(bytes[2], true, "");
                                break;
                            }
                            // The "20" prefix is glued in front of a two-digit rendering, so byte
                            // values 0 to 99 gain 2000. A value of 100 or more gives a five-digit
                            // number, and parseInt keeps that. For month and day, formatting and
                            // parsing just returns the byte value unchanged.
                            int year = Integer.parseInt(String.format("20%02d", bytes[5] & 0xff));
                            int month = Integer.parseInt(String.format("%02d", bytes[6] & 0xff));
                            int day = Integer.parseInt(String.format("%02d", bytes[7] & 0xff));
                            // after the 3 date bytes, each sleep record takes 3 bytes
                            int count = (((bytes[3] << 8 & 0xff00) | (bytes[4] & 0xff)) - 3) / 3;
                            if ((((bytes[3] << 8 & 0xff00) | (bytes[4] & 0xff)) - 3) % 3 != 0) {
                                iReceiveListener.onReceive(bytes[2], true, "");
                                break;
                            }
                            // With length 9, for example, count is (9 − 3) / 3 = 2, so records
                            // come from bytes 8–10 and 11–13.
                            for (int i = 0; i < count; i++) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("sleepMode", bytes[i * 3 + 8] & 0xff);
                                map.put("sleepHour", bytes[i * 3 + 8 + 1] & 0xff);
                                map.put("sleepMinute", bytes[i * 3 + 8 + 2] & 0xff);
                                records.add(map);
                            }
                            // The date is sent once, as separate ints ahead of the record list,
                            // rather than in each record.
                            iReceiveListener.onReceive(bytes[2], true, year, month, day, records);
                            records.clear();
                        }
                        break;

                    // Hourly steps. After a four-byte date block comes one four-byte count per
                    // hour. The hour number in each record is its position in the list, starting
                    // at 0.
                    case (byte) 0xA3:
                        if (bytes.length <= 5) {
                            iReceiveListener.onReceive(bytes[2], true, "");
                            break;
                        }
                        if (((bytes[3] << 8 & 0xff00) | (bytes[4] & 0xff)) == 0) {
                            iReceiveListener.onReceive(bytes[2], true, "");
                            break;
                        }
                        {
                            // Unlike 0xA2, this branch has no lower bound on the length, so a
                            // length below 4 makes the count zero or negative. The loop then adds
                            // nothing, and an empty list is sent.
                            if (bytes.length < 5 + ((bytes[3] << 8 & 0xff00) | (bytes[4] & 0xff))) {
                                iReceiveListener.onReceive(bytes[2], true, "");
                                break;
                            }
                            // one 4-byte step count per hour after the date
                            int count = (((bytes[3] << 8 & 0xff00) | (bytes[4] & 0xff)) - 4) / 4;
                            // For example, length 100 gives (100 − 4) / 4 = 24 hourly entries,
                            // with counts read at offsets 9, 13, …, 101.
                            if ((((bytes[3] << 8 & 0xff00) | (bytes[4] & 0xff)) - 4) % 4 != 0) {
                                iReceiveListener.onReceive(bytes[2], true, "");
                                break;
                            }
                            for (int i = 0; i < count; i++) {
                                HashMap<String, Object> map = new HashMap<>();
                                // Each count starts at i * 4 + 9, skipping the five header bytes
                                // and the four-byte date block.
                                int step = SdkInfoUtils.readInt(bytes, i * 4 + 9);
                                // Stored height and weight are read from SdkInfoUtils for each
                                // hour. When nothing is stored, 170 and 60 are used. A stored
                                // value of any type other than Integer would fail the cast.
                                int height = SdkInfoUtils.getStoredValue(context, "height") == null ? 170
                                        : ((Integer) SdkInfoUtils.getStoredValue(context, "height")).intValue();
                                int weight = SdkInfoUtils.getStoredValue(context, "weight") == null ? 60
                                        : ((Integer) SdkInfoUtils.getStoredValue(context, "weight")).intValue();
                                // Calories are steps × ((weight − 15) × 0.000693 + 0.005895),
                                // rounded to two places with English number formatting so the
                                // parse always sees a dot. For example, 1000 steps at weight 60
                                // gives 1000 × 0.03708 = 37.08.
                                Double calorie = Double.parseDouble(String.format(Locale.ENGLISH, "%1$.2f",
                                        Double.valueOf(step * ((weight - 15.0F) * 0.000693 + 0.005895))));
                                // Distance is steps × 0.415 × height / 100000, rounded to two
                                // places. For example, 2000 steps at height 170 gives 141100 /
                                // 100000 = 1.411, reported as 1.41.
                                Double distance = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f",
                                        Double.valueOf(step * (0.415 * (float) height) / 100000.0)));
                                map.put("year", Integer.parseInt(String.format("20%02d", bytes[5] & 0xff)));
                                map.put("month", Integer.parseInt(String.format("%02d", bytes[6] & 0xff)));
                                map.put("day", Integer.parseInt(String.format("%02d", bytes[7] & 0xff)));
                                // The index i stands in for the hour, so the first count is hour
                                // 0. A full day would be 24 entries.
                                map.put("hour", i);
                                map.put("step", step);
                                map.put("calorie", calorie);
                                map.put("distance", distance);
                                records.add(map);
                            }
                            iReceiveListener.onReceive(bytes[2], true, records);
                            records.clear();
                        }
                        break;

                    // Heart readings. Each record is seven bytes: year, month, day, hour, minute,
                    // second and heart. The length must be an exact multiple of 7. For example,
                    // length 14 gives 2 records from bytes 5–11 and 12–18.
                    case (byte) 0xA4:
                        if (bytes.length <= 5) {
                            iReceiveListener.onReceive(bytes[2], true, "");
                            break;
                        }
                        if (((bytes[3] << 8 & 0xff00) | (bytes[4] & 0xff)) == 0) {
                            iReceiveListener.onReceive(bytes[2], true, "");
                            break;
                        }
                        {
                            if (bytes.length < 5 + ((bytes[3] << 8 & 0xff00) | (bytes[4] & 0xff))) {
                                iReceiveListener.onReceive(bytes[2], true, "");
                                break;
                            }
                            int count = ((bytes[3] << 8 & 0xff00) | (bytes[4] & 0xff)) / 7;
                            if (((bytes[3] << 8 & 0xff00) | (bytes[4] & 0xff)) % 7 != 0) {
                                iReceiveListener.onReceive(bytes[2], true, "");
                                break;
                            }
                            for (int i = 0; i < count; i++) {
                                HashMap<String, Object> map = new HashMap<>();
                                // The date and time bytes are formatted without a 0xff mask, so a
                                // byte of 0x80 or more shows up as a negative number. Only the
                                // heart value is read unsigned.
                                map.put("year", Integer.parseInt(String.format("20%02d", bytes[i * 7 + 5])));
                                map.put("month", Integer.parseInt(String.format("%02d", bytes[i * 7 + 6])));
                                map.put("day", Integer.parseInt(String.format("%02d", bytes[i * 7 + 7])));
                                map.put("hour", Integer.parseInt(String.format("%02d", bytes[i * 7 + 8])));
                                map.put("minute", Integer.parseInt(String.format("%02d", bytes[i * 7 + 9])));
                                map.put("second", Integer.parseInt(String.format("%02d", bytes[i * 7 + 10])));
                                map.put("heart", bytes[i * 7 + 11] & 0xff);
                                records.add(map);
                            }
                            iReceiveListener.onReceive(bytes[2], true, records);
                            records.clear();
                        }
                        break;

                    // Sport data has three forms. With gpsInProgress clear, a payload that is a
                    // multiple of 16 bytes is a list of sport summaries. With it set, the same
                    // form is a batch of GPS points. A payload of at least 49 bytes that is not a
                    // multiple of 16 is a sport header, which may start GPS collection.
                    case (byte) 0xA5:
                        if (bytes.length > 5) {
                            // The payload length, high byte first. It decides which of the three
                            // forms below applies.
                            int size = (bytes[3] << 8 & 0xff00) | (0x00ff & bytes[4]);
                            if (size == 0) {
                                iReceiveListener.onReceive(bytes[2], true, "");

                            } else if (bytes.length < 5 + size) {
                                iReceiveListener.onReceive(bytes[2], true, "");

                            } else if (size % 16 == 0) {
                                // Each 16-byte summary holds a date (3 bytes), start and end hour
                                // and minute (4), a type (1), a step count (4) and a calorie float
                                // (4). For example, size 32 yields two summaries.
                                if (!gpsInProgress) {
                                    int count = size / 16;
                                    for (int i = 0; i < count; i++) {
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("year", Integer.parseInt(String.format("20%02d", bytes[5 + 16 * i])));
                                        map.put("month", Integer.parseInt(String.format("%02d", bytes[6 + 16 * i])));
                                        map.put("day", Integer.parseInt(String.format("%02d", bytes[7 + 16 * i])));
                                        map.put("startHour", bytes[8 + 16 * i] & 0xff);
                                        map.put("startMin", bytes[9 + 16 * i] & 0xff);
                                        map.put("endHour", bytes[10 + 16 * i] & 0xff);
                                        map.put("endMin", bytes[11 + 16 * i] & 0xff);
                                        map.put("type", bytes[12 + 16 * i] & 0xff);
                                        map.put("step", SdkInfoUtils.readInt(bytes, 13 + 16 * i));
                                        // Calories are rounded to two decimals by scaling: 3.4567
                                        // becomes 345.67, Math.round gives 346, and dividing gives
                                        // 3.46.
                                        map.put("calorie", Math.round(SdkInfoUtils.readFloatLittleEndian(bytes, 17 + 16 * i) * 100.0F) / 100.0F);
                                        records.add(map);
                                    }
                                    iReceiveListener.onReceive(bytes[2], true, records);
                                    records.clear();
                                } else {
                                    // GPS points that follow a sport summary
                                    byte[] temp = new byte[4];
                                    // A GPS point uses the same 16-byte stride. Bytes 0 to 5 are
                                    // six date and time parts, bytes 6 and 7 are a two-byte value,
                                    // and latitude and longitude follow as four bytes each.
                                    int count = size / 16;
                                    if (count > 0) {
                                        for (int i = 0; i < count; i++) {
                                            System.arraycopy(bytes, 13 + 16 * i, temp, 0, 4);
                                            // Coordinates are stored as millionths of a degree.
                                            // For example, a raw value of 22500000 becomes 22.5.
                                            double latitude = SdkInfoUtils.bytesToInt(temp) / 1E06;
                                            System.arraycopy(bytes, 17 + 16 * i, temp, 0, 4);
                                            double longitude = SdkInfoUtils.bytesToInt(temp) / 1E06;
                                            // A point becomes one pipe-joined string of the six
                                            // two-digit parts, the two-byte value, latitude and
                                            // longitude. The "20" prefix is added only to the
                                            // first part.
                                            String gpsData = String.format("20%02d", bytes[5 + 16 * i]) + "|"
                                                    + String.format("%02d", bytes[6 + 16 * i]) + "|"
                                                    + String.format("%02d", bytes[7 + 16 * i]) + "|"
                                                    + String.format("%02d", bytes[8 + 16 * i]) + "|"
                                                    + String.format("%02d", bytes[9 + 16 * i]) + "|"
                                                    + String.format("%02d", bytes[10 + 16 * i]) + "|"
                                                    + ((bytes[11 + 16 * i] << 8 & 0xff00) | (bytes[12 + 16 * i] & 0xff)) + "|"
                                                    + latitude + "|"
                                                    + longitude;
                                            gpsList.add(gpsData);
                                            gpsReceived++;

                                            // The check runs after every point, so collection ends
                                            // exactly when the announced count is reached, even in
                                            // the middle of a batch. Any further points in that
                                            // batch then go into a new, unannounced collection.
                                            if (gpsReceived == gpsExpected) {
                                                gpsReceived = 0;
                                                gpsExpected = 0;
                                                gpsInProgress = false;
                                                if (sportDataRebuild != null) {
                                                    sportDataRebuild.put("gpsList", gpsList);
                                                    iReceiveListener.onReceive(bytes[2], true, sportDataRebuild);
                                                }
                                                // The counters reset here and sportDataRebuild is
                                                // dropped, so the next 16-byte-aligned frame is read
                                                // as a sport summary again.
                                                gpsList.clear();
                                                sportDataRebuild = null;
                                            }
                                        }
                                    }
                                }
                            } else if (size >= 49) {
                                // The sport header is held in an instance field because its GPS
                                // points arrive in later frames. Offsets 5 to 11 hold the type and
                                // a six-part date, 12 to 27 hold four four-byte totals, 28 to 30
                                // hold heart values, and 31 to 42 hold six two-byte frequency and
                                // pace values. The GPS count is at offset 43.
                                sportDataRebuild = new HashMap<>();
                                sportDataRebuild.put("type", bytes[5] & 0xff);
                                sportDataRebuild.put("year", Integer.parseInt(String.format("20%02d", bytes[6])));
                                sportDataRebuild.put("month", Integer.parseInt(String.format("%02d", bytes[7])));
                                sportDataRebuild.put("day", Integer.parseInt(String.format("%02d", bytes[8])));
                                sportDataRebuild.put("hour", Integer.parseInt(String.format("%02d", bytes[9])));
                                sportDataRebuild.put("minute", Integer.parseInt(String.format("%02d", bytes[10])));
                                sportDataRebuild.put("second", Integer.parseInt(String.format("%02d", bytes[11])));
                                // The four-byte totals are read through SdkInfoUtils.readInt at
                                // offsets 12, 16, 20 and 24, in the order time, distance, calorie,
                                // step.
                                sportDataRebuild.put("sportTime", SdkInfoUtils.readInt(bytes, 12));
                                sportDataRebuild.put("sportDistance", SdkInfoUtils.readInt(bytes, 16));
                                sportDataRebuild.put("sportCalorie", SdkInfoUtils.readInt(bytes, 20));
                                sportDataRebuild.put("sportStep", SdkInfoUtils.readInt(bytes, 24));
                                sportDataRebuild.put("maxHeart", bytes[28] & 0xff);
                                sportDataRebuild.put("avgHeart", bytes[29] & 0xff);
                                sportDataRebuild.put("minHeart", bytes[30] & 0xff);
                                // The frequency and pace values are joined from two bytes, high
                                // byte first. For example, 0x00, 0xA0 gives 160.
                                sportDataRebuild.put("maxFrequency", (bytes[31] << 8 & 0xff00) | (bytes[32] & 0xff));
                                sportDataRebuild.put("avgFrequency", (bytes[33] << 8 & 0xff00) | (bytes[34] & 0xff));
                                sportDataRebuild.put("minFrequency", (bytes[35] << 8 & 0xff00) | (bytes[36] & 0xff));
                                sportDataRebuild.put("maxPace", (bytes[37] << 8 & 0xff00) | (bytes[38] & 0xff));
                                sportDataRebuild.put("avgPace", (bytes[39] << 8 & 0xff00) | (bytes[40] & 0xff));
                                sportDataRebuild.put("minPace", (bytes[41] << 8 & 0xff00) | (bytes[42] & 0xff));
                                sportDataRebuild.put("gpsNumber", SdkInfoUtils.readInt(bytes, 43));

                                // The announced point count becomes the target for gpsReceived.
                                // Any points already collected are not cleared by a new header
                                // when the count is positive.
                                gpsExpected = SdkInfoUtils.readInt(bytes, 43);
                                // A header with no GPS points, or a non-positive count, is sent at
                                // once and all GPS state is reset, so no later frame is read as a
                                // point batch.
                                if (gpsExpected <= 0) {
                                    iReceiveListener.onReceive(bytes[2], true, sportDataRebuild);
                                    gpsReceived = 0;
                                    gpsExpected = 0;
                                    gpsInProgress = false;
                                    gpsList.clear();
                                    sportDataRebuild = null;
                                } else {
                                    // From here, 0xA5 frames whose payload is a multiple of 16
                                    // bytes are read as GPS points until gpsExpected of them have
                                    // arrived.
                                    gpsInProgress = true;
                                }
                            }
                        } else {
                            iReceiveListener.onReceive(bytes[2], true, "");
                        }
                        break;

                    case (byte) 0xA7:
                        // One unsigned byte, read from offset 5. Commands 0xAB and 0xB2 use the
                        // same single-byte layout.
                        if (bytes.length >= 6) {
                            int value = bytes[5] & 0xff;
                            iReceiveListener.onReceive(bytes[2], true, value);
                        } else {
                            iReceiveListener.onReceive(bytes[2], true, "");
                        }
                        break;

                    case (byte) 0xAB:
                        if (bytes.length >= 6) {
                            int value = bytes[5] & 0xff;
                            iReceiveListener.onReceive(bytes[2], true, value);
                        } else {
                            iReceiveListener.onReceive(bytes[2], true, "");
                        }
                        break;

                    case (byte) 0xAC:
                        // At least 17 bytes are needed: an int at offset 5, then two floats at 9
                        // and 13, four bytes each.
                        if (bytes.length >= 17) {
                            int value = SdkInfoUtils.readInt(bytes, 5);
                            float value1 = SdkInfoUtils.readFloat(bytes, 9);
                            float value2 = SdkInfoUtils.readFloat(bytes, 13);
                            iReceiveListener.onReceive(bytes[2], true, value, value1, value2);
                        } else {
                            iReceiveListener.onReceive(bytes[2], true, "");
                        }
                        break;

                    case (byte) 0xAD:
                        if (bytes.length > 5) {
                            // Blood pressure list. The value in bytes 3 and 4 is the payload
                            // length, and each record takes eight bytes: six date and time parts,
                            // then a high and a low value.
                            int currentIndex = (0xff00 & (bytes[3] << 8)) | (bytes[4] & 0x00ff);
                            if (currentIndex == 0) {
                                iReceiveListener.onReceive(bytes[2], true, "");
                            } else {

                                // Integer division drops any leftover bytes. For example, length
                                // 20 gives count 2, and the last 4 bytes are ignored. A length
                                // under 8 gives count 0, which is reported as an empty reply.
                                int count = currentIndex / 8;
                                // The frame must hold every whole record. For example, count 2
                                // needs at least 5 + 16 = 21 bytes.
                                if (count > 0 && bytes.length >= 5 + count * 8) {

                                    for (int i = 0; i < count; i++) {
                                        HashMap<String, Object> map = new HashMap<>();
                                        int year = Integer.parseInt(String.format("20%02d", (bytes[5 + 8 * i] & 0xff)));
                                        int month = Integer.parseInt(String.format("%02d", (bytes[6 + 8 * i] & 0xff)));
                                        int day = Integer.parseInt(String.format("%02d", (bytes[7 + 8 * i] & 0xff)));
                                        int hour = Integer.parseInt(String.format("%02d", (bytes[8 + 8 * i] & 0xff)));
                                        int minute = Integer.parseInt(String.format("%02d", (bytes[9 + 8 * i] & 0xff)));
                                        int second = Integer.parseInt(String.format("%02d", (bytes[10 + 8 * i] & 0xff)));
                                        // Turning the unsigned byte into text and back into an int
                                        // just leaves the 0 to 255 value. For example, 0x78 gives
                                        // 120.
                                        int heightBlood = Integer.parseInt((bytes[11 + 8 * i] & 0xff) + "");
                                        int minBlood = Integer.parseInt((bytes[12 + 8 * i] & 0xff) + "");

                                        map.put("year", year);
                                        map.put("month", month);
                                        map.put("day", day);
                                        map.put("hour", hour);
                                        map.put("minute", minute);
                                        map.put("second", second);
                                        map.put("heightBlood", heightBlood);
                                        map.put("minBlood", minBlood);

                                        records.add(map);
                                    }
                                    if (records.size() > 0) {
                                        iReceiveListener.onReceive(bytes[2], true, records);
                                        records.clear();
                                    } else {
                                        iReceiveListener.onReceive(bytes[2], true, "");
                                    }

                                } else {
                                    iReceiveListener.onReceive(bytes[2], true, "");
                                }
                            }
                        } else {
                            iReceiveListener.onReceive(bytes[2], true, "");
                        }

                        break;

                    case (byte) 0xB1:
                        // Two unsigned bytes, from offsets 5 and 6, are reported. Command 0xB4 has
                        // the same layout.
                        if (bytes.length >= 7) {
                            int value = bytes[5] & 0xff;
                            int value1 = bytes[6] & 0xff;
                            iReceiveListener.onReceive(bytes[2], true, value, value1);
                        } else {
                            iReceiveListener.onReceive(bytes[2], true, "");
                        }
                        break;

                    case (byte) 0xB2:
                        if (bytes.length >= 6) {
                            int value = bytes[5] & 0xff;
                            iReceiveListener.onReceive(bytes[2], true, value);
                        } else {
                            iReceiveListener.onReceive(bytes[2], true, "");
                        }
                        break;

                    // Command 0xB3 carries no payload and only gets an empty acknowledgement.
                    // Unlisted commands in group 0x0A produce no callback.
                    case (byte) 0xB3:
                        iReceiveListener.onReceive(bytes[2], true, "");
                        break;

                    case (byte) 0xB4:
                        if (bytes.length >= 7) {
                            int value = bytes[5] & 0xff;
                            int value1 = bytes[6] & 0xff;
                            iReceiveListener.onReceive(bytes[2], true, value, value1);
                        } else {
                            iReceiveListener.onReceive(bytes[2], true, "");
                        }
                        break;

                    default:
                        break;
                }
                break;
            case 0x0B:
                switch (bytes[2]) {
                    // In this group, a frame too short for its values produces no callback at all,
                    // unlike the same commands in group 0x0A, which send an empty reply.
                    case (byte) 0xB1:
                        if (bytes.length >= 7) {
                            int value = bytes[5] & 0xff;
                            int value1 = bytes[6] & 0xff;
                            iReceiveListener.onReceive(bytes[2], true, value, value1);
                        }
                        break;
                    case (byte) 0xB2:
                        if (bytes.length >= 6) {
                            int value = bytes[5] & 0xff;
                            iReceiveListener.onReceive(bytes[2], true, value);
                        }
                        break;

                    default:
                        // Every other command in group 0x0B gets an empty acknowledgement.
                        iReceiveListener.onReceive(bytes[2], true, "");
                        break;
                }
                break;
            case 0x0C:
                switch (bytes[2]) {
                    default:
                        iReceiveListener.onReceive(bytes[2], true, "");
                        break;
                }

                break;
            case 0x0D:
                // The listener is told first, then playback control follows. Commands 0x04 and
                // 0x05 both press play/pause, 0x06 presses previous and 0x07 presses next. Other
                // commands get only the acknowledgement.
                iReceiveListener.onReceive(bytes[2], true, "");
                switch (bytes[2]) {
                    case (byte) 0x04:
                        sendMediaKey(context, KEY_PLAY_PAUSE);
                        break;
                    case (byte) 0x05:
                        sendMediaKey(context, KEY_PLAY_PAUSE);
                        break;
                    case (byte) 0x06:
                        sendMediaKey(context, KEY_PREVIOUS);
                        break;
                    case (byte) 0x07:
                        sendMediaKey(context, KEY_NEXT);
                        break;
                }
                break;
            case 0x0E:
                // Group 0x0E is acknowledged for every command, without a nested switch.
                iReceiveListener.onReceive(bytes[2], true, "");
                break;
            case 0x0F:
                switch (bytes[2]) {


                    default:
                        iReceiveListener.onReceive(bytes[2], true, "");
                        break;
                }
                break;
            // Unknown groups are dropped with no callback, so the listener cannot tell them apart
            // from frames that were never received.
            default:
                break;

        }


    }

    /**
     * Holds the pending sport header between 0xA5 frames until its GPS points are complete. It is
     * set by the header branch and cleared once the header is sent, either at once or after the
     * last point. It is package-private, so other classes in this package can see it.
     */
    HashMap<String, Object> sportDataRebuild = null;

}

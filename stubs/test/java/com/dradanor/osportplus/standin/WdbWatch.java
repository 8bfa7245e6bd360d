package com.dradanor.osportplus.standin;

import com.dradanor.osportplus.bluetoothlegatt.wdb.WDBBleService;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a WDB watch (service 0000CCDB): it joins the app's writes into frames (command,
 * length, payload, XOR of the payload; notification packets are 20 bytes each), keeps them, and
 * answers the requests among them with the packets WDBBleServicePresenter reads: hour records of
 * ten-minute slots (0x24) for a weekday and hour, today's running step count (0x26), the heart-rate
 * history (0xb1), the current heart rate (0x99) and a day's sports (0xb5), each GPS sport followed
 * by its positions (0xb6) with the speed packet (0xb7) of the way between two. A run sets its state.
 */
public class WdbWatch extends GattWatch {

    public static final int DEEP = 1, LIGHT = 11, AWAKE = 31;
    /** Keys the watch presses: find the phone (value 1 starts it), camera shutter, music (value 1
     * play/pause, 2 previous, 3 next, 4 stop, 5 volume up, 6 volume down). */
    public static final int KEY_FIND_PHONE = 0xf3, KEY_CAMERA = 0xf5, KEY_MUSIC = 0xf6;

    /** Six ten-minute slot items per hour of a day: steps, or a sleep state with bit 14 set. */
    private final Map<LocalDate, int[][]> slots = new HashMap<>();
    private final List<Object[]> heartRates = new ArrayList<>();
    private final List<Object[]> sports = new ArrayList<>();
    public int currentHeartRate = 0;
    /** Every frame the app sent, whole. */
    public final List<byte[]> frames = new ArrayList<>();
    private byte[] pending = new byte[0];
    private int sentHeartRates;

    public WdbWatch(String address) {
        super(address, "WDB", WDBBleService.SERVICE_UUID, WDBBleService.WRITE_UUID, WDBBleService.NOTIFY_UUID);
    }

    private int[][] day(LocalDate day) {
        if (!slots.containsKey(day)) slots.put(day, new int[24][]);
        return slots.get(day);
    }

    /** The six ten-minute slot items of an hour: step counts, or asleep(state). */
    public void hour(LocalDate day, int hour, int... items) {
        day(day)[hour] = Arrays.copyOf(items, 6);
    }

    /** The slot item of a sleep state (DEEP, LIGHT, AWAKE). */
    public static int asleep(int state) {
        return 0x4000 | state;
    }

    public void heartRate(LocalDateTime time, int bpm) {
        heartRates.add(new Object[]{time, bpm});
    }

    /**
     * A sport; a GPS sport has a track of one {latitude, longitude, heart rate[, altitude (m),
     * else 0]} a minute.
     */
    public void sport(LocalDateTime start, int seconds, int mode, int steps, double[]... track) {
        sports.add(new Object[]{start, seconds, mode, steps, track});
    }

    /** The user presses a key on the watch: it sends the key with its value. */
    public void pressKey(int key, int value) {
        send(new byte[]{(byte) key, 1, (byte) value, 0});
    }

    /** The last whole frame the app sent under this command, or null. */
    public byte[] received(int command) {
        for (int i = frames.size() - 1; i >= 0; i--) {
            if (frames.get(i)[0] == (byte) command) return frames.get(i);
        }
        return null;
    }

    @Override
    protected void onWrite(byte[] value) {
        byte[] joined = Arrays.copyOf(pending, pending.length + value.length);
        System.arraycopy(value, 0, joined, pending.length, value.length);
        pending = joined;
        while (pending.length >= 2) {
            int length = pending[0] == (byte) 0xA4 ? 20 : (pending[1] & 0xff) + 3;
            if (pending.length < length) return;
            byte[] frame = Arrays.copyOf(pending, length);
            pending = Arrays.copyOfRange(pending, length, pending.length);
            frames.add(frame);
            answer(frame);
        }
    }

    private void answer(byte[] f) {
        switch (f[0]) {
            case (byte) 0xC4: {
                LocalDate today = LocalDate.now();
                for (int back = 0; back < 7; back++) {
                    LocalDate d = today.minusDays(back);
                    int[][] hours = slots.get(d);
                    if (d.getDayOfWeek().getValue() == f[2] && hours != null && hours[f[3]] != null) {
                        int[] items = hours[f[3]];
                        byte[] p = new byte[2 + 4 + 12 + 1];
                        p[0] = 0x24;
                        p[1] = 16;
                        p[2] = (byte) (d.getYear() - 2000);
                        p[3] = (byte) d.getMonthValue();
                        p[4] = (byte) d.getDayOfMonth();
                        p[5] = f[3];
                        for (int i = 0; i < 6; i++) {
                            p[6 + 2 * i] = (byte) (items[i] >> 8);
                            p[7 + 2 * i] = (byte) items[i];
                        }
                        send(p);
                        return;
                    }
                }
                break;
            }
            case (byte) 0xC6:
                if (f[2] == 0x08) {
                    int total = 0;
                    int[][] hours = slots.get(LocalDate.now());
                    for (int h = 0; hours != null && h < 24; h++) {
                        for (int i = 0; hours[h] != null && i < 6; i++) {
                            if ((hours[h][i] & 0xC000) == 0) total += hours[h][i];
                        }
                    }
                    send(new byte[]{0x26, 3, (byte) (total >> 16), (byte) (total >> 8), (byte) total, 0});
                } else if (f[2] == (byte) 0xb1) {
                    while (sentHeartRates < heartRates.size()) {
                        int n = Math.min(2, heartRates.size() - sentHeartRates);
                        byte[] p = new byte[3 + 6 * n + 1];
                        p[0] = (byte) 0xb1;
                        p[1] = (byte) (1 + 6 * n);
                        p[2] = (byte) sentHeartRates;
                        for (int i = 0; i < n; i++, sentHeartRates++) {
                            Object[] hr = heartRates.get(sentHeartRates);
                            p[3 + 6 * i] = 1;
                            putSeconds(p, 4 + 6 * i, (LocalDateTime) hr[0]);
                            p[8 + 6 * i] = (byte) (int) (Integer) hr[1];
                        }
                        send(p);
                    }
                }
                break;
            case (byte) 0xB1:
                if (currentHeartRate > 0) {
                    send(new byte[]{(byte) 0x99, 6, 0, 0, 0, 0, (byte) (currentHeartRate >> 8), (byte) currentHeartRate, 0});
                }
                break;
            case (byte) 0xB5: {
                long seconds = ((f[2] & 0xffL) << 24) | ((f[3] & 0xff) << 16) | ((f[4] & 0xff) << 8) | (f[5] & 0xff);
                LocalDate day = LocalDateTime.ofEpochSecond(seconds, 0,
                        ZoneId.systemDefault().getRules().getOffset(java.time.Instant.ofEpochSecond(seconds))).toLocalDate();
                List<Object[]> ofDay = new ArrayList<>();
                for (Object[] s : sports) {
                    if (((LocalDateTime) s[0]).toLocalDate().equals(day)) ofDay.add(s);
                }
                for (int i = 0; i < ofDay.size(); i++) {
                    Object[] s = ofDay.get(i);
                    byte[] p = new byte[14];
                    p[0] = (byte) 0xb5;
                    double[][] track = (double[][]) s[4];
                    p[1] = (byte) (track.length > 0 ? 1 : 0);
                    putSeconds(p, 2, (LocalDateTime) s[0]);
                    p[6] = (byte) ((Integer) s[1] >> 8);
                    p[7] = (byte) (int) (Integer) s[1];
                    p[8] = (byte) (int) (Integer) s[2];
                    p[9] = (byte) ofDay.size();
                    p[10] = (byte) (i + 1);
                    p[11] = (byte) ((Integer) s[3] >> 8);
                    p[12] = (byte) (int) (Integer) s[3];
                    send(p);
                    for (int m = 0; m < track.length; m++) {
                        // A position's share of the steps; from the second on, two thirds of it went
                        // to the speed packet's two parts before it.
                        int share = (Integer) s[3] / track.length;
                        if (m > 0) sendSpeeds(track[m - 1], track[m], share / 3);
                        sendPosition((LocalDateTime) s[0], m, track[m], m == 0 ? share : share - 2 * (share / 3));
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * A GPS position (0xb6): time, latitude + 90 and longitude + 180 in millionths of a degree,
     * altitude + 2000 m, steps since the last one and heart rate.
     */
    private void sendPosition(LocalDateTime start, int minute, double[] point, int steps) {
        byte[] p = new byte[19];
        p[0] = (byte) 0xb6;
        putSeconds(p, 1, start.plusMinutes(minute));
        putInt(p, 5, micro(point[0], 90));
        putInt(p, 9, micro(point[1], 180));
        int altitude = (point.length > 3 ? (int) point[3] : 0) + 2000;
        p[13] = (byte) (altitude >> 8);
        p[14] = (byte) altitude;
        p[15] = (byte) (steps >> 8);
        p[16] = (byte) steps;
        p[17] = (byte) point[2];
        send(p);
    }

    /**
     * The speed packet (0xb7) of the minute between two positions: two parts, to the points a third
     * and two thirds of the way, each with its seconds since the point before (20), its latitude and
     * longitude offsets from that point in millionths of a degree (top bit set: added), a spare
     * byte, its steps and heart rate.
     */
    private void sendSpeeds(double[] from, double[] to, int steps) {
        byte[] p = new byte[20];
        p[0] = (byte) 0xb7;
        for (int k = 1; k <= 2; k++) {
            int o = 1 + 9 * (k - 1);
            p[o] = 20;
            putOffset(p, o + 1, micro(from[0] + (to[0] - from[0]) * k / 3, 90) - micro(from[0] + (to[0] - from[0]) * (k - 1) / 3, 90));
            putOffset(p, o + 3, micro(from[1] + (to[1] - from[1]) * k / 3, 180) - micro(from[1] + (to[1] - from[1]) * (k - 1) / 3, 180));
            p[o + 6] = (byte) (steps >> 8);
            p[o + 7] = (byte) steps;
            p[o + 8] = (byte) (from[2] + (to[2] - from[2]) * k / 3);
        }
        send(p);
    }

    /** Degrees plus shift, in millionths. */
    private static int micro(double degrees, int shift) {
        return (int) Math.round((degrees + shift) * 1000000);
    }

    private static void putOffset(byte[] p, int offset, int delta) {
        int value = (delta >= 0 ? 0x8000 : 0) | Math.abs(delta);
        p[offset] = (byte) (value >> 8);
        p[offset + 1] = (byte) value;
    }

    private static void putInt(byte[] p, int offset, long value) {
        for (int i = 0; i < 4; i++) p[offset + i] = (byte) (value >> (24 - 8 * i));
    }

    private static void putSeconds(byte[] p, int offset, LocalDateTime time) {
        putInt(p, offset, time.atZone(ZoneId.systemDefault()).toEpochSecond());
    }

    /** Ends the packet with the XOR of the bytes between its header and its last byte. */
    private void send(byte[] p) {
        byte xor = 0;
        for (int i = 2; i < p.length - 1; i++) xor ^= p[i];
        p[p.length - 1] = xor;
        notifyApp(p);
    }
}

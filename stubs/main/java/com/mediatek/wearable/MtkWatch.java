package com.mediatek.wearable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * State of the simulated MediaTek watch behind the WearableManager and EXCDController stand-ins
 * (the watch is a device). A run sets it; each answer is computed from it, in the KCT text
 * protocol of its platform (2502 or 2503): "KCT_PEDOMETER kct_pedometer 0 0 length payload".
 * Commands reach it through EXCDController.send or, once attach(context) ran, the app's
 * "com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD" broadcasts. Answers go to receiver (or, without one, to
 * the app as a RECEIVE_ACTION broadcast) on the main thread as the EXCD channel hands them on,
 * without the leading "KCT_PEDOMETER " tag: four header fields, then the payload, the form
 * KCTBluetoothCommand.d2a_MTK_command reads.
 */
public class MtkWatch {

    public static final String PREFIX = "KCT_PEDOMETER kct_pedometer 0 0 ";
    public static final String SEND_ACTION = "com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD";
    /** The broadcast an attached watch's answers reach the app by, their text in EXTRA_DATA. */
    public static final String RECEIVE_ACTION = "com.mtk.ACTION_BLUETOOTH_RECEIVE_EXCD_CMD";

    public interface Receiver {
        void onReceive(String frame);
    }

    /** A change of sleep mode (0 awake, 1 light, 2 deep) at a minute of a day. */
    public static class Sleep {
        public final String date;
        public final String time;
        public final int mode;

        public Sleep(String date, String time, int mode) {
            this.date = date;
            this.time = time;
            this.mode = mode;
        }
    }

    /**
     * A sport the watch recorded, under its index: start "yyyy-MM-dd HH:mm:ss" (the watch's local
     * time), seconds, metres, kcal, and a track of one {latitude, longitude, heart rate} a minute
     * (a fourth value, when given, is the point's altitude in metres; else altitude).
     */
    public static class Sport {
        public final int index;
        public int mode = 1;
        public String start;
        public int seconds;
        public int distance;
        public int steps;
        public int calories;
        public int altitude;
        public final List<double[]> track = new ArrayList<>();

        public Sport(int index, String start) {
            this.index = index;
            this.start = start;
        }

        /** Whether the mode is paced (walk 0, run 1, trail 5) rather than timed by speed. */
        boolean paced() {
            return mode == 0 || mode == 1 || mode == 5;
        }

        /** Seconds a kilometre in pace modes, metres an hour (km/h x 1000) in speed modes. */
        int pace() {
            if (paced()) return distance == 0 ? 0 : seconds * 1000 / distance;
            return seconds == 0 ? 0 : distance * 3600 / seconds;
        }

        /** Seconds from the start to point i of the track: a minute a point, at most the sport's seconds. */
        int at(int i) {
            return Math.min(i * 60, seconds);
        }

        /** Metres from the track's point before to point i (0 at the start), on a sphere of 6371 km. */
        int metres(int i) {
            if (i == 0) return 0;
            double[] a = track.get(i - 1), b = track.get(i);
            double h = Math.pow(Math.sin(Math.toRadians(b[0] - a[0]) / 2), 2) + Math.cos(Math.toRadians(a[0]))
                    * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(Math.toRadians(b[1] - a[1]) / 2), 2);
            return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
        }

        /** pace() over the minute to point i, 0 where it did not move. */
        int pace(int i) {
            if (metres(i) == 0) return 0;
            return paced() ? (at(i) - at(i - 1)) * 1000 / metres(i) : metres(i) * 3600 / (at(i) - at(i - 1));
        }

        /** The part of a total (steps, kcal) that falls to the minute to point i, by its metres. */
        int share(int total, int i) {
            int all = 0;
            for (int j = 1; j < track.size(); j++) all += metres(j);
            return all == 0 ? 0 : total * metres(i) / all;
        }

        int altitude(int i) {
            return track.get(i).length > 3 ? (int) track.get(i)[3] : altitude;
        }

        int heartRate(boolean max) {
            int sum = 0, top = 0;
            for (double[] p : track) {
                sum += (int) p[2];
                top = Math.max(top, (int) p[2]);
            }
            return max ? top : track.isEmpty() ? 0 : sum / track.size();
        }
    }

    /** The watch in reach of the phone, or null when there is none. */
    public static MtkWatch current;

    public String address;
    public String name = "MTK Watch";
    public boolean inRange = true;
    public int platform = 2503;
    public String protocolVersion = "2.01";
    public int remoteDeviceVersion = 320;
    public String display = "240*240";
    public String firmware = "V1.0.0";
    public int battery = 80;
    public int alertType = 1;
    public int goal = 8000;
    public int sex = 1;
    public int height = 170;
    public int weight = 60;
    public String birthday = "1990-01-01";
    /** Steps in each hour of a day, by "yyyy-MM-dd". */
    public final TreeMap<String, int[]> hourlySteps = new TreeMap<>();
    public final List<Sleep> sleep = new ArrayList<>();
    /** Heart rate by "yyyy-MM-dd HH:mm:ss". */
    public final TreeMap<String, Integer> heartRates = new TreeMap<>();
    /** Find-me alert level set from the phone (0 off, 2 high) and the app the music keys drive. */
    public int findMeLevel;
    public String musicApp;
    /** Watch-face files received whole (SET,31), by file number 1 to 5 (rendering, background, hands). */
    public final TreeMap<Integer, Integer> faceFiles = new TreeMap<>();
    public final List<Sport> sports = new ArrayList<>();
    /** The reminders the app set (SET,13), each "time|days|ring|..." as it came. */
    public final List<String> reminders = new ArrayList<>();
    /** Every payload the watch received, in order. */
    public final List<String> received = new ArrayList<>();
    public Receiver receiver;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;

    public MtkWatch(String address) {
        this.address = address;
    }

    public void setSteps(String date, int hour, int steps) {
        int[] day = hourlySteps.get(date);
        if (day == null) hourlySteps.put(date, day = new int[24]);
        day[hour] = steps;
    }

    /** Takes the watch out of (or back into) reach; an open link is lost. */
    public void setInRange(boolean inRange) {
        this.inRange = inRange;
        if (!inRange) WearableManager.getInstance().linkLost(address);
    }

    /** The current watch when the link to it is open, else null. */
    public static MtkWatch connected() {
        MtkWatch watch = current;
        WearableManager manager = WearableManager.getInstance();
        return watch != null && manager.isAvailable() && manager.getRemoteDevice() != null
                && watch.address.equalsIgnoreCase(manager.getRemoteDevice().getAddress()) ? watch : null;
    }

    /** Lets the watch hear the commands the app broadcasts. */
    public void attach(Context context) {
        this.context = context.getApplicationContext();
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                byte[] data = intent.getByteArrayExtra("EXTRA_DATA");
                if (data != null && connected() == MtkWatch.this) receive(new String(data));
            }
        }, new IntentFilter(SEND_ACTION));
    }

    public static String frame(String payload) {
        return PREFIX + payload.length() + " " + payload;
    }

    /** An answer as the app receives it: the frame without its "KCT_PEDOMETER " tag. */
    public static String asReceived(String payload) {
        return frame(payload).substring(PREFIX.indexOf(' ') + 1);
    }

    /** Takes one command frame and sends back the answers it calls for. */
    public void receive(String frame) {
        int at = 0;
        for (int spaces = 0; at < frame.length() && spaces < 5; at++) {
            if (frame.charAt(at) == ' ') spaces++;
        }
        String payload = frame.substring(at);
        received.add(payload);
        for (String answer : answer(payload)) send(answer);
    }

    /**
     * Sends one payload to the app: an answer, or a key the user pressed on the watch
     * ("SET,14,1" the 2502's camera shutter, "SET,40,1" the 2503's find-phone key).
     */
    public void send(final String payload) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (receiver != null) receiver.onReceive(asReceived(payload));
                else if (context != null) context.sendBroadcast(new Intent(RECEIVE_ACTION)
                        .putExtra("EXTRA_DATA", asReceived(payload).getBytes()));
            }
        });
    }

    private List<String> answer(String payload) {
        List<String> out = new ArrayList<>();
        String[] f = payload.split(",");
        if (f.length < 2 || f[0].equals("RET")) return out;
        if (f[0].equals("SET")) {
            if (f[1].equals("13") && f.length > 2) {
                reminders.clear();
                for (int i = 3; i < f.length; i++) reminders.add(f[i]);
            }
            if (f[1].equals("10") && f.length > 2) {
                String[] p = f[2].split("\\|");
                goal = Integer.parseInt(p[0]);
                sex = Integer.parseInt(p[1]);
                height = Integer.parseInt(p[2]);
                weight = Integer.parseInt(p[3]);
                if (p.length > 7) birthday = p[7];
            }
            // A part of a watch-face file (SET,31,1,file,parts,part,length,bytes) is acknowledged
            // with its file, count and number.
            if (f[1].equals("31") && f.length > 6) {
                if (f[5].equals(f[4])) faceFiles.put(Integer.parseInt(f[3]), Integer.parseInt(f[4]));
                out.add("RET,SET,31," + f[2] + "," + f[3] + "," + f[4] + "," + f[5]);
                return out;
            }
            // A part of the assisted-GPS file (SET,20,parts,part,length,bytes) is acknowledged by number.
            out.add(f[1].equals("20") && f.length > 3 ? "RET,SET,20," + f[2] + "," + f[3] + ",1" : "RET,SET," + f[1] + ",1");
            return out;
        }
        if (!f[0].equals("GET")) return out;
        boolean p2502 = platform == 2502;
        StringBuilder b = new StringBuilder("GET," + f[1]);
        switch (f[1]) {
            case "0":
                int hours = 0;
                for (int[] day : hourlySteps.values()) for (int s : day) if (s > 0) hours++;
                List<int[]> nights = nights();
                if (p2502) {
                    b.append(',').append(name).append(',').append(protocolVersion).append(',').append(display)
                            .append(',').append(hourlySteps.size()).append('|').append(hours).append('|').append(goal)
                            .append('|').append(sex).append('|').append(height).append('|').append(weight)
                            .append('|').append(goal * height * 415 / 100000).append('|').append(goal / 25)
                            .append('|').append(goal * 60 / 100).append('|').append(birthday)
                            .append(',').append(nights.size()).append('|').append(sleep.size())
                            .append(",0,").append(heartRates.size()).append(',').append(reminders.size())
                            .append(',').append(battery)
                            .append(",0,0,").append(alertType);
                } else {
                    b.append(',').append(name).append(',').append(protocolVersion).append(',').append(display)
                            .append(',').append(hourlySteps.size()).append('|').append(hours)
                            .append(',').append(nights.size()).append('|').append(sleep.size())
                            .append(',').append(heartRates.size()).append(",0,").append(goal).append('|').append(sex)
                            .append('|').append(height).append('|').append(weight).append("|0|0|0|").append(birthday)
                            .append(',').append(reminders.size()).append(',').append(alertType).append(',').append(battery).append(',').append(address)
                            .append(',').append(firmware);
                }
                break;
            case "10":
                for (Map.Entry<String, int[]> day : hourlySteps.entrySet()) {
                    int steps = 0;
                    for (int s : day.getValue()) steps += s;
                    b.append(',').append(day.getKey()).append('|').append(steps).append('|').append(amounts(steps));
                }
                break;
            case "11":
                b.append(",1,1");
                for (Map.Entry<String, int[]> day : hourlySteps.entrySet()) {
                    for (int h = 0; h < 24; h++) {
                        int s = day.getValue()[h];
                        if (s > 0) b.append(',').append(day.getKey()).append('|').append(String.format(Locale.US, "%02d:00", h))
                                .append("|0|").append(s).append('|').append(amounts(s));
                    }
                }
                break;
            case "12":
                // A night goes under the day it ends, its deep and light sleep as "H:MM".
                for (int[] night : nights()) {
                    b.append(',').append(sleep.get(night[3]).date).append('|').append(hoursMinutes(night[2]))
                            .append('|').append(hoursMinutes(night[1]));
                }
                break;
            case "13":
                b.append(",1,1");
                for (Sleep s : sleep) {
                    b.append(',').append(s.date).append('|').append(p2502 ? s.mode + "|" + s.time : s.time + "|" + s.mode);
                }
                break;
            case "14":
                for (Map.Entry<String, Integer> hr : heartRates.entrySet()) {
                    b.append(',').append(hr.getKey()).append('|').append(hr.getValue());
                }
                break;
            case "15":
                b.append(',').append(reminders.size());
                for (String r : reminders) b.append(',').append(r);
                break;
            case "17":
                for (Sport s : sports) b.append(',').append(s.index);
                break;
            case "18":
                Sport sport = null;
                for (Sport s : sports) if (f.length > 2 && String.valueOf(s.index).equals(f[2])) sport = s;
                if (sport == null) return out;
                b.append(',').append(sport.index).append(",1,1,").append(p2502 ? record2502(sport) : record2503(sport));
                break;
            default:
                return out;
        }
        out.add(b.toString());
        return out;
    }

    private static String hoursMinutes(int minutes) {
        return String.format(Locale.US, "%d:%02d", minutes / 60, minutes % 60);
    }

    /** Seconds since 1970 of the watch's local time read as UTC, a minute in, as the 2502 counts time. */
    private static long watchSeconds(String start, int minute) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            return format.parse(start).getTime() / 1000 + minute * 60L;
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The 2502's sport: "mode|goal mode|goal|start|end|seconds|steps|metres|kcal|pace|heart rate|
     * max heart rate|altitude", then a "mode|time|steps|metres|kcal|pace|heart rate|altitude" and a
     * "mode|time|latitude|longitude" record for each point of the track: the minute to that point
     * (nothing at the start), its metres along the track and its share of steps and kcal. In pace
     * modes (walk 0, run 1, trail 5) the pace is seconds a km; in speed modes (bike 2, hike 3,
     * indoor 4) it is metres an hour (km/h x 1000).
     */
    private static String record2502(Sport s) {
        long start = watchSeconds(s.start, 0);
        StringBuilder b = new StringBuilder().append(s.mode).append("|0|0|").append(start).append('|')
                .append(start + s.seconds).append('|').append(s.seconds).append('|').append(s.steps).append('|')
                .append(s.distance).append('|').append(s.calories).append('|').append(s.pace()).append('|')
                .append(s.heartRate(false)).append('|').append(s.heartRate(true)).append('|').append(s.altitude);
        for (int i = 0; i < s.track.size(); i++) {
            double[] p = s.track.get(i);
            long at = start + s.at(i);
            b.append(',').append(s.mode).append('|').append(at).append('|').append(s.share(s.steps, i)).append('|')
                    .append(s.metres(i)).append('|').append(s.share(s.calories, i)).append('|').append(s.pace(i))
                    .append('|').append((int) p[2]).append('|').append(s.altitude(i));
            b.append(',').append(s.mode).append('|').append(at).append('|').append(p[0]).append('|').append(p[1]);
        }
        return b.toString();
    }

    /**
     * The 2503's sport: type, start "yyyy|MM|dd|HH|mm|ss", seconds, metres, kcal, pace, speed,
     * cadence, steps, altitude, heart rate, pause time and count, longest and shortest stride, then
     * the heart rate, cadence, speed, pace and altitude series (a value a point of the track,
     * ":"-separated; the cadence, speed and pace of the minute to the point, 0 at the start) and
     * the track "latitude|longitude:" a point. In pace modes (walk 0, run 1, trail 5) the pace is
     * seconds a km and the speed seconds a metre; in speed modes (bike 2, hike 3, indoor 4) the
     * pace is metres an hour (km/h x 1000) and the speed km/h.
     */
    private static String record2503(Sport s) {
        boolean paced = s.paced();
        StringBuilder heart = new StringBuilder(), track = new StringBuilder();
        StringBuilder cadence = new StringBuilder(), speed = new StringBuilder(), pace = new StringBuilder(), altitude = new StringBuilder();
        for (int i = 0; i < s.track.size(); i++) {
            double[] p = s.track.get(i);
            String colon = i == 0 ? "" : ":";
            int seconds = i == 0 ? 0 : s.at(i) - s.at(i - 1);
            heart.append(colon).append((int) p[2]);
            cadence.append(colon).append(seconds == 0 ? 0 : s.share(s.steps, i) * 60 / seconds);
            speed.append(colon).append(String.format(Locale.US, "%.3f", s.metres(i) == 0 ? 0
                    : paced ? seconds / (double) s.metres(i) : s.metres(i) * 3.6 / seconds));
            pace.append(colon).append(s.pace(i));
            altitude.append(colon).append(s.altitude(i));
            track.append(p[0]).append('|').append(p[1]).append(':');
        }
        int minutes = Math.max(1, s.seconds / 60);
        return s.mode + "," + s.start.replaceAll("[- :]", "|") + "," + s.seconds + "," + s.distance + ","
                + s.calories + "," + s.pace() + ","
                + String.format(Locale.US, "%.3f", s.distance == 0 || s.seconds == 0 ? 0
                        : paced ? s.seconds / (double) s.distance : s.distance * 3.6 / s.seconds) + ","
                + s.steps / minutes + "," + s.steps + "," + s.altitude + "," + s.heartRate(false) + ",0,0,0,0,"
                + heart + "," + cadence + "," + speed + "," + pace + "," + altitude + "," + track;
    }

    /** distance (decimetres)|calories (tenths of kcal)|active seconds, for a step count. */
    private String amounts(int steps) {
        double km = steps * 0.415 * height / 100000.0;
        double kcal = steps * ((weight - 15) * 0.000693 + 0.005895);
        return Math.round(km * 10000) + "|" + Math.round(kcal * 10) + "|" + steps * 60 / 100;
    }

    /**
     * Nights as {index of first record, light minutes, deep minutes, index of last record}: each record's mode lasts
     * until the next record; a gap over 12 hours starts a new night.
     */
    private List<int[]> nights() {
        List<int[]> nights = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        int[] night = null;
        try {
            for (int i = 0; i < sleep.size(); i++) {
                if (night == null) nights.add(night = new int[]{i, 0, 0, i});
                night[3] = i;
                if (i + 1 == sleep.size()) break;
                long minutes = (format.parse(sleep.get(i + 1).date + " " + sleep.get(i + 1).time).getTime()
                        - format.parse(sleep.get(i).date + " " + sleep.get(i).time).getTime()) / 60000;
                if (minutes > 12 * 60) {
                    night = null;
                } else if (sleep.get(i).mode == 1 || sleep.get(i).mode == 2) {
                    night[sleep.get(i).mode] += minutes;
                }
            }
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        return nights;
    }
}

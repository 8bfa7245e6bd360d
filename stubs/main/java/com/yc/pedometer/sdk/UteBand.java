package com.yc.pedometer.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * State of the simulated UTE band behind the com.yc.pedometer stand-ins (the band is a device).
 * A run sets it; scans, links, syncs and the SDK's stored data are computed from it. Days are
 * "yyyyMMdd"; a night belongs to the day it ends on.
 */
public class UteBand {

    /** The band in reach of the phone, or null when there is none. */
    public static UteBand current;

    /** Key presses the band reports (an OnResult status): shake for the camera, find the phone. */
    public static final int KEY_CAMERA = 21, KEY_FIND_PHONE = 62;

    public String address;
    public boolean inRange = true;
    public int rssi = -60;
    public int battery = 80;
    /** Steps in each hour of a day. */
    public final TreeMap<String, int[]> hourlySteps = new TreeMap<>();
    /** A night's periods: {status (0 deep, 1 light, 2 awake), minutes}, from sleepStart's minute. */
    public final TreeMap<String, List<int[]>> sleep = new TreeMap<>();
    public final TreeMap<String, Integer> sleepStart = new TreeMap<>();
    /** Heart rate by minute of the day. */
    public final TreeMap<String, TreeMap<Integer, Integer>> heartRates = new TreeMap<>();
    /** Every command the band received, as "name:arguments", in order. */
    public final List<String> commands = new ArrayList<>();

    public UteBand(String address) {
        this.address = address;
    }

    public void setSteps(String day, int hour, int steps) {
        int[] hours = hourlySteps.get(day);
        if (hours == null) hourlySteps.put(day, hours = new int[24]);
        hours[hour] = steps;
    }

    /** Starts the night that ends on day, at a minute of the evening before or of day. */
    public void startNight(String day, int startMinute) {
        sleep.put(day, new ArrayList<int[]>());
        sleepStart.put(day, startMinute);
    }

    /** Adds the next period to the night started for day. */
    public void addSleep(String day, int status, int minutes) {
        sleep.get(day).add(new int[]{status, minutes});
    }

    public void setHeartRate(String day, int minute, int bpm) {
        if (!heartRates.containsKey(day)) heartRates.put(day, new TreeMap<Integer, Integer>());
        heartRates.get(day).put(minute, bpm);
    }

    /** Takes the band out of (or back into) reach; an open link is lost. */
    public void setInRange(boolean inRange) {
        this.inRange = inRange;
        if (!inRange) BLEServiceOperate.linkLost(this);
    }

    /** The user presses a key on the band; a linked band reports it. */
    public void pressKey(int key) {
        if (BLEServiceOperate.connectedBand() == this) BLEServiceOperate.service().result(true, key);
    }

    /** The band measured a heart rate now: it is kept and reported to the app if linked. */
    public void measureHeartRate(String day, int minute, int bpm) {
        setHeartRate(day, minute, bpm);
        if (BLEServiceOperate.connectedBand() == this) DataProcessing.rateMeasured(bpm);
    }
}

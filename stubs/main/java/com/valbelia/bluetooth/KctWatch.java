package com.valbelia.bluetooth;

import java.util.HashMap;
import java.util.Map;

/**
 * State of the simulated KCT watch that the KCTBluetoothManager stand-in talks to (the watch is a
 * device). A run sets it; the stand-in computes every answer from it. Firmware versions are
 * "V" plus dotted digits, e.g. "V1.2.3".
 */
public class KctWatch {

    /** The watch in reach of the phone, or null when there is none. */
    public static KctWatch current;

    public String address;
    public boolean inRange = true;
    /** Set by the app's "update firmware" command; the next connect then runs the update. */
    public boolean dfuMode;
    public int platformCode;
    public String firmwareVersion = "V1.0.0";
    public int firmwareSize = 64 * 1024;
    /** The update server: the newest firmware version for each platform code. */
    public final Map<Integer, String> serverVersions = new HashMap<>();

    public KctWatch(String address) {
        this.address = address;
    }

    /** Takes the watch out of (or back into) reach; a connection to it is lost. */
    public void setInRange(boolean inRange) {
        this.inRange = inRange;
        if (!inRange) {
            KCTBluetoothManager.getInstance().linkLost(address);
        }
    }
}

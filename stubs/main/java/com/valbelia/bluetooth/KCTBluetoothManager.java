package com.valbelia.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.valbelia.bluetooth.callback.IDFUProgressCallback;

/**
 * Stand-in for the KCT Bluetooth SDK's manager (no registry serves it; the watch is a device).
 * It connects to the simulated watch in KctWatch.current and, when that watch waits in update
 * mode, flashes it with the update server's firmware, reporting each step to the registered
 * IDFUProgressCallback. Connection states: 0 disconnected, 1 connecting, 2 connected, 3 ready.
 */
public class KCTBluetoothManager {

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_READY = 3;
    /** onError codes: the device did not answer; the image failed validation. */
    public static final int ERROR_DEVICE_NOT_FOUND = 1;
    public static final int ERROR_NO_FIRMWARE = 2;
    public static final int ERROR_TYPE_COMMUNICATION = 1;

    private static final int PART_SIZE = 4096;
    private static KCTBluetoothManager instance;

    private Context context;
    private int connectState = STATE_DISCONNECTED;
    private String connectedAddress;
    private IDFUProgressCallback dfuCallback;

    public static synchronized KCTBluetoothManager getInstance() {
        if (instance == null) {
            instance = new KCTBluetoothManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public int getConnectState() {
        return connectState;
    }

    public void registerDFUProgressListener(IDFUProgressCallback callback) {
        dfuCallback = callback;
    }

    public void unregisterDFUProgressListener() {
        dfuCallback = null;
    }

    /**
     * The newest version the update server holds for the platform, or null when it has none.
     */
    public String checkDFU_upgrade(int platformCode) {
        KctWatch watch = KctWatch.current;
        return watch == null ? null : watch.serverVersions.get(platformCode);
    }

    public synchronized void connect(BluetoothDevice device) {
        String address = device.getAddress();
        KctWatch watch = KctWatch.current;
        connectState = STATE_CONNECTING;
        if (dfuCallback != null) dfuCallback.onDeviceConnecting(address);
        if (watch == null || !watch.inRange || !address.equalsIgnoreCase(watch.address)) {
            connectState = STATE_DISCONNECTED;
            if (dfuCallback != null) {
                dfuCallback.onError(address, ERROR_DEVICE_NOT_FOUND, ERROR_TYPE_COMMUNICATION, "device not found");
            }
            return;
        }
        connectedAddress = address;
        connectState = STATE_CONNECTED;
        if (dfuCallback != null) dfuCallback.onDeviceConnected(address);
        if (watch.dfuMode) {
            update(watch, address);
        } else {
            connectState = STATE_READY;
        }
    }

    /** Sends the server's image in parts; the watch then restarts with it and drops the link. */
    private void update(KctWatch watch, String address) {
        IDFUProgressCallback callback = dfuCallback;
        String image = watch.serverVersions.get(watch.platformCode);
        if (callback != null) {
            callback.onDfuProcessStarting(address);
            callback.onEnablingDfuMode(address);
            callback.onDfuProcessStarted(address);
        }
        if (image == null) {
            if (callback != null) {
                callback.onError(address, ERROR_NO_FIRMWARE, ERROR_TYPE_COMMUNICATION, "no firmware for platform " + watch.platformCode);
                callback.onDfuAborted(address);
            }
            return;
        }
        int parts = (watch.firmwareSize + PART_SIZE - 1) / PART_SIZE;
        for (int part = 1; part <= parts; part++) {
            int sent = Math.min(part * PART_SIZE, watch.firmwareSize);
            if (callback != null) {
                callback.onProgressChanged(address, (int) (sent * 100L / watch.firmwareSize), PART_SIZE, PART_SIZE, part, parts);
            }
        }
        if (callback != null) callback.onFirmwareValidating(address);
        watch.firmwareVersion = image;
        watch.dfuMode = false;
        if (callback != null) callback.onDeviceDisconnecting(address);
        connectState = STATE_DISCONNECTED;
        connectedAddress = null;
        if (callback != null) {
            callback.onDeviceDisconnected(address);
            callback.onDfuCompleted(address);
        }
    }

    void linkLost(String address) {
        if (connectedAddress != null && connectedAddress.equalsIgnoreCase(address)) {
            connectedAddress = null;
            connectState = STATE_DISCONNECTED;
            if (dfuCallback != null) dfuCallback.onDeviceDisconnected(address);
        }
    }
}

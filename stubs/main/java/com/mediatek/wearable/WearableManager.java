package com.mediatek.wearable;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MediaTek wearable SDK's link manager (no registry serves that SDK; the watch
 * is a device). It scans for and connects to the simulated watch in MtkWatch.current and tells
 * its listeners on the main thread, as the link would. States: 0 none, 2 connecting,
 * 3 connected, 4 disconnected (lost, refused or closed). Working modes: 0 classic (SPP), 1 BLE.
 */
public class WearableManager {

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    public static final int STATE_DISCONNECTED = 4;
    public static final int MODE_SPP = 0;
    public static final int MODE_BLE = 1;

    private static WearableManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<WearableListener> listeners = new ArrayList<>();
    private BluetoothDevice remoteDevice;
    private int state = STATE_NONE;
    private int workingMode = MODE_SPP;

    public static synchronized WearableManager getInstance() {
        if (instance == null) {
            instance = new WearableManager();
        }
        return instance;
    }

    public void registerWearableListener(WearableListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unregisterWearableListener(WearableListener listener) {
        listeners.remove(listener);
    }

    private List<WearableListener> listeners() {
        return new ArrayList<>(listeners);
    }

    public int getWorkingMode() {
        return workingMode;
    }

    /** Toggles between the classic and the BLE mode; an open link is closed first. */
    public void switchMode() {
        if (state == STATE_CONNECTED || state == STATE_CONNECTING) disconnect();
        workingMode = workingMode == MODE_SPP ? MODE_BLE : MODE_SPP;
        for (WearableListener l : listeners()) l.onModeSwitch(workingMode);
    }

    /** While scanning, a watch in reach is reported once, after the scan has started. */
    public void scanDevice(final boolean enable) {
        final MtkWatch watch = MtkWatch.current;
        if (!enable || watch == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (watch.inRange && watch == MtkWatch.current) {
                    BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(watch.address);
                    for (WearableListener l : listeners()) l.onDeviceScan(device);
                }
            }
        });
    }

    public BluetoothDevice getRemoteDevice() {
        return remoteDevice;
    }

    public void setRemoteDevice(BluetoothDevice device) {
        if (state == STATE_CONNECTED || state == STATE_CONNECTING) disconnect();
        remoteDevice = device;
        for (WearableListener l : listeners()) l.onDeviceChange(device);
    }

    /** Connects to the remote device; the watch answers when it is the one in reach. */
    public void connect() {
        if (remoteDevice == null || state == STATE_CONNECTED || state == STATE_CONNECTING) return;
        setState(STATE_CONNECTING);
        final BluetoothDevice device = remoteDevice;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != STATE_CONNECTING || device != remoteDevice) return;
                MtkWatch watch = MtkWatch.current;
                boolean reached = watch != null && watch.inRange && watch.address.equalsIgnoreCase(device.getAddress());
                setState(reached ? STATE_CONNECTED : STATE_DISCONNECTED);
            }
        });
    }

    public void disconnect() {
        if (state == STATE_CONNECTED || state == STATE_CONNECTING) setState(STATE_DISCONNECTED);
    }

    /** The watch went out of reach. */
    void linkLost(String address) {
        if (state == STATE_CONNECTED && remoteDevice != null && remoteDevice.getAddress().equalsIgnoreCase(address)) {
            setState(STATE_DISCONNECTED);
        }
    }

    private void setState(int newState) {
        int old = state;
        state = newState;
        for (WearableListener l : listeners()) l.onConnectChange(old, newState);
    }

    public int getConnectState() {
        return state;
    }

    public boolean isAvailable() {
        return state == STATE_CONNECTED;
    }

    public boolean isConnecting() {
        return state == STATE_CONNECTING;
    }

    /** The connected watch's firmware version number (e.g. 320), 0 without a link. */
    public int getRemoteDeviceVersion() {
        MtkWatch watch = MtkWatch.current;
        return isAvailable() && watch != null ? watch.remoteDeviceVersion : 0;
    }
}

package com.valbelia.bluetooth.bean;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the KCT Bluetooth SDK's scanned-device bean (no registry serves that SDK): the
 * device a scan found, as the search screen receives it.
 */
public class BluetoothLeDevice {

    private final BluetoothDevice device;

    public BluetoothLeDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}

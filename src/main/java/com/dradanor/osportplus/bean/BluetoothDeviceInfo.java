package com.dradanor.osportplus.bean;

import android.bluetooth.BluetoothDevice;

/**
 * A watch found by a scan, with the family it belongs to (0 MTK watch, 1 BLE bracelet, 2 Alpha,
 * 3 UET, 4 WDB), its signal strength and advertisement.
 */
public class BluetoothDeviceInfo {

    private final int deviceType;
    private final BluetoothDevice device;
    private final int rssi;
    private final byte[] scanRecord;

    public BluetoothDeviceInfo(int deviceType, BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.deviceType = deviceType;
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}

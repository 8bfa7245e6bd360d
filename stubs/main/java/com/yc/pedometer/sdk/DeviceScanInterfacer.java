package com.yc.pedometer.sdk;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the UTE pedometer SDK's DeviceScanInterfacer (no registry serves that SDK): told
 * each band a scan finds.
 */
public interface DeviceScanInterfacer {

    void LeScanCallback(BluetoothDevice device, int rssi);
}

package com.mediatek.wearable;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the MediaTek wearable SDK's listener (no registry serves that SDK): what
 * WearableManager tells the app about scans, the link and the working mode.
 */
public interface WearableListener {

    void onDeviceScan(BluetoothDevice device);

    /** States are WearableManager's STATE_ constants. */
    void onConnectChange(int oldState, int newState);

    void onDeviceChange(BluetoothDevice device);

    void onModeSwitch(int newMode);
}

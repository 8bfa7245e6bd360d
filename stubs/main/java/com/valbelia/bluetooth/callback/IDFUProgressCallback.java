package com.valbelia.bluetooth.callback;

/**
 * Stand-in for the KCT Bluetooth SDK's firmware-update (DFU) progress callback: the steps of an
 * update in the order KCTBluetoothManager reports them.
 */
public interface IDFUProgressCallback {

    void onDeviceConnecting(String deviceAddress);

    void onDeviceConnected(String deviceAddress);

    void onDfuProcessStarting(String deviceAddress);

    void onDfuProcessStarted(String deviceAddress);

    void onEnablingDfuMode(String deviceAddress);

    /** percent, speed and average speed (bytes per ms), current part, number of parts. */
    void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal);

    void onFirmwareValidating(String deviceAddress);

    void onDeviceDisconnecting(String deviceAddress);

    void onDeviceDisconnected(String deviceAddress);

    void onDfuCompleted(String deviceAddress);

    void onDfuAborted(String deviceAddress);

    void onError(String deviceAddress, int errorCode, int errorType, String message);
}

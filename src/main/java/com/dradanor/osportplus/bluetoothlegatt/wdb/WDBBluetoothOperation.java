/*
 * A plain mutable event for one request to WDBBleService. The sender sets only the fields its type
 * needs, and the service's onOperation reads them on the main thread.
 */
package com.dradanor.osportplus.bluetoothlegatt.wdb;

import android.bluetooth.BluetoothDevice;

/**
 * What WDBBluetoothManager asks of WDBBleService over EventBus: operation type 1 connects to
 * device, 2 disconnects, 3 writes buffer to the watch.
 */
public class WDBBluetoothOperation {

    /**
     * Picks the branch in WDBBleService.onOperation. A type other than 1, 2 or 3 matches no case
     * and is ignored.
     */
    private int operationType;
    /**
     * Read only for type 1. The service keeps it until the watch is ready, then passes it to
     * presenter.connect.
     */
    private boolean handConnect;
    private boolean handDisconnect;
    private BluetoothDevice device;
    /**
     * For type 3 this is a whole frame. The service writes it in PART_SIZE parts, so a 45-byte
     * frame goes out as 20, 20 and 5 bytes.
     */
    private byte[] buffer;

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public boolean isHandConnect() {
        return handConnect;
    }

    public void setHandConnect(boolean handConnect) {
        this.handConnect = handConnect;
    }

    public boolean isHandDisconnect() {
        return handDisconnect;
    }

    public void setHandDisconnect(boolean handDisconnect) {
        this.handDisconnect = handDisconnect;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public void setBuffer(byte[] buffer) {
        this.buffer = buffer;
    }
}

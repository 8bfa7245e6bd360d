/*
 * Pairs the device-connect screen with its presenter: the view shows found devices and connect
 * outcomes, and the presenter takes scan results, scan and connect requests, and a destroy call
 * for teardown.
 */
package com.dradanor.osportplus.function.bleconnect.old;

import android.bluetooth.BluetoothDevice;

import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;
import com.dradanor.osportplus.bean.BluetoothDeviceInfo;

public interface BleConnectContract {
    interface View extends BaseView<Presenter> {
        void showAddDevice(BluetoothDeviceInfo arrayList);
        void connectSuccess();
        void connectFail();
    }

    interface Presenter extends BasePresenter {
        void  addBleDevice(BluetoothDevice bluetoothLeDevice, int rssi,byte[] scanRecord);
        void connectDevice(BluetoothDeviceInfo belDevice);
        void scanDevice();
        void destroy();
    }
}

/*
 * Defines the two sides of a wristband Bluetooth link. The service carries out Bluetooth
 * operations and reports the currently connected device. The presenter reacts to connects,
 * disconnects, devices found during a scan and incoming data. It also prepares and runs the
 * syncing of stored history.
 */
package com.dradanor.osportplus.bluetoothlegatt.fundo;

import android.bluetooth.BluetoothDevice;

import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;
import com.dradanor.osportplus.bean.BluetoothOperation;

/**
 * bluetooth service 与其 presenter 之间的交互协议接口
 */

public interface BluetoothServiceContract {

    interface Presenter extends BasePresenter {
        //手环连接
        void connect(boolean isHand);

        //手环断开
        void disconnect(boolean isHand);

        //搜索到设备后自动回连
        void searchAutoReconnection(BluetoothDevice device);

        //接收蓝牙数据
        void receiveBTDada(int type, boolean isNotify, Object... obj);

        void onDestroy();

        /**
         * 设置待同步到云端的历史数据日期
         */
        void setHistoryUnsynchronizedDate();

        //同步历史
        void synchronizedHistoryData();
    }

    /**
     * The service side takes this contract's Presenter as its BaseView type argument, so each side
     * refers to the other through these two interfaces.
     */
    interface Service extends BaseView<Presenter> {
        //蓝牙操作
        void bluetoothOperation(BluetoothOperation bo);

        //获取历史数据
        void getHistoryData();

        //手环手动断开
        void btHandDisconnect();

        //返回当前连接的设备
        BluetoothDevice getConnectDevice();
    }
}

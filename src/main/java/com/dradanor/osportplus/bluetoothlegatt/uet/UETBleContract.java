package com.dradanor.osportplus.bluetoothlegatt.uet;

import android.bluetooth.BluetoothDevice;

import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;
import com.dradanor.osportplus.bean.BluetoothOperation;

/**
 * Contract between the UET band service and its presenter.
 */
public interface UETBleContract {

    interface Presenter extends BasePresenter {

        void onDestroy();

        /**
         * 连接成功
         * @param isHand 是否手动连接
         */
        void connect(boolean isHand);

        /**
         * 断开
         * @param isHand 是否手动断开
         */
        void disconnect(boolean isHand);

        /**
         * 搜索回连
         */
        void searchAutoReconnection(BluetoothDevice device);

        void bleAutoReconnection();

        /**
         * 更新最后一次同步时间
         */
        void updataSynchroDate();

        boolean getIsBindSuccess();
    }

    interface Service extends BaseView<Presenter> {

        /**
         * Scan (search) or connect, as the operation says.
         */
        void bluetoothOperation(BluetoothOperation operation);

        BluetoothDevice getConnectDevice();

        void getHistoryData();

        void btHandDisconnect();
    }
}

/*
 * Declares the two sides of a WDB wristband Bluetooth link. The presenter handles scan results,
 * connects and disconnects, incoming bytes, and requests for step, sport, history and heart data.
 * The service reports manual or automatic search, connect and disconnect actions back to it.
 */
package com.dradanor.osportplus.bluetoothlegatt.wdb;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.NonNull;

import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;

import java.util.Date;

public interface WDBBleServiceContract {

    interface Presenter extends BasePresenter {

        /**
         * 搜索回连
         */
        void searchAutoReconnection(BluetoothDevice bluetoothDevice);

        /**
         * 连接
         */
        void connect(boolean isHand, @NonNull BluetoothDevice bluetoothDevice);

        /**
         * 断开
         * @param isHand 是否手动断开
         */
        void disconnect(boolean isHand);

        /**
         * 从手环中获取步数数据
         * @param date 日期
         */
        void getHisToryStepByDate(Date date);

        /**
         * 从手环中获取当前步数
         */
        void getCurrStep();


        void getSportData();

        void getHistoryData();

        void getAllSportData();

        void getTodayHeart();

        void onDestroy();

        /**
         * Incoming data arrives here as a plain byte array, unlike the type-tagged receiveBTDada
         * of the other contract.
         */
        void receiveBTDada(byte[] datas);
    }

    interface Service extends BaseView<Presenter> {

        void handSearch(boolean handSearch, boolean isSearching);

        void automaticConnect(BluetoothDevice bluetoothDevice);

        void handDisconnect();
    }
}

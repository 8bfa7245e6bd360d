/*
 * Tracks connection and binding state for a UET wristband and drives automatic reconnection.
 * createStart must run first, because it assigns preferencesHelper and loads the stored user,
 * device and flag values that the other methods read. connect and disconnect update those flags
 * both in fields and in preferences. A reconnect asks the service to scan and arms a stop timer.
 * Either that timer or searchAutoReconnection finding the bound address posts WHAT_STOP_SEARCH to
 * the handler, which stops the scan and cancels the timer.
 */
package com.dradanor.osportplus.bluetoothlegatt.uet;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Uet手环的接口实现
 */

public class UETBlePresenter implements UETBleContract.Presenter {
    private static final String TAG = "UETBlePresenter";

    private PreferencesHelper preferencesHelper;
    private UETBleContract.Service uetContractService;
    private DBHelper db = null;

    private int goalSteps = 0;
    private int gender = 0, weight = 0, height = 0;
    private String mid = "";
    private Timer stopSearchReconnectTimer;
    /**
     * Delay before the timer posts WHAT_STOP_SEARCH: 20 × 60 × 1000 = 1,200,000 ms.
     */
    private int stopSearchTime = 20 * 60 * 1000;//20分钟
    private ArrayList<String> arrHistory = null;
    private String deviceAddress = "";
    private UETBleService uetService;
    private Handler handler;
    /**
     * While true, bleAutoReconnection does nothing. It is cleared on every connect and set from
     * isHand on every disconnect.
     */
    private boolean isHandDisconnect = true;
    private boolean isConnect = false;
    private boolean isBindingSuccess = false;

    private final int WHAT_STOP_SEARCH = 0;

    public UETBlePresenter(UETBleContract.Service service) {
        // The no-argument Handler binds to the constructing thread's looper. The Timer thread's
        // message is therefore handled on that thread, which stops the scan.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_STOP_SEARCH:
                        uetContractService.bluetoothOperation(new BluetoothOperation(
                                false, false));
                        if (stopSearchReconnectTimer != null) {
                            stopSearchReconnectTimer.cancel();
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };

        this.uetContractService = service;
        this.uetContractService.setPresenter(this);
    }

    /**
     * uet创建start代替onCreate
     */
    @Override
    public void createStart() {
        preferencesHelper = PreferencesHelper.getInstance();
        if (db == null)
            db = DBHelper.getInstance(UIUtils.getContext());
        uetService = UETBleService.getInstance();

        getBleInfo();
        bleAutoReconnection();
    }

    /**
     * resume---start
     */
    @Override
    public void resumeStart() {

    }

    private void getBleInfo() {//读取用户及设备参数
        gender = preferencesHelper.getGender();
        String weightStr = preferencesHelper.getWeightStr();
        String heightStr = preferencesHelper.getHeightStr();
        // Only the part before the first '-' is parsed, so "70-kg" gives 70. A non-numeric first
        // part throws NumberFormatException.
        weight = Integer.valueOf(weightStr.split("-")[0].trim());
        height = Integer.valueOf(heightStr.split("-")[0].trim());
        goalSteps = preferencesHelper.getGoalSteps();
        mid = preferencesHelper.getMidStr();
        isHandDisconnect = preferencesHelper.isHandDisconnect();
        deviceAddress = preferencesHelper.getDeviceAddress();
        isBindingSuccess = preferencesHelper.isBindingSuccess();
    }

    /**
     * onDestroy
     */
    @Override
    public void onDestroy() {
        if (stopSearchReconnectTimer != null) {
            stopSearchReconnectTimer.cancel();
        }
    }

    /**
     * 连接
     */
    @Override
    public void connect(boolean isHand) {
        // Persisting the flags lets getBleInfo reload isHandDisconnect on the next createStart.
        isConnect = true;
        isHandDisconnect = false;
        preferencesHelper.setConnect(isConnect);
        preferencesHelper.setHandDisconnect(isHandDisconnect);
        //连接成功
        Log.e(TAG, "connect: isBindingSuccess = " + isBindingSuccess);
        Log.e(TAG, "connect: isHand = " + isHand);
        // A bound band only refreshes the sync time when the connected address matches the stored
        // one. An unbound band becomes bound only on a manual connect, so automatic connects never
        // create a binding.
        if (isBindingSuccess) {
            //绑定成功
            BluetoothDevice device = uetContractService.getConnectDevice();
            if (device.getAddress().equals(deviceAddress)) {
                settingInfo_a2d();
            }
        } else {
            if (isHand) {
                //手动连接
                bindingReturn(true);
            }
        }
    }

    /**
     * 断开
     */
    @Override
    public void disconnect(boolean isHand) {
        isConnect = false;
        isHandDisconnect = isHand;
        preferencesHelper.setConnect(isConnect);
        preferencesHelper.setHandDisconnect(isHandDisconnect);

        Log.e(TAG, "disconnect: isHand = " + isHand);
        // A manual disconnect unbinds by clearing the binding flag and the stored address and
        // name. Because isHandDisconnect is now true and isBindingSuccess false,
        // bleAutoReconnection does nothing until a manual connect binds again.
        if (isHand) {//手动
            isBindingSuccess = false;
            preferencesHelper.setBindingSuccess(isBindingSuccess);
            preferencesHelper.setDeviceAddress("");
            preferencesHelper.setDeviceName("");
        } else {//自动
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // isConnect was just set false, so only the adapter is tested here. The scan is
            // stopped, and after a 200 ms sleep on the calling thread a fresh reconnect scan
            // starts.
            if (adapter != null && adapter.isEnabled() && !isConnect) {
                uetContractService.bluetoothOperation(new BluetoothOperation(false, false));
                try {
                    Thread.sleep(200);
                    bleAutoReconnection();//自动重连
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 自动重连
     */
    @Override
    public void searchAutoReconnection(BluetoothDevice device) {
        //搜索到的设备是已绑定的手环且绑定成功
        if (deviceAddress.equals(device.getAddress()) && isBindingSuccess) {
            //发送停止搜索消息
            Message msg = new Message();
            // The handler stops the scan and cancels the stop timer, and the service is then asked
            // to connect to this device. A found device with another address, or any device while
            // unbound, is ignored.
            msg.what = WHAT_STOP_SEARCH;
            handler.sendMessage(msg);
            uetContractService.bluetoothOperation(new BluetoothOperation(false, device));
        }
    }

    /**
     * 蓝牙自动重连
     */
    @Override
    public void bleAutoReconnection() {
        Log.e(TAG, "bleAutoReconnection: isHandDisconnect = " + isHandDisconnect);
        Log.e(TAG, "bleAutoReconnection: isBindingSuccess = " + isBindingSuccess);
        // Reconnection needs all four conditions: the UET device type, no manual disconnect, a
        // stored address and a successful binding. The earlier timer is cancelled before a new one
        // is armed, so only one countdown is live.
        if (preferencesHelper.getDeviceType() == Constants.DEVICE_TYPE_UET) {//手环类型
            if (!isHandDisconnect && !deviceAddress.equals("") && isBindingSuccess) {
                uetContractService.bluetoothOperation(new BluetoothOperation(false, true));//开始搜索回连手环
                if (stopSearchReconnectTimer != null) {
                    stopSearchReconnectTimer.cancel();
                }
                //定时停止搜索
                stopReconnectTimer();
            }
        }
    }

    /**
     * 停止自动重连定时器：超过20分钟后发送WHAT_STOP_SEARCH消息停止搜索
     */
    private void stopReconnectTimer() {
        // A new Timer is created per call. It fires once after stopSearchTime and only posts to
        // the handler.
        stopSearchReconnectTimer = new Timer();
        stopSearchReconnectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = WHAT_STOP_SEARCH;
                handler.sendMessage(msg);
            }
        }, stopSearchTime);
    }

    /**
     * 连接后更新最后同步时间
     */
    public void settingInfo_a2d() {
        updataSynchroDate();
    }


    /**
     * 绑定结果处理
     */
    private void bindingReturn(boolean status) {
        // On success, the connected device's address and name become the bound device, kept in the
        // fields and in preferences. On failure, the service's btHandDisconnect is called.
        if (status) {
            settingInfo_a2d();
            isBindingSuccess = true;
            deviceAddress = uetContractService.getConnectDevice().getAddress();
            preferencesHelper.setDeviceAddress(deviceAddress);
            preferencesHelper.setDeviceName(uetContractService.getConnectDevice().getName());
            preferencesHelper.setBindingSuccess(isBindingSuccess);
        } else {
            uetContractService.btHandDisconnect();
        }
    }

    /**
     * 更新最后一次同步时间
     */
    @Override
    public void updataSynchroDate() {
        String date = DateTools.getCurDateStr("yyyy-MM-dd HH:mm");
        preferencesHelper.setDeviceLastSynved(date);
    }

    @Override
    public boolean getIsBindSuccess() {
        return isBindingSuccess;
    }

    /**
     * 将类型为yyyy-M-d的字符串，整理为yyyy-MM-dd类型
     */
    private String arrangeDate(String date) {
        // Pads a single-digit month and day with a leading zero, so "yyyy-3-7" becomes
        // "yyyy-03-07". Input with fewer than three '-' parts throws
        // ArrayIndexOutOfBoundsException.
        String[] dates = date.split("-");
        String year = dates[0];
        String month = dates[1];
        String day = dates[2];
        if (month.length() == 1)
            month = "0" + month;
        if (day.length() == 1)
            day = "0" + day;
        return year + "-" + month + "-" + day;
    }
}

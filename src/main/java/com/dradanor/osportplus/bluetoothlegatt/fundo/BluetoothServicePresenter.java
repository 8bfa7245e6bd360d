/*
 * Connects a Bluetooth service to local storage for a paired BLE device that reports steps, sleep,
 * heart rate, settings and sport records. It loads the user's profile and binding state from
 * preferences, drives binding and reconnection, and sends the setup commands after a connect. It
 * turns each device reply into database rows, preference values, Google Fit entries and UI
 * broadcasts. createStart must run first, because it sets preferencesHelper, db and the list of
 * days to sync that later calls read. Replies arrive through receiveBTDada, which dispatches on
 * the reply code to one handler per kind of data. Reconnection state lives in the address, binding
 * and manual-disconnect fields, mirrored into preferences, and a timer with a handler ends the
 * reconnect search after twenty minutes.
 */
package com.dradanor.osportplus.bluetoothlegatt.fundo;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.valbelia.bluetooth.KCTBluetoothManager;
import com.valbelia.command.BLEBluetoothManager;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.googleFit.GoogleFitHistory;
import com.dradanor.osportplus.inteface.IFirmwareInfoListener;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;
import com.dradanor.osportplus.utils.Utils;

import data.greendao.bean.BLEHeartRate;
import data.greendao.bean.BLERemind;
import data.greendao.bean.BLESleep;
import data.greendao.bean.BLESteps;
import data.greendao.bean.BleGPS;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.BleSport;
import data.greendao.dao.BLEHeartRateDao;
import data.greendao.dao.BLERemindDao;
import data.greendao.dao.BLESleepDao;
import data.greendao.dao.BLEStepsDao;
import data.greendao.dao.BleGPSSportDao;
import data.greendao.dao.BleSportDao;

import de.greenrobot.dao.query.Query;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Presenter side of BluetoothServiceContract; each instance is tied to the one service passed to
 * its constructor.
 */
public class BluetoothServicePresenter implements BluetoothServiceContract.Presenter {

    private static final String TAG = "BluetoothServicePresent";

    /**
     * Static, so the listener registered through registerFirmwareListener is shared by every
     * presenter and the last registration replaces earlier ones. firmwareInfoReturn calls it
     * directly, so it must be registered before a successful firmware reply arrives.
     */
    private static IFirmwareInfoListener iFirmwareInfoListener;

    /**
     * Service that performs the Bluetooth operations and reports the connected device; set in the
     * constructor and not replaced afterwards.
     */
    private BluetoothServiceContract.Service btService;
    private PreferencesHelper preferencesHelper;

    /**
     * Fetched once in createStart. Most handlers save through it, while queries go through a fresh
     * DBHelper.getInstance call.
     */
    private DBHelper db = null;

    /**
     * Profile values copied from preferences by getBleInfo and read once. countDistance, countCal
     * and historySportDataReturn re-read height, weight or gender from preferences instead of
     * using these copies.
     */
    private int goalSteps = 0;
    private int gender = 0;
    private int weight = 0;
    private int height = 0;
    /**
     * Member id written on every row and used as a filter in the step, sleep and heart-rate
     * queries.
     */
    private String mid = "";
    /**
     * Days still to fetch from the device, as "yyyy-MM-dd-00-00-00" strings.
     * setHistoryUnsynchronizedDate builds it and synchronizedHistoryData empties it; it stays null
     * until the first build.
     */
    private ArrayList<String> arrHistory = null;

    /**
     * Address of the bound device. The empty string means nothing is bound, and
     * bleAutoReconnection does nothing in that case.
     */
    private String deviceAddress = "";
    /**
     * True after a manual disconnect, which blocks automatic reconnection. It defaults to true
     * until getBleInfo loads the saved value, so no reconnect happens before createStart.
     */
    private boolean isHandDisconnect = true;
    private boolean isConnect = false;
    /**
     * Set and persisted once a bind succeeds. connect uses it to choose between running the setup
     * commands and binding.
     */
    private boolean isBindingSuccess = false;

    //20分钟后停止搜索
    private int stopSearchTime = 20 * 60 * 1000;
    /**
     * The single pending timer that ends the reconnect search after stopSearchTime, 20 × 60 × 1000
     * = 1,200,000 ms. bleAutoReconnection cancels any previous timer before scheduling a new one,
     * so only one is live.
     */
    private Timer stopSearchReconnectTimer;
    /**
     * Message code that both the timer task and searchAutoReconnection send to request the end of
     * the search.
     */
    private final int WHAT_STOP_SEARCH = 0x00;
    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * creates the presenter, and that thread must have one. The timer thread posts here instead of
     * calling the service directly, so the stop runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_STOP_SEARCH:
                    // Sends the (false, false) operation that ends the search, then cancels the
                    // timer. When the stop comes from searchAutoReconnection, the cancel keeps the
                    // twenty-minute timer from sending a second stop later.
                    btService.bluetoothOperation(new BluetoothOperation(false, false));
                    if (stopSearchReconnectTimer != null) {
                        stopSearchReconnectTimer.cancel();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Registers itself with the service and sets up nothing else. createStart has to run before
     * the other methods, which rely on preferencesHelper, db and arrHistory.
     */
    public BluetoothServicePresenter(BluetoothServiceContract.Service service) {
        this.btService = service;
        btService.setPresenter(this);
    }

    /**
     * The order of the calls matters. getBleInfo fills mid, deviceAddress and the flags that
     * setHistoryUnsynchronizedDate filters on and that bleAutoReconnection checks; running them in
     * another order would query and decide with the default empty values.
     */
    @Override
    public void createStart() {
        // preferencesHelper is refreshed on every call, while db is fetched only on the first
        // call.
        preferencesHelper = PreferencesHelper.getInstance();
        //获取数据库
        if (db == null)
            db = DBHelper.getInstance(UIUtils.getContext());

        //获取登陆用户及设备信息
        getBleInfo();

        //初始化历史同步日期
        setHistoryUnsynchronizedDate();

        //检查手环连接状态和断开手环，自动重新连接手环
        bleAutoReconnection();
    }

    @Override
    public void resumeStart() {

    }

    /**
     * Copies profile and binding state from preferences into fields and resets the DFU flag to
     * false. Only the text before the first '-' of weight and height is parsed, so a stored
     * "170-..." gives 170; a non-numeric prefix makes Integer.valueOf throw NumberFormatException.
     * When preferencesHelper is null the whole copy is skipped and the defaults stay.
     */
    private void getBleInfo() {
        if (preferencesHelper != null) {
            gender = preferencesHelper.getGender();
            String weightStr = preferencesHelper.getWeightStr();
            String heightStr = preferencesHelper.getHeightStr();
            weight = Integer.valueOf(weightStr.split("-")[0].trim());
            height = Integer.valueOf(heightStr.split("-")[0].trim());
            goalSteps = preferencesHelper.getGoalSteps();
            mid = preferencesHelper.getMidStr();
            isHandDisconnect = preferencesHelper.isHandDisconnect();
            deviceAddress = preferencesHelper.getDeviceAddress();
            isBindingSuccess = preferencesHelper.isBindingSuccess();
            preferencesHelper.setDFUState(false);
        }
    }

    @Override
    public void onDestroy() {
        // Only the reconnect timer is cancelled here; a stop message already queued on the handler
        // can still run after this.
        if (stopSearchReconnectTimer != null) {
            stopSearchReconnectTimer.cancel();
        }
    }

    /**
     * Dispatches a device reply by its code; param is the reply's success flag and paramObjects
     * its payload. For codes with a payload, the guard passes any non-String first element, null
     * included, and passes a String only when UtilTools.isNullOrEmpty rejects it, so empty text
     * payloads are dropped. Codes not listed are ignored, and several listed ones are only logged.
     */
    @Override
    public void receiveBTDada(int what, boolean param, Object... paramObjects) {
        if (-84 == what) {//即时计步
            if (!(paramObjects[0] instanceof String) || !UtilTools.isNullOrEmpty(paramObjects[0])) {
                forthwithStepReturn(param, paramObjects);
            }
        } else if (-85 == what) {//即时心率
            if (!(paramObjects[0] instanceof String) || !UtilTools.isNullOrEmpty(paramObjects[0])) {
                forthwithHRDataReturn(param, paramObjects);
            }
        } else if (69 == what) {//绑定手环
            bindingReturn(param);
        } else if (32 == what) {//时间设置
            timeSettingReturn(param);
        } else if (35 == what) {//用户信息设置
            userInfoSettingReturn(param);
        } else if (39 == what) {//系统设置
            systemSettingReturn(param);
        } else if (47 == what) {//设置手环
            if (!(paramObjects[0] instanceof String) || !UtilTools.isNullOrEmpty(paramObjects[0])) {
                braceletSettingReturn(param, paramObjects);
            }
        } else if (65 == what) {//请求手环电量
            if (!(paramObjects[0] instanceof String) || !UtilTools.isNullOrEmpty(paramObjects[0])) {
                braceletElecReturn(param, paramObjects);
            }
        } else if (-93 == what) {//数据同步
            if (!(paramObjects[0] instanceof String) || !UtilTools.isNullOrEmpty(paramObjects[0])) {
                historyStepsDataReturn(param, paramObjects);
            }
        } else if (-94 == what) {//历史睡眠
            if (!(paramObjects[0] instanceof String) || !UtilTools.isNullOrEmpty(paramObjects[0])) {
                historySleepDataReturn(param, paramObjects);
            }
        } else if (-92 == what) {//历史心率
            if (!(paramObjects[0] instanceof String) || !UtilTools.isNullOrEmpty(paramObjects[0])) {
                historyHRDataReturn(param, paramObjects);
            }
        } else if (-91 == what) {//历史运动
            if (!(paramObjects[0] instanceof String) || !UtilTools.isNullOrEmpty(paramObjects[0])) {
                // The historical sport code carries two payload shapes. A single HashMap is one
                // GPS sport record, a List holds step-based sport records, and any other type is
                // ignored.
                if (paramObjects[0] instanceof HashMap) {
                    Log.d(TAG, "receiveBTDada: HashMap");
                    historyGPSSportDataReturn(param, paramObjects);
                } else if (paramObjects[0] instanceof List) {
                    Log.d(TAG, "receiveBTDada: List");
                    historySportDataReturn(param, paramObjects);
                }
            }
        } else if (37 == what) {//久坐
            Log.i(TAG, "receiveBTDada: SEDENTARY response = " + param);
        } else if (40 == what) {//喝水
            Log.i(TAG, "receiveBTDada: DRINK response = " + param);
        } else if (100 == what) {//勿扰
            Log.i(TAG, "receiveBTDada: DISTURB response = " + param);
        } else if (-110 == what) {//心率
            Log.i(TAG, "receiveBTDada: HEART response = " + param);
        } else if (33 == what) {//提醒
            Log.i(TAG, "receiveBTDada: REMIND response = " + param);
        } else if (81 == what) {//来电查找手环
            Log.i(TAG, "receiveBTDada: LOOKUP_PHONE response = " + param);
            // This code triggers the ring-and-vibrate action on the service singleton whatever the
            // param value is.
            BLEBluetoothService.getInstance().applyRingAndVib();
        } else if (19 == what) {//固件信息
            Log.i(TAG, "receiveBTDada: FIRMWARE_INFO response = " + param);
            if (!(paramObjects[0] instanceof String) || !UtilTools.isNullOrEmpty(paramObjects[0])) {
                firmwareInfoReturn(param, paramObjects);
            }
        } else if (17 == what) {//固件升级
            Log.i(TAG, "receiveBTDada: FIRMWARE_UPDATE response = " + param);
        }
    }

    /**
     * Marks the link as up and not manually broken, and persists both flags first. For an already
     * bound device the setup commands run only when the connected device exists and its address
     * equals the saved one; a null or different device is disconnected instead. When nothing is
     * bound, only a user-initiated connect starts a bind.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    public void connect(boolean isHand) {
        isConnect = true;
        isHandDisconnect = false;

        preferencesHelper.setConnect(isConnect);
        preferencesHelper.setHandDisconnect(isHandDisconnect);

        if (isBindingSuccess) {
            if (btService.getConnectDevice() != null && btService.getConnectDevice().getAddress().equals(deviceAddress)) {
                settingInfo_a2d();
            } else {
                btService.btHandDisconnect();
            }
        } else {
            if (isHand) {
                // bindingReturn(true) runs the setup commands and saves this device's address and
                // name before the bind command below is packed and sent, so the setup goes out
                // ahead of the bind.
                bindingReturn(true);
                byte[] btBindDevice = BLEBluetoothManager.getInstance().BLE_COMMAND_a2d_setBindDevice_pack();
                btService.bluetoothOperation(new BluetoothOperation(btBindDevice));
            }
        }
    }

    /**
     * With isHand true the binding, address and name are forgotten, so bleAutoReconnection stops
     * trying. Otherwise, with the adapter present and enabled, the current operation is stopped
     * with (false, false), the calling thread sleeps 200 ms, and a new reconnection search starts.
     * The sleep blocks the caller, and an interrupt skips the restart.
     */
    @Override
    public void disconnect(boolean isHand) {
        isConnect = false;
        isHandDisconnect = isHand;

        preferencesHelper.setConnect(isConnect);
        preferencesHelper.setHandDisconnect(isHandDisconnect);

        //isHand等于true则手动主动断开，等于false则手环自动断开
        if (isHand) {//手动断开
            isBindingSuccess = false;
            preferencesHelper.setBindingSuccess(isBindingSuccess);
            preferencesHelper.setDeviceAddress("");
            preferencesHelper.setDeviceName("");
        } else {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                if (!isConnect) {
                    BluetoothOperation bluetoothOperation = new BluetoothOperation(false, false);
                    btService.bluetoothOperation(bluetoothOperation);

                    try {
                        Thread.sleep(200);
                        bleAutoReconnection();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Called for each found device, and acts only on the bound address while binding holds. The
     * stop is queued on the handler rather than run here, so the connect request on the following
     * statement is issued without waiting for the stop.
     */
    @Override
    public void searchAutoReconnection(BluetoothDevice bluetoothDevice) {
        if (deviceAddress.equals(bluetoothDevice.getAddress()) && isBindingSuccess) {
            Message message = new Message();
            message.what = WHAT_STOP_SEARCH;
            handler.sendMessage(message);

            btService.bluetoothOperation(new BluetoothOperation(false, bluetoothDevice));
        }
    }

    /**
     * 蓝牙自动重连
     */
    private void bleAutoReconnection() {
        // Starts the search only when the adapter is on, the user did not disconnect by hand, an
        // address is saved and binding succeeded; otherwise nothing is sent and no timer starts.
        // Each start cancels the previous timer and schedules a new one, so repeated calls push
        // the twenty-minute limit forward rather than stacking stops.
        Log.d(TAG, "bleAutoReconnection: 自动重连 搜索设备 ");
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            if (!isHandDisconnect && !deviceAddress.equals("") && isBindingSuccess) {
                if (btService != null) {
                    BluetoothOperation bluetoothOperation = new BluetoothOperation(false, true);
                    btService.bluetoothOperation(bluetoothOperation);
                }
                if (stopSearchReconnectTimer != null) {
                    stopSearchReconnectTimer.cancel();
                }
                stopReconnectTimer();
            }
        }
    }

    /**
     * Schedules a one-shot task on a new Timer thread after stopSearchTime. The task only posts
     * the stop message, so the service call happens on the handler's thread. Callers must cancel
     * any earlier timer first, because this replaces the field without cancelling.
     */
    private void stopReconnectTimer() {
        stopSearchReconnectTimer = new Timer();
        stopSearchReconnectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = WHAT_STOP_SEARCH;
                handler.sendMessage(message);
            }
        }, stopSearchTime);
    }

    /**
     * Sends the post-connect setup in a fixed order: settings query, time, user profile, system
     * data, a battery request, then synchronizedHistoryData. The replies come back later through
     * receiveBTDada. The profile map uses the fields loaded by getBleInfo plus the age read from
     * preferences at this moment.
     */
    private void settingInfo_a2d() {
        // The UI version is set before any command of this sequence is packed.
        byte[] byteVerison = {(byte) -70};
        Utils.setApplicationUIVersion(byteVerison[0]);

        HashMap<String, Object> mapInfoData = new HashMap<String, Object>();
        mapInfoData.put("sex", gender);
        mapInfoData.put("weight", weight);
        mapInfoData.put("height", height);
        mapInfoData.put("age", preferencesHelper.getAge());
        mapInfoData.put("goal", goalSteps);


        //查询手环设置
        byte[] btBracelet = BLEBluetoothManager.getInstance().BLE_COMMAND_a2d_getBraceletSet_pack();
        btService.bluetoothOperation(new BluetoothOperation(btBracelet));
        //设置手环时间
        byte[] btSetTime = BLEBluetoothManager.getInstance().BLE_COMMAND_a2d_settime_pack();
        btService.bluetoothOperation(new BluetoothOperation(btSetTime));
        //设置用户信息
        byte[] btUserInfo = BLEBluetoothManager.getInstance().BLE_COMMAND_a2d_setInformation_pack(UIUtils.getContext(), mapInfoData);
        btService.bluetoothOperation(new BluetoothOperation(btUserInfo));
        //系统设置
        byte[] btSystemInfo = BLEBluetoothManager.getInstance().BLE_COMMAND_a2d_setSystemData_pack(UIUtils.getContext());
        btService.bluetoothOperation(new BluetoothOperation(btSystemInfo));
        //发送手环电量指令
        byte[] btBatteryCount = BLEBluetoothManager.getInstance().BLE_COMMAND_a2d_sendCommandData_pack(0x04, 0x40, null);
        btService.bluetoothOperation(new BluetoothOperation(btBatteryCount));

        synchronizedHistoryData();
    }

    /**
     * 绑定手环返回
     *
     * @param param true成功 false失败
     */
    private void bindingReturn(boolean param) {
        // On success the setup commands run first, then the binding flag and the connected
        // device's address and name are saved; getConnectDevice must be non-null here. A failed
        // bind disconnects through the service and leaves the saved binding unchanged.
        if (param) {
            settingInfo_a2d();
            isBindingSuccess = true;
            deviceAddress = btService.getConnectDevice().getAddress();
            preferencesHelper.setDeviceAddress(deviceAddress);
            preferencesHelper.setDeviceName(btService.getConnectDevice().getName());
            preferencesHelper.setBindingSuccess(isBindingSuccess);
        } else {
            btService.btHandDisconnect();
        }
    }

    /**
     * 更新手环最后一次同步时间
     */
    private void updataSynchroDate() {
        // Records the current time, to the minute, as the last sync. It is called when the history
        // commands are sent, not when their replies arrive.
        String date = DateTools.getCurDateStr("yyyy-MM-dd HH:mm");
        preferencesHelper.setDeviceLastSynved(date);
    }

    /**
     * 设置手环时间返回
     *
     * @param param 手环时间设置结果返回
     */
    private void timeSettingReturn(boolean param) {
    }

    /**
     * 设置个人信息
     *
     * @param param 个人信息设置结果返回
     */
    private void userInfoSettingReturn(boolean param) {
    }

    /**
     * 系统设置结果返回
     *
     * @param param 系统设置结果返回
     */
    private void systemSettingReturn(boolean param) {
    }

    /**
     * 查询手环设置返回
     *
     * @param param        查询手环设置结果返回
     * @param paramObjects 手环设置数据
     */
    private void braceletSettingReturn(boolean param, Object... paramObjects) {
        // Replaces all stored reminder rows. deleteAll clears the reminder table for every device,
        // then the writers add one row per listed reminder plus one row for each of the four timed
        // settings. The payload is positional: elements 0, 1, 3, 4, 5, 7 and 9 are read, so it
        // needs at least ten, and a wrong element type throws ClassCastException after the table
        // is already cleared.
        if (param) {
            db.getBleRemindDao().deleteAll();
            List<HashMap<String, Object>> arrRemainData = (List<HashMap<String, Object>>) paramObjects[0];
            HashMap<String, Object> mapSedentaryData = (HashMap<String, Object>) paramObjects[1];
            int notifyMode = (int) paramObjects[3];
            HashMap<String, Object> mapDisturbData = (HashMap<String, Object>) paramObjects[4];
            HashMap<String, Object> mapHeartData = (HashMap<String, Object>) paramObjects[5];
            HashMap<String, Object> mapDrinkData = (HashMap<String, Object>) paramObjects[7];
            HashMap<String, Object> mapGesture = (HashMap<String, Object>) paramObjects[9];

            writeBleRemindData(arrRemainData);
            writeSedentaryData(mapSedentaryData);
            writeDisturbData(mapDisturbData);
            writeHeaartData(mapHeartData);
            writeDrinkData(mapDrinkData);
            writeGesture(mapGesture);

            // The notification mode goes to preferences rather than the reminder table.
            preferencesHelper.setBleAlertMode(notifyMode);
        }
    }

    /**
     * 请求手环电量返回
     *
     * @param param        查询手环电量
     * @param paramObjects 电量返回结果
     */
    private void braceletElecReturn(boolean param, Object... paramObjects) {
        // Stores the battery level from element 0, then tells receivers of the settings action to
        // refresh. Elements 0 and 1 must be Integers or the casts throw.
        if (param) {
            int battery = (int) paramObjects[0];
            int charging = (int) paramObjects[1];
            preferencesHelper.setDeviceBattery(battery);

            sendUIUpdateBroadcast("com.dradanor.setting");
        }
    }

    /**
     * 储存手环提醒
     *
     * @param arrRemainData 手环提醒数据
     */
    private void writeBleRemindData(List<HashMap<String, Object>> arrRemainData) {
        // Deletes this device's list reminders (Remind=false) before inserting the new list, so
        // repeated replies do not duplicate them. The timed settings use Remind=true and are not
        // touched here.
        Query mQuery = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(deviceAddress))
                .where(BLERemindDao.Properties.Remind.eq(false))
                .build();
        List<BLERemind> listDB = mQuery.list();
        if (listDB != null && !listDB.isEmpty()) {
            for (int i = 0; i < listDB.size(); i++) {
                BLERemind bleRemind = listDB.get(i);
                DBHelper.getInstance(UIUtils.getContext()).deleteBleRemind(bleRemind);
            }
        }

        if (arrRemainData != null && !arrRemainData.isEmpty()) {
            for (int i = 0; i < arrRemainData.size(); i++) {
                HashMap<String, Object> mapRemain = arrRemainData.get(i);
                String repeat = (String) mapRemain.get("repeat");
                // Moves the seventh character of the repeat mask to the front, so "ABCDEFG"
                // becomes "GABCDEF". The string needs at least seven characters or substring
                // throws. The sedentary and drink masks get the same rotation, so all stored masks
                // share one order.
                repeat = repeat.substring(6, 7) + repeat.substring(0, 6);
                BLERemind bleRemind = new BLERemind();
                bleRemind.setRemind(false);
                bleRemind.setBleMac(deviceAddress);
                bleRemind.setOpen((Boolean) mapRemain.get("enable"));
                bleRemind.setStartHour((Integer) mapRemain.get("hour"));
                bleRemind.setStartMinute((Integer) mapRemain.get("minute"));
                bleRemind.setRepeat(repeat);
                // List reminders keep the device's own type value, while the four timed settings
                // use the fixed types 0 to 3 set in their writers.
                bleRemind.setType((Integer) mapRemain.get("type"));
                DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);
            }
        }
    }

    /**
     * 储存手环久坐
     *
     * @param mapSedentaryData 手环久坐数据
     */
    private void writeSedentaryData(HashMap<String, Object> mapSedentaryData) {
        // Stored as one Remind=true row with type 0. The map's start and end go into the hour
        // fields, time into the interval, and the threshold is kept as given. Casting a missing
        // key's null to int throws NullPointerException.
        boolean enable = (boolean) mapSedentaryData.get("enable");
        int start = (int) mapSedentaryData.get("start");
        int end = (int) mapSedentaryData.get("end");
        String repeat = (String) mapSedentaryData.get("repeat");
        int time = (int) mapSedentaryData.get("time");
        int threshold = (int) mapSedentaryData.get("threshold");
        repeat = repeat.substring(6, 7) + repeat.substring(0, 6);

        BLERemind bleRemind = new BLERemind();
        bleRemind.setBleMac(deviceAddress);
        bleRemind.setRemind(true);
        bleRemind.setType(0);
        bleRemind.setOpen(enable);
        bleRemind.setStartHour(start);
        bleRemind.setEndHour(end);
        bleRemind.setRepeat(repeat);
        bleRemind.setInterval(time);
        bleRemind.setThreshold(threshold);

        db.saveBleRemind(bleRemind);
    }

    /**
     * 储存手环勿扰
     *
     * @param mapDisturbData 手环勿扰数据
     */
    private void writeDisturbData(HashMap<String, Object> mapDisturbData) {
        // Type 3 row with start and end given as hour and minute pairs; it has no repeat mask and
        // no interval.
        boolean enable = (boolean) mapDisturbData.get("enable");
        int startHour = (int) mapDisturbData.get("startHour");
        int startMin = (int) mapDisturbData.get("startMin");
        int endHour = (int) mapDisturbData.get("endHour");
        int endMin = (int) mapDisturbData.get("endMin");

        BLERemind bleRemind = new BLERemind();
        bleRemind.setBleMac(deviceAddress);
        bleRemind.setRemind(true);
        bleRemind.setType(3);
        bleRemind.setOpen(enable);
        bleRemind.setStartHour(startHour);
        bleRemind.setStartMinute(startMin);
        bleRemind.setEndHour(endHour);
        bleRemind.setEndMinute(endMin);

        db.saveBleRemind(bleRemind);
    }

    /**
     * 储存手环心率
     *
     * @param mapHeartData 手环心率数据
     */
    private void writeHeaartData(HashMap<String, Object> mapHeartData) {
        // Type 1 row holding an hour-and-minute window plus the measuring interval; it has no
        // repeat mask.
        boolean enable = (boolean) mapHeartData.get("enable");
        int startHour = (int) mapHeartData.get("startHour");
        int startMin = (int) mapHeartData.get("startMin");
        int endHour = (int) mapHeartData.get("endHour");
        int endMin = (int) mapHeartData.get("endMin");
        int interval = (int) mapHeartData.get("interval");

        BLERemind bleRemind = new BLERemind();
        bleRemind.setBleMac(deviceAddress);
        bleRemind.setRemind(true);
        bleRemind.setType(1);
        bleRemind.setOpen(enable);
        bleRemind.setStartHour(startHour);
        bleRemind.setStartMinute(startMin);
        bleRemind.setEndHour(endHour);
        bleRemind.setEndMinute(endMin);
        bleRemind.setInterval(interval);

        db.saveBleRemind(bleRemind);
    }

    /**
     * 储存手环喝水
     *
     * @param mapDrinkData 手环喝水数据
     */
    private void writeDrinkData(HashMap<String, Object> mapDrinkData) {
        // Type 2 row holding the window, the rotated repeat mask and the interval.
        boolean enable = (boolean) mapDrinkData.get("enable");
        int startHour = (int) mapDrinkData.get("startHour");
        int startMin = (int) mapDrinkData.get("startMin");
        int endHour = (int) mapDrinkData.get("endHour");
        int endMin = (int) mapDrinkData.get("endMin");
        String repeat = (String) mapDrinkData.get("repeat");
        int interval = (int) mapDrinkData.get("interval");
        repeat = repeat.substring(6, 7) + repeat.substring(0, 6);

        BLERemind bleRemind = new BLERemind();
        bleRemind.setBleMac(deviceAddress);
        bleRemind.setRemind(true);
        bleRemind.setType(2);
        bleRemind.setOpen(enable);
        bleRemind.setStartHour(startHour);
        bleRemind.setStartMinute(startMin);
        bleRemind.setEndHour(endHour);
        bleRemind.setEndMinute(endMin);
        bleRemind.setRepeat(repeat);
        bleRemind.setInterval(interval);

        db.saveBleRemind(bleRemind);
    }

    /**
     * 储存手环手势
     *
     * @param mapGesture 手环手势数据
     */
    private void writeGesture(HashMap<String, Object> mapGesture) {
        // Both flags go to preferences rather than the reminder table.
        boolean raiseInt = (boolean) mapGesture.get("raise");
        boolean wristInt = (boolean) mapGesture.get("wrist");

        preferencesHelper.setBleRaise(raiseInt);
        preferencesHelper.setBleWrist(wristInt);
    }


    /**
     * 即时计步返回
     *
     * @param param        实时步数返回结果
     * @param paramObjects 实时步数，计算距离，卡路里数据
     */
    private void forthwithStepReturn(boolean param, Object... paramObjects) {
        // Keeps one non-history row (History=false) per day for this member and device, filled
        // with the running totals. The payload elements are, in order, int steps, float calorie
        // and float distance; any other boxed type throws ClassCastException. The hour is not set
        // on this row, unlike the hourly history rows.
        if (param) {
            String curDate = DateTools.getCurDateStr("yyyy-MM-dd");
            String date = arrangeDate(curDate);

            // Splitting "yyyy-MM-dd-HH" on '-' gives four numeric parts, and parsing drops leading
            // zeros, so "07" becomes 7.
            String curTime = DateTools.getCurDateStr("yyyy-MM-dd-HH");
            String[] arrTime = curTime.split("-");
            int dateYear = Integer.valueOf(arrTime[0].trim());
            int dateMonth = Integer.valueOf(arrTime[1].trim());
            int dateDay = Integer.valueOf(arrTime[2].trim());
            int dateHour = Integer.valueOf(arrTime[3].trim());
            int dateWeek = Utils.getYearToWeek(date);

            Query mQuery = DBHelper.getInstance(UIUtils.getContext()).getBleStepsDao().queryBuilder()
                    .where(BLEStepsDao.Properties.Mid.eq(mid))
                    .where(BLEStepsDao.Properties.BleMac.eq(deviceAddress))
                    .where(BLEStepsDao.Properties.Date.eq(date))
                    .where(BLEStepsDao.Properties.History.eq(false))
                    .limit(1).build();
            List<BLESteps> listDB = mQuery.list();
            BLESteps bleSteps;
            if (listDB != null && !listDB.isEmpty()) {
                // An existing row is reused and overwritten field by field; a new entity is
                // created only when the query finds none.
                bleSteps = listDB.get(0);
            } else {
                bleSteps = new BLESteps();
            }

            int step = (int) paramObjects[0];
            float cal = (float) paramObjects[1];
            float distance = (float) paramObjects[2];
            bleSteps.setBleMac(deviceAddress);
            bleSteps.setMid(mid);
            bleSteps.setUpload(0);
            bleSteps.setDate(date);
            bleSteps.setHistory(false);
            bleSteps.setDateYear(dateYear);
            bleSteps.setDateMonth(dateMonth);
            bleSteps.setDateWeek(dateWeek);
            bleSteps.setDateDay(dateDay);
            bleSteps.setSteps(step);
            bleSteps.setCalorie(cal);
            bleSteps.setDistance(distance);
            db.saveBleSteps(bleSteps);

            sendUIUpdateBroadcast("com.dradanor.today");

            // Today's steps, calories and distance reach Google Fit as the hourly deltas of the
            // history sync; the running totals are not handed on as deltas too.
        }
    }

    /**
     * 历史步数同步返回
     *
     * @param param        同步结果
     * @param paramObjects 同步后的数据
     */
    private synchronized void historyStepsDataReturn(boolean param, Object... paramObjects) {
        // Synchronized so two history batches on this presenter cannot interleave their delete and
        // insert steps. Each list entry is one hour carrying a cumulative count. Each entry is
        // stored as its own History=true row holding that hour's difference, and a past day also
        // gets a day-total row afterwards.
        if (param) {
            // Hourly history rows of this day not yet marked intact are removed before
            // re-inserting, so syncing the same day again does not duplicate them. Rows for past
            // dates are stored with HistoryIntact=true (see below) and survive this delete.

            String historyDate = "";
            int historyYear = 0;
            int historyMonth = 0;
            int historyWeek = 0;
            int historyDay = 0;
            int historyStep = 0;
            List<HashMap<String, Object>> listHistory = (List<HashMap<String, Object>>) paramObjects[0];
            for (int i = 0; i < listHistory.size(); i++) {
                HashMap<String, Object> mapHistory = listHistory.get(i);
                historyYear = (int) mapHistory.get("year");
                historyMonth = (int) mapHistory.get("month");
                historyDay = (int) mapHistory.get("day");
                int historyHour = (int) mapHistory.get("hour");
                int historyS = (int) mapHistory.get("step");

                // 手环返回累计步数，差值为本时段步数
                int tempStep = 0;
                // A zero total gives zero for the hour and resets the base, so totals 100, 250, 0,
                // 300 give hourly values 100, 150, 0, 300.
                if (historyS == 0) {
                    tempStep = 0;
                } else {
                    tempStep = historyS - historyStep;
                }
                historyStep = historyS;
                // Distance and calories for the hour come from the hour's steps, using the same
                // formulas as the day total below.
                float distance = countDistance(tempStep);
                float calorie = countCal(tempStep);
                historyDate = historyYear + "-" + historyMonth + "-" + historyDay;
                historyDate = arrangeDate(historyDate);
                historyWeek = Utils.getYearToWeek(historyDate);
                // Only the first entry's date is cleared, which covers the batch when all entries
                // share one day. The delete must run before any row of the batch is saved, or
                // today's freshly saved non-intact rows would be removed too.
                if (i == 0) deleteTodayStepData(historyDate);

                BLESteps bleSteps = new BLESteps();
                bleSteps.setBleMac(deviceAddress);
                bleSteps.setMid(mid);
                bleSteps.setUpload(0);
                bleSteps.setDate(historyDate);
                bleSteps.setHistory(true);
                // Rows for the current day stay non-intact, so the next sync replaces them and
                // setHistoryUnsynchronizedDate asks for that day again.
                bleSteps.setHistoryIntact(!dateIsToday(historyDate));
                bleSteps.setDateYear(historyYear);
                bleSteps.setDateMonth(historyMonth);
                bleSteps.setDateWeek(historyWeek);
                bleSteps.setDateDay(historyDay);
                bleSteps.setDateHour(historyHour);
                bleSteps.setSteps(tempStep);
                bleSteps.setCalorie(calorie);
                bleSteps.setDistance(distance);

                db.saveBleSteps(bleSteps);

                // Google Fit gets the hourly values only when the user enabled it. The timestamp
                // is the hour's start, zero-padded, so hour 7 becomes " 07:00:00" and hour 14 "
                // 14:00:00" after the date. The distance is multiplied by 1000 before it is handed
                // over.
                if (PreferencesHelper.getInstance().isGoogleFitIsOpen()) {
                    String strDate = "";
                    if (historyHour >= 10) {
                        strDate = historyDate + " " + historyHour + ":00:00";
                    } else {
                        strDate = historyDate + " 0" + historyHour + ":00:00";
                    }

                    GoogleFitHistory.getInstance().updateStepData(tempStep, DateTools.strToDate(strDate));
                    GoogleFitHistory.getInstance().insertOrUpdateData(1,
                            distance * 1000, DateTools.strToDate(strDate));
                    GoogleFitHistory.getInstance().insertOrUpdateData(0,
                            calorie, DateTools
                                    .strToDate(strDate));
                }
            }

            // After the loop, historyDate, historyStep and the other date fields hold the last
            // entry's values, so the day total is the last cumulative count. Today is skipped
            // because forthwithStepReturn keeps that row from the running totals. For a past day
            // the History=false row is updated or created with the full count.
            if (!listHistory.isEmpty() && !dateIsToday(historyDate)) {
                float distance = countDistance(historyStep);
                float cal = countCal(historyStep);

                Query mQuery = DBHelper.getInstance(UIUtils.getContext()).getBleStepsDao().queryBuilder()
                        .where(BLEStepsDao.Properties.Mid.eq(mid))
                        .where(BLEStepsDao.Properties.BleMac.eq(deviceAddress))
                        .where(BLEStepsDao.Properties.Date.eq(historyDate))
                        .where(BLEStepsDao.Properties.History.eq(false))
                        .limit(1).build();
                List<BLESteps> listDB = mQuery.list();
                BLESteps bleSteps;
                if (listDB != null && !listDB.isEmpty()) {
                    bleSteps = listDB.get(0);
                } else {
                    bleSteps = new BLESteps();
                }
                bleSteps.setBleMac(deviceAddress);
                bleSteps.setMid(mid);
                bleSteps.setUpload(0);
                bleSteps.setDate(historyDate);
                bleSteps.setHistory(false);
                bleSteps.setDateYear(historyYear);
                bleSteps.setDateMonth(historyMonth);
                bleSteps.setDateWeek(historyWeek);
                bleSteps.setDateDay(historyDay);
                bleSteps.setSteps(historyStep);
                bleSteps.setCalorie(cal);
                bleSteps.setDistance(distance);

                db.saveBleSteps(bleSteps);
            }
        }
    }


    /**
     * 睡眠同步
     *
     * @param param        同步结果
     * @param paramObjects 同步后的数据
     */
    private void historySleepDataReturn(boolean param, Object... paramObjects) {
        // A day that already has any sleep row for this member and device is skipped whole, so a
        // later reply for the same date adds nothing. Otherwise each list entry becomes a segment
        // row (Subsection=true), and one summary row (Subsection=false) gets the minutes spent in
        // each mode.
        if (param) {
            int historyYear = (int) paramObjects[0];
            int historyMonth = (int) paramObjects[1];
            int historyDay = (int) paramObjects[2];

            String historyDate = historyYear + "-" + historyMonth + "-" + historyDay;
            historyDate = arrangeDate(historyDate);

            Query mQuery = DBHelper.getInstance(UIUtils.getContext()).getBleSleepDao().queryBuilder()
                    .where(BLESleepDao.Properties.Mid.eq(mid))
                    .where(BLESleepDao.Properties.Date.eq(historyDate))
                    .where(BLESleepDao.Properties.BleMac.eq(deviceAddress))
                    .build();
            List<BLESleep> listDB = mQuery.list();

            if (listDB == null || listDB.isEmpty()) {
                int week = Utils.getYearToWeek(historyDate);

                int light = 0;
                int deep = 0;
                int sober = 0;
                int lastTime = 0;
                int lastSleepMode = 0;
                List<HashMap<String, Object>> arrList = (List<HashMap<String, Object>>) paramObjects[3];
                for (int i = 0; i < arrList.size(); i++) {
                    HashMap<String, Object> mapList = arrList.get(i);
                    int mode = (int) mapList.get("sleepMode");
                    int hour = (int) mapList.get("sleepHour");
                    int minute = (int) mapList.get("sleepMinute");
                    // Each entry marks the start of a mode, which lasts until the next entry, so
                    // the last entry adds nothing. Times are minutes from midnight, and a value
                    // smaller than the previous one is moved to the next day by adding 1440. For
                    // example, mode 0 at 23:00 (1380), mode 1 at 23:30 (1410), mode 2 at 01:00 (60
                    // → 1500) and mode 0 at 06:00 (360 → 1800) give sober 30, light 90 and deep
                    // 300. Modes other than 0, 1 and 2 count nowhere.
                    int time = hour * 60 + minute;
                    if (time < lastTime) {
                        time = time + 1440;
                    }

                    if (i != 0) {

                        if (lastSleepMode == 1) {
                            light += (time - lastTime);
                        } else if (lastSleepMode == 2) {
                            deep += (time - lastTime);
                        } else if (lastSleepMode == 0) {
                            sober += (time - lastTime);
                        }
                    }
                    lastTime = time;
                    lastSleepMode = mode;

                    BLESleep bleSleep = new BLESleep();
                    bleSleep.setBleMac(deviceAddress);
                    bleSleep.setMid(mid);
                    bleSleep.setUpload(0);
                    bleSleep.setSubsection(true);
                    bleSleep.setDate(historyDate);
                    bleSleep.setDateYear(historyYear);
                    bleSleep.setDateMonth(historyMonth);
                    bleSleep.setDateWeek(week);
                    bleSleep.setDateDay(historyDay);
                    bleSleep.setDateHour(hour);
                    bleSleep.setDateMin(minute);
                    bleSleep.setSleepMode(mode);

                    db.saveBleSleep(bleSleep);
                }

                // The summary row is written even when the list is empty, and then holds zero
                // minutes for every mode.
                BLESleep bleSleep = new BLESleep();
                bleSleep.setBleMac(deviceAddress);
                bleSleep.setMid(mid);
                bleSleep.setUpload(0);
                bleSleep.setSubsection(false);
                bleSleep.setDate(historyDate);
                bleSleep.setDateYear(historyYear);
                bleSleep.setDateMonth(historyMonth);
                bleSleep.setDateWeek(week);
                bleSleep.setDateDay(historyDay);
                bleSleep.setLight(light);
                bleSleep.setDeep(deep);
                bleSleep.setSober(sober);

                db.saveBleSleep(bleSleep);
            }
        }
    }

    /**
     * 即时心率返回
     *
     * @param param        实时心率返回结果
     * @param paramObjects 实时心率数据
     */
    private void forthwithHRDataReturn(boolean param, Object... paramObjects) {
        // A zero reading is ignored. Every other reading becomes a new non-history row stamped
        // with the current date-time text, with no duplicate check, and is sent to Google Fit with
        // the current time.
        if (param) {
            int heartRate = (int) paramObjects[0];
            if (heartRate != 0) {
                String strDate = DateTools.currentDatetime();
                // Only the date part before the space is padded and split into numbers; the full
                // text is kept as the row's DateTime.
                String[] arrStr = strDate.split(" ");
                String date = arrangeDate(arrStr[0]);
                int dateYear = Integer.valueOf(date.split("-")[0].trim());
                int dateMonth = Integer.valueOf(date.split("-")[1].trim());
                int dateDay = Integer.valueOf(date.split("-")[2].trim());

                BLEHeartRate bleHeartRate = new BLEHeartRate();
                bleHeartRate.setBleMac(deviceAddress);
                bleHeartRate.setMid(mid);
                bleHeartRate.setUpload(0);
                bleHeartRate.setDate(date);
                bleHeartRate.setDateTime(strDate);
                bleHeartRate.setHistory(false);
                bleHeartRate.setDateYear(dateYear);
                bleHeartRate.setDateMonth(dateMonth);
                bleHeartRate.setDateDay(dateDay);
                bleHeartRate.setHeartRate(heartRate);

                db.saveBleHeartRate(bleHeartRate);

                sendUIUpdateBroadcast("com.dradanor.today");

                GoogleFitHistory.getInstance().insertOrUpdateData(2,
                        bleHeartRate.getHeartRate().intValue(), new Date());
            }
        }
    }

    /**
     * 历史心率同步返回
     *
     * @param param        同步结果
     * @param paramObjects 同步后数据
     */
    private void historyHRDataReturn(boolean param, Object... paramObjects) {
        // Zero readings are skipped. A reading is stored only when no row has the same DateTime
        // text and value, and that check does not filter by member or device. The DateTime has no
        // zero padding for hour and minute, so hour 8 and minute 5 give "... 8:5". The seconds are
        // added only to the time handed to Google Fit.
        if (param) {

            List<HashMap<String, Object>> listHistory = (List<HashMap<String, Object>>) paramObjects[0];
            for (int i = 0; i < listHistory.size(); i++) {
                HashMap<String, Object> mapHistory = listHistory.get(i);
                int year = (int) mapHistory.get("year");
                int month = (int) mapHistory.get("month");
                int day = (int) mapHistory.get("day");
                int hour = (int) mapHistory.get("hour");
                int minute = (int) mapHistory.get("minute");
                int second = (int) mapHistory.get("second");
                int heart = (int) mapHistory.get("heart");
                if (heart != 0) {
                    String historyDate = year + "-" + month + "-" + day;
                    historyDate = arrangeDate(historyDate);

                    String strDate = historyDate + " " + hour + ":" + minute;
                    Query query = DBHelper.getInstance(UIUtils.getContext()).getBleHeartRateDao()
                            .queryBuilder()
                            .where(BLEHeartRateDao.Properties.DateTime.eq(strDate))
                            .where(BLEHeartRateDao.Properties.HeartRate.eq(heart))
                            .build();
                    if (query.list() == null || query.list().isEmpty()) {

                        int week = Utils.getYearToWeek(historyDate);

                        BLEHeartRate bleHeartRate = new BLEHeartRate();
                        bleHeartRate.setBleMac(deviceAddress);
                        bleHeartRate.setMid(mid);
                        bleHeartRate.setUpload(0);
                        bleHeartRate.setDate(historyDate);
                        bleHeartRate.setDateTime(strDate);
                        bleHeartRate.setHistory(true);
                        // As with the step history, rows for the current day are stored as not
                        // intact.
                        bleHeartRate.setHistoryIntact(!dateIsToday(historyDate));
                        bleHeartRate.setDateYear(year);
                        bleHeartRate.setDateMonth(month);
                        bleHeartRate.setDateWeek(week);
                        bleHeartRate.setDateDay(day);
                        bleHeartRate.setDateHour(hour);
                        bleHeartRate.setHeartRate(heart);

                        db.saveBleHeartRate(bleHeartRate);
                        GoogleFitHistory.getInstance().insertOrUpdateData(2, bleHeartRate
                                .getHeartRate().intValue(), DateTools.strToDate(strDate + ":" + second));
                    }
                }
            }
        }
    }

    /**
     * This reply shape records that the device lacks GPS support (false);
     * historyGPSSportDataReturn sets it back to true. Gender and height are re-read from
     * preferences into locals that shadow the fields. Each record is stored once, because a row
     * with the same device, date, start time and end time counts as already saved.
     */
    private void historySportDataReturn(boolean param, Object... paramObjects) {
        if (param) {
            preferencesHelper.setBleDeviceSupportGPS(false);
            int gender = preferencesHelper.getGender();
            String heightStr = preferencesHelper.getHeightStr();
            int height = Integer.valueOf(heightStr.split("-")[0].trim());

            List<HashMap<String, Object>> listHistory = (List<HashMap<String, Object>>) paramObjects[0];
            boolean isNewSport = false;
            for (int i = 0; i < listHistory.size(); i++) {
                HashMap<String, Object> mapHistory = listHistory.get(i);
                int year = (int) mapHistory.get("year");
                int month = (int) mapHistory.get("month");
                int day = (int) mapHistory.get("day");
                int startHour = (int) mapHistory.get("startHour");
                int startMin = (int) mapHistory.get("startMin");
                int endHour = (int) mapHistory.get("endHour");
                int endMin = (int) mapHistory.get("endMin");
                int type = (int) mapHistory.get("type");
                int step = (int) mapHistory.get("step");
                float calorie = (float) mapHistory.get("calorie");

                Query query = DBHelper.getInstance(UIUtils.getContext()).getBleSportDao()
                        .queryBuilder()
                        .where(BleSportDao.Properties.BleMac.eq(deviceAddress))
                        .where(BleSportDao.Properties.DateYear.eq(year))
                        .where(BleSportDao.Properties.DateMonth.eq(month))
                        .where(BleSportDao.Properties.DateDay.eq(day))
                        .where(BleSportDao.Properties.StartHour.eq(startHour))
                        .where(BleSportDao.Properties.StartMin.eq(startMin))
                        .where(BleSportDao.Properties.EndHour.eq(endHour))
                        .where(BleSportDao.Properties.EndMin.eq(endMin))
                        .limit(1).build();
                List<BleSport> listBleSport = query.list();
                if (listBleSport == null || listBleSport.isEmpty()) {

                    String date = year + "-" + month + "-" + day;
                    date = arrangeDate(date);

                    String startHourData = "";
                    if (startHour < 10) {
                        startHourData = "0" + startHour;
                    } else {
                        startHourData = "" + startHour;
                    }

                    String startMinData = "";
                    if (startMin < 10) {
                        startMinData = "0" + startMin;
                    } else {
                        startMinData = "" + startMin;
                    }

                    String strDate = date + " " + startHourData + ":" + startMinData;

                    // Duration in minutes from the clock times, so 07:10 to 07:45 gives 45 − 10 =
                    // 35.
                    int startH = startHour * 60 + startMin;
                    int endH = endHour * 60 + endMin;
                    int times = endH - startH;

                    // Distance per step is height / 100000 times a factor chosen by gender (0 or
                    // other) and by type (0 or other). For example, height 170, gender 0 and type
                    // 0 give 0.0017 × 0.35 = 0.000595, so 8000 steps give 4.76. The type is also
                    // stored as the row's mode.
                    float coefficient;
                    if (gender == 0) {
                        //男：走：0.35，跑：0.57
                        if (type == 0) {
                            coefficient = (float) (height / 100000.0f * 0.35);
                        } else {
                            coefficient = (float) (height / 100000.0f * 0.57);
                        }
                    } else {
                        //女：走：0.40，跑：0.61
                        if (type == 0) {
                            coefficient = (float) (height / 100000.0f * 0.4);
                        } else {
                            coefficient = (float) (height / 100000.0f * 0.61);
                        }
                    }
                    float distance = step * coefficient;

                    BleSport bleSport = new BleSport();
                    bleSport.setMid(mid);
                    bleSport.setBleMac(deviceAddress);
                    bleSport.setUpload(0);
                    bleSport.setDate(date);
                    bleSport.setDateTime(strDate);
                    bleSport.setDateYear(year);
                    bleSport.setDateMonth(month);
                    bleSport.setDateDay(day);
                    bleSport.setMode(type);
                    bleSport.setStartHour(startHour);
                    bleSport.setStartMin(startMin);
                    bleSport.setEndHour(endHour);
                    bleSport.setEndMin(endMin);
                    bleSport.setTimes(times);
                    bleSport.setStep(step);
                    bleSport.setCalories(calorie);
                    bleSport.setDistance(distance);

                    db.saveBleSport(bleSport);

                    // The refresh is sent once after the loop if any list entry was new.
                    isNewSport = true;
                }
            }
            if (isNewSport) {
                sendUIUpdateBroadcast("com.dradanor.sport");
                sendUIUpdateBroadcast("com.dradanor.today");
            }
        }
    }

    /**
     * 历史GPS运动同步返回
     *
     * @param param        GPS运动同步结果
     * @param paramObjects GPS运动数据
     */
    private void historyGPSSportDataReturn(boolean param, Object... paramObjects) {
        // Handles one GPS sport record per reply and marks the device as GPS capable. A record
        // with the same device, date and start time to the second counts as already stored, and
        // then neither the summary nor its points are saved again. Every numeric field is unboxed
        // with an int cast, so a missing key throws NullPointerException.
        if (param) {
            preferencesHelper.setBleDeviceSupportGPS(true);
            HashMap<String, Object> mapHistory = (HashMap<String, Object>) paramObjects[0];
            int year = (int) mapHistory.get("year");
            int month = (int) mapHistory.get("month");
            int day = (int) mapHistory.get("day");
            int hour = (int) mapHistory.get("hour");
            int minute = (int) mapHistory.get("minute");
            int second = (int) mapHistory.get("second");
            int type = (int) mapHistory.get("type");
            int sportTime = (int) mapHistory.get("sportTime");
            int sportDistance = (int) mapHistory.get("sportDistance");
            int sportCalorie = (int) mapHistory.get("sportCalorie");
            int sportStep = (int) mapHistory.get("sportStep");
            int maxHeart = (int) mapHistory.get("maxHeart");
            int avgHeart = (int) mapHistory.get("avgHeart");
            int minHeart = (int) mapHistory.get("minHeart");
            int maxFrequency = (int) mapHistory.get("maxFrequency");
            int avgFrequency = (int) mapHistory.get("avgFrequency");
            int minFrequency = (int) mapHistory.get("minFrequency");
            int maxPace = (int) mapHistory.get("maxPace");
            int avgPace = (int) mapHistory.get("avgPace");
            int minPace = (int) mapHistory.get("minPace");
            int gpsNumber = (int) mapHistory.get("gpsNumber");
            ArrayList<String> gpsList = (ArrayList<String>) mapHistory.get("gpsList");

            Query query = DBHelper.getInstance(UIUtils.getContext()).getBleGPSSportDao()
                    .queryBuilder()
                    .where(BleGPSSportDao.Properties.BleMac.eq(deviceAddress))
                    .where(BleGPSSportDao.Properties.DateYear.eq(year))
                    .where(BleGPSSportDao.Properties.DateMonth.eq(month))
                    .where(BleGPSSportDao.Properties.DateDay.eq(day))
                    .where(BleGPSSportDao.Properties.Hour.eq(hour))
                    .where(BleGPSSportDao.Properties.Minute.eq(minute))
                    .where(BleGPSSportDao.Properties.Second.eq(second))
                    .limit(1).build();
            List<BleGPSSport> listBleSport = query.list();
            if (listBleSport == null || listBleSport.isEmpty()) {

                String date = year + "-" + month + "-" + day;
                date = arrangeDate(date);

                String hourStr = "";
                if (hour < 10) {
                    hourStr = "0" + hour;
                } else {
                    hourStr = "" + hour;
                }

                String minuteStr = "";
                if (minute < 10) {
                    minuteStr = "0" + minute;
                } else {
                    minuteStr = "" + minute;
                }

                String secondStr = "";
                if (second < 10) {
                    secondStr = "0" + second;
                } else {
                    secondStr = "" + second;
                }


                // The zero-padded start time (hour 9, minute 5, second 3 gives " 09:05:03" after
                // the date) is stored on the summary. It is also passed to saveBleGPSData as the
                // key that links each point to this summary.
                String strDate = date + " " + hourStr + ":" + minuteStr + ":" + secondStr;

                BleGPSSport bleGPSSport = new BleGPSSport();
                bleGPSSport.setMid(mid);
                bleGPSSport.setBleMac(deviceAddress);
                bleGPSSport.setUpload(0);
                bleGPSSport.setDate(date);
                bleGPSSport.setDateTime(strDate);
                bleGPSSport.setDateYear(year);
                bleGPSSport.setDateMonth(month);
                bleGPSSport.setDateDay(day);
                bleGPSSport.setHour(hour);
                bleGPSSport.setMinute(minute);
                bleGPSSport.setSecond(second);
                bleGPSSport.setMode(type);
                bleGPSSport.setSportTime(sportTime);
                bleGPSSport.setSportDistance(sportDistance);
                bleGPSSport.setSportCalorie(sportCalorie);
                bleGPSSport.setSportStep(sportStep);
                bleGPSSport.setMaxHeart(maxHeart);
                bleGPSSport.setAvgHeart(avgHeart);
                bleGPSSport.setMinHeart(minHeart);
                bleGPSSport.setMaxFrequency(maxFrequency);
                bleGPSSport.setAvgFrequency(avgFrequency);
                bleGPSSport.setMinFrequency(minFrequency);
                bleGPSSport.setMaxPace(maxPace);
                bleGPSSport.setAvgPace(avgPace);
                bleGPSSport.setMinPace(minPace);

                db.saveBleGPSSport(bleGPSSport);

                saveBleGPSData(gpsList, strDate, type);
                sendUIUpdateBroadcast("com.dradanor.sport");
                sendUIUpdateBroadcast("com.dradanor.today");
            }
        }
    }

    /**
     * Parses each point as nine '|'-separated fields: year, month, day, hour, minute, second,
     * height, latitude and longitude. Each stored point gets the distance from the previous stored
     * point and a pace or speed value, chosen by Utils.isPaceModeBle(type); the first point stores
     * zero for both. An empty string stops the whole loop, and a ParseException ends it as well,
     * leaving earlier points saved.
     */
    private void saveBleGPSData(ArrayList<String> gpsList, String gpsIndex, int type) {
        if (gpsList != null && !gpsList.isEmpty()) {
            long lastTime = 0;
            float lastLat = 0.0f;
            float lastLon = 0.0f;


            try {
                for (int i = 0; i < gpsList.size(); i++) {
                    Log.d(TAG, "saveBleGPSData: String = " + gpsList.get(i));
                    if (UtilTools.isNullOrEmpty(gpsList.get(i)))
                        return;

                    String[] arrGPS = gpsList.get(i).split("\\|");
                    int year = Integer.valueOf(arrGPS[0].trim());
                    int month = Integer.valueOf(arrGPS[1].trim());
                    int day = Integer.valueOf(arrGPS[2].trim());
                    int hour = Integer.valueOf(arrGPS[3].trim());
                    int minute = Integer.valueOf(arrGPS[4].trim());
                    int second = Integer.valueOf(arrGPS[5].trim());
                    int height = Integer.valueOf(arrGPS[6].trim());
                    float latitude = Float.valueOf(arrGPS[7].trim());
                    float longitude = Float.valueOf(arrGPS[8].trim());

                    String strDate = year + "-" + month + "-" + day;
                    String date = arrangeDate(strDate);

                    String hourData = "";
                    if (hour < 10) {
                        hourData = "0" + hour;
                    } else {
                        hourData = "" + hour;
                    }

                    String minData = "";
                    if (minute < 10) {
                        minData = "0" + minute;
                    } else {
                        minData = "" + minute;
                    }

                    String secondData = "";
                    if (second < 10) {
                        secondData = "0" + second;
                    } else {
                        secondData = "" + second;
                    }

                    String dateStr = date + " " + hourData + ":" + minData + ":" + secondData;
                    String timeStamp = DateTools.dateToStamp(dateStr);
                    // Stamp differences are divided by 1000 below, treating the parsed stamps as
                    // milliseconds.
                    long time = Long.valueOf(timeStamp);

                    int pace = 0;
                    float distance = 0.0f;
                    // 第一个点没有上一个点，距离和配速为0
                    if (lastTime != 0) {
                        if (Utils.isPaceModeBle(type)) {

                            // A point with no whole elapsed second or no distance is skipped with
                            // continue before lastLat, lastLon and lastTime change, so the next
                            // point is measured from the last stored one.
                            int timePace = (int) ((time - lastTime) / 1000);
                            distance = (float) Utils.gps2m(lastLat, lastLon, latitude, longitude);
                            if (timePace == 0 || distance == 0)
                                continue;

                            Log.d(TAG, "saveBleGPSData: stamp = " + time);
                            Log.d(TAG, "saveBleGPSData: lastStamp = " + lastTime);
                            Log.d(TAG, "saveBleGPSData: times = " + timePace);
                            Log.d(TAG, "saveBleGPSData: distance = " + distance);
                            pace = Utils.distance2pace(distance, timePace);
                        } else {
                            // Speed mode uses distance divided by seconds times 3.6, rounded, so
                            // 50 over 10 seconds gives 18. Here only zero elapsed time skips a
                            // point; zero distance is stored with speed 0.
                            float timeSpeed = (time - lastTime) / 1000f;
                            distance = (float) Utils.gps2m(lastLat, lastLon, latitude, longitude);
                            if (timeSpeed == 0)
                                continue;
                            pace = Math.round((distance / timeSpeed) * 3.6f);
                            Log.d(TAG, "saveBleGPSData: pace = " + pace);
                        }
                    }

                    lastLat = latitude;
                    lastLon = longitude;
                    lastTime = time;

                    BleGPS bleGPS = new BleGPS();
                    bleGPS.setGpsIndex(gpsIndex);
                    bleGPS.setDateTime(dateStr);
                    bleGPS.setDateYear(year);
                    bleGPS.setDateMonth(month);
                    bleGPS.setDateDay(day);
                    bleGPS.setHour(hour);
                    bleGPS.setMinute(minute);
                    bleGPS.setSecond(second);
                    bleGPS.setHeight(height);
                    bleGPS.setLat(latitude);
                    bleGPS.setLon(longitude);
                    // The stored distance is truncated to an int, while Google Fit below receives
                    // the float value.
                    bleGPS.setDistance((int) distance);
                    bleGPS.setPace(pace);

                    db.saveBleGPS(bleGPS);

                    GoogleFitHistory.getInstance().insertOrUpdateData(1,
                            distance, DateTools.strToDate(dateStr));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置历史同步日期
     */
    @Override
    public void setHistoryUnsynchronizedDate() {
        // Checks today and the six days before it, newest first, and lists each day that has no
        // intact hourly step row for this member and device. Rows this class stores for the
        // current date are not intact, so today is listed whenever its rows came from this code.
        // It is then the first entry, which synchronizedHistoryData uses for the sport request.
        // mid and deviceAddress must already be loaded, or the filters use empty values.
        arrHistory = new ArrayList<>();

        String currentDate = DateTools.getCurDateStr("yyyy-MM-dd");
        currentDate = arrangeDate(currentDate);


        for (int i = 0; i < 7; i++) {
            Query mQuery = DBHelper.getInstance(UIUtils.getContext()).getBleStepsDao().queryBuilder()
                    .where(BLEStepsDao.Properties.Mid.eq(mid))
                    .where(BLEStepsDao.Properties.BleMac.eq(deviceAddress))
                    .where(BLEStepsDao.Properties.Date.eq(currentDate))
                    .where(BLEStepsDao.Properties.History.eq(true))
                    .where(BLEStepsDao.Properties.HistoryIntact.eq(true))
                    .build();
            List<BLESteps> listDB = mQuery.list();
            if (listDB == null || listDB.isEmpty()) {
                String date = currentDate + "-00-00-00";
                arrHistory.add(date);
            }
            currentDate = Utils.getSubtractDay(currentDate);
        }
    }

    /**
     * 同步历史数据
     */
    @Override
    public void synchronizedHistoryData() {
        // When the manager's connection state is not 3, the sync is replaced by a reconnection
        // attempt. Otherwise time and system data go first, the last-sync time is recorded, and
        // each listed day gets step, sleep and heart history requests. The list is then cleared,
        // so another call sends no history until setHistoryUnsynchronizedDate rebuilds it, and a
        // real-time step request ends the sequence.
        if (KCTBluetoothManager.getInstance().getConnectState() != 3) {
            bleAutoReconnection();
        } else {
            byte[] btSetTime = BLEBluetoothManager.getInstance().BLE_COMMAND_a2d_settime_pack();
            btService.bluetoothOperation(new BluetoothOperation(btSetTime));

            byte[] btSystemInfo = BLEBluetoothManager.getInstance().BLE_COMMAND_a2d_setSystemData_pack(UIUtils.getContext());
            btService.bluetoothOperation(new BluetoothOperation(btSystemInfo));

            updataSynchroDate();
            for (int i = 0; i < arrHistory.size(); i++) {
                String strDate = arrHistory.get(i);
                byte[] btHistoryStep = BLEBluetoothManager.getInstance().BLE_COMMAND_a2d_synData_pack(3, strDate);
                btService.bluetoothOperation(new BluetoothOperation(btHistoryStep));

                byte[] btHistorySleep = BLEBluetoothManager.getInstance().BLE_COMMAND_a2d_synData_pack(1, strDate);
                btService.bluetoothOperation(new BluetoothOperation(btHistorySleep));

                byte[] btHeartRate = BLEBluetoothManager.getInstance().BLE_COMMAND_a2d_synData_pack(2, strDate);
                btService.bluetoothOperation(new BluetoothOperation(btHeartRate));

                // The sport request is issued once per sync, with the first listed date, not once
                // per day.
                if (i == 0) {
                    byte[] btHistorySport = BLEBluetoothManager.getInstance().BLE_COMMAND_a2d_synData_pack(4, strDate);
                    btService.bluetoothOperation(new BluetoothOperation(btHistorySport));
                }

            }

            arrHistory.clear();
            byte[] btForthwithStep = BLEBluetoothManager.getInstance().BLE_COMMAND_a2d_synRealData_pack(3);
            btService.bluetoothOperation(new BluetoothOperation(btForthwithStep));
        }
    }


    /**
     * 发送数据更新广播
     */
    private void sendUIUpdateBroadcast(String receiverActionSteps) {
        // Sends an implicit broadcast with only the action set, so any receiver registered for
        // that action refreshes. This class uses actions ending in setting, today and sport.
        Intent intent = new Intent();
        intent.setAction(receiverActionSteps);
        UIUtils.getContext().sendBroadcast(intent);
    }

    private void deleteTodayHeartRateData() {
        Query queryToday = DBHelper.getInstance(UIUtils.getContext()).getBleHeartRateDao()
                .queryBuilder()
                .where(BLEHeartRateDao.Properties.Mid.eq(mid))
                .where(BLEHeartRateDao.Properties.BleMac.eq(deviceAddress))
                .where(BLEHeartRateDao.Properties.History.eq(true))
                .where(BLEHeartRateDao.Properties.HistoryIntact.eq(false))
                .build();
        List<BLEHeartRate> listToday = queryToday.list();
        if (listToday != null && !listToday.isEmpty()) {
            for (int j = 0; j < listToday.size(); j++) {
                db.deleteBleHeartRate(listToday.get(j));
            }
        }
    }

    /**
     * Deletes this member's and device's hourly rows for the given date that are not intact. Day
     * totals (History=false) and intact rows stay.
     */
    private void deleteTodayStepData(String date) {
        Query queryToday = DBHelper.getInstance(UIUtils.getContext()).getBleStepsDao().queryBuilder()
                .where(BLEStepsDao.Properties.Date.eq(date))
                .where(BLEStepsDao.Properties.Mid.eq(mid))
                .where(BLEStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(BLEStepsDao.Properties.History.eq(true))
                .where(BLEStepsDao.Properties.HistoryIntact.eq(false))
                .build();
        List<BLESteps> listToday = queryToday.list();
        if (listToday != null && !listToday.isEmpty()) {
            for (int j = 0; j < listToday.size(); j++) {
                db.deleteBleSteps(listToday.get(j));
            }
        }
    }

    /**
     * On success the whole payload is forwarded unchanged to the shared listener. Element 0 must
     * be a non-null String of at least one character, and elements 1 and 2 must be Integers, or
     * the code throws before the listener is called.
     */
    private void firmwareInfoReturn(boolean param, Object... paramObjects) {
        if (param) {
            String deviceVersion = (String) paramObjects[0];
            String versionNumber = deviceVersion.substring(1);
            int systemTypeTemp = (int) paramObjects[1];
            int dfuType = (int) paramObjects[2];

            iFirmwareInfoListener.onReceive(paramObjects);
        }
    }

    /**
     * Replaces the shared listener for all presenters; passing null clears it.
     */
    public static void registerFirmwareListener(IFirmwareInfoListener iFirmwareListener) {
        iFirmwareInfoListener = iFirmwareListener;
    }

    /**
     * 校正日期
     */
    private String arrangeDate(String strDate) {
        // Zero-pads month and day to two digits, so "yyyy-3-5" becomes "yyyy-03-05"; the year is
        // left as is. It needs at least three '-'-separated parts, and anything after the third is
        // dropped, so "yyyy-MM-dd-HH" loses its hour.
        String[] arrDate = strDate.split("-");
        String year = arrDate[0];
        String month = arrDate[1];
        String day = arrDate[2];

        if (month.length() == 1) {
            month = "0" + month;
        }
        if (day.length() == 1) {
            day = "0" + day;
        }

        return year + "-" + month + "-" + day;
    }

    /**
     * 判断是否是今天
     */
    private boolean dateIsToday(String date) {
        // Plain string comparison, so the argument must already be in the padded yyyy-MM-dd form
        // that arrangeDate produces.
        String currentDate = DateTools.getCurDateStr("yyyy-MM-dd");
        currentDate = arrangeDate(currentDate);
        if (currentDate.equals(date)) {
            return true;
        }
        return false;
    }

    /**
     * Stride is a gender factor times height; with height in centimetres, dividing by 100000 gives
     * kilometres. Heights under 120 are replaced by 175. For example, gender 0 and height 170 give
     * 0.413 × 170 = 70.21 per step, so 10000 steps give 7.021. It uses the gender field but
     * re-reads height from preferences on each call.
     */
    private float countDistance(int steps) {
        //计算距离
        int heightCm = Integer.valueOf(preferencesHelper.getHeightStr().split("-")[0]);
        if (heightCm < 120) heightCm = 175;
        double factor;
        if (gender == 0) {//男
            factor = 0.413;
        } else {//女
            factor = 0.415;
        }
        float distance = (float) (steps * (factor * heightCm) / 100000.0);
        return distance;
    }

    /**
     * Calories per step grow linearly with the weight re-read from preferences: 0.000693 × (weight
     * − 15) + 0.005895. For example, weight 70 gives 0.038115 + 0.005895 = 0.04401 per step, so
     * 10000 steps give 440.1.
     */
    private float countCal(int step) {
        int weight = Integer.valueOf(preferencesHelper.getWeightStr().split("-")[0]);
        float cal = (float) (step * (0.000693 * (weight - 15) + 0.005895));
        return cal;
    }

}

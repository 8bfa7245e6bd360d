/*
 * Runs as a started Android service that drives a fitness band through the com.yc.pedometer SDK.
 * It scans for the band and connects to it, and relays phone notifications, weather, alarms and
 * settings to it. A single live instance is kept in a static field and reached through
 * getInstance, while a presenter supplied through setPresenter handles reconnection and reports
 * binding. Band results reach iCallback as integer status codes and drive a fixed chain: a battery
 * read, then step sync started from the battery broadcast, then sleep sync, then heart-rate sync,
 * each step requested only when the previous one reports completion. Step and rate changes are
 * written into the app's own records and announced with app broadcasts. A find-phone status plays
 * an alarm tone with looping vibration.
 */
package com.dradanor.osportplus.bluetoothlegatt.uet;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseService;
import com.dradanor.osportplus.bean.BluetoothDeviceInfo;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.data.CityWeatherData;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.notifications.SwitchedNotificationListener;
import com.dradanor.osportplus.function.weathersetting.Ben.WeatherFutureEntity;
import com.dradanor.osportplus.inteface.CallbackBleConnect;
import com.dradanor.osportplus.inteface.CallbackNotificationManager;
import com.dradanor.osportplus.thread.CachedThreadProxy;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;
import com.yc.pedometer.info.RateOneDayInfo;
import com.yc.pedometer.info.SleepTimeInfo;
import com.yc.pedometer.info.StepInfo;
import com.yc.pedometer.info.StepOneDayAllInfo;
import com.yc.pedometer.info.StepOneHourInfo;
import com.yc.pedometer.sdk.BLEServiceOperate;
import com.yc.pedometer.sdk.BloodPressureChangeListener;
import com.yc.pedometer.sdk.BluetoothLeService;
import com.yc.pedometer.sdk.DataProcessing;
import com.yc.pedometer.sdk.DeviceScanInterfacer;
import com.yc.pedometer.sdk.ICallback;
import com.yc.pedometer.sdk.OnServerCallbackListener;
import com.yc.pedometer.sdk.RateChangeListener;
import com.yc.pedometer.sdk.ServiceStatusCallback;
import com.yc.pedometer.sdk.SleepChangeListener;
import com.yc.pedometer.sdk.StepChangeListener;
import com.yc.pedometer.sdk.UTESQLOperate;
import com.yc.pedometer.sdk.WriteCommandToBLE;
import com.yc.pedometer.utils.GlobalVariable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both the contract the presenter calls and the SDK's service-status callbacks. The
 * fields mConnectionState, handConnect, isHandDisconnect and reconnectCount are shared between the
 * scan and connect entry points and the band callbacks, so a change on either side has to keep
 * them consistent.
 */
public class UETBleService extends BaseService implements UETBleContract.Service, ServiceStatusCallback, OnServerCallbackListener {
    private final static String TAG = "UETBleService";
    /**
     * Guards every debug log; as a compile-time constant, setting it to false lets the compiler
     * drop those branches entirely.
     */
    private final static boolean DBG = true;

    private static final String RINGTONE_NAME = "music/Alarm_Beep_03.ogg";
    /**
     * Absolute volume index written to the alarm stream before the find-phone tone plays,
     * replacing whatever alarm level was set before.
     */
    private static final int RING_TONE_VOLUMN = 10;
    /**
     * Used with repeat index 0 in vibrate: wait 500 ms, vibrate 500 ms, then loop back to the
     * start until the vibrator is cancelled.
     */
    private static final long VIBRATE_PATTERN[] = {500, 500};

    /**
     * Set in onCreate and cleared in onDestroy or stopUETService; getInstance reads it, so it is
     * null whenever no service instance is running.
     */
    private static UETBleService serverInstance = null;
    /**
     * Captured once at class load from UIUtils, so the static start and stop helpers and every SDK
     * getInstance call use this context rather than the service object.
     */
    private static final Context sContext = UIUtils.getContext();

    private UETBleContract.Presenter presenter;

    private UTESQLOperate mySQLOperate;
    private BluetoothLeService mBluetoothLeService;
    private PreferencesHelper preferencesHelper;
    private CallbackBleConnect callbackBleConnect;
    private BLEServiceOperate mBLEServiceOperate;
    private WriteCommandToBLE mWriteCommand;
    private DataProcessing mDataProcessing;
    private List<BluetoothDevice> deviceList;

    private int realBpm;
    private int heartReatStatus;
    private int bloodPressureStatus;

    /**
     * Codes for mHandler; only some of them have a branch that does anything, and a code with no
     * matching case falls to default and is ignored.
     */
    private final int UPDATE_STEP_UI_MSG = 0;
    private final int UPDATE_SLEEP_UI_MSG = 1;
    private final int NEW_DAY_MSG = 3;
    private final int DISCONNECT_MSG = 18;
    private final int CONNECTED_MSG = 19;
    private final int UPDATA_REAL_RATE_MSG = 20;
    private final int RATE_SYNC_FINISH_MSG = 21;
    private final int OPEN_CHANNEL_OK_MSG = 22;
    private final int CLOSE_CHANNEL_OK_MSG = 23;
    private final int TEST_CHANNEL_OK_MSG = 24;
    private final int OFFLINE_SWIM_SYNC_OK_MSG = 25;
    private final int UPDATA_REAL_BLOOD_PRESSURE_MSG = 29;
    private final int OFFLINE_BLOOD_PRESSURE_SYNC_OK_MSG = 30;
    private final int SERVER_CALL_BACK_OK_MSG = 31;
    private final int OFFLINE_SKIP_SYNC_OK_MSG = 32;

    private final int test_mag1 = 35;
    private final int test_mag2 = 36;
    private final int OFFLINE_STEP_SYNC_OK_MSG = 37;

    private final int UPDATE_SPORTS_TIME_DETAILS_MSG = 38;

    private final int UNIVERSAL_INTERFACE_SDK_TO_BLE_SUCCESS_MSG = 39;
    private final int UNIVERSAL_INTERFACE_SDK_TO_BLE_FAIL_MSG = 40;
    private final int UNIVERSAL_INTERFACE_BLE_TO_SDK_SUCCESS_MSG = 41;
    private final int UNIVERSAL_INTERFACE_BLE_TO_SDK_FAIL_MSG = 42;

    /**
     * Values held by mConnectionState, which starts as DISCONNECTED and becomes CONNECTED only in
     * deviceConnectSuccess.
     */
    private final int CONNECTED = 1;
    private final int CONNECTING = 2;
    private final int DISCONNECTED = 3;

    /**
     * 搜索设备的回调
     */
    private DeviceScanInterfacer deviceScanInterfacer = new DeviceScanInterfacer() {
        // Null devices from a scan are dropped here; the rest go to addBleDevice, which filters
        // repeats by address.
        @Override
        public void LeScanCallback(BluetoothDevice bluetoothDevice, int rssi) {
            if (bluetoothDevice != null) {
                addBleDevice(bluetoothDevice, rssi);
            }
        }
    };

    /**
     * 手环返回的结果回调
     */
    private ICallback iCallback = new ICallback() {
        // Receives band results only after OnServiceStatuslt has attached this callback to the
        // SDK's BluetoothLeService; the branch depends on status alone, and result is only logged.
        @Override
        public void OnResult(boolean result, int status) {
            Log.i(TAG, "result=" + result + ",status=" + status);
            // Statuses 2, 5 and 23 form the sync chain: step completion requests sleep, sleep
            // completion requests heart rate, and rate completion records the sync date and
            // refreshes the today screen. Status 6 follows time sync with a battery read, which
            // starts that chain again through mReceiver.
            switch (status) {
                case 0:
                    if (DBG) Log.d(TAG, "OnResult: ···实时步数同步完成");
                    mHandler.sendEmptyMessage(OFFLINE_STEP_SYNC_OK_MSG);
                    break;
                case 2:
                    if (DBG) Log.d(TAG, "OnResult: ···步数同步完成");
                    sendCmd2DeviceSleep();
                    mHandler.sendEmptyMessage(OFFLINE_STEP_SYNC_OK_MSG);
                    break;
                case 5:
                    if (DBG) Log.d(TAG, "OnResult: ···睡眠同步完成");
                    sendCmd2DeviceRate();
                    break;
                case 6:
                    if (DBG) Log.d(TAG, "OnResult: ···时间同步完成");
                    sendCmd2DeviceBattery();
                    break;
                case 8:
                    if (DBG) Log.d(TAG, "OnResult: ···个人信息同步完成");
                    break;
                // Statuses 19 and 20, together with btHandDisconnect, are the only paths that
                // change mConnectionState.
                case 19:
                    deviceConnectFail();
                    break;
                case 20:
                    deviceConnectSuccess();
                    break;
                case 21:
                    if (DBG) Log.d(TAG, "摇一摇拍照");
                    remotelyPhotographed();
                    break;
                case 23:
                    if (DBG) Log.d(TAG, "OnResult: ···心率同步完成");
                    mHandler.sendEmptyMessage(RATE_SYNC_FINISH_MSG);
                    presenter.updataSynchroDate();
                    sendUpdateUIBroadcast("com.dradanor.today");
                    break;
                case 25:
                    if (DBG) Log.d(TAG, "久坐提醒已打开");
                    break;
                case 26:
                    if (DBG) Log.d(TAG, "久坐提醒已关闭");
                    break;
                case 27:
                    if (DBG) Log.d(TAG, "OnResult: ···公制单位成功");
                    break;
                case 28:
                    if (DBG) Log.d(TAG, "OnResult: ···英制单位成功");
                    break;
                case 29:
                    if (DBG) Log.d(TAG, "OnResult: ···第1个闹钟OK");
                    break;
                case 30:
                    if (DBG) Log.d(TAG, "OnResult: ···第2个闹钟OK");
                    break;
                case 31:
                    if (DBG) Log.d(TAG, "OnResult: ···第3个闹钟OK");
                    break;
                case 36:
                    mWriteCommand.sendQQWeChatVibrationCommand(3);
                    break;
                case 37:
                    mWriteCommand.sendIncallCommand(5);
                    break;
                case 44:
                    if (DBG) Log.d(TAG, "游泳数据同步中");
                    break;
                case 45:
                    if (DBG) Log.d(TAG, "游泳数据同步完成");
                    mHandler.sendEmptyMessage(OFFLINE_SWIM_SYNC_OK_MSG);
                    break;
                case 46:
                    if (DBG) Log.d(TAG, "血压数据同步中");
                    break;
                case 47:
                    if (DBG) Log.d(TAG, "血压数据同步完成");
                    mHandler.sendEmptyMessage(OFFLINE_BLOOD_PRESSURE_SYNC_OK_MSG);
                    break;
                case 52:
                    if (DBG) Log.d(TAG, "音乐播放/暂停");
                    break;
                case 53:
                    if (DBG) Log.d(TAG, "音乐下一首");
                    break;
                case 54:
                    if (DBG) Log.d(TAG, "音乐上一首");
                    break;
                case 55:
                    if (DBG) Log.d(TAG, "跳绳数据同步中");
                    break;
                case 56:
                    if (DBG) Log.d(TAG, "跳绳数据同步完成");
                    mHandler.sendEmptyMessage(OFFLINE_SKIP_SYNC_OK_MSG);
                    break;
                case 57:
                    if (DBG) Log.d(TAG, "打开相机ok");
                    break;
                case 58:
                    if (DBG) Log.d(TAG, "关闭相机ok");
                    break;
                case 59:
                    if (DBG) Log.d(TAG, "表示按键1长按下，一键拒接来电");
                    break;
                case 60:
                    if (DBG) Log.d(TAG, "表示按键2短按下，用来做一键拍照");
                    break;
                case 61:
                    if (DBG) Log.d(TAG, "表示按键3短按下，用来做一键SOS");
                    mHandler.sendEmptyMessage(test_mag2);
                    break;
                // Status 62 starts the find-phone tone and looping vibration, which stop when the
                // tone completes, on a player error, or when audio focus changes to none or
                // transient gain.
                case 62:
                    if (DBG) Log.d(TAG, "表示按键按下，手环查找手机的功能。");
                    applyRingAndVib();
                    break;
                case 63:
                    if (DBG) Log.d(TAG, "表示按键1短按下，用来做切换屏,表示切换了手环屏幕");
                    mHandler.sendEmptyMessage(test_mag1);
                    break;
                case 70:
                    if (DBG) Log.d(TAG, "读取当前气压传感器气压值和温度值成功，数据已保存到数据库，查询请调用查询数据库接口，返回的数据中，最新的一条为本次读取的数据");
                    break;
                case 71:
                    if (DBG) Log.d(TAG, "同步当天历史数据成功，包括气压传感器气压值和温度值，数据已保存到数据库，查询请调用查询数据库接口");
                    break;
                case 72:
                    if (DBG) Log.d(TAG, "同步当天历史数据失败，数据不保存");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void OnDataResult(boolean result, int status, byte[] data) {
        }

        @Override
        public void onCharacteristicWriteCallback(int status) {
            if (DBG) Log.d(TAG, "Write System callback status = " + status);
        }

        @Override
        public void onIbeaconWriteCallback(boolean result, int ibeaconSetOrGet, int ibeaconType, String data) {
        }

        @Override
        public void onQueryDialModeCallback(boolean result, int screenWith, int screenHeight, int screenCount) {
            if (DBG) Log.d(TAG, "result =" + result + ",screenWith =" + screenWith + ",screenHeight =" + screenHeight
                    + ",screenCount =" + screenCount);
        }

        @Override
        public void onControlDialCallback(boolean result, int leftRightHand, int dialType) {
            // Only logs. leftRightHand and dialType are matched independently, and per the log
            // text, 255 in either means the band kept its previous setting.
            switch (leftRightHand) {
                case 0:
                    if (DBG) Log.d(TAG, "设置左手佩戴成功");
                    break;
                case 1:
                    if (DBG) Log.d(TAG, "设置右手佩戴成功");
                    break;
                case 255:
                    if (DBG) Log.d(TAG, "不设置，保持上次佩戴方式成功");
                    break;
                default:
                    break;
            }
            switch (dialType) {
                case 0:
                    if (DBG) Log.d(TAG, "设置显示横屏成功");
                    break;
                case 1:
                    if (DBG) Log.d(TAG, "设置显示竖屏英文界面成功");
                    break;
                case 2:
                    if (DBG) Log.d(TAG, "设置显示竖屏中文界面成功");
                    break;
                case 255:
                    if (DBG) Log.d(TAG, "不设置，默认上次显示的屏幕成功");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onSportsTimeCallback(boolean result, String calendar, int sportsTime, int timeType) {
            StringBuilder resultBuilder = new StringBuilder();
            // timeType 1 and 2 both post UPDATE_SPORTS_TIME_DETAILS_MSG; any other type posts
            // nothing.
            if (timeType == 1) {
                if (DBG) Log.d(TAG, "今天的运动时间  calendar =" + calendar + ",sportsTime =" + sportsTime);
                resultBuilder.append("\n" + calendar + "," + sportsTime + UIUtils.getString(R.string.fminute));
                mHandler.sendEmptyMessage(UPDATE_SPORTS_TIME_DETAILS_MSG);
            } else if (timeType == 2) {
                if (DBG) Log.d(TAG, "7天的运动时间  calendar =" + calendar + ",sportsTime =" + sportsTime);
                resultBuilder.append("\n" + calendar + "," + sportsTime + UIUtils.getString(R.string.fminute));
                mHandler.sendEmptyMessage(UPDATE_SPORTS_TIME_DETAILS_MSG);
            }
        }
    };

    /**
     * Created lazily by registerConnectListener, so it stays null until the first registration;
     * listeners are notified in insertion order on connect and disconnect.
     */
    private ArrayList<IBleConnectListener> arrConnectListener = null;

    /**
     * Maximum number of automatic reconnect attempts after a hand-started connection drops,
     * counted in reconnectCount.
     */
    private static final int RECONNECT_NUMBER = 3;
    private int mConnectionState = DISCONNECTED;
    /**
     * Set from the operation in bluetoothOperation case 1 and cleared by the first successful
     * connect, so the retries in deviceConnectFail apply only until that connection succeeds.
     */
    private boolean handConnect = false; // 手动连接标记
    /**
     * Decides in addDevice whether found devices go to the UI through EventBus or to the presenter
     * for auto-reconnection; it keeps its value until the next search is started.
     */
    private boolean handSearch = false; // 手动查找BLE标记
    /**
     * Set by btHandDisconnect so the disconnect that follows skips reconnection; both
     * deviceConnectFail and deviceConnectSuccess reset it to false.
     */
    private boolean isHandDisconnect = false; // 是否手动断开

    /**
     * Listeners hear of connect and disconnect after the presenter and before callbackBleConnect.
     */
    public interface IBleConnectListener {
        void deviceDisconnect();

        void deviceConnect();
    }

    public UETBleService() {
    }

    /**
     * Android O and above refuse a plain startService from the background and expect a service
     * started with startForegroundService to enter the foreground soon; onStartCommand makes its
     * foreground calls under the same version check.
     */
    private static void startService() {
        Intent intent = new Intent(sContext, UETBleService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sContext.startForegroundService(intent);
        } else {
            sContext.startService(intent);
        }
    }

    /**
     * Acts only when an instance is recorded; clearing serverInstance here lets the next
     * getInstance start a fresh service even before onDestroy runs.
     */
    public static void stopUETService() {
        if (serverInstance != null) {
            Intent intent = new Intent(sContext, UETBleService.class);
            sContext.stopService(intent);
            serverInstance = null;
        }
    }

    /**
     * Starts the service when none is recorded but returns the field as it is now; onCreate runs
     * later on the main thread, so the call that triggers the start gets null and callers must
     * handle that.
     */
    public static UETBleService getInstance() {
        if (serverInstance == null) {
            startService();
        }
        return serverInstance;
    }

    /**
     * The service is used only as a started service; a bind request that reaches here throws
     * UnsupportedOperationException.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mConnectionState == CONNECTED) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published first so getInstance returns this service while the rest of setup runs.
        serverInstance = this;
        deviceList = new ArrayList<>();

        preferencesHelper = PreferencesHelper.getInstance();
        callbackBleConnect = CallbackBleConnect.getInstance();

        mySQLOperate = UTESQLOperate.getInstance(sContext);

        mBLEServiceOperate = BLEServiceOperate.getInstance(sContext);
        // Registers this service for OnServiceStatuslt, the only place where iCallback is attached
        // to the SDK's BluetoothLeService.
        mBLEServiceOperate.setServiceStatusCallback(this); // 设置服务的状态回调
        mBLEServiceOperate.setDeviceScanListener(deviceScanInterfacer); // 设置搜索设备的回调
        mRegisterReceiver(); // 注册全局广播
        mBLEServiceOperate.isSupportBle4_0();
        // 初始化各种接口
        mWriteCommand = WriteCommandToBLE.getInstance(sContext);
        mDataProcessing = DataProcessing.getInstance(sContext);
        // These four DataProcessing listeners feed step, sleep, rate and blood-pressure changes
        // back into this service.
        mDataProcessing.setOnStepChangeListener(mOnStepChangeListener);
        mDataProcessing.setOnSleepChangeListener(mOnSleepChangeListener);
        mDataProcessing.setOnRateListener(mOnRateListener);
        mDataProcessing.setOnBloodPressureListener(mOnBloodPressureListener);

        bluetoothStateRegisterReceiver();
        registerEventBus(this);
        CallbackNotificationManager.getInstance().registerListener(notifier);

        AssetManager assets = getAssets();
        try {
            // Held open for the service's lifetime so each find-phone alarm can read the tone from
            // it; it is closed in onDestroy and stays null if opening fails.
            mRingtoneDescriptor = assets.openFd(RINGTONE_NAME);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // presenter is assigned only through setPresenter, so the next line depends on this
        // construction having called setPresenter with this service.
        new UETBlePresenter(this);
        // createStart also runs every time Bluetooth turns on, through bluetoothStateReceiver.
        presenter.createStart();

    }

    /**
     * Listens for battery and firmware-version broadcasts; mReceiver has a branch only for the
     * battery action.
     */
    private void mRegisterReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(GlobalVariable.READ_BATTERY_ACTION);
        mFilter.addAction(GlobalVariable.READ_BLE_VERSION_ACTION);
        registerReceiver(mReceiver, mFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (DBG) Log.d(TAG, "onStartCommand()");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            openForegroundService();
            closeForegroundService();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 添加设备
     */
    private void addBleDevice(BluetoothDevice device, int rssi) {
        // Linear search of deviceList by MAC address, so each device is reported once per scan;
        // for example, three advertisements from the same band during one scan reach addDevice
        // only for the first.
        boolean flag = false;
        for (BluetoothDevice device1 : deviceList) {
            if (device1.getAddress().equals(device.getAddress())) {
                flag = true;
                break;
            }
        }
        if (!flag) {
            addDevice(device);
        }
    }

    /**
     * 添加设备的方法
     */
    private void addDevice(BluetoothDevice device) {
        // The list is cleared just before each scan this class starts, so deduplication holds per
        // scan.
        deviceList.add(device);
        // Manual searches publish the device on EventBus for the UI; otherwise the presenter
        // checks it for auto-reconnection.
        if (handSearch) {
            EventBus.getDefault().post(device);
        } else {
            //搜索到设备
            presenter.searchAutoReconnection(device);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the static field only if it still points to this instance, so a newer instance
        // that is already recorded is left in place.
        if (serverInstance == this) serverInstance = null;
        super.onDestroy();
        // Undoes each registration made in onCreate, then stops any playing alarm before closing
        // the tone's asset descriptor that the player reads from.
        mBLEServiceOperate.unBindService();
        unregisterReceiver(mReceiver);
        unregisterReceiver(bluetoothStateReceiver);
        unregisterEventBus(this);
        CallbackNotificationManager.getInstance().unregisterListener(notifier);
        stopRingAndVib();
        try {
            mRingtoneDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handConnectDevice(BluetoothDeviceInfo bluetoothDeviceInfo) {
        // Receives BluetoothDeviceInfo events on the main thread. Only devices of type
        // DEVICE_TYPE_UET are handled; they are passed to bluetoothOperation wrapped in a
        // BluetoothOperation built from true and the device.
        if (bluetoothDeviceInfo.getDeviceType() == Constants.DEVICE_TYPE_UET) {
            BluetoothDevice bluetoothDevice = bluetoothDeviceInfo.getDevice();
            BluetoothOperation scan = new BluetoothOperation(true, bluetoothDevice);
            bluetoothOperation(scan);
        }
    }

    @Override
    public void bluetoothOperation(BluetoothOperation scan) {
        // Type 0 restarts scanning and type 1 connects; any other type does nothing. Both branches
        // stop a running scan first, so a connect never starts while this class's scan is running.
        switch (scan.getOperationType()) {
            case 0: // 设置UI手动搜索connect
                scanLeDevice(false);
                // A search request while already connected only stops scanning, but
                // callbackSearching still fires with the handSearch flag.
                if (scan.isSearch() && mConnectionState != CONNECTED) {
                    handSearch = scan.isHandSearch();
                    deviceList.clear();
                    scanLeDevice(true);
                }
                callbackBleConnect.callbackSearching(scan.isHandSearch());
                break;
            case 1: // 发起手动连接connect
                scanLeDevice(false);
                handConnect = scan.isHandConnect();
                // Remembered for getConnectDevice and for the retries in deviceConnectFail; it
                // must be non-null here because its address is read at once.
                connectDevice = scan.getDevice();
                mBLEServiceOperate.connect(connectDevice.getAddress());
                break;

        }
    }

    private Runnable stopScanRunnable = null;

    private void scanLeDevice(boolean enable) {
        // Cancels the previous scan timeout first, so an older timer cannot stop a newer scan
        // early.
        mHandler.removeCallbacks(stopScanRunnable);
        if (enable) {
            stopScanRunnable = new Runnable() {
                @Override
                public void run() {
                    mBLEServiceOperate.stopLeScan();
                }
            };
            // Each scan is capped at 10 s: a scan started at t=0 is stopped by this runnable at
            // t=10000 ms unless scanLeDevice runs again first and cancels it.
            mHandler.postDelayed(stopScanRunnable, 10000);
            mBLEServiceOperate.startLeScan();
        } else {
            mBLEServiceOperate.stopLeScan();
        }
    }

    /**
     * The last device chosen through bluetoothOperation; null until a connect is requested and
     * never cleared on disconnect.
     */
    private BluetoothDevice connectDevice = null;

    @Override
    public BluetoothDevice getConnectDevice() {
        return connectDevice;
    }

    /**
     * Returns CONNECTED or DISCONNECTED, the only two values this class assigns.
     */
    public int getConnectState() {
        return mConnectionState;
    }

    @Override
    public void getHistoryData() {
        // When disconnected, the presenter is asked to reconnect. When connected, a battery read
        // starts the chain of battery, steps, sleep and heart rate, which is driven by mReceiver
        // and iCallback.
        if (mConnectionState != CONNECTED) {
            presenter.bleAutoReconnection();
        } else {
            sendCmd2DeviceBattery();
        }
    }

    @Override
    public void setPresenter(UETBleContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void btHandDisconnect() {
        //做手动断开操作
        isHandDisconnect = true;
        // The state and the flag are set before disConnect, so a status 19 result that follows
        // skips auto-reconnect and passes true to presenter.disconnect.
        mConnectionState = DISCONNECTED;
        presenter.disconnect(isHandDisconnect);
        mBLEServiceOperate.disConnect();
        // The hand-disconnect choice is stored in preferences together with a cleared binding
        // flag.
        preferencesHelper.setHandDisconnect(isHandDisconnect);
        preferencesHelper.setBindingSuccess(false);
    }

    /**
     * Counts consecutive retries of a hand-started connection; it is reset to 0 after the limit is
     * passed or when a hand connect succeeds.
     */
    private int reconnectCount = 0;

    /** 设备断开*/
    private void deviceConnectFail() {
        if (DBG) Log.d(TAG, "OnResult: 蓝牙已断开---");

        /** 自动回连 */
        if (handConnect && !isHandDisconnect && connectDevice != null) {
            reconnectCount++;
            if (reconnectCount <= RECONNECT_NUMBER) {
                mBLEServiceOperate.connect(connectDevice.getAddress());
                return;
            } else {
                reconnectCount = 0;
            }
        }
        // From here every party hears of the disconnect; the presenter receives isHandDisconnect
        // before it is cleared, so the next unplanned drop can be retried again.
        mConnectionState = DISCONNECTED;
        presenter.disconnect(isHandDisconnect);
        callDeviceDisconnect();
        callbackBleConnect.callbackConnectFail();
        isHandDisconnect = false;
        mHandler.sendEmptyMessage(DISCONNECT_MSG);
    }

    /** 设备连接成功*/
    private void deviceConnectSuccess() {
        // Every successful connect clears isHandDisconnect. Only a hand connect also resets the
        // retry count and handConnect, so later drops of this connection are not retried.
        mConnectionState = CONNECTED;
        isHandDisconnect = false;
        presenter.connect(handConnect);
        callDeviceConnect();
        callbackBleConnect.callbackConnectSuccess();

        if (handConnect) {
            reconnectCount = 0;
            handConnect = false;
        }
        mHandler.sendEmptyMessage(CONNECTED_MSG);
        sendUpdateUIBroadcast("com.dradanor.reminder");
    }


    /**
     * 服务状态
     */
    @Override
    public void OnServiceStatuslt(int status) {
        // 连接服务成功
        if ((status == 39) && (mBluetoothLeService == null)) {
            // Runs once per service: status 39 with no service held yet fetches the SDK's
            // BluetoothLeService and attaches iCallback, and without this no band results reach
            // OnResult.
            mBluetoothLeService = mBLEServiceOperate.getBleService();
            mBluetoothLeService.setICallback(iCallback);
        }
    }

    @Override
    public void OnServerCallback(int status) {
    }

    /**
     * Last heart rate from onRateChange; 0 before the first reading.
     */
    public int getRealBpm() {
        return realBpm;
    }

    /**
     * Null is ignored; the same listener can be added twice and is then called twice for each
     * event.
     */
    public void registerConnectListener(IBleConnectListener iBleConnectListener) {
        if (iBleConnectListener != null) {
            if (arrConnectListener == null) {
                arrConnectListener = new ArrayList<>();
            }

            arrConnectListener.add(iBleConnectListener);
        }
    }

    /**
     * Removes one occurrence, and does nothing before any listener has been registered.
     */
    public void unregisterConnectListener(IBleConnectListener iBleConnectListener) {
        if (arrConnectListener != null) {
            arrConnectListener.remove(iBleConnectListener);
        }
    }

    /**
     * The index loop calls every registered listener in insertion order.
     */
    private void callDeviceDisconnect() {
        if (arrConnectListener != null && arrConnectListener.size() >= 1) {
            for (int i = 0; i < arrConnectListener.size(); i++) {
                arrConnectListener.get(i).deviceDisconnect();
            }
        }
    }

    private void callDeviceConnect() {
        if (arrConnectListener != null && arrConnectListener.size() >= 1) {
            for (int i = 0; i < arrConnectListener.size(); i++) {
                arrConnectListener.get(i).deviceConnect();
            }
        }
    }

    private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a change to STATE_ON acts, rerunning presenter.createStart; the default of 0
            // for a missing extra matches no handled state.
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (blueState) {
                    case BluetoothAdapter.STATE_ON:
                        presenter.createStart();
                        break;
                }
            }
        }
    };

    /**
     * 注册蓝牙广播
     */
    private void bluetoothStateRegisterReceiver() {
        IntentFilter statusFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothStateReceiver, statusFilter);
    }

    /**
     * ############################# 对步盟的一些命令的封装 ##################################
     */
    /* 同步时间 */
    public void sendCmd2DeviceTime() {
        // When the band answers with status 6, iCallback follows with a battery read, which starts
        // the sync chain.
        mWriteCommand.syncBLETime();
    }

    /* 发送单位 */
    public void sendCmd2DeviceUnit() {
        mWriteCommand.sendUnitAndHourFormatToBLE();
    }

    /* 读取电量 */
    public void sendCmd2DeviceBattery() {
        // mReceiver answers a READ_BATTERY_ACTION broadcast by storing the level and requesting
        // step sync.
        mWriteCommand.sendToReadBLEBattery();
    }

    /* 发送用户信息 */
    public void sendCmd2DeviceInfo(int stepLen, int weight, int offScreenTime, int steps, boolean isRaiseToBright, final boolean isRateWarn, final int warnValue, boolean sex, int age, boolean showPhoneNotifaction) {
        // Arguments pass straight through in the same order; the status 8 result for this command
        // is only logged.
        mWriteCommand.sendStepLenAndWeightToBLE(stepLen, weight, offScreenTime, steps,
                isRaiseToBright, isRateWarn, warnValue, sex, age, showPhoneNotifaction);
    }

    /* 同步步数 */
    public void sendCmd2DeviceStep() {
        // Status 2 on completion moves the chain on to sleep sync.
        mWriteCommand.syncAllStepData();
    }

    /* 同步睡眠 */
    public void sendCmd2DeviceSleep() {
        // Status 5 on completion moves the chain on to heart-rate sync.
        mWriteCommand.syncAllSleepData();
    }

    /* 同步心率 */
    public void sendCmd2DeviceRate() {
        // Status 23 on completion ends the chain: the presenter records the sync date and the
        // today screen is told to refresh.
        mWriteCommand.syncAllRateData();
    }

    /* 寻找手环 */
    public void sendCmd2DeviceLookup() {
        mWriteCommand.findBand(2);
    }

    /* 通知推送 */
    public void sendCmd2DeviceNotifi(int type, String packageName, String content) {
        // Types 0 and 1 are sent only when their preference switch is on, type 2 picks the band's
        // text category from the package name, and any other type is dropped. For example, type 2
        // from com.tencent.mm sends with category 2, and an app matching neither check sends with
        // 4.
        if (type == 0) {
            boolean isCall = preferencesHelper.isNitificationCallState();
            if (isCall) mWriteCommand.sendTextToBle(content, 0);

        } else if (type == 1) {
            boolean isSms = preferencesHelper.isNitificationSMSState();
            if (isSms) {
                mWriteCommand.sendTextToBle(content, 3);
            }

        } else if (type == 2) {
            // packageName must be non-null on this branch, because contains is called on it
            // directly; the QQ check runs before the WeChat one.
            if (packageName.contains("com.tencent.mobileqq")) {
                mWriteCommand.sendTextToBle(content, 1);

            }
            // 微信
            else if (packageName.contains("com.tencent.mm")) {
                mWriteCommand.sendTextToBle(content, 2);

            } else {
                mWriteCommand.sendTextToBle(content, 4);
            }
        }
    }

    /** Calls, SMS and app notifications the switches let through. */
    private final SwitchedNotificationListener notifier = new SwitchedNotificationListener() {
        // Each notification the base class lets through is forwarded with its kind as the type, so
        // kinds other than 0, 1 and 2 are dropped in sendCmd2DeviceNotifi.
        @Override
        protected void send(int kind, String packageName, String from, String text) {
            sendCmd2DeviceNotifi(kind, packageName, line(from, text));
        }
    };

    /* 定时提醒 */
    public void sendCmd2DeviceRemind(int clockID, byte mColckDate, int mColckHour, int mColckMinute, boolean isDelete) {
        // The trailing 5 is a fixed argument to the SDK alarm command, while clockID and the time
        // values pass through unchanged.
        mWriteCommand.sendToSetAlarmCommand(clockID, mColckDate, mColckHour,
                mColckMinute, isDelete, 5);
    }

    /* 翻转 */
    public void sendCmd2DeviceShake(boolean isTurn) {
        if (isTurn) {
            mWriteCommand.openShakeMode();
        } else {
            mWriteCommand.closeShakeMode();
        }
    }

    /* 屏幕方向 */
    public void sendCmd2DeviceScreenDirection(boolean direction) {
        if (direction) {
            mWriteCommand.sendToControlHVScreen(1);
        } else {
            mWriteCommand.sendToControlHVScreen(2);
        }
    }

    /* 久坐提醒 */
    public void sendCmd2DeviceSedentaryRemindCommand(boolean isOpen, int remindPeriod) {
        if (isOpen) {
            mWriteCommand.sendSedentaryRemindCommand(1, remindPeriod);
        } else {
            mWriteCommand.sendSedentaryRemindCommand(0, remindPeriod);
        }
    }

    /* 勿扰模式 */
    public void sendCmd2DeviceDisturbRemindCommand(boolean remindSwitch, int startHour, int startMin, int endHour, int endMin) {
        // The single switch is passed for all four flag arguments, so every do-not-disturb option
        // turns on or off together.
        mWriteCommand.sendDisturbToBle(remindSwitch, remindSwitch, remindSwitch, remindSwitch,
                startHour, startMin, endHour, endMin);
    }

    /* 重置 */
    public void sendCmd2DeviceReset() {
        mWriteCommand.deleteDevicesAllData();
    }

    /**
     * 发送广播
     */
    private void sendUpdateUIBroadcast(String receiverAction) {
        // The actions used by this class are com.dradanor.today, com.dradanor.reminder and
        // com.dradanor.setting; the intent carries no extras.
        Intent intent = new Intent();
        intent.setAction(receiverAction);
        UIUtils.getContext().sendBroadcast(intent);
    }

    /**
     * ######################################### 对UTESQLOperate的方法的封装 #####################################
     */
    public StepInfo queryStepInfo(String calender) {
        // Every query here converts the caller's date string with Utils.dateStringConvertFormat
        // before looking it up in the SDK database.
        String currCalender = Utils.dateStringConvertFormat(calender);
        return mySQLOperate.queryStepInfo(currCalender);
    }


    /**
     * 根据日期获取该日期计步步数
     *
     * @param calender 日期
     * @return 返回该日期的步数
     */
    public int queryStepDate(String calender) {
        String currCalender = Utils.dateStringConvertFormat(calender);
        return mySQLOperate.queryStepDate(currCalender);
    }


    /**
     * 根据日期获取该日期的每小时计步详情
     *
     * @param calender 日期
     * @return 返回该日期的每小时计步详情，没有数据时为null
     */
    public ArrayList<StepOneHourInfo> queryHourStepInfo(String calender) {
        String currCalender = Utils.dateStringConvertFormat(calender);
        // When the day has no record, queryRunWalkInfo returns null, and this method then returns
        // null instead of an empty list.
        StepOneDayAllInfo stepOneDay = mySQLOperate.queryRunWalkInfo(currCalender);
        ArrayList<StepOneHourInfo> stepOneHours = null;
        if (stepOneDay != null) {
            stepOneHours = stepOneDay.getStepOneHourArrayInfo();
        }
        return stepOneHours;
    }

    /**
     * 根据日期获取该日期的睡眠时长
     *
     * @param calender 日期
     * @return 返回该日期的睡眠时长
     */
    public int querySleepDate(String calender) {
        String currCalender = Utils.dateStringConvertFormat(calender);
        return mySQLOperate.querySleepDate(currCalender);
    }

    /**
     * 根据日期获取该日期的睡眠详情
     *
     * @param calender 日期
     * @return 返回该日期的睡眠详情
     */
    public SleepTimeInfo querySleepInfo(String calender) {
        String currCalender = Utils.dateStringConvertFormat(calender);
        return mySQLOperate.querySleepInfo(currCalender);
    }


    /**
     * 根据日期获取该日期的心率平均值，最大值和最小值
     *
     * @param calender 日期
     * @return 返回该日期的心率的平均值，最大值和最小值
     */
    public RateOneDayInfo queryRateOneDayMainInfo(String calender) {
        String currCalender = Utils.dateStringConvertFormat(calender);
        return mySQLOperate.queryRateOneDayMainInfo(currCalender);
    }

    /**
     * 根据日期获取该日期每一个点的心率详情
     *
     * @param calender 日期
     * @return 返回该日期的每个心率详情
     */
    public List<RateOneDayInfo> queryRateOneDayDetailInfo(String calender) {
        String currCalender = Utils.dateStringConvertFormat(calender);
        return mySQLOperate.queryRateOneDayDetailInfo(currCalender);
    }

    private CityWeatherData.ICityWeatherListener iCityWeatherListener = new CityWeatherData.ICityWeatherListener() {
        // Sends weather for a city name, the same SDK call that SendWeather2Device makes.
        @Override
        public void onCity(String city) {
            Log.e(TAG, "onCity: city = " + city);
            mWriteCommand.syncWeatherToBLE(sContext, city);
        }

        @Override
        public void onWeather(String weather) {

        }
    };

    private StepChangeListener mOnStepChangeListener = new StepChangeListener() {
        @Override
        public void onStepChange(StepOneDayAllInfo stepOneDayAllInfo) {
            // All values default to zero, so a null day still logs, sends the refresh broadcast
            // and posts UPDATE_STEP_UI_MSG, but writes nothing.
            int mSteps = 0;
            float mDistance = 0;
            float mCalories = 0;
            int mRunSteps = 0;
            float mRunCalories = 0;
            int mRunDurationTime = 0;
            int mWalkSteps = 0;
            float mWalkCalories = 0;
            int mWalkDurationTime = 0;
            float mRunDistance = 0;
            float mWalkDistance = 0;
            if (stepOneDayAllInfo != null) {
                mSteps = stepOneDayAllInfo.getStep();
                mDistance = stepOneDayAllInfo.getDistance();
                mCalories = stepOneDayAllInfo.getCalories();
                mRunSteps = stepOneDayAllInfo.getRunSteps();
                mRunCalories = stepOneDayAllInfo.getRunCalories();
                mRunDistance = stepOneDayAllInfo.getRunDistance();
                mRunDurationTime = stepOneDayAllInfo.getRunDurationTime();
                mWalkSteps = stepOneDayAllInfo.getWalkSteps();
                mWalkCalories = stepOneDayAllInfo.getWalkCalories();
                mWalkDistance = stepOneDayAllInfo.getWalkDistance();
                mWalkDurationTime = stepOneDayAllInfo.getWalkDurationTime();

                // isFirst picks between inserting today's step row and updating the existing one.
                // Distance (metres) is stored under key 1 and calories under key 0, as one point
                // at the start of today that each change replaces.
                Date today = DateTools.str2Date(DateTools.currentDate(), "yyyy-MM-dd");
                if (preferencesHelper.isFirst()) {
                    insertStep(mSteps);
                } else {
                    updateStep(mSteps, today);
                }

                // For example, a reported distance of 2.5 is stored as 2500.
                updateData(1, mDistance * 1000, today);
                updateData(0, mCalories, today);
            }
            /** 更新主界面步数信息 */
            if (DBG)
                Log.d(TAG, "mSteps =" + mSteps + ",mDistance =" + mDistance + ",mCalories =" + mCalories
                        + ",mRunSteps =" + mRunSteps + ",mRunCalories =" + mRunCalories + ",mRunDistance =" + mRunDistance
                        + ",mRunDurationTime =" + mRunDurationTime + ",mWalkSteps =" + mWalkSteps + ",mWalkCalories =" + mWalkCalories
                        + ",mWalkDistance =" + mWalkDistance + ",mWalkDurationTime =" + mWalkDurationTime);

            sendUpdateUIBroadcast("com.dradanor.today");

            mHandler.sendEmptyMessage(UPDATE_STEP_UI_MSG);
        }

    };

    private SleepChangeListener mOnSleepChangeListener = new SleepChangeListener() {
        @Override
        public void onSleepChange() {
            // The listener carries no data; sleep figures are read back through querySleepDate and
            // querySleepInfo.
            mHandler.sendEmptyMessage(UPDATE_SLEEP_UI_MSG);
        }
    };


    private RateChangeListener mOnRateListener = new RateChangeListener() {
        @Override
        public void onRateChange(int rate, int status) {
            if (DBG) Log.d(TAG, "onRateChange: 心率测试完成 rate = " + rate);
            // Kept for getRealBpm and written under key 2 stamped with the current time, rather
            // than the start of today as for distance and calories.
            realBpm = rate;
            heartReatStatus = status;

            sendUpdateUIBroadcast("com.dradanor.today");

            mHandler.sendEmptyMessage(UPDATA_REAL_RATE_MSG);

            updateData(2, realBpm, new Date());
        }
    };

    private BloodPressureChangeListener mOnBloodPressureListener = new BloodPressureChangeListener() {
        @Override
        public void onBloodPressureChange(int hightPressure, int lowPressure, int status) {
            bloodPressureStatus = status;

            mHandler.sendEmptyMessage(UPDATA_REAL_BLOOD_PRESSURE_MSG);
        }
    };

    /**
     * 全局广播
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // A missing extra stores -1 as the battery level. The step sync requested next
            // continues the chain started by sendCmd2DeviceBattery, and the settings screen is
            // told to refresh.
            if (action.equals(GlobalVariable.READ_BATTERY_ACTION)) {
                final int battery = intent.getIntExtra("get_ble_battery", -1);
                preferencesHelper.setDeviceBattery(battery);

                sendCmd2DeviceStep();

                sendUpdateUIBroadcast("com.dradanor.setting");

                if (DBG) Log.d(TAG, "onReceive: battery = " + battery);

                CachedThreadProxy.getInstance().executeTask(new Runnable(){

                    @Override
                    public void run() {
                    }
                });
            }
        }
    };

    /**
     * Built with the looper of the thread that creates the service, which is the main thread, so
     * Toasts and SDK calls made from its cases run there whichever thread posts the message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    if (DBG) Log.i(TAG, "(Boolean) msg.obj=" + (Boolean) msg.obj);
                    break;
                case UPDATE_STEP_UI_MSG:
                    break;
                case UPDATE_SPORTS_TIME_DETAILS_MSG:
                    break;
                case UPDATE_SLEEP_UI_MSG:
                    if (DBG) Log.d(TAG, "UPDATE_SLEEP_UI_MSG");
                    break;
                case DISCONNECT_MSG:// 连接手环蓝牙断开调这
                    break;
                case CONNECTED_MSG:// 连接手环蓝牙成功调这
                    Toast.makeText(sContext, R.string.notification_ticker_text, Toast.LENGTH_SHORT).show();
                    break;
                case UPDATA_REAL_RATE_MSG:// 心率
                    if (heartReatStatus == 1) {
                    }
                    break;
                case UPDATA_REAL_BLOOD_PRESSURE_MSG:// 血压
                    if (bloodPressureStatus == 4) {
                    }
                    break;
                case UNIVERSAL_INTERFACE_SDK_TO_BLE_SUCCESS_MSG:

                    break;
                case UNIVERSAL_INTERFACE_SDK_TO_BLE_FAIL_MSG:

                    break;
                case UNIVERSAL_INTERFACE_BLE_TO_SDK_SUCCESS_MSG:
                    break;
                case UNIVERSAL_INTERFACE_BLE_TO_SDK_FAIL_MSG:

                    break;
                case OFFLINE_SWIM_SYNC_OK_MSG:
                    if (DBG) Log.d(TAG, "handleMessage: 游泳数据同步完成");
                    break;
                case TEST_CHANNEL_OK_MSG:
                    mWriteCommand.closeBLEchannel();
                    break;
                case OPEN_CHANNEL_OK_MSG:
                    break;
                case CLOSE_CHANNEL_OK_MSG:
                    break;
                case NEW_DAY_MSG:
                    break;
                case OFFLINE_BLOOD_PRESSURE_SYNC_OK_MSG:
                    if (DBG) Log.d(TAG, "handleMessage: 血压同步完成");
                    break;
                case SERVER_CALL_BACK_OK_MSG:

                    break;
                case OFFLINE_SKIP_SYNC_OK_MSG:
                    if (DBG) Log.d(TAG, "handleMessage: 跳绳数据同步完成");
                    break;
                default:
                    break;
            }
        }
    };


    /**################## 震动和提示音设置 ####################################*/

    private MediaPlayer mMediaPlayer = null;
    private Vibrator mVibrator = null;
    private AssetFileDescriptor mRingtoneDescriptor = null;

    /**
     * Each part is released only if present and its field is then nulled, so repeated calls from
     * completion, error, focus changes, applyRingAndVib and onDestroy do nothing more. Audio focus
     * is abandoned only when a player existed.
     */
    private void stopRingAndVib() {
        if (DBG) Log.d(TAG, "stopRingAndVib");
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(mAudioListener);
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }

    /**
     * Keeps the player so replayRingAndVib can resume it, but drops the vibrator, which replay
     * creates again.
     */
    private void pauseRingAndVib() {
        if (DBG) Log.d(TAG, "pauseRingAndVib");
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }

    /**
     * Resumes the paused tone if a player exists and always starts a fresh looping vibration.
     */
    private void replayRingAndVib() {
        if (DBG) Log.d(TAG, "replayRingAndVib");
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        mVibrator.vibrate(VIBRATE_PATTERN, 0);
    }

    AudioManager.OnAudioFocusChangeListener mAudioListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (DBG) Log.d(TAG, "onAudioFocusChange:" + focusChange);
            // GAIN resumes, both losses pause, and NONE or GAIN_TRANSIENT stop; other values, such
            // as a duckable loss, are ignored.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    replayRingAndVib();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS:
                    pauseRingAndVib();
                    break;
                case AudioManager.AUDIOFOCUS_NONE:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    stopRingAndVib();
                    break;
                default:
                    break;
            }
        }
    };

    public void applyRingAndVib() {
        // Stops any alarm that is already running, so a second find-phone press restarts the alarm
        // instead of stacking a second player.
        stopRingAndVib();

        boolean ringToneEnabler = true;
        boolean vibEnabler = true;
        if (DBG)
            Log.d(TAG, "applyRingAndVib: ringToneEnabler:" + ringToneEnabler + ", vibEnabler:" + vibEnabler);
        if (ringToneEnabler) {
            //play ring tone

            mMediaPlayer = new MediaPlayer();
            try {
                mMediaPlayer.setDataSource(mRingtoneDescriptor.getFileDescriptor(),
                        mRingtoneDescriptor.getStartOffset(), mRingtoneDescriptor.getLength());
                // The tone plays once, and its completion also stops the vibration, so the looping
                // vibration lasts about as long as the tone.
                mMediaPlayer.setLooping(false);
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopRingAndVib();
                    }
                });
                AudioManager aM = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // Sets the alarm stream to RING_TONE_VOLUMN with no flags, so no volume UI
                // appears.
                aM.setStreamVolume(AudioManager.STREAM_ALARM, RING_TONE_VOLUMN, 0);
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        if (DBG) Log.d(TAG, "Media Player onError:" + what);
                        stopRingAndVib();
                        return false;
                    }
                });
                // prepare is synchronous and must come before start; transient focus is requested
                // in between so other playback pauses while the alarm sounds.
                mMediaPlayer.prepare();
                // request audio focus to stop music temporarily
                aM.requestAudioFocus(mAudioListener, AudioManager.STREAM_ALARM,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                mMediaPlayer.start();
            } catch (IllegalStateException e) {
                // After either failure the tone does not play, but the vibration below still
                // starts.
                if (DBG) Log.e(TAG, "Media Player IllegalStateException");
                e.printStackTrace();
            } catch (IOException e) {
                if (DBG) Log.e(TAG, "Media Player IOException");
                e.printStackTrace();
            }
        }
        if (vibEnabler) {
            mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Repeat index 0 keeps the vibration going until stopRingAndVib or pauseRingAndVib
            // cancels it.
            mVibrator.vibrate(VIBRATE_PATTERN, 0);
        }
    }


    /**################## 天气 ####################################*/

    public void SendWeather2Device(WeatherFutureEntity weatherEntity) {
        // 发送天气
        mWriteCommand.syncWeatherToBLE(sContext, weatherEntity.getCity().getName());
    }


    /**################## 接口 ####################################*/

    public boolean getBindState() {
        // Binding state comes from the presenter, not from mConnectionState.
        return presenter.getIsBindSuccess();
    }
}

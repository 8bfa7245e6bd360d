/*
 * Drives the device panel of the settings screen. On resume it reads the stored device type, fills
 * the view with device name, connection state, battery icon and last sync time, and subscribes for
 * changes. Connection state comes from whichever Bluetooth manager matches that type;
 * wearable-manager types get a WearableListener, the rest a listener on the shared BLE connect
 * callback. Those callbacks post a message, and the Handler then refreshes name, state and
 * battery. createStart must run before resumeStart, and onPause removes what resumeStart
 * registered.
 */
package com.dradanor.osportplus.function.settings;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valbelia.bluetooth.KCTBluetoothManager;
import com.mediatek.wearable.WearableListener;
import com.mediatek.wearable.WearableManager;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.bluetoothlegatt.wdb.WDBBluetoothManager;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.inteface.CallbackBleConnect;
import com.dradanor.osportplus.inteface.IBleConnectListener;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;

public class SettingsPresenter implements SettingsContract.Presenter {

    private final String TAG = SettingsPresenter.class.getSimpleName();
    private PreferencesHelper preferencesHelper;
    /**
     * Also acts as the registration flag: it is non-null only between registerListener and
     * unregisterListener, which lets refreshConnectionState register again after a pause.
     */
    private BatteryBroadcastReceiver batteryBroadcastReceiver = null;
    private SettingsContract.View mSettingsView;
    /**
     * Cached from preferences in resumeStart and getDeviceName; getConnectionStatus and the
     * register/unregister pair branch on this cached value.
     */
    private int deviceType;
    /**
     * The only message code the handler acts on; every callback path uses it to ask for the same
     * name, state and battery refresh.
     */
    private final int WHAT_BT_STATE = 0;

    private CallbackBleConnect callbackBleConnect;

    /**
     * The presenter hands itself to the view at once, but preferencesHelper and callbackBleConnect
     * stay null until createStart runs.
     */
    public SettingsPresenter(SettingsContract.View homeView) {
        mSettingsView = homeView;
        mSettingsView.setPresenter(this);
    }

    @Override
    public void createStart() {
        preferencesHelper = PreferencesHelper.getInstance();
        callbackBleConnect = CallbackBleConnect.getInstance();
    }

    @Override
    public void resumeStart() {
        // deviceType must be set before getConnectionStatus and registerListener, because both
        // switch on the field.
        deviceType = preferencesHelper.getDeviceType();
        getDeviceName();
        // The disconnected branch blanks the device name, so running this after getDeviceName
        // leaves an empty name whenever the device is not connected.
        getConnectionStatus();
        getElectricity();
        getLastSynved();
        registerListener();
    }

    private void getDeviceName() {
        // The type is read again here because the handler calls this without going through
        // resumeStart. The wearable types read the name that updateBLEInfo stores through
        // setDeviceNameMTK.
        deviceType = preferencesHelper.getDeviceType();
        // device types 0 and 5 are handled through the MediaTek wearable stack
        if (deviceType == Constants.DEVICE_TYPE_WATCH || deviceType == Constants.DEVICE_TYPE_2503){
            String deviceName = preferencesHelper.getDeviceNameMTK();
            mSettingsView.showDeviceName(deviceName);
        }else {
            String deviceName = preferencesHelper.getDeviceName();
            mSettingsView.showDeviceName(deviceName);
        }
    }

    /**
     * Asks the manager for the cached type, updates both status labels and returns whether the
     * device counts as connected. The connected codes differ by case (3, 2, 1 and 2 in the order
     * below), and the wearable types use isAvailable instead. A type that matches no case returns
     * false and leaves the view untouched.
     */
    public boolean getConnectionStatus() {
        boolean isConnection = false;
        switch (deviceType) {
            case Constants.DEVICE_TYPE_FUNDO:
                int isKCTConnectStatus = KCTBluetoothManager.getInstance().getConnectState();
                if (isKCTConnectStatus == 3) {
                    showConnectedStatus();
                    isConnection = true;
                } else {
                    showDisconnectedStatus();
                    isConnection = false;
                }
                break;
            case Constants.DEVICE_TYPE_ALPHA:
                int isAlphaConnectStatus = AlphaBleService.getInstance().getConnectState();
                if (isAlphaConnectStatus == 2) {
                    showConnectedStatus();
                    isConnection = true;
                } else {
                    showDisconnectedStatus();
                    isConnection = false;
                }
                break;
            case Constants.DEVICE_TYPE_UET:
                // If the UET service throws, the error is only printed, isConnection stays false
                // and neither label changes.
                try {
                    int isUETConnectStatus = UETBleService.getInstance().getConnectState();
                    if (isUETConnectStatus == 1) {
                        showConnectedStatus();
                        isConnection = true;
                    } else {
                        showDisconnectedStatus();
                        isConnection = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Constants.DEVICE_TYPE_WDB:
                int wdbConnectStatus = WDBBluetoothManager.getInstance().getConnectState();
                if (wdbConnectStatus == 2) {
                    showConnectedStatus();
                    isConnection = true;
                } else {
                    showDisconnectedStatus();
                    isConnection = false;
                }
                break;
            case Constants.DEVICE_TYPE_WATCH:
                boolean isShowNotification = WearableManager.getInstance().isAvailable();
                if (isShowNotification) {
                    showConnectedStatus();
                    isConnection = true;
                } else {
                    showDisconnectedStatus();
                    isConnection = false;
                }
                break;

            case Constants.DEVICE_TYPE_2503:
                boolean isConnect = WearableManager.getInstance().isAvailable();
                if (isConnect) {
                    showConnectedStatus();
                    isConnection = true;
                } else {
                    showDisconnectedStatus();
                    isConnection = false;
                }
                break;
        }
        return isConnection;
    }

    /**
     * Blanks only the shown name; the stored name is left as it is.
     */
    private void showDisconnectedStatus() {
        mSettingsView.showConnectionStatus(UIUtils.getString(R.string.setting_disconnected));
        mSettingsView.showTvConnectionItem(UIUtils.getString(R.string.setting_connect));
        mSettingsView.showDeviceName("");
    }

    /**
     * Does not touch the name, so callers show it separately.
     */
    private void showConnectedStatus() {
        mSettingsView.showConnectionStatus(UIUtils.getString(R.string.setting_connected));
        mSettingsView.showTvConnectionItem(UIUtils.getString(R.string.setting_disconnect));
    }

    /**
     * Picks the icon by the first threshold the stored level falls below: 10 gives the low icon,
     * then 20, 40, 60 and 80 give the matching step, and 80 or more keeps the full icon. For 35,
     * the checks pass 10 and 20 and stop at 40, so the battery40 icon and "35%" are shown.
     */
    private void getElectricity() {
        int deviceElectricity = preferencesHelper.getDeviceBattery();
        Bitmap bitmap = BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.setting_battery100);
        if (deviceElectricity < 10) {
            bitmap = BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.setting_low_battery);
        } else if (deviceElectricity < 20) {
            bitmap = BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.setting_battery20);
        } else if (deviceElectricity < 40) {
            bitmap = BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.setting_battery40);
        } else if (deviceElectricity < 60) {
            bitmap = BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.setting_battery60);
        } else if (deviceElectricity < 80) {
            bitmap = BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.setting_battery80);
        }
        mSettingsView.showElectricity(bitmap, deviceElectricity + "%");

    }

    /**
     * The stored value is a date and a time separated by a space. When the date equals today in
     * yyyy-MM-dd form, only the time is shown; otherwise only the date. A null or empty value
     * shows an empty label.
     */
    private void getLastSynved() {
        String deviceLastSynved = preferencesHelper.getDeviceLastSynved();
        if (!UtilTools.isNullOrEmpty(deviceLastSynved)){
            String[] deviceLastSynveds = deviceLastSynved.split(" ");
            String date = DateTools.getCurDateStr("yyyy-MM-dd");
            if (date.equals(deviceLastSynveds[0])){
                mSettingsView.showLastSynved(deviceLastSynveds[1]);
            }else {
                mSettingsView.showLastSynved(deviceLastSynveds[0]);
            }
        }else {
            mSettingsView.showLastSynved("");
        }
    }

    @Override
    public void onPause() {
        // Besides the connection listener, this drops the battery receiver and nulls its field,
        // which tells refreshConnectionState to register again.
        unregisterListener();
    }

    /**
     * Built with the default constructor, so messages run on the thread whose Looper created the
     * presenter; the Bluetooth callbacks post here rather than calling the view themselves.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_BT_STATE:
                    getDeviceName();
                    getConnectionStatus();
                    getElectricity();
                    break;
            }
        }
    };

    @Override
    public void setDeviceInfo() {

        // Shows the disconnected state without asking any manager. It clears only the name that
        // non-wearable types read; the wearable name set by updateBLEInfo stays.
        preferencesHelper.setDeviceName("");
        mSettingsView.showTvConnectionItem(UIUtils.getString(R.string.setting_connect));
        mSettingsView.showConnectionStatus(UIUtils.getString(R.string.setting_disconnected));
        mSettingsView.showDeviceName("");
    }

    @Override
    public int getDeviceType() {
        return deviceType;
    }

    private void unregisterListener() {
        if (deviceType == Constants.DEVICE_TYPE_WATCH  || deviceType == Constants.DEVICE_TYPE_2503){
            WearableManager.getInstance().unregisterWearableListener(mWearableListener);
        }else {
            callbackBleConnect.unregisterConnectListener(iBleConnectListener) ;
        }
        UIUtils.getContext().unregisterReceiver(batteryBroadcastReceiver);
        batteryBroadcastReceiver = null;
    }

    private void registerListener() {
        if (deviceType == Constants.DEVICE_TYPE_WATCH  || deviceType == Constants.DEVICE_TYPE_2503){
            WearableManager.getInstance().registerWearableListener(mWearableListener);
        }else {
            callbackBleConnect.registerConnectListener(iBleConnectListener);
        }
        batteryBroadcastReceiver = new BatteryBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only this app-defined action triggers a battery redraw.
        intentFilter.addAction("com.dradanor.setting");
        UIUtils.getContext().registerReceiver(batteryBroadcastReceiver, intentFilter);
    }


    private WearableListener mWearableListener = new WearableListener() {
        @Override
        public void onDeviceScan(BluetoothDevice device) {
        }

        @Override
        public void onDeviceChange(BluetoothDevice device) {
        }

        @Override
        public void onModeSwitch(int newMode) {
            Log.d(TAG, "onModeSwitch newMode = " + newMode);
        }

        @Override
        public void onConnectChange(int oldState, int newState) {
            // 4: disconnected, 3: connected
            if (newState == 4
                    || (oldState != 3
                    && newState == 3)) {
                // This runs on every change to 4, but only on the first arrival at 3, so repeated
                // connected reports cause no refresh. The name is stored before the message is
                // posted, so the handler's getDeviceName reads the new value.
                updateBLEInfo(newState);
                Message msg = handler.obtainMessage();
                msg.what = WHAT_BT_STATE;
                handler.sendMessage(msg);
            }
        }
    };

    /**
     * Stores the remote name on state 3 and an empty name otherwise, which from onConnectChange
     * means state 4.
     */
    private void updateBLEInfo(int newState) {
        String deviceName = "";
        if (newState == 3) {
            deviceName = WearableManager.getInstance().getRemoteDevice().getName();
        }
        preferencesHelper.setDeviceNameMTK(deviceName);
    }

    private IBleConnectListener iBleConnectListener = new IBleConnectListener() {
        @Override
        public void deviceSearching(boolean b) {

        }

        @Override
        public void connectSuccess() {
            // Success and failure post the same message; the handler then queries the manager for
            // the actual state.
            Message msg = handler.obtainMessage();
            msg.what = WHAT_BT_STATE;
            handler.sendMessage(msg);
        }

        @Override
        public void connectFail() {
            Message msg = handler.obtainMessage();
            msg.what = WHAT_BT_STATE;
            handler.sendMessage(msg);
        }
    };

    @Override
    public void refreshConnectionState() {
        // Unlike resumeStart, this checks the state first and fills name, battery and sync time
        // only when connected. It registers listeners again if a pause removed them.
        if (getConnectionStatus()){
            getDeviceName();
            getElectricity();
            getLastSynved();
            if (batteryBroadcastReceiver == null) {
                registerListener();
            }
        }else {
            // Same steps as setDeviceInfo: clear the stored name, show the connect action and
            // blank the shown name.
            preferencesHelper.setDeviceName("");
            mSettingsView.showTvConnectionItem(UIUtils.getString(R.string.setting_connect));
            mSettingsView.showConnectionStatus(UIUtils.getString(R.string.setting_disconnected));
            mSettingsView.showDeviceName("");
        }
    }

    /**
     * The level is read from preferences, not from the intent, so the icon reflects whatever value
     * is stored when the broadcast arrives.
     */
    class BatteryBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getElectricity();
        }
    }
}

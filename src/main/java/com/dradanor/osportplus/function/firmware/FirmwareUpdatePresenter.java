/*
 * Runs the firmware check and the DFU update for the firmware screen. createStart registers a
 * firmware-info listener and a DFU progress callback, then requests the device's firmware info.
 * That reply stores the current version and platform code, which checkNewVersion and
 * startUpdateFirmware both need. The listener, the DFU callback and the worker-thread check never
 * touch the view directly. They post messages to handlerUI, which was created on the thread that
 * built the presenter (onCreate) and calls the view there. The DFU callback is unregistered by
 * viewDestroy and also by onDfuCompleted.
 */
package com.dradanor.osportplus.function.firmware;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valbelia.bluetooth.KCTBluetoothManager;
import com.valbelia.bluetooth.callback.IDFUProgressCallback;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BLEBluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BluetoothServicePresenter;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.inteface.IFirmwareInfoListener;
import com.dradanor.osportplus.thread.CachedThreadProxy;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;

/**
 * describe : 固件升级页面业务逻辑类
 */
public class FirmwareUpdatePresenter implements FirmwareUpdateContract.Presenter {

    private static final String TAG = "FirmwareUpdatePresenter";

    /**
     * Holds the device's current version minus its first character. It stays empty until firmware
     * info arrives, and checkNewVersion does nothing while it is empty.
     */
    private String version = "";

    private KCTBluetoothManager btManager = null;
    private FirmwareUpdateContract.View view;
    private PreferencesHelper preferencesHelper;

    /**
     * Message codes for handlerUI; each one maps to exactly one View call.
     */
    private static final int WHAT_SHOW_VERSION = 0;
    private static final int WHAT_SHOW_TOAST = 1;
    private static final int WHAT_SHOW_DIALOG = 2;
    private static final int WHAT_SHOW_PROGRESS = 3;
    private static final int WHAT_UPDATE_SUCCESS = 4;
    private static final int WHAT_UPDATE_FAIL = 5;
    private static final int WHAT_UPDATE_START = 6;

    /**
     * Platform code reported with the firmware info, 0 until it arrives. Both the server check and
     * the firmware download use it.
     */
    private int platformCode = 0;

    public FirmwareUpdatePresenter(FirmwareUpdateContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }


    private Handler handlerUI = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_SHOW_VERSION:
                    Log.d(TAG, "handleMessage: WHAT_SHOW_VERSION");
                    view.showTvVersion((String) msg.obj);
                    break;
                case WHAT_SHOW_TOAST:
                    Log.d(TAG, "handleMessage: WHAT_SHOW_TOAST");
                    view.showToast((String) msg.obj);
                    break;
                case WHAT_SHOW_DIALOG:
                    Log.d(TAG, "handleMessage: WHAT_SHOW_DIALOG");
                    view.showUpdateDialog();
                    break;
                case WHAT_SHOW_PROGRESS:
                    Log.d(TAG, "handleMessage: WHAT_SHOW_PROGRESS");
                    // arg1 carries the integer progress taken from onProgressChanged.
                    view.updateProgressBar(msg.arg1);
                    break;
                case WHAT_UPDATE_SUCCESS:
                    Log.d(TAG, "handleMessage: WHAT_UPDATE_SUCCESS");
                    view.isUpdateSuccess(true);
                    break;
                case WHAT_UPDATE_FAIL:
                    Log.d(TAG, "handleMessage: WHAT_UPDATE_FAIL");
                    view.isUpdateSuccess(false);
                    break;
                case WHAT_UPDATE_START:
                    Log.d(TAG, "handleMessage: WHAT_UPDATE_START");
                    view.showReadyUpdateDialog();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void createStart() {
        preferencesHelper = PreferencesHelper.getInstance();
        // Both listeners are registered before getVersionInfo sends its request, so the
        // firmware-info reply has a listener waiting.
        BluetoothServicePresenter.registerFirmwareListener(iFirmwareInfoListener);
        KCTBluetoothManager.getInstance().registerDFUProgressListener(idfuProgressCallback);

        getVersionInfo();
    }

    @Override
    public void resumeStart() {

    }

    private KCTBluetoothManager getBtManager() {
        if (btManager == null) {
            btManager = KCTBluetoothManager.getInstance();
        }
        return btManager;
    }

    private void getVersionInfo() {
        // The stored device address is shown immediately. The version follows later through
        // iFirmwareInfoListener.
        String address = preferencesHelper.getDeviceAddress();
        BLEBluetoothService.getInstance().getFirmwareInfo();
        view.showTvAddress(address);
    }

    @Override
    public void checkNewVersion() {
        // The server query runs on a pooled worker thread, and every outcome returns to the UI as
        // a handlerUI message.
        CachedThreadProxy.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                //查服务器上是否有新版本
                if (UtilTools.isNullOrEmpty(version)) {
                    // If no firmware info has arrived yet, the check ends silently and the user
                    // sees no message.
                    return;
                }

                String newVersion = KCTBluetoothManager.getInstance().checkDFU_upgrade(platformCode);

                if (!UtilTools.isNullOrEmpty(newVersion)) {

                    // Drops the first character so the server version has the same form as
                    // version, which is trimmed the same way in onReceive.
                    newVersion = newVersion.substring(1);
                    Log.d(TAG, "checkNewVersion: newVersion = " + newVersion);
                    try {
                        // Versions are compared part by part as integers. For example, "1.2.3"
                        // against "1.2.4" compares 3 with 4, so 4 > 3 offers the update.
                        Log.d(TAG, "checkNewVersion: v1 = " + newVersion);

                        // v1：服务器上的版本 v2：设备当前 的版本
                        if (compareVersions(newVersion, version) > 0) {
                            //有新版本
                            Message msg = new Message();
                            msg.what = WHAT_SHOW_DIALOG;
                            handlerUI.sendMessage(msg);
                        } else {
                            //版本一致
                            Message msg = new Message();
                            msg.what = WHAT_SHOW_TOAST;
                            msg.obj = UIUtils.getString(R.string.update_isnew);
                            handlerUI.sendMessage(msg);
                        }

                    } catch (NumberFormatException e) {
                        // A version part that is not an integer lands here, and the user gets no
                        // message.
                        Log.d(TAG, "获取服务器版本异常");
                    }
                } else {
                    //无新版本
                    Message msg = new Message();
                    msg.what = WHAT_SHOW_TOAST;
                    msg.obj = UIUtils.getString(R.string.update_isnew);
                    handlerUI.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Splits both strings on dots and compares the parts as integers, left to right. A missing
     * part counts as 0, so "1.2" equals "1.2.0", and "1.10" beats "1.9" because 10 > 9. The result
     * is -1, 0 or 1. An empty or non-numeric part, as in "1..2", throws NumberFormatException.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
            int y = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    @Override
    public void viewDestroy() {
        KCTBluetoothManager.getInstance().unregisterDFUProgressListener();
    }

    @Override
    public void startUpdateFirmware() {
        // Marks DFU as running, then requests the firmware for platformCode, which is 0 if no
        // firmware info has arrived. The progress dialog then opens through WHAT_UPDATE_START.
        preferencesHelper.setDFUState(true);
        BLEBluetoothService.getInstance().downloadNewFirmware(platformCode);
        handlerUI.sendEmptyMessage(WHAT_UPDATE_START);
    }

    private IFirmwareInfoListener iFirmwareInfoListener = new IFirmwareInfoListener() {
        @Override
        public void onReceive(Object... args) {
            // args[0] is the full version string: the view shows it unchanged, while version keeps
            // it without its first character. args[2] becomes the platform code used later.
            version = ((String) args[0]).substring(1);
            int braceletType = (int) args[1];
            platformCode = (int) args[2];
            Log.d(TAG, "onReceive: version = " + version);
            Log.d(TAG, "onReceive: braceletType = " + braceletType);
            Log.d(TAG, "onReceive: platformCode = " + platformCode);

            Message msg = new Message();
            msg.what = WHAT_SHOW_VERSION;
            msg.obj = args[0];
            handlerUI.sendMessage(msg);
        }
    };

    /**
     * Only progress, completion and error events reach the view; the other events are only logged.
     */
    private IDFUProgressCallback idfuProgressCallback = new IDFUProgressCallback() {

        @Override
        public void onDeviceConnecting(String deviceAddress) {
            Log.d(TAG, "onDeviceConnecting: ");
        }

        @Override
        public void onDeviceConnected(String deviceAddress) {
            Log.d(TAG, "onDeviceConnected: ");
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            Log.d(TAG, "onDfuProcessStarting: ");
        }

        @Override
        public void onDfuProcessStarted(String deviceAddress) {
            Log.d(TAG, "onDfuProcessStarted: ");
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {
            Log.d(TAG, "onEnablingDfuMode: ");
        }

        @Override
        public void onProgressChanged(String deviceAddress, int i, float v, float v1, int i1, int i2) {
            Log.d(TAG, "onProgressChanged: i = " + i);

            Message msg = new Message();
            msg.what = WHAT_SHOW_PROGRESS;
            // Only the first integer is forwarded as the progress value; the other parameters are
            // ignored.
            msg.arg1 = i;
            handlerUI.sendMessage(msg);

        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
            Log.e(TAG, "onFirmwareValidating: 固件校验中");
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
            Log.e(TAG, "onDeviceDisconnecting: 固件设备断开中");
        }

        @Override
        public void onDeviceDisconnected(String deviceAddress) {
            Log.e(TAG, "onDeviceDisconnected: 固件设备已断开");
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            Log.e(TAG, "onDfuCompleted: 固件升级已完成");
            // After completion the callback is unregistered so later events post nothing. The DFU
            // state is cleared after the success message is queued.
            KCTBluetoothManager.getInstance().unregisterDFUProgressListener();
            handlerUI.sendEmptyMessage(WHAT_UPDATE_SUCCESS);
            preferencesHelper.setDFUState(false);
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            // An abort is only logged and never reaches the view as a failure.
            Log.e(TAG, "onDfuAborted: 固件升级退出");
        }

        @Override
        public void onError(String deviceAddress, int errorCode, int errorType, String message) {
            Log.e(TAG, "onError: 固件升级失败");
            // Each error posts a separate fail message. The activity's isshow flag keeps repeated
            // errors from stacking failure dialogs.
            handlerUI.sendEmptyMessage(WHAT_UPDATE_FAIL);
        }
    };

}

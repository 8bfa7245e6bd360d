/*
 * Reads and writes the reminder mode through PreferencesHelper and forwards each saved mode to the
 * connected device. createStart must run before saveReminderMode, since it loads the preferences
 * helper and the UI version that saving uses. The UI version picks the route: 1000 sends a
 * broadcast carrying a text command, 1004 calls AlphaBleService, and any other version only stores
 * the mode.
 */
package com.dradanor.osportplus.function.sound;

import android.content.Intent;

import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;

public class SoundSettingsPresenter implements SoundSettingsContract.Presenter {

    private final String TAG = "SoundSettingsPresenter";
    private SoundSettingsContract.View mAdvancedSettingsView;

    private PreferencesHelper preferencesHelper = null;
    private int uiVersion;

    public SoundSettingsPresenter(SoundSettingsContract.View advancedSettingsView) {
        mAdvancedSettingsView = advancedSettingsView;
        // Registers itself with the view during construction, so the view already holds this
        // presenter before the caller assigns the returned object.
        mAdvancedSettingsView.setPresenter(this);
    }

    @Override
    public void createStart() {
        preferencesHelper = PreferencesHelper.getInstance();
        uiVersion = Utils.getApplicationUIVersion();

        getReminderMode();
    }

    @Override
    public void resumeStart() {
    }

    private void getReminderMode() {
        // A stored value outside 0 to 3 checks no button.
        int reminderMode = preferencesHelper.getAlertType();

        if (reminderMode == 0) {
            mAdvancedSettingsView.openSilence();
        } else if (reminderMode == 1) {
            mAdvancedSettingsView.openRingtone();
        } else if (reminderMode == 2) {
            mAdvancedSettingsView.openVibration();
        } else if (reminderMode == 3) {
            mAdvancedSettingsView.openRingtoneVibration();
        }
    }

    @Override
    public void saveReminderMode(int reminderMode) {
        // The mode is stored before it is sent, so it is kept even when the UI version has no
        // device route.
        preferencesHelper.setAlertType(reminderMode);

        if (uiVersion == 1000) {
            sendToBleAlertType(reminderMode);//提醒方式_蓝牙
        } else if (uiVersion == 1004) {
            sendToAlphaAlertType(reminderMode);//提醒方式_Alpha
        }
    }

    private void sendToBleAlertType(int mode) {
        if (mode == 0) {
            /** 静音 */
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            // Each branch sends the same command text, differing only in the trailing mode number.
            // A mode outside 0 to 3 sends nothing. getBytes encodes with the platform default
            // charset.
            String test = "KCT_PEDOMETER kct_pedometer 0 0 8 SET,16,0";
            intent.putExtra("EXTRA_DATA", test.getBytes());
            UIUtils.getContext().sendBroadcast(intent);
        } else if (mode == 1) {
            /** 响铃 */
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            String test = "KCT_PEDOMETER kct_pedometer 0 0 8 SET,16,1";
            intent.putExtra("EXTRA_DATA", test.getBytes());
            UIUtils.getContext().sendBroadcast(intent);
        } else if (mode == 2) {
            /** 震动 */
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            String test = "KCT_PEDOMETER kct_pedometer 0 0 8 SET,16,2";
            intent.putExtra("EXTRA_DATA", test.getBytes());
            UIUtils.getContext().sendBroadcast(intent);
        } else if (mode == 3) {
            /** 响铃+震动 */
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            String test = "KCT_PEDOMETER kct_pedometer 0 0 8 SET,16,3";
            intent.putExtra("EXTRA_DATA", test.getBytes());
            UIUtils.getContext().sendBroadcast(intent);
        }
    }

    private void sendToAlphaAlertType(int mode) {
        // The default of 1 means a mode outside 0 to 3 is sent as the ringtone type. The Alpha
        // numbering differs from the stored one: stored 3 becomes 2 and stored 0 becomes 5.
        int alphaType = 1;
        if (mode == 0) {
            /** 静音 */
            alphaType = 5;
        } else if (mode == 1) {
            /** 响铃 */
            alphaType = 1;
        } else if (mode == 2) {
            /** 震动 */
            alphaType = 3;
        } else if (mode == 3) {
            /** 响铃+震动 */
            alphaType = 2;
        }

        AlphaBleService.getInstance().setAlertTypeRequst(alphaType);
    }
}

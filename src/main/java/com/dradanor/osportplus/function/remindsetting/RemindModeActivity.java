/*
 * Lets the user pick one of two alert modes, stored under the "ble_alert_mode" preference as 0 for
 * the screen button and 1 for vibration. onCreate sets the layout, the toolbar and the buttons,
 * and the saved mode's button is shown with the "on" background. Each tap clears both backgrounds,
 * marks the tapped button, saves the mode and sends it to the device as a packed command through
 * BLEBluetoothService.
 */
package com.dradanor.osportplus.function.remindsetting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valbelia.command.BLEBluetoothManager;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BLEBluetoothService;
import com.dradanor.osportplus.utils.PreferencesUtils;
import com.dradanor.osportplus.utils.UIUtils;

public class RemindModeActivity extends BaseActivity implements View.OnClickListener {

    private Button btScreen, btVibration;
    /**
     * This starts at 0 and is replaced by the stored preference in initView. Clicks then keep it
     * in step with the highlighted button.
     */
    private int remindMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_mode);
        initToobar();
        initView();
    }

    @Override
    public void initView() {
        btScreen = (Button) findViewById(R.id.bt_advanced_remind_screen);
        btVibration = (Button) findViewById(R.id.bt_advanced_remind_vibration);
        btScreen.setOnClickListener(this);
        btVibration.setOnClickListener(this);
        remindMode = PreferencesUtils.getInt(UIUtils.getContext(), "ble_alert_mode");
        // Only a stored 0 highlights the screen button. Any other value highlights vibration.
        if (remindMode == 0) {
            btScreen.setBackground(UIUtils.getDrawable(R.drawable.switch_bg_on));
        } else {
            btVibration.setBackground(UIUtils.getDrawable(R.drawable.switch_bg_on));
        }
    }

    private void initButton() {
        btScreen.setBackground(UIUtils.getDrawable(R.drawable.switch_bg_off));
        btVibration.setBackground(UIUtils.getDrawable(R.drawable.switch_bg_off));
    }

    private void initToobar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_main_title);
        toolbarTitle.setText(UIUtils.getString(R.string.setting_advanced_remind));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // The home arrow closes the screen, and the item is still passed on to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Both buttons are reset first, so only the tapped one stays highlighted.
        initButton();
        switch (v.getId()) {
            case R.id.bt_advanced_remind_screen:
                btScreen.setBackground(UIUtils.getDrawable(R.drawable.switch_bg_on));
                remindMode = 0;
                break;
            case R.id.bt_advanced_remind_vibration:
                btVibration.setBackground(UIUtils.getDrawable(R.drawable.switch_bg_on));
                remindMode = 1;
                break;
            default:
                break;
        }
        // The mode is saved and sent on every click, even when the tapped mode was already
        // selected. An unknown view id keeps the previous mode and leaves both buttons off, but
        // the mode is still saved and resent.
        PreferencesUtils.putInt(UIUtils.getContext(), "ble_alert_mode", remindMode);
        BLEBluetoothManager.getInstance();
        byte[] alertMode = BLEBluetoothManager.BLE_COMMAND_a2d_setAlertMode_pack(remindMode);
        BLEBluetoothService.getInstance().bluetoothOperation(new BluetoothOperation(alertMode));
    }

}

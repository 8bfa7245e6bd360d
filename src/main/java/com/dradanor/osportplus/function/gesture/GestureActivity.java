/*
 * Shows toggles for the raise and wrist gestures and loads their saved state from
 * PreferencesHelper on create. On every toggle change it saves the new state and sends settings to
 * the band. The fields isRaise and isWrist mirror the toggles, so each change sends both current
 * values together. uiVersion picks the sending path: 1005 sends a full device-info command through
 * UETBleService, 1003 sends a packed gesture command through BLEBluetoothService, and 1006 calls
 * WDBBluetoothManager. Any other version only saves preferences.
 */
package com.dradanor.osportplus.function.gesture;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valbelia.command.BLEBluetoothManager;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BLEBluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.bluetoothlegatt.wdb.WDBBluetoothManager;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;

public class GestureActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Set at the end of initView, after the toggles are restored, so it is still 0 while those
     * first setChecked calls run.
     */
    private int uiVersion;
    private ToggleButton tbRaise,tbWrist;
    private RelativeLayout rlWrist;
    private boolean isWrist,isRaise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture);
        initToobar();
        initView();
    }

    @Override
    public void initView() {
        tbRaise = (ToggleButton) findViewById(R.id.tb_advanced_gesture_raise);
        tbWrist = (ToggleButton) findViewById(R.id.tb_advanced_gesture_wrist);
        rlWrist = (RelativeLayout) findViewById(R.id.rl_advanced_gesture_wrist);
        // Listeners are attached before setChecked below, so restoring a checked state fires
        // onCheckedChanged, which writes the same value back to preferences; since uiVersion is
        // still 0 then, no branch sends anything to the device.
        tbRaise.setOnCheckedChangeListener(this);
        tbWrist.setOnCheckedChangeListener(this);
        isWrist = getInstance().isBleWrist();
        tbWrist.setChecked(isWrist);
        // UI version 1005 reads the raise state from a separate switch preference, which
        // onCheckedChanged also writes for that version; other versions use the BLE raise
        // preference.
        if (isUetDevice()){
            isRaise = getInstance().isRraisHandbrightScreenSwitchOpen();
        }else {
            isRaise = getInstance().isBleRaise();
        }
        tbRaise.setChecked(isRaise);


        uiVersion = Utils.getApplicationUIVersion();
        // The wrist row is hidden for 1005 and 1006, though its toggle still holds the saved
        // state.
        if (uiVersion==1005||uiVersion==1006){
            rlWrist.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the version directly instead of uiVersion because initView calls this before that
     * field is assigned.
     */
    private boolean isUetDevice(){
        return Utils.getApplicationUIVersion()==1005;
    }

    /**
     * 初始化TooBar标题栏
     */
    private void initToobar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        TextView title = (TextView) findViewById(R.id.toolbar_main_title);
        title.setText(UIUtils.getString(R.string.setting_advanced_activate));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; go home
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()){
            case R.id.tb_advanced_gesture_wrist:
                isWrist = isChecked;
                getInstance().setBleWrist(isWrist);
                break;
            case R.id.tb_advanced_gesture_raise:
                isRaise = isChecked;
                getInstance().setBleRaise(isRaise);
                break;
        }

        if(uiVersion== 1005){
            try {
                // Only the text before the first '-' is parsed, so "170-..." yields 170; text
                // without '-' is parsed whole, and a non-numeric part throws
                // NumberFormatException, which is caught below so nothing is sent.
                int height = Integer.valueOf(getInstance().getHeightStr().split("-")[0]);
                int weight = Integer.valueOf(getInstance().getWeightStr().split("-")[0]);
                int offScreenTime = getInstance().getOffScreenTime();
                int stepTask = getInstance().getGoalSteps();
                boolean isHighestRateOpen = getInstance().isHighestRateOpen();
                int highestRate = getInstance().getHighestRate();
                boolean isBoy;
                if (getInstance().getGender() == 0) {
                    isBoy = false;
                } else
                    isBoy = true;

                int age = getInstance().getAge();


                boolean bandLostOpen = getInstance().isBandLostOpen();
                // Keeps the 1005-specific raise preference in step with the toggle so initView
                // reads it back next time.
                getInstance().setRraisHandbrightScreenSwitchOpen(isRaise);
                UETBleService.getInstance().sendCmd2DeviceInfo(height, weight, offScreenTime, stepTask,isRaise , isHighestRateOpen, highestRate, isBoy, age, bandLostOpen);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }else if(uiVersion==1003){
            // The first argument is fixed at 0 and both flags go in one packet, so toggling one
            // gesture resends the other unchanged.
            byte [] gesture = BLEBluetoothManager.getInstance().BLE_COMMAND_a2d_setGesture_pack((byte) 0,isRaise,isWrist);
            BLEBluetoothService.getInstance().bluetoothOperation(new BluetoothOperation(gesture));
        }else if(uiVersion== 1006){
            WDBBluetoothManager.getInstance().COMMAND_a2d_setDeviceParameter_pack();
        }
    }

    private PreferencesHelper getInstance(){
        return PreferencesHelper.getInstance();
    }
}

/*
 * Builds the advanced-settings screen for the connected band: it binds a row per feature, shows
 * only the rows that match the current application UI version on each resume, and opens the
 * matching screen when a row is tapped. The time-based rows (sedentary, heart rate, drink,
 * do-not-disturb) all go through startTimeSettingActivity, which sends one of the TIME_TYPE_*
 * codes to a time-setting activity chosen by UI version. The heart-rate toggle writes to the Alpha
 * BLE service and to PreferencesHelper, and only on version 1004.
 */
package com.dradanor.osportplus.function.advanced;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.camera.CameraActivity;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.gesture.GestureActivity;
import com.dradanor.osportplus.function.remindsetting.RemindModeActivity;
import com.dradanor.osportplus.function.timeset.AlphaTimeSettingActivity;
import com.dradanor.osportplus.function.timeset.TimeSettingActivity;
import com.dradanor.osportplus.function.timeset.UETTimeSettingActivity;
import com.dradanor.osportplus.function.timeset.WDBTimeSettingActivity;
import com.dradanor.osportplus.function.weathersetting.WeatherSelectActivity;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;

public class AdvancedSettingActivity extends BaseActivity implements AdvancedContract.View,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Intent extra key read by the time-setting activities; its int value is one of the four
     * TIME_TYPE_* codes below (0 to 3), telling the target screen which setting to edit.
     */
    public static final String EXTRA_TIME_TYPE = Constants.PACKAGE_NAME + ".timeset";
    public static final int TIME_TYPE_SENDENTARY = 0;
    public static final int TIME_TYPE_HEAR = 1;
    public static final int TIME_TYPE_DRINK = 2;
    public static final int TIME_TYPE_DISTURB = 3;

    private LinearLayout llRemind;
    private LinearLayout llWeather;
    private LinearLayout llPreset;
    private LinearLayout llSedentary;
    private LinearLayout llHR;
    private LinearLayout llAlphaHR;
    private LinearLayout llDrink;
    private LinearLayout llDisturb;
    private LinearLayout llActivate;
    private LinearLayout llWearing;
    private LinearLayout llPhotograph;

    private ToggleButton tbHRSwitch;
    private TextView tvTitleName;

    private AdvancedContract.Presenter presenter;
    /**
     * Overwritten by every time-row click before it is passed on, so the default only matters
     * before the first click.
     */
    private int timeSetType = TIME_TYPE_SENDENTARY;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_setting);

        // The presenter object is not kept here; the presenter field is filled only when
        // setPresenter is called.
        new AdvancedPresenter(this);

        initToolbar();
        initView();
    }

    @Override
    public void initView() {
        llRemind = (LinearLayout) findViewById(R.id.ll_advanced_remind);
        llWeather = (LinearLayout) findViewById(R.id.ll_advanced_weather);
        llPreset = (LinearLayout) findViewById(R.id.ll_advanced_preset);
        llSedentary = (LinearLayout) findViewById(R.id.ll_advanced_sedentary);
        llHR = (LinearLayout) findViewById(R.id.ll_advanced_heart);
        llAlphaHR = (LinearLayout) findViewById(R.id.ll_advanced_heart_alpha);
        llDrink = (LinearLayout) findViewById(R.id.ll_advanced_drink);
        llDisturb = (LinearLayout) findViewById(R.id.ll_advanced_disturb);
        llActivate = (LinearLayout) findViewById(R.id.ll_advanced_activate);
        llWearing = (LinearLayout) findViewById(R.id.ll_advanced_wearing);
        tbHRSwitch = (ToggleButton)findViewById(R.id.tb_advanced_heart_switch);
        // The saved state is applied before the listener is attached, so setting it here does not
        // fire onCheckedChanged and does not resend the value to the device.
        tbHRSwitch.setChecked(PreferencesHelper.getInstance().isAlphaHrIsOpen());
        llPhotograph = (LinearLayout) findViewById(R.id.ll_advanced_photograph);

        llRemind.setOnClickListener(this);
        llWeather.setOnClickListener(this);
        llPreset.setOnClickListener(this);
        llSedentary.setOnClickListener(this);
        llHR.setOnClickListener(this);
        llDrink.setOnClickListener(this);
        llDisturb.setOnClickListener(this);
        llActivate.setOnClickListener(this);
        llWearing.setOnClickListener(this);
        llPhotograph.setOnClickListener(this);
        tbHRSwitch.setOnCheckedChangeListener(this);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitle("");
        tvTitleName = (TextView) findViewById(R.id.toolbar_main_title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        tvTitleName.setText(UIUtils.getString(R.string.setting_advanced_settings));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Visibility is recomputed on every resume rather than once in onCreate, so it follows the
        // current value of getApplicationUIVersion.
        updateItem();
    }

    /**
     * Each known UI version first hides every row through hideItem and then reveals its own
     * subset; for any other version the rows keep the visibility they already have. Example:
     * version 1004 ends with only weather, sedentary, disturb and the Alpha heart-rate row shown.
     */
    private void updateItem(){
        if (Utils.getApplicationUIVersion() == 1003) {
            hideItem();
            llWeather.setVisibility(View.VISIBLE);
            llSedentary.setVisibility(View.VISIBLE);
            llHR.setVisibility(View.VISIBLE);
            llDrink.setVisibility(View.VISIBLE);
            llDisturb.setVisibility(View.VISIBLE);
            llActivate.setVisibility(View.VISIBLE);

        } else if (Utils.getApplicationUIVersion() == 1004) {
            hideItem();
            llWeather.setVisibility(View.VISIBLE);
            llSedentary.setVisibility(View.VISIBLE);
            llDisturb.setVisibility(View.VISIBLE);
            llAlphaHR.setVisibility(View.VISIBLE);
        } else if (Utils.getApplicationUIVersion() == 1006) {
            hideItem();
            llWeather.setVisibility(View.VISIBLE);
            llSedentary.setVisibility(View.VISIBLE);
            llDrink.setVisibility(View.VISIBLE);
            llDisturb.setVisibility(View.VISIBLE);
            llActivate.setVisibility(View.VISIBLE);
        } else if (Utils.getApplicationUIVersion() == 1005) {
            hideItem();
            llWeather.setVisibility(View.VISIBLE);
            llSedentary.setVisibility(View.VISIBLE);
            llHR.setVisibility(View.VISIBLE);
            llDisturb.setVisibility(View.VISIBLE);
            llActivate.setVisibility(View.VISIBLE);
            llPhotograph.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives each branch of updateItem a clean starting point, so rows shown for one version are
     * not left visible for another.
     */
    private void hideItem() {
        llRemind.setVisibility(View.GONE);
        llWeather.setVisibility(View.GONE);
        llPreset.setVisibility(View.GONE);
        llSedentary.setVisibility(View.GONE);
        llHR.setVisibility(View.GONE);
        llAlphaHR.setVisibility(View.GONE);
        llDrink.setVisibility(View.GONE);
        llDisturb.setVisibility(View.GONE);
        llActivate.setVisibility(View.GONE);
        llWearing.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // After finish() control falls through to the default break, so the superclass handler
            // still receives the home item.
            case android.R.id.home:
                finish();
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(AdvancedContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_advanced_remind:
                startActivity(new Intent(this, RemindModeActivity.class));
                break;
            case R.id.ll_advanced_weather:
                startActivity(new Intent(this, WeatherSelectActivity.class));
                break;
            // The target screen depends on the UI version: 1003 uses the generic screen, 1004 the
            // Alpha one, 1006 the WDB one and 1005 the UET one. Any other version does nothing.
            case R.id.ll_advanced_sedentary:
                timeSetType = TIME_TYPE_SENDENTARY;
                if (Utils.getApplicationUIVersion() == 1003) {
                    startTimeSettingActivity(TimeSettingActivity.class, timeSetType);
                } else if (Utils.getApplicationUIVersion() == 1004) {
                    startTimeSettingActivity(AlphaTimeSettingActivity.class, timeSetType);
                } else if (Utils.getApplicationUIVersion() == 1006) {
                    startTimeSettingActivity(WDBTimeSettingActivity.class, timeSetType);
                } else if (Utils.getApplicationUIVersion() == 1005) {
                    startTimeSettingActivity(UETTimeSettingActivity.class, timeSetType);
                }
                break;
            // Only versions 1003 and 1005 have a heart-rate time screen; on other versions this
            // click does nothing.
            case R.id.ll_advanced_heart:
                timeSetType = TIME_TYPE_HEAR;
                if (Utils.getApplicationUIVersion() == 1003) {
                    startTimeSettingActivity(TimeSettingActivity.class, timeSetType);
                } else if (Utils.getApplicationUIVersion() == 1005) {
                    startTimeSettingActivity(UETTimeSettingActivity.class, timeSetType);
                }
                break;
            // Only versions 1003 and 1006 handle the drink reminder; on other versions this click
            // does nothing.
            case R.id.ll_advanced_drink:
                timeSetType = TIME_TYPE_DRINK;
                if (Utils.getApplicationUIVersion() == 1003) {
                    startTimeSettingActivity(TimeSettingActivity.class, timeSetType);
                } else if (Utils.getApplicationUIVersion() == 1006) {
                    startTimeSettingActivity(WDBTimeSettingActivity.class, timeSetType);
                }
                break;
            case R.id.ll_advanced_disturb:
                timeSetType = TIME_TYPE_DISTURB;
                if (Utils.getApplicationUIVersion() == 1003) {
                    startTimeSettingActivity(TimeSettingActivity.class, timeSetType);
                } else if (Utils.getApplicationUIVersion() == 1004) {
                    startTimeSettingActivity(AlphaTimeSettingActivity.class, timeSetType);
                } else if (Utils.getApplicationUIVersion() == 1006) {
                    startTimeSettingActivity(WDBTimeSettingActivity.class, timeSetType);
                } else if (Utils.getApplicationUIVersion() == 1005) {
                    startTimeSettingActivity(UETTimeSettingActivity.class, timeSetType);
                }
                break;
            case R.id.ll_advanced_activate:
                startActivity(new Intent(this, GestureActivity.class));
                break;
            case R.id.ll_advanced_photograph:
                // The shake command is sent to the UET service before the camera opens.
                UETBleService.getInstance().sendCmd2DeviceShake(true);
                startActivity(new Intent(this, CameraActivity.class));
                break;
            default:
                break;

        }
    }

    /**
     * Packs the time type under EXTRA_TIME_TYPE and starts the given class. Example: a drink click
     * on version 1006 starts WDBTimeSettingActivity with extra value 2.
     */
    private void startTimeSettingActivity(Class<?> timeClass, int timeType){
        Intent intent = new Intent();
        intent.putExtra(EXTRA_TIME_TYPE, timeType);
        intent.setClass(this, timeClass);
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()){
            case R.id.tb_advanced_heart_switch:
                // Only on version 1004 does the toggle reach the device and get saved. On other
                // versions it changes on screen only, and onResume does not re-read it. The device
                // is told first, then the preference is written.
                if (Utils.getApplicationUIVersion() == 1004) {
                    AlphaBleService.getInstance().setHeartRateMonitor(b);
                    PreferencesHelper.getInstance().setAlphaHrIsOpen(b);
                }
                break;
            default:
                break;
        }
    }
}

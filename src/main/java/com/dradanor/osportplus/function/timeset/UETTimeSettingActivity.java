/*
 * Shows and edits one band reminder: sedentary, heart rate or do-not-disturb, chosen by an int
 * extra. Every user action goes to the presenter created in onCreate. The presenter registers
 * itself through setPresenter during its constructor, loads stored values in createStart and
 * pushes them back through the show* methods. The interval and the start and end times are chosen
 * in bottom popups, whose OK buttons hand the chosen picker indexes to the presenter. The toggle
 * saves at once through setOpen, while the toolbar save item writes only when the BLE service
 * reports a connection, then closes the screen.
 */
package com.dradanor.osportplus.function.timeset;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.NumberPickerView;

public class UETTimeSettingActivity extends BaseActivity implements UETTimeSettingContract.View,CompoundButton.OnCheckedChangeListener,View.OnClickListener{

    /**
     * 作用是区分久坐，心率，勿扰三种不同的提醒设置
     */
    public final static String EXTRA_TIME_TYPE = Constants.PACKAGE_NAME + ".timeset";

    /**
     * 久坐提醒传参数字
     */
    public static final int TIME_TYPE_SENDENTARY = 0;
    /**
     * 心率提醒传参数字
     */
    public static final int TIME_TYPE_HEAR = 1;
    /**
     * 喝水提醒传参数字
     */
    public static final int TIME_TYPE_DRINK = 2;
    /**
     * 勿扰提醒传参数字
     */
    public static final int TIME_TYPE_DISTURB = 3;

    private TextView tvTitleName,tvToolbarRightMune;
    private ToggleButton tbSwitch;
    private LinearLayout llUETTimeSettings;
    private TextView tvSettingType,tvTime,tvUnit,tvStart,tvEnd;
    private UETTimeSettingContract.Presenter presenter;
    /**
     * Defaults to sedentary and is overwritten from the intent extra in initView; it picks the
     * branch taken in initView, onCheckedChanged and the save click.
     */
    private int settingType = TIME_TYPE_SENDENTARY;
    private LinearLayout llStart,llEnd;
    private NumberPickerView pickerAfterSet,pickerHourSet,pickerMintueSet;
    private LinearLayout llView;
    /**
     * Records which row opened the time popup, so the popup's OK button knows whether to call
     * setStartTime or setEndTime; it is set in onClick before the presenter is asked to open the
     * popup.
     */
    private boolean isStartTimeSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uet_time_settings);
        // The presenter's constructor calls setPresenter, so the presenter field is assigned here
        // even though the result is discarded; this must come before initView, which calls
        // presenter.setRemindType.
        new UETTimeSettingPresenter(this);
        // Must run before initView, which sets text on tvTitleName found here; swapping the two
        // calls would throw a NullPointerException.
        initToobar();
        initView();
        // Runs after setRemindType so the presenter loads the right reminder; its showTbSwitch
        // call fires onCheckedChanged whenever the stored state differs from the toggle's, because
        // the listener is already attached.
        presenter.createStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resumeStart();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // A missing extra yields 0, the sedentary type.
        settingType = intent.getIntExtra(EXTRA_TIME_TYPE,0);
        presenter.setRemindType(settingType);
        tbSwitch = (ToggleButton) findViewById(R.id.tb_advanced_uet_time_settings);
        llUETTimeSettings = (LinearLayout) findViewById(R.id.ll_uet_time_settings);
        llView = (LinearLayout) findViewById(R.id.ll_uet_time_settings_view);
        tvSettingType = (TextView) findViewById(R.id.tv_uet_time_setting_type);
        tvTime = (TextView) findViewById(R.id.tv_uet_time_settings);
        tvStart = (TextView) findViewById(R.id.tv_uet_time_setting_start);
        tvEnd = (TextView) findViewById(R.id.tv_uet_time_setting_end);
        llStart = (LinearLayout) findViewById(R.id.ll_uet_time_setting_start);
        llEnd = (LinearLayout) findViewById(R.id.ll_uet_time_setting_end);

        llStart.setOnClickListener(this);
        llEnd.setOnClickListener(this);
        // Attached before presenter.createStart, so restoring the stored toggle state also runs
        // onCheckedChanged, which updates row visibility and saves again.
        tbSwitch.setOnCheckedChangeListener(this);
        llUETTimeSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.setAfterPickenValue();
            }
        });

        // Sedentary and heart rate use only the interval row, and do-not-disturb uses only the
        // start and end rows; whether the used rows are visible is then decided by the toggle in
        // onCheckedChanged.
        if (settingType == TIME_TYPE_SENDENTARY){
            tvSettingType.setText(R.string.setting_sedentary);
            tvTitleName.setText(R.string.setting_sedentary);
            llStart.setVisibility(View.GONE);
            llEnd.setVisibility(View.GONE);
        }else if (settingType == TIME_TYPE_HEAR){
            tvSettingType.setText(R.string.setting_heart);
            tvTitleName.setText(R.string.setting_heart);
            llStart.setVisibility(View.GONE);
            llEnd.setVisibility(View.GONE);
        }else if (settingType == TIME_TYPE_DISTURB){
            tvSettingType.setText(R.string.setting_disturb);
            tvTitleName.setText(R.string.setting_disturb);
            llUETTimeSettings.setVisibility(View.GONE);
        }

    }

    /**
     * Clears the default title so only tvTitleName shows one, and routes the right-hand "save"
     * text to this activity's onClick.
     */
    private void initToobar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        tvTitleName = (TextView) findViewById(R.id.toolbar_main_title);
        tvToolbarRightMune = (TextView) findViewById(R.id.toolbar_main_right_menu);
        tvToolbarRightMune.setText(UIUtils.getString(R.string.save));
        tvToolbarRightMune.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The navigation icon reports as android.R.id.home; it closes the screen without the
            // toolbar save, though toggle changes were already sent through setOpen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // Shows the rows used by the current type only while the reminder is on, then lets the
            // presenter store and send the new state at once, without waiting for the toolbar
            // save.
            case R.id.tb_advanced_uet_time_settings:
                if (settingType == TIME_TYPE_SENDENTARY){
                    setLinearSettings(isChecked);
                }else if (settingType == TIME_TYPE_HEAR){
                    setLinearSettings(isChecked);
                }else if (settingType == TIME_TYPE_DISTURB){
                    llStart.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    llEnd.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
                presenter.setOpen(isChecked);
                break;
        }
    }

    private void setLinearSettings(boolean isChecked){
        llUETTimeSettings.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }


    @Override
    public void setPresenter(UETTimeSettingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void hideAfter() {

    }

    @Override
    public void hideContent() {

    }

    @Override
    public void showTbSwitch(boolean checked) {
        tbSwitch.setChecked(checked);
    }

    @Override
    public void showTvAfter(String text) {
        // A null text leaves the previous interval on screen.
        if (text!=null){
            tvTime.setText(text);
        }
    }

    @Override
    public void showTvStart(String text) {
        tvStart.setText(text);
    }

    @Override
    public void showTvEnd(String text) {
        tvEnd.setText(text);
    }

    /**
     * Opens a bottom popup listing interval values. The picker works on zero-based indexes while
     * afterPosition is one-based: the presenter's after/30 for 90 minutes is 3, which selects
     * index 2, and OK maps index 2 back to (2+1)*30 = 90 minutes.
     */
    @Override
    public void showAfterSetPPW(String[] pickenValue, int afterPosition,String unit) {
        // Dims the activity while the popup is open; the dismiss listener restores alpha 1
        // whichever way the popup closes, whether by OK, cancel or an outside touch.
        backgroundAlpha(0.3f);
        View view = UIUtils.inflate(R.layout.popupwindow_goal_set);
        pickerAfterSet = (NumberPickerView) view.findViewById(R.id.picker_goal_set);
        tvUnit = (TextView) view.findViewById(R.id.tv_ppw_goal_set_unit);
        Button btCancel = (Button) view.findViewById(R.id.bt_ppw_goal_set_cancel);
        Button btOk = (Button) view.findViewById(R.id.bt_ppw_goal_set_ok);
        pickerAfterSet.setFocusable(true);
        pickerAfterSet.setFocusableInTouchMode(true);

        final PopupWindow popupwindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        popupwindow.setFocusable(true);
        // Together with focusable and outside-touchable, a background drawable lets a tap outside
        // the popup close it.
        popupwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupwindow.setOutsideTouchable(true);
        popupwindow.showAtLocation(llView, Gravity.BOTTOM, 0, 0);
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);//0.0-1.0
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
            }
        });

        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position =pickerAfterSet.getValue();
                presenter.setAfter((position+1)*30);
                popupwindow.dismiss();
            }
        });
        pickerAfterSet.refreshByNewDisplayedValues(pickenValue);
        pickerAfterSet.setValue(afterPosition - 1);
        tvUnit.setText(unit);
    }

    @Override
    public void showTimeSetPPW(String[] hourValues,String[] minuteValues,int hourPosition, int minutePosition) {
        backgroundAlpha(0.3f);
        View view = UIUtils.inflate(R.layout.ppw_remind_time_set);
        pickerHourSet = (NumberPickerView) view.findViewById(R.id.picker_remind_time_hour);
        pickerMintueSet = (NumberPickerView) view.findViewById(R.id.picker_remind_time_min);
        Button btCancel = (Button) view.findViewById(R.id.bt_remind_time_cancel);
        Button btOk = (Button) view.findViewById(R.id.bt_remind_time_ok);
        pickerHourSet.setFocusable(true);
        pickerHourSet.setFocusableInTouchMode(true);
        pickerMintueSet.setFocusable(true);
        pickerMintueSet.setFocusableInTouchMode(true);

        final PopupWindow popupwindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        popupwindow.setFocusable(true);
        popupwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupwindow.setOutsideTouchable(true);
        popupwindow.showAtLocation(llView, Gravity.BOTTOM, 0, 0);
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);//0.0-1.0
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
            }
        });

        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hourPosition =pickerHourSet.getValue();
                int minPosition =pickerMintueSet.getValue();
                if (isStartTimeSet){
                    presenter.setStartTime(hourPosition,minPosition);
                }else {
                    presenter.setEndTime(hourPosition,minPosition);
                }

                popupwindow.dismiss();
            }
        });
        pickerHourSet.refreshByNewDisplayedValues(hourValues);
        pickerMintueSet.refreshByNewDisplayedValues(minuteValues);
        // Keeps the preselection inside the 24-hour and 60-minute lists; an out-of-range stored
        // time leaves the pickers at their initial position.
        if (hourPosition < 24 && minutePosition < 60){
            pickerHourSet.setValue(hourPosition);
            pickerMintueSet.setValue(minutePosition);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_uet_time_setting_start:
                // Set before the presenter calls back into showTimeSetPPW, whose OK handler reads
                // it.
                isStartTimeSet = true;
                presenter.setStartTimePickenValue();
                break;
            case R.id.ll_uet_time_setting_end:
                isStartTimeSet = false;
                presenter.setEndTimePickenValue();
                break;
            case R.id.toolbar_main_right_menu:
                // connect state 1 means the device is connected
                if (UETBleService.getInstance().getConnectState() != 1){
                    Toast.makeText(UETTimeSettingActivity.this, R.string.no_connect, Toast.LENGTH_SHORT).show();
                }else {
                    // Sends and stores the reminder for the current type, then closes the screen;
                    // a disconnected device keeps the screen open and shows only a toast.
                    if (settingType == TIME_TYPE_SENDENTARY){
                        presenter.saveRemindSendentary();
                    }else if (settingType == TIME_TYPE_HEAR){
                        presenter.saveRemindHear();
                    }else if (settingType == TIME_TYPE_DISTURB){
                        presenter.saveRemindDisturb();
                    }
                    finish();
                }
                break;
        }
    }
}

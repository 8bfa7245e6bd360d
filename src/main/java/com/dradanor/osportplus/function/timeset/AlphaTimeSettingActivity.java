/*
 * Lets the user edit a timed reminder for the paired band, either a sedentary reminder or a
 * do-not-disturb window, chosen by an int extra. The presenter is created in onCreate and
 * registers itself through setPresenter. createStart then loads the stored values and pushes them
 * back through the show and hide methods. Tapping a row asks the presenter for picker labels, and
 * the presenter answers by calling showAfterSetPPW or showTimeSetPPW. The popup's OK button hands
 * the picked positions back to the presenter. The on/off switch saves at once, while the toolbar
 * save button saves and closes only when the BLE service reports a connected state.
 */
package com.dradanor.osportplus.function.timeset;

import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.NumberPickerView;

public class AlphaTimeSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, AlphaTimeSettingContract.View, View.OnClickListener {
    private static final String TAG = "AlphaTimeSettingActivity";
    /**
     * Intent extra key holding one of the TIME_TYPE values; a missing extra falls back to
     * TIME_TYPE_SENDENTARY.
     */
    public static final String EXTRA_TIME_TYPE = Constants.PACKAGE_NAME + ".timeset";
    public static final int TIME_TYPE_SENDENTARY = 0;
    public static final int TIME_TYPE_HEAR = 1;
    /**
     * The presenter loads and saves only TIME_TYPE_SENDENTARY and TIME_TYPE_DISTURB; this value
     * only enables the interval picker's OK path and the presenter's interval label building.
     */
    public static final int TIME_TYPE_DRINK = 2;
    public static final int TIME_TYPE_DISTURB = 3;

    private TextView tvSettingType;
    private ToggleButton tbTimeSettingSwitch;
    private ScrollView svContent;
    private TextView tvPrompt;
    private LinearLayout llAfter;
    private TextView tvAfter;
    private LinearLayout llStart;
    private TextView tvStart;
    private LinearLayout llEnd;
    private TextView tvEnd;
    private LinearLayout llThreshold;
    private LinearLayout llCustom;
    private LinearLayout llView;
    /**
     * 顶部工具栏
     */
    private TextView tvTitleName;
    private TextView tvToolbarRightMune;

    private AlphaTimeSettingContract.Presenter presenter;


    private NumberPickerView pickerAfterSet;
    private NumberPickerView pickerHourSet;
    private NumberPickerView pickerMintueSet;
    private TextView tvUnit;

    /**
     * Records which row opened the shared time popup, so the popup's OK handler knows whether to
     * call setStartTime or setEndTime.
     */
    private boolean isStartTimeSet;
    private int settingType = TIME_TYPE_SENDENTARY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_setting);
        // The constructor calls setPresenter, so the presenter field is set here. This must come
        // before initView, which calls presenter.setRemindType.
        new AlphaTimeSettingPresenter(this);
        // Must run before initView, because initView overwrites the default title in tvTitleName
        // for the sedentary and disturb types.
        initToolbar();
        initView();
        // Runs after initView so the presenter already knows the remind type and the view fields
        // exist. The switch listener is attached before this call, so restoring a stored "on"
        // state through showTbSwitch fires onCheckedChanged and saves once.
        presenter.createStart();
    }


    @Override
    public void initView() {
        tbTimeSettingSwitch = (ToggleButton) findViewById(R.id.tb_time_setting_switch);
        tvSettingType = (TextView) findViewById(R.id.tv_time_setting_type);
        tbTimeSettingSwitch.setOnCheckedChangeListener(this);
        Intent intent = getIntent();

        // Other types leave the toolbar title as the advanced-settings text set in initToolbar.
        settingType = intent.getIntExtra(EXTRA_TIME_TYPE, TIME_TYPE_SENDENTARY);
        presenter.setRemindType(settingType);
        if (settingType == TIME_TYPE_SENDENTARY) {
            tvSettingType.setText(R.string.setting_sedentary);
            tvTitleName.setText(R.string.setting_sedentary);
        } else if (settingType == TIME_TYPE_DISTURB) {
            tvSettingType.setText(R.string.setting_disturb);
            tvTitleName.setText(R.string.setting_disturb);
        }

        tvPrompt = (TextView) findViewById(R.id.tv_time_setting_prompt);
        tvAfter = (TextView) findViewById(R.id.tv_time_setting_after);
        tvStart = (TextView) findViewById(R.id.tv_time_setting_start);
        tvEnd = (TextView) findViewById(R.id.tv_time_setting_end);

        svContent = (ScrollView) findViewById(R.id.sv_time_setting_content);

        llAfter = (LinearLayout) findViewById(R.id.ll_time_setting_after);
        llStart = (LinearLayout) findViewById(R.id.ll_time_setting_start);
        llEnd = (LinearLayout) findViewById(R.id.ll_time_setting_end);
        llThreshold = (LinearLayout) findViewById(R.id.ll_time_setting_threshold);
        llCustom = (LinearLayout) findViewById(R.id.ll_time_setting_custom);
        llView = (LinearLayout) findViewById(R.id.ll_time_setting_view);


        llAfter.setOnClickListener(this);
        llStart.setOnClickListener(this);
        llEnd.setOnClickListener(this);

        // The prompt, custom and threshold sections are hidden for every type; only the interval,
        // start and end rows can be shown.
        tvPrompt.setVisibility(View.GONE);
        llCustom.setVisibility(View.GONE);
        llThreshold.setVisibility(View.GONE);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(com.dradanor.osportplus.R.id.toolbar_main);
        toolbar.setTitle("");
        tvTitleName = (TextView) findViewById(R.id.toolbar_main_title);
        tvToolbarRightMune = (TextView) findViewById(R.id.toolbar_main_right_menu);


        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        tvTitleName.setText(UIUtils.getString(R.string.setting_advanced_settings));
        tvToolbarRightMune.setText(UIUtils.getString(R.string.save));
        tvToolbarRightMune.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resumeStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The presenter persists the new state and sends it over BLE immediately, without the
        // connection check the save button makes.
        presenter.setOpen(isChecked);
        if (isChecked) {
            svContent.setVisibility(View.VISIBLE);
        } else {
            svContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(AlphaTimeSettingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void hideAfter() {
        llAfter.setVisibility(View.GONE);
    }

    @Override
    public void hideContent() {
        svContent.setVisibility(View.GONE);
    }

    @Override
    public void showTbSwitch(boolean isChecked) {
        tbTimeSettingSwitch.setChecked(isChecked);
    }

    @Override
    public void showTvAfter(String text) {
        tvAfter.setText(text);
    }

    @Override
    public void showTvStart(String text) {
        tvStart.setText(text);
    }

    @Override
    public void showTvEnd(String text) {
        tvEnd.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_time_setting_after:
                presenter.setAfterPickenValue();

                break;
            case R.id.ll_time_setting_start:
                // Set before the presenter call because the presenter opens the popup
                // synchronously, and the OK handler reads this flag later.
                isStartTimeSet = true;
                presenter.setStartTimePickenValue();

                break;
            case R.id.ll_time_setting_end:
                isStartTimeSet = false;
                presenter.setEndTimePickenValue();
                break;
            //右上角确定按钮
            case R.id.toolbar_main_right_menu:
                // Saving is refused unless the BLE service reports STATE_CONNECTED; in that case
                // the screen stays open with the edited values.
                if (AlphaBleService.getInstance().getConnectState() != BluetoothProfile.STATE_CONNECTED) {
                    Toast.makeText(this, R.string.no_connect, Toast.LENGTH_SHORT).show();
                } else {
                    // The success toast is shown before saving. For types other than sedentary and
                    // disturb nothing is saved, but the screen still closes.
                    Toast.makeText(this, R.string.save_ok, Toast.LENGTH_SHORT).show();
                    if (settingType == TIME_TYPE_SENDENTARY) {
                        presenter.saveRemindSendentary();
                    } else if (settingType == TIME_TYPE_DISTURB) {
                        presenter.saveRemindDisturb();
                    }
                    finish();
                }

                break;


        }
    }

    @Override
    public void showAfterSetPPW(String[] pickenValue, int position, String unit) {
        // Dims the screen behind the popup; the dismiss listener restores alpha 1 for every way
        // the popup closes (cancel, OK or an outside tap).
        backgroundAlpha(0.3f);
        View view = UIUtils.inflate(R.layout.popupwindow_goal_set);
        pickerAfterSet = (NumberPickerView) view.findViewById(R.id.picker_goal_set);
        tvUnit = (TextView) view.findViewById(R.id.tv_ppw_goal_set_unit);
        Button btCancel = (Button) view.findViewById(R.id.bt_ppw_goal_set_cancel);
        Button btOk = (Button) view.findViewById(R.id.bt_ppw_goal_set_ok);

        pickerAfterSet.setFocusable(true);
        pickerAfterSet.setFocusableInTouchMode(true);
        final PopupWindow popupwindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置popupwindow显示位置
        popupwindow.setFocusable(true);
        // A background drawable together with setOutsideTouchable lets a tap outside the popup
        // dismiss it.
        popupwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupwindow.setOutsideTouchable(true);
        // Anchors the popup to the bottom of the window, using llView only to obtain the window.
        popupwindow.showAtLocation(llView, Gravity.BOTTOM, 0, 0);
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 取消popupwindow后,恢复原来的透明度
                backgroundAlpha(1);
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
                // The picker value is used as an index into labels 30, 40 … 120. Index 2 becomes
                // 2*10+30 = 50 minutes, which matches the label the presenter built for that slot.
                int position = pickerAfterSet.getValue();
                // For any other type, OK just closes the popup without changing the interval.
                if (settingType == TIME_TYPE_SENDENTARY || settingType == TIME_TYPE_DRINK) {
                    presenter.setAfter(position * 10 + 30);

                }
                popupwindow.dismiss();
            }
        });


        // The labels and the current selection are applied after the popup is shown; position
        // comes from the presenter's stored interval.
        pickerAfterSet.refreshByNewDisplayedValues(pickenValue);
        pickerAfterSet.setValue(position);
        tvUnit.setText(unit);
    }

    @Override
    public void showTimeSetPPW(String[] pickenValue, String[] pickenValueMin, int position, int minPosition) {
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
        final PopupWindow popupwindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置popupwindow显示位置
        popupwindow.setFocusable(true);
        popupwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupwindow.setOutsideTouchable(true);
        popupwindow.showAtLocation(llView, Gravity.BOTTOM, 0, 0);
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 取消popupwindow后,恢复原来的透明度
                backgroundAlpha(1);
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
                // The labels are "0".."23" and "0".."59", so each picker index equals the hour or
                // minute itself.
                int hourPosition = pickerHourSet.getValue();
                int minPosition = pickerMintueSet.getValue();
                if (isStartTimeSet) {
                    presenter.setStartTime(hourPosition, minPosition);
                } else {
                    presenter.setEndTime(hourPosition, minPosition);
                }

                popupwindow.dismiss();
            }
        });


        pickerHourSet.refreshByNewDisplayedValues(pickenValue);
        pickerMintueSet.refreshByNewDisplayedValues(pickenValueMin);
        // Selects the current time only when it fits the 24 hour and 60 minute lists; otherwise
        // both pickers keep their default selection.
        if (position < 24 && minPosition < 60) {
            pickerHourSet.setValue(position);
            pickerMintueSet.setValue(minPosition);
        }

    }
}

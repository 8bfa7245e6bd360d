/*
 * Screen for editing one reminder of four kinds (sedentary, heart, drink, do-not-disturb), chosen
 * by an int extra, acting as the View half of TimeSettingContract. onCreate builds a
 * TimeSettingPresenter and expects it to hand itself back through setPresenter, because the
 * presenter field is used right afterwards. The presenter pushes state in through the show/hide
 * methods and opens picker popups when a row is tapped. The popups' OK buttons turn picker indexes
 * into values for the presenter, using settingType and isStartTimeSet. Day toggles flip local
 * flags and report 1 or 0, and the toolbar save button calls the type-specific save only while the
 * device is connected.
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.valbelia.bluetooth.KCTBluetoothManager;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.NumberPickerView;

/******************************
 * **文件描述：**时间设置页面
 ******************************/
public class TimeSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
        TimeSettingContract.View, View.OnClickListener {
    private static final String TAG = "TimeSettingActivity";
    private ToggleButton tbTimeSettingSwitch;
    private TextView tvSettingType;
    private ScrollView svContent;

    private TextView tvRepeatMon;
    private TextView tvRepeatTue;
    private TextView tvRepeatWed;
    private TextView tvRepeatThu;
    private TextView tvRepeatFri;
    private TextView tvRepeatSat;
    private TextView tvRepeatSun;

    private TextView tvPrompt;
    private TextView tvAfter;
    private TextView tvStart;
    private TextView tvEnd;
    private TextView tvThreshold;

    private LinearLayout llAfter;
    private LinearLayout llStart;
    private LinearLayout llEnd;
    private LinearLayout llThreshold;
    private LinearLayout llCustom;

    private TextView tvUnit;
    private NumberPickerView pickerAfterSet;

    private TextView tvHourUnit;
    private NumberPickerView pickerHourSet;

    private TextView tvMinUnit;
    private NumberPickerView pickerMintueSet;

    private TimeSettingContract.Presenter presenter;

    private TextView tvTitleName;
    private TextView tvToolbarRightMune;

    private LinearLayout llView;

    /**
     * Replaced in initView by the intent extra, and read again on save and in the after-popup OK
     * handler to pick the save call and the index multiplier.
     */
    private int settingType = TIME_TYPE_SENDENTARY;

    /**
     * These values arrive through EXTRA_TIME_TYPE and are passed unchanged to
     * presenter.setRemindType; any other value gets no label and nothing on save.
     */
    public static final int TIME_TYPE_SENDENTARY = 0;
    public static final int TIME_TYPE_HEAR = 1;
    public static final int TIME_TYPE_DRINK = 2;
    public static final int TIME_TYPE_DISTURB = 3;

    public static final String EXTRA_TIME_TYPE = Constants.PACKAGE_NAME + ".timeset";

    /**
     * Each flag mirrors whether that day's view shows the selected background; showReminderDays
     * seeds them, and every click flips one, so the flag decides whether the next click sends 1 or
     * 0.
     */
    private boolean isRepeatMon = false;
    private boolean isRepeatTue = false;
    private boolean isRepeatWed = false;
    private boolean isRepeatThu = false;
    private boolean isRepeatFri = false;
    private boolean isRepeatSat = false;
    private boolean isRepeatSun = false;
    /**
     * Written only by the start/end row clicks in onClick, just before the presenter opens a
     * picker, so either popup's OK handler knows which setter to call; it starts as false.
     */
    private boolean isStartTimeSet;//true为设置开始时间，false为设设置结束时间


    /**
     * The order matters: the presenter must exist (and have called setPresenter) before initView
     * uses it, initToolbar must find tvTitleName before initView writes to it, and createStart
     * runs only once every view is looked up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_setting);
        new TimeSettingPresenter(this);
        initToolbar();
        initView();
        presenter.createStart();
    }

    /**
     * Finds the views, reads the reminder type, labels the screen for it and routes row and day
     * clicks to onClick.
     */
    @Override
    public void initView() {
        tbTimeSettingSwitch = (ToggleButton) findViewById(R.id.tb_time_setting_switch);
        tvSettingType = (TextView) findViewById(R.id.tv_time_setting_type);

        // Because this listener is attached, a later showTbSwitch call that really changes the
        // state also runs onCheckedChanged, which calls presenter.setOpen again and sets the
        // content's visibility.
        tbTimeSettingSwitch.setOnCheckedChangeListener(this);

        Intent intent = getIntent();
        // A missing extra falls back to 0, which is TIME_TYPE_SENDENTARY.
        settingType = intent.getIntExtra(EXTRA_TIME_TYPE, 0);
        presenter.setRemindType(settingType);

        // If the type matches no constant, the toolbar keeps the advanced-settings title set in
        // initToolbar and the type label stays as laid out.
        if (settingType == TIME_TYPE_SENDENTARY) {
            tvSettingType.setText(R.string.setting_sedentary);
            tvTitleName.setText(R.string.setting_sedentary);
        } else if (settingType == TIME_TYPE_HEAR) {
            tvSettingType.setText(R.string.setting_heart);
            tvTitleName.setText(R.string.setting_heart);
        } else if (settingType == TIME_TYPE_DRINK) {
            tvSettingType.setText(R.string.setting_drink);
            tvTitleName.setText(R.string.setting_drink);
        } else if (settingType == TIME_TYPE_DISTURB) {
            tvSettingType.setText(R.string.setting_disturb);
            tvTitleName.setText(R.string.setting_disturb);
        }

        tvRepeatMon = (TextView) findViewById(R.id.tv_time_setting_repeat_mon);
        tvRepeatTue = (TextView) findViewById(R.id.tv_time_setting_repeat_tue);
        tvRepeatWed = (TextView) findViewById(R.id.tv_time_setting_repeat_wed);
        tvRepeatThu = (TextView) findViewById(R.id.tv_time_setting_repeat_thu);
        tvRepeatFri = (TextView) findViewById(R.id.tv_time_setting_repeat_fri);
        tvRepeatSat = (TextView) findViewById(R.id.tv_time_setting_repeat_sat);
        tvRepeatSun = (TextView) findViewById(R.id.tv_time_setting_repeat_sun);

        tvPrompt = (TextView) findViewById(R.id.tv_time_setting_prompt);
        tvAfter = (TextView) findViewById(R.id.tv_time_setting_after);
        tvStart = (TextView) findViewById(R.id.tv_time_setting_start);
        tvEnd = (TextView) findViewById(R.id.tv_time_setting_end);
        tvThreshold = (TextView) findViewById(R.id.tv_time_setting_threshold);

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
        llThreshold.setOnClickListener(this);

        tvRepeatMon.setOnClickListener(this);
        tvRepeatTue.setOnClickListener(this);
        tvRepeatWed.setOnClickListener(this);
        tvRepeatThu.setOnClickListener(this);
        tvRepeatFri.setOnClickListener(this);
        tvRepeatSat.setOnClickListener(this);
        tvRepeatSun.setOnClickListener(this);

    }

    /**
     * Clears the toolbar's own title so only the custom title TextView shows text, and turns the
     * right-hand menu text into the save button, which onClick handles.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitle("");
        tvTitleName = (TextView) findViewById(R.id.toolbar_main_title);
        tvToolbarRightMune = (TextView) findViewById(R.id.toolbar_main_right_menu);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        tvTitleName.setText(UIUtils.getString(R.string.setting_advanced_settings));
        tvToolbarRightMune.setText(UIUtils.getString(R.string.save));
        tvToolbarRightMune.setOnClickListener(this);

    }


    /**
     * Runs on every return to the screen, after createStart on the first start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.resumeStart();
    }

    /**
     * The navigation icon closes the screen without saving any edits.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tells the presenter the new switch state, and hides the settings while the switch is off.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        presenter.setOpen(isChecked);
        if (isChecked) {
            svContent.setVisibility(View.VISIBLE);
        } else {
            svContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(TimeSettingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Expects at least seven characters, Sunday first, where "1" marks a selected day; for example
     * "0111110" selects Monday to Friday only. A shorter string throws
     * StringIndexOutOfBoundsException.
     */
    @Override
    public void showReminderDays(String repeat) {

        isRepeatSun = repeat.substring(0, 1).equals("1");
        isRepeatMon = repeat.substring(1, 2).equals("1");
        isRepeatTue = repeat.substring(2, 3).equals("1");
        isRepeatWed = repeat.substring(3, 4).equals("1");
        isRepeatThu = repeat.substring(4, 5).equals("1");
        isRepeatFri = repeat.substring(5, 6).equals("1");
        // Saturday takes the whole tail from index 6, so it counts as selected only when that tail
        // is exactly "1".
        isRepeatSat = repeat.substring(6).equals("1");

        // Each background is set from its flag so that view and flag agree before onClick starts
        // toggling them.
        if (isRepeatSun) {
            tvRepeatSun.setBackgroundResource(R.mipmap.reminder_custom_select);
        } else {
            tvRepeatSun.setBackgroundResource(R.mipmap.reminder_custom_unselect);
        }

        if (isRepeatMon) {
            tvRepeatMon.setBackgroundResource(R.mipmap.reminder_custom_select);
        } else {
            tvRepeatMon.setBackgroundResource(R.mipmap.reminder_custom_unselect);
        }
        if (isRepeatTue) {
            tvRepeatTue.setBackgroundResource(R.mipmap.reminder_custom_select);
        } else {
            tvRepeatTue.setBackgroundResource(R.mipmap.reminder_custom_unselect);
        }
        if (isRepeatWed) {
            tvRepeatWed.setBackgroundResource(R.mipmap.reminder_custom_select);
        } else {
            tvRepeatWed.setBackgroundResource(R.mipmap.reminder_custom_unselect);
        }
        if (isRepeatThu) {
            tvRepeatThu.setBackgroundResource(R.mipmap.reminder_custom_select);
        } else {
            tvRepeatThu.setBackgroundResource(R.mipmap.reminder_custom_unselect);
        }
        if (isRepeatFri) {
            tvRepeatFri.setBackgroundResource(R.mipmap.reminder_custom_select);
        } else {
            tvRepeatFri.setBackgroundResource(R.mipmap.reminder_custom_unselect);
        }
        if (isRepeatSat) {
            tvRepeatSat.setBackgroundResource(R.mipmap.reminder_custom_select);
        } else {
            tvRepeatSat.setBackgroundResource(R.mipmap.reminder_custom_unselect);
        }
    }

    /**
     * Each hide method sets GONE, so the row also gives up its layout space.
     */
    @Override
    public void hideAfter() {
        llAfter.setVisibility(View.GONE);
    }

    @Override
    public void hideThreshold() {
        llThreshold.setVisibility(View.GONE);
    }

    @Override
    public void hideCustom() {
        llCustom.setVisibility(View.GONE);
    }

    @Override
    public void hidePrompt() {
        tvPrompt.setVisibility(View.GONE);
    }

    /**
     * Hides the settings without calling presenter.setOpen, unlike switching the toggle off.
     */
    @Override
    public void hideContent() {
        svContent.setVisibility(View.GONE);
    }

    /**
     * setChecked calls onCheckedChanged only when the value really changes.
     */
    @Override
    public void showTbSwitch(boolean isOn) {
        tbTimeSettingSwitch.setChecked(isOn);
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
    public void showTvThreshold(String text) {
        tvThreshold.setText(text);
    }

    @Override
    public void showTvPrompt(String text) {
        tvPrompt.setText(text);
    }


    /**
     * One handler for the option rows, the seven day toggles and the save button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The after and threshold rows only ask the presenter for a picker; the popup's OK
            // handler sets the value.
            case R.id.ll_time_setting_after:
                presenter.setAfterPickenValue();
                break;
            case R.id.ll_time_setting_start:
                isStartTimeSet = true;
                presenter.setStartTimePickenValue();
                break;
            case R.id.ll_time_setting_end:
                isStartTimeSet = false;
                presenter.setEndTimePickenValue();
                break;
            case R.id.ll_time_setting_threshold:
                presenter.setThresholdPickenValue();
                break;
            // Each day case sends the opposite of its current flag (1 to select, 0 to clear),
            // updates the background, and only then flips the flag, so the three stay in step.
            case R.id.tv_time_setting_repeat_mon:
                if (isRepeatMon) {
                    presenter.setRepeatMon(0);
                    tvRepeatMon.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    presenter.setRepeatMon(1);
                    tvRepeatMon.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatMon = !isRepeatMon;
                break;
            case R.id.tv_time_setting_repeat_tue:
                if (isRepeatTue) {
                    presenter.setRepeatTue(0);
                    tvRepeatTue.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    presenter.setRepeatTue(1);
                    tvRepeatTue.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatTue = !isRepeatTue;
                break;
            case R.id.tv_time_setting_repeat_wed:
                if (isRepeatWed) {
                    presenter.setRepeatWed(0);
                    tvRepeatWed.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    presenter.setRepeatWed(1);
                    tvRepeatWed.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatWed = !isRepeatWed;
                break;
            case R.id.tv_time_setting_repeat_thu:
                if (isRepeatThu) {
                    presenter.setRepeatThu(0);
                    tvRepeatThu.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    presenter.setRepeatThu(1);
                    tvRepeatThu.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatThu = !isRepeatThu;
                break;
            case R.id.tv_time_setting_repeat_fri:
                if (isRepeatFri) {
                    presenter.setRepeatFri(0);
                    tvRepeatFri.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    presenter.setRepeatFri(1);
                    tvRepeatFri.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatFri = !isRepeatFri;
                break;
            case R.id.tv_time_setting_repeat_sat:
                if (isRepeatSat) {
                    presenter.setRepeatSat(0);
                    tvRepeatSat.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    presenter.setRepeatSat(1);
                    tvRepeatSat.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatSat = !isRepeatSat;
                break;
            case R.id.tv_time_setting_repeat_sun:
                if (isRepeatSun) {
                    presenter.setRepeatSun(0);
                    tvRepeatSun.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    presenter.setRepeatSun(1);
                    tvRepeatSun.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatSun = !isRepeatSun;
                break;
            // When the state is anything else, a toast is shown, nothing is saved and the screen
            // stays open.
            case R.id.toolbar_main_right_menu:
                int state = KCTBluetoothManager.getInstance().getConnectState();
                // 3 = device connected
                if (state != 3) {
                    Toast.makeText(TimeSettingActivity.this, R.string.no_connect, Toast.LENGTH_SHORT).show();
                } else {
                    // Once connected, the screen closes after the save call even when settingType
                    // matches no constant and nothing was saved.
                    if (settingType == TIME_TYPE_SENDENTARY) {
                        presenter.saveRemindSendentary();
                    } else if (settingType == TIME_TYPE_HEAR) {
                        presenter.saveRemindHear();
                    } else if (settingType == TIME_TYPE_DRINK) {
                        presenter.saveRemindDrink();
                    } else if (settingType == TIME_TYPE_DISTURB) {
                        presenter.saveRemindDisturb();
                    }
                    finish();
                }

                break;
            default:
                break;
        }
    }


    /**
     * One single-column picker popup serves three uses, and the unit label decides how the chosen
     * index is read: reminder interval, hour-only start or end time, or step threshold. It sets
     * the background alpha to 0.3 while open and back to 1 when closed.
     */
    @Override
    public void showAfterSetPPW(String[] pickenValue, int position,
                                final String unit) {
        backgroundAlpha(0.3f);//调节透明度
        View view = UIUtils.inflate(R.layout.popupwindow_goal_set);
        pickerAfterSet = (NumberPickerView) view
                .findViewById(R.id.picker_goal_set);

        tvUnit = (TextView) view.findViewById(R.id.tv_ppw_goal_set_unit);
        Button btCancel = (Button) view.findViewById(R.id.bt_ppw_goal_set_cancel);
        Button btOk = (Button) view.findViewById(R.id.bt_ppw_goal_set_ok);

        pickerAfterSet.setFocusable(true);
        pickerAfterSet.setFocusableInTouchMode(true);
        //实例化一个PopuWindow,并设置其宽高
        final PopupWindow popupwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow可点击
        popupwindow.setFocusable(true);
        //点击外部关闭
        popupwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable, with a background and outside touches allowed, so a tap outside the popup
        // closes it like Cancel does.
        popupwindow.setOutsideTouchable(true);
        // 出现在底部
        popupwindow.showAtLocation(llView, Gravity.BOTTOM, 0, 0);

        // The alpha goes back to 1 on every kind of close: Cancel, OK or an outside tap.
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);//调节透明度
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupwindow.dismiss();
            }
        });
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local position is the picker's current index and hides the method
                // parameter.
                int position = pickerAfterSet.getValue();
                // Time unit: sedentary and drink send (index+1)*30, so index 2 gives 90, and heart
                // sends (index+1)*10, so index 2 gives 30. Do-not-disturb sends nothing. Hour
                // unit: the index goes out as the hour with minute 0. Steps unit: (index+1)*100,
                // so index 4 gives 500. Any other unit just closes the popup.
                if (unit.equals(UIUtils.getString(R.string.time_unit))) {
                    if (settingType == TIME_TYPE_SENDENTARY || settingType == TIME_TYPE_DRINK) {
                        presenter.setAfter((position + 1) * 30);
                    } else if (settingType == TIME_TYPE_HEAR) {
                        presenter.setAfter((position + 1) * 10);
                    }
                } else if (unit.equals(UIUtils.getString(R.string.hour))) {
                    if (isStartTimeSet) {
                        presenter.setStartTime(position, 0);
                    } else {
                        presenter.setEndTime(position, 0);
                    }
                } else if (unit.equals(UIUtils.getString(R.string.steps_unit))) {
                    presenter.setThreshold((position + 1) * 100);
                }
                popupwindow.dismiss();
            }
        });

        // Filled after the popup is shown: the values first, then the starting index within them,
        // then the unit label.
        pickerAfterSet.refreshByNewDisplayedValues(pickenValue);
        pickerAfterSet.setValue(position);
        tvUnit.setText(unit);
    }


    /**
     * Two-column hour and minute popup, with the same background alpha handling and the same ways
     * to close as the single picker.
     */
    @Override
    public void showTimeSetPPW(String[] pickenValue, String[] pickenValue1, int position, int position1) {
        backgroundAlpha(0.3f);//调节透明度
        View view = UIUtils.inflate(R.layout.ppw_remind_time_set);
        pickerHourSet = (NumberPickerView) view
                .findViewById(R.id.picker_remind_time_hour);
        pickerMintueSet = (NumberPickerView) view
                .findViewById(R.id.picker_remind_time_min);

        Button btCancel = (Button) view.findViewById(R.id.bt_remind_time_cancel);
        Button btOk = (Button) view.findViewById(R.id.bt_remind_time_ok);

        pickerHourSet.setFocusable(true);
        pickerHourSet.setFocusableInTouchMode(true);
        pickerMintueSet.setFocusable(true);
        pickerMintueSet.setFocusableInTouchMode(true);
        //实例化一个PopuWindow,并设置其宽高
        final PopupWindow popupwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow可点击
        popupwindow.setFocusable(true);
        //点击外部关闭
        popupwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupwindow.setOutsideTouchable(true);
        // 出现在底部
        popupwindow.showAtLocation(llView, Gravity.BOTTOM, 0, 0);
        // 设置背景颜色变化
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);//调节透明度
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupwindow.dismiss();
            }
        });
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker indexes go unchanged to the presenter as hour and minute.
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
        pickerMintueSet.refreshByNewDisplayedValues(pickenValue1);

        // The starting selection is applied only when both indexes fit (hour below 24, minute
        // below 60); for example (25, 10) sets neither, and both pickers stay on their default.
        if (position < 24 && position1 < 60) {
            pickerHourSet.setValue(position);
            pickerMintueSet.setValue(position1);
        }
    }
}

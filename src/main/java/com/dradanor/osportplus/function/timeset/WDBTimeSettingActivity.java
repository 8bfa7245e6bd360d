/*
 * Edits one of four reminder settings, chosen by an int intent extra. The screen offers an on/off
 * switch, day-of-week repeat toggles, and rows that open bottom pop-up pickers for an interval,
 * start and end times and a repeat count. It is the view half of a presenter pair: onCreate
 * creates the presenter, and the view receives it through setPresenter. The view then forwards
 * each user choice to the presenter, and the presenter pushes texts, visibility and picker
 * contents back through the show and hide methods. Save sends the matching save call only while
 * WDBBluetoothManager reports a connected state, then closes the screen.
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
import android.view.ViewGroup;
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
import com.dradanor.osportplus.bluetoothlegatt.wdb.WDBBluetoothManager;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.NumberPickerView;

/**
 * The activity is the listener for the switch, every clickable row and day label, and the toolbar
 * save text, so onClick has to tell them apart by view id.
 */
public class WDBTimeSettingActivity extends BaseActivity implements CompoundButton
        .OnCheckedChangeListener, WDBTimeSettingContract.View, View.OnClickListener {

    private static final String TAG = WDBTimeSettingActivity.class.getSimpleName();

    /**
     * 久坐
     */
    public static final int TIME_TYPE_SENDENTARY = 0;

    /**
     * Selects the heart-titled layout. Like the sedentary and do-not-disturb types it hides the
     * repeat-count row, and Save routes it to saveRemindHear.
     */
    public static final int TIME_TYPE_HEAR = 1;

    /**
     * 喝水
     */
    public static final int TIME_TYPE_DRINK = 2;

    /**
     * 勿扰模式
     */
    public static final int TIME_TYPE_DISTURB = 3;


    /**
     * Intent extra key carrying one of the four TIME_TYPE values. It is read once in initView, and
     * TIME_TYPE_SENDENTARY is used when the extra is absent.
     */
    public static final String EXTRA_TIME_TYPE =
            Constants.PACKAGE_NAME + ".timeset";

    /**
     * 根据弹出PPW的选择时间判断设置的是开始还是结束时间
     */
    private boolean isStartTimeSet;

    /**
     * 根据该类型决定显示方式
     */
    private int settingType = 0;
    /**
     * Assigned only in setPresenter; every other method here dereferences it and assumes it is
     * already set.
     */
    private WDBTimeSettingContract.Presenter presenter;
    private ToggleButton tbTimeSettingSwitch;
    private TextView tvSettingType;
    private TextView tvTitleName;
    private TextView tvToolbarRightMune;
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
    private TextView tvStartText;
    private TextView tvThresholdText;
    private TextView tvHourUnit;
    private TextView tvMinUnit;
    private NumberPickerView pickerHourSet;
    private NumberPickerView pickerMintueSet;
    private NumberPickerView pickerAfterSet;
    private TextView tvUnit;
    private ScrollView svContent;
    private LinearLayout llAfter;
    private LinearLayout llStart;
    private LinearLayout llEnd;
    private LinearLayout llThreshold;
    private LinearLayout llCustom;
    private LinearLayout llView;
    /**
     * These flags mirror which day labels show the selected background. showReminderDays loads
     * them and each tap flips one, so they must stay in step with what the presenter last received
     * or a tap would send the wrong state.
     */
    private boolean isRepeatMon = false;
    private boolean isRepeatTue = false;
    private boolean isRepeatWed = false;
    private boolean isRepeatThu = false;
    private boolean isRepeatFri = false;
    private boolean isRepeatSat = false;
    private boolean isRepeatSun = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_setting);
        // The new presenter is not kept here; the field is filled only through setPresenter, which
        // must have happened before initView calls presenter.setRemindType.
        new WDBTimeSettingPresenter(this);
        // Must run before initView, because initView writes into tvTitleName, which this method
        // looks up. The generic advanced-settings title set here is then replaced by the
        // type-specific one.
        initToolbar();
        initView();
        // Runs after all views are bound and listeners attached, so whatever the presenter shows,
        // hides or fills lands on existing views.
        presenter.createStart();
    }

    @Override
    public void initView() {
        tbTimeSettingSwitch = (ToggleButton) findViewById(R.id.tb_time_setting_switch);
        tvSettingType = (TextView) findViewById(R.id.tv_time_setting_type);
        // The listener is attached before createStart, so if a later showTbSwitch call changes the
        // checked state, that change also reaches onCheckedChanged and presenter.setOpen.
        tbTimeSettingSwitch.setOnCheckedChangeListener(this);
        Intent intent = getIntent();
        settingType = intent.getIntExtra(EXTRA_TIME_TYPE, TIME_TYPE_SENDENTARY);
        // The presenter learns the type here, before any picker or save call that depends on it.
        presenter.setRemindType(settingType);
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
        tvStartText = (TextView) findViewById(R.id.tv_time_setting_start_text);
        tvEnd = (TextView) findViewById(R.id.tv_time_setting_end);
        tvThreshold = (TextView) findViewById(R.id.tv_time_setting_threshold);
        tvThresholdText = (TextView) findViewById(R.id.tv_time_setting_threshold_text);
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
        // Only the drink type keeps the threshold row, and it also relabels the start and
        // threshold captions. A value outside the four types matches no branch, which leaves the
        // advanced-settings title and a visible threshold row.
        if (settingType == TIME_TYPE_SENDENTARY) {
            tvSettingType.setText(R.string.setting_sedentary);
            tvTitleName.setText(R.string.setting_sedentary);
            llThreshold.setVisibility(View.GONE);
        } else if (settingType == TIME_TYPE_HEAR) {
            tvSettingType.setText(R.string.setting_heart);
            tvTitleName.setText(R.string.setting_heart);
            llThreshold.setVisibility(View.GONE);
        } else if (settingType == TIME_TYPE_DRINK) {
            tvSettingType.setText(R.string.setting_drink);
            tvTitleName.setText(R.string.setting_drink);
            tvStartText.setText(R.string.remind_time);
            tvThresholdText.setText(R.string.remind_repeat_number);
        } else if (settingType == TIME_TYPE_DISTURB) {
            tvSettingType.setText(R.string.setting_disturb);
            tvTitleName.setText(R.string.setting_disturb);
            llThreshold.setVisibility(View.GONE);
        }
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitle("");
        tvTitleName = ((TextView) findViewById(R.id.toolbar_main_title));
        tvToolbarRightMune = (TextView) findViewById(R.id.toolbar_main_right_menu);
        setSupportActionBar(toolbar);
        //初始化toolbar
        toolbar.setNavigationIcon(R.mipmap.back);
        tvTitleName.setText(UIUtils.getString(R.string.setting_advanced_settings));
        tvToolbarRightMune.setText(UIUtils.getString(R.string.save));
        // Save is a plain text view in the toolbar, so its click arrives in onClick under
        // toolbar_main_right_menu rather than in onOptionsItemSelected.
        tvToolbarRightMune.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, including the first one, which comes right after onCreate's
        // createStart.
        presenter.resumeStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow arrives as android.R.id.home. After finish the event still goes
        // to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The presenter is told first, and then the scroll content is shown or hidden to match.
        // Hiding it uses the same GONE state that hideContent sets.
        presenter.setOpen(isChecked);
        if (isChecked) {
            svContent.setVisibility(View.VISIBLE);
        } else {
            svContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(WDBTimeSettingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showReminderDays(String repeat) {
        // Reads a seven-character flag string, Sunday first: index 0 is Sunday, 1 to 5 are Monday
        // to Friday, and everything from index 6 on is Saturday. For example, "0111110" selects
        // Monday to Friday only. Only the character "1" counts as set. A string shorter than seven
        // characters makes substring throw, and a longer one leaves Saturday unset because its
        // tail is not exactly "1".
        isRepeatSun = repeat.substring(0, 1).equals("1");
        isRepeatMon = repeat.substring(1, 2).equals("1");
        isRepeatTue = repeat.substring(2, 3).equals("1");
        isRepeatWed = repeat.substring(3, 4).equals("1");
        isRepeatThu = repeat.substring(4, 5).equals("1");
        isRepeatFri = repeat.substring(5, 6).equals("1");
        isRepeatSat = repeat.substring(6).equals("1");
        // Each background is set in both branches, so labels left selected by an earlier call are
        // cleared as well.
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

    @Override
    public void hideAfter() {
        // GONE rather than INVISIBLE, so the row also gives up its space in the layout.
        llAfter.setVisibility(View.GONE);
    }

    @Override
    public void hideEndTime() {
        llEnd.setVisibility(View.GONE);
    }

    @Override
    public void hideCustom() {
        llCustom.setVisibility(View.GONE);
    }

    @Override
    public void hidePrompt() {
        tvPrompt.setVisibility(View.GONE);
    }

    @Override
    public void hideContent() {
        svContent.setVisibility(View.GONE);
    }

    @Override
    public void showTbSwitch(boolean isChecked) {
        // CompoundButton.setChecked notifies the listener when the state actually changes, so this
        // also calls presenter.setOpen and updates the content visibility.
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
    public void showTvThreshold(String text) {
        tvThreshold.setText(text);
    }

    @Override
    public void showTvPrompt(String text) {
        tvPrompt.setText(text);
    }

    @Override
    public void onClick(View v) {
        // The same handler serves every registered row, day label and the save text.
        switch (v.getId()) {
            //弹出设置N分钟后提醒的选择
            case R.id.ll_time_setting_after:
                presenter.setAfterPickenValue();
                break;
            //弹出设置开始时间
            case R.id.ll_time_setting_start:
                // The flag is set before the presenter opens a picker, because the picker's Ok
                // handler reads it later to decide whether the choice is a start or an end time.
                isStartTimeSet = true;
                presenter.setStartTimePickenValue();
                break;
            //弹出设置结束时间
            case R.id.ll_time_setting_end:
                isStartTimeSet = false;
                presenter.setEndTimePickenValue();
                break;
            //弹出设置重复次数
            case R.id.ll_time_setting_threshold:
                presenter.setThresholdPickenValue();
                break;
            //切换星期一是否选中
            case R.id.tv_time_setting_repeat_mon:
                // The presenter receives the new state, not the old one. With isRepeatMon false, a
                // tap sends 1, shows the selected background, and then flips the flag to true; a
                // second tap sends 0.
                if (isRepeatMon) {
                    presenter.setRepeatMon(0);
                    tvRepeatMon.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    presenter.setRepeatMon(1);
                    tvRepeatMon.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatMon = isRepeatMon ? false : true;
                break;
            //切换星期二是否选中
            case R.id.tv_time_setting_repeat_tue:
                // Same toggle as Monday: the new value goes to the presenter, then the background
                // changes, then the flag flips.
                if (isRepeatTue) {
                    presenter.setRepeatTue(0);
                    tvRepeatTue.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    presenter.setRepeatTue(1);
                    tvRepeatTue.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatTue = isRepeatTue ? false : true;
                break;
            //切换星期三是否选中
            case R.id.tv_time_setting_repeat_wed:
                if (isRepeatWed) {
                    presenter.setRepeatWed(0);
                    tvRepeatWed.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    presenter.setRepeatWed(1);
                    tvRepeatWed.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatWed = isRepeatWed ? false : true;
                break;
            //切换星期四是否选中
            case R.id.tv_time_setting_repeat_thu:
                if (isRepeatThu) {
                    presenter.setRepeatThu(0);
                    tvRepeatThu.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    presenter.setRepeatThu(1);
                    tvRepeatThu.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatThu = isRepeatThu ? false : true;
                break;
            //切换星期五是否选中
            case R.id.tv_time_setting_repeat_fri:
                if (isRepeatFri) {
                    presenter.setRepeatFri(0);
                    tvRepeatFri.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    presenter.setRepeatFri(1);
                    tvRepeatFri.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatFri = isRepeatFri ? false : true;
                break;
            //切换星期六是否选中
            case R.id.tv_time_setting_repeat_sat:
                if (isRepeatSat) {
                    presenter.setRepeatSat(0);
                    tvRepeatSat.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    presenter.setRepeatSat(1);
                    tvRepeatSat.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatSat = isRepeatSat ? false : true;
                break;
            //切换星期日是否选中
            case R.id.tv_time_setting_repeat_sun:
                // Sunday uses index 0 of the string read by showReminderDays, but it toggles the
                // same way as the other days.
                if (isRepeatSun) {
                    presenter.setRepeatSun(0);
                    tvRepeatSun.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    presenter.setRepeatSun(1);
                    tvRepeatSun.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatSun = isRepeatSun ? false : true;
                break;

            //点击保存按钮保存设置
            case R.id.toolbar_main_right_menu:
                // Saving needs a connected device. Otherwise a toast is shown and the screen stays
                // open with its edits still held by the presenter.
                if (WDBBluetoothManager.getInstance().getConnectState() ==
                        BluetoothProfile.STATE_CONNECTED) {
                    //保存设置为久坐提醒
                    if (settingType == TIME_TYPE_SENDENTARY) {
                        presenter.saveRemindSendentary();
                    } else if (settingType == TIME_TYPE_HEAR) {
                        presenter.saveRemindHear();
                    }
                    //保存设置为喝水提醒
                    else if (settingType == TIME_TYPE_DRINK) {
                        presenter.saveRemindDrink();
                    } else if (settingType == TIME_TYPE_DISTURB) {
                        presenter.saveRemindDisturb();
                    }
                    // Closes the screen after any of the save calls, and also when settingType
                    // matched none of them.
                    finish();
                } else {
                    Toast.makeText(this, R.string.no_connect, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置弹出PPW的时间回调显示
     */
    @Override
    public void showAfterSetPPW(String[] pickenValue, int position, final String unit) {
        // The background is set to 0.3 alpha. Every way the pop-up closes (Ok, Cancel, or a touch
        // outside, which setOutsideTouchable and the background drawable allow) passes through the
        // dismiss listener that restores 1.
        backgroundAlpha(0.3f);
        // A new layout and pop-up are built on each call, and the pickerAfterSet and tvUnit fields
        // are overwritten each time.
        final View view = UIUtils.inflate(R.layout.popupwindow_goal_set);
        pickerAfterSet = (NumberPickerView) view.findViewById(R.id.picker_goal_set);
        tvUnit = (TextView) view.findViewById(R.id.tv_ppw_goal_set_unit);
        Button btCancel = (Button) view.findViewById(R.id.bt_ppw_goal_set_cancel);
        Button btOk = (Button) view.findViewById(R.id.bt_ppw_goal_set_ok);

        pickerAfterSet.setFocusable(true);
        pickerAfterSet.setFocusableInTouchMode(true);

        final PopupWindow popupwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupwindow.setFocusable(true);
        popupwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupwindow.setOutsideTouchable(true);
        // Shown full width at the bottom of the window, anchored on llView.
        popupwindow.showAtLocation(llView, Gravity.BOTTOM, 0, 0);
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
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
                // This local shadows the position parameter and holds the index the user picked.
                int position = pickerAfterSet.getValue();
                // The unit text, compared against string resources, decides what the index means,
                // so the presenter must pass one of these exact strings. With the time_unit
                // string, sedentary maps index 2 to (2 + 1) * 30 = 90 and drink maps it to (2 + 1)
                // * 5 = 15. Other types send nothing.
                if (unit.equals(UIUtils.getString(R.string.time_unit))) {
                    if (settingType == TIME_TYPE_SENDENTARY) {
                        presenter.setAfter((position + 1) * 30);
                    } else if (settingType == TIME_TYPE_DRINK) {
                        presenter.setAfter((position + 1) * 5);
                    }
                } else if (unit.equals(UIUtils.getString(R.string.hour))) {
                    // The hour-only picker sets a whole hour with minute 0. It goes to the start
                    // or end time according to the row tapped last.
                    if (isStartTimeSet) {
                        presenter.setStartTime(position, 0);
                    } else {
                        presenter.setEndTime(position, 0);
                    }
                } else if (unit.equals(UIUtils.getString(R.string.remind_number_unit))) {
                    // The count is the index itself, so index 0 sends 0.
                    presenter.setThreshold(position);
                }
                // A unit that matches none of the three strings still closes the pop-up, without
                // telling the presenter anything.
                popupwindow.dismiss();
            }
        });
        // Displayed values are replaced before setValue, so the index refers to the new list.
        pickerAfterSet.refreshByNewDisplayedValues(pickenValue);
        pickerAfterSet.setValue(position);
        tvUnit.setText(unit);
    }

    /**
     * 设置提醒开始和结束时间的回调View显示
     * @param hourPosition
     * @param minutePosition
     */
    @Override
    public void showTimeSetPPW(String[] pickenValue, String[] pickenMinuteValue, int hourPosition,
                               int minutePosition) {
        // Uses the same dimming and dismiss-restore pattern as the single-picker pop-up, but with
        // separate hour and minute pickers.
        backgroundAlpha(0.3f);
        final View view = UIUtils.inflate(R.layout.ppw_remind_time_set);
        pickerHourSet = (NumberPickerView) view.findViewById(R.id.picker_remind_time_hour);
        pickerMintueSet = (NumberPickerView) view.findViewById(R.id.picker_remind_time_min);
        Button btCancel = (Button) view.findViewById(R.id.bt_remind_time_cancel);
        Button btOk = (Button) view.findViewById(R.id.bt_remind_time_ok);

        pickerHourSet.setFocusable(true);
        pickerHourSet.setFocusableInTouchMode(true);
        pickerMintueSet.setFocusable(true);
        pickerMintueSet.setFocusableInTouchMode(true);

        final PopupWindow popupwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupwindow.setFocusable(true);
        popupwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupwindow.setOutsideTouchable(true);
        popupwindow.showAtLocation(llView, Gravity.BOTTOM, 0, 0);
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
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
                // The chosen indexes go to the presenter unchanged, in hour then minute order.
                int hourPosition = pickerHourSet.getValue();
                int minPosition = pickerMintueSet.getValue();
                // isStartTimeSet is read when Ok is pressed, so it reflects whichever of the start
                // or end rows opened this pop-up.
                if (isStartTimeSet) {
                    presenter.setStartTime(hourPosition, minPosition);
                } else {
                    presenter.setEndTime(hourPosition, minPosition);
                }
                popupwindow.dismiss();
            }
        });
        pickerHourSet.refreshByNewDisplayedValues(pickenValue);
        pickerMintueSet.refreshByNewDisplayedValues(pickenMinuteValue);
        // If the hour position is 24 or more, or the minute position is 60 or more, setValue is
        // not called and both pickers stay at their initial value.
        if (hourPosition < 24 && minutePosition < 60) {
            pickerHourSet.setValue(hourPosition);
            pickerMintueSet.setValue(minutePosition);
        }
    }
}

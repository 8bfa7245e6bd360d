/*
 * Shows and edits one reminder for the default device type: its time, the weekdays it repeats on,
 * a type picked from a row of images and a free-text mark. The presenter drives it both ways: it
 * fills the screen through the show and hide methods, and every tap is reported back through
 * setReminderType, the setRepeat methods and setReminderTime. Boolean fields mirror which type and
 * which weekdays are selected, so a tap can tell whether to select, skip or toggle. setPresenter
 * must be called before the view is created, because onCreateView and onResume call the presenter.
 */
package com.dradanor.osportplus.function.addreminders;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.utils.DevilUtil;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.NumberPickerView;

public class AddRemindersFragment extends Fragment implements AddRemindersContract.View, View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private AddRemindersContract.Presenter mPresenter;
    private LinearLayout llRemindType;
    private LinearLayout llRemindBleType;
    private LinearLayout llRemindMark;
    private LinearLayout llRemindSnooze;

    private TextView tvTime;
    private TextView tvRepeatMon;
    private TextView tvRepeatTue;
    private TextView tvRepeatWed;
    private TextView tvRepeatThu;
    private TextView tvRepeatFri;
    private TextView tvRepeatSat;
    private TextView tvRepeatSun;


    private EditText edMake;

    private ImageView imgSport;
    private ImageView imgSleep;
    private ImageView imgEat;
    private ImageView imgMedicine;
    private ImageView imgWake;
    private ImageView imgMeeting;
    private ImageView imgBleWake;
    private ImageView imgBleMeeting;

    /**
     * At most one of these six is true after any type change, and sport starts selected. The BLE
     * wake and meeting images share isWake and isMeeting with the regular wake and meeting images.
     */
    private boolean isSport = true;
    private boolean isSleep = false;
    private boolean isEat = false;
    private boolean isMedicine = false;
    private boolean isWake = false;
    private boolean isMeeting = false;

    /**
     * One flag per weekday; a tap flips it and reports 1 for selected or 0 for cleared to the
     * presenter.
     */
    private boolean isRepeatMon = false;
    private boolean isRepeatTue = false;
    private boolean isRepeatWed = false;
    private boolean isRepeatThu = false;
    private boolean isRepeatFri = false;
    private boolean isRepeatSat = false;
    private boolean isRepeatSun = false;

    /**
     * Kept as fields so the OK handler of the time popup can read the chosen values after the
     * popup is built.
     */
    private NumberPickerView pickerHourSet;
    private NumberPickerView pickerMinSet;

    /**
     * The inflated root, also the anchor the time popup is shown against.
     */
    private View addReminderView;

    public AddRemindersFragment() {
        // Required empty public constructor
    }

    /**
     * Both strings go into the arguments bundle, which the framework keeps across fragment
     * recreation, and onCreate reads them back.
     */
    public static AddRemindersFragment newInstance(String param1, String param2) {
        AddRemindersFragment fragment = new AddRemindersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        addReminderView = inflater.inflate(R.layout.fragment_add_reminders, container, false);
        initView(addReminderView);
        // createStart runs after initView, so any show call the presenter makes can reach every
        // view already looked up; mPresenter must be non-null by this point.
        mPresenter.createStart();
        return addReminderView;
    }


    private void initView(View view) {

        tvRepeatMon = (TextView) view.findViewById(R.id.tv_reminder_add_repeat_mon);
        tvRepeatTue = (TextView) view.findViewById(R.id.tv_reminder_add_repeat_tue);
        tvRepeatWed = (TextView) view.findViewById(R.id.tv_reminder_add_repeat_wed);
        tvRepeatThu = (TextView) view.findViewById(R.id.tv_reminder_add_repeat_thu);
        tvRepeatFri = (TextView) view.findViewById(R.id.tv_reminder_add_repeat_fri);
        tvRepeatSat = (TextView) view.findViewById(R.id.tv_reminder_add_repeat_sat);
        tvRepeatSun = (TextView) view.findViewById(R.id.tv_reminder_add_repeat_sun);
        llRemindType = (LinearLayout) view.findViewById(R.id.ll_add_reminders_type);
        llRemindBleType = (LinearLayout) view.findViewById(R.id.ll_add_reminders_ble_type);
        tvTime = (TextView) view.findViewById(R.id.tv_reminder_add_time);

        edMake = (EditText) view.findViewById(R.id.ed_reminder_add_mark);

        imgSport = (ImageView) view.findViewById(R.id.img_add_reminders_sport);
        imgSleep = (ImageView) view.findViewById(R.id.img_add_reminders_sleep);
        imgEat = (ImageView) view.findViewById(R.id.img_add_reminders_eat);
        imgMedicine = (ImageView) view.findViewById(R.id.img_add_reminders_medicine);
        imgWake = (ImageView) view.findViewById(R.id.img_add_reminders_wake);
        imgMeeting = (ImageView) view.findViewById(R.id.img_add_reminders_meeting);
        imgBleMeeting = (ImageView) view.findViewById(R.id.img_add_reminders_ble_meeting);
        imgBleWake = (ImageView) view.findViewById(R.id.img_add_reminders_ble_wake);

        // The mark field only takes focus after it is tapped
        edMake.setFocusable(false);
        edMake.setFocusableInTouchMode(false);

        // Because the field is not focusable, a tap arrives here as a click, and onClick then
        // makes it focusable and requests focus.
        edMake.setOnClickListener(this);

        tvTime.setOnClickListener(this);
        tvRepeatMon.setOnClickListener(this);
        tvRepeatTue.setOnClickListener(this);
        tvRepeatWed.setOnClickListener(this);
        tvRepeatThu.setOnClickListener(this);
        tvRepeatFri.setOnClickListener(this);
        tvRepeatSat.setOnClickListener(this);
        tvRepeatSun.setOnClickListener(this);

        imgSport.setOnClickListener(this);
        imgSleep.setOnClickListener(this);
        imgEat.setOnClickListener(this);
        imgMedicine.setOnClickListener(this);
        imgWake.setOnClickListener(this);
        imgMeeting.setOnClickListener(this);
        imgBleWake.setOnClickListener(this);
        imgBleMeeting.setOnClickListener(this);

        llRemindMark = (LinearLayout) view.findViewById(R.id.ll_reminder_add_mark);
        llRemindSnooze = (LinearLayout) view.findViewById(R.id.ll_reminder_add_snooze);
        // The snooze row is always hidden in this fragment.
        llRemindSnooze.setVisibility(View.GONE);
    }

    /**
     * Type codes here are 0 eat, 1 medicine, 2 meeting, 3 sleep, 4 sport and 5 wake, the same
     * codes the regular image taps send in onClick. initReminderTypeImg clears every flag and
     * image first, so a code outside 0 to 5 leaves no type selected.
     */
    @Override
    public void showReminderType(int type) {
        initReminderTypeImg();
        switch (type) {
            case 0:
                isEat = true;
                imgEat.setImageResource(R.mipmap.reminder_eat_select);
                break;
            case 1:
                isMedicine = true;
                imgMedicine.setImageResource(R.mipmap.reminder_medcine_select);
                break;
            case 2:
                isMeeting = true;
                imgMeeting.setImageResource(R.mipmap.reminder_meeting_select);
                break;
            case 3:
                isSleep = true;
                imgSleep.setImageResource(R.mipmap.reminder_sleep_select);
                break;
            case 4:
                isSport = true;
                imgSport.setImageResource(R.mipmap.reminder_sport_select);
                break;
            case 5:
                isWake = true;
                imgWake.setImageResource(R.mipmap.reminder_wake_select);
                break;
        }

    }

    @Override
    public void showBleReminderType(int type) {
        initReminderTypeImg();
        switch (type) {
            case 0:
                isWake = true;
                imgBleWake.setImageResource(R.mipmap.reminder_wake_select);
                break;
            case 1:
                isMeeting = true;
                imgBleMeeting.setImageResource(R.mipmap.reminder_meeting_select);
                break;
        }

    }


    // days holds one "0"/"1" flag per weekday, starting with Sunday
    @Override
    public void showReminderDays(String days) {
        // Each character is compared with "1", so any other character counts as off. For
        // "0111110", Monday to Friday are on and Sunday and Saturday off. substring(6) takes the
        // whole tail, so Saturday is on only when the tail is exactly "1"; a six-character string
        // leaves Saturday off, and a shorter one throws StringIndexOutOfBoundsException.
        isRepeatSun = days.substring(0, 1).equals("1");
        isRepeatMon = days.substring(1, 2).equals("1");
        isRepeatTue = days.substring(2, 3).equals("1");
        isRepeatWed = days.substring(3, 4).equals("1");
        isRepeatThu = days.substring(4, 5).equals("1");
        isRepeatFri = days.substring(5, 6).equals("1");
        isRepeatSat = days.substring(6).equals("1");

        // Backgrounds are redrawn from the flags so the screen and the flags agree before any tap
        // toggles them.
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
    public void showReminderTime(String time) {
        tvTime.setText(time);
    }

    /**
     * Opens a popup at the bottom with hour and minute pickers filled from the two arrays and set
     * to the given positions; OK turns the picked positions back into strings for setReminderTime,
     * and Cancel only closes it.
     */
    @Override
    public void showTimeSetPPW(final String[] pickenHourValue, final String[] pickenMinValue, final int hourPosition, final int minPosition) {
        View view = UIUtils.inflate(R.layout.popupwindow_add_reminder);
        pickerHourSet = (NumberPickerView) view.findViewById(R.id.picker_add_reminder_hour);
        pickerMinSet = (NumberPickerView) view.findViewById(R.id.picker_add_reminder_min);
        Button btCancel = (Button) view.findViewById(R.id.bt_ppw_add_reminder_cancel);
        Button btOk = (Button) view.findViewById(R.id.bt_ppw_add_reminder_ok);
        pickerHourSet.setFocusable(true);
        pickerHourSet.setFocusableInTouchMode(true);

        final PopupWindow popupwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, with a background drawable, so the popup takes input and a tap outside closes
        // it; the transparent colour leaves the layout's own look unchanged.
        popupwindow.setFocusable(true);
        popupwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupwindow.setOutsideTouchable(true);
        popupwindow.showAtLocation(addReminderView, Gravity.BOTTOM, 0, 0);


        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
            }
        });
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These locals shadow the parameters: the handler reads the pickers' current
                // values, not the starting positions, and uses each as an index into its array, so
                // it must lie between 0 and the array length minus one.
                int hourPosition = pickerHourSet.getValue();
                int minPosition = pickerMinSet.getValue();
                String hour = pickenHourValue[hourPosition];
                String min = pickenMinValue[minPosition];
                mPresenter.setReminderTime(hour, min);
                popupwindow.dismiss();
            }
        });
        // The arrays are loaded before the starting positions are set, since those positions index
        // into them.
        pickerHourSet.refreshByNewDisplayedValues(pickenHourValue);
        pickerMinSet.refreshByNewDisplayedValues(pickenMinValue);
        pickerHourSet.setValue(hourPosition);
        pickerMinSet.setValue(minPosition);
    }

    @Override
    public void showSnoozeSetPPW(String[] pickenValue, int position) {

    }

    @Override
    public void showTvTime(String time) {
        tvTime.setText(time);
    }

    @Override
    public void showTvSnooze(String Snooze) {

    }

    /**
     * Clears all six type flags and shows all eight type images as unselected, in both the regular
     * and the BLE rows, so the caller can then mark exactly one.
     */
    private void initReminderTypeImg() {
        isSport = false;
        isSleep = false;
        isEat = false;
        isMedicine = false;
        isWake = false;
        isMeeting = false;
        imgSport.setImageResource(R.mipmap.reminder_sport_unselect);
        imgSleep.setImageResource(R.mipmap.reminder_sleep_unselect);
        imgEat.setImageResource(R.mipmap.reminder_eat_unselect);
        imgMedicine.setImageResource(R.mipmap.reminder_medcine_unselect);
        imgWake.setImageResource(R.mipmap.reminder_wake_unselect);
        imgMeeting.setImageResource(R.mipmap.reminder_meeting_unselect);
        imgBleWake.setImageResource(R.mipmap.reminder_wake_unselect);
        imgBleMeeting.setImageResource(R.mipmap.reminder_meeting_unselect);
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeStart runs on every resume, including a return from another screen, not only the
        // first time.
        mPresenter.resumeStart();
    }

    @Override
    public void hideSoftInput() {
        // Besides closing the keyboard, the mark field is made unfocusable again, so its next tap
        // goes through onClick to regain focus.
        DevilUtil.hideSoftInput(edMake);
        edMake.setFocusable(false);
        edMake.setFocusableInTouchMode(false);
    }

    @Override
    public void hideRemindType() {
        // Each of these two methods shows one type row and hides the other, so exactly one row is
        // visible after either call.
        llRemindType.setVisibility(View.GONE);
        llRemindBleType.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRemindBleType() {
        llRemindType.setVisibility(View.VISIBLE);
        llRemindBleType.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(AddRemindersContract.Presenter presenter) {
        // Must be called before onCreateView, which calls createStart on this reference.
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // A type tap acts only when that type is not already selected, so tapping the current type
        // sends nothing; weekday taps always toggle.
        switch (v.getId()) {
            case R.id.img_add_reminders_sport:
                if (!isSport) {
                    initReminderTypeImg();
                    imgSport.setImageResource(R.mipmap.reminder_sport_select);
                    isSport = true;
                    mPresenter.setReminderType(4);
                }
                break;
            case R.id.img_add_reminders_sleep:
                if (!isSleep) {
                    initReminderTypeImg();
                    imgSleep.setImageResource(R.mipmap.reminder_sleep_select);
                    isSleep = true;
                    mPresenter.setReminderType(3);
                }
                break;
            case R.id.img_add_reminders_eat:
                if (!isEat) {
                    initReminderTypeImg();
                    imgEat.setImageResource(R.mipmap.reminder_eat_select);
                    isEat = true;
                    mPresenter.setReminderType(0);
                }
                break;
            case R.id.img_add_reminders_medicine:
                if (!isMedicine) {
                    initReminderTypeImg();
                    imgMedicine.setImageResource(R.mipmap.reminder_medcine_select);
                    isMedicine = true;
                    mPresenter.setReminderType(1);
                }
                break;
            case R.id.img_add_reminders_wake:
                if (!isWake) {
                    initReminderTypeImg();
                    imgWake.setImageResource(R.mipmap.reminder_wake_select);
                    isWake = true;
                    mPresenter.setReminderType(5);
                }
                break;
            case R.id.img_add_reminders_meeting:
                if (!isMeeting) {
                    initReminderTypeImg();
                    imgMeeting.setImageResource(R.mipmap.reminder_meeting_select);
                    isMeeting = true;
                    mPresenter.setReminderType(2);
                }
                break;
            case R.id.img_add_reminders_ble_wake:
                // The BLE images send the BLE codes, 0 for wake and 1 for meeting. isWake is
                // shared with the regular wake image, so if that one is selected this tap is
                // ignored.
                if (!isWake) {
                    initReminderTypeImg();
                    imgBleWake.setImageResource(R.mipmap.reminder_wake_select);
                    isWake = true;
                    mPresenter.setReminderType(0);
                }
                break;
            case R.id.img_add_reminders_ble_meeting:
                if (!isMeeting) {
                    initReminderTypeImg();
                    imgBleMeeting.setImageResource(R.mipmap.reminder_meeting_select);
                    isMeeting = true;
                    mPresenter.setReminderType(1);
                }
                break;
            case R.id.tv_reminder_add_repeat_sun:
                // The presenter gets the new state before the flag flips; if Sunday was off, the
                // tap sends 1, shows the selected background and sets isRepeatSun to true.
                if (isRepeatSun) {
                    mPresenter.setRepeatSun(0);
                    tvRepeatSun.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatSun(1);
                    tvRepeatSun.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatSun = isRepeatSun ? false : true;
                break;
            case R.id.tv_reminder_add_repeat_mon:
                if (isRepeatMon) {
                    mPresenter.setRepeatMon(0);
                    tvRepeatMon.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatMon(1);
                    tvRepeatMon.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatMon = isRepeatMon ? false : true;
                break;
            case R.id.tv_reminder_add_repeat_tue:
                if (isRepeatTue) {
                    mPresenter.setRepeatTue(0);
                    tvRepeatTue.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatTue(1);
                    tvRepeatTue.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatTue = isRepeatTue ? false : true;
                break;
            case R.id.tv_reminder_add_repeat_wed:
                if (isRepeatWed) {
                    mPresenter.setRepeatWed(0);
                    tvRepeatWed.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatWed(1);
                    tvRepeatWed.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatWed = isRepeatWed ? false : true;
                break;
            case R.id.tv_reminder_add_repeat_thu:
                if (isRepeatThu) {
                    mPresenter.setRepeatThu(0);
                    tvRepeatThu.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatThu(1);
                    tvRepeatThu.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatThu = isRepeatThu ? false : true;
                break;
            case R.id.tv_reminder_add_repeat_fri:
                if (isRepeatFri) {
                    mPresenter.setRepeatFri(0);
                    tvRepeatFri.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatFri(1);
                    tvRepeatFri.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatFri = isRepeatFri ? false : true;
                break;
            case R.id.tv_reminder_add_repeat_sat:
                if (isRepeatSat) {
                    mPresenter.setRepeatSat(0);
                    tvRepeatSat.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatSat(1);
                    tvRepeatSat.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatSat = isRepeatSat ? false : true;
                break;
            case R.id.tv_reminder_add_time:
                // No popup is opened here; the presenter is asked for the picker values.
                mPresenter.setPickenValue();
                break;
            case R.id.ed_reminder_add_mark:
                // The first tap on the mark field turns focus on and requests it; hideSoftInput
                // turns it off again.
                edMake.setFocusable(true);
                edMake.setFocusableInTouchMode(true);
                edMake.requestFocus();
                break;
        }
    }
}

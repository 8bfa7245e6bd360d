/*
 * Shows the editing screen for one reminder: a time field and seven weekday toggles, with the
 * reminder data kept by the presenter. onCreateView inflates the layout, binds the views and calls
 * the presenter's createStart, which can call back showReminderDays and showTvTime to fill the
 * screen. Tapping the time asks the presenter for picker lists, and it answers with
 * showTimeSetPPW, a bottom popup whose OK button returns the chosen hour and minute through
 * setReminderTime. Each weekday tap flips a local boolean and pushes the matching 0 or 1 into the
 * presenter, so both sides hold the same day state. The type, snooze and soft-input callbacks do
 * nothing here.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.NumberPickerView;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link UETAddRemindersFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UETAddRemindersFragment extends Fragment implements AddRemindersContract.View, View.OnClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys written by newInstance and read back in onCreate; because the values travel in
     * the arguments bundle, they survive the fragment being recreated.
     */
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the arguments in onCreate; they stay null when the fragment was built without
     * arguments.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Set through setPresenter, which the presenter's constructor calls; onCreateView, onResume
     * and onClick use it with no null check, so it has to be set before the view is created.
     */
    private AddRemindersContract.Presenter mPresenter;

    /**
     * Shows the reminder time as HH:MM; tapping it opens the time picker.
     */
    private TextView tvTime;

    /**
     * Weekday toggles; their selected state is shown only by switching the background between the
     * select and unselect images.
     */
    private TextView tvRepeatMon;
    private TextView tvRepeatTue;
    private TextView tvRepeatWed;
    private TextView tvRepeatThu;
    private TextView tvRepeatFri;
    private TextView tvRepeatSat;
    private TextView tvRepeatSun;

    /**
     * Local copies of the repeat days, used in onClick to decide which way a tap toggles;
     * showReminderDays and onClick keep them equal to the 0/1 values the presenter holds.
     */
    private boolean isRepeatMon = false;
    private boolean isRepeatTue = false;
    private boolean isRepeatWed = false;
    private boolean isRepeatThu = false;
    private boolean isRepeatFri = false;
    private boolean isRepeatSat = false;
    private boolean isRepeatSun = false;

    private TextView tvUnit;
    /**
     * Reassigned each time showTimeSetPPW builds a popup, so they always refer to the wheels of
     * the latest popup.
     */
    private NumberPickerView pickerHourSet;
    private NumberPickerView pickerMinSet;
    private NumberPickerView pickerAfterSet;
    /**
     * Root of the inflated layout, kept so the time popup can be anchored to this fragment's
     * window.
     */
    private View addReminderView;

    public UETAddRemindersFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment UETAddRemindersFragment.
     */
    public static UETAddRemindersFragment newInstance(String param1, String param2) {
        UETAddRemindersFragment fragment = new UETAddRemindersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments are attached before the fragment is used so that onCreate can read them back.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was made with the plain constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        addReminderView = inflater.inflate(R.layout.fragment_uet_add_reminders, container, false);

        // Must run before createStart, because the presenter's callbacks write straight into the
        // views that initView looks up.
        initView(addReminderView);

        mPresenter.createStart();

        return addReminderView;
    }

    /**
     * Looks up the time and weekday views and routes all their clicks to this fragment's onClick,
     * which tells them apart by view id.
     */
    private void initView(View view) {
        tvRepeatMon = (TextView) view.findViewById(R.id.tv_uet_reminder_add_repeat_mon);
        tvRepeatTue = (TextView) view.findViewById(R.id.tv_uet_reminder_add_repeat_tue);
        tvRepeatWed = (TextView) view.findViewById(R.id.tv_uet_reminder_add_repeat_wed);
        tvRepeatThu = (TextView) view.findViewById(R.id.tv_uet_reminder_add_repeat_thu);
        tvRepeatFri = (TextView) view.findViewById(R.id.tv_uet_reminder_add_repeat_fri);
        tvRepeatSat = (TextView) view.findViewById(R.id.tv_uet_reminder_add_repeat_sat);
        tvRepeatSun = (TextView) view.findViewById(R.id.tv_uet_reminder_add_repeat_sun);

        tvTime = (TextView) view.findViewById(R.id.tv_uet_reminder_add_time);

        tvTime.setOnClickListener(this);

        tvRepeatMon.setOnClickListener(this);
        tvRepeatTue.setOnClickListener(this);
        tvRepeatWed.setOnClickListener(this);
        tvRepeatThu.setOnClickListener(this);
        tvRepeatFri.setOnClickListener(this);
        tvRepeatSat.setOnClickListener(this);
        tvRepeatSun.setOnClickListener(this);
    }

    @Override
    public void showReminderType(int type) {

    }

    @Override
    public void showBleReminderType(int type) {

    }

    /**
     * The string holds one character per day, Sunday at index 0 through Saturday at index 6, and
     * only "1" counts as selected; for example "0111110" selects Monday to Friday. It needs at
     * least seven characters, or substring throws, and any extra characters end up in Saturday's
     * substring, so Saturday then reads as not selected.
     */
    @Override
    public void showReminderDays(String days) {
        isRepeatSun = days.substring(0, 1).equals("1");
        isRepeatMon = days.substring(1, 2).equals("1");
        isRepeatTue = days.substring(2, 3).equals("1");
        isRepeatWed = days.substring(3, 4).equals("1");
        isRepeatThu = days.substring(4, 5).equals("1");
        isRepeatFri = days.substring(5, 6).equals("1");
        isRepeatSat = days.substring(6).equals("1");

        // Each day sets its background in both branches, so a day that was selected before is
        // cleared when the new string turns it off.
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
     * The arrays hold the wheel labels and the positions are indices into them; for a time of
     * "07:30", with the presenter's lists "00".."23" and "00".."59", the hour wheel starts at 7
     * and the minute wheel at 30.
     */
    @Override
    public void showTimeSetPPW(final String[] pickenHourValue, final String[] pickenMinValue, int hourPosition, int minPosition) {
        View view = UIUtils.inflate(R.layout.popupwindow_add_reminder);

        pickerHourSet = (NumberPickerView) view.findViewById(R.id.picker_add_reminder_hour);
        pickerMinSet = (NumberPickerView) view.findViewById(R.id.picker_add_reminder_min);

        final Button btCancel = (Button) view.findViewById(R.id.bt_ppw_add_reminder_cancel);
        final Button btOk = (Button) view.findViewById(R.id.bt_ppw_add_reminder_ok);


        pickerHourSet.setFocusable(true);
        pickerHourSet.setFocusableInTouchMode(true);

        // Full width and only as tall as its content; being focusable lets the popup take input,
        // and the transparent background together with outside-touchable lets a tap outside it
        // close it.
        final PopupWindow popupwindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupwindow.setFocusable(true);
        popupwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupwindow.setOutsideTouchable(true);
        // Shown at the bottom of the window that holds the fragment's root view.
        popupwindow.showAtLocation(addReminderView, Gravity.BOTTOM, 0, 0);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel only closes the popup, so the presenter's reminder time stays as it was.
                popupwindow.dismiss();
            }
        });
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel values are used directly as indices into the label arrays, so the
                // wheel values and the array positions have to line up.
                int hourPosition = pickerHourSet.getValue();
                int minPosition = pickerMinSet.getValue();
                String hour = pickenHourValue[hourPosition];
                String min = pickenMinValue[minPosition];
                // The presenter stores "hour:min" and calls back showTvTime, which updates the
                // time field.
                mPresenter.setReminderTime(hour,min);
                popupwindow.dismiss();
            }
        });
        // The wheels get their label lists first, and only then are the start positions taken from
        // the current time applied.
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
        // Same effect as showReminderTime; this is the one the presenter calls.
        tvTime.setText(time);
    }

    @Override
    public void showTvSnooze(String Snooze) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment comes back to the foreground, not only the first time it is
        // shown.
        mPresenter.resumeStart();
    }

    @Override
    public void hideSoftInput() {

    }

    @Override
    public void hideRemindType() {

    }

    @Override
    public void hideRemindBleType() {

    }

    @Override
    public void setPresenter(AddRemindersContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Tapping the time asks the presenter to build the picker lists, which leads to
     * showTimeSetPPW. Tapping a day sends the opposite of its local flag to the presenter, swaps
     * the image to match and then flips the flag. For example, with Sunday off, a tap calls
     * setRepeatSun(1), shows the select image and sets isRepeatSun to true.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_uet_reminder_add_time:
                mPresenter.setPickenValue();
                break;
            case R.id.tv_uet_reminder_add_repeat_sun:
                if (isRepeatSun) {
                    mPresenter.setRepeatSun(0);
                    tvRepeatSun.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatSun(1);
                    tvRepeatSun.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                // The flag is flipped after the branch, so the branch reads the old state; it ends
                // up equal to the value just sent to the presenter.
                isRepeatSun = !isRepeatSun;
                break;
            case R.id.tv_uet_reminder_add_repeat_mon:
                if (isRepeatMon) {
                    mPresenter.setRepeatMon(0);
                    tvRepeatMon.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatMon(1);
                    tvRepeatMon.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatMon = !isRepeatMon;
                break;
            case R.id.tv_uet_reminder_add_repeat_tue:
                if (isRepeatTue) {
                    mPresenter.setRepeatTue(0);
                    tvRepeatTue.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatTue(1);
                    tvRepeatTue.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatTue = !isRepeatTue;
                break;
            case R.id.tv_uet_reminder_add_repeat_wed:
                if (isRepeatWed) {
                    mPresenter.setRepeatWed(0);
                    tvRepeatWed.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatWed(1);
                    tvRepeatWed.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatWed = !isRepeatWed;
                break;
            case R.id.tv_uet_reminder_add_repeat_thu:
                if (isRepeatThu) {
                    mPresenter.setRepeatThu(0);
                    tvRepeatThu.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatThu(1);
                    tvRepeatThu.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatThu = !isRepeatThu;
                break;
            case R.id.tv_uet_reminder_add_repeat_fri:
                if (isRepeatFri) {
                    mPresenter.setRepeatFri(0);
                    tvRepeatFri.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatFri(1);
                    tvRepeatFri.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatFri = !isRepeatFri;
                break;
            case R.id.tv_uet_reminder_add_repeat_sat:
                if (isRepeatSat) {
                    mPresenter.setRepeatSat(0);
                    tvRepeatSat.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatSat(1);
                    tvRepeatSat.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatSat = !isRepeatSat;
                break;
            default:
                break;
        }
    }
}

/*
 * Shows the screen for adding or editing one reminder and keeps its widgets in step with a
 * presenter that holds the actual reminder values. The presenter is attached through setPresenter
 * before the view exists. onCreateView then binds the widgets and calls createStart, so presenter
 * callbacks that fill in type, days, time and snooze find their widgets bound. User taps flow the
 * other way: onClick updates the local selection flags and images, then reports each change to the
 * presenter as a number. Choosing a time is a round trip: the presenter builds the picker values,
 * this class shows them in a popup, and the confirmed choice goes back to the presenter, which
 * echoes the text to tvTime.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.NumberPickerView;

/**
 * 添加闹钟页面,包含全部的UI操作
 * Use the {@link AlphaAddRemindersFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AlphaAddRemindersFragment extends Fragment implements AddRemindersContract.View, View.OnClickListener{

    /**
     * Keys under which newInstance stores its two strings in the arguments Bundle and under which
     * onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments in onCreate; they stay null when the fragment was built without
     * arguments.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Seven day toggles. Each one's background shows selected or unselected to match the isRepeat
     * flag of the same day.
     */
    private TextView tvRepeatMon;
    private TextView tvRepeatTue;
    private TextView tvRepeatWed;
    private TextView tvRepeatThu;
    private TextView tvRepeatFri;
    private TextView tvRepeatSat;
    private TextView tvRepeatSun;
    /**
     * Shows the reminder time as "HH:mm" text sent by the presenter; tapping it starts the
     * time-picking round trip.
     */
    private TextView tvTime;
    private TextView tvSnooze;
    private LinearLayout llRemindMark;
    private LinearLayout llRemindSnooze;
    private LinearLayout llRemindBleType;
    private LinearLayout llRemindType;
    /**
     * Bound again each time the time popup opens; the OK handler reads these fields, so they refer
     * to the pickers of the most recently opened popup.
     */
    private NumberPickerView pickerHourSet;
    private NumberPickerView pickerMinSet;
    private ImageView imgSport;
    private ImageView imgSleep;
    private ImageView imgEat;
    private ImageView imgMedicine;
    private ImageView imgWake;
    private RelativeLayout rlRemindersMeeting;
    private View addReminderView;
    /**
     * At most one of these type flags is true after a selection. They start on sport, which
     * matches the presenter's default type 4. onClick uses them to ignore taps on the type already
     * selected.
     */
    private boolean isSport = true;
    private boolean isSleep = false;
    private boolean isEat = false;
    private boolean isMedicine = false;
    private boolean isWake = false;
    private boolean isMeeting = false;
    /**
     * Local mirror of the seven repeat days. Each flag must agree with the 0/1 the presenter holds
     * for that day, because a tap decides from this flag whether to send 0 or 1.
     */
    private boolean isRepeatMon = false;
    private boolean isRepeatTue = false;
    private boolean isRepeatWed = false;
    private boolean isRepeatThu = false;
    private boolean isRepeatFri = false;
    private boolean isRepeatSat = false;
    private boolean isRepeatSun = false;

    /**
     * Set by the presenter's constructor through setPresenter. It must be non-null before
     * onCreateView and onResume run, since both call it directly.
     */
    private AddRemindersContract.Presenter mPresenter;


    public AlphaAddRemindersFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AlphaAddRemindersFragment.
     */
    public static AlphaAddRemindersFragment newInstance(String param1,String param2) {
        // The parameters travel in the arguments Bundle rather than in fields, so the framework
        // can hand them back when it recreates the fragment.
        AlphaAddRemindersFragment fragment = new AlphaAddRemindersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1,param1);
        args.putString(ARG_PARAM2,param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the plain constructor, and the two
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        addReminderView = inflater.inflate(R.layout.fragment_add_reminders,container, false);
        initView(addReminderView);
        // Must follow initView. createStart may at once call showReminderType, showReminderDays,
        // showTvTime, showTvSnooze and hideRemindBleType, and all of them touch widgets bound in
        // initView.
        mPresenter.createStart();
        return addReminderView;
    }

    private void initView(View view){
        tvRepeatMon    = (TextView) view.findViewById(R.id.tv_reminder_add_repeat_mon);
        tvRepeatTue    = (TextView) view.findViewById(R.id.tv_reminder_add_repeat_tue);
        tvRepeatWed    = (TextView) view.findViewById(R.id.tv_reminder_add_repeat_wed);
        tvRepeatThu    = (TextView) view.findViewById(R.id.tv_reminder_add_repeat_thu);
        tvRepeatFri    = (TextView) view.findViewById(R.id.tv_reminder_add_repeat_fri);
        tvRepeatSat    = (TextView) view.findViewById(R.id.tv_reminder_add_repeat_sat);
        tvRepeatSun    = (TextView) view.findViewById(R.id.tv_reminder_add_repeat_sun);
        llRemindType = (LinearLayout) view.findViewById(R.id.ll_add_reminders_type);
        llRemindBleType = (LinearLayout) view.findViewById(R.id.ll_add_reminders_ble_type);
        tvTime = (TextView) view.findViewById(R.id.tv_reminder_add_time);
        tvSnooze = (TextView) view.findViewById(R.id.tv_reminder_add_reminder_add_snooze);
        imgSport = (ImageView) view.findViewById(R.id.img_add_reminders_sport);
        imgSleep = (ImageView) view.findViewById(R.id.img_add_reminders_sleep);
        imgEat = (ImageView) view.findViewById(R.id.img_add_reminders_eat);
        imgMedicine = (ImageView) view.findViewById(R.id.img_add_reminders_medicine);
        imgWake = (ImageView) view.findViewById(R.id.img_add_reminders_wake);
        rlRemindersMeeting = (RelativeLayout) view.findViewById(R.id.rl_add_reminders_meeting);

        // Every day toggle, type icon and the time label share this fragment as listener; onClick
        // tells them apart by view id.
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

        // The mark row and the meeting entry start hidden, and nothing in this class shows them
        // again.
        llRemindMark = (LinearLayout) view.findViewById(R.id.ll_reminder_add_mark);
        llRemindSnooze = (LinearLayout) view.findViewById(R.id.ll_reminder_add_snooze);
        llRemindMark.setVisibility(View.GONE);
        rlRemindersMeeting.setVisibility(View.GONE);
    }

    /**
     * 显示闹钟种类的图标，0吃饭，1吃药，3睡觉，4运动，5起床
     */
    @Override
    public void showReminderType(int type){
        // All type flags and icons are cleared first, so only the icon matching the code ends up
        // selected. A code not listed below, such as 2, leaves every icon unselected and every
        // flag false.
        initReminderTypeImg();
        switch (type){
            case 0:
                isEat = true;
                imgEat.setImageResource(R.mipmap.reminder_eat_select);
                break;
            case 1:
                isMedicine = true;
                imgMedicine.setImageResource(R.mipmap.reminder_medcine_select);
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
    public void showBleReminderType(int type){

    }

    /**
     * 设置闹钟重复的天数样式
     * @param days
     */
    @Override
    public void showReminderDays(String days){
        // Expects at least seven characters, one per day starting with Sunday, where "1" means
        // repeat; for example "0111110" selects Monday to Friday. The Saturday test compares
        // everything from the seventh character onward.
        isRepeatSun = days.substring(0,1).equals("1");
        isRepeatMon = days.substring(1,2).equals("1");
        isRepeatTue = days.substring(2,3).equals("1");
        isRepeatWed = days.substring(3,4).equals("1");
        isRepeatThu = days.substring(4,5).equals("1");
        isRepeatFri = days.substring(5,6).equals("1");
        isRepeatSat = days.substring(6).equals("1");
        // Each day gets its background set in both branches, so the display matches the string
        // whatever it showed before.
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
     * 显示闹钟的时间
     * @param time
     */
    @Override
    public void showReminderTime(String time){
        tvTime.setText(time);
    }

    /**
     * 设置时间选择选择框，传递数据
     */
    @Override
    public void showTimeSetPPW(final String[] pickenHourValue, final String[] pickenMinValue, int hourPosition, int minPosition){
        // hourPosition and minPosition are indexes into the two arrays. The presenter derives them
        // from the current time text, so "07:30" arrives as 7 and 30.
        final View view = UIUtils.inflate(R.layout.popupwindow_add_reminder);
        pickerHourSet = (NumberPickerView) view.findViewById(R.id.picker_add_reminder_hour);
        pickerMinSet = (NumberPickerView) view.findViewById(R.id.picker_add_reminder_min);
        Button btCancel = (Button) view.findViewById(R.id.bt_ppw_add_reminder_cancel);
        Button btOk = (Button) view.findViewById(R.id.bt_ppw_add_reminder_ok);

        pickerHourSet.setFocusable(true);
        pickerHourSet.setFocusableInTouchMode(true);

        // The popup is focusable, has a transparent background drawable and accepts outside
        // touches, so a tap outside it closes it just as Cancel does. showAtLocation pins it to
        // the bottom of the fragment's root view.
        final PopupWindow popupwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupwindow.setFocusable(true);
        popupwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupwindow.setOutsideTouchable(true);
        popupwindow.showAtLocation(addReminderView, Gravity.BOTTOM, 0, 0);

        // Cancel closes the popup without telling the presenter, so the stored time stays as it
        // was.
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
            }
        });

        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker values are used as indexes into the arrays passed in, so position 9
                // in the hour array yields "09". The presenter then stores "09:mm" and updates
                // tvTime.
                int hourPosition = pickerHourSet.getValue();
                int minPosition = pickerMinSet.getValue();
                String hour = pickenHourValue[hourPosition];
                String min = pickenMinValue[minPosition];
                mPresenter.setReminderTime(hour,min);

                popupwindow.dismiss();
            }
        });
        // Displayed values go in before setValue, so each position refers to the new arrays rather
        // than to whatever the picker held before.
        pickerHourSet.refreshByNewDisplayedValues(pickenHourValue);
        pickerMinSet.refreshByNewDisplayedValues(pickenMinValue);
        pickerHourSet.setValue(hourPosition);
        pickerMinSet.setValue(minPosition);
    }

    @Override
    public void showSnoozeSetPPW(String[] pickenValue, int position){

    }

    @Override
    public void showTvTime(String time) {
        tvTime.setText(time);
    }

    /**
     * The presenter sends the snooze number already converted to text.
     */
    @Override
    public void showTvSnooze(String snooze){
        tvSnooze.setText(snooze);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment returns to the foreground, so mPresenter must still be set
        // at that point.
        mPresenter.resumeStart();
    }

    @Override
    public void hideSoftInput() {

    }

    @Override
    public void hideRemindType() {
        // Hides the type row and shows the BLE type row; hideRemindBleType does the opposite, so
        // exactly one of the two rows is visible after either call.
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
        mPresenter = presenter;
    }

    /**
     * Resets every type flag and draws every type icon unselected. Callers then select one, which
     * keeps at most one type highlighted.
     */
    private void initReminderTypeImg(){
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_add_reminders_sport:
                // Tapping the already selected type does nothing. Otherwise the icons are reset,
                // sport is highlighted and the presenter gets code 4, the code showReminderType
                // maps back to sport. The other types follow the same pattern: sleep 3, eat 0,
                // medicine 1, wake 5.
                if (!isSport){
                    initReminderTypeImg();
                    imgSport.setImageResource(R.mipmap.reminder_sport_select);
                    isSport = true;
                    mPresenter.setReminderType(4);
                }
                break;
            case R.id.img_add_reminders_sleep:
                if (!isSleep){
                    initReminderTypeImg();
                    imgSleep.setImageResource(R.mipmap.reminder_sleep_select);
                    isSleep = true;
                    mPresenter.setReminderType(3);
                }
                break;
            case R.id.img_add_reminders_eat:
                if (!isEat){
                    initReminderTypeImg();
                    imgEat.setImageResource(R.mipmap.reminder_eat_select);
                    isEat = true;
                    mPresenter.setReminderType(0);
                }
                break;
            case R.id.img_add_reminders_medicine:
                if (!isMedicine){
                    initReminderTypeImg();
                    imgMedicine.setImageResource(R.mipmap.reminder_medcine_select);
                    isMedicine = true;
                    mPresenter.setReminderType(1);
                }
                break;
            case R.id.img_add_reminders_wake:
                if (!isWake){
                    initReminderTypeImg();
                    imgWake.setImageResource(R.mipmap.reminder_wake_select);
                    isWake = true;
                    mPresenter.setReminderType(5);
                }
                break;
            case R.id.tv_reminder_add_repeat_sun:
                // The flag still holds the old state here. If Sunday was on, the presenter gets 0
                // and the day is drawn unselected; otherwise it gets 1 and the day is drawn
                // selected. The flag flips only afterwards, so a tap on an unselected Sunday sends
                // 1 and leaves isRepeatSun true. The other days work the same way.
                if (isRepeatSun){
                    mPresenter.setRepeatSun(0);
                    tvRepeatSun.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatSun(1);
                    tvRepeatSun.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatSun = !isRepeatSun;
                break;
            case R.id.tv_reminder_add_repeat_mon:
                if (isRepeatMon){
                    mPresenter.setRepeatMon(0);
                    tvRepeatMon.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatMon(1);
                    tvRepeatMon.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatMon = !isRepeatMon;
                break;
            case R.id.tv_reminder_add_repeat_tue:
                if (isRepeatTue){
                    mPresenter.setRepeatTue(0);
                    tvRepeatTue.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatTue(1);
                    tvRepeatTue.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatTue = !isRepeatTue;
                break;
            case R.id.tv_reminder_add_repeat_wed:
                if (isRepeatWed){
                    mPresenter.setRepeatWed(0);
                    tvRepeatWed.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatWed(1);
                    tvRepeatWed.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatWed = !isRepeatWed;
                break;
            case R.id.tv_reminder_add_repeat_thu:
                if (isRepeatThu){
                    mPresenter.setRepeatThu(0);
                    tvRepeatThu.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatThu(1);
                    tvRepeatThu.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatThu = !isRepeatThu;
                break;
            case R.id.tv_reminder_add_repeat_fri:
                if (isRepeatFri){
                    mPresenter.setRepeatFri(0);
                    tvRepeatFri.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatFri(1);
                    tvRepeatFri.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatFri = !isRepeatFri;
                break;
            case R.id.tv_reminder_add_repeat_sat:
                if (isRepeatSat){
                    mPresenter.setRepeatSat(0);
                    tvRepeatSat.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatSat(1);
                    tvRepeatSat.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatSat = !isRepeatSat;
                break;
            case R.id.tv_reminder_add_time:
                // Only asks the presenter, which answers through showTimeSetPPW with the value
                // arrays and the current positions.
                mPresenter.setPickenValue();
                break;
        }
    }
}

/*
 * Shows the screen for editing one stored reminder: seven day buttons for the repeat pattern and a
 * time label that opens a picker popup. Android creates it and builds its views, and it acts as
 * the view half of AddRemindersContract. The presenter is set from outside through setPresenter,
 * then drives the screen through the show* callbacks. Each user tap goes to the presenter, with
 * the day numbers 0 or 1 or the picked hour and minute strings. The fragment keeps its own boolean
 * per day in step with the presenter's 0/1 values, so each tap can turn a day off or on.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.NumberPickerView;

public class WDBAddRemindersFragment extends Fragment implements AddRemindersContract.View, View.OnClickListener{

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Set through setPresenter. It must be in place before onCreateView, which calls createStart
     * on it at once, and before any click, because every handler forwards to it.
     */
    private AddRemindersContract.Presenter mPresenter;

    /**
     * Kept after inflation so showTimeSetPPW can anchor its popup to the fragment's root view.
     */
    private View addReminderView; //add  Reminder Fragment主View

    private TextView tvRepeatMon; //重复-周一
    private TextView tvRepeatTue;//重复-周二
    private TextView tvRepeatWed; //重复-周三
    private TextView tvRepeatThu; //重复-周四
    private TextView tvRepeatFri; //重复-周五
    private TextView tvRepeatSat; //重复-周六
    private TextView tvRepeatSun; //重复-周日
    private TextView tvTime; //时间
    //选择时间弹窗
    private NumberPickerView pickerHourSet;
    private NumberPickerView pickerMinSet;

    // 重复
    private boolean isRepeatMon = false;
    private boolean isRepeatTue = false;
    private boolean isRepeatWed = false;
    private boolean isRepeatThu = false;
    private boolean isRepeatFri = false;
    private boolean isRepeatSat = false;
    private boolean isRepeatSun = false;
    private NumberPickerView pickerAfterSet;
    private TextView tvUnit;


    public WDBAddRemindersFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment WDBAddRemindersFragment.
     */
    public static WDBAddRemindersFragment newInstance(String param1, String param2) {
        WDBAddRemindersFragment fragment = new WDBAddRemindersFragment();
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

    /**
     * Order matters here. initView must run before createStart, because the presenter calls
     * showReminderDays and showTvTime straight back, and those write to the text views looked up
     * in initView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         addReminderView = inflater.inflate(R.layout.fragment_wdb_add_reminders, container, false);

        //初始化视图
        initView(addReminderView);

        //开始创建
        mPresenter.createStart();

        return addReminderView;
    }

    /**
     * 初始化视图方法
     * @param view
     */
    private void initView(View view) {

        tvRepeatMon = (TextView)view.findViewById(R.id.tv_wdb_reminder_add_repeat_mon);
        tvRepeatTue = (TextView)view.findViewById(R.id.tv_wdb_reminder_add_repeat_tue);
        tvRepeatWed = (TextView)view.findViewById(R.id.tv_wdb_reminder_add_repeat_wed);
        tvRepeatThu = (TextView)view.findViewById(R.id.tv_wdb_reminder_add_repeat_thu);
        tvRepeatFri = (TextView)view.findViewById(R.id.tv_wdb_reminder_add_repeat_fri);
        tvRepeatSat = (TextView)view.findViewById(R.id.tv_wdb_reminder_add_repeat_sat);
        tvRepeatSun = (TextView)view.findViewById(R.id.tv_wdb_reminder_add_repeat_sun);
        tvTime = (TextView)view.findViewById(R.id.tv_wdb_reminder_add_time);



        // The time label and all seven day buttons share this fragment as their listener. onClick
        // tells them apart by view id.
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

    @Override
    public void showReminderDays(String days) {
        // days is a seven-character pattern that starts with Sunday. A day counts as selected only
        // when its character is "1". For example, "0111110" selects Monday to Friday. A string
        // shorter than seven characters makes substring throw StringIndexOutOfBoundsException. The
        // Saturday check takes everything from index 6 onward, so it matches only when the string
        // ends with that single "1".
        isRepeatSun = days.substring(0, 1).equals("1");
        isRepeatMon = days.substring(1, 2).equals("1");
        isRepeatTue = days.substring(2, 3).equals("1");
        isRepeatWed = days.substring(3, 4).equals("1");
        isRepeatThu = days.substring(4, 5).equals("1");
        isRepeatFri = days.substring(5, 6).equals("1");
        isRepeatSat = days.substring(6).equals("1");
        // Each button gets the selected or unselected image explicitly, so a later call fully
        // replaces what an earlier call or a tap showed.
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
        // Writes the same label as showTvTime.
        tvTime.setText(time);
    }

    @Override
    public void showTimeSetPPW(final String[] pickenHourValue, final String[] pickenMinValue, final int hourPosition, final int minPosition) {
        // Builds a new popup and new pickers on every call. Nothing from an earlier popup is
        // reused.
        View view = UIUtils.inflate(R.layout.popupwindow_add_reminder);
        pickerHourSet = (NumberPickerView) view.findViewById(R.id.picker_add_reminder_hour);
        pickerMinSet = (NumberPickerView) view.findViewById(R.id.picker_add_reminder_min);
        Button btCancel = (Button) view.findViewById(R.id.bt_ppw_add_reminder_cancel);
        Button btOk = (Button) view.findViewById(R.id.bt_ppw_add_reminder_ok);

        pickerHourSet.setFocusable(true);
        pickerHourSet.setFocusableInTouchMode(true);
        // The popup spans the full width and wraps its content height.
        final PopupWindow popupwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupwindow.setFocusable(true);// 设置允许在外点击消失
        popupwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupwindow.setOutsideTouchable(true);  //设置点击屏幕其它地方弹出框消失
        // Anchored to the bottom of the fragment's root view, so addReminderView must already be
        // inflated.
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
                // The picker value is a position in the displayed arrays, and it is used directly
                // as an index. With the presenter's arrays, position 8 gives "08".
                int hourPosition = pickerHourSet.getValue();
                int minPosition = pickerMinSet.getValue();

                String hour = pickenHourValue[hourPosition];
                String min = pickenMinValue[minPosition];
                // The presenter stores the time as "HH:MM" and calls showTvTime to update the
                // label. Only then is the popup closed.
                mPresenter.setReminderTime(hour, min);
                popupwindow.dismiss();
            }
        });

        // The display arrays are loaded before the starting positions are applied, so hourPosition
        // and minPosition index into these arrays.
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

    @Override
    public void onResume() {
        super.onResume();
        // Asks the presenter to run its resume step on every resume, not only on first creation.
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
    public void setPresenter(AddRemindersContract.Presenter mPresenter) {
        // Called from the presenter's constructor, which is how the fragment gets its presenter
        // before its views are built.
        this.mPresenter = mPresenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_wdb_reminder_add_repeat_sun:
                // Each day case reads its flag before flipping it at the end of the case. A day
                // that is on sends 0 and shows the unselected image. A day that is off sends 1 and
                // shows the selected image. The flip keeps the flag matching the value the
                // presenter now holds.
                if (isRepeatSun) {
                    mPresenter.setRepeatSun(0);
                    tvRepeatSun.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatSun(1);
                    tvRepeatSun.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatSun = !isRepeatSun;
                break;
            case R.id.tv_wdb_reminder_add_repeat_mon:
                if (isRepeatMon) {
                    mPresenter.setRepeatMon(0);
                    tvRepeatMon.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatMon(1);
                    tvRepeatMon.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatMon = !isRepeatMon;
                break;
            case R.id.tv_wdb_reminder_add_repeat_tue:
                if (isRepeatTue) {
                    mPresenter.setRepeatTue(0);
                    tvRepeatTue.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatTue(1);
                    tvRepeatTue.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatTue = !isRepeatTue;
                break;
            case R.id.tv_wdb_reminder_add_repeat_wed:
                if (isRepeatWed) {
                    mPresenter.setRepeatWed(0);
                    tvRepeatWed.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatWed(1);
                    tvRepeatWed.setBackgroundResource( R.mipmap.reminder_custom_select);
                }
                isRepeatWed = !isRepeatWed;
                break;
            case R.id.tv_wdb_reminder_add_repeat_thu:
                if (isRepeatThu) {
                    mPresenter.setRepeatThu(0);
                    tvRepeatThu.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatThu(1);
                    tvRepeatThu.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatThu = !isRepeatThu;
                break;
            case R.id.tv_wdb_reminder_add_repeat_fri:
                if (isRepeatFri) {
                    mPresenter.setRepeatFri(0);
                    tvRepeatFri.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatFri(1);
                    tvRepeatFri.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatFri = !isRepeatFri;
                break;
            case R.id.tv_wdb_reminder_add_repeat_sat:
                if (isRepeatSat) {
                    mPresenter.setRepeatSat(0);
                    tvRepeatSat.setBackgroundResource(R.mipmap.reminder_custom_unselect);
                } else {
                    mPresenter.setRepeatSat(1);
                    tvRepeatSat.setBackgroundResource(R.mipmap.reminder_custom_select);
                }
                isRepeatSat = !isRepeatSat;
                break;

            case R.id.tv_wdb_reminder_add_time:
                // The presenter builds the hour and minute lists from the current time and calls
                // back showTimeSetPPW to open the picker.
                mPresenter.setPickenValue();
                break;
        }
    }


}

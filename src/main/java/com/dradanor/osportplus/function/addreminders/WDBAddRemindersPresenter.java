/*
 * Loads one stored device reminder into the edit screen, tracks the user's changes and writes them
 * back. createStart reads the saved device address and type. For a WDB device it then picks the
 * reminder at the given index from that device's matching database rows and pushes its time and
 * repeat pattern to the view. The view's callbacks update reminderTime and the per-day 0/1 values
 * held here. saveReminder rebuilds the seven-digit repeat string and time from that state, stores
 * the record, sends a device command and broadcasts an intent.
 */
package com.dradanor.osportplus.function.addreminders;

import android.content.Intent;
import android.util.Log;

import com.dradanor.osportplus.bluetoothlegatt.wdb.WDBBluetoothManager;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;

import data.greendao.bean.BLERemind;
import data.greendao.dao.BLERemindDao;

import de.greenrobot.dao.query.Query;

import java.util.List;

public class WDBAddRemindersPresenter implements AddRemindersContract.Presenter {

    private static final String TAG = "WDBAddRemindersPresenter";

    private AddRemindersContract.View mAddRemindersView; //AddRemindersFragment视图
    //重复
    private int isRepeatMon = 0;
    private int isRepeatTue = 0;
    private int isRepeatWed = 0;
    private int isRepeatThu = 0;
    private int isRepeatFri = 0;
    private int isRepeatSat = 0;
    private int isRepeatSun = 0;


    /**
     * Held as "HH:MM". setPickenValue and saveReminder both split it on ":" and parse both parts
     * as integers, so it must keep that shape.
     */
    private String reminderTime = "00:00";

    /**
     * Index into the filtered reminder list. -1 means no record is selected, so bleRemind stays
     * null and saveReminder does nothing.
     */
    private int position = -1;
    private int deviceType;
    private BLERemind bleRemind = null;
    private String bleAddress = "";

    /**
     * Registers itself with the view here, which is what lets the fragment call createStart from
     * onCreateView.
     */
    public WDBAddRemindersPresenter(AddRemindersContract.View mAddRemindersView, int position) {
        this.mAddRemindersView = mAddRemindersView;
        mAddRemindersView.setPresenter(this);
        this.position = position;
    }

    @Override
    public void createStart() {
        getReminderData();
    }

    /**
     * The query keeps rows whose BleMac equals the saved address and whose Remind flag is false.
     * position indexes into that list.
     */
    private void getReminderData() {
        bleAddress = PreferencesHelper.getInstance().getDeviceAddress();
        deviceType = PreferencesHelper.getInstance().getDeviceType();
        if (deviceType == Constants.DEVICE_TYPE_WDB) {
            Query<BLERemind> remindQuery = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder().where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                    .where(BLERemindDao.Properties.Remind.eq(false)).build();

            List<BLERemind> bleReminds = remindQuery.list();
            // position must be below the list size, or get throws IndexOutOfBoundsException.
            if (bleReminds != null && bleReminds.size() > 0 && position != -1) {
                bleRemind = bleReminds.get(position);
                //reminder time
                int hour = bleRemind.getStartHour();
                int min = bleRemind.getStartMinute();
                // Values under 10 get a leading zero, so hour 7 and minute 5 become "07:05", while
                // 12 stays "12".
                String hourStr = (hour > 9 ? hour + "" : "0" + hour);
                String minStr = (min > 9 ? min + "" : "0" + min);
                reminderTime = hourStr + ":" + minStr;

                //repeat
                String days = bleRemind.getRepeat();
                Log.d(TAG, "getReminderData: days = " + days);
                // The repeat string is read one digit per day, starting with Sunday. Every
                // character must be a digit, or Integer.valueOf throws NumberFormatException. For
                // example, "0111110" gives Sunday 0, Monday to Friday 1 and Saturday 0.
                isRepeatSun = Integer.valueOf(days.substring(0, 1));
                isRepeatMon = Integer.valueOf(days.substring(1, 2));
                isRepeatTue = Integer.valueOf(days.substring(2, 3));
                isRepeatWed = Integer.valueOf(days.substring(3, 4));
                isRepeatThu = Integer.valueOf(days.substring(4, 5));
                isRepeatFri = Integer.valueOf(days.substring(5, 6));
                isRepeatSat = Integer.valueOf(days.substring(6));

                mAddRemindersView.showReminderDays(bleRemind.getRepeat());
                //reminder time
                mAddRemindersView.showTvTime(hourStr + ":" + minStr);
            }
            // Called for every WDB device, whether or not a record was loaded.
            mAddRemindersView.hideRemindType();
        }
    }

    @Override
    public void resumeStart() {

    }

    @Override
    public void saveReminder() {
        // Only a record loaded by getReminderData can be updated. Without one, the method returns
        // before storing, sending or broadcasting.
        if (bleRemind == null || UtilTools.isNullOrEmpty(reminderTime)) {
            return;
        }
        int hour = Integer.valueOf(reminderTime.split(":")[0].trim());
        int minute = Integer.valueOf(reminderTime.split(":")[1].trim());
        StringBuilder repeatStr = new StringBuilder();
        // Each int is appended as its decimal digit in Sunday-first order, which mirrors the
        // parsing in getReminderData. With the 0/1 values from the fragment, the result is always
        // seven characters, such as "0111110".
        repeatStr.append(isRepeatSun);
        repeatStr.append(isRepeatMon);
        repeatStr.append(isRepeatTue);
        repeatStr.append(isRepeatWed);
        repeatStr.append(isRepeatThu);
        repeatStr.append(isRepeatFri);
        repeatStr.append(isRepeatSat);

        // The reminder is marked open on every save. It is stored, then the command is sent to the
        // device, then the "com.dradanor.reminder" broadcast goes out.
        bleRemind.setOpen(true);
        bleRemind.setRepeat(repeatStr + "");
        bleRemind.setStartHour(hour);
        bleRemind.setStartMinute(minute);
        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);
        WDBBluetoothManager.getInstance().COMMAND_a2d_setPersonal_pack();

        Intent intent = new Intent();
        intent.setAction("com.dradanor.reminder");
        UIUtils.getContext().sendBroadcast(intent);
    }

    @Override
    public void setPickenValue() {
        // One loop fills both arrays, and the hour array only while i is below 24. Each label is
        // its index with a leading zero, so a label's position equals its numeric value.
        String[] hourValue = new String[24];
        String[] minValue = new String[60];
        for (int i = 0; i < minValue.length; i++) {
            minValue[i] = (i > 9 ? i + "" : "0" + i);
            if (i < 24) {
                hourValue[i] = (i > 9 ? i + "" : "0" + i);
            }
        }
        String[] times = reminderTime.split(":");

        // Because position equals value, the parsed time is also the picker position. "08:45"
        // selects index 8 ("08") and index 45 ("45").
        int hourPosition = Integer.valueOf(times[0].trim());
        int minPosition = Integer.valueOf(times[1].trim());
        mAddRemindersView.showTimeSetPPW(hourValue, minValue, hourPosition, minPosition);
    }

    @Override
    public void setReminderTime(String hour, String min) {
        // hour and min come from the zero-padded picker arrays, so the stored "HH:MM" parses back
        // cleanly in saveReminder and setPickenValue.
        String time = hour + ":" + min;
        reminderTime = time;
        mAddRemindersView.showTvTime(reminderTime);
    }

    @Override
    public void setSnoozeValue() {

    }

    @Override
    public void setSnoozeTime(int snoozeTime) {

    }

    @Override
    public void setReminderType(int type) {}

    @Override
    public void setReminderMake(String make) {}

    /**
     * The per-day setters store the 0 or 1 sent by the fragment's onClick. saveReminder turns
     * these values into the repeat string.
     */
    @Override
    public void setRepeatMon(int isRepeatMon) {
        this.isRepeatMon = isRepeatMon;
    }

    @Override
    public void setRepeatTue(int isRepeatTue) {
        this.isRepeatTue = isRepeatTue;
    }

    @Override
    public void setRepeatWed(int isRepeatWed) {
        this.isRepeatWed = isRepeatWed;
    }

    @Override
    public void setRepeatThu(int isRepeatThu) {
        this.isRepeatThu = isRepeatThu;
    }

    @Override
    public void setRepeatFri(int isRepeatFri) {
        this.isRepeatFri = isRepeatFri;
    }

    @Override
    public void setRepeatSat(int isRepeatSat) {
        this.isRepeatSat = isRepeatSat;
    }

    @Override
    public void setRepeatSun(int isRepeatSun) {
        this.isRepeatSun = isRepeatSun;
    }
}

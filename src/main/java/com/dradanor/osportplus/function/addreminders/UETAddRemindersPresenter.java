/*
 * Holds the reminder being edited as an "HH:MM" time string and seven 0/1 weekday flags, and
 * pushes them to the view. createStart reads the device address and type from preferences; only
 * for the UET type does it query the stored reminders for that address with Remind false, take the
 * one at the given position and copy its time and days into the fields and the view. The view's
 * setters update these fields, and saveReminder turns them into a repeat string and a weekday
 * bitmask, sends a command to the device service, stores the record and sends a broadcast.
 */
package com.dradanor.osportplus.function.addreminders;

import android.content.Intent;
import android.util.Log;

import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;

import data.greendao.bean.BLERemind;
import data.greendao.dao.BLERemindDao;

import de.greenrobot.dao.query.Query;

import java.util.List;

public class UETAddRemindersPresenter implements AddRemindersContract.Presenter {

    /**
     * One 0/1 flag per weekday; saveReminder joins them in Sunday-to-Saturday order, matching how
     * getReminderData splits the stored string.
     */
    private int isRepeatMon = 0;
    private int isRepeatTue = 0;
    private int isRepeatWed = 0;
    private int isRepeatThu = 0;
    private int isRepeatFri = 0;
    private int isRepeatSat = 0;
    private int isRepeatSun = 0;
    /**
     * Starts at "00:00", so the picker and saveReminder can parse it before any time has been
     * chosen.
     */
    private String reminderTime = "00:00";
    /**
     * Index into the query result in getReminderData; with -1 nothing is loaded, so saveReminder
     * builds a new record.
     */
    private int position = -1;
    /**
     * Stays null until an existing record is loaded or saveReminder creates one.
     */
    private BLERemind bleRemind = null;

    private String bleAddress = "";
    private int deviceType;
    private AddRemindersContract.View mAddRemindersView;

    private static final String TAG = "AddRemindersPresenter";

    /**
     * Registers itself with the view straight away, so the view's presenter field is set before
     * the view calls createStart.
     */
    public UETAddRemindersPresenter(AddRemindersContract.View addRemindersView, int position) {
        mAddRemindersView = addRemindersView;
        mAddRemindersView.setPresenter(this);
        this.position = position;
    }


    @Override
    public void createStart() {
        getReminderData();
    }

    private void getReminderData() {
        bleAddress = PreferencesHelper.getInstance().getDeviceAddress();
        deviceType = PreferencesHelper.getInstance().getDeviceType();

        // For any other device type the fields keep their defaults and the view gets no calls.
        if (deviceType == Constants.DEVICE_TYPE_UET) {
            Query<BLERemind> query = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                    .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                    .where(BLERemindDao.Properties.Remind.eq(false))
                    .build();
            List<BLERemind> list = query.list();
            // A record loads only when the list is non-empty and a position was given, and the
            // position also has to be smaller than the list size.
            if (list != null && list.size() > 0 && position != -1) {
                bleRemind = list.get(position);
                int hour = bleRemind.getStartHour();
                int min = bleRemind.getStartMinute();
                String hourStr;
                String minStr;
                // Pads to two digits: hour 7 becomes "07", 12 stays "12", which is the format
                // setPickenValue and saveReminder split on ":".
                if (hour > 9) {
                    hourStr = hour + "";
                } else {
                    hourStr = "0" + hour;
                }
                if (min > 9) {
                    minStr = min + "";
                } else {
                    minStr = "0" + min;
                }
                reminderTime = hourStr + ":" + minStr;
                String days = bleRemind.getRepeat();//0000001
                Log.d(TAG, "getReminderData: days = " + days);
                // Index 0 is Sunday; Integer.valueOf throws NumberFormatException on a character
                // that is not a digit, and the stored string needs at least seven characters.
                isRepeatSun = Integer.valueOf(days.substring(0, 1));
                isRepeatMon = Integer.valueOf(days.substring(1, 2));
                isRepeatTue = Integer.valueOf(days.substring(2, 3));
                isRepeatWed = Integer.valueOf(days.substring(3, 4));
                isRepeatThu = Integer.valueOf(days.substring(4, 5));
                isRepeatFri = Integer.valueOf(days.substring(5, 6));
                isRepeatSat = Integer.valueOf(days.substring(6));

                mAddRemindersView.showReminderDays(bleRemind.getRepeat());
                mAddRemindersView.showTvTime(hourStr + ":" + minStr);
            }
            // Called for every UET device, whether or not a record was loaded.
            mAddRemindersView.hideRemindType();
        }
    }

    @Override
    public void resumeStart() {

    }

    @Override
    public void saveReminder() {
        if (!UtilTools.isNullOrEmpty(reminderTime)) {
            // Splits "07:30" into hour 7 and minute 30.
            int hour = Integer.valueOf(reminderTime.split(":")[0].trim());
            int minute = Integer.valueOf(reminderTime.split(":")[1].trim());

            // Monday to Friday gives "0111110".
            String repeat = String.valueOf(isRepeatSun) + String.valueOf(isRepeatMon) + String.valueOf(isRepeatTue) + String.valueOf(isRepeatWed) + String.valueOf(isRepeatThu) + String.valueOf(isRepeatFri) + String.valueOf(isRepeatSat);
            int type = 2;
            // Turns list index 0, 1 or 2 into 1, 2 or 3 before it is sent to the device; any other
            // value, including -1, is sent unchanged. The field itself is overwritten.
            switch (position) {
                case 0:
                    position = 1;
                    break;
                case 1:
                    position = 2;
                    break;
                case 2:
                    position = 3;
                    break;
            }
            // one bit per weekday, Sunday in the lowest bit
            byte week = 0;
            // Monday to Friday gives 0x02|0x04|0x08|0x10|0x20 = 0x3E; bit 0x80 is never set.
            if (isRepeatSun == 1) {
                week |= 0x01;
            }
            if (isRepeatMon == 1) {
                week |= 0x02;
            }
            if (isRepeatTue == 1) {
                week |= 0x04;
            }
            if (isRepeatWed == 1) {
                week |= 0x08;
            }
            if (isRepeatThu == 1) {
                week |= 0x10;
            }
            if (isRepeatFri == 1) {
                week |= 0x20;
            }
            if (isRepeatSat == 1) {
                week |= 0x40;
            }

            // The device command goes out before the record is written to the database.
            UETBleService.getInstance().sendCmd2DeviceRemind(position, week, hour, minute, true);
            if (bleRemind == null) {
                // A new record gets Remind false, the flag getReminderData filters on, so later
                // queries for this address find it.
                bleRemind = new BLERemind();
                bleRemind.setBleMac(bleAddress);
                bleRemind.setRemind(false);
                bleRemind.setOpen(true);
                bleRemind.setRepeat(repeat + "");

                bleRemind.setType(type);
                bleRemind.setStartHour(hour);
                bleRemind.setStartMinute(minute);
            } else {
                bleRemind.setOpen(true);
                bleRemind.setRepeat(repeat + "");

                bleRemind.setType(type);
                bleRemind.setStartHour(hour);
                bleRemind.setStartMinute(minute);
            }
            DBHelper.getInstance(UIUtils.getContext())
                    .saveBleRemind(bleRemind);

            // Broadcasts the reminder action so that receivers elsewhere in the app learn that a
            // reminder was saved.
            Intent intent = new Intent();
            intent.setAction("com.dradanor.reminder");
            UIUtils.getContext().sendBroadcast(intent);
        }
    }

    @Override
    public void setPickenValue() {
        //滚轴中的值
        final String[] pickenHourValue = new String[24];
        final String[] pickenMinValue = new String[60];
        // A single loop fills both lists: minutes for 0 to 59 and hours only while i is below 24,
        // each padded to two digits.
        for (int i = 0; i < pickenMinValue.length; i++) {
            pickenMinValue[i] = i > 9 ? i + "" : "0" + i;
            if (i < 24) {
                pickenHourValue[i] = i > 9 ? i + "" : "0" + i;
            }
        }

        // Because the labels are padded numbers, a label's value is also its index, so "07:30"
        // gives hourPosition 7 and minPosition 30.
        String[] times = reminderTime.split(":");
        int hourPosition = Integer.valueOf(times[0].trim());
        int minPosition = Integer.valueOf(times[1].trim());

        mAddRemindersView.showTimeSetPPW(pickenHourValue, pickenMinValue, hourPosition, minPosition);

    }

    @Override
    public void setReminderTime(String hour, String min) {
        // No padding happens here; the strings come from the padded label arrays, so the result
        // stays HH:MM.
        String time = hour + ":" + min;
        reminderTime = time;
        mAddRemindersView.showTvTime(time);

    }

    @Override
    public void setSnoozeValue() {

    }

    @Override
    public void setSnoozeTime(int snooze) {

    }

    @Override
    public void setReminderType(int type) {

    }

    @Override
    public void setReminderMake(String make) {

    }

    /**
     * The fragment passes 0 or 1; saveReminder checks for == 1, so any other value counts as not
     * repeating.
     */
    @Override
    public void setRepeatMon(int state) {
        isRepeatMon = state;
    }

    @Override
    public void setRepeatTue(int state) {
        isRepeatTue = state;
    }

    @Override
    public void setRepeatWed(int state) {
        isRepeatWed = state;
    }

    @Override
    public void setRepeatThu(int state) {
        isRepeatThu = state;
    }

    @Override
    public void setRepeatFri(int state) {
        isRepeatFri = state;
    }

    @Override
    public void setRepeatSat(int state) {
        isRepeatSat = state;
    }

    @Override
    public void setRepeatSun(int state) {
        isRepeatSun = state;
    }
}

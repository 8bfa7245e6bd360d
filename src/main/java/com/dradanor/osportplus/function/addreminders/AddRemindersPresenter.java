/*
 * Edits one reminder, loading it by list index when position is not -1 and saving it back to the
 * paired device. The stored device type picks the source: the watch path reads and writes
 * Reminders through DataProcessingService, and the Fundo path reads and writes BLERemind rows in
 * the local database, filtered by device MAC. The view's callbacks fill the fields below, and
 * saveReminder turns them into an entity. On the Fundo path, saveReminder then re-reads all rows
 * for the device and, when there are exactly five, packs them into one alarm-clock command sent
 * over BLE. deviceType and bleAddress are only set in createStart, so saveReminder relies on it
 * having run first.
 */
package com.dradanor.osportplus.function.addreminders;

import android.content.Intent;
import android.util.Log;

import com.valbelia.command.BLEBluetoothManager;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BLEBluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.mtk2502.DataProcessingService;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;

import data.greendao.bean.BLERemind;
import data.greendao.bean.Reminders;
import data.greendao.dao.BLERemindDao;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddRemindersPresenter implements AddRemindersContract.Presenter {
    private static final String TAG = "AddRemindersPresenter";
    
    private AddRemindersContract.View mAddRemindersView;

    private int deviceType;

    /**
     * Each repeat flag is one digit of the seven-character day string, Sunday first; saveReminder
     * appends them in Sun..Sat order.
     */
    private int isRepeatMon = 0;
    private int isRepeatTue = 0;
    private int isRepeatWed = 0;
    private int isRepeatThu = 0;
    private int isRepeatFri = 0;
    private int isRepeatSat = 0;
    private int isRepeatSun = 0;
    /**
     * These defaults are what a new reminder (position -1) is saved with unless the view changes
     * them.
     */
    private int reminderType = 4;
    private String reminderTime = "00:00";
    private int reminderRing = 1;
    private int reminderMode = 0;
    private boolean reminderFlag = true;
    private String reminderMark = "";
    
    /**
     * -1 means a new reminder; any other value is an index into the list read in getReminderData.
     */
    private int position = -1;
    
    /**
     * Set only when an existing watch reminder is loaded; when non-null, saveReminder updates it
     * instead of creating one.
     */
    private Reminders reminders = null;

    /**
     * Same role as reminders, for the Fundo path.
     */
    private BLERemind bleRemind = null;

    private String bleAddress = "";

    private PreferencesHelper preferencesHelper = null;
    
    public AddRemindersPresenter(AddRemindersContract.View View, int mPosition) {
        this.mAddRemindersView = View;
        // The view gets this presenter before position is stored, so the view should not call back
        // into it during setPresenter.
        mAddRemindersView.setPresenter(this);
        position = mPosition;
    }
    
    @Override
    public void createStart() {
        preferencesHelper = PreferencesHelper.getInstance();
        getReminderData();
    }

    /**
     * Reads device address and type from preferences, then loads the reminder at position (if any)
     * and pushes its type, days and time to the view, hiding the type selector that does not
     * apply.
     */
    private void getReminderData() {
        bleAddress = preferencesHelper.getDeviceAddress();
        deviceType = preferencesHelper.getDeviceType();
        if (deviceType == Constants.DEVICE_TYPE_WATCH) {
            if (position != -1) {
                List remindersList = DataProcessingService.getInstance().readReminderData();
                // position must be a valid index into the list returned here, or get throws.
                reminders = (Reminders) remindersList.get(position);
                reminderType = reminders.getType();
                reminderFlag = reminders.getFlag();
                reminderTime = reminders.getTime();
                String days = reminders.getDays();
                // Character 0 is Sunday through character 6 Saturday; e.g. "0100010" sets Mon=1
                // and Fri=1, all others 0.
                isRepeatSun = Integer.valueOf(days.substring(0, 1));
                isRepeatMon =  Integer.valueOf(days.substring(1, 2));
                isRepeatTue = Integer.valueOf(days.substring(2, 3));
                isRepeatWed =  Integer.valueOf(days.substring(3, 4));
                isRepeatThu = Integer.valueOf(days.substring(4, 5));
                isRepeatFri = Integer.valueOf(days.substring(5, 6));
                isRepeatSat = Integer.valueOf(days.substring(6));
                mAddRemindersView.showReminderType(reminderType);
                mAddRemindersView.showReminderDays(reminders.getDays());
                mAddRemindersView.showTvTime(reminderTime);
            }
            // Runs even for a new reminder, so the BLE type selector is always hidden on watches.
            mAddRemindersView.hideRemindBleType();
        } else if (deviceType == Constants.DEVICE_TYPE_FUNDO) {
            // Only rows for this device's MAC with Remind false are used; saveReminder repeats
            // this exact filter.
            Query<BLERemind> query = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                    .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                    .where(BLERemindDao.Properties.Remind.eq(false)).build();
            List<BLERemind> list = query.list();

            // With no rows, nothing is loaded even if position is set, and the defaults stay.
            if (list != null && list.size() >0){
                if (position != -1) {
                    bleRemind = list.get(position);

                    int hour = bleRemind.getStartHour();
                    int min = bleRemind.getStartMinute();
                    String hourString, minString;
                    // Zero-pads to two digits so the time matches the "HH:mm" form: hour 7 gives
                    // "07", 12 gives "12".
                    if (hour > 9) {
                        hourString = "" + hour;
                    } else {
                        hourString = "0" + hour;
                    }
                    if (min > 9) {
                        minString = "" + min;
                    } else {
                        minString = "0" + min;
                    }

                    reminderType = bleRemind.getType();
                    reminderTime = hourString + ":" + minString;
                    String days = bleRemind.getRepeat();
                    Log.d(TAG, "getReminderData: days = " + days);
                    isRepeatSun = Integer.valueOf(days.substring(0, 1));
                    isRepeatMon = Integer.valueOf(days.substring(1, 2));
                    isRepeatTue = Integer.valueOf(days.substring(2, 3));
                    isRepeatWed = Integer.valueOf(days.substring(3, 4));
                    isRepeatThu = Integer.valueOf(days.substring(4, 5));
                    isRepeatFri = Integer.valueOf(days.substring(5, 6));
                    isRepeatSat = Integer.valueOf(days.substring(6));
                    mAddRemindersView.showBleReminderType(bleRemind.getType());
                    mAddRemindersView.showReminderDays(bleRemind.getRepeat());
                    mAddRemindersView.showTvTime(hourString + ":" + minString);
                }
            }
            mAddRemindersView.hideRemindType();
        }
    }

    @Override
    public void resumeStart() {

    }

    @Override
    public void saveReminder() {
        // Without a time there is nothing to save, so the call does nothing.
        if (!UtilTools.isNullOrEmpty(reminderTime)) {
            StringBuilder stringBuilder = new StringBuilder();
            // Builds the day string in Sun..Sat order; Sun=1, Sat=1, others 0 gives "1000001".
            stringBuilder.append(isRepeatSun).append(isRepeatMon)
                    .append(isRepeatTue).append(isRepeatWed)
                    .append(isRepeatThu).append(isRepeatFri)
                    .append(isRepeatSat);
            if (deviceType == Constants.DEVICE_TYPE_WATCH) {
                if (reminders == null) {
                    reminders = new Reminders();
                }
                reminders.setTime(reminderTime);
                reminders.setDays(stringBuilder + "");
                reminders.setRing(reminderRing);
                reminders.setAlertType(reminderMode);
                reminders.setFlag(reminderFlag);
                reminders.setType(reminderType);

                // The watch path ends here; no broadcast is sent for it.
                DataProcessingService.getInstance().writeReminderData(reminders);
            } else if (deviceType == Constants.DEVICE_TYPE_FUNDO) {
                if (bleRemind == null) {
                    bleRemind = new BLERemind();
                    // A new row gets this MAC and Remind false so the query below finds it.
                    bleRemind.setBleMac(bleAddress);
                    bleRemind.setRemind(false);

                    // Splits "HH:mm" on ':'; "07:30" gives hour 7 and minute 30.
                    int hour = Integer.valueOf(reminderTime.split(":")[0].trim());
                    int min = Integer.valueOf(reminderTime.split(":")[1].trim());

                    // Saving always enables the reminder, whatever state it had.
                    bleRemind.setOpen(true);
                    bleRemind.setRepeat(stringBuilder + "");
                    bleRemind.setType(reminderType);
                    bleRemind.setStartHour(hour);
                    bleRemind.setStartMinute(min);

                    Log.d(TAG, "saveReminder: enable = " + true);
                    Log.d(TAG, "saveReminder: hour = " + hour);
                    Log.d(TAG, "saveReminder: minute = " + min);
                    Log.d(TAG, "saveReminder: repeat = " + stringBuilder);
                    Log.d(TAG, "saveReminder: type = " + reminderType);
                    DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);
                } else {
                    int hour = Integer.valueOf(reminderTime.split(":")[0].trim());
                    int min = Integer.valueOf(reminderTime.split(":")[1].trim());

                    bleRemind.setOpen(true);
                    bleRemind.setRepeat(stringBuilder + "");
                    bleRemind.setType(reminderType);
                    bleRemind.setStartHour(hour);
                    bleRemind.setStartMinute(min);

                    Log.d(TAG, "saveReminder: enable = " + true);
                    Log.d(TAG, "saveReminder: hour = " + hour);
                    Log.d(TAG, "saveReminder: minute = " + min);
                    Log.d(TAG, "saveReminder: repeat = " + stringBuilder);
                    Log.d(TAG, "saveReminder: type = " + reminderType);
                    DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);
                }

                List<HashMap<String, Object>> mListModle = new ArrayList<>();
                // Re-reads every matching row after the save so the command carries the device's
                // full set, not just the edited one.
                Query<BLERemind> query = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                        .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                        .where(BLERemindDao.Properties.Remind.eq(false)).build();
                List<BLERemind> list = query.list();

                // The command is sent only for exactly five rows; with any other count the BLE
                // write is skipped, but the broadcast below still goes out.
                if (list != null && list.size() == 5){
                    for (int j = 0; j < list.size(); j++) {
                        BLERemind mBLERemind = list.get(j);
                        String repeatStr = mBLERemind.getRepeat();
                        // Moves Sunday from the front to the end, so "1000001" becomes "0000011",
                        // a Monday-first string.
                        String repeat = repeatStr.substring(1) + repeatStr.substring(0,1);

                        HashMap<String, Object> alarmList = new HashMap<>();
                        alarmList.put("enable", mBLERemind.getOpen());
                        alarmList.put("hour", mBLERemind.getStartHour());
                        alarmList.put("minute", mBLERemind.getStartMinute());
                        alarmList.put("repeat", repeat);
                        // The type sent is always 1, regardless of the row's stored type.
                        alarmList.put("type", 1);
                        mListModle.add(alarmList);
                    }

                    byte[] remind = BLEBluetoothManager.BLE_COMMAND_a2d_setAlarmClock_pack(mListModle);
                    // Wraps the packed bytes in a BluetoothOperation and hands it to the BLE
                    // service.
                    BLEBluetoothService.getInstance().bluetoothOperation(new BluetoothOperation(remind));
                }

                // Sent after every Fundo save so other parts listening for this action can
                // refresh.
                Intent intent = new Intent();
                intent.setAction("com.dradanor.reminder");
                UIUtils.getContext().sendBroadcast(intent);
            }
        }
    }

    @Override
    public void setPickenValue() {
        // One loop fills both arrays with two-digit strings: all 60 minute values, and for i < 24
        // the same string as an hour, so index i always holds the text of i.
        String[] hourValue = new String[24];
        String[] minValue = new String[60];
        for(int i=0;i<minValue.length;i++) {
            String value;
            if (i > 9)
                value = "" + i;
            else
                value = "0" + i;
            minValue[i] = value;
            if (i < 24)
                hourValue[i] = value;
        }
        // Because index equals value, the parsed numbers double as picker positions; "08:45"
        // selects hour index 8 and minute index 45.
        String[] time = reminderTime.split(":");
        int hourPosition = Integer.valueOf(time[0].trim());
        int minPosition = Integer.valueOf(time[1].trim());
        mAddRemindersView.showTimeSetPPW(hourValue, minValue, hourPosition, minPosition);
    }

    @Override
    public void setReminderTime(String hour, String min) {
        // Stored unchecked; setPickenValue and saveReminder later split it on ':' and parse both
        // halves as integers, so the value must keep that form.
        String time = hour + ":" + min;
        reminderTime = time;
        mAddRemindersView.showTvTime(time);
    }

    @Override
    public void setSnoozeValue() {

    }

    @Override
    public void setSnoozeTime(int value) {

    }

    @Override
    public void setReminderType(int value) {
        // The setters only record values; nothing is persisted until saveReminder.
        reminderType = value;
    }

    @Override
    public void setReminderMake(String mark) {
        reminderMark = mark;
    }

    @Override
    public void setRepeatMon(int value) {
        // Each day setter writes one digit of the day string; a value with more than one digit
        // would change the string's length.
        isRepeatMon = value;
    }

    @Override
    public void setRepeatTue(int value) {
        isRepeatTue = value;
    }

    @Override
    public void setRepeatWed(int value) {
        isRepeatWed = value;
    }

    @Override
    public void setRepeatThu(int value) {
        isRepeatThu = value;
    }

    @Override
    public void setRepeatFri(int value) {
        isRepeatFri = value;
    }

    @Override
    public void setRepeatSat(int value) {
        isRepeatSat = value;
    }

    @Override
    public void setRepeatSun(int value) {
        isRepeatSun = value;
    }
}

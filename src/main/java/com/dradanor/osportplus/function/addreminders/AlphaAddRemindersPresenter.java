/*
 * Holds the values of the reminder being added or edited and moves them between the view, the
 * local database and the band service. createStart reads the connected device's address and type
 * from preferences. For an Alpha device with a list index other than -1, it loads that stored
 * reminder and pushes its type, days, time and snooze to the view. The view then reports each user
 * change through the setters, which only update fields here. saveReminder assembles those fields
 * into a BLERemind, saves it, sends it to the band and broadcasts a change, and stores nothing for
 * other device types.
 */
package com.dradanor.osportplus.function.addreminders;

import android.content.Intent;
import android.widget.Toast;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;

import data.greendao.bean.BLERemind;
import data.greendao.dao.BLERemindDao;

import de.greenrobot.dao.query.Query;

import java.util.List;

public class AlphaAddRemindersPresenter implements AddRemindersContract.Presenter {

    private static final String TAG = "AlphaAddRemindersPresenter";

    private AddRemindersContract.View mAddRemindersView;

    /**
     * One 0/1 per day. saveReminder appends them Sunday first, so the stored repeat string matches
     * the layout that getReminderData and the view parse.
     */
    private int isRepeatMon = 0;
    private int isRepeatTue = 0;
    private int isRepeatWed = 0;
    private int isRepeatThu = 0;
    private int isRepeatFri = 0;
    private int isRepeatSat = 0;
    private int isRepeatSun = 0;

    /**
     * Defaults for a new reminder: type 4, which the view shows as sport, midnight as "HH:mm"
     * text, and a snooze interval of 5.
     */
    private int reminderType = 4;
    private String reminderTime = "00:00";
    private int snooze = 5;

    /**
     * Index into the device's reminder list, where -1 means add a new reminder. bleRemind stays
     * null until an existing reminder is loaded or saveReminder creates one, and that decides
     * whether saving updates or inserts.
     */
    private int position = -1;
    private BLERemind bleRemind = null;
    private String bleAddress = "";
    private int deviceType;

    private PreferencesHelper preferencesHelper;

    /**
     * Registers itself with the view at once, so the view has its presenter before its
     * onCreateView calls createStart.
     */
    public AlphaAddRemindersPresenter(AddRemindersContract.View addRemindersView, int reminderPosition){
        mAddRemindersView = addRemindersView;
        mAddRemindersView.setPresenter(this);
        position = reminderPosition;
    }

    @Override
    public void createStart() {
        // Must come before getReminderData, which reads the device address and type from these
        // preferences.
        preferencesHelper = PreferencesHelper.getInstance();
        getReminderData();
    }

    /**
     * 获取要修改的闹钟数据
     */
    private void getReminderData(){
        bleAddress = preferencesHelper.getDeviceAddress();
        deviceType = preferencesHelper.getDeviceType();
        if (deviceType == Constants.DEVICE_TYPE_ALPHA) {
            // Same filter as in saveReminder: reminders of this device with Remind false. position
            // is an index into this filtered list.
            Query<BLERemind> query = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                    .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                    .where(BLERemindDao.Properties.Remind.eq(false)).build();
            List<BLERemind> list = query.list();

            if (list != null && list.size() > 0){
                if (position != -1){
                    bleRemind = list.get(position);
                    int hour = bleRemind.getStartHour();
                    int min = bleRemind.getStartMinute();
                    String hourStr;
                    String minStr;
                    // Pads to two digits, so 7 becomes "07" and 12 stays "12". This matches the
                    // picker arrays, which lets setPickenValue parse the text back into indexes.
                    if (hour > 9){
                        hourStr = "" + hour;
                    } else {
                        hourStr = "0" + hour;
                    }

                    if (min > 9){
                        minStr = "" + min;
                    } else {
                        minStr = "0" + min;
                    }
                    reminderType = bleRemind.getType();
                    reminderTime = hourStr + ":" + minStr;
                    // The repeat text holds one digit per day from Sunday; "1000001" gives Sunday
                    // 1, Monday to Friday 0, Saturday 1.
                    String days = bleRemind.getRepeat();
                    isRepeatSun = Integer.valueOf(days.substring(0,1));
                    isRepeatMon = Integer.valueOf(days.substring(1,2));
                    isRepeatTue = Integer.valueOf(days.substring(2,3));
                    isRepeatWed = Integer.valueOf(days.substring(3,4));
                    isRepeatThu = Integer.valueOf(days.substring(4,5));
                    isRepeatFri = Integer.valueOf(days.substring(5,6));
                    isRepeatSat = Integer.valueOf(days.substring(6));

                    // The fields are set before these view calls, so a later saveReminder writes
                    // back the loaded values unless the user changes them.
                    mAddRemindersView.showReminderType(bleRemind.getType());
                    mAddRemindersView.showReminderDays(bleRemind.getRepeat());
                    mAddRemindersView.showTvTime(hourStr + ":" + minStr);
                    snooze = bleRemind.getInterval();
                    mAddRemindersView.showTvSnooze(snooze + "");
                }
            }
            // Runs for any Alpha device, whether or not a reminder was loaded: the ordinary type
            // row is shown and the BLE type row hidden.
            mAddRemindersView.hideRemindBleType();
        }

    }

    @Override
    public void resumeStart() {

    }

    @Override
    public void saveReminder() {
        // A blank time skips saving entirely.
        if (!UtilTools.isNullOrEmpty(reminderTime)){
            StringBuilder repeatStr = new StringBuilder();
            repeatStr.append(isRepeatSun);
            repeatStr.append(isRepeatMon);
            repeatStr.append(isRepeatTue);
            repeatStr.append(isRepeatWed);
            repeatStr.append(isRepeatThu);
            repeatStr.append(isRepeatFri);
            repeatStr.append(isRepeatSat);

            if (deviceType == Constants.DEVICE_TYPE_ALPHA) {
                // A null bleRemind means a new reminder. An edited one keeps its serial, and only
                // its fields are overwritten below.
                if (bleRemind == null) {
                    int serial = 0;
                    Query<BLERemind> query = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                            .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                            .where(BLERemindDao.Properties.Remind.eq(false)).build();
                    List<BLERemind> list = query.list();
                    if (list != null && list.size() > 0) {
                        // Six or more saved reminders stop the save with a hint message and no
                        // changes.
                        if (list.size() >= 6) {
                            Toast.makeText(UIUtils.getContext(),R.string.reminders_hint1,Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // 取第一个未被占用的序号
                        for (int j = 0; j < 20; j++) {
                            boolean isExist = false;
                            for (int i = 0; i < list.size(); i++) {
                                BLERemind remind = list.get(i);
                                if (remind.getSerial() == j) {
                                    isExist = true;
                                    break;
                                }
                            }
                            if (!isExist){
                                serial = j;
                                break;
                            }
                        }
                    }

                    bleRemind = new BLERemind();
                    bleRemind.setBleMac(bleAddress);
                    bleRemind.setRemind(false);
                    bleRemind.setDeviceType(deviceType);
                    bleRemind.setSerial(serial);
                }

                // reminderTime is "HH:mm" text here, from the default, a loaded reminder or
                // setReminderTime; "07:30" gives hour 7 and minute 30.
                int hour = Integer.valueOf(reminderTime.split(":")[0].trim());
                int min = Integer.valueOf(reminderTime.split(":")[1].trim());
                // Saving always marks the reminder open, stores it, sends it to the band, and then
                // broadcasts com.dradanor.reminder.
                bleRemind.setOpen(true);
                bleRemind.setRepeat("" + repeatStr);
                bleRemind.setType(reminderType);
                bleRemind.setStartHour(hour);
                bleRemind.setStartMinute(min);
                bleRemind.setInterval(snooze);
                DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);
                AlphaBleService.getInstance().setReminderRequst(bleRemind, 1);

                Intent intent = new Intent();
                intent.setAction("com.dradanor.reminder");
                UIUtils.getContext().sendBroadcast(intent);
            }
        }

    }

    @Override
    public void setPickenValue() {
        // Builds padded labels in one loop over 60 minutes and fills hours only for the first 24
        // indexes, so each index equals its value: minute 5 is "05" and hour 23 is "23". That is
        // why the current time text can be parsed straight into picker positions.
        String[] hourValue = new String[24];
        String[] minValue = new String[60];

        for (int i = 0; i < minValue.length; i++) {
            if (i > 9){
                minValue[i] = i + "";
            } else {
                minValue[i] = "0" + i;
            }
            if (i < 24){
                if (i > 9){
                    hourValue[i] = i + "";
                } else {
                    hourValue[i] = "0" + i;
                }
            }
        }
        String[] times = reminderTime.split(":");
        int hourPosition = Integer.valueOf(times[0].trim());
        int minPosition = Integer.valueOf(times[1].trim());

        mAddRemindersView.showTimeSetPPW(hourValue,minValue,hourPosition,minPosition);

    }

    @Override
    public void setReminderTime(String hour,String min) {
        String time = hour + ":" + min;
        reminderTime = time;
        mAddRemindersView.showTvTime(time);
    }

    @Override
    public void setSnoozeValue() {

    }

    @Override
    public void setSnoozeTime(int snooze) {
        this.snooze = snooze;
    }

    @Override
    public void setReminderType(int type){
        reminderType = type;
    }

    @Override
    public void setReminderMake(String make) {

    }

    /**
     * Each day setter stores the 0 or 1 sent by the view's day toggles; nothing reaches the
     * database until saveReminder.
     */
    @Override
    public void setRepeatMon(int state){
        this.isRepeatMon = state;
    }

    @Override
    public void setRepeatTue(int state){
        this.isRepeatTue = state;
    }

    @Override
    public void setRepeatWed(int state){
        this.isRepeatWed = state;
    }

    @Override
    public void setRepeatThu(int state){
        this.isRepeatThu = state;
    }

    @Override
    public void setRepeatFri(int state){
        this.isRepeatFri = state;
    }

    @Override
    public void setRepeatSat(int state){
        this.isRepeatSat = state;
    }

    @Override
    public void setRepeatSun(int state){
        this.isRepeatSun = state;
    }

}

/*
 * Keeps the in-memory reminder settings for the time-setting screen and moves them between the
 * local greenDAO store, the view and the BLE service. createStart reads the device address and
 * type from preferences, loads the matching BLERemind row (type 0 for sedentary, type 3 for
 * do-not-disturb) or creates an unsaved one, and pushes the values to the view. setRemindType must
 * be called before createStart, or the sedentary type is assumed. The view's setters update the
 * fields and labels. The save methods copy the fields into bleRemind, store it and send the times
 * to AlphaBleService as "HHMM" strings.
 */
package com.dradanor.osportplus.function.timeset;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.UIUtils;

import data.greendao.bean.BLERemind;
import data.greendao.dao.BLERemindDao;

import de.greenrobot.dao.query.Query;

import java.util.List;

public class AlphaTimeSettingPresenter implements AlphaTimeSettingContract.Presenter {
    private AlphaTimeSettingContract.View timeSettingView;

    private String[] pickenValue;
    private String[] pickenValueHour;
    private String[] pickenValueMin;
    /**
     * 提醒类型，静香、饮水
     */
    private int remindType = AlphaTimeSettingActivity.TIME_TYPE_SENDENTARY;
    /**
     * 是否开启提醒。
     */
    private boolean isOpen = false;

    /**
     * Interval in minutes; this value and the 09:00 to 18:00 window are used when no stored row
     * exists.
     */
    private int after = 30;
    private int startHour = 9;
    private int startMinute = 0;

    private int endHour = 18;
    private int endMinute = 0;
    private PreferencesHelper preferencesHelper = null;
    /**
     * Set only by createStart for the sedentary or disturb type; both save methods dereference it,
     * so they depend on that load having run.
     */
    private BLERemind bleRemind;
    private String bleAddress = "";
    private int deviceType = 0;

    public AlphaTimeSettingPresenter(AlphaTimeSettingContract.View timeSettingView) {
        this.timeSettingView = timeSettingView;
        timeSettingView.setPresenter(this);
    }

    @Override
    public void createStart() {
        preferencesHelper = PreferencesHelper.getInstance();
        //设备 mac
        bleAddress = preferencesHelper.getDeviceAddress();
        deviceType = preferencesHelper.getDeviceType();
        // For other types nothing is loaded and no values are pushed to the view.
        if (remindType == AlphaTimeSettingActivity.TIME_TYPE_SENDENTARY) {
            getRemindSendentary();
        } else if (remindType == AlphaTimeSettingActivity.TIME_TYPE_DISTURB) {
            getRemindDisturb();
            timeSettingView.hideAfter();
        }
    }

    @Override
    public void resumeStart() {

    }

    private void getRemindSendentary() {

        // Filters on the device's mac, device type, remind flag true and type 0, and returns at
        // most one row.
        Query<BLERemind> query = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.DeviceType.eq(deviceType))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(0))
                .limit(1)
                .build();
        List<BLERemind> BLERemindList = query.list();

        // 如果数据库有提醒数据则读取，否则新建
        if (BLERemindList != null && BLERemindList.size() == 1) {
            bleRemind = BLERemindList.get(0);
            isOpen = bleRemind.getOpen();
            startHour = bleRemind.getStartHour();
            startMinute = bleRemind.getStartMinute();
            endHour = bleRemind.getEndHour();
            endMinute = bleRemind.getEndMinute();
            after = bleRemind.getInterval();
        } else {
            bleRemind = new BLERemind();
            bleRemind.setDeviceType(deviceType);
            bleRemind.setBleMac(bleAddress);
            bleRemind.setType(0);
            bleRemind.setRemind(true);
        }

        showRemindData();
    }

    private void getRemindDisturb() {

        Query<BLERemind> query = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.DeviceType.eq(deviceType))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(3))
                .limit(1)
                .build();
        // Same lookup with type 3; the stored interval is not read, so the interval stays at its
        // default.
        List<BLERemind> BLERemindList = query.list();

        // 如果数据库有提醒数据则读取，否则新建
        if (BLERemindList != null && BLERemindList.size() == 1) {
            bleRemind = BLERemindList.get(0);
            isOpen = bleRemind.getOpen();
            startHour = bleRemind.getStartHour();
            startMinute = bleRemind.getStartMinute();
            endHour = bleRemind.getEndHour();
            endMinute = bleRemind.getEndMinute();
        } else {
            bleRemind = new BLERemind();
            bleRemind.setDeviceType(deviceType);
            bleRemind.setBleMac(bleAddress);
            bleRemind.setType(3);
            bleRemind.setRemind(true);
        }

        showRemindData();
    }

    private void showRemindData() {
        timeSettingView.showTbSwitch(isOpen);
        // Only hides the content when the reminder is off; the switch state itself is set on the
        // line above.
        if (!isOpen) {
            timeSettingView.hideContent();
        }

        // Sent for every type, including do-not-disturb, where the interval row has already been
        // hidden.
        timeSettingView.showTvAfter(after + " " + UIUtils.getString(R.string.time_unit));

        // Pads to two digits, so hour 9 becomes "09" and 15 stays "15".
        String startHourStr = startHour < 10 ? "0" + startHour : startHour + "";
        String startMinuteStr = startMinute < 10 ? "0" + startMinute : startMinute + "";
        String endHourStr = endHour < 10 ? "0" + endHour : endHour + "";
        String endMinuteStr = endMinute < 10 ? "0" + endMinute : endMinute + "";
        timeSettingView.showTvStart(startHourStr + ":" + startMinuteStr);
        timeSettingView.showTvEnd(endHourStr + ":" + endMinuteStr);

    }

    @Override
    public void setRemindType(int type) {
        this.remindType = type;
    }

    /**
     * 保存久坐提醒数据
     */
    @Override
    public void saveRemindSendentary() {
        bleRemind.setOpen(isOpen);
        bleRemind.setStartHour(startHour);
        bleRemind.setStartMinute(startMinute);
        bleRemind.setEndHour(endHour);
        bleRemind.setEndMinute(endMinute);
        bleRemind.setInterval(after);

        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);

        String startHourStr = startHour < 10 ? "0" + startHour : startHour + "";
        String startMinuteStr = startMinute < 10 ? "0" + startMinute : startMinute + "";
        String endHourStr = endHour < 10 ? "0" + endHour : endHour + "";
        String endMinuteStr = endMinute < 10 ? "0" + endMinute : endMinute + "";

        // The colon is dropped for the device, so 9:05 becomes "0905" and 18:00 becomes "1800".
        String startStr = startHourStr + startMinuteStr;
        String endStr = endHourStr + endMinuteStr;

        // The device request takes the on/off state as 1 or 0.
        int openInt = isOpen ? 1 : 0;
        AlphaBleService.getInstance().setSendentaryRequst(openInt, after, startStr, endStr);
    }

    @Override
    public void saveRemindDisturb() {
        bleRemind.setOpen(isOpen);
        bleRemind.setStartHour(startHour);
        bleRemind.setStartMinute(startMinute);
        bleRemind.setEndHour(endHour);
        bleRemind.setEndMinute(endMinute);

        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);

        String startHourStr = startHour < 10 ? "0" + startHour : startHour + "";
        String startMinuteStr = startMinute < 10 ? "0" + startMinute : startMinute + "";
        String endHourStr = endHour < 10 ? "0" + endHour : endHour + "";
        String endMinuteStr = endMinute < 10 ? "0" + endMinute : endMinute + "";

        String startStr = startHourStr + startMinuteStr;
        String endStr = endHourStr + endMinuteStr;

        int openInt = isOpen ? 1 : 0;
        // The rest-mode request carries no interval; only the state and the window are sent.
        AlphaBleService.getInstance().setRestModeRequst(openInt, startStr, endStr);
    }

    @Override
    public void setOpen(boolean isChecked) {
        // Each switch change stores the row and sends the matching BLE request straight away.
        isOpen = isChecked;
        if (remindType == AlphaTimeSettingActivity.TIME_TYPE_SENDENTARY) {
            saveRemindSendentary();
        } else if (remindType == AlphaTimeSettingActivity.TIME_TYPE_DISTURB) {
            saveRemindDisturb();
        }
    }

    @Override
    public void setAfter(int min) {
        // Only the label is updated here; the new interval reaches the database and device on the
        // next save.
        after = min;
        timeSettingView.showTvAfter(after + " " + UIUtils.getString(R.string.time_unit));
    }

    @Override
    public void setStartTime(int hour, int minute) {
        startHour = hour;
        startMinute = minute;

        String startHourStr = startHour < 10 ? "0" + startHour : startHour + "";
        String startMinuteStr = startMinute < 10 ? "0" + startMinute : startMinute + "";

        timeSettingView.showTvStart(startHourStr + ":" + startMinuteStr);
    }

    @Override
    public void setEndTime(int hour, int minute) {
        endHour = hour;
        endMinute = minute;

        String endHourStr = endHour < 10 ? "0" + endHour : endHour + "";
        String endMinuteStr = endMinute < 10 ? "0" + endMinute : endMinute + "";

        timeSettingView.showTvEnd(endHourStr + ":" + endMinuteStr);
    }

    @Override
    public void setAfterPickenValue() {

        if (remindType == AlphaTimeSettingActivity.TIME_TYPE_SENDENTARY || remindType == AlphaTimeSettingActivity.TIME_TYPE_DRINK) {
            // Ten labels, from 30 to 120 minutes in steps of 10; index 9 gives "120".
            pickenValue = new String[10];

            // 遍历数组中的每个元素
            for (int index = 0; index < pickenValue.length; index++) {
                pickenValue[index] = 30 + 10 * index + "";
            }
            String unit = UIUtils.getString(R.string.time_unit);
            // Maps the interval back to a picker index, so 50 gives (50-30)/10 = 2 and 30 gives 0.
            int position = (after - 30) == 0 ? 0 : (after - 30) / 10;
            timeSettingView.showAfterSetPPW(pickenValue, position, unit);
        }
    }

    @Override
    public void setStartTimePickenValue() {

        pickenValueHour = new String[24];
        pickenValueMin = new String[60];


        // 遍历数组中的每个元素
        for (int index = 0; index < pickenValueMin.length; index++) {
            if (index < pickenValueHour.length) {
                pickenValueHour[index] = index + "";
            }

            pickenValueMin[index] = index + "";
        }


        // The start hour and minute double as picker positions, because each label's index equals
        // its number.
        timeSettingView.showTimeSetPPW(pickenValueHour, pickenValueMin, startHour, startMinute);
    }

    @Override
    public void setEndTimePickenValue() {
        pickenValueHour = new String[24];
        pickenValueMin = new String[60];

        // 遍历数组中的每个元素
        for (int index = 0; index < pickenValueMin.length; index++) {
            if (index < pickenValueHour.length) {
                pickenValueHour[index] = index + "";
            }

            pickenValueMin[index] = index + "";
        }

        // Same as the start case, but preselects the end time.
        timeSettingView.showTimeSetPPW(pickenValueHour, pickenValueMin, endHour, endMinute);
    }
}

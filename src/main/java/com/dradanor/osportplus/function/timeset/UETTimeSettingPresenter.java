/*
 * Holds the state of one reminder screen and moves it between storage, the view and the band. The
 * view passes the type through setRemindType, then createStart loads the values. Sedentary values
 * come from preferences; heart-rate and do-not-disturb values come from a database record, and a
 * fresh record is created when none matches. Picker callbacks change the in-memory interval and
 * times, while setOpen and the save* methods write them to the band through WriteCommandToBLE and
 * back to preferences or the database. bleRemind is created only for the heart-rate and
 * do-not-disturb types, so saveRemindHear and saveRemindDisturb rely on createStart having run for
 * that type.
 */
package com.dradanor.osportplus.function.timeset;

import android.util.Log;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.UIUtils;
import com.yc.pedometer.sdk.WriteCommandToBLE;

import data.greendao.bean.BLERemind;
import data.greendao.dao.BLERemindDao;

import de.greenrobot.dao.query.Query;

import java.util.List;

public class UETTimeSettingPresenter implements UETTimeSettingContract.Presenter {

    private UETTimeSettingContract.View timeSettingView;
    private static final String TAG = "UETTimeSettingPresenter";
    private boolean isOpen = false ;
    private int remindType = 0 ;
    /**
     * Fallback values kept when nothing is stored: 09:00 to 20:00 and a 30-minute interval.
     */
    private int startHour = 9,startMinute = 0,endHour = 20,endMinute = 0,after = 30;
    private String[] pickenValue,pickenValueHour,pickenValueMin;
    private PreferencesHelper preferencesHelper = null;
    private WriteCommandToBLE mWriteCommand;
    private String bleAddress = "";
    private int deviceType = 0;
    /**
     * The record edited by saveRemindHear and saveRemindDisturb; it is assigned only in
     * getRemindHear, getRemindDisturb and newRemind.
     */
    private BLERemind bleRemind;

    public UETTimeSettingPresenter(UETTimeSettingContract.View timeSettingView) {
        this.timeSettingView = timeSettingView;
        // Registers with the view during construction, so the view's presenter field is set as
        // soon as this object exists.
        this.timeSettingView.setPresenter(this);
    }

    @Override
    public void createStart() {
        // The BLE writer, preferences and device identity must be set before the loaders run,
        // because the queries filter on bleAddress and newRemind copies both bleAddress and
        // deviceType.
        mWriteCommand = WriteCommandToBLE.getInstance(UIUtils.getContext());
        preferencesHelper = PreferencesHelper.getInstance();
        bleAddress = preferencesHelper.getDeviceAddress();
        deviceType = preferencesHelper.getDeviceType();
        if (remindType == UETTimeSettingActivity.TIME_TYPE_SENDENTARY){
            getRemindSendentary();
        }else if (remindType == UETTimeSettingActivity.TIME_TYPE_HEAR){
            getRemindHear();
        }else if (remindType == UETTimeSettingActivity.TIME_TYPE_DISTURB){
            getRemindDisturb();
        }

    }

    /**
     * Starts an unsaved record for the current device with Remind set to true, which matches the
     * Remind filter the loaders query with, so the record can be found on a later load once
     * stored.
     */
    private void newRemind(int type){
        bleRemind = new BLERemind();
        bleRemind.setRemind(true);
        bleRemind.setBleMac(bleAddress);
        bleRemind.setDeviceType(deviceType);
        bleRemind.setType(type);
    }

    @Override
    public void resumeStart() {

    }

    private void getRemindHear(){
        int type = UETTimeSettingActivity.TIME_TYPE_HEAR;
        // Reads at most one record for this device and type; an empty result falls through to
        // newRemind and leaves isOpen and after at their defaults.
        Query<BLERemind> query = DBHelper
                .getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(type))
                .limit(1).build();
        List<BLERemind> list = query.list();
        if (list != null && list.size() == 1){
            bleRemind = list.get(0);
            isOpen = bleRemind.getOpen();
            after = bleRemind.getInterval();
        }else {
            newRemind(type);
        }
        timeSettingView.showTbSwitch(isOpen);
        timeSettingView.showTvAfter(after + " " + UIUtils.getString(R.string.time_unit));
    }

    private void getRemindDisturb(){
        int type = UETTimeSettingActivity.TIME_TYPE_DISTURB;
        Query<BLERemind> query = DBHelper
                .getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(type))
                .limit(1).build();
        List<BLERemind> list = query.list();
        if (list != null && list.size() == 1){
            bleRemind = list.get(0);
            isOpen = bleRemind.getOpen();
            startHour = bleRemind.getStartHour();
            startMinute = bleRemind.getStartMinute();
            endHour = bleRemind.getEndHour();
            endMinute = bleRemind.getEndMinute();
        }else {
            newRemind(type);
        }
        timeSettingView.showTbSwitch(isOpen);
        // Pads each part to two digits: 9 becomes "09" and 20 stays "20", so the defaults show as
        // 09:00 and 20:00.
        String hourStart = startHour < 10 ? "0" + startHour : "" + startHour;
        String minuteStart = startMinute < 10 ? "0" + startMinute : "" + startMinute;
        String hourEnd = endHour < 10 ? "0" + endHour : "" + endHour;
        String minuteEnd = endMinute < 10 ? "0" + endMinute : "" + endMinute;

        timeSettingView.showTvStart(hourStart + ":" + minuteStart);
        timeSettingView.showTvEnd(hourEnd + ":" + minuteEnd);
    }

    private void getRemindSendentary(){
        // Sedentary settings live in preferences rather than the database, so no bleRemind is
        // created for this type.
        isOpen = preferencesHelper.isSedentaryRemind();
        timeSettingView.showTbSwitch(isOpen);
        getAfter();
        timeSettingView.showTvAfter(after + " " + UIUtils.getString(R.string.time_unit));
    }

    private void getAfter(){
        after = preferencesHelper.getPeriod();
    }

    @Override
    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    @Override
    public void saveRemindSendentary() {
        // The interval is re-read from preferences instead of taken from the field; setAfter
        // writes preferences for this type, so the two values match after a picker change.
        getAfter();
        if (isOpen){
            // Sends 1 for on and 0 for off, together with the interval in minutes.
            mWriteCommand.sendSedentaryRemindCommand(1,after);
        }else {
            mWriteCommand.sendSedentaryRemindCommand(0,after);
        }
        preferencesHelper.setSedentaryRemind(isOpen);
    }

    @Override
    public void saveRemindHear() {
        // Updates the loaded or newly created record, sends the state and interval to the band,
        // then stores the record.
        bleRemind.setOpen(isOpen);
        bleRemind.setInterval(after);
        Log.e(TAG, "saveRemindHear: isOpen = " + isOpen );
        Log.e(TAG, "saveRemindHear: after = " + after);
        mWriteCommand.sendKeySetTimingTestRate(isOpen,after);
        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);
    }

    @Override
    public void saveRemindDisturb() {
        bleRemind.setOpen(isOpen);
        bleRemind.setStartHour(startHour);
        bleRemind.setStartMinute(startMinute);
        bleRemind.setEndHour(endHour);
        bleRemind.setEndMinute(endMinute);
        // The same open flag fills all four boolean arguments of the command.
        mWriteCommand.sendDisturbToBle(isOpen,isOpen,isOpen,isOpen,startHour,startMinute,endHour,endMinute);
        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);
    }

    @Override
    public void setOpen(boolean open) {
        // Stores the flag and saves at once for the current type, so toggling the switch reaches
        // the band without the toolbar save.
        isOpen = open;
        if (remindType == UETTimeSettingActivity.TIME_TYPE_SENDENTARY){
            saveRemindSendentary();
        }else if (remindType == UETTimeSettingActivity.TIME_TYPE_HEAR){
            saveRemindHear();
        }else if (remindType == UETTimeSettingActivity.TIME_TYPE_DISTURB){
            saveRemindDisturb();
        }
    }

    /**
     * The minutes come from the picker, so they are a multiple of 30 from 30 to 300. They are
     * stored in preferences only for the sedentary remind type.
     */
    @Override
    public void setAfter(int after) {
        this.after = after;
        if (remindType == UETTimeSettingActivity.TIME_TYPE_SENDENTARY){
            preferencesHelper.setPeriod(this.after);
        }
        timeSettingView.showTvAfter(this.after + " " + UIUtils.getString(R.string.time_unit));
    }

    @Override
    public void setStartTime(int hour,int min) {
        // Only kept in memory and shown here; saveRemindDisturb later sends and stores it.
        startHour = hour;
        startMinute = min;
        String hourS = startHour < 10 ? "0" + startHour : "" + startHour;
        String minuteS = startMinute < 10 ? "0" + startMinute : "" + startMinute;
        timeSettingView.showTvStart(hourS + ":" + minuteS);
    }

    @Override
    public void setEndTime(int hour,int min) {
        endHour = hour;
        endMinute = min;
        String hourS = endHour < 10 ? "0" + endHour : "" + endHour;
        String minuteS = endMinute < 10 ? "0" + endMinute : "" + endMinute;
        timeSettingView.showTvEnd(hourS + ":" + minuteS);
    }

    @Override
    public void setAfterPickenValue() {
        // Builds ten labels, "30" to "300" in steps of 30. The current after/30 is passed as a
        // one-based position: after 120 gives 4, which the view turns into picker index 3 showing
        // "120".
        pickenValue = new String[10];
        for (int i = 0; i < pickenValue.length; i++) {
            pickenValue[i] = "" + (i + 1) * 30;
        }
        String unit = UIUtils.getString(R.string.time_unit);
        timeSettingView.showAfterSetPPW(pickenValue,after /30,unit);
    }

    @Override
    public void setStartTimePickenValue() {
        pickenValueHour = new String[24];
        pickenValueMin = new String[60];
        // One pass of 60 fills both lists, adding hours only while i is below 24, so every label
        // equals its index.
        for (int i = 0; i < pickenValueMin.length; i++) {
            if (i < pickenValueHour.length){
                pickenValueHour[i] = "" + i;
            }
            pickenValueMin[i] = "" + i;
        }
        // The current start time is passed as picker indexes, which works because each label
        // equals its index.
        timeSettingView.showTimeSetPPW(pickenValueHour,pickenValueMin,startHour,startMinute);
    }

    @Override
    public void setEndTimePickenValue() {
        pickenValueHour = new String[24];
        pickenValueMin = new String[60];
        for (int i = 0; i < pickenValueMin.length; i++) {
            if (i < pickenValueHour.length){
                pickenValueHour[i] = "" + i;
            }
            pickenValueMin[i] = "" + i;
        }
        // Uses the same lists as the start picker, preselected at the current end time.
        timeSettingView.showTimeSetPPW(pickenValueHour,pickenValueMin,endHour,endMinute);
    }
}

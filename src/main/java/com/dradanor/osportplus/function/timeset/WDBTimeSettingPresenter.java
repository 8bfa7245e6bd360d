/*
 * Backs a reminder settings screen for one of four reminder kinds (sedentary, heart rate,
 * drinking, do-not-disturb), chosen by remindType. createStart loads the matching BLERemind row
 * for the stored device address, or builds a fresh one, and pushes its values to the view as
 * formatted text. Picker and setter calls change the presenter's fields. A save method writes them
 * back to the database and, for three of the kinds, sends a Bluetooth command. setRemindType must
 * be called before createStart, and createStart before any save, because the save methods use
 * bleRemind and wdbBluetoothManager, which are only set there.
 */
package com.dradanor.osportplus.function.timeset;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bluetoothlegatt.wdb.WDBBluetoothManager;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.UIUtils;

import data.greendao.bean.BLERemind;
import data.greendao.dao.BLERemindDao;

import de.greenrobot.dao.query.Query;

import java.util.List;

/**
 * Holds the editable reminder state in plain fields, which are the single source for both the view
 * text and the outgoing packets.
 */
public class WDBTimeSettingPresenter implements WDBTimeSettingContract.Presenter {

    private WDBTimeSettingContract.View timeSettingView;
    private WDBBluetoothManager wdbBluetoothManager;
    private BLERemind bleRemind;
    /**
     * Selects the reminder kind; createStart, setOpen and the picker methods all branch on it.
     */
    private int remindType = 0;

    private boolean isOpen = false;
    private String[] pickenValue; //选择器时期数据
    private String[] pickenValueHour; //选择器时期数据
    private String[] pickenValueMin; //选择器时期数据
    private int after = 30;
    private int startHour = 9;
    private int startMinute = 0;
    private int endHour = 20;
    private int endMinute = 0;
    private int threshold = 0;
    /**
     * Seven '0'/'1' characters, Sunday first; the default "0111110" means Monday to Friday on.
     */
    private String repeat = "0111110";
    private int isRepeatMon = 0;
    private int isRepeatTue = 0;
    private int isRepeatWed = 0;
    private int isRepeatThu = 0;
    private int isRepeatFri = 0;
    private int isRepeatSat = 0;
    private int isRepeatSun = 0;

    private PreferencesHelper preferencesHelper = null;
    private String bleAddress = "";
    private int deviceType = 0;

    /**
     * Registers itself with the view so the view can forward user actions back here.
     */
    public WDBTimeSettingPresenter(WDBTimeSettingContract.View timeSettingView){
        this.timeSettingView = timeSettingView;
        this.timeSettingView.setPresenter(this);
    }

    @Override
    public void createStart() {
        // The device address and type read here are the keys for the database lookup and are
        // stamped onto any newly created record.
        preferencesHelper = PreferencesHelper.getInstance();

        wdbBluetoothManager = WDBBluetoothManager.getInstance();

        bleAddress = preferencesHelper.getDeviceAddress();
        deviceType = preferencesHelper.getDeviceType();

        // 0:久坐 1:心率 2:喝水 3:勿扰
        if(remindType == 0){
            getRemindSendentary();
            timeSettingView.hidePrompt();
        }else if(remindType == 1){
            getRemindHear();
            timeSettingView.hideCustom();
            timeSettingView.showTvPrompt(UIUtils.getString(R.string.heart_remaind_tiplabel));
        }else if(remindType == 2){
            getRemindDrink();
            timeSettingView.hideEndTime();
            timeSettingView.hidePrompt();
        }else if(remindType == 3){
            getRemindDisturb();
            timeSettingView.hideCustom();
            timeSettingView.hideAfter();
            timeSettingView.showTvPrompt(UIUtils.getString(R.string.disturb_remaind_tiplabel));
        }
    }

    @Override
    public void resumeStart() {

    }

    /**
     * 数据库获取久坐提醒信息
     */
    private void getRemindSendentary() {
        // Matches on device address, the remind flag and type 0, keeping at most one row.
        Query query = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(0))
                .limit(1)
                .build();

        List<BLERemind> dbList = query.list();
        // Anything other than exactly one row is treated as no saved record, so the field defaults
        // stay in place.
        if ((dbList != null) && (dbList.size() == 1)) {
            bleRemind = dbList.get(0);
            isOpen = bleRemind.getOpen();
            repeat = bleRemind.getRepeat(); //(周只显示):周日~周六 1:开  0:关
            startHour = bleRemind.getStartHour();  //开始时间-小时
            endHour = bleRemind.getEndHour(); //结束时间-小时
            after = bleRemind.getInterval(); //间隔提醒时间
        } else {  //还没有备份到数据库，则初始化
            // On this path the fields keep their defaults (on, 9 to 20, every 30 minutes,
            // weekdays), and those defaults are what the view shows.
            newRemind(0);
        }
        showRemindData();
    }


    /**
     * 数据库获取心率提醒信息
     */
    private void getRemindHear() {
        Query query = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(1))
                .limit(1)
                .build();

        List<BLERemind> dbList = query.list();
        if ((dbList != null) && (dbList.size() == 1)) {
            bleRemind = dbList.get(0);
            isOpen = bleRemind.getOpen();
            startHour = bleRemind.getStartHour(); //开始时间-小时
            startMinute = bleRemind.getStartMinute(); //开始时间-分钟
            endHour = bleRemind.getEndHour(); //结束时间-小时
            endMinute = bleRemind.getEndMinute(); //结束时间-分钟
            after = bleRemind.getInterval(); //间隔提醒时间
        } else {  //还没有备份到数据库，则初始化
            newRemind(1);
        }
        showRemindData();
    }

    /**
     * 数据库获取喝水提醒信息
     */
    private void getRemindDrink() {
        Query query = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(2))
                .limit(1)
                .build();

        List<BLERemind> dbList = query.list();
        if ((dbList != null) && (dbList.size() == 1)) {
            bleRemind = dbList.get(0);
            repeat = bleRemind.getRepeat(); //(周只显示):周日~周六 1:开  0:关
            isOpen = bleRemind.getOpen();
            startHour = bleRemind.getStartHour(); //开始时间-小时
            startMinute = bleRemind.getStartMinute(); //开始时间-分钟
            endHour = bleRemind.getEndHour(); //结束时间-小时
            endMinute = bleRemind.getEndMinute(); //结束时间-分钟
            after = bleRemind.getInterval(); //间隔提醒时间
            threshold = bleRemind.getThreshold(); //达成目标
        } else {  //还没有备份到数据库，则初始化
            newRemind(2);
        }
        showRemindData();
    }


    /**
     * 数据库获取勿扰期间信息
     */
    private void getRemindDisturb() {
        Query query = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(3))
                .limit(1)
                .build();

        List<BLERemind> dbList = query.list();
        if ((dbList != null) && (dbList.size() == 1)) {
            bleRemind = dbList.get(0);
            isOpen = bleRemind.getOpen();
            startHour = bleRemind.getStartHour();  //开始时间-小时
            startMinute = bleRemind.getStartMinute(); //开始时间-分钟
            endHour = bleRemind.getEndHour(); //结束时间-小时
            endMinute = bleRemind.getEndMinute(); //结束时间-分钟
        } else {  //还没有备份到数据库，则初始化
            newRemind(3);
        }
        showRemindData();
    }

    /**
     * Creates an unsaved record for the current device; it reaches the database only when a save
     * method runs.
     */
    private void newRemind(int type){
        bleRemind = new BLERemind();
        bleRemind.setRemind(true);
        bleRemind.setBleMac(bleAddress);
        bleRemind.setDeviceType(deviceType);
        bleRemind.setType(type);
    }

    /**
     * Splits repeat into the seven day flags, so it must hold at least seven characters or
     * substring throws. With "0111110", Sunday and Saturday become 0 and Monday to Friday become
     * 1.
     */
    private void showRemindData(){
        isRepeatSun = Integer.valueOf(repeat.substring(0,1));
        isRepeatMon = Integer.valueOf(repeat.substring(1,2));
        isRepeatTue = Integer.valueOf(repeat.substring(2,3));
        isRepeatWed = Integer.valueOf(repeat.substring(3,4));
        isRepeatThu = Integer.valueOf(repeat.substring(4,5));
        isRepeatFri = Integer.valueOf(repeat.substring(5,6));
        isRepeatSat = Integer.valueOf(repeat.substring(6));

        timeSettingView.showTbSwitch(isOpen);
        // A switched-off reminder has its detail rows hidden, but values are still filled in
        // below.
        if(isOpen == false){
            timeSettingView.hideContent();
        }
        timeSettingView.showTvAfter(after + " " +UIUtils.getString(R.string.time_unit));
        String startHourStr;
        // Pads single digits so 9:5 shows as "09:05".
        if(startHour < 10){
            startHourStr = "0" + startHour;
        }else{
            startHourStr = "" + startHour;
        }
        String startMinuteStr;
        if(startMinute < 10){
            startMinuteStr = "0" + startMinute;
        }else{
            startMinuteStr = "" + startMinute;
        }
        String endHourStr;
        if(endHour < 10){
            endHourStr = "0" + endHour;
        }else{
            endHourStr = "" + endHour;
        }
        String endMinuteStr;
        if(endMinute < 10){
            endMinuteStr = "0" + endMinute;
        }else{
            endMinuteStr = "" + endMinute;
        }
        timeSettingView.showTvStart(startHourStr + ":" + startMinuteStr);
        timeSettingView.showTvEnd(endHourStr + ":" + endMinuteStr);
        timeSettingView.showTvThreshold(threshold + " " + UIUtils.getString(R.string.remind_number_unit));
        timeSettingView.showReminderDays(repeat);
    }

    @Override
    public void setRemindType(int type) {
        remindType = type;
    }

    @Override
    public void saveRemindSendentary() {
        // Rebuilds repeat from the day flags first, so the stored string matches whatever the user
        // toggled since loading.
        formatRepeat();

        bleRemind.setOpen(isOpen);
        bleRemind.setRepeat(repeat); //(周只显示):周日~周六 1:开  0:关
        bleRemind.setStartHour(startHour);  //开始时间-小时
        bleRemind.setEndHour(endHour);
        bleRemind.setInterval(after);

        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind); //保存提醒数据到数据库

        // Packet layout: on/off flag, start hour, end hour, interval, then the day bitmask. Each
        // int is cast to one byte, so values above 127 wrap negative in Java, though the bits sent
        // are the low eight.
        byte[] sendValue = new byte[5];
        sendValue[0] = (byte)(isOpen ? 1 : 0);
        sendValue[1] = (byte)startHour;
        sendValue[2] = (byte)endHour;
        sendValue[3] = (byte)after;
        sendValue[4] = repeatToByte();

        // The database save happens before this send, so a failed send still leaves the new values
        // stored.
        wdbBluetoothManager.COMMAND_a2d_setSendentary_pack(sendValue);
    }

    @Override
    public void saveRemindHear() {
        formatRepeat();

        bleRemind.setOpen(isOpen);
        bleRemind.setStartHour(startHour); //开始时间-小时
        bleRemind.setStartMinute(startMinute);
        bleRemind.setEndHour(endHour);
        bleRemind.setEndMinute(endMinute);
        bleRemind.setInterval(after);

        // Only stores to the database; no Bluetooth command is sent for heart rate.
        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind); //保存提醒数据到数据库
    }

    @Override
    public void saveRemindDrink() {
        formatRepeat();

        bleRemind.setRepeat(repeat); //(周只显示):周日~周六 1:开  0:关
        bleRemind.setOpen(isOpen);
        bleRemind.setStartHour(startHour); //开始时间-小时
        bleRemind.setStartMinute(startMinute);
        bleRemind.setInterval(after);
        bleRemind.setThreshold(threshold); //达成目标

        if(after > 240){
            after = 30;
        }

        if(threshold > 6){
            threshold = 0;
        }

        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind); //保存提醒数据到数据库

        // Packet layout: on/off flag, start hour, start minute, interval, goal count, then the day
        // bitmask.
        byte[] sendValue = new byte[6];
        sendValue[0] = (byte)(isOpen ? 1 : 0);
        sendValue[1] = (byte)startHour;
        sendValue[2] = (byte)startMinute;
        sendValue[3] = (byte)after;
        sendValue[4] = (byte)threshold;
        sendValue[5] = repeatToByte();

        wdbBluetoothManager.COMMAND_a2d_setDrink_pack(sendValue);
    }

    @Override
    public void saveRemindDisturb() {
        // The day flags are neither formatted nor stored for do-not-disturb.
        bleRemind.setOpen(isOpen);
        bleRemind.setStartHour(startHour);  //开始时间-小时
        bleRemind.setStartMinute(startMinute);
        bleRemind.setEndHour(endHour); //结束时间-小时
        bleRemind.setEndMinute(endMinute);

        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind); //保存提醒数据到数据库


        // Sends a general device-parameter command with no arguments instead of a packet built
        // from these fields.
        wdbBluetoothManager.COMMAND_a2d_setDeviceParameter_pack();
    }

    /**
     * 将重复提醒日期(周日~周六 1:开  0:关)格式化repeat提醒的格式
     */
    private void formatRepeat(){
        // Appends flags in Sunday-to-Saturday order, matching the character positions that
        // showRemindData reads.
        StringBuilder strRepeat = new StringBuilder();
        strRepeat.append(isRepeatSun);
        strRepeat.append(isRepeatMon);
        strRepeat.append(isRepeatTue);
        strRepeat.append(isRepeatWed);
        strRepeat.append(isRepeatThu);
        strRepeat.append(isRepeatFri);
        strRepeat.append(isRepeatSat);

        repeat = strRepeat + "";
    }

    /**
     * 将(周只显示):周日~周六 1:开  0:关的7位二进制数据转换成1byte包数据
     */
    private byte repeatToByte(){
        // Puts Monday in bit 1 through Saturday in bit 6 and Sunday in bit 7, leaving bit 0 clear.
        // For Monday to Friday on, bits 1 to 5 give 0b00111110, which is 62.
        byte data = 0;

        data |= (isRepeatMon << 1);
        data |= (isRepeatTue << 2);
        data |= (isRepeatWed << 3);
        data |= (isRepeatThu << 4);
        data |= (isRepeatFri << 5);
        data |= (isRepeatSat << 6);
        data |= (isRepeatSun << 7);

        return data;
    }

    /**
     * Toggling the switch saves at once, and so also commits any other pending edits to times,
     * interval or days.
     */
    @Override
    public void setOpen(boolean value) {
        isOpen = value;
        if(remindType == 0){
            saveRemindSendentary();
        }else if(remindType == 1){
            saveRemindHear();
        }else if(remindType == 2){
            saveRemindDrink();
        }else if(remindType == 3){
            saveRemindDisturb();
        }
    }

    /**
     * Only updates the field and the label; nothing is stored until a save method runs.
     */
    @Override
    public void setAfter(int value) {
        after = value;
        timeSettingView.showTvAfter(after + " " +UIUtils.getString(R.string.time_unit));
    }

    /**
     * Updates the field and shows the time with the same zero padding used in showRemindData.
     */
    @Override
    public void setStartTime(int hour,int min) {
        startHour = hour;
        startMinute = min;
        String startHourStr;
        if(startHour < 10){
            startHourStr = "0" + startHour;
        }else{
            startHourStr = "" + startHour;
        }
        String startMinuteStr;
        if(startMinute < 10){
            startMinuteStr = "0" + startMinute;
        }else{
            startMinuteStr = "" + startMinute;
        }
        timeSettingView.showTvStart(startHourStr + ":" + startMinuteStr);
    }

    @Override
    public void setEndTime(int hour,int min) {
        endHour = hour;
        endMinute = min;
        String endHourStr;
        if(endHour < 10){
            endHourStr = "0" + endHour;
        }else{
            endHourStr = "" + endHour;
        }
        String endMinuteStr;
        if(endMinute < 10){
            endMinuteStr = "0" + endMinute;
        }else{
            endMinuteStr = "" + endMinute;
        }
        timeSettingView.showTvEnd(endHourStr + ":" + endMinuteStr);
    }

    @Override
    public void setThreshold(int value) {
        threshold = value;
        timeSettingView.showTvThreshold(threshold + " " + UIUtils.getString(R.string.remind_number_unit));
    }

    /**
     * The value is appended as text in formatRepeat and shifted as one bit in repeatToByte, so
     * each day setter expects 0 or 1.
     */
    @Override
    public void setRepeatMon(int rander) {
        isRepeatMon = rander;
    }

    @Override
    public void setRepeatTue(int rander) {
        isRepeatTue = rander;
    }

    @Override
    public void setRepeatWed(int rander) {
        isRepeatWed = rander;
    }

    @Override
    public void setRepeatThu(int rander) {
        isRepeatThu = rander;
    }

    @Override
    public void setRepeatFri(int rander) {
        isRepeatFri = rander;
    }

    @Override
    public void setRepeatSat(int rander) {
        isRepeatSat = rander;
    }

    @Override
    public void setRepeatSun(int rander) {
        isRepeatSun = rander;
    }

    /**
     * Builds the interval picker and sets its starting index from the current interval; other
     * reminder kinds get no picker here.
     */
    @Override
    public void setAfterPickenValue() {
        if(remindType == 0){ //久坐提醒 30~240, what the packet's one interval byte holds
            pickenValue = new String[8];
            for (int i = 0; i < pickenValue.length; i++) {
                pickenValue[i] = (i + 1) * 30 + "";
            }

            String unit = UIUtils.getString(R.string.time_unit);

            if(after == 0){
                after = 30;
            }

            // The picker holds 30, 60 … 240 (8 entries), so the selected index is after/30 - 1;
            // after = 90 gives index 2. After is reset from 0 first, because 0 would give index
            // -1.
            timeSettingView.showAfterSetPPW(pickenValue,after/30 - 1,unit);
        }else if(remindType == 2){ //喝水提醒
            // Holds 5, 10 … 240 (48 entries), so the index is after/5 - 1; after = 30 gives index
            // 5, and after = 0 is first changed to 5 to avoid -1.
            pickenValue = new String[48];
            for (int i = 0; i < pickenValue.length; i++) {
                pickenValue[i] = (i + 1) * 5 + "";
            }

            String unit = UIUtils.getString(R.string.time_unit);

            if(after == 0){
                after = 5;
            }

            timeSettingView.showAfterSetPPW(pickenValue,after/5 - 1,unit);
        }
    }

    /**
     * The sedentary reminder picks whole hours only, so the index is the hour itself; the other
     * kinds get an hour-and-minute picker.
     */
    @Override
    public void setStartTimePickenValue() {
        if(remindType == 0){ //久坐提醒 0~23h
            pickenValue = new String[24];
            for (int i = 0; i < pickenValue.length; i++) {
                pickenValue[i] = i + "";
            }

            String unit = UIUtils.getString(R.string.hour);
            timeSettingView.showAfterSetPPW(pickenValue,startHour,unit);
        }else{
            // One loop over 60 fills the minute array fully and the hour array only while i < 24,
            // so both hold their own index as text.
            pickenValueHour = new String[24];
            pickenValueMin = new String[60];
            for (int i = 0; i < pickenValueMin.length; i++) {
                if(i < pickenValueHour.length){
                    pickenValueHour[i] = i + "";
                }
                pickenValueMin[i] = i + "";
            }
            timeSettingView.showTimeSetPPW(pickenValueHour,pickenValueMin,startHour,startMinute);
        }
    }

    @Override
    public void setEndTimePickenValue() {
        // Mirrors setStartTimePickenValue, using the end time as the initial selection.
        if(remindType == 0){ //久坐提醒 0~23h
            pickenValue = new String[24];
            for (int i = 0; i < pickenValue.length; i++) {
                pickenValue[i] = i + "";
            }


            String unit = UIUtils.getString(R.string.hour);
            timeSettingView.showAfterSetPPW(pickenValue,endHour,unit);
        }else{
            pickenValueHour = new String[24];
            pickenValueMin = new String[60];
            for (int i = 0; i < pickenValueMin.length; i++) {
                if(i < pickenValueHour.length){
                    pickenValueHour[i] = i + "";
                }
                pickenValueMin[i] = i + "";
            }
            timeSettingView.showTimeSetPPW(pickenValueHour,pickenValueMin,endHour,endMinute);
        }
    }

    @Override
    public void setThresholdPickenValue() {
        // The goal picker holds 0 to 6, so the current threshold is also its index.
        pickenValue = new String[7];
        for (int i = 0; i < pickenValue.length; i++) {
            pickenValue[i] = i + "";
        }

        String unit = UIUtils.getString(R.string.remind_number_unit);
        timeSettingView.showAfterSetPPW(pickenValue,threshold,unit);
    }

}

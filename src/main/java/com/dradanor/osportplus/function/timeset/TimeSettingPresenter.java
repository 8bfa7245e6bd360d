/*
 * Loads, edits and saves one device reminder for the selected type: sedentary (0), heart-rate
 * check (1), drink (2) or do-not-disturb (3). setRemindType must be called before createStart.
 * createStart reads the device address from preferences, then looks up the reminder row for that
 * address and type, copies its values into the editing fields and pushes them to the view. The
 * setter methods change those fields and refresh the view. A save method writes the fields back to
 * the stored entity, persists it, and sends a packed command for that type to the band over the
 * Bluetooth service.
 */
package com.dradanor.osportplus.function.timeset;

import com.valbelia.command.BLEBluetoothManager;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BLEBluetoothService;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.UIUtils;

import data.greendao.bean.BLERemind;
import data.greendao.dao.BLERemindDao;

import de.greenrobot.dao.query.Query;

import java.util.HashMap;
import java.util.List;

/**
 * 时间设置的逻辑处理者
 */
public class TimeSettingPresenter implements TimeSettingContract.Presenter {

    /**
     * The view this presenter drives; the constructor registers this presenter on it, so the two
     * are linked before any other call.
     */
    private TimeSettingContract.View timeSettingView;

    /**
     * 提醒的参数
     **/
    //选中哪个间隔时间 和时间选择器用
    private String[] pickenValue;
    //小时
    private String[] pickenValueHour;
    //分钟
    private String[] pickenValueMin;

    /**
     * Row being edited: the stored row found by createStart, or a new entity when none exists.
     * Every save method writes into it, so createStart must run before any save, or this is still
     * null.
     */
    private BLERemind bleRemind;//数据库中的数据实体类

    /**
     * Selects which load, save and picker branch runs; any value outside 0 to 3 makes createStart,
     * setOpen and setAfterPickenValue do nothing.
     */
    private int remindType = 0;//提醒的类型，久坐、心率、喝水、勿扰
    private boolean isOpen = false;//是否打开
    /**
     * Interval in minutes. Pickers offer multiples of 30 (types 0 and 2) or of 10 (type 1); other
     * values yield a picker index that matches no item.
     */
    private int after = 30;//间隔时间
    private int startHour = 9;//开始时间-小时
    private int startMinute = 0;//开始时间-分钟
    private int endHour = 20;//结束时间-小时
    private int endMinute = 0;//结束时间-分钟
    /**
     * Step threshold in hundreds of steps; setThresholdPickenValue derives its picker index as
     * threshold / 100 - 1.
     */
    private int threshold = 100;//步数门限

    /**
     * Seven characters of '0' or '1', index 0 for Sunday through index 6 for Saturday. The default
     * marks Monday to Friday.
     */
    private String repeat = "0111110";//重复提醒的天数的字符串所有
    /**
     * Per-day flags parsed from repeat by showRemindData and rebuilt into repeat by formatRepeat.
     * The view sets them one day at a time, and they only reach storage when a save calls
     * formatRepeat.
     */
    private int isRepeatMon = 0;
    private int isRepeatTue = 0;
    private int isRepeatWed = 0;
    private int isRepeatThu = 0;
    private int isRepeatFri = 0;
    private int isRepeatSat = 0;
    private int isRepeatSun = 0;

    private PreferencesHelper preferencesHelper = null;//SP存储的助手类
    /**
     * MAC address of the current device, used as the lookup key so each device keeps its own
     * reminders.
     */
    private String bleAddress = "";//设备的mac地址
    private int deviceType = 0;//设备的类型标记


    /**
     * Registering this presenter on the view here lets the view call back into it at once.
     */
    public TimeSettingPresenter(TimeSettingContract.View view) {
        this.timeSettingView = view;
        view.setPresenter(this);
    }

    @Override
    public void createStart() {
        // Address and device type must be read before the database lookup below, because the
        // queries filter on bleAddress.
        preferencesHelper = PreferencesHelper.getInstance();

        bleAddress = preferencesHelper.getDeviceAddress();
        deviceType = preferencesHelper.getDeviceType();

        //去数据库中取得相应的数据
        if (remindType == 0) {//久坐提醒
            // Sedentary keeps every field visible; the other branches hide the controls their type
            // does not use after loading the data.
            getRemindSendentary();
        } else if (remindType == 1) {//心跳检测
            // Heart-rate check is periodic, so both the threshold and the custom end-time area are
            // hidden.
            getRemindHear();
            //也是定时检测 不需要大于100
            timeSettingView.hideThreshold();
            //定时检测的没有结束时间
            timeSettingView.hideCustom();
            timeSettingView.showTvPrompt(UIUtils.getString(R.string.heart_remaind_tiplabel));
        } else if (remindType == 2) {//喝水提醒
            // Drink reminders have no step threshold and no prompt text.
            getRemindDrink();
            timeSettingView.hideThreshold();
            timeSettingView.hidePrompt();
        } else if (remindType == 3) {//勿扰模式
            // Do-not-disturb is only a time window, so interval, threshold and custom sections are
            // hidden.
            getRemindDisturb();
            //没有间隔时间和门限
            timeSettingView.hideCustom();
            timeSettingView.hideAfter();
            timeSettingView.hideThreshold();

            timeSettingView.showTvPrompt(UIUtils.getString(R.string.disturb_remaind_tiplabel));
        }

    }

    @Override
    public void resumeStart() {
    }


    /**
     * Looks up the sedentary row for this device (type 0, remind flag true, at most one row). When
     * found, that row is kept for saving even if its values are not copied.
     */
    private void getRemindSendentary() {       //查询久坐的提醒是否存在，不存在新建一个
        Query<BLERemind> query = DBHelper.getInstance(UIUtils.getContext())
                .getBleRemindDao()
                .queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(0))
                .limit(1)
                .build();
        List<BLERemind> reminds = query.list();
        // limit(1) means size() is 0 or 1. When no row matches, the field defaults stay in place
        // for display.
        if (reminds != null && reminds.size() == 1) {
            //只设计存储一条提醒
            bleRemind = reminds.get(0);
            // A stored row with a zero threshold or zero interval is treated as unset: the
            // defaults (interval 30, threshold 100, 9 to 20, Monday to Friday) are shown, and
            // saving overwrites that row with them. Only hours are copied for this type; minutes
            // stay at their current values.
            if(bleRemind.getThreshold()!=0 && bleRemind.getInterval()!=0){
                isOpen = bleRemind.getOpen();
                repeat = bleRemind.getRepeat();
                startHour = bleRemind.getStartHour();
                endHour = bleRemind.getEndHour();
                after = (bleRemind.getInterval());
                threshold = bleRemind.getThreshold();
            }
        } else {
            //不存在就新建一个
            bleRemind = new BLERemind();
        }

        // Display runs in both branches, so a new reminder shows the default values.
        showRemindData();
    }


    /**
     * Same lookup for type 1. Interval, open state and the full start and end times are copied;
     * repeat is not, so the default weekday string is what gets parsed.
     */
    private void getRemindHear() {
        Query<BLERemind> query = DBHelper.getInstance(UIUtils.getContext())
                .getBleRemindDao()
                .queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(1))
                .limit(1)
                .build();
        List<BLERemind> reminds = query.list();
        if (reminds != null && reminds.size() == 1) {
            //只设计存储一条提醒
            bleRemind = reminds.get(0);
            // Unlike the sedentary load, nothing is checked for zero here; a stored interval of 0
            // is later replaced by 10 in setAfterPickenValue.
            isOpen = bleRemind.getOpen();
            //没有周期
            startHour = bleRemind.getStartHour();
            startMinute = bleRemind.getStartMinute();
            endHour = bleRemind.getEndHour();
            endMinute = bleRemind.getEndMinute();
            after = (bleRemind.getInterval());
        } else {
            //不存在就新建一个
            bleRemind = new BLERemind();
        }

        showRemindData();
    }

    /**
     * Lookup for type 2. This is the one non-sedentary load that also copies the repeat days,
     * because drink reminders are sent with a repeat pattern.
     */
    private void getRemindDrink() {
        Query<BLERemind> query = DBHelper.getInstance(UIUtils.getContext())
                .getBleRemindDao()
                .queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(2))
                .limit(1)
                .build();
        List<BLERemind> reminds = query.list();
        if (reminds != null && reminds.size() == 1) {
            //只设计存储一条提醒
            bleRemind = reminds.get(0);
            // repeat must hold seven digits, because showRemindData cuts it into seven
            // one-character pieces and parses each as an integer.
            repeat = bleRemind.getRepeat();
            isOpen = bleRemind.getOpen();
            startHour = bleRemind.getStartHour();
            startMinute = bleRemind.getStartMinute();
            endHour = bleRemind.getEndHour();
            endMinute = bleRemind.getEndMinute();
            after = (bleRemind.getInterval());
        } else {
            //不存在就新建一个
            bleRemind = new BLERemind();
        }

        showRemindData();
    }

    /**
     * Lookup for type 3. Only the open state and the start and end times are copied; interval and
     * threshold keep their defaults.
     */
    private void getRemindDisturb() {
        Query<BLERemind> query = DBHelper.getInstance(UIUtils.getContext())
                .getBleRemindDao()
                .queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(BLERemindDao.Properties.Remind.eq(true))
                .where(BLERemindDao.Properties.Type.eq(3))
                .limit(1)
                .build();
        List<BLERemind> reminds = query.list();
        if (reminds != null && reminds.size() == 1) {
            //只设计存储一条提醒
            bleRemind = reminds.get(0);
            //勿扰没设计重复多个周期
            isOpen = bleRemind.getOpen();
            startHour = bleRemind.getStartHour();
            startMinute = bleRemind.getStartMinute();
            endHour = bleRemind.getEndHour();
            endMinute = bleRemind.getEndMinute();
            //勿扰模式没有间隔提醒时间和门限设置
        } else {
            //不存在就新建一个
            bleRemind = new BLERemind();
        }

        showRemindData();
    }

    /**
     * 把提醒的数据显示在界面上
     */
    private void showRemindData() {
        //关联的日期0/周日、1/周1、...、6/周6

        isRepeatSun = Integer.valueOf(repeat.substring(0, 1));
        // Splits repeat into the day flags in Sunday-first order. For "0111110", Sunday is 0,
        // Monday to Friday are 1 and Saturday is 0. A string shorter than seven characters throws,
        // and a non-digit character makes Integer.valueOf throw.
        isRepeatMon = Integer.valueOf(repeat.substring(1, 2));
        isRepeatTue = Integer.valueOf(repeat.substring(2, 3));
        isRepeatWed = Integer.valueOf(repeat.substring(3, 4));
        isRepeatThu = Integer.valueOf(repeat.substring(4, 5));
        isRepeatFri = Integer.valueOf(repeat.substring(5, 6));
        // Saturday takes everything from index 6 to the end; with exactly seven characters that is
        // one digit.
        isRepeatSat = Integer.valueOf(repeat.substring(6, repeat.length()));


        //显示开关状态
        timeSettingView.showTbSwitch(isOpen);

        // Content is only hidden here, never shown, so the view must start with it visible for an
        // open reminder.
        if (!isOpen) {
            //关闭了就隐藏内容的view
            timeSettingView.hideContent();
        }

        //显示提醒间隔的
        timeSettingView.showTvAfter(after + " " + UIUtils.getString(R.string.time_unit));

        StringBuilder start = new StringBuilder();
        StringBuilder end = new StringBuilder();
        String hour = "";
        String min = "";

        // Pads hour and minute to two digits. For example startHour 7 and startMinute 5 give
        // "07:05", and 13 with 30 gives "13:30".
        if (startHour < 10) {
            hour += "0" + startHour;
        } else {
            hour += startHour + "";
        }
        if (startMinute < 10) {
            min += "0" + startMinute;
        } else {
            min += startMinute + "";
        }
        start.append(hour);
        start.append(":");
        start.append(min);

        hour = "";
        min = "";

        if (endHour < 10) {
            hour += "0" + endHour;
        } else {
            hour += endHour + "";
        }
        if (endMinute < 10) {
            min += "0" + endMinute;
        } else {
            min += endMinute + "";
        }
        end.append(hour);
        end.append(":");
        end.append(min);

        // Both labels are always refreshed, even for the heart-rate type whose end section was
        // hidden by createStart.
        timeSettingView.showTvStart(start + "");
        timeSettingView.showTvEnd(end + "");


        //显示门限
        timeSettingView.showTvThreshold(
                threshold + " " + UIUtils.getString(R.string.steps_unit)
        );

        //显示重复的天数
        timeSettingView.showReminderDays(repeat);
    }

    /**
     * 设置当前提醒的类型
     *
     * @param type
     */
    @Override
    public void setRemindType(int type) {
        // Only stores the type. Nothing reloads until createStart runs, so this must come first.
        this.remindType = type;
    }

    /**
     * 保存久坐提醒并更新到手环
     */
    @Override
    public void saveRemindSendentary() {

        //格式化一下repeat
        formatRepeat();

        //重新设置数据实体类中的属性
        bleRemind.setBleMac(bleAddress);
        // Sedentary stores hours only; startMinute and endMinute are neither written here nor sent
        // to the band.
        bleRemind.setRemind(true);
        bleRemind.setType(0);
        bleRemind.setDeviceType(deviceType);
        bleRemind.setOpen(isOpen);
        bleRemind.setRepeat(repeat);
        bleRemind.setStartHour(startHour);
        bleRemind.setEndHour(endHour);
        bleRemind.setInterval(after);
        bleRemind.setThreshold(threshold);

        //保存到数据库
        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);

        //同步到手环
        String devieRepeat = repeat.substring(1) + repeat.substring(0, 1);

        // Before building the map, the Sunday-first string is rotated to Monday-first by moving
        // the first character to the end: "0111110" becomes "1111100".
        HashMap<String, Object> map = new HashMap<>();
        map.put("enable", isOpen);
        map.put("start", startHour);
        map.put("end", endHour);
        map.put("repeat", devieRepeat);
        map.put("time", after);
        map.put("threshold", threshold);

        // The sedentary packer reads the keys start, end, repeat, time and threshold. The other
        // types use different key names (startHour, startMin, interval), so keys must match the
        // packer being called.
        byte[] data = BLEBluetoothManager.getInstance().BLE_COMMAND_a2d_setSedentary_pack(map);
        BluetoothOperation bluetoothOperation = new BluetoothOperation(data);
        // The stored row is saved before the command is sent, so the database keeps the new values
        // whether or not the band receives them.
        BLEBluetoothService.getInstance().bluetoothOperation(bluetoothOperation);

    }

    /**
     * 保存心跳提醒并更新到手环
     */
    @Override
    public void saveRemindHear() {
        //格式化一下repeat
        formatRepeat();

        //重新设置数据实体类中的属性
        bleRemind.setBleMac(bleAddress);
        // formatRepeat above still rebuilds repeat from the flags, but the heart-rate row stores
        // no repeat and the command carries none.
        bleRemind.setRemind(true);
        bleRemind.setType(1);
        bleRemind.setDeviceType(deviceType);
        bleRemind.setOpen(isOpen);
        //没有重复提醒
        bleRemind.setStartHour(startHour);
        bleRemind.setStartMinute(startMinute);
        bleRemind.setEndHour(endHour);
        bleRemind.setEndMinute(endMinute);
        bleRemind.setInterval(after);

        //保存到数据库
        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);

        //同步到手环
        HashMap<String, Object> map = new HashMap<>();
        // Heart-rate sends a full start and end time with minutes, and the interval under the key
        // "interval".
        map.put("enable", isOpen);
        map.put("startHour", startHour);
        map.put("startMin", startMinute);
        map.put("endHour", endHour);
        map.put("endMin",  endMinute);
        //通用的多久提醒
        map.put("interval", after);
        //心跳的没有门限

        byte[] data = BLEBluetoothManager.getInstance().BLE_COMMAND_a2d_setAutoHeartData_pack(map);
        // The packed bytes are wrapped in an operation and passed to the shared Bluetooth service
        // instance.
        BluetoothOperation bluetoothOperation = new BluetoothOperation(data);
        BLEBluetoothService.getInstance().bluetoothOperation(bluetoothOperation);

    }

    /**
     * 保存喝水提醒并更新到手环
     */
    @Override
    public void saveRemindDrink() {
        //格式化一下repeat
        formatRepeat();

        //重新设置数据实体类中的属性
        bleRemind.setBleMac(bleAddress);
        // Drink stores the rebuilt repeat together with full start and end times and the interval.
        bleRemind.setRemind(true);
        bleRemind.setType(2);
        bleRemind.setDeviceType(deviceType);
        bleRemind.setRepeat(repeat);
        bleRemind.setOpen(isOpen);
        bleRemind.setStartHour(startHour);
        bleRemind.setStartMinute(startMinute);
        bleRemind.setEndHour(endHour);
        bleRemind.setEndMinute(endMinute);
        bleRemind.setInterval(after);

        //保存到数据库
        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);

        //同步到手环
        String devieRepeat = repeat.substring(1) + repeat.substring(0, 1);

        // Same Sunday-to-Monday rotation as the sedentary save; drink is the only other type that
        // sends repeat.
        HashMap<String, Object> map = new HashMap<>();
        map.put("enable", isOpen);
        map.put("startHour", startHour);
        map.put("startMin", startMinute);
        map.put("endHour", endHour);
        map.put("endMin", endMinute);
        map.put("repeat", devieRepeat);
        map.put("interval", after);
        //喝水的没有门限

        byte[] data = BLEBluetoothManager.getInstance().BLE_COMMAND_a2d_setDrink_pack(map);
        BluetoothOperation bluetoothOperation = new BluetoothOperation(data);
        BLEBluetoothService.getInstance().bluetoothOperation(bluetoothOperation);
    }

    /**
     * 保存勿扰提醒并更新到手环
     */
    @Override
    public void saveRemindDisturb() {
        //重新设置数据实体类中的属性
        bleRemind.setBleMac(bleAddress);
        // Do-not-disturb does not call formatRepeat and stores no repeat, interval or threshold;
        // those fields keep whatever the row already held.
        bleRemind.setRemind(true);
        bleRemind.setType(3);
        bleRemind.setDeviceType(deviceType);
        //勿扰没有重复设置
        bleRemind.setOpen(isOpen);
        bleRemind.setStartHour(startHour);
        bleRemind.setStartMinute(startMinute);
        bleRemind.setEndHour(endHour);
        bleRemind.setEndMinute(endMinute);
        //勿扰没有间隔和门限

        //保存到数据库
        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(bleRemind);

        //同步到手环
        HashMap<String, Object> map = new HashMap<>();
        // Only the switch state and the time window are packed for this type.
        map.put("enable", isOpen);
        map.put("startHour", startHour);
        map.put("startMin", startMinute);
        map.put("endHour", endHour);
        map.put("endMin", endMinute);
        //勿扰模式的同步不需要重复设置、间隔和门限

        byte[] data = BLEBluetoothManager.getInstance().BLE_COMMAND_a2d_setDisturb_pack(map);
        BluetoothOperation bluetoothOperation = new BluetoothOperation(data);
        BLEBluetoothService.getInstance().bluetoothOperation(bluetoothOperation);
    }

    /**
     * 格式化重复的天数
     */
    private void formatRepeat() {
        // Rebuilds repeat in the same Sunday-first order that showRemindData reads. Each flag is
        // appended as its decimal text, so the string keeps seven characters only while every flag
        // is a single digit.
        StringBuilder newRepeat = new StringBuilder();
        newRepeat.append(isRepeatSun);
        newRepeat.append(isRepeatMon);
        newRepeat.append(isRepeatTue);
        newRepeat.append(isRepeatWed);
        newRepeat.append(isRepeatThu);
        newRepeat.append(isRepeatFri);
        newRepeat.append(isRepeatSat);

        // repeat is replaced here, and the save method then stores and sends the new value.
        repeat = newRepeat + "";
    }

    /**
     * 提醒的开关
     *
     * @param isChecked
     */
    @Override
    public void setOpen(boolean isChecked) {
        // Toggling the switch saves at once with every current field value, so unsaved edits to
        // times, interval or days are also sent to the band and stored.
        isOpen = isChecked;
        if (remindType == 0) {//久坐提醒
            saveRemindSendentary();
        } else if (remindType == 1) {//心跳检测
            saveRemindHear();
        } else if (remindType == 2) {//喝水提醒
            saveRemindDrink();
        } else if (remindType == 3) {//勿扰模式
            saveRemindDisturb();
        }
    }

    /**
     * 间隔时间 保存
     *
     * @param pickenValue
     */
    @Override
    public void setAfter(int pickenValue) {
        // Only updates the field and label; nothing is stored or sent until a save runs, for
        // example through setOpen.
        after = pickenValue;
        timeSettingView.showTvAfter(after + " " + UIUtils.getString(R.string.time_unit));
    }

    /**
     * 周重复天数
     */
    @Override
    public void setRepeatMon(int isRepeat) {
        // The day setters only change flags; repeat itself changes when a save calls formatRepeat.
        isRepeatMon = isRepeat;
    }

    @Override
    public void setRepeatTue(int isRepeat) {
        isRepeatTue = isRepeat;
    }

    @Override
    public void setRepeatWed(int isRepeat) {
        isRepeatWed = isRepeat;
    }

    @Override
    public void setRepeatThu(int isRepeat) {
        isRepeatThu = isRepeat;
    }

    @Override
    public void setRepeatFri(int isRepeat) {
        isRepeatFri = isRepeat;
    }

    @Override
    public void setRepeatSat(int isRepeat) {
        isRepeatSat = isRepeat;
    }

    @Override
    public void setRepeatSun(int isRepeat) {
        isRepeatSun = isRepeat;
    }


    /**
     * 开始时间的保存
     *
     * @param startH
     * @param startM
     */
    @Override
    public void setStartTime(int startH, int startM) {
        // Stores the chosen start time and redraws its label with the same two-digit formatting as
        // showRemindData.
        startHour = startH;
        startMinute = startM;

        StringBuilder start = new StringBuilder();
        String hour = "";
        String min = "";

        // 9 and 0 give "09:00".
        if (startHour < 10) {
            hour += "0" + startHour;
        } else {
            hour += startHour + "";
        }
        if (startMinute < 10) {
            min += "0" + startMinute;
        } else {
            min += startMinute + "";
        }
        start.append(hour);
        start.append(":");
        start.append(min);

        timeSettingView.showTvStart(start + "");

    }

    /**
     * 结束时间的保存
     *
     * @param endH
     * @param endM
     */
    @Override
    public void setEndTime(int endH, int endM) {
        // Same as setStartTime but for the end of the window.
        endHour = endH;
        endMinute = endM;

        StringBuilder end = new StringBuilder();
        String hour = "";
        String min = "";

        if (endHour < 10) {
            hour += "0" + endHour;
        } else {
            hour += endHour + "";
        }
        if (endMinute < 10) {
            min += "0" + endMinute;
        } else {
            min += endMinute + "";
        }
        end.append(hour);
        end.append(":");
        end.append(min);

        timeSettingView.showTvEnd(end + "");
    }

    /**
     * 设置门限的保存
     *
     * @param pickenValue
     */
    @Override
    public void setThreshold(int pickenValue) {
        // Stores the picked step count and refreshes the label with the steps unit.
        threshold = pickenValue;
        timeSettingView.showTvThreshold(
                threshold + " " + UIUtils.getString(R.string.steps_unit)
        );
    }


    @Override
    public void setAfterPickenValue() {
        /***给数组输入值*/
        if (remindType == 0 || remindType == 2) {
            // Builds twelve choices from 30 to 360 minutes in steps of 30, shared by sedentary and
            // drink.
            pickenValue = new String[12];
            for (int i = 0; i < pickenValue.length; i++) {
                pickenValue[i] = (i + 1) * 30 + "";
            }

            String timeUnit = UIUtils.getString(R.string.time_unit);
            //如果after为0 就重新赋值一个30分钟
            //上面已经判断了是久坐和喝水
            if (after == 0) {
                // An interval of 0 would give index -1, so it falls back to 30 minutes and the
                // first item.
                after = 30;
            }
            // Index is after / 30 - 1. For example 90 gives 2, which points at "90".
            timeSettingView.showAfterSetPPW(
                    pickenValue,
                    (after / 30) - 1,
                    timeUnit
            );
        } else if (remindType == 1) {
            //心跳检测的间隔采集时间10-240分钟
            pickenValue = new String[24];
            // Builds 24 choices from 10 to 240 minutes in steps of 10.
            for (int i = 0; i < pickenValue.length; i++) {
                pickenValue[i] = (i + 1) * 10 + "";
            }
            String timeUnit = UIUtils.getString(R.string.time_unit);
            //如果after为0 就重新赋值一个10分钟
            //上面已经判断了是心跳
            if (after == 0) {
                // Same guard against index -1, here falling back to 10 minutes.
                after = 10;
            }
            // Index is after / 10 - 1. For example 50 gives 4, which points at "50".
            timeSettingView.showAfterSetPPW(
                    pickenValue,
                    (after / 10) - 1, //下标，第10分钟是下标0-对应的item第一个
                    timeUnit
            );
        }
        //勿扰模式没有间隔提醒时间
    }

    @Override
    public void setStartTimePickenValue() {
        int hourIndex = 0;
        //开始小时和日期选择器一样，集合
        if (remindType == 0) {
            // Sedentary picks whole hours only; the values run 0 to 23, so the hour itself is the
            // index.
            pickenValue = new String[24];
            for (int i = 0; i < pickenValue.length; i++) {
                pickenValue[i] = i + "";
            }

            hourIndex = startHour;
            String timeUnit = UIUtils.getString(R.string.hour);

            timeSettingView.showAfterSetPPW(pickenValue, hourIndex, timeUnit);
        } else {
            // Other types pick hour and minute. One loop of 60 fills both arrays, with the guard
            // stopping the hour array at 24 entries.
            pickenValueHour = new String[24];
            pickenValueMin = new String[60];
            for (int i = 0; i < pickenValueMin.length; i++) {
                if(i<pickenValueHour.length)
                    pickenValueHour[i] = i + "";
                pickenValueMin[i] = i + "";
            }
            // Values equal their positions, so the current hour and minute are used directly as
            // indexes.
            int startHourIndex = startHour;
            int startMinuteIndex = startMinute;

            timeSettingView.showTimeSetPPW(pickenValueHour, pickenValueMin, startHourIndex, startMinuteIndex);

        }

    }

    @Override
    public void setEndTimePickenValue() {
        int hourIndex = 0;
        //结束小时和日期选择器一样，集合
        if (remindType == 0) {
            // Same hour-only picker as the start time, preselected to endHour.
            pickenValue = new String[24];
            for (int i = 0; i < pickenValue.length; i++) {
                pickenValue[i] =i + "";
            }


            String timeUnit = UIUtils.getString(R.string.hour);
            hourIndex = endHour;
            timeSettingView.showAfterSetPPW(pickenValue, hourIndex, timeUnit);

        } else {
            // Same hour and minute arrays as the start picker, preselected to endHour and
            // endMinute.
            pickenValueHour = new String[24];
            pickenValueMin = new String[60];
            for (int i = 0; i < pickenValueMin.length; i++) {
                if(i<pickenValueHour.length)
                    pickenValueHour[i] = i + "";
                pickenValueMin[i] = i + "";
            }
            int endHourIndex = endHour;
            int endMinuteIndex = endMinute;

            timeSettingView.showTimeSetPPW(pickenValueHour, pickenValueMin, endHourIndex, endMinuteIndex);
        }


    }

    @Override
    public void setThresholdPickenValue() {
        // Builds ten choices from 100 to 1000 steps in steps of 100, used by every type that calls
        // it.
        pickenValue = new String[10];
        for (int i = 0; i < pickenValue.length; i++) {
            pickenValue[i] = (i + 1) * 100 + "";
        }
        String timeUnit = UIUtils.getString(R.string.steps_unit);

        //如果threshold为0 就重新赋值一个100步
        if (threshold == 0) {
            // Guards index -1 as in the interval pickers; a stored threshold of 0 shows as 100.
            threshold = 100;
        }
        // Index is threshold / 100 - 1. For example 300 gives 2, which points at "300".
        timeSettingView.showAfterSetPPW(pickenValue, (threshold / 100) - 1, timeUnit);
    }

}

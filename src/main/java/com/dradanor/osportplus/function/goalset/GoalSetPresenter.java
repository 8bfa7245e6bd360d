/*
 * Backs the daily-goal screen for steps, distance, active minutes, calories and sleep. createStart
 * loads the saved goals into fields and shows them, so it must run before any other call. Each
 * setXValue builds a picker array and a start index for the view, and updateGoal later reads that
 * same array by the index and flag the view returns. saveTodayGoal writes the fields back to
 * preferences and then sends them to the bound device, using the command format chosen by
 * uiVersion.
 */
package com.dradanor.osportplus.function.goalset;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valbelia.command.BLEBluetoothManager;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BLEBluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.mtk2503.MTKBluetoothManager;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.bluetoothlegatt.wdb.WDBBluetoothManager;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.PreferencesUtils;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;

import java.text.DecimalFormat;

/**
 * @description 更改目标
 */

public class GoalSetPresenter implements GoalSetContract.Presenter{
    private static final String TAG = "GoalSetPresenter";
    private GoalSetContract.View mGoalSetView;
    private Context mContext = UIUtils.getContext();

    /**
     * 1 selects miles for display and for the distance picker; any other value shows kilometres.
     */
    private int unitSystem = 0;

    /**
     * Working copies of the goals: updateGoal changes them and only saveTodayGoal persists them,
     * so leaving the screen without saving drops edits.
     */
    private int goalSteps;
    private float goalDistance;
    private int goalActiityMinutes;
    private int goalCalories;
    private int goalSleep;

    /**
     * Picker arrays stay null until the matching setXValue runs; updateGoal indexes into them
     * directly.
     */
    private String[] goalStepsValue;
    private String[] goalDistanceValue;
    /**
     * Filled only when unitSystem is 1, and kept index-parallel to goalDistanceValue so one picker
     * position means the same distance in both units.
     */
    private String[] goalDistanceValueMile;
    private String[] goalTimeValue;
    private String[] goalCaloriesValue;
    private String[] goalSleepValue;

    //0：步數，1：距離，2：時間，3：卡路里，4：睡眠
    private static final int GOAL_STEPS = 0;
    private static final int GOAL_DISTANCE = 1;
    private static final int GOAL_TIME = 2;
    private static final int GOAL_CALORIES = 3;
    private static final int GOAL_SLEEP = 4;



    /**
     * Device firmware version from the "device_version" preference; for uiVersion 1000/1001 a
     * value of at least 2.01 selects the longer goal command.
     */
    private float version = 0;
    /**
     * Selects which device protocol sendUserInfo uses; a value matching no branch sends nothing.
     */
    private int uiVersion;

    private PreferencesHelper preferencesHelper = null;

    public GoalSetPresenter(GoalSetContract.View mGoalSetView){
        this.mGoalSetView = mGoalSetView;
        mGoalSetView.setPresenter(this);
    }
    @Override
    public void createStart() {
        preferencesHelper = PreferencesHelper.getInstance();
        unitSystem = preferencesHelper.getUnitSystem();
        uiVersion = Utils.getApplicationUIVersion();
        version = PreferencesUtils.getFloat(UIUtils.getContext(), "device_version");
        getTodayGoal();
    }

    @Override
    public void resumeStart() {

    }

    /**
     * Distance is stored in kilometres; only the displayed text is converted when miles are
     * selected.
     */
    private void getTodayGoal() {
        goalSteps = preferencesHelper.getGoalSteps();
        goalDistance = preferencesHelper.getGoalDistancce();
        goalActiityMinutes = preferencesHelper.getGoalActiityMinutes();
        goalCalories = preferencesHelper.getGoalCalories();
        goalSleep = preferencesHelper.getGoalSleep();

        mGoalSetView.showGoalSteps(goalSteps + "");
        mGoalSetView.showGoalTime(goalActiityMinutes + " " + UIUtils.getString(R.string.time_unit));
        mGoalSetView.showGoalCalories(goalCalories +" "+ UIUtils.getString(R.string.calories_unit));
        mGoalSetView.showGoalSleep(goalSleep + " " + UIUtils.getString(R.string.hour));

        if (unitSystem == 1) {
            DecimalFormat df = new DecimalFormat("0.00");
            // KM_TO_MI converts kilometres to miles, and the "0.00" pattern always gives two
            // decimals.
            String distanceInch = df.format(goalDistance * Constants.KM_TO_MI);
            mGoalSetView.showGoalDistance(distanceInch + " " + UIUtils.getString(R.string.mile_unit));
        } else {
            // Plain float concatenation shows at least one decimal, for example 5.0f displays as
            // "5.0".
            mGoalSetView.showGoalDistance(goalDistance + " " + UIUtils.getString(R.string.distance_unit));
        }
    }

    @Override
    public void saveTodayGoal() {
        // Preferences are written before sending, so the device command and the stored goals come
        // from the same field values.
        preferencesHelper.setGoalSteps(goalSteps);
        preferencesHelper.setGoalDistancce(goalDistance);
        preferencesHelper.setGoalActiityMinutes(goalActiityMinutes);
        preferencesHelper.setGoalCalories(goalCalories);
        preferencesHelper.setGoalSleep(goalSleep);
        sendUserInfo();
    }

    private void sendUserInfo() {
        //發送綁定設備用戶信息
        if(uiVersion == 1003){//ble
            // This protocol receives only the step goal.
            byte[] goal = BLEBluetoothManager.getInstance().BLE_COMMAND_a2d_setGoal_pack(goalSteps);
            BLEBluetoothService.getInstance().bluetoothOperation(new BluetoothOperation(goal));
        }else if(uiVersion == 1002){
            String goalWeight = preferencesHelper.getWeightStr();
            String goalHeight = preferencesHelper.getHeightStr();
            // Only the text before the first '-' is kept and trimmed, so "170 - x" becomes "170".
            goalHeight = goalHeight.split("-")[0].trim();
            goalWeight = goalWeight.split("-")[0].trim();


            // The header carries the payload's character count, for example "PS,SET,8000|170|60"
            // gives length 18.
            String commandCode = "PS,SET,"+goalSteps+"|"+goalHeight+"|"+goalWeight;
            int length = commandCode.length();
            String command = "KCT_PEDOMETER"+" "+"kct_pedometer"+" "+"0"+" "+"0"+" "+length+" "+commandCode;
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            intent.putExtra("EXTRA_DATA", command.getBytes());
            UIUtils.getContext().sendBroadcast(intent);
        }else if(uiVersion == 1000|| uiVersion == 1001){
            int goalGender = preferencesHelper.getGender();
            String goalBirthday = preferencesHelper.getBirthdayStr();
            String goalWeight = preferencesHelper.getWeightStr();
            String goalHeight = preferencesHelper.getHeightStr();

            goalHeight = goalHeight.split("-")[0].trim();
            goalWeight = goalWeight.split("-")[0].trim();

            String commandCode;
            if (version >= 2.01f) {
                // The payload gives distance in metres as a float and minutes as seconds, for
                // example 5.0 km becomes "5000.0" and 30 minutes becomes 1800.
                commandCode = "SET,10," + goalSteps + "|" + goalGender + "|" + goalHeight + "|" + goalWeight + "|" + goalDistance*1000 + "|" +goalCalories
                    + "|" + goalActiityMinutes*60+ "|" + goalBirthday;
            } else {
                commandCode = "SET,10," + goalSteps + "|" + goalGender + "|" + goalHeight + "|" + goalWeight;
            }

            int length = commandCode.length();
            String command = "KCT_PEDOMETER"+" "+"kct_pedometer"+" "+"0"+" "+"0"+" "+length+" "+commandCode;
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            intent.putExtra("EXTRA_DATA", command.getBytes());
            UIUtils.getContext().sendBroadcast(intent);
        }else if(uiVersion == 1007){
            int goalGender = preferencesHelper.getGender();
            String goalWeight = preferencesHelper.getWeightStr();
            String goalHeight = preferencesHelper.getHeightStr();
            goalHeight = goalHeight.split("-")[0].trim();
            goalWeight = goalWeight.split("-")[0].trim();

            // Defaults used when parsing fails. If weight parses but height does not, weight keeps
            // its parsed value and height stays 175.
            int weight = 60;
            int height = 175;
            try{
                weight = Integer.valueOf(goalWeight);
                height = Integer.valueOf(goalHeight);
            } catch (NumberFormatException e) {
                Log.e(TAG, "sendUserInfo: 数据格式异常");
            }

            byte[] usetInfo = BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKSynUserInfo_pack(mContext,goalGender,weight,height,goalSteps);
            MTKBluetoothManager.getInstance().sendCommand(usetInfo);
        }else if(uiVersion== 1004){
            // Kilometres are truncated to whole metres, for example 2.5 becomes 2500.
            int distance = (int)(goalDistance*1000);
            AlphaBleService.getInstance().setSportTargetRequst(goalSteps,goalCalories,distance,goalActiityMinutes,0);
        }else if(uiVersion== 1005){
            // This local copy, fetched again through getInstance, shadows the field for the rest
            // of this branch.
            PreferencesHelper preferencesHelper = getPreferencesInstance();
            // Height and weight must parse as integers before the first '-'. If either does not,
            // nothing is sent to the device.
            int height;
            int weight;
            try {
                height =  Integer.valueOf(getPreferencesInstance().getHeightStr().split("-")[0].trim()) ;//cm
                weight =  Integer.valueOf(getPreferencesInstance().getWeightStr().split("-")[0].trim()) ;//kg
            } catch (NumberFormatException e) {
                Log.e(TAG, "sendUserInfo: 数据格式异常");
                return;
            }
            int offscreenTime = preferencesHelper.getOffScreenTime();
            // The step goal is written again here, although saveTodayGoal has already stored it.
            preferencesHelper.setGoalSteps(goalSteps);
            boolean allDayHeartRateMonitorOnff = preferencesHelper.isRraisHandbrightScreenSwitchOpen();
            boolean highAlarm = preferencesHelper.isHighestRateOpen();
            int highAlarmRate = preferencesHelper.getHighestRate();
            // Any non-zero gender value is sent as true.
            boolean sex = preferencesHelper.getGender() != 0;
            int age = preferencesHelper.getAge();
            boolean isLostAlarmOn = preferencesHelper.isBandLostOpen();
            UETBleService.getInstance().sendCmd2DeviceInfo(height,weight,offscreenTime,goalSteps,allDayHeartRateMonitorOnff,highAlarm,highAlarmRate,sex,age,isLostAlarmOn);
        } else if (uiVersion == 1006) {
            // No goal values are passed here, because this call takes no arguments.
            WDBBluetoothManager.getInstance().COMMAND_a2d_setPersonal_pack();
        }

    }

    private PreferencesHelper getPreferencesInstance() {
        return PreferencesHelper.getInstance();
    }

    @Override
    public void setGoalStepsValue() {
        // Entries run from "1000" to "99000" in steps of 1000. The start index is goalSteps/1000 -
        // 1, so 8000 gives 7, which is "8000", and goals below 1000 clamp to 0.
        goalStepsValue = new String[99];
        for(int i = 1; i<=goalStepsValue.length; i++){
            goalStepsValue[i-1] = i + "000";
        }
        int position = goalSteps/1000 - 1;
        if(position< 0){
            position = 0;
        }
        mGoalSetView.showGoalSetPPW(goalStepsValue,position,"",GOAL_STEPS);
    }

    @Override
    public void setGoalDistanceValue() {
        // Entries run from 0.5 to 99.5 km in half-kilometre steps, built from doubles, so they
        // read as "0.5", "1.0" and so on. The start index is goalDistance/0.5 - 1, so 5.0 km gives
        // 9.
        goalDistanceValue = new String[199];
        goalDistanceValueMile = new String[199];
        for(int i = 1; i<=goalDistanceValue.length; i++){
            goalDistanceValue[i-1]=  ""+(i*0.5);
            if (unitSystem == 1) {
                DecimalFormat df = new DecimalFormat("0.00");
                String distanceInch = df.format((i*0.5)*Constants.KM_TO_MI);
                goalDistanceValueMile[i-1]=distanceInch;   
            }
        }
        int position = (int)(goalDistance/0.5) - 1;
        if (unitSystem == 1) {
            mGoalSetView.showGoalSetPPW(goalDistanceValueMile,position," "+ UIUtils.getString(R.string.mile_unit),GOAL_DISTANCE);
        }else{
            mGoalSetView.showGoalSetPPW(goalDistanceValue,position," "+ UIUtils.getString(R.string.distance_unit),GOAL_DISTANCE);
        }
        
    }

    @Override
    public void setGoalTimeValue() {
        // Entries run from 5 to 595 minutes in steps of 5. A 30-minute goal gives index 5, which
        // is "30".
        goalTimeValue = new String[119];
        for(int i = 1; i<=goalTimeValue.length; i++){
            goalTimeValue[i-1] =  ""+(i*5);
        }
        int position = goalActiityMinutes/5 -1;
        mGoalSetView.showGoalSetPPW(goalTimeValue,position," "+ UIUtils.getString(R.string.time_unit),GOAL_TIME);
    }

    @Override
    public void setGoalCaloriesValue() {
        // Entries run from 10 to 9990 in steps of 10. A goal of 300 gives index 29, which is
        // "300".
        goalCaloriesValue = new String[999];
        for(int i = 1; i<=goalCaloriesValue.length; i++){
            goalCaloriesValue[i-1] =  ""+(i*10);
        }
        int position = goalCalories/10 -1;
        mGoalSetView.showGoalSetPPW(goalCaloriesValue,position," "+ UIUtils.getString(R.string.calories_unit),GOAL_CALORIES);
    }

    @Override
    public void setGoalSleepValue() {
        // Entries run from 1 to 16 hours. An 8-hour goal gives index 7, which is "8".
        goalSleepValue = new String[16];
        for(int i = 1; i<=goalSleepValue.length; i++){
            goalSleepValue[i-1] = ""+i;
        }
        int position = goalSleep - 1;
        mGoalSetView.showGoalSetPPW(goalSleepValue,position," "+ UIUtils.getString(R.string.hour),GOAL_SLEEP);
    }

    @Override
    public void updateGoal(int position, int flag) {
        switch (flag) {
            case GOAL_STEPS:
                String goalStepsTemp = goalStepsValue[position];
                goalSteps = Integer.valueOf(goalStepsTemp.trim());
                mGoalSetView.showGoalSteps(goalStepsTemp);
                break;
            case GOAL_DISTANCE:
                // The kilometre array is read even in miles mode. Because the two arrays share
                // indices, the stored goal stays in kilometres and only the shown text is
                // converted.
                String goalDistanceTemp = goalDistanceValue[position];
                goalDistance = Float.valueOf(goalDistanceTemp.trim());
                if (unitSystem == 1) {
                    DecimalFormat df = new DecimalFormat("0.00");
                    String distanceInch = df.format(goalDistance*Constants.KM_TO_MI);
                    mGoalSetView.showGoalDistance(distanceInch + " " + UIUtils.getString(R.string.mile_unit));
                }else{
                    mGoalSetView.showGoalDistance(goalDistanceTemp + " " + UIUtils.getString(R.string.distance_unit));
                }
                break;
            case GOAL_TIME:
                String goalTimeTemp = goalTimeValue[position];
                goalActiityMinutes = Integer.valueOf(goalTimeTemp.trim());
                mGoalSetView.showGoalTime(goalTimeTemp + " " + UIUtils.getString(R.string.time_unit));
                break;
            case GOAL_CALORIES:
                String goalCaloriesTemp = goalCaloriesValue[position];
                goalCalories = Integer.valueOf(goalCaloriesTemp.trim());
                mGoalSetView.showGoalCalories(goalCaloriesTemp + " " + UIUtils.getString(R.string.calories_unit));
                break;
            case GOAL_SLEEP:
                String goalSleepTemp = goalSleepValue[position];
                goalSleep = Integer.valueOf(goalSleepTemp.trim());
                mGoalSetView.showGoalSleep(goalSleepTemp + " " + UIUtils.getString(R.string.hour));
                break;
        }
    }
}

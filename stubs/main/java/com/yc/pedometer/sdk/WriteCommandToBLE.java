/*
 * Each public command first goes through send, which logs it only while BLEServiceOperate holds a
 * link. Status codes go out through that class's service and reach the ICallback set there on the
 * main looper. A sync stores every day the band holds, but the step listener gets only today's
 * record, read with the device's current date. A rate sync tells no data listener. Find band,
 * texts, vibrations, shake mode, screen, do-not-disturb, timed rate tests, weather and closing the
 * channel are only logged: they get no answer and change nothing on the band.
 */
package com.yc.pedometer.sdk;

import android.content.Context;
import android.content.Intent;

import com.yc.pedometer.utils.GlobalVariable;
import com.yc.pedometer.utils.PedometerUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the UTE pedometer SDK's command writer (no registry serves that SDK; the band is
 * a device): each command goes to the simulated band on the open link, which logs it in
 * UteBand.commands; syncs copy the band's data into UTESQLOperate and report as the band would
 * (ICallback.OnResult codes, the data listeners, the battery broadcast). Without a link a
 * command is lost.
 */
public class WriteCommandToBLE {

    private static WriteCommandToBLE instance;
    private final Context context;

    private WriteCommandToBLE(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WriteCommandToBLE getInstance(Context context) {
        if (instance == null) {
            instance = new WriteCommandToBLE(context);
        }
        return instance;
    }

    /** Logs the command on the linked band and returns it, or null without a link. */
    private UteBand send(String command) {
        UteBand band = BLEServiceOperate.connectedBand();
        if (band != null) band.commands.add(command);
        return band;
    }

    private void result(int status) {
        BLEServiceOperate.service().result(true, status);
    }

    public void syncBLETime() {
        if (send("syncBLETime:" + System.currentTimeMillis() / 1000) != null) result(6);
    }

    public void sendUnitAndHourFormatToBLE() {
        if (send("sendUnitAndHourFormatToBLE:") != null) result(27);
    }

    public void sendToReadBLEBattery() {
        UteBand band = send("sendToReadBLEBattery:");
        if (band != null) {
            context.sendBroadcast(new Intent(GlobalVariable.READ_BATTERY_ACTION).putExtra("get_ble_battery", band.battery));
        }
    }

    public void sendStepLenAndWeightToBLE(int stepLen, int weight, int offScreenTime, int steps, boolean isRaiseToBright,
                                          boolean isRateWarn, int warnValue, boolean sex, int age, boolean showPhoneNotifaction) {
        if (send("sendStepLenAndWeightToBLE:" + stepLen + "," + weight + "," + offScreenTime + "," + steps + ","
                + isRaiseToBright + "," + isRateWarn + "," + warnValue + "," + sex + "," + age + "," + showPhoneNotifaction) != null) {
            PedometerUtils.setProfile(stepLen, weight);
            result(8);
        }
    }

    public void syncAllStepData() {
        UteBand band = send("syncAllStepData:");
        if (band == null) return;
        UTESQLOperate store = UTESQLOperate.getInstance(context);
        store.storeSteps(band);
        DataProcessing.stepsSynced(store.queryRunWalkInfo(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date())));
        result(2);
    }

    public void syncAllSleepData() {
        UteBand band = send("syncAllSleepData:");
        if (band == null) return;
        UTESQLOperate.getInstance(context).storeSleep(band);
        DataProcessing.sleepSynced();
        result(5);
    }

    public void syncAllRateData() {
        UteBand band = send("syncAllRateData:");
        if (band == null) return;
        UTESQLOperate.getInstance(context).storeRates(band);
        result(23);
    }

    /** Wipes the band's data and what the SDK stored from it. */
    public void deleteDevicesAllData() {
        UteBand band = send("deleteDevicesAllData:");
        if (band == null) return;
        band.hourlySteps.clear();
        band.sleep.clear();
        band.sleepStart.clear();
        band.heartRates.clear();
        UTESQLOperate.getInstance(context).clear();
    }

    public void findBand(int times) {
        send("findBand:" + times);
    }

    public void sendTextToBle(String text, int type) {
        send("sendTextToBle:" + type + "," + text);
    }

    public void sendQQWeChatVibrationCommand(int times) {
        send("sendQQWeChatVibrationCommand:" + times);
    }

    public void sendIncallCommand(int times) {
        send("sendIncallCommand:" + times);
    }

    /** Alarms 1 to 3 report 29 to 31 once set. */
    public void sendToSetAlarmCommand(int clockId, byte weekdays, int hour, int minute, boolean isOpen, int vibrations) {
        if (send("sendToSetAlarmCommand:" + clockId + "," + weekdays + "," + hour + "," + minute + "," + isOpen + "," + vibrations) != null
                && clockId >= 1 && clockId <= 3) {
            result(28 + clockId);
        }
    }

    public void openShakeMode() {
        send("openShakeMode:");
    }

    public void closeShakeMode() {
        send("closeShakeMode:");
    }

    public void sendToControlHVScreen(int mode) {
        send("sendToControlHVScreen:" + mode);
    }

    /** Reports 25 when switched on (1), 26 when off. */
    public void sendSedentaryRemindCommand(int onOff, int period) {
        if (send("sendSedentaryRemindCommand:" + onOff + "," + period) != null) result(onOff == 1 ? 25 : 26);
    }

    public void sendDisturbToBle(boolean message, boolean vibration, boolean call, boolean screen,
                                 int startHour, int startMinute, int endHour, int endMinute) {
        send("sendDisturbToBle:" + message + "," + vibration + "," + call + "," + screen + ","
                + startHour + "," + startMinute + "," + endHour + "," + endMinute);
    }

    public void sendKeySetTimingTestRate(boolean isOpen, int interval) {
        send("sendKeySetTimingTestRate:" + isOpen + "," + interval);
    }

    public void syncWeatherToBLE(Context context, String city) {
        send("syncWeatherToBLE:" + city);
    }

    public void closeBLEchannel() {
        send("closeBLEchannel:");
    }
}

/*
 * Turns notification packets from a WDB wristband into stored records and UI refreshes, and drives
 * binding, auto-reconnect scanning and sync requests for that band. receiveBTDada dispatches on
 * the first byte to parsers for hourly steps and sleep, live steps, heart rate, sport summaries
 * and GPS track points. Those parsers write through DBHelper, roll up daily totals and push them
 * to Google Fit. The data branches then restart a delayed handler message that broadcasts a
 * refresh intent. createStart must run first because it sets db and preferencesHelper. GPS B
 * packets depend on the base position, time and previous point that the preceding A packet leaves
 * in fields.
 */
package com.dradanor.osportplus.bluetoothlegatt.wdb;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.dradanor.osportplus.camera.CameraActivity;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.googleFit.GoogleFitHistory;
import com.dradanor.osportplus.single.FindPhoneAndCall;
import com.dradanor.osportplus.single.MusicPlaybackControl;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.CoordinateTransformUtil;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.TypeConversion;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;

import data.greendao.bean.BLESleep;
import data.greendao.bean.WdbHeartRate;
import data.greendao.bean.WdbSleep;
import data.greendao.bean.WdbSport;
import data.greendao.bean.WdbSportGPS;
import data.greendao.bean.WdbSportPace;
import data.greendao.bean.WdbSteps;
import data.greendao.dao.WdbSleepDao;
import data.greendao.dao.WdbSportDao;
import data.greendao.dao.WdbSportGPSDao;
import data.greendao.dao.WdbStepsDao;

import de.greenrobot.dao.query.Query;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Presenter side of WDBBleServiceContract: the service forwards Bluetooth events here and receives
 * scan and connect requests back through handSearch, handDisconnect and automaticConnect.
 */
public class WDBBleServicePresenter implements WDBBleServiceContract.Presenter {

    /**
     * Singleton that builds and sends command packets; the request methods here only forward to
     * it, and the band's answers come back later through receiveBTDada.
     */
    private WDBBluetoothManager wdbBluetoothManager;
    private final static String TAG = "WDBBleServicePresenter";
    /**
     * User profile values copied from preferences by getBleInfo; they are read at createStart and
     * are not refreshed anywhere else in this class.
     */
    private int goalSteps = 0;
    private int gender = 0;
    private int weight = 0;
    private int height = 0;
    private String birthday = "";
    /**
     * Member key written on every record and used as a filter in the duplicate and summary
     * queries, so rows of another mid are not merged.
     */
    private String mid = "";
    /**
     * Captured when the object is built; used for audio, music control, the camera and the
     * heart-rate and step DAO lookups.
     */
    private Context context = UIUtils.getContext();
    /**
     * Stays null until createStart; the save calls use this field, while the queries fetch
     * DBHelper.getInstance again.
     */
    private DBHelper db = null;
    private PreferencesHelper preferencesHelper = null;
    /**
     * MAC of the bound band; an empty string means nothing is bound and blocks auto reconnection.
     * saveHistoryStep reloads it from preferences on each call, so it can change under the other
     * queries.
     */
    private String deviceAddress = "";
    /**
     * Starts true, so no reconnect scan runs before getBleInfo loads the stored value; connect
     * sets it false and disconnect sets it from its argument.
     */
    private boolean isHandDisconnect = true;
    /**
     * Loaded by getBleInfo, set true by bindingDevice and set false only by a manual disconnect;
     * connect uses it to decide whether the MAC must match the stored one.
     */
    private boolean isBindingSuccess = false;
    private BluetoothDevice bluetoothDevice;
    /**
     * Delay in milliseconds handed to the Timer in stopReconnectTimer; when it fires, the scan
     * started by bleAutoReconnection is stopped.
     */
    private int stopSearchTime = 1200000;//停止搜索时间(20分钟)
    /**
     * Message codes for handler: WHAT_STOP_SEARCH stops scanning and the timeout timer, and
     * WHAT_SPORT_RECEIVE sends the "com.dradanor.sport" refresh broadcast.
     */
    private final int WHAT_STOP_SEARCH = 0;//停止搜索
    private final int WHAT_SPORT_RECEIVE = 1;//接收到运动数据

    /**
     * Registers itself with the service right away so the service can call back; db and
     * preferences are not ready until createStart.
     */
    public WDBBleServicePresenter(WDBBleServiceContract.Service service) {
        wdbService = service;
        wdbService.setPresenter(this);
        wdbBluetoothManager = WDBBluetoothManager.getInstance();
    }

    /**
     * Assigned in the constructor although declared after it; every scan, connect and disconnect
     * action goes through it.
     */
    private WDBBleServiceContract.Service wdbService;
    /**
     * At most one pending scan timeout exists: bleAutoReconnection cancels the previous timer
     * before creating another, and the stop message and onDestroy cancel it too.
     */
    private Timer stopSearchReconnectTimer;

    /**
     * Order matters: db and preferencesHelper must exist before getBleInfo reads from them.
     * bleAutoReconnection needs the flags and address getBleInfo loads; with the defaults it would
     * never scan.
     */
    @Override
    public void createStart() {
        if (db == null) db = DBHelper.getInstance(UIUtils.getContext());
        preferencesHelper = PreferencesHelper.getInstance();
        getBleInfo();//初始化设备信息,设备连接信息
        bleAutoReconnection();//断开之后,进行搜索
        FindPhoneAndCall.getInstance(context).initAudioAsset();//语音播放资源
    }

    /**
     * Does nothing; no state is reloaded on resume.
     */
    @Override
    public void resumeStart() {

    }

    /**
     * 获取基本数据和连接数据
     */
    private void getBleInfo() {
        // Reads every value through preferencesHelper, so it must follow the assignment in
        // createStart.
        gender = preferencesHelper.getGender();
        String weightStr = preferencesHelper.getWeightStr();//如 1-65
        String heightStr = preferencesHelper.getHeightStr();//如 1-175
        birthday = preferencesHelper.getBirthdayStr();
        // Keeps only the text before the first '-' and parses it as an int. An empty stored string
        // splits to "" and Integer.valueOf then throws NumberFormatException out of createStart.
        weight = Integer.valueOf(weightStr.split("-")[0].trim());//65
        height = Integer.valueOf(heightStr.split("-")[0].trim());//175
        goalSteps = preferencesHelper.getGoalSteps();
        mid = preferencesHelper.getMidStr();
        // Kept here and compared with the MAC of each connecting or discovered device.
        deviceAddress = preferencesHelper.getDeviceAddress();
        isHandDisconnect = preferencesHelper.isHandDisconnect();//是否手动断开,true=手动
        isBindingSuccess = preferencesHelper.isBindingSuccess();//是否绑定
    }

    /**
     * Releases the find-phone audio and cancels the scan timeout; messages already queued on
     * handler stay in place.
     */
    @Override
    public void onDestroy() {
        FindPhoneAndCall.getInstance(context).close();
        if (stopSearchReconnectTimer != null) stopSearchReconnectTimer.cancel();
    }

    /**
     * Any connection marks the band as connected and not manually disconnected. A bound band gets
     * a data sync only if its MAC equals the stored one; otherwise the service drops it. An
     * unbound band is bound and synced only when the user connected by hand, and an automatic
     * connection to it goes no further.
     */
    @Override
    public void connect(boolean isHand, BluetoothDevice device) {
        bluetoothDevice = device;
        isHandDisconnect = false;
        preferencesHelper.setConnect(true);
        preferencesHelper.setHandDisconnect(isHandDisconnect);
        Log.e(TAG, "connect: isBindingSuccess = " + isBindingSuccess );
        Log.e(TAG, "connect: isHand = " +isHand);
        if (isBindingSuccess) {//已经绑定 true=是false=否
            if (device.getAddress().equals(deviceAddress)) {
                infoSynchronous();
            } else {
                wdbService.handDisconnect();
            }
        } else {//未绑定
            if (isHand) {//手动连接
                // Binding first stores this MAC in deviceAddress, so the history replies requested
                // by infoSynchronous are saved and deduplicated under it.
                bindingDevice();
                infoSynchronous();
            }
        }
    }

    /**
     * A manual disconnect unbinds: the flag, stored address, name and battery are cleared, and
     * with no address later auto reconnects are refused. An automatic disconnect restarts the scan
     * when the adapter is on.
     */
    @Override
    public void disconnect(boolean isHand) {
        isHandDisconnect = isHand;//手动==true
        preferencesHelper.setConnect(false);
        preferencesHelper.setHandDisconnect(isHandDisconnect);
        Log.e(TAG, "disconnect: isHand = " +isHand);
        if (isHand) {
            isBindingSuccess = false;
            preferencesHelper.setBindingSuccess(isBindingSuccess);
            preferencesHelper.setDeviceAddress("");
            preferencesHelper.setDeviceName("");
            preferencesHelper.setDeviceBattery(0);
        } else {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                // Stops any running scan, waits 200 ms on the calling thread, then lets
                // bleAutoReconnection start a new one; if the sleep is interrupted, the new scan
                // is skipped.
                wdbService.handSearch(false, false);
                try {
                    Thread.sleep(200);
                    bleAutoReconnection();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Dispatches on the first byte. Each branch checks its own minimum length and returns silently
     * when the packet is shorter. Null, empty or unknown-opcode packets do nothing. The hex-string
     * branches count offsets as two characters per byte.
     */
    @Override
    public void receiveBTDada(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        Log.d(TAG, "receiveBTDada: 接收数据  " + TypeConversion.bin2HexStr(data));
        // History packet: byte 0 opcode, byte 1 skipped, bytes 2 to 5 year (two digits, later
        // prefixed with "20"), month, day and hour. Two-byte items follow, up to the last byte,
        // which is dropped.
        if (data[0] == (byte) 0x24) {//历史数据
            if (data.length < 7) {
                return;
            }
            String data16 = TypeConversion.bin2HexStr(data);
            // Cuts the first two bytes and the last byte. E.g. 24 xx 12 01 0F 03 0064 yy leaves
            // 12010F030064: year 18, month 1, day 15, hour 3 and one item 0064.
            String hisdate = data16.substring(4, data16.length() - 2);
            int year = Integer.parseInt(hisdate.substring(0, 2), 16);
            int month = Integer.parseInt(hisdate.substring(2, 4), 16);
            int day = Integer.parseInt(hisdate.substring(4, 6), 16);
            int hour = Integer.parseInt(hisdate.substring(6, 8), 16);
            ArrayList<String> arrDate = new ArrayList<>();//时间存储
            // Sum of the step items for this hour. It is saved as one hourly record after the
            // loop, even when it stays 0.
            int StepNum = 0;//步数临时 当前
            HashMap<String, Integer> hashStep = new HashMap<>();//计算步数的时候
            String currdate = hisdate.substring(8, hisdate.length());
            // Stepping by four characters reads one item per pass and drops a trailing fragment
            // shorter than two bytes; i is also the slot offset that counMin turns into a minute.
            for (int i = 0; i + 4 <= currdate.length(); i += 4) { //每项2字节,即4个十六进制字符
                String stepBits = TypeConversion.hexStr2BinStr(currdate.substring(i, i + 4));
                // The two top bits select the item kind and the other 14 bits hold its value; e.g.
                // 0064 gives bits 0000000001100100, kind 00, 100 steps.
                switch (stepBits.substring(0, 2)) {
                    case "00": {
                        //步数
                        StepNum = StepNum + Integer.parseInt(stepBits.substring(2, stepBits.length()), 2);//当前小时针步数
                        String s = "20" + year + "-" + month + "-" + day + " " + hour;//当前最后的小时,也就是本次历史结束的时间点
                    }
                    break;
                    case "01": {
                        //模式
                        int typeNum = Integer.parseInt(stepBits.substring(2, stepBits.length()), 2);
                        // Sleep codes map to stored modes: 1 becomes 2 (deep), 11 becomes 1
                        // (light) and 31 becomes 0 (awake). Any other code stores nothing. The
                        // three branches differ only in that number.
                        if (typeNum == 1) {//深睡
                            //当前数据存储为每10分钟一次,型如2018-1-15 3:00这种时间
                            String date = arrangeDate("20" + year + "-" + month + "-" + day);
                            // The duplicate check covers member, day, hour, ten-minute slot, MAC
                            // and mode, so a different mode in the same slot is still inserted as
                            // another row.
                            Query<WdbSleep> queryByTime = DBHelper.getInstance(UIUtils.getContext()).getWdbSleepDao().queryBuilder()
                                    .where(WdbSleepDao.Properties.Mid.eq(mid))
                                    .where(WdbSleepDao.Properties.Date.eq(date))
                                    .where(WdbSleepDao.Properties.DateHour.eq(hour))
                                    .where(WdbSleepDao.Properties.DateMin.eq(counMin(i)))
                                    .where(WdbSleepDao.Properties.BleMac.eq(deviceAddress))
                                    .where(WdbSleepDao.Properties.SleepMode.eq(2))
                                    .build();
                            List<WdbSleep> listByTime = queryByTime.list();
                            if (!(listByTime.size() > 0)) {//没有存过这个数据,才保存
                                // Week number derived from the padded date string, the same form
                                // saved in Date.
                                int week = Utils.getYearToWeek(date);
                                WdbSleep wdbSleep = new WdbSleep();
                                wdbSleep.setBleMac(deviceAddress);
                                wdbSleep.setMid(mid);
                                wdbSleep.setUpload(0);
                                wdbSleep.setSubsection(true);
                                wdbSleep.setDate(date);
                                wdbSleep.setDateYear(Integer.valueOf("20" + year));
                                wdbSleep.setDateMonth(month);
                                wdbSleep.setDateWeek(week);
                                wdbSleep.setDateDay(day);
                                wdbSleep.setDateHour(hour);
                                wdbSleep.setDateMin(counMin(i));
                                wdbSleep.setSleepMode(2);
                                db.saveWdbSleep(wdbSleep);
                            } else {
                                // Only this item is skipped. The remaining items, the hour's
                                // steps, the daily sleep summary and the UI refresh still run.
                                continue;//已保存过,不再处理
                            }
                        } else if (typeNum == 11) {//浅睡类型
                            //当前数据存储为每10分钟一次,型如2018-1-15 3:00这种时间
                            String date = arrangeDate("20" + year + "-" + month + "-" + day);
                            // Same check and record as the deep branch, keyed on mode 1.
                            Query<WdbSleep> queryByTime = DBHelper.getInstance(UIUtils.getContext()).getWdbSleepDao().queryBuilder()
                                    .where(WdbSleepDao.Properties.Mid.eq(mid))
                                    .where(WdbSleepDao.Properties.Date.eq(date))
                                    .where(WdbSleepDao.Properties.DateHour.eq(hour))
                                    .where(WdbSleepDao.Properties.DateMin.eq(counMin(i)))
                                    .where(WdbSleepDao.Properties.BleMac.eq(deviceAddress))
                                    .where(WdbSleepDao.Properties.SleepMode.eq(1))
                                    .build();
                            List<WdbSleep> listByTime = queryByTime.list();
                            if (!(listByTime.size() > 0)) {//没有存过这个数据,才保存
                                int week = Utils.getYearToWeek(date);
                                WdbSleep wdbSleep = new WdbSleep();
                                wdbSleep.setBleMac(deviceAddress);
                                wdbSleep.setMid(mid);
                                wdbSleep.setUpload(0);
                                wdbSleep.setSubsection(true);
                                wdbSleep.setDate(date);
                                wdbSleep.setDateYear(Integer.valueOf("20" + year));
                                wdbSleep.setDateMonth(month);
                                wdbSleep.setDateWeek(week);
                                wdbSleep.setDateDay(day);
                                wdbSleep.setDateHour(hour);
                                wdbSleep.setDateMin(counMin(i));
                                wdbSleep.setSleepMode(1);
                                db.saveWdbSleep(wdbSleep);
                            } else {
                                continue;//已保存过,不再处理
                            }
                        } else if (typeNum == 31) {//清醒类型 1-31
                            //当前数据存储为每10分钟一次,型如2018-1-15 3:00这种时间
                            String date = arrangeDate("20" + year + "-" + month + "-" + day);
                            // Same check and record as the deep branch, keyed on mode 0.
                            Query<WdbSleep> queryByTime = DBHelper.getInstance(UIUtils.getContext()).getWdbSleepDao().queryBuilder()
                                    .where(WdbSleepDao.Properties.Mid.eq(mid))
                                    .where(WdbSleepDao.Properties.Date.eq(date))
                                    .where(WdbSleepDao.Properties.DateHour.eq(hour))
                                    .where(WdbSleepDao.Properties.DateMin.eq(counMin(i)))
                                    .where(WdbSleepDao.Properties.BleMac.eq(deviceAddress))
                                    .where(WdbSleepDao.Properties.SleepMode.eq(0))
                                    .build();
                            List<WdbSleep> listByTime = queryByTime.list();
                            if (!(listByTime.size() > 0)) {//没有存过这个数据,才保存
                                int week = Utils.getYearToWeek(date);
                                WdbSleep wdbSleep = new WdbSleep();
                                wdbSleep.setBleMac(deviceAddress);
                                wdbSleep.setMid(mid);
                                wdbSleep.setUpload(0);
                                wdbSleep.setSubsection(true);
                                wdbSleep.setDate(date);
                                wdbSleep.setDateYear(Integer.valueOf("20" + year));
                                wdbSleep.setDateMonth(month);
                                wdbSleep.setDateWeek(week);
                                wdbSleep.setDateDay(day);
                                wdbSleep.setDateHour(hour);
                                wdbSleep.setDateMin(counMin(i));
                                wdbSleep.setSleepMode(0);
                                db.saveWdbSleep(wdbSleep);
                            } else {
                                continue;//已保存过,不再处理
                            }
                        }
                    }
                    break;
                    // Kind 10 is matched but stores nothing, and kind 11 matches no case.
                    case "10": {
                        //心跳
                    }
                    break;
                }
            }
            //不是每次历史都有这么多小时的
            String strdate = "20" + year + "-" + month + "-" + day + " " + hour + ":00:00";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateStr;
            try {
                dateStr = DateTools.date2Str(sdf.parse(strdate), "yyyy-MM-dd HH:mm:ss");
            } catch (ParseException e) {
                e.printStackTrace();
                dateStr = DateTools.date2Str(new Date(), "yyyy-MM-dd HH:mm:ss");
            }
            WdbSteps wdbSteps = new WdbSteps();
            wdbSteps.setDateTime(dateStr);
            wdbSteps.setSteps(StepNum);
            wdbSteps.setDateHour(hour);
            saveHistoryStep(wdbSteps);//每小时的数据单独保存,当天的数据也会参与保存
            // Recounts the whole day's sleep rows after this packet's slots are stored, so the
            // summary includes them.
            saveHistorySleepData(arrangeDate("20" + year + "-" + month + "-" + day), Integer.valueOf("20" + year), month, day);
            // Debounce: every packet cancels the pending refresh and posts a new one. A burst of
            // packets therefore sends one "com.dradanor.sport" broadcast, 2 s after the last
            // packet.
            handler.removeMessages(WHAT_SPORT_RECEIVE);
            handler.sendEmptyMessageDelayed(WHAT_SPORT_RECEIVE,2000);
        } else if (data[0] == (byte) 0x26) {//当前时间步数
            if (data.length < 6) {
                return;
            }
            String currStep16 = TypeConversion.bin2HexStr(data);
            String currStepDate16 = currStep16.substring(4, currStep16.length() - 2);//1F1234 1F16进制
            int currStrp = Integer.parseInt(currStepDate16.substring(0, 6), 16);
            String currdateStr = DateTools.getCurDateStr("yyyy-MM-dd HH:mm:ss");//当前时间字符型
            // Read before saveCurrentStep, which overwrites the day row with the new total;
            // reading it afterwards would always give a difference of 0.
            int lastStep = getlastStep();//严格按顺序同步,所以当前步数与本地的差值,即为跟新的步数段  实时数据
            WdbSteps wdbCurrSteps = new WdbSteps();
            wdbCurrSteps.setDateTime(currdateStr);
            wdbCurrSteps.setSteps(currStrp);
            saveCurrentStep(wdbCurrSteps);//到UI
            // The increase since the stored total becomes an hourly record stamped now; e.g.
            // stored 4200 and a packet of 4500 give 300 steps for the current hour. Nothing is
            // added when no total exists yet or the count did not rise.
            int stepDiff = currStrp - lastStep;
            int currHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (lastStep != 0) {//之前有步数了才会去保存小时步数
                if (stepDiff > 0) {
                    //防止同步历史的时候 获取这条数据保存进去
                    WdbSteps wdbSteps = new WdbSteps();
                    wdbSteps.setDateTime(currdateStr);
                    wdbSteps.setSteps(stepDiff);
                    wdbSteps.setDateHour(currHour);
                    saveHistoryStep(wdbSteps);
                    handler.removeMessages(WHAT_SPORT_RECEIVE);
                    handler.sendEmptyMessageDelayed(WHAT_SPORT_RECEIVE,2000);
                } else {
                    //实时步数
                }
            }
        } else if ((data[0] == (byte) 0x99)) { //获取实时心率
            if (data.length < 8) {
                return;
            }
            int heartRate = byteArr2int(new byte[]{data[6], data[7]});
            if (heartRate != 0) {
                Date date = new Date();
                // Stamped with the phone's current time, split into the date parts that the
                // heart-rate rows carry.
                WdbHeartRate wdbHeartRate = new WdbHeartRate();
                String dateStr = DateTools.date2Str(date, "yyyy-MM-dd");
                int week = Utils.getYearToWeek(dateStr);
                int year = DateTools.getYear(date);
                int month = DateTools.getMonth(date);
                int day = DateTools.getDay(date);
                int hour = DateTools.getHour(date);
                wdbHeartRate.setBleMac(deviceAddress);
                wdbHeartRate.setMid(mid);
                wdbHeartRate.setUpload(0);
                wdbHeartRate.setDate(dateStr);
                wdbHeartRate.setDateYear(year);
                wdbHeartRate.setDateMonth(month);
                wdbHeartRate.setDateWeek(week);
                wdbHeartRate.setDateDay(day);
                wdbHeartRate.setDateHour(hour);
                wdbHeartRate.setHeartRate(heartRate);
                wdbHeartRate.setTiming(true);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                wdbHeartRate.setDateTime(simpleDateFormat.format(date));
                db.saveWdbHR(wdbHeartRate);
            }
            handler.removeMessages(WHAT_SPORT_RECEIVE);
            handler.sendEmptyMessageDelayed(WHAT_SPORT_RECEIVE,1000);
        } else if (data[0] == (byte) 0xb1) {//心跳历史data更新
            if (data.length < 4) {
                return;
            }
            String hertDate = TypeConversion.bin2HexStr(data);
            String currHeartDate16 = hertDate.substring(6, hertDate.length() - 2);
            ArrayList<WdbHeartRate> HRlist = new ArrayList<>();
            WdbHeartRate wdbHeartRate = new WdbHeartRate();
            for (int i = 0; i < currHeartDate16.length(); i += 12) {
                // A trailing item shorter than six bytes returns at once, before writeHeartRate.
                // The items already parsed from this packet are then not saved, and no refresh is
                // scheduled.
                if(i + 12 > currHeartDate16.length()){//可能搁包也不一定准确
                    return;
                }
                String heartItem = currHeartDate16.substring(i, i + 12);
                switch (Integer.parseInt(heartItem.substring(0, 2), 16)) {//s数据类型
                    case 0x1: {
                        //心跳
                        String heartDate = heartItem.substring(2, heartItem.length());
                        String timeStr = heartDate.substring(0, heartDate.length() - 2);
                        byte[] timeB = new byte[4];
                        timeB[0] = (byte) Integer.parseInt(timeStr.substring(0, 2), 16);
                        timeB[1] = (byte) Integer.parseInt(timeStr.substring(2, 4), 16);
                        timeB[2] = (byte) Integer.parseInt(timeStr.substring(4, 6), 16);
                        timeB[3] = (byte) Integer.parseInt(timeStr.substring(6, 8), 16);
                        // The four time bytes are decoded by bytes2Calendar, formatted and passed
                        // through Local2UTC before being stored as DateTime.
                        Calendar calendar = WDBBluetoothManager.bytes2Calendar(timeB);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String dateStr = DateTools.Local2UTC(simpleDateFormat.format(calendar.getTime()));//本地转换成UTC时间
                        // The last byte of the item is the heart value, e.g. 48 gives 72.
                        int currHeart = Integer.parseInt(heartDate.substring(heartDate.length() - 2, heartDate.length()), 16);
                        if (currHeart != 0) {
                            WdbHeartRate calHeart = new WdbHeartRate();
                            calHeart.setDateTime(dateStr);
                            calHeart.setHeartRate(currHeart);
                            calHeart.setTiming(true);
                            HRlist.add(calHeart);
                        }
                    }
                    break;
                }
            }
            writeHeartRate(HRlist);
            HRlist.clear();
            handler.removeMessages(WHAT_SPORT_RECEIVE);
            handler.sendEmptyMessageDelayed(WHAT_SPORT_RECEIVE,2000);
        } else if (data[0] == (byte) 0xb5) {//运动数据
            if (data.length < 13) {
                return;
            }

            Log.d("Wdb_Sport_Table", "指令  " + TypeConversion.bytes2HexString(data));
            // Only the status byte sets isGpsStart: 1 means true, 0 and 2 mean false, and other
            // values leave it as it was.
            switch (data[1])  {
                case 0x00:
                    isGpsStart = false;
                    break;
                case 0x01:
                    isGpsStart = true;
                    break;
                case 0x02:
                    isGpsStart = false;
                    Log.d(TAG, "receiveBTDada:   没有运动数据" );
                    break;
                default:
                    Log.d(TAG, "receiveBTDada:   没有匹配结果 " +data[1]);
                    break;
            }
            //当前同步的运动数据
            byte[] timeByte = new byte[4];
            timeByte[0] = data[2];
            timeByte[1] = data[3];
            timeByte[2] = data[4];
            timeByte[3] = data[5];
            Calendar calendarSport = WDBBluetoothManager.bytes2Calendar(timeByte);
            // Duration in seconds; the end time adds timeLenth x 1000 ms, e.g. 1800 s adds
            // 1,800,000. The largest two-byte value, 65535, still fits the int product.
            int timeLenth = byteArr2int(new byte[]{data[6], data[7]});
            String sportModeHex = Integer.toHexString(data[8] & 0xFF);
            int allSportLenth = byteArr2int(new byte[]{data[9]});
            int SportNo = byteArr2int(new byte[]{data[10]});
            int stepSport = byteArr2int(new byte[]{data[11], data[12]});
            WdbSport wdbSport = new WdbSport();
            // Casting the signed byte makes mode values from 0x80 up negative.
            wdbSport.setMode((int) (data[8]));
            //start
            Date startDate = null;
            // The start time is formatted, passed through Local2UTC and parsed back with the same
            // pattern; a failed parse falls back to now. The end time goes the same way.
            String startdateStr = DateTools.Local2UTC(utcFormater.format(calendarSport.getTime()));//本地转换成UTC时间
            try {
                startDate = utcFormater.parse(startdateStr);
            } catch (ParseException e) {
                startDate = new Date();
                e.printStackTrace();
            }
            wdbSport.setStartTime(startDate);
            //end
            String enddateStr = DateTools.Local2UTC(utcFormater.format(calendarSport.getTimeInMillis() + timeLenth * 1000));//本地转换成UTC时间
            Date endDate = null;
            try {
                endDate = utcFormater.parse(enddateStr);
            } catch (ParseException e) {
                endDate = new Date();
                e.printStackTrace();
            }
            wdbSport.setEndTime(endDate);
            wdbSport.setStep(stepSport);

            String WeightStr = PreferencesHelper.getInstance().getWeightStr();
            float weightF = 0;
            // Weight comes from the text before the first '-' of the stored string, with 65 used
            // when the string is empty.
            if (!WeightStr.isEmpty()) {
                weightF = Float.parseFloat(WeightStr.split("[-]")[0]);
            } else {
                weightF = 65F;
            }
            // Distance uses 0.7 per step, e.g. 1000 steps give 700.
            wdbSport.setDistance((float) (stepSport * 0.7));//步数*步长系数
            // Calories = weight x 70 x steps x 1036 / 100,000,000; e.g. weight 65 and 1000 steps
            // give about 47.14.
            wdbSport.setCalories(weightF * 70 * stepSport * 1036F / 100000000);
            // Records collect in the wdbSportList field across packets and are written together
            // once a packet's number equals the count, e.g. record 3 of 3. A batch that never
            // reaches that number stays in the list.
            wdbSportList.add(wdbSport);//等备份完了才存储一次
            if (allSportLenth == SportNo) {
                writeSport(wdbSportList);
                wdbSportList.clear();
            }
            handler.removeMessages(WHAT_SPORT_RECEIVE);
            handler.sendEmptyMessageDelayed(WHAT_SPORT_RECEIVE,2000);
        } else if (data[0] == (byte) 0xb6) {////在GPS状态下发送A包
            if (data.length < 18) {
                return;
            }

            // PackA layout: latitude 0 to 3, longitude 4 to 7, altitude 8 to 9, steps 10 to 11,
            // heart rate 12.
            byte[] PackA = new byte[13];
            System.arraycopy(data, 0+5, PackA, 0, 13);

            byte[] timePackA = new byte[4];//时间戳
            timePackA[0] = data[1];
            timePackA[1] = data[2];
            timePackA[2] = data[3];
            timePackA[3] = data[4];

            Calendar calendarPackA = WDBBluetoothManager.bytes2Calendar(timePackA);
            // Sets the datePackA field that following B packets use as their time base; if parsing
            // fails, the previous value stays.
            String datePackAStr = DateTools.Local2UTC(utcFormater.format(calendarPackA.getTimeInMillis()));//本地转换成UTC时间
            try {
                datePackA = utcFormater.parse(datePackAStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            //运动数据库 防止重复保存
            List<WdbSportGPS> sportlist = DBHelper.getInstance(UIUtils.getContext()).getwdbGpsSport().queryBuilder()
                    .where(WdbSportGPSDao.Properties.Date.eq(datePackA))
                    .build().list();
            // Any stored GPS point with the same timestamp ends the branch, with no MAC or member
            // filter and no refresh; datePackA has already moved to this time.
            if (sportlist != null && sportlist.size() > 0) {
                return;
            }

            WdbSportGPS wdbSportGPS = new WdbSportGPS();
            //在GPS状态下发送A包
            int intAltitude = 0; //海拔2字节
            double douDistance = 0; //距离
            int intStep = 0; //2字节步数
            int intHeartRate = 0; //心率1字节

            // Altitude is stored with 2000 added, e.g. 07 D5 (2005) gives 5.
            intAltitude = ((PackA[0+8]&0xFF) << 8 | (PackA[0+9]&0xFF)) - 2000;
            intStep = (PackA[0+10]&0xFF) << 8 | (PackA[0+11]&0xFF);
            // Round-trips through hex text, which gives the unsigned byte value 0 to 255.
            intHeartRate = Integer.parseInt(Integer.toHexString(PackA[0+12]&0xFF),16);

            // Any 0xFF byte among the eight coordinate bytes marks the fix as invalid. The point
            // then copies the previous point's coordinates, or null if there is none, and its
            // distance is steps x 0.7. isFF also blocks the next B packets.
            if(PackA[0+0]==(byte)0xFF || PackA[0+1]==(byte)0xFF || PackA[0+2]==(byte)0xFF || PackA[0+3]==(byte)0xFF || PackA[0+4]==(byte)0xFF || PackA[0+5]==(byte)0xFF || PackA[0+6]==(byte)0xFF || PackA[0+7]==(byte)0xFF) {
                //GPS不稳定或信号不好时，经纬度会传FFFF,FFFFFFFF
                isFF = true;
                if (wdbSportGPSPrvA != null) {
                    wdbSportGPS.setLat(wdbSportGPSPrvA.getLat());
                    wdbSportGPS.setLon(wdbSportGPSPrvA.getLon());
                } else {
                    wdbSportGPS.setLat(null);
                    wdbSportGPS.setLon(null);
                }

                douDistance = (double)intStep * 0.7;
            } else {
                isFF = false;
                //原本经纬度扩大了1000000，现在还原
                intLatitude = byteArr2int(new byte[]{PackA[0+0], PackA[0+1], PackA[0+2], PackA[0+3]})-90000000;
                intLongitude = byteArr2int(new byte[]{PackA[0+4], PackA[0+5], PackA[0+6], PackA[0+7]})-180000000;
                //wgs84 -> gcj02
                double[] latlon = CoordinateTransformUtil.wgs84togcj02(getLatlngFloat(intLongitude),getLatlngFloat(intLatitude));
                wdbSportGPS.setLat(latlon[1]);
                wdbSportGPS.setLon(latlon[0]);
                // Distance is measured from the previous point when it has coordinates; otherwise
                // it is steps x 0.7.
                if (wdbSportGPSPrvA != null && wdbSportGPSPrvA.getLat() != null) {
                    //当前点与前一个点的距离，单位：米
                    douDistance = CoordinateTransformUtil.getDistance(wdbSportGPSPrvA.getLat(),wdbSportGPSPrvA.getLon(),latlon[1],latlon[0]);
                }
                else{
                    douDistance = (double)intStep * 0.7;
                }
            }

            wdbSportGPS.setDate(datePackA);  //存到时间戳字段
            wdbSportGPS.setHeight(intAltitude);
            wdbSportGPS.setDistance(douDistance);
            wdbSportGPS.setStep(intStep);
            wdbSportGPS.setHeartrate(intHeartRate);

            // Becomes the previous point for the next A packet's fallback and distance, and for
            // the height of the first B part.
            wdbSportGPSPrvA = wdbSportGPS;

            DBHelper.getInstance(UIUtils.getContext()).saveWdbSportGPS(wdbSportGPS);

            handler.removeMessages(WHAT_SPORT_RECEIVE);
            handler.sendEmptyMessageDelayed(WHAT_SPORT_RECEIVE,2000);
        } else if (data[0] == (byte) 0xb7) {////在GPS状态下发送B包
            if (data.length < 19) {
                return;
            }

            if (!isFF && intLatitude > 0 && intLongitude > 0) {
                //把B包数据分割为两部分
                List<byte[]> listB = Pack2Part(data);

                for (byte[] PackB : listB) {
                    // Each part: byte 0 seconds since the previous point, 1 to 2 latitude offset,
                    // 3 to 4 longitude offset, 6 to 7 steps, 8 heart rate; byte 5 is not read.
                    int timeOffSet = byteArr2int(new byte[]{PackB[0 + 0]}); //1秒间隔 1字节
                    String latitudeOffSet = byteArr2binStr(new byte[]{PackB[0 + 1], PackB[0 + 2]}); //2字节经纬度偏移值
                    String longitudeOffSet = byteArr2binStr(new byte[]{PackB[0 + 3], PackB[0 + 4]});
                    int PackBStep = byteArr2int(new byte[]{PackB[0 + 6], PackB[0 + 7]}); //步数2字节
                    int PackBHR = byteArr2int(new byte[]{PackB[0 + 8]}); //心率1字节

                    // The time base advances with every part, including parts that are then
                    // skipped as duplicates; those skipped parts do not move the base coordinates.
                    Date datePackB = new Date(datePackA.getTime()+(timeOffSet*1000));
                    datePackA=datePackB;

                    //运动数据库 防止重复保存
                    List<WdbSportGPS> sportlistB = DBHelper.getInstance(UIUtils.getContext()).getwdbGpsSport().queryBuilder()
                            .where(WdbSportGPSDao.Properties.Date.eq(datePackB))
                            .build().list();
                    if (sportlistB != null && sportlistB.size() > 0) {
                        continue;
                    }

                    // New base = base plus or minus the offset in millionths of a degree; the old
                    // base stays in doubleLat and doubleLng for the distance.
                    int ofSetIntLatitude = getLatLngOffset(intLatitude, latitudeOffSet);
                    int ofSetintLongitude = getLatLngOffset(intLongitude, longitudeOffSet);
                    Double doubleLat = getLatlngFloat(intLatitude); //四舍五入保留六位小数点后
                    Double doubleLng = getLatlngFloat(intLongitude);
                    Double doubleOffSetLat = getLatlngFloat(ofSetIntLatitude); //四舍五入保留六位小数点后
                    Double doubleOffSetLng = getLatlngFloat(ofSetintLongitude);
                    intLatitude = ofSetIntLatitude; //计算出来赋值到A包，作下一次偏移值基准
                    intLongitude = ofSetintLongitude;
                    double disPackB = CoordinateTransformUtil.getDistance(doubleLat, doubleLng, doubleOffSetLat, doubleOffSetLng);
                    //运动距离 = disPackB(根据偏移值计算的距离) = 0(或 < 系统计算的最小单位) 且 PackBStep(手环计算的步数) > 0
                    if(disPackB <= 0 && PackBStep > 0){
                        disPackB = PackBStep * 0.7;
                    }
                    WdbSportGPS wdbSportGPSb = new WdbSportGPS();
                    wdbSportGPSb.setDate(datePackB); //存到时间戳字段
                    //gcj-02
                    double[] latlonb = CoordinateTransformUtil.wgs84togcj02(doubleOffSetLng, doubleOffSetLat);
                    wdbSportGPSb.setLat(latlonb[1]);
                    wdbSportGPSb.setLon(latlonb[0]);
                    wdbSportGPSb.setDistance(disPackB);
                    Log.d(TAG, "receiveBTDada: 保存距离  " + disPackB + " lat " + latlonb[1] + " lng " + latlonb[0] + "  时间  " + datePackB.toString());
                    wdbSportGPSb.setStep(PackBStep);
                    wdbSportGPSb.setHeartrate(PackBHR);
                    // A part carries no altitude; it keeps the one of the point it is offset from.
                    wdbSportGPSb.setHeight(wdbSportGPSPrvA.getHeight());
                    wdbSportGPSPrvA = wdbSportGPSb;

                    DBHelper.getInstance(UIUtils.getContext()).saveWdbSportGPS(wdbSportGPSb);

                    WdbSportPace wdbSportPace = new WdbSportPace();
                    wdbSportPace.setDate(datePackB);
                    //pace单位 m/s
                    if (timeOffSet > 0 && disPackB > 0){
                        double pace = disPackB / timeOffSet;
                        //转换为km/h
                        if (disPackB > 0){
                            wdbSportPace.setPace(pace * 3.6);
                            DBHelper.getInstance(UIUtils.getContext()).saveWdbSportPace(wdbSportPace);
                        }
                    }
                }
            }

            handler.removeMessages(WHAT_SPORT_RECEIVE);
            handler.sendEmptyMessageDelayed(WHAT_SPORT_RECEIVE, 2000);

        } else if (data[0] == (byte) 0xe3) {//获取电量
            if (data.length < 4) {
                return;
            }
            // Byte 3 is the battery percentage; see saveBatteryData.
            saveBatteryData(data);
            handler.removeMessages(WHAT_SPORT_RECEIVE);
            handler.sendEmptyMessageDelayed(WHAT_SPORT_RECEIVE,2000);
        } else if ((data[0] == (byte) 0xf3)) {
            // Rings and vibrates only for a four-byte packet whose byte 3 is 0x01.
            if (data.length == 4) {
                if (data[3] == 0x01) {//开启寻找手机
                    FindPhoneAndCall.getInstance(context).applyRingAndVib();
                }
            }
        } else if ((data[0] == (byte) 0xf6)) { //音乐控制
            if (data.length > 2) {
                // The command is in byte 2, hence the length check of more than two bytes.
                musicControl(data);
            }
        } else if ((data[0] == (byte) 0xf5)) { //拍照
            // The camera branch checks no length beyond the first byte.
            remotelyPhotographed();
        }
    }


    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that creates the
     * presenter and throws if that thread has none. The Timer thread and packet callbacks post
     * here, so stopping the scan and the broadcasts run on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Stops scanning and ends the timeout timer, whether the timer fired or a bound
                // device was found first.
                case WHAT_STOP_SEARCH:
                    wdbService.handSearch(false, false);
                    if (stopSearchReconnectTimer != null) stopSearchReconnectTimer.cancel();
                    break;
                case WHAT_SPORT_RECEIVE: {
                    sendUpdateUIBroadcast("com.dradanor.sport");
                }
                break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Called for devices found while scanning. Only the stored MAC of a still-bound band stops the
     * scan and asks the service to reconnect; other devices are ignored.
     */
    @Override
    public void searchAutoReconnection(BluetoothDevice device) {
        //自动重连 判断的是绑定的设备,MAC
        if (deviceAddress.equals(device.getAddress())) {
            if (isBindingSuccess) {//上次是绑定的,保持绑定
                //停止搜索
                Message msg = new Message();
                msg.what = WHAT_STOP_SEARCH;
                handler.sendMessage(msg);
                //进行重连
                wdbService.automaticConnect(device);
            }
        }
    }

    /**
     * Same sync as on connect: clock, today's history up to this hour, sync time and the reminder
     * broadcast.
     */
    @Override
    public void getHistoryData() {
        infoSynchronous();
    }

    @Override
    public void getSportData() {
        wdbBluetoothManager.COMMAND_a2d_SportGps_pack();
    }

    @Override
    public void getAllSportData() {
        wdbBluetoothManager.COMMAND_a2d_AllSportGps_pack();
    }

    /**
     * Requests the given day's history through hour 23, the argument infoSynchronous fills with
     * the current hour; replies are saved in the 0x24 branch.
     */
    @Override
    public void getHisToryStepByDate(Date date) {
        wdbBluetoothManager.COMMAND_a2d_requestHistory_pack(date, 23);
        sendUpdateUIBroadcast("com.dradanor.reminder");
    }

    /**
     * Asks for the live total, which the 0x26 branch answers, then sets the band's clock.
     */
    @Override
    public void getCurrStep() {
        wdbBluetoothManager.COMMAND_a2d_currentStep_pack();
        //校准时间就移到这里执行
        wdbBluetoothManager.COMMAND_a2d_setTime_pack();
    }

    /**
     * The sensor is opened before its data is requested; the live reading arrives as an 0x99
     * packet.
     */
    @Override
    public void getTodayHeart() {
        openHeartSensor();
        getHeartRata();
    }

    /**
     * Saves each buffered sport record unless one with the same MAC and start time exists, filling
     * MAC, member, upload flag and date parts from the start time. DateWeek is not set here.
     */
    public void writeSport(ArrayList<WdbSport> arrSport) {
        for (int i = 0; i < arrSport.size(); i++) {
            WdbSport wdbSport = arrSport.get(i);
            Date date = wdbSport.getStartTime();
            Query<WdbSport> query = DBHelper.getInstance(UIUtils.getContext()).getWdbSportDao().queryBuilder()
                    .where(WdbSportDao.Properties.BleMac.eq(deviceAddress))
                    .where(WdbSportDao.Properties.StartTime.eq(date))
                    .build();
            List<WdbSport> list = query.list();
            if (list == null || list.size() == 0) {
                String dateStr = DateTools.date2Str(date, "yyyy-MM-dd");
                int year = DateTools.getYear(date);
                int month = DateTools.getMonth(date);
                int day = DateTools.getDay(date);
                wdbSport.setBleMac(deviceAddress);
                wdbSport.setMid(mid);
                wdbSport.setUpload(0); //未上传
                wdbSport.setDate(dateStr);
                wdbSport.setDateYear(year);
                wdbSport.setDateMonth(month);
                wdbSport.setDateDay(day);
                db.saveWdbSport(wdbSport);
                if (i == arrSport.size() - 1) {
                }
            }
        }
    }

    /**
     * 断开自动重连
     */
    private void bleAutoReconnection() {
        // Scans only for a bound WDB-type device with a stored address that was not disconnected
        // by hand, and arms a fresh timeout each time it scans.
        if (preferencesHelper.getDeviceType() == Constants.DEVICE_TYPE_WDB &&
                !isHandDisconnect &&
                !deviceAddress.equals("") &&
                isBindingSuccess) {
            wdbService.handSearch(true, false);
            if (stopSearchReconnectTimer != null) stopSearchReconnectTimer.cancel();
            stopReconnectTimer();//超时后停止搜索
        }
    }

    /**
     * 搜索超时后停止扫描
     */
    private void stopReconnectTimer() {
        // Each call starts a new Timer thread. Its task runs once after stopSearchTime and posts
        // WHAT_STOP_SEARCH instead of calling the service from the timer thread.
        stopSearchReconnectTimer = new Timer();
        stopSearchReconnectTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                Log.e(TAG, "run: 计时器执行");
                Message msg = new Message();
                msg.what = WHAT_STOP_SEARCH;
                handler.sendMessage(msg);
            }
        }, stopSearchTime);
    }

    /**
     * 绑定设备
     */
    private void bindingDevice() {
        // Uses bluetoothDevice, which connect sets just before. Writes the MAC, name and bound
        // flag to preferences so that getBleInfo restores them on the next start.
        isBindingSuccess = true;
        deviceAddress = bluetoothDevice.getAddress();
        preferencesHelper.setDeviceAddress(deviceAddress);
        preferencesHelper.setDeviceName(bluetoothDevice.getName());
        preferencesHelper.setBindingSuccess(isBindingSuccess);
    }

    /**
     * 信息同步，同步当前时间.获取所有历史记录
     */
    private void infoSynchronous() {
        // Sets the band clock first, then requests today's history up to the current hour, 0 to 23
        // from the "HH" pattern.
        wdbBluetoothManager.COMMAND_a2d_setTime_pack();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
        int currHour = Integer.valueOf(simpleDateFormat.format(new Date()));
        //所有历史更新
        wdbBluetoothManager.COMMAND_a2d_requestHistory_pack(new Date(), currHour);  //历史数据在 receiveBTDada(data) 中保存
        // The sync time is recorded when the request is sent, not when the replies arrive.
        updataSynchroDate();
        sendUpdateUIBroadcast("com.dradanor.reminder");
    }

    /**
     * 打开传感器
     */
    private void openHeartSensor() {
        wdbBluetoothManager.COMMAND_a2d_open_sensor();
    }


    /**
     * 获取当前心跳
     */
    private void getHeartRata() {
        //获取当前心跳
        wdbBluetoothManager.COMMAND_a2d_synchro_sensor_data();
    }

    /**
     * 数据同步时间
     */
    private void updataSynchroDate() {
        // Saved with minute precision as the time of the request.
        String date = DateTools.getCurDateStr("yyyy-MM-dd HH:mm");
        preferencesHelper.setDeviceLastSynved(date);
    }

    /**
     * 保存电量百分比
     *
     * @param data
     */
    private void saveBatteryData(byte[] data) {
        // Byte 3 is taken as a signed byte and stored; then the settings screen is told to
        // refresh.
        int battery = data[3];
        preferencesHelper.setDeviceBattery(battery);
        sendUpdateUIBroadcast("com.dradanor.setting");
    }

    /**
     * Byte 2 selects the action; codes outside 1 to 6 do nothing.
     */
    private void musicControl(byte[] data) {
        //音乐控制
        MusicPlaybackControl musicPlaybackControl = MusicPlaybackControl.getInstance(context);
        switch (data[2]) {
            case 0x01: //播放/暂停
                musicPlaybackControl.playPauseMusic();
                break;
            case 0x02: //上一首
                musicPlaybackControl.lastMusic();
                break;
            case 0x03: //下一首
                musicPlaybackControl.nextMusic();
                break;
            case 0x04: //关闭音乐
                musicPlaybackControl.closeMusic();
                break;
            case 0x05: //音量+
                musicPlaybackControl.volumeUp();
                break;
            case 0x06: //音量-
                musicPlaybackControl.volumeDown();
                break;
            default:
                break;
        }
    }

    /**
     * 远程拍照
     */
    protected void remotelyPhotographed() {
        // When the camera screen is in front, a local broadcast asks it to shoot; otherwise the
        // press only opens it. NEW_TASK allows starting it from a non-Activity context.
        Log.d(TAG, "remotelyPhotographed: 拍照");
        if (isCameraActivityTop()) {
            //发送广播去开启拍照
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            Intent intent = new Intent(CameraActivity.ACTION_TAKE_PICTURES);
            localBroadcastManager.sendBroadcast(intent);
        } else {
            //打开CameraActivity
            Intent intent = new Intent(context, CameraActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * getRunningTasks(1) gives the front task; on newer Android it lists only this app's own
     * tasks, which is enough to detect CameraActivity. A null or empty result means false.
     */
    private boolean isCameraActivityTop() {
        ActivityManager mAm = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = mAm.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        String name = tasks.get(0).topActivity.getClassName();
        return name.equals(CameraActivity.class.getName());
    }


    /**
     * G-Fit那些也保存
     */
    private void uploadGoogleFit(Date date, float distance, float cal) {
        // Type 1 carries distance and type 0 calories here; writeHeartRate uses type 2 for heart
        // rate. Both go as one point at the start of their day, which each change replaces.
        date = DateTools.str2Date(DateTools.date2Str(date, "yyyy-MM-dd"), "yyyy-MM-dd");
        GoogleFitHistory.getInstance().insertOrUpdateData(1, distance * 1000, date);
        GoogleFitHistory.getInstance().insertOrUpdateData(0, cal, date);
    }

    /**
     * Sends an action-only Intent with the global Context.sendBroadcast, whereas the remote-photo
     * path uses LocalBroadcastManager. The actions used are sport, reminder, setting and today.
     */
    private void sendUpdateUIBroadcast(String receiverActionSport) {
        Intent intent = new Intent();
        intent.setAction(receiverActionSport);
        UIUtils.getContext().sendBroadcast(intent);
    }


    /**
     * Pads a one-digit month and day, e.g. "2018-1-5" becomes "2018-01-05". Needs at least three
     * '-' parts; text after the day in the same part, such as a time, is kept unchanged.
     */
    private String arrangeDate(String dateStr) {//把2018-1-1这种转为2018-01-01这种
        String[] dates = dateStr.split("-");
        String year = dates[0];
        String month = dates[1];
        String day = dates[2];
        if (month.length() == 1) {
            month = "0" + month;
        }
        if (day.length() == 1) {
            day = "0" + day;
        }
        return year + "-" + month + "-" + day;
    }

    /**
     * Compares the padded date with today's date string; saveHistoryStep uses it to decide whether
     * a day total must be recomputed.
     */
    private boolean dateIsToday(String date) {//if true
        String currentDate = DateTools.getCurDateStr("yyyy-MM-dd");  //2018-01-01这种
        currentDate = arrangeDate(currentDate);//处理两位日期
        if (currentDate.equals(date)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * SQLite 数据库保存步数  跟UI
     *
     * @param wdbSteps
     */
    private void saveHistoryStep(WdbSteps wdbSteps) {
        // Stores one hourly step record (Subsection true), replacing rows with the same member,
        // MAC and exact DateTime, so a repeated sync keeps the newest value. For days other than
        // today it then recomputes the day total; today's total comes from the 0x26 live count. A
        // ParseException skips the whole save.
        try {
            // Reloads deviceAddress on every call, from the MTK key for watch-type devices, and
            // that value stays in the field for all later queries.
            if (preferencesHelper.getDeviceType() == Constants.DEVICE_TYPE_WATCH) { //0 MTK
                deviceAddress = preferencesHelper.getDeviceAddressMTK();
            } else {
                deviceAddress = preferencesHelper.getDeviceAddress();
            }
            //暂时传过来的，保存到数据库的全是小时的，为了当前步数的方便处理
            String dateTime = wdbSteps.getDateTime();
            Date date = DateTools.parseDatetime(dateTime);
            String dateStr = DateTools.date2Str(date, "yyyy-MM-dd");
            int steps = wdbSteps.getSteps();
            // Distance and calories are derived from this record's steps alone.
            float distance = countDistance(steps);  //距离
            //防止重复
            Query<WdbSteps> queryByTime = DBHelper.getInstance(context).getWdbStepDao().queryBuilder()
                    .where(WdbStepsDao.Properties.Mid.eq(mid))
                    .where(WdbStepsDao.Properties.BleMac.eq(deviceAddress))
                    .where(WdbStepsDao.Properties.DateTime.eq(dateTime))
                    .where(WdbStepsDao.Properties.Subsection.eq(true))
                    .build();
            List<WdbSteps> listByTime = queryByTime.list();
            //查询到既删除
            if (listByTime.size() > 0) {
                for (WdbSteps wdbSteps1 : listByTime) {
                    db.deleteWdbSteps(wdbSteps1);
                }
            }
            float cal = countCal(steps); //卡路里
            wdbSteps.setBleMac(deviceAddress);
            wdbSteps.setMid(mid);
            wdbSteps.setUpload(0); //未上传
            wdbSteps.setDate(dateStr);//将小时表数据的数据存一份例外的
            wdbSteps.setSubsection(true);//同步的数据是否小时段，还是当天
            wdbSteps.setDateHour(wdbSteps.getDateHour());//历史里面的设置了date_hour，实时的没设置时间的，这里处理不到的
            wdbSteps.setSteps(steps);
            wdbSteps.setCalorie(cal);
            wdbSteps.setDistance(distance);
            db.saveWdbSteps(wdbSteps);
            //不是今日的数据，需要更新当天的总步数
            if (!dateIsToday(dateStr)) {
                updataHistoryDaySteps(dateTime);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存当天的汇总步数数据（Subsection 为 false）
     */
    public void saveCurrentStep(WdbSteps wdbSteps) {
        // Writes the day's total row (Subsection false) for the date of the given time. An
        // existing row is reused; otherwise the passed object becomes the new row. Steps are
        // replaced, not added, and DateTime is cleared. A parse failure falls back to now.
        String dateTime = arrangeDate(wdbSteps.getDateTime());
        Date date;
        try {
            date = DateTools.parseDatetime(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        String dateStr = DateTools.date2Str(date, "yyyy-MM-dd");
        int week = Utils.getYearToWeek(dateStr);
        int year = DateTools.getYear(date);
        int month = DateTools.getMonth(date);
        int day = DateTools.getDay(date);
        int steps = wdbSteps.getSteps();//所有同步的数据都保存到了一条数据当今
        Query<WdbSteps> query = DBHelper.getInstance(UIUtils.getContext()).getWdbStepDao().queryBuilder()
                .where(WdbStepsDao.Properties.Mid.eq(mid))
                .where(WdbStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(WdbStepsDao.Properties.Date.eq(dateStr))
                .where(WdbStepsDao.Properties.Subsection.eq(false))
                .limit(1)
                .build();
        List<WdbSteps> list = query.list();
        if (list == null || list.size() != 1) {//如果没有当前数据
            //新建当前天数据，将当前天步数设置进去
        } else {
            wdbSteps = list.get(0);//获取当前天数据
        }
        float distance = countDistance(steps);//传过来数据的距离
        float cal = countCal(steps);
        wdbSteps.setBleMac(deviceAddress);
        wdbSteps.setMid(mid);
        wdbSteps.setUpload(0);
        wdbSteps.setDate(dateStr);
        wdbSteps.setDateTime(null);//实时数据不存暗
        wdbSteps.setSubsection(false);
        wdbSteps.setDateYear(year);
        wdbSteps.setDateMonth(month);
        wdbSteps.setDateWeek(week);
        wdbSteps.setDateDay(day);
        wdbSteps.setSteps(steps);//这边直接修改成0x26传过来的数据  因为UI步数是当前步数,避免其他处有处理
        wdbSteps.setCalorie(cal);
        wdbSteps.setDistance(distance);
        db.saveWdbSteps(wdbSteps);
        // Each live packet also pushes the day's distance and calories to Google Fit and tells the
        // today screen to refresh.
        uploadGoogleFit(date, distance, cal); //G-Fit 要处理
        sendUpdateUIBroadcast("com.dradanor.today");
    }

    /**
     * Rebuilds a past day's total from its hourly rows and writes it into the day row, creating
     * one if none exists. E.g. rows of 300, 1200 and 500 give 2000 steps and a distance of 1.4.
     */
    private void updataHistoryDaySteps(String dateTime) {
        //更新对应日期集合步数
        try {
            Date date = DateTools.parseDatetime(dateTime);//获取的天
            String dateStr = DateTools.date2Str(date, "yyyy-MM-dd");//采集的时候是存着天的，所以按天更新步数
            int week = Utils.getYearToWeek(dateStr);
            int year = DateTools.getYear(date);
            int month = DateTools.getMonth(date);
            int day = DateTools.getDay(date);
            //根据天集合小时步数
            Query<WdbSteps> query = DBHelper.getInstance(UIUtils.getContext()).getWdbStepDao().queryBuilder().where(WdbStepsDao.Properties.Mid.eq(mid)).
                    where(WdbStepsDao.Properties.BleMac.eq(deviceAddress)).
                    where(WdbStepsDao.Properties.Date.eq(dateStr))
                    .where(WdbStepsDao.Properties.Subsection.eq(true))
                    .build();
            List<WdbSteps> list = query.list();
            int steps = 0;
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    WdbSteps wdbSteps = list.get(i);
                    steps += wdbSteps.getSteps();
                }
            }
            //根据天更新步数，避免主表数据错乱
            list = DBHelper.getInstance(UIUtils.getContext()).getWdbStepDao().queryBuilder().
                    where(WdbStepsDao.Properties.Mid.eq(mid))
                    .where(WdbStepsDao.Properties.BleMac.eq(deviceAddress))
                    .where(WdbStepsDao.Properties.Date.eq(dateStr))
                    .where(WdbStepsDao.Properties.Subsection.eq(false))
                    .limit(1)
                    .build().list();
            WdbSteps wdbSteps = null;
            if (list == null || list.isEmpty()) {
                wdbSteps = new WdbSteps();
            } else {
                wdbSteps = list.get(0);
            }
            float distance = countDistance(steps);
            float cal = countCal(steps);
            wdbSteps.setBleMac(deviceAddress);
            wdbSteps.setMid(mid);
            wdbSteps.setUpload(0);
            wdbSteps.setDate(dateStr);
            wdbSteps.setDateYear(year);
            wdbSteps.setDateMonth(month);
            wdbSteps.setDateWeek(week);
            wdbSteps.setDateDay(day);
            wdbSteps.setSubsection(false);
            wdbSteps.setSteps(steps);
            wdbSteps.setCalorie(cal);
            wdbSteps.setDistance(distance);
            db.saveWdbSteps(wdbSteps);
            uploadGoogleFit(date, distance, cal);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 步行步长70cm
     * 步数*0.7÷1000，单位公里
     * 保留一位小数
     *
     * @param step
     * @return
     */
    private float countDistance(int step) {
        // Computes steps x 70 / 100000, rounded half-up to one decimal; e.g. 1234 steps give
        // 0.8638, returned as 0.9. Rounding acts on the float widened to double: 1500 steps give a
        // float slightly below 1.05, so the result is 1.0.
        double Dstep = step;
        float distance = (float) ((Dstep * 70) / 100000);
        BigDecimal bigDecimal = new BigDecimal(distance);
        double dis = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        return (float) dis;
    }

    /**
     * 卡路里  展示的是这里的卡路里
     *
     * @param step
     * @return
     */
    private float countCal(int step) {
        // Computes steps x 70 x 70 x 78 / 10,000,000 in float; e.g. 1000 steps give about 38.22.
        // Unlike the sport branch, it ignores the stored weight.
        float cal = (step * 70f * 70f * 78f) / 10000000;
        return cal;
    }

    /**
     * Turns the hex offset of a sleep item into its minute in the hour: offsets 0, 4, 8, 12, 16
     * and 20 become 0, 10, 20, 30, 40 and 50. Any other offset, such as 24 for a seventh item, is
     * returned unchanged.
     */
    private int counMin(int i) {
        switch (i) {
            case 0:
                i = 0;
                break;
            case 4:
                i = 10;
                break;
            case 8:
                i = 20;
                break;
            case 12:
                i = 30;
                break;
            case 16:
                i = 40;
                break;
            case 20:
                i = 50;
                break;
        }
        return i;
    }

    /**
     * 保存睡眠记录，二次聚合
     * @param date 年月日
     */
    private void saveHistorySleepData(String date,int year,int month,int day) {
        // Counts the day's slot rows by mode, adding 60 per row; e.g. three deep rows and two
        // light rows give deep 180 and light 120. A new BLESleep summary object is built on every
        // call and passed to saveBleSleep.
        int week = Utils.getYearToWeek(date);
        //获取每天的睡眠数据
        Query<WdbSleep> query = DBHelper.getInstance(context).getWdbSleepDao().queryBuilder().
                where(WdbSleepDao.Properties.Mid.eq(mid)).
                where(WdbSleepDao.Properties.BleMac.eq(deviceAddress))
                .where(WdbSleepDao.Properties.Date.eq(date))
                .where(WdbSleepDao.Properties.Subsection.eq(true))
                .build();
        int light = 0;
        int deep = 0;
        int sober = 0;
        List<WdbSleep> list = query.list();
        for (WdbSleep wdbSleep : list){
            int sleepMode = wdbSleep.getSleepMode();
            switch (sleepMode){
                case 0:
                    sober+=60;
                    break;
                case 1:
                    light+=60;
                    break;
                case 2:
                    deep+=60;
                    break;
            }
        }
        BLESleep bleSleep = new BLESleep();
        bleSleep.setBleMac(deviceAddress);
        bleSleep.setMid(mid);
        bleSleep.setUpload(0);
        bleSleep.setSubsection(false);
        bleSleep.setDate(date);
        bleSleep.setDateYear(year);
        bleSleep.setDateMonth(month);
        bleSleep.setDateWeek(week);
        bleSleep.setDateDay(day);
        bleSleep.setLight(light);
        bleSleep.setDeep(deep);
        bleSleep.setSober(sober);
        db.saveBleSleep(bleSleep);

    }


    /**
     * Shared by the sport and GPS branches, both to format times for Local2UTC and to parse its
     * result back, in the default time zone.
     */
    SimpleDateFormat utcFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Set by A packets; while it is true, B packets are skipped.
     */
    boolean isFF = false;//GPS信号无效(经纬度为FF)
    /**
     * Time base for B parts; set by A packets and advanced by every B part.
     */
    Date datePackA = new Date(); //上一次A数据的时间戳
    private double Latitude = 0; //A包经纬度
    private double Longitude = 0;
    /**
     * Last saved GPS point, A or B. It supplies fallback coordinates, the start of the next
     * distance and the height of B parts.
     */
    WdbSportGPS wdbSportGPSPrvA = null;
    /**
     * Base position in millionths of a degree. It comes from the last valid A packet and is moved
     * by each B part that is not a duplicate.
     */
    private int intLatitude = 0;
    private int intLongitude = 0;
    /**
     * Follows the status byte of the latest 0xb5 packet.
     */
    boolean isGpsStart = false;
    /**
     * Buffer for the sport records of one batch; see the 0xb5 branch.
     */
    ArrayList<WdbSport> wdbSportList = new ArrayList<>();
    /**
     * 计算经纬度偏移值
     *
     * @param latlng 原本经纬度
     * @param offsetStr 偏移值
     * @return 经纬度值
     */
    public static int getLatLngOffset(int latlng, String offsetStr) {
        // The first bit of the 16-bit string is the sign (1 adds, 0 subtracts) and the other 15
        // bits the amount, with 255 read as no change. E.g. 1000000000001010 moves 22,000,000 to
        // 22,000,010, and 0000000000001010 moves it to 21,999,990. A first character other than 0
        // or 1 returns 0.
        int offset = 0;
        if (Integer.valueOf(Integer.parseInt(offsetStr.substring(1, offsetStr.length()), 2)) == 255) {
            offset = 0;
        } else {
            offset = Integer.valueOf(Integer.parseInt(offsetStr.substring(1, offsetStr.length()), 2));
        }
        int newlatlng = 0;
        int symbol = 0;
        String signStr = offsetStr.substring(0,1);
        switch (signStr) {
            case "0":
                symbol = 0;
                break;
            case "1":
                symbol = 1;
                break;
            default:
                symbol = -1;
                break;
        }

        switch (symbol) {
            case 0:
                newlatlng = latlng - offset;
                break;
            case 1:
                newlatlng = latlng + offset;
                break;
            default:
                break;
        }
        Log.d(TAG, "接受参数  修改结果  " + newlatlng);
        return newlatlng;
    }

    /**
     * Reads the bytes as an unsigned big-endian number through hex text, e.g. 01 2C gives "012c",
     * 300. Four bytes from 0x80000000 up exceed int, and parseInt throws NumberFormatException; an
     * empty array yields null text, which also throws.
     */
    public static int byteArr2int(byte[] bytes) {
        return Integer.parseInt(toHexString(bytes), 16);//16进制转10进制
    }

    /**
     * Lowercase digits indexed by nibble value.
     */
    private static final char[] HEX_CHAR = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};


    /**
     * @param bytes
     * @return 将字节数组转换为十六进制字符串
     */
    public static String bytesToHexFun1(byte[] bytes) {
        // Writes two lowercase characters per byte. Negative bytes get 256 added first, so -1
        // becomes 255, written "ff".
        char[] buf = new char[bytes.length * 2];
        int index = 0;
        for (byte b : bytes) {
            int temp;
            if (b < 0) {
                temp = b + 256;
            } else {
                temp = b;
            }
            buf[index++] = HEX_CHAR[temp / 16];

            buf[index++] = HEX_CHAR[temp % 16];
        }
        return new String(buf);

    }

    /**
     * 把字符串转为字节数组
     *
     * @param hexString
     * @return byte[]
     */
    public static byte[] toByteArray(String hexString) {
        // Parses pairs of hex digits, e.g. "AB12" becomes 0xAB, 0x12; the index check ends the
        // loop once the text is used up. Null or empty text returns null.
        if (TextUtils.isEmpty(hexString))
            return null;
        hexString = hexString.toLowerCase();
        final byte[] byteArray = new byte[hexString.length() >> 1];
        int index = 0;
        for (int i = 0; i < hexString.length(); i++) {
            if (index > hexString.length() - 1) {

                return byteArray;
            }
            byte highDit = (byte) (Character.digit(hexString.charAt(index), 16) & 0xFF);
            byte lowDit = (byte) (Character.digit(hexString.charAt(index + 1), 16) & 0xFF);
            byteArray[i] = (byte) (highDit << 4 | lowDit);
            index += 2;
        }
        return byteArray;
    }

    /**
     * 将byte[]数组转化为String类型
     *
     * @param byteArray
     * @return String
     */
    public static String toHexString(byte[] byteArray) {
        // Writes two lowercase digits per byte, padding a single digit with 0, e.g. 0x0A becomes
        // "0a". Null or empty input returns null.
        if (byteArray == null || byteArray.length < 1)
            return null;
        StringBuilder hexString = new StringBuilder("");
        for (int i = 0; i < byteArray.length; i++) {
            int v = byteArray[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                hexString.append(0);
            }
            hexString.append(hv);
        }
        return hexString.toString().toLowerCase();
    }

    //字节数组转二进制
    public static String byteArr2binStr(byte[] bytes) {
        // Goes through lowercase hex and TypeConversion.hexStr2BinStr; the B branch passes two
        // bytes and reads the result as a sign plus an amount.
        String bytesToHexFun1 = bytesToHexFun1(bytes);
        return TypeConversion.hexStr2BinStr(bytesToHexFun1);
    }

    //获取精简经纬度float类型
    public static Double getLatlngFloat(int intLatitude) {
        // Divides by 1,000,000 and rounds to six decimals through DecimalFormat, e.g. 22,000,010
        // gives 22.00001. US symbols keep '.' as the separator in every locale, which parseDouble
        // needs.
        DecimalFormat decimalFormat = new DecimalFormat("#.000000", DecimalFormatSymbols.getInstance(Locale.US));
        String floatLatitude = decimalFormat.format((Integer.valueOf(intLatitude).doubleValue()) / 1000000);
        return (Double.parseDouble(floatLatitude));
    }

    //B包数据分割成两部分
    public static List<byte[]> Pack2Part(byte[] packB) {
        // Copies bytes 1 to 9 and 10 to 18 into two new arrays, so the input needs at least 19
        // bytes, as the 0xb7 length check ensures.
        List<byte[]> list = new ArrayList<>();
        byte[] part1 = new byte[9];
        byte[] part2 = new byte[9];

        System.arraycopy(packB, 1, part1, 0, 9);
        System.arraycopy(packB, 10, part2, 0, 9);
        list.add(part1);
        list.add(part2);
        return list;
    }

    /**
     * 心跳保存
     */
    public void writeHeartRate(ArrayList<WdbHeartRate> arrHeartRate) {
        // Fills MAC, member, upload flag and date parts from each record's DateTime, saves the
        // record and sends its value to Google Fit. A record whose DateTime cannot be parsed is
        // skipped alone.
        for (int i = 0; i < arrHeartRate.size(); i++) {
            try {
                WdbHeartRate wdbHeartRate = arrHeartRate.get(i);
                String dateTime = wdbHeartRate.getDateTime();
                Date date = DateTools.parseDatetime(dateTime);
                String dateStr = DateTools.date2Str(date, "yyyy-MM-dd");
                int week = Utils.getYearToWeek(dateStr);
                int year = DateTools.getYear(date);
                int month = DateTools.getMonth(date);
                int day = DateTools.getDay(date);
                int hour = DateTools.getHour(date);
                wdbHeartRate.setBleMac(deviceAddress);
                wdbHeartRate.setMid(mid);
                wdbHeartRate.setUpload(0); //未上传
                wdbHeartRate.setDate(dateStr);
                wdbHeartRate.setDateYear(year);
                wdbHeartRate.setDateMonth(month);
                wdbHeartRate.setDateWeek(week);
                wdbHeartRate.setDateDay(day);
                wdbHeartRate.setDateHour(hour);
                db.saveWdbHR(wdbHeartRate);

                //G-Fit 要处理
                GoogleFitHistory.getInstance().insertOrUpdateData(2, wdbHeartRate.getHeartRate(), date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从步数表中获取今天已同步的步数
     */
    public int getlastStep() {
        // Returns today's total as stored by saveCurrentStep, or 0 when no day row exists. The
        // 0x26 branch treats 0 as having nothing to compare against.
        int lastStep = 0;
        String currentDate = DateTools.getCurDateStr("yyyy-MM-dd");
        Query<WdbSteps> query = DBHelper.getInstance(UIUtils.getContext()).getWdbStepDao().queryBuilder()
                .where(WdbStepsDao.Properties.Mid.eq(mid))
                .where(WdbStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(WdbStepsDao.Properties.Date.eq(currentDate))
                .where(WdbStepsDao.Properties.Subsection.eq(false))
                .limit(1)
                .build();
        List<WdbSteps> list = query.list();
        if (list != null && list.size() == 1) {//如果有当前数据
            WdbSteps wdbsteps = list.get(0);//获取当前数据
            lastStep = wdbsteps.getSteps();

        } else {
            return 0;
        }
        return lastStep;
    }

}

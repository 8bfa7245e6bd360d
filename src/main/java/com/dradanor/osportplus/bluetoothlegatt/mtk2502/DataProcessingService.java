/*
 * Runs as an Android service that turns comma-separated text messages from a paired watch into
 * database rows and preferences, and sends text commands back by broadcasting them for delivery
 * over Bluetooth. receiveData is the entry point: a status reply containing GET,0 stores the
 * firmware version, pushes the phone's clock and requests each kind of pending record, and later
 * replies are routed by that version to the 2502D or 2502C handlers, which store steps, sleep,
 * heart rate, sport sessions and alarms and acknowledge each reply. Multi-packet transfers share
 * state in fields: runSB, sleepSB and sportSB collect incoming packets until the last one arrives,
 * while clockData, gpsByte and the packet counters drive watch-face and assisted-GPS uploads that
 * advance one 2000-byte packet per acknowledgement. Weather from two sources is reformatted into a
 * WEATHER command, and every outgoing payload is wrapped in the same envelope of a fixed prefix,
 * two zeros and the payload length.
 */
package com.dradanor.osportplus.bluetoothlegatt.mtk2502;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import com.mediatek.wearable.WearableManager;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseService;
import com.dradanor.osportplus.camera.CameraActivity;
import com.dradanor.osportplus.data.CityWeatherData;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.watchface.WatchFaceActivity;
import com.dradanor.osportplus.function.weathersetting.Ben.WeatherFutureEntity;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTimeZone;
import com.dradanor.osportplus.utils.UtilTools;
import com.dradanor.osportplus.utils.Utils;

import data.greendao.bean.HeartrateC;
import data.greendao.bean.Reminders;
import data.greendao.bean.Sleep;
import data.greendao.bean.SleepC;
import data.greendao.bean.Sport;
import data.greendao.bean.SportDelta;
import data.greendao.bean.SportGPS;
import data.greendao.bean.Steps;
import data.greendao.bean.StepsC;
import data.greendao.dao.SleepCDao;
import data.greendao.dao.SleepDao;
import data.greendao.dao.StepsCDao;
import data.greendao.dao.StepsDao;

import de.greenrobot.dao.query.Query;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * onCreate publishes the running instance in dataServerInstance so static callers can reach it
 * through getInstance. Binding is refused, so the service is only started, and it reaches the rest
 * of the app through broadcasts, preferences and the database.
 */
public class DataProcessingService extends BaseService {

    private final String TAG = "DataProcessingService";
    /**
     * Application context captured when the class loads. Static methods can use it before any
     * instance exists, and most outgoing command broadcasts are sent through it.
     */
    private static final Context sContext = UIUtils.getContext();
    private InteractiveBroadcastReceiver broadcastReceiver;
    /**
     * Set in onCreate and cleared in onDestroy or stopDataService; it is null whenever no instance
     * has been created yet.
     */
    private static DataProcessingService dataServerInstance = null;
    private DBHelper db = null;
    /**
     * Accumulates the packets of a multi-packet step-segment (GET,11) reply, and sleepSB does the
     * same for sleep segments (GET,13). Each builder is replaced by a fresh one when the status
     * reply announces pending data of that kind, so the status reply has to arrive before those
     * packets.
     */
    private StringBuilder runSB;
    private StringBuilder sleepSB;
    private PreferencesHelper preferencesHelper;
    /**
     * Account id read once in onCreate. It is stamped on stored step, sleep, heart-rate and sport
     * rows, and it filters the queries that find old rows to replace.
     */
    private String mid = "";
    /**
     * Firmware version taken from field 3 of the status reply. Many parsers change their field
     * layout at the thresholds 1.1, 1.11, 1.21 and 2.01.
     */
    private float version = 0;
    /**
     * Number of 2000-byte packets in the assisted-GPS file; for example, 4100 bytes gives 3.
     */
    private int gpsMaxLength;
    /**
     * Local-time offset in milliseconds that writeSportData subtracts from device timestamps.
     * calculationTimeDifference computes it.
     */
    private long timestampDeviation = 0L;
    /**
     * Position in indexs of the sport record currently being fetched with GET,18. indexs holds the
     * record ids listed by the most recent GET,17 reply.
     */
    private int sportDataIndexPosition = 0;
    private ArrayList<String> indexs;

    /**
     * Local-broadcast actions that switch real-time step reporting on the watch on or off.
     * InteractiveBroadcastReceiver turns them into SET,15,1 and SET,15,0.
     */
    public static final String ACTION_STEP_FORTHWITH_ON = "com.dradanor.kct2502.ACTION_STEP_FORTHWITH_ON";
    public static final String ACTION_STEP_FORTHWITH_OFF = "com.dradanor.kct2502.ACTION_STEP_FORTHWITH_OFF";
    /**
     * Collects the packets of one GET,18 sport record until its last packet arrives.
     */
    private StringBuilder sportSB;

    /**
     * Weather callback. The city is only logged, while the weather string is reformatted and sent
     * to the watch by resolveWeatherData.
     */
    private CityWeatherData.ICityWeatherListener iCityWeatherListener =
            new CityWeatherData.ICityWeatherListener() {
                @Override
                public void onCity(String city) {
                    Log.e(TAG, "onCity: city = " + city);
                }

                @Override
                public void onWeather(String weather) {
                    Log.e(TAG, "onWeather: weather = " + weather);
                    resolveWeatherData(weather);
                }
            };


    /**
     * Returns the running instance and asks the system to start the service when there is none.
     * startService only queues the start, so that first call returns null; the instance appears
     * once onCreate has run.
     */
    public static DataProcessingService getInstance() {
        if (dataServerInstance == null) {
            startService();
        }
        return dataServerInstance;
    }

    /**
     * Stops the service through the system and drops the static reference at once, without waiting
     * for onDestroy.
     */
    public static void stopDataService() {
        if (dataServerInstance != null) {
            Intent pushServerService = new Intent(sContext, DataProcessingService.class);
            sContext.stopService(pushServerService);
            dataServerInstance = null;
        }
    }

    /**
     * From Android O onward, an app in the background has to use startForegroundService; older
     * versions use the plain startService call.
     */
    private static void startService() {
        Intent cache = new Intent(UIUtils.getContext(), DataProcessingService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sContext.startForegroundService(cache);
        } else {
            sContext.startService(cache);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so clients have to start the service and use getInstance instead.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * The steps run in this order. The instance is published first, then the account id, version
     * and database are loaded so that incoming messages can be parsed, and the time-zone offset is
     * computed last so that sport timestamps can be shifted.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        dataServerInstance = this;
        preferencesHelper = PreferencesHelper.getInstance();
        mid = preferencesHelper.getMidStr();
        version = preferencesHelper.getDeviceVersionMTK();
        if (db == null) {
            db = DBHelper.getInstance(sContext);
        }
        broadcastReceiver = new InteractiveBroadcastReceiver();
        // Registered with LocalBroadcastManager, so only in-process broadcasts carrying the three
        // actions from makeGattUpdateIntentFilter reach it. onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
                makeGattUpdateIntentFilter());
        calculationTimeDifference();
    }

    /**
     * 计算时差
     */
    private void calculationTimeDifference() {
        TimeZone tz = TimeZone.getDefault();//获取系统时区
        try {
            String gmt = UtilTimeZone.createGmtOffsetString(true,true,tz);
            Log.e(TAG, "onOptionsItemSelected: gmt = " + gmt);
            if (gmt.contains("GMT")) {
                // substring(4) drops the first four characters, the zone letters and the sign, so
                // a string shaped like 'GMT+08:00' leaves '08:00'. The helper's result is
                // multiplied by 60; a result of 480 gives 28800 here.
                timestampDeviation = UtilTimeZone.getTimeDifference2_Minute(gmt.substring(4)) * 60;
                Log.e(TAG,"onOptionsItemSelected: diff = " + timestampDeviation);
                // The sign was cut off above, so it is taken back from the full string.
                if (gmt.contains("-")) {
                    timestampDeviation = - timestampDeviation;
                }
            }
        } catch (Exception e) {
            // Any failure while parsing leaves the offset at zero, so sport times are then stored
            // without a shift.
            timestampDeviation = 0L;
        }
        // Scaled to milliseconds so it can be subtracted from device seconds once they gain three
        // zeros; the example above becomes 28,800,000.
        timestampDeviation = timestampDeviation * 1000;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand()");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            openForegroundService();
            closeForegroundService();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Clears the static reference only while it still points at this instance, so a newer
        // instance that has already replaced it is kept.
        if (dataServerInstance == this) dataServerInstance = null;
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    /**
     * Entry point for every message from the watch. A message containing GET,0 is the status
     * reply. It records the remote device address, deletes all stored Steps rows if field 3
     * reports a version different from the stored one, and saves the new version. It then stamps
     * the sync time and sends the phone's clock before dispatching. Other messages use the stored
     * version. Versions from 1.1 up go to the 2502D handler and lower ones to the 2502C handler.
     */
    public void receiveData(String readmessage) {
        String[] readmessages = readmessage.split("\\,");
        if (readmessage.indexOf("GET,0") != -1) {
            preferencesHelper.setDeviceAddressMTK(WearableManager.getInstance().getRemoteDevice().getAddress());
            // Field 3 is trimmed and parsed as a float, so ' 2.01' gives 2.01f. Any difference
            // from the version stored in memory wipes the whole Steps table before the new value
            // is saved.
            if (Float.valueOf(readmessages[3].trim()) != version) {
                DBHelper.getInstance(sContext).getStepsDao().deleteAll();
            }
            version = Float.valueOf(readmessages[3].trim());
            preferencesHelper.setDeviceVersionMTK(version);
            Utils.setApplicationUIVersion(version);
            // Sends the timestamp command, so the watch receives the phone's clock with every
            // status reply.
            updataSynchroDate();

            if (version >= 1.1f) {
                receiveData2502D(readmessage);
            } else {
                receiveData2502C(readmessage);
            }

            if (checkPermissions()) {
            }
        } else {
            version = preferencesHelper.getDeviceVersionMTK();
            if (version >= 1.1f) {
                receiveData2502D(readmessage);
            } else {
                receiveData2502C(readmessage);
            }
        }
    }


    /**
     * 2502D 接收数据
     * @param readmessage
     */
    private void receiveData2502D(String readmessage) {
        // For the status reply, preferences are filled from its fields before sendGetDataCommand
        // requests the pending records. Any other message passes through every handler in turn;
        // each one ignores messages that lack its own code, so a single message can trigger more
        // than one of them.
        String[] readmessages = readmessage.split("\\,");
        if(readmessage.indexOf("GET,0") != -1){
            getBattery(readmessages);//获取电量
            getGoalAndInfo(readmessages);//获取目标运动量
            getAlertType(readmessages); //获取闹钟震动类型
            getDisplay(readmessages);//获取屏幕显示
            sendGetDataCommand(readmessages);
        } else {
            sendReceiveDataCommand(readmessage);
            cameraInstruct(readmessage);//相机遥控通知
            receiveColockCommand(readmessage);//接收表盘设置命令
            assistedGps(readmessage);//辅助GPS
            // Restart and sport-mode messages are handled only from firmware 2.01.
            if (version >= 2.01f) {
                receiveRestartCommand(readmessage);
                getSportModeData(readmessage);//接收运动模式数据
            }
        }
    }

    /**
     * 2502C 接收数据
     * @param readmessage
     */
    private void receiveData2502C(String readmessage) {
        // 2502C firmware: the status reply triggers the data requests, and every other message is
        // acknowledged and stored by sendReceiveDataCommandC.
        String[] readmessages = readmessage.split("\\,");
        if(readmessage.indexOf("GET,0") != -1){
            sendGetDataCommandC(readmessages);
        }else{
            sendReceiveDataCommandC(readmessage);
        }
    }

    /**
     * 相机遥控
     *
     * SET,14,0: 退出拍摄
     * SET,14,1 / SET,14,2: 拍照
     */
    public void cameraInstruct(String command) {
        float v = preferencesHelper.getDeviceVersionMTK();
        // Version 1.21 uses the in-app camera screen: SET,14,1 and SET,14,2 take a picture, and
        // SET,14,0 closes the screen through a local broadcast. Other versions react only to
        // SET,14,1, by opening the system still-image camera.
        if (v == 1.21f) {
            if (command.indexOf("SET,14,1") != -1 || command.indexOf("SET,14,2") != -1) {
                remotelyPhotographed();
            } else if (command.indexOf("SET,14,0") != -1) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(CameraActivity.ACTION_FINISH));
            }
        } else {
            if (command.indexOf("SET,14,1") != -1) {
                Intent newintent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                // service context rather than from an activity.
                newintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sContext.startActivity(newintent);
            }
        }
    }

    /**
     * Field 13 of the status reply holds the alarm vibration type from 2.01; it is trimmed and
     * parsed as an integer.
     */
    private void getAlertType(String[] readmessages) {
        if (version >= 2.01f) {
            int alertType = Integer.valueOf(readmessages[13].trim());
            preferencesHelper.setAlertType(alertType);
        }
    }

    /**
     * Field 4 of the status reply is stored as received, without trimming.
     */
    private void getDisplay(String[] readmessages) {
        //屏幕显示
        if (version >= 1.1f)
            preferencesHelper.setDeviceDisplayMTK(readmessages[4]);
    }

    /**
     * Field 5 of the status reply is a '|' list. Entries 0 and 1 are the pending-data flags read
     * by sendGetDataCommand, followed by goal steps, gender, height and weight. From 2.01 the list
     * goes on with goal distance, calories, active time and birthday.
     */
    private void getGoalAndInfo(String[] readmessages) {
        String[] stepData = readmessages[5].split("\\|");
        // 7000 stays as the goal when the list has no entry 2; a non-numeric entry is not caught
        // by this handler.
        int goalSteps = 7000;
        try {
            goalSteps = Integer.valueOf(stepData[2].trim());
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        int gender = Integer.valueOf(stepData[3].trim());
        // Height and weight are stored as the raw text followed by '-.0', so '170' becomes
        // '170-.0'. writeInfoDataC and writeInfoDataD store them in the same form.
        String height = stepData[4].trim() + "-.0";
        String weight = stepData[5].trim() + "-.0";
        preferencesHelper.setGoalSteps(goalSteps);
        preferencesHelper.setGender(gender);
        preferencesHelper.setWeightStr(weight);
        preferencesHelper.setHeightStr(height);
        if (version >= 2.01f) {
            // Distance is divided by 1000, so 5000 becomes 5.0. The activity value is divided by
            // 60 with integer division, so 3599 becomes 59.
            float goalDistance = Float.valueOf(stepData[6].trim()) / 1000;
            int goalCalories = Integer.valueOf(stepData[7].trim());
            int goalActiityMinutes = Integer.valueOf(stepData[8].trim()) / 60;
            // The birthday is zero-padded by arrangeDate, so '1990-1-5' becomes '1990-01-05'.
            String birthday = arrangeDate(stepData[9]);
            preferencesHelper.setGoalDistancce(goalDistance);
            preferencesHelper.setGoalCalories(goalCalories);
            preferencesHelper.setGoalActiityMinutes(goalActiityMinutes);
            preferencesHelper.setBirthdayStr(birthday);
        }
    }

    /**
     * 获取设备电量
     *
     * @param arr
     */
    private void getBattery(String[] arr) {
        // Field 10 of the status reply is trimmed, parsed and stored as the device battery value.
        int battery = Integer.valueOf(arr[10].trim());
        preferencesHelper.setDeviceBattery(battery);
    }

    /**
     * 更新同步时间
     */
    private void updataSynchroDate() {
        // Stored in local time with minute precision, in the 'yyyy-MM-dd HH:mm' pattern.
        String date = DateTools.getCurDateStr("yyyy-MM-dd HH:mm");
        preferencesHelper.setDeviceLastSynved(date);
        // 发送时间戳
        sendTimestampCommand();
    }

    /**
     * 请求运动数据前 查询
     * @param readmessage
     */
    private void receiveRestartCommand(String readmessage) {
        if (readmessage.indexOf("SET,17") != -1) {
            Integer.valueOf(readmessage.split("\\,")[2].trim());
        }
    }

    /**
     * 接收运动数据
     * @param readmessage
     */
    private void getSportModeData(String readmessage) {
        // Sport sessions are fetched one record at a time. A GET,17 reply lists record ids from
        // field 2 on, and the first id is requested with GET,18,<id>. Each GET,18 packet is
        // appended to the buffer and acknowledged. When the last packet of a record arrives, the
        // record is stored and the next id is requested, until the list runs out.
        String[] readmessages = readmessage.split("\\,");
        if (readmessage.indexOf("GET,17") != -1) {
            // A reply with nothing after field 1 lists no records, so nothing is requested and the
            // previous id list stays in place.
            if (readmessages.length > 2) {
                sportDataIndexPosition = 0;
                indexs = new ArrayList<>();
                for (int i = 2; i < readmessages.length; i++) {
                    indexs.add(readmessages[i].trim());
                }
                String commandIndex = "GET,18," + indexs.get(sportDataIndexPosition).trim();
                // The envelope is the prefix, two zeros, the payload length in characters and the
                // payload. For example, 'GET,18,5' gives 'KCT_PEDOMETER kct_pedometer 0 0 8
                // GET,18,5'.
                String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex.length() + " " + commandIndex;
                Intent intent = new Intent();
                intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
                intent.putExtra("EXTRA_DATA", command.getBytes());
                sContext.sendBroadcast(intent);
            }
        }
        if (readmessage.indexOf("GET,18") != -1) {
            Log.d(TAG, "getSportModeData: readmessage = "+readmessage);
            // In a GET,18 packet, field 2 is the record id, field 3 the packet count and field 4
            // this packet's number.
            String packetSum = readmessage.split("\\,")[3];
            String packetIndex = readmessage.split("\\,")[4];
            // Packet 1 starts a fresh buffer, which drops any partial record left from an earlier
            // transfer.
            if (packetIndex.equals("1")) {
                sportSB = new StringBuilder();
            }
            // Rebuilding the exact header lets split cut it off, leaving the packet's payload in
            // element 1. The header uses the id expected at sportDataIndexPosition, so a packet
            // for any other record splits into a single element and is neither stored nor
            // acknowledged.
            String s = "GET,18,"+indexs.get(sportDataIndexPosition)+","+packetSum+","+packetIndex+",";
            Log.d(TAG, "getSportModeData: s = "+s);
            if (readmessage.split(s).length != 1) {
                sportSB.append(readmessage.split(s)[1]);
                // The acknowledgement echoes id, count and number; packet 2 of 3 for record 5
                // gives 'RET,GET,18,5,3,2'.
                String strData = "RET,GET,18,"+indexs.get(sportDataIndexPosition)+","+packetSum+","+packetIndex;
                String commandRet = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + strData.length() + " " + strData;
                Intent intentRet = new Intent();
                intentRet.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
                intentRet.putExtra("EXTRA_DATA", commandRet.getBytes());
                sContext.sendBroadcast(intentRet);
                // On the last packet, the joined payloads are parsed as one record, and the next
                // id is requested if the list has one.
                if (Integer.parseInt(packetSum) == Integer.parseInt(packetIndex)) {
                    writeSportData(""+sportSB);
                    sportDataIndexPosition++;
                    if (sportDataIndexPosition<indexs.size()) {
                        String commandIndex = "GET,18," + indexs.get(sportDataIndexPosition);
                        String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex.length() + " " + commandIndex;
                        Intent intent2 = new Intent();
                        intent2.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
                        intent2.putExtra("EXTRA_DATA", command.getBytes());
                        sContext.sendBroadcast(intent2);
                    }
                }
            }
        }
    }

    /**
     * 读取设备数据
     *
     * @param readmessages
     */
    private void sendGetDataCommand(String[] readmessages) {
        // Reads the pending-data flags in the status reply and requests each kind whose flag is
        // not '0'. Entries 0 and 1 of field 5 trigger GET,10 and GET,11, entries 0 and 1 of field
        // 6 trigger GET,12 and GET,13, field 8 triggers GET,14 and field 9 triggers GET,15. The
        // requests go out back to back, and sendReceiveDataCommand handles the replies as they
        // arrive.
        String[] stepData  = readmessages[5].split("\\|");
        String[] sleepData  = readmessages[6].split("\\|");
        if (!"0".equals(stepData[0])) {
            // 获取步数索引
            String commandIndex = "GET,10";
            String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex.length() + " " + commandIndex;
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            intent.putExtra("EXTRA_DATA", command.getBytes());
            sContext.sendBroadcast(intent);
        }

        if (!"0".equals(stepData[1])) {
            // A new buffer for each sync, so segment packets from an earlier sync cannot mix with
            // these.
            runSB = new StringBuilder();
            //获取分段运动数据
            String commandIndex = "GET,11";
            String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex.length() + " " + commandIndex;
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            intent.putExtra("EXTRA_DATA", command.getBytes());
            sContext.sendBroadcast(intent);
        }
        ;
        if (!"0".equals(sleepData[0])) {
            //获取睡眠索引
            String commandIndex = "GET,12";
            String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex.length() + " " + commandIndex;
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            intent.putExtra("EXTRA_DATA", command.getBytes());
            sContext.sendBroadcast(intent);
        }
        ;
        if (!"0".equals(sleepData[1])) {
            sleepSB = new StringBuilder();
            // 获取睡眠数据
            String commandIndex = "GET,13";
            String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex.length() + " " + commandIndex;
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            intent.putExtra("EXTRA_DATA", command.getBytes());
            sContext.sendBroadcast(intent);
        }

        if (!"0".equals(readmessages[8])) {
            // 获取心率索引
            String commandIndex = "GET,14";
            String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex.length() + " " + commandIndex;
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            intent.putExtra("EXTRA_DATA", command.getBytes());
            sContext.sendBroadcast(intent);
        }
        ;
        if (!"0".equals(readmessages[9])) {
            //获取闹钟数据
            String commandIndex = "GET,15";
            String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex.length() + " " + commandIndex;
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            intent.putExtra("EXTRA_DATA", command.getBytes());
            sContext.sendBroadcast(intent);
        }else {
            // When the watch reports no alarms, the local alarm list is emptied to match.
            db.deleteAllNoteReminder();
        }
    }

    /**
     * 接收设备数据
     * @param readmessage
     */
    private void sendReceiveDataCommand(String readmessage) {
        // Each reply type is found by a substring test and acknowledged with RET plus its code.
        // Single-message replies are acknowledged before they are stored. GET,11 and GET,13 from
        // firmware other than 1.11 arrive in numbered packets that are joined before being stored.
        if (readmessage.indexOf("GET,10") != -1) {
            String commandIndex = "RET,GET,10";
            String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex.length() + " " + commandIndex;
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            intent.putExtra("EXTRA_DATA", command.getBytes());
            sContext.sendBroadcast(intent);
            writeStepsData(readmessage);
        } else if (readmessage.indexOf("GET,11") != -1) {
            // Firmware 1.11 sends step segments in a single message, which is stored directly and
            // acknowledged with a bare RET,GET,11.
            if (version == 1.11f) {
                writeStepsSubsectionData(readmessage);
                // 通知硬件接收状态
                String commandIndex = "RET,GET,11";
                String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex.length() + " " + commandIndex;
                Intent intent = new Intent();
                intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
                intent.putExtra("EXTRA_DATA", command.getBytes());
                sContext.sendBroadcast(intent);
            } else {
                // Later firmware: field 2 is the packet count and field 3 this packet's number.
                String packetSum = readmessage.split("\\,")[2];
                String packetIndex = readmessage.split("\\,")[3];
                // Packets after the first are cut after their header 'GET,11,<count>,<number>,'
                // and only the payload is appended. Packets are joined with nothing added between
                // them.
                if (!(Integer.parseInt(packetIndex) == 1)) {
                    String s = "GET,11," + packetSum + "," + packetIndex + ",";
                    String[] datas = readmessage.split(s);
                    Log.d(TAG, "sendReceiveDataCommand: datas = " + datas);
                    Log.d(TAG, "sendReceiveDataCommand: append = " + datas[1]);
                    runSB.append(datas[1]);
                } else if (runSB.length() == 0) {
                    // The first packet is kept whole, header included, and
                    // writeStepsSubsectionData later skips the header fields by starting at field
                    // 4. A first packet that arrives while the buffer already holds data is
                    // dropped without an acknowledgement.
                    runSB.append(readmessage);
                    if (version == 1.11f) {
                        writeStepsSubsectionData("" + runSB);
                    }
                } else {
                    return;
                }
                // When the last packet arrives, the whole buffer is parsed; packets 1, 2 and 3 of
                // 3 are written after packet 3.
                if (Integer.parseInt(packetSum) == Integer.parseInt(packetIndex)) {
                    writeStepsSubsectionData("" + runSB);
                }
                // 通知硬件接收状态
                String strData = "RET,GET,11," + packetSum + "," + packetIndex;
                // Every accepted packet is acknowledged; packet 2 of 3 gives 'RET,GET,11,3,2'.
                String commandRet = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + strData.length() + " " + strData;
                Intent intent2 = new Intent();
                intent2.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
                intent2.putExtra("EXTRA_DATA", commandRet.getBytes());
                sContext.sendBroadcast(intent2);
            }
        } else if (readmessage.indexOf("GET,12") != -1) {
            String commandIndex = "RET,GET,12";
            String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex.length() + " " + commandIndex;
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            intent.putExtra("EXTRA_DATA", command.getBytes());
            sContext.sendBroadcast(intent);
            writeSleepData(readmessage);
        } else if (readmessage.indexOf("GET,13") != -1) {
            if (version == 1.11f) {
                writeSleepSubsectionData(readmessage);
                // 通知硬件接收状态
                String commandIndex = "RET,GET,13";
                String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex.length() + " " + commandIndex;
                Intent intent = new Intent();
                intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
                intent.putExtra("EXTRA_DATA", command.getBytes());
                sContext.sendBroadcast(intent);
            } else {
                String packetSum = readmessage.split("\\,")[2];
                String packetIndex = readmessage.split("\\,")[3];
                if (!(Integer.parseInt(packetIndex) == 1)) {
                    String s = "GET,13," + packetSum + "," + packetIndex + ",";
                    String[] datas = readmessage.split(s);
                    sleepSB.append(datas[1]);
                } else {
                    // Unlike the step handler, a first sleep packet is always appended whole. The
                    // buffer therefore has to be fresh from sendGetDataCommand for the header skip
                    // in writeSleepSubsectionData to line up.
                    sleepSB.append(readmessage);
                }
                if (Integer.parseInt(packetSum) == Integer.parseInt(packetIndex)) {
                    writeSleepSubsectionData("" + sleepSB);
                }
                // 通知硬件接收状态
                String strData = "RET,GET,13," + packetSum + "," + packetIndex;
                // Acknowledges each sleep packet with its count and number, in the same form as
                // the step packets.
                String commandRet = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + strData.length() + " " + strData;
                Intent intent2 = new Intent();
                intent2.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
                intent2.putExtra("EXTRA_DATA", commandRet.getBytes());
                sContext.sendBroadcast(intent2);
            }
        } else if (readmessage.indexOf("GET,14") != -1) {
            String commandIndex = "RET,GET,14";
            String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex.length() + " " + commandIndex;
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            intent.putExtra("EXTRA_DATA", command.getBytes());
            sContext.sendBroadcast(intent);
            writeHeartRateData(readmessage);
        } else if (readmessage.indexOf("GET,15") != -1) {
            String commandIndex = "RET,GET,15";
            String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex.length() + " " + commandIndex;
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            intent.putExtra("EXTRA_DATA", command.getBytes());
            sContext.sendBroadcast(intent);
            writeReminderData(readmessage);
        } else if (readmessage.indexOf("SET,13") != -1) {
            String commandIndex = "RET,SET,13,1";
            String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex.length() + " " + commandIndex;
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            intent.putExtra("EXTRA_DATA", command.getBytes());
            sContext.sendBroadcast(intent);
            writeReminderData(readmessage);
        } else if (readmessage.indexOf("SET,10") != -1) {
            String commandIndex = "RET,SET,10,1";
            String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex.length() + " " + commandIndex;
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            intent.putExtra("EXTRA_DATA", command.getBytes());
            sContext.sendBroadcast(intent);
            writeInfoDataD(readmessage);
        } else if (readmessage.indexOf("SEND") != -1) {
            if (readmessage.indexOf("SEND,11") != -1) {
                String commandIndex = "RET,SEND,11";
                String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex.length() + " " + commandIndex;
                Intent intent = new Intent();
                intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
                intent.putExtra("EXTRA_DATA", command.getBytes());
                sContext.sendBroadcast(intent);
                writeStepsSubsectionData(readmessage);
            } else if (readmessage.indexOf("SEND,10") != -1) {
                writeStepsData(readmessage);
            }
        }
    }
    /**
     * 2502C 读取数据
     *
     * @param commandss
     */
    private void sendGetDataCommandC(String[] commandss) {
        // 2502C status reply: a value other than '0' in field 4, 5 or 7 requests GET,1. Field 8
        // requests GET,2 with a fresh segment buffer, and field 9 requests GET,3.
        if (!"0".equals(commandss[4]) || !"0".equals(commandss[5]) || !"0".equals(commandss[7])) {
            // 获取步数索引
            String commandIndex = "GET,1";
            String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex.length() + " " + commandIndex;
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            intent.putExtra("EXTRA_DATA", command.getBytes());
            sContext.sendBroadcast(intent);
        }
        if (!"0".equals(commandss[8])) {
            runSB = new StringBuilder();
            //获取分段运动数据
            String commandIndex = "GET,2";
            String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex.length() + " " + commandIndex;
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            intent.putExtra("EXTRA_DATA", command.getBytes());
            sContext.sendBroadcast(intent);
        };
        if (!"0".equals(commandss[9])) {
            String commandIndex = "GET,3";
            String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex.length() + " " + commandIndex;
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            intent.putExtra("EXTRA_DATA", command.getBytes());
            sContext.sendBroadcast(intent);
        }
    }

    /**
     * 2502C 接收设备数据
     *
     * @param readmessage
     */
    private void sendReceiveDataCommandC(String readmessage) {
        // Acknowledgements on this firmware use the short form RET,<n>. GET,3 replies are
        // acknowledged but not stored.
        if (readmessage.indexOf("GET,1") != -1) {
            String commandIndex = "RET,1";
            String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex.length() + " " + commandIndex;
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            intent.putExtra("EXTRA_DATA", command.getBytes());
            sContext.sendBroadcast(intent);
            writeStepDataC(readmessage);
        } else if (readmessage.indexOf("GET,2") != -1) {
            String commandIndex = "RET,2";
            String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex.length() + " " + commandIndex;
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            intent.putExtra("EXTRA_DATA", command.getBytes());
            sContext.sendBroadcast(intent);
            writeStepsSubsectionDataC(readmessage);
        } else if (readmessage.indexOf("GET,3") != -1) {
            String commandIndex = "RET,3";
            String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex.length() + " " + commandIndex;
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            intent.putExtra("EXTRA_DATA", command.getBytes());
            sContext.sendBroadcast(intent);
        } else if (readmessage.indexOf("PS,SET") != -1) {
            String commandIndex = "PS,RET";
            String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex.length() + " " + commandIndex;
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            intent.putExtra("EXTRA_DATA", command.getBytes());
            sContext.sendBroadcast(intent);
            writeInfoDataC(readmessage);
        } else if (readmessage.indexOf("PS,RET") != -1) {
            Toast.makeText(UIUtils.getContext(), UIUtils.getString(R.string.save_successfully), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 发送时间戳
     */
    private void sendTimestampCommand() {
        // 系统当前时间的秒数
        long timestamp = System.currentTimeMillis() / 1000;
        String timestampStr = String.valueOf(timestamp);
        String format = "0";
        // The format flag is 1 when the phone uses 24-hour time and 0 otherwise.
        if (DateFormat.is24HourFormat(sContext)) {
            format = "1";
        }
        TimeZone tz = TimeZone.getDefault();
        int offsetMinute = 0;
        // While daylight saving is in effect, the offset includes it; a raw offset of one hour
        // plus one hour of DST gives 120 minutes.
        if (UtilTimeZone.isDaylightTime(tz)) {// 是否夏令时
            offsetMinute = (tz.getRawOffset() + tz.getDSTSavings()) / 60 / 1000;
        } else {
            offsetMinute = tz.getRawOffset() / 60 / 1000;
        }
        StringBuilder timestampCommand = new StringBuilder();
        timestampCommand.append("SET,45,");
        timestampCommand.append(format + "|");
        // The offset is written as hours, a dot and minutes, with no padding: +330 minutes gives
        // '5.30', -210 gives '-3.30' and +480 gives '8.0'. A full command reads
        // 'SET,45,1|8.0|<epoch seconds>'.
        if (offsetMinute < 0) {
            offsetMinute = -offsetMinute;
            timestampCommand.append("-" + (offsetMinute / 60) + ".");
        } else {
            timestampCommand.append((offsetMinute / 60) + ".");
        }
        timestampCommand.append((offsetMinute % 60) + "|");
        timestampCommand.append(timestampStr);

        String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + timestampCommand.length() + " " + timestampCommand.toString();
        Log.d(TAG, "sendTimestampCommand: command = " + command);
        Intent intent = new Intent();
        intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
        intent.putExtra("EXTRA_DATA", command.getBytes());
        sContext.sendBroadcast(intent);
    }

    /**
     * 存储用户信息
     *
     * @param readmessage
     */
    private void writeInfoDataC(String readmessage) {
        // Field 2 of a PS,SET message is 'goal|height|weight'. The values are parsed as integers,
        // and height and weight are stored in the '<n>-.0' form.
        String[] readmessages = readmessage.split("\\,");
        String[] movementDatas = readmessages[2].split("\\|");
        int goalSteps = Integer.valueOf(movementDatas[0].trim());
        int height = Integer.valueOf(movementDatas[1].trim());
        int weight = Integer.valueOf(movementDatas[2].trim());
        String weightStr = weight + "-.0";
        String heightStr = height + "-.0";
        preferencesHelper.setWeightStr(weightStr);
        preferencesHelper.setHeightStr(heightStr);
        preferencesHelper.setGoalSteps(goalSteps);
    }


    /**
     * 存储用户信息
     *
     * @param readmessage
     */
    private void writeInfoDataD(String readmessage) {
        // Skips acknowledgements, which also contain SET,10. Field 2 is
        // 'goal|gender|height|weight', followed from 2.01 by distance, calories, active time and
        // birthday, scaled as in getGoalAndInfo. The birthday is stored as sent, without zero
        // padding.
        if ((readmessage.indexOf("RET,SET,10")) == -1) {
            String[] readmessages = readmessage.split("\\,");
            String[] movementDatas = readmessages[2].split("\\|");
            int goalSteps = Integer.valueOf(movementDatas[0].trim());
            int gender = Integer.valueOf(movementDatas[1].trim());
            int height = Integer.valueOf(movementDatas[2].trim());
            int weight = Integer.valueOf(movementDatas[3].trim());
            String weightStr = weight + "-.0";
            String heightStr = height + "-.0";
            preferencesHelper.setWeightStr(weightStr);
            preferencesHelper.setHeightStr(heightStr);
            preferencesHelper.setGoalSteps(goalSteps);
            preferencesHelper.setGender(gender);
            if (version >= 2.01f) {
                float goalDistance = Float.valueOf(movementDatas[4].trim()) / 1000;
                int goalCalories = Integer.valueOf(movementDatas[5].trim());
                int goalActiityMinutes = Integer.valueOf(movementDatas[6].trim()) / 60;
                String birthday = movementDatas[7];
                preferencesHelper.setGoalDistancce(goalDistance);
                preferencesHelper.setGoalCalories(goalCalories);
                preferencesHelper.setGoalActiityMinutes(goalActiityMinutes);
                preferencesHelper.setBirthdayStr(birthday);
            }
        }
    }

    /**
     * 存储步数
     *
     * @param readmessage
     */
    private void writeStepsData(String readmessage) {
        // Daily totals from GET,10 or SEND,10. Each field from index 2 is
        // 'date|steps|distance|calories', with a time value added from 2.01.
        if (readmessage.indexOf("GET") != -1 || readmessage.indexOf("SEND") != -1) {
            String[] readmessages = readmessage.split("\\,");
            if ("10".equals(readmessages[1])) {
                for (int i = 2; i < readmessages.length; i++) {
                    String[] movementDatas = readmessages[i].split("\\|");
                    String movementData = movementDatas[0];
                    // All existing daily rows for this account and date are deleted first, so a
                    // resend replaces the day instead of adding to it.
                    Query<Steps> query = db.getStepsDao().queryBuilder()
                            .where(StepsDao.Properties.Mid.eq(mid))
                            .where(StepsDao.Properties.Subsection.eq(false))
                            .where(StepsDao.Properties.Date.eq(arrangeDate(movementData)))
                            .build();
                    List<Steps> list = query.list();
                    for (int j = 0; j < list.size(); j++) {
                        db.deleteSteps(list.get(j));
                    }
                    Steps nRun = new Steps();
                    // Distance and calories arrive multiplied by ten, so 1234 becomes 123.4.
                    float calorie = Float.parseFloat(movementDatas[3]) / 10;
                    float distance = Float.parseFloat(movementDatas[2]) / 10;
                    int year = Integer.valueOf(movementData.split("-")[0].trim());
                    int month = Integer.valueOf(movementData.split("-")[1].trim());
                    int day = Integer.valueOf(movementData.split("-")[2].trim());
                    nRun.setBleMac(WearableManager.getInstance().getRemoteDevice().getAddress());
                    nRun.setMid(mid);
                    nRun.setUpload(0);
                    nRun.setMode(-1);
                    nRun.setDate(arrangeDate(movementData));
                    nRun.setSubsection(false);
                    nRun.setDateYear(year);
                    nRun.setDateMonth(month);
                    nRun.setDateWeek(Utils.getYearToWeek(arrangeDate(movementData)));
                    nRun.setDateDay(day);
                    // Hour -1 marks a whole-day row. Segment rows set the year, month, week and
                    // day columns to -1 and fill the hour instead.
                    nRun.setDateHour(-1);
                    Integer steps = Integer.valueOf(movementDatas[1].trim());
                    nRun.setSteps(steps);
                    nRun.setCalorie(calorie);
                    nRun.setDistance(distance);
                    // The raw record text is kept with the row.
                    nRun.setData(readmessages[i]);

                    // The day's steps, distance and calories reach Google Fit as its hourly
                    // deltas (updateStep and updateData below), not as these totals too.

                    if (version >= 2.01f) {
                        nRun.setTime(Integer.valueOf(movementDatas[4].trim()));
                    }
                    // A day with zero steps is not saved, but its old row was already deleted
                    // above, so that day ends up with no daily row.
                    if (Integer.parseInt(movementDatas[1]) > 0)
                        db.saveSteps(nRun);
                }
                // Sends the 'today' broadcast once per message, after all records have been
                // handled.
                Intent intent = new Intent();
                intent.setAction("com.dradanor.today");
                sContext.sendBroadcast(intent);
            }
        }
    }

    /**
     * 读取步数
     *
     * @param readmessage
     */
    private void writeStepsSubsectionData(String readmessage) {
        // The whole method is wrapped in a try, so a malformed record only logs and stops the rest
        // of the message; records saved before it stay saved.
        try {
            if (readmessage.indexOf("GET") != -1 || readmessage.indexOf("SEND") != -1) {
                Log.d(TAG, "writeStepsSubsectionData: readmessage = "+readmessage);
                String[] readmessages = readmessage.split("\\,");
                // Segment record layout: 'date|HH:mm|mode|steps|distance|calories', with a time
                // value added from 2.01.
                if ("11".equals(readmessages[1])) {
                    for (int i = 2; i < readmessages.length; i++) {
                        // Above 1.11, a GET,11 buffer begins with the first packet's header
                        // 'GET,11,<count>,1,', so records start at field 4, and a buffer with
                        // nothing after the header is skipped. SEND,11 messages carry no packet
                        // header and start at field 2.
                        if (i == 2 && (version > 1.11f) && readmessage.indexOf("GET") != -1) {
                            if ((readmessages.length) <= 4) {
                                return;
                            }
                            i = 4;
                        }
                        String[] movementDatas = readmessages[i].split("\\|");
                        Integer steps = Integer.valueOf(movementDatas[3].trim());
                        String date = arrangeDate(movementDatas[0]);
                        // A stored segment is replaced only when account, date and step count all
                        // match; segments of the same day with different step counts are all kept.
                        Query<Steps> query = db.getStepsDao().queryBuilder()
                                .where(StepsDao.Properties.Mid.eq(mid))
                                .where(StepsDao.Properties.Subsection.eq(true))
                                .where(StepsDao.Properties.Steps.eq(steps))
                                .where(StepsDao.Properties.Date.eq(date))
                                .build();
                        List<Steps> list = query.list();
                        for (int j = 0; j < list.size(); j++) {
                            db.deleteSteps(list.get(j));
                        }
                        Steps nRun = new Steps();
                        float calorie = Float.parseFloat(movementDatas[5].trim()) / 10;
                        float distance = Float.parseFloat(movementDatas[4].trim()) / 10;
                        int hour = Integer.valueOf(movementDatas[1].split(":")[0].trim());
                        int day = Integer.valueOf(movementDatas[0].split("-")[2].trim());
                        int year = Integer.valueOf(movementDatas[0].split("-")[0].trim());
                        int month = Integer.valueOf(movementDatas[0].split("-")[1].trim());
                        int week = Utils.getYearToWeek(date);
                        nRun.setBleMac(WearableManager.getInstance().getRemoteDevice().getAddress());
                        nRun.setMid(mid);
                        nRun.setUpload(0);
                        nRun.setMode(Integer.valueOf(movementDatas[2].trim()));
                        nRun.setDate(date);
                        nRun.setSubsection(true);
                        nRun.setDateYear(-1);
                        nRun.setDateMonth(-1);
                        nRun.setDateWeek(-1);
                        nRun.setDateDay(-1);
                        nRun.setDateHour(hour);
                        nRun.setSteps(steps);
                        nRun.setCalorie(calorie);
                        nRun.setDistance(distance);
                        nRun.setData(readmessages[i]);

                        String strDate;
                        if (hour > 10) {
                            strDate = year + "-" + month + "-" + day + " " + hour + ":00:00";
                        }else {
                            strDate = year + "-" + month + "-" + day + " 0" + hour + ":00:00";
                        }
                        // The segment's steps, distance and calories are passed to updateStep and
                        // updateData with a time at the start of its hour. This happens even when
                        // steps are zero and the row itself is not saved.
                        updateStep(steps, DateTools.strToDate(strDate));
                        updateData(1, distance, DateTools.strToDate(strDate));
                        updateData(0, calorie, DateTools.strToDate(strDate));

                        if (version >= 2.01f) {
                            nRun.setTime(Integer.valueOf(movementDatas[6].trim()));
                        }
                        // Segments with zero steps are not saved.
                        if (Integer.parseInt(movementDatas[3]) > 0)
                            db.saveSteps(nRun);
                    }
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "writeStepsSubsectionData:  " + e.toString());
        }

    }

    /**
     * 读取睡眠
     *
     * @param readmessage
     */
    private void writeSleepData(String readmessage) {
        Log.d(TAG, "writeSleepData: 2502D 睡眠数据处理");
        // Daily sleep from GET,12: each field from index 2 is 'date|deep|light'. Rows are added
        // without removing earlier rows for the same date.
        String[] readmessages = readmessage.split("\\,");
        for (int i = 2; i < readmessages.length; i++) {
            String[] movementDatas = readmessages[i].split("\\|");
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
            Date date = new Date();
            try {
                // If parsing fails, date keeps the current time.
                date = df.parse(arrangeDate(movementDatas[0]));
            }catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar calendar = Calendar.getInstance();//获得一个日历
            calendar.setTime(date);
            // Calendar.MONTH counts from 0, hence the +1. The year, month, week and day columns
            // take the day after the record's date, while the date column keeps the record's own
            // date.
            String nextDay = DateTools.getNextDay(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) + 1,calendar.get(Calendar.DATE));

            int year = Integer.valueOf(nextDay.split("-")[0].trim());
            int month = Integer.valueOf(nextDay.split("-")[1].trim());
            int day = Integer.valueOf(nextDay.split("-")[2].trim());
            int week = Utils.getYearToWeek(nextDay);
            Sleep sleep = new Sleep();
            sleep.setMid(mid);
            sleep.setBleMac(WearableManager.getInstance().getRemoteDevice().getAddress());
            sleep.setUpload(0);
            sleep.setSubsection(false);
            sleep.setDate(arrangeDate(movementDatas[0]));
            sleep.setLight(movementDatas[2]);
            sleep.setDeep(movementDatas[1]);
            sleep.setDateYear(year);
            sleep.setDateMonth(month);
            sleep.setDateWeek(week);
            sleep.setDateDay(day);
            sleep.setData(readmessages[i]);
            db.saveSleep(sleep);
        }
        Intent intent = new Intent();
        intent.setAction("com.dradanor.today");
        sContext.sendBroadcast(intent);
    }

    /**
     * 分段睡眠
     *
     * @param readmessage
     */
    private void writeSleepSubsectionData(String readmessage) {
        // Sleep segments: each record is 'date|mode|HH:mm'. Above 1.11, the joined GET,13 buffer
        // starts with the first packet's header, so records start at field 4, and a buffer with no
        // records is skipped.
        String[] readmessages = readmessage.split("\\,");
        for (int i = 2; i < readmessages.length; i++) {
            if (i == 2 & (version > 1.11f)) {
                if ((readmessages.length) <= 4) {
                    return;
                }
                i = 4;
            }
            String[] movementDatas = readmessages[i].split("\\|");

            int year = Integer.valueOf(movementDatas[0].split("-")[0].trim());
            int month = Integer.valueOf(movementDatas[0].split("-")[1].trim());
            int day = Integer.valueOf(movementDatas[0].split("-")[2].trim());
            int week = Utils.getYearToWeek(arrangeDate(movementDatas[0]));
            int hour = Integer.valueOf(movementDatas[2].split(":")[0].trim());
            int min = Integer.valueOf(movementDatas[2].split(":")[1].trim());
            int mode = Integer.valueOf(movementDatas[1].trim());
            // A segment the watch sends again on a later sync replaces the one stored before.
            List<Sleep> list = db.getSleepDao().queryBuilder()
                    .where(SleepDao.Properties.Mid.eq(mid))
                    .where(SleepDao.Properties.Subsection.eq(true))
                    .where(SleepDao.Properties.Date.eq(arrangeDate(movementDatas[0])))
                    .where(SleepDao.Properties.DateHour.eq(hour))
                    .where(SleepDao.Properties.DateMin.eq(min))
                    .list();
            for (int j = 0; j < list.size(); j++) {
                db.deleteSleep(list.get(j));
            }

            Sleep sleep = new Sleep();
            sleep.setMid(mid);
            sleep.setBleMac(WearableManager.getInstance().getRemoteDevice().getAddress());
            sleep.setUpload(0);
            sleep.setSubsection(true);
            sleep.setDate(arrangeDate(movementDatas[0]));
            sleep.setDateYear(year);
            sleep.setDateMonth(month);
            sleep.setDateWeek(week);
            sleep.setDateDay(day);
            sleep.setDateHour(hour);
            sleep.setDateMin(min);
            sleep.setMode(mode);
            sleep.setData(readmessages[i]);
            db.saveSleep(sleep);
        }
    }

    /**
     * 读取心率
     *
     * @param readmessage
     */
    private void writeHeartRateData(String readmessage) {
        // Heart-rate records from GET,14 have the form 'yyyy-M-d HH:mm|bpm'. The date part is
        // zero-padded and the hour is taken from the time part. Rows are saved with protocol
        // version 0 and added without removing earlier ones.
        if (readmessage.indexOf("GET,14") != -1) {
            String[] readmessages = readmessage.split("\\,");
            for (int i = 2; i < readmessages.length; i++) {
                String[] heartrateDatas = readmessages[i].split("\\|");
                String date = arrangeDate(heartrateDatas[0].split(" ")[0]);
                int year = Integer.valueOf(date.split("-")[0].trim());
                int month = Integer.valueOf(date.split("-")[1].trim());
                int day = Integer.valueOf(date.split("-")[2].trim());
                int week = Utils.getYearToWeek(arrangeDate(date));
                int hour = Integer.valueOf(heartrateDatas[0].split(" ")[1].split(":")[0].trim());
                HeartrateC heartrateC = new HeartrateC();
                heartrateC.setMid(mid);
                heartrateC.setUpload(0);
                heartrateC.setProtocolVersion(0);
                heartrateC.setBleMac(WearableManager.getInstance().getRemoteDevice().getAddress());
                heartrateC.setDateTime(heartrateDatas[0]);
                heartrateC.setDate(date);
                heartrateC.setDateYear(year);
                heartrateC.setDateMonth(month);
                heartrateC.setDateDay(day);
                heartrateC.setDateWeek(week);
                heartrateC.setDateHour(hour);

                Integer bmp = Integer.valueOf(heartrateDatas[1]);
                heartrateC.setBmp(bmp);
                heartrateC.setData(readmessages[i]);
                db.saveHeartrateC(heartrateC);

                // Each reading is also passed to updateData together with its parsed timestamp.
                updateData(2, bmp.intValue(), DateTools.strToDate(heartrateDatas[0]));

            }
            Intent intent = new Intent();
            intent.setAction("com.dradanor.today");
            sContext.sendBroadcast(intent);
        }
    }

    /**
     * The joined GET,18 payload is a comma list of '|' records, told apart by field count: 13
     * fields make a session summary, 8 a per-interval sample and 4 a GPS point. Samples and points
     * are linked to the most recent summary through its start timestamp, and they are skipped
     * until a summary has been read.
     */
    private void writeSportData(String sportData) {
        String[] sportDatas = sportData.split("\\,");
        long timestampIndex = 0L;
        for (int i = 0; i < sportDatas.length; i ++) {
            String[] str = sportDatas[i].split("\\|");
            if (str.length == 13) {
                Sport sport = new Sport();
                // Device times are in seconds. Appending '000' gives milliseconds, and then the
                // local offset is removed: '30000000' with a 28,800,000 ms offset gives
                // 29,971,200,000.
                timestampIndex = Long.valueOf(str[3].trim()+"000") - timestampDeviation;
                long startTimestamp = Long.valueOf(str[3].trim()+"000") - timestampDeviation;//时区转换
                long endTimestamp = Long.valueOf(str[4].trim()+"000") - timestampDeviation;//时区转换
                // The date string is split on a space, '-' and ':', so it is expected to come back
                // from stampToDate as a 'yyyy-MM-dd HH:mm' form.
                String date = DateTools.stampToDate(timestampIndex+"");
                String dateYear = date.split(" ")[0].split("-")[0];
                String dateMonth = date.split(" ")[0].split("-")[1];
                String dateDay = date.split(" ")[0].split("-")[2];
                sport.setMid(mid);
                sport.setUpload(0);
                sport.setDate(date);
                sport.setDateYear(Integer.valueOf(dateYear.trim()));
                sport.setDateMonth(Integer.valueOf(dateMonth.trim()));
                sport.setDateDay(Integer.valueOf(dateDay.trim()));
                sport.setMode(Integer.valueOf(str[0].trim()));
                sport.setGoalMode(Integer.valueOf(str[1].trim()));
                sport.setGoal(Integer.valueOf(str[2].trim()));
                sport.setStartTime(startTimestamp);
                sport.setEndTime(endTimestamp);
                sport.setTimes(Integer.valueOf(str[5].trim()));
                sport.setStep(Integer.valueOf(str[6].trim()));
                sport.setDistance(Integer.valueOf(str[7].trim()));
                sport.setCalories(Integer.valueOf(str[8].trim()));
                sport.setAvgPace(Integer.valueOf(str[9].trim()));
                sport.setAvgHeartRate(Integer.valueOf(str[10].trim()));
                sport.setMaxHeartRate(Integer.valueOf(str[11].trim()));
                sport.setAvgAltitude(Integer.valueOf(str[12].trim()));
                // The start timestamp also serves as the key that samples and GPS points store in
                // deltaIndex and gpsIndex.
                sport.setDeltaIndex(timestampIndex);
                sport.setGpsIndex(timestampIndex);
                sport.setData(sportDatas[i]);
                db.saveSport(sport);
            }
            // Sample fields in order: mode, timestamp, steps, distance, calories, pace, heart rate
            // and altitude. Apart from the timestamp, they are parsed without trimming.
            if (str.length == 8 && timestampIndex != 0L) {
                SportDelta sportDelta = new SportDelta();
                long timestamp = Long.valueOf(str[1].trim()+"000") - timestampDeviation;//时区转换
                String date = DateTools.stampToDate(timestamp+"");//转时间
                String dateHour = date.split(" ")[1].split(":")[0];
                String dateMin = date.split(" ")[1].split(":")[1];
                sportDelta.setDeltaIndex(timestampIndex);//所属运动记录的索引
                sportDelta.setDeltaMode(Integer.valueOf(str[0]));
                sportDelta.setDeltaTimestamp(timestamp);

                sportDelta.setDate(date);
                sportDelta.setDateHour(Integer.valueOf(dateHour));
                sportDelta.setDateMin(Integer.valueOf(dateMin));
                sportDelta.setDeltaStep(Integer.valueOf(str[2]));
                sportDelta.setDeltaDistance(Integer.valueOf(str[3]));
                sportDelta.setDeltaCalorie(Integer.valueOf(str[4]));
                sportDelta.setDeltaPace(Integer.valueOf(str[5]));
                sportDelta.setHeartRate(Integer.valueOf(str[6]));
                sportDelta.setAltitude(Integer.valueOf(str[7]));
                sportDelta.setData(sportDatas[i]);
                db.saveSportDelta(sportDelta);
            }
            // GPS point fields in order: mode, timestamp, latitude and longitude.
            if (str.length == 4 && timestampIndex != 0L) {
                SportGPS sportGPS = new SportGPS();
                long timestamp = Long.valueOf(str[1].trim()+"000") - timestampDeviation;//时区转换
                String date = DateTools.stampToDate(timestamp+"");
                sportGPS.setGpsIndex(timestampIndex);
                sportGPS.setGpsMode(Integer.valueOf(str[0]));
                sportGPS.setGpsTimestamp(timestamp);
                sportGPS.setDate(date);
                sportGPS.setLatitude(Double.valueOf(str[2]));
                sportGPS.setLongitude(Double.valueOf(str[3]));
                sportGPS.setData(sportDatas[i]);
                db.saveSportGPS(sportGPS);
            }
        }

        // Sends the sport broadcast once, after the whole payload has been stored.
        Intent intent = new Intent();
        intent.setAction("com.dradanor.sport");
        sContext.sendBroadcast(intent);
    }

    /**
     * 读取闹钟数据
     *
     * @param readmessage
     */
    private void writeReminderData(String readmessage) {
        // The watch's reply to an alarm list sent by the phone only triggers the refresh
        // broadcast.
        if (readmessage.indexOf("RET,SET,13") != -1) {
            Intent intent = new Intent();
            intent.setAction("com.dradanor.reminder");
            sContext.sendBroadcast(intent);
        } else if (readmessage.indexOf("GET,15") != -1 || (readmessage.indexOf("SET,13") != -1)) {
            // A full alarm list from the watch replaces the local one. All rows are deleted first,
            // then fields from index 3 are saved, skipping field 2, where sendReminderDataToDevice
            // writes the count.
            db.deleteAllNoteReminder();
            String[] readmessages = readmessage.split("\\,");
            for (int i = 3; i < readmessages.length; i++) {
                String[] reminderStrs = readmessages[i].split("\\|");
                Reminders _reminders = new Reminders();
                _reminders.setTime(reminderStrs[0]);
                _reminders.setDays(reminderStrs[1]);
                _reminders.setRing(Integer.valueOf(reminderStrs[2].trim()));
                // The field order mirrors sendReminderDataToDevice: from 2.01 it is
                // 'time|days|ring|alert|flag|type', before that 'time|days|ring|type|flag'. The
                // flag is true only for '1'.
                _reminders.setFlag(reminderStrs[4].equals("1"));
                if (version >= 2.01f) {
                    _reminders.setAlertType(Integer.valueOf(reminderStrs[3].trim()));
                    _reminders.setType(Integer.valueOf(reminderStrs[5].trim()));
                } else {
                    _reminders.setType(Integer.valueOf(reminderStrs[3].trim()));
                }
                db.saveReminder(_reminders);
            }
            Intent intent = new Intent();
            intent.setAction("com.dradanor.reminder");
            sContext.sendBroadcast(intent);
        }
    }

    /**
     * 设置闹钟提醒
     *
     * @param reminder
     */
    public void writeReminderData(Reminders reminder) {
        // Saves the alarm and then sends the whole stored list, so the watch receives the complete
        // set rather than a single change.
        db.saveReminder(reminder);
        sendReminderDataToDevice();
    }

    /**
     * 删除闹钟提醒
     *
     * @param reminder
     */
    public void deleteReminderData(Reminders reminder) {
        // Null clears every stored alarm without telling the watch; deleting a single alarm
        // resends the remaining list.
        if (reminder == null) {
            db.deleteAllNoteReminder();
        } else {
            db.deleteReminder(reminder);
            sendReminderDataToDevice();
        }
    }

    /**
     * 读取闹钟提醒
     */
    public List readReminderData() {
        // Returns an empty list when no database is set. The list is a raw type that holds
        // Reminders objects.
        List list = new ArrayList();
        if (db != null) {
            Query<Reminders> query = db.getRemindersDao().queryBuilder().build();
            if (query != null) {
                list = query.list();
            }
        }
        return list;
    }

    /**
     * 发送闹钟数据
     */
    private void sendReminderDataToDevice() {
        // Builds 'SET,13,<count>' and then one ',time|days|ring|…' entry per alarm. With no alarms
        // it sends 'SET,13,0,'. From 2.01 one alarm gives
        // 'SET,13,1,<time>|<days>|<ring>|<alert>|1|<type>' when its flag is set.
        StringBuilder reminderCommand = new StringBuilder();
        List list = readReminderData();
        reminderCommand.append("SET,13,");// 提醒
        reminderCommand.append(list.size());
        if (!UtilTools.isNullOrEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                Reminders _reminders = (Reminders) list.get(i);
                int reminderType = _reminders.getType();
                String reminderTime = _reminders.getTime();
                String reminderDay = _reminders.getDays();
                int reminderRing = _reminders.getRing();
                boolean reminderFlag = _reminders.getFlag();
                String reminderFlagStr = (reminderFlag) ? "1" : "0";

                reminderCommand.append("," + reminderTime);
                reminderCommand.append("|" + reminderDay);
                reminderCommand.append("|" + reminderRing);
                if (version >= 2.01f) {
                    int reminderAlert = _reminders.getAlertType();
                    reminderCommand.append("|" + reminderAlert);
                    reminderCommand.append("|" + reminderFlagStr);
                    reminderCommand.append("|" + reminderType);
                } else {
                    reminderCommand.append("|" + reminderType);
                    reminderCommand.append("|" + reminderFlagStr);
                }
            }
        } else {
            reminderCommand.append(",");
        }
        String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + reminderCommand.length() + " " + reminderCommand;
        Intent intent = new Intent();
        intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
        intent.putExtra("EXTRA_DATA", command.getBytes());
        sContext.sendBroadcast(intent);
    }

    /**
     * 2502C 读取步数
     *
     * @param readmessage
     */
    private void writeStepDataC(String readmessage) {
        // Records from GET,1 carry a type in entry 0. Type 0 is a daily total
        // 'type|date|steps|distance|calories', type 1 a sleep record 'type|date
        // time|time|shock|quality', and type 3 a heart-rate reading 'type|date time|bpm'. Other
        // types are ignored.
        String[] readmessages = readmessage.split("\\,");
        for (int i = 2; i < readmessages.length; i++) {
            String[] movementDatas = readmessages[i].split("\\|");
            if ("0".equals(movementDatas[0])) {//类型 0:步数 1:睡眠 3:心率
                String date = arrangeDate(movementDatas[1]);
                // The daily rows for this date are replaced; this query does not filter by
                // account.
                Query<StepsC> query = db.getStepsCDao().queryBuilder()
                        .where(StepsCDao.Properties.Date.eq(date))
                        .where(StepsCDao.Properties.Subsection.eq(false))
                        .build();
                List<StepsC> list = query.list();
                for (int j = 0; j < list.size(); j++) {
                    StepsC stepsC = list.get(j);
                    db.deleteStepsC(stepsC);
                }
                float calorie = Float.parseFloat(movementDatas[4].trim()) / 10;
                float distance = Float.parseFloat(movementDatas[3].trim()) / 10;
                int year = Integer.valueOf(movementDatas[1].split("-")[0].trim());
                int month = Integer.valueOf(movementDatas[1].split("-")[1].trim());
                int day = Integer.valueOf(movementDatas[1].split("-")[2].trim());
                int week = Utils.getYearToWeek(arrangeDate(movementDatas[1]));
                StepsC stepsC = new StepsC();
                stepsC.setMid(mid);
                stepsC.setUpload(0);
                stepsC.setBleMac(WearableManager.getInstance().getRemoteDevice().getAddress());
                stepsC.setSubsection(false);
                stepsC.setDate(date);
                stepsC.setDateYear(year);
                stepsC.setDateMonth(month);
                stepsC.setDateDay(day);
                stepsC.setDateWeek(week);
                stepsC.setStep(Integer.valueOf(movementDatas[2]));
                stepsC.setDistance(distance);
                stepsC.setCalories(calorie);
                stepsC.setData(readmessages[i]);
                db.saveStepsC(stepsC);
            } else if ("1".equals(movementDatas[0])) {
                Log.d(TAG, "writeSleepData: 2502C 睡眠数据处理");
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                Date currdate = new Date();
                try {
                    currdate = df.parse(arrangeDate(movementDatas[1].split(" ")[0]));
                }catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar calendar = Calendar.getInstance();//获得一个日历
                calendar.setTime(currdate);
                // Sleep is filed under the next day: the record's date is moved forward and joined
                // with its own time of day. An existing row with the same account and moved
                // date-time is replaced.
                String nextDate = DateTools.getNextDay(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) + 1,calendar.get(Calendar.DATE));
                String nextDateTime = nextDate + " " + movementDatas[1].split(" ")[1];

                Query<SleepC> query = DBHelper.getInstance(sContext).getSleepCDao().queryBuilder()
                        .where(SleepCDao.Properties.Mid.eq(mid))
                        .where(SleepCDao.Properties.DateTime.eq(nextDateTime))
                        .where(SleepCDao.Properties.Subsection.eq(false))
                        .build();
                List<SleepC> list = query.list();
                for (int j = 0; j < list.size(); j++) {
                    SleepC sleepC = list.get(j);
                    db.deleteSleepC(sleepC);
                }
                String date = arrangeDate(nextDateTime.split(" ")[0]);
                int year = Integer.valueOf(date.split("-")[0].trim());
                int month = Integer.valueOf(date.split("-")[1].trim());
                int day = Integer.valueOf(date.split("-")[2].trim());
                int week = Utils.getYearToWeek(arrangeDate(date));
                SleepC sleepC = new SleepC();
                sleepC.setMid(mid);
                sleepC.setUpload(0);
                sleepC.setBleMac(WearableManager.getInstance().getRemoteDevice().getAddress());
                sleepC.setSubsection(false);
                sleepC.setDateTime(nextDateTime);
                sleepC.setDate(date);
                sleepC.setDateYear(year);
                sleepC.setDateMonth(month);
                sleepC.setDateDay(day);
                sleepC.setDateWeek(week);
                sleepC.setTime(Integer.valueOf(movementDatas[2].trim()));
                sleepC.setShock(Integer.valueOf(movementDatas[3].trim()));
                sleepC.setQuality(Integer.valueOf(movementDatas[4].trim()));
                sleepC.setData(readmessages[i]);
                db.saveSleepC(sleepC);
            } else if ("3".equals(movementDatas[0])) {
                String date = arrangeDate(movementDatas[1].split(" ")[0]);
                int year = Integer.valueOf(date.split("-")[0].trim());
                int month = Integer.valueOf(date.split("-")[1].trim());
                int day = Integer.valueOf(date.split("-")[2].trim());
                int week = Utils.getYearToWeek(arrangeDate(date));
                int hour = Integer.valueOf(movementDatas[1].split(" ")[1].split(":")[0].trim());
                HeartrateC heartrateC = new HeartrateC();
                heartrateC.setMid(mid);
                heartrateC.setUpload(0);
                // Protocol version 1 marks these readings, while writeHeartRateData stores 0.
                heartrateC.setProtocolVersion(1);
                heartrateC.setBleMac(WearableManager.getInstance().getRemoteDevice().getAddress());
                heartrateC.setDateTime(movementDatas[1]);
                heartrateC.setDate(date);
                heartrateC.setDateYear(year);
                heartrateC.setDateMonth(month);
                heartrateC.setDateDay(day);
                heartrateC.setDateWeek(week);
                heartrateC.setDateHour(hour);
                heartrateC.setBmp(Integer.valueOf(movementDatas[2]));
                heartrateC.setData(readmessages[i]);
                db.saveHeartrateC(heartrateC);
            }
        }
        Intent intent = new Intent();
        intent.setAction("com.dradanor.today");
        sContext.sendBroadcast(intent);
    }

    /**
     * 2502C 读取分段步数
     *
     * @param readmessage
     */
    private void writeStepsSubsectionDataC(String readmessage) {
        // Segment records 'date time|steps|distance|calories' carry running day totals, which
        // subtraction turns into per-hour amounts. For example, if the last stored segment for the
        // date holds a day total of 1200 steps and the message reports 1500 and then 1800, the
        // stored segments get 300 and 300 steps, with day totals 1500 and 1800 kept.
        String[] readmessages = readmessage.split("\\,");
        int lastSteps = 0;
        float lastDistance = 0;
        float lastCalories = 0;
        for (int i = 2; i < readmessages.length; i++) {
            String[] movementDatas = readmessages[i].split("\\|");
            String date = arrangeDate(movementDatas[0].split(" ")[0]);
            int steps = Integer.valueOf(movementDatas[1].trim());
            float distance = Float.valueOf(movementDatas[2].trim()) / 10;
            float calories = Float.valueOf(movementDatas[3].trim()) / 10;
            if (i == 2) {
                // The first record is compared with the newest stored segment for its date
                // (highest id), so totals already counted in an earlier sync are not counted
                // twice.
                Query<StepsC> query = db.getStepsCDao().queryBuilder()
                        .where(StepsCDao.Properties.Date.eq(date))
                        .where(StepsCDao.Properties.Subsection.eq(true))
                        .orderDesc(StepsCDao.Properties.Id)
                        .limit(1).build();
                List<StepsC> list = query.list();
                if (list != null && list.size() != 0) {
                    steps -= list.get(0).getDayStep();
                    distance -= list.get(0).getDayDistance();
                    calories -= list.get(0).getDayCalories();
                }
            } else {
                // Every later record subtracts the previous record's raw totals.
                steps -= lastSteps;
                distance -= lastDistance;
                calories -= lastCalories;
            }

            // This record's raw totals become the base for the next record.
            lastSteps = Integer.valueOf(movementDatas[1].trim());
            lastDistance = Float.valueOf(movementDatas[2].trim()) / 10;
            lastCalories = Float.valueOf(movementDatas[3].trim()) / 10;

            // Hours with no new steps are not stored, yet their totals still serve as the base for
            // the next record.
            if (steps > 0) {
                int hour = Integer.valueOf(movementDatas[0].split(" ")[1].split(":")[0]);
                StepsC stepsC = new StepsC();
                stepsC.setMid(mid);
                stepsC.setUpload(0);
                stepsC.setBleMac(WearableManager.getInstance().getRemoteDevice().getAddress());
                stepsC.setSubsection(true);
                stepsC.setDate(date);
                stepsC.setDateHour(hour);
                stepsC.setStep(steps);
                stepsC.setDistance(distance);
                stepsC.setCalories(calories);
                // The day totals are stored so that the first record of the next sync can subtract
                // them.
                stepsC.setDayStep(lastSteps);
                stepsC.setDayDistance(lastDistance);
                stepsC.setDayCalories(lastCalories);
                stepsC.setData(readmessages[i]);
                db.saveStepsC(stepsC);
            }
        }
    }

    /**
     * 2502C 读取分段睡眠
     *
     * @param readmessage
     */
    private void writeSleepSubsectionDataC(String readmessage) {
        // Each record is split on '|' and added as a segment row; nothing is deleted first.
        String[] readmessages = readmessage.split("\\,");
        for (int i = 2; i < readmessages.length; i++) {
            String[] movementDatas = readmessages[i].split("\\|");
            String date = arrangeDate(movementDatas[0].split(" ")[0]);
            int year = Integer.valueOf(date.split("-")[0].trim());
            int month = Integer.valueOf(date.split("-")[1].trim());
            int day = Integer.valueOf(date.split("-")[2].trim());
            int week = Utils.getYearToWeek(arrangeDate(date));

            SleepC sleepC = new SleepC();
            sleepC.setMid(mid);
            sleepC.setUpload(0);
            sleepC.setBleMac(WearableManager.getInstance().getRemoteDevice().getAddress());
            sleepC.setSubsection(true);
            sleepC.setDateTime(movementDatas[1]);
            sleepC.setDate(date);
            sleepC.setDateYear(year);
            sleepC.setDateMonth(month);
            sleepC.setDateDay(day);
            sleepC.setDateWeek(week);
            sleepC.setTime(Integer.valueOf(movementDatas[1].trim()));
            sleepC.setQuality(Integer.valueOf(movementDatas[2].trim()));
            sleepC.setData(readmessages[i]);
            db.saveSleepC(sleepC);
        }
    }


    /**
     * Returns true only when fine location permission is granted.
     */
    private boolean checkPermissions() {
        int permissionState = ActivityCompat.checkSelfPermission(sContext,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * description:将天气信息转换为蓝牙发送栈命令格式
     *
     * @param weatherStr
     */
    private void resolveWeatherData(String weatherStr) {
        // Reads a JSON reply shaped as query.results.channel, with location, atmosphere and item,
        // and builds 'WEATHER;<city>;' followed by five '|'-separated days. Day 0 is
        // 'week,date,low,high,code,temp,pressure' using the current condition; later days are
        // 'week,date,low,high,code,0,0'. Any missing key or parse error is caught, and nothing is
        // sent.
        try {
            StringBuilder weather = new StringBuilder();
            String date = DateTools.getCurDateStr("yyyy-MM-dd");
            String todayTemp;
            String todayPressure;
            String todayCode;
            JSONObject jsonObject = new JSONObject(weatherStr);
            JSONObject queryJson = jsonObject.getJSONObject("query");
            JSONObject resultsJson = queryJson.getJSONObject("results");
            JSONObject channelJson = resultsJson.getJSONObject("channel");
            JSONObject locationJson = channelJson.getJSONObject("location");
            JSONObject itemJson = channelJson.getJSONObject("item");
            JSONObject atmosphereJson = channelJson.getJSONObject("atmosphere");
            JSONObject conditionJson = itemJson.getJSONObject("condition");
            int week = 0;
            String city = locationJson.getString("city");
            todayPressure = atmosphereJson.getString("pressure");
            todayCode = conditionJson.getString("code");
            todayTemp = conditionJson.getString("temp");
            JSONArray forecastArr = itemJson.getJSONArray("forecast");
            for (int i = 0; i < 5; i++) {
                JSONObject forecastJson = forecastArr.getJSONObject(i);
                String code = forecastJson.getString("code");
                String high = forecastJson.getString("high");
                String low = forecastJson.getString("low");
                // Converts Fahrenheit to Celsius and truncates toward zero: 77 gives 25, 33 gives
                // 0, and 20 gives -6.
                high = "" + (int) ((Integer.parseInt(high) - 32) / 1.8);
                low = "" + (int) ((Integer.parseInt(low) - 32) / 1.8);
                // The week value is DateTools.getWeek of the date minus one. The date then moves
                // forward one day per pass through Utils.getAddDay.
                week = DateTools.getWeek(DateTools.parseDate(date)) - 1;
                if (i == 0) {
                    todayTemp = "" + (int) ((Integer.parseInt(todayTemp) - 32) / 1.8);
                    weather.append("WEATHER;" + city + ";");
                    weather.append(week + ",");
                    weather.append(date + ",");
                    weather.append(low + ",");
                    weather.append(high + ",");
                    weather.append(todayCode + ",");
                    weather.append(todayTemp + ",");
                    // Pressure is truncated to a whole number.
                    weather.append((int) (Double.parseDouble(todayPressure.trim())));
                } else {
                    weather.append("|");
                    weather.append(week + ",");
                    weather.append(date + ",");
                    weather.append(low + ",");
                    weather.append(high + ",");
                    weather.append(code + ",");
                    weather.append("0,");
                    weather.append("0");
                }
                date = Utils.getAddDay(date);
            }
            // Same envelope as the other commands, with the length counting the characters of the
            // weather text.
            String weatherString = "KCT_PEDOMETER kct_pedometer " + "0" + " " + "0"
                    + " " + weather.length() + " " + weather;
            Intent synchronizationIntent = new Intent();
            synchronizationIntent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            synchronizationIntent.putExtra("EXTRA_DATA", weatherString.getBytes());
            sContext.sendBroadcast(synchronizationIntent); // 天气
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same WEATHER text from a forecast list whose items carry a 'date time' text. Only
     * the first item of each new date adds a segment. The first segment also carries the city and
     * that item's temperature and pressure. High and low are the item's own values, printed as
     * doubles.
     */
    public void SendWeather2Device(WeatherFutureEntity weatherEntity){
        List<WeatherFutureEntity.ListBean> listBeen = weatherEntity.getList();

        StringBuilder weather = new StringBuilder();
        String date;
        String high;
        String low;
        String dateStr = "";
        List<WeatherFutureEntity.ListBean> list = weatherEntity.getList();
        if (list.size() > 8) {
            list = listBeen.subList(0, 7);
        }
        double hightDou = (int)Math.rint(list.get(0).getMain().getTemp_max());
        double lowDou = (int)Math.rint(list.get(0).getMain().getTemp_min());
        for (WeatherFutureEntity.ListBean listbean : list) {
            WeatherFutureEntity.ListBean.MainBean main = listbean.getMain();
            if (main.getTemp_max() >= hightDou) {
                hightDou = main.getTemp_max();
            }
            if (main.getTemp_min() <= lowDou) {
                lowDou = main.getTemp_min();
            }
        }

        for (int i = 0; i < weatherEntity.getList().size(); i ++) {
            WeatherFutureEntity.ListBean.MainBean mainBean = listBeen.get(i).getMain();
            int wid;
            WeatherFutureEntity.ListBean listBean = listBeen.get(i);
            List<WeatherFutureEntity.ListBean.WeatherBean> weatherBeanList = listBean.getWeather();
            String code = "1";
            // Each weather entry's id is mapped to a watch code. With several entries the last
            // one's mapping is kept, and an unknown id gives 0.
            for (WeatherFutureEntity.ListBean.WeatherBean weatherBean : weatherBeanList) {
                switch (weatherBean.getId()) {
                    case 200: //          thunderstorm with light rain
                    case 201: //          thunderstorm with rain
                    case 202: //          thunderstorm with heavy rain
                    case 210: //          light thunderstorm
                    case 230: //          thunderstorm with light drizzle
                    case 231: //          thunderstorm with drizzle
                    case 232: //          thunderstorm with heavy drizzle
                        code = "45";
                        break;
                    case 211: //          thunderstorm
                    case 221: //          ragged thunderstorm
                        code = "4";
                        break;
                    case 212: //          heavy thunderstorm
                        code = "3";
                        break;
                    case 300: //       light intensity drizzle
                    case 301: //       drizzle
                    case 302: //       heavy intensity drizzle
                    case 310: //       light intensity drizzle rain
                    case 311: //       drizzle rain
                    case 312: //       heavy intensity drizzle rain
                    case 321: //       shower drizzle
                    case 500: //		  light rain
                    case 521: //		  shower rain
                        code = "9";
                        break;
                    case 313: //       shower rain and drizzle
                    case 501: //          moderate rain
                    case 502: //          heavy intensity rain
                    case 503: //          very heavy rain
                    case 504: //          extreme rain
                    case 520: //		  light intensity shower rain
                    case 522: //		  heavy intensity shower rain
                    case 531: //		  ragged shower rain
                        code = "11";
                        break;
                    case 314: //       heavy shower rain and drizzle
                        code = "12";
                        break;
                    case 511: //          freezing rain
                        code = "10";
                        break;
                    case 600: //       light snow
                    case 601: //          Snow
                        code = "16";
                        break;
                    case 602: //          Heavy snow
                        code = "41";
                        break;
                    case 611: //          Sleet
                        code = "20";
                        break;
                    case 612: //		  Light shower sleet
                    case 615: //		  Light rain and snow
                    case 616: //		  Rain and snow
                    case 620: //		  Light shower snow
                    case 621: //		  Shower snow
                    case 622: //		  Heavy shower snow
                        code = "5";
                        break;
                    case 701: //		  mist
                    case 721: //		  Haze
                        code = "21";
                        break;
                    case 711: //		  Smoke
                        code = "22";
                        break;
                    case 731: //          sand,dust whirls
                    case 751: //		  sand
                    case 761: //		  dust
                    case 762: //		  volcanic ash
                        code = "19";
                        break;
                    case 771: //		  squalls
                        code = "2";
                        break;
                    case 781: //			tornado
                        code = "0";
                        break;
                    case 800: //		  clear sky
                        code = "31 ";
                        break;
                    case 801: //		  few clouds
                    case 802: //		  scattered clouds
                    case 803: //		  broken clouds
                        code = "26";
                        break;
                    case 804: //		  overcast clouds
                        code = "44";
                        break;
                    default:
                        Log.d(TAG, "SendWeather2Device:  未找到类型 " + weatherBean.getId());
                        code = "0";
                }
            }
            wid = weatherBeanList.get(0).getId();
            high = String.valueOf(mainBean.getTemp_max());
            low = String.valueOf(mainBean.getTemp_min());
            String temp = String.valueOf(mainBean.getTemp());
            // Only the part before the first space is used as the date.
            date = listBean.getDt_txt().split("[ ]")[0];
            // dateStr remembers the last date emitted, so later items on the same date are
            // skipped; items dated D, D and D+1 give two segments.
            if (!date.equals(dateStr)) {
                dateStr = date;
                int week = 0;
                try {
                    // The week value is getWeek minus one, and a parse failure leaves it at 0.
                    week = DateTools.getWeek(DateTools.parseDate(date)) - 1;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (i == 0) {
                    weather.append("WEATHER;" + weatherEntity.getCity().getName() + ";");
                    weather.append(week + ",");
                    weather.append(date + ",");
                    weather.append(low + ",");
                    weather.append(high + ",");
                    weather.append(code + ",");
                    weather.append(temp + ",");
                    weather.append((int) mainBean.getPressure());
                } else {
                    weather.append("|");
                    weather.append(week + ",");
                    weather.append(date + ",");
                    weather.append(low + ",");
                    weather.append(high + ",");
                    weather.append(code + ",");
                    weather.append("0,");
                    weather.append("0");
                }
                date = Utils.getAddDay(date);
            }
        }
        String weatherString = "KCT_PEDOMETER kct_pedometer " + "0" + " " + "0"
                + " " + weather.length() + " " + weather;
        Intent synchronizationIntent = new Intent();
        synchronizationIntent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
        synchronizationIntent.putExtra("EXTRA_DATA", weatherString.getBytes());
        sContext.sendBroadcast(synchronizationIntent); // 天气
    }

    /**
     * Variant that samples every seventh item (0, 7, 14, …). The first segment uses the caller's
     * current temperature and condition id, with high and low taken from the extremes of the
     * leading items. For example, 40 items give samples 0, 7, 14, 21, 28 and 35, and each one adds
     * a segment only when its date differs from the last date emitted.
     */
    public void SendWeather2Device(WeatherFutureEntity weatherEntity, double currTemp,int intcode){
        List<WeatherFutureEntity.ListBean> listBeen = weatherEntity.getList();

        List<WeatherFutureEntity.ListBean> list = weatherEntity.getList();
        // With more than eight items, only the first seven are scanned for the extremes; otherwise
        // all items are scanned.
        if (list.size() > 8) {
            list = listBeen.subList(0, 7);
        }
        // The extremes start from the first item rounded to an integer and move to any item's
        // value at or beyond them.
        double hightDou = (int)Math.rint(list.get(0).getMain().getTemp_max());
        double lowDou = (int)Math.rint(list.get(0).getMain().getTemp_min());
        for (WeatherFutureEntity.ListBean listbean : list) {
            WeatherFutureEntity.ListBean.MainBean main = listbean.getMain();
            if (main.getTemp_max() >= hightDou) {
                hightDou = main.getTemp_max();
            }
            if (main.getTemp_min() <= lowDou) {
                lowDou = main.getTemp_min();
            }
        }

        StringBuilder weather = new StringBuilder();
        String date;
        String high;
        String low;
        String dateStr = "";
        for (int i = 0; i < weatherEntity.getList().size(); i += 7) {
            WeatherFutureEntity.ListBean.MainBean mainBean = listBeen.get(i).getMain();
            int wid;
            WeatherFutureEntity.ListBean listBean = listBeen.get(i);
            List<WeatherFutureEntity.ListBean.WeatherBean> weatherBeanList = listBean.getWeather();
            String code = "1";
            for (WeatherFutureEntity.ListBean.WeatherBean weatherBean : weatherBeanList) {
                // The supplied id is used for the first sample. Later samples map each of their
                // own weather ids, and the last one wins.
                if (i != 0) {
                    intcode = weatherBean.getId();
                }
                switch (intcode) {
                    case 200: //          thunderstorm with light rain
                    case 201: //          thunderstorm with rain
                    case 202: //          thunderstorm with heavy rain
                    case 210: //          light thunderstorm
                    case 230: //          thunderstorm with light drizzle
                    case 231: //          thunderstorm with drizzle
                    case 232: //          thunderstorm with heavy drizzle
                        code = "45";
                        break;
                    case 211: //          thunderstorm
                    case 221: //          ragged thunderstorm
                        code = "4";
                        break;
                    case 212: //          heavy thunderstorm
                        code = "3";
                        break;
                    case 300: //       light intensity drizzle
                    case 301: //       drizzle
                    case 302: //       heavy intensity drizzle
                    case 310: //       light intensity drizzle rain
                    case 311: //       drizzle rain
                    case 312: //       heavy intensity drizzle rain
                    case 321: //       shower drizzle
                    case 500: //		  light rain
                    case 521: //		  shower rain
                        code = "9";
                        break;
                    case 313: //       shower rain and drizzle
                    case 501: //          moderate rain
                    case 502: //          heavy intensity rain
                    case 503: //          very heavy rain
                    case 504: //          extreme rain
                    case 520: //		  light intensity shower rain
                    case 522: //		  heavy intensity shower rain
                    case 531: //		  ragged shower rain
                        code = "11";
                        break;
                    case 314: //       heavy shower rain and drizzle
                        code = "12";
                        break;
                    case 511: //          freezing rain
                        code = "10";
                        break;
                    case 600: //       light snow
                    case 601: //          Snow
                        code = "16";
                        break;
                    case 602: //          Heavy snow
                        code = "41";
                        break;
                    case 611: //          Sleet
                        code = "20";
                        break;
                    case 612: //		  Light shower sleet
                    case 615: //		  Light rain and snow
                    case 616: //		  Rain and snow
                    case 620: //		  Light shower snow
                    case 621: //		  Shower snow
                    case 622: //		  Heavy shower snow
                        code = "5";
                        break;
                    case 701: //		  mist
                    case 721: //		  Haze
                        code = "21";
                        break;
                    case 711: //		  Smoke
                        code = "22";
                        break;
                    case 731: //          sand,dust whirls
                    case 751: //		  sand
                    case 761: //		  dust
                    case 762: //		  volcanic ash
                        code = "19";
                        break;
                    case 771: //		  squalls
                        code = "2";
                        break;
                    case 781: //			tornado
                        code = "0";
                        break;
                    case 800: //		  clear sky
                        code = "31 ";
                        break;
                    case 801: //		  few clouds
                    case 802: //		  scattered clouds
                    case 803: //		  broken clouds
                        code = "26";
                        break;
                    case 804: //		  overcast clouds
                        code = "44";
                        break;
                    default:
                        Log.d(TAG, "SendWeather2Device:  未找到类型 " + weatherBean.getId());
                        code = "0";
                }
            }
            wid = weatherBeanList.get(0).getId();
            high = String.valueOf(mainBean.getTemp_max());
            low = String.valueOf(mainBean.getTemp_min());
            String temp = String.valueOf(mainBean.getTemp());
            if (i == 0) {
                temp = String.valueOf(currTemp);
                // Math.rint rounds to the nearest integer, with halves going to the even
                // neighbour: 21.5 gives '22.0', and 22.5 also gives '22.0'.
                high = String.valueOf(Math.rint(hightDou));
                low = String.valueOf(Math.rint(lowDou));
            }
            date = listBean.getDt_txt().split("[ ]")[0];
            if (!date.equals(dateStr)) {
                dateStr = date;
                int week = 0;
                try {
                    week = DateTools.getWeek(DateTools.parseDate(date)) - 1;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (i == 0) {
                    weather.append("WEATHER;" + weatherEntity.getCity().getName() + ";");
                    weather.append(week + ",");
                    weather.append(date + ",");
                    weather.append(low + ",");
                    weather.append(high + ",");
                    weather.append(code + ",");
                    weather.append(temp + ",");
                    weather.append((int) mainBean.getPressure());
                } else {
                    weather.append("|");
                    weather.append(week + ",");
                    weather.append(date + ",");
                    weather.append(low + ",");
                    weather.append(high + ",");
                    weather.append(code + ",");
                    weather.append("0,");
                    weather.append("0");
                }
                date = Utils.getAddDay(date);
            }
        }
        String weatherString = "KCT_PEDOMETER kct_pedometer " + "0" + " " + "0"
                + " " + weather.length() + " " + weather;
        Intent synchronizationIntent = new Intent();
        synchronizationIntent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
        synchronizationIntent.putExtra("EXTRA_DATA", weatherString.getBytes());
        sContext.sendBroadcast(synchronizationIntent); // 天气
    }

    private IntentFilter makeGattUpdateIntentFilter() {
        // The three local actions handled by InteractiveBroadcastReceiver.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dradanor.ACTION_TIMEZONE_CHANGED");
        intentFilter.addAction(ACTION_STEP_FORTHWITH_ON);
        intentFilter.addAction(ACTION_STEP_FORTHWITH_OFF);
        return intentFilter;
    }

    /**
     * Asset paths of the five images that make up each of the 17 watch faces. The five arrays are
     * parallel, so sendClock uses one index into all of them.
     */
    private final String[] CLOCK_RENDERING = {"watchface/clockrendering0.png",
            "watchface/clockrendering1.png",
            "watchface/clockrendering2.png",
            "watchface/clockrendering3.png",
            "watchface/clockrendering4.png",
            "watchface/clockrendering5.png",
            "watchface/clockrendering6.png",
            "watchface/clockrendering7.png",
            "watchface/clockrendering8.png",
            "watchface/clockrendering9.png",
            "watchface/clockrendering10.png",
            "watchface/clockrendering11.png",
            "watchface/clockrendering12.png",
            "watchface/clockrendering13.png",
            "watchface/clockrendering14.png",
            "watchface/clockrendering15.png",
            "watchface/clockrendering16.png"
    };

    private final String[] CLOCK_BG = {"watchface/colockbackground0.png",
            "watchface/colockbackground1.png",
            "watchface/colockbackground2.png",
            "watchface/colockbackground3.png",
            "watchface/colockbackground4.png",
            "watchface/colockbackground5.png",
            "watchface/colockbackground6.png",
            "watchface/colockbackground7.png",
            "watchface/colockbackground8.png",
            "watchface/colockbackground9.png",
            "watchface/colockbackground10.png",
            "watchface/colockbackground11.png",
            "watchface/colockbackground12.png",
            "watchface/colockbackground13.png",
            "watchface/colockbackground14.png",
            "watchface/colockbackground15.png",
            "watchface/colockbackground16.png"
    };
    private final String[] CLOCK_HOUR = {"watchface/colockhour0.png",
            "watchface/colockhour1.png",
            "watchface/colockhour2.png",
            "watchface/colockhour3.png",
            "watchface/colockhour4.png",
            "watchface/colockhour5.png",
            "watchface/colockhour6.png",
            "watchface/colockhour7.png",
            "watchface/colockhour8.png",
            "watchface/colockhour9.png",
            "watchface/colockhour10.png",
            "watchface/colockhour11.png",
            "watchface/colockhour12.png",
            "watchface/colockhour13.png",
            "watchface/colockhour14.png",
            "watchface/colockhour15.png",
            "watchface/colockhour16.png"
    };

    private final String[] CLOCK_MIN = {"watchface/colockminute0.png",
            "watchface/colockminute1.png",
            "watchface/colockminute2.png",
            "watchface/colockminute3.png",
            "watchface/colockminute4.png",
            "watchface/colockminute5.png",
            "watchface/colockminute6.png",
            "watchface/colockminute7.png",
            "watchface/colockminute8.png",
            "watchface/colockminute9.png",
            "watchface/colockminute10.png",
            "watchface/colockminute11.png",
            "watchface/colockminute12.png",
            "watchface/colockminute13.png",
            "watchface/colockminute14.png",
            "watchface/colockminute15.png",
            "watchface/colockminute16.png"
    };
    private final String[] CLOCK_SECOND = {"watchface/colocksecond0.png",
            "watchface/colocksecond1.png",
            "watchface/colocksecond2.png",
            "watchface/colocksecond3.png",
            "watchface/colocksecond4.png",
            "watchface/colocksecond5.png",
            "watchface/colocksecond6.png",
            "watchface/colocksecond7.png",
            "watchface/colocksecond8.png",
            "watchface/colocksecond9.png",
            "watchface/colocksecond10.png",
            "watchface/colocksecond11.png",
            "watchface/colocksecond12.png",
            "watchface/colocksecond13.png",
            "watchface/colocksecond14.png",
            "watchface/colocksecond15.png",
            "watchface/colocksecond16.png"
    };

    /**
     * Number of assisted-GPS packets sent so far, compared with gpsMaxLength to decide whether
     * another one is due.
     */
    private int sendAssistedGpsIndex = 0;
    /**
     * Asset paths of the face chosen by sendClock; receiveColockCommand loads them in order as
     * each previous image completes.
     */
    private String clockRendering = "";
    private String clockBg = "";
    private String clockHour = "";
    private String clockMin = "";
    private String clockSecond = "";
    /**
     * Bytes of the current watch-face image still to be sent. disposeDataLimit cuts the next 2000
     * bytes off the front and leaves the rest here, or null once nothing remains.
     */
    private byte[] clockData;
    /**
     * Bytes of the assisted-GPS file still to be sent.
     */
    private byte[] gpsByte;
    /**
     * Packet count of the current image, followed by the last packet number sent and the payload
     * length of the last packet built by disposeDataLimit.
     */
    private int sendClockPacketSum = 0;
    private int sendClockPacketIndex = 0;
    private int sendClockFileIndex = 0;
    private int sendClockDataLength = 0;

    //调用此方法发送表盘
    public synchronized void sendClock(int index) {
        // Starts a watch-face upload with the rendering image as file 1, whose first packet is
        // 'SET,31,1,1,<count>,<number>,<length>,<bytes>'. A 4500-byte image gives
        // ceil(4500/2000.0) = 3 packets of 2000, 2000 and 500 bytes. sendClockPacketIndex is
        // incremented before use and is reset to 0 only after a file's last packet is
        // acknowledged.
        if (index >= 0 && index < CLOCK_RENDERING.length) {
            clockRendering = CLOCK_RENDERING[index];
            clockBg = CLOCK_BG[index];
            clockHour = CLOCK_HOUR[index];
            clockMin = CLOCK_MIN[index];
            clockSecond = CLOCK_SECOND[index];
            clockData = readClockFile(clockRendering);
            sendClockPacketSum = (int) Math.ceil(clockData.length / 2000.0f);//向上取整
            String str = disposeDataLimit(clockData);
            String commandIndex = "SET,31,1,1," + sendClockPacketSum + "," + ++sendClockPacketIndex + "," + sendClockDataLength + "," + str;
            String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex.length() + " " + commandIndex;
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            intent.putExtra("EXTRA_DATA", command.getBytes());
            sContext.sendBroadcast(intent);
        }
    }
    //读文件
    private byte[] readClockFile(String clockRendering) {
        // Reads an asset into a buffer sized by available() and returns null on IOException.
        byte[] buffer = null;
        try {
            InputStream is = sContext.getAssets().open(clockRendering);
            int length = is.available();
            buffer = new byte[length];
            is.read(buffer);
            is.close();
        } catch (IOException e) {
            buffer = null;
        }
        return buffer;
    }
    /**
     * Takes up to 2000 bytes off the front of the data, records their count in sendClockDataLength
     * and leaves the rest in clockData. It returns those bytes as comma-separated unsigned
     * decimals, so bytes 1, -56 and -1 give '1,200,255'.
     */
    private String disposeDataLimit(byte[] value) {
        byte[] aValue = null;
        if (value.length <= 2000) {//不需要分包时
            sendClockDataLength = value.length;
            aValue = new byte[value.length];
            System.arraycopy(value, 0, aValue, 0, value.length);
            // Nothing remains to send after this packet.
            clockData = null;
        } else {
            sendClockDataLength = 2000;
            aValue = new byte[2000];
            System.arraycopy(value, 0, aValue, 0, 2000);

            byte[] bValue = new byte[value.length - 2000];
            System.arraycopy(value, 2000, bValue, 0, value.length - 2000);
            clockData = new byte[bValue.length];
            clockData = bValue;
        }

        StringBuilder sendClockData = new StringBuilder();
        for (int i = 0; i < aValue.length; i++) {
            // Masking turns the signed byte into a value from 0 to 255.
            int data = aValue[i] & 0xFF;
            if (i == aValue.length - 1) {
                sendClockData.append("" + data);
            } else {
                sendClockData.append(data + ",");
            }
        }
        return sendClockData + "";
    }
    //接收表盘设置命令
    private synchronized void receiveColockCommand(String readmessage) {
        // Handles acknowledgements 'RET,SET,31,…' whose field 5 equals the current packet count,
        // with field 4 naming the file. After the last packet of a file it loads the next image in
        // the order 1 rendering, 2 background, 3 hour, 4 minute, 5 second. After file 5 it tells
        // the watch-face screen to finish and shows a toast. Otherwise it sends the next packet of
        // the same file.
        String[] readmessages = readmessage.split("\\,");
        if ((readmessage.indexOf("RET,SET,31") != -1) && readmessages[5].equals(sendClockPacketSum + "")) {
            if (sendClockPacketSum == sendClockPacketIndex) {
                // The counters are reset before the next file, so its first packet is numbered 1.
                clockData = null;
                sendClockPacketIndex = 0;
                if (readmessages[4].equals("1")) {
                    clockData = readClockFile(clockBg);
                    sendClockPacketSum = (int) Math.ceil(clockData.length / 2000.0f);//向上取整
                    String str2 = disposeDataLimit(clockData);
                    String commandIndex2 = "SET,31,1,2," + sendClockPacketSum + "," + ++sendClockPacketIndex + "," + sendClockDataLength + "," + str2;
                    String command2 = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex2.length() + " " + commandIndex2;
                    Intent intent2 = new Intent();
                    intent2.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
                    intent2.putExtra("EXTRA_DATA", command2.getBytes());
                    sContext.sendBroadcast(intent2);
                } else if (readmessages[4].equals("2")) {
                    clockData = readClockFile(clockHour);
                    sendClockPacketSum = (int) Math.ceil(clockData.length / 2000.0f);//向上取整
                    String str2 = disposeDataLimit(clockData);
                    String commandIndex2 = "SET,31,1,3," + sendClockPacketSum + "," + ++sendClockPacketIndex + "," + sendClockDataLength + "," + str2;
                    String command2 = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex2.length() + " " + commandIndex2;
                    Intent intent2 = new Intent();
                    intent2.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
                    intent2.putExtra("EXTRA_DATA", command2.getBytes());
                    sContext.sendBroadcast(intent2);
                } else if (readmessages[4].equals("3")) {
                    clockData = readClockFile(clockMin);
                    sendClockPacketSum = (int) Math.ceil(clockData.length / 2000.0f);//向上取整
                    String str2 = disposeDataLimit(clockData);
                    String commandIndex2 = "SET,31,1,4," + sendClockPacketSum + "," + ++sendClockPacketIndex + "," + sendClockDataLength + "," + str2;
                    String command2 = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex2.length() + " " + commandIndex2;
                    Intent intent2 = new Intent();
                    intent2.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
                    intent2.putExtra("EXTRA_DATA", command2.getBytes());
                    sContext.sendBroadcast(intent2);
                } else if (readmessages[4].equals("4")) {
                    clockData = readClockFile(clockSecond);
                    sendClockPacketSum = (int) Math.ceil(clockData.length / 2000.0f);//向上取整
                    String str2 = disposeDataLimit(clockData);
                    String commandIndex2 = "SET,31,1,5," + sendClockPacketSum + "," + ++sendClockPacketIndex + "," + sendClockDataLength + "," + str2;
                    String command2 = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex2.length() + " " + commandIndex2;
                    Intent intent2 = new Intent();
                    intent2.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
                    intent2.putExtra("EXTRA_DATA", command2.getBytes());
                    sContext.sendBroadcast(intent2);
                } else if (readmessages[4].equals("5")){
                    Intent intent = new Intent();
                    intent.setAction(WatchFaceActivity.ACTION_WATCH_FACE_FINISH);
                    sContext.sendBroadcast(intent);
                    Toast.makeText(sContext, R.string.save_successfully, Toast.LENGTH_LONG).show();
                }
            } else {
                // In the middle of a file, the next 2000 bytes go out under the same file number,
                // for example packet 2 of 3 once packet 1 is acknowledged.
                String str = disposeDataLimit(clockData);
                String commandIndex = "SET,31,1," + readmessages[4] + "," + sendClockPacketSum + "," + ++sendClockPacketIndex + "," + sendClockDataLength + "," + str;
                String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex.length() + " " + commandIndex;
                Intent intent = new Intent();
                intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
                intent.putExtra("EXTRA_DATA", command.getBytes());
                sContext.sendBroadcast(intent);
            }
        }
    }
    /**
     * 发送实时步数开关命令
     */
    public void receiveActualStep(String command) {
        // Sends an already wrapped command as is; the caller builds the envelope.
        Intent intent = new Intent();
        intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
        intent.putExtra("EXTRA_DATA", command.getBytes());
        sContext.sendBroadcast(intent);
    }

    /**
     * description: 转换时间为2018-01-02形式的时间
     *
     * @param date
     */
    private String arrangeDate(String date) {
        // Zero-pads month and day and keeps the year as is, so '2018-1-2' becomes '2018-01-02'.
        // The input needs at least three '-'-separated parts.
        String[] dates = date.split("-");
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
     * 下载辅助GPS 并发送
     */
    public void dowableAssistGps() {
        // Downloads the assisted-GPS file on a new thread. Only when the download helper returns 0
        // does it read the saved file, reset the packet counter, compute the packet count and send
        // the first packet. Later packets follow acknowledgements handled in assistedGps.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int download = Utils.downloadFile(System.getProperty("osport.epo.url", "http://epodownload.mediatek.com/EPO_07.DAT"));
                if (download == 0){
                    gpsByte = Utils.File2byte(Constants.GPS_DATA_PATH);
                    if (gpsByte != null){
                        sendAssistedGpsIndex = 0;
                        gpsMaxLength = (int) Math.ceil(gpsByte.length / 2000.0f);//向上取整
                        sendAssistGps();
                    }
                }
            }
        }).start();
    }

    /**
     * 依次发送辅助GPS包
     */
    public synchronized void sendAssistGps() {
        // disposeDataLimit writes its remainder into clockData. The pending watch-face data is
        // therefore saved first, the GPS remainder is moved into gpsByte, and clockData is
        // restored. The method shares its lock with sendClock and receiveColockCommand, so this
        // swap cannot interleave with them.
        byte[] savedClockData = clockData;
        String gpsData = disposeDataLimit(gpsByte);
        gpsByte = clockData;
        clockData = savedClockData;
        // Packet layout is 'SET,20,<count>,<number>,<length>,<bytes>', with the number incremented
        // from 0 before use.
        String commandCode = "SET,20,"+gpsMaxLength+","+ ++ sendAssistedGpsIndex+","+sendClockDataLength+","+gpsData;
        int length = commandCode.length();
        String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + length + " " + commandCode;
        Intent intent = new Intent();
        intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
        intent.putExtra("EXTRA_DATA", command.getBytes());
        UIUtils.getContext().sendBroadcast(intent);
    }
    //设置辅助GPS
    private void assistedGps(String readmessage) {
        // The next packet is sent only for an acknowledgement whose field 5 is '1', and only while
        // fewer than gpsMaxLength packets have gone out.
        if (readmessage.indexOf("RET,SET,20") != -1) {
            String[] readmessages = readmessage.split("\\,");
            if (readmessages[5].equals("1")) {
                if (sendAssistedGpsIndex != gpsMaxLength)sendAssistGps();
            }
        }
    }

    /**
     * Reacts to the three local actions: a time-zone change recomputes timestampDeviation, and the
     * two step actions send SET,15,1 or SET,15,0 wrapped in the usual envelope.
     */
    class InteractiveBroadcastReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.dradanor.ACTION_TIMEZONE_CHANGED")) {//切换时区
                calculationTimeDifference();
            } else if (action.equals(ACTION_STEP_FORTHWITH_ON)) {//实时步数 开
                String commandIndex = "SET,15,1";
                String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex.length() + " " + commandIndex;
                receiveActualStep(command);
            } else if (action.equals(ACTION_STEP_FORTHWITH_OFF)) {//实时步数 关
                String commandIndex = "SET,15,0";
                String command = "KCT_PEDOMETER kct_pedometer " + 0 + " " + 0 + " " + commandIndex.length() + " " + commandIndex;
                receiveActualStep(command);
            }
        }
    }

}

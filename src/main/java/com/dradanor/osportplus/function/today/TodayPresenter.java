/*
 * Loads one day's steps, distance, calories, activity minutes, heart rate, sport sessions, sleep
 * breakdown and this week's weight for the paired device, and hands them to the Today view;
 * pull-to-refresh also asks the device to sync and pushes weather to it. The view drives the
 * order: createStart sets the day and user id, then resumeStart or dateUpdate runs readDevice,
 * getTodayGoal, getDeviceData and showData in that sequence. getDeviceData picks per-device
 * loaders by Utils.getApplicationUIVersion(), and getTodaySleep picks a sleep loader by device
 * type and firmware version. The loaders pass results only through shared fields: the today and
 * goal numbers, hrBMP and hrLastTime, the formatted sleep strings, todayList and the chart lists,
 * which showData then reads.
 */
package com.dradanor.osportplus.function.today;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.valbelia.bluetooth.KCTBluetoothManager;
import com.valbelia.command.BLEBluetoothManager;
import com.mediatek.wearable.WearableManager;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.SleepChart;
import com.dradanor.osportplus.bean.TodayData;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BLEBluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.mtk2503.MTKBluetoothManager;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.bluetoothlegatt.wdb.WDBBleService;
import com.dradanor.osportplus.bluetoothlegatt.wdb.WDBBluetoothManager;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.weathersetting.Ben.WeatherEntity;
import com.dradanor.osportplus.function.weathersetting.Ben.WeatherFutureEntity;
import com.dradanor.osportplus.function.weathersetting.Service.WeatherService;
import com.dradanor.osportplus.function.weightDetail.model.WeightDetailsModel;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.PreferencesUtils;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;
import com.dradanor.osportplus.utils.Utils;
import com.yc.pedometer.info.RateOneDayInfo;
import com.yc.pedometer.info.SleepTimeInfo;
import com.yc.pedometer.info.StepInfo;

import data.greendao.bean.AlphaHeartRate;
import data.greendao.bean.AlphaSport;
import data.greendao.bean.AlphaSteps;
import data.greendao.bean.BLEHeartRate;
import data.greendao.bean.BLESleep;
import data.greendao.bean.BLESteps;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.BleSport;
import data.greendao.bean.HR2503;
import data.greendao.bean.HeartrateC;
import data.greendao.bean.MyProfile;
import data.greendao.bean.Sleep;
import data.greendao.bean.Sleep2503;
import data.greendao.bean.SleepC;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.Steps;
import data.greendao.bean.Steps2503;
import data.greendao.bean.StepsC;
import data.greendao.bean.WdbHeartRate;
import data.greendao.bean.WdbSleep;
import data.greendao.bean.WdbSport;
import data.greendao.bean.WdbSteps;
import data.greendao.dao.AlphaHeartRateDao;
import data.greendao.dao.AlphaSportDao;
import data.greendao.dao.AlphaStepsDao;
import data.greendao.dao.BLEHeartRateDao;
import data.greendao.dao.BLESleepDao;
import data.greendao.dao.BLEStepsDao;
import data.greendao.dao.BleGPSSportDao;
import data.greendao.dao.BleSportDao;
import data.greendao.dao.HR2503Dao;
import data.greendao.dao.HeartrateCDao;
import data.greendao.dao.Sleep2503Dao;
import data.greendao.dao.SleepCDao;
import data.greendao.dao.SleepDao;
import data.greendao.dao.Sport2503Dao;
import data.greendao.dao.SportDao;
import data.greendao.dao.Steps2503Dao;
import data.greendao.dao.StepsCDao;
import data.greendao.dao.StepsDao;
import data.greendao.dao.WdbHeartRateDao;
import data.greendao.dao.WdbSleepDao;
import data.greendao.dao.WdbSportDao;
import data.greendao.dao.WdbStepsDao;

import de.greenrobot.dao.query.Query;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class TodayPresenter implements TodayContract.Presenter {
    private TodayContract.View mTodayView;
    private final String TAG = "TodayPresenter";
    private Context context = UIUtils.getContext();
    /**
     * Day being shown, as zero-padded "yyyy-MM-dd". The loaders match database Date columns
     * against this exact string, and setDateNext compares it with today's string, so it must stay
     * padded; setDate pads its input through arrangeDate for that reason.
     */
    private String currentDate = "";
    private PreferencesHelper preferencesHelper;
    /**
     * User id read in createStart; most step, heart-rate and sleep queries filter on it, so
     * createStart must run before any load.
     */
    private String mid = "";
    /**
     * Firmware version, read once here and again in each readDevice. getTodayData only fills
     * activity minutes from 2.01 up, and getTodaySleep chooses between the 2503, C and D sleep
     * loaders with it.
     */
    private float version = PreferencesUtils.getFloat(UIUtils.getContext(), "device_version");
    private int deviceType;
    /**
     * Address filter for the step, heart-rate and sport queries. readDevice sets it only for the
     * watch, 2503, fundo, alpha and WDB types; for any other type it keeps whatever it held
     * before, which starts as an empty string.
     */
    private String bleAddress = "";
    /**
     * Written by whichever loader getDeviceData runs, then copied into the summary array in the
     * same call, so a loader must set these before that copy.
     */
    private float todaySteps, todayDistancce, todayCalories, todaySleep;
    private float todayActiityMinutes;// 今天累计健身时长
    /**
     * Copied from preferences by getTodayGoal and paired index by index with the today values in
     * the summary item.
     */
    private int goalSteps, goalActiityMinutes, goalCalories, goalSleep;
    private float goalDistancce;
    /**
     * Separator placed between hours and minutes in every formatted sleep duration below, so 95
     * minutes becomes "1" + str_h + "35".
     */
    private String str_h = UIUtils.getString(R.string.str_H);
    /**
     * Sum of the awake windows in minutes; the BLE and D sleep loaders reset it to 0 before they
     * accumulate into it.
     */
    private int awakeTime;// 清醒总时长

    /**
     * Total sleep minutes of the last sleep load. Besides the total string, the chart builders use
     * it to size a final filler slice of 1440 minus this value.
     */
    private int currentTotalTimes;
    private int currentLightTimes;
    private int currentDeepTimes;
    private int currentAwakeTime;

    /**
     * Each shown string starts as zero hours and zero minutes, which is also what the loaders
     * write back when a day has no records.
     */
    private String lightTimesStr = "0" + str_h + "0";
    private String deepTimesStr = "0" + str_h + "0";
    private String totalTimesStr = "0" + str_h + "0";
    private String bedTiemStr = "0" + str_h + "0";
    private String wakeUpTimeStr = "0" + str_h + "0";
    private String awakeTimeStr = "0" + str_h + "0";

    /**
     * -1 means no awake window is open; otherwise it holds the minute of day of the latest mode-0
     * record, waiting for the next non-zero record to close the window.
     */
    private int firstTime = -1;
    private int lastTime;
    /**
     * Minutes in a day, added to a time that falls after midnight so that a window such as 23:50
     * to 00:20 yields 30 rather than a negative span.
     */
    private final int DAY_TOTAL_MIN = 24 * 60;
    //  图表
    private ArrayList<SleepChart> arrSleepCharts;

    /**
     * Latest heart rate of the day, with hrLastTime as its minute of day; both go into index 5 of
     * the summary, hrBMP with the today values and hrLastTime with the goals.
     */
    private int hrBMP;
    private int hrLastTime;

    /**
     * Chart slices for the current load, handed to the view by showData and cleared right after
     * it; arrSleepCharts, by contrast, is only created in createStart and is never cleared in this
     * code.
     */
    private List<SleepChart> mainList = new ArrayList<>();
    private WeightDetailsModel model;
    /**
     * Rebuilt on every getDeviceData call: sport sessions come first as type 0 items, and the
     * summary item of type 1 is appended after them.
     */
    private List<TodayData> todayList;
    /**
     * Address filter for the sleep queries and the WDB step query; getTodaySleep and
     * getTodayDataWDB choose it by device type before those queries run.
     */
    private String deviceAddress;
    /**
     * Base address for both weather Retrofit clients. It comes from the osport.server.url system
     * property when that is set and from the built-in default otherwise.
     */
    private String BaseUrl = System.getProperty("osport.server.url", "http://api.openweathermap.org");
    DecimalFormat decimalFormat = new DecimalFormat("0.00");


    /**
     * Receives the delayed message posted by onPullDownToRefresh, whose what field holds the
     * device type. The no-argument Handler binds to the Looper of the thread that builds this
     * presenter, so the presenter has to be created on a thread with a Looper, such as the main
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.O)
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Weather is pushed on every refresh message, before the device-specific sync command,
            // whatever the device type.
            synchWeather();
            switch (msg.what) {

                // The watch is reached through a global broadcast that carries a fixed command
                // string as bytes in EXTRA_DATA; the receiver of that action is what actually
                // talks to the device.
                case Constants.DEVICE_TYPE_WATCH:

                    Intent synchronizationIntent = new Intent();
                    synchronizationIntent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
                    byte[] exData = "KCT_PEDOMETER kct_pedometer 0 0 5 GET,0".getBytes();
                    synchronizationIntent.putExtra("EXTRA_DATA", exData);
                    context.sendBroadcast(synchronizationIntent);
                    break;
                case Constants.DEVICE_TYPE_FUNDO://Fundo Bluetooth
                    BLEBluetoothService.getInstance().getHistoryData();
                    break;
                case Constants.DEVICE_TYPE_ALPHA:
                    AlphaBleService.getInstance();
                    break;
                case Constants.DEVICE_TYPE_UET:
                    UETBleService.getInstance().getHistoryData();
                    break;
                case Constants.DEVICE_TYPE_WDB:
                    WDBBleService.getInstance().getTodayDate();
                    break;
                // Two packets go out in this order: the config packet first, then the state packet
                // built with argument 1.
                case Constants.DEVICE_TYPE_2503:
                    byte[] firmwareData_pack = BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKConfig_pack();
                    MTKBluetoothManager.getInstance().sendCommand(firmwareData_pack);
                    byte[] firmware = BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKAPKState_pack(1);
                    MTKBluetoothManager.getInstance().sendCommand(firmware);
                    break;


            }
        }
    };

    /**
     * Registers itself with the view at once, so the view can call back into the presenter as soon
     * as construction returns.
     */
    public TodayPresenter(TodayContract.View todayView) {
        mTodayView = todayView;
        mTodayView.setPresenter(this);
    }

    /**
     * Sets the shown day to today and loads the user id and preference helper; it must run before
     * resumeStart, because readDevice and the loaders use preferencesHelper and mid.
     */
    @Override
    public void createStart() {

        currentDate = DateTools.getCurDateStr("yyyy-MM-dd");

        preferencesHelper = PreferencesHelper.getInstance();
        mid = preferencesHelper.getMidStr();
        arrSleepCharts = new ArrayList<>();
        showDate();
    }

    /**
     * Full reload when the screen comes back. Goals are read before getDeviceData because that
     * method copies the goal fields into the summary, and showData runs last because it reads what
     * the loaders left behind.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void resumeStart() {

        readDevice();

        getTodayGoal();
        getDeviceData();
        showData();

        // For the watch on UI versions 1000 and 1001, a local broadcast with this action goes out
        // while the screen is visible; viewStop sends the matching OFF action with the same
        // condition.
        if (deviceType == Constants.DEVICE_TYPE_WATCH && (Utils.getApplicationUIVersion() == 1000 || Utils.getApplicationUIVersion() == 1001)) {
            Intent intent = new Intent();
            intent.setAction("com.dradanor.kct2502.ACTION_STEP_FORTHWITH_ON");
            LocalBroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast(intent);
        }
    }

    /**
     * Reads the device type, its address and the watch's version, on resume and on each reload:
     * an MTK watch's first sync stores its address, version and (for a 2503) type after the
     * screen resumed.
     */
    private void readDevice() {
        version = PreferencesUtils.getFloat(UIUtils.getContext(), "device_version");
        deviceType = preferencesHelper.getDeviceType();
        if (deviceType == Constants.DEVICE_TYPE_WATCH || deviceType == Constants.DEVICE_TYPE_2503) {
            bleAddress = preferencesHelper.getDeviceAddressMTK();
        } else if (deviceType == Constants.DEVICE_TYPE_FUNDO || deviceType == Constants.DEVICE_TYPE_ALPHA || deviceType == Constants.DEVICE_TYPE_WDB) {
            bleAddress = preferencesHelper.getDeviceAddress();

        }
    }

    /**
     * Counterpart of the ON broadcast in resumeStart, sent under the same device-type and
     * UI-version test so that the two stay paired.
     */
    @Override
    public void viewStop() {
        if (deviceType == Constants.DEVICE_TYPE_WATCH && (Utils.getApplicationUIVersion() == 1000 || Utils.getApplicationUIVersion() == 1001)) {
            Intent intent = new Intent();
            intent.setAction("com.dradanor.kct2502.ACTION_STEP_FORTHWITH_OFF");
            LocalBroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast(intent);
        }
    }

    /**
     * Fills todayList and the today fields for currentDate, then loads sleep. The UI version
     * selects which tables are read; version 1005 reads through the device service instead, and
     * any other version runs no step loader, so the today fields keep their earlier values.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void getDeviceData() {
        //  get today step data
        todayList = new ArrayList<>();

        if (Utils.getApplicationUIVersion() == 1003) {
            getBLETodayData();
            getBleTodayHR();
            getBleAllSportData();
        } else if (Utils.getApplicationUIVersion() == 1004) {
            getAlphaTodayData();
            getAlphaTodayHR();
            getAlphaAllSportData();
        } else if (Utils.getApplicationUIVersion() == 1002) {
            getTodayDataC();
            getTodayHR();
        } else if (Utils.getApplicationUIVersion() == 1000 || Utils.getApplicationUIVersion() == 1001) {
            getTodayData();
            getTodayHR();
            getAllSportData();

        } else if (Utils.getApplicationUIVersion() == 1005) {
            getUETTodayData();
        } else if (Utils.getApplicationUIVersion() == 1006) {
            getTodayDataWDB();
            getTodayHRWDB();
            getWdbAllSportData();
        } else if (Utils.getApplicationUIVersion() == 1007) {
            getTodayData2503();
            getTodayHR2503();
            get2503AllSportData();
        }

        // The two six-slot arrays are paired by index: steps, distance, activity minutes,
        // calories, sleep, then heart rate against its minute of day. A view reading them has to
        // keep this order.
        float goalDatas[] = new float[]{goalSteps, goalDistancce, goalActiityMinutes, goalCalories, goalSleep, hrLastTime};
        float todayData[] = new float[]{todaySteps, todayDistancce, todayActiityMinutes, todayCalories, todaySleep, hrBMP};


        // Summary item of type 1. It is added after the sport items, so it ends up as the last
        // entry in todayList.
        TodayData todayData1 = new TodayData();
        todayData1.setTodayType(1);
        todayData1.setTodayDate(currentDate);
        todayData1.setData(todayData);
        todayData1.setGoal(goalDatas);
        todayList.add(todayData1);
        //  get today sleep data
        getTodaySleep();
    }

    /**
     * Reads the single 2503 step row for the user, address and day whose History flag is false;
     * when no row exists, all four today values are set to zero.
     */
    private void getTodayData2503() {
        Query<Steps2503> query = DBHelper.getInstance(UIUtils.getContext()).get2503StepsDao().queryBuilder()
                .where(Steps2503Dao.Properties.Mid.eq(mid))
                .where(Steps2503Dao.Properties.BleMac.eq(bleAddress))
                .where(Steps2503Dao.Properties.Date.eq(currentDate))
                .where(Steps2503Dao.Properties.History.eq(false))
                .limit(1)
                .build();
        List<Steps2503> list = query.list();
        if (list != null && list.size() > 0) {
            //当天有数据
            Steps2503 steps2503 = list.get(0);
            int step = steps2503.getSteps();
            todaySteps = step;
            todayDistancce = steps2503.getDistance();
            todayCalories = steps2503.getCalorie();
            // The stored time is used as minutes as it stands, with no division, unlike
            // getTodayData, which divides by 60.
            todayActiityMinutes = steps2503.getTime().intValue();
        } else {
            //当天没有数据
            todaySteps = 0;
            todayDistancce = 0;
            todayCalories = 0;
            todayActiityMinutes = 0;
        }
    }

    /**
     * 2503 GetallSport
     */
    private void get2503AllSportData() {

        // The viewed day's sport records for this address, newest first.
        Query<Sport2503> query = DBHelper.getInstance(context).getSport2503Dao().queryBuilder()
                .where(Sport2503Dao.Properties.BleMac.eq(bleAddress))
                .where(Sport2503Dao.Properties.Date.eq(currentDate))
                .orderDesc(Sport2503Dao.Properties.StartTime)
                .build();
        List<Sport2503> list = query.list();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                Sport2503 sport2503 = list.get(i);
                Log.d(TAG, "get2503AllSportData:  查询所有运动数据     " + sport2503.toString());
                TodayData todayData = new TodayData();
                todayData.setTodayType(0);
                todayData.setDeviceType(deviceType);
                todayData.setSport2503(list.get(i));
                todayData.setTodayDate(currentDate);
                todayList.add(todayData);
            }
        }
    }

    /**
     * 2503 GetToday HR
     */
    private void getTodayHR2503() {
        // Newest heart-rate row of the day, found by sorting DateTime descending and keeping one;
        // the DateTime string must have a space between the date and the time.
        Query<HR2503> query = DBHelper.getInstance(context).get2503HrDao().queryBuilder()
                .where(HR2503Dao.Properties.Mid.eq(mid))
                .where(HR2503Dao.Properties.BleMac.eq(bleAddress))
                .where(HR2503Dao.Properties.Date.eq(currentDate))
                .orderDesc(HR2503Dao.Properties.DateTime)
                .limit(1)
                .build();
        List<HR2503> list = query.list();
        if (list != null && list.size() == 1) {
            HR2503 heartrate = list.get(0);
            hrBMP = heartrate.getHeartRate();
            // The part after the space goes to resolveSleepTimes, which reads only hours and
            // minutes: "08:15:30" gives 8*60+15 = 495 and drops the seconds.
            String time = heartrate.getDateTime().split("[ ]")[1];
            hrLastTime = resolveSleepTimes(time);
        } else {
            hrLastTime = 0;
            hrBMP = 0;
        }
    }

    /**
     * 2503 睡眠
     */
    private void get2503SleepData() {
        // Builds one night from 2503 records: the previous day's records at 21 or later, followed
        // by today's records at 9 or earlier. It then derives the light, deep and sober totals and
        // the chart, and stores a summary row.
        Log.d(TAG, "get2503SleepData:  获取2503睡眠 ");
        String[] CurrentDateArr = currentDate.split("[-]");
        int year = Integer.valueOf(CurrentDateArr[0]);
        int month = Integer.valueOf(CurrentDateArr[1]);
        int day = Integer.valueOf(CurrentDateArr[2]);
        int week = Utils.getYearToWeek(currentDate);
        // The evening half of the night is stored under the previous calendar day, so that date is
        // computed from the split year, month and day.
        String sleepCurrDate = DateTools.getPreDay(year, month, day);
        Query<Sleep2503> prvquery = DBHelper.getInstance(context).get2503SleepDao().queryBuilder()
                .where(Sleep2503Dao.Properties.Mid.eq(mid))
                .where(Sleep2503Dao.Properties.BleMac.eq(bleAddress))
                .where(Sleep2503Dao.Properties.Date.eq(sleepCurrDate))
                .where(Sleep2503Dao.Properties.DateHour.ge(21))//在21到2359
                .build();
        List<Sleep2503> prvlist = prvquery.list();
        Query<Sleep2503> todayquery = DBHelper.getInstance(context).get2503SleepDao().queryBuilder()
                .where(Sleep2503Dao.Properties.Mid.eq(mid))
                .where(Sleep2503Dao.Properties.BleMac.eq(bleAddress))
                .where(Sleep2503Dao.Properties.Date.eq(currentDate))
                .where(Sleep2503Dao.Properties.DateHour.le(9))
                .build();
        List<Sleep2503> todaylist = todayquery.list();

        // The evening records are placed before the morning ones. Neither query sorts its results,
        // so the loop relies on each query returning its records in time order.
        List<Sleep2503> sleepList = new ArrayList<>();
        sleepList.addAll(prvlist);
        sleepList.addAll(todaylist);
        if (sleepList.size() > 0) {
            int lightTime = 0, deepTime = 0, soberTime = 0;
            int lastTimeMin = 0, lastSleepMode = 0;
            mainList.clear();
            for (int i = 0; i < sleepList.size(); i++) {
                int sleepMode, hour, minute;
                Sleep2503 sleep2503 = sleepList.get(i);
                sleepMode = sleep2503.getSleepMode();
                hour = sleep2503.getDateHour();
                minute = sleep2503.getDateMin();
                // 这样就可以获取睡眠的时间了
                int timeMinute = hour * 60 + minute;
                // On the first record lastTimeMin is still 0, so it takes that record's own time,
                // and the first record adds a span of 0.
                if (lastTimeMin == 0) {
                    lastTimeMin = timeMinute;
                }
                // A time earlier than the previous one is taken as past midnight and moved up by
                // 1440. Later morning records keep being shifted too, because lastTimeMin now
                // holds the shifted value: 23:10 is 1390, 01:00 becomes 1500, and 01:30 becomes
                // 1530.
                if (timeMinute < lastTimeMin) {
                    timeMinute += 24 * 60;
                }
                // 绘制图表
                SleepChart sleepChart = new SleepChart();
                // Here the slice stores the absolute minute, which can exceed 1440, and not a
                // duration as the other chart builders do.
                sleepChart.setSleepTimes(timeMinute);

                // Each span is charged to the previous record's mode, since a record marks where a
                // state begins. With 22:30 light, 23:10 deep, 01:00 awake this gives light 40 and
                // deep 110; the first slice takes the sober color because lastSleepMode starts at
                // 0.
                if (lastSleepMode == 1) {
                    lightTime += (timeMinute - lastTimeMin);
                    sleepChart.setSleepStateColor(R.color.piechart_light_color);
                } else if (lastSleepMode == 2) {
                    deepTime += (timeMinute - lastTimeMin);
                    sleepChart.setSleepStateColor(R.color.piechart_deep_color);
                } else if (lastSleepMode == 0) {
                    soberTime += (timeMinute - lastTimeMin);
                    sleepChart.setSleepStateColor(R.color.piechart_sober_color);
                }


                lastTimeMin = timeMinute;
                lastSleepMode = sleepMode;
                mainList.add(sleepChart);
            }
            // Minutes are not zero-padded: 65 minutes is shown as "1" + str_h + "5".
            if (lightTime > 0) {
                lightTimesStr = lightTime / 60 + str_h + lightTime % 60;
            } else {
                lightTimesStr = "0" + str_h + "0";
            }
            if (deepTime > 0) {
                deepTimesStr = deepTime / 60 + str_h + deepTime % 60;
            } else {
                deepTimesStr = "0" + str_h + "0";
            }
            if (soberTime > 0) {
                awakeTimeStr = soberTime / 60 + str_h + soberTime % 60;
            } else {
                awakeTimeStr = "0" + str_h + "0";
            }
            // The 2503 total includes sober time, unlike the WDB loader, which adds only light and
            // deep.
            currentTotalTimes = lightTime + deepTime+soberTime;
            totalTimesStr = currentTotalTimes / 60 + str_h + currentTotalTimes % 60;

            // Bed and wake times are the first and last records of the merged list, shown as hour
            // and minute without padding.
            Sleep2503 firstSleep = sleepList.get(0);
            Sleep2503 lastSleep = sleepList.get(sleepList.size() - 1);
            bedTiemStr = firstSleep.getDateHour() + str_h + firstSleep.getDateMin();
            wakeUpTimeStr = lastSleep.getDateHour() + str_h + lastSleep.getDateMin();

            // The computed totals are written as a new summary row each time this day's sleep is
            // loaded, with upload set to 0 and Subsection false; what save2503SleepData does with
            // an existing row for the same day is decided inside DBHelper.
            Sleep2503 sleep2503 = new Sleep2503();
            sleep2503.setBleMac(deviceAddress);
            sleep2503.setMid(mid);
            sleep2503.setUpload(0);
            sleep2503.setSubsection(false);
            sleep2503.setDate(currentDate);
            sleep2503.setDateYear(year);
            sleep2503.setDateMonth(month);
            sleep2503.setDateWeek(week);
            sleep2503.setDateDay(day);
            sleep2503.setLight(lightTime);
            sleep2503.setDeep(deepTime);
            sleep2503.setSober(soberTime);
            Log.d(TAG, "get2503SleepData:  汇总数据   " + sleep2503.toString());
            DBHelper.getInstance(UIUtils.getContext()).save2503SleepData(sleep2503);
        }
    }

    private void set2503SleepChart() {
    }


    /**
     * 公用数据
     */
    private void getAllSportData() {

        // Sport rows are matched on their year, month and day columns only, with no address or
        // user filter, so sessions from any device saved for that date are listed.
        int year = Integer.valueOf(currentDate.split("-")[0].trim());
        int month = Integer.valueOf(currentDate.split("-")[1].trim());
        int day = Integer.valueOf(currentDate.split("-")[2].trim());
        Query<Sport> query = DBHelper.getInstance(context).getSportDao().queryBuilder()
                .where(SportDao.Properties.DateYear.eq(year))
                .where(SportDao.Properties.DateMonth.eq(month))
                .where(SportDao.Properties.DateDay.eq(day))
                .build();
        List<Sport> list = query.list();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                TodayData todayData = new TodayData();
                todayData.setTodayType(0);
                todayData.setDeviceType(deviceType);
                todayData.setSport(list.get(i));
                todayData.setTodayDate(currentDate);
                todayList.add(todayData);
            }
        }
    }

    private void getBleAllSportData() {

        // The preference decides which table is read: devices that support GPS store sessions in
        // the GPS sport table, the others in the plain one. Both are listed newest id first.
        boolean isSUpportGPS = preferencesHelper.isBleDeviceSupportGPS();
        if (isSUpportGPS) {
            Query<BleGPSSport> query = DBHelper.getInstance(context).getBleGPSSportDao().queryBuilder()
                    .where(BleGPSSportDao.Properties.BleMac.eq(bleAddress))
                    .where(BleGPSSportDao.Properties.Date.eq(currentDate))
                    .orderDesc(BleGPSSportDao.Properties.Id)
                    .build();
            List<BleGPSSport> list = query.list();
            if (list != null && list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    TodayData todayData = new TodayData();
                    todayData.setTodayType(0);
                    todayData.setDeviceType(deviceType);
                    todayData.setBleGPSSport(list.get(i));
                    todayData.setTodayDate(currentDate);
                    todayList.add(todayData);
                }
            }

        } else {
            Query<BleSport> query = DBHelper.getInstance(context).getBleSportDao().queryBuilder()
                    .where(BleSportDao.Properties.BleMac.eq(bleAddress))
                    .where(BleSportDao.Properties.Date.eq(currentDate))
                    .orderDesc(BleSportDao.Properties.Id)
                    .build();
            List<BleSport> list = query.list();
            if (list != null && list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    TodayData todayData = new TodayData();
                    todayData.setTodayType(0);
                    todayData.setDeviceType(deviceType);
                    todayData.setBleSport(list.get(i));
                    todayData.setTodayDate(currentDate);
                    todayList.add(todayData);
                }
            }

        }

    }

    private void getAlphaAllSportData() {
        Query<AlphaSport> query = DBHelper.getInstance(context).getAlphaSportDao().queryBuilder()
                .where(AlphaSportDao.Properties.BleMac.eq(bleAddress))
                .where(AlphaSportDao.Properties.Date.eq(currentDate))
                .orderDesc(AlphaSportDao.Properties.Id)
                .build();
        List<AlphaSport> list = query.list();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                TodayData todayData = new TodayData();
                todayData.setTodayType(0);
                todayData.setDeviceType(deviceType);
                todayData.setAlphaSport(list.get(i));
                todayData.setTodayDate(currentDate);
                todayList.add(todayData);
            }
        }
    }

    /**
     * wdb
     */

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void getTodayDataWDB() {
        // WDB step rows are matched by deviceAddress, set here, whereas the WDB heart-rate and
        // sport queries use bleAddress from readDevice.
        if (deviceType == Constants.DEVICE_TYPE_WATCH) {
            deviceAddress = preferencesHelper.getDeviceAddressMTK();
        } else {
            deviceAddress = preferencesHelper.getDeviceAddress();
        }
        Query<WdbSteps> query = DBHelper.getInstance(UIUtils.getContext()).getWdbStepDao().queryBuilder()
                .where(WdbStepsDao.Properties.Mid.eq(mid))
                .where(WdbStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(WdbStepsDao.Properties.Date.eq(currentDate))
                .where(WdbStepsDao.Properties.Subsection.eq(false))
                .limit(1)
                .build();
        List<WdbSteps> list = query.list();
        // Activity minutes are left untouched when a row is found and set to zero only when none
        // is found.
        if (list != null && list.size() == 1) {
            //当天有数据
            WdbSteps wdbsteps = list.get(0);
            int step = wdbsteps.getSteps();
            todaySteps = step;
            todayDistancce = wdbsteps.getDistance();
            todayCalories = wdbsteps.getCalorie();
        } else {
            //当天没有数据
            todaySteps = 0;
            todayDistancce = 0;
            todayCalories = 0;
            todayActiityMinutes = 0;
        }
    }

    private void getTodayHRWDB() {
        // Newest heart-rate row by id; its DateTime time part becomes hrLastTime in the same way
        // as in getTodayHR.
        Query<WdbHeartRate> query = DBHelper.getInstance(context).getWdbHRDao().queryBuilder()
                .where(WdbHeartRateDao.Properties.Mid.eq(mid))
                .where(WdbHeartRateDao.Properties.BleMac.eq(bleAddress))
                .where(WdbHeartRateDao.Properties.Date.eq(currentDate))
                .orderDesc(WdbHeartRateDao.Properties.Id)
                .limit(1)
                .build();
        List<WdbHeartRate> list = query.list();
        if (list != null && list.size() == 1) {
            WdbHeartRate heartrate = list.get(0);
            hrBMP = heartrate.getHeartRate();
            String time = heartrate.getDateTime().split(" ")[1];
            hrLastTime = resolveSleepTimes(time);
        } else {
            hrLastTime = 0;
            hrBMP = 0;
        }
    }

    private void getSleepDayDataWDB() {
        // The night is made of the previous day's segment records from hour 22 to 24, then today's
        // from hour 0 to 21. BETWEEN includes both ends, and each query sorts only by hour, so
        // records inside one hour come back in database order.
        List<WdbSleep> arcList = new ArrayList<>();
        //取夜晚睡眠数据
        Query<WdbSleep> sleepquery = DBHelper.getInstance(context).getWdbSleepDao().queryBuilder()
                .where(WdbSleepDao.Properties.Mid.eq(mid))
                .where(WdbSleepDao.Properties.BleMac.eq(deviceAddress))
                .where(WdbSleepDao.Properties.Date.eq(Utils.getSubtractDay(currentDate)))
                .where(WdbSleepDao.Properties.DateHour.between(22, 24))
                .where(WdbSleepDao.Properties.Subsection.eq(true))
                .orderAsc(WdbSleepDao.Properties.DateHour)
                .build();
        // The evening list is added first so that the chart walks the night in time order across
        // midnight.
        List<WdbSleep> sleeplist = sleepquery.list();
        arcList.addAll(sleeplist);
        //获取当天早上睡眠数据
        Query<WdbSleep> wakequery = DBHelper.getInstance(context).getWdbSleepDao().queryBuilder()
                .where(WdbSleepDao.Properties.Mid.eq(mid))
                .where(WdbSleepDao.Properties.BleMac.eq(deviceAddress))
                .where(WdbSleepDao.Properties.Date.eq(currentDate))
                .where(WdbSleepDao.Properties.DateHour.between(0, 21))
                .where(WdbSleepDao.Properties.Subsection.eq(true))
                .orderAsc(WdbSleepDao.Properties.DateHour)
                .build();
        List<WdbSleep> wakelist = wakequery.list();
        arcList.addAll(wakelist);
        //设置图表具体数据
        setSleepChartDataWDB(arcList);

        // Every segment record counts as a fixed 10 minutes of its mode: six light records and
        // three deep ones give light 60 and deep 30, shown as "1" + str_h + "0" and "0" + str_h +
        // "30". Modes other than 0, 1 and 2 are not counted.
        int light = 0, deep = 0, sober = 0;
        for (WdbSleep wdbSleep : arcList) {
            switch (wdbSleep.getSleepMode()) {
                case 0:
                    sober += 10;
                    break;
                case 1:
                    light += 10;
                    break;
                case 2:
                    deep += 10;
                    break;
            }
        }
        if (light > 0) {
            lightTimesStr = light / 60 + str_h + light % 60;
        } else {
            lightTimesStr = "0" + str_h + "0";
        }
        if (deep > 0) {
            deepTimesStr = deep / 60 + str_h + deep % 60;
        } else {
            deepTimesStr = "0" + str_h + "0";
        }
        if (sober > 0) {
            awakeTimeStr = sober / 60 + str_h + sober % 60;
        } else {
            awakeTimeStr = "0" + str_h + "0";
        }
        // The total covers light and deep only; sober minutes are shown separately in
        // awakeTimeStr.
        currentTotalTimes = light + deep;
        totalTimesStr = currentTotalTimes / 60 + str_h + currentTotalTimes % 60;
    }

    /**
     * Turns consecutive records into duration slices: each record except the last gets the minutes
     * up to the next record, colored by its own mode, and is added to both chart lists. A filler
     * slice of 1440 minus currentTotalTimes then goes to arrSleepCharts only.
     */
    private void setSleepChartDataWDB(List<WdbSleep> list) {
        for (int i = 0; i < list.size(); i++) {
            WdbSleep sleep = list.get(i);
            int time = sleep.getDateHour() * 60 + sleep.getDateMin();
            if (i != list.size() - 1) {
                WdbSleep sleep1 = list.get(i + 1);
                int time1 = sleep1.getDateHour() * 60 + sleep1.getDateMin();
                // A next record earlier than this one is taken as past midnight: 23:50 (1430)
                // followed by 00:20 (20) becomes 1460 - 1430 = 30 minutes.
                if (time > time1) {
                    time1 += 24 * 60;
                }
                int times = time1 - time;
                SleepChart sleepChart = new SleepChart();
                sleepChart.setSleepTimes(times);
                //设置图标颜色
                switch (sleep.getSleepMode()) {
                    case 0:
                        sleepChart.setSleepStateColor(R.color.piechart_sober_color);
                        break;
                    case 1:
                        sleepChart.setSleepStateColor(R.color.piechart_light_color);
                        break;
                    case 2:
                        sleepChart.setSleepStateColor(R.color.piechart_deep_color);
                        break;
                }
                mainList.add(sleepChart);
                arrSleepCharts.add(sleepChart);
            }
        }
        SleepChart sleepChart = new SleepChart();
        sleepChart.setSleepTimes(24 * 60 - currentTotalTimes);
        sleepChart.setSleepStateColor(R.color.piechart_without_color);
        arrSleepCharts.add(sleepChart);
    }

    /**
     * Copies the five user goals from preferences into fields; getDeviceData copies them into the
     * summary, so this must run before it.
     */
    private void getTodayGoal() {

        goalSteps = preferencesHelper.getGoalSteps();
        goalDistancce = preferencesHelper.getGoalDistancce();
        goalActiityMinutes = preferencesHelper.getGoalActiityMinutes();
        goalCalories = preferencesHelper.getGoalCalories();
        goalSleep = preferencesHelper.getGoalSleep();
    }

    private void getTodayData() {

        // Reads the watch's day total from the Subsection-false Steps row, and then today's sleep
        // total from the matching Sleep row.
        Query<Steps> query = DBHelper.getInstance(context).getStepsDao().queryBuilder()
                .where(StepsDao.Properties.Mid.eq(mid))
                .where(StepsDao.Properties.BleMac.eq(bleAddress))
                .where(StepsDao.Properties.Date.eq(currentDate))
                .where(StepsDao.Properties.Subsection.eq(false))
                .limit(1)
                .build();
        List list = query.list();
        if (list != null && list.size() == 1) {
            //当天有数据
            Steps steps = (Steps) list.get(0);
            int step = steps.getSteps();
            todaySteps = step;
            // Stored distance is divided by 1000 before display, so 2500 becomes 2.5.
            todayDistancce = steps.getDistance() / 1000f;

            todayCalories = steps.getCalorie();
            // Activity minutes are taken from the row only from firmware 2.01 up; the stored time
            // is divided by 60 with integer division, so 3599 becomes 59.
            if (version >= 2.01f)
                todayActiityMinutes = steps.getTime().intValue() / 60;
            else
                todayActiityMinutes = 0;
        } else {
            //当天没有数据
            todaySteps = 0;
            todayDistancce = 0;
            todayCalories = 0;
            todayActiityMinutes = 0;
            todaySleep = 0;
        }
        // The same list variable is reused for the Sleep query; the daily total row is the one
        // with Subsection false.
        list = DBHelper.getInstance(context).getSleepDao().queryBuilder()
                .where(SleepDao.Properties.Mid.eq(mid))
                .where(SleepDao.Properties.BleMac.eq(bleAddress))
                .where(SleepDao.Properties.Date.eq(currentDate))
                .where(SleepDao.Properties.Subsection.eq(false))
                .limit(1)
                .build()
                .list();
        if (list != null && list.size() == 1) {
            Sleep sleep = (Sleep) list.get(0);
            String lightStr = sleep.getLight();
            String deepStr = sleep.getDeep();

            // Light and deep are stored as text in hour:minute form, so "5:30" gives 330 minutes;
            // text without a colon, or with a non-numeric part, makes resolveSleepTimes throw.
            int light = resolveSleepTimes(lightStr);
            int deep = resolveSleepTimes(deepStr);
            todaySleep = light + deep;
        } else {
            todaySleep = 0;
        }
    }

    /**
     * Loader for UI version 1002: steps come from the StepsC daily row, and the day's sleep is the
     * sum of all SleepC rows.
     */
    private void getTodayDataC() {
        //获取当天stepc数据
        Query<StepsC> query = DBHelper.getInstance(context).getStepsCDao().queryBuilder()
                .where(StepsCDao.Properties.Mid.eq(mid))
                .where(StepsCDao.Properties.BleMac.eq(bleAddress))
                .where(StepsCDao.Properties.Date.eq(currentDate))
                .where(StepsCDao.Properties.Subsection.eq(false))
                .limit(1)
                .build();
        List list = query.list();
        if (list != null && list.size() == 1) {
            //当天有数据
            StepsC stepsC = (StepsC) list.get(0);
            int step = stepsC.getStep();
            todaySteps = step;
            // Distance is divided by 1000 as in getTodayData; activity minutes are always 0 for
            // this device family.
            todayDistancce = stepsC.getDistance() / 1000f;
            todayCalories = stepsC.getCalories();
            todayActiityMinutes = 0;
        } else {
            //当天没有数据
            todaySteps = 0;
            todayDistancce = 0;
            todayCalories = 0;
            todayActiityMinutes = 0;
        }
        //获取当天sleepc数据
        list = DBHelper.getInstance(context).getSleepCDao().queryBuilder()
                .where(SleepCDao.Properties.Mid.eq(mid))
                .where(SleepCDao.Properties.BleMac.eq(bleAddress))
                .where(SleepCDao.Properties.Date.eq(currentDate))
                .where(SleepCDao.Properties.Subsection.eq(false))
                .build()
                .list();
        // With no sleep rows the sleep total is zero and the method returns here.
        if (list == null || list.size() == 0) {
            todaySleep = 0;
            return;
        }
        if (list != null && list.size() != 0) {
            int time;
            int todayTimes = 0;
            for (int i = 0; i < list.size(); i++) {
                SleepC sleepC = (SleepC) list.get(i);
                time = sleepC.getTime();
                todayTimes += time;
            }
            // Row times are summed and divided by 60 with integer division: 3600, 1800 and 900
            // give 6300 / 60 = 105.
            todaySleep = todayTimes / 60;
        }
    }

    /**
     * Loader for UI version 1003: the newest BLE step row of the day by id, then the sleep total
     * from the previous day's summary row.
     */
    private void getBLETodayData() {
        Query<BLESteps> query = DBHelper.getInstance(UIUtils.getContext()).getBleStepsDao().queryBuilder()
                .where(BLEStepsDao.Properties.Mid.eq(mid))
                .where(BLEStepsDao.Properties.BleMac.eq(bleAddress))
                .where(BLEStepsDao.Properties.Date.eq(currentDate))
                .where(BLEStepsDao.Properties.History.eq(false))
                .limit(1)
                .orderDesc(BLEStepsDao.Properties.Id)
                .build();
        List list = query.list();
        if (list != null && list.size() == 1) {
            BLESteps bleSteps = (BLESteps) list.get(0);
            int step = bleSteps.getSteps();
            todaySteps = step;
            todayDistancce = bleSteps.getDistance();
            todayCalories = bleSteps.getCalorie();
            todayActiityMinutes = 0;
        } else {
            todaySteps = 0;
            todayDistancce = 0;
            todayCalories = 0;
            todayActiityMinutes = 0;

        }

        // BLE sleep is looked up under the day before currentDate, and the sleep total is light
        // plus deep.
        list = DBHelper.getInstance(UIUtils.getContext()).getBleSleepDao().queryBuilder()
                .where(BLESleepDao.Properties.Mid.eq(mid))
                .where(BLESleepDao.Properties.BleMac.eq(bleAddress))
                .where(BLESleepDao.Properties.Date.eq(Utils.getSubtractDay(currentDate)))
                .where(BLESleepDao.Properties.Subsection.eq(false))
                .limit(1)
                .build()
                .list();
        if (list != null && list.size() == 1) {
            BLESleep sleep = (BLESleep) list.get(0);
            int light = sleep.getLight();
            int deep = sleep.getDeep();
            int todayTimes = light + deep;
            todaySleep = todayTimes;
        } else {
            todaySleep = 0;
        }
    }

    /**
     * Loader for UI version 1004 steps: newest row by id with Subsection false; sleep is not read
     * here.
     */
    private void getAlphaTodayData() {
        Query<AlphaSteps> query = DBHelper.getInstance(UIUtils.getContext()).getAlphaStepsDao().queryBuilder()
                .where(AlphaStepsDao.Properties.Mid.eq(mid))
                .where(AlphaStepsDao.Properties.BleMac.eq(bleAddress))
                .where(AlphaStepsDao.Properties.Date.eq(currentDate))
                .where(AlphaStepsDao.Properties.Subsection.eq(false))
                .limit(1)
                .orderDesc(AlphaStepsDao.Properties.Id)
                .build();
        List<AlphaSteps> list = query.list();
        if (list != null && list.size() == 1) {
            AlphaSteps alphaSteps = list.get(0);
            int step = alphaSteps.getSteps();
            todaySteps = step;
            todayDistancce = alphaSteps.getDistance();
            todayCalories = alphaSteps.getCalorie();
            todayActiityMinutes = 0;
        } else {
            todaySteps = 0;
            todayDistancce = 0;
            todayCalories = 0;
            todayActiityMinutes = 0;
        }
    }

    /**
     * UET values come from the device service's own queries for currentDate instead of the local
     * DAO tables; a null StepInfo zeroes the three step values.
     */
    private void getUETTodayData() {

        UETBleService uetBleService = UETBleService.getInstance();
        StepInfo stepInfo = uetBleService.queryStepInfo(currentDate);
        if (stepInfo != null) {
            todaySteps = stepInfo.getStep();
            todayDistancce = stepInfo.getDistance();
            todayCalories = stepInfo.getCalories();
        } else {
            todaySteps = 0;
            todayDistancce = 0;
            todayCalories = 0;
        }
        int times = uetBleService.querySleepDate(currentDate);
        todaySleep = times;

        // 实时心率为0时，取当天的心率记录
        int realBpm = uetBleService.getRealBpm();
        // A live rate of 0 is treated as no reading, so the day's stored current rate is shown
        // instead, or 0 if the service has none; hrLastTime is not set on this path.
        if (realBpm == 0) {
            RateOneDayInfo rateOneDayInfo = uetBleService.queryRateOneDayMainInfo(currentDate);
            if (rateOneDayInfo != null) {
                hrBMP = rateOneDayInfo.getCurrentRate();
            } else {
                hrBMP = 0;
            }
        } else {
            hrBMP = realBpm;
        }
    }

    /**
     * 获取今天获取到的心率数据
     */
    private void getTodayHR() {
        // Newest HeartrateC row by id for the day; its time part becomes hrLastTime, and without a
        // row both heart-rate values are zero.
        Query<HeartrateC> query = DBHelper.getInstance(context).getHeartrateCDao().queryBuilder()
                .where(HeartrateCDao.Properties.Mid.eq(mid))
                .where(HeartrateCDao.Properties.BleMac.eq(bleAddress))
                .where(HeartrateCDao.Properties.Date.eq(currentDate))
                .orderDesc(HeartrateCDao.Properties.Id)
                .limit(1)
                .build();
        List<HeartrateC> list = query.list();
        if (list != null && list.size() == 1) {
            HeartrateC heartrate = list.get(0);
            hrBMP = heartrate.getBmp();
            String time = heartrate.getDateTime().split(" ")[1];
            hrLastTime = resolveSleepTimes(time);
        } else {
            hrLastTime = 0;
            hrBMP = 0;
        }
    }

    /**
     * Same pattern as getTodayHR on the alpha heart-rate table.
     */
    private void getAlphaTodayHR() {
        Query<AlphaHeartRate> query = DBHelper.getInstance(context).getAlphaHeartRateDao().queryBuilder()
                .where(AlphaHeartRateDao.Properties.Mid.eq(mid))
                .where(AlphaHeartRateDao.Properties.BleMac.eq(bleAddress))
                .where(AlphaHeartRateDao.Properties.Date.eq(currentDate))
                .orderDesc(AlphaHeartRateDao.Properties.Id)
                .limit(1)
                .build();
        List<AlphaHeartRate> list = query.list();
        if (list != null && list.size() == 1) {
            AlphaHeartRate heartrate = list.get(0);
            hrBMP = heartrate.getHeartRate();
            String time = heartrate.getDateTime().split(" ")[1];
            hrLastTime = resolveSleepTimes(time);
        } else {
            hrLastTime = 0;
            hrBMP = 0;
        }
    }

    /**
     * Same pattern as getTodayHR on the BLE heart-rate table.
     */
    private void getBleTodayHR() {
        Query<BLEHeartRate> query = DBHelper.getInstance(context).getBleHeartRateDao().queryBuilder()
                .where(BLEHeartRateDao.Properties.Mid.eq(mid))
                .where(BLEHeartRateDao.Properties.BleMac.eq(bleAddress))
                .where(BLEHeartRateDao.Properties.Date.eq(currentDate))
                .orderDesc(BLEHeartRateDao.Properties.Id)
                .limit(1)
                .build();
        List<BLEHeartRate> list = query.list();
        if (list != null && list.size() == 1) {
            BLEHeartRate heartrate = list.get(0);
            hrBMP = heartrate.getHeartRate();
            String time = heartrate.getDateTime().split(" ")[1];
            hrLastTime = resolveSleepTimes(time);
        } else {
            hrLastTime = 0;
            hrBMP = 0;
        }
    }

    /**
     * Sends the sleep strings, chart slices and list rows to the view, then the weight of the
     * current week.
     */
    private void showData() {
        mTodayView.showSleepDate(goalSleep, lightTimesStr, deepTimesStr, totalTimesStr, awakeTimeStr, mainList);
        mTodayView.showListViewValue(todayList);
        // The view receives this same list object, so it has to use or copy the slices during the
        // call, because they are removed here before the next load fills the list again.
        mainList.clear();
        setWeightWeekData();
    }

    /**
     * The week is always taken from the real current date and not from currentDate, so paging days
     * does not change the weight card.
     */
    private void setWeightWeekData() {
        String[] split = DateTools.currentDate().split("-");
        getWeightWeek(
                Integer.valueOf(split[0]),
                Integer.valueOf(split[1]),
                Utils.getYearToWeek(DateTools.currentDate())
        );
    }

    /**
     * 获取本周体重信息
     */
    public void getWeightWeek(int year, int month, int week) {
        // Shows the newest weight entry of the given week with its goal, the stored height and its
        // unit; nothing is shown when the model returns null or an empty list.
        model = new WeightDetailsModel();

        List<MyProfile> weightDatas = new ArrayList<>();
        List<MyProfile> weightWeekData = model.getWeightWeekData(year, month, week);
        if (weightWeekData != null) {
            // Reversing the model's order makes the entry at index 0 the model's last one.
            Collections.reverse(weightWeekData);
            weightDatas.addAll(weightWeekData);

            if (weightDatas.size() > 0) {

                MyProfile myProfile = weightDatas.get(0);
                // Dashes are removed from the stored height before parsing, so "1-70" becomes
                // "170"; an empty result falls back to 170.
                String heightStr = deleteCharInString(preferencesHelper.getHeightStr(), '-');
                Float weightGoal = 0f;
                Float bmi = 0f;
                Float bmr = 0f;
                Float weight = 0f;
                String weightUnit = myProfile.getWeightUnit();
                // 体重
                try {
                    // Empty fields get defaults: the kg unit string, a goal of 60 and a weight of
                    // 45. Only ParseException is caught, so a non-numeric goal, height or weight
                    // makes parseFloat's NumberFormatException leave the method.
                    if (weightUnit.isEmpty()) {
                        weightUnit = UIUtils.getResources().getString(R.string.str_main_kg);
                    }
                    if (!myProfile.getWeightGoal().isEmpty()) {
                        weightGoal = Float.parseFloat(myProfile.getWeightGoal());
                    } else {
                        weightGoal = 60.0F;
                    }
                    Float height = 170f;
                    if (!heightStr.isEmpty()) {
                        height = Float.parseFloat(heightStr);
                    }
                    if (!myProfile.getWeight().isEmpty()) {
                        weight = Float.parseFloat(myProfile.getWeight());
                    } else {
                        weight = 45F;
                    }
                    mTodayView.showWeightDate(weightGoal, weight, height, myProfile.getDateTime(), weightUnit);
                } catch (ParseException e) {
                    e.printStackTrace();
                    Log.d(TAG, "getWeightWeek:    出错   " + e.toString());
                }


            }
        }
    }

    /**
     * 显示日期
     */
    private void showDate() {
        // Splits currentDate into its parts for the header; the month name comes from a resource
        // array indexed by month - 1, so month 1 reads index 0.
        try {
            String[] dateStrs = currentDate.split("-");
            String yearStr = dateStrs[0];
            int monthInt = Integer.valueOf(dateStrs[1].trim());
            String monthStr = UIUtils.getResources().getStringArray(R.array.my_birthday_month)[monthInt - 1];
            String dayStr = dateStrs[2];
            int weekInt = DateTools.getWeek(DateTools.parseDate(currentDate));
            String[] weeks = UIUtils.getStringArray(R.array.main_date_week_arr);
            // Relies on DateTools.getWeek being 1-based, because index weekInt - 1 is read from
            // the weekday array.
            String weekStr = weeks[weekInt - 1];

            mTodayView.showTvDateYear(yearStr);
            mTodayView.showTvDateMonth(monthStr);
            mTodayView.showTvDateDay(dayStr);
            // Only for today is the "today" label shown with the weekday under it; for another day
            // the weekday takes the label's place and the week line is cleared.
            if (currentDate.equals(DateTools.getCurDateStr("yyyy-MM-dd"))) {
                mTodayView.showTvDateToday(UIUtils.getString(R.string.main_tab_today));
                mTodayView.showTvDateWeek(weekStr);
            } else {
                mTodayView.showTvDateToday(weekStr);
                mTodayView.showTvDateWeek("");
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getCurrentDate() {
        return currentDate;
    }

    /**
     * Accepts dates with unpadded month or day, pads them, then refreshes the header and reloads
     * all data for that day.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void setDate(String date) {
        currentDate = arrangeDate(date);
        showDate();
        dateUpdate();
    }

    /**
     * Same load sequence as resumeStart, without the step broadcast, so that a date change picks
     * up any device or goal change too.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void dateUpdate() {
        readDevice();
        getTodayGoal();
        getDeviceData();
        showData();
    }

    /**
     * Steps back one day with no lower bound, then redraws the header and reloads.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void setDatePrevious() {
        currentDate = Utils.getSubtractDay(currentDate);
        showDate();
        dateUpdate();
    }

    /**
     * Paging stops at today: the toast is shown and currentDate stays as it is, so a future day is
     * never loaded.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void setDateNext() {
        if (currentDate.equals(DateTools.getCurDateStr("yyyy-MM-dd"))) {
            Toast.makeText(UIUtils.getContext(), R.string.date_switch_day_prompt, Toast.LENGTH_SHORT).show();
        } else {
            currentDate = Utils.getAddDay(currentDate);
            showDate();
            dateUpdate();
        }
    }

    /**
     * Debounces refresh: pending messages for this device type are removed and one new message is
     * posted after 1000 ms, so several pulls within a second trigger one sync.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onPullDownToRefresh() {
        handler.removeMessages(deviceType);
        Message msg = new Message();
        msg.what = deviceType;
        handler.sendMessageDelayed(msg, 1000);
    }

    /**
     * True only when getConnectionStatus maps the current device type to 1.
     */
    @Override
    public boolean isConnection() {
        int starte = getConnectionStatus(deviceType);
        if (starte == 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getDeviceType() {
        return deviceType;
    }

    /**
     * Each device library reports its own state code, and this maps it to 1 or 0: the watch counts
     * when WearableManager reports available, the fundo type only at raw state 3, alpha and WDB at
     * 2, and UET at 1. Any other type, 2503 included, gives 0.
     */
    public int getConnectionStatus(int deviceType) {
        int starte = 0;
        boolean isShowNotification = false;
        if (deviceType == Constants.DEVICE_TYPE_WATCH) {
            isShowNotification = WearableManager.getInstance().isAvailable();
            if (isShowNotification) starte = 1;
            else starte = 0;
        } else if (deviceType == Constants.DEVICE_TYPE_FUNDO) {
            starte = KCTBluetoothManager.getInstance().getConnectState();
            if (starte == 3) {
                starte = 1;
            } else {
                starte = 0;
            }

        } else if (deviceType == Constants.DEVICE_TYPE_ALPHA) {
            int isAlphaConnectStatus = AlphaBleService.getInstance().getConnectState();

            if (isAlphaConnectStatus == 2) {
                starte = 1;
            } else {
                starte = 0;
            }

        } else if (deviceType == Constants.DEVICE_TYPE_UET) {
            // A failure in the UET service is logged and leaves the status at 0.
            try {
                int connectState = UETBleService.getInstance().getConnectState();
                if (connectState == 1) {
                    starte = 1;
                } else {
                    starte = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (deviceType == Constants.DEVICE_TYPE_WDB) {
            int isWdbConnectStatus = WDBBluetoothManager.getInstance().getConnectState();

            if (isWdbConnectStatus == 2) {
                starte = 1;
            } else {
                starte = 0;
            }
        }
        return starte;
    }

    // 删除字符串中的指定字符
    public String deleteCharInString(String sourceString, char chElemData) {
        // Builds a copy without any occurrence of the given char, for example "1-7-0" with '-'
        // gives "170"; a null source throws NullPointerException.
        String deleteString = "";
        for (int i = 0; i < sourceString.length(); i++) {
            if (sourceString.charAt(i) != chElemData) {
                deleteString += sourceString.charAt(i);
            }
        }
        return deleteString;
    }

    /**
     * Turns "H:mm" or "HH:mm:ss" into minutes of the day from the first two parts, so "23:05"
     * gives 1385; anything after the minutes is ignored.
     */
    private int resolveSleepTimes(String time) {
        int totalMinutes = 0;
        try {
            String[] parts = time.split(":");
            int hourMinutes = Integer.valueOf(parts[0].trim()) * 60;
            int minutes = Integer.valueOf(parts[1].trim());
            totalMinutes = hourMinutes + minutes;

        } catch (NumberFormatException e) {
            // A non-numeric hour or minute is rethrown as IllegalArgumentException with no
            // message; a string without ':' fails earlier with ArrayIndexOutOfBoundsException.
            throw new IllegalArgumentException();
        }

        return totalMinutes;
    }

    /**
     * 若月和日不够两位，进行补零
     *
     * @param dateStr
     * @return
     */
    private String arrangeDate(String dateStr) {
        // Expects year-month-day separated by dashes and pads single-digit parts, so month "3" and
        // day "5" give "-03-05"; fewer than three parts throws ArrayIndexOutOfBoundsException.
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
     * 获取睡眠数据
     */
    public void getTodaySleep() {
        // The sleep address is chosen first, because every sleep loader below filters on
        // deviceAddress.
        if (deviceType == Constants.DEVICE_TYPE_WATCH || deviceType == Constants.DEVICE_TYPE_2503) {
            deviceAddress = preferencesHelper.getDeviceAddressMTK();
        } else {
            deviceAddress = preferencesHelper.getDeviceAddress();
        }
        if (deviceType == Constants.DEVICE_TYPE_FUNDO) {
            getSleepDayDataBLE();
        } else if (deviceType == Constants.DEVICE_TYPE_UET) {
            getSleepDayDataUET();
        } else if (deviceType == Constants.DEVICE_TYPE_WDB) {
            getSleepDayDataWDB();
        } else {
            // The remaining types are split by firmware: exactly 2.02 uses the 2503 records, below
            // 1.1 the SleepC rows, and anything else the Sleep rows.
            if (version == 2.02f) {
                get2503SleepData();
            } else if (version < 1.1f) {
                getSleepDayDataC();
            } else {
                getSleepDayDataD();
            }
        }
    }


    /**
     * Fills the sleep strings from the previous day's BLE summary row, then bed time, wake time,
     * awake time and chart from that day's segment rows.
     */
    private void getSleepDayDataBLE() {
        Query<BLESleep> query = DBHelper.getInstance(context).getBleSleepDao().queryBuilder()
                .where(BLESleepDao.Properties.Mid.eq(mid))
                .where(BLESleepDao.Properties.BleMac.eq(deviceAddress))
                .where(BLESleepDao.Properties.Date.eq(Utils.getSubtractDay(currentDate)))
                .where(BLESleepDao.Properties.Subsection.eq(false))
                .limit(1)
                .build();
        List<BLESleep> list = query.list();
        if (list != null && list.size() == 1) {
            BLESleep sleep = list.get(0);
            int light = sleep.getLight();
            int deep = sleep.getDeep();
            currentTotalTimes = light + deep;
            lightTimesStr = light / 60 + str_h + light % 60;
            deepTimesStr = deep / 60 + str_h + deep % 60;
            totalTimesStr = currentTotalTimes / 60 + str_h + currentTotalTimes % 60;
        } else {
            lightTimesStr = "0" + str_h + "0";
            deepTimesStr = "0" + str_h + "0";
            totalTimesStr = "0" + str_h + "0";
        }
        list = DBHelper.getInstance(context).getBleSleepDao().queryBuilder()
                .where(BLESleepDao.Properties.Mid.eq(mid))
                .where(BLESleepDao.Properties.BleMac.eq(deviceAddress))
                .where(BLESleepDao.Properties.Date.eq(Utils.getSubtractDay(currentDate)))
                .where(BLESleepDao.Properties.Subsection.eq(true))
                .build()
                .list();
        // Bed and wake times are the first and last segment rows as the query returns them; the
        // query does not sort.
        if (list != null && list.size() > 0) {
            BLESleep bedSleep = list.get(0);
            BLESleep wakeUpSleep = list.get(list.size() - 1);
            String bedHour, bedMin;
            String wakeUpHour, wakeUpMin;
            // Hours and minutes below 10 get a leading zero, so 7:05 is shown as "07" + str_h +
            // "05".
            if (bedSleep.getDateHour() >= 10) {
                bedHour = "" + bedSleep.getDateHour();
            } else {
                bedHour = "0" + bedSleep.getDateHour();
            }
            if (bedSleep.getDateMin() >= 10) {
                bedMin = "" + bedSleep.getDateMin();
            } else {
                bedMin = "0" + bedSleep.getDateMin();
            }
            if (wakeUpSleep.getDateHour() >= 10) {
                wakeUpHour = "" + wakeUpSleep.getDateHour();
            } else {
                wakeUpHour = "0" + wakeUpSleep.getDateHour();
            }
            if (wakeUpSleep.getDateMin() >= 10) {
                wakeUpMin = "" + wakeUpSleep.getDateMin();
            } else {
                wakeUpMin = "0" + wakeUpSleep.getDateMin();
            }

            bedTiemStr = bedHour + str_h + bedMin;
            wakeUpTimeStr = wakeUpHour + str_h + wakeUpMin;

            awakeTime = 0;
            firstTime = -1;

            // An awake window starts at a mode-0 row and ends at the next non-zero row: mode 0 at
            // 02:10 and mode 1 at 02:40 add 30. A later mode-0 row before that end moves the start
            // forward.
            for (int i = 0; i < list.size(); i++) {
                BLESleep sleep = list.get(i);
                if (sleep.getSleepMode() == 0) {
                    firstTime = sleep.getDateHour() * 60 + sleep.getDateMin();
                } else {
                    lastTime = sleep.getDateHour() * 60 + sleep.getDateMin();
                    if (firstTime != -1) {
                        // Unlike getSleepDayDataD, this loop does not add 1440, so a window whose
                        // end falls before its start is left out.
                        if (lastTime > firstTime) {
                            awakeTime += (lastTime - firstTime);
                        }
                        firstTime = -1;
                    }
                }
            }
            awakeTimeStr = awakeTime / 60 + str_h + awakeTime % 60;
            setSleepChartDataBLE(list);
        } else {
            bedTiemStr = "0" + str_h + "0";
            wakeUpTimeStr = "0" + str_h + "0";
            awakeTimeStr = "0" + str_h + "0";
        }
    }

    /**
     * All UET sleep figures come from the service's SleepTimeInfo for currentDate; a null result
     * resets every sleep string to zero.
     */
    private void getSleepDayDataUET() {

        UETBleService uetBleService = UETBleService.getInstance();

        SleepTimeInfo sleepTimeInfo = uetBleService.querySleepInfo(currentDate);
        if (sleepTimeInfo != null) {
            currentTotalTimes = sleepTimeInfo.getSleepTotalTime();
            int deep = sleepTimeInfo.getDeepTime();
            int light = sleepTimeInfo.getLightTime();
            int begin = sleepTimeInfo.getBeginTime();
            int end = sleepTimeInfo.getEndTime();
            int awake = sleepTimeInfo.getAwakeTime();

            lightTimesStr = light / 60 + str_h + light % 60;
            deepTimesStr = deep / 60 + str_h + deep % 60;
            totalTimesStr = currentTotalTimes / 60 + str_h + currentTotalTimes % 60;

            // Begin and end are treated as minutes of the day, so 1390 gives "23" + str_h + "10".
            bedTiemStr = begin / 60 + str_h + begin % 60;

            wakeUpTimeStr = end / 60 + str_h + end % 60;
            awakeTimeStr = awake / 60 + str_h + awake % 60;
            setSleepChartDataUET(sleepTimeInfo);
        } else {
            lightTimesStr = "0" + str_h + "0";
            deepTimesStr = "0" + str_h + "0";
            totalTimesStr = "0" + str_h + "0";
            awakeTimeStr = "0" + str_h + "0";
            bedTiemStr = "0" + str_h + "0";
            wakeUpTimeStr = "0" + str_h + "0";
        }
    }

    /**
     * Sleep for newer watch firmware: totals come from the day's summary row, and bed time, wake
     * time and awake windows from the segment rows of the same day.
     */
    private void getSleepDayDataD() {
        Query<Sleep> query = DBHelper.getInstance(context).getSleepDao().queryBuilder()
                .where(SleepDao.Properties.Mid.eq(mid))
                .where(SleepDao.Properties.BleMac.eq(deviceAddress))
                .where(SleepDao.Properties.Date.eq(currentDate))
                .where(SleepDao.Properties.Subsection.eq(false))
                .limit(1)
                .build();
        List<Sleep> list = query.list();
        if (list != null && list.size() == 1) {
            Sleep sleep = list.get(0);
            String lightStr = sleep.getLight();
            String deepStr = sleep.getDeep();

            int light = resolveSleepTimes(lightStr);
            int deep = resolveSleepTimes(deepStr);

            currentTotalTimes = light + deep;

            lightTimesStr = light / 60 + str_h + light % 60;
            deepTimesStr = deep / 60 + str_h + deep % 60;
            totalTimesStr = currentTotalTimes / 60 + str_h + currentTotalTimes % 60;

        } else {
            lightTimesStr = "0" + str_h + "0";
            deepTimesStr = "0" + str_h + "0";
            totalTimesStr = "0" + str_h + "0";
        }
        // Segment rows of the same date have Subsection true; with none, bed, wake and awake
        // strings are reset.
        list = DBHelper.getInstance(context).getSleepDao().queryBuilder()
                .where(SleepDao.Properties.Mid.eq(mid))
                .where(SleepDao.Properties.BleMac.eq(deviceAddress))
                .where(SleepDao.Properties.Date.eq(currentDate))
                .where(SleepDao.Properties.Subsection.eq(true))
                .build()
                .list();
        if (list != null && list.size() > 0) {
            int sleepMode;
            awakeTime = 0;
            firstTime = -1;
            for (int i = 0; i < list.size(); i++) {
                Sleep sleep = list.get(i);
                sleepMode = sleep.getMode();
                if (sleepMode != 0 && UtilTools.isNullOrEmpty(bedTiemStr)) {
                    String hour, min;
                    hour = "" + sleep.getDateHour();
                    if (sleep.getDateMin() >= 10) {
                        min = "" + sleep.getDateMin();
                    } else {
                        min = "0" + sleep.getDateMin();
                    }
                    bedTiemStr = hour + str_h + min;
                }
                // Wake time comes from the last segment row, with the minute padded but not the
                // hour.
                if (i == list.size() - 1) {
                    String hour, min;
                    hour = "" + sleep.getDateHour();
                    if (sleep.getDateMin() >= 10) {
                        min = "" + sleep.getDateMin();
                    } else {
                        min = "0" + sleep.getDateMin();
                    }
                    wakeUpTimeStr = hour + str_h + min;
                }
                // Same awake pairing as the BLE loader, but a window that crosses midnight is kept
                // by the wrap step below.
                if (sleepMode == 0) {
                    firstTime = sleep.getDateHour() * 60 + sleep.getDateMin();
                } else {
                    lastTime = sleep.getDateHour() * 60 + sleep.getDateMin();
                    if (firstTime != -1) {
                        // A window that crosses midnight is moved into the next day before its
                        // span is added.
                        if (lastTime < firstTime) {
                            lastTime += DAY_TOTAL_MIN;
                        }
                        awakeTime += (lastTime - firstTime);
                        firstTime = -1;
                    }
                }
            }
            awakeTimeStr = awakeTime / 60 + str_h + awakeTime % 60;
            setSleepChartDataD(list);
        } else {
            bedTiemStr = "0" + str_h + "0";
            wakeUpTimeStr = "0" + str_h + "0";
            awakeTimeStr = "0" + str_h + "0";
        }

    }

    private void setmainSleep2502D(List<Sleep> list) {
        for (int i = 0; i < list.size(); i++) {
            Sleep sleep = list.get(i);
            int time = sleep.getDateHour() * 60 + sleep.getDateMin();
            //换算百分比
            if (i == 0) {
                float percent = 0;
                float a = time * 1.0f;
                percent = a / (24 * 60);
            }
            if (i != list.size() - 1) {
                Sleep sleep1 = list.get(i + 1);
                int time1 = sleep1.getDateHour() * 60 + sleep1.getDateMin();
                int times = time1 - time;
                SleepChart sleepChart = new SleepChart();
                sleepChart.setSleepTimes(times);
                switch (sleep.getMode()) {
                    case 0:
                        sleepChart.setSleepStateColor(R.color.piechart_sober_color);
                        break;
                    case 1:
                        sleepChart.setSleepStateColor(R.color.piechart_light_color);
                        break;
                    case 2:
                        sleepChart.setSleepStateColor(R.color.piechart_deep_color);
                        break;
                }

                mainList.add(sleepChart);
            }
        }
    }

    /**
     * Sleep for firmware below 1.1: rows carry a duration and a quality, and the durations are
     * summed per quality.
     */
    private void getSleepDayDataC() {
        Query<SleepC> query = DBHelper.getInstance(context).getSleepCDao().queryBuilder()
                .where(SleepCDao.Properties.Mid.eq(mid))
                .where(SleepCDao.Properties.BleMac.eq(deviceAddress))
                .where(SleepCDao.Properties.Date.eq(currentDate))
                .where(SleepCDao.Properties.Subsection.eq(false))
                .build();
        List<SleepC> list = query.list();
        if (list != null && list.size() != 0) {
            int time, quality;
            int light;
            int deep;
            int awake;
            int today;
            light = deep = awake = today = 0;
            for (int i = 0; i < list.size(); i++) {
                SleepC sleepC = list.get(i);
                time = sleepC.getTime();
                quality = sleepC.getQuality();

                // Quality 0 counts as awake, 1 as light and 2 as deep; other qualities add only to
                // the overall total.
                switch (quality) {
                    case 0:
                        awake += time;
                        break;
                    case 1:
                        light += time;
                        break;
                    case 2:

                        deep += time;
                        break;
                }
                today += time;
            }

            // Sums are divided by 60 before display: light 5400, deep 3600 and awake 600 give 90,
            // 60 and 10, and a total of 9600 gives 160, shown as "2" + str_h + "40".
            currentLightTimes = light / 60;
            currentDeepTimes = deep / 60;
            currentTotalTimes = today / 60;
            currentAwakeTime = awake / 60;
            setSleepChartDataC(currentLightTimes, currentDeepTimes);
            lightTimesStr = currentLightTimes / 60 + str_h + currentLightTimes % 60;
            deepTimesStr = currentDeepTimes / 60 + str_h + currentDeepTimes % 60;

            totalTimesStr = currentTotalTimes / 60 + str_h + currentTotalTimes % 60;

            awakeTimeStr = currentAwakeTime / 60 + str_h + currentAwakeTime % 60;
        } else {
            currentLightTimes = 0;
            currentDeepTimes = 0;
            currentTotalTimes = 0;
            lightTimesStr = "0" + str_h + "0";
            deepTimesStr = "0" + str_h + "0";
            totalTimesStr = "0" + str_h + "0";
            awakeTimeStr = "0" + str_h + "0";
        }
    }

    /**
     * This chart gets two slices, light then deep, added to both lists, and no filler slice.
     */
    private void setSleepChartDataC(int lightTimes, int deepTimes) {
        SleepChart sleepChartLight = new SleepChart();
        SleepChart sleepChartDeep = new SleepChart();
        // 设置图表
        sleepChartLight.setSleepTimes(lightTimes);
        sleepChartLight.setSleepStateColor(R.color.piechart_light_color);
        sleepChartDeep.setSleepTimes(deepTimes);
        sleepChartDeep.setSleepStateColor(R.color.piechart_deep_color);

        mainList.add(sleepChartLight);
        mainList.add(sleepChartDeep);
        arrSleepCharts.add(sleepChartLight);
        arrSleepCharts.add(sleepChartDeep);
    }

    /**
     * Builds duration slices from the D segment rows as in setSleepChartDataWDB, wrapping past
     * midnight with DAY_TOTAL_MIN, and adds the filler slice to arrSleepCharts only.
     */
    private void setSleepChartDataD(List<Sleep> list) {
        for (int i = 0; i < list.size(); i++) {
            Sleep sleep = list.get(i);
            int time = sleep.getDateHour() * 60 + sleep.getDateMin();
            //换算百分比
            if (i == 0) {
                float percent = 0;
                float a = time * 1.0f;
                percent = a / (24 * 60);
            }
            if (i != list.size() - 1) {
                Sleep sleep1 = list.get(i + 1);
                int time1 = sleep1.getDateHour() * 60 + sleep1.getDateMin();
                if (time > time1) {
                    time1 += DAY_TOTAL_MIN;
                }
                int times = time1 - time;
                SleepChart sleepChart = new SleepChart();
                sleepChart.setSleepTimes(times);
                switch (sleep.getMode()) {
                    case 0:
                        sleepChart.setSleepStateColor(R.color.piechart_sober_color);
                        break;
                    case 1:
                        sleepChart.setSleepStateColor(R.color.piechart_light_color);
                        break;
                    case 2:
                        sleepChart.setSleepStateColor(R.color.piechart_deep_color);
                        break;
                }

                mainList.add(sleepChart);
                arrSleepCharts.add(sleepChart);
            }
        }
        SleepChart sleepChart = new SleepChart();
        sleepChart.setSleepTimes(24 * 60 - currentTotalTimes);
        sleepChart.setSleepStateColor(R.color.piechart_without_color);


        arrSleepCharts.add(sleepChart);
    }

    /**
     * Same slice construction for BLE segment rows; currentTotalTimes was set by
     * getSleepDayDataBLE before this runs, which sizes the filler.
     */
    private void setSleepChartDataBLE(List<BLESleep> list) {

        for (int i = 0; i < list.size(); i++) {
            BLESleep sleep = list.get(i);
            int time = sleep.getDateHour() * 60 + sleep.getDateMin();
            //换算百分比
            if (i == 0) {
                float percent = 0;
                float a = time * 1.0f;
                percent = a / (24 * 60);
            }
            if (i != list.size() - 1) {
                BLESleep sleep1 = list.get(i + 1);
                int time1 = sleep1.getDateHour() * 60 + sleep1.getDateMin();
                if (time > time1) {
                    time1 += DAY_TOTAL_MIN;
                }
                int times = time1 - time;
                SleepChart sleepChart = new SleepChart();
                sleepChart.setSleepTimes(times);
                switch (sleep.getSleepMode()) {
                    case 0:
                        sleepChart.setSleepStateColor(R.color.piechart_sober_color);
                        break;
                    case 1:
                        sleepChart.setSleepStateColor(R.color.piechart_light_color);
                        break;
                    case 2:
                        sleepChart.setSleepStateColor(R.color.piechart_deep_color);
                        break;
                }

                mainList.add(sleepChart);
                arrSleepCharts.add(sleepChart);
            }
        }
        SleepChart sleepChart = new SleepChart();
        sleepChart.setSleepTimes(24 * 60 - currentTotalTimes);
        sleepChart.setSleepStateColor(R.color.piechart_without_color);


        arrSleepCharts.add(sleepChart);
    }


    /**
     * The service already provides parallel arrays of states and durations, so each index becomes
     * one slice; the durations array must be at least as long as the states array.
     */
    private void setSleepChartDataUET(SleepTimeInfo sleepTimeInfo) {

        int begin = sleepTimeInfo.getBeginTime();
        int[] statues = sleepTimeInfo.getSleepStatueArray();
        int[] times = sleepTimeInfo.getDurationTimeArray();


        for (int i = 0; i < statues.length; i++) {
            int statue = statues[i];
            int time = times[i];

            //换算百分比
            if (i == 0) {
                float percent = 0;
                float a = begin * 1.0f;
                percent = a / (24 * 60);
            }


            SleepChart sleepChart = new SleepChart();
            sleepChart.setSleepTimes(time);
            // UET states map to colors differently from the other devices: 0 is deep, 1 light and
            // 2 sober.
            switch (statue) {
                case 0:

                    sleepChart.setSleepStateColor(R.color.piechart_deep_color);
                    break;
                case 1:

                    sleepChart.setSleepStateColor(R.color.piechart_light_color);
                    break;
                case 2:

                    sleepChart.setSleepStateColor(R.color.piechart_sober_color);
                    break;
            }

            mainList.add(sleepChart);
            arrSleepCharts.add(sleepChart);

        }
        SleepChart sleepChart = new SleepChart();
        sleepChart.setSleepTimes(24 * 60 - currentTotalTimes);
        sleepChart.setSleepStateColor(R.color.piechart_without_color);


        arrSleepCharts.add(sleepChart);
    }

    /**
     * Lists the day's WDB sport sessions for bleAddress, newest id first, as type 0 items in
     * todayList.
     */
    public void getWdbAllSportData() {
        Log.d(TAG, "dateUpdate:  刷新运动数据   getWdbAllSportData");
        Query<WdbSport> query = DBHelper.getInstance(context).getWdbSportDao().queryBuilder()
                .where(WdbSportDao.Properties.BleMac.eq(bleAddress))
                .where(WdbSportDao.Properties.Date.eq(currentDate))
                .orderDesc(WdbSportDao.Properties.Id)
                .build();
        List<WdbSport> list = query.list();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                TodayData todayData = new TodayData();
                todayData.setTodayType(0);
                todayData.setDeviceType(deviceType);
                todayData.setWdbSport(list.get(i));
                todayData.setTodayDate(currentDate);
                todayList.add(todayData);
            }
        }
    }

    /**
     * 更新天气数据到手表
     */
    public void synchWeather() {

            // Location is stored as "lat,lng". A saved city id takes priority over coordinates,
            // and with neither, only a log line is written.
            String location = PreferencesHelper.getInstance().getLocation();
            String cityId = PreferencesHelper.getInstance().getWeatherCityId();
            Log.d(TAG, "onCreate:  读取经纬度   " + location + " 城市id  " + cityId);
            String[] latlng = location.split("[,]");
            if (cityId != null && !cityId.isEmpty()) {
                List<WeatherEntity> cityEntities = new ArrayList<>();
                List<WeatherFutureEntity> todayEntities = new ArrayList<>();

                // Each request builds its own Retrofit client with a Gson converter and the
                // RxJava2 adapter; network work runs on the IO scheduler and results come back on
                // the main thread.
                final Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(BaseUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();

                // 创建 网络请求接口 的实例
                WeatherService weatherService = retrofit.create(WeatherService.class);
                // Current weather by city id in metric units; the first result supplies the
                // weather code and temperature that are sent with the forecast.
                weatherService.getWeatherForCityId(cityId, Utils.getApiByIMEI(), "metric")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<WeatherEntity>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(WeatherEntity weatherEntity) {
                                cityEntities.add(weatherEntity);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.d(TAG, "onError:  请求城市天气错误   " + e.toString());
                            }

                            @Override
                            public void onComplete() {
                                int code = cityEntities.get(0).getWeather().get(0).getId();
                                double temp = cityEntities.get(0).getMain().getTemp();
                                // 获取天气预报

                                final Retrofit retrofit = new Retrofit.Builder()
                                        .baseUrl(BaseUrl)
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                        .build();
                                // 创建 网络请求接口 的实例
                                WeatherService weatherService = retrofit.create(WeatherService.class);
                                // The forecast request starts only after the current-weather call
                                // completes, because it needs that code and temperature.
                                weatherService.getFutureWeatherForCityId(cityId, Utils.getApiByIMEI(), "metric", "zh_cn")
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<WeatherFutureEntity>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                            }

                                            @Override
                                            public void onNext(WeatherFutureEntity value) {
                                                // 对 Next事件作出响应 接收服务器传过来的数据
                                                todayEntities.add(value);

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // 对 Error事件作出响应
                                                Log.d(TAG, "onError:   " + e.toString());
                                            }

                                            @Override
                                            @RequiresApi(api = Build.VERSION_CODES.O)
                                            public void onComplete() {
                                                // The weather is sent only when both temperature and
                                                // code are non-zero, using the first forecast
                                                // entity.
                                                if (todayEntities != null && temp != 0 && code != 0) {
                                                    Log.d(TAG, "onComplete:  更新天气   " + todayEntities.size() + "  temp  " + temp + "  code " + code);
                                                    Utils.SendWeather2Device(todayEntities.get(0), temp, code);
                                                }

                                            }
                                        });


                            }
                        });

            } else if (latlng.length > 1 && !latlng[0].isEmpty() && !latlng[1].isEmpty()) {

                // Coordinate path: only a forecast is fetched, and the first entity is sent on its
                // own.
                List<WeatherFutureEntity> todayEntities = new ArrayList<>();

                final Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(BaseUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                // 创建 网络请求接口 的实例
                WeatherService weatherService = retrofit.create(WeatherService.class);
                // Latitude and longitude are passed as the two strings split from the stored
                // location, in the order they were stored.
                weatherService.getFutureWeatherForGps(latlng[0], latlng[1], Utils.getApiByIMEI(), "metric", "zh_cn")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<WeatherFutureEntity>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(WeatherFutureEntity value) {
                                todayEntities.add(value);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 对 Error事件作出响应
                                Log.d(TAG, "onError:   " + e.toString());
                            }

                            @Override
                            @RequiresApi(api = Build.VERSION_CODES.O)
                            public void onComplete() {
                                // Nothing is sent when the forecast stream completes without an
                                // item.
                                if (todayEntities.size() > 0) {
                                    Utils.SendWeather2Device(todayEntities.get(0));
                                }
                            }
                        });
            } else {
                Log.d(TAG, "getAroundWeatherForGps:  经纬度为空！！！ ");
            }


    }

    OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new WeatherInterceptor())
            .build();


    public class WeatherInterceptor implements Interceptor {

        private static final String TAG = "WeatherInterceptor";

        /**
         * Logs every request header and the URL, then writes the response body to the log line by
         * line before returning a rebuilt response.
         */
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            for (String key : request.headers().toMultimap().keySet()) {
                Log.e(TAG, "header: " + "{" + key + " : " + request.headers().toMultimap().get(key) + "}");
            }
            Log.e(TAG, "url: " + request.url().uri().toString());
            ResponseBody responseBody = response.body();
            if (HttpHeaders.hasBody(response) && responseBody != null) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(responseBody.byteStream(), "utf-8"));
                String result;
                while ((result = bufferedReader.readLine()) != null) {
                    Log.e(TAG, "response: " + result);
                }
                responseBody.string();
            }
            return response.newBuilder().build();
        }
    }


}

/*
 * Receives connection events and step, heart-rate and sport records from the Alpha Bluetooth
 * service, and turns them into stored rows, profile-based estimates and app broadcasts.
 * createStart must run first, because it opens the database and preferences and loads the profile
 * and binding into fields that the later methods read. connect and disconnect keep the binding and
 * connection flags in step with preferences, and they sync the band when it is bound or newly
 * bound. After a drop the user did not ask for, a scan may restart, and its results come back
 * through searchAutoReconnection. A Timer and Handler pair ends that scan after twenty minutes.
 */
package com.dradanor.osportplus.bluetoothlegatt.alpha;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.googleFit.GoogleFitHistory;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;

import data.greendao.bean.AlphaHeartRate;
import data.greendao.bean.AlphaSport;
import data.greendao.bean.AlphaSportGPS;
import data.greendao.bean.AlphaSportHR;
import data.greendao.bean.AlphaSportPace;
import data.greendao.bean.AlphaSteps;
import data.greendao.dao.AlphaSportDao;
import data.greendao.dao.AlphaStepsDao;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AlphaBleServicePresenter implements AlphaBleServiceContract.Presenter{
    private static final String TAG = "AlphaBleServicePresenter";
    private int goalSteps = 0;
    private int gender = 0;
    private int weight = 0;
    private int height = 0;
    private String birthday = "";
    private String mid = "";
    private DBHelper db = null;
    private PreferencesHelper preferencesHelper = null;
    /**
     * Address of the bound band, empty when none is bound, which bleAutoReconnection treats as
     * nothing to reconnect. It filters every step and sport query and is stamped on step,
     * heart-rate and sport rows.
     */
    private String deviceAddress = "";
    /**
     * True after the user disconnects; while it is set bleAutoReconnection starts nothing, and
     * connect clears it.
     */
    private boolean isHandDisconnect = true;
    private boolean isConnect = false;
    private boolean isBindingSuccess = false;
    /**
     * Fires once after stopSearchTime to end a reconnect scan. A new Timer is made for each scan
     * because a cancelled Timer cannot schedule again.
     */
    private Timer stopSearchReconnectTimer;
    /**
     * 20 × 60 × 1000 = 1,200,000 ms, that is twenty minutes.
     */
    private int stopSearchTime = 20*60*1000;
    private final int WHAT_STOP_SEARCH = 0;
    /**
     * Built with no Looper argument, so it runs on the looper of the thread that constructs the
     * presenter; the timer task hands its stop request over to it.
     */
    private Handler handler= new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_STOP_SEARCH:
                    // A search operation with search set to false asks the service to stop
                    // scanning. The timer is then cancelled so its thread ends, whether the stop
                    // came from the timeout or from a found device.
                    AlphaBleService.getInstance().bluetoothOperation(new BluetoothOperation(false, false));
                    if (stopSearchReconnectTimer != null) {
                        stopSearchReconnectTimer.cancel();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private AlphaBleServiceContract.Service btService;

    public AlphaBleServicePresenter(AlphaBleServiceContract.Service service){
        this.btService = service;
        // Registers back with the service so that its callbacks reach this presenter.
        btService.setPresenter(this);
    }


    @Override
    public void createStart() {
        if (db == null)
            db = DBHelper.getInstance(UIUtils.getContext());
        preferencesHelper = PreferencesHelper.getInstance();
        // Order matters: getBleInfo needs preferencesHelper, and bleAutoReconnection reads the
        // fields that getBleInfo loads.
        getBleInfo();
        bleAutoReconnection();
    }

    @Override
    public void resumeStart() {

    }

    private void getBleInfo() {
        gender = preferencesHelper.getGender();
        String weightStr = preferencesHelper.getWeightStr();
        String heightStr = preferencesHelper.getHeightStr();
        birthday = preferencesHelper.getBirthdayStr();
        // Takes the text before the first '-' and trims it, e.g. "172-x" gives 172; a stored value
        // without a leading number throws NumberFormatException here.
        weight = Integer.valueOf(weightStr.split("-")[0].trim());
        height = Integer.valueOf(heightStr.split("-")[0].trim());
        goalSteps = preferencesHelper.getGoalSteps();
        mid = preferencesHelper.getMidStr();
        deviceAddress = preferencesHelper.getDeviceAddress();
        isHandDisconnect = preferencesHelper.isHandDisconnect();
        isBindingSuccess = preferencesHelper.isBindingSuccess();
    }

    @Override
    public void onDestroy() {
        if (stopSearchReconnectTimer != null) {
            stopSearchReconnectTimer.cancel();
        }
    }

    @Override
    public void connect(boolean isHand) {
        // The flags are persisted before any branch, so they are updated even when a foreign
        // device is dropped or an unbound automatic connection is left as it is.
        isConnect = true;
        isHandDisconnect = false;
        preferencesHelper.setConnect(isConnect);
        preferencesHelper.setHandDisconnect(isHandDisconnect);
        Log.e(TAG, "connect: isBindingSuccess = " + isBindingSuccess);
        Log.e(TAG, "connect: isHand = " + isHand);
        //已绑定成功
        if(isBindingSuccess){
            //连接的设备就是当前的绑定设备，那么直接进行设备信息同步
            if(btService.getConnectDevice().getAddress().equals(deviceAddress)){
                //设备信息同步
                infoSynchronous();
            }
            //连接的设备不是当前绑定的设备，那么就断开连接
            else {
                btService.btDisconnect();
            }
        }
        else {
            //如果是主动连接
            if(isHand){
                // Binding must come first, because it copies the connected address into
                // deviceAddress, which later records are stamped with. When the device is unbound
                // and the connection was not manual, nothing beyond the flags happens.
                bindingDevice();
                //设备信息同步
                infoSynchronous();
            }
        }
    }

    @Override
    public void disconnect(boolean isHand) {
        isConnect = false;
        isHandDisconnect = isHand;
        preferencesHelper.setConnect(isConnect);
        preferencesHelper.setHandDisconnect(isHandDisconnect);
        // The stored battery level drops to 0 on every disconnect, manual or not.
        preferencesHelper.setDeviceBattery(0);
        Log.e(TAG, "disconnect: isHand = " + isHand);
        // 如果是手动断开连接

        if (isHand) {
            // A manual disconnect forgets the band, so no automatic reconnection targets it until
            // connect binds a device again.
            isBindingSuccess = false;
            preferencesHelper.setBindingSuccess(isBindingSuccess);
            preferencesHelper.setDeviceAddress("");
            preferencesHelper.setDeviceName("");
        } else {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // isConnect was just set to false above, so this test reduces to the adapter being
            // present and switched on.
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled() && !isConnect) {

                // Stops any running scan first. After a 200 ms pause on the calling thread it
                // starts a fresh reconnect scan, and an interrupt during the pause skips the
                // restart.
                AlphaBleService.getInstance().bluetoothOperation(
                        new BluetoothOperation(false, false));
                try {
                    Thread.sleep(200);
                    bleAutoReconnection();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    @Override
    public void searchAutoReconnection(BluetoothDevice device) {
        // Reacts only to the bound address. The stop-search message is queued to handler, which
        // also cancels the timer, and a non-manual connect request follows.
        if (deviceAddress.equals(device.getAddress()) && isBindingSuccess) {
            Message msg = new Message();
            msg.what = WHAT_STOP_SEARCH;
            handler.sendMessage(msg);
            AlphaBleService.getInstance().bluetoothOperation(
                    new BluetoothOperation(false, device));
        }
    }

    /**
     * 自动重连
     */
    private void bleAutoReconnection() {
        Log.e(TAG, "bleAutoReconnection: isHandDisconnect = " + isHandDisconnect);
        Log.e(TAG, "bleAutoReconnection: isBindingSuccess = " + isBindingSuccess);
        // All four conditions must hold: Alpha device type, no manual disconnect, a stored address
        // and a binding. Otherwise no scan starts and no timer runs.
        if (preferencesHelper.getDeviceType() == Constants.DEVICE_TYPE_ALPHA
                && !isHandDisconnect && !deviceAddress.equals("") && isBindingSuccess) {
            AlphaBleService.getInstance().bluetoothOperation(
                    new BluetoothOperation(false, true));
            // Cancelling the old timer before making the new one leaves at most one pending stop
            // from this presenter.
            if (stopSearchReconnectTimer != null) {
                stopSearchReconnectTimer.cancel();
            }
            stopReconnectTimer();
        }

    }

    /**
     * 开启停止重连计时器，20分钟后停止搜索
     */
    private void stopReconnectTimer() {
        // The task runs on the Timer's own thread and passes the stop to handler, which carries it
        // out on its looper thread.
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

    private void bindingDevice() {
        isBindingSuccess = true;
        deviceAddress = btService.getConnectDevice().getAddress();
        preferencesHelper.setDeviceAddress(deviceAddress);
        preferencesHelper.setDeviceName(btService.getConnectDevice().getName());
        preferencesHelper.setBindingSuccess(isBindingSuccess);
    }

    /**
     * 手环同步设置与数据
     */
    private void infoSynchronous() {
        AlphaBleService.getInstance().setDateTimeWriteRequst();
        // The profile values come from the fields loaded by getBleInfo, which runs only in
        // createStart, so later profile edits are not sent until those fields are reloaded.
        AlphaBleService.getInstance().setPersonInfoWriteRequst(birthday,
                gender, height, weight);
        AlphaBleService.getInstance().setUnitRequst();
        updataSynchroDate();
        AlphaBleService.getInstance().readBatteryCharacteristic();
        sendUpdateUIBroadcast("com.dradanor.reminder");
    }

    /**
     * 更新同步时间
     */
    private void updataSynchroDate() {
        String date = DateTools.getCurDateStr("yyyy-MM-dd HH:mm");
        preferencesHelper.setDeviceLastSynved(date);
    }


    /**
     * 实时步数
     */
    @Override
    public void writeForthwithStep(AlphaSteps alphaSteps) {
        try {
            String dateTime = arrangeDate(alphaSteps.getDateTime());
            Date date = DateTools.parseDatetime(dateTime);
            String dateStr = DateTools.date2Str(date, "yyyy-MM-dd");
            int week = Utils.getYearToWeek(dateStr);
            int year = DateTools.getYear(date);
            int month = DateTools.getMonth(date);
            int day = DateTools.getDay(date);
            int steps = alphaSteps.getSteps();
            //检查是否有实时同步的步数信息，有则覆盖，无则新建
            List<AlphaSteps> list = DBHelper.getInstance(UIUtils.getContext())
                    .getAlphaStepsDao().queryBuilder()
                    .where(AlphaStepsDao.Properties.Mid.eq(mid))
                    .where(AlphaStepsDao.Properties.BleMac.eq(deviceAddress))
                    .where(AlphaStepsDao.Properties.Date.eq(dateStr))
                    .where(AlphaStepsDao.Properties.Subsection.eq(false))
                    .limit(1).build().list();
            // When today's total row exists, that stored entity replaces the incoming object, so
            // the save below updates it. steps was read from the incoming record beforehand, so
            // the new count overwrites the old one instead of adding to it.
            if (list != null && list.size() == 1) {
                alphaSteps = list.get(0);
            }
            float distance = countDistance(steps);
            float cal = countCal(steps);
            alphaSteps.setBleMac(deviceAddress);
            alphaSteps.setMid(mid);
            alphaSteps.setUpload(0);
            alphaSteps.setDate(dateStr);
            // Daily total rows keep no time of day.
            alphaSteps.setDateTime(null);
            alphaSteps.setSubsection(false);
            alphaSteps.setDateYear(year);
            alphaSteps.setDateMonth(month);
            alphaSteps.setDateWeek(week);
            alphaSteps.setDateDay(day);
            alphaSteps.setSteps(steps);
            alphaSteps.setCalorie(cal);
            alphaSteps.setDistance(distance);
            db.saveAlphaSteps(alphaSteps);
            uploadGoogleFit(date,distance,cal);
            sendUpdateUIBroadcast("com.dradanor.today");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存历史步数
     */
    @Override
    public void writeHistorySteps(AlphaSteps alphaSteps) {
        try {
            // Hourly rows parse the device timestamp as given, without the zero padding used on
            // the real-time path.
            String dateTime = alphaSteps.getDateTime();
            Date date = DateTools.parseDatetime(dateTime);
            String dateStr = DateTools.date2Str(date, "yyyy-MM-dd");
            int hour = DateTools.getHour(date);
            int steps = alphaSteps.getSteps();
            float distance = countDistance(steps);
            float cal = countCal(steps);
            alphaSteps.setBleMac(deviceAddress);
            alphaSteps.setMid(mid);
            alphaSteps.setUpload(0);
            alphaSteps.setDate(dateStr);
            // true marks an hourly row; daily totals use false, and both kinds share one table and
            // DAO.
            alphaSteps.setSubsection(true);
            alphaSteps.setDateHour(hour);
            alphaSteps.setSteps(steps);
            alphaSteps.setCalorie(cal);
            alphaSteps.setDistance(distance);
            db.saveAlphaSteps(alphaSteps);
            //如果不是当天的数据，则需要更新对应日的万步信息
            if (!dateIsToday(dateStr)) {
                // Today's total is not rebuilt here; in this class it comes only from
                // writeForthwithStep.
                updataHistoryDaySteps(dateTime);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新历史总步数数据表数据
     *
     * @param dateTime 历史步数数据的时间
     */
    private void updataHistoryDaySteps(String dateTime) {
        try {
            Date date = DateTools.parseDatetime(dateTime);
            String dateStr = DateTools.date2Str(date, "yyyy-MM-dd");
            int week = Utils.getYearToWeek(dateStr);
            int year = DateTools.getYear(date);
            int month = DateTools.getMonth(date);
            int day = DateTools.getDay(date);
            //查询分段步数表中相对应天数的记录
            List<AlphaSteps> hourlyRows = DBHelper.getInstance(UIUtils.getContext())
                    .getAlphaStepsDao().queryBuilder()
                    .where(AlphaStepsDao.Properties.Mid.eq(mid))
                    .where(AlphaStepsDao.Properties.BleMac.eq(deviceAddress))
                    .where(AlphaStepsDao.Properties.Date.eq(dateStr))
                    .where(AlphaStepsDao.Properties.Subsection.eq(true))
                    .build().list();
            // Sums every hourly row for that day, e.g. rows of 300, 1200 and 500 give 2000; with
            // no rows the total becomes 0.
            int steps = 0;
            if (hourlyRows != null && hourlyRows.isEmpty() == false) {
                for (int i = 0; i < hourlyRows.size(); i++) {
                    AlphaSteps alphaSteps = hourlyRows.get(i);
                    steps += alphaSteps.getSteps();
                }
            }
            //更新总步数
            List<AlphaSteps> list = DBHelper.getInstance(UIUtils.getContext())
                    .getAlphaStepsDao().queryBuilder()
                    .where(AlphaStepsDao.Properties.Mid.eq(mid))
                    .where(AlphaStepsDao.Properties.BleMac.eq(deviceAddress))
                    .where(AlphaStepsDao.Properties.Date.eq(dateStr))
                    .where(AlphaStepsDao.Properties.Subsection.eq(false))
                    .limit(1).build().list();
            AlphaSteps alphaSteps;
            // Reuses the stored total row when there is one, so the save updates it, and otherwise
            // creates a new one; either way its steps are replaced by the recomputed sum.
            if (list != null && list.isEmpty() == false) {
                alphaSteps = list.get(0);
            } else {
                alphaSteps = new AlphaSteps();
            }
            float distance = countDistance(steps);
            float cal = countCal(steps);
            alphaSteps.setBleMac(deviceAddress);
            alphaSteps.setMid(mid);
            alphaSteps.setUpload(0);
            alphaSteps.setDate(dateStr);
            alphaSteps.setDateYear(year);
            alphaSteps.setDateMonth(month);
            alphaSteps.setDateWeek(week);
            alphaSteps.setDateDay(day);
            alphaSteps.setSubsection(false);
            alphaSteps.setSteps(steps);
            alphaSteps.setCalorie(cal);
            alphaSteps.setDistance(distance);
            db.saveAlphaSteps(alphaSteps);
            uploadGoogleFit(date, distance, cal);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 谷歌fit存储运动数据
     * @param distance 距离
     * @param cal 卡路里
     */
    private void uploadGoogleFit(Date date, float distance, float cal) {
        // Both values go as one point at the start of their day, which each change replaces.
        date = DateTools.str2Date(DateTools.date2Str(date, "yyyy-MM-dd"), "yyyy-MM-dd");
        // countDistance returns kilometres, so multiplying by 1000 sends metres, e.g. 1.4042 km
        // becomes 1404.2.
        GoogleFitHistory.getInstance()
                .insertOrUpdateData(1,
                        distance * 1000, date);
        GoogleFitHistory.getInstance()
                .insertOrUpdateData(0,
                        cal, date);
    }

    /**
     * 存储心率数据
     */
    @Override
    public void writeHeartRate(ArrayList<AlphaHeartRate> arrHeartRate) {
        for(int i=0;i<arrHeartRate.size();i++){
            // The try sits inside the loop, so a record with an unparseable time is skipped and
            // the remaining records are still stored.
            try {
                AlphaHeartRate alphaHeartRate = arrHeartRate.get(i);
                String dateTime = alphaHeartRate.getDateTime();
                Date date = DateTools.parseDatetime(dateTime);
                String dateStr = DateTools.date2Str(date, "yyyy-MM-dd");
                int week = Utils.getYearToWeek(dateStr);
                int year = DateTools.getYear(date);
                int month = DateTools.getMonth(date);
                int day = DateTools.getDay(date);
                int hour = DateTools.getHour(date);
                alphaHeartRate.setBleMac(deviceAddress);
                alphaHeartRate.setMid(mid);
                alphaHeartRate.setUpload(0);
                alphaHeartRate.setDate(dateStr);
                alphaHeartRate.setDateYear(year);
                alphaHeartRate.setDateMonth(month);
                alphaHeartRate.setDateWeek(week);
                alphaHeartRate.setDateDay(day);
                alphaHeartRate.setDateHour(hour);
                db.saveAlphaHeartRate(alphaHeartRate);
                // Unlike steps, each heart-rate value goes to Google Fit with its full timestamp,
                // not the start of its day.
                GoogleFitHistory.getInstance()
                        .insertOrUpdateData(2,
                                alphaHeartRate.getHeartRate().intValue(), date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 存储运动记录
     */
    @Override
    public void writeSport(ArrayList<AlphaSport> arrSport) {
        for (int i = 0; i < arrSport.size(); i++) {
            AlphaSport alphaSport = arrSport.get(i);
            Date date = alphaSport.getStartTime();
            // A sport already stored for this band with the same start time is skipped, so sending
            // the same list again adds no rows.
            List<AlphaSport> list = DBHelper.getInstance(UIUtils.getContext()).getAlphaSportDao()
                    .queryBuilder()
                    .where(AlphaSportDao.Properties.BleMac.eq(deviceAddress))
                    .where(AlphaSportDao.Properties.StartTime.eq(date))
                    .build().list();
            if (list == null || list.size() == 0) {
                String dateStr = DateTools.date2Str(date, "yyyy-MM-dd");
                int year = DateTools.getYear(date);
                int month = DateTools.getMonth(date);
                int day = DateTools.getDay(date);
                alphaSport.setBleMac(deviceAddress);
                alphaSport.setMid(mid);
                alphaSport.setUpload(0);
                alphaSport.setDate(dateStr);
                alphaSport.setDateYear(year);
                alphaSport.setDateMonth(month);
                alphaSport.setDateDay(day);
                db.saveAlphaSport(alphaSport);
                // The broadcast depends on the last index, so it is sent only when the final item
                // in the list was newly saved.
                if (i == arrSport.size() - 1)
                    sendUpdateUIBroadcast("com.dradanor.sport");
            }
        }
    }

    /**
     * Stores a sport's track, heart rate and pace samples; the sport screens find them by time,
     * between the sport's start and end.
     */
    @Override
    public void writeSportSamples(ArrayList<AlphaSportGPS> track, ArrayList<AlphaSportHR> heartRates,
                                  ArrayList<AlphaSportPace> paces) {
        // Samples are saved exactly as passed: no band address, member id or upload flag is set,
        // and no duplicate check is made.
        for (AlphaSportGPS point : track) db.saveAlphaSportGPS(point);
        for (AlphaSportHR heartRate : heartRates) db.saveAlphaSportHR(heartRate);
        for (AlphaSportPace pace : paces) db.saveAlphaSportPace(pace);
    }

    /**
     * 发送更新UI的广播
     */
    private void sendUpdateUIBroadcast(String receiverActionSport) {
        Intent intent = new Intent();
        intent.setAction(receiverActionSport);
        UIUtils.getContext().sendBroadcast(intent);
    }

    /**
     * 补0
     *
     * @param dateStr 日期字符串
     * @return
     */
    private String arrangeDate(String dateStr) {
        // Only the first three '-' separated parts are used, and a string with fewer than three
        // parts throws ArrayIndexOutOfBoundsException. Example: "2021-3-7" becomes "2021-03-07".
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
     * 判断时间字符串是否是今天
     *
     * @param date 时间字符串
     * @return 是Return true，否则return false
     */
    private boolean dateIsToday(String date) {
        // Today's string is padded too, so it can equal a dateStr produced with the yyyy-MM-dd
        // pattern.
        String currentDate = arrangeDate(DateTools.getCurDateStr("yyyy-MM-dd"));
        return currentDate.equals(date);
    }

    /**
     * 依据用户身高性别计算距离(单位：km)
     *
     * @param step 当前总步数
     * @return 当前总步数下的距离
     */
    private float countDistance(int step) {
        // Height is read again from preferences on every call, and values under 120 cm fall back
        // to 175.
        int heightCm = Integer.valueOf(preferencesHelper.getHeightStr().split("-")[0]);
        if (heightCm < 120)
            heightCm = 175;
        float distance;
        // Stride is 0.413 × height in cm for gender 0 and 0.415 × height otherwise, and dividing
        // by 100000 turns cm into km. Example: 2000 steps at 170 cm with gender 0 give 2000 ×
        // 70.21 / 100000 = 1.4042 km.
        if (gender == 0) {
            //男，厘米
            distance = (float) (step * (0.413 * heightCm) / 100000);
        } else {
            //女，厘米
            distance = (float) (step * (0.415 * heightCm) / 100000);
        }
        return distance;
    }

    /**
     * 依据用户体重计算卡路里(单位：k/cal)
     *
     * @param step 当前总步数
     * @return 当前总步数下的卡路里
     */
    private float countCal(int step) {
        // This local weight hides the field and is read again from preferences. Each step costs
        // 0.005895 + (weight − 15) × 0.000693 kcal: at 65 kg that is 0.040545, so 2000 steps give
        // 81.09 kcal.
        int weight = Integer.valueOf(preferencesHelper.getWeightStr().split("-")[0]);
        float cal = (float) (step * (0.005895 + (weight - 15) * 0.000693));
        return cal;
    }
}

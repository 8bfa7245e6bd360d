/*
 * Receives text messages from an MTK wearable and hands them to KCTBluetoothCommand for parsing.
 * It acts on each parsed reply in iReceiveListener, storing steps, sleep, heart rate and workouts
 * through greenDAO and sending acknowledgement packets back through MTKBluetoothManager. A sync
 * starts when the config reply arrives: ruturnConfig stores device settings in preferences,
 * requests the step, sleep and heart data the device reports as unsynced, and requests the workout
 * index, and only then is the phone's time sent. Every stored row is keyed by the user id and
 * device address read once in the constructor. Most savers query first and skip rows that already
 * exist, while the daily total row is updated in place and a today broadcast follows it.
 */
package com.dradanor.osportplus.bluetoothlegatt.mtk2503;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;

import com.valbelia.command.BLEBluetoothManager;
import com.valbelia.command.IReceiveListener;
import com.valbelia.command.KCTBluetoothCommand;
import com.mediatek.wearable.WearableManager;
import com.dradanor.osportplus.bluetoothlegatt.mtk2502.DataProcessingService;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.googleFit.GoogleFitHistory;
import com.dradanor.osportplus.single.FindPhoneAndCall;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;
import com.dradanor.osportplus.utils.Utils;

import data.greendao.bean.HR2503;
import data.greendao.bean.Sleep2503;
import data.greendao.bean.Sport2503;
import data.greendao.bean.Steps2503;
import data.greendao.dao.HR2503Dao;
import data.greendao.dao.Sleep2503Dao;
import data.greendao.dao.Sport2503Dao;
import data.greendao.dao.Steps2503Dao;

import de.greenrobot.dao.query.Query;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MTKBluetoothPresenter {

    private static final String TAG = "MTKBluetoothPresenter";
    /**
     * Taken from UIUtils when the presenter is built; it is used to build the time packet and to
     * start the camera and find-phone actions.
     */
    private Context sContext = UIUtils.getContext();

    /**
     * Assigned in the constructor and used for every insert or update, while the lookups before
     * each insert call DBHelper.getInstance directly.
     */
    private DBHelper db = null;

    private PreferencesHelper preferencesHelper;
    /**
     * This and mid are read once in the constructor and never reassigned, so they keep the values
     * they had at construction even if preferences change later; every query and every new row
     * uses the pair as its owner key.
     */
    private String devicesAddress;
    private String mid;


    /**
     * Stops the 2502 data service first, then writes the address of WearableManager's current
     * remote device and the device type into preferences before reading the address back into
     * devicesAddress. The remote device must be present here, because its address is read without
     * a check.
     */
    public MTKBluetoothPresenter() {
        DataProcessingService.stopDataService();
        preferencesHelper = PreferencesHelper.getInstance();
        preferencesHelper.setDeviceAddressMTK(WearableManager.getInstance().getRemoteDevice().getAddress());
        Utils.setApplicationUIVersion(1007f);
        preferencesHelper.setDeviceType(Constants.DEVICE_TYPE_2503);
        devicesAddress = preferencesHelper.getDeviceAddressMTK();
        mid = preferencesHelper.getMidStr();
        // The field starts as null and nothing assigns it before this point, so this branch runs
        // once for each new presenter.
        if (db==null)
            db= DBHelper.getInstance(UIUtils.getContext());

    }

    /**
     * 接收设备传回的数据
     *
     * @param message
     */
    public void receiveBTDada(String message) {
        Log.d(TAG, "receiveBTDada:  接受数据   "+ message);
        // The string becomes bytes in the platform default charset, and KCTBluetoothCommand
        // decodes them and reports each command back through iReceiveListener.onReceive with a
        // flag and its values.
        KCTBluetoothCommand.getInstance().d2a_MTK_command(message.getBytes(), iReceiveListener);
    }


    /**
     * Dispatches each parsed reply by cmdFlag. Depending on the flag, value holds a list of maps
     * with one per record, a single map, or plain strings carrying packet counters, and each
     * branch casts to the shape it expects, so a different shape throws ClassCastException. Only a
     * reply with blnerror true is handled; otherwise an error is logged and nothing is sent back.
     */
    private IReceiveListener iReceiveListener = new IReceiveListener() {
        @Override
        public void onReceive(int cmdFlag, boolean blnerror, Object... value) {

            if (blnerror){

                Log.d(TAG, "onReceive:  type   "+ cmdFlag);
                byte[] timeDataBytes;
                switch (cmdFlag) {


                    // Config reply: ruturnConfig queues its sync requests first, so the time
                    // packet built here is sent after all of them.
                    case 0://命令配置

                        ruturnConfig(value);

                        timeDataBytes = BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKTime_pack(sContext);
                        MTKBluetoothManager.getInstance().sendCommand(timeDataBytes);
                        break;




                    // value[0] is a list of daily totals, and each one becomes the single
                    // non-history row for its date. One acknowledgement then covers the whole
                    // list.
                    case 10:
                        //                    2.31返回总步数
                        if (value[0] instanceof String && UtilTools.isNullOrEmpty(value[0]) || !blnerror)
                            return;

                        Log.d(TAG, "onReceive:   2.31 MTK总步数返回：  "+value[0]);

                        List<HashMap<String, Object>> hashMap10 = (List<HashMap<String, Object>>) value[0];

                        for (HashMap<String, Object> stringObjectHashMap : hashMap10) {

//                            保存总步数
                            save2503AllStep(stringObjectHashMap);
                        }

                        // Sent only after every row in the list has been written.
                        timeDataBytes = BLEBluetoothManager.BLE_COMMAND_a2d_retMTKCurrentAllRun_pack();
                        MTKBluetoothManager.getInstance().sendCommand(timeDataBytes);


                        break;
                    case 11:
                        //2.32时间段步数返回
                        if (value[0] instanceof String && UtilTools.isNullOrEmpty(value[0]))
                            return;

                        Log.d(TAG, "onReceive:   2.32 MTK时间段步数返回   " + value[0]);
                        if (blnerror) {
                            //两个值时为包信息,应答设备;否则保存返回的分段数据
                            if (value.length == 2) {
                                for (Object i : value) {
                                    Log.d(TAG, "   onReceive:   " + i.toString());
                                }

                                // Both strings are parsed with Integer.valueOf and passed on in
                                // their original order. For example, value {"2","1"} gives the
                                // arguments 2 and 1, and non-numeric text throws
                                // NumberFormatException out of onReceive.
                                timeDataBytes = BLEBluetoothManager.BLE_COMMAND_a2d_retMTKBurstRun_pack((Integer.valueOf((String) value[0])), (Integer.valueOf((String) value[1])));
                                MTKBluetoothManager.getInstance().sendCommand(timeDataBytes);

                            } else {

                                // Any other length means value[0] is a list of segment maps; each
                                // segment is stored at most once per date, hour and duration.
                                List<HashMap<String, Object>> hashMap11 = (List<HashMap<String, Object>>) value[0];

                                for (HashMap<String, Object> stringObjectHashMap : hashMap11) {
                                    save2503SectionalStep(stringObjectHashMap);
                                }
                            }

                        }
                        break;

                    // The total sleep records in this reply are only logged and never stored; the
                    // acknowledgement below is still sent after them.
                    case 12:
                        //睡眠返回

                        if (value[0] instanceof String && UtilTools.isNullOrEmpty(value[0]))
                            return;

                        if (blnerror){
                            List<HashMap<String, Object>> hashMap12 = (List<HashMap<String, Object>>) value[0];

                            for (HashMap<String, Object> stringObjectHashMap : hashMap12) {
                                for (Map.Entry<String, Object> entry : stringObjectHashMap.entrySet()) {
                                    Log.d(TAG, " 遍历集合总睡眠集合   entry  KEY  " + entry.getKey() + " Value " + entry.getValue());
                                }
                            }
                        }

                        //应答总睡眠数据
                        timeDataBytes = BLEBluetoothManager.BLE_COMMAND_a2d_retMTKCurrentAllSleep_pack();
                        MTKBluetoothManager.getInstance().sendCommand(timeDataBytes);
                        break;


                    // Each sleep segment goes to save2503SleepData, which sends the per-packet
                    // acknowledgement itself when the map carries pack_index and pack_sum, so this
                    // branch sends none.
                    case 13:
                        //分段睡眠返回
                        if (value[0] instanceof String && UtilTools.isNullOrEmpty(value[0]) || !blnerror)
                            return;
                        List<HashMap<String, Object>> hashMap13 = (List<HashMap<String, Object>>) value[0];

                        for (HashMap<String, Object> stringObjectHashMap : hashMap13) {
//                            转储数据库
                            save2503SleepData(stringObjectHashMap);
                        }

                        break;

                    case 14:
//                    2.34心率数据返回
                        if (value[0] instanceof String && UtilTools.isNullOrEmpty(value[0]) || !blnerror)
                            return;
                        Log.d(TAG, "onReceive:   2.34 MTK心率数据返回： ");
                        // Each map supplies a date-time string and a heart value. The value goes
                        // through String.valueOf before parsing, so a number and a string both
                        // work, but a missing key becomes the text "null" and throws
                        // NumberFormatException.
                        List<HashMap<String, Object>> hashMap14 = (List<HashMap<String, Object>>) value[0];

                        for (HashMap<String, Object> hashMap : hashMap14) {
                            //                            数据保存数据库
                            save2503HR(String.valueOf(hashMap.get("date")), Integer.valueOf(String.valueOf(hashMap.get("heart"))));
                        }


                        // A single acknowledgement is sent after the whole list is processed.
                        timeDataBytes = BLEBluetoothManager.BLE_COMMAND_a2d_retMTKHeart_pack();
                        MTKBluetoothManager.getInstance().sendCommand(timeDataBytes);
                        break;

                    // Every element of value is a comma-separated list of workout indexes, and one
                    // data request is sent per index: "3,5" sends a request for 3 and then one for
                    // 5. A trailing empty piece is dropped by split, but any other non-numeric
                    // piece throws NumberFormatException.
                    case 17:
//                    运动数据索引返回,按索引请求运动数据
                        if (value[0] instanceof String && UtilTools.isNullOrEmpty(value[0]) || !blnerror)
                            return;


                        for (Object i : value) {
                            Log.d(TAG, "onReceive:   运动索引  "+i.toString());
                            String[] split = ((String) i).split("[,]");
                            for (String ii : split) {
                                timeDataBytes= BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKSportData_pack(Integer.valueOf(ii));

                                MTKBluetoothManager.getInstance().sendCommand(timeDataBytes);
                            }

                        }

                        break;


                    case 18:
//                        设备返回的运动数据
                        if (value[0] instanceof String && UtilTools.isNullOrEmpty(value[0]) || !blnerror)
                            return;

                        Log.d(TAG, "onReceive: 返回包数  "+value.length);

                        // Three values are packet counters that are sent back in the same order as
                        // the acknowledgement. Any other count means value[0] holds one workout
                        // map, which save2503Sport both stores and acknowledges.
                        if (value.length==3){
                            timeDataBytes= BLEBluetoothManager.BLE_COMMAND_a2d_retMTKSportData_pack(Integer.valueOf((String) value[0]),Integer.valueOf((String) value[1]),Integer.valueOf((String) value[2]));
                            MTKBluetoothManager.getInstance().sendCommand(timeDataBytes);
                        }else {

                            Log.d(TAG, "onReceive:  字符数据  "+value[0]);
                            HashMap<String,Object> hashMap18= (HashMap<String, Object>) value[0];
                            //                            数据保存数据库
                            save2503Sport(hashMap18);

                        }

                        break;

                    // The current step count overwrites today's non-history row, the same way the
                    // daily totals do.
                    case 23:
                        //返回当前计步

                        if (value[0] instanceof String && UtilTools.isNullOrEmpty(value[0]))
                            return;

                        save2503CurrStep(value);

                        break;
                    case 24:
//                    设备返回的当前心率值
                        if (value[0] instanceof String && UtilTools.isNullOrEmpty(value[0]) || !blnerror)
                            return;

                        // value[1] carries the live reading, which is stamped with the phone's
                        // current date-time rather than a time from the device; a reading of 0 is
                        // dropped in save2503HR.
                        save2503HR(DateTools.currentDatetime(),Integer.valueOf(String.valueOf(value[1])));

                        break;

                    case 22:
                        //相机遥控: the watch's camera key (SET,14,1) opens the camera, as the 2502's
                        // DataProcessingService.cameraInstruct does; that service is stopped while
                        // this presenter runs (see the constructor), so it is not asked.
                        if ("1".equals(value[0])) {
                            Intent camera = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                            // The new-task flag is required when an activity is started from
                            // outside an Activity context.
                            camera.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            sContext.startActivity(camera);
                        }
                        break;

                    // Starts the find-phone ring and vibration; the reply's values are not read.
                    case 40:
                        //查找手机
                        FindPhoneAndCall.getInstance(sContext).applyRingAndVib();
                        break;

                }

            }else {
                // No acknowledgement is sent for a reply flagged as unusable.
                Log.e(TAG, "onReceive: Response failure" );
            }

        }
    };

    /**
     * 拼装运动数据,保存数据库
     * @param stringObjectHashMap
     */
    private void save2503Sport(HashMap<String, Object> stringObjectHashMap) {
        //                            运动总包总数
        String packet_sum = (String) stringObjectHashMap.get("pack_sum");
        //                            运动分包数
        String packet_index = (String) stringObjectHashMap.get("pack_index");
        //                            运动类型
        String sportType = (String) stringObjectHashMap.get("sportType");
        //                            运动索引
        String sport_index = (String) stringObjectHashMap.get("sport_index");
        //                            开始时间
        String startTime = (String) stringObjectHashMap.get("startTime");
        //                            运动时间
        String time = (String) stringObjectHashMap.get("time");
        //                            运动距离
        String distance = (String) stringObjectHashMap.get("distance");
        //                            卡路里
        String calorie = (String) stringObjectHashMap.get("calorie");
        //                            配速
        String pace = (String) stringObjectHashMap.get("pace");
        //                            速度
        String speed = (String) stringObjectHashMap.get("speed");
        //                            频率
        String frequency = (String) stringObjectHashMap.get("frequency");
        //                            步数
        String step = (String) stringObjectHashMap.get("steps");
        //                            海拔
        String altitude = (String) stringObjectHashMap.get("altitude");
        //                            心率
        String heart = (String) stringObjectHashMap.get("heart");
        //                            暂停时间
        String pauseTime = (String) stringObjectHashMap.get("pauseTime");
        //                            暂停次数
        String pauseNumber = (String) stringObjectHashMap.get("pauseNumber");
        //                            最大步幅
        String maxStride = (String) stringObjectHashMap.get("maxStride");
        //                            最小步幅
        String minStride = (String) stringObjectHashMap.get("minStride");
        //                            心率集合
        String heartArray = (String) stringObjectHashMap.get("heartArray");
        //                            速频集合
        String frenquencyArray = (String) stringObjectHashMap.get("frequencyArray");
        //                            速度集合
        String speedArray = (String) stringObjectHashMap.get("speedArray");
        //                            配速集合
        String paceArray = (String) stringObjectHashMap.get("paceArray");
        //                            海拔集合
        String altitudeArray = (String) stringObjectHashMap.get("altitudeArray");
        //                            轨迹集合
        String tragjectoryArray = (String) stringObjectHashMap.get("trajectoryArray");

        Log.d(TAG, "save2503Sport:  packet_sum  "+packet_sum+" packet_index  "+packet_index+"  sport_index  "+sport_index);
        // The acknowledgement needs all three packet fields and is sent before the duplicate
        // check, so a workout that is already stored is still answered.
        if (packet_sum!=null&&packet_index!=null&&sport_index!=null) {
            byte[] timeDataBytes= BLEBluetoothManager.BLE_COMMAND_a2d_retMTKSportData_pack(Integer.valueOf(sport_index),Integer.valueOf(packet_sum),Integer.valueOf(packet_index));
            MTKBluetoothManager.getInstance().sendCommand(timeDataBytes);
        }

        //                            运动开始时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy|MM|dd|HH|mm|ss");
        // Starts at the current time, so if startTime does not match the pipe-separated pattern,
        // the stored date fields fall back to today while startTime itself is stored exactly as
        // received.
        Date dateSport = new Date();
        try {
            dateSport = sdf.parse(startTime);
        } catch (ParseException E) {
            E.printStackTrace();
        }

//        查询数据库
        Query<Sport2503> build = DBHelper.getInstance(UIUtils.getContext())
                .getSport2503Dao()
                .queryBuilder()
                .where(Sport2503Dao.Properties.Mid.eq(mid))
                .where(Sport2503Dao.Properties.BleMac.eq(devicesAddress))
                .where(Sport2503Dao.Properties.StartTime.eq(startTime))
                .build();
        List<Sport2503> listSport=build.list();

            // A workout counts as already stored when the user, the device and the raw startTime
            // string all match; only a new one is built and saved.
            if (listSport.size()<=0) {
                SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
            String date= sdfDate.format(dateSport);

            SimpleDateFormat datetimeFormatter = new SimpleDateFormat("HH:mm:ss");
            String datetime = datetimeFormatter.format(dateSport);

            // The formatted date always has the form yyyy-MM-dd, so the split yields year, month
            // and day in that order; Integer.valueOf drops leading zeros, so month 07 is stored as
            // 7.
            String[] split = date.split("[-]");

            Sport2503 bean2503 = new Sport2503();
            bean2503.setBleMac(devicesAddress);
            bean2503.setMid(mid);
            bean2503.setUpload(0);
            bean2503.setSportType(sportType);
            bean2503.setStartTime(startTime);
            bean2503.setTime(time);
            bean2503.setDate(date);
            bean2503.setDatemonth(Integer.valueOf(split[1]));
            bean2503.setDateyear(Integer.valueOf(split[0]));
            bean2503.setDateday(Integer.valueOf(split[2]));
            bean2503.setDatetime(datetime);
            bean2503.setDistance(distance);
            bean2503.setCalorie(calorie);
            bean2503.setPace(pace);
            bean2503.setSpeed(speed);
            bean2503.setFrequency(frequency);
            bean2503.setStep(step);
            bean2503.setAltitude(altitude);
            bean2503.setHeart(heart);
            bean2503.setPauseTime(pauseTime);
            bean2503.setPauseNumber(pauseNumber);
            bean2503.setMaxStride(maxStride);
            bean2503.setMinStride(minStride);
            bean2503.setHeartArray(heartArray);
            bean2503.setFrenquencyArray(frenquencyArray);
            bean2503.setSpeedArray(speedArray);
            bean2503.setPaceArray(paceArray);
            bean2503.setAltitudeArray(altitudeArray);
            bean2503.setTragjectoryArray(tragjectoryArray);

            Log.d(TAG, "save2503Sport:  保存运动数据   " + bean2503.toString());

            db.save2503SportData(bean2503);

        }

    }


    /**
     * 分段计步处理,数据含 date、time、step、delta_time、calorie、distance
     * @param stringObjectHashMap
     */
    private void save2503SectionalStep(HashMap<String, Object> stringObjectHashMap) {
        // The date is parsed and formatted again so that it is always stored zero-padded, because
        // the lenient parser accepts a one-digit month and the formatter writes it as two digits.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = new Date();
        // If parsing fails, date1 keeps the current time and the segment is filed under today.
        try {
            date1 = simpleDateFormat.parse((String) stringObjectHashMap.get("date"));
        } catch (ParseException E) {
            E.printStackTrace();
        }
        String date=simpleDateFormat.format(date1);
        String[] split = date.split("-");

        int dateYear = Integer.valueOf(split[0].trim());
        int dateMonth = Integer.valueOf(split[1].trim());
        int dateDay = Integer.valueOf(split[2].trim());
        int dateWeek = Utils.getYearToWeek(date);

        String time = (String) stringObjectHashMap.get("time");
        // Only the hour part of time goes into the key: "08:30" gives dateHour 8. The full HH:mm
        // text is kept for the Google Fit timestamp.
        String[] timeHH = time.split("[:]");
        String timeMM=timeHH[0];
        int dateHour = Integer.valueOf(timeMM);

        int step=Integer.valueOf((String) stringObjectHashMap.get("step"));
        int deltaTime=Integer.valueOf((String) stringObjectHashMap.get("delta_time"));
        // Scaling examples: distance "15000" becomes 1.5 and calorie "123" becomes 12.3; a missing
        // key makes parseFloat throw NullPointerException.
        float distanceParse=Float.parseFloat((String) stringObjectHashMap.get("distance"));
        float distanceCal=distanceParse/10000.0f;

        float calorieParse=Float.parseFloat((String) stringObjectHashMap.get("calorie"));
        float calorieCal=calorieParse/10.0f;
        Log.d(TAG, "save2503SectionalStep: calorie  "+stringObjectHashMap.get("calorie")+"  delta_time "+stringObjectHashMap.get("delta_time")+"  distance  "+stringObjectHashMap.get("distance"));

        //        查询数据
        Query<Steps2503> buildSteps=DBHelper.getInstance(UIUtils.getContext()).get2503StepsDao()
                .queryBuilder()
                .where(Steps2503Dao.Properties.Mid.eq(mid))
                .where(Steps2503Dao.Properties.BleMac.eq(devicesAddress))
                .where(Steps2503Dao.Properties.Date.eq(date))
                .where(Steps2503Dao.Properties.DateHour.eq(dateHour))
                .where(Steps2503Dao.Properties.History.eq(true))
                .where(Steps2503Dao.Properties.Time.eq(deltaTime))
                .build();
        // A segment is a duplicate only when user, device, date, hour, history flag and duration
        // all match, so two segments in the same hour with different durations are both kept.
        List<Steps2503> listSteps=buildSteps.list();

        if (listSteps.size()<=0){
            Steps2503 bean2503=new Steps2503();
            bean2503.setBleMac(devicesAddress);
            bean2503.setMid(mid);
            bean2503.setUpload(0);
            bean2503.setDate(date);
            bean2503.setDateYear(dateYear);
            bean2503.setDateMonth(dateMonth);
            bean2503.setDateWeek(dateWeek);
            bean2503.setDateDay(dateDay);
            bean2503.setSteps(step);
            bean2503.setCalorie(calorieCal);
            bean2503.setTime(deltaTime);
            bean2503.setDateHour(dateHour);
            bean2503.setDistance(distanceCal);
            bean2503.setHistory(true);
            Log.d(TAG, "save2503SectionalStep: 保存分段计步   "+bean2503.toString());

            db.save2503Steps(bean2503);


            // Only newly stored segments reach Google Fit, so a segment the device sends again is
            // not added there a second time.
            if (PreferencesHelper.getInstance().isGoogleFitIsOpen()) {
//                写入到GoogleFit
                String dateTime=date+" "+time+":00";
                // The timestamp is the date plus the device's HH:mm time with ":00" appended, so
                // "08:30" becomes 08:30:00 on that date; distance is multiplied by 1000 before it
                // is passed on.
                GoogleFitHistory.getInstance().updateStepData(step, DateTools.strToDate(dateTime));
                GoogleFitHistory.getInstance().insertOrUpdateData(1,distanceCal * 1000, DateTools.strToDate(dateTime));
                GoogleFitHistory.getInstance().insertOrUpdateData(0, calorieCal,DateTools.strToDate(dateTime));
            }

        }

    }


    /**
     * 保存设备返回的总步数,数据含 date、step、time、calorie、distance
     * @param stringObjectHashMap
     */
    private void save2503AllStep(HashMap<String, Object> stringObjectHashMap) {
        // Uses the same date normalisation as the sectional handler, so a failed parse files the
        // total under today.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = new Date();
        try {
            date1 = simpleDateFormat.parse((String) stringObjectHashMap.get("date"));
        } catch (ParseException E) {
            E.printStackTrace();
        }
        String date=simpleDateFormat.format(date1);
        String[] split = date.split("-");

        int dateYear = Integer.valueOf(split[0].trim());
        int dateMonth = Integer.valueOf(split[1].trim());
        int dateDay = Integer.valueOf(split[2].trim());
        int dateWeek = Utils.getYearToWeek(date);
        // Looks up at most one non-history row for this device, user and date, and
        // overwrites it in place. The result is one stored total row per day.
        Query<Steps2503> build1 = DBHelper.getInstance(UIUtils.getContext()).get2503StepsDao()
                .queryBuilder()
                .where(Steps2503Dao.Properties.Mid.eq(mid))
                .where(Steps2503Dao.Properties.BleMac.eq(devicesAddress))
                .where(Steps2503Dao.Properties.Date.eq(date))
                .where(Steps2503Dao.Properties.History.eq(false))
                .limit(1)
                .build();
         List<Steps2503> stepsSave=build1.list();

        Steps2503 bean2503;

        // A null or empty result starts a new Steps2503. Otherwise the existing row is reused, and
        // the same fields below are set in both cases.
        if (stepsSave==null||stepsSave.isEmpty()) {
            bean2503=new Steps2503();
        }else {
            bean2503 = stepsSave.get(0);
        }
        int step=Integer.valueOf((String) stringObjectHashMap.get("step"));
        float calorieParse=Float.parseFloat((String) stringObjectHashMap.get("calorie"));
        // Worked numbers: calorie "52000" scales to 5.2 and distance "52" scales to 5.2.
        float calorieCal=calorieParse/10000.0f;

        float distanceParse=Float.parseFloat((String) stringObjectHashMap.get("distance"));
        float distanceCal=distanceParse/10.0f;
        String cd= (String) stringObjectHashMap.get("time");
        int time=Integer.valueOf(cd);
        // Integer division: a time of "3600" becomes 60, and any value under 60 becomes 0.
        time=time/60;

//                    需要保存的数据
        bean2503.setBleMac(devicesAddress);
        bean2503.setMid(mid);
        bean2503.setUpload(0);
        bean2503.setDate(date);
        bean2503.setDateYear(dateYear);
        bean2503.setDateMonth(dateMonth);
        bean2503.setDateWeek(dateWeek);
        bean2503.setDateDay(dateDay);
        bean2503.setSteps(step);
        bean2503.setCalorie(distanceCal);
        bean2503.setTime(time);
        bean2503.setDistance(calorieCal);
        bean2503.setHistory(false);
        // Saved before the broadcast, so receivers of "com.dradanor.today" read the updated row.
        db.save2503Steps(bean2503);

        sendUIUpdateBroadcast("com.dradanor.today");

        Log.d(TAG, "save2503AllStep: 保存历史总计步   "+bean2503.toString());
    }


    private void save2503SleepData(HashMap<String, Object> stringObjectHashMap) {
        // date and time are used as sent, with no reparse, so date must already be dash-separated
        // year-month-day and time must hold at least hour and minute parts; a missing key throws
        // NullPointerException at split.
        String date = (String) stringObjectHashMap.get("date");
        String time = (String) stringObjectHashMap.get("time");
        String[] split = date.split("[-]");
        String[] splitHH = time.split("[:]");

        int day=Integer.valueOf(split[2]);
        int month=Integer.valueOf(split[1]);
        int year=Integer.valueOf(split[0]);
        int week=Utils.getYearToWeek(date);
        int sleepMode=Integer.valueOf((String)stringObjectHashMap.get("mode"));
        int hour=Integer.valueOf(splitHH[0]);
        int min=Integer.valueOf(splitHH[1]);

        String pack_index=(String)stringObjectHashMap.get("pack_index");
        String pack_sum=(String)stringObjectHashMap.get("pack_sum");

        // The per-packet acknowledgement is sent before the duplicate check, so it goes out even
        // when the segment is already stored.
        if (pack_index!=null&&pack_sum!=null){
            byte[] timeDataBytes= BLEBluetoothManager.BLE_COMMAND_a2d_retMTKBurstSleep_pack(Integer.valueOf(pack_sum),Integer.valueOf(pack_index));
            MTKBluetoothManager.getInstance().sendCommand(timeDataBytes);
        }

//        查询数据
        Query<Sleep2503> buildSleep = DBHelper.getInstance(UIUtils.getContext()).get2503SleepDao()
                .queryBuilder()
                .where(Sleep2503Dao.Properties.Mid.eq(mid))
                .where(Sleep2503Dao.Properties.Date.eq(date))
                .where(Sleep2503Dao.Properties.DateHour.eq(hour))
                .where(Sleep2503Dao.Properties.DateMin.eq(min))
                .where(Sleep2503Dao.Properties.BleMac.eq(devicesAddress))
                .build();
        List<Sleep2503> listSleep = buildSleep.list();

        // At most one row per user, device, date, hour and minute, so a second segment starting in
        // the same minute is dropped whatever its mode.
        if (listSleep == null || listSleep.isEmpty()) {
//            保存睡眠数据
            Sleep2503 bean2503 = new Sleep2503();
            bean2503.setBleMac(devicesAddress);
            bean2503.setMid(mid);
            bean2503.setUpload(0);
            bean2503.setSubsection(true);
            bean2503.setDate(date);
            bean2503.setDateYear(year);
            bean2503.setDateMonth(month);
            bean2503.setDateWeek(week);
            bean2503.setDateDay(day);
            bean2503.setDateHour(hour);
            bean2503.setDateMin(min);
            bean2503.setSleepMode(sleepMode);

            db.save2503SleepData(bean2503);//保存睡眠

            Log.d(TAG, "save2503SleepData:  存储睡眠   "+bean2503.toString());

        }

    }

        /**
         * 处理2503接收到的历史计步数据
         *
         * @param value 年、月、日、时、步数、距离、卡路里
         */
        private void save2503RturnStep ( boolean blnerror, Object[]value){
//            历史计步
            if (blnerror) {
                // value[0] is a list of hourly maps holding boxed Integer and Float values; each
                // cast below must match those types or ClassCastException is thrown.
                List<HashMap<String, Object>> listHistory = (List<HashMap<String, Object>>) value[0];
                //数据库保存
                Steps2503 bean2503;
                // The device reports running totals, so lastStep keeps the previous raw total and
                // each stored step is the difference from it. Raw totals 100, 250, 0 and 40 store
                // 100, 150, 0 and 40, because a zero resets the base.
                int lastStep = 0;
                for (int i = 0; i < listHistory.size(); i++) {
                    HashMap<String, Object> hashMap = listHistory.get(i);
                    int dateYear = (int) hashMap.get("year");
                    int dateMonth = (int) hashMap.get("month");
                    int dateDay = (int) hashMap.get("day");
                    int dateHour = (int) hashMap.get("hour");

                    int step = (int) hashMap.get("step");
                    if (step == 0) {
                        step = 0;
                    } else {
                        step = step - lastStep;
                    }
                    lastStep = (int) hashMap.get("step");

                    float distance = (Float) hashMap.get("distance");
                    float calorie = (Float) hashMap.get("calorie");

                    // The unpadded date goes through DateTools.arrangeDate, the same helper
                    // dateIsToday uses, so both sides of that comparison share one format.
                    String date = dateYear + "-" + dateMonth + "-" + dateDay;

                    date = DateTools.arrangeDate(date);

                    int dateWeek = Utils.getYearToWeek(date);
                    bean2503 = new Steps2503();
                    bean2503.setBleMac(devicesAddress);
                    bean2503.setMid(mid);
                    bean2503.setUpload(0);
                    bean2503.setDate(date);
                    bean2503.setHistory(true);
                    // The history flag ends up false for today's date and true for every other
                    // day.
                    bean2503.setHistory(!dateIsToday(date));
                    bean2503.setDateYear(dateYear);
                    bean2503.setDateMonth(dateMonth);
                    bean2503.setDateWeek(dateWeek);
                    bean2503.setDateDay(dateDay);
                    bean2503.setDateHour(dateHour);
                    bean2503.setSteps(step);
                    bean2503.setCalorie(calorie);

                    bean2503.setDistance(distance);

                    Log.d(TAG, "save2503RturnStep:  保存历史计步   " + bean2503.toString());
                    // These rows are saved without a duplicate check, unlike the sectional path.
                    db.save2503Steps(bean2503);


                    if (PreferencesHelper.getInstance().isGoogleFitIsOpen()) {
//                写入到GoogleFit
                        String dataTime = "";
                        // Pads single-digit hours to two digits: hour 9 gives " 09:00:00" and hour
                        // 14 gives " 14:00:00".
                        if (dateHour >= 10) {
                            dataTime = date + " " + dateHour + ":00:00";
                        } else {
                            dataTime = date + " 0" + dateHour + ":00:00";
                        }


                        GoogleFitHistory.getInstance().updateStepData(step, DateTools.strToDate(dataTime));
                        GoogleFitHistory.getInstance().insertOrUpdateData(1, distance * 1000, DateTools.strToDate(dataTime));
                        GoogleFitHistory.getInstance().insertOrUpdateData(0, calorie, DateTools.strToDate(dataTime));
                    }
                }
            }
        }

    private void save2503HR(String datetime,int hr) {
        Log.d(TAG, "save2503HR:  保存心率   "+hr);
        // A zero reading is dropped entirely, so nothing is queried, stored, broadcast or sent to
        // Google Fit.
        boolean isHr = (hr != 0);
        if (isHr) {

            Query<HR2503> build = DBHelper.getInstance(UIUtils.getContext()).get2503HrDao()
                    .queryBuilder()
                    .where(HR2503Dao.Properties.Mid.eq(mid))
                    .where(HR2503Dao.Properties.BleMac.eq(devicesAddress))
                    .where(HR2503Dao.Properties.DateTime.eq(datetime))
                    .build();
            List<HR2503> list = build.list();
            // A reading counts as already stored when the user, the device and the exact date-time
            // string all match.
            if (list.size() <= 0) {
//                保存心率数据
                String currentDatetime = datetime;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date1 = new Date();
                // If parsing fails, date1 keeps the current time, so year, month and day come from
                // now while the stored date and dateTime still come from the input string.
                try {
                    date1 = sdf.parse(datetime);
                } catch (ParseException E) {
                    E.printStackTrace();
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date1);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;//需要+1
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // The sample's date-time is split on the space, and the date part becomes the
                // stored date and the week.
                String[] spTime = currentDatetime.split("[ ]");
                int dayofWeek = Utils.getYearToWeek(spTime[0]);
                HR2503 bean2503 = new HR2503();
                bean2503.setBleMac(devicesAddress);
                bean2503.setMid(mid);
                bean2503.setUpload(0);
                bean2503.setDate(spTime[0]);
                bean2503.setDateTime(currentDatetime);
                bean2503.setHistory(true);
                bean2503.setDateYear(year);
                bean2503.setDateMonth(month);
                bean2503.setDateDay(day);
                bean2503.setDateWeek(dayofWeek);
                bean2503.setHeartRate(hr);

                Log.d(TAG, "save2503HR:  保存心率   "+bean2503.toString());

                db.save2503HeartRate(bean2503);

                // Sent after the insert so receivers read the new row. The Google Fit write that
                // follows is stamped with the current time rather than the sample's date-time.
                sendUIUpdateBroadcast("com.dradanor.today");
//                写入到GoogleFit
                GoogleFitHistory.getInstance().insertOrUpdateData(2, bean2503.getHeartRate(), new Date());

            }

        }

    }

    private boolean dateIsToday(String date) {
        // Today's date goes through DateTools.arrangeDate so that it takes the same form as dates
        // built in save2503RturnStep. The test is a plain string equality, so a date that was not
        // arranged the same way never matches.
        String cur_date = DateTools.getCurDateStr("yyyy-MM-dd");
        String s = DateTools.arrangeDate(cur_date);
        if (s.equals(date)) {
            return true;
        }
        return false;
    }

    /**
     * @param value 当前步数信息包
     */
    private void save2503CurrStep(Object[] value) {

        // value[0] here is a single map, unlike the list used for daily totals. The rest mirrors
        // save2503AllStep, writing into the one non-history row for the date.
        HashMap<String, Object> stringObjectHashMap= (HashMap<String, Object>) value[0];

        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = new Date();
        try {
            date1 = simpleDateFormat.parse((String) stringObjectHashMap.get("date"));
        } catch (ParseException E) {
            E.printStackTrace();
        }
        String date=simpleDateFormat.format(date1);
        String[] split = date.split("-");

        int dateYear = Integer.valueOf(split[0].trim());
        int dateMonth = Integer.valueOf(split[1].trim());
        int dateDay = Integer.valueOf(split[2].trim());
        int dateWeek = Utils.getYearToWeek(date);
        Query<Steps2503> build1 = DBHelper.getInstance(UIUtils.getContext()).get2503StepsDao()
                .queryBuilder()
                .where(Steps2503Dao.Properties.Mid.eq(mid))
                .where(Steps2503Dao.Properties.BleMac.eq(devicesAddress))
                .where(Steps2503Dao.Properties.Date.eq(date))
                .where(Steps2503Dao.Properties.History.eq(false))
                .limit(1)
                .build();
        List<Steps2503> stepsSave=build1.list();

        Steps2503 bean2503;

        if (stepsSave==null||stepsSave.isEmpty()) {
             bean2503=new Steps2503();
        }else {
            bean2503 = stepsSave.get(0);
        }
                    int step=Integer.valueOf((String) stringObjectHashMap.get("step"));
                    float calorieParse=Float.parseFloat((String) stringObjectHashMap.get("calorie"));
                    float calorieCal=calorieParse/10000.0f;

                    float distanceParse=Float.parseFloat((String) stringObjectHashMap.get("distance"));
                    float distanceCal=distanceParse/10.0f;
                    String cd= (String) stringObjectHashMap.get("time");
                    int time=Integer.valueOf(cd);
        // The same integer division as the daily total: values under 60 become 0.
        time=time/60;

//                    需要保存的数据
                    bean2503.setBleMac(devicesAddress);
                    bean2503.setMid(mid);
                    bean2503.setUpload(0);
                    bean2503.setDate(date);
                    bean2503.setDateYear(dateYear);
                    bean2503.setDateMonth(dateMonth);
                    bean2503.setDateWeek(dateWeek);
                    bean2503.setDateDay(dateDay);
                    bean2503.setSteps(step);
                    bean2503.setCalorie(distanceCal);
                    bean2503.setTime(time);
                    bean2503.setDistance(calorieCal);
                    bean2503.setHistory(false);
            // Written before the broadcast below so that receivers see the update.
            db.save2503Steps(bean2503);

        sendUIUpdateBroadcast("com.dradanor.today");
        // Today's steps, distance and calories reach Google Fit as the hourly and sectional
        // deltas; the running totals are not handed on as deltas too.
    }


    private void sendUIUpdateBroadcast(String receiverActionSteps) {
        // The intent carries only an action and no extras, so receivers have to read the new
        // values back from the database.
        Intent intent = new Intent();
        intent.setAction(receiverActionSteps);
        UIUtils.getContext().sendBroadcast(intent);

    }




    private void ruturnConfig(Object[] value) {

        // value[0] is one map of strings. Every field is read before any is parsed, and a missing
        // key stays null.
        HashMap<String, Object> stringObjectHashMap = (HashMap<String, Object>) value[0];

        //                            平台名称
        String mapName = (String) stringObjectHashMap.get("name");
        //                            协议版本
        String version = (String) stringObjectHashMap.get("version");
        //                            分辨率
        String display = (String) stringObjectHashMap.get("display");
        //                          未同步的计步条数
        String pedometer = (String) stringObjectHashMap.get("pedometer");
        //                            未同步的睡眠条数
        String sleep = (String) stringObjectHashMap.get("sleep");
        //                            未同步的心率条数
        String heart = (String) stringObjectHashMap.get("heart");
        //                          久坐条数
        String pedentary_period = (String) stringObjectHashMap.get("sit");
        //                            目标步数
        String goal = (String) stringObjectHashMap.get("goal");
        //                            性别
        String sex = (String) stringObjectHashMap.get("sex");
        //                            身高
        String height = (String) stringObjectHashMap.get("height");
        //                            体重
        String weight = (String) stringObjectHashMap.get("weight");
        //                            生日
        String birth = (String) stringObjectHashMap.get("birth");
        //                            闹钟个数
        String alarm_number = (String) stringObjectHashMap.get("alarm");
        //                            提醒方式
        String remindType = (String) stringObjectHashMap.get("alart_type");
        //                            电量

        String battery = (String) stringObjectHashMap.get("battery");

        Log.d(TAG, "ruturnConfig: 平台名称" + mapName);
        Log.d(TAG, "ruturnConfig: 协议版本" + version);
        Log.d(TAG, "ruturnConfig: 分辨率" + display);
        Log.d(TAG, "ruturnConfig: 未同步的计步条数" + pedometer);
        Log.d(TAG, "ruturnConfig: 未同步的睡眠条数" + sleep);
        Log.d(TAG, "ruturnConfig: 未同步的心率条数" + heart);
        Log.d(TAG, "ruturnConfig: 久坐条数" + pedentary_period);
        Log.d(TAG, "ruturnConfig: 目标步数" + goal);
        Log.d(TAG, "ruturnConfig: 性别" + sex);
        Log.d(TAG, "ruturnConfig: 身高" + height);
        Log.d(TAG, "ruturnConfig: 体重" + weight);
        Log.d(TAG, "ruturnConfig: 生日" + birth);
        Log.d(TAG, "ruturnConfig: 闹钟个数" + alarm_number);
        Log.d(TAG, "ruturnConfig: 提醒方式" + remindType);
        Log.d(TAG, "ruturnConfig: 电量值" + battery);
//返回数据封装
        try {
            // The preference writes share one try block, so the first non-numeric value stops the
            // writes after it while the earlier ones stay; the sync requests below run either way.
            preferencesHelper.setDeviceBattery(Integer.valueOf(battery));
            preferencesHelper.setDeviceDisplayMTK(display);
            preferencesHelper.setDeviceVersionMTK(Float.valueOf(version));

            int mbu=Integer.valueOf(goal);
            // A goal of 0 falls back to 7000, so goal "0" stores 7000 and "8000" stores 8000.
            mbu=mbu==0?7000:Integer.valueOf(goal);
            preferencesHelper.setGoalSteps(mbu);


            preferencesHelper.setAlertType(Integer.valueOf(remindType));
            int sex0 = Integer.valueOf(sex.trim());
            preferencesHelper.setGender(sex0);
            height=height+"-.0";
            weight=weight+"-.0";
            preferencesHelper.setWeightStr(weight);
            preferencesHelper.setHeightStr(height);
        } catch (NumberFormatException E) {
            Log.e(TAG, "ruturnConfig: 设备信息异常" );
        }

//            同步计步数据
        if (Integer.valueOf(pedometer)>0) {
            //APP发送同步总计步
            byte[] timeDataBytes = BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKCurrentAllRun_pack();
            // These counts are parsed outside the try block, so a missing or non-numeric count
            // throws out of onReceive and stops the requests that follow. The total-steps request
            // is sent before the sectional one.
            MTKBluetoothManager.getInstance().sendCommand(timeDataBytes);
            //APP发送同步分段计步
            timeDataBytes = BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKBurstRun_pack();
            MTKBluetoothManager.getInstance().sendCommand(timeDataBytes);
        }

            //         APP发送同步睡眠
        if (Integer.valueOf(sleep) > 0) {
            // Sleep keeps the same order as steps: totals first, then segments.
            byte[] timeDataBytes= BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKCurrentAllSleep_pack();
            MTKBluetoothManager.getInstance().sendCommand(timeDataBytes);
            timeDataBytes= BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKBurstSleep_pack();
            MTKBluetoothManager.getInstance().sendCommand(timeDataBytes);
        }

//        APP发送同步心率
        if (Integer.valueOf(heart) > 0) {
            byte[] timeDataBytes=BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKHeart_pack();
            MTKBluetoothManager.getInstance().sendCommand(timeDataBytes);
        }

        //            APP发送请求导出有运动数据的索引值
        byte[] timeDataBytes= BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKSportIndex_pack();
        // The workout index is requested on every config reply, even when no other data is
        // pending; its reply then triggers one data request per listed workout.
        MTKBluetoothManager.getInstance().sendCommand(timeDataBytes);


    }



    private void catMap(Object... objects) {
        // Logs every key and value of the first argument, which must be a HashMap or the cast
        // throws ClassCastException.
        HashMap<String,Object> hashMap= (HashMap<String, Object>) objects[0];
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            Log.d(TAG, "save2503CurrStep:  遍历集合   entry  KEY  "+entry.getKey()+" Value "+entry.getValue());
        }

    }

}

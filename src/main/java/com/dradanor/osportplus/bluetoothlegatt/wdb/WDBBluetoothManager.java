/*
 * Builds byte commands for a BLE wearable and hands each one off as a WDBBluetoothOperation event
 * on EventBus; a single shared instance does all of this. Most COMMAND_ methods fill a payload
 * from preferences, the local greenDAO database or the clock, then call sendCommandData, which
 * frames it as command byte, length, payload and XOR checksum. The notification sender builds its
 * own buffer of 20-byte frames instead. postEventBus posts only while mConnectionState is
 * STATE_CONNECTED; otherwise it logs and drops the operation. The shared wdbOperation field is
 * replaced before every post, and the writes to it happen under the instance lock.
 */
package com.dradanor.osportplus.bluetoothlegatt.wdb;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.Arith;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.TypeConversion;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilAlphaCode;

import data.greendao.bean.BLERemind;
import data.greendao.dao.BLERemindDao;

import de.greenrobot.dao.query.Query;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WDBBluetoothManager {

    private final static String TAG = "WDBBluetoothManager";
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    private static WDBBluetoothManager instance;
    /**
     * Read by postEventBus to decide whether to send; in the code shown it changes only through
     * setConnectionState.
     */
    private int mConnectionState = STATE_DISCONNECTED;

    /**
     * The last operation built; postEventBus posts whatever is stored here, so each sender must
     * assign it immediately before calling postEventBus.
     */
    private WDBBluetoothOperation wdbOperation;
    private PreferencesHelper preferencesHelper;

    private WDBBluetoothManager(){
        preferencesHelper = PreferencesHelper.getInstance();
    }

    /**
     * Lazy singleton with double-checked locking, so only the first caller pays for the
     * synchronized block.
     */
    public static WDBBluetoothManager getInstance() {
        if (instance == null) {
            synchronized (WDBBluetoothManager.class){
                if (instance == null) instance = new WDBBluetoothManager();
            }
        }
        return instance;
    }

    /**
     * Operation type 1 is posted straight to EventBus rather than through postEventBus, so a
     * connect request goes out even while the state is not STATE_CONNECTED.
     */
    public synchronized void connectDevice(boolean handConnect, BluetoothDevice device){
        wdbOperation = new WDBBluetoothOperation();
        wdbOperation.setOperationType(1);
        wdbOperation.setHandConnect(handConnect);
        wdbOperation.setDevice(device);
        EventBus.getDefault().post(wdbOperation);
    }

    /**
     * Operation type 2, marked as a manual disconnect; because it goes through postEventBus, it is
     * dropped unless the state is currently STATE_CONNECTED.
     */
    public synchronized void disconnectDevice(){
        wdbOperation = new WDBBluetoothOperation();
        wdbOperation.setOperationType(2);
        wdbOperation.setHandDisconnect(true);
        postEventBus();
    }

    public int getConnectState(){
        return mConnectionState;
    }

    void setConnectionState(int state){
        this.mConnectionState = state;
    }


    /**
     * Packs up to four alarm rows for the current device MAC (DeviceType 4, Remind false) into 20
     * bytes, 5 per alarm: enabled flag, hour, minute, the constant 3, and a repeat mask. For
     * example, an enabled second row at 7:30 fills bytes 5..9 with 1, 7, 30, 3 and its mask.
     * Unused slots stay zero.
     */
    private byte[] packAlarmToBytes( ){

        String bleAddress =   preferencesHelper.getDeviceAddress();
        byte[] othersValue=new byte[20 ];

        Query<BLERemind> query = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.DeviceType.eq(4))
                .where(  BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(  BLERemindDao.Properties.Remind.eq(false))
                .build();
        List<BLERemind> list = query.list();

        if(list!=null && list.size()>0){
            // Reads at most the first four rows; extra rows are ignored and missing ones stay
            // zero.
            for (int i = 0; i <Math.min(4, list.size()) ; i++) {
                BLERemind dbBLERemind = list.get(i);
                boolean enable = dbBLERemind.getOpen();
                int hour=dbBLERemind.getStartHour();
                int minute=dbBLERemind.getStartMinute();
                String dbRepeatStr=dbBLERemind.getRepeat();
                // 每个闹钟占5个字节
                othersValue[i*5+0]=(byte) (enable?1:0);//sign
                othersValue[i*5+1]=(byte) hour;
                othersValue[i*5+2]=(byte) minute;
                othersValue[i*5+3]=3;
                othersValue[i*5+4]=repeatToByte(dbRepeatStr);
               }
            }

        return othersValue;

    }

 // 周日 周一 周二 ，线四五六
    private byte repeatToByte(String repeatStr) {
        // Expects a string of at least 7 single digits, with index 0 for Sunday and 1..6 for
        // Monday..Saturday; substring(6) takes everything from index 6 onward. A shorter string
        // throws StringIndexOutOfBoundsException, and a non-digit throws NumberFormatException.
        int repeatMon = Integer.valueOf(repeatStr.substring(1, 2)).intValue();
        int repeatTue = Integer.valueOf(repeatStr.substring(2, 3)).intValue();
        int repeatWed = Integer.valueOf(repeatStr.substring(3, 4)).intValue();
        int repeatThu = Integer.valueOf(repeatStr.substring(4, 5)).intValue();
        int repeatFri = Integer.valueOf(repeatStr.substring(5, 6)).intValue();
        int repeatSat = Integer.valueOf(repeatStr.substring(6)).intValue();
        int repeatSun = Integer.valueOf(repeatStr.substring(0, 1)).intValue();
        int repeat = 0;

        // Monday..Saturday go to bits 1..6 and Sunday to bit 7, leaving bit 0 unused. For example,
        // "1100000" sets Sunday and Monday: 0x80 | 0x02 = 0x82.
        repeat =  repeat|repeatMon<<0x01 ;
        repeat =  repeat|repeatTue<<0x02;
        repeat =  repeat|repeatWed<<0x03;
        repeat =  repeat|repeatThu<<0x04;
        repeat =  repeat|repeatFri<<0x05;
        repeat =  repeat|repeatSat<<0x06;
        repeat =  repeat|repeatSun<<0x07;

        // Whenever Sunday is set, bit 7 is on, so the returned byte is negative (0x82 becomes
        // -126); the bit pattern is unchanged.
        return (byte) repeat;
    }


    /**
     * 16 bytes: gender, height, weight, two fixed 70 values at 3 and 4, goal steps at 9..11 and
     * age at 15; the rest stay zero. Height and weight are the profile's whole cm and kg.
     */
    private byte[] packPersonalToBytes( ){

        byte[] othersValue=new byte[16 ];
        int gender = preferencesHelper.getGender();
        // Only the text before the first '-' is parsed, after trimming, so the stored string must
        // begin with a whole number, or NumberFormatException is thrown.
        int height = Integer.valueOf(preferencesHelper.getHeightStr().split("-")[0].trim());
        int weight = Integer.valueOf(preferencesHelper.getWeightStr().split("-")[0].trim());
        Date date = DateTools.str2Date(preferencesHelper.getBirthdayStr(), "yyyy-MM-dd");
        int age = UtilAlphaCode.getAgeByBirthday(date);
         int goalSteps = preferencesHelper.getGoalSteps();

        int low=70;
        int normal=70;

        othersValue[0]=(byte) gender;
        // The byte casts keep only the low 8 bits. A height of 180 is stored as 0xB4, which Java
        // reads back as -76.
        othersValue[1]=(byte) height;

        othersValue[2]=(byte) weight;

        othersValue[3]=(byte) low;
        othersValue[4]=(byte) normal;

        // Goal steps are written as a 24-bit big-endian value. For example, 10000 = 0x002710 gives
        // bytes 0x00, 0x27, 0x10; anything at or above 2^24 loses its upper bits.
        othersValue[9]=(byte)(goalSteps>>16 & 0xFF);
        othersValue[10]=(byte)(goalSteps>>8 & 0xFF);
        othersValue[11]=(byte)(goalSteps & 0xFF );
        othersValue[15]=(byte) age;

        return othersValue;

    }

    /**
     * Reads at most one do-not-disturb row (Remind true, Type 3) for the current MAC into five
     * bytes: open flag, start hour, start minute, end hour, end minute. If there is no row, all
     * five stay zero.
     */
    private byte[] packDisturbToBytes( ){

        byte[] disturbValue=new byte[5 ];

        String bleAddress =   preferencesHelper.getDeviceAddress();

        Query<BLERemind> query = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                .where(  BLERemindDao.Properties.BleMac.eq(bleAddress))
                .where(  BLERemindDao.Properties.Remind.eq(true))
                .where(  BLERemindDao.Properties.Type.eq( 3))
                .limit(1)
                .build();
        List<BLERemind> list = query.list();

        if(list!=null && list.size()==1){
            BLERemind dbBLERemind = list.get(0);

            boolean sign = dbBLERemind.getOpen();
            int start_hour=dbBLERemind.getStartHour();
            int start_min=dbBLERemind.getStartMinute();
            int end_hour=dbBLERemind.getEndHour();
            int end_min=dbBLERemind.getEndMinute();

            disturbValue[0]=(byte) (sign?1:0);
            disturbValue[1]=(byte) start_hour;
            disturbValue[2]=(byte) start_min;
            disturbValue[3]=(byte) end_hour;
            disturbValue[4]=(byte) end_min;
        }

        return disturbValue;

    }

    /**
     * Builds a 48-byte payload: the 20 alarm bytes at 0..19, zeros at 20..31, the first 15
     * personal bytes at 32..46, and a zero at 47. It is then framed by sendCommandData with
     * command byte -125.
     */
    public void COMMAND_a2d_setPersonal_pack(){

        byte id_command_key = -125;

        byte[] value = new byte[ 16+16+16 ];

        byte[] alarm = packAlarmToBytes();
        System.arraycopy(alarm,0,   value,    0                     ,alarm.length  );

        byte[] personalOther = packPersonalToBytes();
        // 只拷贝前15个字节
        System.arraycopy(personalOther,0,   value, 32 ,15  );


        sendCommandData(id_command_key,value);

    }



    /**
     * Builds a 17-byte payload. Byte 0 is the system 24-hour flag; bytes 1, 2 and 4 are the stored
     * temperature format, screen time and weight format; byte 3 is zero; byte 5 is a fixed 1; byte
     * 6 is the raise flag; byte 7 is the language. Bytes 8..12 hold the disturb block and 13..16
     * stay zero.
     */
    public void COMMAND_a2d_setDeviceParameter_pack(){
            byte id_command_key= -101;

            byte[] value = new byte[16+1];

            boolean is24HourFormat  = DateFormat.is24HourFormat(UIUtils.getContext());

            int hour_formats = (is24HourFormat?1:0) ;
            int temperature_formats = preferencesHelper.getTemperatureFormat();
            int screentime = preferencesHelper.getScreenTime();
            int weight_formats = preferencesHelper.getWeightFormat();
            int languageId = preferencesHelper.getLanguage();
            int temp2=0;
            boolean isRaise = preferencesHelper.isBleRaise();

            value[0]=(byte) hour_formats;

            value[1]=(byte) temperature_formats;
            value[2]= (byte) screentime ;
            value[3]= (byte) temp2;

            value[4]= (byte) weight_formats;

            value[5]=1;
            value[6]= (byte) (isRaise?1:0);
            value[7]= (byte) languageId;

            // 勿扰设置占第8至12字节
            byte[] disturb = packDisturbToBytes();
                              System.arraycopy(disturb,0,   value  , 8, disturb.length);


            sendCommandData(id_command_key,value);

    }



      /**
       * Runs on a new thread so the 100 ms pauses between requests do not block the caller. It
       * asks for hours 22, 23 and 0 with the week value stepped back one more day, then hours 0
       * through hour for the given date.
       */
      public void COMMAND_a2d_requestHistory_pack(final Date date, final int hour){

          new Thread(new Runnable() {
              @Override
              public void run() {

              // 前一天的22点、23点及0点
              for (int i = 22; i <= 24; i++){

                  // Wrapping 24 to 0, together with the break after hour 0 is sent, makes this
                  // loop send exactly three requests: 22, 23 and 0.
                  if(i==24)i=0;

              byte id_command_key = -60;
                  try{
                      int week = DateTools.getWeek(date);
                      // The week value is DateTools.getWeek minus one, with 0 mapped to 7. The
                      // second decrement below steps back one more day; for example, a getWeek of
                      // 1 becomes 7 and then 6.
                      week=week-1;
                      if(week==0)week=7;//0星期日，7星期日

                      week=week-1;
                      if(week==0)week=7;

                  byte[]  value = new byte[3];
                  value[0]=(byte) week;
                  value[1]=(byte) i;
                  value[2]=1;

                  sendCommandData(id_command_key,value);
                  if(i==0)break;
                  Thread.sleep(100);

                  }catch (Exception e){
                      e.printStackTrace();
                  }

              }

              // 当天0点至指定小时
              for (int i = 0; i <= hour; i++){

              byte id_command_key = -60;
                  try{
                      int week = DateTools.getWeek(date);
                      week=week-1;
                      if(week==0)week=7;//0星期日，7星期日

                  byte[]  value = new byte[3];
                  value[0]=(byte) week;
                  value[1]=(byte) i;
                  value[2]=1;

                  sendCommandData(id_command_key,value);
                  Thread.sleep(100);

                  }catch (Exception e){
                      e.printStackTrace();
                  }

              }


          }}).start();

      }

    /**
     * Sends the single payload byte 0x08 under command -58, the same command byte that
     * COMMAND_a2d_Sensor uses with 0xb1.
     */
    public void COMMAND_a2d_currentStep_pack(){

        byte id_command_key = -58;
        byte value[] = new byte[1];
        value[0]=0x08;
        sendCommandData(id_command_key,value);

    }

    public void COMMAND_a2d_Sport_pack(){

       Log.d("Wdb_Sport_Table", "COMMAND_a2d_Sport_pack:  请求运动数据");
        byte id_command_key = -77;

        Calendar.getInstance().setTime(
               new Date());


        // The payload is the current time as 4 big-endian bytes of Unix seconds from
        // calendar2Bytes, sent under command -77.
        byte[] byteDate =  calendar2Bytes( Calendar.getInstance() );

        Log.d("Wdb_Sport_Table", "请求参数 "+ TypeConversion.bin2HexStr(byteDate) );

        sendCommandData(id_command_key,byteDate);

    }

   /**
    * Sends a 17-byte payload under command -75: the current 4-byte second count, followed by 13
    * zero bytes.
    */
   public void COMMAND_a2d_SportGps_pack( ){
       byte id_command_key = -75;

       byte[] value = new byte[17];

       Calendar.getInstance().setTime(
               new Date());

       byte[] byteDate =  calendar2Bytes( Calendar.getInstance() );
       System.arraycopy(byteDate,0,   value, 0, byteDate.length);

       for (int i = 4; i <value.length ; i++) {
           value[i]=0;
       }

       sendCommandData(id_command_key,value);
   }

    /**
     * On a background thread, sends six -77 requests, one for now and then one for each of the
     * five preceding 24-hour offsets.
     */
    public void COMMAND_a2d_AllSport_pack(){
        Log.d("Wdb_Sport_Table", "COMMAND_a2d_Sport_pack:  请求运动数据");
        new Thread(new Runnable() {
            @Override
            public void run() {

                byte id_command_key = -77;

                Calendar.getInstance().setTime(
                        new Date());

        int size=6;

        //i>0 前一天，前两天，前n天
        for (int i = 0; i <size; i++) {
            if(i==0){
                byte[] byteDate =  calendar2Bytes( Calendar.getInstance() );
                sendCommandData(id_command_key,byteDate);

            }else {
                // The int product stays within range here: 86,400,000 × 5 = 432,000,000 is well
                // below 2,147,483,647. It would overflow once i reached 25.
                int onday = 24 * 60 * 60 * 1000;
                Long prDay = Calendar.getInstance().getTimeInMillis() - onday*i;
                Log.d(TAG, "COMMAND_a2d_AllSportGps_pack: 获取前一天   "+ prDay);
                byte[] byteDate =  calendarLong2Bytes(prDay );
                sendCommandData(id_command_key,byteDate);
            }
        }
        // The single 100 ms sleep runs after the loop, so the six requests go out back to back.
        try {
           Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.d(TAG, "run: 数据请求异常 ： "+e.toString());
        }

            }}).start();

    }

   /**
    * On a background thread, sends seven -75 requests covering now and six earlier 24-hour
    * offsets, each as 17 bytes, with 500 ms between sends. The largest offset, 86,400,000 × 6 =
    * 518,400,000, still fits in an int.
    */
   public void COMMAND_a2d_AllSportGps_pack(){

       new Thread(new Runnable() {
           @Override
           public void run() {

               byte id_command_key = -75;
               int onday = 24*60*60*1000;
               byte[] byteDate;
               Calendar.getInstance().setTime(
                       new Date());

               //i>0 前一天，前两天，前n天
               for (int i = 0; i <7; i++) {
                   if(i==0){
                      byteDate =  calendar2Bytes( Calendar.getInstance() );

                   }else {
                       Long prDay = Calendar.getInstance().getTimeInMillis() - onday*i;
                       Log.d(TAG, "COMMAND_a2d_AllSportGps_pack: 获取前一天   "+ prDay);
                        byteDate =  calendarLong2Bytes(prDay );

                   }
                   byte[] value=new byte[17];
                   System.arraycopy(byteDate,0,   value, 0, byteDate.length);
                   for (int t = 4; t <value.length ; t++) {
                       value[t]= 0 ;
                   }

                   sendCommandData(id_command_key,value);
                   try {
                       Thread.sleep(500);
                   } catch (InterruptedException e) {
                       e.printStackTrace();
                       Log.d(TAG, "run:  数据请求 异常  "+ e.toString());
                   }
               }
           }}).start();
   }

     /**
      * Converts milliseconds to whole seconds, truncates to int and writes it big-endian, lowest
      * byte last. For example, 1,700,000,000 s = 0x6553F100 gives 65 53 F1 00; second counts above
      * Integer.MAX_VALUE wrap to negative.
      */
     public static byte[] calendar2Bytes(Calendar startTime){

         byte[] result = new byte[4];

         int  tempint = (int) (startTime.getTimeInMillis() / 1000);

         for (int i = result.length-1; i >= 0; i--) {
             result[i]= (byte) ((tempint) & 0xFF);
             tempint=tempint>>8;
         }
         return result;
     }

    /**
     * 毫秒时间转为4字节的秒数（大端）
     */
    public static byte[] calendarLong2Bytes(Long TimeInMillis){

        byte[] result = new byte[4];

        // A null argument throws NullPointerException when it is unboxed for the division.
        int  tempint = (int) (TimeInMillis / 1000);

        for (int i = result.length-1; i >= 0; i--) {
            result[i]= (byte) ((tempint) & 0xFF);
            tempint=tempint>>8;
        }
        return result;
    }

    /**
     * The inverse of calendar2Bytes. Each byte is masked after shifting to undo sign extension, so
     * 65 53 F1 00 gives 1,700,000,000 s and then 1,700,000,000,000 ms. The array must have at
     * least four bytes, and only the first four are read.
     */
    public static Calendar bytes2Calendar(byte[] startTime){
        int tempint =  (startTime [0]<<24) & 0xFF000000 |
                (startTime [1]<<16) &0x00FF0000 |
                (startTime [2]<<8) & 0x0000FF00 |
                (startTime [3] )& 0x000000FF;

        Calendar instance = new GregorianCalendar();
        instance.setTimeInMillis(((long)tempint)*1000);
        return instance;
    }



    public void COMMAND_a2d_Sensor( ){

        byte id_command_key = -58;
        byte value[] = new byte[1];
        value[0]=(byte) 0xb1;

        sendCommandData(id_command_key,value);

    }

    /**
     * Command byte 0xFF with 17 payload bytes, all zero except byte 6, which is 30.
     */
    public void COMMAND_a2d_open_sensor( ){

        DateTools.now();
        byte id_command_key = (byte) 0xFF;
        byte[] sensorValue={
                (byte) 0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,
                (byte) 0x00,
                (byte) 30,
                (byte) 0x00,
                (byte) 0x00,
                (byte) 0x00,
                (byte) 0x00,
                (byte) 0x00,
                (byte) 0x00,
                (byte) 0x00,
                (byte) 0x00,
                (byte) 0x00,
                (byte) 0x00
        };
        sendCommandData(id_command_key,sensorValue);

    }
    /**
     * Also uses command byte 0xFF with 17 bytes: 0x03 at byte 0 and 30 at byte 6. getInstance()
     * returns this same object, so the send shares the same lock and state.
     */
    public void COMMAND_a2d_reset_pack(){
        byte[] sensorValue={
                (byte) 0x03,
                (byte) 0,
                (byte) 0,
                (byte) 0x00,
                (byte) 0,
                (byte) 0,
        (byte) 30,
        (byte) 0,
        (byte) 0x00,
        (byte) 0,

        (byte) 0,
        (byte) 0,
        (byte) 0,
        (byte) 0,

        (byte) 0,
        (byte) 0,
        (byte) 0,
        };
        WDBBluetoothManager.getInstance().sendCommandData((byte) 0xFF,sensorValue);

    }

    /**
     * The 17-byte payload is the current 4-byte second count, then 0x80 at byte 4, then zeros; it
     * is sent under command -79.
     */
    public void COMMAND_a2d_synchro_sensor_data( ){

        java.util.Calendar time= java.util.Calendar.getInstance();

        time.setTime(new Date());
        byte[] dateTime2Bytes = calendar2Bytes(java.util.Calendar.getInstance());

        byte id_command_key = -79;
        byte[] sensorValue={
                dateTime2Bytes[0],
                dateTime2Bytes[1],
                dateTime2Bytes[2],
                dateTime2Bytes[3],

                (byte) 0x80,
                (byte) 0,
                (byte) 0x00,
                (byte) 0,

                (byte) 0x00,
                (byte) 0,
                (byte) 0x00,
                (byte) 0x00,
                (byte) 0,

                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
        };

        sendCommandData(id_command_key,sensorValue);

    }


    /**
     * The caller supplies the whole payload. The frame's length byte is value.length cast to byte,
     * so a payload longer than 255 bytes would have a wrong length field.
     */
    public void COMMAND_a2d_setDrink_pack(byte[] value){

        byte id_command_key = -124;
        sendCommandData(id_command_key,value);
    }

    /**
     * Like the drink command: the caller's payload is framed unchanged, here under command -122.
     */
    public void COMMAND_a2d_setSendentary_pack( byte[] value){

        byte id_command_key = -122;
        sendCommandData(id_command_key,value);
    }

    // 停止查找也是一样
    public void COMMAND_a2d_findDevice_pack(boolean isStartUp){

        // The payload is 0x01 when starting and 0xa1 otherwise.
        byte id_command_key = -13;
        byte value[]=new byte[1];
        value[0] = isStartUp ==true ? (byte) 0x01:(byte)0xa1;
        sendCommandData(id_command_key,value);
    }

    public void COMMAND_a2d_setTime_pack(){

        byte id_command_key = -62;

            Date date = DateTools.now();

            // The year is sent as an offset from 2000. The byte order is year, month, day, hour,
            // minute, second, and then the week value last.
            byte year = (byte) (DateTools.getYear(date)-2000);
            byte month = (byte) (DateTools.getMonth(date));
            byte day = (byte) (DateTools.getDay(date));
            byte week = (byte) (DateTools.getWeek(date));
            byte hour = (byte) (DateTools.getHour(date));
            byte minute = (byte) (DateTools.getMinute(date));
            byte second = (byte) (DateTools.getSecond(date));

            byte[] timeValue = {year,month,day,hour,minute,second,week};

        sendCommandData(id_command_key,timeValue);
    }

    /**
     * Builds a 17-byte payload: icon, current-temperature sign flag (1 when ≥ 0), a fixed 1, then
     * the current magnitude as 16-bit big-endian at 3..4. Byte 5 is zero, the min flag and
     * magnitude sit at 6..8, the max flag and magnitude at 9..11, and 12..16 stay zero. For
     * example, tempNow -5 gives flag 0 and bytes 00 05.
     */
    public void COMMAND_a2d_sendWeather_pack(int code,int tempNow,int min,int max) {

        byte  id_command_key = -14;

        byte[] weatherValue = new byte[17];

        byte icon = (byte) code;
        byte tempNowFlag = tempNow >= 0 ? (byte) 0x01 : 0x00;
        int tempNowInt = Math.abs(tempNow);

        weatherValue[0] = icon;
        weatherValue[1] = tempNowFlag; //标志 不小于0为1
        weatherValue[2] = 1;
        weatherValue[3] = (byte) (tempNowInt >> 8  & 0xff);
        weatherValue[4] = (byte) (tempNowInt & 0xff);

        byte low_tempFlag = min >= 0 ? (byte) 0x01 : 0x00;
        int low_tempInt = Math.abs(min);
        weatherValue[5] = 0;
        weatherValue[6] = low_tempFlag;
        weatherValue[7] = (byte) (low_tempInt >> 8 & 0xff);
        weatherValue[8] = (byte) (low_tempInt & 0xff);

        byte height_tempFlag = max >= 0 ? (byte) 0x01 : 0x00;
        int height_tempInt = Math.abs(max);
        weatherValue[9] = height_tempFlag;
        weatherValue[10] = (byte) (height_tempInt >> 8 & 0xff);
        weatherValue[11] = (byte) (height_tempInt & 0xff);

        sendCommandData(id_command_key, weatherValue);

    }

    public void COMMAND_a2d_sendNotification_pack(int notificationType,
                                                  String packageName,String applicationName, String messageContent) {

        // Sending requires both the app name and the message to be non-empty, unless
        // notificationType is 0. notificationType 0 or 1 sets the message type directly, ahead of
        // any package check.
        if(!TextUtils.isEmpty(applicationName)&&!TextUtils.isEmpty(messageContent) || (notificationType==0)){

        byte id_command_key = -92;

        byte msgType=(byte) 0xff;
        if (notificationType == 0) {
            msgType =0;

        } else if (notificationType == 1) {
            msgType =1;

        }  else if (packageName.contains("com.tencent.mobileqq")) {
            msgType =3;

        } else if (packageName.contains("com.tencent.mm")) {
            msgType =2;

        } else if (packageName.contains("com.whatsapp")) {
            msgType =7;

        } else if (packageName.contains("com.facebook.katana")) {
            msgType =4;

        } else if (packageName.contains("com.twitter.android")) {
            msgType =6;

        } else if (packageName.contains("com.linkedin.android")) {
            msgType =11;

        } else if (packageName.contains("com.instagram.android")) {
            msgType =10;

        } else {
            boolean isNitificationOther = preferencesHelper.isNitificationOtherState();
            if (!isNitificationOther) return;
        }

         // This header frame does not go through sendCommandData. Byte 19 equals msgType because
         // every other data byte in the frame is zero.
         byte[] startValue = new byte[20];
         startValue[0] = id_command_key;
         startValue[1] = 0;
         startValue[2] = msgType;

            startValue[19] =  startValue[2] ;      //xor 校验

        byte[] name = null;
        byte[] body = null;

        try {
            name = applicationName.getBytes("UTF-8");

            body = messageContent.getBytes("UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

            // Each 20-byte frame holds the command byte, a sub-id (1 for the name, 2 for the
            // body), 17 data bytes and the XOR of those bytes. The frame count is
            // floor(length/17)+1, so 20 bytes make 2 frames and 34 bytes make 3 frames, the last
            // carrying no data; an empty string still gets one frame.
            byte id_notification_send=1;
            byte packetSize = 17;
            double old_len = Arith.div(name.length,(double) packetSize);
            int nameLengthPer20Bytes =(int)Math.floor(old_len);//多少个完整
            int namePacketNu = nameLengthPer20Bytes+1;

            double old_len_body= Arith.div(body.length,(double) packetSize);
            int bodyLengthPer20Bytes = (int) Math.floor(old_len_body);
            int bodyPacketNu = bodyLengthPer20Bytes+1;

            byte[] nameValue = new byte[20* namePacketNu ];
            for (int j = 0; j <namePacketNu  ; j++) {

                // Each pass reads from name, which is reassigned below to the bytes not yet sent,
                // so the loop works through the string 17 bytes at a time.
                byte[] data= name;

                int k = j * 20+0;
                nameValue[k] = id_command_key;  k++;
                nameValue[k] = id_notification_send;   k++;

                byte[] currentArray = new byte[packetSize];//17
                if(data.length-17>=0){
                    byte[] subData = new byte[data.length-17];
                    System.arraycopy(data, 17, subData, 0, data.length-17);
                    System.arraycopy(data, 0, currentArray , 0, 17);
                    System.arraycopy(data, 0, nameValue, k , 17);
                    name = subData;

                }else {
                    System.arraycopy(data, 0, currentArray , 0, data.length);
                    System.arraycopy(data, 0, nameValue, k , data.length);

                }
                k+=packetSize;
                // The XOR covers the 17-byte chunk, zero-padded when short; the padding does not
                // change the result.
                byte xor_data = getXor(currentArray);
                nameValue[k] = xor_data;


            }

            byte id_notification_sms=2;
            byte[] bodyValue = new byte[20* bodyPacketNu ];
            for (int i = 0; i < bodyPacketNu; i++) {

                byte[] data= body;

                int k = i * 20+0;
                bodyValue[k] = id_command_key;  k++;
                bodyValue[k] = id_notification_sms;    k++;

                byte[] currentArray = new byte[packetSize];//17
                if(data.length-17>=0){
                    byte[] subData = new byte[data.length-17];
                    System.arraycopy(data, 17, subData, 0, data.length-17);
                    System.arraycopy(data, 0, currentArray , 0, 17);
                    System.arraycopy(data, 0, bodyValue, k , 17);
                    body = subData;

                }else {
                    System.arraycopy(data, 0, currentArray , 0, data.length);
                    System.arraycopy(data, 0, bodyValue, k , data.length);

                }
                k+=packetSize;
                byte xor_data = getXor(currentArray);
                bodyValue[k] = xor_data;

            }


            // The closing frame is the command byte, then 3, then 18 zero bytes.
            byte endValue[]=new byte[20];
            endValue[0] = id_command_key;
            endValue[1] = 3;

            // The total length is 20 × (2 + name frames + body frames). For example, a 5-byte name
            // and a 20-byte body give 20 × 5 = 100 bytes.
            int valueLength = startValue.length + nameValue.length + bodyValue.length + endValue.length;
            byte[] value = new byte[valueLength];

             System.arraycopy(startValue,0,value,0,20);
             System.arraycopy(nameValue,0,value,startValue.length,nameValue.length);
            System.arraycopy(bodyValue,0,value,startValue.length+nameValue.length,bodyValue.length);

            System.arraycopy(endValue,0,value,value.length-20,20);

            // The whole multi-frame buffer is posted as one type-3 operation. The lock guards the
            // shared wdbOperation, and postEventBus still drops the buffer when not connected.
            synchronized (this) {
            wdbOperation = new WDBBluetoothOperation();
            wdbOperation.setOperationType(3);
            wdbOperation.setBuffer(value);
            postEventBus();
            }

        }else{

         Log.d(TAG, "COMMAND_a2d_sendNotification_pack: 消息内容为空");

        }

    }

    /**
     * XORs every byte into the first, so {0x01, 0x02, 0x04} gives 0x07. Arrays longer than 200
     * bytes return just the first byte, and an empty array throws ArrayIndexOutOfBoundsException.
     */
    private byte getXor(byte[] packet) {
        byte xor = packet[0];
        if(packet.length>200)return xor;
        for (int i = 1; i < packet.length; i++) {
            xor^=packet[i];
        }
        return xor;
    }

    /**
     * Builds the frame: command byte, one length byte, payload, and the XOR of the payload only.
     * For example, the current-step request becomes C6 01 08 08, since a single byte's XOR is the
     * byte itself.
     */
    private synchronized void sendCommandData(byte command_key, byte[] value) {

          byte command = command_key;

        // 格式：命令字 + 长度 + 数据 + 异或校验
        byte[] sendValue = new byte[value.length+3];
        sendValue[0] = command;
        sendValue[1] = (byte) value.length;//写入长度
        System.arraycopy(value,0,sendValue,2,value.length);
        sendValue[sendValue.length-1] = getXor(value);
        Log.d(TAG, "sendCommandData: sendValue ="+TypeConversion.bin2HexStr(sendValue));

        // Because the method is synchronized, building this operation and posting it happen under
        // the same lock as the other writers of wdbOperation.
        wdbOperation = new WDBBluetoothOperation();
        wdbOperation.setOperationType(3);
        wdbOperation.setBuffer(sendValue);
        postEventBus();

    }


    /**
     * Throws NullPointerException if no operation was built. When the state is not
     * STATE_CONNECTED, the operation is logged and discarded, not queued.
     */
    private void postEventBus() {
        if(wdbOperation==null){
            Log.e(TAG, "postEventBus: 事件主线post对象为空 ");
            throw new NullPointerException();
        }
        if(  mConnectionState==STATE_CONNECTED )
            EventBus.getDefault().post(wdbOperation);
        else Log.e(TAG, "postEventBus: 蓝牙未连接取消发送 ");
    }

}

/*
 * Holds the app-wide constants shared by the phone app and its Bluetooth LE wearable code. These
 * include numeric device, sport, reminder and theme codes, unit conversion factors, string keys
 * and broadcast action names, and single-byte protocol keys and control bytes. It also holds the
 * text commands built from one shared header. The weather condition ids are grouped into four
 * arrays: sunny, overcast, rain and snow, and no id appears in more than one of them. Most members
 * are compile-time constants. A few are plain static fields: SDPATH, PACKAGE_NAME and the values
 * built from them are computed when the class is initialised, and DEVICE_TYPE is mutable state
 * that any caller can change.
 */
package com.dradanor.osportplus.utils;

import android.os.Environment;

/**
 * Every member is static, so the class is used without instances. The first read of a non-constant
 * field runs all static initialisers from top to bottom, in textual order. Reading a compile-time
 * constant is inlined by the compiler and does not start that initialisation.
 */
public class Constants {
    //设备类型
    public final static int DEVICE_TYPE_WATCH = 0;
    /**
     * These are the allowed values for DEVICE_TYPE, numbered 0 to 5 with no gaps.
     */
    public final static int DEVICE_TYPE_FUNDO = 1;
    public final static int DEVICE_TYPE_ALPHA = 2;
    public final static int DEVICE_TYPE_UET = 3;
    public final static int DEVICE_TYPE_WDB = 4;
    public final static int DEVICE_TYPE_2503 = 5;

    /**
     * This is the only mutable device selector here, and it is shared by everything that reads
     * Constants. It starts at 0, which equals DEVICE_TYPE_WATCH until some caller assigns another
     * DEVICE_TYPE_ value.
     */
    public static int DEVICE_TYPE = 0;

    //I3 设备类型
    public final static int DEVICE_TYPE_SB1024H = 1;
    /**
     * These codes start at 1 and reuse the values 1 to 3 that DEVICE_TYPE_FUNDO, ALPHA and UET
     * also use. The two sets are separate numbering spaces, so a value alone does not tell which
     * set it came from.
     */
    public final static int DEVICE_TYPE_SW1104H = 2;
    public final static int DEVICE_TYPE_SW1105H = 3;

    //通知类型
    public final static int NOTFICATION_TYPE_CALL = 0;
    /**
     * Notification kinds are numbered 0 to 2 for call, SMS and other app.
     */
    public final static int NOTFICATION_TYPE_SMS = 1;
    public final static int NOTFICATION_TYPE_APP = 2;

    //长度单位转换
    public final static double CENTIMETERS_TO_FEET = 0.0328084;
    public final static double FEET_TO_CENTIMETERS = 30.48;
    /**
     * Multiply kilometres by this factor to get miles. For example, 10 km gives 6.2137 mi.
     */
    public final static double KM_TO_MI = 0.6213712;

    //重量单位转换
    public final static double  KILOGRAM_TO_POUND = 2.2046226218488;
    public final static double  POUND_TO_KILOGRAM = 0.45359237;

    //单位
    public final static int METRIC = 0;
    /**
     * This is a unit-system flag with two values. 0 selects metric and 1 selects the imperial
     * units that the factors above convert to.
     */
    public final static int INCH = 1;

    /**
     * The key strings that follow are distinct literals. Their values, not the field names, are
     * the text that readers and writers see, so changing a value changes the key itself.
     */
    public final static String WEATHER_CITY = "weather_city";
    public final static String WEATHER_CITY_ID = "weather_city_id";
    public final static String WEATHER_TIME = "weather_time";
    public final static String WEATHER_AUTOMATIC = "weather_automatic";

    public final static String HIGHEST_RATE = "highestRate";
    public final static String OFF_SCREEN_TIME = "offScreenTime";

    public final static String LOCATION_LAT = "location_lat";
    public final static String LOCATION_LON = "location_lon";

    public final static String DEVICE_VERSION = "device_version";
    public final static String ACTION_SYSTEM_LANGUAGE = "action_system_language";
    public final static String DEVICE_LANGUAGE = "device_language";
    public final static String DEVICE_SCREEN_TIME = "device_screen_time";
    public final static String DEVICE_TIME_FORMAT = "device_time_format";
    public final static String DEVICE_TEMP_FORMAT = "device_temperature_format";
    public final static String DEVICE_WEIGHT_FORMAT = "device_weight_format";

    public final static String IS_HIGHEST_RATE_OPEN = "isHighestRateOpen";
    public final static String IS_RRAIS_HANDBRIGHT_SCREEN_SWITCH_OPEN = "isRraisHandbrightScreenSwitchOpen";

    public final static String USER_ID = "USER_ID";
    public final static String USER_NAME = "USER_NAME";
    public final static String DEVICE_REMINDER_NUMBER = "DEVICE_REMINDER_NUMBER";
    public final static String USER_PORTRAIT_FILE = "USER_PORTRAIT_FILE";
    public final static String USER_GENDER = "USER_GENDER";
    public final static String USER_HEIGTH = "USER_HEIGTH";
    public final static String USER_WEIGTH = "USER_WEIGTH";
    public final static String USER_HEIGTH_UNIT = "USER_HEIGTH_UNIT";
    public final static String USER_WEIGTH_UNIT = "USER_WEIGTH_UNIT";
    public final static String USER_BIRTHDAY = "USER_BIRTHDAY";
    /**
     * The field is named DEVICE_NAME, but the key text is the literal value on this line. Code
     * that builds the key by hand must use that literal.
     */
    public final static String DEVICE_NAME = "DEVIVE_NAME";
    public final static String DEVICE_ADDRESS = "device_address";
    public final static String DEVICE_LAST_SYNCED = "DEVICE_LAST_SYNCED";
    public final static String GOAL_STEPS = "GOAL_STEPS";
    public final static String GOAL_DISTANCE = "GOAL_DISTANCE";
    public final static String GOAL_SLEEP = "GOAL_SLEEP";
    public final static String GOAL_CALORIES = "GOAL_CALORIES";
    public final static String GOAL_ACTIVITY_MINUTES = "GOAL_ACTIVITY_MINUTES";
    public final static String GOAL_HEART_RATE = "GOAL_HEART_RATE";
    public final static String WEIGHT_GOAL = "WEIGHT_GOAL";
    public final static String STRAVA_TOKEN = "strava_token";
    public final static String DEVICE_STATUS = "DEVICE_STATUS";
    public final static String DEVICE_ELECTRICITY = "DEVICE_ELECTRICITY";

    /**
     * 跑步的模式
     */
    public final static String TEMPORARY_ACTIVITY_SPORT_MODE = "SPORT_MODE";
    /**
     * These are the app-side sport modes, numbered 0 to 5. WATCH_TYPE_PACE {0, 1, 5} picks
     * MODE_WALKING, MODE_RUNNING and MODE_TRAIL from this numbering.
     */
    public final static int MODE_WALKING = 0;
    public final static int MODE_RUNNING = 1;
    public final static int MODE_BIKING = 2;
    public final static int MODE_HIKING = 3;
    public final static int MODE_INDOOR = 4;
    public final static int MODE_TRAIL = 5;





    //走步 跑步 越野
    public final static int[] WATCH_TYPE_PACE = {0, 1, 5};

    //户外跑 走步 徒步
    public final static int[] ALPHA_TYPE_PACE = {2, 3, 6};


    //走步 户外跑 越野跑
    public final static int[] BLE_TYPE_PACE = {1, 2, 5};

    /**
     * Each pace array is written in its own device's numbering. BLE_TYPE_PACE {1, 2, 5} matches
     * BLE_MODE_WALKING, RUN_OUTDOORS and CROSS_RUN. ALPHA_TYPE_PACE {2, 3, 6} matches
     * ALPHA_SPORT_OUTDOOR, WALKING and HIKING. The final modifier fixes only the array reference,
     * so a write to an element changes it for every reader.
     */
    public final static int[] AVERAGE_TYPE_SPEED = {2, 3, 4};


    /**
     * 天气
     */
    /**晴天**/
    public final static int[] BLE_WEATHER_SUNNY = {
            800
    };

    /**阴天**/
    public final static int[] BLE_WEATHER_OVERCAST = {
            801, 802, 803, 804, 701, 711, 721, 731, 741, 751, 761, 771, 781, 762
    };

    /**下雨**/
    public final static int[] BLE_WEATHER_RAIN = {
            500, 501, 502, 503, 504, 511, 520, 521, 522, 531, //light/Moderate/Heavy/Violent rain
            300, 301, 302, 310, 311, 312, 313, 314, 321, //light/Heavy/Ragged  intensity drizzle  (雨蒙蒙)
            200, 201, 202, 210, 211, 212, 221, 230, 231, 232,  //light/heavy thunderstorm with rain (雷)
    };
    /**下雪**/
    public final static int[] BLE_WEATHER_SNOW = {
            600, 601, 602, 611, 612, 615, 616, 620, 621, 622 //light/heavy snow
    };



    /**
     * Each identify byte equals its numeric suffix, from 0 to 9. All of them fit in a signed byte
     * without a cast.
     */
    public final static byte BLE_ALPHA_IDENTIFY_0 = 0;
    public final static byte BLE_ALPHA_IDENTIFY_1 = 1;
    public final static byte BLE_ALPHA_IDENTIFY_2 = 2;
    public final static byte BLE_ALPHA_IDENTIFY_3 = 3;
    public final static byte BLE_ALPHA_IDENTIFY_4 = 4;
    public final static byte BLE_ALPHA_IDENTIFY_5 = 5;
    public final static byte BLE_ALPHA_IDENTIFY_6 = 6;
    public final static byte BLE_ALPHA_IDENTIFY_7 = 7;
    public final static byte BLE_ALPHA_IDENTIFY_8 = 8;
    public final static byte BLE_ALPHA_IDENTIFY_9 = 9;


    //走步
    public final static int BLE_MODE_WALKING = 1;
    //在户外跑
    public final static int BLE_MODE_RUN_OUTDOORS = 2;
    //室内跑
    public final static int BLE_MODE_RUN_INSIDE = 3;
    //登山
    public final static int BLE_MODE_CLIMBING = 4;
    //越野跑
    public final static int BLE_MODE_CROSS_RUN = 5;
    //骑行
    public final static int BLE_MODE_CYCLING = 11;

    /**
     * 2503定义
     */
    //walking
    public final static int ALPHA_SPORT_WALKING = 3;
    /**
     * This numbering runs from 1 to 6, with walking as 3. It overlaps the BLE_MODE_ and MODE_
     * numberings, which give different meanings to the same values.
     */
    public final static int ALPHA_SPORT_INDOOR = 1;
    public final static int ALPHA_SPORT_OUTDOOR = 2;
    public final static int ALPHA_SPORT_SWIMMING = 4;
    public final static int ALPHA_SPORT_BIKING = 5;
    public final static int ALPHA_SPORT_HIKING = 6;

    /**
     * Each command is this header, a space, a decimal count, and a payload. The count equals the
     * payload's character count: "GET,0" has 5 characters, "SET,15,1" has 8 and "RET,SEND,11" has
     * 11. A new command must keep the count and the payload in step.
     */
    public final static String EXTRA_COMMAND_HEAD = "KCT_PEDOMETER kct_pedometer 0 0";

    /**
     * The header is a compile-time constant, so each concatenation below is folded into one
     * constant string at compile time.
     */
    public final static String EXTRA_COMMAND_REQUEST = EXTRA_COMMAND_HEAD + " 5 GET,0"; //获取板子类型
    public final static String EXTRA_COMMAND_REQUEST_RUN_C = EXTRA_COMMAND_HEAD + " 5 GET,2"; //运动模式
    public final static String EXTRA_COMMAND_REQUEST_SLEEP_C = EXTRA_COMMAND_HEAD + " 5 GET,3";//睡眠模式
    public final static String EXTRA_COMMAND_REQUEST_HR_C = EXTRA_COMMAND_HEAD + " 5 GET,4";    //心跳模式
    /**
     * The run switch uses SET,15. The trailing 1 turns it on and 0 turns it off, and the two
     * commands differ in nothing else.
     */
    public final static String EXTRA_COMMAND_RUN_ON = EXTRA_COMMAND_HEAD + " 8 SET,15,1"; //运动开启
    public final static String EXTRA_COMMAND_RUN_OFF = EXTRA_COMMAND_HEAD + " 8 SET,15,0"; //运动关闭
    public final static String EXTRA_COMMAND_ENQUIRE_C = EXTRA_COMMAND_HEAD + " 5 GET,1";//获取固件信息

    /**
     * The last field of SET,16 is the alert mode. Its digits match REMINDER_MODE_: 0 is silent, 1
     * is ringtone, 2 is vibration and 3 is ringtone with vibration.
     */
    public final static String EXTRA_COMMAND_ENQUIRE_RINGTONE =  EXTRA_COMMAND_HEAD + " 8 SET,16,1";//设置手环的提醒方式为：响铃
    public final static String EXTRA_COMMAND_ENQUIRE_RINGTONE_VIBRATION =  EXTRA_COMMAND_HEAD + " 8 SET,16,3";//设置手环的提醒方式为：响铃和震动
    public final static String EXTRA_COMMAND_ENQUIRE_VIBRATION =  EXTRA_COMMAND_HEAD + " 8 SET,16,2";//设置手环的提醒方式为：震动
    public final static String EXTRA_COMMAND_ENQUIRE_MUTE =  EXTRA_COMMAND_HEAD + " 8 SET,16,0";//设置手环的提醒方式为：静音

    /**
     * The restart command uses SET,17 with the same 8-character payload shape as the other SET
     * commands.
     */
    public final static String EXTRA_COMMAND_ENQUIRE_WATCH_RESTART =  EXTRA_COMMAND_HEAD + " 8 SET,17,1";//手表重启命令

    /**
     * The two receive-info strings have payloads of 6 and 12 characters, which gives their counts.
     */
    public final static String EXTRA_COMMAND_RECEIVE_INFO_C = EXTRA_COMMAND_HEAD + " 6 PS,RET";
    public final static String EXTRA_COMMAND_RECEIVE_INFO_D = EXTRA_COMMAND_HEAD + " 12 RET,SET,10,1";//获取固件信息,手环响应基本固件信息

    /**
     * The replies RET,2, RET,3 and RET,4 mirror the requests GET,2, GET,3 and GET,4 above. Each
     * has a 5-character payload.
     */
    public final static String EXTRA_COMMAND_RECEIVE_RUN_C = EXTRA_COMMAND_HEAD + " 5 RET,2";//应用程序发送运动模式，手环响应运动
    public final static String EXTRA_COMMAND_RECEIVE_SLEEP_C = EXTRA_COMMAND_HEAD + " 5 RET,3";//应用程序发送睡眠模式，手环响应睡眠
    public final static String EXTRA_COMMAND_RECEIVE_HR_C = EXTRA_COMMAND_HEAD + " 5 RET,4";//应用程序发送心跳模式，手环响应心跳

    /**
     * Each GET,n query has a matching RET,GET,n reply with the same n. For example, GET,10 for run
     * data is answered by RET,GET,10. The request count is 6 and the reply count is 10.
     */
    public final static String EXTRA_COMMAND_ENQUIRE_RUN = EXTRA_COMMAND_HEAD + " 6 GET,10";   //查询运动数据
    public final static String EXTRA_COMMAND_RECEIVE_RUN = EXTRA_COMMAND_HEAD + " 10 RET,GET,10";
    public final static String EXTRA_COMMAND_ENQUIRE_SLEEP = EXTRA_COMMAND_HEAD + " 6 GET,12"; //查询睡眠数据
    public final static String EXTRA_COMMAND_RECEIVE_SLEEP = EXTRA_COMMAND_HEAD + " 10 RET,GET,12";
    public final static String EXTRA_COMMAND_ENQUIRE_HEART = EXTRA_COMMAND_HEAD + " 6 GET,14"; //查询心率数据
    public final static String EXTRA_COMMAND_RECEIVE_HEART = EXTRA_COMMAND_HEAD + " 10 RET,GET,14";
    public final static String EXTRA_COMMAND_ENQUIRE_REMINDER =  EXTRA_COMMAND_HEAD + " 6 GET,15";//查询提醒
    public final static String EXTRA_COMMAND_ENQUIRE_SPORT_INDEX = EXTRA_COMMAND_HEAD + " 6 GET,17";//查询运动状态
    public final static String EXTRA_COMMAND_RECEIVE_REMINDER =  EXTRA_COMMAND_HEAD + " 10 RET,GET,15";//手表回复是否在提醒
    public final static String EXTRA_COMMAND_RECEIVE_RUN_INCREMENT = EXTRA_COMMAND_HEAD + " 10 RET,GET,11";//手表回复运动增量数据
    /**
     * The SEND reply is one character longer than the GET replies, which is why its count is 11
     * and not 10.
     */
    public final static String EXTRA_COMMAND_RECEIVE_SEND_RUN_INCREMENT = EXTRA_COMMAND_HEAD + " 11 RET,SEND,11";//手表回复运动增量发送
    public final static String EXTRA_COMMAND_RECEIVE_SLEEP_INCREMENT = EXTRA_COMMAND_HEAD + " 10 RET,GET,13";//手表回复睡眠增量数据
    /**
     * This set-confirm reply has the same 12-character shape as RET,SET,10,1 above.
     */
    public final static String EXTRA_COMMAND_RECEIVE_REMINDER_SET =  EXTRA_COMMAND_HEAD + " 12 RET,SET,13,1";




    /**
     * RET,1 answers the firmware query GET,1. GET,11 and GET,13 are the incremental counterparts
     * of GET,10 and GET,12.
     */
    public final static String EXTRA_COMMAND_ENQUIRE_RET_C = EXTRA_COMMAND_HEAD + " 5 RET,1"; //固件信息返回
    public final static String EXTRA_COMMAND_ENQUIRE_RUN_INCREMENT = EXTRA_COMMAND_HEAD + " 6 GET,11";//运动增量
    public final static String EXTRA_COMMAND_ENQUIRE_SLEEP_INCREMENT = EXTRA_COMMAND_HEAD + " 6 GET,13";//睡眠增量


    //提醒类型
    public final static int REMINDER_TYPE_EAT = 0;
    /**
     * Reminder kinds are numbered from 0 to 5 with no gaps.
     */
    public final static int REMINDER_TYPE_MEDICINE = 1;
    public final static int REMINDER_TYPE_MEETING = 2;
    public final static int REMINDER_TYPE_SLEEP = 3;
    public final static int REMINDER_TYPE_SPORT = 4;
    public final static int REMINDER_TYPE_WAKE = 5;

    //提醒方式
    public final static int REMINDER_MODE_SILENCE = 0;
    /**
     * These values are the digits placed at the end of the SET,16 alert commands above.
     */
    public final static int REMINDER_MODE_RINGTONE = 1;
    public final static int REMINDER_MODE_VIBRATION = 2;
    public final static int REMINDER_MODE_RINGTONEVIBRATION = 3;

    /**
     * The broadcast action names that follow are plain strings. A sender and a receiver match only
     * when both use the same literal.
     */
    public final static String ACTION_BLE_ALERT_MODE = "ble_alert_mode";
    public final static String ACTION_BLE_HAND_DISCONNECT = "ble_hand_disconnect";
    //连接手表的广播
    public final static String ACTION_BLE_CONNECT = "ble_connect";
    public final static String ACTION_BLE_WRIST = "ble_wrist";
    //FOTA升级的广播
    public final static String ACTION_BLE_DFU_STATE = "ble_dfu_state";
    public final static String ACTION_DEVICE_TYPE = "device_type";
    public final static String ACTION_BLE_RAISE = "ble_raise";
    //通知电话的广播
    public final static String ACTION_BLE_NITIFICATION_CALL = "ble_nitification_call";
    //通知短信的广播
    public final static String ACTION_BLE_NITIFICATION_SMS = "ble_nitification_sms";
    //通知其它的广播
    public final static String ACTION_BLE_NITIFICATION_OTHER = "ble_nitification_other";
    /**
     * The address, name and file path actions carry the device details and the update file
     * location.
     */
    public final static String ACTION_BLE_DEVICE_ADDRESS = "ble_device_address";
    public final static String ACTION_BLE_DEVICE_NAME = "ble_device_name";
    public final static String ACTION_UDF_DEVICE_ADDRESS = "udf_device_address";
    public final static String ACTION_UDF_FILE_PATH = "udf_file_path";
    //是否支持GPS
    public final static String ACTION_BLE_SUPPORT_GPS = "ble_support_gps";
    //绑定成功
    public final static String ACTION_BLE_BINDING_SUCCESS = "ble_binding_success";


    /**
     * 绑定与相机
     */
    public final static byte BLE_KEY_REQUEST_BINDING = 0x44;
    /**
     * In each request and return pair, the return key is the request key plus one: 0x44 and 0x45,
     * 0x40 and 0x41, 0x42 and 0x43, 0x2c and 0x2d, 0x2e and 0x2f, 0x70 and 0x71.
     */
    public final static byte BLE_KEY_RETURN_BINDING = 0x45;
    /**
     * The camera keys run from 0x46 to 0x49: open, command, close and display.
     */
    public final static byte BLE_KEY_CAMERA_COMMMAND = 0x47;

    /**
     * ALPHA
     */
    public final static byte BLE_KEY_RETURN_SPORT = (byte) 0xa5;
    /**
     * Values above 0x7f need a byte cast and are stored as negative numbers, so 0xa5 becomes -91.
     * To compare one with an unsigned int, mask the byte with & 0xff.
     */
    public final static byte BLE_KEY_RETURN_HR = (byte) 0xa4;
    public final static byte BLE_KEY_RETURN_STEPS = (byte) 0xa3;
    public final static byte BLE_KEY_RETURN_SLEEP = (byte) 0xa2;

    // 发送：商标号  包序号  控制字节 索引  时间  运动模式
    public static final byte BLE_PROTOCOL_MARK = (byte) 0xba;

    /**
     * 控制字节
     */
    //固件升级
    public final static byte BLE_COMMMAND_FIRMWARE_UPGRADE = 0x01;
    //设置
    public final static byte BLE_COMMMAND_SET = 0x02;
    //天气
    public final static byte BLE_COMMMAND_WEATHER = 0x03;
    //设备
    public final static byte BLE_COMMMAND_DEVICE = 0x04;
    //查询
    public final static byte BLE_COMMMAND_LOOKUP = 0x05;
    //提醒
    public final static byte BLE_COMMMAND_REMIND = 0x06;
    //运动
    public final static byte BLE_COMMMAND_SPORTS = 0x07;
    //睡眠
    public final static byte BLE_COMMMAND_SLEEP = 0x08;
    //心率
    public final static byte BLE_COMMMAND_HEART_RATE = 0x09;
    //同步
    public final static byte BLE_COMMMAND_SYNCHRO = 0x0a;
    //校准
    public final static byte BLE_COMMMAND_CALIBRATION = 0x0b;
    //推送
    public final static byte BLE_COMMMAND_PUSH = 0x0d;

    /**
     * The factory byte fills the gap between calibration 0x0b and push 0x0d, so the control bytes
     * cover 0x01 to 0x0d without a hole.
     */
    public final static byte BLE_COMMMAND_FACTORY = 0x0c;


    /**
     * The battery request and return keys are 0x40 and 0x41, and the unbind pair is 0x42 and 0x43.
     */
    public final static byte BLE_KEY_REQUEST_ELEC = 0x40;
    public final static byte BLE_KEY_RETURN_ELEC = 0x41;
    public final static byte BLE_KEY_REQUEST_RELIEVE = 0x42;
    public final static byte BLE_KEY_RETURN_RELIEVE = 0x43;

    /**
     * 设备系统设置关键词
     */
    //时间
    public final static byte BLE_KEY_TIME_SETTING = 0x20;
    //单位
    public final static byte BLE_KEY_UNIT_SETTING = 0x01;
    //闹铃
    public final static byte BLE_KEY_ALARM_SETTING = 0x21;
    //运动目标
    public final static byte BLE_KEY_SPORTS_GOAL_SETTING = 0x22;
    //用户信息
    public final static byte BLE_KEY_USER_INFO_SETTING = 0X23;
    //防丢器
    public final static byte BLE_KEY_ANTI_LOST_SETTING = 0x24;

    //久坐提醒
    public final static byte BLE_KEY_SEDENTARY_SETTING = 0x25;
    //自动睡眠
    public final static byte BLE_KEY_AUTO_SLEEP_SETTING = (byte) 0x26;
    //系统设置
    public final static byte BLE_KEY_SYSTEM_SETTING = 0x27;
    //喝水提醒
    public final static byte BLE_KEY_DRINK_WATER_SETTING = 0x28;
    //新闻
    public final static byte BLE_KEY_NEWS_PUSH_SETTING = 0x29;

    //请求当前运动步数
    public final static byte BLE_KEY_REQUEST_STEP = 0x70;
    //返回当前运动步数
    public final static byte BLE_KEY_RETURN_STEP = 0x71;
    //返回当前运动配速
    public final static byte BLE_KEY_RETURN_PACE = 0x72;
    //返回当前运动速度
    public final static byte BLE_KEY_RETURN_SPEED = 0x72;

    //防打扰模式
    public final static byte BLE_KEY_RETURN_DISTURB_SETTING = (byte) 0x64;

    //心率提醒
    public final static byte BLE_KEY_RETURN_HEART_SETTING = (byte) 0x92;

    //即时数据
    public final static byte BLE_KEY_RETURN_FORTHWITH_STEP = (byte) 0xac;
    /**
     * These immediate-data keys are 0xab, 0xac and 0xae. Like the other values above 0x7f, they
     * are negative once stored as bytes.
     */
    public final static byte BLE_KEY_RETURN_FORTHWITH_HR = (byte) 0xab;
    public final static byte BLE_KEY_RETURN_FORTHWITH_BLOOD = (byte) 0xae;


    /**
     * 0x2c requests the file configuration, and 0x2d, declared below, returns it.
     */
    public final static byte BLE_KEY_REQUEST_READ_CONFIG = 0x2c;
    //返回文件配置的属性值
    public final static byte BLE_KEY_RETURN_READ_CONFIG = 0x2d;
    //请求读取设置
    public final static byte BLE_KEY_REQUEST_READ_SETTING = 0x2E;
    //返回一个寄存器的读权限反馈
    public final static byte BLE_KEY_RETURN_READ_SETTING = 0X2F;

    //查找设备
    public final static byte BLE_KEY_LOOKUP_DEVICE = 0x50;
    //查找手机
    public final static byte BLE_KEY_LOOKUP_PHONE = 0x51;

    //拍照
    public final static byte BLE_KEY_CAMERA_OPEN = 0x46;
    public final static byte BLE_KEY_CAMERA_CLOSE = 0x48;
    public final static byte BLE_KEY_DISPLAY_COMMMAND = 0x49;

    //固件返回信息
    public final static byte BLE_KEY_RETURN_FIRMWARE_UPDATE = 0x11;
    /**
     * The firmware replies use 0x11 for update and 0x13 for info.
     */
    public final static byte BLE_KEY_RETURN_FIRMWARE_INFO = 0x13;

    /**
     * The brand strings differ in letter case, and String.equals compares case exactly.
     */
    public final static String PHONE_BRAND_MOTROLA = "motorola";
    public final static String PHONE_BRAND_SONY = "Sony";


    /**
     * This path is computed once at class initialisation from the external storage directory's
     * string form plus a folder name. It is not final, so a caller can reassign it.
     */
    public static String SDPATH = Environment.getExternalStorageDirectory()  + "/OrunningAppManager/";
    /**
     * The firmware path is built from SDPATH as it stands at initialisation. It comes after SDPATH
     * in the source, so SDPATH is already set when this runs. A later reassignment of SDPATH does
     * not change this value.
     */
    public static String SDPATH_FIRMWARE = Constants.SDPATH + "Firmware";
    /**
     * The package name is read from the context returned by UIUtils.getContext() during class
     * initialisation. That context must already be available the first time any non-constant
     * member of Constants is touched.
     */
    public static String PACKAGE_NAME = UIUtils.getContext().getPackageName();
    /**
     * The file-provider authority is the package name plus ".fileprovider". For example, the
     * package com.example.app gives com.example.app.fileprovider.
     */
    public static String URI_FOR_FILE = Constants.PACKAGE_NAME + ".fileprovider";
    public final static String GOOGLE_FIT_IS_OPEN = "GOOGLE_FIT_IS_OPEN";
    public final static String HR_IS_OPEN = "HR_IS_OPEN";
    public final static String HR_UET = "HR_UET";

    /**
     * The key strings continue here, and each value appears once in the class.
     */
    public final static String DISCONNECT_WARNING_PREFERENCE = "disconnect_warning_preference";
    public final static String PERIOD = "PERIOD";
    public final static String SEDENTARY_REMIND = "SEDENTARY_REMIND";
    public final static String BAND_LOST_OPEN = "bandLostOpen";


    public final static String DEVICE_DISPLAY = "device_display";
    public final static String FIRST_START = "first_start";
    public final static String APPLICATION_UI_VERSION = "application_ui_version";
    public final static String HOME_UI_TAB = "home_ui_version";

    public final static String ALERT_TYPE = "ALERT_TYPE";
    public final static String AGE = "age";
    public final static String IMEI = "phone_imei";
    public final static String APP_THEME = "app_theme";
    /**
     * Theme codes are numbered 0 to 2 and go with the APP_THEME key above.
     */
    public final static int APP_THEME_WHITE = 0;
    public final static int APP_THEME_BLACK = 1;
    public final static int APP_THEME_BLUE = 2;

    public final static String HR_TIME = "HR_TIME";

    /**
     * These are third-party application package ids, compared as plain strings.
     */
    public final static String APP_PACKAGE_NAME_WHATSAPP = "com.whatsapp";
    public final static String APP_PACKAGE_NAME_WECHAT = "com.tencent.mm";
    public final static String APP_PACKAGE_NAME_QQ = "com.tencent.mobileqq";

    public final static String APP_PACKAGE_NAME_FACEBOOK = "com.facebook.katana";
    public final static String APP_PACKAGE_NAME_TWITTER = "com.twitter.android";
    public final static String APP_PACKAGE_NAME_INSTAGRAM = "com.instagram.android";
    public final static String APP_PACKAGE_NAME_LINKEDIN = "com.linkedin.android";
    public final static String APP_PACKAGE_NAME_MESSENGER = "com.facebook.orca";

    /**
     * The receiver actions share one common prefix and differ in the last segment.
     */
    public final static String RECEIVER_ACTION_SETTING = "com.dradanor.setting";
    public final static String RECEIVER_ACTION_STEPS = "com.dradanor.today";

    public final static String RECEIVER_ACTION_LENOVO_WECHAT = "com.dradanor.lenovo.addwechat";

    public final static String RECEIVER_ACTION_REMINDER = "com.dradanor.reminder";
    public final static String RECEIVER_ACTION_SPORT = "com.dradanor.sport";

    /**
     * The array holds one phone model name. The final modifier fixes only the reference, not the
     * contents.
     */
    public final static String PHONE_MODEL_CAMERA[] = new String[]{"Nexus 5X"};

    /**
     * These are application package ids for app variants, in the same form that PACKAGE_NAME
     * holds.
     */
    public final static String VERSION_XWATCH4 = "com.dradanor.xwatch4";
    public final static String VERSION_ORUNNING_SW = "com.dradanor.orunningsw";
    public final static String VERSION_LENOVO = "com.dradanor.lenovo";
    public final static String VERSION_DOFIT1 = "com.dradanor.dofit";
    public final static String VERSION_EVERIS = "com.dradanor.everisapp";
    public final static String VERSION_FOREVER_SMART = "com.dradanor.forever";
    public final static String VERSION_BFITGAME = "com.dradanor.bfitgame";
    public final static String VERSION_BLAUPUNKTCOACH = "com.dradanor.blaupunktcoach";
    public final static String VERSION_DENVER_SW_450= "com.intersales.denversw450";
    public final static String VERSION_DENVER_BFH = "com.intersales.denverbfh14";
    public final static String VERSION_DENVER_SMART_LIFE = "com.intersales.denversmartlife";
    public final static String VERSION_DENVER_SW_500 = "com.intersales.denversw500";
    public final static String VERSION_NOBLEX_SW = "com.noblex.noblexsw";
    public final static String VERSION_TIGER_SMART = "com.dasq.tigersmartapp";
    public final static String VERSION_SECULUS_SMART = "com.seculus.smart";
    public final static String VERSION_QILIVE_WATCH2 = "com.sncoia.qilive.watch2";

    /**
     * The value is the package name, a slash, and a fully qualified class name. It is computed at
     * initialisation like PACKAGE_NAME.
     */
    public static String NOTIFY_LISTENER_CONTENT = Constants.PACKAGE_NAME + "/com.mtk.app.notification.NotificationReceiver18";

    public final static String GPS_URL = "http://epodownload.mediatek.com/EPO_07.DAT";
    /**
     * This field is final, but it is not a compile-time constant, because SDPATH is not final. It
     * is computed once at initialisation, and its file name is the same as the last part of
     * GPS_URL.
     */
    public final static String GPS_DATA_PATH = Constants.SDPATH + "EPO_07.DAT";

    /**
     * The protocol versions are float literals in rising order: 1.1, 1.11, 2.01 and 2.02. Compare
     * them with float values, because 1.1f == 1.1 is false in Java.
     */
    public final static float PROTOCOL_VERSION_D = 1.1f;//老d版本
    public final static float PROTOCOL_VERSION_D_GAPLESS = 1.11f; //new hr protocol version
    public final static float PROTOCOL_VERSION_E = 2.01f; //e版本
    public final static float PROTOCOL_VERSION_2503 = 2.02f; //2503版本

    /**
     * The UI version codes run from 1000 to 1007 with no gaps.
     */
    public final static int UI_VERSION_WATCH_D = 1000; //i版本
    public final static int UI_VERSION_WATCH_D1 = 1001; //i7版本
    public final static int UI_VERSION_WATCH_C = 1002; //i1版本
    public final static int UI_VERSION_BRACELET = 1003; //i2版本
    public final static int UI_VERSION_ALPHA = 1004; //alpha版本
    public final static int UI_VERSION_UET = 1005; //echo版本
    public final static int UI_VERSION_WDB = 1006; //wdb版本
    public final static int UI_VERSION_2503 = 1007; //2503版本

    /**
     * wdb运动状态
     */
    public final static int WDB_SPORT_WALKING = 0;
    /**
     * The WDB sport codes are 0, 1, 2, 4, 5, 8, 10 and 18. The gaps have no constant in this
     * class.
     */
    public final static int WDB_SPORT_RUNNING = 1;
    public final static int WDB_SPORT_BIKING = 2;
    public final static int WDB_SPORT_BASKETBALL = 4;
    public final static int WDB_SPORT_FOOTBALL = 5;
    public final static int WDB_SPORT_MOUNTAIN_CLIMBING = 8;
    public final static int WDB_SPORT_SWIMMING = 10;
    public final static int WDB_SPORT_RUNINDOOR = 18;
}

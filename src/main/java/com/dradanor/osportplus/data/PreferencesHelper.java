/*
 * Holds the user's profile, goals, notification switches, band connection flags, weather choices
 * and device display settings in memory, backed by key-value preferences that are read and written
 * through PreferencesUtils. getInstance builds one shared object on first use. Its constructor
 * reads most keys once, so later getters return cached fields without going to storage. Each
 * setter updates its field and writes the same value under the key the constructor reads, which
 * keeps memory and storage in step. A few values (UDF address and file path, location, IMEI,
 * weather city id) are not read at construction; their getters load them lazily when the cached
 * field is empty.
 */
package com.dradanor.osportplus.data;

import android.content.Context;

import com.dradanor.osportplus.utils.PreferencesUtils;
import com.dradanor.osportplus.utils.UIUtils;

/**
 * The constructor is private, so getInstance is the only way to reach this state. For fields
 * loaded in the constructor, a value written to storage by some other path is not seen until a new
 * instance is built, because those getters never reread storage.
 */
public class PreferencesHelper {

    /**
     * Null until the first getInstance call. Nothing shown resets it, so the constructor's storage
     * reads happen once per process.
     */
    private static PreferencesHelper instance = null;

    private Context context = UIUtils.getContext();

    // Base
    private boolean isFirst = true;

    // UI
    private int applicationUiVersion = 1000;
    /**
     * Stored under the key "home_ui_version" by both the constructor and setHomeUiTab. The two
     * must keep using the same key, or saved values stop loading.
     */
    private float homeUiTab = 0f;
    private int applicationTheme = 0;
    private String applicationSystemLanguage = "";

    // User
    private String midStr = "";
    private String name = "";
    private int gender = 0;
    /**
     * Kept as text, exactly as passed to setWeightStr. No parsing or range check happens here. The
     * constructor supplies its own default string when the key is absent.
     */
    private String weightStr = "";
    private String heightStr = "";
    private String birthdayStr = "";
    private String portraitFile = "";
    /**
     * Persisted under "USER_HEIGTH_UNIT" even though it holds the unit system. Renaming the key
     * would orphan values already saved on installed devices.
     */
    private int unitSystem = 0;

    // Goal
    private int goalSteps = 0;
    /**
     * The goal fields start at zero here, but the constructor replaces them. On a fresh install
     * they read 7000 steps, 30 activity minutes, 5.0 distance, 350 calories and 8 sleep. No setter
     * checks ranges, so zero or negative goals are stored as given.
     */
    private int goalActiityMinutes = 0;
    private float goalDistancce = 0f;
    private int goalCalories = 0;
    private int goalSleep = 0;

    // Nitification
    private boolean nitificationCallState = true;
    private boolean nitificationSMSState = true;
    /**
     * The true initializer does not hold after construction. The constructor reads
     * "ble_nitification_other" with default false, so a fresh install reports this switch off
     * while call and SMS report on.
     */
    private boolean nitificationOtherState = true;

    // Sport
    private int currentMotionMode = 0;

    // Weather
    private boolean automaticLocation = true;
    private String weatherCity = "";
    /**
     * Not read in the constructor. It stays empty until getWeatherCityId or setWeatherCityId fills
     * it.
     */
    private String weatherCityId = "";
    private long weatherTime = 0;

    /**
     * These four device fields use their own keys ("device_address", "DEVIVE_NAME",
     * "device_version", "device_display"). They are independent of deviceAddress and deviceName,
     * so setting one address never changes the other.
     */
    private String deviceAddressMTK = "";
    private String deviceNameMTK = "";
    private float deviceVersionMTK = 0f;
    private String deviceDisplayMTK = "";

    // 设备信息
    private int deviceType = 0;
    private String deviceAddress = "";
    /**
     * Neither UDF field is read in the constructor. Their getters fetch them from storage the
     * first time the field is empty.
     */
    private String udfdeviceAddress = "";  //udf mac adress
    private String udfFilePath ="";
    private String deviceName = "";
    private String deviceLastSynved = "";
    private int deviceBattery = 0;

    // 蓝牙相关
    private boolean isConnect = true; // 是否连接
    /**
     * The initializer is replaced in the constructor by PreferencesUtils.getBoolean for
     * "ble_hand_disconnect", called without an explicit default. The same applies to the two flags
     * below, so their fresh-install values come from that helper, not from these initializers.
     */
    private boolean isHandDisconnect = true;// 是否手动断开连接
    private boolean isBindingSuccess = false;//是否配对成功
    private boolean isDFUState = false;// 是否设备进入升级模式
    private int bleAlertMode = 0;
    private boolean bleRaise = true;
    private boolean bleWrist = true;
    private boolean bleDeviceSupportGPS = false;
    private int alertType = 0;
    private String stravaToken = "";
    /**
     * Saved under "offScreenTime" with default 5. It is separate from screenTime further down,
     * which uses "device_screen_time" with default 0; the two never affect each other.
     */
    private int offScreenTime = 5;
    private boolean isRraisHandbrightScreenSwitchOpen = true;
    private boolean isHighestRateOpen = true;
    private int highestRate = 0;
    private int age = 0;
    private boolean bandLostOpen = true;
    private boolean sedentaryRemind = true;
    private int period = 30;
    /**
     * lat, lon and IMEI start empty and are not loaded at construction. getLocation and getIMEI
     * pull them from storage on demand.
     */
    private String lat = "";
    private String lon = "";
    private String IMEI = "";
    private String hrTime;
    private int uetHr;
    private boolean alphaHrIsOpen;
    private boolean googleFitIsOpen;
    private float weightGoal;
    /**
     * Filled by the constructor from "device_time_format" with default 5. This is the only device
     * format field here whose default is not 0.
     */
    private int timeFormat;
    private int temperatureFormat;
    private int screenTime;
    private int weightFormat;
    private int language;

    /**
     * Builds the instance on the first call and returns the same object afterwards. The first call
     * runs every storage read in the constructor, so UIUtils.getContext must already return a
     * usable context at that point.
     */
    public static PreferencesHelper getInstance() {
        if (instance == null) {
            instance = new PreferencesHelper();
        }
        return instance;
    }

    /**
     * Loads each persisted value into its field, in groups matching the field layout. The default
     * passed with each key is what a fresh install sees. Every key string here must match the one
     * its setter writes, or saved values are silently replaced by defaults on the next start.
     */
    private PreferencesHelper() {
        isFirst = PreferencesUtils.getBoolean(UIUtils.getContext(), "first_start", true);

        // When no user id has been stored, the default string "110" is returned, not an empty
        // string.
        midStr = PreferencesUtils.getString(UIUtils.getContext(), "USER_ID", "110");
        name = PreferencesUtils.getString(UIUtils.getContext(), "USER_NAME");
        gender = PreferencesUtils.getInt(UIUtils.getContext(), "USER_GENDER", 0);
        weightStr = PreferencesUtils.getString(UIUtils.getContext(), "USER_WEIGTH", "60-.0");
        heightStr = PreferencesUtils.getString(UIUtils.getContext(), "USER_HEIGTH", "170-.0");
        birthdayStr = PreferencesUtils.getString(UIUtils.getContext(), "USER_BIRTHDAY", "1998-01-01");
        portraitFile = PreferencesUtils.getString(UIUtils.getContext(), "USER_PORTRAIT_FILE");
        unitSystem = PreferencesUtils.getInt(UIUtils.getContext(), "USER_HEIGTH_UNIT", 0);

        goalSteps = PreferencesUtils.getInt(UIUtils.getContext(), "GOAL_STEPS", 7000);
        goalDistancce = PreferencesUtils.getFloat(UIUtils.getContext(), "GOAL_DISTANCE", 5.0f);
        goalActiityMinutes = PreferencesUtils.getInt(UIUtils.getContext(), "GOAL_ACTIVITY_MINUTES", 30);
        goalCalories = PreferencesUtils.getInt(UIUtils.getContext(), "GOAL_CALORIES", 350);
        goalSleep = PreferencesUtils.getInt(UIUtils.getContext(), "GOAL_SLEEP", 8);

        nitificationCallState = PreferencesUtils.getBoolean(UIUtils.getContext(), "ble_nitification_call", true);
        nitificationSMSState = PreferencesUtils.getBoolean(UIUtils.getContext(), "ble_nitification_sms", true);
        // This default is false while the call and SMS switches default to true, so the three
        // notification switches do not start alike.
        nitificationOtherState = PreferencesUtils.getBoolean(UIUtils.getContext(), "ble_nitification_other", false);

        currentMotionMode = PreferencesUtils.getInt(UIUtils.getContext(), "SPORT_MODE", 0);

        deviceType = PreferencesUtils.getInt(UIUtils.getContext(), "device_type", 0);
        deviceAddress = PreferencesUtils.getString(UIUtils.getContext(), "ble_device_address", "");
        deviceName = PreferencesUtils.getString(UIUtils.getContext(), "ble_device_name", "");
        deviceLastSynved = PreferencesUtils.getString(UIUtils.getContext(), "DEVICE_LAST_SYNCED", "");
        // Read without a default, so an absent battery level takes PreferencesUtils.getInt's own
        // fallback.
        deviceBattery = PreferencesUtils.getInt(UIUtils.getContext(), "DEVICE_ELECTRICITY");
        // The stored default is false, which overrides the field initializer of true. A fresh
        // install therefore reports not connected.
        isConnect = PreferencesUtils.getBoolean(UIUtils.getContext(), "ble_connect", false);
        isHandDisconnect = PreferencesUtils.getBoolean(UIUtils.getContext(), "ble_hand_disconnect");
        isBindingSuccess = PreferencesUtils.getBoolean(UIUtils.getContext(), "ble_binding_success");
        isDFUState = PreferencesUtils.getBoolean(UIUtils.getContext(), "ble_dfu_state");

        alertType = PreferencesUtils.getInt(UIUtils.getContext(), "ALERT_TYPE", 0);
        bleRaise = PreferencesUtils.getBoolean(UIUtils.getContext(), "ble_raise", true);
        bleWrist = PreferencesUtils.getBoolean(UIUtils.getContext(), "ble_wrist", true);
        bleAlertMode = PreferencesUtils.getInt(UIUtils.getContext(), "ble_alert_mode");
        bleDeviceSupportGPS = PreferencesUtils.getBoolean(UIUtils.getContext(), "ble_support_gps", false);

        stravaToken = PreferencesUtils.getString(UIUtils.getContext(), "strava_token");

        offScreenTime = PreferencesUtils.getInt(UIUtils.getContext(), "offScreenTime", 5);
        isRraisHandbrightScreenSwitchOpen = PreferencesUtils.getBoolean(UIUtils.getContext(), "isRraisHandbrightScreenSwitchOpen", true);
        isHighestRateOpen = PreferencesUtils.getBoolean(UIUtils.getContext(), "isHighestRateOpen", true);
        highestRate = PreferencesUtils.getInt(UIUtils.getContext(), "highestRate", 0);

        bandLostOpen = PreferencesUtils.getBoolean(UIUtils.getContext(), "bandLostOpen", true);

        sedentaryRemind = PreferencesUtils.getBoolean(UIUtils.getContext(), "SEDENTARY_REMIND", true);

        age = PreferencesUtils.getInt(UIUtils.getContext(), "age", 0);
        period = PreferencesUtils.getInt(UIUtils.getContext(), "PERIOD", 30);
        hrTime = PreferencesUtils.getString(UIUtils.getContext(), "HR_TIME", "");
        uetHr = PreferencesUtils.getInt(UIUtils.getContext(), "HR_UET", 0);
        alphaHrIsOpen = PreferencesUtils.getBoolean(UIUtils.getContext(), "HR_IS_OPEN", false);
        googleFitIsOpen = PreferencesUtils.getBoolean(UIUtils.getContext(), "GOOGLE_FIT_IS_OPEN", false);
        weightGoal = PreferencesUtils.getFloat(UIUtils.getContext(), "WEIGHT_GOAL", 0f);

        applicationUiVersion = PreferencesUtils.getInt(UIUtils.getContext(), "application_ui_version", 1000);
        homeUiTab = PreferencesUtils.getFloat(UIUtils.getContext(), "home_ui_version", 0f);
        applicationTheme = PreferencesUtils.getInt(UIUtils.getContext(), "app_theme", 0);

        applicationSystemLanguage = PreferencesUtils.getString(UIUtils.getContext(), "action_system_language");

        deviceAddressMTK = PreferencesUtils.getString(UIUtils.getContext(), "device_address", "");
        // The key "DEVIVE_NAME" is spelled exactly as setDeviceNameMTK writes it. Both sides must
        // change together.
        deviceNameMTK = PreferencesUtils.getString(UIUtils.getContext(), "DEVIVE_NAME", "");
        deviceVersionMTK = PreferencesUtils.getFloat(UIUtils.getContext(), "device_version", 0f);
        deviceDisplayMTK = PreferencesUtils.getString(UIUtils.getContext(), "device_display", "");

        automaticLocation = PreferencesUtils.getBoolean(UIUtils.getContext(), "weather_automatic", true);
        // When no city has been saved, this fixed city name becomes the weather city, even while
        // automaticLocation is true.
        weatherCity = PreferencesUtils.getString(UIUtils.getContext(), "weather_city", "shenzhen");
        weatherTime = PreferencesUtils.getLong(UIUtils.getContext(), "weather_time", 0);

        // These five device display settings are plain ints read with fixed defaults. What each
        // number means is defined by their callers, not here.
        timeFormat=PreferencesUtils.getInt(UIUtils.getContext(), "device_time_format",5);
        temperatureFormat=PreferencesUtils.getInt(UIUtils.getContext(), "device_temperature_format",0);
        screenTime=PreferencesUtils.getInt(UIUtils.getContext(), "device_screen_time",0);
        weightFormat=PreferencesUtils.getInt(UIUtils.getContext(), "device_weight_format",0);
        language=PreferencesUtils.getInt(UIUtils.getContext(), "device_language",0);
    }

    public float getWeightGoal() {
        return weightGoal;
    }

    /**
     * Every setter follows this pattern: it assigns the field, then writes the same value under
     * the key the constructor reads. Later getters return the field, so callers see the new value
     * at once, whatever PreferencesUtils does about flushing to disk.
     */
    public void setWeightGoal(float weightGoal) {
        this.weightGoal = weightGoal;
        PreferencesUtils.putFloat(UIUtils.getContext(), "WEIGHT_GOAL", weightGoal);
    }

    public boolean isGoogleFitIsOpen() {
        return googleFitIsOpen;
    }

    public void setGoogleFitIsOpen(boolean googleFitIsOpen) {
        this.googleFitIsOpen = googleFitIsOpen;
        PreferencesUtils.putBoolean(UIUtils.getContext(), "GOOGLE_FIT_IS_OPEN", googleFitIsOpen);
    }

    public boolean isAlphaHrIsOpen() {
        return alphaHrIsOpen;
    }

    public void setAlphaHrIsOpen(boolean alphaHrIsOpen) {
        this.alphaHrIsOpen = alphaHrIsOpen;
        PreferencesUtils.putBoolean(UIUtils.getContext(), "HR_IS_OPEN", alphaHrIsOpen);
    }

    public int getUetHr() {
        return uetHr;
    }

    /**
     * Stored as given. Like the other heart rate values, it is reloaded from "HR_UET" (default 0)
     * when a new instance is built.
     */
    public void setUetHr(int uetHr) {
        this.uetHr = uetHr;
        PreferencesUtils.putInt(UIUtils.getContext(), "HR_UET", uetHr);
    }

    public String getHrTime() {
        return hrTime;
    }

    public void setHrTime(String hrTime) {
        this.hrTime = hrTime;
        PreferencesUtils.putString(UIUtils.getContext(), "HR_TIME", hrTime);
    }

    public int getPeriod() {
        return period;
    }

    /**
     * No range check is done. A zero or negative period is persisted and returned unchanged; the
     * constructor falls back to 30 only when the key is absent.
     */
    public void setPeriod(int period) {
        this.period = period;
        PreferencesUtils.putInt(UIUtils.getContext(), "PERIOD", period);
    }

    public boolean isSedentaryRemind() {
        return sedentaryRemind;
    }

    public void setSedentaryRemind(boolean sedentaryRemind) {
        this.sedentaryRemind = sedentaryRemind;
        PreferencesUtils.putBoolean(UIUtils.getContext(), "SEDENTARY_REMIND", sedentaryRemind);
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
        PreferencesUtils.putInt(UIUtils.getContext(), "age", age);
    }

    public boolean isBandLostOpen() {
        return bandLostOpen;
    }

    public void setBandLostOpen(boolean bandLostOpen) {
        this.bandLostOpen = bandLostOpen;
        PreferencesUtils.putBoolean(UIUtils.getContext(), "bandLostOpen", bandLostOpen);
    }

    public int getOffScreenTime() {
        return offScreenTime;
    }

    public void setOffScreenTime(int offScreenTime) {
        this.offScreenTime = offScreenTime;
        PreferencesUtils.putInt(UIUtils.getContext(), "offScreenTime", offScreenTime);
    }

    public boolean isRraisHandbrightScreenSwitchOpen() {
        return isRraisHandbrightScreenSwitchOpen;
    }

    /**
     * The parameter goes into the field first, and the field is then written. The stored value
     * therefore equals the argument.
     */
    public void setRraisHandbrightScreenSwitchOpen(boolean rraisHandbrightScreenSwitchOpen) {
        isRraisHandbrightScreenSwitchOpen = rraisHandbrightScreenSwitchOpen;
        PreferencesUtils.putBoolean(UIUtils.getContext(), "isRraisHandbrightScreenSwitchOpen", isRraisHandbrightScreenSwitchOpen);
    }

    public boolean isHighestRateOpen() {
        return isHighestRateOpen;
    }

    public void setHighestRateOpen(boolean highestRateOpen) {
        isHighestRateOpen = highestRateOpen;
        PreferencesUtils.putBoolean(UIUtils.getContext(), "isHighestRateOpen", isHighestRateOpen);
    }

    public int getHighestRate() {
        return highestRate;
    }

    public void setHighestRate(int highestRate) {
        this.highestRate = highestRate;
        PreferencesUtils.putInt(UIUtils.getContext(), "highestRate", highestRate);
    }

    public boolean isFirst() {
        return isFirst;
    }

    /**
     * Persists the first-start flag. After setFirst(false), later processes also read false,
     * because the constructor loads "first_start" with the stored value taking precedence over the
     * true default.
     */
    public void setFirst(boolean first) {
        isFirst = first;
        PreferencesUtils.putBoolean(UIUtils.getContext(), "first_start", first);
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
        PreferencesUtils.putInt(UIUtils.getContext(), "USER_GENDER", gender);
    }

    /**
     * Saves the text verbatim under "USER_WEIGTH". Any format the readers expect must already be
     * present in weightStr.
     */
    public void setWeightStr(String weightStr) {
        this.weightStr = weightStr;
        PreferencesUtils.putString(UIUtils.getContext(), "USER_WEIGTH", weightStr);
    }

    public void setHeightStr(String heightStr) {
        this.heightStr = heightStr;
        PreferencesUtils.putString(UIUtils.getContext(), "USER_HEIGTH", heightStr);
    }

    public void setPortraitFile(String portraitFile) {
        this.portraitFile = portraitFile;
        PreferencesUtils.putString(UIUtils.getContext(), "USER_PORTRAIT_FILE", portraitFile);
    }

    public void setBirthdayStr(String birthdayStr) {
        this.birthdayStr = birthdayStr;
        PreferencesUtils.putString(UIUtils.getContext(), "USER_BIRTHDAY", birthdayStr);
    }

    /**
     * Writes to "USER_HEIGTH_UNIT", the same key the constructor reads into unitSystem.
     */
    public void setUnitSystem(int unitSystem) {
        this.unitSystem = unitSystem;
        PreferencesUtils.putInt(UIUtils.getContext(), "USER_HEIGTH_UNIT", unitSystem);
    }

    public void setGoalSteps(int goalSteps) {
        this.goalSteps = goalSteps;
        PreferencesUtils.putInt(UIUtils.getContext(), "GOAL_STEPS", goalSteps);
    }

    public void setGoalActiityMinutes(int goalActiityMinutes) {
        this.goalActiityMinutes = goalActiityMinutes;
        PreferencesUtils.putInt(UIUtils.getContext(), "GOAL_ACTIVITY_MINUTES", goalActiityMinutes);
    }

    public void setGoalDistancce(float goalDistancce) {
        this.goalDistancce = goalDistancce;
        PreferencesUtils.putFloat(UIUtils.getContext(), "GOAL_DISTANCE", goalDistancce);
    }

    public void setGoalCalories(int goalCalories) {
        this.goalCalories = goalCalories;
        PreferencesUtils.putInt(UIUtils.getContext(), "GOAL_CALORIES", goalCalories);
    }

    public void setGoalSleep(int goalSleep) {
        this.goalSleep = goalSleep;
        PreferencesUtils.putInt(UIUtils.getContext(), "GOAL_SLEEP", goalSleep);
    }

    public void setNitificationCallState(boolean nitificationCallState) {
        this.nitificationCallState = nitificationCallState;
        PreferencesUtils.putBoolean(UIUtils.getContext(), "ble_nitification_call", nitificationCallState);
    }

    public void setNitificationSMSState(boolean nitificationSMSState) {
        this.nitificationSMSState = nitificationSMSState;
        PreferencesUtils.putBoolean(UIUtils.getContext(), "ble_nitification_sms", nitificationSMSState);
    }

    public void setNitificationOtherState(boolean nitificationOtherState) {
        this.nitificationOtherState = nitificationOtherState;
        PreferencesUtils.putBoolean(UIUtils.getContext(), "ble_nitification_other", nitificationOtherState);
    }

    public void setCurrentMotionMode(int currentMotionMode) {
        this.currentMotionMode = currentMotionMode;
        PreferencesUtils.putInt(UIUtils.getContext(), "SPORT_MODE", currentMotionMode);
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        PreferencesUtils.putInt(UIUtils.getContext(), "device_type", deviceType);
    }

    /**
     * Writes "ble_device_address", which is a different key from the "device_address" used by
     * setDeviceAddressMTK. Callers that need both values current must call both setters.
     */
    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
        PreferencesUtils.putString(UIUtils.getContext(), "ble_device_address", deviceAddress);
    }
    /**
     * Caches the path and writes "udf_file_path". Passing an empty string makes getUDFFilePath go
     * back to storage on its next call.
     */
    public void setUDFFilePath(String filePath) {
        this.udfFilePath = filePath;
        PreferencesUtils.putString(UIUtils.getContext(), "udf_file_path", filePath);
    }
    /**
     * Rereads storage only when the cached path is null or empty. If nothing was ever stored, the
     * default is the four-character string "null", not a Java null. That string is cached and
     * returned, and because it is non-empty, later calls no longer reread storage until
     * setUDFFilePath replaces it.
     */
    public  String getUDFFilePath(){
        if (udfFilePath==null||udfFilePath.isEmpty()||udfFilePath.equals("")) {
            udfFilePath=PreferencesUtils.getString(UIUtils.getContext(), "udf_file_path","null");
        }
        return udfFilePath;
    }
    public void setUDFDeviceAddress(String deviceAddress) {
        this.udfdeviceAddress = deviceAddress;
        PreferencesUtils.putString(UIUtils.getContext(), "udf_device_address", deviceAddress);
    }
    /**
     * Works like getUDFFilePath. When "udf_device_address" was never saved, the result is the text
     * "null" and callers must compare against that string. Once that text is cached, storage is
     * not consulted again.
     */
    public  String getUDFDeviceAddress(){
        if (udfdeviceAddress==null||udfdeviceAddress.isEmpty()||udfdeviceAddress.equals("")) {
            udfdeviceAddress=PreferencesUtils.getString(UIUtils.getContext(), "udf_device_address","null");
        }
        return udfdeviceAddress;
    }
    public void setName(String name) {
        this.name = name;
        PreferencesUtils.putString(UIUtils.getContext(), "USER_NAME", name);
    }

    /**
     * Replaces the cached id and writes "USER_ID". Until this is called, getMidStr returns the
     * constructor default of "110".
     */
    public void setMidStr(String midStr) {
        this.midStr = midStr;
        PreferencesUtils.putString(UIUtils.getContext(), "USER_ID", midStr);
    }

    public void setHandDisconnect(boolean handDisconnect) {
        isHandDisconnect = handDisconnect;
        PreferencesUtils.putBoolean(UIUtils.getContext(), "ble_hand_disconnect", handDisconnect);
    }

    public void setBindingSuccess(boolean bindingSuccess) {
        isBindingSuccess = bindingSuccess;
        PreferencesUtils.putBoolean(UIUtils.getContext(), "ble_binding_success", bindingSuccess);
    }

    public void setDFUState(boolean DFUState) {
        isDFUState = DFUState;
        PreferencesUtils.putBoolean(UIUtils.getContext(), "ble_dfu_state", DFUState);
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        PreferencesUtils.putString(UIUtils.getContext(), "ble_device_name", deviceName);
    }

    /**
     * Caches both coordinates and stores them under two separate keys. No validation or number
     * parsing happens, so any text is accepted.
     */
    public void setLocation(String lat, String lon) {
        this.lat = lat;
        this.lon = lon;
        PreferencesUtils.putString(UIUtils.getContext(), "location_lat", lat);
        PreferencesUtils.putString(UIUtils.getContext(), "location_lon", lon);
    }

    /**
     * If either coordinate is null or empty, both are reread, with the current field values as
     * defaults. The result is the two joined by a comma. For example, stored "22.5" and "114.0"
     * give "22.5,114.0". If nothing was ever stored, both stay empty and the method returns "," on
     * every call.
     */
    public String getLocation() {
        if (lat == null || lat.isEmpty()||lat.equals("")||lon == null || lon.isEmpty()||lon.equals("")) {
            lat = PreferencesUtils.getString(UIUtils.getContext(), "location_lat", lat);
            lon = PreferencesUtils.getString(UIUtils.getContext(), "location_lon", lon);
        }
        return lat + "," + lon;
    }

    public void setIMEI(String imei) {
        this.IMEI = imei;
        PreferencesUtils.putString(UIUtils.getContext(), "phone_imei", imei);
    }

    /**
     * Rereads storage only when the cached value equals "". The stored default is also "", so
     * without a prior setIMEI each call goes back to storage and returns "".
     */
    public String getIMEI() {
        if (this.IMEI.equals("")) {
            this.IMEI = PreferencesUtils.getString(UIUtils.getContext(), "phone_imei", "");
        }
        return IMEI;
    }

    public void setDeviceLastSynved(String deviceLastSynved) {
        this.deviceLastSynved = deviceLastSynved;
        PreferencesUtils.putString(UIUtils.getContext(), "DEVICE_LAST_SYNCED", deviceLastSynved);
    }

    public void setDeviceBattery(int deviceBattery) {
        this.deviceBattery = deviceBattery;
        PreferencesUtils.putInt(UIUtils.getContext(), "DEVICE_ELECTRICITY", deviceBattery);
    }

    /**
     * Persists the connection flag. It is read back at the next construction with default false.
     */
    public void setConnect(boolean connect) {
        isConnect = connect;
        PreferencesUtils.putBoolean(UIUtils.getContext(), "ble_connect", connect);
    }

    public void setBleAlertMode(int bleAlertMode) {
        this.bleAlertMode = bleAlertMode;
        PreferencesUtils.putInt(UIUtils.getContext(), "ble_alert_mode", bleAlertMode);
    }

    public void setBleRaise(boolean bleRaise) {
        this.bleRaise = bleRaise;
        PreferencesUtils.putBoolean(UIUtils.getContext(), "ble_raise", bleRaise);
    }

    public void setBleWrist(boolean bleWrist) {
        this.bleWrist = bleWrist;
        PreferencesUtils.putBoolean(UIUtils.getContext(), "ble_wrist", bleWrist);
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
        PreferencesUtils.putInt(UIUtils.getContext(), "ALERT_TYPE", alertType);
    }

    public void setBleDeviceSupportGPS(boolean bleDeviceSupportGPS) {
        this.bleDeviceSupportGPS = bleDeviceSupportGPS;
        PreferencesUtils.putBoolean(UIUtils.getContext(), "ble_support_gps", bleDeviceSupportGPS);
    }

    /**
     * Cached and stored as given under "strava_token". getStravaToken returns the cached copy
     * without rereading storage.
     */
    public void setStravaToken(String stravaToken) {
        this.stravaToken = stravaToken;
        PreferencesUtils.putString(UIUtils.getContext(), "strava_token", stravaToken);
    }

    public String getWeightStr() {
        return weightStr;
    }

    public String getHeightStr() {
        return heightStr;
    }

    public String getBirthdayStr() {
        return birthdayStr;
    }

    public String getPortraitFile() {
        return portraitFile;
    }

    public int getUnitSystem() {
        return unitSystem;
    }

    public int getGoalSteps() {
        return goalSteps;
    }

    public int getGoalActiityMinutes() {
        return goalActiityMinutes;
    }

    public float getGoalDistancce() {
        return goalDistancce;
    }

    public int getGoalCalories() {
        return goalCalories;
    }

    public int getGoalSleep() {
        return goalSleep;
    }

    public boolean isNitificationCallState() {
        return nitificationCallState;
    }

    public boolean isNitificationSMSState() {
        return nitificationSMSState;
    }

    public boolean isNitificationOtherState() {
        return nitificationOtherState;
    }

    public int getCurrentMotionMode() {
        return currentMotionMode;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getName() {
        return name;
    }

    public String getMidStr() {
        return midStr;
    }

    public boolean isHandDisconnect() {
        return isHandDisconnect;
    }

    public boolean isBindingSuccess() {
        return isBindingSuccess;
    }

    public boolean isDFUState() {
        return isDFUState;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceLastSynved() {
        return deviceLastSynved;
    }

    public int getDeviceBattery() {
        return deviceBattery;
    }

    public boolean isConnect() {
        return isConnect;
    }

    public int getBleAlertMode() {
        return bleAlertMode;
    }

    public boolean isBleRaise() {
        return bleRaise;
    }

    public boolean isBleWrist() {
        return bleWrist;
    }

    public boolean isBleDeviceSupportGPS() {
        return bleDeviceSupportGPS;
    }

    public int getAlertType() {
        return alertType;
    }

    public String getStravaToken() {
        return stravaToken;
    }

    /**
     * The getters from here to the MTK group return only cached fields. Their values are those
     * loaded in the constructor or set later through this instance.
     */
    public int getApplicationUiVersion() {
        return applicationUiVersion;
    }

    public float getHomeUiTab() {
        return homeUiTab;
    }

    public int getApplicationTheme() {
        return applicationTheme;
    }

    public String getApplicationSystemLanguage() {
        return applicationSystemLanguage;
    }

    public boolean isAutomaticLocation() {
        return automaticLocation;
    }

    public String getWeatherCity() {
        return weatherCity;
    }

    public long getWeatherTime() {
        return weatherTime;
    }

    public String getDeviceAddressMTK() {
        return deviceAddressMTK;
    }

    public String getDeviceNameMTK() {
        return deviceNameMTK;
    }

    public float getDeviceVersionMTK() {
        return deviceVersionMTK;
    }

    public String getDeviceDisplayMTK() {
        return deviceDisplayMTK;
    }

    /**
     * This group writes storage before updating the field, the reverse of the setters above. In
     * single-threaded use the end state is the same.
     */
    public void setApplicationUiVersion(int version) {
        PreferencesUtils.putInt(UIUtils.getContext(), "application_ui_version", version);
        applicationUiVersion = version;
    }

    public void setHomeUiTab(float tab) {
        PreferencesUtils.putFloat(UIUtils.getContext(), "home_ui_version", tab);
        homeUiTab = tab;
    }

    public void setApplicationTheme(int theme) {
        PreferencesUtils.putInt(UIUtils.getContext(), "app_theme", theme);
        applicationTheme = theme;
    }

    public void setApplicationSystemLanguage(String language) {
        PreferencesUtils.putString(UIUtils.getContext(), "action_system_language", language);
        applicationSystemLanguage = language;
    }

    public void setAutomaticLocation(boolean state) {
        PreferencesUtils.putBoolean(UIUtils.getContext(), "weather_automatic", state);
        automaticLocation = state;
    }

    public void setWeatherCity(String city) {
        PreferencesUtils.putString(UIUtils.getContext(), "weather_city", city);
        weatherCity = city;
    }

    /**
     * Writes "weather_city_id", the key getWeatherCityId falls back to. The new id is returned
     * from then on without another read.
     */
    public void setWeatherCityId(String cityId) {
        PreferencesUtils.putString(UIUtils.getContext(), "weather_city_id", cityId);
        weatherCityId = cityId;
    }
    /**
     * Rereads storage whenever the cached id is null or empty. The stored default is "", so until
     * an id is saved, every call goes to storage and returns "".
     */
    public String getWeatherCityId() {
        if (weatherCityId==null||weatherCityId.isEmpty()||weatherCityId.equals("")) {
            weatherCityId = PreferencesUtils.getString(UIUtils.getContext(), "weather_city_id","");
        }

        return weatherCityId;
    }

    /**
     * Stored as a long. The constructor reads it with default 0, so 0 means no time has been
     * saved.
     */
    public void setWeatherTime(long time) {
        PreferencesUtils.putLong(UIUtils.getContext(), "weather_time", time);
        weatherTime = time;
    }

    public void setDeviceAddressMTK(String address) {
        PreferencesUtils.putString(UIUtils.getContext(), "device_address", address);
        deviceAddressMTK = address;
    }

    /**
     * Writes "DEVIVE_NAME", the key the constructor reads into deviceNameMTK. This is separate
     * from "ble_device_name" used by setDeviceName.
     */
    public void setDeviceNameMTK(String name) {
        PreferencesUtils.putString(UIUtils.getContext(), "DEVIVE_NAME", name);
        deviceNameMTK = name;
    }

    /**
     * Kept as a float under "device_version". A fresh install reads 0f.
     */
    public void setDeviceVersionMTK(float version) {
        PreferencesUtils.putFloat(UIUtils.getContext(), "device_version", version);
        deviceVersionMTK = version;
    }

    public void setDeviceDisplayMTK(String display) {
        PreferencesUtils.putString(UIUtils.getContext(), "device_display", display);
        deviceDisplayMTK = display;
    }

    public int getTimeFormat() {
        return timeFormat;
    }

    /**
     * Persists the time format under "device_time_format". Until this is called, the value is the
     * constructor default of 5.
     */
    public void setTimeFormat(int timeFormat) {
        PreferencesUtils.putInt(UIUtils.getContext(), "device_time_format", timeFormat);
        this.timeFormat = timeFormat;
    }

    public int getTemperatureFormat() {
        return temperatureFormat;
    }

    public void setTemperatureFormat(int temperatureFormat) {
        PreferencesUtils.putInt(UIUtils.getContext(), "device_temperature_format", temperatureFormat);
        this.temperatureFormat = temperatureFormat;
    }

    public int getScreenTime() {
        return screenTime;
    }

    /**
     * Writes "device_screen_time", which is independent of setOffScreenTime and its
     * "offScreenTime" key.
     */
    public void setScreenTime(int screenTime) {
        PreferencesUtils.putInt(UIUtils.getContext(), "device_screen_time", screenTime);
        this.screenTime = screenTime;
    }

    public int getWeightFormat() {
        return weightFormat;
    }

    public void setWeightFormat(int weightFormat) {
        PreferencesUtils.putInt(UIUtils.getContext(), "device_weight_format", weightFormat);
        this.weightFormat = weightFormat;
    }

    public int getLanguage() {
        return language;
    }

    /**
     * Stores an int under "device_language". This is separate from the string
     * applicationSystemLanguage kept under "action_system_language"; changing one leaves the other
     * as it was.
     */
    public void setLanguage(int language) {
        PreferencesUtils.putInt(UIUtils.getContext(), "device_language", language);
        this.language = language;
    }
}

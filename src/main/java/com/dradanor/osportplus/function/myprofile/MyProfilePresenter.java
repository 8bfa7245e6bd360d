/*
 * Backs the profile screen. It loads gender, birthday, weight, height and name from
 * PreferencesHelper and formats them for the view. Picker popups edit them, and a save writes them
 * back, sends them to the band protocol chosen by uiVersion, to Google Fit and to today's
 * MyProfile row. createStart must run first because it sets preferencesHelper and uiVersion, and
 * resumeStart sets deviceAddress, which the database save needs. The three valuePicker arrays are
 * shared by every popup: each setPopupWindow*Info call rebuilds them and the matching setUser*
 * call reads the chosen labels back by index, so it must follow the popup that filled them.
 */
package com.dradanor.osportplus.function.myprofile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.valbelia.command.BLEBluetoothManager;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BLEBluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.mtk2503.MTKBluetoothManager;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.bluetoothlegatt.wdb.WDBBluetoothManager;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.googleFit.GoogleFitHistory;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.ImageCacheUtils;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilAlphaCode;
import com.dradanor.osportplus.utils.UtilTools;
import com.dradanor.osportplus.utils.Utils;

import data.greendao.bean.MyProfile;
import data.greendao.dao.MyProfileDao;

import de.greenrobot.dao.query.Query;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Function : MyProfileFragment's P layer.
 */
public class MyProfilePresenter implements MyProfileContract.Presenter {

    /**
     * First entry of the birthday year picker; a stored year minus this value gives its picker
     * index, e.g. 1985 is index 55.
     */
    public static final int BIRTHDAY_MIN_VALUE_YEARS = 1930;

    private final String TAG = "MyProfilePresenter";

    /**
     * The constructor registers this presenter with the view.
     */
    private MyProfileContract.View mMyProfileView;

    /**
     * Labels indexed directly by the gender value, so gender must be a valid index into this
     * array.
     */
    private String genders[] = UIUtils.getStringArray(R.array.my_gender_arr);
    /**
     * Set only by getPortraitInfo on resume; while it is still null or empty, saveUserInfo writes
     * no database row.
     */
    private String deviceAddress;

    /**
     * Lowest label of each unit's integer picker; a value minus its minimum gives the picker
     * index, e.g. 65 kg is index 30.
     */
    private final int WEIGHT_MIN_VALUE_KG = 35;
    private final int WEIGHT_MIN_VALUE_LB = 70;
    private final int HEIGHT_MIN_VALUE_CM = 120;
    private final int HEIGHT_MIN_VALUE_FT = 3;

    /**
     * values
     */
    private int gender = 0;
    /**
     * Held as "yyyy-MM-dd"; stays empty until preferences or the birthday picker supply it.
     */
    private String birthday = "";
    /**
     * Held as integer part, a dash, then the decimal picker label with its dot, e.g. "65-.3";
     * setUserWeight stores it in kg whichever unit is shown.
     */
    private String weight = "";
    /**
     * Same "integer-decimal" form as weight, e.g. "170-.0"; setUserHeight stores it in centimetres
     * whichever unit is shown.
     */
    private String height = "";
    private String name = "";

    /**
     * Overwritten by each popup and by setPPWPicker1Value and setPPWPicker2Value, so index reads
     * are only meaningful against the popup shown last.
     */
    private String[] valuePicker1;
    private String[] valuePicker2;
    private String[] valuePicker3;
    /**
     * 0 means kg or cm and 1 means lb or ft; each is also the index into the unit label arrays.
     */
    private int weightUnit = 0;
    private int heightUnit = 0;
    /**
     * Chooses the device protocol in sendUserInfo.
     */
    private int uiVersion;
    private Context mContext = UIUtils.getContext();
    private PreferencesHelper preferencesHelper = null;

    public MyProfilePresenter(MyProfileContract.View myProfileView) {
        this.mMyProfileView = myProfileView;
        mMyProfileView.setPresenter(this);
    }

    @Override
    public void createStart() {
        // Every other method depends on these two values, so this must run before resumeStart or
        // any picker call.
        preferencesHelper = getInstance();
        uiVersion = Utils.getApplicationUIVersion();
        getUserInfo();
    }

    @Override
    public void resumeStart() {
        // Rereads the portrait and device address on every resume, so changes made on other
        // screens show up.
        getPortraitInfo();
    }

    private void getPortraitInfo() {
        // Watch and 2503 device types keep their address under a separate MTK preference.
        int deviceType = preferencesHelper.getDeviceType();
        if (deviceType != Constants.DEVICE_TYPE_WATCH && deviceType != Constants.DEVICE_TYPE_2503) {
            deviceAddress = preferencesHelper.getDeviceAddress();
        } else {
            deviceAddress = preferencesHelper.getDeviceAddressMTK();
        }

        String portraitPathStr = preferencesHelper.getPortraitFile();
        // Nothing is shown when no portrait path is saved or the file cannot be decoded into a
        // bitmap.
        if (!UtilTools.isNullOrEmpty(portraitPathStr)) {
            Bitmap bitmap = BitmapFactory.decodeFile(portraitPathStr);
            if (!UtilTools.isNullOrEmpty(bitmap)) {
                Bitmap roundBitmap = ImageCacheUtils.toRoundBitmap(bitmap);
                mMyProfileView.showPortrait(roundBitmap);
            }
        }
    }

    /**
     * Copies the stored values all together or not at all: if birthday, weight, height or name is
     * empty it returns early, leaving the defaults and the view untouched.
     */
    private void getUserInfo() {
        int genderP = preferencesHelper.getGender();
        int weightUnitP = preferencesHelper.getUnitSystem();
        // Weight and height both come from the single unit-system preference, so after loading
        // they always share one unit.
        int heightUnitP = preferencesHelper.getUnitSystem();
        String birthdayP = preferencesHelper.getBirthdayStr();
        String weightP = preferencesHelper.getWeightStr();
        String heightP = preferencesHelper.getHeightStr();
        String nameP = preferencesHelper.getName();

        if (UtilTools.isNullOrEmpty(birthdayP) || UtilTools.isNullOrEmpty(weightP) ||
                UtilTools.isNullOrEmpty(heightP) || UtilTools.isNullOrEmpty(nameP)) {
            return;
        }

        this.gender = genderP;
        this.weightUnit = weightUnitP;
        this.heightUnit = heightUnitP;
        this.birthday = birthdayP;
        this.weight = weightP;
        this.height = heightP;
        this.name = nameP;
        showUserInfo();
    }

    private void showUserInfo() {
        // Converts stored cm to feet rounded to two places and turns the hundredths of a foot into
        // whole inches, e.g. 5.58 ft gives 58 / 100 × 12 = 6.96, truncated to 6, shown as 5'6".
        if (heightUnit == 1) {//unit select ft
            double heightFeet = Integer.valueOf(height.split("-")[0].trim()) * Constants.CENTIMETERS_TO_FEET;
            BigDecimal bd = new BigDecimal(heightFeet);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            Log.e(TAG, "showUserInfo: bd = " + bd);
            // Scale 2 means toPlainString always contains a dot, so index 1 exists.
            String feet = bd.toPlainString().split("\\.")[0];
            String feetHundredths = bd.toPlainString().split("\\.")[1];
            int inch = (int) (Integer.valueOf(feetHundredths.trim()) / 100f * 12);
            String h = feet + "'" + inch + "\"" + " " +
                    UIUtils.getStringArray(R.array.my_height_unit_arr)[heightUnit];
            mMyProfileView.showHeightTextView(h);
        } else {//interger + unit
            // Joins the two parts of the stored string, e.g. "170-.0" shows as "170.0" plus the
            // unit label.
            String h = height.split("-")[0] +
                    height.split("-")[1] + " " + UIUtils.getStringArray(R.array.my_height_unit_arr)[heightUnit];
            mMyProfileView.showHeightTextView(h);
        }
        if (weightUnit == 1) {//unit select lb
            // Only the kg integer part is converted and truncated, then ".0" is appended, so the
            // decimal part is not shown in lb.
            int weightPound = (int) (Integer.valueOf(this.weight.split("-")[0].trim()) * Constants.KILOGRAM_TO_POUND);
            String w = weightPound + ".0 "
                    + UIUtils.getStringArray(R.array.my_weight_unit_arr)[weightUnit];
            mMyProfileView.showWeightTextView(w);
        } else {//interger + unit
            String w = weight.split("-")[0] +
                    weight.split("-")[1] + " " + UIUtils.getStringArray(R.array.my_weight_unit_arr)[weightUnit];
            mMyProfileView.showWeightTextView(w);
        }
        // Reorders "yyyy-MM-dd" into day, month label, year, e.g. "1985-07-14" becomes "14-" + the
        // seventh month label + "-1985".
        String day = birthday.split("-")[2];
        String monthValue[] = UIUtils.getStringArray(R.array.my_birthday_month);
        String month = monthValue[Integer.valueOf(birthday.split("-")[1]) - 1];
        String year = birthday.split("-")[0];
        String birthdayStr = day + "-" + month + "-" + year;

        mMyProfileView.showGenderTextView(genders[gender]);
        mMyProfileView.showBirthdayTextView(birthdayStr);
        mMyProfileView.showNameEditText(name);
    }

    @Override
    public boolean saveUserInfoToLocal() {
        boolean saved = true;
        name = mMyProfileView.getNameEditText();
        if (UtilTools.isNullOrEmpty(name) || UtilTools.isNullOrEmpty(birthday)
                || UtilTools.isNullOrEmpty(weight) || UtilTools.isNullOrEmpty(height)) {
            saved = false;
        } else {
            preferencesHelper.setGender(gender);
            // The single unit-system preference is saved from heightUnit; weightUnit is not
            // stored.
            preferencesHelper.setUnitSystem(heightUnit);
            preferencesHelper.setBirthdayStr(birthday);
            // Age is stored before sendUserInfo because the 1003 and 1005 branches read it back
            // from preferences.
            preferencesHelper.setAge(UtilAlphaCode.getAgeByBirthday(DateTools.str2Date(birthday, "yyyy-MM-dd")));
            preferencesHelper.setWeightStr(weight);
            preferencesHelper.setHeightStr(height);
            preferencesHelper.setName(name);

            // Runs after the preferences are written because the branches read goals and age from
            // them.
            sendUserInfo();
            //google fit
            String weight = this.weight.replace("-", "");
            GoogleFitHistory.getInstance().insertOrUpdateData(4, Float.valueOf(weight), new Date());
            GoogleFitHistory.getInstance().insertOrUpdateData(3, Float.valueOf(height.replace("-", "")), new Date());

            if (weightUnit == 1) {//lb to kg
                this.weight = "" + Double.valueOf(weight) * Constants.POUND_TO_KILOGRAM;
            }
            // Passes the dash-free local weight and the label at index 0, which the trailing
            // comment marks as kg.
            saveUserInfo(weight, UIUtils.getStringArray(R.array.my_weight_unit_arr)[0]);//kg
        }

        return saved;
    }

    /**
     * send user info to device
     */
    private void sendUserInfo() {
        // One branch per uiVersion, and any other version sends nothing; every branch sends only
        // the integer parts of weight and height.
        if (uiVersion == 1003) {
            int goalSteps = preferencesHelper.getGoalSteps();

            // Packed into a byte command by BLEBluetoothManager and queued on BLEBluetoothService.
            HashMap<String, Object> map = new HashMap<>();
            map.put("sex", gender);//男0  女1
            map.put("weight", Integer.valueOf(getWeightString()));//Kg
            map.put("height", Integer.valueOf(getHeightString()));//cm
            map.put("age", preferencesHelper.getAge());
            map.put("goal", goalSteps);

            byte[] infoCommand = BLEBluetoothManager.getInstance().BLE_COMMAND_a2d_setInformation_pack(
                    UIUtils.getContext(), map);
            BLEBluetoothService.getInstance().bluetoothOperation(new BluetoothOperation(infoCommand));
        } else if (uiVersion == 1002) {
            int goalSteps = preferencesHelper.getGoalSteps();

            // Builds e.g. "PS,SET,8000|170|65" from goal steps, height and weight.
            String value = "PS,SET," + goalSteps
                    + "|" + getHeightString()
                    + "|" + getWeightString();

            int length = value.length();
            // The length field is the character count of value, e.g. 18 for "PS,SET,8000|170|65",
            // giving "KCT_PEDOMETER kct_pedometer 0 0 18 PS,SET,8000|170|65".
            String commandCode = "KCT_PEDOMETER kct_pedometer 0 0 " + length + " " + value;
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            intent.putExtra("EXTRA_DATA", commandCode.getBytes());
            // Sent as a broadcast, so it only reaches a receiver registered for this action.
            UIUtils.getContext().sendBroadcast(intent);
        } else if (uiVersion == 1000 || uiVersion == 1001) {
            int goalSteps = preferencesHelper.getGoalSteps();
            float goalDistancce = preferencesHelper.getGoalDistancce();
            int goalActiityMinutes = preferencesHelper.getGoalActiityMinutes();
            int goalCalories = preferencesHelper.getGoalCalories();

            String value = "";
            // Devices reporting 2.01 or later (UI version 1001, which the watch choice sets until
            // the first sync reports the version) also receive distance times 1000, calories,
            // activity minutes times 60 and the "yyyy-MM-dd" birthday. Older ones get only steps,
            // gender, height and weight.
            if (uiVersion == 1001) {
                value = "SET,10," + goalSteps + "|" + gender
                        + "|" + getHeightString() + "|"
                        + getWeightString() + "|" + goalDistancce * 1000
                        + "|" + goalCalories + "|" + goalActiityMinutes * 60
                        + "|" + birthday;
            } else {
                value = "SET,10," + goalSteps + "|" + gender
                        + "|" + getHeightString() + "|" + getWeightString();
            }
            // Uses the same length-prefixed framing and broadcast as the 1002 branch.
            int length = value.length();
            String commandCode = "KCT_PEDOMETER kct_pedometer 0 0 " + length + " " + value;
            Intent intent = new Intent();
            intent.setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            intent.putExtra("EXTRA_DATA", commandCode.getBytes());
            UIUtils.getContext().sendBroadcast(intent);
        } else if (uiVersion == 1007) {
            int goalSteps = preferencesHelper.getGoalSteps();

            // Integer weight and height and the goal steps are packed, then written directly
            // through MTKBluetoothManager.
            byte[] value = BLEBluetoothManager.getInstance().BLE_COMMAND_a2d_sendMTKSynUserInfo_pack(mContext, gender, Integer.valueOf(getWeightString()), Integer.valueOf(getHeightString()), goalSteps);
            MTKBluetoothManager.getInstance().sendCommand(value);
        } else if (uiVersion == 1004) {
            int height = Integer.valueOf(getHeightString());
            int weight = Integer.valueOf(getWeightString());
            // This protocol gets the raw "yyyy-MM-dd" birthday string rather than an age.
            AlphaBleService.getInstance().setPersonInfoWriteRequst(birthday, gender, height, weight);
        } else if (uiVersion == 1005) {
            int height = Integer.valueOf(getHeightString());
            int weight = Integer.valueOf(getWeightString());

            // Besides height and weight this branch reads screen, heart-rate, band-lost, gender
            // and age settings fresh from preferences on each call.
            int offScreentime = getInstance().getOffScreenTime();
            int stepTask = getInstance().getGoalSteps();
            boolean disableHaptight = getInstance().isRraisHandbrightScreenSwitchOpen();
            boolean highestOpen = getInstance().isHighestRateOpen();
            int highest = getInstance().getHighestRate();
            boolean male = getInstance().getGender() != 0;
            int age = getInstance().getAge();
            boolean bandLost = getInstance().isBandLostOpen();
            UETBleService.getInstance().sendCmd2DeviceInfo(height, weight, offScreentime, stepTask, disableHaptight, highestOpen, highest, male, age, bandLost);
        } else if (uiVersion == 1006) {
            // No profile values are passed in this call.
            WDBBluetoothManager.getInstance().COMMAND_a2d_setPersonal_pack();
        }
    }

    private PreferencesHelper getInstance() {
        return PreferencesHelper.getInstance();
    }

    /**
     * Returns the integer part before the dash, e.g. "65-.3" gives "65"; callers pass it to
     * Integer.valueOf, so weight must start with digits.
     */
    @NonNull
    private String getWeightString() {
        return weight.split("-")[0].trim();
    }

    /**
     * Same as getWeightString for height, e.g. "170-.0" gives "170".
     */
    @NonNull
    private String getHeightString() {
        return height.split("-")[0].trim();
    }

    @Override
    public void setUserGender(int usergender) {
        // The view shows the label at this index, so usergender must be in range of genders.
        gender = usergender;
        mMyProfileView.showGenderTextView(genders[gender]);
    }

    @Override
    public void setPopupWindowGenderInfo() {
        mMyProfileView.showPopupWindowGender(gender);
    }

    @Override
    public void setUserWeight(int userWeightPosition1, int userWeightPosition2, int userWeightUnitPosition) {
        String weightValue1 = valuePicker1[userWeightPosition1];
        String weightValue2 = valuePicker2[userWeightPosition2];
        this.weightUnit = userWeightUnitPosition;
        String unit = UIUtils.getStringArray(R.array.my_weight_unit_arr)[userWeightUnitPosition];
        mMyProfileView.showWeightTextView(weightValue1 + weightValue2 + " " + unit);
        weight = weightValue1 + "-" + weightValue2;

        if (userWeightUnitPosition == 1) {
            // The regex "-." splits on the dash plus the next character, e.g. "150-.3" gives "150"
            // and "3"; only "150" is converted and truncated to whole kg, and "-.0" replaces the
            // decimal.
            String[] weights = weight.split("-.");
            this.weight = ((int) ((Integer.valueOf(weights[0].trim())) * Constants.POUND_TO_KILOGRAM)) + "-.0";
        }
    }

    /**
     * Saves the weight record of the current device for today to the database.
     *
     * @param weight     weight value
     * @param weightUnit weight unit
     */
    private void saveUserInfo(String weight, String weightUnit) {
        // Writes nothing while deviceAddress is null or empty.
        if (!TextUtils.isEmpty(this.deviceAddress)) {
            String currentDate = DateTools.currentDate();
            int yearToWeek = Utils.getYearToWeek(currentDate);
            DBHelper mHelper = DBHelper.getInstance(UIUtils.getContext());
            // Looks up today's newest row for this device and week, so a second save on the same
            // day updates that row instead of adding one.
            Query<MyProfile> query = mHelper.getMyProfileDao().queryBuilder()
                    .where(MyProfileDao.Properties.BleMac.eq(this.deviceAddress))
                    .where(MyProfileDao.Properties.Date.eq(currentDate))
                    .where(MyProfileDao.Properties.DateWeek.eq(yearToWeek))
                    .limit(1).orderDesc(MyProfileDao.Properties.Id).build();
            // A fresh row is used when no match is found or the query throws.
            MyProfile myProfile = new MyProfile();
            try {
                List<MyProfile> list = query.list();
                if (list != null && list.size() == 1) {
                    myProfile = list.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            myProfile.setBleMac(this.deviceAddress);
            myProfile.setDate(currentDate);
            myProfile.setDateTime(DateTools.currentDatetime());
            myProfile.setDateWeek(yearToWeek);
            myProfile.setWeight(weight);
            // Falls back to 60 when the stored goal is not positive.
            myProfile.setWeightGoal((PreferencesHelper.getInstance().getWeightGoal() > 0 ? PreferencesHelper.getInstance().getWeightGoal() : 60) + "");
            myProfile.setWeightUnit(weightUnit);
            // Year and month are parsed from the dash-separated current date.
            myProfile.setYear(Integer.valueOf(currentDate.split("-")[0]));
            myProfile.setMonth(Integer.valueOf(currentDate.split("-")[1]));
            mHelper.saveMyProfile(myProfile);
        }
    }

    @Override
    public void setPopupWindowWeightInfo() {
        int position1 = 0;
        int position2 = 0;
        // The unit column opens on the current weightUnit, and the integer column is built for
        // that unit.
        int position3 = weightUnit;
        int valuePicker1MinValue = 0;

        if (position3 == 0) {//kg
            valuePicker1MinValue = WEIGHT_MIN_VALUE_KG;
            position1 = 65 - valuePicker1MinValue;//相对控件显示的显示位置，默认是65kg
        } else if (position3 == 1) { //lb
            valuePicker1MinValue = WEIGHT_MIN_VALUE_LB;
            position1 = 130 - valuePicker1MinValue;//相对控件显示的显示位置，默认是130lb
        }

        if (!UtilTools.isNullOrEmpty(weight)) {
            String weightStr[] = weight.split("-");
            if (position3 == 0) {//kg
                // The stored weight is kg, so in lb mode it is converted and truncated before
                // subtracting the lb minimum.
                position1 = (Integer.valueOf(weightStr[0].trim())) - valuePicker1MinValue;//相对控件显示的显示位置
            } else if (position3 == 1) { // Lb
                position1 = ((int) ((Integer.valueOf(weightStr[0].trim())) * Constants.KILOGRAM_TO_POUND)) - valuePicker1MinValue;
            }
        }
        valuePicker3 = UIUtils.getStringArray(R.array.my_weight_unit_arr);

        if (position3 == 0) {//kg
            // Labels 35 to 300 kg; the shorter decimal column ".0" to ".9" is filled in the same
            // loop.
            valuePicker1 = new String[266];
            valuePicker2 = new String[10];

            for (int i = 0; i < valuePicker1.length; i++) {
                if (i < valuePicker2.length) {
                    valuePicker2[i] = "." + i;
                }

                valuePicker1[i] = (i + valuePicker1MinValue) + "";
            }
        } else if (position3 == 1) {//Lb
            // Labels 70 to 500 lb.
            valuePicker1 = new String[431];
            valuePicker2 = new String[10];
            for (int i = 0; i < valuePicker1.length; i++) {
                if (i < valuePicker2.length) {
                    valuePicker2[i] = "." + i;
                }
                valuePicker1[i] = (i + valuePicker1MinValue) + "";
            }
        }

        Bitmap ico = BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.my_weight_son);
        // position2 is always 0, so the decimal column opens on ".0" whatever the stored decimal
        // is.
        mMyProfileView.showPopupWindowWHB(valuePicker1, valuePicker2, valuePicker3, position1, position2, position3,
                ico, MyProfileFragment.WEIGHT_PPW);
    }

    @Override
    public void setUserHeight(int userHeightPosition1, int userHeightPosition2, int userHeightUnitPosition) {
        String heightValue1 = valuePicker1[userHeightPosition1];
        String heightValue2 = valuePicker2[userHeightPosition2];
        this.heightUnit = userHeightUnitPosition;
        mMyProfileView.showHeightTextView(heightValue1 + heightValue2 + " " +
                UIUtils.getStringArray(R.array.my_height_unit_arr)[userHeightUnitPosition]);
        this.height = heightValue1 + "-" + heightValue2;

        if (userHeightUnitPosition == 1) {// ft, converted to cm
            // Position 0 is 3 ft, and the inch index becomes a decimal of a foot, e.g. positions 2
            // and 6 give 5 + 0.6 = 5.6 ft, then FEET_TO_CENTIMETERS and truncation give whole cm
            // with "-.0".
            float inchs1 = userHeightPosition1 + 3;
            float inchs2 = Float.valueOf(0 + "." + userHeightPosition2);
            float inchs = inchs1 + inchs2;
            this.height = ((int) ((inchs * Constants.FEET_TO_CENTIMETERS))) + "-.0";
        }
    }

    @Override
    public void setPopupWindowHeightInfo() {

        int position1 = 0;
        int position2 = 0;
        int position3 = heightUnit;

        if (position3 == 0) {//cm
            int valuePicker1MinValue = HEIGHT_MIN_VALUE_CM;
            position1 = 170 - valuePicker1MinValue;//相对控件显示的显示位置
            // Labels 120 to 220 cm, defaulting to 170 at index 50.
            valuePicker1 = new String[101];
            valuePicker2 = new String[10];

            for (int i = 0; i < valuePicker1.length; i++) {
                if (i < valuePicker2.length) {
                    valuePicker2[i] = "." + i;
                }
                valuePicker1[i] = (i + valuePicker1MinValue) + "";
            }
        } else if (position3 == 1) {//ft m
            int valuePicker1MinValue = HEIGHT_MIN_VALUE_FT;
            position1 = 5 - valuePicker1MinValue;//相对控件显示的显示位置
            // Feet labels 3' to 7' and inch labels 0" to 11"; the loop runs over the longer inch
            // array and fills feet only for the first five indexes.
            valuePicker1 = new String[5];
            valuePicker2 = new String[12];

            for (int i = 0; i < valuePicker2.length; i++) {
                if (i < valuePicker1.length) {
                    valuePicker1[i] = (i + valuePicker1MinValue) + "'";
                }
                valuePicker2[i] = i + "\"";
            }
        }

        if (!UtilTools.isNullOrEmpty(height)) {
            String[] heights = height.split("-");
            if (position3 == 0) {
                // Stored cm minus 120 gives the integer-column index, e.g. 175 gives 55.
                position1 = Integer.valueOf(heights[0].trim()) - HEIGHT_MIN_VALUE_CM;
            } else if (position3 == 1) { // Ft m
                // Same rounding as showUserInfo, e.g. 5.58 ft gives feet index 5 - 3 = 2 and inch
                // index 6.
                double heightFeet = Integer.valueOf(heights[0].trim()) * Constants.CENTIMETERS_TO_FEET;
                BigDecimal bd = new BigDecimal(heightFeet);

                bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);

                String feet = bd.toPlainString().split("\\.")[0];
                String feetHundredths = bd.toPlainString().split("\\.")[1];

                position1 = Integer.valueOf(feet.trim()) - HEIGHT_MIN_VALUE_FT;
                position2 = (int) (Integer.valueOf(feetHundredths.trim()) / 100f * 12);
            }
        }
        valuePicker3 = UIUtils.getStringArray(R.array.my_height_unit_arr);

        Bitmap ico = BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.my_height_son);
        mMyProfileView.showPopupWindowWHB(valuePicker1, valuePicker2, valuePicker3, position1, position2, position3,
                ico, MyProfileFragment.HEIGHT_PPW);
    }

    @Override
    public void setUserBirthday(int userDayPosition, int userMonthPosition, int userYearsPosition) {
        String userDay = valuePicker1[userDayPosition];
        String userMonth = valuePicker2[userMonthPosition];
        String userYear = valuePicker3[userYearsPosition];

        String birthdayStr = userDay + " " + userMonth + " " + userYear;
        mMyProfileView.showBirthdayTextView(birthdayStr);

        // Stored day and month come from positions plus one, zero-padded, so the example above
        // stores "1985-01-05".
        String day = userDayPosition + 1 < 10 ? "0" + (userDayPosition + 1) : (userDayPosition + 1) + "";
        String month = userMonthPosition + 1 < 10 ? "0" + (userMonthPosition + 1) : (userMonthPosition + 1) + "";
        this.birthday = userYear + "-" + month + "-" + day;
    }

    @Override
    public void setPopupWindowBirthdayInfo() {

        int position1 = 0;//PPW picker1 position
        int position2 = 0;//PPW picker2 position
        int position3 = 50;//ppw picker3 position  1980年为起始位置
        //ppw picker3 value
        valuePicker1 = new String[31];
        valuePicker2 = UIUtils.getStringArray(R.array.my_birthday_month);
        // Years 1930 to 2016; days 1 to 31 are filled in the same loop because that array is
        // shorter.
        valuePicker3 = new String[87];

        for (int i = 0; i < valuePicker3.length; i++) {
            if (i < valuePicker1.length) {
                valuePicker1[i] = (i + 1) + "";
            }
            valuePicker3[i] = (i + BIRTHDAY_MIN_VALUE_YEARS) + "";
        }

        if (!UtilTools.isNullOrEmpty(birthday)) {
            // Restores the stored date, e.g. "1985-07-14" selects year 55, month 6 and day 13.
            position3 = Integer.valueOf(birthday.split("-")[0].trim()) - BIRTHDAY_MIN_VALUE_YEARS;
            position2 = Integer.valueOf(birthday.split("-")[1].trim()) - 1;
            position1 = Integer.valueOf(birthday.split("-")[2].trim()) - 1;
        }

        Bitmap ico = BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.my_birthday_son);
        mMyProfileView.showPopupWindowWHB(valuePicker1, valuePicker2, valuePicker3, position1, position2, position3,
                ico, MyProfileFragment.BITTHDAY_PPW);
    }

    @Override
    public void setPPWPicker1Value(int type, int position) {
        if (type == MyProfileFragment.WEIGHT_PPW) {
            if (UtilTools.isNullOrEmpty(weight)) {
                // This default also makes weight non-empty, so a later save passes its empty check
                // even if no value was picked; height below works the same way.
                this.weight = "65-.0";
            }
            int w = Integer.valueOf(weight.split("-")[0].trim());
            if (position == 0) {//kg
                int wMinValue = WEIGHT_MIN_VALUE_KG;
                // Labels 35 to 255 kg, a shorter range than the popup's 35 to 300.
                valuePicker1 = new String[221];//default min
                for (int i = 0; i < valuePicker1.length; i++) {
                    valuePicker1[i] = (i + wMinValue) + "";
                }
                mMyProfileView.showPPWPicker1Value(valuePicker1, w - wMinValue);
            } else if (position == 1) {//lb
                int wMinValue = WEIGHT_MIN_VALUE_LB;
                valuePicker1 = new String[431];
                for (int i = 0; i < valuePicker1.length; i++) {
                    valuePicker1[i] = (i + wMinValue) + "";
                }
                // The stored kg value is converted and truncated to select the matching lb label.
                int wPound = (int) (w * Constants.KILOGRAM_TO_POUND);
                mMyProfileView.showPPWPicker1Value(valuePicker1, wPound - wMinValue);
            }
        } else if (type == MyProfileFragment.HEIGHT_PPW) {
            if (UtilTools.isNullOrEmpty(height)) {
                this.height = "170-.0";
            }
            int h = Integer.valueOf(height.split("-")[0].trim());
            if (position == 0) {//cm
                int hMinValue = HEIGHT_MIN_VALUE_CM;
                // Labels 120 to 300 cm.
                valuePicker1 = new String[181];
                for (int i = 0; i < valuePicker1.length; i++) {
                    valuePicker1[i] = (i + hMinValue) + "";
                }
                mMyProfileView.showPPWPicker1Value(valuePicker1, h - hMinValue);
            } else if (position == 1) {//ft
                int hMinValue = HEIGHT_MIN_VALUE_FT;
                valuePicker1 = new String[5];
                for (int i = 0; i < valuePicker1.length; i++) {
                    valuePicker1[i] = (i + hMinValue) + "'";
                }
                // Truncates to whole feet, e.g. 5.58 selects 5', index 2.
                int hFeet = (int) (h * Constants.CENTIMETERS_TO_FEET);
                mMyProfileView.showPPWPicker1Value(valuePicker1, hFeet - hMinValue);
            }
        } else if (type == MyProfileFragment.BITTHDAY_PPW) {
            // Reads the year from the year array currently held, which setPopupWindowBirthdayInfo
            // filled.
            int yearPosition = mMyProfileView.getPPWPicker3Position();//get current year position
            int year = Integer.parseInt(valuePicker3[yearPosition]);//get current year value

            int month = mMyProfileView.getPPWPicker2Position();//get current month position
            // The month picker is zero-based, so 1 is added before asking for the number of days.
            int selectMonthDay = DateTools.getMonthLastDay(year, month+1);//get current month nums of day.

            valuePicker1 = new String[selectMonthDay];
            for (int i = 0; i < valuePicker1.length; i++) {
                valuePicker1[i] = (i + 1) + "";
            }
            // The day column is rebuilt to that length and reset to day 1.
            mMyProfileView.showPPWPicker1Value(valuePicker1, 0);
        }
    }

    @Override
    public void setPPWPicker2Value(int type, int position) {
        if (type == MyProfileFragment.HEIGHT_PPW) {
            if (position == 0) {//cm
                int wMinValue = 0;
                valuePicker2 = new String[10];//default min
                for (int i = 0; i < valuePicker2.length; i++) {
                    valuePicker2[i] = "." + (i + wMinValue);
                }
                mMyProfileView.showPPWPicker2Value(valuePicker2, 0);
            } else if (position == 1) {//ft
                int wMinValue = 0;
                valuePicker2 = new String[12];
                for (int i = 0; i < valuePicker2.length; i++) {
                    valuePicker2[i] = (i + wMinValue) + "\"";
                }

                // height must already hold a value; setPPWPicker1Value supplies the "170-.0"
                // default when it runs first.
                String[] heights = height.split("-");
                double heightFeet = Integer.valueOf(heights[0].trim()) * Constants.CENTIMETERS_TO_FEET;
                BigDecimal bd = new BigDecimal(heightFeet);

                bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);

                String feetHundredths = bd.toPlainString().split("\\.")[1];
                // Same hundredths-to-inches step as showUserInfo, e.g. 58 hundredths selects 6".
                int position2 = (int) (Integer.valueOf(feetHundredths.trim()) / 100f * 12);//change to rational of 12um

                mMyProfileView.showPPWPicker2Value(valuePicker2, position2);
            }
        }
    }
}

/*
 * Feeds an activity details screen for one day, week or month. It reads stored step, distance,
 * active-time and calorie records for the member and device, fills one chart array and the period
 * totals, and pushes labels, icons and chart data to the view interface. Every entry point
 * (setDateType, setDatePrevious, setDateNext, dateUpdate and createStart) first moves or keeps
 * currentDate and then ends in getDataTypeAndData. That method clears the totals, sizes
 * randomNumbersTab for 24 hours, 7 days or the days of the month, and runs one reader chosen by
 * metric, device type and firmware version. The readers share randomNumbersTab and the current and
 * last totals as fields, so those fields describe only the most recent load.
 */
package com.dradanor.osportplus.function.datadetails;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;
import com.dradanor.osportplus.utils.Utils;
import com.yc.pedometer.info.StepInfo;
import com.yc.pedometer.info.StepOneHourInfo;
import com.yc.pedometer.utils.PedometerUtils;

import data.greendao.bean.AlphaSteps;
import data.greendao.bean.BLESteps;
import data.greendao.bean.Steps;
import data.greendao.bean.Steps2503;
import data.greendao.bean.StepsC;
import data.greendao.bean.WdbSteps;
import data.greendao.dao.AlphaStepsDao;
import data.greendao.dao.BLEStepsDao;
import data.greendao.dao.Steps2503Dao;
import data.greendao.dao.StepsCDao;
import data.greendao.dao.StepsDao;
import data.greendao.dao.WdbStepsDao;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Presenter half of the data-details contract, holding all date and metric state itself. Readers
 * fall into four shapes. Day readers bucket rows by hour. Week readers walk day by day from a week
 * start and match a date string. Month readers match a day-of-month number. Day-total readers fill
 * the summary fields. The view only receives finished strings, colours, bitmaps and float arrays.
 */
public class DataDetailsPresenter implements DataDetailsContract.Presenter {
    private final String TAG = "DataDetailsPresenter";

    /**
     * Values held by currentDateType. setDateType, setDatePrevious, setDateNext and
     * getDataTypeAndData switch on them; any other value falls to the default branch, so nothing
     * is read or shown and the previous screen content stays.
     */
    public static final int DAY_DATA_DETAILS = 0;
    public static final int WEEK_DATA_DETAILS = 1;
    public static final int MONTH_DATA_DETAILS = 2;
    /**
     * Values held by currentDataType and compared with equals in getDataTypeAndData, setDayView,
     * setWeekView and setDeilyGoal. A string outside these four matches no branch, so no chart
     * call is made and only the empty day or week container is shown.
     */
    public static final String STEPS_TYPE = "steps";
    public static final String DISTANCE_TYPE = "distance";
    public static final String TIME_TYPE = "time";
    public static final String CALORIE_TYPE = "calorie";

    /**
     * Context from UIUtils, taken once when the presenter is built and handed to
     * DBHelper.getInstance by the database readers.
     */
    private Context context = UIUtils.getContext();
    /**
     * Member id and firmware version filled by getGoal. Each database query filters on mid.
     * version picks the StepsC readers over the Steps readers for device types outside the
     * explicit branches when it is below 1.1, and it gates active-time totals in the last-period
     * readers when it is 2.01 or more.
     */
    private String mid = "";
    private float version = 0;

    /**
     * Device type from preferences. getGoal uses it to pick where deviceAddress comes from, and
     * getDataTypeAndData uses it to pick the table or service every reader queries.
     */
    private int deviceType;

    private DataDetailsContract.View mDataDetailsView;
    private PreferencesHelper preferencesHelper;

    /**
     * Assigned only in getGoal for Constants.DEVICE_TYPE_UET. The UET readers call it without a
     * null check, so they rely on getGoal having run with that type.
     */
    private UETBleService uetBleService;

    /**
     * Device MAC used as the BleMac filter by the database readers. It keeps its previous value,
     * initially empty, when deviceType matches none of the getGoal branches, and then those
     * queries can only match rows stored with that value.
     */
    private String deviceAddress = "";

    //  goal
    private int goalSteps;
    /**
     * Goals read by getGoal. setDayView divides the current value by the matching goal to get the
     * percent label, and setDeilyGoal prints them; goalSleep is read here but no shown method uses
     * it.
     */
    private float goalDistancce;
    private int goalActiityMinutes;
    private int goalCalories;
    private int goalSleep;
    /**
     * Unit setting. When it is 1, distances are multiplied by Constants.KM_TO_MI and labelled with
     * the mile unit. Any other value shows them as computed, with the distance unit.
     */
    private int unitSystem;


    /**
     * Totals for the displayed period, read by setDayView and setWeekView. Day readers set them
     * through their day-total call; week and month readers add each day into them with +=, which
     * is why initCurrentDataValue must zero them first.
     */
    private double currentSteps;
    private double currentActiityMinutes;
    private double currentCalories;
    private double currentDistancce;

    /**
     * Totals of the period just before the displayed one, filled by getCaloriesLastWeekData or
     * getCaloriesLastMonthData. setWeekView compares them with the current totals to build the
     * change labels.
     */
    private double lastSteps;
    private double lastActiityMinutes;
    private double lastCalories;
    private double lastDistancce;


    /**
     * Chart values, one per point: hour 0 to 23 in the day view, one per day in the week and month
     * views. getDataTypeAndData allocates a fresh array of numberOfPoints before each read, so any
     * slot a reader never writes stays 0.
     */
    private float[] randomNumbersTab;
    /**
     * One decimal place with the default locale's symbols. Where a locale writes a decimal comma,
     * callers swap it for a dot, so a formatted 3,5 is shown as 3.5.
     */
    private DecimalFormat df = new DecimalFormat("0.0");

    /**
     * currentDate is the first day of the displayed period as yyyy-MM-dd: the day itself, a week
     * start or a month start. selectDate remembers the last single day chosen. setDateType
     * rebuilds the week or month around selectDate and returns to it for the day view.
     */
    private String currentDate = "";
    private String selectDate = "";
    /**
     * Year, week number and month of currentDate. They are recomputed whenever currentDate moves
     * in week or month mode, and the week and month queries filter on these numbers rather than on
     * the date string.
     */
    private int currentDateYear = 0;
    private int currentDateWeek = 0;
    private int currentDateMonth = 0;
    /**
     * Chart point count. The initial 12 is replaced by 24, 7 or the month's day count in
     * getDataTypeAndData before any reader, average or last-week walk uses it.
     */
    private int numberOfPoints = 12;

    /**
     * Selected metric and period. currentDateType starts at 0, the day value, so the load inside
     * createStart is a day load until setDateType changes it.
     */
    private String currentDataType ="";
    private int currentDateType = 0;

    /**
     * Keeps the view and registers this presenter with it. Nothing is read yet; preferences and
     * data are first touched in createStart.
     */
    public DataDetailsPresenter(DataDetailsContract.View DataDetailsView) {
        mDataDetailsView = DataDetailsView;
        mDataDetailsView.setPresenter(this);
    }

    /**
     * Startup order matters. The preferences helper is fetched before getGoal reads it, and
     * getGoal runs before the load because the readers need mid, deviceType, version and
     * deviceAddress. currentDate must already hold a yyyy-MM-dd string: with the initial empty
     * string, the split in showDayDate gives one element and indexing the month throws. The goal
     * line comes last and uses the currentDataType already set.
     */
    @Override
    public void createStart() {
        preferencesHelper = PreferencesHelper.getInstance();

        getGoal();
        showDayDate();
        getDataTypeAndData();
        setDeilyGoal();
    }

    @Override
    public void resumeStart() {

    }

    /**
     * Copies identity, firmware version, unit and goals into fields, then picks the address source
     * by device type. The DEVICE_TYPE_FUNDO, DEVICE_TYPE_ALPHA and DEVICE_TYPE_WDB types use
     * getDeviceAddress. DEVICE_TYPE_UET uses the same and also takes the UETBleService instance.
     * DEVICE_TYPE_WATCH and DEVICE_TYPE_2503 use getDeviceAddressMTK. Any other type leaves
     * deviceAddress unchanged.
     */
    private void getGoal(){
        mid = preferencesHelper.getMidStr();
        version = preferencesHelper.getDeviceVersionMTK();
        unitSystem = preferencesHelper.getUnitSystem();
        goalSteps = preferencesHelper.getGoalSteps();
        goalDistancce = preferencesHelper.getGoalDistancce();
        goalActiityMinutes = preferencesHelper.getGoalActiityMinutes();
        goalCalories = preferencesHelper.getGoalCalories();
        goalSleep = preferencesHelper.getGoalSleep();

        deviceType = preferencesHelper.getDeviceType();
        if (deviceType == Constants.DEVICE_TYPE_FUNDO || deviceType == Constants.DEVICE_TYPE_ALPHA || deviceType == Constants.DEVICE_TYPE_WDB) {
            deviceAddress = preferencesHelper.getDeviceAddress();
        } else if (deviceType == Constants.DEVICE_TYPE_UET){
            uetBleService = UETBleService.getInstance();
            deviceAddress = preferencesHelper.getDeviceAddress();
        } else if (deviceType == Constants.DEVICE_TYPE_WATCH) {
            deviceAddress = preferencesHelper.getDeviceAddressMTK();
        }else if(deviceType == Constants.DEVICE_TYPE_2503){
            deviceAddress = preferencesHelper.getDeviceAddressMTK();
        }
    }

    /**
     * Empty or null input falls back to today's yyyy-MM-dd; anything else is passed through
     * DateTools.arrangeDate. Both currentDate and selectDate take the result. No reload happens
     * here: the date is first used by a later createStart or setDateType.
     */
    @Override
    public void setCurrentDate(String date) {
        // 如果日期参数为空
        if (UtilTools.isNullOrEmpty(date)) {
            currentDate = DateTools.getCurDateStr("yyyy-MM-dd");
        } else {
            currentDate = DateTools.arrangeDate(date);
        }
        selectDate = currentDate;
    }

    /**
     * An empty or null type is ignored, so the previous metric stays selected. No reload happens
     * here either.
     */
    @Override
    public void setDataType(String dataType) {
        if (!UtilTools.isNullOrEmpty(dataType)) {
            currentDataType = dataType;
        }
    }

    /**
     * Switches the period and rebuilds currentDate from selectDate. The day view returns to the
     * chosen day, the week view starts at that day's week start, and the month view starts at the
     * first day of its month. The calendar picker is visible only for the day view. The reload
     * runs last because the readers need the new currentDate and the week, month and year fields
     * set here.
     */
    @Override
    public void setDateType(int dateType) {
        currentDateType = dateType;
        //根据日期类型 设置日期数据以及日期展示
        switch (currentDateType) {
            case DAY_DATA_DETAILS:
                currentDate = selectDate;
                showDayDate();
                break;
            case WEEK_DATA_DETAILS:
                // The year comes from the week start's own yyyy prefix, so the week filter uses
                // the year of the start day rather than the year of selectDate.
                currentDate = DateTools.getWeekStartStr(selectDate);
                currentDateWeek = Utils.getYearToWeek(currentDate);
                currentDateYear = Integer.valueOf(currentDate.split("-")[0].trim());
                showWeekDate();
                break;
            case MONTH_DATA_DETAILS:
                currentDate = DateTools.getMonthStartDay(selectDate);
                // Month and year are taken by position from the yyyy-MM-dd text; trim drops any
                // surrounding spaces before Integer.valueOf, which would otherwise throw
                // NumberFormatException.
                currentDateMonth = Integer.valueOf(currentDate.split("-")[1].trim());
                currentDateYear = Integer.valueOf(currentDate.split("-")[0].trim());
                showMonthDate();
                break;
            default:
                break;
        }
        // 日期选择展示
        if (dateType == DAY_DATA_DETAILS) {
            // 选择展示
            mDataDetailsView.setCalendarVisibility(View.VISIBLE);
        } else {
            // Week and month views hide the day calendar; their ranges move only through
            // setDatePrevious and setDateNext.
            mDataDetailsView.setCalendarVisibility(View.GONE);
        }
        getDataTypeAndData();
    }

    /**
     * Reloads the data for the current period and metric without moving the date or touching the
     * date labels.
     */
    @Override
    public void dateUpdate() {
        getDataTypeAndData();
    }

    /**
     * Moves currentDate back one period. Only the day case updates selectDate. After stepping
     * through weeks or months, a switch back to the day view returns to the last day picked, not
     * to a day inside the viewed range. The reload runs for every case, including an unknown date
     * type.
     */
    @Override
    public void setDatePrevious() {
        switch (currentDateType) {
            case DAY_DATA_DETAILS:
                // Utils.getSubtractDay gives the previous yyyy-MM-dd, and selectDate follows it so
                // later period switches centre on this day.
                currentDate = Utils.getSubtractDay(currentDate);
                selectDate = currentDate;
                showDayDate();
                break;
            case WEEK_DATA_DETAILS:
                // The previous week's start comes from DateTools; its year prefix and week number
                // feed the week queries.
                currentDate = DateTools.getPreviousWeekStr(currentDate);
                currentDateWeek = Utils.getYearToWeek(currentDate);
                currentDateYear = Integer.valueOf(currentDate.split("-")[0].trim());
                showWeekDate();
                break;
            case MONTH_DATA_DETAILS:
                // The previous month's string is split for month and year, so the month queries
                // and showMonthDate see the new month.
                currentDate = DateTools.getPreviousMonthStr(currentDate);
                currentDateMonth = Integer.valueOf(currentDate.split("-")[1].trim());
                currentDateYear = Integer.valueOf(currentDate.split("-")[0].trim());
                showMonthDate();
                break;
            default:
                break;
        }
        getDataTypeAndData();
    }

    /**
     * Moves forward one period but refuses to pass the present. Each refusal shows a toast and
     * returns before the reload, so the screen keeps its data. A ParseException in the week or
     * month check only prints a trace; the date stays put and the reload still runs.
     */
    @Override
    public void setDateNext() {
        switch (currentDateType) {
            case DAY_DATA_DETAILS:
                // 如果展示日期已是系统日期 不做处理  同 WEEK_DATA_DETAILS 、 MONTH_DATA_DETAILS
                if (currentDate.equals(DateTools.getCurDateStr("yyyy-MM-dd"))) {
                    // 最后一页 不翻页数据
                    Toast.makeText(UIUtils.getContext(), R.string.date_switch_day_prompt, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Not yet today: one day is added and selectDate follows, so a later switch to
                // week or month is built around the new day.
                currentDate = Utils.getAddDay(currentDate);
                selectDate = currentDate;
                showDayDate();
                break;
            case WEEK_DATA_DETAILS:
                try {
                    // The next week's start and today's date are parsed to Date objects. The move
                    // is refused when DateTools.isAfter(src, dst) holds. Both strings pass through
                    // DateTools.parseDate, which is the source of the ParseException caught below.
                    Date src = DateTools.parseDate(DateTools.getNextWeekStr(currentDate));
                    Date dst = DateTools.parseDate(DateTools.getCurDateStr("yyyy-MM-dd"));
                    if (DateTools.isAfter(src, dst)) {
                        Toast.makeText(UIUtils.getContext(), R.string.date_switch_week_prompt, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // getNextWeekStr is called again rather than reusing the string behind src;
                    // the week number and year are then recomputed from the new start.
                    currentDate = DateTools.getNextWeekStr(currentDate);
                    currentDateWeek = Utils.getYearToWeek(currentDate);
                    currentDateYear = Integer.valueOf(currentDate.split("-")[0].trim());
                    showWeekDate();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case MONTH_DATA_DETAILS:
                try {
                    // Both sides go through one yyyy-MM pattern, so only year and month take part.
                    // DateFormat.parse reads from the start of the text and ignores anything after
                    // the month. The move is refused when the next month begins after the current
                    // system month, so the current month is the last one reachable.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
                    Date sys = dateFormat.parse(DateTools.getCurDateStr("yyyy-MM"));
                    Date next = dateFormat.parse(DateTools.getNextMonthStr(currentDate));
                    if (next.after(sys)) {
                        Toast.makeText(UIUtils.getContext(), R.string.date_switch_month_prompt, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Past the check, currentDate becomes the next month's string and the month
                    // and year fields are split from it for the month queries.
                    currentDate = DateTools.getNextMonthStr(currentDate);
                    currentDateMonth = Integer.valueOf(currentDate.split("-")[1].trim());
                    currentDateYear = Integer.valueOf(currentDate.split("-")[0].trim());
                    showMonthDate();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        getDataTypeAndData();
    }

    @Override
    public int getUnitSystem() {
        return unitSystem;
    }

    /**
     * 展示日期
     */
    private void showDayDate() {
        // Splits currentDate into year, month and day. The month name is my_birthday_month at
        // month minus 1, and the weekday name is main_date_week_arr at getWeek minus 1, so both
        // arrays must be ordered from index 0. The weekday is computed before any view call, so a
        // ParseException leaves every date label as it was.
        try {
            String[] dateStrs = currentDate.split("-");
            String yearStr = dateStrs[0];
            int monthInt = Integer.valueOf(dateStrs[1].trim());
            String monthStr = UIUtils.getResources().getStringArray(R.array.my_birthday_month)[monthInt - 1];
            String dayStr = dateStrs[2];
            int weekInt = DateTools.getWeek(DateTools.parseDate(currentDate));
            String[] weeks = UIUtils.getResources().getStringArray(R.array.main_date_week_arr);
            String weekStr = weeks[weekInt - 1];
            mDataDetailsView.showTvDateYear(yearStr);
            mDataDetailsView.showTvDateMonth(monthStr);
            mDataDetailsView.showTvDateDay(dayStr);
            // 如果日期是今天 显示 “今天”
            if (currentDate.equals(DateTools.getCurDateStr("yyyy-MM-dd"))) {
                // For today the first label reads the today string and the second shows the
                // weekday. For any other day the weekday moves to the first label and the second
                // is cleared.
                mDataDetailsView.showTvDateToday(UIUtils.getString(R.string.main_tab_today));
                mDataDetailsView.showTvDateWeek(weekStr);
            } else {
                mDataDetailsView.showTvDateToday(weekStr);
                mDataDetailsView.showTvDateWeek("");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示一周的日期数据
     */
    private void showWeekDate() {
        // Shows the week start's year and month and a day range. For example, a start day of 28
        // and an end day of 03 give "28-03". Year and month come from the start only, so a week
        // ending in the next month still shows the start's month.
        String[] dateStrs = currentDate.split("-");
        String yearStr = dateStrs[0];
        int monthInt = Integer.valueOf(dateStrs[1].trim());
        String monthStr = UIUtils.getResources().getStringArray(R.array.my_birthday_month)[monthInt - 1];
        String dayStr1 = dateStrs[2];
        String dayStr2 = DateTools.getWeekEndStr(currentDate).split("-")[2];
        mDataDetailsView.showTvDateYear(yearStr);
        mDataDetailsView.showTvDateMonth(monthStr);
        mDataDetailsView.showTvDateDay(dayStr1 + "-" + dayStr2);
        mDataDetailsView.showTvDateToday(UIUtils.getString(R.string.data_details_week));
        mDataDetailsView.showTvDateWeek("");
    }

    /**
     * 展示一个月日期数据
     */
    private void showMonthDate() {
        // Only the year and month name are shown; the day and second labels are cleared and the
        // first label holds the month caption.
        String[] dateStrs = currentDate.split("-");
        String yearStr = dateStrs[0];
        int monthInt = Integer.valueOf(dateStrs[1].trim());
        String monthStr = UIUtils.getResources().getStringArray(R.array.my_birthday_month)[monthInt - 1];
        mDataDetailsView.showTvDateYear(yearStr);
        mDataDetailsView.showTvDateMonth(monthStr);
        mDataDetailsView.showTvDateDay("");
        mDataDetailsView.showTvDateToday(UIUtils.getString(R.string.data_details_month));
        mDataDetailsView.showTvDateWeek("");
    }

    /**
     * 根据数据类型 设置日视图
     */
    private void setDayView() {
        // 数据展示
        mDataDetailsView.showLlDayView();
        // Progress is current over goal times 100, cast to int: 7500 steps against a 10000 goal
        // gives 75.0 and shows "75%". The division is done in double. With a goal of 0, 0 steps
        // gives NaN, which casts to 0, and any steps give Infinity, which casts to
        // Integer.MAX_VALUE.
        if (currentDataType.equals(STEPS_TYPE)) {
            double progres = (currentSteps / goalSteps) * 100;
            mDataDetailsView.showTvDayValue("" + (int) currentSteps, UIUtils.getColor(R.color.progress_steps_color));
            mDataDetailsView.showTvDayUnit(UIUtils.getString(R.string.steps_unit));
            mDataDetailsView.showTvDayProgress((int)progres + "%");
            mDataDetailsView.showImgDayIco(BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.today_steps));
        } else if (currentDataType.equals(DISTANCE_TYPE)) {
            // The percent compares currentDistancce with goalDistancce as stored. The unitSystem
            // check below changes only the shown value and unit, not this ratio.
            double progres = (currentDistancce / goalDistancce) * 100;
            if (unitSystem == 1) {
                mDataDetailsView.showTvDayValue(df.format(currentDistancce * Constants.KM_TO_MI), UIUtils.getColor(R.color.progress_distance_color));
                mDataDetailsView.showTvDayUnit(UIUtils.getString(R.string.mile_unit));
            } else {
                mDataDetailsView.showTvDayValue(df.format(currentDistancce).replace(",", "."), UIUtils.getColor(R.color.progress_distance_color));
                mDataDetailsView.showTvDayUnit(UIUtils.getString(R.string.distance_unit));
            }
            mDataDetailsView.showTvDayProgress((int)progres + "%");
            mDataDetailsView.showImgDayIco(BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.today_distance));
        } else if (currentDataType.equals(TIME_TYPE)) {
            // In the day view the time reader is getTimeDayData or get2503TimeDayData. Both end in
            // a day-total read that sets currentActiityMinutes, so this value belongs to the same
            // date as the chart.
            double progres = (currentActiityMinutes / goalActiityMinutes) * 100;
            mDataDetailsView.showTvDayValue("" + (int) currentActiityMinutes, UIUtils.getColor(R.color.progress_minutes_color));
            mDataDetailsView.showTvDayUnit(UIUtils.getString(R.string.time_unit));
            mDataDetailsView.showTvDayProgress((int)progres + "%");
            mDataDetailsView.showImgDayIco(BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.today_activity_time));
        } else if (currentDataType.equals(CALORIE_TYPE)) {
            double progres = (currentCalories / goalCalories) * 100;
            // Calories are shown with one decimal and a dot; the percent uses the unrounded total,
            // so 499.96 against 500 shows "500.0" yet "99%".
            mDataDetailsView.showTvDayValue(df.format(currentCalories).replace(",", "."), UIUtils.getColor(R.color.progress_calories_color));
            mDataDetailsView.showTvDayUnit(UIUtils.getString(R.string.calories_unit));
            mDataDetailsView.showTvDayProgress((int)progres + "%");
            mDataDetailsView.showImgDayIco(BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.today_calories));
        }
    }

    /**
     * 根据数据类型 设置周视图
     */
    private void setWeekView() {
        // 数据展示
        mDataDetailsView.showLlWeekView();
        // Shared by the week and month views. The total is what the reader accumulated, and the
        // average is that total over numberOfPoints with int division. For example, 7000 steps
        // over 7 days gives 1000, and over a 30-day month gives 233.
        if (currentDataType.equals(STEPS_TYPE)) {
            mDataDetailsView.showImgWeekIco(BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.today_steps));
            mDataDetailsView.showTvWeekTotal("" + (int) currentSteps);
            mDataDetailsView.showTvWeekAverage("" + (int) currentSteps / numberOfPoints);
            mDataDetailsView.showTvWeekUnit("");
            // The change line appears only when both totals are positive, and that also keeps the
            // percent from dividing by a zero last total. The difference is made absolute and
            // always prefixed "+ ". With 8000 now and 10000 before, the labels read "+ 2000" and,
            // from 2000 / 10000 * 100, "+ 20%".
            if (lastSteps > 0 && currentSteps > 0) {
                mDataDetailsView.showTvWeekIncreaseNum("+ " + (int) Math.abs(currentSteps - lastSteps));
                mDataDetailsView.showTvWeekIncreasePercent("+ " + (int) (Math.abs(currentSteps - lastSteps) / lastSteps * 100) + "%");
            } else {
                mDataDetailsView.showTvWeekIncreaseNum("+ 0");
                mDataDetailsView.showTvWeekIncreasePercent("+ 0%");
            }
            mDataDetailsView.showTvWeekColor(UIUtils.getColor(R.color.progress_steps_color));
            // The prompt follows the period type; a day-type value shows none here, since the day
            // view never calls this method.
            if (currentDateType == WEEK_DATA_DETAILS) {
                mDataDetailsView.showTvWeekPrompt(UIUtils.getString(R.string.data_details_prompt_week));
            } else if (currentDateType == MONTH_DATA_DETAILS) {
                mDataDetailsView.showTvWeekPrompt(UIUtils.getString(R.string.data_details_prompt_month));
            }
        } else if (currentDataType.equals(DISTANCE_TYPE)) {
            mDataDetailsView.showImgWeekIco(BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.today_distance));
            // Total and average are both converted to miles before formatting with one decimal;
            // the average is the converted total divided by numberOfPoints as a double.
            if (unitSystem == 1) {
                String totalDistance = df.format(currentDistancce * Constants.KM_TO_MI);
                String averageDistance = df.format(currentDistancce * Constants.KM_TO_MI / numberOfPoints);
                mDataDetailsView.showTvWeekTotal(totalDistance.replace(",", "."));
                mDataDetailsView.showTvWeekAverage(averageDistance);
                mDataDetailsView.showTvWeekUnit(UIUtils.getString(R.string.mile_unit));
            } else {
                String totalDistance = df.format(currentDistancce);
                String averageDistance = df.format(currentDistancce / numberOfPoints);
                mDataDetailsView.showTvWeekTotal(totalDistance.replace(",", "."));
                mDataDetailsView.showTvWeekAverage(averageDistance);
                mDataDetailsView.showTvWeekUnit(UIUtils.getString(R.string.distance_unit));
            }
            mDataDetailsView.showTvWeekColor(UIUtils.getColor(R.color.progress_distance_color));
            // The difference is cast to int after Math.abs, so 3.7 now against 2.5 before shows "+
            // 1". The percent uses the unconverted totals, so it is the same in either unit
            // setting.
            if (lastDistancce > 0 && currentDistancce > 0) {
                mDataDetailsView.showTvWeekIncreaseNum("+ " + (int) Math.abs(currentDistancce - lastDistancce));
                mDataDetailsView.showTvWeekIncreasePercent("+ " + (int) (Math.abs(currentDistancce - lastDistancce) / lastDistancce * 100) + "%");
            } else {
                mDataDetailsView.showTvWeekIncreaseNum("+ 0");
                mDataDetailsView.showTvWeekIncreasePercent("+ 0%");
            }
            if (currentDateType == WEEK_DATA_DETAILS) {
                mDataDetailsView.showTvWeekPrompt(UIUtils.getString(R.string.data_details_prompt_week));
            } else if (currentDateType == MONTH_DATA_DETAILS) {
                mDataDetailsView.showTvWeekPrompt(UIUtils.getString(R.string.data_details_prompt_month));
            }
        } else if (currentDataType.equals(TIME_TYPE)) {
            mDataDetailsView.showImgWeekIco(BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.today_activity_time));
            // Active minutes follow the steps pattern: int total, int-divided average, and the
            // change shown only when both periods are positive.
            mDataDetailsView.showTvWeekTotal("" + (int) currentActiityMinutes);
            mDataDetailsView.showTvWeekAverage("" + (int) currentActiityMinutes / numberOfPoints);
            mDataDetailsView.showTvWeekUnit(UIUtils.getString(R.string.time_unit));
            if (lastActiityMinutes > 0 && currentActiityMinutes > 0) {
                mDataDetailsView.showTvWeekIncreaseNum("+ " + (int) Math.abs(currentActiityMinutes - lastActiityMinutes));
                mDataDetailsView.showTvWeekIncreasePercent("+ " + (int) (Math.abs(currentActiityMinutes - lastActiityMinutes) / lastActiityMinutes * 100) + "%");
            } else {
                mDataDetailsView.showTvWeekIncreaseNum("+ 0");
                mDataDetailsView.showTvWeekIncreasePercent("+ 0%");
            }
            mDataDetailsView.showTvWeekColor(UIUtils.getColor(R.color.progress_minutes_color));
            if (currentDateType == WEEK_DATA_DETAILS) {
                mDataDetailsView.showTvWeekPrompt(UIUtils.getString(R.string.data_details_prompt_week));
            } else if (currentDateType == MONTH_DATA_DETAILS) {
                mDataDetailsView.showTvWeekPrompt(UIUtils.getString(R.string.data_details_prompt_month));
            }
        } else if (currentDataType.equals(CALORIE_TYPE)) {
            mDataDetailsView.showImgWeekIco(BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.today_calories));
            // The calorie total keeps one decimal, but the average is the int-cast total divided
            // by the point count. For example, 1234.5 over 7 gives "176".
            mDataDetailsView.showTvWeekTotal(df.format(currentCalories).replace(",", "."));
            mDataDetailsView.showTvWeekAverage("" + (int) currentCalories / numberOfPoints);
            mDataDetailsView.showTvWeekUnit(UIUtils.getString(R.string.calories_unit));
            if (lastCalories > 0 && currentCalories > 0) {
                mDataDetailsView.showTvWeekIncreaseNum("+ " + (int) Math.abs(currentCalories - lastCalories));
                mDataDetailsView.showTvWeekIncreasePercent("+ " + (int) (Math.abs(currentCalories - lastCalories) / lastCalories * 100) + "%");
            } else {
                mDataDetailsView.showTvWeekIncreaseNum("+ 0");
                mDataDetailsView.showTvWeekIncreasePercent("+ 0%");
            }
            mDataDetailsView.showTvWeekColor(UIUtils.getColor(R.color.progress_calories_color));
            if (currentDateType == WEEK_DATA_DETAILS) {
                mDataDetailsView.showTvWeekPrompt(UIUtils.getString(R.string.data_details_prompt_week));
            } else if (currentDateType == MONTH_DATA_DETAILS) {
                mDataDetailsView.showTvWeekPrompt(UIUtils.getString(R.string.data_details_prompt_month));
            }
        }
    }

    /**
     * 根据数据类型 设置日视图 目标使用
     */
    private void setDeilyGoal() {
        // 数据展示
        if (currentDataType.equals(STEPS_TYPE)) {
            mDataDetailsView.showTvDeilyGoalValue("" + goalSteps, UIUtils.getColor(R.color.progress_steps_color));
            mDataDetailsView.showTvDeilyGoalUnit(UIUtils.getString(R.string.steps_unit));
        } else if (currentDataType.equals(DISTANCE_TYPE)) {
            mDataDetailsView.showTvDeilyGoalValue("" + goalDistancce, UIUtils.getColor(R.color.progress_distance_color));
            if (unitSystem == 1) {
                mDataDetailsView.showTvDeilyGoalUnit(UIUtils.getString(R.string.mile_unit));
            } else {
                mDataDetailsView.showTvDeilyGoalUnit(UIUtils.getString(R.string.distance_unit));
            }
        } else if (currentDataType.equals(TIME_TYPE)) {
            mDataDetailsView.showTvDeilyGoalValue("" + goalActiityMinutes, UIUtils.getColor(R.color.progress_minutes_color));
            mDataDetailsView.showTvDeilyGoalUnit(UIUtils.getString(R.string.time_unit));
        } else if (currentDataType.equals(CALORIE_TYPE)) {
            mDataDetailsView.showTvDeilyGoalValue("" + goalCalories, UIUtils.getColor(R.color.progress_calories_color));
            mDataDetailsView.showTvDeilyGoalUnit(UIUtils.getString(R.string.calories_unit));
        }
    }

    /**
     * 获取数据类型和数值
     */
    private void getDataTypeAndData() {
        // 初始化数值
        initCurrentDataValue();
        switch (currentDateType) {
            case DAY_DATA_DETAILS:
                // Day view: 24 slots, and day readers put each record in the slot equal to its
                // hour, 0 to 23.
                numberOfPoints = 24;
                randomNumbersTab = new float[numberOfPoints];
                if (currentDataType.equals(STEPS_TYPE)) {
                    // Steps source by device. DEVICE_TYPE_FUNDO reads BLESteps, DEVICE_TYPE_ALPHA
                    // reads AlphaSteps, DEVICE_TYPE_UET queries the BLE service, DEVICE_TYPE_WDB
                    // reads WdbSteps and DEVICE_TYPE_2503 reads Steps2503. Every other type reads
                    // Steps, or StepsC when version is below 1.1.
                    if (deviceType == Constants.DEVICE_TYPE_FUNDO) {
                        //普通BLE
                        getStepsDayDataBLE();
                    } else if (deviceType == Constants.DEVICE_TYPE_ALPHA) {
                        getStepsDayDataAlpha();
                    } else if (deviceType == Constants.DEVICE_TYPE_UET) {
                        getStepsDayDataUET();
                    } else if (deviceType == Constants.DEVICE_TYPE_WDB){
                        getStepsDayDataWdb();
                    } else if(deviceType == Constants.DEVICE_TYPE_2503){
                        getStepsDayData2503();
                    } else {
                        //MTK
                        if (version < 1.1f) {
                            //MTK 旧版本查询C
                            getStepsDayDataC();

                        } else {
                            getStepsDayData();
                        }
                    }
                    // Each day reader ends with its day-total read, so currentSteps and the other
                    // totals are set by the time setDayView runs after this chart call.
                    mDataDetailsView.showDayStepsChartData(numberOfPoints, randomNumbersTab);
                } else if (currentDataType.equals(DISTANCE_TYPE)) {
                    if (deviceType == Constants.DEVICE_TYPE_FUNDO) {
                        //普通BLE
                        getDistanceDayDataBLE();
                    } else if (deviceType == Constants.DEVICE_TYPE_ALPHA) {
                        getDistanceDayDataAlpha();
                    } else if (deviceType == Constants.DEVICE_TYPE_UET) {
                        getDistanceDayDataUET();
                    } else if (deviceType == Constants.DEVICE_TYPE_WDB) {
                        getDistanceDayDataWdb();
                    } else if(deviceType == Constants.DEVICE_TYPE_2503){
                        getDistanceDayData2503();
                    } else {
                        //MTK
                        if (version < 1.1f) {
                            //MTK 旧版本查询C
                            getDistanceDayDataC();
                        } else {
                            //MTK
                            getDistanceDayData();
                        }
                    }
                    mDataDetailsView.showDayDistanceChartData(numberOfPoints, randomNumbersTab);
                } else if (currentDataType.equals(TIME_TYPE)) {
                    // Active time has its own reader only for DEVICE_TYPE_2503. Every other device
                    // type reads minutes from the Steps table, whichever table holds its steps.
                    if (deviceType == Constants.DEVICE_TYPE_2503) {
                        get2503TimeDayData();
                    }else {
                        getTimeDayData();
                    }
                    mDataDetailsView.showDayTimeChartData(numberOfPoints, randomNumbersTab);
                } else if (currentDataType.equals(CALORIE_TYPE)) {
                    if (deviceType == Constants.DEVICE_TYPE_FUNDO) {
                        //普通BLE
                        getCaloriesDayDataBLE();
                    } else if (deviceType == Constants.DEVICE_TYPE_ALPHA) {
                        getCaloriesDayDataAlpha();
                    } else if (deviceType == Constants.DEVICE_TYPE_UET) {
                        getCaloriesDayDataUET();
                    } else if (deviceType == Constants.DEVICE_TYPE_WDB){
                        getCaloriesDayDataWdb();
                    } else if(deviceType == Constants.DEVICE_TYPE_2503){
                        getCaloriesDayData2503();
                    }else {
                        //MTK
                        if (version < 1.1f) {
                            //MTK 旧版本查询C
                            getCaloriesDayDataC();
                        } else {
                            //MTK
                            getCaloriesDayData();
                        }
                    }
                    mDataDetailsView.showDayCaloriesChartData(numberOfPoints, randomNumbersTab);
                }
                // 日视图 数据设置
                setDayView();
                break;
            case WEEK_DATA_DETAILS:
                // Week view: seven slots from the week start held in currentDate; week readers
                // advance the date one day per slot.
                numberOfPoints = 7;
                randomNumbersTab = new float[numberOfPoints];
                if (currentDataType.equals(STEPS_TYPE)) {
                    if (deviceType == Constants.DEVICE_TYPE_FUNDO) {
                        //普通BLE
                        getStepsWeekDataBLE();
                    } else if (deviceType == Constants.DEVICE_TYPE_ALPHA) {
                        getStepsWeekDataAlpha();
                    } else if (deviceType == Constants.DEVICE_TYPE_UET) {
                        getStepsWeekDataUET();
                    } else if (deviceType == Constants.DEVICE_TYPE_WDB) {
                        getStepsWeekDataWdb();
                    } else if(deviceType == Constants.DEVICE_TYPE_2503){
                        getStepsWeekData2503();
                    } else {
                        //MTK
                        if (version < 1.1f) {
                            //MTK 旧版本查询C
                            getStepsWeekDataC();
                        } else {
                            //MTK
                            getStepsWeekData();
                        }
                    }
                    mDataDetailsView.showWeekStepsChartData(numberOfPoints, randomNumbersTab);
                } else if (currentDataType.equals(DISTANCE_TYPE)) {
                    if (deviceType == Constants.DEVICE_TYPE_FUNDO) {
                        //普通BLE
                        getDistanceWeekDataBLE();
                    } else if (deviceType == Constants.DEVICE_TYPE_ALPHA) {
                        getDistanceWeekDataAlpha();
                    } else if (deviceType == Constants.DEVICE_TYPE_UET) {
                        getDistanceWeekDataUET();
                    } else if (deviceType == Constants.DEVICE_TYPE_WDB) {
                        getDistanceWeekDataWdb();
                    } else if(deviceType == Constants.DEVICE_TYPE_2503){
                        getDistanceWeekData2503();
                    } else {
                        //MTK
                        if (version < 1.1f) {
                            //MTK 旧版本查询C
                            getDistanceWeekDataC();
                        } else {
                            //MTK
                            getDistanceWeekData();
                        }
                    }
                    mDataDetailsView.showWeekDistanceChartData(numberOfPoints, randomNumbersTab);
                } else if (currentDataType.equals(TIME_TYPE)) {
                    if (deviceType == Constants.DEVICE_TYPE_2503) {
                        get2503TimeWeekData();
                    }else{
                        getTimeWeekData();
                    }

                    mDataDetailsView.showWeekTimeChartData(numberOfPoints, randomNumbersTab);
                } else if (currentDataType.equals(CALORIE_TYPE)) {
                    if (deviceType == Constants.DEVICE_TYPE_FUNDO) {
                        //普通BLE
                        getCaloriesWeekDataBLE();
                    } else if (deviceType == Constants.DEVICE_TYPE_ALPHA) {
                        getCaloriesWeekDataAlpha();
                    } else if (deviceType == Constants.DEVICE_TYPE_UET) {
                        getCaloriesWeekDataUET();
                    } else if (deviceType == Constants.DEVICE_TYPE_WDB) {
                        getCaloriesWeekDataWdb();
                    } else if(deviceType == Constants.DEVICE_TYPE_2503){
                        getCaloriesWeekData2503();
                    } else {
                        //MTK
                        if (version < 1.1f) {
                            //MTK 旧版本查询C
                            getCaloriesWeekDataC();
                        } else {
                            //MTK
                            getCaloriesWeekData();
                        }
                    }
                    mDataDetailsView.showWeekCaloriesChartData(numberOfPoints, randomNumbersTab);
                }
                // Previous-week totals are loaded for every metric, not only calories. This call
                // follows the current reader and precedes setWeekView, which needs both sets of
                // totals.
                getCaloriesLastWeekData();
                // 周视图 数据设置
                setWeekView();
                break;
            case MONTH_DATA_DETAILS:
                // Month view: the point count is DateTools.getMonthLastDay for the displayed year
                // and month. Month readers match rows by day-of-month equal to slot plus 1.
                int year = Integer.valueOf(currentDate.split("-")[0]);
                int month = Integer.valueOf(currentDate.split("-")[1]);
                numberOfPoints = DateTools.getMonthLastDay(year, month);
                randomNumbersTab = new float[numberOfPoints];
                if (currentDataType.equals(STEPS_TYPE)) {
                    if (deviceType == Constants.DEVICE_TYPE_FUNDO) {
                        //普通BLE
                        getStepsMonthDataBLE();
                    } else if (deviceType == Constants.DEVICE_TYPE_ALPHA) {
                        getStepsMonthDataAlpha();
                    } else if (deviceType == Constants.DEVICE_TYPE_UET) {
                        getStepsMonthDataUET();
                    } else if (deviceType == Constants.DEVICE_TYPE_WDB) {
                        getStepsMonthDataWdb();
                    } else if(deviceType == Constants.DEVICE_TYPE_2503){
                        getStepsMonthData2503();
                    } else {
                        //MTK
                        if (version < 1.1f) {
                            //MTK 旧版本查询C
                            getStepsMonthDataC();
                        } else {
                            //MTK
                            getStepsMonthData();
                        }
                    }
                    mDataDetailsView.showMonthStepsChartData(numberOfPoints, randomNumbersTab);
                } else if (currentDataType.equals(DISTANCE_TYPE)) {
                    if (deviceType == Constants.DEVICE_TYPE_FUNDO) {
                        //普通BLE
                        getDistanceMonthDataBLE();
                    } else if (deviceType == Constants.DEVICE_TYPE_ALPHA) {
                        getDistanceMonthDataAlpha();
                    } else if (deviceType == Constants.DEVICE_TYPE_UET) {
                        getDistanceMonthDataUET();
                    } else if (deviceType == Constants.DEVICE_TYPE_WDB) {
                        getDistanceMonthDataWdb();
                    } else if(deviceType == Constants.DEVICE_TYPE_2503){
                        getDistanceMonthData2503();
                    } else {
                        //MTK
                        if (version < 1.1f) {
                            //MTK 旧版本查询C
                            getDistanceMonthDataC();
                        } else {
                            //MTK
                            getDistanceMonthData();
                        }
                    }
                    mDataDetailsView.showMonthDistanceChartData(numberOfPoints, randomNumbersTab);
                } else if (currentDataType.equals(TIME_TYPE)) {
                    if (deviceType == Constants.DEVICE_TYPE_2503) {
                        get2503TimeMonthData();
                    }else{
                        getTimeMonthData();
                    }

                    mDataDetailsView.showMonthTimeChartData(numberOfPoints, randomNumbersTab);
                } else if (currentDataType.equals(CALORIE_TYPE)) {
                    if (deviceType == Constants.DEVICE_TYPE_FUNDO) {
                        //普通BLE
                        getCaloriesMonthDataBLE();
                    } else if (deviceType == Constants.DEVICE_TYPE_ALPHA) {
                        getCaloriesMonthDataAlpha();
                    } else if (deviceType == Constants.DEVICE_TYPE_UET) {
                        getCaloriesMonthDataUET();
                    } else if (deviceType == Constants.DEVICE_TYPE_WDB) {
                        getCaloriesMonthDataWdb();
                    } else if(deviceType == Constants.DEVICE_TYPE_2503){
                        getCaloriesMonthData2503();
                    } else{
                        //MTK
                        if (version < 1.1f) {
                            //MTK 旧版本查询C
                            getCaloriesMonthDataC();
                        } else {
                            //MTK
                            getCaloriesMonthData();
                        }
                    }
                    mDataDetailsView.showMonthCaloriesChartData(numberOfPoints, randomNumbersTab);
                }
                // The month view reuses setWeekView for its summary. The previous month's totals
                // are read just before, so the change labels compare month with month.
                getCaloriesLastMonthData();
                // 月视图 数据设置
                setWeekView();
                break;
            default:
                break;
        }
    }


    /**
     * Zeroes every current and last total. Without this, a week or month reader would add onto the
     * previous load's sum, and switching weeks back and forth would keep inflating the totals.
     */
    private void initCurrentDataValue() {
        currentSteps = 0;
        currentActiityMinutes = 0;
        currentCalories = 0;
        currentDistancce = 0;

        lastSteps = 0;
        lastActiityMinutes = 0;
        lastCalories = 0;
        lastDistancce = 0;
    }

    //MTK
    //Steps MTK当前版本的流程查询：
    private void getStepsDayData() {
        // Day steps from the Steps table for this member, device and date. Subsection true rows
        // are summed by getDateHour, so two hour-9 rows of 300 and 200 steps give 500 in slot 9.
        // Rows with an hour outside 0 to 23 are not counted. getDayTotalStep then reads the day's
        // Subsection false row for the summary, so the chart and the total come from different
        // rows.
        QueryBuilder qb = DBHelper.getInstance(context).getStepsDao().queryBuilder();
        Query query = qb.where(StepsDao.Properties.Mid.eq(mid))
                .where(StepsDao.Properties.BleMac.eq(deviceAddress))
                .where(StepsDao.Properties.Date.eq(currentDate))
                .where(StepsDao.Properties.Subsection.eq(true))
                .build();
        List<Steps> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                // Each slot scans the whole list, so the work is slots times rows; for a day that
                // is 24 passes over the hour rows.
                float stepsDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    Steps bleSteps = list.get(j);
                    if (bleSteps.getDateHour() == i) {
                        stepsDay += bleSteps.getSteps();
                    }
                }
                // The slot holds the sum truncated to int; the float array still receives whole
                // numbers.
                randomNumbersTab[i] = (int) stepsDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
        getDayTotalStep();
    }



    /**
     * Same hourly grouping for distance; each hour's sum is divided by 1000 before storing, so
     * 1500 becomes 1.5. This matches the division getDayTotalStep applies to the day total.
     */
    private void getDistanceDayData() {
        QueryBuilder qb = DBHelper.getInstance(context).getStepsDao().queryBuilder();
        Query query = qb.where(StepsDao.Properties.Mid.eq(mid))
                .where(StepsDao.Properties.BleMac.eq(deviceAddress))
                .where(StepsDao.Properties.Date.eq(currentDate))
                .where(StepsDao.Properties.Subsection.eq(true))
                .build();
        List<Steps> list = query.list();
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float distancceDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    Steps bleSteps = list.get(j);
                    if (bleSteps.getDateHour() == i) {
                        distancceDay += bleSteps.getDistance();
                    }
                }
                randomNumbersTab[i] = distancceDay / 1000f;

            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
        getDayTotalStep();
    }

    /**
     * Hourly active time from the Steps table, used by every device type except DEVICE_TYPE_2503.
     * Each hour's sum is cast to int and then divided by 60 with int division, so 150 becomes 2
     * and 59 becomes 0.
     */
    private void getTimeDayData() {
        QueryBuilder qb = DBHelper.getInstance(context).getStepsDao().queryBuilder();
        Query query = qb.where(StepsDao.Properties.Mid.eq(mid))
                .where(StepsDao.Properties.BleMac.eq(deviceAddress))
                .where(StepsDao.Properties.Date.eq(currentDate))
                .where(StepsDao.Properties.Subsection.eq(true))
                .build();
        List<Steps> list = query.list();
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float timeDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    Steps bleSteps = list.get(j);
                    if (bleSteps.getDateHour() == i) {
                        timeDay += bleSteps.getTime();
                    }
                }
                randomNumbersTab[i] = (int) timeDay / 60;

            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
        getDayTotalStep();
    }

    /**
     * Week active time. Subsection false rows of this week number and year are matched to each day
     * by date string, starting at the week start. A slot takes the last matching row, not a sum.
     * The chart gets the int quotient while the total adds the float quotient, so a day of 150
     * shows 2 but adds 2.5.
     */
    private void getTimeWeekData() {
        QueryBuilder qb = DBHelper.getInstance(context).getStepsDao().queryBuilder();
        Query query = qb.where(StepsDao.Properties.Mid.eq(mid))
                .where(StepsDao.Properties.BleMac.eq(deviceAddress))
                .where(StepsDao.Properties.DateWeek.eq(currentDateWeek))
                .where(StepsDao.Properties.DateYear.eq(currentDateYear))
                .where(StepsDao.Properties.Subsection.eq(false))
                .build();
        // date advances one day per slot through Utils.getAddDay, so slot 0 is the week start and
        // slot 6 the sixth day after it.
        String date = currentDate;
        List<Steps> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float timeDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    Steps bleSteps = list.get(j);
                    if (bleSteps.getDate().equals(date)) {
                        timeDay = bleSteps.getTime();
                    }
                }
                date = Utils.getAddDay(date);
                randomNumbersTab[i] = (int) timeDay / 60;
                currentActiityMinutes += timeDay / 60;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    /**
     * Month active time, with rows matched by getDateDay equal to slot plus 1, so slot 0 is day 1.
     * Here the total also adds the int quotient, so a day of 150 adds 2, not 2.5.
     */
    private void getTimeMonthData() {
        QueryBuilder qb = DBHelper.getInstance(context).getStepsDao().queryBuilder();
        Query query = qb.where(StepsDao.Properties.Mid.eq(mid))
                .where(StepsDao.Properties.BleMac.eq(deviceAddress))
                .where(StepsDao.Properties.DateMonth.eq(currentDateMonth))
                .where(StepsDao.Properties.DateYear.eq(currentDateYear))
                .where(StepsDao.Properties.Subsection.eq(false))
                .build();
        List<Steps> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float timeDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    Steps bleSteps = list.get(j);
                    if (bleSteps.getDateDay() == i + 1) {
                        timeDay = bleSteps.getTime();
                    }
                }
                randomNumbersTab[i] = (int) timeDay / 60;
                currentActiityMinutes += (int) timeDay / 60;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }



    /**
     * Hourly calories from Subsection true rows. Each slot's sum is truncated to int, so a summed
     * 12.8 is charted as 12.
     */
    private void getCaloriesDayData() {
        QueryBuilder qb = DBHelper.getInstance(context).getStepsDao().queryBuilder();
        Query query = qb.where(StepsDao.Properties.Mid.eq(mid))
                .where(StepsDao.Properties.BleMac.eq(deviceAddress))
                .where(StepsDao.Properties.Date.eq(currentDate))
                .where(StepsDao.Properties.Subsection.eq(true))
                .build();
        List<Steps> list = query.list();
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float caloriesDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    Steps bleSteps = list.get(j);
                    if (bleSteps.getDateHour() == i) {
                        caloriesDay += bleSteps.getCalorie();
                    }
                }
                randomNumbersTab[i] = (int) caloriesDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }

        getDayTotalStep();
    }

    /**
     * Reads the single Subsection false row for the member, device and date as the day summary.
     * Steps and calories are taken as stored, distance is divided by 1000 and time by 60. With no
     * such row, every total is zero. An exception while reading the time sets minutes to 0 and
     * keeps the other totals already assigned.
     */
    private void getDayTotalStep() {
        QueryBuilder qb = DBHelper.getInstance(context).getStepsDao().queryBuilder();
        Query query = qb.where(StepsDao.Properties.Mid.eq(mid))
                .where(StepsDao.Properties.BleMac.eq(deviceAddress))
                .where(StepsDao.Properties.Date.eq(currentDate))
                .where(StepsDao.Properties.Subsection.eq(false))
                .limit(1)
                .build();
        List<Steps> list = query.list();
        // The query is limited to one row, so a size of 1 is the found case and an empty list
        // takes the zero branch.
        if (null != list && list.size() == 1) {
            Steps bleSteps = list.get(0);
            currentSteps = bleSteps.getSteps();
            currentDistancce = bleSteps.getDistance() / 1000f;
            try {
                currentActiityMinutes = bleSteps.getTime() / 60;
            } catch (Exception e) {
                e.printStackTrace();
                currentActiityMinutes = 0;
            }
            currentCalories = bleSteps.getCalorie();
        } else {
            currentSteps = 0;
            currentDistancce = 0;
            currentActiityMinutes = 0;
            currentCalories = 0;
        }
    }

    /**
     * Week steps from Subsection false rows filtered by week number and year. Each slot takes the
     * last row whose date string equals that day, so two rows for one day are not added together.
     * Each day's value also adds to currentSteps for the week total and average.
     */
    private void getStepsWeekData() {
        QueryBuilder qb = DBHelper.getInstance(context).getStepsDao().queryBuilder();
        Query query = qb.where(StepsDao.Properties.Mid.eq(mid))
                .where(StepsDao.Properties.BleMac.eq(deviceAddress))
                .where(StepsDao.Properties.DateWeek.eq(currentDateWeek))
                .where(StepsDao.Properties.DateYear.eq(currentDateYear))
                .where(StepsDao.Properties.Subsection.eq(false))
                .build();
        String date = currentDate;
        List<Steps> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float stepsDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    Steps bleSteps = list.get(j);
                    // Matching is by exact string equality, so stored dates must use the same
                    // yyyy-MM-dd form that currentDate and Utils.getAddDay produce.
                    if (bleSteps.getDate().equals(date)) {
                        stepsDay = bleSteps.getSteps();
                    }
                }
                date = Utils.getAddDay(date);
                randomNumbersTab[i] = (int) stepsDay;
                currentSteps += stepsDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    /**
     * Same day-by-day walk for distance, divided by 1000 for both slot and total. For example,
     * 2500 and 3000 on two days give slots 2.5 and 3.0 and a total of 5.5.
     */
    private void getDistanceWeekData() {
        QueryBuilder qb = DBHelper.getInstance(context).getStepsDao().queryBuilder();
        Query query = qb.where(StepsDao.Properties.Mid.eq(mid))
                .where(StepsDao.Properties.BleMac.eq(deviceAddress))
                .where(StepsDao.Properties.DateWeek.eq(currentDateWeek))
                .where(StepsDao.Properties.DateYear.eq(currentDateYear))
                .where(StepsDao.Properties.Subsection.eq(false))
                .build();
        String date = currentDate;
        List<Steps> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float distancceDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    Steps bleSteps = list.get(j);
                    if (bleSteps.getDate().equals(date)) {
                        distancceDay = bleSteps.getDistance();
                    }
                }
                date = Utils.getAddDay(date);
                randomNumbersTab[i] = distancceDay / 1000f;

                currentDistancce += distancceDay / 1000f;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    /**
     * Daily calories go into the slot and the total as float, without the int truncation the
     * hourly reader applies.
     */
    private void getCaloriesWeekData() {
        QueryBuilder qb = DBHelper.getInstance(context).getStepsDao().queryBuilder();
        Query query = qb.where(StepsDao.Properties.Mid.eq(mid))
                .where(StepsDao.Properties.BleMac.eq(deviceAddress))
                .where(StepsDao.Properties.DateWeek.eq(currentDateWeek))
                .where(StepsDao.Properties.DateYear.eq(currentDateYear))
                .where(StepsDao.Properties.Subsection.eq(false))
                .build();
        String date = currentDate;
        List<Steps> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float caloriesDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    Steps bleSteps = list.get(j);
                    if (bleSteps.getDate().equals(date)) {
                        caloriesDay = bleSteps.getCalorie();
                    }
                }
                date = Utils.getAddDay(date);
                randomNumbersTab[i] = caloriesDay;
                currentCalories += caloriesDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    /**
     * Month steps from Subsection false rows of this month and year. Slot i takes the last row
     * whose getDateDay is i plus 1, and each value adds to currentSteps. A row whose day is above
     * the month length has no slot and is not counted.
     */
    private void getStepsMonthData() {
        QueryBuilder qb = DBHelper.getInstance(context).getStepsDao().queryBuilder();
        Query query = qb.where(StepsDao.Properties.Mid.eq(mid))
                .where(StepsDao.Properties.BleMac.eq(deviceAddress))
                .where(StepsDao.Properties.DateMonth.eq(currentDateMonth))
                .where(StepsDao.Properties.DateYear.eq(currentDateYear))
                .where(StepsDao.Properties.Subsection.eq(false))
                .build();
        List<Steps> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float stepsDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    Steps bleSteps = list.get(j);
                    if (bleSteps.getDateDay() == i + 1) {
                        stepsDay = bleSteps.getSteps();
                    }
                }
                randomNumbersTab[i] = (int) stepsDay;
                currentSteps += stepsDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    /**
     * Month distance, divided by 1000 per day for both the chart and the total, as in the week
     * reader.
     */
    private void getDistanceMonthData() {
        QueryBuilder qb = DBHelper.getInstance(context).getStepsDao().queryBuilder();
        Query query = qb.where(StepsDao.Properties.Mid.eq(mid))
                .where(StepsDao.Properties.BleMac.eq(deviceAddress))
                .where(StepsDao.Properties.DateMonth.eq(currentDateMonth))
                .where(StepsDao.Properties.DateYear.eq(currentDateYear))
                .where(StepsDao.Properties.Subsection.eq(false))
                .build();
        List<Steps> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float distancceDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    Steps bleSteps = list.get(j);
                    if (bleSteps.getDateDay() == i + 1) {
                        distancceDay = bleSteps.getDistance();
                    }
                }
                randomNumbersTab[i] = distancceDay / 1000f;

                currentDistancce += distancceDay / 1000f;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    /**
     * Month calories, kept as float per day and summed into currentCalories.
     */
    private void getCaloriesMonthData() {
        QueryBuilder qb = DBHelper.getInstance(context).getStepsDao().queryBuilder();
        Query query = qb.where(StepsDao.Properties.Mid.eq(mid))
                .where(StepsDao.Properties.BleMac.eq(deviceAddress))
                .where(StepsDao.Properties.DateMonth.eq(currentDateMonth))
                .where(StepsDao.Properties.DateYear.eq(currentDateYear))
                .where(StepsDao.Properties.Subsection.eq(false))
                .build();
        List<Steps> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float caloriesDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    Steps bleSteps = list.get(j);
                    if (bleSteps.getDateDay() == i + 1) {
                        caloriesDay = bleSteps.getCalorie();
                    }
                }
                randomNumbersTab[i] = caloriesDay;
                currentCalories += caloriesDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    //MTK
    //StepsC  MTK旧版本的流程查询：
    private void getStepsDayDataC() {
        // StepsC day steps, used for the fallback device types when version is below 1.1. The
        // hourly grouping on Subsection true rows is the same as getStepsDayData; StepsC exposes
        // its fields as getStep and getCalories.
        QueryBuilder qb = DBHelper.getInstance(context).getStepsCDao().queryBuilder();
        Query query = qb.where(StepsCDao.Properties.Mid.eq(mid))
                .where(StepsCDao.Properties.BleMac.eq(deviceAddress))
                .where(StepsCDao.Properties.Date.eq(currentDate))
                .where(StepsCDao.Properties.Subsection.eq(true))
                .build();
        List<StepsC> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float stepsDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    StepsC bleStepsC = list.get(j);
                    if (bleStepsC.getDateHour() == i) {
                        stepsDay += bleStepsC.getStep();
                    }
                }
                randomNumbersTab[i] = (int) stepsDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
        // The StepsC day total replaces whatever totals the hourly loop left; the loop itself
        // writes only chart slots.
        getCDayTotalStep();
    }

    /**
     * StepsC hourly distance, divided by 1000 per hour like the Steps reader.
     */
    private void getDistanceDayDataC() {
        QueryBuilder qb = DBHelper.getInstance(context).getStepsCDao().queryBuilder();
        Query query = qb.where(StepsCDao.Properties.Mid.eq(mid))
                .where(StepsCDao.Properties.BleMac.eq(deviceAddress))
                .where(StepsCDao.Properties.Date.eq(currentDate))
                .where(StepsCDao.Properties.Subsection.eq(true))
                .build();
        List<StepsC> list = query.list();
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float distancceDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    StepsC bleStepsC = list.get(j);
                    if (bleStepsC.getDateHour() == i) {
                        distancceDay += bleStepsC.getDistance();
                    }
                }
                randomNumbersTab[i] = distancceDay / 1000f;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
        getCDayTotalStep();
    }

    /**
     * StepsC hourly calories, truncated to int per slot.
     */
    private void getCaloriesDayDataC() {
        QueryBuilder qb = DBHelper.getInstance(context).getStepsCDao().queryBuilder();
        Query query = qb.where(StepsCDao.Properties.Mid.eq(mid))
                .where(StepsCDao.Properties.BleMac.eq(deviceAddress))
                .where(StepsCDao.Properties.Date.eq(currentDate))
                .where(StepsCDao.Properties.Subsection.eq(true))
                .build();
        List<StepsC> list = query.list();
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float caloriesDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    StepsC bleStepsC = list.get(j);
                    if (bleStepsC.getDateHour() == i) {
                        caloriesDay += bleStepsC.getCalories();
                    }
                }
                randomNumbersTab[i] = (int) caloriesDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
        getCDayTotalStep();
    }

    /**
     * Day summary from the StepsC Subsection false row; distance is divided by 1000. No time is
     * read, so currentActiityMinutes keeps the 0 from initCurrentDataValue. The time view never
     * reaches this path, because time reads the Steps table.
     */
    private void getCDayTotalStep() {
        QueryBuilder qb = DBHelper.getInstance(context).getStepsCDao().queryBuilder();
        Query query = qb.where(StepsCDao.Properties.Mid.eq(mid))
                .where(StepsCDao.Properties.BleMac.eq(deviceAddress))
                .where(StepsCDao.Properties.Date.eq(currentDate))
                .where(StepsCDao.Properties.Subsection.eq(false))
                .limit(1)
                .build();
        List<StepsC> list = query.list();
        if (null != list && list.size() == 1) {
            StepsC bleStepsC = list.get(0);
            currentSteps = bleStepsC.getStep();
            currentDistancce = bleStepsC.getDistance() / 1000f;
            currentCalories = bleStepsC.getCalories();
        } else {
            currentSteps = 0;
            currentDistancce = 0;
            currentCalories = 0;
        }
    }

    /**
     * StepsC week steps, with the same last-row-wins match by date string as getStepsWeekData.
     */
    private void getStepsWeekDataC() {
        QueryBuilder qb = DBHelper.getInstance(context).getStepsCDao().queryBuilder();
        Query query = qb.where(StepsCDao.Properties.Mid.eq(mid))
                .where(StepsCDao.Properties.BleMac.eq(deviceAddress))
                .where(StepsCDao.Properties.DateWeek.eq(currentDateWeek))
                .where(StepsCDao.Properties.DateYear.eq(currentDateYear))
                .where(StepsCDao.Properties.Subsection.eq(false))
                .build();
        String date = currentDate;
        List<StepsC> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float stepsDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    StepsC bleStepsC = list.get(j);
                    if (bleStepsC.getDate().equals(date)) {
                        stepsDay = bleStepsC.getStep();
                    }
                }
                date = Utils.getAddDay(date);
                randomNumbersTab[i] = (int) stepsDay;
                currentSteps += stepsDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    /**
     * StepsC week distance, divided by 1000 per day for the slot and the total.
     */
    private void getDistanceWeekDataC() {
        QueryBuilder qb = DBHelper.getInstance(context).getStepsCDao().queryBuilder();
        Query query = qb.where(StepsCDao.Properties.Mid.eq(mid))
                .where(StepsCDao.Properties.BleMac.eq(deviceAddress))
                .where(StepsCDao.Properties.DateWeek.eq(currentDateWeek))
                .where(StepsCDao.Properties.DateYear.eq(currentDateYear))
                .where(StepsCDao.Properties.Subsection.eq(false))
                .build();
        String date = currentDate;
        List<StepsC> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float distancceDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    StepsC bleStepsC = list.get(j);
                    if (bleStepsC.getDate().equals(date)) {
                        distancceDay = bleStepsC.getDistance();
                    }
                }
                date = Utils.getAddDay(date);
                randomNumbersTab[i] = distancceDay / 1000f;

                currentDistancce += distancceDay / 1000f;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    /**
     * StepsC week calories, kept as float in the slot and the total.
     */
    private void getCaloriesWeekDataC() {
        QueryBuilder qb = DBHelper.getInstance(context).getStepsCDao().queryBuilder();
        Query query = qb.where(StepsCDao.Properties.Mid.eq(mid))
                .where(StepsCDao.Properties.BleMac.eq(deviceAddress))
                .where(StepsCDao.Properties.DateWeek.eq(currentDateWeek))
                .where(StepsCDao.Properties.DateYear.eq(currentDateYear))
                .where(StepsCDao.Properties.Subsection.eq(false))
                .build();
        String date = currentDate;
        List<StepsC> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float caloriesDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    StepsC bleStepsC = list.get(j);
                    if (bleStepsC.getDate().equals(date)) {
                        caloriesDay = bleStepsC.getCalories();
                    }
                }
                date = Utils.getAddDay(date);
                randomNumbersTab[i] = caloriesDay;
                currentCalories += caloriesDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    /**
     * StepsC month steps, matched by day of month equal to slot plus 1.
     */
    private void getStepsMonthDataC() {
        QueryBuilder qb = DBHelper.getInstance(context).getStepsCDao().queryBuilder();
        Query query = qb.where(StepsCDao.Properties.Mid.eq(mid))
                .where(StepsCDao.Properties.BleMac.eq(deviceAddress))
                .where(StepsCDao.Properties.DateMonth.eq(currentDateMonth))
                .where(StepsCDao.Properties.DateYear.eq(currentDateYear))
                .where(StepsCDao.Properties.Subsection.eq(false))
                .build();
        List<StepsC> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float stepsDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    StepsC bleStepsC = list.get(j);
                    if (bleStepsC.getDateDay() == i + 1) {
                        stepsDay = bleStepsC.getStep();
                    }
                }
                randomNumbersTab[i] = (int) stepsDay;
                currentSteps += stepsDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    /**
     * StepsC month distance, divided by 1000 per day.
     */
    private void getDistanceMonthDataC() {
        QueryBuilder qb = DBHelper.getInstance(context).getStepsCDao().queryBuilder();
        Query query = qb.where(StepsCDao.Properties.Mid.eq(mid))
                .where(StepsCDao.Properties.BleMac.eq(deviceAddress))
                .where(StepsCDao.Properties.DateMonth.eq(currentDateMonth))
                .where(StepsCDao.Properties.DateYear.eq(currentDateYear))
                .where(StepsCDao.Properties.Subsection.eq(false))
                .build();
        List<StepsC> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float distancceDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    StepsC bleStepsC = list.get(j);
                    if (bleStepsC.getDateDay() == i + 1) {
                        distancceDay = bleStepsC.getDistance();
                    }
                }
                randomNumbersTab[i] = distancceDay / 1000f;

                currentDistancce += distancceDay / 1000f;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    /**
     * StepsC month calories, summed as float into currentCalories.
     */
    private void getCaloriesMonthDataC() {
        QueryBuilder qb = DBHelper.getInstance(context).getStepsCDao().queryBuilder();
        Query query = qb.where(StepsCDao.Properties.Mid.eq(mid))
                .where(StepsCDao.Properties.BleMac.eq(deviceAddress))
                .where(StepsCDao.Properties.DateMonth.eq(currentDateMonth))
                .where(StepsCDao.Properties.DateYear.eq(currentDateYear))
                .where(StepsCDao.Properties.Subsection.eq(false))
                .build();
        List<StepsC> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float caloriesDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    StepsC bleStepsC = list.get(j);
                    if (bleStepsC.getDateDay() == i + 1) {
                        caloriesDay = bleStepsC.getCalories();
                    }
                }
                randomNumbersTab[i] = caloriesDay;
                currentCalories += caloriesDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    //BLE
    private void getStepsDayDataBLE() {
        // BLESteps readers serve DEVICE_TYPE_FUNDO. Here the History flag plays the part
        // Subsection plays elsewhere. History true rows are grouped by hour for the day chart, and
        // the History false row gives the day summary and the week and month values.
        QueryBuilder qb = DBHelper.getInstance(context).getBleStepsDao().queryBuilder();
        Query query = qb.where(BLEStepsDao.Properties.Mid.eq(mid))
                .where(BLEStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(BLEStepsDao.Properties.Date.eq(currentDate))
                .where(BLEStepsDao.Properties.History.eq(true))
                .build();
        List<BLESteps> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float stepsDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    BLESteps bleSteps = list.get(j);
                    if (bleSteps.getDateHour() == i) {
                        stepsDay += bleSteps.getSteps();
                    }
                }
                randomNumbersTab[i] = (int) stepsDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
        getBleDayTotalStep();
    }

    /**
     * BLESteps hourly distance is stored as summed, without the division by 1000 the Steps and
     * StepsC readers apply.
     */
    private void getDistanceDayDataBLE() {
        QueryBuilder qb = DBHelper.getInstance(context).getBleStepsDao().queryBuilder();
        Query query = qb.where(BLEStepsDao.Properties.Mid.eq(mid))
                .where(BLEStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(BLEStepsDao.Properties.Date.eq(currentDate))
                .where(BLEStepsDao.Properties.History.eq(true))
                .build();
        List<BLESteps> list = query.list();
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float distancceDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    BLESteps bleSteps = list.get(j);
                    if (bleSteps.getDateHour() == i) {
                        distancceDay += bleSteps.getDistance();
                    }
                }
                randomNumbersTab[i] = distancceDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
        getBleDayTotalStep();
    }

    /**
     * BLESteps hourly calories, truncated to int per slot.
     */
    private void getCaloriesDayDataBLE() {
        QueryBuilder qb = DBHelper.getInstance(context).getBleStepsDao().queryBuilder();
        Query query = qb.where(BLEStepsDao.Properties.Mid.eq(mid))
                .where(BLEStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(BLEStepsDao.Properties.Date.eq(currentDate))
                .where(BLEStepsDao.Properties.History.eq(true))
                .build();
        List<BLESteps> list = query.list();
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float caloriesDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    BLESteps bleSteps = list.get(j);
                    if (bleSteps.getDateHour() == i) {
                        caloriesDay += bleSteps.getCalorie();
                    }
                }
                randomNumbersTab[i] = (int) caloriesDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
        getBleDayTotalStep();
    }

    /**
     * Day summary from the single History false BLESteps row. Distance is taken as stored, and no
     * time is read.
     */
    private void getBleDayTotalStep() {
        QueryBuilder qb = DBHelper.getInstance(context).getBleStepsDao().queryBuilder();
        Query query = qb.where(BLEStepsDao.Properties.Mid.eq(mid))
                .where(BLEStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(BLEStepsDao.Properties.Date.eq(currentDate))
                .where(BLEStepsDao.Properties.History.eq(false))
                .limit(1)
                .build();
        List<BLESteps> list = query.list();
        if (null != list && list.size() == 1) {
            BLESteps bleSteps = list.get(0);
            currentSteps = bleSteps.getSteps();
            currentDistancce = bleSteps.getDistance();
            currentCalories = bleSteps.getCalorie();
        } else {
            currentSteps = 0;
            currentDistancce = 0;
            currentCalories = 0;
        }
    }

    /**
     * BLESteps week steps from History false rows, matched day by day by date string from the week
     * start.
     */
    private void getStepsWeekDataBLE() {
        QueryBuilder qb = DBHelper.getInstance(context).getBleStepsDao().queryBuilder();
        Query query = qb.where(BLEStepsDao.Properties.Mid.eq(mid))
                .where(BLEStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(BLEStepsDao.Properties.DateWeek.eq(currentDateWeek))
                .where(BLEStepsDao.Properties.DateYear.eq(currentDateYear))
                .where(BLEStepsDao.Properties.History.eq(false))
                .build();
        String date = currentDate;
        List<BLESteps> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float stepsDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    BLESteps bleSteps = list.get(j);
                    if (bleSteps.getDate().equals(date)) {
                        stepsDay = bleSteps.getSteps();
                    }
                }
                date = Utils.getAddDay(date);
                randomNumbersTab[i] = (int) stepsDay;
                currentSteps += stepsDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    /**
     * BLESteps week distance, kept as stored and summed into currentDistancce.
     */
    private void getDistanceWeekDataBLE() {
        QueryBuilder qb = DBHelper.getInstance(context).getBleStepsDao().queryBuilder();
        Query query = qb.where(BLEStepsDao.Properties.Mid.eq(mid))
                .where(BLEStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(BLEStepsDao.Properties.DateWeek.eq(currentDateWeek))
                .where(BLEStepsDao.Properties.DateYear.eq(currentDateYear))
                .where(BLEStepsDao.Properties.History.eq(false))
                .build();
        String date = currentDate;
        List<BLESteps> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float distancceDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    BLESteps bleSteps = list.get(j);
                    if (bleSteps.getDate().equals(date)) {
                        distancceDay = bleSteps.getDistance();
                    }
                }
                date = Utils.getAddDay(date);
                randomNumbersTab[i] = distancceDay;

                currentDistancce += distancceDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    /**
     * BLESteps week calories, float per slot and in the total.
     */
    private void getCaloriesWeekDataBLE() {
        QueryBuilder qb = DBHelper.getInstance(context).getBleStepsDao().queryBuilder();
        Query query = qb.where(BLEStepsDao.Properties.Mid.eq(mid))
                .where(BLEStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(BLEStepsDao.Properties.DateWeek.eq(currentDateWeek))
                .where(BLEStepsDao.Properties.DateYear.eq(currentDateYear))
                .where(BLEStepsDao.Properties.History.eq(false))
                .build();
        String date = currentDate;
        List<BLESteps> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float caloriesDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    BLESteps bleSteps = list.get(j);
                    if (bleSteps.getDate().equals(date)) {
                        caloriesDay = bleSteps.getCalorie();
                    }
                }
                date = Utils.getAddDay(date);
                randomNumbersTab[i] = caloriesDay;
                currentCalories += caloriesDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    /**
     * BLESteps month steps, matched by day of month.
     */
    private void getStepsMonthDataBLE() {
        QueryBuilder qb = DBHelper.getInstance(context).getBleStepsDao().queryBuilder();
        Query query = qb.where(BLEStepsDao.Properties.Mid.eq(mid))
                .where(BLEStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(BLEStepsDao.Properties.DateMonth.eq(currentDateMonth))
                .where(BLEStepsDao.Properties.DateYear.eq(currentDateYear))
                .where(BLEStepsDao.Properties.History.eq(false))
                .build();
        List<BLESteps> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float stepsDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    BLESteps bleSteps = list.get(j);
                    if (bleSteps.getDateDay() == i + 1) {
                        stepsDay = bleSteps.getSteps();
                    }
                }
                randomNumbersTab[i] = (int) stepsDay;
                currentSteps += stepsDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    /**
     * BLESteps month distance, as stored.
     */
    private void getDistanceMonthDataBLE() {
        QueryBuilder qb = DBHelper.getInstance(context).getBleStepsDao().queryBuilder();
        Query query = qb.where(BLEStepsDao.Properties.Mid.eq(mid))
                .where(BLEStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(BLEStepsDao.Properties.DateMonth.eq(currentDateMonth))
                .where(BLEStepsDao.Properties.DateYear.eq(currentDateYear))
                .where(BLEStepsDao.Properties.History.eq(false))
                .build();
        List<BLESteps> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float distancceDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    BLESteps bleSteps = list.get(j);
                    if (bleSteps.getDateDay() == i + 1) {
                        distancceDay = bleSteps.getDistance();
                    }
                }
                randomNumbersTab[i] = distancceDay;
                currentDistancce += distancceDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    /**
     * BLESteps month calories, summed into currentCalories.
     */
    private void getCaloriesMonthDataBLE() {
        QueryBuilder qb = DBHelper.getInstance(context).getBleStepsDao().queryBuilder();
        Query query = qb.where(BLEStepsDao.Properties.Mid.eq(mid))
                .where(BLEStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(BLEStepsDao.Properties.DateMonth.eq(currentDateMonth))
                .where(BLEStepsDao.Properties.DateYear.eq(currentDateYear))
                .where(BLEStepsDao.Properties.History.eq(false))
                .build();
        List<BLESteps> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float caloriesDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    BLESteps bleSteps = list.get(j);
                    if (bleSteps.getDateDay() == i + 1) {
                        caloriesDay = bleSteps.getCalorie();
                    }
                }
                randomNumbersTab[i] = caloriesDay;
                currentCalories += caloriesDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }


    //alpha
    private void getStepsDayDataAlpha() {
        // AlphaSteps readers follow the Steps shape with Subsection as the flag, but they keep
        // distance as stored rather than dividing it by 1000.
        QueryBuilder qb = DBHelper.getInstance(context).getAlphaStepsDao().queryBuilder();
        Query query = qb.where(AlphaStepsDao.Properties.Mid.eq(mid))
                .where(AlphaStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(AlphaStepsDao.Properties.Date.eq(currentDate))
                .where(AlphaStepsDao.Properties.Subsection.eq(true))
                .build();
        List<AlphaSteps> list = query.list();
        Log.d(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float stepsDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    AlphaSteps alphaSteps = list.get(j);
                    if (alphaSteps.getDateHour() == i) {
                        stepsDay += alphaSteps.getSteps();
                    }
                }
                randomNumbersTab[i] = (int) stepsDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
        getAlphaDayTotalStep();
    }

    /**
     * AlphaSteps hourly distance, summed as stored per hour.
     */
    private void getDistanceDayDataAlpha() {
        QueryBuilder qb = DBHelper.getInstance(context).getAlphaStepsDao().queryBuilder();
        Query query = qb.where(AlphaStepsDao.Properties.Mid.eq(mid))
                .where(AlphaStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(AlphaStepsDao.Properties.Date.eq(currentDate))
                .where(AlphaStepsDao.Properties.Subsection.eq(true))
                .build();
        List<AlphaSteps> list = query.list();
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float distancceDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    AlphaSteps alphaSteps = list.get(j);
                    if (alphaSteps.getDateHour() == i) {
                        distancceDay += alphaSteps.getDistance();
                    }
                }
                randomNumbersTab[i] = distancceDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
        getAlphaDayTotalStep();
    }

    /**
     * AlphaSteps hourly calories, truncated to int per slot.
     */
    private void getCaloriesDayDataAlpha() {
        QueryBuilder qb = DBHelper.getInstance(context).getAlphaStepsDao().queryBuilder();
        Query query = qb.where(AlphaStepsDao.Properties.Mid.eq(mid))
                .where(AlphaStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(AlphaStepsDao.Properties.Date.eq(currentDate))
                .where(AlphaStepsDao.Properties.Subsection.eq(true))
                .build();
        List<AlphaSteps> list = query.list();
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float caloriesDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    AlphaSteps alphaSteps = list.get(j);
                    if (alphaSteps.getDateHour() == i) {
                        caloriesDay += alphaSteps.getCalorie();
                    }
                }
                randomNumbersTab[i] = (int) caloriesDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
        getAlphaDayTotalStep();
    }

    /**
     * Day summary from the AlphaSteps Subsection false row. Distance is taken as stored, and no
     * time is read.
     */
    private void getAlphaDayTotalStep() {
        QueryBuilder qb = DBHelper.getInstance(context).getAlphaStepsDao().queryBuilder();
        Query query = qb.where(AlphaStepsDao.Properties.Mid.eq(mid))
                .where(AlphaStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(AlphaStepsDao.Properties.Date.eq(currentDate))
                .where(AlphaStepsDao.Properties.Subsection.eq(false))
                .limit(1)
                .build();
        List<AlphaSteps> list = query.list();
        if (null != list && list.size() == 1) {
            AlphaSteps alphaSteps = list.get(0);
            currentSteps = alphaSteps.getSteps();
            currentDistancce = alphaSteps.getDistance();
            currentCalories = alphaSteps.getCalorie();
        } else {
            currentSteps = 0;
            currentDistancce = 0;
            currentCalories = 0;
        }
    }

    /**
     * AlphaSteps week steps, matched by date string with the last row per day.
     */
    private void getStepsWeekDataAlpha() {
        QueryBuilder qb = DBHelper.getInstance(context).getAlphaStepsDao().queryBuilder();
        Query query = qb.where(AlphaStepsDao.Properties.Mid.eq(mid))
                .where(AlphaStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(AlphaStepsDao.Properties.DateWeek.eq(currentDateWeek))
                .where(AlphaStepsDao.Properties.DateYear.eq(currentDateYear))
                .where(AlphaStepsDao.Properties.Subsection.eq(false))
                .build();
        String date = currentDate;
        List<AlphaSteps> list = query.list();
        Log.d(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float stepsDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    AlphaSteps alphaSteps = list.get(j);
                    if (alphaSteps.getDate().equals(date)) {
                        stepsDay = alphaSteps.getSteps();
                    }
                }
                date = Utils.getAddDay(date);
                randomNumbersTab[i] = (int) stepsDay;
                currentSteps += stepsDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    /**
     * AlphaSteps week distance, as stored in both the slot and the total.
     */
    private void getDistanceWeekDataAlpha() {
        QueryBuilder qb = DBHelper.getInstance(context).getAlphaStepsDao().queryBuilder();
        Query query = qb.where(AlphaStepsDao.Properties.Mid.eq(mid))
                .where(AlphaStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(AlphaStepsDao.Properties.DateWeek.eq(currentDateWeek))
                .where(AlphaStepsDao.Properties.DateYear.eq(currentDateYear))
                .where(AlphaStepsDao.Properties.Subsection.eq(false))
                .build();
        String date = currentDate;
        List<AlphaSteps> list = query.list();
        Log.d(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float distancceDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    AlphaSteps alphaSteps = list.get(j);
                    if (alphaSteps.getDate().equals(date)) {
                        distancceDay = alphaSteps.getDistance();
                    }
                }
                date = Utils.getAddDay(date);
                randomNumbersTab[i] = distancceDay;

                currentDistancce += distancceDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    /**
     * AlphaSteps week calories.
     */
    private void getCaloriesWeekDataAlpha() {
        QueryBuilder qb = DBHelper.getInstance(context).getAlphaStepsDao().queryBuilder();
        Query query = qb.where(AlphaStepsDao.Properties.Mid.eq(mid))
                .where(AlphaStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(AlphaStepsDao.Properties.DateWeek.eq(currentDateWeek))
                .where(AlphaStepsDao.Properties.DateYear.eq(currentDateYear))
                .where(AlphaStepsDao.Properties.Subsection.eq(false))
                .build();
        String date = currentDate;
        List<AlphaSteps> list = query.list();
        Log.d(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float caloriesDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    AlphaSteps alphaSteps = list.get(j);
                    if (alphaSteps.getDate().equals(date)) {
                        caloriesDay = alphaSteps.getCalorie();
                    }
                }
                date = Utils.getAddDay(date);
                randomNumbersTab[i] = caloriesDay;
                currentCalories += caloriesDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    /**
     * AlphaSteps month steps, matched by day of month.
     */
    private void getStepsMonthDataAlpha() {
        QueryBuilder qb = DBHelper.getInstance(context).getAlphaStepsDao().queryBuilder();
        Query query = qb.where(AlphaStepsDao.Properties.Mid.eq(mid))
                .where(AlphaStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(AlphaStepsDao.Properties.DateMonth.eq(currentDateMonth))
                .where(AlphaStepsDao.Properties.DateYear.eq(currentDateYear))
                .where(AlphaStepsDao.Properties.Subsection.eq(false))
                .build();
        List<AlphaSteps> list = query.list();
        Log.d(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float stepsDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    AlphaSteps alphaSteps = list.get(j);
                    if (alphaSteps.getDateDay() == i + 1) {
                        stepsDay = alphaSteps.getSteps();
                    }
                }
                randomNumbersTab[i] = (int) stepsDay;
                currentSteps += stepsDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    /**
     * AlphaSteps month distance, as stored.
     */
    private void getDistanceMonthDataAlpha() {
        QueryBuilder qb = DBHelper.getInstance(context).getAlphaStepsDao().queryBuilder();
        Query query = qb.where(AlphaStepsDao.Properties.Mid.eq(mid))
                .where(AlphaStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(AlphaStepsDao.Properties.DateMonth.eq(currentDateMonth))
                .where(AlphaStepsDao.Properties.DateYear.eq(currentDateYear))
                .where(AlphaStepsDao.Properties.Subsection.eq(false))
                .build();
        List<AlphaSteps> list = query.list();
        Log.d(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float distancceDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    AlphaSteps alphaSteps = list.get(j);
                    if (alphaSteps.getDateDay() == i + 1) {
                        distancceDay = alphaSteps.getDistance();
                    }
                }
                randomNumbersTab[i] = distancceDay;
                currentDistancce += distancceDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    /**
     * AlphaSteps month calories.
     */
    private void getCaloriesMonthDataAlpha() {
        QueryBuilder qb = DBHelper.getInstance(context).getAlphaStepsDao().queryBuilder();
        Query query = qb.where(AlphaStepsDao.Properties.Mid.eq(mid))
                .where(AlphaStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(AlphaStepsDao.Properties.DateMonth.eq(currentDateMonth))
                .where(AlphaStepsDao.Properties.DateYear.eq(currentDateYear))
                .where(AlphaStepsDao.Properties.Subsection.eq(false))
                .build();
        List<AlphaSteps> list = query.list();
        Log.d(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float caloriesDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    AlphaSteps alphaSteps = list.get(j);
                    if (alphaSteps.getDateDay() == i + 1) {
                        caloriesDay = alphaSteps.getCalorie();
                    }
                }
                randomNumbersTab[i] = caloriesDay;
                currentCalories += caloriesDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    //Wdb
    private void getStepsDayDataWdb() {
        // WdbSteps day steps, grouped by hour from Subsection true rows. The size log and the
        // per-record log sit inside the slot loop, so each record is logged once per slot, 24
        // times per load.
        QueryBuilder qb = DBHelper.getInstance(context).getWdbStepDao().queryBuilder();
        Query query = qb.where(WdbStepsDao.Properties.Mid.eq(mid))
                .where(WdbStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(WdbStepsDao.Properties.Date.eq(currentDate))
                .where(WdbStepsDao.Properties.Subsection.eq(true))
                .build();
        List<WdbSteps> list = query.list();
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float stepsDay = 0;
                Log.d(TAG,"查询今日步数 数据集合  : " +list.size() );
                for (int j = 0; j < list.size(); j++) {
                    WdbSteps wdbSteps = list.get(j);
                    Log.d(TAG,"查询今日步数 计步类  : " +wdbSteps.toString() );
                    if (wdbSteps.getDateHour() == i) {
                        stepsDay += wdbSteps.getSteps();
                    }
                }
                randomNumbersTab[i] = (int) stepsDay;
                Log.d(TAG,"查询今日步数  : " +stepsDay );
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
        getWdbDayTotalStep();
    }

    /**
     * WdbSteps hourly distance, summed as stored.
     */
    private void getDistanceDayDataWdb() {
        QueryBuilder qb = DBHelper.getInstance(context).getWdbStepDao().queryBuilder();
        Query query = qb.where(WdbStepsDao.Properties.Mid.eq(mid))
                .where(WdbStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(WdbStepsDao.Properties.Date.eq(currentDate))
                .where(WdbStepsDao.Properties.Subsection.eq(true))
                .build();
        List<WdbSteps> list = query.list();
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float distancceDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    WdbSteps wdbSteps = list.get(j);
                    if (wdbSteps.getDateHour() == i) {
                        distancceDay += wdbSteps.getDistance();
                    }
                }
                randomNumbersTab[i] = distancceDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
        getWdbDayTotalStep();
    }

    /**
     * WdbSteps hourly calories, truncated to int per slot.
     */
    private void getCaloriesDayDataWdb() {
        QueryBuilder qb = DBHelper.getInstance(context).getWdbStepDao().queryBuilder();
        Query query = qb.where(WdbStepsDao.Properties.Mid.eq(mid))
                .where(WdbStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(WdbStepsDao.Properties.Date.eq(currentDate))
                .where(WdbStepsDao.Properties.Subsection.eq(true))
                .build();
        List<WdbSteps> list = query.list();
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float caloriesDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    WdbSteps wdbSteps = list.get(j);
                    if (wdbSteps.getDateHour() == i) {
                        caloriesDay += wdbSteps.getCalorie();
                    }
                }
                randomNumbersTab[i] = (int) caloriesDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
        getWdbDayTotalStep();
    }

    /**
     * Day summary from the WdbSteps Subsection false row. Distance is taken as stored, and no time
     * is read.
     */
    private void getWdbDayTotalStep() {
        QueryBuilder qb = DBHelper.getInstance(context).getWdbStepDao().queryBuilder();
        Query query = qb.where(WdbStepsDao.Properties.Mid.eq(mid))
                .where(WdbStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(WdbStepsDao.Properties.Date.eq(currentDate))
                .where(WdbStepsDao.Properties.Subsection.eq(false))
                .limit(1)
                .build();
        List<WdbSteps> list = query.list();
        if (null != list && list.size() == 1) {
            WdbSteps wdbSteps = list.get(0);
            currentSteps = wdbSteps.getSteps();
            currentDistancce = wdbSteps.getDistance();
            currentCalories = wdbSteps.getCalorie();
        } else {
            currentSteps = 0;
            currentDistancce = 0;
            currentCalories = 0;
        }
    }

    /**
     * WdbSteps week steps, matched by date string day by day.
     */
    private void getStepsWeekDataWdb() {
        QueryBuilder qb = DBHelper.getInstance(context).getWdbStepDao().queryBuilder();
        Query query = qb.where(WdbStepsDao.Properties.Mid.eq(mid))
                .where(WdbStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(WdbStepsDao.Properties.DateWeek.eq(currentDateWeek))
                .where(WdbStepsDao.Properties.DateYear.eq(currentDateYear))
                .where(WdbStepsDao.Properties.Subsection.eq(false))
                .build();
        String date = currentDate;
        List<WdbSteps> list = query.list();
        Log.d(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float stepsDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    WdbSteps wdbSteps = list.get(j);
                    if (wdbSteps.getDate().equals(date)) {
                        stepsDay = wdbSteps.getSteps();
                    }
                }
                date = Utils.getAddDay(date);
                randomNumbersTab[i] = (int) stepsDay;
                currentSteps += stepsDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    /**
     * WdbSteps week distance, as stored.
     */
    private void getDistanceWeekDataWdb() {
        QueryBuilder qb = DBHelper.getInstance(context).getWdbStepDao().queryBuilder();
        Query query = qb.where(WdbStepsDao.Properties.Mid.eq(mid))
                .where(WdbStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(WdbStepsDao.Properties.DateWeek.eq(currentDateWeek))
                .where(WdbStepsDao.Properties.DateYear.eq(currentDateYear))
                .where(WdbStepsDao.Properties.Subsection.eq(false))
                .build();
        String date = currentDate;
        List<WdbSteps> list = query.list();
        Log.d(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float distancceDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    WdbSteps wdbSteps = list.get(j);
                    if (wdbSteps.getDate().equals(date)) {
                        distancceDay = wdbSteps.getDistance();
                    }
                }
                date = Utils.getAddDay(date);
                randomNumbersTab[i] = distancceDay;

                currentDistancce += distancceDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    /**
     * WdbSteps week calories.
     */
    private void getCaloriesWeekDataWdb() {
        QueryBuilder qb = DBHelper.getInstance(context).getWdbStepDao().queryBuilder();
        Query query = qb.where(WdbStepsDao.Properties.Mid.eq(mid))
                .where(WdbStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(WdbStepsDao.Properties.DateWeek.eq(currentDateWeek))
                .where(WdbStepsDao.Properties.DateYear.eq(currentDateYear))
                .where(WdbStepsDao.Properties.Subsection.eq(false))
                .build();
        String date = currentDate;
        List<WdbSteps> list = query.list();
        Log.d(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float caloriesDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    WdbSteps wdbSteps = list.get(j);
                    if (wdbSteps.getDate().equals(date)) {
                        caloriesDay = wdbSteps.getCalorie();
                    }
                }
                date = Utils.getAddDay(date);
                randomNumbersTab[i] = caloriesDay;
                currentCalories += caloriesDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    /**
     * WdbSteps month steps, matched by day of month.
     */
    private void getStepsMonthDataWdb() {
        QueryBuilder qb = DBHelper.getInstance(context).getWdbStepDao().queryBuilder();
        Query query = qb.where(WdbStepsDao.Properties.Mid.eq(mid))
                .where(WdbStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(WdbStepsDao.Properties.DateMonth.eq(currentDateMonth))
                .where(WdbStepsDao.Properties.DateYear.eq(currentDateYear))
                .where(WdbStepsDao.Properties.Subsection.eq(false))
                .build();
        List<WdbSteps> list = query.list();
        Log.d(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float stepsDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    WdbSteps wdbSteps = list.get(j);
                    if (wdbSteps.getDateDay() == i + 1) {
                        stepsDay = wdbSteps.getSteps();
                    }
                }
                randomNumbersTab[i] = (int) stepsDay;
                currentSteps += stepsDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    /**
     * WdbSteps month distance, as stored.
     */
    private void getDistanceMonthDataWdb() {
        QueryBuilder qb = DBHelper.getInstance(context).getWdbStepDao().queryBuilder();
        Query query = qb.where(WdbStepsDao.Properties.Mid.eq(mid))
                .where(WdbStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(WdbStepsDao.Properties.DateMonth.eq(currentDateMonth))
                .where(WdbStepsDao.Properties.DateYear.eq(currentDateYear))
                .where(WdbStepsDao.Properties.Subsection.eq(false))
                .build();
        List<WdbSteps> list = query.list();
        Log.d(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float distancceDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    WdbSteps wdbSteps = list.get(j);
                    if (wdbSteps.getDateDay() == i + 1) {
                        distancceDay = wdbSteps.getDistance();
                    }
                }
                randomNumbersTab[i] = distancceDay;
                currentDistancce += distancceDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    /**
     * WdbSteps month calories.
     */
    private void getCaloriesMonthDataWdb() {
        QueryBuilder qb = DBHelper.getInstance(context).getWdbStepDao().queryBuilder();
        Query query = qb.where(WdbStepsDao.Properties.Mid.eq(mid))
                .where(WdbStepsDao.Properties.BleMac.eq(deviceAddress))
                .where(WdbStepsDao.Properties.DateMonth.eq(currentDateMonth))
                .where(WdbStepsDao.Properties.DateYear.eq(currentDateYear))
                .where(WdbStepsDao.Properties.Subsection.eq(false))
                .build();
        List<WdbSteps> list = query.list();
        Log.d(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float caloriesDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    WdbSteps wdbSteps = list.get(j);
                    if (wdbSteps.getDateDay() == i + 1) {
                        caloriesDay = wdbSteps.getCalorie();
                    }
                }
                randomNumbersTab[i] = caloriesDay;
                currentCalories += caloriesDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }


    //UET
    private void getStepsDayDataUET() {
        // UET day steps come from the BLE service, not the database. Each entry's getTime divided
        // by 60 picks its slot, so 540 lands in slot 9. The break means the first entry found for
        // a slot wins. A null or empty list leaves the fresh zero array. The day total is read in
        // every case.
        ArrayList<StepOneHourInfo> list = uetBleService.queryHourStepInfo(currentDate);
        if (null != list && list.size() > 0) {
            int step;
            for (int i = 0; i < numberOfPoints; i++) {
                step = 0;
                for (int j = 0; j < list.size(); j++) {
                    StepOneHourInfo stepOneHourInfo = list.get(j);
                    int time = stepOneHourInfo.getTime();
                    if (time == 0) {
                        time = 0;
                    } else {
                        time = time / 60;
                    }

                    if (i == time) {
                        step = stepOneHourInfo.getStep();
                        break;
                    }
                }
                randomNumbersTab[i] = step;
            }
        }
        getUETDayTotalStep();
    }

    /**
     * Hourly distance is derived from that hour's step count with
     * PedometerUtils.calculateDistance(step, 0) rather than read as a stored distance.
     */
    private void getDistanceDayDataUET() {
        ArrayList<StepOneHourInfo> list = uetBleService.queryHourStepInfo(currentDate);
        if (null != list && list.size() > 0) {
            float distance;
            for (int i = 0; i < numberOfPoints; i++) {
                distance = 0;
                for (int j = 0; j < list.size(); j++) {
                    StepOneHourInfo stepOneHourInfo = list.get(j);
                    int time = stepOneHourInfo.getTime();
                    if (time == 0) {
                        time = 0;
                    } else {
                        time = time / 60;
                    }

                    if (i == time) {
                        int step = stepOneHourInfo.getStep();
                        distance = PedometerUtils.getInstance(UIUtils.getContext()).calculateDistance(step, 0);
                        break;
                    }
                }
                randomNumbersTab[i] = distance;
            }
        }
        getUETDayTotalStep();
    }

    /**
     * Hourly calories are derived from the step count with calculateCalories(step, 0) and stored
     * without int truncation.
     */
    private void getCaloriesDayDataUET() {
        ArrayList<StepOneHourInfo> list = uetBleService.queryHourStepInfo(currentDate);
        if (null != list && list.size() > 0) {
            float cal;
            for (int i = 0; i < numberOfPoints; i++) {
                cal = 0;
                for (int j = 0; j < list.size(); j++) {
                    StepOneHourInfo stepOneHourInfo = list.get(j);
                    int time = stepOneHourInfo.getTime();
                    if (time == 0) {
                        time = 0;
                    } else {
                        time = time / 60;
                    }
                    if (i == time) {
                        int step = stepOneHourInfo.getStep();
                        cal = PedometerUtils.getInstance(UIUtils.getContext()).calculateCalories(step, 0);
                        break;
                    }
                }
                randomNumbersTab[i] = cal;
            }
        }
        getUETDayTotalStep();

    }

    /**
     * Day summary from uetBleService.queryStepInfo for currentDate; a null result gives zero
     * totals. No minutes are read.
     */
    private void getUETDayTotalStep() {
        String date = currentDate;
        StepInfo stepInfo = uetBleService.queryStepInfo(date);
        if (null != stepInfo) {
            currentSteps = stepInfo.getStep();
            currentDistancce = stepInfo.getDistance();
            currentCalories = stepInfo.getCalories();
        } else {
            currentSteps = 0;
            currentDistancce = 0;
            currentCalories = 0;
        }
    }

    /**
     * Queries the service once per day, starting at currentDate and advancing with Utils.getAddDay
     * for numberOfPoints days. Because it walks numberOfPoints days rather than a fixed seven, the
     * month readers can reuse it: in month mode currentDate is the month start and numberOfPoints
     * is its day count.
     */
    private void getStepsWeekDataUET() {
        float step;
        String date = currentDate;
        for (int i = 0; i < numberOfPoints; i++) {
            step = 0;
            StepInfo stepInfo = uetBleService.queryStepInfo(date);
            if (null != stepInfo) {
                step = stepInfo.getStep();
            }
            randomNumbersTab[i] = (int)step;
            currentSteps += step;

            date = Utils.getAddDay(date);
        }
    }

    /**
     * The chart slot takes the day's distance truncated to int, so 3.8 is drawn as 3, while
     * currentDistancce adds the full 3.8.
     */
    private void getDistanceWeekDataUET() {
        float distance;
        String date = currentDate;
        for (int i = 0; i < numberOfPoints; i++) {
            distance = 0;
            StepInfo stepInfo = uetBleService.queryStepInfo(date);
            if (null != stepInfo) {
                distance = stepInfo.getDistance();
            }
            randomNumbersTab[i] = (int)distance;
            currentDistancce += distance;

            date = Utils.getAddDay(date);
        }
    }

    /**
     * Calories follow the same split: the slot holds the int value and the total the full one.
     */
    private void getCaloriesWeekDataUET() {
        float cal;
        String date = currentDate;
        for (int i = 0; i < numberOfPoints; i++) {
            cal = 0;
            StepInfo stepInfo = uetBleService.queryStepInfo(date);
            if (null != stepInfo) {
                cal = stepInfo.getCalories();
            }
            randomNumbersTab[i] = (int)cal;
            currentCalories += cal;

            date = Utils.getAddDay(date);
        }
    }

    /**
     * Month steps reuse the day-by-day walk, which covers the whole month because currentDate is
     * the month start and numberOfPoints the month length at this point.
     */
    private void getStepsMonthDataUET() {
        getStepsWeekDataUET();
    }

    /**
     * Month distance uses the same walk, so the per-day int truncation in the chart applies here
     * too.
     */
    private void getDistanceMonthDataUET() {
        getDistanceWeekDataUET();

    }

    /**
     * Month calories use the same day-by-day walk.
     */
    private void getCaloriesMonthDataUET() {
        getCaloriesWeekDataUET();
    }


    /**
     * 获取上月数据
     */
    private void getCaloriesLastMonthData() {
        // Fills the last totals from the month before currentDate, for every metric despite the
        // name. It reads the Steps table filtered on mid, month, year and Subsection false,
        // without a device address or device type filter. Each day takes the last row with that
        // day number. Distance is divided by 1000, and time divided by 60 is added only when
        // version is at least 2.01.
        String date = DateTools.getPreviousMonthStr(currentDate);
        int year = Integer.valueOf(date.split("-")[0].trim());
        int month = Integer.valueOf(date.split("-")[1].trim());

        // 数据库获取数据
        QueryBuilder qb = DBHelper.getInstance(context).getStepsDao().queryBuilder();
        Query query = qb.where(StepsDao.Properties.Mid.eq(mid))
                .where(StepsDao.Properties.DateMonth.eq(month))
                .where(StepsDao.Properties.DateYear.eq(year))
                .where(StepsDao.Properties.Subsection.eq(false))
                .build();
        List<Steps> list = query.list();
        if (null != list && list.size() >= 1) {
            // The loop bound is the previous month's own length, not numberOfPoints, which holds
            // the displayed month's length.
            for (int i = 0; i < DateTools.getMonthLastDay(year, month); i++) {
                double clories = 0;
                double step = 0;
                double distance = 0;
                double time = 0;
                for (int j = 0; j < list.size(); j++) {
                    Steps steps = list.get(j);
                    if (steps.getDateDay() == i + 1) {
                        clories = steps.getCalorie();
                        step = steps.getSteps();
                        distance = steps.getDistance();
                        if (version >= 2.01f) {
                            time = steps.getTime();
                        }
                    }
                }
                lastCalories += clories;
                lastSteps += step;
                // The divisions are done in double, so a stored distance of 1500 adds 1.5 and a
                // stored time of 90 adds 1.5 minutes.
                lastDistancce += (distance / 1000d);
                if (version >= 2.01f) {
                    lastActiityMinutes += (time / 60d);
                }
            }
        }
    }

    /**
     * 获取上周数据
     */
    private void getCaloriesLastWeekData() {
        // Same as the month version, for the week before currentDate. That week is found with
        // DateTools.getPreviousWeekStr and turned into a week number and year before the query.
        // A fundo band (type 1) keeps its day totals in BLESteps, added up as its week readers do.
        String date = DateTools.getPreviousWeekStr(currentDate);
        int year = Integer.valueOf(date.split("-")[0].trim());
        int week = Utils.getYearToWeek(date);

        // The DEVICE_TYPE_FUNDO branch adds every History false row of that week without the day
        // walk, takes no time, and returns. The Steps query below therefore runs only for other
        // types.
        if (deviceType == Constants.DEVICE_TYPE_FUNDO) {
            QueryBuilder bleQb = DBHelper.getInstance(context).getBleStepsDao().queryBuilder();
            Query bleQuery = bleQb.where(BLEStepsDao.Properties.Mid.eq(mid))
                    .where(BLEStepsDao.Properties.BleMac.eq(deviceAddress))
                    .where(BLEStepsDao.Properties.DateWeek.eq(week))
                    .where(BLEStepsDao.Properties.DateYear.eq(year))
                    .where(BLEStepsDao.Properties.History.eq(false))
                    .build();
            List<BLESteps> bleList = bleQuery.list();
            for (BLESteps bleSteps : bleList) {
                lastSteps += bleSteps.getSteps();
                lastDistancce += bleSteps.getDistance();
                lastCalories += bleSteps.getCalorie();
            }
            return;
        }

        // 数据库获取数据
        QueryBuilder qb = DBHelper.getInstance(context).getStepsDao().queryBuilder();
        // Other device types read the Steps table by week, year and mid with no device filter.
        // Starting at the previous week's start, numberOfPoints days (7 in week mode) are walked
        // by date string, keeping the last row per day. Distance is divided by 1000, and time by
        // 60 only from version 2.01.
        Query query = qb.where(StepsDao.Properties.Mid.eq(mid))
                .where(StepsDao.Properties.DateWeek.eq(week))
                .where(StepsDao.Properties.DateYear.eq(year))
                .where(StepsDao.Properties.Subsection.eq(false))
                .build();
        List<Steps> list = query.list();
        if (null != list && list.size() >= 1) {
            for (int i = 0; i < numberOfPoints; i++) {
                double clories = 0;
                double step = 0;
                double distance = 0;
                double time = 0;
                for (int j = 0; j < list.size(); j++) {
                    Steps steps = list.get(j);
                    if (steps.getDate().equals(date)) {
                        clories = steps.getCalorie();
                        step = steps.getSteps();
                        distance = steps.getDistance();
                        if (version >= 2.01f) {
                            time = steps.getTime();
                        }
                    }
                }
                // The walk advances the date after matching, so the first pass compares against
                // the previous week's start itself.
                date = Utils.getAddDay(date);
                lastCalories += clories;
                lastSteps += step;
                lastDistancce += (distance / 1000d);
                if (version >= 2.01f) {
                    lastActiityMinutes += (time / 60d);
                }
            }
        }
    }

    //2503
    private void getStepsDayData2503(){
        // Steps2503 readers use the History flag as BLESteps does. History true rows are grouped
        // by hour for the day chart, and History false rows supply the day total and the week and
        // month values. Every returned row is logged before grouping.
        QueryBuilder qb = DBHelper.getInstance(context).get2503StepsDao().queryBuilder();
        Query query = qb.where(Steps2503Dao.Properties.Mid.eq(mid))
                .where(Steps2503Dao.Properties.BleMac.eq(deviceAddress))
                .where(Steps2503Dao.Properties.Date.eq(currentDate))
                .where(Steps2503Dao.Properties.History.eq(true))
                .build();
        List<Steps2503> list = query.list();
            for (Object ob:list) {
                Steps2503 s = (Steps2503) ob;
                Log.d(TAG, "getStepsDayData2503: 查询分段数据   " + s.toString());
            }
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float stepsDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    Steps2503 steps2503 = list.get(j);
                    if (steps2503.getDateHour() == i) {
                        stepsDay += steps2503.getSteps();
                    }
                }
                randomNumbersTab[i] = (int) stepsDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
        get2503DayTotalStep();
    }


    /**
     * Steps2503 hourly distance, summed as stored.
     */
    private void getDistanceDayData2503() {
        QueryBuilder qb = DBHelper.getInstance(context).get2503StepsDao().queryBuilder();
        Query query = qb.where(Steps2503Dao.Properties.Mid.eq(mid))
                .where(Steps2503Dao.Properties.BleMac.eq(deviceAddress))
                .where(Steps2503Dao.Properties.Date.eq(currentDate))
                .where(Steps2503Dao.Properties.History.eq(true))
                .build();
        List<Steps2503> list = query.list();
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float distancceDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    Steps2503 steps2503 = list.get(j);
                    if (steps2503.getDateHour() == i) {
                        distancceDay += steps2503.getDistance();
                    }
                }
                randomNumbersTab[i] = distancceDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
        get2503DayTotalStep();
    }


    /**
     * Steps2503 hourly calories, truncated to int per slot.
     */
    private void getCaloriesDayData2503() {
        QueryBuilder qb = DBHelper.getInstance(context).get2503StepsDao().queryBuilder();
        Query query = qb.where(Steps2503Dao.Properties.Mid.eq(mid))
                .where(Steps2503Dao.Properties.BleMac.eq(deviceAddress))
                .where(Steps2503Dao.Properties.Date.eq(currentDate))
                .where(Steps2503Dao.Properties.History.eq(true))
                .build();
        List<Steps2503> list = query.list();
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float caloriesDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    Steps2503 steps2503 = list.get(j);
                    if (steps2503.getDateHour() == i) {
                        caloriesDay += steps2503.getCalorie();
                    }
                }
                randomNumbersTab[i] = (int) caloriesDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
        get2503DayTotalStep();
    }

    /**
     * Day summary from the History false Steps2503 row. Unlike the other day-total readers it also
     * sets currentActiityMinutes, straight from getTime without dividing by 60. The else branch
     * leaves minutes alone because initCurrentDataValue already zeroed them.
     */
    private void get2503DayTotalStep() {
        QueryBuilder qb = DBHelper.getInstance(context).get2503StepsDao().queryBuilder();
        Query query = qb.where(Steps2503Dao.Properties.Mid.eq(mid))
                .where(Steps2503Dao.Properties.BleMac.eq(deviceAddress))
                .where(Steps2503Dao.Properties.Date.eq(currentDate))
                .where(Steps2503Dao.Properties.History.eq(false))
                .limit(1)
                .build();
        List<Steps2503> list = query.list();
        if (null != list && list.size() == 1) {
            Steps2503 steps2503 = list.get(0);
            currentSteps = steps2503.getSteps();
            currentDistancce = steps2503.getDistance();
            currentCalories = steps2503.getCalorie();
            currentActiityMinutes = steps2503.getTime();
        } else {
            currentSteps = 0;
            currentDistancce = 0;
            currentCalories = 0;
        }
    }

    /**
     * Steps2503 week steps, matched by date string with the last row per day.
     */
    private void getStepsWeekData2503() {
        QueryBuilder qb = DBHelper.getInstance(context).get2503StepsDao().queryBuilder();
        Query query = qb.where(Steps2503Dao.Properties.Mid.eq(mid))
                .where(Steps2503Dao.Properties.BleMac.eq(deviceAddress))
                .where(Steps2503Dao.Properties.DateWeek.eq(currentDateWeek))
                .where(Steps2503Dao.Properties.DateYear.eq(currentDateYear))
                .where(Steps2503Dao.Properties.History.eq(false))
                .build();
        String date = currentDate;
        List<Steps2503> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float stepsDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    Steps2503 steps2503 = list.get(j);
                    if (steps2503.getDate().equals(date)) {
                        stepsDay = steps2503.getSteps();
                    }
                }
                date = Utils.getAddDay(date);
                randomNumbersTab[i] = (int) stepsDay;
                currentSteps += stepsDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }


    /**
     * Steps2503 week distance, as stored in both slot and total.
     */
    private void getDistanceWeekData2503() {
        QueryBuilder qb = DBHelper.getInstance(context).get2503StepsDao().queryBuilder();
        Query query = qb.where(Steps2503Dao.Properties.Mid.eq(mid))
                .where(Steps2503Dao.Properties.BleMac.eq(deviceAddress))
                .where(Steps2503Dao.Properties.DateWeek.eq(currentDateWeek))
                .where(Steps2503Dao.Properties.DateYear.eq(currentDateYear))
                .where(Steps2503Dao.Properties.History.eq(false))
                .build();
        String date = currentDate;
        List<Steps2503> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float distancceDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    Steps2503 steps2503 = list.get(j);
                    if (steps2503.getDate().equals(date)) {
                        distancceDay = steps2503.getDistance();
                    }
                }
                date = Utils.getAddDay(date);
                randomNumbersTab[i] = distancceDay;

                currentDistancce += distancceDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    /**
     * Steps2503 week calories.
     */
    private void getCaloriesWeekData2503() {
        QueryBuilder qb = DBHelper.getInstance(context).get2503StepsDao().queryBuilder();
        Query query = qb.where(Steps2503Dao.Properties.Mid.eq(mid))
                .where(Steps2503Dao.Properties.BleMac.eq(deviceAddress))
                .where(Steps2503Dao.Properties.DateWeek.eq(currentDateWeek))
                .where(Steps2503Dao.Properties.DateYear.eq(currentDateYear))
                .where(Steps2503Dao.Properties.History.eq(false))
                .build();
        String date = currentDate;
        List<Steps2503> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float caloriesDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    Steps2503 steps2503 = list.get(j);
                    if (steps2503.getDate().equals(date)) {
                        caloriesDay = steps2503.getCalorie();
                    }
                }
                date = Utils.getAddDay(date);
                randomNumbersTab[i] = caloriesDay;
                currentCalories += caloriesDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }


    /**
     * Steps2503 month steps, matched by day of month.
     */
    private void getStepsMonthData2503() {
        QueryBuilder qb = DBHelper.getInstance(context).get2503StepsDao().queryBuilder();
        Query query = qb.where(Steps2503Dao.Properties.Mid.eq(mid))
                .where(Steps2503Dao.Properties.BleMac.eq(deviceAddress))
                .where(Steps2503Dao.Properties.DateMonth.eq(currentDateMonth))
                .where(Steps2503Dao.Properties.DateYear.eq(currentDateYear))
                .where(Steps2503Dao.Properties.History.eq(false))
                .build();
        List<Steps2503> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float stepsDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    Steps2503 steps2503 = list.get(j);
                    if (steps2503.getDateDay() == i + 1) {
                        stepsDay = steps2503.getSteps();
                    }
                }
                randomNumbersTab[i] = (int) stepsDay;
                currentSteps += stepsDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }


    /**
     * Steps2503 month distance, as stored.
     */
    private void getDistanceMonthData2503() {
        QueryBuilder qb = DBHelper.getInstance(context).get2503StepsDao().queryBuilder();
        Query query = qb.where(Steps2503Dao.Properties.Mid.eq(mid))
                .where(Steps2503Dao.Properties.BleMac.eq(deviceAddress))
                .where(Steps2503Dao.Properties.DateMonth.eq(currentDateMonth))
                .where(Steps2503Dao.Properties.DateYear.eq(currentDateYear))
                .where(Steps2503Dao.Properties.History.eq(false))
                .build();
        List<Steps2503> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float distancceDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    Steps2503 steps2503 = list.get(j);
                    if (steps2503.getDateDay() == i + 1) {
                        distancceDay = steps2503.getDistance();
                    }
                }
                randomNumbersTab[i] = distancceDay;
                currentDistancce += distancceDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }


    /**
     * Steps2503 month calories.
     */
    private void getCaloriesMonthData2503() {
        QueryBuilder qb = DBHelper.getInstance(context).get2503StepsDao().queryBuilder();
        Query query = qb.where(Steps2503Dao.Properties.Mid.eq(mid))
                .where(Steps2503Dao.Properties.BleMac.eq(deviceAddress))
                .where(Steps2503Dao.Properties.DateMonth.eq(currentDateMonth))
                .where(Steps2503Dao.Properties.DateYear.eq(currentDateYear))
                .where(Steps2503Dao.Properties.History.eq(false))
                .build();
        List<Steps2503> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float caloriesDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    Steps2503 steps2503 = list.get(j);
                    if (steps2503.getDateDay() == i + 1) {
                        caloriesDay = steps2503.getCalorie();
                    }
                }
                randomNumbersTab[i] = caloriesDay;
                currentCalories += caloriesDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }


    /**
     * Hourly active time for DEVICE_TYPE_2503, grouped from History true rows. Each slot is
     * int-divided by 60 like getTimeDayData, so 150 gives 2. The summary minutes come from
     * get2503DayTotalStep, which does not divide, so the chart and the total are on different
     * scales.
     */
    private void get2503TimeDayData(){
        Log.d(TAG, "get2503TimeDayData: 查询日时间  mid" + mid);
        Log.d(TAG, "get2503TimeDayData: 查询日时间  deviceAddress" + deviceAddress);
        Log.d(TAG, "get2503TimeDayData: 查询日时间  currentDate" + currentDate);
        // Takes the context from UIUtils directly; the context field holds the same
        // UIUtils.getContext result captured at construction.
        QueryBuilder qb = DBHelper.getInstance(UIUtils.getContext()).get2503StepsDao().queryBuilder();
        Query query = qb.where(Steps2503Dao.Properties.Mid.eq(mid))
                .where(Steps2503Dao.Properties.BleMac.eq(deviceAddress))
                .where(Steps2503Dao.Properties.Date.eq(currentDate))
                .where(Steps2503Dao.Properties.History.eq(true))
                .build();
        List<Steps2503> list = query.list();
        for (Object ob:list) {
            Steps2503 steps2503 = (Steps2503) ob;
            Log.d(TAG, "get2503TimeDayData: 查询日时间   "+steps2503.toString());
        }
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float timeDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    Steps2503 s = list.get(j);
                    if (s.getDateHour() == i) {
                        timeDay += s.getTime();
                    }
                }
                randomNumbersTab[i] = (int) timeDay / 60;

            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
        get2503DayTotalStep();
    }
        /**
         * Week active time for DEVICE_TYPE_2503 from History false rows, walked day by day from
         * the week start. No division by 60 happens here: the slot gets the int-cast value and the
         * total the float, so a day of 45 charts as 45 and adds 45.
         */
        private void get2503TimeWeekData() {
            QueryBuilder qb = DBHelper.getInstance(context).get2503StepsDao().queryBuilder();
            Query query = qb.where(Steps2503Dao.Properties.Mid.eq(mid))
                    .where(Steps2503Dao.Properties.BleMac.eq(deviceAddress))
                    .where(Steps2503Dao.Properties.DateWeek.eq(currentDateWeek))
                    .where(Steps2503Dao.Properties.DateYear.eq(currentDateYear))
                    .where(Steps2503Dao.Properties.History.eq(false))
                    .build();
            String date = currentDate;
            List<Steps2503> list = query.list();
            Log.e(TAG, "list.size() = " + list.size());
            if (null != list && list.size() >= 1) {
                // localdate is not null
                for (int i = 0; i < numberOfPoints; i++) {
                    float timeDay = 0;
                    for (int j = 0; j < list.size(); j++) {
                        Steps2503 steps2503 = list.get(j);
                        if (steps2503.getDate().equals(date)) {
                            timeDay = steps2503.getTime();
                        }
                    }
                    date = Utils.getAddDay(date);
                    randomNumbersTab[i] = (int) timeDay;

                    currentActiityMinutes += timeDay;
                }
            } else {
                // localdate is null
                for (int i = 0; i < numberOfPoints; i++) {
                    randomNumbersTab[i] = 0;
                }
            }
        }


    /**
     * Month active time for DEVICE_TYPE_2503, matched by day of month. Both the slot and the total
     * take the int-cast value undivided.
     */
    private void get2503TimeMonthData() {
        QueryBuilder qb = DBHelper.getInstance(context).get2503StepsDao().queryBuilder();
        Query query = qb.where(Steps2503Dao.Properties.Mid.eq(mid))
                .where(Steps2503Dao.Properties.BleMac.eq(deviceAddress))
                .where(Steps2503Dao.Properties.DateMonth.eq(currentDateMonth))
                .where(Steps2503Dao.Properties.DateYear.eq(currentDateYear))
                .where(Steps2503Dao.Properties.History.eq(false))
                .build();
        List<Steps2503> list = query.list();
        Log.e(TAG, "list.size() = " + list.size());
        if (null != list && list.size() >= 1) {
            // localdate is not null
            for (int i = 0; i < numberOfPoints; i++) {
                float timeDay = 0;
                for (int j = 0; j < list.size(); j++) {
                    Steps2503 steps2503 = list.get(j);
                    if (steps2503.getDateDay() == i + 1) {
                        timeDay = steps2503.getTime();
                    }
                }
                randomNumbersTab[i] = (int) timeDay;
                currentActiityMinutes += (int) timeDay;
            }
        } else {
            // localdate is null
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0;
            }
        }
    }

    /**
     * Returns the start of the displayed period: in week or month mode this is the week or month
     * start, not the day the user picked.
     */
    @Override
    public String getCurrentDate() {
        return currentDate;
    }
}

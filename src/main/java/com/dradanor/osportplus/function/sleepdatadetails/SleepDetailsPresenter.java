/*
 * Loads a user's sleep records for one day, one week or one month and turns them into text, a day
 * pie chart, and per-day bars and line data for the view. createStart reads the device type and
 * address, and every date change (setDateType, setDatePrevious, setDateNext) moves currentDate and
 * then calls getDataTypeAndData. That method resets the shared result fields and picks one loader
 * by device type, or by the stored device version for the remaining types. Most loaders query
 * greenDAO tables filtered by mid and the device address; the UET loaders ask UETBleService
 * instead. Each loader writes into shared fields that setDayView or setWeekView then formats, and
 * currentDate must already hold a yyyy-MM-dd string, set through setCurrentDate, before
 * createStart runs, because showDayDate splits it.
 */
package com.dradanor.osportplus.function.sleepdatadetails;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.SleepChart;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.PreferencesUtils;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;
import com.dradanor.osportplus.utils.Utils;
import com.dradanor.osportplus.view.LinChart.SleepData;
import com.dradanor.osportplus.view.LinChart.SleepLineChartData;
import com.yc.pedometer.info.SleepTimeInfo;

import data.greendao.bean.BLESleep;
import data.greendao.bean.Sleep;
import data.greendao.bean.Sleep2503;
import data.greendao.bean.SleepC;
import data.greendao.bean.WdbSleep;
import data.greendao.dao.BLESleepDao;
import data.greendao.dao.Sleep2503Dao;
import data.greendao.dao.SleepCDao;
import data.greendao.dao.SleepDao;
import data.greendao.dao.WdbSleepDao;

import de.greenrobot.dao.query.Query;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * All query results live in instance fields. getDataTypeAndData clears them and exactly one loader
 * then refills them, so the loaders and view setters must only be reached through that method;
 * calling a loader directly would mix its values with whatever the previous query left behind.
 */
public class SleepDetailsPresenter implements SleepDetailsContract.Presenter {
    private static final String TAG = "SleepDetailsPresenter";
    /**
     * Context taken once at construction; every DBHelper.getInstance call in the loaders uses it.
     */
    private Context context = UIUtils.getContext();
    private SleepDetailsContract.View sleepDetailsView;
    /**
     * Stays 0 until createStart reads the stored type; it decides which loader family
     * getDataTypeAndData calls.
     */
    private int deviceType = 0;
    /**
     * Device address used as the BleMac filter in every table query. For the 2503 and watch types
     * it comes from the MTK address preference, for all other types from the general address
     * preference.
     */
    private String deviceAddress = "";
    private PreferencesHelper preferencesHelper;

    //request data
    private int currentDateYear = 0;
    /**
     * Week-of-year and month number for the week and month queries. They are only recomputed when
     * the date type or the period changes in week or month mode, so in day mode they keep the
     * values from the last week or month move.
     */
    private int currentDateWeek = 0;
    private int currentDateMonth = 0;

    //sleep goal
    private int goalSleep = 0;

    //day data details
    private final int DAY_TOTAL_MIN = 1440;
    /**
     * Base position of the day pie chart. A loader adds 360 times the share of the day already
     * passed at the first record, e.g. a first record at 22:30 is 1350 of 1440 minutes, 0.9375 of
     * 360 is 337.5, giving (int) 607.5 = 607.
     */
    private final int CHART_INIT_POSITION = 270;
    /**
     * Set only by the pie chart builders; initCurrentDataValue does not reset it, so a day with no
     * records sends the view the start position of the previous day shown.
     */
    private int chartStartPosition = 0;
    /**
     * Anchor of the shown period: the day itself in day mode, the week start in week mode, or the
     * first day of the month in month mode. Week and month loaders walk forward from it one day
     * per point.
     */
    private String currentDate = "";
    /**
     * Remembers the day the user picked, so switching back to day mode from week or month mode
     * returns to that day rather than to the period start.
     */
    private String selectDate = "";
    /**
     * One of DAY_DATA_DETAILS, WEEK_DATA_DETAILS or MONTH_DATA_DETAILS; starts in day mode.
     */
    private int currentDateType = DAY_DATA_DETAILS;
    public static final int DAY_DATA_DETAILS = 0;

    /**
     * Minutes of sleep for the shown period (sum over all days in week or month mode) and its
     * per-day average; showProgressCustomString turns the total into a percent of the goal.
     */
    private int currentTotalTimes = 0;
    /**
     * Per-day average in minutes, always the period total divided by numberOfPoints, so days
     * without data pull the average down.
     */
    private int currentAverageTimes = 0;
    /**
     * Filled only by getSleepDayDataC, which stores the light and deep sums after dividing them by
     * 60.
     */
    private int currentLightTimes = 0;
    private int currentDeepTimes = 0;
    /**
     * Preformatted text for the day view. They are reset to empty strings before each load; a
     * loader that finds no data either leaves them empty or writes a zero text such as "0 h 0
     * min".
     */
    private String bedTiem = "", wakeUpTime = "", lightTimes = "", deepTimes = "";
    private String totalTimes = "", averageTimes = "";
    /**
     * Unit suffixes used only by the 2503 day loader, which therefore produces compact text such
     * as "7h30min" without spaces.
     */
    private String str_h = "h", str_m = "min";
    /**
     * Awake-span bookkeeping for the D and BLE day loaders: firstTime holds the minute of day of
     * an awake record, or -1 when no awake span is open; lastTime holds the next sleep record's
     * minute, and awakeTime sums the closed spans.
     */
    private long awakeTime = 0, firstTime = -1, lastTime = 0;
    private String awakeTimeStr = "";
    private int currentAwakeTime = 0;
    /**
     * One SleepLineChartData per day of the shown week or month. The list is created once and
     * cleared in place before each load, so the view always receives the same list instance.
     */
    private List<SleepLineChartData> chartDataList;

    /**
     * Segments of the day pie chart in drawing order, replaced by a new list before every day load
     * and passed to showDaySleepChartData.
     */
    private ArrayList<SleepChart> arrSleepCharts;

    //week and month data details
    public static final int WEEK_DATA_DETAILS = 1;
    public static final int MONTH_DATA_DETAILS = 2;
    /**
     * Hours of sleep per day for the week or month bar chart, index 0 being the first day of the
     * period; getDataTypeAndData reallocates it with numberOfPoints slots before each week or
     * month load.
     */
    private float[] randomNumbersTab;
    /**
     * Number of days in the shown period: 7 in week mode, the month length in month mode. Averages
     * divide by it, and it is at least 7, so the division never sees zero.
     */
    private int numberOfPoints = 7;

    /**
     * Read from preferences under USER_ID with a fallback value; every table query filters on it.
     */
    private String mid ;
    /**
     * Stored device version read once; values below 1.1 send the remaining device types to the C
     * loaders, all others to the D loaders.
     */
    private float version ;

    /**
     * Reads mid and version once, so preference changes made after construction are not seen by
     * this presenter. It then registers itself with the view and creates the line chart list that
     * initCurrentDataValue later clears.
     */
    public SleepDetailsPresenter(SleepDetailsContract.View view) {
        mid = PreferencesUtils.getString(UIUtils.getContext(),"USER_ID","110");
        version = PreferencesUtils.getFloat(UIUtils.getContext(), "device_version");

        this.sleepDetailsView = view;
        this.sleepDetailsView.setPresenter(this);
        chartDataList = new ArrayList<>();
    }

    @Override
    public void createStart() {
        // The device type and address must be read before any load, since every query filters on
        // the address and getDataTypeAndData branches on the type; loading first would query with
        // the initial 0 and empty address.
        preferencesHelper = PreferencesHelper.getInstance();
        deviceType = preferencesHelper.getDeviceType();
        if (deviceType == Constants.DEVICE_TYPE_2503 || deviceType == Constants.DEVICE_TYPE_WATCH) {
            deviceAddress = preferencesHelper.getDeviceAddressMTK();
        } else {
            deviceAddress = preferencesHelper.getDeviceAddress();
        }
        // Shows the date header, then the goal text, then loads data; showProgressCustomString
        // inside the load uses goalSleep, so setDeilyGoal has to run before getDataTypeAndData.
        showDayDate();
        setDeilyGoal();
        getDataTypeAndData();
    }

    @Override
    public void resumeStart() {
        // Hides the sleep time view, keeping its space, for two specific application UI version
        // values, and shows it for every other value.
        if (Utils.getApplicationUIVersion() == 1002 || Utils.getApplicationUIVersion() == 1005) {
            sleepDetailsView.hideSleepTimeView(View.INVISIBLE);
        } else {
            sleepDetailsView.hideSleepTimeView(View.VISIBLE);
        }

    }

    @Override
    public void setCurrentDate(String date) {
        // Null or empty input falls back to today as yyyy-MM-dd; other input goes through
        // DateTools.arrangeDate. Both the shown date and the remembered selection are set, so a
        // later switch to day mode lands on this date.
        if (UtilTools.isNullOrEmpty(date)) {
            currentDate = DateTools.getCurDateStr("yyyy-MM-dd");
        } else {
            currentDate = DateTools.arrangeDate(date);
        }
        selectDate = currentDate;
    }

    private void setDeilyGoal() {
        // Sleep goal in hours from preferences, 8 when unset; shown as plain text and used later
        // as goal × 60 minutes for the progress percent.
        goalSleep = PreferencesUtils.getInt(UIUtils.getContext(), "GOAL_SLEEP", 8);
        sleepDetailsView.showTvSleepGoal("" + goalSleep);
    }

    @Override
    public void setDateType(int dateType) {
        // Each branch first moves currentDate to the start of the new period, derived from
        // selectDate, then refreshes the header; the load at the end depends on currentDate,
        // currentDateWeek, currentDateMonth and currentDateYear being updated first.
        currentDateType = dateType;
        switch (currentDateType) {
            case DAY_DATA_DETAILS:
                currentDate = selectDate;
                showDayDate();
                break;
            case WEEK_DATA_DETAILS:
                // Week mode anchors on the week start of the selected day; the year is the first
                // field of the yyyy-MM-dd string, taken from the week start rather than the
                // selected day, so a week crossing the new year uses the start's year.
                currentDate = DateTools.getWeekStartStr(selectDate);
                currentDateWeek = Utils.getYearToWeek(currentDate);
                currentDateYear = Integer.valueOf(currentDate.split("-")[0].trim());
                showWeekDate();
                break;
            case MONTH_DATA_DETAILS:
                // Month mode anchors on the first day of the selected day's month; fields 1 and 0
                // of the split string give month and year.
                currentDate = DateTools.getMonthStartDay(selectDate);
                currentDateMonth = Integer.valueOf(currentDate.split("-")[1].trim());
                currentDateYear = Integer.valueOf(currentDate.split("-")[0].trim());
                showMonthDate();
                break;
            default:
                break;
        }
        // The calendar control is only offered in day mode; week and month modes hide it
        // completely.
        if (dateType == DAY_DATA_DETAILS) {
            sleepDetailsView.setCalendarVisibility(View.VISIBLE);
        } else {
            sleepDetailsView.setCalendarVisibility(View.GONE);
        }
        getDataTypeAndData();
    }

    @Override
    public void setDatePrevious() {
        // Moves one period back from currentDate. Only day mode updates selectDate, so stepping
        // back through weeks or months and then switching to day mode returns to the day last
        // picked in day mode.
        switch (currentDateType) {
            case DAY_DATA_DETAILS:
                currentDate = Utils.getSubtractDay(currentDate);
                selectDate = currentDate;
                showDayDate();
                break;
            case WEEK_DATA_DETAILS:
                currentDate = DateTools.getPreviousWeekStr(currentDate);
                currentDateWeek = Utils.getYearToWeek(currentDate);
                currentDateYear = Integer.valueOf(currentDate.split("-")[0].trim());
                showWeekDate();
                break;
            case MONTH_DATA_DETAILS:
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

    @Override
    public void setDateNext() {
        // Moves one period forward unless that would pass today; in the refused cases a toast
        // appears and the method returns before loading, so the shown data stays as it was.
        switch (currentDateType) {
            case DAY_DATA_DETAILS:
                // Day mode compares strings for equality with today, so it stops only when the
                // shown day is exactly today; currentDate never goes past today through this
                // method.
                if (currentDate.equals(DateTools.getCurDateStr("yyyy-MM-dd"))) {
                    Toast.makeText(UIUtils.getContext(), R.string.date_switch_day_prompt, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    currentDate = Utils.getAddDay(currentDate);
                    selectDate = currentDate;
                    showDayDate();
                    break;
                }
            case WEEK_DATA_DETAILS:
                try {
                    // Week mode refuses when the next week's start lies after today; a next week
                    // that starts today or earlier is still allowed, even though it may end in the
                    // future.
                    Date src = DateTools.parseDate(DateTools.getNextWeekStr(currentDate));
                    Date dst = DateTools.parseDate(DateTools.getCurDateStr("yyyy-MM-dd"));
                    if (DateTools.isAfter(src, dst)) {
                        Toast.makeText(UIUtils.getContext(), R.string.date_switch_week_prompt, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        currentDate = DateTools.getNextWeekStr(currentDate);
                        currentDateWeek = Utils.getYearToWeek(currentDate);
                        currentDateYear = Integer.valueOf(currentDate.split("-")[0].trim());
                        showWeekDate();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case MONTH_DATA_DETAILS:
                try {
                    // Both values are reparsed with a yyyy-MM pattern, so only year and month are
                    // compared: stepping into the current month is allowed, stepping past it is
                    // refused.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
                    Date sys = dateFormat.parse(DateTools.getCurDateStr("yyyy-MM"));
                    Date next = dateFormat.parse(DateTools.getNextMonthStr(currentDate));
                    if (next.after(sys)) {
                        Toast.makeText(UIUtils.getContext(), R.string.date_switch_month_prompt, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        currentDate = DateTools.getNextMonthStr(currentDate);
                        currentDateMonth = Integer.valueOf(currentDate.split("-")[1].trim());
                        currentDateYear = Integer.valueOf(currentDate.split("-")[0].trim());
                        showMonthDate();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        getDataTypeAndData();
    }

    private void getDataTypeAndData() {
        // Clears totals, text and the line chart list first, so nothing from the previous period
        // or mode reaches the view when a loader finds no data.
        initCurrentDataValue();
        switch (currentDateType) {
            case DAY_DATA_DETAILS:
                // A fresh pie segment list for this day; the pie chart builders only append to it.
                arrSleepCharts = new ArrayList<>();
                // Fundo devices read the BLESleep table, UET devices ask UETBleService, WDB and
                // 2503 devices read their own tables, and every other type reads the C or D tables
                // depending on the stored version.
                if (deviceType == Constants.DEVICE_TYPE_FUNDO) {
                    getSleepDayDataBLE();
                } else if (deviceType == Constants.DEVICE_TYPE_UET) {
                    getSleepDayDataUET();
                } else if (deviceType == Constants.DEVICE_TYPE_WDB) {
                    getSleepDayDataWDB();
                } else if (deviceType == Constants.DEVICE_TYPE_2503) {
                    getSleepDayData2503();
                } else {
                    // sleep data style
                    if (version < 1.1F){
                        // low version
                        getSleepDayDataC();
                    } else {
                        // high version
                        getSleepDayDataD();
                    }
                }
                // The loader has set chartStartPosition and filled arrSleepCharts by now;
                // setDayView then shows the text fields and the goal progress.
                sleepDetailsView.showDaySleepChartData(chartStartPosition, arrSleepCharts);
                setDayView();
                break;
            case WEEK_DATA_DETAILS:
                // A week always has 7 points; the bar array is reallocated so no values from a
                // previous month load remain.
                numberOfPoints = 7;
                randomNumbersTab = new float[numberOfPoints];
                if (deviceType == Constants.DEVICE_TYPE_FUNDO) {
                    getSleepWeekDataBLE();
                } else if (deviceType == Constants.DEVICE_TYPE_UET) {
                    getSleepWeekDataUET();
                } else if (deviceType == Constants.DEVICE_TYPE_WDB) {
                    getSleepWeekDataWDB();
                } else if (deviceType == Constants.DEVICE_TYPE_2503) {
                    getSleepWeekData2503();
                } else {
                    if (version < 1.1F){
                        // low version
                        getSleepWeekDataC();
                    } else {
                        // high version
                        getSleepWeekDataD();
                    }
                }
                // The chart and viewport are sized by numberOfPoints, so bar count, line entries
                // and viewport width stay in step.
                sleepDetailsView.showWeekSleepChartData(numberOfPoints, randomNumbersTab);
                sleepDetailsView.resetViewport(numberOfPoints);
                setWeekView();
                break;
            case MONTH_DATA_DETAILS:
                // Month length comes from currentDate, which setDateType, setDatePrevious and
                // setDateNext keep on the first of a month in month mode; e.g. month 2 of a leap
                // year gives 29 points.
                int year = Integer.valueOf(currentDate.split("-")[0]);
                int month = Integer.valueOf(currentDate.split("-")[1]);
                numberOfPoints = DateTools.getMonthLastDay(year, month);
                randomNumbersTab = new float[numberOfPoints];
                if (deviceType == Constants.DEVICE_TYPE_FUNDO) {
                    getSleepMonthDataBLE();
                } else if (deviceType == Constants.DEVICE_TYPE_UET) {
                    getSleepMonthDataUET();
                } else if (deviceType == Constants.DEVICE_TYPE_WDB) {
                    getSleepMonthDataWDB();
                } else if (deviceType == Constants.DEVICE_TYPE_2503) {
                    getSleepMonthData2503();
                } else {
                    if (version < 1.1F){
                        // low version
                        getSleepMonthDataC();
                    } else {
                        // high version
                        getSleepMonthDataD();
                    }
                }
                sleepDetailsView.showMonthSleepChartData(numberOfPoints, randomNumbersTab);
                sleepDetailsView.resetViewport(numberOfPoints);
                // The month view reuses the week text layout: total plus average.
                setWeekView();
                break;
            default:
                break;
        }

    }

    private void getSleepMonthData2503(){
        // Two queries: summary rows (Subsection false) give daily light, deep and sober minutes
        // for the bars and totals; segment rows (Subsection true) give the mode changes for the
        // per-day line data.
        Log.d(TAG, "getSleepMonthData2503:  查询2503月睡眠 ");
        Query<Sleep2503> monthQuery = DBHelper.getInstance(context).get2503SleepDao().queryBuilder()
                .where(Sleep2503Dao.Properties.Mid.eq(mid),
                        Sleep2503Dao.Properties.BleMac.eq(deviceAddress),
                        Sleep2503Dao.Properties.DateMonth.eq(currentDateMonth),
                        Sleep2503Dao.Properties.DateYear.eq(currentDateYear),
                        Sleep2503Dao.Properties.Subsection.eq(false)).build();
        List<Sleep2503> listSleep2503 = monthQuery.list();
        if (listSleep2503 != null &&  listSleep2503.size() >= 1) {
            // Bar i is day-of-month i + 1. If several summary rows share a day, the last one in
            // query order wins, because todaySleep is assigned rather than added.
            for (int i = 0; i < numberOfPoints; i++) {
                int todaySleep = 0;
                for (int j = 0; j < listSleep2503.size(); j++) {
                    Sleep2503 sleep = listSleep2503.get(j);
                    if (sleep.getDateDay() == i + 1) {
                        int light = sleep.getLight();
                        int deep = sleep.getDeep();
                        Integer soberInteger = sleep.getSober();
                        // A missing sober value counts as zero, so rows without it still add their
                        // light and deep minutes.
                        int sober = soberInteger == null ? 0 : soberInteger;
                        todaySleep = light + deep + sober;
                    }
                }
                // Bars are in hours, e.g. 450 minutes gives 7.5; the period total keeps whole
                // minutes.
                randomNumbersTab[i] = todaySleep / 60f;
                currentTotalTimes += todaySleep;
            }
        } else {
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0f;
            }
        }
        // Integer average over every day of the month, empty days included, e.g. 1500 minutes over
        // 30 days gives 50, shown as "0 h 50 min".
        currentAverageTimes = currentTotalTimes / numberOfPoints;
        totalTimes = currentTotalTimes / 60 + " h " + currentTotalTimes % 60 + " min";
        averageTimes = currentAverageTimes / 60 + " h " + currentAverageTimes % 60 + " min";
        List<Sleep2503> monthSleep = DBHelper.getInstance(context).get2503SleepDao().queryBuilder()
                .where(Sleep2503Dao.Properties.Mid.eq(mid),
                        Sleep2503Dao.Properties.BleMac.eq(deviceAddress),
                        Sleep2503Dao.Properties.DateMonth.eq(currentDateMonth),
                        Sleep2503Dao.Properties.DateYear.eq(currentDateYear),
                        Sleep2503Dao.Properties.Subsection.eq(true)).build().list();
        // For each day, walks the segment rows whose date string equals that day. The start label
        // is the first matching row's date with zero-padded hour and minute and ":00". Each row's
        // length is the gap to the next row in the list, so durations are only right when the rows
        // come back in time order.
        if (monthSleep != null && monthSleep.size() > 0) {
            String date = currentDate;
            String[] times = new String[numberOfPoints];
            for (int i = 0; i < numberOfPoints; i++) {
                ArrayList<SleepData> sleepDatas = new ArrayList<>();
                for (int j = 0; j < monthSleep.size(); j++) {
                    Sleep2503 sleep2503 = monthSleep.get(j);
                    if (date.equals(sleep2503.getDate())) {
                        if (times[i] == null) {
                            times[i] = sleep2503.getDate() + " " + setTime(sleep2503.getDateHour()) + ":" + setTime(sleep2503.getDateMin()) + ":00";
                        }
                        // Minutes since midnight of this row's own clock time, e.g. 23:40 is 1420.
                        int time = sleep2503.getDateHour() * 60 + sleep2503.getDateMin();
                        // The last row in the list has no successor, so it adds no segment.
                        if (j != monthSleep.size() - 1) {
                            Sleep2503 sleep2503Next = monthSleep.get(j + 1);
                            int timeNext = sleep2503Next.getDateHour() * 60 + sleep2503Next.getDateMin();
                            // A next row earlier on the clock is taken as after midnight: 23:40
                            // (1420) followed by 00:20 (20) becomes 20 + 1440 = 1460, a gap of 40
                            // minutes.
                            if (time > timeNext) {
                                timeNext += DAY_TOTAL_MIN;
                            }
                            int time2 = timeNext - time;
                            SleepData sleepData = new SleepData();
                            int sm = sleep2503.getSleepMode();
                            sleepData.setSleepType(sm);
                            sleepData.setSleepTypeTime(time2);
                            sleepDatas.add(sleepData);
                        }
                    }
                }
                // The day string advances together with i, so entry i of chartDataList belongs to
                // the same day as bar i.
                date = Utils.getAddDay(date);
                // Each entry carries the day's segments, its total in minutes (bar hours × 60) and
                // the start label; a day without segments gets an empty list and a null label.
                chartDataList.add(new SleepLineChartData(sleepDatas, randomNumbersTab[i] * 60, times[i]));
            }
        } else {
            // Without segment rows every day still gets a placeholder, keeping the list length
            // equal to numberOfPoints.
            for (int i = 0; i < numberOfPoints; i++) {
                chartDataList.add(new SleepLineChartData(null, 0, null));
            }
        }
        // The second argument is 1 from every month loader and 0 from every week loader.
        sleepDetailsView.showWeekAndMonthSleepData(chartDataList, 1);
    }

    private void getSleepWeekData2503() {
        // Same two-query scheme as the 2503 month loader, but days are matched by the date string
        // walked forward from the week start instead of by day-of-month.
        Log.d(TAG, "getSleepWeekData2503: 查询2503周睡眠");
        Query<Sleep2503> weekQuery = DBHelper.getInstance(context).get2503SleepDao().queryBuilder()
                .where(Sleep2503Dao.Properties.Mid.eq(mid),
                        Sleep2503Dao.Properties.BleMac.eq(deviceAddress),
                        Sleep2503Dao.Properties.DateWeek.eq(currentDateWeek),
                        Sleep2503Dao.Properties.DateYear.eq(currentDateYear),
                        Sleep2503Dao.Properties.Subsection.eq(false)).build();
        // Starts at the week start; it advances one day per bar so bar i covers week start + i
        // days.
        String date = currentDate;
        List<Sleep2503> sleep2503List = weekQuery.list();
        if (sleep2503List != null && sleep2503List.size() >= 1) {
            for (int i = 0; i < numberOfPoints; i++) {
                int todaySleep = 0;
                for (int j = 0; j < sleep2503List.size(); j++) {
                    Sleep2503 sleep = sleep2503List.get(j);
                    // Only rows whose date string equals the current day count; a repeated row for
                    // the same day replaces the earlier value rather than adding to it.
                    if (sleep.getDate().equals(date)) {
                        int light = sleep.getLight();
                        int deep = sleep.getDeep();
                        Integer soberInteger = sleep.getSober();
                        int sober = soberInteger == null ? 0 : soberInteger;
                        todaySleep = light + deep + sober;

                    }
                }
                date = Utils.getAddDay(date);
                randomNumbersTab[i] = todaySleep / 60f;
                currentTotalTimes += todaySleep;
            }
        } else {
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0f;
            }
        }
        // Integer division over 7, e.g. 3150 minutes gives 450 per day, shown as "7 h 30 min".
        currentAverageTimes = currentTotalTimes / numberOfPoints;
        totalTimes = currentTotalTimes / 60 + " h " + currentTotalTimes % 60 + " min";
        averageTimes = currentAverageTimes / 60 + " h " + currentAverageTimes % 60 + " min";
        List<Sleep2503> monthSleep = DBHelper.getInstance(context).get2503SleepDao().queryBuilder()
                .where(Sleep2503Dao.Properties.Mid.eq(mid),
                        Sleep2503Dao.Properties.BleMac.eq(deviceAddress),
                        Sleep2503Dao.Properties.DateWeek.eq(currentDateWeek),
                        Sleep2503Dao.Properties.DateYear.eq(currentDateYear),
                        Sleep2503Dao.Properties.Subsection.eq(true)).build().list();
        // Builds the per-day line data from the segment rows exactly as the month variant does;
        // see the wrap rule there for midnight crossings.
        if (monthSleep != null && monthSleep.size() > 0) {
            String sdata = currentDate;
            String[] times = new String[numberOfPoints];
            for (int i = 0; i < numberOfPoints; i++) {
                ArrayList<SleepData> sleepDatas = new ArrayList<>();
                for (int j = 0; j < monthSleep.size(); j++) {
                    Sleep2503 sleep2503 = monthSleep.get(j);
                    if (sdata.equals(sleep2503.getDate())) {
                        if (times[i] == null) {
                            times[i] = sleep2503.getDate() + " " + setTime(sleep2503.getDateHour()) + ":" + setTime(sleep2503.getDateMin()) + ":00";
                        }
                        int time = sleep2503.getDateHour() * 60 + sleep2503.getDateMin();
                        if (j != monthSleep.size() - 1) {
                            Sleep2503 sleep2503Next = monthSleep.get(j + 1);
                            int timeNext = sleep2503Next.getDateHour() * 60 + sleep2503Next.getDateMin();
                            if (time > timeNext) {
                                timeNext += DAY_TOTAL_MIN;
                            }
                            int time2 = timeNext - time;
                            SleepData sleepData = new SleepData();
                            int sm = sleep2503.getSleepMode();
                            sleepData.setSleepType(sm);
                            sleepData.setSleepTypeTime(time2);
                            sleepDatas.add(sleepData);
                        }
                    }
                }
                sdata = Utils.getAddDay(sdata);
                chartDataList.add(new SleepLineChartData(sleepDatas, randomNumbersTab[i] * 60, times[i]));
            }
        } else {
            for (int i = 0; i < numberOfPoints; i++) {
                chartDataList.add(new SleepLineChartData(null, 0, null));
            }
        }
        sleepDetailsView.showWeekAndMonthSleepData(chartDataList, 0);
    }

    /**
     * One night spans two dates: rows from the previous day at hour 21 or later are combined with
     * rows of the shown day at hour 9 or earlier, previous evening first, so the list runs in
     * sleep order.
     */
    private void getSleepDayData2503() {
        // Query sleep data from the previous evening and this morning
        String[] s = currentDate.split("[-]");
        int year = Integer.valueOf(s[0]);
        int month = Integer.valueOf(s[1]);
        int day = Integer.valueOf(s[2]);

        Utils.getYearToWeek(currentDate);
        // Date string of the day before the shown day, built from its year, month and day fields;
        // the evening part of the night is stored under it.
        String sleepCurrDate = DateTools.getPreDay(year, month, day);

        // sleepdata start form 21:00 to 9:00 for the next day
        Query<Sleep2503> prevQuery = DBHelper.getInstance(context).get2503SleepDao().queryBuilder()
                .where(Sleep2503Dao.Properties.Mid.eq(mid),
                        Sleep2503Dao.Properties.BleMac.eq(deviceAddress),
                        Sleep2503Dao.Properties.Date.eq(sleepCurrDate),
                        Sleep2503Dao.Properties.DateHour.ge(21)).build();

        List<Sleep2503> prevList = prevQuery.list();
        Query<Sleep2503> todayQuery = DBHelper.getInstance(context).get2503SleepDao().queryBuilder()
                .where(Sleep2503Dao.Properties.Mid.eq(mid),
                        Sleep2503Dao.Properties.BleMac.eq(deviceAddress),
                        Sleep2503Dao.Properties.Date.eq(currentDate),
                        Sleep2503Dao.Properties.DateHour.le(9)).build();
        List<Sleep2503> todayList = todayQuery.list();
        List<Sleep2503> list = new ArrayList<>();
        list.addAll(prevList);
        list.addAll(todayList);
        // With no rows every text field stays as reset, empty, and no pie segment is added.
        if (list.size() > 0) {

            int lightTime = 0;
            int deepTime = 0;
            int soberTime = 0;
            int lastTimeMin = 0;
            int lastSleepMode = 0;
            // Each row marks the start of a mode, and the time until the next row is credited to
            // the previous row's mode. With 22:00 light, 23:30 deep, 01:00 awake: at 23:30 light
            // gets 90; 01:00 is 60, below 1410, so it becomes 1500 and deep gets 90. On the first
            // row the gap is zero, so the initial mode adds nothing.
            for (int a = 0; a < list.size(); a++) {
                Sleep2503 sleepdata = list.get(a);
                int sleepType = sleepdata.getSleepMode();
                int dateHour = sleepdata.getDateHour();
                int dateMin = sleepdata.getDateMin();
                int time = dateHour * 60 + dateMin;
                // A zero lastTimeMin means no row seen yet, so the first row becomes the baseline.
                if (lastTimeMin == 0) {
                    lastTimeMin = time;
                }
                // 跨天的将数据处理加于24h
                if (time < lastTimeMin) {
                    time += DAY_TOTAL_MIN;   // 1440
                }
                if (lastSleepMode == 1) {// 浅睡
                    lightTime += time - lastTimeMin;
                } else if (lastSleepMode == 2) {//深睡
                    deepTime += (time - lastTimeMin);
                } else if (lastSleepMode == 0) {//醒来
                    soberTime += (time - lastTimeMin);
                }
                // Once a time has been lifted past 1440 the baseline stays lifted, so every later
                // morning row also gets 1440 added and gaps keep working, e.g. 02:00 after 01:00
                // becomes 1560 − 1500 = 60.
                lastTimeMin = time;
                lastSleepMode = sleepType;
            }
            if (lightTime > 0) {
                lightTimes = lightTime / 60 + str_h + (lightTime % 60) + str_m;
            } else {
                lightTimes = "0" + str_h + "0";
            }
            if (deepTime > 0) {
                deepTimes = (deepTime / 60) + str_h + (deepTime % 60) + str_m;
            } else {
                deepTimes = "0" + str_h + "0";
            }
            if (soberTime > 0) {
                awakeTimeStr = (soberTime / 60) + str_h + (soberTime % 60) + str_m;
            } else {
                awakeTimeStr = "0" + str_h + "0" + str_m;
            }

            // Unlike the other day loaders, this total includes awake minutes, so the goal percent
            // and the pie filler both count time awake.
            currentTotalTimes = lightTime + deepTime + soberTime;
            totalTimes = currentTotalTimes / 60 + str_h + (currentTotalTimes % 60) + str_m;
            Sleep2503 sleep1 = list.get(0);
            Sleep2503 sleep2 = list.get(list.size() - 1);

            // Bed and wake times come from the first and last rows of the combined list; minutes
            // are not zero-padded, e.g. 22:05 shows as "22h5".
            bedTiem = sleep1.getDateHour() + str_h + sleep1.getDateMin();
            wakeUpTime = sleep2.getDateHour() + str_h + sleep2.getDateMin();
            setSleepChartData2503(list);
        }
    }

    /**
     * 设置饼状图的数据
     */
    private void setSleepChartData2503(List<Sleep2503> sleepdatas) {
        // Builds pie segments from the combined night list. Every row but the last becomes a
        // segment whose length is the gap to the next row, coloured by mode 0, 1 or 2; a row with
        // another mode gets a segment with no colour set.
        for (int i = 0; i < sleepdatas.size(); i++) {
            Sleep2503 sleep = sleepdatas.get(i);
            int time = sleep.getDateHour() * 60 + sleep.getDateMin();
            //计算饼状图起始位置
            if (i == 0) {
                // Only the first row sets the start angle, e.g. 21:00 is 1260 / 1440 = 0.875 and
                // 270 + 315 = 585.
                float scale = (float) time / DAY_TOTAL_MIN;
                chartStartPosition = (int) (CHART_INIT_POSITION + 360 * scale);
            }

            if (i != sleepdatas.size() - 1) {
                Sleep2503 sleepNext = sleepdatas.get(i + 1);
                int timeNext = sleepNext.getDateHour() * 60 + sleepNext.getDateMin();
                if (time > timeNext) {
                    timeNext += DAY_TOTAL_MIN;
                }
                // Gap to the next row with the same midnight lift as the totals, e.g. 23:50 then
                // 00:10 gives 10 + 1440 − 1430 = 20.
                int sleepTimes = timeNext - time;
                SleepChart sleepChart = new SleepChart();
                sleepChart.setSleepTimes(sleepTimes);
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
                    default:
                        break;
                }
                arrSleepCharts.add(sleepChart);
            }
        }
        SleepChart sleepChart = new SleepChart();
        // A final filler segment covers the rest of the day, 1440 minus the total, e.g. 1440 − 480
        // = 960 minutes for an eight-hour night; the total must be computed before this method
        // runs.
        sleepChart.setSleepTimes(DAY_TOTAL_MIN - currentTotalTimes);
        sleepChart.setSleepStateColor(R.color.piechart_without_color);
        arrSleepCharts.add(sleepChart);
    }

    private void initCurrentDataValue() {
        // Resets every text and total before a load; chartStartPosition is left alone, and
        // arrSleepCharts and randomNumbersTab are replaced in getDataTypeAndData instead.
        currentTotalTimes = 0;
        currentAverageTimes = 0;
        currentLightTimes = 0;
        currentDeepTimes = 0;
        bedTiem = "";
        wakeUpTime = "";
        lightTimes = "";
        deepTimes = "";
        totalTimes = "";
        averageTimes = "";
        awakeTimeStr = "";

        // -1 is the "no awake span open" marker that the D and BLE day loaders test for.
        firstTime = -1;
        lastTime = 0;
        awakeTime = 0;
        currentAwakeTime = 0;

        // Cleared rather than recreated, so the view keeps the same list object between loads.
        if (chartDataList != null) {
            chartDataList.clear();
        }
    }


    private void setDayView() {
        // The view's total slot receives the awake text, while the styled sleep total goes to the
        // day time slot; the goal progress is built last from currentTotalTimes.
        sleepDetailsView.showDayView();
        sleepDetailsView.showTvBedTime(bedTiem);
        sleepDetailsView.showTvWakeUpTime(wakeUpTime);
        sleepDetailsView.showTvLight(lightTimes);
        sleepDetailsView.showTvDeep(deepTimes);
        sleepDetailsView.showTvTotal(awakeTimeStr);
        SpannableString spanString = totalCustomString();
        sleepDetailsView.showTvDayTime(spanString);
        showProgressCustomString();
    }

    private void setWeekView() {
        // Used for both week and month results: styled total and styled average.
        sleepDetailsView.showWeekView();
        SpannableString spanStringT = totalCustomString();
        sleepDetailsView.showTvWeekTotal(spanStringT);
        SpannableString spanStringA = averageCustomString();
        sleepDetailsView.showTvWeekAverage(spanStringA);
    }

    private void getSleepDayDataD() {
        // Summary row for the shown date, limited to one, gives light and deep as hour:minute
        // strings that resolveSleepTimes turns into minutes; the total here is light plus deep
        // only, without awake time.
        Query<Sleep> queryD = DBHelper.getInstance(context).getSleepDao().queryBuilder()
                .where(SleepDao.Properties.Mid.eq(mid),
                        SleepDao.Properties.BleMac.eq(deviceAddress),
                        SleepDao.Properties.Date.eq(currentDate),
                        SleepDao.Properties.Subsection.eq(false)).limit(1).build();
        List<Sleep> totalList = queryD.list();
        // Exactly one summary row is needed; with none, the three texts become "0 h 0 min" and the
        // total stays 0.
        if (totalList != null && totalList.size() == 1) {
            Sleep sleepTotal = totalList.get(0);
            String lightStr = sleepTotal.getLight();
            String deepStr = sleepTotal.getDeep();
            int light = resolveSleepTimes(lightStr);
            int deep = resolveSleepTimes(deepStr);
            currentTotalTimes = light + deep;
            lightTimes = light / 60 + " h " + light % 60 + " min";
            deepTimes = deep / 60 + " h " + deep % 60 + " min";
            totalTimes = currentTotalTimes / 60 + " h " + currentTotalTimes % 60 + " min";
        } else {
            lightTimes = "0 h 0 min";
            deepTimes = "0 h 0 min";
            totalTimes = "0 h 0 min";
        }
        // Segment rows of the same date drive bed time, wake time, awake minutes and the pie
        // chart.
        List<Sleep> dList = DBHelper.getInstance(context).getSleepDao().queryBuilder()
                .where(SleepDao.Properties.Mid.eq(mid),
                        SleepDao.Properties.BleMac.eq(deviceAddress),
                        SleepDao.Properties.Date.eq(currentDate),
                        SleepDao.Properties.Subsection.eq(true)).build().list();

        if (dList != null && dList.size() > 0) {
            for (int i = 0; i < dList.size(); i++) {
                Sleep sleep = dList.get(i);
                int sleepType = sleep.getMode();
                // Bed time is the first row whose mode is not 0; this relies on bedTiem being
                // reset to an empty string before the load.
                if (sleepType != 0 && UtilTools.isNullOrEmpty(bedTiem)) {
                    String h = "" + sleep.getDateHour();
                    // Minutes are zero-padded to two digits, hours are not, e.g. 7:05 shows as "7
                    // h 05".
                    String m = sleep.getDateMin() > 9 ? "" + sleep.getDateMin() : "0" + sleep.getDateMin();
                    bedTiem = h + " h " + m;
                }
                // Wake time is simply the last row of the list, whatever its mode.
                if (i == dList.size() - 1) {
                    String h = "" + sleep.getDateHour();
                    String m = sleep.getDateMin() > 9 ? "" + sleep.getDateMin() : "0" + sleep.getDateMin();
                    wakeUpTime = h + " h " + m;
                }
                // A mode-0 row opens an awake span at its minute of day; the next non-zero row
                // closes it and adds the gap, e.g. 02:10 awake then 02:25 light adds 15. Of
                // several awake rows in a row only the last one's time is kept.
                if (sleepType == 0) {
                    firstTime = sleep.getDateHour() * 60 + sleep.getDateMin();
                } else {
                    lastTime = sleep.getDateHour() * 60 + sleep.getDateMin();
                    if (firstTime != -1) {
                        awakeTime += (lastTime - firstTime);
                        firstTime = -1;
                    }
                }
            }
            awakeTimeStr = (awakeTime / 60) + " h " + (awakeTime % 60) + " min";
            setSleepChartDataD(dList);
        } else {
            // Without segment rows the pie chart is not built at all, so arrSleepCharts stays
            // empty and chartStartPosition keeps its earlier value.
            bedTiem = "0 h 0";
            wakeUpTime = "0 h 0";
            awakeTimeStr = "0 h 0 min";
        }
    }

    private void getSleepDayDataC() {
        // Reads all summary rows of the shown date; each row carries one quality code and one
        // amount from getTime.
        Query<SleepC> query = DBHelper.getInstance(context).getSleepCDao().queryBuilder()
                .where(SleepCDao.Properties.Mid.eq(mid),
                        SleepCDao.Properties.BleMac.eq(deviceAddress),
                        SleepCDao.Properties.Date.eq(currentDate),
                        SleepCDao.Properties.Subsection.eq(false)).build();

        List<SleepC> list = query.list();
        if (list == null || list.size() == 0) {
            currentLightTimes = 0;
            currentDeepTimes = 0;
            currentTotalTimes = 0;
            lightTimes = "0 h 0 min";
            deepTimes = "0 h 0 min";
            totalTimes = "0 h 0 min";
            awakeTimeStr = "0 h 0 min";
        } else {
            int light = 0, deep = 0, today = 0, awake = 0;
            // Sums the amounts per quality: 0 awake, 1 light, 2 deep. Rows with any other quality
            // count only in the overall total.
            for (int i = 0; i < list.size(); i++) {
                SleepC sleepC = list.get(i);
                int times = sleepC.getTime();
                switch (sleepC.getQuality()) {
                    case 0://清醒
                        awake += times;
                        break;
                    case 1://浅睡
                        light += times;
                        break;
                    case 2://深睡
                        deep += times;
                        break;
                    default:
                        break;
                }
                today += times;
            }
            // Each sum is divided by 60 before being shown as hours and minutes, e.g. a light sum
            // of 16200 gives 270, shown as "4 h 30 min"; the remainder below 60 is dropped.
            currentLightTimes = light / 60;
            currentDeepTimes = deep / 60;
            currentTotalTimes = today / 60;
            currentAwakeTime = awake / 60;
            // This pie chart has just the light and deep segments and no filler for the rest of
            // the day.
            setSleepChartDataC(currentLightTimes, currentDeepTimes);
            lightTimes = currentLightTimes / 60 + " h " + currentLightTimes % 60 + " min";
            deepTimes = currentDeepTimes / 60 + " h " + currentDeepTimes % 60 + " min";
            totalTimes = currentTotalTimes / 60 + " h " + currentTotalTimes % 60 + " min";
            awakeTimeStr = currentAwakeTime / 60 + " h " + currentAwakeTime % 60 + " min";
        }
    }

    /**
     * 绘制七天的睡眠数据
     */
    private void getSleepWeekDataD() {
        // Same two-query scheme as the 2503 week loader, with light and deep read as hour:minute
        // strings through resolveSleepTimes; a malformed string throws out of the whole load.
        Query<Sleep> query = DBHelper.getInstance(context).getSleepDao().queryBuilder()
                .where(SleepDao.Properties.Mid.eq(mid),
                        SleepDao.Properties.BleMac.eq(deviceAddress),
                        SleepDao.Properties.DateWeek.eq(currentDateWeek),
                        SleepDao.Properties.DateYear.eq(currentDateYear),
                        SleepDao.Properties.Subsection.eq(false)).build();
        String date = currentDate;
        List<Sleep> sleepList = query.list();
        // Bar i covers week start + i days; for a day with several summary rows the last one wins
        // because the value is assigned, not added.
        if (sleepList != null && sleepList.size() >= 1) {
            for (int i = 0; i < numberOfPoints; i++) {
                int todaySleep = 0;
                for (int j = 0; j < sleepList.size(); j++) {
                    Sleep sleep = sleepList.get(j);
                    if (sleep.getDate().equals(date)) {
                        String lightStr = sleep.getLight();
                        String deepStr = sleep.getDeep();
                        int light = resolveSleepTimes(lightStr);
                        int deep = resolveSleepTimes(deepStr);
                        todaySleep = light + deep;
                    }
                }
                date = Utils.getAddDay(date);
                randomNumbersTab[i] = todaySleep / 60f;
                currentTotalTimes += todaySleep;
            }
        } else {
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0f;
            }
        }
        // Average over all 7 days, empty days included.
        currentAverageTimes = currentTotalTimes / numberOfPoints;
        totalTimes = currentTotalTimes / 60 + " h " + currentTotalTimes % 60 + " min";
        averageTimes = currentAverageTimes / 60 + " h " + currentAverageTimes % 60 + " min";
        List<Sleep> dList = DBHelper.getInstance(context).getSleepDao().queryBuilder()
                .where(SleepDao.Properties.Mid.eq(mid),
                        SleepDao.Properties.BleMac.eq(deviceAddress),
                        SleepDao.Properties.DateWeek.eq(currentDateWeek),
                        SleepDao.Properties.DateYear.eq(currentDateYear),
                        SleepDao.Properties.Subsection.eq(true)).build().list();
        // Per-day line segments from the segment rows, matched by date string; each row's length
        // is the gap to the next row in list order, with the midnight lift of 1440.
        if (dList != null && dList.size() > 0) {
            String sdata = currentDate;
            String[] times = new String[numberOfPoints];
            for (int i = 0; i < numberOfPoints; i++) {
                ArrayList<SleepData> sleepDatas = new ArrayList<>();
                for (int j = 0; j < dList.size(); j++) {
                    Sleep sleep = dList.get(j);
                    if (sdata.equals(sleep.getDate())) {
                        if (times[i] == null) {
                            times[i] = sleep.getDate() + " " + setTime(sleep.getDateHour()) + ":" + setTime(sleep.getDateMin()) + ":00";
                        }
                        int time = sleep.getDateHour() * 60 + sleep.getDateMin();
                        if (j != dList.size() - 1) {
                            Sleep sleepNext = dList.get(j + 1);
                            int timeNext = sleepNext.getDateHour() * 60 + sleepNext.getDateMin();
                            if (time > timeNext) {
                                timeNext += DAY_TOTAL_MIN;
                            }
                            int time2 = timeNext - time;
                            SleepData sleepData = new SleepData();
                            sleepData.setSleepType(sleep.getMode());
                            sleepData.setSleepTypeTime(time2);
                            sleepDatas.add(sleepData);
                        }
                    }
                }
                sdata = Utils.getAddDay(sdata);
                chartDataList.add(new SleepLineChartData(sleepDatas, randomNumbersTab[i] * 60, times[i]));
            }
        } else {
            for (int i = 0; i < numberOfPoints; i++) {
                chartDataList.add(new SleepLineChartData(null, 0, null));
            }
        }
        sleepDetailsView.showWeekAndMonthSleepData(chartDataList, 0);
    }

    /**
     * 绘制七天的睡眠数据
     */
    private void getSleepWeekDataC() {
        // Uses one summary query for everything: bars, totals and line data all come from the
        // Subsection-false rows.
        Query<SleepC> query = DBHelper.getInstance(context).getSleepCDao().queryBuilder()
                .where(SleepCDao.Properties.Mid.eq(mid),
                        SleepCDao.Properties.BleMac.eq(deviceAddress),
                        SleepCDao.Properties.DateWeek.eq(currentDateWeek),
                        SleepCDao.Properties.DateYear.eq(currentDateYear),
                        SleepCDao.Properties.Subsection.eq(false)).build();
        List<SleepC> sleepList = query.list();
        String date = currentDate;
        if (sleepList != null && sleepList.size() >= 1) {
            int totallSleep = 0;
            String[] times = new String[numberOfPoints];
            // For each day, adds up the getTime amounts of its rows and takes the first matching
            // row's getDateTime as the start label.
            for (int i = 0; i < numberOfPoints; i++) {
                ArrayList<SleepData> sleepDatas = new ArrayList<>();
                int todaySleep = 0;
                for (int j = 0; j < sleepList.size(); j++) {
                    SleepC sleepC = sleepList.get(j);
                    if (sleepC.getDate().equals(date)) {
                        int times2 = sleepC.getTime();
                        todaySleep += times2;
                        if (times[i] == null) {
                            times[i] = sleepC.getDateTime();
                        }
                        // Line segment lengths are the differences between neighbouring rows'
                        // getTime amounts, lifted by 1440 when the next amount is smaller, and the
                        // type is the row's quality.
                        int time = sleepC.getTime();
                        if (j != sleepList.size() - 1) {
                            SleepC sleepNext = sleepList.get(j + 1);
                            int timeNext = sleepNext.getTime();
                            if (time > timeNext) {
                                timeNext += DAY_TOTAL_MIN;
                            }
                            int time2 = timeNext - time;
                            SleepData sleepData = new SleepData();
                            sleepData.setSleepType(sleepC.getQuality());
                            sleepData.setSleepTypeTime(time2);
                            sleepDatas.add(sleepData);
                        }
                    }
                }
                date = Utils.getAddDay(date);
                // Bars divide by 60 twice with integer division first, e.g. 27000 becomes 450 and
                // then 7.5 hours; 27059 also gives 7.5.
                randomNumbersTab[i] = todaySleep / 60 / 60f;
                totallSleep += todaySleep;
                chartDataList.add(new SleepLineChartData(sleepDatas, randomNumbersTab[i] * 60, times[i]));
            }
            // The week total is kept in the reduced unit, e.g. a sum of 189000 becomes 3150
            // minutes.
            currentTotalTimes = totallSleep / 60;
        } else {
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0f;
                chartDataList.add(new SleepLineChartData(null, 0, null));
            }
        }
        // When no rows exist the total stays 0, so the texts read "0 h 0 min".
        currentAverageTimes = currentTotalTimes / numberOfPoints;
        totalTimes = currentTotalTimes / 60 + " h " + currentTotalTimes % 60 + " min";
        averageTimes = currentAverageTimes / 60 + " h " + currentAverageTimes % 60 + " min";
        sleepDetailsView.showWeekAndMonthSleepData(chartDataList, 0);
    }

    private void getSleepMonthDataD() {
        // Month variant of the D loader: bars match summary rows by day-of-month, line data
        // matches segment rows by the date string walked forward from the first of the month.
        Query<Sleep> query = DBHelper.getInstance(context).getSleepDao().queryBuilder()
                .where(SleepDao.Properties.Mid.eq(mid),
                        SleepDao.Properties.BleMac.eq(deviceAddress),
                        SleepDao.Properties.DateMonth.eq(currentDateMonth),
                        SleepDao.Properties.DateYear.eq(currentDateYear),
                        SleepDao.Properties.Subsection.eq(false)).build();
        List<Sleep> sleepList = query.list();
        if (sleepList != null && sleepList.size() >= 1) {
            for (int i = 0; i < numberOfPoints; i++) {
                int todaySleep = 0;
                for (int j = 0; j < sleepList.size(); j++) {
                    Sleep sleep = sleepList.get(j);
                    // Bar i is day i + 1 of the month; repeated rows for one day replace each
                    // other.
                    if (sleep.getDateDay() == i + 1) {
                        String lightStr = sleep.getLight();
                        String deepStr = sleep.getDeep();
                        int light = resolveSleepTimes(lightStr);
                        int deep = resolveSleepTimes(deepStr);
                        todaySleep = light + deep;
                    }
                }
                randomNumbersTab[i] = todaySleep / 60f;
                currentTotalTimes += todaySleep;
            }
        } else {
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0f;
            }
        }
        // Average over every day of the month, including days without data.
        currentAverageTimes = currentTotalTimes / numberOfPoints;
        totalTimes = currentTotalTimes / 60 + " h " + currentTotalTimes % 60 + " min";
        averageTimes = currentAverageTimes / 60 + " h " + currentAverageTimes % 60 + " min";
        List<Sleep> dList = DBHelper.getInstance(context).getSleepDao().queryBuilder()
                .where(SleepDao.Properties.Mid.eq(mid),
                        SleepDao.Properties.BleMac.eq(deviceAddress),
                        SleepDao.Properties.DateMonth.eq(currentDateMonth),
                        SleepDao.Properties.DateYear.eq(currentDateYear),
                        SleepDao.Properties.Subsection.eq(true)).build().list();
        // Builds one line entry per day of the month from the segment rows, in the same way as the
        // D week loader.
        if (dList != null && dList.size() > 0) {
            String sdata = currentDate;
            String[] times = new String[numberOfPoints];
            for (int i = 0; i < numberOfPoints; i++) {
                ArrayList<SleepData> sleepDatas = new ArrayList<>();
                for (int j = 0; j < dList.size(); j++) {
                    Sleep sleep = dList.get(j);
                    if (sdata.equals(sleep.getDate())) {
                        if (times[i] == null) {
                            times[i] = sleep.getDate() + " " + setTime(sleep.getDateHour()) + ":" + setTime(sleep.getDateMin()) + ":00";
                        }
                        int time = sleep.getDateHour() * 60 + sleep.getDateMin();
                        if (j != dList.size() - 1) {
                            Sleep sleepNext = dList.get(j + 1);
                            int timeNext = sleepNext.getDateHour() * 60 + sleepNext.getDateMin();
                            if (time > timeNext) {
                                // Crossing midnight: 23:30 (1410) followed by 00:15 (15) gives 15
                                // + 1440 − 1410 = 45 minutes.
                                timeNext += DAY_TOTAL_MIN;     // 1440
                            }
                            int time2 = timeNext - time;
                            SleepData sleepData = new SleepData();
                            sleepData.setSleepType(sleep.getMode());
                            sleepData.setSleepTypeTime(time2);
                            sleepDatas.add(sleepData);
                        }
                    }
                }
                sdata = Utils.getAddDay(sdata);
                chartDataList.add(new SleepLineChartData(sleepDatas, randomNumbersTab[i] * 60, times[i]));
            }
        } else {
            for (int i = 0; i < numberOfPoints; i++) {
                chartDataList.add(new SleepLineChartData(null, 0, null));
            }
        }
        sleepDetailsView.showWeekAndMonthSleepData(chartDataList, 1);
    }

    private void getSleepMonthDataC() {
        // Month variant of the C loader: a single summary query, with rows matched by day-of-month
        // for bars, totals and line data alike.
        Query<SleepC> query = DBHelper.getInstance(context).getSleepCDao().queryBuilder()
                .where(SleepCDao.Properties.Mid.eq(mid),
                        SleepCDao.Properties.BleMac.eq(deviceAddress),
                        SleepCDao.Properties.DateMonth.eq(currentDateMonth),
                        SleepCDao.Properties.DateYear.eq(currentDateYear),
                        SleepCDao.Properties.Subsection.eq(false)).build();
        List<SleepC> sleepList = query.list();
        if (sleepList != null && sleepList.size() >= 1) {
            int totallSleep = 0;
            String[] times = new String[numberOfPoints];
            for (int i = 0; i < numberOfPoints; i++) {
                ArrayList<SleepData> sleepDatas = new ArrayList<>();
                int todaySleep = 0;
                for (int j = 0; j < sleepList.size(); j++) {
                    SleepC sleepC = sleepList.get(j);
                    // Day i + 1 collects every row of that day-of-month; unlike the D loaders,
                    // amounts here are added, not replaced.
                    if (sleepC.getDateDay() == i + 1) {
                        int times2 = sleepC.getTime();
                        todaySleep += times2;
                        if (times[i] == null) {
                            times[i] = sleepC.getDateTime();
                        }
                        int time = sleepC.getTime();
                        if (j != sleepList.size() - 1) {
                            SleepC sleepNext = sleepList.get(j + 1);
                            int timeNext = sleepNext.getTime();
                            if (time > timeNext) {
                                timeNext += DAY_TOTAL_MIN;
                            }
                            int time2 = timeNext - time;
                            SleepData sleepData = new SleepData();
                            sleepData.setSleepType(sleepC.getQuality());
                            sleepData.setSleepTypeTime(time2);
                            sleepDatas.add(sleepData);
                        }
                    }
                }
                // Same double division as the C week loader, so bars are in hours and the sub-60
                // remainder is dropped first.
                randomNumbersTab[i] = todaySleep / 60 / 60f;
                totallSleep += todaySleep;
                chartDataList.add(new SleepLineChartData(sleepDatas, randomNumbersTab[i] * 60, times[i]));
            }
            // Month total reduced by 60 like the day and week C totals.
            currentTotalTimes = totallSleep / 60;
        } else {
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0f;
                chartDataList.add(new SleepLineChartData(null, 0, null));
            }
        }
        currentAverageTimes = currentTotalTimes / numberOfPoints;
        totalTimes = currentTotalTimes / 60 + " h " + currentTotalTimes % 60 + " min";
        averageTimes = currentAverageTimes / 60 + " h " + currentAverageTimes % 60 + " min";
        sleepDetailsView.showWeekAndMonthSleepData(chartDataList, 1);
    }

    private void getSleepDayDataBLE() {

        // BLESleep rows are looked up under the day before the shown date, both for the summary
        // row and for the segment rows.
        Query<BLESleep> query = DBHelper.getInstance(context).getBleSleepDao().queryBuilder()
                .where(BLESleepDao.Properties.Mid.eq(mid),
                        BLESleepDao.Properties.BleMac.eq(deviceAddress),
                        BLESleepDao.Properties.Date.eq(Utils.getSubtractDay(currentDate)),
                        BLESleepDao.Properties.Subsection.eq(false)).limit(1).build();
        List<BLESleep> totalList = query.list();
        // Only a single summary row is used; light and deep are stored as whole minutes, and the
        // total counts only those two.
        if (totalList != null && totalList.size() == 1) {
            BLESleep sleepTotal = totalList.get(0);
            int light = sleepTotal.getLight();
            int deep = sleepTotal.getDeep();
            currentTotalTimes = light + deep;
            lightTimes = light / 60 + " h " + light % 60 + " min";
            deepTimes = deep / 60 + " h " + deep % 60 + " min";
            totalTimes = currentTotalTimes / 60 + " h " + currentTotalTimes % 60 + " min";
        } else {
            lightTimes = "0 h 0 min";
            deepTimes = "0 h 0 min";
            totalTimes = "0 h 0 min";
        }
        // Segment rows of the previous day give bed and wake times, awake minutes and the pie
        // chart.
        List<BLESleep> dList = DBHelper.getInstance(context).getBleSleepDao().queryBuilder()
                .where(BLESleepDao.Properties.Mid.eq(mid),
                        BLESleepDao.Properties.BleMac.eq(deviceAddress),
                        BLESleepDao.Properties.Date.eq(Utils.getSubtractDay(currentDate)),
                        BLESleepDao.Properties.Subsection.eq(true)).build().list();
        if (dList != null && dList.size() > 0) {
            BLESleep beginSl = dList.get(0);
            BLESleep endSl = dList.get(dList.size() - 1);
            // Bed time is the first row and wake time the last row, with both hour and minute
            // zero-padded, e.g. 6:05 shows as "06 h 05".
            String bh = beginSl.getDateHour() > 9 ? "" + beginSl.getDateHour() : "0" + beginSl.getDateHour();
            String bm = beginSl.getDateMin() > 9 ? "" + beginSl.getDateMin() : "0" + beginSl.getDateMin();
            String eh = endSl.getDateHour() > 9 ? "" + endSl.getDateHour() : "0" + endSl.getDateHour();
            String em = endSl.getDateMin() > 9 ? "" + endSl.getDateMin() : "0" + endSl.getDateMin();
            bedTiem = bh + " h " + bm;
            wakeUpTime = eh + " h " + em;
            // Awake spans are counted as in the D day loader: a mode-0 row opens a span, the next
            // non-zero row closes it and adds the gap.
            for (int i = 0; i < dList.size(); i++) {
                BLESleep sleep = dList.get(i);
                if (sleep.getSleepMode() == 0) {
                    firstTime = sleep.getDateHour() * 60 + sleep.getDateMin();
                } else {
                    lastTime = sleep.getDateHour() * 60 + sleep.getDateMin();
                    if (firstTime != -1) {
                        awakeTime += (lastTime - firstTime);
                        firstTime = -1;
                    }
                }
            }
            awakeTimeStr = (awakeTime / 60) + " h " + (awakeTime % 60) + " min";
            setSleepChartDataBLE(dList);

        } else {
            // Without segment rows the pie chart is not rebuilt, so the chart gets an empty list
            // and the earlier start position.
            bedTiem = "0 h 0";
            wakeUpTime = "0 h 0";
            awakeTimeStr = "0 h 0 min";
        }

    }

    /**
     * 绘制七天的睡眠数据
     */
    private void getSleepWeekDataBLE() {
        // Week bars from BLESleep summary rows matched by date string, then line data from segment
        // rows of the same week, like the D week loader but with whole-minute light and deep
        // fields.
        Query<BLESleep> query = DBHelper.getInstance(context).getBleSleepDao().queryBuilder()
                .where(BLESleepDao.Properties.Mid.eq(mid),
                        BLESleepDao.Properties.BleMac.eq(deviceAddress),
                        BLESleepDao.Properties.DateWeek.eq(currentDateWeek),
                        BLESleepDao.Properties.DateYear.eq(currentDateYear),
                        BLESleepDao.Properties.Subsection.eq(false)).build();
        String date = currentDate;
        List<BLESleep> sleepList = query.list();
        if (sleepList != null && sleepList.size() >= 1) {
            for (int i = 0; i < numberOfPoints; i++) {
                int todaySleep = 0;
                for (int j = 0; j < sleepList.size(); j++) {
                    BLESleep sleep = sleepList.get(j);
                    // For a day with several summary rows the last one wins.
                    if (sleep.getDate().equals(date)) {
                        int light = sleep.getLight();
                        int deep = sleep.getDeep();
                        todaySleep = light + deep;
                    }
                }
                date = Utils.getAddDay(date);
                randomNumbersTab[i] = todaySleep / 60f;
                currentTotalTimes += todaySleep;
            }
        } else {
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0f;
            }
        }
        // Integer average over the 7 days, e.g. 2800 minutes gives 400, shown as "6 h 40 min".
        currentAverageTimes = currentTotalTimes / numberOfPoints;
        totalTimes = currentTotalTimes / 60 + " h " + currentTotalTimes % 60 + " min";
        averageTimes = currentAverageTimes / 60 + " h " + currentAverageTimes % 60 + " min";


        List<BLESleep> dList = DBHelper.getInstance(context).getBleSleepDao().queryBuilder()
                .where(BLESleepDao.Properties.Mid.eq(mid),
                        BLESleepDao.Properties.BleMac.eq(deviceAddress),
                        BLESleepDao.Properties.DateWeek.eq(currentDateWeek),
                        BLESleepDao.Properties.DateYear.eq(currentDateYear),
                        BLESleepDao.Properties.Subsection.eq(true)).build().list();
        // One line entry per day: segment rows with that date, each lasting until the next row in
        // list order, lifted by 1440 across midnight.
        if (dList != null && dList.size() > 0) {
            String sdata = currentDate;
            String[] times = new String[numberOfPoints];
            for (int i = 0; i < numberOfPoints; i++) {
                ArrayList<SleepData> sleepDatas = new ArrayList<>();
                for (int j = 0; j < dList.size(); j++) {
                    BLESleep sleep = dList.get(j);
                    if (sdata.equals(sleep.getDate())) {
                        if (times[i] == null) {
                            times[i] = sleep.getDate() + " " + setTime(sleep.getDateHour()) + ":" + setTime(sleep.getDateMin()) + ":00";
                        }
                        int time = sleep.getDateHour() * 60 + sleep.getDateMin();
                        if (j != dList.size() - 1) {
                            BLESleep sleepNext = dList.get(j + 1);
                            int timeNext = sleepNext.getDateHour() * 60 + sleepNext.getDateMin();
                            if (time > timeNext) {
                                timeNext += DAY_TOTAL_MIN;
                            }
                            int time2 = timeNext - time;
                            SleepData sleepData = new SleepData();
                            sleepData.setSleepType(sleep.getSleepMode());
                            sleepData.setSleepTypeTime(time2);
                            sleepDatas.add(sleepData);
                        }
                    }
                }
                sdata = Utils.getAddDay(sdata);
                chartDataList.add(new SleepLineChartData(sleepDatas, randomNumbersTab[i] * 60, times[i]));
            }
        } else {
            for (int i = 0; i < numberOfPoints; i++) {
                chartDataList.add(new SleepLineChartData(null, 0, null));
            }
        }
        sleepDetailsView.showWeekAndMonthSleepData(chartDataList, 0);

    }

    private void getSleepMonthDataBLE() {
        // Month variant of the BLE loader: summary rows matched by day-of-month for bars, segment
        // rows matched by date string for line data.
        Query<BLESleep> query = DBHelper.getInstance(context).getBleSleepDao().queryBuilder()
                .where(BLESleepDao.Properties.Mid.eq(mid),
                        BLESleepDao.Properties.BleMac.eq(deviceAddress),
                        BLESleepDao.Properties.DateMonth.eq(currentDateMonth),
                        BLESleepDao.Properties.DateYear.eq(currentDateYear),
                        BLESleepDao.Properties.Subsection.eq(false)).build();
        List<BLESleep> sleepList = query.list();
        if (sleepList != null && sleepList.size() >= 1) {
            for (int i = 0; i < numberOfPoints; i++) {
                int todaySleep = 0;
                for (int j = 0; j < sleepList.size(); j++) {
                    BLESleep sleep = sleepList.get(j);
                    // Bar i is day i + 1; a later row for the same day overwrites an earlier one.
                    if (sleep.getDateDay() == i + 1) {
                        int light = sleep.getLight();
                        int deep = sleep.getDeep();
                        todaySleep = light + deep;
                    }
                }
                randomNumbersTab[i] = todaySleep / 60f;
                currentTotalTimes += todaySleep;
            }
        } else {
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0f;
            }
        }
        // Average over every day of the month, empty days included.
        currentAverageTimes = currentTotalTimes / numberOfPoints;
        totalTimes = currentTotalTimes / 60 + " h " + currentTotalTimes % 60 + " min";
        averageTimes = currentAverageTimes / 60 + " h " + currentAverageTimes % 60 + " min";
        List<BLESleep> dList = DBHelper.getInstance(context).getBleSleepDao().queryBuilder()
                .where(BLESleepDao.Properties.Mid.eq(mid),
                        BLESleepDao.Properties.BleMac.eq(deviceAddress),
                        BLESleepDao.Properties.DateMonth.eq(currentDateMonth),
                        BLESleepDao.Properties.DateYear.eq(currentDateYear),
                        BLESleepDao.Properties.Subsection.eq(true)).build().list();
        // Walks the segment rows once per day of the month, starting at the first of the month.
        if (dList != null && dList.size() > 0) {
            String sdata = currentDate;
            String[] times = new String[numberOfPoints];
            for (int i = 0; i < numberOfPoints; i++) {
                ArrayList<SleepData> sleepDatas = new ArrayList<>();
                for (int j = 0; j < dList.size(); j++) {
                    BLESleep sleep = dList.get(j);
                    if (sdata.equals(sleep.getDate())) {
                        if (times[i] == null) {
                            times[i] = sleep.getDate() + " " + setTime(sleep.getDateHour()) + ":" + setTime(sleep.getDateMin()) + ":00";
                        }
                        int time = sleep.getDateHour() * 60 + sleep.getDateMin();
                        if (j != dList.size() - 1) {
                            BLESleep sleepNext = dList.get(j + 1);
                            int timeNext = sleepNext.getDateHour() * 60 + sleepNext.getDateMin();
                            if (time > timeNext) {
                                timeNext += DAY_TOTAL_MIN;
                            }

                            int time2 = timeNext - time;
                            SleepData sleepData = new SleepData();
                            sleepData.setSleepType(sleep.getSleepMode());
                            sleepData.setSleepTypeTime(time2);
                            sleepDatas.add(sleepData);
                        }
                    }
                }
                sdata = Utils.getAddDay(sdata);
                chartDataList.add(new SleepLineChartData(sleepDatas, randomNumbersTab[i] * 60, times[i]));
            }
        } else {
            for (int i = 0; i < numberOfPoints; i++) {
                chartDataList.add(new SleepLineChartData(null, 0, null));
            }
        }
        sleepDetailsView.showWeekAndMonthSleepData(chartDataList, 1);
    }

    private void getSleepDayDataUET() {
        // Day data comes straight from UETBleService for the shown date; a null result means no
        // data, and then zero texts are shown and no pie chart is built.
        SleepTimeInfo sleepTimeInfo = UETBleService.getInstance().querySleepInfo(currentDate);
        if (sleepTimeInfo != null) {
            // The total is taken from the service as reported, in minutes; light and deep come
            // separately and are not summed here.
            currentTotalTimes = sleepTimeInfo.getSleepTotalTime();
            int deep = sleepTimeInfo.getDeepTime();
            int light = sleepTimeInfo.getLightTime();
            int begin = sleepTimeInfo.getBeginTime();
            int end = sleepTimeInfo.getEndTime();
            int awake = sleepTimeInfo.getAwakeTime();
            lightTimes = light / 60 + " h " + light % 60 + " min";
            deepTimes = deep / 60 + " h " + deep % 60 + " min";
            totalTimes = currentTotalTimes / 60 + " h " + currentTotalTimes % 60 + " min";
            // Begin and end are minutes since midnight, e.g. 1350 gives "22 h 30"; minutes are not
            // zero-padded.
            bedTiem = begin / 60 + " h " + begin % 60;
            wakeUpTime = end / 60 + " h " + end % 60;
            awakeTimeStr = awake / 60 + " h " + awake % 60 + " min";
            setSleepChartDataUET(sleepTimeInfo);
        } else {
            lightTimes = "0 h 0 min";
            deepTimes = "0 h 0 min";
            totalTimes = "0 h 0 min";
            awakeTimeStr = "0 h 0 min";
            bedTiem = "0 h 0";
            wakeUpTime = "0 h 0";
        }
    }

    /**
     * 绘制七天的睡眠数据
     */
    private void getSleepWeekDataUET() {
        // For each of the 7 days the service is asked twice: once for the day's sleep minutes used
        // by the bars and the total, and once for the detailed record used by the line data.
        String dataDate = currentDate;
        for (int i = 0; i < numberOfPoints; i++) {
            float todaySleep = UETBleService.getInstance().querySleepDate(dataDate);
            randomNumbersTab[i] = todaySleep / 60f;
            // The float minutes are added to the int total through compound assignment, which
            // truncates the sum to a whole number after each addition.
            currentTotalTimes += todaySleep;
            SleepTimeInfo sleepTimeInfo = UETBleService.getInstance().querySleepInfo(dataDate);
            ArrayList<SleepData> sleepDatas = new ArrayList<>();
            int totalSleep = 0;
            String sleepPecial = "";
            if (sleepTimeInfo != null) {
                int[] sei = sleepTimeInfo.getSleepStatueArray();
                int[] spi = sleepTimeInfo.getDurationTimeArray();
                // The device's state codes are remapped to the mode codes used by the table
                // sources: device 0 becomes 2, 1 stays 1, 2 becomes 0; any other code leaves the
                // type unset.
                for (int j = 0; j < sei.length; j++) {
                    int statue = sei[j];
                    int time = spi[j];
                    SleepData sleepData = new SleepData();
                    switch (statue) {
                        case 0://深睡
                            sleepData.setSleepType(2);
                            break;
                        case 1://浅睡
                            sleepData.setSleepType(1);
                            break;
                        case 2://清醒
                            sleepData.setSleepType(0);
                            break;
                        default:
                            break;
                    }
                    sleepData.setSleepTypeTime(time);
                    sleepDatas.add(sleepData);
                }
                // The start label is the day plus begin hour and minute without zero padding, e.g.
                // "... 22:5:00"; days without a record get an empty label rather than null.
                sleepPecial = dataDate + " " + (sleepTimeInfo.getBeginTime() / 60) + ":" + (sleepTimeInfo.getBeginTime() % 60) + ":00";
                totalSleep = sleepTimeInfo.getSleepTotalTime();
            }
            dataDate = Utils.getAddDay(dataDate);
            chartDataList.add(new SleepLineChartData(sleepDatas, totalSleep, sleepPecial));
        }
        // Average over the 7 days.
        currentAverageTimes = currentTotalTimes / numberOfPoints;
        totalTimes = currentTotalTimes / 60 + " h " + currentTotalTimes % 60 + " min";
        averageTimes = currentAverageTimes / 60 + " h " + currentAverageTimes % 60 + " min";
        sleepDetailsView.showWeekAndMonthSleepData(chartDataList, 0);
    }

    private void getSleepMonthDataUET() {
        // Same per-day service calls as the UET week loader, repeated for each day of the month
        // starting at the first.
        String dataDate = currentDate;
        for (int i = 0; i < numberOfPoints; i++) {
            float todaySleep = UETBleService.getInstance().querySleepDate(dataDate);
            randomNumbersTab[i] = todaySleep / 60f;
            currentTotalTimes += todaySleep;
            SleepTimeInfo sleepTimeInfo = UETBleService.getInstance().querySleepInfo(dataDate);
            ArrayList<SleepData> sleepDatas = new ArrayList<>();
            int totalSleep = 0;
            String sleepPecial = "";
            if (sleepTimeInfo != null) {
                int[] sei = sleepTimeInfo.getSleepStatueArray();
                int[] spi = sleepTimeInfo.getDurationTimeArray();
                // States are remapped the same way as in the week loader, so the line chart sees 2
                // for deep and 0 for awake.
                for (int j = 0; j < sei.length; j++) {
                    int statue = sei[j];
                    int time = spi[j];
                    SleepData sleepData = new SleepData();
                    switch (statue) {
                        case 0://深睡
                            sleepData.setSleepType(2);
                            break;
                        case 1://浅睡
                            sleepData.setSleepType(1);
                            break;
                        case 2://清醒
                            sleepData.setSleepType(0);
                            break;
                        default:
                            break;
                    }
                    sleepData.setSleepTypeTime(time);
                    sleepDatas.add(sleepData);
                }
                sleepPecial = dataDate + " " + (sleepTimeInfo.getBeginTime() / 60) + ":" + (sleepTimeInfo.getBeginTime() % 60) + ":00";
                totalSleep = sleepTimeInfo.getSleepTotalTime();
            }
            dataDate = Utils.getAddDay(dataDate);
            chartDataList.add(new SleepLineChartData(sleepDatas, totalSleep, sleepPecial));
        }
        // Average over every day of the month.
        currentAverageTimes = currentTotalTimes / numberOfPoints;
        totalTimes = currentTotalTimes / 60 + " h " + currentTotalTimes % 60 + " min";
        averageTimes = currentAverageTimes / 60 + " h " + currentAverageTimes % 60 + " min";
        sleepDetailsView.showWeekAndMonthSleepData(chartDataList, 1);
    }


    private void showDayDate() {
        try {
            // Splits the yyyy-MM-dd string; the month name comes from a string array at month − 1,
            // so months 1 to 12 map to indexes 0 to 11.
            String[] dateStrs = currentDate.split("-");
            String yearStr = dateStrs[0];
            int monthInt = Integer.valueOf(dateStrs[1].trim());
            String monthStr = UIUtils.getResources().getStringArray(R.array.my_birthday_month)[monthInt - 1];
            String dayStr = dateStrs[2];
            // DateTools.getWeek must return a value from 1 to the array length, because 1 is
            // subtracted to index the weekday names.
            int weekInt = DateTools.getWeek(DateTools.parseDate(currentDate));
            String[] weeks = UIUtils.getResources().getStringArray(R.array.main_date_week_arr);
            String weekStr = weeks[weekInt - 1];
            sleepDetailsView.showTvDateYear(yearStr);
            sleepDetailsView.showTvDateMonth(monthStr);
            sleepDetailsView.showTvDateDay(dayStr);
            // For today the header shows the "today" text plus the weekday; for any other day the
            // weekday moves into the today slot and the week slot is cleared.
            if (currentDate.equals(DateTools.getCurDateStr("yyyy-MM-dd"))) {
                sleepDetailsView.showTvDateToday(UIUtils.getString(R.string.main_tab_today));
                sleepDetailsView.showTvDateWeek(weekStr);
            } else {
                sleepDetailsView.showTvDateToday(weekStr);
                sleepDetailsView.showTvDateWeek("");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    private void showWeekDate() {
        // Year and month come from the week start; the day field shows "start-end" using only the
        // day numbers, so a week crossing a month end shows e.g. "29-04" under the start's month.
        String[] dateStrs = currentDate.split("-");
        String yearStr = dateStrs[0];
        int monthInt = Integer.valueOf(dateStrs[1].trim());
        String monthStr = UIUtils.getResources().getStringArray(R.array.my_birthday_month)[monthInt - 1];
        String dayStr1 = dateStrs[2];
        String[] dateStrs2 = DateTools.getWeekEndStr(currentDate).split("-");
        String dayStr2 = dateStrs2[2];
        sleepDetailsView.showTvDateYear(yearStr);
        sleepDetailsView.showTvDateMonth(monthStr);
        sleepDetailsView.showTvDateDay(dayStr1 + "-" + dayStr2);
        sleepDetailsView.showTvDateToday(UIUtils.getString(R.string.data_details_week));
        sleepDetailsView.showTvDateWeek("");
    }

    private void showMonthDate() {
        // Only year and month are shown; the day slot is cleared and the today slot gets the month
        // label.
        String[] dateStrs = currentDate.split("-");
        String yearStr = dateStrs[0];
        int monthInt = Integer.valueOf(dateStrs[1].trim());
        String monthStr = UIUtils.getResources().getStringArray(R.array.my_birthday_month)[monthInt - 1];
        sleepDetailsView.showTvDateYear(yearStr);
        sleepDetailsView.showTvDateMonth(monthStr);
        sleepDetailsView.showTvDateDay("");
        sleepDetailsView.showTvDateToday(UIUtils.getString(R.string.data_details_month));
        sleepDetailsView.showTvDateWeek("");
    }


    private SpannableString totalCustomString() {
        // Colours the whole total and enlarges the number before "h" and the number between "h"
        // and "min" to 22 dip. For "7 h 30 min", "h" is at 2 and "min" at 7, so spans cover "7 "
        // and " 30 ". An empty total has no "h", so no spans are set.
        int index1 = totalTimes.indexOf("h");
        int index2 = totalTimes.indexOf("min");
        SpannableString spanString = new SpannableString(totalTimes);
        if (index1 != -1 && index1 != -1) {
            ForegroundColorSpan spanColor = new ForegroundColorSpan(UIUtils.getColor(R.color.progress_sleep_color));
            spanString.setSpan(spanColor, 0, totalTimes.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan spanSize1 = new AbsoluteSizeSpan(22, true);
            AbsoluteSizeSpan spanSize2 = new AbsoluteSizeSpan(22, true);
            spanString.setSpan(spanSize1, 0, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(spanSize2, index1 + 1, index2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    private SpannableString averageCustomString() {
        // Outside day mode "  AVG" is appended with its own colour choice; the indexes are taken
        // from averageTimes alone, so the spans stay inside the number part and the suffix is left
        // at normal size.
        int index1 = averageTimes.indexOf("h");
        int index2 = averageTimes.indexOf("min");
        SpannableString spanString;
        ForegroundColorSpan spanColor;
        if (currentDateType != DAY_DATA_DETAILS) {
            spanString = new SpannableString(averageTimes + "  " + "AVG");
            spanColor = new ForegroundColorSpan(UIUtils.getColor(R.color.sleep_details_avg));
        } else {
            spanString = new SpannableString(averageTimes);
            spanColor = new ForegroundColorSpan(UIUtils.getColor(R.color.progress_sleep_color));
        }
        // Both markers must be present; an empty average string therefore gets no colour or size
        // span at all.
        if (index1 != -1 && index2 != -1) {
            spanString.setSpan(spanColor, 0, averageTimes.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan spanSize1 = new AbsoluteSizeSpan(22, true);
            AbsoluteSizeSpan spanSize2 = new AbsoluteSizeSpan(22, true);
            spanString.setSpan(spanSize1, 0, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(spanSize2, index1 + 1, index2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    /**
     * custom progress goal
     */
    private void showProgressCustomString() {
        // Percent of the goal, truncated: goal 8 gives 480 minutes, and 420 minutes gives 87.5,
        // shown as 87. With a goal of 0 the float division yields NaN for a zero total, cast to 0,
        // and Infinity otherwise, cast to Integer.MAX_VALUE.
        float tempF = goalSleep * 60f;
        int progress = (int) ((currentTotalTimes / tempF) * 100);
        String tempS = progress + "%" + " " + UIUtils.getString(R.string.main_today_goal);
        // The first space follows the percent sign, so colour and size cover only the "87%" part
        // and the goal text keeps its normal style.
        int index = tempS.indexOf(" ");
        SpannableString spanString = new SpannableString(tempS);
        ForegroundColorSpan spanColor = new ForegroundColorSpan(UIUtils.getColor(R.color.report_goal_color));
        spanString.setSpan(spanColor, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(22, true);
        spanString.setSpan(spanSize, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sleepDetailsView.showTvDayProgress(spanString);
    }

    /**
     * 设置饼状图的数据
     *
     * @param lightTile 浅睡
     * @param deepTime  深睡
     */
    private void setSleepChartDataC(int lightTile, int deepTime) {
        // C pie chart: just a light and a deep segment in that order, always starting at the base
        // position, with no filler for the rest of the day.
        SleepChart sleepChartLight = new SleepChart();
        SleepChart sleepChartDeep = new SleepChart();
        sleepChartLight.setSleepTimes(lightTile);
        sleepChartLight.setSleepStateColor(R.color.piechart_light_color);
        sleepChartDeep.setSleepTimes(deepTime);
        sleepChartDeep.setSleepStateColor(R.color.piechart_deep_color);
        arrSleepCharts.add(sleepChartLight);
        arrSleepCharts.add(sleepChartDeep);
        chartStartPosition = CHART_INIT_POSITION;
    }

    /**
     * set data on the sleep detail pie chart
     */
    private void setSleepChartDataD(List<Sleep> sleepdatas) {
        // Same segment building as the 2503 builder, reading the mode from getMode: each row but
        // the last becomes a segment lasting until the next row, and the first row sets the start
        // angle.
        for (int i = 0; i < sleepdatas.size(); i++) {
            Sleep sleep = sleepdatas.get(i);
            int time = sleep.getDateHour() * 60 + sleep.getDateMin();
            //计算饼状图起始位置
            if (i == 0) {
                float scale = (float) time / DAY_TOTAL_MIN;
                chartStartPosition = (int) (CHART_INIT_POSITION + 360 * scale);
            }
            if (i != sleepdatas.size() - 1) {
                Sleep sleepNext = sleepdatas.get(i + 1);
                int timeNext = sleepNext.getDateHour() * 60 + sleepNext.getDateMin();
                if (time > timeNext) {
                    timeNext += DAY_TOTAL_MIN;
                }
                // E.g. 23:55 followed by 00:40 gives 40 + 1440 − 1435 = 45 minutes.
                int sleepTimes = timeNext - time;
                SleepChart sleepChart = new SleepChart();
                sleepChart.setSleepTimes(sleepTimes);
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
                    default:
                        break;
                }
                arrSleepCharts.add(sleepChart);
            }
        }
        SleepChart sleepChart = new SleepChart();
        // The filler uses the summary total of light plus deep, so when the segments include awake
        // time the pie can add up to more than 1440 minutes.
        sleepChart.setSleepTimes(DAY_TOTAL_MIN - currentTotalTimes);
        sleepChart.setSleepStateColor(R.color.piechart_without_color);
        arrSleepCharts.add(sleepChart);
    }

    /**
     * 设置饼状图的数据
     */
    private void setSleepChartDataBLE(List<BLESleep> sleepdatas) {
        // BLE pie chart built from the previous day's segment rows, coloured by getSleepMode with
        // the same 0 awake, 1 light, 2 deep mapping as the other table sources.
        for (int i = 0; i < sleepdatas.size(); i++) {
            BLESleep sleep = sleepdatas.get(i);
            int time = sleep.getDateHour() * 60 + sleep.getDateMin();
            //计算饼状图起始位置
            if (i == 0) {
                float scale = (float) time / DAY_TOTAL_MIN;
                chartStartPosition = (int) (CHART_INIT_POSITION + 360 * scale);
            }

            if (i != sleepdatas.size() - 1) {
                BLESleep sleepNext = sleepdatas.get(i + 1);
                int timeNext = sleepNext.getDateHour() * 60 + sleepNext.getDateMin();
                if (time > timeNext) {
                    timeNext += DAY_TOTAL_MIN;
                }

                int sleepTimes = timeNext - time;
                SleepChart sleepChart = new SleepChart();
                sleepChart.setSleepTimes(sleepTimes);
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
                    default:
                        break;
                }
                arrSleepCharts.add(sleepChart);
            }
        }
        // The remaining part of the day, 1440 minus light plus deep, is added as an uncoloured
        // filler.
        SleepChart sleepChart = new SleepChart();
        sleepChart.setSleepTimes(DAY_TOTAL_MIN - currentTotalTimes);
        sleepChart.setSleepStateColor(R.color.piechart_without_color);
        arrSleepCharts.add(sleepChart);
    }


    /**
     * 设置饼状图的数据
     */
    private void setSleepChartDataUET(SleepTimeInfo sleepTimeInfo) {
        // UET pie chart from the service arrays: each state and duration pair becomes one segment,
        // and the start angle comes from the begin minute, e.g. 1380 gives 270 + 345 = 615.
        int beginTime = sleepTimeInfo.getBeginTime();
        int[] sei = sleepTimeInfo.getSleepStatueArray();
        int[] spi = sleepTimeInfo.getDurationTimeArray();
        for (int i = 0; i < sei.length; i++) {
            int statue = sei[i];
            int time = spi[i];
            if (i == 0) {
                float scale = (float) beginTime / DAY_TOTAL_MIN;
                chartStartPosition = (int) (CHART_INIT_POSITION + 360 * scale);
            }
            SleepChart sleepChart = new SleepChart();
            sleepChart.setSleepTimes(time);
            // Colours follow the device codes directly: 0 deep, 1 light, 2 awake, which is the
            // reverse of the table sources' coding for 0 and 2.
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
                default:
                    break;
            }
            arrSleepCharts.add(sleepChart);
        }
        SleepChart sleepChart = new SleepChart();
        // Filler of 1440 minus the reported total; the duration array is assumed to be at least as
        // long as the state array, since it is indexed by the same counter.
        sleepChart.setSleepTimes(DAY_TOTAL_MIN - currentTotalTimes);
        sleepChart.setSleepStateColor(R.color.piechart_without_color);
        arrSleepCharts.add(sleepChart);
    }

    /**
     * 解析睡眠时间
     */
    private int resolveSleepTimes(String time) {
        // Turns an "H:mm" string into minutes, e.g. "7:30" gives 420 + 30 = 450. A non-numeric
        // part becomes an IllegalArgumentException without message; a string without a colon
        // throws ArrayIndexOutOfBoundsException, and a null string a NullPointerException, neither
        // of which is caught here.
        int hourMinutes = 0, minutes = 0;
        try {
            String[] parts = time.split(":");
            hourMinutes = Integer.valueOf(parts[0].trim()) * 60;
            minutes = Integer.valueOf(parts[1].trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException();
        }
        return hourMinutes + minutes;
    }

    /**
     * 获取时间
     *
     * @param time 小时和分钟
     */
    private String setTime(int time) {
        // Pads single-digit values with a leading zero, e.g. 5 gives "05" and 12 stays "12"; used
        // to build the HH:mm start labels.
        return time > 9 ? "" + time : "0" + time;
    }


    /**
     * 查询设备睡眠数据
     */
    private void getSleepDayDataWDB(){
        // A night is built from the previous date's rows with hour 22 to 24 and the shown date's
        // rows with hour 0 to 21 (between is inclusive), each part sorted by hour only; rows
        // within the same hour keep the order the database returns.
        List<WdbSleep> wdbSleeps = new ArrayList<>();
        Query<WdbSleep> querysleep = DBHelper.getInstance(context).getWdbSleepDao().queryBuilder()
                .where(WdbSleepDao.Properties.Mid.eq(mid),
                        WdbSleepDao.Properties.BleMac.eq(deviceAddress),
                        WdbSleepDao.Properties.Date.eq(Utils.getSubtractDay(currentDate)),
                        WdbSleepDao.Properties.DateHour.between(22, 24),
                        WdbSleepDao.Properties.Subsection.eq(true)).orderAsc(WdbSleepDao.Properties.DateHour).build();
        List<WdbSleep> listsleep = querysleep.list();
        wdbSleeps.addAll(listsleep);

        Query<WdbSleep> queryWake = DBHelper.getInstance(context).getWdbSleepDao().queryBuilder()
                .where(WdbSleepDao.Properties.Mid.eq(mid),
                        WdbSleepDao.Properties.BleMac.eq(deviceAddress),
                        WdbSleepDao.Properties.Date.eq(currentDate),
                        WdbSleepDao.Properties.DateHour.between(0, 21),
                        WdbSleepDao.Properties.Subsection.eq(true)).orderAsc(WdbSleepDao.Properties.DateHour).build();
        List<WdbSleep> listwake = queryWake.list();
        wdbSleeps.addAll(listwake);

        int light = 0, deep = 0, sober = 0;//分钟
        // Every segment row stands for 10 minutes in its mode, e.g. 30 light rows give 300
        // minutes, shown as "5 h 0 min"; rows with other modes are not counted.
        for (WdbSleep sleepdata : wdbSleeps) {
            switch (sleepdata.getSleepMode()) {
                case 0:
                    sober += 10;
                    break;
                case 1:
                    light += 10;
                    break;
                case 2:
                    deep += 10;
                    break;
                default:
                    break;
            }
        }

        if (sober > 0) {
            awakeTimeStr = (sober / 60) + " h " + (sober % 60) + " min";
        } else {
            awakeTimeStr = "0 h 0 min";
        }
        if (light > 0) {
            lightTimes = (light / 60) + " h " + (light % 60) + " min";
        } else {
            lightTimes = "0 h 0 min";
        }
        if (deep > 0) {
            deepTimes = (deep / 60) + " h " + (deep % 60) + " min";
        } else {
            deepTimes = "0 h 0 min";
        }

        // The total is light plus deep; awake rows are shown separately and left out of the total
        // and the goal percent.
        currentTotalTimes = light + deep;
        Log.d(TAG, "getSleepDayDataWDB:  睡眠总长 " + currentTotalTimes);
        if (currentTotalTimes > 0) {
            totalTimes = currentTotalTimes / 60 + " h " + (currentTotalTimes % 60) + " min";
        } else {
            totalTimes = "0 h 0 min";
        }
        //如果睡眠数据
        if (wdbSleeps.size() > 0) {
            Log.d(TAG, "getSleepDayDataWDB:    sleeplist  " + listsleep.size());
            Log.d(TAG, "getSleepDayDataWDB:    wakelist  " + listwake.size());
            //昨日无数据时取当日数据
            if (listsleep.size() > 0) {
                WdbSleep wdbSleep1 = listsleep.get(0);
                bedTiem = wdbSleep1.getDateHour() + " h " + wdbSleep1.getDateMin();
                Log.d(TAG, "getSleepDayDataWDB:    sleeplist  " + bedTiem);
            } else if (listwake.size() > 0) {
                WdbSleep wdbSleep1 = listwake.get(0);
                bedTiem = wdbSleep1.getDateHour() + " h " + wdbSleep1.getDateMin();
                WdbSleep wdbSleep2 = listwake.get(listwake.size() - 1);
                wakeUpTime = wdbSleep2.getDateHour() + " h " + wdbSleep2.getDateMin();
                Log.d(TAG, "getSleepDayDataWDB:    wakelist  " + wakeUpTime);
            }
            // Wake time is the last morning row. With only evening rows it stays empty, since the
            // reset cleared it and no branch sets it.
            if (listwake.size() > 0) {
                WdbSleep wdbSleep2 = listwake.get(listwake.size() - 1);
                wakeUpTime = wdbSleep2.getDateHour() + " h " + wdbSleep2.getDateMin();
                Log.d(TAG, "getSleepDayDataWDB:    wakelist  " + wakeUpTime);
            }
        } else {
            bedTiem = "0 h 0";
            wakeUpTime = "0 h 0";
        }
        // Called even without rows: the segment loop then adds nothing and the filler covers all
        // 1440 minutes, while chartStartPosition keeps its earlier value.
        setSleepChartDataWDB(wdbSleeps);
    }

    /**
     * 绘制七天的睡眠数据
     */
    private void getSleepWeekDataWDB() {
        // WDB weeks use only segment rows; each row counts 10 minutes, and unlike the WDB day
        // loader the daily value here includes awake rows.
        Query<WdbSleep> query = DBHelper.getInstance(context).getWdbSleepDao().queryBuilder()
                .where(WdbSleepDao.Properties.Mid.eq(mid),
                        WdbSleepDao.Properties.BleMac.eq(deviceAddress),
                        WdbSleepDao.Properties.DateWeek.eq(currentDateWeek),
                        WdbSleepDao.Properties.DateYear.eq(currentDateYear),
                        WdbSleepDao.Properties.Subsection.eq(true)).build();
        String date = currentDate;

        List<WdbSleep> sleepList = query.list();
        if (sleepList != null && sleepList.size() >= 1) {
            for (int i = 0; i < numberOfPoints; i++) {
                int light = 0, deep = 0, sober = 0;//分钟
                int todaySleep = 0;
                for (int j = 0; j < sleepList.size(); j++) {
                    WdbSleep sleep = sleepList.get(j);
                    // The running sum is recomputed after every matching row, so todaySleep ends
                    // as the day's full count, e.g. 45 rows give 450 minutes, 7.5 hours.
                    if (sleep.getDate().equals(date)) {
                        switch (sleep.getSleepMode()) {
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
                        todaySleep = light + deep + sober;
                    }
                }
                date = Utils.getAddDay(date);
                randomNumbersTab[i] = todaySleep / 60f;
                currentTotalTimes += todaySleep;
            }
        } else {
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0f;
            }
        }

        currentAverageTimes = currentTotalTimes / numberOfPoints;
        totalTimes = currentTotalTimes / 60 + " h " + (currentTotalTimes % 60) + " min";
        averageTimes = currentAverageTimes / 60 + " h " + (currentAverageTimes % 60) + " min";

        // The same query is listed a second time to build the line data, so the bars and the line
        // chart come from the same rows.
        List<WdbSleep> weekList = query.list();
        if (weekList != null && weekList.size() > 0) {
            String sdata = currentDate;
            String[] times = new String[numberOfPoints];
            for (int i = 0; i < numberOfPoints; i++) {
                ArrayList<SleepData> sleepDatas = new ArrayList<>();
                for (int j = 0; j < weekList.size(); j++) {
                    WdbSleep sleep = weekList.get(j);
                    // Each row lasts until the next row in list order, lifted by 1440 when the
                    // next row is earlier on the clock.
                    if (sdata.equals(sleep.getDate())) {
                        if (times[i] == null) {
                            times[i] = sleep.getDate() + " " + setTime(sleep.getDateHour()) + ":" + setTime(sleep.getDateMin()) + ":00";
                        }
                        int time = sleep.getDateHour() * 60 + sleep.getDateMin();
                        if (j != weekList.size() - 1) {
                            WdbSleep sleepNext = weekList.get(j + 1);
                            int timeNext = sleepNext.getDateHour() * 60 + sleepNext.getDateMin();
                            if (time > timeNext) {
                                timeNext += DAY_TOTAL_MIN;
                            }
                            int time2 = timeNext - time;
                            SleepData sleepData = new SleepData();
                            sleepData.setSleepType(sleep.getSleepMode());
                            sleepData.setSleepTypeTime(time2);
                            sleepDatas.add(sleepData);
                        }
                    }
                }
                sdata = Utils.getAddDay(sdata);
                chartDataList.add(new SleepLineChartData(sleepDatas, randomNumbersTab[i] * 60, times[i]));
            }
        } else {
            for (int i = 0; i < numberOfPoints; i++) {
                chartDataList.add(new SleepLineChartData(null, 0, null));
            }
        }
        sleepDetailsView.showWeekAndMonthSleepData(chartDataList, 0);
    }

    /**
     * 绘制月睡眠数据
     */
    private void getSleepMonthDataWDB() {
        // Month variant of the WDB week loader: one segment query, with bars matched by
        // day-of-month and line data by date string.
        Query<WdbSleep> query = DBHelper.getInstance(context).getWdbSleepDao().queryBuilder()
                .where(WdbSleepDao.Properties.Mid.eq(mid),
                        WdbSleepDao.Properties.BleMac.eq(deviceAddress),
                        WdbSleepDao.Properties.DateMonth.eq(currentDateMonth),
                        WdbSleepDao.Properties.DateYear.eq(currentDateYear),
                        WdbSleepDao.Properties.Subsection.eq(true)).build();
        List<WdbSleep> sleepList = query.list();
        if (sleepList != null && sleepList.size() >= 1) {
            for (int i = 0; i < numberOfPoints; i++) {
                int light = 0, deep = 0, sober = 0;//分钟
                int todaySleep = 0;
                for (int j = 0; j < sleepList.size(); j++) {
                    WdbSleep sleep = sleepList.get(j);
                    // Day i + 1 of the month counts 10 minutes per row, awake rows included.
                    if (sleep.getDateDay() == i + 1) {
                        switch (sleep.getSleepMode()) {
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
                        todaySleep = light + deep + sober;
                    }
                }
                randomNumbersTab[i] = todaySleep / 60f;
                currentTotalTimes += todaySleep;
            }
        } else {
            for (int i = 0; i < numberOfPoints; i++) {
                randomNumbersTab[i] = 0f;
            }
        }

        // Average over every day of the month, e.g. 9000 minutes over 30 days gives 300, shown as
        // "5 h 0 min".
        currentAverageTimes = currentTotalTimes / numberOfPoints;
        totalTimes = currentTotalTimes / 60 + " h " + (currentTotalTimes % 60) + " min";
        averageTimes = currentAverageTimes / 60 + " h " + (currentAverageTimes % 60) + " min";


        // The line data reuses the rows already listed for the bars, without a second query.
        List<WdbSleep> dList = sleepList;
        if (dList != null && dList.size() > 0) {
            String sdata = currentDate;
            String[] times = new String[numberOfPoints];
            // One entry per day from the first of the month onward, each holding that day's
            // segments and its first row's time as the label.
            for (int i = 0; i < numberOfPoints; i++) {
                ArrayList<SleepData> sleepDatas = new ArrayList<>();
                for (int j = 0; j < dList.size(); j++) {
                    WdbSleep sleep = dList.get(j);
                    if (sdata.equals(sleep.getDate())) {
                        if (times[i] == null) {
                            times[i] = sleep.getDate() + " " + setTime(sleep.getDateHour()) + ":" + setTime(sleep.getDateMin()) + ":00";
                        }
                        int time = sleep.getDateHour() * 60 + sleep.getDateMin();
                        if (j != dList.size() - 1) {
                            WdbSleep sleepNext = dList.get(j + 1);
                            int timeNext = sleepNext.getDateHour() * 60 + sleepNext.getDateMin();
                            if (time > timeNext) {
                                timeNext += DAY_TOTAL_MIN;     // 1440
                            }
                            int time2 = timeNext - time;
                            SleepData sleepData = new SleepData();
                            sleepData.setSleepType(sleep.getSleepMode());
                            sleepData.setSleepTypeTime(time2);
                            sleepDatas.add(sleepData);
                        }
                    }
                }
                sdata = Utils.getAddDay(sdata);
                chartDataList.add(new SleepLineChartData(sleepDatas, randomNumbersTab[i] * 60, times[i]));
            }
        } else {
            for (int i = 0; i < numberOfPoints; i++) {
                chartDataList.add(new SleepLineChartData(null, 0, null));
            }
        }
        sleepDetailsView.showWeekAndMonthSleepData(chartDataList, 1);
    }
    /**
     * 设置饼状图的数据
     */
    private void setSleepChartDataWDB(List<WdbSleep> sleepdatas) {
        // Builds the day pie chart from the combined evening and morning rows. Each row but the
        // last lasts until the next one, a next row earlier on the clock counts as after midnight,
        // and the first row sets the start angle.
        Log.d(TAG, "设置饼状图   " + sleepdatas.size());
        for (int i = 0; i < sleepdatas.size(); i++) {
            WdbSleep sleep = sleepdatas.get(i);
            int time = sleep.getDateHour() * 60 + sleep.getDateMin();
            //计算饼状图起始位置
            if (i == 0) {
                float scale = (float) time / DAY_TOTAL_MIN;
                chartStartPosition = (int) (CHART_INIT_POSITION + 360 * scale);
            }
            if (i != sleepdatas.size() - 1) {
                WdbSleep sleepNext = sleepdatas.get(i + 1);
                int timeNext = sleepNext.getDateHour() * 60 + sleepNext.getDateMin();
                if (time > timeNext) {
                    timeNext += DAY_TOTAL_MIN;
                }
                int sleepTimes = timeNext - time;
                SleepChart sleepChart = new SleepChart();
                sleepChart.setSleepTimes(sleepTimes);
                // Mode 0 is coloured as awake, 1 as light and 2 as deep; any other mode leaves the
                // segment without a colour.
                switch (sleep.getSleepMode()) {
                    case 0: {
                        sleepChart.setSleepStateColor(R.color.piechart_sober_color);
                    }
                    break;
                    case 1: {
                        sleepChart.setSleepStateColor(R.color.piechart_light_color);
                    }
                    break;
                    case 2:
                        sleepChart.setSleepStateColor(R.color.piechart_deep_color);
                        break;
                    default:
                        break;
                }
                arrSleepCharts.add(sleepChart);
            }
        }
        SleepChart sleepChart = new SleepChart();
        // The filler is 1440 minus light plus deep; awake rows still get their own segments above,
        // so the pie can add up to more than a full day.
        sleepChart.setSleepTimes(DAY_TOTAL_MIN - currentTotalTimes);
        sleepChart.setSleepStateColor(R.color.piechart_without_color);
        arrSleepCharts.add(sleepChart);
    }

}

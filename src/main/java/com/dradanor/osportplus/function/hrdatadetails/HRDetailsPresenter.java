/*
 * Drives the heart-rate details screen: it turns the chosen day, week or month into a date range,
 * loads heart-rate readings for the current user and paired band, and pushes chart points and
 * average, maximum and minimum figures to the view. Readings come either from UETBleService for
 * the UET band or from one of five greenDAO tables picked by the stored device type. Every
 * navigation call (setDateType, setDatePrevious, setDateNext) first moves the shared currentDate
 * and its year, week or month fields, then redraws the date header, then calls getDataTypeAndData
 * to reload and redisplay. setCurrentDate has to run before createStart, because createStart
 * already formats and queries currentDate.
 */
package com.dradanor.osportplus.function.hrdatadetails;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.HeartRateChartDay;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.Arith;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.PreferencesUtils;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilAlphaCode;
import com.dradanor.osportplus.utils.UtilTools;
import com.dradanor.osportplus.utils.Utils;
import com.yc.pedometer.info.RateOneDayInfo;

import data.greendao.bean.AlphaHeartRate;
import data.greendao.bean.BLEHeartRate;
import data.greendao.bean.HR2503;
import data.greendao.bean.HeartrateC;
import data.greendao.bean.WdbHeartRate;
import data.greendao.dao.AlphaHeartRateDao;
import data.greendao.dao.BLEHeartRateDao;
import data.greendao.dao.HR2503Dao;
import data.greendao.dao.HeartrateCDao;
import data.greendao.dao.WdbHeartRateDao;

import de.greenrobot.dao.query.Query;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**心率详情的P层*/

public class HRDetailsPresenter implements HRDerailsContract.Presenter {

    /**
     * Application context taken once from UIUtils and used only to reach the DBHelper singleton in
     * the query builders.
     */
    private Context context = UIUtils.getContext();

    /**
     * Values of currentDateType; setDateType receives one of them from the tab bar and every
     * switch in this class branches on them.
     */
    public static final int DAY_DATA_DETAILS = 0;//日数据
    public static final int WEEK_DATA_DETAILS = 1;//周数据
    public static final int MONTH_DATA_DETAILS = 2;//月数据

    private static final String TAG = "HRDetailsPresenter";

    private HRDerailsContract.View hrDerailsView;
    private PreferencesHelper preferencesHelper;

    /**
     * Read once when the presenter is built; every database query filters on this user id, and
     * "110" is the fallback when no USER_ID preference is stored.
     */
    private String mid = PreferencesUtils.getString(UIUtils.getContext(), "USER_ID", "110");

    /**
     * Set by the week and month navigation paths from currentDate, and used only as query filters
     * in getHRWeekData and getHRMonthData.
     */
    private int currentDateYear = 0;    //当前数据所属的年份
    private int currentDateWeek = 0;    //当前数据所属的周
    private int currentDateMonth = 0;    //当前数据所属的月
    private int numberOfPoints = 12;    //数据的个数
    /**
     * Per-day average heart rates for the week and month charts, one slot per day. It is
     * re-allocated with numberOfPoints slots on every reload, so days with no readings stay 0.
     */
    private float[] randomNumbersTab;   //图表数据组
    /**
     * Start of the range being shown: the day itself in day mode, the week's first day in week
     * mode, the first day of the month in month mode, always yyyy-MM-dd.
     */
    private String currentDate = "";    //当前日期
    /**
     * Day the user last picked. It survives week and month navigation, so switching back to the
     * day tab returns to it rather than to the week or month start.
     */
    private String selectDate = "";     //选中的日期
    private int currentDateType = 0;    //当前数据类型
    /**
     * Minute-by-minute points for the day chart only; it is rebuilt on each day load and is not
     * touched by the week and month loads.
     */
    private ArrayList<HeartRateChartDay> chartArrayList;    //详情数据
    /**
     * Read in createStart; selects the address preference, the data source and the table class
     * cast in every loader.
     */
    private int deviceType = 0; //当前用户使用那种类型手环
    private String deviceAddress = ""; //当前设备地址
    /**
     * Running statistics in beats per minute. Zero doubles as "not set yet" in the comparisons of
     * the loaders, and initCurrentDataValue resets them before each load.
     */
    private int   maximum = 0; //最大值
    private int   minimum = 0; //最小值
    private int   average = 0; //平均值
    /**
     * Display strings built from the numbers plus the unit by setDataDisplay, then styled by
     * hrCustomString.
     */
    private String maximumStr = ""; //最大值
    private String minimumStr = ""; //最小值
    private String averageStr = ""; //平均值

    /**
     * Age-based upper heart-rate bound (220 minus age); it only feeds the axis labels in
     * labelValue.
     */
    private int  dangerousValue;//心率最大值
    /**
     * Ten axis values at tenths of dangerousValue, sent with every chart to the view.
     */
    private int[]  labelValue;//区间值


    /**
     * Registers itself with the view straight away, so the view can call back before createStart
     * has run.
     */
    public HRDetailsPresenter(HRDerailsContract.View hrDerailsView) {
        this.hrDerailsView = hrDerailsView;
        this.hrDerailsView.setPresenter(this);
    }

    /**
     * Entry point after construction. preferencesHelper must be fetched first because
     * getHeartRateSectionLabel reads the birthday from it, and deviceAddress must be known before
     * getDataTypeAndData queries by it.
     */
    @Override
    public void createStart() {

        preferencesHelper = PreferencesHelper.getInstance();
        getHeartRateSectionLabel();//生成心率区间轴值
        // The 2503 band and the watch store their address under the MTK preference; all other
        // types use the plain one. The watch type has no query branch of its own, so its data is
        // read from the HeartrateC table.
        deviceType = PreferencesUtils.getInt(UIUtils.getContext(), "device_type");
        if (deviceType==Constants.DEVICE_TYPE_2503||deviceType==Constants.DEVICE_TYPE_WATCH){
            deviceAddress = preferencesHelper.getDeviceAddressMTK();
        }else{
            deviceAddress = preferencesHelper.getDeviceAddress();
        }
        // Loads data for the current type (day on first start, since currentDateType starts at 0)
        // and then fills the date header.
        getDataTypeAndData();
        showDayDate();
    }


    /**获得心率区间值*/
    private void getHeartRateSectionLabel(){
        // Age comes from the stored yyyy-MM-dd birthday. For age 30 the bound below is 190.
        int age = UtilAlphaCode.getAgeByBirthday(DateTools.str2Date(preferencesHelper.getBirthdayStr(),"yyyy-MM-dd"));
        //根据年纪取得该年纪的心率最大值
        dangerousValue = 220 - age;

        labelValue = new int[10];
        for (int i = 0; i < labelValue.length; i++) {
            // Arith.div supplies the fraction (i+1)/10 and the int cast truncates. With a bound of
            // 190 this gives 19, 38, 57 and so on up to 190.
            labelValue[i]= (int) (dangerousValue * Arith.div((i+1),10.0,1));
        }

    }






    /**
     * Nothing to refresh on resume; data is reloaded only through the navigation methods.
     */
    @Override
    public void resumeStart() {

    }

    /**
     * 点击主界面的数据或选择日历
     *
     * @param currentDate 当前日期格式 (yyyy-MM-dd)
     */
    @Override
    public void setCurrentDate(String currentDate) {

        // An empty or null argument falls back to today. Otherwise the date is zero-padded so that
        // string comparisons with DateTools output such as "yyyy-MM-dd" match.
        if (UtilTools.isNullOrEmpty(currentDate)) this.currentDate = DateTools.getCurDateStr("yyyy-MM-dd");
        else this.currentDate = arrangeDate(currentDate);

        // Keeps the picked day separately, because the week and month modes overwrite currentDate
        // with a range start.
        selectDate = this.currentDate;

    }

    /**
     * 通过tab选择的日期格式
     *
     * @param dateType 日期类型 (DAY_DATA_DETAILS, WEEK_DATA_DETAILS,MONTH_DATA_DETAILS)
     */
    @Override
    public void setDateType(int dateType) {
        // Stored before the switch so that getDataTypeAndData at the end branches on the new type.
        currentDateType = dateType;

        switch (currentDateType) {
            case DAY_DATA_DETAILS:
                // Going back to day mode restores the last picked day, not the week or month start
                // that currentDate held.
                currentDate = selectDate;
                hrDerailsView.showDayView();
                showDayDate();  //显示日格式
                break;

            case WEEK_DATA_DETAILS:
                // A week is identified by its start date plus week-of-year and year, matching the
                // DateWeek and DateYear columns queried in getHRWeekData.
                currentDate = DateTools.getWeekStartStr(selectDate);
                currentDateWeek = Utils.getYearToWeek(currentDate);
                currentDateYear = Integer.valueOf(currentDate.split("-")[0].trim());
                hrDerailsView.showWeekView();
                showWeekDate();  //显示周格式
                break;

            case MONTH_DATA_DETAILS:
                // Month mode starts from the first of the month, so that the month and year parsed
                // from it match the DateMonth and DateYear columns.
                currentDate = DateTools.getMonthStartDay(selectDate);
                currentDateMonth = Integer.valueOf(currentDate.split("-")[1].trim());
                currentDateYear = Integer.valueOf(currentDate.split("-")[0].trim());
                hrDerailsView.showMonthView();
                showMonthDate();  //显示月格式
                break;

            default:
                break;
        }
        // The calendar picker only applies to single days, so it is hidden for week and month
        // views.
        if (dateType==DAY_DATA_DETAILS){
            hrDerailsView.setCalendarVisibility(View.VISIBLE);
        }else{
            hrDerailsView.setCalendarVisibility(View.GONE);
        }
        // The header is redrawn inside the switch and the data is reloaded after it, so both
        // reflect the new type.
        getDataTypeAndData();
    }

    /**
     * 点击上一个日期
     */
    @Override
    public void setDatePrevious() {

        switch (currentDateType) {
            case DAY_DATA_DETAILS:

                // Only the day step updates selectDate as well, so the picked day follows
                // day-by-day paging, while week and month paging leave it alone.
                currentDate = Utils.getSubtractDay(currentDate); //获的前一天的天数
                selectDate = currentDate;
                showDayDate();
                break;

            case WEEK_DATA_DETAILS:

                // Steps back one week from the current week start and recomputes the week-of-year
                // and year filters from it.
                currentDate = DateTools.getPreviousWeekStr(currentDate);
                currentDateWeek = Utils.getYearToWeek(currentDate);
                currentDateYear = Integer.valueOf(currentDate.split("-")[0].trim());
                showWeekDate();
                break;

            case MONTH_DATA_DETAILS:

                // Steps back one month from the first of the month and re-parses the month and
                // year filters.
                currentDate = DateTools.getPreviousMonthStr(currentDate);
                currentDateMonth = Integer.valueOf(currentDate.split("-")[1].trim());
                currentDateYear = Integer.valueOf(currentDate.split("-")[0].trim());
                showMonthDate();
                break;

            default:
                break;
        }

        // Reloads for whatever range the switch settled on; an unknown type still reloads with
        // unchanged state.
        getDataTypeAndData();
    }

    /**
     * 点击下一个日期
     */
    @Override
    public void setDateNext() {
        switch (currentDateType) {
            case DAY_DATA_DETAILS:
                // Paging past today is refused with a toast. The early return also skips the
                // reload, so the screen stays as it was.
                if (currentDate.equals(DateTools.getCurDateStr("yyyy-MM-dd"))) {
                    Toast.makeText(UIUtils.getContext(), R.string.date_switch_day_prompt, Toast.LENGTH_SHORT).show();
                    return;
                }
                currentDate = Utils.getAddDay(currentDate);
                selectDate = currentDate;
                showDayDate();
                break;

            case WEEK_DATA_DETAILS:
                try {
                    // Blocks the step when the next week's start date lies after today, so the
                    // current week can still be shown but not a later one.
                    Date nextWeek = DateTools.parseDate(DateTools.getNextWeekStr(currentDate));
                    Date today = DateTools.parseDate(DateTools.getCurDateStr("yyyy-MM-dd"));
                    if (DateTools.isAfter(nextWeek, today)) {
                        Toast.makeText(UIUtils.getContext(), R.string.date_switch_week_prompt, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Moves to the next week only after the check has passed; a ParseException
                    // above leaves currentDate unchanged, yet the reload below still runs.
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
                    // Both sides are parsed as yyyy-MM, so the comparison is month against month
                    // and the day of month is ignored.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                    Date thisMonth = format.parse(DateTools.getCurDateStr("yyyy-MM"));
                    Date nextMonth = format.parse(DateTools.getNextMonthStr(currentDate));
                    // For example, when the current month is already shown, the next month lies
                    // after this month and the step is refused.
                    if (nextMonth.after(thisMonth)) {
                        Toast.makeText(UIUtils.getContext(), R.string.date_switch_month_prompt, Toast.LENGTH_SHORT).show();
                        return;
                    }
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
        // Reached after a successful step or a caught ParseException, never after one of the
        // refused cases that returned early.
        getDataTypeAndData();
    }

    /**
     * 获取数据显示
     */
    private void getDataTypeAndData() {

        // Statistics are cleared before each load, so a range with no readings shows 0 instead of
        // the previous range's figures.
        initCurrentDataValue();

        switch (currentDateType) {

            case DAY_DATA_DETAILS:
                // One slot per minute of the day (1440); the day chart receives chartArrayList,
                // while randomNumbersTab is allocated but left unused here.
                numberOfPoints = 24 * 60; //图表点个数
                randomNumbersTab = new float[numberOfPoints];
                getHRDayData();
                // Called after getHRDayData, so chartArrayList has been replaced by this day's
                // points.
                hrDerailsView.showDayHRChartData(numberOfPoints, chartArrayList,labelValue);
                break;

            case WEEK_DATA_DETAILS:
                numberOfPoints = 7; //图表点个数
                randomNumbersTab = new float[numberOfPoints];
                getHRWeekData();
                hrDerailsView.showWeekHRChartData(numberOfPoints, randomNumbersTab,labelValue);
                break;

            case MONTH_DATA_DETAILS:
                // Local copies shadow the fields; only the day count of the month comes from them,
                // for example 29 for February in a leap year or 31 for January.
                int currentDateYear = Integer.valueOf(currentDate.split("-")[0]);
                int currentDateMonth = Integer.valueOf(currentDate.split("-")[1]);
                // That day count sizes randomNumbersTab and bounds the per-day loop in
                // getHRMonthData.
                numberOfPoints = DateTools.getMonthLastDay(currentDateYear, currentDateMonth); //图表点个数
                randomNumbersTab = new float[numberOfPoints];
                getHRMonthData();
                hrDerailsView.showMonthHRChartData(numberOfPoints, randomNumbersTab, labelValue);
                break;

            default:
                break;
        }
        // Runs after every branch, so the three figures are refreshed even for an unknown type.
        setReportView(); //设置界面上数值View
    }

    /**
     * 设置报告上数值View
     */
    private void setReportView() {
        // Passes each figure through hrCustomString so that the number and its unit are styled
        // differently.
        hrDerailsView.showTvAverage(hrCustomString(averageStr));
        hrDerailsView.showTvMaximum(hrCustomString(maximumStr));
        hrDerailsView.showTvMinimum(hrCustomString(minimumStr));
    }

    /**
     * 初始化数据值
     */
    private void initCurrentDataValue() {
        // Zero is the "unset" value that the loaders' comparisons rely on.
        maximum = 0;
        minimum = 0;
        average = 0;
        maximumStr = "";
        minimumStr = "";
        averageStr = "";
    }



    //<!----------------------------------------------------------------UI逻辑层------------------------------------------------------------------>

    /**
     * 获取当前日期详情，并设置数据及UI显示
     */
    private void getHRDayData() {
        // The UET band's data comes from its service, which already supplies the daily maximum,
        // minimum and average, so nothing is computed here.
        if (deviceType==Constants.DEVICE_TYPE_UET) { //手环类型 0 sifli 1 ble 2 alpha 3 uet

            // A null summary (no data for the day) leaves all three statistics at 0.
            RateOneDayInfo rateOneDayInfo = UETBleService.getInstance().queryRateOneDayMainInfo(currentDate);
            if (rateOneDayInfo != null) {
                maximum = rateOneDayInfo.getHighestRate();
                minimum = rateOneDayInfo.getLowestRate();
                average = rateOneDayInfo.getVerageRate();
            }
            setDataDisplay();

            // Detail records carry their own time value, which is used directly as the chart x
            // position, with the rate as y.
            List<RateOneDayInfo> rateOneDayInfos = UETBleService.getInstance().queryRateOneDayDetailInfo(currentDate);
            //赋值图表上数据
            chartArrayList = new ArrayList<>();
            for (int i = 0; i < rateOneDayInfos.size(); i++) {
                RateOneDayInfo rateOneDayInfo1=rateOneDayInfos.get(i);
                int time =rateOneDayInfo1.getTime();
                int hr =rateOneDayInfo1.getRate();
                HeartRateChartDay hr1 = new HeartRateChartDay(time, hr);
                chartArrayList.add(hr1);
            }
        }else{
            // Raw List and Query, because each branch builds a query over a different greenDAO
            // entity; the loop below casts each element back by device type.
            List list;
            Query query;

            // The FUNDO table is also filtered on History == true, a condition the other tables do
            // not use.
            if (deviceType==Constants.DEVICE_TYPE_FUNDO){
                query = DBHelper.getInstance(context).getBleHeartRateDao().queryBuilder()
                        .where(BLEHeartRateDao.Properties.Mid.eq(mid))
                        .where(BLEHeartRateDao.Properties.BleMac.eq(deviceAddress))
                        .where(BLEHeartRateDao.Properties.Date.eq(currentDate))
                        .where(BLEHeartRateDao.Properties.History.eq(true))
                        .orderAsc(BLEHeartRateDao.Properties.Date)
                        .build();
            } else if (deviceType==Constants.DEVICE_TYPE_ALPHA) {
                query = DBHelper.getInstance(context).getAlphaHeartRateDao().queryBuilder()
                        .where(AlphaHeartRateDao.Properties.Mid.eq(mid))
                        .where(AlphaHeartRateDao.Properties.BleMac.eq(deviceAddress))
                        .where(AlphaHeartRateDao.Properties.Date.eq(currentDate))
                        .orderAsc(AlphaHeartRateDao.Properties.DateTime)
                        .build();
            }else if (deviceType==Constants.DEVICE_TYPE_WDB) {
                query = DBHelper.getInstance(context).getWdbHRDao().queryBuilder()
                        .where(WdbHeartRateDao.Properties.Mid.eq(mid))
                        .where(WdbHeartRateDao.Properties.BleMac.eq(deviceAddress))
                        .where(WdbHeartRateDao.Properties.Date.eq(currentDate))
                        .orderAsc(WdbHeartRateDao.Properties.DateTime)
                        .build();
            }else if (deviceType==Constants.DEVICE_TYPE_2503) {
                query = DBHelper.getInstance(context).get2503HrDao().queryBuilder()
                        .where(HR2503Dao.Properties.Mid.eq(mid))
                        .where(HR2503Dao.Properties.BleMac.eq(deviceAddress))
                        .where(HR2503Dao.Properties.Date.eq(currentDate))
                        .orderAsc(HR2503Dao.Properties.DateTime)
                        .build();
            }else {
                // Every type not matched above, including the watch, reads the HeartrateC table.
                query = DBHelper.getInstance(context).getHeartrateCDao().queryBuilder()
                        .where(HeartrateCDao.Properties.Mid.eq(mid))
                        .where(HeartrateCDao.Properties.BleMac.eq(deviceAddress))
                        .where(HeartrateCDao.Properties.Date.eq(currentDate))
                        .orderAsc(HeartrateCDao.Properties.DateTime)
                        .build();
            }

            // Runs the query built for the device type; rows match user, device address and the
            // exact yyyy-MM-dd date.
            list = query.list();
            //赋值图表上数据
            chartArrayList = new ArrayList<>();
            // With no rows the chart list stays empty and the statistics stay at 0, but
            // setDataDisplay still builds the 0 strings.
            if (list != null && list.size() != 0) {
                int totalDayHR = 0;
                int size = list.size();
                Log.d(TAG, "getHRDayData:   查询条件时间  "+currentDate);
                for (int i = 0; i < size; i++) {
                    // A DateTime value with no space, or no colon in its time part, throws an
                    // ArrayIndexOutOfBoundsException from the split, which is an
                    // IndexOutOfBoundsException, so that record is skipped.
                    try {
                        int hearRate = 0;
                        int timeMinute = 0;

                        if (deviceType==Constants.DEVICE_TYPE_FUNDO){
                            BLEHeartRate heartrate= (BLEHeartRate) list.get(i);
                            Log.d(TAG, "getHRDayData: 查询时间  "+heartrate.getDateTime()+"    心率  "+heartrate.getHeartRate());

                            // DateTime is expected as "date time". The hour and minute of the time
                            // part become minutes since midnight, so 08:30 maps to 510.
                            String hearDateStr = heartrate.getDateTime().split(" ")[1];
                            int dateHour = Integer.valueOf(hearDateStr.split(":")[0]);
                            int dateMinute = Integer.valueOf(hearDateStr.split(":")[1]);
                            timeMinute = dateHour * 60 + dateMinute;
                            hearRate = heartrate.getHeartRate();
                        }else  if (deviceType==Constants.DEVICE_TYPE_ALPHA){
                            AlphaHeartRate heartrate= (AlphaHeartRate) list.get(i);
                            String hearDateStr = heartrate.getDateTime().split(" ")[1];
                            int dateHour = Integer.valueOf(hearDateStr.split(":")[0]);
                            int dateMinute = Integer.valueOf(hearDateStr.split(":")[1]);
                            timeMinute = dateHour * 60 + dateMinute;
                            hearRate = heartrate.getHeartRate();
                        }else  if (deviceType==Constants.DEVICE_TYPE_WDB){
                            WdbHeartRate heartrate= (WdbHeartRate) list.get(i);
                            String hearDateStr = heartrate.getDateTime().split(" ")[1];
                            int dateHour = Integer.valueOf(hearDateStr.split(":")[0]);
                            int dateMinute = Integer.valueOf(hearDateStr.split(":")[1]);
                            timeMinute = dateHour * 60 + dateMinute;
                            hearRate = heartrate.getHeartRate();
                        }else  if (deviceType==Constants.DEVICE_TYPE_2503){
                            HR2503 heartrate= (HR2503) list.get(i);
                            String hearDateStr = heartrate.getDateTime().split(" ")[1];

                            int dateHour = Integer.valueOf(hearDateStr.split(":")[0]);
                            int dateMinute = Integer.valueOf(hearDateStr.split(":")[1]);
                            timeMinute = dateHour * 60 + dateMinute;
                            hearRate = heartrate.getHeartRate();
                        }else {
                            HeartrateC heartrate= (HeartrateC) list.get(i);
                            String hearDateStr = heartrate.getDateTime().split(" ")[1];
                            int dateHour = Integer.valueOf(hearDateStr.split(":")[0]);
                            int dateMinute = Integer.valueOf(hearDateStr.split(":")[1]);
                            timeMinute = dateHour * 60 + dateMinute;
                            // HeartrateC exposes the rate through getBmp rather than getHeartRate.
                            hearRate = heartrate.getBmp();



                        }


                        HeartRateChartDay hr = new HeartRateChartDay(timeMinute, hearRate);
                        chartArrayList.add(hr);

                        totalDayHR += hearRate;
                        // A zero reading passes the <= test and sets minimum to 0, but the next
                        // reading then replaces it, because 0 also means "unset".
                        maximum = (maximum == 0 || hearRate >= maximum) ? hearRate : maximum;
                        minimum = (minimum == 0 || hearRate <= minimum) ? hearRate : minimum;
                    } catch (IndexOutOfBoundsException e) {
                        // Only the 2503 path logs the failure; every type continues with the next
                        // record.
                        if (deviceType==Constants.DEVICE_TYPE_2503){
                            Log.d(TAG, "getHRDayData:   e  "+e.getMessage().toString());
                        }
                        // The skipped record adds nothing to the total but is still counted in
                        // size, which is the divisor below.
                        continue;
                    }
                }
                // Integer division truncates: readings 70, 71 and 73 give 214 / 3 = 71.
                average = totalDayHR / size;
            }
            // Formats the statistics for both the empty and non-empty cases.
            setDataDisplay();
        }



    }

    /**
     * Joins each number to the unit with a single space; hrCustomString later splits on that first
     * space.
     */
    private void setDataDisplay(){
        averageStr = average + " " + UIUtils.getString(R.string.heart_rate_unit);
        maximumStr = maximum + " " + UIUtils.getString(R.string.heart_rate_unit);
        minimumStr = minimum + " " + UIUtils.getString(R.string.heart_rate_unit);
    }

    /**
     * 获取当前日期所在周详情，并设置数据及UI显示
     */
    private void getHRWeekData() {
        // For the UET band the week is built from seven daily summaries starting at currentDate,
        // which is the week start here.
        if (deviceType==Constants.DEVICE_TYPE_UET) { //手环类型 0 sifli 1 ble 2 alpha 3 uet
            setUETRateDataDisplay();
        }else{
            List list;
            Query query;

            // Rows are matched by stored week-of-year and year, so they must have been saved with
            // the same week numbering that Utils.getYearToWeek produces.
            if (deviceType==Constants.DEVICE_TYPE_FUNDO){
                query = DBHelper.getInstance(context).getBleHeartRateDao().queryBuilder()
                        .where(BLEHeartRateDao.Properties.Mid.eq(mid))
                        .where(BLEHeartRateDao.Properties.BleMac.eq(deviceAddress))
                        .where(BLEHeartRateDao.Properties.DateWeek.eq(currentDateWeek))
                        .where(BLEHeartRateDao.Properties.DateYear.eq(currentDateYear))
                        .where(BLEHeartRateDao.Properties.History.eq(true))
                        .orderDesc(BLEHeartRateDao.Properties.DateTime)
                        .build();
            }else  if (deviceType==Constants.DEVICE_TYPE_ALPHA){
                query = DBHelper.getInstance(context).getAlphaHeartRateDao().queryBuilder()
                        .where(AlphaHeartRateDao.Properties.Mid.eq(mid))
                        .where(AlphaHeartRateDao.Properties.BleMac.eq(deviceAddress))
                        .where(AlphaHeartRateDao.Properties.DateWeek.eq(currentDateWeek))
                        .where(AlphaHeartRateDao.Properties.DateYear.eq(currentDateYear))
                        .build();
            }else  if (deviceType==Constants.DEVICE_TYPE_WDB){
                query = DBHelper.getInstance(context).getWdbHRDao().queryBuilder()
                        .where(WdbHeartRateDao.Properties.Mid.eq(mid))
                        .where(WdbHeartRateDao.Properties.BleMac.eq(deviceAddress))
                        .where(WdbHeartRateDao.Properties.DateWeek.eq(currentDateWeek))
                        .where(WdbHeartRateDao.Properties.DateYear.eq(currentDateYear))
                        .build();
            }else  if (deviceType==Constants.DEVICE_TYPE_2503){
                query = DBHelper.getInstance(context).get2503HrDao().queryBuilder()
                        .where(HR2503Dao.Properties.Mid.eq(mid))
                        .where(HR2503Dao.Properties.BleMac.eq(deviceAddress))
                        .where(HR2503Dao.Properties.DateWeek.eq(currentDateWeek))
                        .where(HR2503Dao.Properties.DateYear.eq(currentDateYear))
                        .build();
            }else{
                query = DBHelper.getInstance(context).getHeartrateCDao().queryBuilder()
                        .where(HeartrateCDao.Properties.Mid.eq(mid))
                        .where(HeartrateCDao.Properties.BleMac.eq(deviceAddress))
                        .where(HeartrateCDao.Properties.DateWeek.eq(currentDateWeek))
                        .where(HeartrateCDao.Properties.DateYear.eq(currentDateYear))
                        .build();
            }


            // All rows of the week are fetched at once and then scanned again for each of the
            // seven days.
            list = query.list();
            if (list != null && list.size() != 0) {
                int totalWeekHR = 0;
                // Starts from the week's first day and moves forward one day per outer iteration,
                // in step with the chart slot j.
                String dayTime = currentDate;   //当前日历日期
                for (int j = 0; j < numberOfPoints; j++) {
                    int totalDayHR = 0; //总共心率值
                    int size = 0; //数据总个数
                    for (int i = 0; i < list.size(); i++) {

                        String hearDateStr="";
                        int hearRate = 0;
                        if (deviceType==Constants.DEVICE_TYPE_FUNDO){
                            BLEHeartRate heartrate= (BLEHeartRate) list.get(i);
                             hearDateStr = heartrate.getDate();
                             hearRate = heartrate.getHeartRate();
                        }else  if (deviceType==Constants.DEVICE_TYPE_ALPHA){
                            AlphaHeartRate heartrate= (AlphaHeartRate) list.get(i);
                            hearDateStr = heartrate.getDate();
                            hearRate = heartrate.getHeartRate();
                        }else  if (deviceType==Constants.DEVICE_TYPE_WDB){
                            WdbHeartRate heartrate= (WdbHeartRate) list.get(i);
                            hearDateStr = heartrate.getDate();
                            hearRate = heartrate.getHeartRate();
                        }else  if (deviceType==Constants.DEVICE_TYPE_2503){
                            HR2503 heartrate= (HR2503) list.get(i);
                            hearDateStr = heartrate.getDate();
                            hearRate = heartrate.getHeartRate();
                        }else {
                            HeartrateC heartrate= (HeartrateC) list.get(i);
                            hearDateStr = heartrate.getDate();
                            hearRate = heartrate.getBmp();
                        }


                        // Rows are assigned to a day by comparing their stored date string with
                        // the day being filled, so both must use the same yyyy-MM-dd form.
                        if (dayTime.equals(hearDateStr)) {
                            totalDayHR += hearRate;
                            size++;
                        }
                        // Maximum and minimum are updated for every row on every day pass.
                        // Repeating a row does not change the result, so they cover the whole
                        // week.
                        maximum = (maximum == 0 || hearRate >= maximum) ? hearRate : maximum;
                        minimum = (minimum == 0 || hearRate <= minimum) ? hearRate : minimum;
                    }
                    totalWeekHR += totalDayHR;
                    // Per-day average with integer division; a day with no rows is plotted as 0.
                    randomNumbersTab[j] = size == 0 ? 0 : totalDayHR / size;
                    // Advances to the next calendar day for slot j + 1.
                    dayTime = Utils.getAddDay(dayTime);
                }
                // The sum over all days divided by all fetched rows gives the weekly average, for
                // example 14 rows totalling 1000 give 71.
                average = totalWeekHR / list.size();
            }
            setDataDisplay();
        }
    }

    /**
     * 获取当前日期所在月详情，并设置数据及UI显示
     */
    private void getHRMonthData() {
        // For the UET band the month is built from daily summaries from the 1st up to the month's
        // last day.
        if (deviceType==Constants.DEVICE_TYPE_UET) { //手环类型 0 sifli 1 ble 2 alpha 3 uet
            setUETRateDataDisplay();
        }else{
            List list;
            Query query;
            // Month rows are matched on the stored DateMonth and DateYear columns, set from
            // currentDate during navigation.
            if (deviceType==Constants.DEVICE_TYPE_FUNDO){
                query = DBHelper.getInstance(context).getBleHeartRateDao().queryBuilder()
                        .where(BLEHeartRateDao.Properties.Mid.eq(mid))
                        .where(BLEHeartRateDao.Properties.BleMac.eq(deviceAddress))
                        .where(BLEHeartRateDao.Properties.DateMonth.eq(currentDateMonth))
                        .where(BLEHeartRateDao.Properties.DateYear.eq(currentDateYear))
                        .where(BLEHeartRateDao.Properties.History.eq(true))
                        .build();
            }else  if (deviceType==Constants.DEVICE_TYPE_ALPHA){
                query = DBHelper.getInstance(context).getAlphaHeartRateDao().queryBuilder()
                        .where(AlphaHeartRateDao.Properties.Mid.eq(mid))
                        .where(AlphaHeartRateDao.Properties.BleMac.eq(deviceAddress))
                        .where(AlphaHeartRateDao.Properties.DateMonth.eq(currentDateMonth))
                        .where(AlphaHeartRateDao.Properties.DateYear.eq(currentDateYear))
                        .build();
            } else  if (deviceType==Constants.DEVICE_TYPE_WDB){
                query = DBHelper.getInstance(context).getWdbHRDao().queryBuilder()
                        .where(WdbHeartRateDao.Properties.Mid.eq(mid))
                        .where(WdbHeartRateDao.Properties.BleMac.eq(deviceAddress))
                        .where(WdbHeartRateDao.Properties.DateMonth.eq(currentDateMonth))
                        .where(WdbHeartRateDao.Properties.DateYear.eq(currentDateYear))
                        .build();
            }else  if (deviceType==Constants.DEVICE_TYPE_2503){
                query = DBHelper.getInstance(context).get2503HrDao().queryBuilder()
                        .where(HR2503Dao.Properties.Mid.eq(mid))
                        .where(HR2503Dao.Properties.BleMac.eq(deviceAddress))
                        .where(HR2503Dao.Properties.DateMonth.eq(currentDateMonth))
                        .where(HR2503Dao.Properties.DateYear.eq(currentDateYear))
                        .build();
            }else{
                query = DBHelper.getInstance(context).getHeartrateCDao().queryBuilder()
                        .where(HeartrateCDao.Properties.Mid.eq(mid))
                        .where(HeartrateCDao.Properties.BleMac.eq(deviceAddress))
                        .where(HeartrateCDao.Properties.DateMonth.eq(currentDateMonth))
                        .where(HeartrateCDao.Properties.DateYear.eq(currentDateYear))
                        .build();
            }



            // All rows of the month are fetched once; the nested loop below scans them for each
            // day of the month.
            list = query.list();
            if (list != null && list.size() != 0) {
                int totalMonthHR = 0;  //总共心率值
                // Slot j stands for day j + 1, up to the month length that getDataTypeAndData put
                // into numberOfPoints.
                for (int j = 0; j < numberOfPoints; j++) {
                    int totalDayHR = 0;  //总共心率值
                    int size = 0;
                    for (int i = 0; i < list.size(); i++) {
                        int dateDay = 0;
                        int hearRate = 0;
                        if (deviceType==Constants.DEVICE_TYPE_FUNDO){
                            BLEHeartRate heartrate= (BLEHeartRate) list.get(i);
                            dateDay = heartrate.getDateDay();
                            hearRate = heartrate.getHeartRate();
                        }else  if (deviceType==Constants.DEVICE_TYPE_ALPHA){
                            AlphaHeartRate heartrate= (AlphaHeartRate) list.get(i);
                            dateDay = heartrate.getDateDay();
                            hearRate = heartrate.getHeartRate();
                        }else  if (deviceType==Constants.DEVICE_TYPE_WDB){
                            WdbHeartRate heartrate= (WdbHeartRate) list.get(i);
                            dateDay = heartrate.getDateDay();
                            hearRate = heartrate.getHeartRate();
                        }else  if (deviceType==Constants.DEVICE_TYPE_2503){
                            HR2503 heartrate= (HR2503) list.get(i);
                            dateDay = heartrate.getDateDay();
                            hearRate = heartrate.getHeartRate();
                        }else {
                            HeartrateC heartrate= (HeartrateC) list.get(i);
                            dateDay = heartrate.getDateDay();
                            hearRate = heartrate.getBmp();
                        }


                        // Rows are grouped by their stored day-of-month; a row with a day beyond
                        // the month length never matches a slot but still counts in the maximum,
                        // minimum and average.
                        if (dateDay == (j + 1)) {
                            totalDayHR += hearRate;
                            size++;
                        }
                        maximum = (maximum == 0 || hearRate >= maximum) ? hearRate : maximum;
                        minimum = (minimum == 0 || hearRate <= minimum) ? hearRate : minimum;
                    }
                    totalMonthHR += totalDayHR;
                    // Integer average for the day, or 0 when the day has no rows.
                    randomNumbersTab[j] = size == 0 ? 0 : totalDayHR / size;
                }
                // Integer division over every fetched row: rows summing to 2100 over 30 rows give
                // 70.
                average = totalMonthHR / list.size();
            }
            setDataDisplay();
        }
    }

    /**
     * Builds week or month figures for the UET band from numberOfPoints daily summaries, starting
     * at currentDate and stepping one day at a time.
     */
    private void setUETRateDataDisplay(){
        List<Integer> maximumList = new ArrayList<>();
        List<Integer> minimumList = new ArrayList<>();
        int averageTotal = 0;
        String dayTime = currentDate;   //当前日期
        for (int i = 0; i < numberOfPoints; i++) {
            // One service query per day; a null summary leaves that chart slot at 0 and
            // contributes nothing to the lists.
            RateOneDayInfo rateOneDayInfo = UETBleService.getInstance().queryRateOneDayMainInfo(dayTime);
            if (rateOneDayInfo!=null){
                maximumList.add(rateOneDayInfo.getHighestRate());
                minimumList.add(rateOneDayInfo.getLowestRate());
                averageTotal+=rateOneDayInfo.getVerageRate();
                // The chart point for the day is the band's own daily average.
                randomNumbersTab[i]=rateOneDayInfo.getVerageRate();
            }
            dayTime = Utils.getAddDay(dayTime);
        }

        try {
            maximum = Collections.max(maximumList); //取出最大值
            minimum = Collections.min(minimumList); //取出最小值
            // The average is taken over days that had data only, because maximumList grows once
            // per non-null day. With no data at all, Collections.max throws, the catch swallows it
            // and the statistics stay at 0.
            average = averageTotal/maximumList.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether the statistics were filled or left at 0 by the catch.
        setDataDisplay();
    }

    //<!----------------------------------------------------------------公用方法------------------------------------------------------------------>

    /**
     * 显示日期
     */
    private void showDayDate() {
        // Only ParseException is caught; an empty or badly formed currentDate makes the indexing
        // below throw an uncaught exception instead, which is why currentDate must be set first.
        try {
            String[] arrDate = currentDate.split("-");
            String tvDateYear = arrDate[0];
            // Month names come from a resource array indexed by the month number minus 1, so month
            // 3 picks element 2.
            String tvDateMonth = UIUtils.getResources().getStringArray(R.array.my_birthday_month)[Integer.valueOf(arrDate[1].trim()) - 1];
            String tvDateDay = arrDate[2];
            // DateTools.getWeek is used as a 1-based index into the weekday name array.
            int week = DateTools.getWeek(DateTools.parseDate(currentDate));
            String[] arrWeek = UIUtils.getResources().getStringArray(R.array.main_date_week_arr);
            String tvDateWeek = arrWeek[week - 1];
            hrDerailsView.showTvDateYear(tvDateYear);
            hrDerailsView.showTvDateMonth(tvDateMonth);
            hrDerailsView.showTvDateDay(tvDateDay);

            // For today the "today" label is shown next to the weekday; for other days the weekday
            // takes the "today" slot and the week slot is cleared.
            if (currentDate.equals(DateTools.getCurDateStr("yyyy-MM-dd"))) {
                hrDerailsView.showTvDateToday(UIUtils.getString(R.string.main_tab_today));
                hrDerailsView.showTvDateWeek(tvDateWeek);
            } else {
                hrDerailsView.showTvDateToday(tvDateWeek);
                hrDerailsView.showTvDateWeek("");
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示周
     */
    private void showWeekDate() {
        // currentDate is the week start here, so year and month are taken from the first day of
        // the week even when the week ends in the next month.
        String[] arrDate = currentDate.split("-");
        String tvDateYear = arrDate[0];
        String tvDateMonth = UIUtils.getResources().getStringArray(R.array.my_birthday_month)[Integer.valueOf(arrDate[1].trim()) - 1];
        String tvDateDay1 = arrDate[2];
        // Only the day part of the week end is shown, giving a label such as "05-11" under the
        // start month's name.
        String endDate = DateTools.getWeekEndStr(currentDate);
        String tvDateDay2 = endDate.split("-")[2];
        hrDerailsView.showTvDateYear(tvDateYear);
        hrDerailsView.showTvDateMonth(tvDateMonth);
        hrDerailsView.showTvDateDay(tvDateDay1 + "-" + tvDateDay2);
        hrDerailsView.showTvDateToday(UIUtils.getString(R.string.data_details_week));
        hrDerailsView.showTvDateWeek("");
    }

    /**
     * 显示月
     */
    private void showMonthDate() {
        // Month view shows year and month only and clears the day and weekday slots.
        String[] arrDate = currentDate.split("-");
        String tvDateYear = arrDate[0];
        String tvDateMonth = UIUtils.getResources().getStringArray(R.array.my_birthday_month)[Integer.valueOf(arrDate[1].trim()) - 1];
        hrDerailsView.showTvDateYear(tvDateYear);
        hrDerailsView.showTvDateMonth(tvDateMonth);
        hrDerailsView.showTvDateDay("");
        hrDerailsView.showTvDateToday(UIUtils.getString(R.string.data_details_month));
        hrDerailsView.showTvDateWeek("");
    }

    /**
     * 心率特定的单位字符串修改
     */
    private SpannableString hrCustomString(String str) {
        // Position of the first space, which setDataDisplay puts between the number and the unit;
        // -1 leaves the text unstyled.
        int length = str.indexOf(" ");
        SpannableString style = new SpannableString(str);
        if (length != -1) {
            ForegroundColorSpan spanColor = new ForegroundColorSpan(UIUtils.getColor(R.color.progress_hr_color));
            // The colour span covers the whole text, number and unit alike.
            style.setSpan(spanColor, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan spanUnit = new AbsoluteSizeSpan(22, true);
            // Only the number before the space is enlarged to 22 dip (the true argument means
            // dip). For "72" plus the unit, characters 0 to 2 get the size span.
            style.setSpan(spanUnit, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }














    /**
     * 将日期转换为 yyyy-MM-dd 形式
     *
     * @param date 日期： yyyy-M-d
     * @return 日期： yyyy-MM-dd
     */
    private String arrangeDate(String date) {
        // Expects three dash-separated parts; a month of 3 and a day of 7 become 03 and 07, while
        // the year is passed through unchanged.
        String[]arrDate=date.split("-");
        String year = arrDate[0];
        String month = arrDate[1];
        String day = arrDate[2];
        if (month.length()==1) month = "0"+month;
        if (day.length()==1) day = "0"+day;
        return year+"-"+month+"-"+day;
    }

    /**
     * 获取当前日期 格式 yyyy-MM-dd
     */
    @Override
    public String getCurrentDate() {
        // Returns the start of the shown range, which in week or month mode is not the day the
        // user picked.
        return currentDate;
    }


}

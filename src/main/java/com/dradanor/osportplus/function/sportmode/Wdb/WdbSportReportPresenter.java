/*
 * Loads one stored workout's pace and heart-rate samples from the local greenDAO database and
 * pushes summaries, chart series and viewport limits to a SportReportContract.View. The workout
 * must be supplied through setWdbSport before createStart. createStart resets the fields, builds
 * the heart-rate scale from the user's stored birthday and queries both sample tables for rows
 * dated between the workout's start and end. It then calls the view in a fixed order: text,
 * charts, viewports. All results live in instance fields shared between these steps, so the order
 * inside createStart matters.
 */
package com.dradanor.osportplus.function.sportmode.Wdb;

import android.util.Log;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.sportmode.common.SportReportContract;
import com.dradanor.osportplus.utils.Arith;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilAlphaCode;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.WdbSport;
import data.greendao.bean.WdbSportGPS;
import data.greendao.bean.WdbSportPace;
import data.greendao.dao.WdbSportGPSDao;
import data.greendao.dao.WdbSportPaceDao;

import de.greenrobot.dao.query.Query;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

/**
 * WDB
 */

public class WdbSportReportPresenter implements SportReportContract.Presenter {
    private static final String TAG = "SportReportPresenter";
    private SportReportContract.View mSportReportView;
    private WdbSport mWdbSport = null;
    private String paceBest = "", paceAverage = "", hrAverage = "", hrMaximum = "";
    /**
     * The smallest and largest pace in the workout's range, which become the pace viewport's
     * bottom and top; initValue restores 20 and 0 before each load.
     */
    private double paceMinimu = 20, paceBes = 0;
    private int hrMaximu = 0;
    /**
     * Cleared for modes 1 and 4; the pace samples then stay 0 in the chart and the pace viewport
     * is not reset.
     */
    private boolean isExistPace = true;
    private float[] paceValue;
    private float[] hrValue;
    private int[] labelValue;
    private int labelMax, labelMin;
    private int numberOfPointsPace = 0;
    private int numberOfPointsHR = 0;

    private PreferencesHelper preferencesHelper;

    /**
     * Registers itself with the view at once, so the view has its presenter before its
     * onCreateView calls createStart.
     */
    public WdbSportReportPresenter(SportReportContract.View sportReportView) {
        mSportReportView = sportReportView;
        mSportReportView.setPresenter(this);
    }


    @Override
    public void createStart() {
        preferencesHelper = PreferencesHelper.getInstance();
        // Resetting first matters because createStart runs again on the same presenter whenever
        // the view is recreated.
        initValue();
        getHeartRateSectionLabel();
        getIncrementData();
        showTextViewData();
        showChart();
        // Viewports are set after the chart data, because giving the chart new data recomputes its
        // viewport.
        setYMaxHeight();
    }

    @Override
    public void resumeStart() {

    }

    /**
     * 按最大心率计算心率刻度
     */
    private void getHeartRateSectionLabel() {
        // Age comes from the stored birthday string parsed as yyyy-MM-dd; the ten labels are 220
        // minus age scaled by Arith.div(i + 1, 10, 1), with the first kept as labelMin and the
        // last as labelMax for the heart-rate viewport.
        int age = UtilAlphaCode.getAgeByBirthday(DateTools.str2Date(preferencesHelper.getBirthdayStr(), "yyyy-MM-dd"));
        int dangerousValue = (220 - age);
        labelValue = new int[10];
        for (int i = 0; i < labelValue.length; i++) {
            labelValue[i] = (int) (dangerousValue * (Arith.div(i + 1, 10, 1)));
            if (i == 0) {
                labelMin = labelValue[i];
            } else if (i == labelValue.length - 1) {
                labelMax = labelValue[i];
            }
        }
    }

    private void initValue() {
        paceBest = "";
        paceAverage = "";
        hrAverage = "";
        hrMaximum = "";
        paceBes = 0;
        hrMaximu = 0;
        paceMinimu = 20;
        isExistPace = true;
        numberOfPointsPace = 0;
        numberOfPointsHR = 0;
    }

    @Override
    public void setSport(Sport sport) {

    }

    @Override
    public void setBleSport(BleGPSSport bleSport) {

    }

    @Override
    public void setAlphaSport(AlphaSport alphaSport) {

    }

    @Override
    public void setWdbSport(WdbSport wdbSport) {
        mWdbSport = wdbSport;
    }

    @Override
    public void setSport2503(Sport2503 sport) {

    }

    @Override
    public int getSportType() {
        return 0;
    }


    /**
     * 获取数据
     */
    private void getIncrementData() {
        // In modes 4 and 1 the pace values are not copied, but the rows still set the point count
        // and feed the average.
        if (mWdbSport.getMode() == 4 || mWdbSport.getMode() == 1)
            isExistPace = false;//速度数据

        Date startDate = mWdbSport.getStartTime();
        Date endDate = mWdbSport.getEndTime();

        //配速数据

        Query<WdbSportPace> paceQuery = DBHelper.getInstance(UIUtils.getContext()).getWdbSportPaceDao().queryBuilder()
                .where(WdbSportPaceDao.Properties.Date.between(startDate, endDate))
                .build();

        // The row count sets the number of pace points even when the values are not copied.
        List<WdbSportPace> paceList = paceQuery.list();
        numberOfPointsPace = paceList.size();
        paceValue = new float[numberOfPointsPace];

        double minutes = 0;
        DecimalFormat df = new DecimalFormat("0.00");
        if (paceList == null || paceList.size() == 0) {
        } else {
            for (int i = 0; i < paceList.size(); i++) {
                WdbSportPace wdbSportPace = paceList.get(i);
                double pace = wdbSportPace.getPace();
                if (isExistPace) {
                    paceValue[i] = (float) pace;
                    Log.d(TAG, "getIncrementData:  pace  " + pace);
                }
                // minutes sums every pace in the range; divided by the row count it gives the
                // average, e.g. 5, 6 and 7 give 6.00.
                minutes += pace;
            }
        }

        // A second query over the same range, sorted by pace ascending, yields the extremes: the
        // first row holds the smallest pace, the last the largest, and the largest is shown as
        // best pace.
        Query<WdbSportPace> maxminquery = DBHelper.getInstance(UIUtils.getContext()).getWdbSportPaceDao().queryBuilder()
                .where(WdbSportPaceDao.Properties.Date.between(startDate, endDate))
                .orderAsc(WdbSportPaceDao.Properties.Pace)
                .build();

        //数据字符串显示
        List<WdbSportPace> maxminlist = maxminquery.list();
        if (maxminlist.size() > 0) {

            WdbSportPace paceStart = maxminlist.get(0);//配速最小
            WdbSportPace paceEnd = maxminlist.get(maxminlist.size() - 1);//配速最大
            paceMinimu = paceStart.getPace();
            paceBes = paceEnd.getPace();
            this.paceBest = df.format(paceBes);
            paceAverage = df.format(minutes / maxminlist.size());
        }

        //心率数据
        Query<WdbSportGPS> reportSessionsQuery = DBHelper.getInstance(UIUtils.getContext()).getwdbGpsSport().queryBuilder()
                .where(WdbSportGPSDao.Properties.Date.between(startDate, endDate))
                .build();

        List<WdbSportGPS> gpsDatas = reportSessionsQuery.list();

        numberOfPointsHR = gpsDatas.size();
        hrValue = new float[numberOfPointsHR];
        if (gpsDatas == null || gpsDatas.size() == 0) {
        } else {
            int HR = 0;
            for (int i = 0; i < gpsDatas.size(); i++) {
                WdbSportGPS wdbSportGPS = gpsDatas.get(i);
                int heartrate = wdbSportGPS.getHeartrate();
                // Only positive rates are stored and summed; other entries stay 0 in the chart.
                // The average still divides by all rows, so 120, 0 and 150 give 270 / 3 = 90 by
                // integer division.
                if (heartrate > 0) {
                    if (i == 0) {//首个心率值赋值给最大，防止第一个值小于心率初始最大值的情况
                        hrMaximu = heartrate;
                    }
                    hrValue[i] = heartrate;
                    hrMaximu = heartrate > hrMaximu ? heartrate : hrMaximu;
                    HR = HR + heartrate;

                }
            }

            int id = HR / gpsDatas.size();
            hrMaximum = hrMaximu + " " + UIUtils.getString(R.string.heart_rate_unit);
            hrAverage = id + " " + UIUtils.getString(R.string.heart_rate_unit);
        }
    }

    private void showTextViewData() {
        mSportReportView.showTvPaceBest(paceBest);
        mSportReportView.showTvPaceAverage(paceAverage);
        mSportReportView.showTvHRAverage(hrAverage);
        mSportReportView.showTvHRMaximum(hrMaximum);
    }

    private void showChart() {
        mSportReportView.showPaceChartData(numberOfPointsPace, paceValue);
        mSportReportView.showHRChartData(numberOfPointsHR, hrValue, labelValue);
    }

    private void setYMaxHeight() {
        hrMaximu = hrMaximu + (int) (hrMaximu * 0.3);
        // The heart-rate viewport spans labelMin..labelMax from the age-based scale, not the
        // recorded rates.
        mSportReportView.resetHRViewport(numberOfPointsHR, labelMin, labelMax);//心率
        // The pace viewport runs from the smallest pace at the bottom to the largest at the top,
        // both truncated to int.
        if (isExistPace)
            mSportReportView.resetPaceViewport(numberOfPointsPace, (int) paceBes, (int) paceMinimu);//配速
    }
}

/*
 * Loads one BLE GPS session and its per-point records, turns them into display strings and chart
 * arrays, and pushes them to the report view. setBleSport must be called before the view is
 * created, because createStart reads mSport. createStart runs in a fixed order: analysisSport sets
 * dateTime and the average strings, getIncrementData queries the points stored under that dateTime
 * and computes arrays and extremes, and then text, chart data and viewports are sent to the view.
 * Pace modes chart paces negated and divided by 60; other modes chart the raw value as speed.
 */
package com.dradanor.osportplus.function.sportmode.fundo;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.function.sportmode.common.SportReportContract;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.BleGPS;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.WdbSport;
import data.greendao.dao.BleGPSDao;

import de.greenrobot.dao.query.Query;

import java.text.DecimalFormat;
import java.util.List;

public class BleSportReportPresenter implements SportReportContract.Presenter {

    private final static String TAG = "BleSportReportPresenter";

    private SportReportContract.View mSportReportView;
    private BleGPSSport mSport = null;
    private String dateTime = "";

    private String paceTitle = "";
    private String paceChartUnit = "";
    private String paceBest = "";
    private String paceAverage = "";
    private String altitudeAverage = "";
    private String altitudeMaximum = "";

    private int paceBes = 0;
    private int altitudeMaximu = 0;
    private int altitudeMinimu = 0;
    private int paceMinimu = 0;
    private int paceMaximu = 0;

    private List list = null;
    private float[] altitudeValue;
    private float[] paceValue;
    private int numberOfPoints = 0;

    /**
     * Registers itself with the view, so the view's presenter is set as soon as this object
     * exists.
     */
    public BleSportReportPresenter(SportReportContract.View sportReportView) {
        this.mSportReportView = sportReportView;
        mSportReportView.setPresenter(this);
    }

    @Override
    public void createStart() {
        // analysisSport has to run first, since it sets dateTime, the key that getIncrementData
        // queries on.
        analysisSport();
        getIncrementData();
        showTextViewData();
        showChart();
        // Viewports are sent after showChart, because setting new chart data lets the chart
        // recompute its own viewport.
        setYMaxHeight();

        if (!Utils.isPaceModeBle(mSport.getMode())) {
            mSportReportView.hideCadenceView();
        }
    }

    @Override
    public void resumeStart() {
    }

    @Override
    public void setSport(Sport sport) {

    }

    @Override
    public void setBleSport(BleGPSSport bleSport) {
        this.mSport = bleSport;
    }

    @Override
    public void setAlphaSport(AlphaSport alphaSport) {

    }

    @Override
    public void setWdbSport(WdbSport wdbSport) {

    }

    @Override
    public void setSport2503(Sport2503 sport) {

    }

    /**
     * The view uses this to choose the pace or speed axis layout; mSport must already be set.
     */
    @Override
    public int getSportType() {
        return mSport.getMode();
    }

    private void getIncrementData() {
        BleGPSDao bleGPSDao = DBHelper.getInstance(UIUtils.getContext()).getBleGPSDao();
        Query<BleGPS> bleGPSQuery = bleGPSDao.queryBuilder().where(BleGPSDao.Properties.GpsIndex.eq(dateTime)).build();
        list = bleGPSQuery.list();

        // With no points the arrays stay null and numberOfPoints stays 0, and the best pace and
        // altitude strings stay empty. The view skips indexing the null arrays only because
        // numberOfPoints is 0.
        if (null == list || 0 == list.size()) {
            return;
        }

        numberOfPoints = list.size();
        paceValue = new float[numberOfPoints];
        altitudeValue = new float[numberOfPoints];

        int altitude;
        int pace;
        int altitudeSum = 0;

        for (int i = 0; i < list.size(); i++) {
            BleGPS bleGPS = (BleGPS) list.get(i);
            altitude = bleGPS.getHeight();
            pace = bleGPS.getPace();
            altitudeSum += altitude;

            // Altitude extremes start from the first point. Pace extremes start from the second
            // point, which overwrites whatever the first point contributed to them.
            if (i == 0) {
                altitudeMaximu = altitude;
                altitudeMinimu = altitude;
            } else if (i == 1) { // 以第二个点初始化配速极值
                paceBes = pace;
                if (Utils.isPaceModeBle(mSport.getMode())) {
                    // In pace mode a pace of 0 or above 5000 is treated as 5000, which plots as
                    // about -83.3.
                    if (pace == 0 || pace > 5000) {
                        pace = 5000;
                    }
                    paceBes = pace;
                    paceMinimu = (int) -(pace / 60f);
                } else {
                    paceMaximu = pace;
                }
            }

            altitudeValue[i] = altitude;
            altitudeMaximu = altitude > altitudeMaximu ? altitude : altitudeMaximu;
            altitudeMinimu = altitude < altitudeMinimu ? altitude : altitudeMinimu;
            if (Utils.isPaceModeBle(mSport.getMode())) {
                if (pace == 0 || pace > 5000) {
                    pace = 5000;
                }
                // Example: a pace of 360 is stored as -6.0. paceMinimu keeps the most negative
                // value, truncated to int.
                paceValue[i] = -(pace / 60f);
                paceMinimu = paceMinimu < paceValue[i] ? paceMinimu : (int) paceValue[i];
                paceBes = pace < paceBes ? pace : paceBes;
            } else {
                paceValue[i] = pace;
                paceMaximu = paceMaximu > paceValue[i] ? paceMaximu : (int) paceValue[i];
                paceBes = pace > paceBes ? pace : paceBes;
            }
        }
        DecimalFormat df = new DecimalFormat("0.00");

        // Best pace comes from the session record, not from the points. In pace mode 305 becomes
        // 5'05"; in speed mode 240 becomes 3600/240 = 15.00km/h.
        if (Utils.isPaceModeBle(mSport.getMode())) {
            int maximum = mSport.getMinPace();
            int second = maximum % 60;
            int min = maximum / 60;
            paceBest = min + "\'" + (second < 10 ? "0" + second : "" + second) + "\"";
        } else {
            double paceBestAbd = (3600.0 / mSport.getMinPace());
            paceBest = df.format(paceBestAbd) + "km/h";
        }

        // The average uses integer division, e.g. a sum of 250 over 3 points gives 83.
        if (altitudeSum != 0) {
            altitudeAverage = (altitudeSum / list.size()) + " " +
                    UIUtils.getString(R.string.sport_report_altitude_unit);
        } else {
            altitudeAverage = altitudeSum + " " +
                    UIUtils.getString(R.string.sport_report_altitude_unit);
        }
        altitudeMaximum = altitudeMaximu + " " +
                UIUtils.getString(R.string.sport_report_altitude_unit);
    }

    private void analysisSport() {
        DecimalFormat df = new DecimalFormat("0.00");
        dateTime = mSport.getDateTime();
        int paceAverag = mSport.getAvgPace();

        if (Utils.isPaceModeBle(mSport.getMode())) {
            paceTitle = UIUtils.getString(R.string.sport_pace);
            paceChartUnit = UIUtils.getString(R.string.sport_report_pace_chart_unit);

            // Example: an average of 330 reads 5'30"; in speed mode an average of 300 reads
            // 12.00km/h.
            int min = paceAverag / 60;
            int second = paceAverag % 60;
            paceAverage = min + "\'" + (second < 10 ? "0" + second : "" + second) + "\"";
        } else {
            paceTitle = UIUtils.getString(R.string.sport_report_speed);
            paceChartUnit = UIUtils.getString(R.string.sport_report_speed_chart_unit);

            double paceAverageAbd = (3600.0 / paceAverag);
            paceAverage = df.format(paceAverageAbd) + "km/h";
        }
    }

    private void showTextViewData() {
        mSportReportView.showTvPaceTitle(paceTitle, paceChartUnit);
        mSportReportView.showTvPaceBest(paceBest);
        mSportReportView.showTvPaceAverage(paceAverage);
        mSportReportView.showTvAltitudeAverage(altitudeAverage);
        mSportReportView.showTvAltitudeMaximum(altitudeMaximum);
    }

    private void showChart() {
        mSportReportView.showAltitudeChartData(numberOfPoints, altitudeValue);
        mSportReportView.showPaceChartData(numberOfPoints, paceValue);
    }

    private void setYMaxHeight() {
        // Pads the altitude top by 30% and keeps 0 in view unless a point lies below it: a maximum
        // of 100 and a minimum of 20 give top 130 and bottom 0.
        altitudeMaximu = altitudeMaximu + (int) (altitudeMaximu * 0.3);
        altitudeMinimu = altitudeMinimu < 0 ? altitudeMinimu : 0;
        mSportReportView.resetAltitudeViewport(numberOfPoints, altitudeMaximu, altitudeMinimu);
        if (Utils.isPaceModeBle(mSport.getMode())) {
            // Pads the most negative pace by 30%, truncated: -6 becomes -6 + (int)(-1.8) = -7. The
            // top is fixed at 2, just above zero.
            paceMinimu = ((-Math.abs(paceMinimu)) + (int) (-(Math.abs(paceMinimu) * 0.3)));
            mSportReportView.resetPaceViewport(numberOfPoints, 2, paceMinimu);
        } else {
            // Speed pads the maximum the same way, e.g. 20 becomes 26, with the bottom at 0.
            paceMaximu = paceMaximu + (int) (paceMaximu * 0.3);
            mSportReportView.resetPaceViewport(numberOfPoints, paceMaximu, 0);
        }

    }
}

/*
 * Builds a workout report for one Sport record and pushes it to the view. createStart runs fixed
 * steps. It derives heart-rate chart labels from the user's age, formats averages from the Sport
 * itself, then loads the SportDelta samples that share the sport's delta index. From those samples
 * it builds the chart arrays, the maxima, the best pace and the heart-rate zone counts, and sends
 * the text, charts and padded axis bounds to the view. setSport must be called before createStart,
 * and analysisSport must run before getIncrementData because it sets the index the query uses.
 */
package com.dradanor.osportplus.function.sportmode.mtk2502;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.sportmode.common.SportReportContract;
import com.dradanor.osportplus.utils.Arith;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.PreferencesUtils;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilAlphaCode;
import com.dradanor.osportplus.utils.Utils;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.SportDelta;
import data.greendao.bean.WdbSport;
import data.greendao.dao.SportDeltaDao;

import de.greenrobot.dao.query.Query;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class SportReportPresenter implements SportReportContract.Presenter {

    private static final String TAG = "SportReportPresenter";
    private SportReportContract.View mSportReportView;
    private Sport mSport = null;
    /**
     * Delta index copied from the Sport in analysisSport; used as the key for the SportDelta
     * query.
     */
    private long index = 0;
    private String paceTitle = "", paceChartUnit = "", paceBest = "", paceAverage = "", altitudeAverage = "", altitudeMaximum = "", cadenceAverage = "", cadenceMaximum = "", hrAverage = "", hrMaximum = "";
    /**
     * hrZone1 counts the highest intensity (at least 90% of the computed maximum heart rate) and
     * hrZone5 the lowest (50% to 60%).
     */
    private int hrZone5 = 0, hrZone4 = 0, hrZone3 = 0, hrZone2 = 0, hrZone1 = 0, paceBes = 0, altitudeMaximu = 0, cadenceMaximu = 0, hrMaximu = 0, altitudeMinimu = 0, paceMinimu = 0, paceMaximu = 0;
    /**
     * One entry per SportDelta sample, in query order; filled only when the query returns rows.
     */
    private float[] paceValue, altitudeValue, cadenceValue, hrValue;
    private List list = null;
    private int numberOfPoints = 0;
    private PreferencesHelper preferencesHelper;

    /**
     * Ten heart-rate labels in tenths of 220 minus age; labelMin and labelMax hold the first and
     * last, which bound the heart-rate axis.
     */
    private int[] labelValue;
    private int labelMin;
    private int labelMax;

    public SportReportPresenter(SportReportContract.View sportReportView) {
        mSportReportView = sportReportView;
        mSportReportView.setPresenter(this);
    }

    @Override
    public void createStart() {
        preferencesHelper = PreferencesHelper.getInstance();
        getHeartRateSectionLabel();
        analysisSport();
        getIncrementData();
        showTextViewData();
        showChart();
        setYMaxHeight();
        // Cadence is shown only for pace-mode sports.
        if (!Utils.isPaceMode(mSport.getMode())) {
            mSportReportView.hideCadenceView();
        }
    }

    @Override
    public void resumeStart() {

    }

    private void getHeartRateSectionLabel() {
        String birthday = preferencesHelper.getBirthdayStr();
        // Age comes from the stored birthday string parsed as yyyy-MM-dd.
        int age = UtilAlphaCode.getAgeByBirthday(DateTools.str2Date(birthday, "yyyy-MM-dd"));
        int danger = 220 - age;

        labelValue = new int[10];
        for (int i = 0; i < labelValue.length; i++) {
            // For example, age 30 gives 190, so the labels run from 19 up to 190.
            labelValue[i] = (int) (danger * Arith.div((i + 1), 10, 1));
            if (i == 0) {
                labelMin = labelValue[i];
            } else if (i == labelValue.length - 1) {
                labelMax = labelValue[i];
            }
        }
    }

    private void initHRZone() {
        hrZone5 = 0;
        hrZone4 = 0;
        hrZone3 = 0;
        hrZone2 = 0;
        hrZone1 = 0;
    }

    /**
     * 将 运动对象 传入 处理类
     */
    @Override
    public void setSport(Sport sport) {
        mSport = sport;
    }

    @Override
    public void setBleSport(BleGPSSport bleSport) {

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


    @Override
    public int getSportType() {
        return mSport.getMode();
    }

    /**
     * 获取增量数据
     */
    private void getIncrementData() {
        // Zones are zeroed so that the counts cover only the samples loaded here.
        initHRZone();
        Query<SportDelta> query = DBHelper.getInstance(UIUtils.getContext()).getSportDeltaDao().queryBuilder().where(SportDeltaDao.Properties.DeltaIndex.eq(index)).build();
        list = query.list();
        if (list == null || list.size() == 0) {
            return;
        }

        numberOfPoints = list.size();
        paceValue = new float[numberOfPoints];
        altitudeValue = new float[numberOfPoints];
        cadenceValue = new float[numberOfPoints];
        hrValue = new float[numberOfPoints];

        for (int i = 0; i < list.size(); i++) {
            SportDelta sd = (SportDelta) list.get(i);
            int alt = sd.getAltitude();
            int cad = sd.getDeltaStep();
            int pa = sd.getDeltaPace();
            int hr = sd.getHeartRate();

            // Every sample is classified; samples below 50% of the maximum heart rate fall into no
            // zone.
            hrZoneTimesDispose(hr);
            // The first sample seeds the running best, maximum and minimum values, so that later
            // comparisons have a real starting point.
            if (i == 0) {
                paceBes = pa;
                altitudeMaximu = alt;
                altitudeMinimu = alt;
                cadenceMaximu = cad;
                if (Utils.isPaceMode(mSport.getMode())) {
                    // A pace of 0 or above 5000 seconds is clamped to 5000. For example, 0 and
                    // 6200 both become 5000, while 300 stays 300.
                    pa = pa == 0 ? 5000 : pa > 5000 ? 5000 : pa;
                    // The best pace is seeded with the clamped value, as the samples below are
                    // compared clamped (a first 0 would stay the best).
                    paceBes = pa;
                    // The pace axis minimum starts as negative minutes, with the cast truncating
                    // toward zero.
                    paceMinimu = (int) -(pa / 60f);
                } else {
                    paceMaximu = (int) (pa / 1000f);
                }
            }

            altitudeValue[i] = alt;
            cadenceValue[i] = cad;
            hrValue[i] = hr;

            altitudeMaximu = alt > altitudeMaximu ? alt : altitudeMaximu;
            altitudeMinimu = alt < altitudeMinimu ? alt : altitudeMinimu;

            cadenceMaximu = cad > cadenceMaximu ? cad : cadenceMaximu;

            if (Utils.isPaceMode(mSport.getMode())) {
                pa = pa == 0 ? 5000 : pa > 5000 ? 5000 : pa;
                // Pace is charted as negative minutes, so slower paces plot lower. For example,
                // 300 seconds gives -5.0.
                paceValue[i] = -(pa / 60f);
                // Keeps the most negative value, which is the slowest pace. The int cast
                // truncates, so -5.5 is stored as -5.
                paceMinimu = paceMinimu < paceValue[i] ? paceMinimu : (int) paceValue[i];
                // Fewer seconds per unit is better, so the smallest clamped pace is the best.
                paceBes = pa < paceBes ? pa : paceBes;
            } else {
                // In speed mode, higher is better, so the maximum is both the axis top and the
                // best value.
                paceValue[i] = pa / 1000f;
                paceMaximu = paceMaximu > paceValue[i] ? paceMaximu : (int) paceValue[i];
                paceBes = pa > paceBes ? pa : paceBes;
            }


        }
        DecimalFormat df = new DecimalFormat("0.00");
        if (Utils.isPaceMode(mSport.getMode())) {
            int pb = paceBes / 60;
            int pc = paceBes % 60;
            // For example, a best pace of 305 seconds formats as 5'05".
            paceBest = pb + "'" + (pc < 10 ? "0" + pc : pc + "") + "\"";
        } else {
            double paceB = paceBes / (double) 1000;
            // For example, 12500 formats as "12.50km/h".
            paceBest = df.format(paceB) + "km/h";
        }
        cadenceMaximum = (cadenceMaximu) + "";
        altitudeMaximum = altitudeMaximu + " " + UIUtils.getString(R.string.sport_report_altitude_unit);
    }

    private void analysisSport() {
        DecimalFormat df = new DecimalFormat("0.00");
        // Must be set here, because getIncrementData queries by this index.
        index = mSport.getDeltaIndex();
        int paceAve = mSport.getAvgPace();
        if (Utils.isPaceMode(mSport.getMode())) {
            paceTitle = UIUtils.getString(R.string.sport_pace);
            paceChartUnit = UIUtils.getString(R.string.sport_report_pace_chart_unit);
            int pa = paceAve / 60;
            int pb = paceAve % 60;
            // Seconds become minutes and zero-padded seconds. For example, 365 gives 6'05".
            paceAverage = pa + "'" + (pb < 10 ? ("0" + pb) : pb + "") + "\"";
        } else {
            paceTitle = UIUtils.getString(R.string.sport_report_speed);
            paceChartUnit = UIUtils.getString(R.string.sport_report_speed_chart_unit);
            double paceA = paceAve / (double) 1000;
            paceAverage = df.format(paceA) + "km/h";
        }
        int step = mSport.getStep();
        // Total time is divided by 60 into whole minutes. Under one minute the raw step total is
        // shown; otherwise steps per minute. For example, 3000 steps over 1500 seconds is 25
        // minutes, giving 120.
        int time = mSport.getTimes().intValue() / 60;
        cadenceAverage = (time == 0 ? step + "" : ((step / time) + ""));
        altitudeAverage = mSport.getAvgAltitude() + " " + UIUtils.getString(R.string.sport_report_altitude_unit);
        hrAverage = mSport.getAvgHeartRate() + " " + UIUtils.getString(R.string.heart_rate_unit);
        // The maximum heart rate comes from the Sport summary, not from the samples.
        hrMaximu = mSport.getMaxHeartRate();
        hrMaximum = hrMaximu + " " + UIUtils.getString(R.string.heart_rate_unit);

    }

    private void showTextViewData() {
        mSportReportView.showTvPaceTitle(paceTitle,paceChartUnit);
        mSportReportView.showTvPaceBest(paceBest);
        mSportReportView.showTvPaceAverage(paceAverage);
        mSportReportView.showTvCadenceAverage(cadenceAverage);
        mSportReportView.showTvCadenceMaximum(cadenceMaximum);
        mSportReportView.showTvAltitudeAverage(altitudeAverage);
        mSportReportView.showTvAltitudeMaximum(altitudeMaximum);
        mSportReportView.showTvHRAverage(hrAverage);
        mSportReportView.showTvHRMaximum(hrMaximum);
        // The zone counts and percentages are sent with the text fields, after getIncrementData
        // has filled them.
        hrZoneProgressDispose();
    }

    private void showChart() {
        mSportReportView.showAltitudeChartData(numberOfPoints, altitudeValue);
        mSportReportView.showPaceChartData(numberOfPoints, paceValue);
        mSportReportView.showCadenceChartData(numberOfPoints, cadenceValue);
        mSportReportView.showHRChartData(numberOfPoints, hrValue, labelValue);
    }

    private void setYMaxHeight() {

        // Adds 30% headroom, so 200 becomes 260. The altitude minimum is raised to 0 unless it is
        // negative, so the axis always includes zero.
        altitudeMaximu += (int) (altitudeMaximu * 0.3);
        altitudeMinimu = altitudeMinimu < 0 ? altitudeMinimu : 0;
        mSportReportView.resetAltitudeViewport(numberOfPoints, altitudeMaximu, altitudeMinimu);
        cadenceMaximu += (int) (cadenceMaximu * 0.3);
        mSportReportView.resetCadenceViewport(numberOfPoints, cadenceMaximu);
        hrMaximu += (int) (hrMaximu * 0.3);
        // The heart-rate axis spans the age-based label range rather than the recorded values.
        mSportReportView.resetHRViewport(numberOfPoints, labelMin, labelMax);
        if (Utils.isPaceMode(mSport.getMode())) {
            // Extends the negative pace axis by 30%. For example, -5 becomes -5 + (int)(-1.5) =
            // -6, with the top fixed at 2.
            paceMinimu = -(Math.abs(paceMinimu)) + (int) -(Math.abs(paceMinimu) * 0.3);
            mSportReportView.resetPaceViewport(numberOfPoints, 2, paceMinimu);
        } else {
            // For example, a maximum speed of 12 becomes 15.
            paceMaximu += (int) (paceMaximu * 0.3);
            mSportReportView.resetPaceViewport(numberOfPoints, paceMaximu, 0);
        }
    }

    private void hrZoneTimesDispose(int HR) {

        Date now = new Date();
        int nowYaer = DateTools.getYear(now);
        // Age here is the current year minus the year field of the USER_BIRTHDAY preference. It is
        // read again for every sample, separately from the age computed in
        // getHeartRateSectionLabel.
        int yaer = nowYaer - Integer.valueOf(PreferencesUtils.getString(UIUtils.getContext(), "USER_BIRTHDAY").split("-")[0].trim());

        int hrDanger = 220 - yaer;
        // For example, age 30 gives 190. A heart rate of 171 is a ratio of 0.9, so it counts in
        // hrZone1, while 94 is about 0.49 and is counted nowhere.
        float HRCoefficient = (float) HR / (float) hrDanger;
        if (HRCoefficient >= 0.9) {
            ++hrZone1;
        } else if (HRCoefficient >= 0.8) {
            ++hrZone2;
        } else if (HRCoefficient >= 0.7) {
            ++hrZone3;
        } else if (HRCoefficient >= 0.6) {
            ++hrZone4;
        } else if (HRCoefficient >= 0.5) {
            ++hrZone5;
        }
    }

    private void hrZoneProgressDispose() {
        // Ordered from the lowest-intensity zone to the highest, matching proArray.
        String[] str = {"" + hrZone5, "" + hrZone4, "" + hrZone3, "" + hrZone2, "" + hrZone1};
        int[] proArray = new int[5];
        if (numberOfPoints != 0) {
            // Each share is rounded up, so 1 sample of 3 gives 34 and the five values can sum
            // above 100. With no samples, every percentage stays 0.
            proArray[0] = hrZone5 == 0 ? 0 : (int) Math.ceil((hrZone5 / (float) numberOfPoints) * 100);
            proArray[1] = hrZone4 == 0 ? 0 : (int) Math.ceil((hrZone4 / (float) numberOfPoints) * 100);
            proArray[2] = hrZone3 == 0 ? 0 : (int) Math.ceil((hrZone3 / (float) numberOfPoints) * 100);
            proArray[3] = hrZone2 == 0 ? 0 : (int) Math.ceil((hrZone2 / (float) numberOfPoints) * 100);
            proArray[4] = hrZone1 == 0 ? 0 : (int) Math.ceil((hrZone1 / (float) numberOfPoints) * 100);
        }
        mSportReportView.showHRTimes(str);
        mSportReportView.showHRZonePercent(proArray);
    }
}

/*
 * Builds the report for one Sport2503 record and hands text, chart series and axis ranges to the
 * report view. setSport2503 must run before createStart. createStart then works in a fixed order:
 * heart-rate chart labels, summary text from the record's fields, per-point arrays built from its
 * ":"-separated series, text output, charts, and padded viewports. The steps share state through
 * fields, so getIncrementData must fill the arrays, extremes and zone counts before the display
 * steps read them. In pace modes (Utils.isPaceMode) a pace is seconds a km, plotted negated in
 * minutes; in other modes it is metres an hour, plotted as km/h.
 */
package com.dradanor.osportplus.function.sportmode.mtk2503;

import com.dradanor.osportplus.R;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SportReport2503Presenter implements SportReportContract.Presenter {

    private static final String TAG = "SportReportPresenter";
    private SportReportContract.View mSportReportView;
    /**
     * Stays null until setSport2503; createStart and its helpers dereference it, so they need a
     * record set first.
     */
    private Sport2503 mSport = null;
    private String paceTitle = "";
    private String paceChartUnit = "";
    private String paceBest = "";
    private String paceAverage = "";
    private String altitudeAverage = "";
    private String altitudeMaximum = "";
    private String cadenceAverage = "";
    private String cadenceMaximum = "";
    private String hrAverage = "";
    private String hrMaximum = "";

    /**
     * Zone counts per point: hrZone1 counts points at or above 90% of 220 minus age, down to
     * hrZone5 for 50–60%. Points under 50% are counted in none.
     */
    private int hrZone5 = 0;
    private int hrZone4 = 0;
    private int hrZone3 = 0;
    private int hrZone2 = 0;
    private int hrZone1 = 0;
    private Integer sportModel;

    /**
     * Raw best value: the smallest capped seconds a km in pace modes, the largest metres an hour
     * in speed modes.
     */
    private int paceBes = 0;
    private int altitudeMaximu = 0;
    private int cadenceMaximu = 0;
    private int hrMaximu = 0;
    private int altitudeMinimu = 0;
    /**
     * Chart bounds: paceMinimu is the most negative plotted pace in minutes, paceMaximu the
     * highest km/h. Both are truncated to int.
     */
    private int paceMinimu = 0;
    private int paceMaximu = 0;
    private float[] paceValue;
    private float[] altitudeValue;
    private float[] cadenceValue;
    private float[] hrValue;
    /**
     * Ten heart-rate marks at 10%, 20% … 100% of 220 minus age; labelMin and labelMax hold the
     * first and last and bound the HR viewport.
     */
    private int[] labelValue;
    private int labelMin;
    private int labelMax;
    private List list = null;
    /**
     * Stays 0 when the pace series is empty, in which case the four value arrays are never
     * allocated.
     */
    private int numberOfPoints = 0;
    private PreferencesHelper preferencesHelper;

    public SportReport2503Presenter(SportReportContract.View v) {
        this.mSportReportView = v;
        mSportReportView.setPresenter(this);
    }

    @Override
    public void setSport(Sport watchSport) {

    }

    @Override
    public void setBleSport(BleGPSSport bleGPSSport) {

    }

    @Override
    public void setAlphaSport(AlphaSport alphaSport) {

    }

    @Override
    public void setWdbSport(WdbSport bleGPSSport) {

    }

    @Override
    public void setSport2503(Sport2503 watchSport) {
        this.mSport = watchSport;
        // getSportType unboxes this Integer, so it needs setSport2503 to have run.
        sportModel = Integer.valueOf(watchSport.getSportType());
    }

    @Override
    public int getSportType() {
        return sportModel;
    }

    @Override
    public void createStart() {
        preferencesHelper = PreferencesHelper.getInstance();
        // analysisSport sets hrMaximu and the average strings; getIncrementData must precede
        // showTextViewData and setYMaxHeight, which read its extremes and zone counts.
        getHeartRateSectionLabel();
        analysisSport();
        getIncrementData();
        showTextViewData();
        showChart();
        setYMaxHeight();
        if (!Utils.isPaceMode(sportModel)) {
            mSportReportView.hideCadenceView();
        }
    }

    @Override
    public void resumeStart() {

    }

    //获取心率每个时间分段对应labeld具体值
    private void getHeartRateSectionLabel() {
        Date birthday = DateTools.str2Date(preferencesHelper.getBirthdayStr(), "yyyy-MM-dd");
        int age = UtilAlphaCode.getAgeByBirthday(birthday);

        // For age 30 this is 190, giving labels near 19, 38, … 190.
        int dangerousValue = 220 - age;
        labelValue = new int[10];
        for (int i = 0; i < labelValue.length; i++) {
            labelValue[i] = (int) (dangerousValue * (Arith.div(i + 1, 10.0, 1)));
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

    private void getIncrementData() {
        initHRZone();
        // The 2503 keeps no SportDelta rows: each point of the record's series (":"-separated, a
        // value a point) becomes one. The pace series holds seconds a km in pace modes and metres
        // an hour (km/h x 1000) in speed modes, as the record's pace field does.
        list = new ArrayList();
        // The pace series sets the point count. Shorter heart, altitude or cadence series give 0
        // for the missing points, and longer ones are cut off. A non-numeric entry makes
        // Integer.valueOf throw NumberFormatException.
        String[] hearts = series(mSport.getHeartArray()), paces = series(mSport.getPaceArray());
        String[] altitudes = series(mSport.getAltitudeArray()), cadences = series(mSport.getFrenquencyArray());
        for (int i = 0; i < paces.length; i++) {
            SportDelta delta = new SportDelta();
            delta.setHeartRate(i < hearts.length ? Integer.valueOf(hearts[i].trim()) : 0);
            delta.setDeltaPace(Integer.valueOf(paces[i].trim()));
            delta.setAltitude(i < altitudes.length ? Integer.valueOf(altitudes[i].trim()) : 0);
            delta.setDeltaStep(i < cadences.length ? Integer.valueOf(cadences[i].trim()) : 0);
            list.add(delta);
        }

        if (list != null && list.size() != 0) {

            this.numberOfPoints = list.size();
            paceValue = new float[numberOfPoints];
            altitudeValue = new float[numberOfPoints];
            cadenceValue = new float[numberOfPoints];
            hrValue = new float[numberOfPoints];
            for (int i = 0; i < list.size(); i++) {
                SportDelta temp = (SportDelta) list.get(i);
                int alt = temp.getAltitude();
                int steps = (int) (temp.getDeltaStep());
                int pace = (int) (temp.getDeltaPace());
                int hr = (int) temp.getHeartRate();
                hrZoneTimesDispose(hr);

                // The first point seeds every extreme, so later comparisons start from a real
                // sample.
                if (i == 0) {
                    paceBes = pace;

                    altitudeMaximu = alt;
                    altitudeMinimu = alt;

                    cadenceMaximu = steps;

                    if (Utils.isPaceMode(sportModel)) {
                        // A pace of 0 or above 5000 s/km is clamped to 5000, so a standstill at 0
                        // cannot count as the best pace.
                        if (pace == 0 || pace > 5000) {
                            pace = 5000;
                        }
                        // Seeded with the capped value, as later samples are compared capped (a
                        // first 0 would stay the best).
                        paceBes = pace;
                        paceMinimu = (int) (-(pace / 60f));
                    } else {
                        paceMaximu = (int) (pace / 1000f);
                    }

                }

                altitudeValue[i] = alt;

                cadenceValue[i] = steps;

                hrValue[i] = hr;

                altitudeMaximu = (alt > altitudeMaximu) ? alt : altitudeMaximu;
                altitudeMinimu = (alt < altitudeMinimu) ? alt : altitudeMinimu;

                cadenceMaximu = (steps > cadenceMaximu) ? steps : cadenceMaximu;

                if (Utils.isPaceMode(sportModel)) {

                    if (pace == 0 || pace > 5000) {
                        pace = 5000;
                    }
                    // Negating makes faster paces plot higher: 300 s/km becomes -5.0.
                    paceValue[i] = -(pace / 60f);
                    // The int cast truncates toward zero, so a point at -5.5 leaves paceMinimu at
                    // -5.
                    paceMinimu = (paceMinimu < paceValue[i]) ? paceMinimu : (int) paceValue[i];
                    paceBes = (pace < paceBes) ? pace : paceBes;

                } else {
                    // 12500 m/h plots as 12.5 km/h, and paceMaximu would keep 12.
                    paceValue[i] = pace / 1000f;
                    paceMaximu = (paceMaximu > paceValue[i]) ? paceMaximu : (int) paceValue[i];
                    paceBes = (pace > paceBes) ? pace : paceBes;
                }

            }
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            if (Utils.isPaceMode(sportModel)) {
                // A best of 305 s gives 5'05"; the seconds are zero-padded to two digits.
                int minute = paceBes / 60;
                int second = paceBes % 60;
                paceBest = minute + "\'" + (second < 10 ? "0" + second : "" + second) + "\"";
            } else {

                // A best of 12500 gives "12.50km/h".
                double speed = paceBes / 1000.0;

                paceBest = decimalFormat.format(speed) + "km/h";
            }

            cadenceMaximum = "" + cadenceMaximu;
            altitudeMaximum = altitudeMaximu + " " + UIUtils.getString(R.string.sport_report_altitude_unit);
        }

    }

    /** A record's ":"-separated series, a value a point; none when the record has no such series. */
    static String[] series(String values) {
        // String.split drops trailing empty strings, so "1:2:" yields two values.
        return values == null || values.isEmpty() ? new String[0] : values.split("[:]");
    }

    private void analysisSport() {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // The record's speed text is parsed as a float and scaled by 1000, so "12.5" becomes 12500
        // and formats as "12.50km/h" in speed modes.
        int pace = (int) (Float.valueOf(mSport.getSpeed()) * 1000);
        if (Utils.isPaceMode(sportModel)) {
            paceTitle = UIUtils.getString(R.string.sport_pace);
            paceChartUnit = UIUtils.getString(R.string.sport_report_pace_chart_unit);
            int minute = pace / 60;
            int second = pace % 60;
            paceAverage = minute + "\'" + (second < 10 ? "0" + second : "" + second) + "\"";
        } else {
            paceTitle = UIUtils.getString(R.string.sport_report_speed);
            paceChartUnit = UIUtils.getString(R.string.sport_report_speed_chart_unit);
            double speed = pace / 1000.0;

            paceAverage = decimalFormat.format(speed) + "km/h";
        }

        int second = Integer.valueOf(mSport.getTime()) / 60;

        cadenceAverage = mSport.getFrequency();
        altitudeAverage = mSport.getAltitude() + " " + UIUtils.getString(R.string.sport_report_altitude_unit);
        hrAverage = mSport.getHeart() + " " + UIUtils.getString(R.string.heart_rate_unit);
        // The maximum starts at the record's heart value and is raised by each entry of the heart
        // series.
        hrMaximu = Integer.valueOf(mSport.getHeart());
        for (String h : series(mSport.getHeartArray())) {
            hrMaximu = Math.max(hrMaximu, Integer.valueOf(h.trim()));
        }
        hrMaximum = hrMaximu + " " + UIUtils.getString(R.string.heart_rate_unit);
    }

    private void showTextViewData() {
        mSportReportView.showTvPaceTitle(paceTitle, paceChartUnit);
        mSportReportView.showTvPaceBest(paceBest);
        mSportReportView.showTvPaceAverage(paceAverage);

        mSportReportView.showTvCadenceAverage(cadenceAverage);
        mSportReportView.showTvCadenceMaximum(cadenceMaximum);

        mSportReportView.showTvAltitudeAverage(altitudeAverage);
        mSportReportView.showTvAltitudeMaximum(altitudeMaximum);

        mSportReportView.showTvHRAverage(hrAverage);
        mSportReportView.showTvHRMaximum(hrMaximum);

        hrZoneProgressDispose();

    }

    private void showChart() {

        mSportReportView.showAltitudeChartData(numberOfPoints, altitudeValue);
        mSportReportView.showPaceChartData(numberOfPoints, paceValue);
        mSportReportView.showCadenceChartData(numberOfPoints, cadenceValue);
        mSportReportView.showHRChartData(numberOfPoints, hrValue, labelValue);

    }

    private void setYMaxHeight() {
        // Adds 30% headroom, so 100 m becomes 130. The lower bound is 0 unless the track went
        // below zero.
        altitudeMaximu += (int) (altitudeMaximu * 0.3);
        altitudeMinimu = altitudeMinimu < 0 ? altitudeMinimu : 0;
        mSportReportView.resetAltitudeViewport(numberOfPoints, altitudeMaximu, altitudeMinimu);

        cadenceMaximu += (int) (cadenceMaximu * 0.3);
        mSportReportView.resetCadenceViewport(numberOfPoints, cadenceMaximu);

        hrMaximu += (int) (hrMaximu * 0.3);
        // The HR axis uses the age-based label range rather than the padded hrMaximu.
        mSportReportView.resetHRViewport(numberOfPoints, labelMin, labelMax);

        if (Utils.isPaceMode(sportModel)) {
            // Pads downward by 30%: -5 becomes -5 + (int)-1.5 = -6, with the top fixed at 2.
            paceMinimu = -Math.abs(paceMinimu) + (int) -(Math.abs(paceMinimu) * 0.3);
            mSportReportView.resetPaceViewport(numberOfPoints, 2, paceMinimu);
        } else {
            // 12 km/h becomes 12 + 3 = 15.
            paceMaximu += (int) (paceMaximu * 0.3);
            mSportReportView.resetPaceViewport(numberOfPoints, paceMaximu, 0);
        }

    }


    private void hrZoneTimesDispose(int heart) {
        // The age comes from the current year minus the year part of the stored USER_BIRTHDAY
        // string. This differs from the full-date age in getHeartRateSectionLabel, and it is
        // recomputed for each point.
        int yearNow = DateTools.getYear(new Date());

        int ageYear = yearNow - Integer.valueOf(PreferencesUtils.getString(UIUtils.getContext(), "USER_BIRTHDAY").split("-")[0].trim());
        int dangerousValue = 220 - ageYear;

        // At age 30 (limit 190), a heart rate of 180 gives about 0.95 and counts in hrZone1; 150
        // gives about 0.79 and counts in hrZone3.
        float maxStrainValue = (float) heart / dangerousValue;

        if (maxStrainValue >= 0.9) {
            hrZone1++;
        } else if (maxStrainValue >= 0.8) {
            hrZone2++;
        } else if (maxStrainValue >= 0.7) {
            hrZone3++;
        } else if (maxStrainValue >= 0.6) {
            hrZone4++;
        } else if (maxStrainValue >= 0.5) {
            hrZone5++;
        }

    }

    private void hrZoneProgressDispose() {
        // Listed from the lowest band (hrZone5) to the highest (hrZone1), matching the percent
        // array below.
        String[] heartRateTimes = new String[]{hrZone5 + "", hrZone4 + "", hrZone3 + "", hrZone2 + "", hrZone1 + ""};
        int[] hrZonePercent = new int[5];

        if (numberOfPoints != 0) {
            // Rounded up, so 1 point of 3 shows as 34%, and the five percentages can add up to
            // more than 100.
            hrZonePercent[0] = hrZone5 == 0 ? 0 : (int) Math.ceil((float) (hrZone5) / (float) numberOfPoints * 100);

            hrZonePercent[1] = hrZone4 == 0 ? 0 : (int) Math.ceil((float) (hrZone4) / (float) numberOfPoints * 100);
            hrZonePercent[2] = hrZone3 == 0 ? 0 : (int) Math.ceil((float) (hrZone3) / (float) numberOfPoints * 100);
            hrZonePercent[3] = hrZone2 == 0 ? 0 : (int) Math.ceil((float) (hrZone2) / (float) numberOfPoints * 100);
            hrZonePercent[4] = hrZone1 == 0 ? 0 : (int) Math.ceil((float) (hrZone1) / (float) numberOfPoints * 100);
        }

        mSportReportView.showHRTimes(heartRateTimes);

        mSportReportView.showHRZonePercent(hrZonePercent);

    }

}

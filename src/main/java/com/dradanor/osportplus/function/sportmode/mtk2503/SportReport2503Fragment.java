/*
 * Renders a finished-workout report in a Fragment: four hellocharts line charts (cadence, pace or
 * speed, altitude, heart rate), text summaries for each, and five heart-rate zone rows with a
 * time, a percentage and a progress bar. onCreateView inflates the layout, binds every widget in
 * initView, then calls the presenter's createStart, and onResume calls resumeStart. The presenter
 * drives the fragment through the show, reset and hide methods. The presenter must be injected
 * through setPresenter before the view is created, because onCreateView and showPaceChartData
 * dereference it. Each show*ChartData call rebuilds that chart's data from scratch, and the
 * matching reset*Viewport call fixes the visible window.
 */
package com.dradanor.osportplus.function.sportmode.mtk2503;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.function.sportmode.common.SportReportContract;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Widget fields are null until onCreateView runs initView, so presenter callbacks that arrive
 * earlier would throw NullPointerException.
 */
public class SportReport2503Fragment extends Fragment implements SportReportContract.View {
    private static final String TAG = "SportReportFragment";
    /**
     * Key under which newInstance stores the first argument and onCreate reads it back; the second
     * key works the same way.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private LineChartView chartCadence;
    private LineChartView chartPace;
    private LineChartView chartAltitude;
    private LineChartView chartHR;
    /**
     * Replaced by a new object on every matching show call and never reused between calls, so
     * repeated calls do not accumulate lines.
     */
    private LineChartData dataCadence;
    private LineChartData dataPace;
    private LineChartData dataAltitude;
    private LineChartData dataHR;

    private TextView tvPaceTitle;
    private TextView tvPaceChartUnit;
    private TextView tvPaceBest;
    private TextView tvPaceAverage;
    private TextView tvAltitudeAverage;
    private TextView tvAltitudeMaximum;
    private TextView tvCadenceAverage;
    private TextView tvCadenceMaximum;
    private TextView tvHRAverage;
    private TextView tvHRMaximum;

    private LinearLayout llCadence;

    private SportReportContract.Presenter mPresenter;
    private String mParam1;
    private String mParam2;
    private View sportRportView;

    /**
     * Zone rows are numbered 1 to 5 by their suffix. showHRZonePercent and showHRTimes index their
     * arrays in opposite directions for these rows.
     */
    private TextView tvHRTimes5;
    private TextView tvHRPercent5;
    private ProgressBar pbHRPercent5;
    private TextView tvHRTimes4;
    private TextView tvHRPercent4;
    private ProgressBar pbHRPercent4;
    private TextView tvHRTimes3;
    private TextView tvHRPercent3;
    private ProgressBar pbHRPercent3;
    private TextView tvHRTimes2;
    private TextView tvHRPercent2;
    private ProgressBar pbHRPercent2;
    private TextView tvHRTimes1;
    private TextView tvHRPercent1;
    private ProgressBar pbHRPercent1;

    /**
     * Passes the values through the arguments Bundle rather than fields, so Android restores them
     * when it recreates the fragment.
     */
    public static SportReport2503Fragment newInstance(String param1, String param2) {
        SportReport2503Fragment fragment = new SportReport2503Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is constructed directly instead of through
        // newInstance; the two parameter fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sportRportView = inflater.inflate(R.layout.fragment_sport_report, container, false);
        initView(sportRportView);
        // Runs after initView so the presenter's callbacks can write into widgets that are already
        // bound; mPresenter must be set by now or this throws.
        mPresenter.createStart();
        return sportRportView;
    }

    /**
     * Casts assume each id in fragment_sport_report has the declared widget type. An id missing
     * from the layout leaves its field null and fails later in the method that writes to it.
     */
    private void initView(View view) {
        chartCadence = (LineChartView) view.findViewById(R.id.chart_sport_report_cadence);
        chartPace = (LineChartView) view.findViewById(R.id.chart_sport_report_pace);
        chartAltitude = (LineChartView) view.findViewById(R.id.chart_sport_report_altitude);
        chartHR = (LineChartView) view.findViewById(R.id.chart_sport_report_hr);

        tvPaceTitle = (TextView) view.findViewById(R.id.tv_sport_report_pace_title);
        tvPaceChartUnit = (TextView) view.findViewById(R.id.tv_sport_report_pace_chart_unit);
        tvPaceBest = (TextView) view.findViewById(R.id.tv_sport_report_pace_best);
        tvPaceAverage = (TextView) view.findViewById(R.id.tv_sport_report_pace_average);
        tvAltitudeAverage = (TextView) view.findViewById(R.id.tv_sport_report_altitude_average);
        tvAltitudeMaximum = (TextView) view.findViewById(R.id.tv_sport_report_altitude_maximum);
        tvCadenceAverage = (TextView) view.findViewById(R.id.tv_sport_report_cadence_average);
        tvCadenceMaximum = (TextView) view.findViewById(R.id.tv_sport_report_cadence_maximum);
        tvHRAverage = (TextView) view.findViewById(R.id.tv_sport_report_hr_average);
        tvHRMaximum = (TextView) view.findViewById(R.id.tv_sport_report_hr_maximum);

        llCadence = (LinearLayout) view.findViewById(R.id.ll_sport_report_cadence);

        tvHRTimes5 = (TextView) view.findViewById(R.id.tv_sport_report_hr_time5);
        tvHRPercent5 = (TextView) view.findViewById(R.id.tv_sport_report_hr_percent5);
        pbHRPercent5 = (ProgressBar) view.findViewById(R.id.pb_sport_report_hr_zone5);
        tvHRTimes4 = (TextView) view.findViewById(R.id.tv_sport_report_hr_time4);
        tvHRPercent4 = (TextView) view.findViewById(R.id.tv_sport_report_hr_percent4);
        pbHRPercent4 = (ProgressBar) view.findViewById(R.id.pb_sport_report_hr_zone4);
        tvHRTimes3 = (TextView) view.findViewById(R.id.tv_sport_report_hr_time3);
        tvHRPercent3 = (TextView) view.findViewById(R.id.tv_sport_report_hr_percent3);
        pbHRPercent3 = (ProgressBar) view.findViewById(R.id.pb_sport_report_hr_zone3);
        tvHRTimes2 = (TextView) view.findViewById(R.id.tv_sport_report_hr_time2);
        tvHRPercent2 = (TextView) view.findViewById(R.id.tv_sport_report_hr_percent2);
        pbHRPercent2 = (ProgressBar) view.findViewById(R.id.pb_sport_report_hr_zone2);
        tvHRTimes1 = (TextView) view.findViewById(R.id.tv_sport_report_hr_time1);
        tvHRPercent1 = (TextView) view.findViewById(R.id.tv_sport_report_hr_percent1);
        pbHRPercent1 = (ProgressBar) view.findViewById(R.id.pb_sport_report_hr_zone1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the presenter may push data again; the show methods replace
        // chart data rather than adding to it.
        mPresenter.resumeStart();
    }

    @Override
    public void setPresenter(SportReportContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Plots the first numberOfPoints samples at x = 0..n-1, so numberOfPoints must not exceed the
     * array length. Each value is truncated to int. The running maximum starts at 0, so it only
     * ever rises above zero and sizes the Y labels.
     */
    public void showCadenceChartData(int numberOfPoints, float[] randomNumbersTab) {

        int cadenceMax = 0;

        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        for (int j = 0; j < numberOfPoints; j++) {
            // The int cast drops fractions, so a sample of 172.9 plots as 172.
            PointValue pointValue = new PointValue(j, (int) randomNumbersTab[j]);
            if ((int) randomNumbersTab[j] > cadenceMax) {
                cadenceMax = (int) randomNumbersTab[j];
            }
            values.add(pointValue);
        }
        Line line = new Line(values);

        line.setColor(UIUtils.getColor(R.color.progress_steps_color));
            line.setCubic(false);
        line.setFilled(true);
        line.setHasGradientToTransparent(false);
        line.setHasLabels(false);
        line.setHasPoints(false);
        line.setShape(ValueShape.CIRCLE);
        line.setHasLabelsOnlyForSelected(false);
        line.setHasLines(true);
        line.setPointRadius(2);
        line.setStrokeWidth(2);

        lines.add(line);
        dataCadence = new LineChartData(lines);

        Axis axisX = new Axis().setTextSize(10);
        Axis axisY = new Axis().setHasLines(true).setTextSize(10);


        List<AxisValue> yValues = new ArrayList<AxisValue>();

        // Adds 30% headroom, then spaces the labels to give about seven steps. Example: max 150
        // becomes 150+45=195, interval ceil(195/7)=28, labels 0,28,...,168. If every value is at
        // most 0, the max stays 0 and the loop adds no labels; the interval is also 0, but the
        // loop condition fails before it is used.
        cadenceMax += (int) (cadenceMax * 0.3);
        int intervalY = (int) Math.ceil(cadenceMax / 7.0f);
        // Y轴间隔
        for (int i = 0; i < cadenceMax; i += intervalY) {
            AxisValue value = new AxisValue(i);
            String label = Math.abs(i) + "";
            value.setLabel(label);
            yValues.add(value);
        }
        axisY.setValues(yValues);

        List<AxisValue> xValues = new ArrayList<AxisValue>();
        int intervalX = 1;
        // The X spacing comes from the array length, not numberOfPoints. An empty array keeps
        // interval 1, giving label positions 0 to 6.
        if (randomNumbersTab != null && randomNumbersTab.length >= 1) {
            intervalX = (int) Math.ceil(randomNumbersTab.length / 6.0f);
        }
        // X轴间隔
        for (int i = 0; i <= intervalX * 6; i += intervalX) {
            AxisValue value = new AxisValue(i);
            String label = (i + 1) + "";
            value.setLabel(label);
            xValues.add(value);
        }

        axisX.setValues(xValues);
        axisX.setMaxLabelChars(1);
        // A name of one space is non-empty, so the axis reserves its name area while drawing no
        // visible text.
        axisX.setName(" ");
        axisY.setName(" ");


        dataCadence.setAxisXBottom(axisX);
        dataCadence.setAxisYLeft(axisY);
        // The library clamps the fill base to the content area, so negative infinity makes the
        // filled area always reach the chart's bottom edge, whatever the viewport bottom is.
        dataCadence.setBaseValue(Float.NEGATIVE_INFINITY);

        // With zoom off, the viewport fixed by resetCadenceViewport cannot be changed by gestures.
        chartCadence.setZoomEnabled(false);
        chartCadence.setLineChartData(dataCadence);

    }

    /**
     * Sets both the maximum and the current viewport to the same box, so the chart cannot scroll
     * past it. Call it after showCadenceChartData, because replacing chart data lets the library
     * recompute the viewport. The top comes from the caller, not from the 30% headroom used for
     * the labels.
     */
    public void resetCadenceViewport(int numberOfPoints, int maxValue) {
        final Viewport v = new Viewport(chartCadence.getMaximumViewport());
        // Y轴
        v.bottom = 0;
        v.top = maxValue;
        // X轴
        v.left = 0;
        // Ending 0.8 short of n clips the empty space after the last point. Example: n=20 gives
        // right=19.2, so the point at x=19 stays visible.
        v.right = numberOfPoints - (float) 0.8;

        chartCadence.setMaximumViewport(v);
        chartCadence.setCurrentViewport(v);
    }

    /**
     * The minimum and maximum both start at 0. paceMin therefore tracks only negative samples and
     * speedMax only positive ones, matching the two axis modes chosen below.
     */
    public void showPaceChartData(int numberOfPoints, float[] randomNumbersTab) {

        int paceMin = 0;
        int speedMax = 0;

        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        for (int j = 0; j < numberOfPoints; j++) {
            PointValue pointValue = new PointValue(j, (int) randomNumbersTab[j]);
            if ((int) randomNumbersTab[j] < paceMin) {
                paceMin = (int) randomNumbersTab[j];
            }
            if ((int) randomNumbersTab[j] > speedMax) {
                speedMax = (int) randomNumbersTab[j];
            }
            values.add(pointValue);
        }

        Line line = new Line(values);

        line.setColor(UIUtils.getColor(R.color.progress_minutes_color));

        line.setCubic(false);
        line.setFilled(true);
        line.setHasGradientToTransparent(false);
        line.setHasLabels(false);
        line.setHasPoints(false);
        line.setShape(ValueShape.CIRCLE);
        line.setHasLabelsOnlyForSelected(false);
        line.setHasLines(true);
        line.setPointRadius(2);
        line.setStrokeWidth(2);

        lines.add(line);
        dataPace = new LineChartData(lines);

        Axis axisX = new Axis().setTextSize(10);
        Axis axisY = new Axis().setHasLines(true).setTextSize(10);

        List<AxisValue> yValues = new ArrayList<AxisValue>();
        // The presenter's sport type picks the axis style, so it must be set before this call.
        if (Utils.isPaceMode(mPresenter.getSportType())) {
            // pace values are plotted below zero; labels show their absolute value
            paceMin = Math.abs(paceMin) + (int) (Math.abs(paceMin) * 0.3);
            // Example: the lowest pace sample is -420. Its absolute value with headroom is
            // 420+126=546, and the interval is ceil(546/7)=78. That gives labels at
            // -546,-468,...,-78, shown as 546,...,78. The loop stops before 0, so zero gets no
            // label.
            int intervalY = (int) Math.ceil(Math.abs(paceMin) / 7.0f);

            for (int i = -paceMin; i < 0; i += intervalY) {
                AxisValue value = new AxisValue(i);
                String label = Math.abs(i) + "";
                value.setLabel(label);
                yValues.add(value);
            }
            axisY.setValues(yValues);
        } else {

            // Speed mode mirrors the cadence axis. Example: max 12 becomes 12+3=15, interval
            // ceil(15/7)=3, labels 0,3,6,9,12.
            speedMax = Math.abs(speedMax) + (int) (Math.abs(speedMax) * 0.3);
            int intervalY = (int) Math.ceil(Math.abs(speedMax) / 7.0f);
            // Y轴间隔
            for (int i = 0; i < speedMax; i += intervalY) {
                AxisValue value = new AxisValue(i);
                String label = Math.abs(i) + "";
                value.setLabel(label);
                yValues.add(value);
            }
            axisY.setValues(yValues);
        }

        List<AxisValue> xValues = new ArrayList<AxisValue>();
        int intervalX = 1;
        if (randomNumbersTab != null && randomNumbersTab.length >= 1) {
            intervalX = (int) Math.ceil(randomNumbersTab.length / 6.0f);
        }
        // X轴间隔
        for (int i = 0; i <= intervalX * 6; i += intervalX) {
            AxisValue value = new AxisValue(i);
            String label = (i + 1) + "";
            value.setLabel(label);
            xValues.add(value);
        }
        axisX.setValues(xValues);
        axisX.setMaxLabelChars(1);
        axisX.setName(" ");
        axisY.setName(" ");

        dataPace.setAxisXBottom(axisX);
        dataPace.setAxisYLeft(axisY);
        dataPace.setBaseValue(Float.NEGATIVE_INFINITY);

        chartPace.setZoomEnabled(false);
        chartPace.setLineChartData(dataPace);

    }

    /**
     * The bottom parameter lets pace mode show its negative range, for example bottom -546 and top
     * 0. Speed mode can pass 0.
     */
    public void resetPaceViewport(int numberOfPoints, int maxValue, int bottom) {

        final Viewport v = new Viewport(chartPace.getMaximumViewport());
        // Y轴
        v.bottom = bottom;
        v.top = maxValue;
        // X轴
        v.left = 0;
        v.right = numberOfPoints - (float) 0.8;

        chartPace.setMaximumViewport(v);
        chartPace.setCurrentViewport(v);
    }

    /**
     * Same construction as the cadence chart. Because altitudeMax starts at 0, negative altitudes
     * never move the labels below 0, even if resetAltitudeViewport sets a negative bottom.
     */
    public void showAltitudeChartData(int numberOfPoints, float[] randomNumbersTab) {

        int altitudeMax = 0;

        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        for (int j = 0; j < numberOfPoints; j++) {
            PointValue pointValue = new PointValue(j, (int) randomNumbersTab[j]);
            if ((int) randomNumbersTab[j] > altitudeMax) {
                altitudeMax = (int) randomNumbersTab[j];
            }
            values.add(pointValue);
        }

        Line line = new Line(values);

        line.setColor(UIUtils.getColor(R.color.progress_distance_color));
        line.setCubic(false);
        line.setFilled(true);
        line.setHasGradientToTransparent(false);
        line.setHasLabels(false);
        line.setHasPoints(false);
        line.setShape(ValueShape.CIRCLE);
        line.setHasLabelsOnlyForSelected(false);
        line.setHasLines(true);
        line.setPointRadius(2);
        line.setStrokeWidth(2);

        lines.add(line);
        dataAltitude = new LineChartData(lines);

        Axis axisX = new Axis().setTextSize(10);
        Axis axisY = new Axis().setHasLines(true).setTextSize(10);

        List<AxisValue> yValues = new ArrayList<AxisValue>();
        altitudeMax += (int) (altitudeMax * 0.3);
        int intervalY = (int) Math.ceil(altitudeMax / 7.0f);
        // Y轴间隔
        for (int i = 0; i < altitudeMax; i += intervalY) {
            AxisValue value = new AxisValue(i);
            String label = Math.abs(i) + "";
            value.setLabel(label);
            yValues.add(value);
        }

        axisY.setValues(yValues);

        List<AxisValue> xValues = new ArrayList<AxisValue>();
        int intervalX = 1;
        if (randomNumbersTab != null && randomNumbersTab.length >= 1) {
            intervalX = (int) Math.ceil(randomNumbersTab.length / 6.0f);
        }

        // X轴间隔
        for (int i = 0; i <= intervalX * 6; i += intervalX) {
            AxisValue value = new AxisValue(i);
            String label = (i + 1) + "";
            value.setLabel(label);
            xValues.add(value);
        }

        axisX.setValues(xValues);
        axisX.setMaxLabelChars(1);
        axisX.setName(" ");
        axisY.setName(" ");

        dataAltitude.setAxisXBottom(axisX);
        dataAltitude.setAxisYLeft(axisY);
        dataAltitude.setBaseValue(Float.NEGATIVE_INFINITY);

        chartAltitude.setZoomEnabled(false);
        chartAltitude.setLineChartData(dataAltitude);
    }

    /**
     * The caller supplies both bounds, so a negative bottom can show terrain below sea level even
     * though no label is generated there.
     */
    public void resetAltitudeViewport(int numberOfPoints, int maxValue, int bottom) {

        final Viewport v = new Viewport(chartAltitude.getMaximumViewport());
        // Y轴
        v.bottom = bottom;
        v.top = maxValue;
        // X轴
        v.left = 0;
        v.right = numberOfPoints - (float) 0.8;

        chartAltitude.setMaximumViewport(v);
        chartAltitude.setCurrentViewport(v);
    }

    /**
     * No maximum is tracked here; the Y labels come entirely from labelValue, the heart-rate
     * boundaries. labelValue must have at least one element, because its last entry is read
     * directly.
     */
    public void showHRChartData(int numberOfPoints, float[] randomNumbersTab,
                                int[] labelValue) {

        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        for (int j = 0; j < numberOfPoints; j++) {
            PointValue pointValue = new PointValue(j, (int) randomNumbersTab[j]);
            values.add(pointValue);
        }

        Line line = new Line(values);

        line.setColor(UIUtils.getColor(R.color.progress_hr_color));
        line.setCubic(false);
        line.setFilled(true);
        line.setHasGradientToTransparent(false);
        line.setHasLabels(false);
        line.setHasPoints(false);
        line.setShape(ValueShape.CIRCLE);
        line.setHasLabelsOnlyForSelected(false);
        line.setHasLines(true);
        line.setPointRadius(2);
        line.setStrokeWidth(2);

        lines.add(line);
        dataHR = new LineChartData(lines);

        Axis axisY = new Axis().setHasLines(true).setTextSize(10);
        axisY.setHasSeparationLine(false);

        List<AxisValue> yValues = new ArrayList<AxisValue>();

        // the first two zone boundaries get no label
        for (int i = 0; i < labelValue.length; i++) {
            AxisValue value = new AxisValue(labelValue[i]);
            String label = "";
            if (i >= 2) {
                label = labelValue[i] + "";
            }
            value.setLabel(label);

            yValues.add(value);
        }

        // Top axis used only as a caption. It draws no grid line and carries one label in the
        // top-zone colour.
        Axis axisT = new Axis().setHasLines(false);
        axisT.setTextSize(14);
        axisT.setTextColor(UIUtils.getColor(R.color.progress_zone5_color));
        List<AxisValue> TValues = new ArrayList<AxisValue>();

        // The caption sits at 80% of the X range. Example: 100 points place it at x=80.
        AxisValue valueT = new AxisValue((int) (numberOfPoints * 0.8));
        String labelT = UIUtils.getString(R.string.hr_report_dangerous);

        valueT.setLabel(labelT);

        TValues.add(valueT);


        // Right axis with a single grid line at the highest boundary. Its label is empty, so only
        // the coloured line marks the top zone threshold.
        Axis axisR = new Axis().setTextSize(10);
        axisR.setHasLines(true);
        axisR.setHasSeparationLine(false);
        axisR.setLineColor(UIUtils.getColor(R.color.progress_zone5_color));

        List<AxisValue> RValues = new ArrayList<AxisValue>();

        AxisValue valueR = new AxisValue(labelValue[labelValue.length - 1]);
        String labelR = "";

        valueR.setLabel(labelR);

        RValues.add(valueR);

        Axis axisX = new Axis().setTextSize(10);
        List<AxisValue> xValues = new ArrayList<AxisValue>();
        int intervalX = 1;
        if (randomNumbersTab != null && randomNumbersTab.length >= 1) {
            intervalX = (int) Math.ceil(randomNumbersTab.length / 6.0f);
        }
        // X轴间隔
        for (int i = 0; i <= intervalX * 6; i += intervalX) {
            AxisValue value = new AxisValue(i);
            String label = (i + 1) + "";
            value.setLabel(label);
            xValues.add(value);
        }

        axisX.setMaxLabelChars(1);

        axisY.setValues(yValues);
        axisX.setValues(xValues);
        axisR.setValues(RValues);
        axisT.setValues(TValues);

        axisX.setName(" ");
        axisY.setName(" ");

        dataHR.setAxisXBottom(axisX);
        dataHR.setAxisYRight(axisR);
        dataHR.setAxisYLeft(axisY);
        dataHR.setAxisXTop(axisT);
        // As in the other charts, the fill runs down to the bottom edge of the content area.
        dataHR.setBaseValue(Float.NEGATIVE_INFINITY);

        chartHR.setZoomEnabled(false);
        chartHR.setLineChartData(dataHR);
    }

    /**
     * min and max should span labelValue, or boundary lines and labels fall outside the chart.
     * left=-0.2 leaves a small margin before x=0, unlike the other charts, which start at exactly
     * 0.
     */
    public void resetHRViewport(int numberOfPoints, int min, int max) {

        final Viewport v = new Viewport(chartHR.getMaximumViewport());
        // Y轴
        v.bottom = min;
        v.top = max;
        // X轴
        v.left = (float) -0.2;
        v.right = numberOfPoints - (float) 0.8;

        chartHR.setMaximumViewport(v);
        chartHR.setCurrentViewport(v);
    }

    /**
     * Title and unit are set together, so the header and the unit label always change as a pair.
     */
    public void showTvPaceTitle(String title, String unit) {
        tvPaceTitle.setText(title);
        tvPaceChartUnit.setText(unit);
    }

    public void showTvPaceBest(String best) {
        tvPaceBest.setText(best);
    }

    public void showTvPaceAverage(String average) {
        tvPaceAverage.setText(average);
    }

    public void showTvAltitudeAverage(String average) {
        tvAltitudeAverage.setText(average);
    }

    public void showTvAltitudeMaximum(String maximum) {
        tvAltitudeMaximum.setText(maximum);
    }

    public void showTvCadenceAverage(String average) {
        tvCadenceAverage.setText(average);
    }

    public void showTvCadenceMaximum(String maximum) {
        tvCadenceMaximum.setText(maximum);
    }

    public void showTvHRAverage(String average) {
        tvHRAverage.setText(average);
    }

    public void showTvHRMaximum(String maximum) {
        tvHRMaximum.setText(maximum);
    }

    /**
     * value[0] feeds zone 1 and value[4] zone 5, so the array needs at least five entries. The
     * numbers are whole percentages, which fit the ProgressBar default maximum of 100.
     */
    @Override
    public void showHRZonePercent(int[] value) {
        pbHRPercent5.setProgress(value[4]);
        pbHRPercent4.setProgress(value[3]);
        pbHRPercent3.setProgress(value[2]);
        pbHRPercent2.setProgress(value[1]);
        pbHRPercent1.setProgress(value[0]);
        tvHRPercent5.setText(value[4] + "%");
        tvHRPercent4.setText(value[3] + "%");
        tvHRPercent3.setText(value[2] + "%");
        tvHRPercent2.setText(value[1] + "%");
        tvHRPercent1.setText(value[0] + "%");
    }

    /**
     * The order is reversed from showHRZonePercent: value[0] goes to the zone 5 row and value[4]
     * to zone 1. Five entries are required.
     */
    @Override
    public void showHRTimes(String[] value) {
        tvHRTimes5.setText(value[0]);
        tvHRTimes4.setText(value[1]);
        tvHRTimes3.setText(value[2]);
        tvHRTimes2.setText(value[3]);
        tvHRTimes1.setText(value[4]);
    }

    /**
     * GONE also frees the cadence block's layout space; nothing in this class makes it visible
     * again.
     */
    public void hideCadenceView() {
        llCadence.setVisibility(View.GONE);
    }

}

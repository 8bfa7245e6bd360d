/*
 * Displays a workout report as four line charts (cadence, pace or speed, altitude, heart rate),
 * plus text summaries and five heart-rate zone rows with times, percentages and progress bars. The
 * fragment is a passive view: after inflating and binding its widgets it calls the presenter's
 * createStart, calls resumeStart on every resume, and otherwise only draws what the presenter
 * pushes through the show and reset methods. Each chart method turns a float array into one filled
 * line of truncated integer values, derives its own axis labels and installs the result, while the
 * matching reset method fixes the visible range. The presenter must be set before onCreateView,
 * because both that method and the pace chart call into it.
 */
package com.dradanor.osportplus.function.sportmode.mtk2502;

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
 * 这是运动报告界面的显示,主要包括步频图,心率图,配速图,高度图
 */
public class SportReportFragment extends Fragment implements SportReportContract.View {
    private static final String TAG = "SportReportFragment";

    /**
     * Bundle keys shared by newInstance, which writes the two strings, and onCreate, which reads
     * them back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Injected through setPresenter and used in onCreateView, onResume and showPaceChartData, so
     * it must be non-null before the view is created.
     */
    private SportReportContract.Presenter mPresenter;
    private View sportRportView;
    //图表视图
    private LineChartView chartCadence;
    private LineChartView chartPace;
    private LineChartView chartAltitude;
    private LineChartView chartHR;
    //配速标题
    private TextView tvPaceTitle;
    //配速小图的标题
    private TextView tvPaceChartUnit;
    //最好的配速数据
    private TextView tvPaceBest;
    //平均配速
    private TextView tvPaceAverage;
    //平均高度
    private TextView tvAltitudeAverage;
    //最高高度
    private TextView tvAltitudeMaximum;
    //平均步频
    private TextView tvCadenceAverage;
    //最高步频
    private TextView tvCadenceMaximum;
    //平均心率
    private TextView tvHRAverage;
    //最高心率
    private TextView tvHRMaximum;
    //图表数据—步频
    private LineChartData dataCadence;
    //图表数据—配速
    private LineChartData dataPace;
    //图表数据—高度
    private LineChartData dataAltitude;
    //图表数据—心率
    private LineChartData dataHR;
    //平均步频与最高步频的布局
    private LinearLayout llCadence;
    //各心率区间的时间
    private TextView tvHRTimes1;
    private TextView tvHRTimes2;
    private TextView tvHRTimes3;
    private TextView tvHRTimes4;
    private TextView tvHRTimes5;
    //百分比数值
    private TextView tvHRPercent1;
    private TextView tvHRPercent2;
    private TextView tvHRPercent3;
    private TextView tvHRPercent4;
    private TextView tvHRPercent5;
    //百分比
    private ProgressBar pbHRPercent1;
    private ProgressBar pbHRPercent2;
    private ProgressBar pbHRPercent3;
    private ProgressBar pbHRPercent4;
    private ProgressBar pbHRPercent5;

    public SportReportFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with both strings stored in its arguments, so they are restored from the
     * arguments and not lost when the framework recreates the fragment through the empty
     * constructor.
     */
    public static SportReportFragment newInstance(String param1, String param2) {
        SportReportFragment fragment = new SportReportFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the empty constructor is used directly, both parameter fields
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment framework adds the
        // returned view to the container itself.
        sportRportView = inflater.inflate(R.layout.fragment_sport_report, container, false);
        // Widgets must be bound before createStart runs, since the presenter may immediately call
        // the show methods that write into them.
        initView(sportRportView);
        //P层数据初始化
        mPresenter.createStart();
        return sportRportView;
    }

    /**
     * 初始化部件显示
     */
    private void initView(View view) {
        // Each lookup binds a field to a view in fragment_sport_report; every show, reset and hide
        // method uses these references, so calling them before onCreateView has run would find
        // null fields.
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
        // The presenter is notified on every resume, not just the first, so it can refresh the
        // report each time the screen returns to the foreground.
        mPresenter.resumeStart();
    }

    /**
     * P层引用
     */
    @Override
    public void setPresenter(SportReportContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 显示步频图数据
     */
    @Override
    public void showCadenceChartData(int numberOfPoints, float[] randomNumbersTab) {
        List<Line> lines = new ArrayList<>();
        List<PointValue> values = new ArrayList<>();
        int cadenceMax = 0;
        // Reads indices 0 to numberOfPoints - 1, so the array must hold at least numberOfPoints
        // entries; each value is truncated to int both for plotting and for the running maximum,
        // and the maximum starts at 0 so negative samples never raise it.
        for (int j = 0; j < numberOfPoints; ++j) {
            PointValue pointValue = new PointValue(j, (int) randomNumbersTab[j]);
            if ((int) randomNumbersTab[j] > cadenceMax) {
                cadenceMax = (int) randomNumbersTab[j];
            }
            values.add(pointValue);
        }
        // Straight, filled line with no point markers or value labels; the circle shape and point
        // radius only matter if points are switched on later.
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
        List<AxisValue> yValues = new ArrayList<>();
        // Y labels reach 30% above the peak in seven roughly equal steps; for a peak of 150 the
        // limit becomes 195, the step ceil(195 / 7) = 28, and labels appear at 0, 28, 56 up to
        // 168. If the peak is 0 the step is 0 and the loop adds no labels.
        cadenceMax += (int) (cadenceMax * 0.3);
        int intervalY = (int) Math.ceil((float) cadenceMax / 7);
        for (int i = 0; i < cadenceMax; i += intervalY) {
            AxisValue value = new AxisValue(i);
            String label = "" + Math.abs(i);
            value.setLabel(label);
            yValues.add(value);
        }
        axisY.setValues(yValues);
        List<AxisValue> xValues = new ArrayList<>();
        int intervalX;
        // The X step is based on the array length, not numberOfPoints, and produces seven labels
        // at 0, step up to 6 * step, each showing its index plus one; a 20-entry array gives step
        // ceil(20 / 6) = 4 and labels 1, 5, 9 up to 25. For an empty array the step falls back to
        // 1.
        if (randomNumbersTab == null || randomNumbersTab.length < 1) {
            intervalX = 1;
        } else {
            intervalX = (int) Math.ceil((float) randomNumbersTab.length / 6);
        }
        for (int i = 0; i <= intervalX * 6; i += intervalX) {
            AxisValue value = new AxisValue(i);
            String label = "" + (i + 1);
            value.setLabel(label);
            xValues.add(value);
        }
        axisX.setValues(xValues);
        // A blank axis name still reserves the name area, so the axes keep the same layout without
        // showing a visible title.
        axisX.setMaxLabelChars(1);
        axisX.setName(" ");
        axisY.setName(" ");
        dataCadence.setAxisXBottom(axisX);
        dataCadence.setAxisYLeft(axisY);
        // A base value of negative infinity makes the filled area extend down to the lower edge of
        // the chart rather than to y = 0, which matters when the viewport bottom is not zero.
        dataCadence.setBaseValue(Float.NEGATIVE_INFINITY);
        // Zoom is turned off so the viewport set by resetCadenceViewport stays fixed.
        chartCadence.setZoomEnabled(false);
        chartCadence.setLineChartData(dataCadence);
    }

    /**
     * 重置步频图视图
     *
     * @param numberOfPoints 一共的数据数
     * @param maxValue       Y轴最大值
     */
    @Override
    public void resetCadenceViewport(int numberOfPoints, int maxValue) {
        // Starts from a copy of the current maximum viewport and overwrites all four edges. Y runs
        // from 0 to maxValue; the right edge numberOfPoints - 0.8 leaves a 0.2 margin after the
        // last point at x = numberOfPoints - 1, so 10 points give a right edge of 9.2.
        Viewport v = new Viewport(chartCadence.getMaximumViewport());
        v.bottom = 0;
        v.top = maxValue;
        v.left = 0;
        v.right = numberOfPoints - 0.8f;
        // Setting both the maximum and the current viewport makes the whole range visible at once,
        // with no panning space beyond it.
        chartCadence.setMaximumViewport(v);
        chartCadence.setCurrentViewport(v);
    }

    /**
     * 显示配速图数据
     *
     */
    @Override
    public void showPaceChartData(int numberOfPoints, float[] randomNumbersTab) {
        List<Line> lines = new ArrayList<>();
        List<PointValue> values = new ArrayList<>();
        int paceMin = 0;
        int speedMax = 0;
        // Tracks the lowest and highest truncated values together, both starting at 0, so paceMin
        // is only below 0 when some sample is negative and speedMax only above 0 when some sample
        // is positive.
        for (int j = 0; j < numberOfPoints; ++j) {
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
        List<AxisValue> yValues = new ArrayList<>();
        // The sport type selects the scale. In pace mode the Y labels lie at negative positions
        // and show their absolute value, so values are expected as negatives and larger numbers
        // are drawn lower on the chart. Otherwise the scale runs upward from 0, like the cadence
        // chart.
        if (Utils.isPaceMode(mPresenter.getSportType())) {
            // Example in pace mode: a lowest sample of -400 becomes 400 + 120 = 520, the step is
            // ceil(520 / 7) = 75, and labels sit at -520, -445 down to -70, shown as 520, 445 up
            // to 70; no label is placed at 0.
            paceMin = Math.abs(paceMin) + (int) (Math.abs(paceMin) * 0.3);
            int intervalY = (int) Math.ceil((float) Math.abs(paceMin) / 7);
            for (int i = -paceMin; i < 0; i += intervalY) {
                AxisValue value = new AxisValue(i);
                String label = "" + Math.abs(i);
                value.setLabel(label);
                yValues.add(value);
            }
            axisY.setValues(yValues);

        } else {
            // Speed mode mirrors the cadence scale: a peak of 20 becomes 26, the step is ceil(26 /
            // 7) = 4, and labels read 0, 4 up to 24.
            speedMax = Math.abs(speedMax) + (int) (Math.abs(speedMax) * 0.3);
            int intervalY = (int) Math.ceil((float) Math.abs(speedMax) / 7);
            for (int i = 0; i < speedMax; i += intervalY) {
                AxisValue value = new AxisValue(i);
                String label = "" + Math.abs(i);
                value.setLabel(label);
                yValues.add(value);
            }
            axisY.setValues(yValues);

        }
        List<AxisValue> xValues = new ArrayList<>();
        int intervalX;
        // Same seven-label X scheme as the cadence chart, derived from the array length.
        if (randomNumbersTab == null || randomNumbersTab.length < 1) {
            intervalX = 1;
        } else {
            intervalX = (int) Math.ceil((float) randomNumbersTab.length / 6);
        }
        for (int i = 0; i <= intervalX * 6; i += intervalX) {
            AxisValue value = new AxisValue(i);
            String label = "" + (i + 1);
            value.setLabel(label);
            xValues.add(value);
        }
        axisX.setValues(xValues);
        axisX.setMaxLabelChars(1);
        axisX.setName(" ");
        axisY.setName(" ");
        dataPace.setAxisXBottom(axisX);
        dataPace.setAxisYLeft(axisY);
        // Filling toward negative infinity keeps the area under the line drawn to the bottom edge,
        // which the negative values of pace mode rely on instead of filling toward y = 0.
        dataPace.setBaseValue(Float.NEGATIVE_INFINITY);
        chartPace.setZoomEnabled(false);
        chartPace.setLineChartData(dataPace);
    }


    /**
     * 配速图缩放最大值与最小值
     *
     * @param numberOfPoints 数据的个数
     * @param maxValue       Y轴最大值
     * @param bottom         Y轴最小值
     */
    @Override
    public void resetPaceViewport(int numberOfPoints, int maxValue, int bottom) {
        // Unlike the cadence chart the lower edge comes from the caller, so pace mode can pass a
        // negative bottom that matches its negative values; the horizontal range uses the same 0
        // to numberOfPoints - 0.8 span.
        Viewport v = new Viewport(chartPace.getMaximumViewport());
        v.bottom = bottom;
        v.top = maxValue;
        v.left = 0;
        v.right = numberOfPoints - 0.8f;
        chartPace.setMaximumViewport(v);
        chartPace.setCurrentViewport(v);
    }

    /**
     * 显示高度图数据
     */
    @Override
    public void showAltitudeChartData(int numberOfPoints, float[] randomNumbersTab) {
        List<Line> lines = new ArrayList<>();
        List<PointValue> values = new ArrayList<>();
        int altitudeMax = 0;
        // The peak starts at 0 and uses truncated values, so with all altitudes at or below 0 the
        // scale loop below adds no Y labels.
        for (int j = 0; j < numberOfPoints; ++j) {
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
        List<AxisValue> yValues = new ArrayList<>();
        // An altitude peak of 100 becomes 130, with step ceil(130 / 7) = 19 and labels 0, 19 up to
        // 114.
        altitudeMax += (int) (altitudeMax * 0.3);
        int intervalY = (int) Math.ceil((float) altitudeMax / 7);
        for (int i = 0; i < altitudeMax; i += intervalY) {
            AxisValue value = new AxisValue(i);
            String label = "" + Math.abs(i);
            value.setLabel(label);
            yValues.add(value);
        }
        axisY.setValues(yValues);
        List<AxisValue> xValues = new ArrayList<>();
        int intervalX;
        // Same seven-label X scheme as the other charts, based on the array length.
        if (randomNumbersTab == null || randomNumbersTab.length < 1) {
            intervalX = 1;
        } else {
            intervalX = (int) Math.ceil((float) randomNumbersTab.length / 6);
        }
        for (int i = 0; i <= intervalX * 6; i += intervalX) {
            AxisValue value = new AxisValue(i);
            String label = "" + (i + 1);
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
     * 高度图缩放最大值与最小值
     *
     * @param numberOfPoints 数据的个数
     * @param maxValue       Y轴最大值
     * @param bottom         Y轴最小值
     */
    @Override
    public void resetAltitudeViewport(int numberOfPoints, int maxValue, int bottom) {
        // The caller's bottom allows the chart to start above 0 or below it; the horizontal range
        // matches the other charts.
        Viewport v = new Viewport(chartAltitude.getMaximumViewport());
        v.bottom = bottom;
        v.top = maxValue;
        v.left = 0;
        v.right = numberOfPoints - 0.8f;
        chartAltitude.setMaximumViewport(v);
        chartAltitude.setCurrentViewport(v);
    }

    /**
     * 显示心率图数据
     */
    @Override
    public void showHRChartData(int numberOfPoints, float[] randomNumbersTab, int[] labelValue) {
        List<Line> lines = new ArrayList<>();
        List<PointValue> values = new ArrayList<>();
        // No peak is tracked here, since the Y gridlines come from the caller's labelValue array
        // rather than from the samples.
        for (int j = 0; j < numberOfPoints; ++j) {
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
        List<AxisValue> yValues = new ArrayList<>();
        // Each entry of labelValue gets a gridline at its own value, in the order given; only
        // entries from index 2 onward show their number, so the first two lines appear without
        // text.
        for (int i = 0; i < labelValue.length; i++) {
            AxisValue value = new AxisValue(labelValue[i]);
            String label = "";
            if (i >= 2) {
                label = "" + labelValue[i];
            }
            value.setLabel(label);
            yValues.add(value);
        }

        // The top axis carries one label, the string resource hr_report_dangerous, drawn in the
        // zone-5 color at 14 size; its x position is 80% of the point count truncated, so 50
        // points place it at x = 40.
        Axis axisT = new Axis().setHasLines(false);
        axisT.setTextSize(14);
        axisT.setTextColor(UIUtils.getColor(R.color.progress_zone5_color));
        List<AxisValue> TValues = new ArrayList<>();
        AxisValue valueT = new AxisValue((int) (numberOfPoints * 0.8));
        String labelT = UIUtils.getString(R.string.hr_report_dangerous);
        valueT.setLabel(labelT);
        TValues.add(valueT);

        // The right axis holds one unlabeled value at the last entry of labelValue and draws its
        // gridline in the zone-5 color, marking that level across the chart; labelValue must
        // therefore contain at least one entry.
        Axis axisR = new Axis().setTextSize(10);
        axisR.setHasLines(true);
        axisR.setHasSeparationLine(false);
        axisR.setLineColor(UIUtils.getColor(R.color.progress_zone5_color));
        List<AxisValue> RValues = new ArrayList<>();
        AxisValue valueR = new AxisValue(labelValue[labelValue.length - 1]);
        String labelR = "";
        valueR.setLabel(labelR);
        RValues.add(valueR);

        Axis axisX = new Axis().setTextSize(10);
        List<AxisValue> xValues = new ArrayList<>();
        int intervalX;
        // Bottom X labels follow the same seven-step scheme as the other charts.
        if (randomNumbersTab == null || randomNumbersTab.length < 1) {
            intervalX = 1;
        } else {
            intervalX = (int) Math.ceil((float) randomNumbersTab.length / 6);
        }
        for (int i = 0; i <= intervalX * 6; i += intervalX) {
            AxisValue value = new AxisValue(i);
            String label = "" + (i + 1);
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
        // All four axes are attached here; the left and right axes have no separation line, so
        // only the gridlines mark the levels.
        dataHR.setAxisXBottom(axisX);
        dataHR.setAxisYRight(axisR);
        dataHR.setAxisYLeft(axisY);
        dataHR.setAxisXTop(axisT);
        dataHR.setBaseValue(Float.NEGATIVE_INFINITY);
        chartHR.setZoomEnabled(false);
        chartHR.setLineChartData(dataHR);
    }

    /**
     * 重置心率图缩放的最大值与最小值
     *
     * @param numberOfPoints 数据的个数
     * @param max            心率最大值
     * @param min            心率最小值
     */
    @Override
    public void resetHRViewport(int numberOfPoints, int min, int max) {
        // Arguments come in the order min, then max. The left edge of -0.2 mirrors the 0.2 gap
        // after the last point, centering the data between equal margins, for example -0.2 to 9.2
        // for 10 points.
        Viewport v = new Viewport(chartHR.getMaximumViewport());
        v.bottom = min;
        v.top = max;
        v.left = (float) -0.2;
        v.right = numberOfPoints - 0.8f;
        chartHR.setMaximumViewport(v);
        chartHR.setCurrentViewport(v);
    }

    @Override
    public void showTvPaceTitle(String title, String unit) {
        // Sets the large pace heading and the small chart unit together, so both switch at once
        // between pace and speed wording.
        tvPaceTitle.setText(title);
        tvPaceChartUnit.setText(unit);
    }

    @Override
    public void showTvPaceBest(String best) {
        tvPaceBest.setText(best);
    }

    @Override
    public void showTvPaceAverage(String average) {
        tvPaceAverage.setText(average);
    }

    @Override
    public void showTvAltitudeAverage(String average) {
        tvAltitudeAverage.setText(average);
    }

    @Override
    public void showTvAltitudeMaximum(String maximum) {
        tvAltitudeMaximum.setText(maximum);
    }

    @Override
    public void showTvCadenceAverage(String average) {
        tvCadenceAverage.setText(average);
    }

    @Override
    public void showTvCadenceMaximum(String maximum) {
        tvCadenceMaximum.setText(maximum);
    }

    @Override
    public void showTvHRAverage(String average) {
        tvHRAverage.setText(average);
    }

    @Override
    public void showTvHRMaximum(String maximum) {
        tvHRMaximum.setText(maximum);
    }

    /**
     * 此处显示的值意义如下:
     * value[0]表达运动过程中1区运动比例
     * value[1]表达运动过程中2区运动比例
     * value[2]表达运动过程中3区运动比例
     * value[3]表达运动过程中4区运动比例
     * value[4]表达运动过程中5区运动比例
     *
     * @param value 百分比数组
     */
    @Override
    public void showHRZonePercent(int[] value) {
        // Requires at least five entries; index 0 feeds zone 1 through index 4 feeding zone 5.
        // Each number is used both as the progress value and, followed by a percent sign, as the
        // text, so the bars' maximum decides how full a given number looks.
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
     * 此处显示的值意义如下:
     * value[0]表达运动过程中5区运动的时间
     * value[1]表达运动过程中4区运动的时间
     * value[2]表达运动过程中3区运动的时间
     * value[3]表达运动过程中2区运动的时间
     * value[4]表达运动过程中1区运动的时间
     *
     * @param value 时间数组
     */
    @Override
    public void showHRTimes(String[] value) {
        // The order is the reverse of showHRZonePercent: index 0 fills the zone-5 row and index 4
        // the zone-1 row. The array needs at least five entries.
        tvHRTimes5.setText(value[0]);
        tvHRTimes4.setText(value[1]);
        tvHRTimes3.setText(value[2]);
        tvHRTimes2.setText(value[3]);
        tvHRTimes1.setText(value[4]);
    }

    /**
     * 隐藏步频视图
     */
    @Override
    public void hideCadenceView() {
        // GONE removes the layout bound to ll_sport_report_cadence and the space it took; this
        // method does not touch the cadence chart view.
        llCadence.setVisibility(View.GONE);
    }


}

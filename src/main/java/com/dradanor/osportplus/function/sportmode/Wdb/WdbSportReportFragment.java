/*
 * Displays a workout report as two line charts, one for pace and one for heart rate, plus four
 * summary text views, as the View side of SportReportContract. A presenter must be attached
 * through setPresenter before onCreateView runs, because onCreateView calls createStart on it. The
 * presenter then pushes summary strings, chart series and viewport bounds into the show* and
 * reset* methods. Each show*ChartData call builds a new LineChartData, so a repeated call replaces
 * the earlier series instead of adding to it.
 */
package com.dradanor.osportplus.function.sportmode.Wdb;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.function.sportmode.common.SportReportContract;
import com.dradanor.osportplus.utils.UIUtils;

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
 * WDB
 */
public class WdbSportReportFragment extends Fragment implements SportReportContract.View {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "SportReportFragment";
    private String mParam1;
    private String mParam2;
    /**
     * Set by the presenter's constructor through setPresenter; onCreateView and onResume
     * dereference it, so it must be non-null before the view is created.
     */
    private SportReportContract.Presenter mPresenter;

    private LineChartView chartPace, chartHR;
    private TextView tvPaceBest, tvPaceAverage, tvHRAverage, tvHRMaximum,tv_sport_report_pace_chart_unit;
    private LineChartData dataPace, dataHR;
    private LinearLayout llHRZone;
    private View sportRportView;

    public WdbSportReportFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the two strings into the argument Bundle so that onCreate can read them back,
     * including after the system recreates the fragment through the empty constructor.
     */
    public static WdbSportReportFragment newInstance(String param1, String param2) {
        WdbSportReportFragment fragment = new WdbSportReportFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
            sportRportView = inflater.inflate(R.layout.fragment_sport_report_wdb, container, false);
            // Views must be looked up before createStart, because the presenter immediately calls
            // the show* and reset* methods that write to them.
            initView(sportRportView);
            // Runs the whole presenter pipeline each time the view is created, so a recreated view
            // reloads and redraws the report.
            mPresenter.createStart();
        return sportRportView;
    }

    private void initView(View view) {
        chartPace = (LineChartView) view.findViewById(R.id.chart_sport_report_pace);
        chartHR = (LineChartView) view.findViewById(R.id.chart_sport_report_hr);
        tvPaceBest = (TextView) view.findViewById(R.id.tv_sport_report_pace_best);
        tvPaceAverage = (TextView) view.findViewById(R.id.tv_sport_report_pace_average);
        tvHRAverage = (TextView) view.findViewById(R.id.tv_sport_report_hr_average);
        tvHRMaximum = (TextView) view.findViewById(R.id.tv_sport_report_hr_maximum);
        llHRZone = (LinearLayout) view.findViewById(R.id.ll_sport_report_hr_zone);
        tv_sport_report_pace_chart_unit = (TextView)view.findViewById(R.id.tv_sport_report_pace_chart_unit);
        tv_sport_report_pace_chart_unit.setText(UIUtils.getString(R.string.sport_report_speed_chart_unit));
        // The heart-rate zone block is hidden in this report; showHRZonePercent does not fill it.
        llHRZone.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.resumeStart();
    }

    @Override
    public void setPresenter(SportReportContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showCadenceChartData(int numberOfPoints, float[] randomNumbersTab) {

    }

    @Override
    public void resetCadenceViewport(int numberOfPoints, int maxValue) {

    }

    /**
     * 配速数据
     *
     * @param numberOfPoints
     * @param randomNumbersTab
     */
    @Override
    public void showPaceChartData(int numberOfPoints, float[] randomNumbersTab) {
        // Builds one filled series of straight segments with x = sample index and y = the sample
        // truncated to int, e.g. 5.7 becomes 5.
        List<Line> lines = new ArrayList<>();
        List<PointValue> values = new ArrayList<>();
        int paceMin = 0;
        int speedMax = 0;
        // numberOfPoints must not exceed randomNumbersTab.length, since every index below it is
        // read.
        for (int j = 0; j < numberOfPoints; j++) {
            PointValue pointValue = new PointValue(j, (int) randomNumbersTab[j]);
            if ((int) randomNumbersTab[j] < paceMin) {
                paceMin = (int) randomNumbersTab[j];
            }
            // speedMax tracks the largest truncated sample and stays 0 if every sample is zero or
            // negative; it sizes the Y-axis ticks below.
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

        Axis axisX = new Axis().setTextSize(10); //设置X轴字体大小
        Axis axisY = new Axis().setHasLines(true).setTextSize(10);  //设置Y轴的大小

        List<AxisValue> yvalues = new ArrayList<AxisValue>();
        // Adds 30% headroom, truncating the extra part: a maximum of 10 becomes 10 + 3 = 13.
        speedMax = Math.abs(speedMax) + (int) (Math.abs(speedMax) * 0.3);

        // Aims for about seven Y ticks: 13 / 7 rounds up to 2, giving ticks 0, 2, …, 12. When
        // speedMax is 0 the interval is 0, but the loop below never runs, so no ticks are added.
        int intervalY = (int) Math.ceil(Math.abs(speedMax) / 7.0f);
        for (int i = 0; i < speedMax; i += intervalY) {
            AxisValue value = new AxisValue(i);
            String label = "" + Math.abs(i);
            value.setLabel(label);
            yvalues.add(value);
        }
        axisY.setValues(yvalues);
        List<AxisValue> xvalues = new ArrayList<AxisValue>();

        int intervalX = 1;
        // X ticks are spaced in groups of 12 samples; intervalX is how many groups lie between two
        // ticks, and it is at least 1 for any non-empty array.
        if (randomNumbersTab == null || randomNumbersTab.length < 1) {
            intervalX = 1;
        } else {
            //7等份
            int min = (int) Math.ceil(randomNumbersTab.length / 12.0f);
            // For 100 samples: ceil(100 / 12) = 9 groups, then ceil(9 / 6) = 2, so ticks fall
            // every 24 samples.
            intervalX = (int) Math.ceil(min / 6.0f);
        }
        // Emits seven ticks, from 0 up to 6 × 12 × intervalX, each labelled with the 1-based group
        // number ceil((i + 1) / 12). With intervalX = 2 the ticks 0, 24, …, 144 are labelled 1, 3,
        // 5, 7, 9, 11, 13. Ticks can lie past the last sample; the viewport set in
        // resetPaceViewport decides which are visible.
        for (int i = 0; i <= intervalX * 12 * 6; i += intervalX * 12) {
            AxisValue value = new AxisValue(i);
            String label = "" + (int) Math.ceil((i + 1) / 12.0f);
            value.setLabel(label);
            xvalues.add(value);
        }

        axisX.setValues(xvalues);
        axisX.setMaxLabelChars(1);
        axisX.setName(" ");  //表格名称
        axisY.setName(" ");  //表格名称

        dataPace.setAxisXBottom(axisX); //x 轴在底部
        dataPace.setAxisYLeft(axisY);  //Y轴设置在左边
        // A base value of negative infinity makes the filled area reach the chart's lower edge
        // rather than stop at y = 0.
        dataPace.setBaseValue(Float.NEGATIVE_INFINITY);
        chartPace.setZoomEnabled(false);
        chartPace.setLineChartData(dataPace);
    }

    /**
     * Copies the maximum viewport, overwrites all four edges, then sets the result as both maximum
     * and current viewport so the non-zoomable chart shows exactly this range. The right edge
     * numberOfPoints - 0.8 leaves a small margin past the last index: 50 points give 49.2, so x 0
     * through 49 is visible.
     */
    @Override
    public void resetPaceViewport(int numberOfPoints, int maxValue, int bottom) {
        Viewport v = new Viewport(chartPace.getMaximumViewport());
        v.bottom = bottom;
        v.top = maxValue;
        v.left = 0;
        v.right = numberOfPoints - 0.8f;
        chartPace.setMaximumViewport(v);
        chartPace.setCurrentViewport(v);
    }

    @Override
    public void showAltitudeChartData(int numberOfPoints, float[] randomNumbersTab) {

    }

    @Override
    public void resetAltitudeViewport(int numberOfPoints, int maxValue, int bottom) {

    }

    /**
     * 心率数据
     *
     * @param numberOfPoints
     * @param randomNumbersTab
     */
    @Override
    public void showHRChartData(int numberOfPoints, float[] randomNumbersTab, int[] labelValue) {
        // Same series construction as the pace chart, in the heart-rate color; the Y axis below is
        // taken from labelValue instead of from the samples.
        List<Line> lines = new ArrayList<>();
        List<PointValue> values = new ArrayList<>();
        int HRMax = 0;
        for (int j = 0; j < numberOfPoints; j++) {
            PointValue pointValue = new PointValue(j, (int) randomNumbersTab[j]);
            if ((int) randomNumbersTab[j] > HRMax) {
                HRMax = (int) randomNumbersTab[j];
            }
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

        Axis axisY = new Axis().setHasLines(true).setTextSize(10);  //设置Y轴的大小
        axisY.setHasSeparationLine(false);
        List<AxisValue> LValues = new ArrayList<AxisValue>();
        // One left-axis tick per labelValue entry; the first two stay unlabelled, so with ten
        // entries only the upper eight values show text.
        for (int i = 0; i < labelValue.length; i++) {
            AxisValue value = new AxisValue(labelValue[i]);
            String label = "";
            if (i >= 2)
                label = "" + labelValue[i];

            value.setLabel(label);
            LValues.add(value);
        }

        // The top axis carries a single warning label in the zone-5 color, placed at 80% of the
        // sample count, e.g. x = 40 for 50 points.
        Axis axisT = new Axis().setHasLines(false);
        axisT.setTextSize(14);
        axisT.setTextColor(UIUtils.getColor(R.color.progress_zone5_color));
        List<AxisValue> Tvalues = new ArrayList<AxisValue>();
        AxisValue value = new AxisValue((int) (numberOfPoints * 0.8));
        String label = UIUtils.getString(R.string.hr_report_dangerous);
        value.setLabel(label);
        Tvalues.add(value);

        // The right axis holds one unlabelled tick at the last labelValue entry and draws its line
        // in the zone-5 color; labelValue must therefore be non-empty.
        Axis axisR = new Axis().setTextSize(10); //设置右侧Y轴字体大小
        axisR.setHasLines(true);
        axisR.setHasSeparationLine(false);
        axisR.setLineColor(UIUtils.getColor(R.color.progress_zone5_color));
        List<AxisValue> Rvalues = new ArrayList<AxisValue>();
        AxisValue value3 = new AxisValue(labelValue[labelValue.length - 1]);
        String label3 = "";
        value3.setLabel(label3);
        Rvalues.add(value3);

        Axis axisX = new Axis().setTextSize(10); //设置X轴字体大小

        List<AxisValue> xvalues = new ArrayList<AxisValue>();
        int intervalX = 1;
        // X ticks are computed exactly as in showPaceChartData.
        if (randomNumbersTab == null || randomNumbersTab.length < 1) {
            intervalX = 1;
        } else {
            int min = (int) Math.ceil(randomNumbersTab.length / 12.0f);
            intervalX = (int) Math.ceil(min / 6.0f);
        }
        for (int i = 0; i <= intervalX * 12 * 6; i += intervalX * 12) {
            AxisValue value2 = new AxisValue(i);
            String label2 = "" + (int) Math.ceil((i + 1) / 12.0f);
            value2.setLabel(label2);
            xvalues.add(value2);
        }

        // Blanks every X label except the first and the sixth, so with intervalX = 2 only 1 and 11
        // remain visible.
        for (int i = 0; i < xvalues.size(); i++) {
            if ((i == 0) || (i == 5))
                continue;
            AxisValue value4 = xvalues.get(i);
            value4.setLabel("");
        }

        axisX.setMaxLabelChars(1);

        axisY.setValues(LValues);
        axisX.setValues(xvalues);
        axisR.setValues(Rvalues);
        axisT.setValues(Tvalues);
        axisX.setName(" ");  //表格名称
        axisY.setName(" ");  //表格名称

        dataHR.setAxisXBottom(axisX); //x 轴在底部
        dataHR.setAxisYRight(axisR);
        dataHR.setAxisYLeft(axisY);  //Y轴设置在左边
        dataHR.setAxisXTop(axisT);
        dataHR.setBaseValue(Float.NEGATIVE_INFINITY);
        chartHR.setZoomEnabled(false);
        chartHR.setLineChartData(dataHR);
    }

    /**
     * Pins the Y range to min..max from the presenter and starts the X range at -0.2, so the first
     * sample is not drawn on the left edge.
     */
    @Override
    public void resetHRViewport(int numberOfPoints, int min, int max) {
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
    }

    @Override
    public void showTvPaceBest(String value) {
        tvPaceBest.setText(value);
    }

    @Override
    public void showTvPaceAverage(String value) {
        tvPaceAverage.setText(value);
    }

    @Override
    public void showTvAltitudeAverage(String value) {

    }

    @Override
    public void showTvAltitudeMaximum(String value) {

    }

    @Override
    public void showTvCadenceAverage(String value) {

    }

    @Override
    public void showTvCadenceMaximum(String value) {

    }

    @Override
    public void showTvHRAverage(String value) {
        tvHRAverage.setText(value);
    }

    @Override
    public void showTvHRMaximum(String value) {
        tvHRMaximum.setText(value);
    }

    @Override
    public void showHRZonePercent(int[] value) {

    }

    @Override
    public void showHRTimes(String[] value) {

    }

    @Override
    public void hideCadenceView() {

    }

}

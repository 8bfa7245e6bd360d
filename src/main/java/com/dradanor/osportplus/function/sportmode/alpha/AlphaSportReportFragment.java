/*
 * Displays the post-workout report for one sport record and renders pace and heart-rate data that
 * a bound presenter pushes into it as two filled line charts and four text fields. setPresenter
 * must be called before the view is created, because onCreateView calls the presenter's
 * createStart right after inflating the layout and looking up the widgets. onResume calls the
 * presenter's resumeStart. Pace values arrive as negative minutes, so slower paces plot lower, and
 * the pace Y labels print them back as positive numbers. The pace-title, altitude, cadence and
 * HR-zone calls do nothing, and the HR-zone block is hidden.
 */
package com.dradanor.osportplus.function.sportmode.alpha;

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

public class AlphaSportReportFragment extends Fragment implements SportReportContract.View
{
    private static final String TAG = "SportReportFragment";

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private View sportRportView;
    private LineChartView chartPace;
    private LineChartView chartHR;

    private LinearLayout llHRZone;

    /**
     * Chart models built by showPaceChartData and showHRChartData; each call replaces the previous
     * model.
     */
    private LineChartData dataPace;
    private LineChartData dataHR;

    private TextView tvPaceBest;
    private TextView tvPaceAverage;
    private TextView tvHRAverage;
    private TextView tvHRMaximum;

    /**
     * Set by the presenter's own constructor, and it must be non-null before onCreateView runs.
     */
    private SportReportContract.Presenter mPresenter;


    private String mParam1;
    private String mParam2;

    public AlphaSportReportFragment()
    {

    }

    /**
     * Puts both strings in the argument bundle rather than in fields, so the framework can hand
     * them back when it recreates the fragment.
     */
    public static AlphaSportReportFragment newInstance(String param1, String param2)
    {
        AlphaSportReportFragment fragment = new AlphaSportReportFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A fragment made with the plain constructor has no arguments, so both params stay null.
        if (getArguments() != null)
        {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        sportRportView = inflater.inflate(R.layout.fragment_sport_report_alpha, container, false);

        initView(sportRportView);

        // Runs after initView, because the presenter calls the show methods synchronously and they
        // write into the widgets assigned there.
        mPresenter.createStart();

        return sportRportView;
    }

    private void initView(View view)
    {
        chartPace = (LineChartView) view.findViewById(R.id.chart_sport_report_pace);
        chartHR = (LineChartView) view.findViewById(R.id.chart_sport_report_hr);

        tvPaceBest = (TextView) view.findViewById(R.id.tv_sport_report_pace_best);
        tvPaceAverage = (TextView) view.findViewById(R.id.tv_sport_report_pace_average);
        tvHRAverage = (TextView) view.findViewById(R.id.tv_sport_report_hr_average);
        tvHRMaximum = (TextView) view.findViewById(R.id.tv_sport_report_hr_maximum);

        llHRZone = (LinearLayout) view.findViewById(R.id.ll_sport_report_hr_zone);

        // Hidden on every view creation; no method in this class makes it visible again.
        llHRZone.setVisibility(View.GONE);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        mPresenter.resumeStart();

    }

    @Override
    public void setPresenter(SportReportContract.Presenter presenter)
    {
        mPresenter = presenter;
    }

    @Override
    public void showTvPaceTitle(String text, String tag)
    {

    }

    @Override
    public void showTvPaceBest(String text)
    {
        tvPaceBest.setText(text);

    }

    @Override
    public void showTvPaceAverage(String text)
    {
        tvPaceAverage.setText(text);

    }

    @Override
    public void showTvAltitudeAverage(String text)
    {

    }

    @Override
    public void showTvAltitudeMaximum(String text)
    {

    }

    @Override
    public void showTvCadenceAverage(String text)
    {

    }

    @Override
    public void showTvCadenceMaximum(String text)
    {

    }

    @Override
    public void showTvHRAverage(String text)
    {
        tvHRAverage.setText(text);
    }

    @Override
    public void showTvHRMaximum(String text)
    {
        tvHRMaximum.setText(text);
    }

    @Override
    public void showHRZonePercent(int[] value)
    {

    }

    @Override
    public void showHRTimes(String[] value)
    {

    }

    /**
     * Plots the first numberOfPoints values as one filled line, builds Y labels from the lowest
     * value, and builds seven X ticks from the array length. numberOfPoints must not exceed the
     * array length, or the indexing below throws.
     */
    @Override
    public void showPaceChartData(int numberOfPoints, float[] randomNumbersTab)
    {
        List<Line> lines = new ArrayList<>();
        List<PointValue> values = new ArrayList<>();

        // Starts at -20, so the Y labels span at least 20 units even when every value is higher;
        // only a lower value widens the range.
        int paceMin = -20;
        int pace;
        for (int j = 0; j < numberOfPoints; j++)
        {
            PointValue pointValue = new PointValue(j, (int) randomNumbersTab[j]);


            pace = (int) randomNumbersTab[j];
            if(pace < paceMin)
            {
                paceMin = pace;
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

        //设置两个坐标
        Axis axisX = new Axis().setTextSize(10);


        Axis axisY = new Axis().setHasLines(true).setTextSize(10);
        List<AxisValue> yValues = new ArrayList<>();
        // Adds 30% headroom, turns the result into a positive span, and splits it into about seven
        // steps. Example: a lowest value of -20 gives 20 + 6 = 26 and intervalY = ceil(26 / 7) =
        // 4, so ticks sit at -26, -22, ..., -2 and read 26, 22, ..., 2.
        paceMin = Math.abs(paceMin) + (int)(Math.abs(paceMin) * 0.3);
        int intervalY = (int)Math.ceil(Math.abs(paceMin) / 7.0f);

        AxisValue value;
        String label;
        for(int i = -paceMin ; i < 0 ; i += intervalY)
        {
            value = new AxisValue(i);

            // The plotted values are negative, so each label prints the magnitude.
            label = "" + Math.abs(i);
            value.setLabel(label);

            yValues.add(value);
        }
        axisY.setValues(yValues);


        //设置x轴的AxisValue
        List<AxisValue> xValues = new ArrayList<>();
        int min = 0;
        int intervalX = 1;
        // A null or empty array keeps one-sample spacing, which gives ticks at 0, 12, ..., 72.
        if(randomNumbersTab == null || randomNumbersTab.length < 1){}
        else
        {
            // min counts 12-sample groups, and intervalX spreads them over six steps, so the
            // seventh tick, at intervalX * 72, reaches at least the array length. Example: 100
            // values give min = ceil(8.33) = 9 and intervalX = ceil(1.5) = 2, with ticks at 0, 24,
            // ..., 144.
            min = (int)Math.ceil(randomNumbersTab.length / 12.0f);
            intervalX = (int)Math.ceil(min / 6.0f);
        }

        for(int i = 0 ; i <= intervalX * 12 * 6 ; i += intervalX * 12)
        {
            value = new AxisValue(i);

            // Each label is the 1-based 12-sample group that holds the tick; ticks 0, 24 and 48
            // read 1, 3 and 5.
            label = "" +(int)Math.ceil((i+1) / 12.0f);
            value.setLabel(label);

            xValues.add(value);
        }
        axisX.setValues(xValues);
        axisX.setMaxLabelChars(1);
        axisX.setName(" ");
        axisY.setName(" ");


        dataPace.setAxisXBottom(axisX);
        dataPace.setAxisYLeft(axisY);
        // A base of negative infinity makes the filled area run down to the bottom of the viewport
        // instead of toward 0, which lies above these negative values.
        dataPace.setBaseValue(Float.NEGATIVE_INFINITY);


        chartPace.setZoomEnabled(false);
        //设置chart的数据
        chartPace.setLineChartData(dataPace);

    }

    @Override
    public void resetPaceViewport(int numberOfPoints, int maxValue, int bottom)
    {

        // Applies one rectangle as both the maximum and the current viewport, so the whole series
        // shows at once while zoom is disabled.
        Viewport v = new Viewport(chartPace.getMaximumViewport());


        v.bottom = bottom;
        v.top = maxValue;//y轴最大值

        v.left = 0;
        // The x values run from 0 to numberOfPoints - 1, so this right edge leaves 0.2 of space
        // after the last sample. The presenter passes 2 as top and a negative bottom.
        v.right = numberOfPoints - 0.8f;
        chartPace.setMaximumViewport(v);
        chartPace.setCurrentViewport(v);

    }

    @Override
    public void showAltitudeChartData(int numberOfPoints, float[] randomNumbersTab)
    {

    }

    @Override
    public void resetAltitudeViewport(int numberOfPoints, int maxValue, int bottom)
    {

    }

    @Override
    public void showCadenceChartData(int numberOfPoints, float[] randomNumbersTab)
    {

    }

    @Override
    public void resetCadenceViewport(int numberOfPoints, int maxValue)
    {

    }

    @Override
    public void hideCadenceView()
    {

    }

    /**
     * Builds the heart-rate chart like the pace chart, but with positive values, Y gridlines at
     * the supplied labels, a warning label along the top and one right-axis gridline. labelValue
     * must have at least one entry, because its last entry is read below.
     */
    @Override
    public void showHRChartData(int numberOfPoints, float[] randomNumbersTab, int[] labelValue)
    {
        List<Line> lines = new ArrayList<>();
        List<PointValue> values = new ArrayList<>();

        int HRMax = 0;
        int hr;
        for (int j = 0; j < numberOfPoints; j++)
        {
            PointValue pointValue = new PointValue(j, (int) randomNumbersTab[j]);

            hr = (int) randomNumbersTab[j];

            if(hr > HRMax)
            {
                HRMax = hr;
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

        //左侧Y轴
        Axis axisY = new Axis().setHasLines(true).setTextSize(10);
        axisY.setHasSeparationLine(false);
        List<AxisValue> yValues = new ArrayList<>();

        AxisValue value;
        String label;
        for (int i = 0; i < labelValue.length; i++)
        {
            value = new AxisValue(labelValue[i]);
            label = "";
            // The two lowest gridlines get no text; from the third entry on, each shows its value.
            if (i >= 2)
            {
                label = "" + labelValue[i];
            }
            value.setLabel(label);
            yValues.add(value);

        }

        //T轴
        Axis axisT = new Axis().setHasLines(false);
        // The top axis has one value at 80% of the sample count and shows the warning string in
        // the zone-5 color. For example, 100 samples put it at x = 80.
        axisT.setTextSize(14);
        axisT.setTextColor(UIUtils.getColor(R.color.progress_zone5_color));

        List<AxisValue> TValues = new ArrayList<>();

        AxisValue valueT = new AxisValue((int) (numberOfPoints * 0.8));
        String labelT = UIUtils.getString(R.string.hr_report_dangerous);

        valueT.setLabel(labelT);
        TValues.add(valueT);

        //右侧Y轴
        Axis axisR = new Axis().setTextSize(10);
        // The right axis has one value, the last label (the highest as the presenter builds them,
        // in ascending order). It is drawn as a gridline in the zone-5 color with no text, so it
        // marks the top threshold.
        axisR.setHasLines(true);
        axisR.setHasSeparationLine(false);
        axisR.setLineColor(UIUtils.getColor(R.color.progress_zone5_color));

        List<AxisValue> RValues = new ArrayList<>();
        AxisValue valueR = new AxisValue(labelValue[labelValue.length - 1]);

        String labelR = "";
        valueR.setLabel(labelR);
        RValues.add(valueR);

        //设置x轴的AxisValue
        Axis axisX = new Axis().setTextSize(10);
        List<AxisValue> xValues = new ArrayList<>();

        int intervalX = 1;
        if(randomNumbersTab == null || randomNumbersTab.length < 1){}
        else
        {
            int min = (int)Math.ceil(randomNumbersTab.length / 12.0f);
            intervalX = (int)Math.ceil(min / 6.0f);
        }

        for(int i = 0 ; i <= intervalX * 12 * 6 ; i += intervalX * 12)
        {
            AxisValue xValue = new AxisValue(i);

            label = "" +(int)Math.ceil((i+1) / 12.0f);
            xValue.setLabel(label);

            xValues.add(xValue);
        }

        // Blanks every X label except the first and the sixth, so of the ticks at 0, 12k, ..., 72k
        // only 0 and 60k keep their text.
        for(int i = 0 ; i < xValues.size() ; i++)
        {
            if(i != 0 && i != 5)
            {
                AxisValue axisValue = xValues.get(i);
                axisValue.setLabel("");
            }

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

        // As on the pace chart, the fill runs to the bottom of the viewport.
        dataHR.setBaseValue(Float.NEGATIVE_INFINITY);

        chartHR.setZoomEnabled(false);
        //设置chart的数据
        chartHR.setLineChartData(dataHR);
    }

    @Override
    public void resetHRViewport(int numberOfPoints, int min, int max)
    {

        Viewport v = new Viewport(chartHR.getMaximumViewport());


        v.bottom = min;
        v.top = max;//y轴最大值

        // left is -0.2 so the first sample sits slightly inside the edge. The presenter passes the
        // first and last heart-rate labels as min and max.
        v.left = -0.2f;
        v.right = numberOfPoints-0.8f;
        chartHR.setMaximumViewport(v);
        chartHR.setCurrentViewport(v);

    }
}

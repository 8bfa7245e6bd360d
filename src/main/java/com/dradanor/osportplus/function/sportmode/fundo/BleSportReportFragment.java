/*
 * Shows a BLE sport session report with two hellocharts line charts (pace or speed, and altitude)
 * and text fields for best and average pace and for average and maximum altitude. The presenter is
 * attached through setPresenter. onCreateView then looks up the views and calls the presenter's
 * createStart, which pushes formatted text and per-point arrays back through the show and
 * reset*Viewport methods. The presenter must therefore exist before the view is created. The
 * cadence and heart-rate callbacks of the contract are accepted here but their bodies are empty.
 */
package com.dradanor.osportplus.function.sportmode.fundo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class BleSportReportFragment extends Fragment implements SportReportContract.View {
    private static final String TAG = "SportReportFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private LineChartView chartPace;
    private LineChartView chartAltitude;
    private LineChartData dataPace;
    private LineChartData dataAltitude;
    private TextView tvPaceTitle;
    private TextView tvPaceChartUnit;
    private TextView tvPaceBest;
    private TextView tvPaceAverage;
    private TextView tvAltitudeAverage;
    private TextView tvAltitudeMaximum;
    private SportReportContract.Presenter mPresenter;
    private String mParam1;
    private String mParam2;
    private View sportRportView;

    public BleSportReportFragment() {
    }

    /**
     * Puts both strings in the argument bundle, so onCreate can read them back from getArguments,
     * including when the system recreates the fragment.
     */
    public static BleSportReportFragment newInstance(String param1, String param2) {
        BleSportReportFragment fragment = new BleSportReportFragment();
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
        sportRportView = inflater.inflate(R.layout.fragment_sport_report_ble, container, false);
        // Views must be looked up before createStart, because the presenter immediately calls back
        // into the show methods that write to these fields.
        initView(sportRportView);
        // mPresenter has to be set already, which the presenter's constructor does through
        // setPresenter; otherwise this call throws a NullPointerException.
        mPresenter.createStart();
        return sportRportView;
    }

    /**
     * Caches the chart and text views from the inflated layout; every later show or reset call
     * writes to these fields and assumes they are non-null.
     */
    private void initView(View sportRportView) {
        chartPace = (LineChartView) sportRportView.findViewById(R.id.chart_sport_report_pace);
        chartAltitude = (LineChartView) sportRportView.findViewById(R.id.chart_sport_report_altitude);
        tvPaceTitle = (TextView) sportRportView.findViewById(R.id.tv_sport_report_pace_title);
        tvPaceChartUnit = (TextView) sportRportView.findViewById(R.id.tv_sport_report_pace_chart_unit);
        tvPaceBest = (TextView) sportRportView.findViewById(R.id.tv_sport_report_pace_best);
        tvPaceAverage = (TextView) sportRportView.findViewById(R.id.tv_sport_report_pace_average);
        tvAltitudeAverage = (TextView) sportRportView.findViewById(R.id.tv_sport_report_altitude_average);
        tvAltitudeMaximum = (TextView) sportRportView.findViewById(R.id.tv_sport_report_altitude_maximum);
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
     * Builds the pace or speed line from one value per point, truncated to int, and derives custom
     * Y ticks from the extreme values. In pace mode the presenter passes paces as negative numbers
     * so that faster paces plot higher. The ticks are then placed at negative positions but
     * labelled with their absolute values.
     */
    @Override
    public void showPaceChartData(int numberOfPoints, float[] randomNumbersTab) {
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        // Both extremes start at 0, so paceMin only moves for negative values and speedMax only
        // for positive ones. With no points both stay 0 and the tick loops below add nothing.
        int paceMin = 0, speedMax = 0;

        // Reads only the first numberOfPoints entries; with 0 points the array may be null and is
        // never indexed.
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
        //设置折线颜色
        line.setColor(UIUtils.getColor(R.color.progress_minutes_color));
        line.setCubic(false);
        line.setFilled(true);//设置曲线是否填充
        line.setHasGradientToTransparent(false);
        line.setHasLabels(false);
        line.setHasPoints(false); //设置为false隐藏数据点
        line.setShape(ValueShape.CIRCLE);
        line.setHasLabelsOnlyForSelected(false);
        line.setHasLines(true);//是否显示连线，false只显示点
        line.setPointRadius(2);//点大小
        line.setStrokeWidth(2);
        lines.add(line);

        dataPace = new LineChartData(lines);

        //X轴
        Axis axisX = new Axis().setTextSize(10);
        //Y轴
        Axis axisY = new Axis().setHasLines(true).setTextSize(10);

        //Y轴根据数据的大小自动设置上限
        List<AxisValue> yValues = new ArrayList<AxisValue>();


        //设置y轴刻度值开始位置与值
        if (Utils.isPaceModeBle(mPresenter.getSportType())) {
            // Pads the range by 30% and splits it into steps of about a seventh. Example: a lowest
            // value of -10 gives paceMin 13 and intervalY 2, so ticks sit at -13, -11, ..., -1 and
            // read 13, 11, ..., 1.
            paceMin = Math.abs(paceMin) + (int) (Math.abs(paceMin) * 0.3);
            int intervalY = (int) Math.ceil(Math.abs(paceMin) / 7f);
            for (int i = -paceMin; i < 0; i += intervalY) {//配速为负值，标签显示绝对值
                AxisValue value = new AxisValue(i);
                String label = "" + Math.abs(i);
                value.setLabel(label);
                yValues.add(value);
            }
            axisY.setValues(yValues);
        } else {
            // Speed gets the same 30% padding: a maximum of 20 becomes 26 with intervalY 4, giving
            // ticks 0, 4, ..., 24. intervalY is at least 1 whenever the maximum is positive, so
            // the loop always ends.
            speedMax = Math.abs(speedMax) + (int) (Math.abs(speedMax) * 0.3);
            int intervalY = (int) Math.ceil(Math.abs(speedMax) / 7f);
            for (int i = 0; i < speedMax; i += intervalY) {
                AxisValue value = new AxisValue(i);
                String label = "" + Math.abs(i);
                value.setLabel(label);
                yValues.add(value);
            }
            axisY.setValues(yValues);
        }

        //设置x轴刻度
        //x轴占位数据
        List<AxisValue> xValues = new ArrayList<AxisValue>();
        //x轴默认间隔
        int j = 1;
        // The spacing is chosen so that seven ticks, from 0 to 6*j, span the data; a null or empty
        // array keeps spacing 1.
        if (randomNumbersTab != null && randomNumbersTab.length >= 1)
            j = (int) Math.ceil(randomNumbersTab.length / 6f);
        //设置刻度值坐标
        for (int i = 0; i <= j * 6; i += j) {
            // Only the first tick and the last two carry text; the others get empty labels.
            // Example: 20 points give j = 4 and ticks 0, 4, ..., 24, labelled "1", "", "", "", "",
            // "21", "25", because labels are one-based.
            if (i != 0 && i + j < j * 6) {
                AxisValue value = new AxisValue(i);
                String label = "";
                value.setLabel(label);
                xValues.add(value);
            } else {
                AxisValue value = new AxisValue(i);
                String label = "" + (i + 1);
                value.setLabel(label);
                xValues.add(value);
            }
        }
        axisX.setValues(xValues);
        axisX.setMaxLabelChars(1);
        axisX.setName(" ");
        axisY.setName(" ");

        dataPace.setAxisXBottom(axisX); //x 轴在底部
        dataPace.setAxisYLeft(axisY);  //Y轴设置在左边
        // A base value of negative infinity makes the filled area reach down to the bottom of the
        // viewport instead of stopping at zero, which matters because pace values are negative.
        dataPace.setBaseValue(Float.NEGATIVE_INFINITY);

        // With zoom off, the viewport later set by resetPaceViewport stays as given.
        chartPace.setZoomEnabled(false);

        chartPace.setLineChartData(dataPace);

    }

    /**
     * Fixes both the maximum and the current viewport to the given Y range, with x running from 0
     * to numberOfPoints - 0.8. With 10 points the right edge is 9.2, just past the last point at x
     * = 9.
     */
    @Override
    public void resetPaceViewport(int numberOfPoints, int PACE_MAX_VALUE, int PACE_MIN_VALUE) {
        Viewport v = new Viewport(chartPace.getMaximumViewport());
        v.bottom = PACE_MIN_VALUE;
        v.top = PACE_MAX_VALUE;
        v.left = 0;
        v.right = numberOfPoints - 0.8f;
        chartPace.setMaximumViewport(v);
        chartPace.setCurrentViewport(v);
    }


    /**
     * Builds the altitude chart the same way as the pace chart, but with non-negative Y ticks and
     * a label on every X tick. altitudeMax starts at 0, so altitudes below zero never raise it. If
     * every altitude is at or below zero, the Y axis gets no ticks.
     */
    @Override
    public void showAltitudeChartData(int numberOfPoints, float[] randomNumbersTab) {
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        int altitudeMax = 0;
        for (int j = 0; j < numberOfPoints; j++) {
            PointValue pointValue = new PointValue(j, (int) randomNumbersTab[j]);
            if ((int) randomNumbersTab[j] > altitudeMax) {
                altitudeMax = (int) randomNumbersTab[j];
            }
            values.add(pointValue);
        }
        Line line = new Line(values);
        //设置折线颜色
        line.setColor(UIUtils.getColor(R.color.progress_distance_color));
        line.setCubic(false);
        line.setFilled(true);//设置曲线是否填充
        line.setHasGradientToTransparent(false);
        line.setHasLabels(false);
        line.setHasPoints(false); //设置为false隐藏数据点
        line.setShape(ValueShape.CIRCLE);
        line.setHasLabelsOnlyForSelected(false);
        line.setHasLines(true);//是否显示连线，false只显示点
        line.setPointRadius(2);//点大小
        line.setStrokeWidth(2);
        lines.add(line);

        dataAltitude = new LineChartData(lines);

        //X轴
        Axis axisX = new Axis().setTextSize(10);
        //Y轴
        Axis axisY = new Axis().setHasLines(true).setTextSize(10);

        //Y轴根据数据的大小自动设置上限
        List<AxisValue> yValues = new ArrayList<AxisValue>();


        //设置y轴刻度值开始位置与值
        {
            // Example: a highest altitude of 100 becomes 130 with intervalY 19, giving ticks 0,
            // 19, ..., 114.
            altitudeMax = altitudeMax + (int) (altitudeMax * 0.3);
            int intervalY = (int) Math.ceil(altitudeMax / 7f);
            for (int i = 0; i < altitudeMax; i += intervalY) {
                AxisValue value = new AxisValue(i);
                String label = "" + Math.abs(i);
                value.setLabel(label);
                yValues.add(value);
            }
            axisY.setValues(yValues);
        }

        //设置x轴刻度
        //x轴占位数据
        List<AxisValue> xValues = new ArrayList<AxisValue>();
        //x轴默认间隔
        int j = 1;
        if (randomNumbersTab != null && randomNumbersTab.length >= 1)
            j = (int) Math.ceil(randomNumbersTab.length / 6f);
        //设置刻度值坐标
        for (int i = 0; i <= j * 6; i += j) {
            // Unlike the pace chart, each of the seven ticks shows its one-based position, e.g. 1,
            // 5, 9, ..., 25 for j = 4.
            AxisValue value = new AxisValue(i);
            String label = "" + (i + 1);
            value.setLabel(label);
            xValues.add(value);
        }
        axisX.setValues(xValues);
        axisX.setMaxLabelChars(1);
        axisX.setName(" ");
        axisY.setName(" ");

        dataAltitude.setAxisXBottom(axisX); //x 轴在底部
        dataAltitude.setAxisYLeft(axisY);  //Y轴设置在左边
        dataAltitude.setBaseValue(Float.NEGATIVE_INFINITY);

        chartAltitude.setZoomEnabled(false);

        chartAltitude.setLineChartData(dataAltitude);

    }

    /**
     * Works like resetPaceViewport; the presenter passes a maximum padded by 30% and a minimum
     * clamped to at most 0.
     */
    @Override
    public void resetAltitudeViewport(int numberOfPoints, int ALTITUDE_MAX_VALUE, int ALTITUDE_MIN_VALUE) {
        Viewport v = new Viewport(chartAltitude.getMaximumViewport());
        v.bottom = ALTITUDE_MIN_VALUE;
        v.top = ALTITUDE_MAX_VALUE;
        v.left = 0;
        v.right = numberOfPoints - 0.8f;
        chartAltitude.setMaximumViewport(v);
        chartAltitude.setCurrentViewport(v);
    }

    @Override
    public void showHRChartData(int numberOfPoints, float[] randomNumbersTab, int[] labelValue) {
    }

    @Override
    public void resetHRViewport(int numberOfPoints, int HR_MAX_VALUE, int HR_MIN_VALUE) {
    }

    /**
     * Title and unit arrive together because they switch as a pair between pace and speed wording.
     */
    @Override
    public void showTvPaceTitle(String paceTitle, String paceChartUnit) {
        tvPaceTitle.setText(paceTitle);
        tvPaceChartUnit.setText(paceChartUnit);
    }

    @Override
    public void showTvPaceBest(String paceBest) {
        tvPaceBest.setText(paceBest);
    }

    @Override
    public void showTvPaceAverage(String paceAverage) {
        tvPaceAverage.setText(paceAverage);
    }

    @Override
    public void showTvCadenceAverage(String cadenceAverage) {
    }

    @Override
    public void showTvCadenceMaximum(String cadenceMaximum) {
    }

    @Override
    public void showTvAltitudeAverage(String altitudeAverage) {
        tvAltitudeAverage.setText(altitudeAverage);
    }

    @Override
    public void showTvAltitudeMaximum(String altitudeMaximum) {
        tvAltitudeMaximum.setText(altitudeMaximum);
    }

    @Override
    public void showTvHRAverage(String hrAverage) {
    }

    @Override
    public void showTvHRMaximum(String hrMaximum) {

    }

    @Override
    public void showHRZonePercent(int[] hrZonePercent) {

    }

    @Override
    public void showHRTimes(String[] hrTimes) {

    }

    @Override
    public void hideCadenceView() {
    }

}

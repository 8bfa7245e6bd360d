/*
 * Shows heart-rate reports for a chosen day, week or month. A day is drawn as a line chart and a
 * week or month as a column chart, each with maximum, minimum and average text. The fragment is
 * the view half of a contract, and its presenter must be set through setPresenter before
 * onCreateView, which starts it right after the widgets are found. Date buttons and the calendar
 * result hand work to the presenter, which calls back into the show methods. Each chart method
 * builds series and axes, installs them, then pins the viewport to the first and last y label.
 */
package com.dradanor.osportplus.function.hrdatadetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.function.calendar.CalendarActivity;
import com.dradanor.osportplus.bean.HeartRateChartDay;
import com.dradanor.osportplus.utils.Arith;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

public class HRDetailsFragment extends Fragment implements HRDerailsContract.View, View.OnClickListener {

    /**
     * Bundle keys shared by newInstance, which writes the two strings, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "HRDetailsFragment";

    private String mParam1;
    private String mParam2;

    /**
     * Receives every user action and lifecycle start, so it must be non-null before onCreateView
     * or onResume runs.
     */
    private HRDerailsContract.Presenter mPresenter;

    private TextView tvDateToday;
    private TextView tvDateWeek;
    private TextView tvDateDay;
    private TextView tvDateMonth;
    private TextView tvDateYear;

    private ImageView imgDateNext;
    private ImageView imgDatePrevious;
    private ImageView imgDateCalendar;

    private TextView tvMaxStr;
    private TextView tvMiniStr;
    private TextView tvMaximum;
    private TextView tvMinimum;
    private TextView tvAverage;

    /**
     * Both chart views live in the same layout, and the show*View methods keep only one visible at
     * a time.
     */
    private LineChartView chartLineHrReport;
    private ColumnChartView chartColumnHrReport;
    /**
     * Rebuilt from scratch on each show call rather than updated in place.
     */
    private LineChartData chartLineData;
    private ColumnChartData chartColumnData;


    /**
     * Passing the strings through setArguments lets the framework restore them when it recreates
     * the fragment with the empty constructor.
     */
    public static HRDetailsFragment newInstance(String param1, String param2) {
        HRDetailsFragment fragment = new HRDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public HRDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When built with the plain constructor there are no arguments, and both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_hrdetails, container, false);
        // Widgets must be looked up before the presenter starts, because the show methods write to
        // these fields directly.
        initView(view);
        // onCreateView runs before onResume, so on first display the presenter gets createStart
        // and then resumeStart.
        mPresenter.createStart();
        return view;
    }

    private void initView(View view) {
        tvDateToday = (TextView) view.findViewById(R.id.tv_date_switch_today);
        tvDateWeek = (TextView) view.findViewById(R.id.tv_date_switch_week);
        tvDateDay = (TextView) view.findViewById(R.id.tv_date_switch_day);
        tvDateMonth = (TextView) view.findViewById(R.id.tv_date_switch_month);
        tvDateYear = (TextView) view.findViewById(R.id.tv_date_switch_year);

        imgDateNext = (ImageView) view.findViewById(R.id.img_date_next);
        imgDatePrevious = (ImageView) view.findViewById(R.id.img_date_previous);
        imgDateCalendar = (ImageView) view.findViewById(R.id.img_date_calendar);

        imgDateNext.setOnClickListener(this);
        imgDatePrevious.setOnClickListener(this);
        imgDateCalendar.setOnClickListener(this);

        tvMaxStr = (TextView) view.findViewById(R.id.tv_hr_report_max_str);
        tvMiniStr = (TextView) view.findViewById(R.id.tv_hr_report_mini_str);
        tvMaximum = (TextView) view.findViewById(R.id.tv_hr_report_max);
        tvMinimum = (TextView) view.findViewById(R.id.tv_hr_report_min);
        tvAverage = (TextView) view.findViewById(R.id.tv_hr_report_average);

        chartLineHrReport = (LineChartView) view.findViewById(R.id.chart_hr_report_line);
        chartColumnHrReport = (ColumnChartView) view.findViewById(R.id.chart_hr_report_column);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every return to the foreground, not only the first, so the presenter can
        // refresh after the screen was hidden.
        mPresenter.resumeStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 is the request code that onClick uses when it opens the calendar. Any result
        // carrying data is applied whatever the result code.
        if (requestCode == 1002) {
            if (data != null) {
                Bundle bundle = data.getBundleExtra("calendar_result");
                int year = bundle.getInt("calendar_year");
                int month = bundle.getInt("calendar_month");
                int day = bundle.getInt("calendar_day");
                // Fields are joined with hyphens and no zero padding, so a one-digit month or day
                // stays one digit. createStart then rebuilds the whole report for that date.
                mPresenter.setCurrentDate(year + "-" + month + "-" + day);
                mPresenter.createStart();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The calendar button starts CalendarActivity for a result that onActivityResult handles.
        // Previous and next only step the date inside the presenter.
        switch (v.getId()) {
            case R.id.img_date_calendar:
                //弹出日历界面
                startActivityForResult(new Intent(getActivity(), CalendarActivity.class), 1002);
                break;
            case R.id.img_date_previous:
                mPresenter.setDatePrevious();
                break;
            case R.id.img_date_next:
                mPresenter.setDateNext();
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(HRDerailsContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * 显示今天日期
     *
     * @param str
     */
    @Override
    public void showTvDateToday(String str) {
        tvDateToday.setText(str);
    }

    /**
     * 显示周
     *
     * @param str
     */
    @Override
    public void showTvDateWeek(String str) {
        // A null or empty string removes the view with GONE, so no blank gap is left in the date
        // row.
        if (UtilTools.isNullOrEmpty(str)) {
            tvDateWeek.setVisibility(View.GONE);
        } else {
            tvDateWeek.setVisibility(View.VISIBLE);
            tvDateWeek.setText(str);
        }
    }

    /**
     * 显示天
     *
     * @param str
     */
    @Override
    public void showTvDateDay(String str) {
        // Same rule as the week text: null or empty hides the view, anything else shows it.
        if (UtilTools.isNullOrEmpty(str)) {
            tvDateDay.setVisibility(View.GONE);
        } else {
            tvDateDay.setVisibility(View.VISIBLE);
            tvDateDay.setText(str);
        }
    }

    /**
     * 显示月
     *
     * @param str
     */
    @Override
    public void showTvDateMonth(String str) {
        tvDateMonth.setText(str);
    }

    /**
     * 显示年
     *
     * @param str
     */
    @Override
    public void showTvDateYear(String str) {
        tvDateYear.setText(str);
    }

    @Override
    public void setCalendarVisibility(int visibility) {
        // The value is passed straight to setVisibility, so callers use View.VISIBLE,
        // View.INVISIBLE or View.GONE.
        imgDateCalendar.setVisibility(visibility);
    }

    @Override
    public void showDayView() {
        // Day mode shows the line chart and hides the column chart, and the two captions switch to
        // the day wording.
        chartColumnHrReport.setVisibility(View.GONE);
        chartLineHrReport.setVisibility(View.VISIBLE);
        tvMaxStr.setText(UIUtils.getString(R.string.sport_report_maximum));
        tvMiniStr.setText(UIUtils.getString(R.string.sport_report_minimum));
    }

    @Override
    public void showWeekView() {
        // Week and month modes share the column chart and differ only in the caption strings.
        chartColumnHrReport.setVisibility(View.VISIBLE);
        chartLineHrReport.setVisibility(View.GONE);
        tvMaxStr.setText(UIUtils.getString(R.string.sleep_report_max_week));
        tvMiniStr.setText(UIUtils.getString(R.string.sleep_report_min_week));
    }

    @Override
    public void showMonthView() {
        chartColumnHrReport.setVisibility(View.VISIBLE);
        chartLineHrReport.setVisibility(View.GONE);
        tvMaxStr.setText(UIUtils.getString(R.string.sleep_report_max_mon));
        tvMiniStr.setText(UIUtils.getString(R.string.sleep_report_min_mon));
    }

    /**
     * 最大值
     *
     * @param span
     */
    @Override
    public void showTvMaximum(SpannableString span) {
        tvMaximum.setText(span);
    }

    /**
     * 最小值
     *
     * @param span
     */
    @Override
    public void showTvMinimum(SpannableString span) {
        tvMinimum.setText(span);
    }

    /**
     * 平均值
     *
     * @param span
     */
    @Override
    public void showTvAverage(SpannableString span) {
        tvAverage.setText(span);
    }

    /**
     * 显示今日心率数据
     *
     * @param numberOfPoints
     * @param chartArrayList
     * @param labelValue
     */
    @Override
    public void showDayHRChartData(int numberOfPoints, ArrayList<HeartRateChartDay> chartArrayList, int[] labelValue) {
        // Each HeartRateChartDay becomes a point with its time on x and its heart rate on y. The
        // hour labels below divide x by 60, so time counts minutes.
        int time;
        List<Line> lines = new ArrayList<>();

        List<PointValue> values = new ArrayList<>();
        // A null or empty list still yields one line with no points, so the chart is cleared
        // rather than left showing old data.
        if (chartArrayList != null && !chartArrayList.isEmpty()) {
            for (int j = 0, length = chartArrayList.size(); j < length; ++j) {
                HeartRateChartDay chartDay = chartArrayList.get(j);
                time = chartDay.getTime();
                // Points with time past numberOfPoints are dropped, so nothing is drawn beyond the
                // right edge of the viewport.
                if (time <= numberOfPoints) {
                    PointValue pointValue = new PointValue(time, chartDay.getHr());
                    values.add(pointValue);
                }
            }
        }

        Line line = new Line(values);
        line.setColor(UIUtils.getColor(R.color.progress_hr_color));  //折线颜色
        line.setCubic(false);     //曲线是否平滑
        line.setFilled(true);     //是否填充曲线的面积
        line.setHasGradientToTransparent(false);    //颜色是否渐变
        line.setHasLabels(false);   //曲线的数据坐标是否加上备注
        line.setHasPoints(false);    //是否显示圆点
        line.setShape(ValueShape.CIRCLE);
        line.setHasLabelsOnlyForSelected(false);     //点击数据坐标提示数据
        line.setHasLines(true);    //是否用线显示。如果为false 则没有曲线只有点显示
        line.setPointRadius(1);
        line.setStrokeWidth(1);

        //设置折线
        lines.add(line);

        chartLineData = new LineChartData(lines);

        Axis axisX = new Axis().setTextSize(10);
        List<AxisValue> xValues = new ArrayList<>();

        // A tick is placed every 360 minutes and labelled with whole hours. With numberOfPoints
        // 1440 the ticks fall at 0, 360, 720, 1080 and 1440, labelled 0:00, 6:00, 12:00, 18:00 and
        // 24:00.
        for (int i = 0; i <= numberOfPoints; i += 360) {
            if (i % 360 == 0) {
                AxisValue value = new AxisValue(i);
                // The quotient from Arith.div is cast to int, so the label keeps only whole hours.
                int hour = (int) Arith.div(i, 60.0);
                String label = hour + ":00";
                value.setLabel(label);
                xValues.add(value);
            }

        }

        Axis axisY = new Axis().setHasLines(true).setTextSize(10);
        axisY.setHasSeparationLine(false);
        List<AxisValue> yValues = new ArrayList<>();
        // Every entry in labelValue becomes a grid line, but the first two get empty text. For
        // example, with labels 40, 60, 80, 100 only 80 and 100 are printed.
        for (int i = 0; i < labelValue.length; i++) {
            AxisValue value = new AxisValue(labelValue[i]);
            String label = "";
            if (i >= 2) {
                label += labelValue[i];
            }
            value.setLabel(label);
            yValues.add(value);
        }

        Axis axisT = new Axis().setHasLines(false);
        axisT.setTextSize(14);
        axisT.setTextColor(UIUtils.getColor(R.color.progress_zone5_color));
        List<AxisValue> TValues = new ArrayList<>();
        // The top axis carries one label, the dangerous text, at 80% of the x range. With 1440
        // points it sits at 1152.
        AxisValue valueT = new AxisValue((int) (numberOfPoints * 0.8));
        String labelT = UIUtils.getString(R.string.hr_report_dangerous);
        valueT.setLabel(labelT);

        TValues.add(valueT);

        Axis axisR = new Axis().setTextSize(10);
        axisR.setHasLines(true);
        axisR.setHasSeparationLine(false);    //不绘制右边轴线
        axisR.setLineColor(UIUtils.getColor(R.color.progress_zone5_color));
        List<AxisValue> RValues = new ArrayList<>();
        // The right axis holds one unlabelled value at the highest y label, drawing a
        // zone5-coloured line along the top. An empty labelValue would throw here.
        AxisValue valueR = new AxisValue(labelValue[labelValue.length - 1]);
        String labelR = "";
        valueR.setLabel(labelR);
        RValues.add(valueR);

        //设置坐标
        axisY.setValues(yValues);
        axisX.setValues(xValues);
        axisR.setValues(RValues);
        axisT.setValues(TValues);
        //设置坐标轴命名
        axisX.setName(" ");
        axisY.setName(" ");

        //绑定坐标轴
        //设置x轴在底部
        chartLineData.setAxisXBottom(axisX);
        //设置右侧和左侧y轴
        chartLineData.setAxisYRight(axisR);
        chartLineData.setAxisYLeft(axisY);
        //设置x轴在顶部
        chartLineData.setAxisXTop(axisT);
        //设置填充的基准值
        chartLineData.setBaseValue(Float.NEGATIVE_INFINITY);

        //禁止缩放
        chartLineHrReport.setZoomEnabled(false);
        //允许选中数值
        chartLineHrReport.setValueSelectionEnabled(true);
        //最后返回完整数据集
        chartLineHrReport.setLineChartData(chartLineData);

        // Runs after setLineChartData so this fixed range replaces whatever the chart computed
        // from the new points. The first and last y labels become the bottom and top.
        resetViewportLine(numberOfPoints, labelValue[0], labelValue[labelValue.length - 1]);
    }

    /**
     * 显示本周
     *
     * @param numberOfPoints
     * @param randomNumbersTab
     * @param labelValue
     */
    @Override
    public void showWeekHRChartData(int numberOfPoints, float[] randomNumbersTab, int[] labelValue) {

        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;

        // One column of one subcolumn per index, so randomNumbersTab must hold at least
        // numberOfPoints values.
        for (int j = 0; j < numberOfPoints; ++j) {

            values = new ArrayList<SubcolumnValue>();
            SubcolumnValue subcolumnValue = new SubcolumnValue(randomNumbersTab[j], UIUtils.getColor(R.color.progress_hr_color));
            // The target equals the value, so the column already stands at its final height.
            subcolumnValue.setTarget(randomNumbersTab[j]);
            values.add(subcolumnValue);

            Column column = new Column(values);
            column.setHasLabels(false);
            // Labels appear only for a selected column, which the touch and selection flags set
            // below make possible.
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }

        chartColumnData = new ColumnChartData(columns);

        Axis axisY = new Axis().setHasLines(true).setTextSize(10);
        axisY.setHasSeparationLine(false);
        List<AxisValue> yValues = new ArrayList<>();

        for (int i = 0; i < labelValue.length; i++) {
            AxisValue value = new AxisValue(labelValue[i]);
            String label = "";
            if (i >= 2) {
                label += labelValue[i];
            }
            value.setLabel(label);
            yValues.add(value);
        }

        Axis axisT = new Axis().setHasLines(false);
        axisT.setTextSize(14);
        // Unlike the day and month charts, the week's dangerous label and right line use the
        // heart-rate colour rather than zone5.
        axisT.setTextColor(UIUtils.getColor(R.color.progress_hr_color));
        List<AxisValue> TValues = new ArrayList<>();
        AxisValue valueT = new AxisValue((int) (numberOfPoints * 0.8));
        String labelT = UIUtils.getString(R.string.hr_report_dangerous);
        valueT.setLabel(labelT);
        TValues.add(valueT);

        Axis axisR = new Axis().setTextSize(10);
        axisR.setHasLines(true);
        axisR.setHasSeparationLine(false);    //不绘制右边轴线
        axisR.setLineColor(UIUtils.getColor(R.color.progress_hr_color));
        List<AxisValue> RValues = new ArrayList<>();
        AxisValue valueR = new AxisValue(labelValue[labelValue.length - 1]);
        String labelR = "";
        valueR.setLabel(labelR);
        RValues.add(valueR);

        Axis axisX = new Axis().setTextSize(10);
        List<AxisValue> xValues = new ArrayList<>();

        // The current date is treated as the first day of the week: each label adds the index to
        // its day number. The week end comes from DateTools, and both strings are split on
        // hyphens, so they must be year-month-day with numeric fields.
        String selectDate = mPresenter.getCurrentDate();
        String weekEndStr = DateTools.getWeekEndStr(selectDate);
        int endDay = Integer.valueOf(weekEndStr.split("-")[2]);
        int endMonth = Integer.valueOf(weekEndStr.split("-")[1]);
        int StartMonth = Integer.valueOf(selectDate.split("-")[1]);
        int code = 1;
        for (int i = 0; i < numberOfPoints; i++) {
            AxisValue value = new AxisValue(i);
            String label = "";
            // An end day of 7 or less means the week started in the previous month. Indices from 7
            // - endDay onward count 1, 2, … in the end month, and earlier ones continue from the
            // start day in the start month. With endDay 3, indices 0 to 3 show the start month and
            // indices 4 to 6 show 1, 2 and 3 of the end month.
            if (endDay - 7 <= 0) {
                //起始跨月了，开始月的时间显示
                if (i >= 7 - endDay) {
                    label = code++ + "/" + endMonth;
                } else {
                    label = (Integer.valueOf(selectDate.split("-")[2]) + i) + "/" + StartMonth;
                }
            } else {
                label = (Integer.valueOf(selectDate.split("-")[2]) + i) + "/" + StartMonth;
            }
            value.setLabel(label);
            xValues.add(value);
        }

        //设置坐标
        axisY.setValues(yValues);
        axisX.setValues(xValues);
        axisR.setValues(RValues);
        axisT.setValues(TValues);
        //设置坐标轴命名
        axisX.setName(" ");
        axisY.setName(" ");

        //绑定坐标轴
        //设置x轴在底部
        chartColumnData.setAxisXBottom(axisX);
        //设置右侧和左侧y轴
        chartColumnData.setAxisYRight(axisR);
        chartColumnData.setAxisYLeft(axisY);
        //设置x轴在顶部
        chartColumnData.setAxisXTop(axisT);

        // Zoom stays off so the pinned viewport holds, and touch plus selection let a tapped
        // column reveal its value label.
        chartColumnHrReport.setZoomEnabled(false);
        chartColumnHrReport.setValueTouchEnabled(true);
        chartColumnHrReport.setValueSelectionEnabled(true);
        chartColumnHrReport.setColumnChartData(chartColumnData);

        resetViewportColumn(numberOfPoints, labelValue[0], labelValue[labelValue.length - 1]);
    }

    /**
     * 显示本月统计图
     *
     * @param numberOfPoints
     * @param randomNumbersTab
     * @param labelValue
     */
    @Override
    public void showMonthHRChartData(int numberOfPoints, float[] randomNumbersTab, int[] labelValue) {

        List<Column> columns = new ArrayList<>();
        float caloriesYMax = 0;
        List<SubcolumnValue> values;

        // Same column building as the week chart: one single-value column per day of the month.
        for (int j = 0; j < numberOfPoints; ++j) {
            if (caloriesYMax < (int) randomNumbersTab[j]) {
                caloriesYMax = (int) randomNumbersTab[j];
            }
            values = new ArrayList<>();
            SubcolumnValue subcolumnValue = new SubcolumnValue(randomNumbersTab[j], UIUtils.getColor(R.color.progress_hr_color));
            subcolumnValue.setTarget(randomNumbersTab[j]);
            values.add(subcolumnValue);

            Column column = new Column(values);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }

        chartColumnData = new ColumnChartData(columns);

        Axis axisY = new Axis().setHasLines(true).setTextSize(10);
        axisY.setHasSeparationLine(false);
        List<AxisValue> yValues = new ArrayList<>();

        for (int i = 0; i < labelValue.length; i++) {
            AxisValue value = new AxisValue(labelValue[i]);
            String label = "";
            if (i >= 2) {
                label += labelValue[i];
            }
            value.setLabel(label);
            yValues.add(value);
        }

        Axis axisT = new Axis().setHasLines(false);
        axisT.setTextSize(14);
        axisT.setTextColor(UIUtils.getColor(R.color.progress_zone5_color));
        List<AxisValue> TValues = new ArrayList<>();
        AxisValue valueT = new AxisValue((int) (numberOfPoints * 0.8));
        String labelT = UIUtils.getString(R.string.hr_report_dangerous);
        valueT.setLabel(labelT);
        TValues.add(valueT);

        Axis axisR = new Axis().setTextSize(10);
        axisR.setHasLines(true);
        axisR.setHasSeparationLine(false);    //不绘制右边轴线
        axisR.setLineColor(UIUtils.getColor(R.color.progress_zone5_color));
        List<AxisValue> RValues = new ArrayList<>();
        AxisValue valueR = new AxisValue(labelValue[labelValue.length - 1]);
        String labelR = "";
        valueR.setLabel(labelR);
        RValues.add(valueR);

        Axis axisX = new Axis().setTextSize(10);
        List<AxisValue> xValues = new ArrayList<>();
        for (int i = 0; i < numberOfPoints; i++) {
            AxisValue value = new AxisValue(i);
            // X labels are one-based, so index 0 is shown as day 1 and the last index as
            // numberOfPoints.
            String label = (i + 1) + "";
            value.setLabel(label);
            xValues.add(value);
        }

        //设置坐标
        axisY.setValues(yValues);
        axisX.setValues(xValues);
        axisR.setValues(RValues);
        axisT.setValues(TValues);
        //设置坐标轴命名
        axisX.setName(" ");
        axisY.setName(" ");

        //绑定坐标轴
        //设置x轴在底部
        chartColumnData.setAxisXBottom(axisX);
        //设置右侧和左侧y轴
        chartColumnData.setAxisYRight(axisR);
        chartColumnData.setAxisYLeft(axisY);
        //设置x轴在顶部
        chartColumnData.setAxisXTop(axisT);

        chartColumnHrReport.setZoomEnabled(false);
        chartColumnHrReport.setValueTouchEnabled(true);
        chartColumnHrReport.setValueSelectionEnabled(true);
        chartColumnHrReport.setColumnChartData(chartColumnData);

        resetViewportColumn(numberOfPoints, labelValue[0], labelValue[labelValue.length - 1]);
    }

    /**
     * Copies the current maximum viewport and then overrides all four edges. Setting both the
     * maximum and the current viewport keeps the visible area equal to the full range.
     */
    private void resetViewportLine(int numberOfPoints, int min, int max) {
        final Viewport v = new Viewport(chartLineHrReport.getMaximumViewport());
        v.bottom = min;
        v.top = max;
        // Starting just left of zero keeps the first point off the left axis line, and the right
        // edge is numberOfPoints itself.
        v.left = -0.2F;
        v.right = numberOfPoints;
        chartLineHrReport.setMaximumViewport(v);
        chartLineHrReport.setCurrentViewport(v);
    }

    private void resetViewportColumn(int numberOfPoints, int min, int max) {
        final Viewport v = new Viewport(chartColumnHrReport.getMaximumViewport());
        v.bottom = min;
        v.top = max;
        // Columns are centred on whole indices, so half a column of room is kept on the left. With
        // 7 points x runs from -0.5 to 6.2.
        v.left = -0.5F;
        v.right = numberOfPoints - 0.8F;
        chartColumnHrReport.setMaximumViewport(v);
        chartColumnHrReport.setCurrentViewport(v);
    }
}

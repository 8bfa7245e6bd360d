/*
 * Fragment that serves as the passive view of a DataDetailsContract presenter. It holds a date
 * switcher, a daily goal line, a day panel, a week panel and one column chart, and it exposes
 * setters that the presenter calls to fill them. Control starts in onCreateView, which binds the
 * widgets, makes sure a presenter is attached and calls createStart; onResume then calls
 * resumeStart, and the previous, next and calendar icons send their clicks back into the
 * presenter. Each show...ChartData method rebuilds the chart from a float array. It chooses Y
 * ticks from a fixed floor or a computed step, labels the X axis, and ends with resetViewport.
 * Chart methods also read the presenter's unit system or current date while they run.
 */
package com.dradanor.osportplus.function.datadetails;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.function.calendar.CalendarActivity;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * A simple {@link Fragment} subclass.
 */
public class DataDetailsFragment extends Fragment implements DataDetailsContract.View,View.OnClickListener {

    /**
     * Bundle keys that newInstance writes the two string arguments under and that onCreate reads
     * them back from.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "DataDetailsFragment";
    private String mParam1;
    private String mParam2;

    /**
     * Set only through setPresenter. Lifecycle callbacks, click handling and the distance and week
     * chart methods all dereference it, so it must be attached before onCreateView reaches
     * createStart.
     */
    private DataDetailsContract.Presenter mPresenter;

    /**
     * One chart shared by every show...ChartData method; each call replaces its data and its
     * viewport.
     */
    private ColumnChartView chartDataDetails;  // 数据详情柱状图

    /**
     * Replaced by a new ColumnChartData on every chart call, so it only ever holds the dataset
     * currently shown.
     */
    private ColumnChartData data;  // 统计视图的数据集

    /**
     * Date switcher labels. The week and day labels are hidden when the presenter sends null or
     * empty text; the today, month and year labels always show whatever they receive.
     */
    private TextView tvDateToday;       // 今天标签视图
    private TextView tvDateWeek;        // 周
    private TextView tvDateDay;         // 日
    private TextView tvDateMonth;       // 月
    private TextView tvDateYear;         // 年

    /**
     * The calendar icon opens the date picker, and the presenter controls its visibility through
     * setCalendarVisibility; the two arrows only forward to the presenter.
     */
    private ImageView imgDateCalendar;   // 日历
    private ImageView imgDatePrevious;  // 上一个日期
    private ImageView imgDateNext;      // 下一个日期

    /**
     * The goal value also takes a text colour from the presenter in the same call that sets its
     * text.
     */
    private TextView tvDeilyGoalValue;    // 每日目标
    private TextView tvDeilyGoalUnit;             // 每日目标单位

    /**
     * Day panel, shown instead of the week panel by showLlDayView; only one of the two is visible
     * after either toggle.
     */
    private RelativeLayout rlDayView;   // 日数据视图
    private TextView tvDayProgress;  // 达标进度
    private TextView tvDayUnit;//每日计步数值单位
    private TextView tvDayValue;//数值大小
    private ImageView imgDayIco;//每日计步图标

    /**
     * Week panel. Its average, total and increase units all get one shared string from
     * showTvWeekUnit.
     */
    private LinearLayout llWeekView;   // 周数据视图
    private ImageView imgWeekIco;//每周计步图标
    private TextView tvWeekAverage;  // 平均值
    private TextView tvWeekAverageUnit; //平均值单位
    private TextView tvWeekTotal;  //  总值
    private TextView tvWeekTotalUnit;//总值单位
    /**
     * The increase amount, its unit and the percentage. The four value views (average, total,
     * increase, percent) share one colour from showTvWeekColor.
     */
    private TextView tvWeekIncreaseNum;
    private TextView tvWeekIncreaseNumUnit;
    private TextView tvWeekIncreasePercent;
    /**
     * Both prompt views always receive the same string from showTvWeekPrompt.
     */
    private TextView tvWeekPrompt0;     //完成目标、低于目标
    private TextView tvWeekPrompt1;







    /**
     * The framework re-creates fragments through this no-argument constructor, so any arguments
     * must travel in the Bundle set by newInstance, not in constructor parameters.
     */
    public DataDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DataDetailsFragment.
     */
    public static DataDetailsFragment newInstance(String param1, String param2) {
        DataDetailsFragment fragment = new DataDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // The arguments Bundle stays attached to the fragment, so onCreate can read the values
        // again after the system re-creates it.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the plain constructor instead of
        // newInstance; the two fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_data_details, container, false);
        // Widgets are bound before the presenter starts because createStart pushes text and chart
        // data straight into these fields.
        initView(view);
        // The new presenter object is not stored here, yet mPresenter is dereferenced on the next
        // statement, so this depends on the presenter handing itself back through setPresenter. A
        // presenter that is already attached is reused when the view is created again.
        if (null == mPresenter){
            new DataDetailsPresenter(this);
        }

        // Runs on every view creation, so a newly inflated layout is filled again even when the
        // presenter outlived the previous view.
        mPresenter.createStart();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment returns to the foreground, and on first display it runs
        // after the createStart call made in onCreateView.
        mPresenter.resumeStart();

    }

    /**
     * Looks up every widget in the inflated layout and keeps it in a field. Only the calendar and
     * the two arrow icons get this fragment as click listener, and onClick tells them apart by
     * view id.
     */
    private void initView(View view) {
        tvDateToday = (TextView) view.findViewById(R.id.tv_date_switch_today);
        tvDateWeek = (TextView) view.findViewById(R.id.tv_date_switch_week);
        tvDateDay = (TextView) view.findViewById(R.id.tv_date_switch_day);
        tvDateMonth = (TextView) view.findViewById(R.id.tv_date_switch_month);
        tvDateYear = (TextView) view.findViewById(R.id.tv_date_switch_year);

        imgDateNext = (ImageView) view.findViewById(R.id.img_date_next);
        imgDatePrevious = (ImageView) view.findViewById(R.id.img_date_previous);
        imgDateCalendar = (ImageView) view.findViewById(R.id.img_date_calendar);

        // Registering these three icons is what makes onClick reachable. A new clickable widget
        // needs both a registration here and a case in onClick.
        imgDateNext.setOnClickListener(this);
        imgDatePrevious.setOnClickListener(this);
        imgDateCalendar.setOnClickListener(this);

        tvDeilyGoalValue = (TextView) view.findViewById(R.id.tv_data_details_deily_goal_value);
        tvDeilyGoalUnit = (TextView) view.findViewById(R.id.tv_data_details_deily_goal_unit);

        /**
         * 以下是 day视图
        */
        rlDayView = (RelativeLayout) view.findViewById(R.id.rl_data_details_day_view);
        tvDayProgress = (TextView) view.findViewById(R.id.tv_data_details_day_progress);
        tvDayUnit = (TextView) view.findViewById(R.id.tv_data_details_day_unit);
        tvDayValue = (TextView) view.findViewById(R.id.tv_data_details_day_value);
        imgDayIco = (ImageView) view.findViewById(R.id.img_data_details_day_ico);
        /**
         * 以下是 week视图
         */
        llWeekView = (LinearLayout) view.findViewById(R.id.ll_data_details_week_views);
        imgWeekIco = (ImageView) view.findViewById(R.id.img_data_details_week_ico);
        tvWeekAverage = (TextView) view.findViewById(R.id.tv_data_details_week_average);
        tvWeekAverageUnit = (TextView) view.findViewById(R.id.tv_data_details_week_average_unit);
        tvWeekTotal = (TextView) view.findViewById(R.id.tv_data_details_week_total);
        tvWeekTotalUnit = (TextView) view.findViewById(R.id.tv_data_details_week_total_unit);
        tvWeekIncreaseNum = (TextView) view.findViewById(R.id.tv_data_details_week_increase_num);
        tvWeekIncreaseNumUnit = (TextView) view.findViewById(R.id.tv_data_details_week_increase_unit);
        tvWeekIncreasePercent = (TextView) view.findViewById(R.id.tv_data_details_week_increase_percent);
        tvWeekPrompt0 = (TextView) view.findViewById(R.id.tv_data_details_week_prompt0);
        tvWeekPrompt1 = (TextView) view.findViewById(R.id.tv_data_details_week_prompt1);

        /**
         * 图表
         */
        chartDataDetails = (ColumnChartView) view.findViewById(R.id.chart_data_details);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1002 matches the request code that the calendar branch of onClick passes to
        // startActivityForResult. Results carrying any other code reach only the superclass.
        if (requestCode == 1002){
            // A null Intent, as when the calendar screen closes without setting a result, leaves
            // the presenter's current date unchanged.
            if (null != data){
                // The picked date arrives as three ints inside a nested Bundle stored under
                // calendar_result.
                Bundle bundle = data.getBundleExtra("calendar_result");
                int year = bundle.getInt("calendar_year");
                int month = bundle.getInt("calendar_month");
                int day = bundle.getInt("calendar_day");
                // The string is built without zero padding, so month 3 and day 5 give year-3-5.
                // The presenter receives the date in that form, and createStart then refreshes
                // every panel and the chart for it.
                mPresenter.setCurrentDate(year+"-"+month+"-"+day);
                mPresenter.createStart();
            }
        }

    }

    @Override
    public void setPresenter(DataDetailsContract.Presenter presenter) {
        // Called by the presenter to attach itself. onCreateView counts on this having happened by
        // the time it calls createStart.
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Only the three ids registered in initView can arrive here, and
        // any other id falls through the switch with no effect.
        switch (v.getId()) {
            case R.id.img_date_calendar:
                //弹出日历界面
                Intent i = new Intent(getActivity(), CalendarActivity.class);
                // The chosen date comes back through onActivityResult under the same request code,
                // 1002.
                startActivityForResult(i,1002);

                break;
            case R.id.img_date_previous:
                /**
                 * 设置上一个日期
                 */
                mPresenter.setDatePrevious();
                break;
            case R.id.img_date_next:

                //设置下一个日期
                mPresenter.setDateNext();
                break;
        }
    }

    @Override
    public void showTvDateToday(String str) {
        // Unlike the week and day labels this one is never hidden; an empty string only clears the
        // text.
        tvDateToday.setText(str);

    }

    @Override
    public void showTvDateWeek(String str) {
        // Null or empty text hides the label with GONE, so it takes no space. Any other text makes
        // it visible again, which lets the presenter toggle it on every refresh.
        if (UtilTools.isNullOrEmpty(str)){
            tvDateWeek.setVisibility(View.GONE);
        }else {
            tvDateWeek.setVisibility(View.VISIBLE);
            tvDateWeek.setText(str);
        }


    }

    @Override
    public void showTvDateDay(String str) {

        // Same rule as the week label: null or empty hides the day label, and any other text shows
        // it with that text.
        if (UtilTools.isNullOrEmpty(str)){
            tvDateDay.setVisibility(View.GONE);
        }else {
            tvDateDay.setVisibility(View.VISIBLE);
            tvDateDay.setText(str);
        }
    }

    @Override
    public void showTvDateMonth(String str) {
        tvDateMonth.setText(str);

    }

    @Override
    public void showTvDateYear(String str) {
        tvDateYear.setText(str);

    }

    @Override
    public void setCalendarVisibility(int visibility) {

        // The value is passed through unchanged, so callers supply View.VISIBLE, View.INVISIBLE or
        // View.GONE.
        imgDateCalendar.setVisibility(visibility);

    }

    @Override
    public void showTvDeilyGoalValue(String str,int tvColor) {

        // Text and colour are applied together, so the goal value's colour always belongs to the
        // latest value sent.
        tvDeilyGoalValue.setText(str);
        tvDeilyGoalValue.setTextColor(tvColor);

    }

    @Override
    public void showTvDeilyGoalUnit(String str) {

        tvDeilyGoalUnit.setText(str);

    }

    @Override
    public void showLlWeekView() {
        /**
         * 1、隐藏日数据视图
         * 2、显示周数据视图
         */
        rlDayView.setVisibility(View.GONE);
        llWeekView.setVisibility(View.VISIBLE);

    }

    @Override
    public void showImgWeekIco(Bitmap bitmap) {

        imgWeekIco.setImageBitmap(bitmap);

    }

    @Override
    public void showTvWeekAverage(String str) {

        tvWeekAverage.setText(str);

    }

    @Override
    public void showTvWeekTotal(String str) {
        tvWeekTotal.setText(str);
    }

    @Override
    public void showTvWeekIncreaseNum(String str) {
        tvWeekIncreaseNum.setText(str);
    }

    @Override
    public void showTvWeekIncreasePercent(String str) {
        tvWeekIncreasePercent.setText(str);
    }

    @Override
    public void showTvWeekPrompt(String str) {

        // Both prompt views receive the identical string; there is no separate setter for the
        // second view.
        tvWeekPrompt0.setText(str);
        tvWeekPrompt1.setText(str);

    }

    @Override
    public void showTvWeekUnit(String str) {
        // One unit string serves average, total and increase; the percentage view gets no unit.
        tvWeekAverageUnit.setText(str);
        tvWeekTotalUnit.setText(str);
        tvWeekIncreaseNumUnit.setText(str);
    }

    @Override
    public void showTvWeekColor(int color) {


        // Only the four value views are coloured here; unit and prompt views keep the colours from
        // the layout.
        tvWeekAverage.setTextColor(color);
        tvWeekTotal.setTextColor(color);
        tvWeekIncreaseNum.setTextColor(color);
        tvWeekIncreasePercent.setTextColor(color);

    }

    @Override
    public void showLlDayView() {

        // Reverse of showLlWeekView, so after either call exactly one of the two panels is
        // visible.
        rlDayView.setVisibility(View.VISIBLE);
        llWeekView.setVisibility(View.GONE);

    }

    @Override
    public void showImgDayIco(Bitmap bitmap) {

        imgDayIco.setImageBitmap(bitmap);

    }

    @Override
    public void showTvDayProgress(String str) {

        tvDayProgress.setText(str);

    }

    @Override
    public void showTvDayUnit(String str) {

        tvDayUnit.setText(str);

    }

    @Override
    public void showTvDayValue(String str,int tvColor) {

        // Value text and colour are set together, as with the daily goal value.
        tvDayValue.setText(str);
        tvDayValue.setTextColor(tvColor);
    }

    /**
     * Builds the chart from the first numberOfPoints step values: one single-value column per
     * entry, a Y axis whose ticks depend on the largest value, and an X axis labelled at every
     * fourth index. numberOfPoints must not exceed the array length. Values are truncated to int
     * for the maximum, so 1399.9 counts as 1399 and still selects the fixed axis.
     */
    @Override
    public void showDayStepsChartData(int numberOfPoints,float[] randomNumbersTab) {
        // Starts at 0, so all-zero or negative data keeps the maximum at 0 and leads to the fixed
        // axis below.
        int stepYMax = 0;  //该图形在Y轴方向的最大步数
        List<Column> columns = new ArrayList<Column>();
        for (int j = 0; j < numberOfPoints; ++j) {
            if(stepYMax < (int)randomNumbersTab[j]){
                stepYMax = (int)randomNumbersTab[j];
            }
            //Values用来设置每条柱体的高度
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            SubcolumnValue value = null;
            // The column height is the raw float. Setting the target to that same value means an
            // animation, if run, leaves the height where it is.
            value = new SubcolumnValue(randomNumbersTab[j], UIUtils.getColor(R.color.progress_steps_color));
            value.setTarget(randomNumbersTab[j]);
            values.add(value);
            //添加完柱体数据后，将其载入Column中，作为一根新的column出现
            Column column = new Column(values);
            // Labels stay hidden except on the column the user selects, which works together with
            // value selection being enabled further down.
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }

        // The shared data field is replaced rather than updated, so columns from a previous chart
        // never mix with these.
        data = new ColumnChartData(columns);
        // A new pair of axes on each call, with text size 10 on both and grid lines only along Y.
        Axis axisX = new Axis().setTextSize(10);  //x轴的相关设置
        Axis axisY = new Axis().setHasLines(true).setTextSize(10);   //y轴的相关设置
        List<AxisValue> axisYValues = new ArrayList<AxisValue>();
        AxisValue yvalue;
        // A maximum below 1400 uses the fixed axis: eight ticks, 0 to 1400 in steps of 200. The
        // top is 1500, so the highest tick sits below the edge.
        if (stepYMax < 1400) {
            //y轴左侧标值范围从0到1400步，间隔为200
            stepYMax = 1500;
            for (int i = 0; i <= 1400; i += 200){   //在Y轴数值添加
                yvalue = new AxisValue(i);
                yvalue.setLabel(i+"");
                axisYValues.add(yvalue);
            }
        } else {
            // The tick step is rounded up to a multiple of 200 so that about seven intervals cover
            // the maximum. For a maximum of 3100: 3100/200/7 = 2.21, ceil gives 3, so the step is
            // 600.
            int deltaY = (int)(Math.ceil(stepYMax/200.0f/7)*200);
            // The top is rounded up to a whole number of steps: ceil(3100/600) = 6 gives 3600. The
            // 5% margin makes it 3780, and the loop adds ticks 0, 600, ..., 3600.
            stepYMax = (int)(Math.ceil(stepYMax/(float)deltaY)*deltaY);
            stepYMax += (int)(stepYMax*(0.05));   //纵坐标留出5%头部空间
            for(int i = 0; i <= stepYMax; i += deltaY) {
                yvalue = new AxisValue(i);
                yvalue.setLabel(i+"");
                axisYValues.add(yvalue);
            }
        }

        List<AxisValue> axisXValues = new ArrayList<AxisValue>();
        AxisValue xvalue;
        // Runs to numberOfPoints inclusive and labels each index divisible by 4. With 24 points
        // the labels are 0, 4, ..., 24, seven ticks, the last one past the final column at index
        // 23.
        for (int i = 0; i <= numberOfPoints; i ++){    //在X轴刻度坐标添加
            if(i%4 == 0) {
                xvalue = new AxisValue(i);
                xvalue.setLabel(i + "");
                axisXValues.add(xvalue);
            }
        }
        // The manual tick lists replace the chart's own tick generation, so only the values built
        // above are drawn.
        axisY.setValues(axisYValues);
        axisX.setValues(axisXValues);
        axisX.setName(" ");  //名称
        axisY.setName(" ");  //名称

        //将纵横坐标及报表数据写入data
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        //设置图表使能
        chartDataDetails.setZoomEnabled(false); //不可以缩放
        chartDataDetails.setValueTouchEnabled(true);
        chartDataDetails.setValueSelectionEnabled(true);   //可选择点位
        //最后将完成的data传入柱状图中
        chartDataDetails.setColumnChartData(data);
        //重新设置视图
        resetViewport(numberOfPoints,stepYMax); //传入x,y坐标轴最大值
    }

    /**
     * Distance version of the day chart. Each float is multiplied by 1000 and truncated, so 7.3
     * becomes 7300, and that integer drives the Y range. Column height and the label for the
     * selected column follow the presenter's unit system: 1 applies the factor 0.6213712, and any
     * other value keeps the scaled figure. The Y range is always computed from the scaled figure
     * before any conversion.
     */
    @Override
    public void showDayDistanceChartData(int numberOfPoints, float[] dayDistance) {

        float distanceYMax = 0;  //该图形在Y轴方向的最大距离
        // The pattern 0.00 always prints two decimals, so 7.3 shows as 7.30.
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0

        List<Column> columns = new ArrayList<Column>();

        for (int j = 0; j < numberOfPoints; ++j) {
            // The cast truncates rather than rounds, so 7.3009 also becomes 7300.
            int distance = (int)(dayDistance[j] * 1000 );    // 获取距离，如7300
            if (distanceYMax < distance){
                distanceYMax = distance;
            }

            // The unit system is read again for every column, so each column uses whatever the
            // presenter returns at that moment.
            if (mPresenter.getUnitSystem() == 1){
                // For 7300: 7300 * 0.6213712 = 4536.0 is the height, and 4536.0/1000 formats as
                // 4.54 in the label.
                float miles = distance* 0.6213712f;      //英里
                //Values用来设置每条柱体的高度
                List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
                SubcolumnValue value = null;
                value = new SubcolumnValue(miles, UIUtils.getColor(R.color.progress_distance_color));
                value.setTarget(miles);
                value.setLabel(df.format(miles/1000));     //column标签：英里数
                values.add(value);
                //添加完柱体数据后，将其载入Column中，作为一根新的column出现
                Column column = new Column(values);
                column.setHasLabels(false);
                column.setHasLabelsOnlyForSelected(true);
                columns.add(column);
            }else {

                List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
                SubcolumnValue value = null;
                value = new SubcolumnValue(distance, UIUtils.getColor(R.color.progress_distance_color));
                value.setTarget(distance);
                // For 7300 the height stays 7300, and 7300/1000.0 = 7.3 is formatted as 7.30.
                value.setLabel(df.format(distance/1000.0f));     //column标签：公里数
                values.add(value);
                //添加完柱体数据后，将其载入Column中，作为一根新的column出现
                Column column = new Column(values);
                column.setHasLabels(false);
                column.setHasLabelsOnlyForSelected(true);
                columns.add(column);
            }

        }

        data = new ColumnChartData(columns);

        Axis axisX = new Axis().setTextSize(10);  //x轴的相关设置
        Axis axisY = new Axis().setHasLines(true).setTextSize(10);   //y轴的相关设置
        List<AxisValue> axisYValues = new ArrayList<AxisValue>();
        AxisValue yvalue;
        // Below 1400 the fixed axis has ticks 0 to 1400 in steps of 200, shown divided by 1000 as
        // 0.0, 0.2, ..., 1.4, with the top at 1500.
        if (distanceYMax < 1400) {
            //y轴左侧标值范围从0到1.4公里，间隔为0.2
            distanceYMax = 1500;
            for (int i = 0; i <= 1400; i += 200){   //在Y轴数值添加
                yvalue = new AxisValue(i);
                yvalue.setLabel(i / 1000.0f +"");
                axisYValues.add(yvalue);
            }
        } else {
            // The step is a whole multiple of 1000. For a maximum of 5200: 5200/1000/7 = 0.74,
            // ceil gives 1, so the step is 1000.
            int deltaY = (int)(Math.ceil(distanceYMax/1000.0f/7)*1000);  //计算刻度间隔
            // distanceYMax is a float, so this division is floating point: 5200/1000 = 5.2, ceil
            // gives 6, top 6000, then 6300 after the 5% margin. Ticks 0 to 6000 are labelled 0.0
            // to 6.0.
            distanceYMax = (int)(Math.ceil(distanceYMax/deltaY)*deltaY);  //计算最接近distanceYMax的，且亦是deltaY倍数的数
            distanceYMax += (int)(distanceYMax*(0.05));   //纵坐标留出5%头部空间
            for(int i = 0; i <= distanceYMax; i += deltaY) {
                yvalue = new AxisValue(i);
                yvalue.setLabel(i / 1000.0f +"");
                axisYValues.add(yvalue);
            }
        }
        List<AxisValue> axisXValues = new ArrayList<AxisValue>();
        AxisValue xvalue;
        // The same every-fourth-index X labels as the day steps chart.
        for (int i = 0; i <= numberOfPoints; i ++){    //在X轴刻度坐标添加
            if(i%4 == 0) {
                xvalue = new AxisValue(i);
                xvalue.setLabel(i + "");
                axisXValues.add(xvalue);
            }
        }
        axisY.setValues(axisYValues);
        axisX.setValues(axisXValues);
        axisX.setName(" ");  //名称
        axisY.setName(" ");  //名称

        //将纵横坐标及报表数据写入data
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        //设置图表使能
        chartDataDetails.setZoomEnabled(false); //不可以缩放
        chartDataDetails.setValueTouchEnabled(true);
        chartDataDetails.setValueSelectionEnabled(true);   //可选择点位
        //最后将完成的data传入柱状图中
        chartDataDetails.setColumnChartData(data);
        //重新设置视图
        resetViewport(numberOfPoints,distanceYMax); //传入x,y坐标轴最大值



    }

    /**
     * Time version of the day chart. A maximum below 35 gives the fixed axis, ticks 0 to 35 in
     * steps of 5 with top 37. Larger maxima get steps in multiples of 10.
     */
    @Override
    public void showDayTimeChartData(int numberOfPoints, float[] daySportTime) {
        int times = 0;  //该图形在Y轴方向的最大时间

        List<Column> columns = new ArrayList<Column>();
        for (int j = 0; j < numberOfPoints; ++j) {
            if(times < (int)daySportTime[j]){
                times = (int)daySportTime[j];
            }
            //Values用来设置每条柱体的高度
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            SubcolumnValue value = null;
            value = new SubcolumnValue(daySportTime[j], UIUtils.getColor(R.color.progress_minutes_color));
            value.setTarget(daySportTime[j]);
            values.add(value);
            //添加完柱体数据后，将其载入Column中，作为一根新的column出现
            Column column = new Column(values);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }

        data = new ColumnChartData(columns);
        Axis axisX = new Axis().setTextSize(10);  //x轴的相关设置
        Axis axisY = new Axis().setHasLines(true).setTextSize(10);   //y轴的相关设置
        List<AxisValue> axisYValues = new ArrayList<AxisValue>();
        AxisValue yvalue;
        // As in the step chart, the maximum here is the largest value truncated to int, so 34.9
        // still selects the fixed axis.
        if (times < 35) {
            //y轴左侧标值范围从0到35，间隔为5
            times = 37;
            for (int i = 0; i <= 35; i += 5){   //在Y轴数值添加
                yvalue = new AxisValue(i);
                yvalue.setLabel(i+"");
                axisYValues.add(yvalue);
            }
        } else {
            // For a maximum of 95: 95/10/7 = 1.36, ceil gives 2, step 20. ceil(95/20) = 5 gives
            // 100, plus 5% is 105, and the ticks are 0, 20, ..., 100.
            int deltaY = (int)(Math.ceil(times/10.0f/7)*10);
            times = (int)(Math.ceil(times/(float)deltaY)*deltaY);
            times += (int)(times*(0.05));   //纵坐标留出5%头部空间
            for(int i = 0; i <= times; i += deltaY) {
                yvalue = new AxisValue(i);
                yvalue.setLabel(i+"");
                axisYValues.add(yvalue);
            }
        }

        List<AxisValue> axisXValues = new ArrayList<AxisValue>();
        AxisValue xvalue;
        // Every fourth index is labelled, running up to numberOfPoints inclusive, as in the other
        // day charts.
        for (int i = 0; i <= numberOfPoints; i ++){    //在X轴刻度坐标添加
            if(i%4 == 0) {
                xvalue = new AxisValue(i);
                xvalue.setLabel(i + "");
                axisXValues.add(xvalue);
            }
        }
        axisY.setValues(axisYValues);
        axisX.setValues(axisXValues);
        axisX.setName(" ");  //名称
        axisY.setName(" ");  //名称

        //将纵横坐标及报表数据写入data
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        //设置图表使能
        chartDataDetails.setZoomEnabled(false); //不可以缩放
        chartDataDetails.setValueTouchEnabled(true);
        chartDataDetails.setValueSelectionEnabled(true);   //可选择点位
        //最后将完成的data传入柱状图中
        chartDataDetails.setColumnChartData(data);
        //重新设置视图
        resetViewport(numberOfPoints,times); //传入x,y坐标轴最大值

    }

    /**
     * Calorie version of the day chart. A maximum below 140 gives ticks 0 to 140 in steps of 20
     * with top 150. Larger maxima get steps in multiples of 20.
     */
    @Override
    public void showDayCaloriesChartData(int numberOfPoints, float[] dayCalories) {

        int calories = 0;  //该图形在Y轴方向的最大卡路里数
        List<Column> columns = new ArrayList<Column>();
        for (int j = 0; j < numberOfPoints; ++j) {
            if(calories < (int)dayCalories[j]){
                calories = (int)dayCalories[j];
            }
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            SubcolumnValue value = null;
            value = new SubcolumnValue(dayCalories[j], UIUtils.getColor(R.color.progress_calories_color));
            value.setTarget(dayCalories[j]);
            values.add(value);
            Column column = new Column(values);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }

        data = new ColumnChartData(columns);
        Axis axisX = new Axis().setTextSize(10);  //x轴的相关设置
        Axis axisY = new Axis().setHasLines(true).setTextSize(10);   //y轴的相关设置
        List<AxisValue> axisYValues = new ArrayList<AxisValue>();
        AxisValue yvalue;
        if (calories < 140) {
            //y轴左侧标值范围从0到140，间隔为20
            calories = 150;
            for (int i = 0; i <= 140; i += 20){   //在Y轴数值添加
                yvalue = new AxisValue(i);
                yvalue.setLabel(i+"");
                axisYValues.add(yvalue);
            }
        } else {
            // For a maximum of 300: 300/20/7 = 2.14, ceil gives 3, step 60. 300/60 is exactly 5,
            // so the top stays 300, plus 15 is 315, and the ticks are 0 to 300 in steps of 60.
            int deltaY = (int)(Math.ceil(calories/20.0f/7)*20);
            calories = (int)(Math.ceil(calories/(float)deltaY)*deltaY);
            calories += (int)(calories*(0.05));   //纵坐标留出5%头部空间
            for(int i = 0; i <= calories; i += deltaY) {
                yvalue = new AxisValue(i);
                yvalue.setLabel(i+"");
                axisYValues.add(yvalue);
            }
        }

        List<AxisValue> axisXValues = new ArrayList<AxisValue>();
        AxisValue xvalue;
        // Every fourth index is labelled, matching the other day charts.
        for (int i = 0; i <= numberOfPoints; i ++){    //在X轴刻度坐标添加
            if(i%4 == 0) {
                xvalue = new AxisValue(i);
                xvalue.setLabel(i + "");
                axisXValues.add(xvalue);
            }
        }
        axisY.setValues(axisYValues);
        axisX.setValues(axisXValues);
        axisX.setName(" ");  //名称
        axisY.setName(" ");  //名称

        //将纵横坐标及报表数据写入data
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        //设置图表使能
        chartDataDetails.setZoomEnabled(false); //不可以缩放
        chartDataDetails.setValueTouchEnabled(true);
        chartDataDetails.setValueSelectionEnabled(true);   //可选择点位
        //最后将完成的data传入柱状图中
        chartDataDetails.setColumnChartData(data);
        //重新设置视图
        resetViewport(numberOfPoints,calories); //传入x,y坐标轴最大值

    }

    /**
     * Week version of the steps chart. A maximum below 7000 gives ticks 0 to 7000 in steps of 1000
     * with top 7200. Each column is labelled day/month, counting forward from the presenter's
     * current date.
     */
    @Override
    public void showWeekStepsChartData(int numberOfPoints, float[] randomNumbersTab) {
        int stepYMax = 0;  //该图形在Y轴方向的最大步数

        List<Column> columns = new ArrayList<Column>();
        for (int j = 0; j < numberOfPoints; ++j) {
            if(stepYMax < (int)randomNumbersTab[j]){
                stepYMax = (int)randomNumbersTab[j];
            }
            //Values用来设置每条柱体的高度
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            SubcolumnValue value = null;
            value = new SubcolumnValue(randomNumbersTab[j], UIUtils.getColor(R.color.progress_steps_color));
            value.setTarget(randomNumbersTab[j]);
            values.add(value);
            Column column = new Column(values);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }

        data = new ColumnChartData(columns);
        Axis axisX = new Axis().setTextSize(10);  //x轴的相关设置
        Axis axisY = new Axis().setHasLines(true).setTextSize(10);   //y轴的相关设置
        List<AxisValue> axisYValues = new ArrayList<AxisValue>();
        AxisValue yvalue;
        if (stepYMax < 7000) {
            stepYMax = 7200;
            for (int i = 0; i <= 7000; i += 1000) {   // y轴刻度值
                yvalue = new AxisValue(i);
                yvalue.setLabel(i+"");
                axisYValues.add(yvalue);
            }
        } else {
            // For a maximum of 12500: 12500/1000/7 = 1.79, ceil gives 2, step 2000.
            // ceil(12500/2000) = 7 gives 14000, plus 700 is 14700, and the ticks are 0 to 14000 in
            // steps of 2000.
            int deltaY = (int)(Math.ceil(stepYMax/1000.0f/7)*1000);
            stepYMax = (int)(Math.ceil(stepYMax/(float)deltaY)*deltaY);
            stepYMax += (int)(stepYMax*(0.05));   //纵坐标留出5%头部空间
            for(int i = 0; i <= stepYMax; i += deltaY) {
                yvalue = new AxisValue(i);
                yvalue.setLabel(i+"");
                axisYValues.add(yvalue);
            }
        }
        List<AxisValue> axisXValues = new ArrayList<AxisValue>();
        AxisValue xvalue;

        // Dates are hyphen-separated strings whose second field is the month and third the day of
        // month. Labels count up from current's own day field, so current is treated as the first
        // column's day.
        String current = mPresenter.getCurrentDate();
        // The week's end date is used only to detect a week that runs into another month and to
        // read that month's number.
        String weekEndStr = DateTools.getWeekEndStr(current);
        int end = Integer.valueOf(weekEndStr.split("-")[2]);
        int endMonth = Integer.valueOf(weekEndStr.split("-")[1]);
        int sMonth = Integer.valueOf(current.split("-")[1]);

        int label = 1;
        for (int i = 0; i < numberOfPoints; i ++){  //在X轴刻度坐标添加
            xvalue = new AxisValue(i);
            String str = "";

            // An end day of 7 or less means the week entered the end month within this range. The
            // last `end` columns are numbered 1, 2, ... with endMonth and the earlier ones count
            // from current's day with sMonth. For current day 28 and end 3, columns 0 to 3 read 28
            // to 31, then columns 4 to 6 read 1, 2, 3 in the end month.
            if (end - 7 <= 0) {
                // 跨月的一周：进入下个月后从1号开始计数
                if (i >= (7 - end)) {
                    // label advances only in this branch, so it numbers the new month's days in
                    // order.
                    str = label++ +"/" + endMonth;
                }else {
                    str = (Integer.valueOf(current.split("-")[2]) + i) +"/" + sMonth;
                }
            }else {
                // A week ending after the 7th lies in a single month, so each label is current's
                // day plus the column index, in sMonth.
                str = Integer.valueOf(current.split("-")[2]) + i +"/" + sMonth;
            }

            xvalue.setLabel(str);

            axisXValues.add(xvalue);
        }
        axisY.setValues(axisYValues);
        axisX.setValues(axisXValues);
        axisX.setName(" ");  //名称
        axisY.setName(" ");  //名称

        //将纵横坐标及报表数据写入data
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        //设置图表使能
        chartDataDetails.setZoomEnabled(false); //不可以缩放
        chartDataDetails.setValueTouchEnabled(true);
        chartDataDetails.setValueSelectionEnabled(true);   //可选择点位
        //最后将完成的data传入柱状图中
        chartDataDetails.setColumnChartData(data);
        //重新设置视图
        resetViewport(numberOfPoints,stepYMax); //传入x,y坐标轴最大值
    }

    /**
     * Week distance chart. It uses the same scaling by 1000 and the same unit-system choice as the
     * day distance chart. A maximum below 3000 gives ticks 0 to 3000 in steps of 500, labelled 0.0
     * to 3.0, with top 3200. The X labels follow the week day/month rule.
     */
    @Override
    public void showWeekDistanceChartData(int numberOfPoints, float[] weekDistance) {

        List<Column> columns = new ArrayList<Column>();
        DecimalFormat df = new DecimalFormat("0.00");
        float distanceYMax = 0;  //该图形在Y轴方向的最大距离
        for (int j = 0; j < numberOfPoints; ++j) {
            int distance = (int)(weekDistance[j] * 1000);
            if(distanceYMax < distance){
                distanceYMax = distance;
            }
            if (mPresenter.getUnitSystem() == 1){
                float miles = distance* 0.6213712f;      //英里
                //Values用来设置每条柱体的高度
                List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
                SubcolumnValue value = null;
                value = new SubcolumnValue(miles, UIUtils.getColor(R.color.progress_distance_color));
                value.setTarget(miles);
                value.setLabel(df.format(miles/1000));     //column标签：英里数
                values.add(value);
                //添加完柱体数据后，将其载入Column中，作为一根新的column出现
                Column column = new Column(values);
                column.setHasLabels(false);
                column.setHasLabelsOnlyForSelected(true);
                columns.add(column);
            }else {

                List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
                SubcolumnValue value = null;
                value = new SubcolumnValue(distance, UIUtils.getColor(R.color.progress_distance_color));
                value.setTarget(distance);
                value.setLabel(df.format(distance/1000.0f));     //column标签：公里数
                values.add(value);
                //添加完柱体数据后，将其载入Column中，作为一根新的column出现
                Column column = new Column(values);
                column.setHasLabels(false);
                column.setHasLabelsOnlyForSelected(true);
                columns.add(column);
            }
        }
        data = new ColumnChartData(columns);
        Axis axisX = new Axis().setTextSize(10);  //x轴的相关设置
        Axis axisY = new Axis().setHasLines(true).setTextSize(10);   //y轴的相关设置
        List<AxisValue> axisYValues = new ArrayList<AxisValue>();
        AxisValue yvalue;
        if (distanceYMax < 3000) {

            distanceYMax = 3200;
            for (int i = 0; i <= 3000; i += 500){   //在Y轴数值添加
                yvalue = new AxisValue(i);
                yvalue.setLabel(i/1000.0f+"");
                axisYValues.add(yvalue);
            }
        } else {
            // For a maximum of 8400: 8400/500/7 = 2.4, ceil gives 3, step 1500. ceil(8400/1500) =
            // 6 gives 9000, plus 450 is 9450, and the ticks 0 to 9000 are labelled 0.0, 1.5, ...,
            // 9.0.
            int deltaY = (int)(Math.ceil(distanceYMax/500.0f/7)*500);  //计算刻度间隔
            distanceYMax = (int)(Math.ceil(distanceYMax/deltaY)*deltaY);  //计算最接近distanceYMax的，且亦是deltaY倍数的数
            distanceYMax += (int)(distanceYMax*(0.05));   //纵坐标留出5%头部空间
            for(int i = 0; i <= distanceYMax; i += deltaY) {
                yvalue = new AxisValue(i);
                yvalue.setLabel(i/1000.0f+"");
                axisYValues.add(yvalue);
            }
        }
        List<AxisValue> axisXValues = new ArrayList<AxisValue>();
        AxisValue xvalue;
        String current = mPresenter.getCurrentDate();
        String weekEndStr = DateTools.getWeekEndStr(current);
        int end = Integer.valueOf(weekEndStr.split("-")[2]);
        int endMonth = Integer.valueOf(weekEndStr.split("-")[1]);
        int sMonth = Integer.valueOf(current.split("-")[1]);

        int label = 1;
        for (int i = 0; i < numberOfPoints; i ++){  //在X轴刻度坐标添加
            xvalue = new AxisValue(i);
            String str = "";

            // The same month-crossing rule as showWeekStepsChartData: with an end day of 7 or
            // less, the last `end` columns restart at 1 in endMonth.
            if (end - 7 <= 0) {
                if (i >= (7 - end)) {
                    str = label++ +"/" + endMonth;
                }else {
                    str = (Integer.valueOf(current.split("-")[2]) + i) +"/" + sMonth;
                }
            }else {
                str = Integer.valueOf(current.split("-")[2]) + i +"/" + sMonth;
            }

            xvalue.setLabel(str);

            axisXValues.add(xvalue);
        }
        axisY.setValues(axisYValues);
        axisX.setValues(axisXValues);
        axisX.setName(" ");  //名称
        axisY.setName(" ");  //名称

        //将纵横坐标及报表数据写入data
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        //设置图表使能
        chartDataDetails.setZoomEnabled(false); //不可以缩放
        chartDataDetails.setValueTouchEnabled(true);
        chartDataDetails.setValueSelectionEnabled(true);   //可选择点位
        //最后将完成的data传入柱状图中
        chartDataDetails.setColumnChartData(data);
        //重新设置视图
        resetViewport(numberOfPoints,distanceYMax); //传入x,y坐标轴最大值

    }

    /**
     * Week time chart. Its Y axis follows the day time chart (floor 35 with top 37, otherwise
     * steps in multiples of 10), and its X axis follows the other week charts.
     */
    @Override
    public void showWeekTimeChartData(int numberOfPoints, float[] weekSportTime) {
        int times = 0;  //该图形在Y轴方向的最大时间
        List<Column> columns = new ArrayList<Column>();
        for (int j = 0; j < numberOfPoints; ++j) {
            if(times < (int)weekSportTime[j]){
                times = (int)weekSportTime[j];
            }
            //Values用来设置每条柱体的高度
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            SubcolumnValue value = null;
            value = new SubcolumnValue(weekSportTime[j], UIUtils.getColor(R.color.progress_minutes_color));
            value.setTarget(weekSportTime[j]);
            values.add(value);
            //添加完柱体数据后，将其载入Column中，作为一根新的column出现
            Column column = new Column(values);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }

        data = new ColumnChartData(columns);
        Axis axisX = new Axis().setTextSize(10);  //x轴的相关设置
        Axis axisY = new Axis().setHasLines(true).setTextSize(10);   //y轴的相关设置
        List<AxisValue> axisYValues = new ArrayList<AxisValue>();
        AxisValue yvalue;
        if (times < 35) {
            //y轴左侧标值范围从0到35，间隔为5
            times = 37;
            for (int i = 0; i <= 35; i += 5){   //在Y轴数值添加
                yvalue = new AxisValue(i);
                yvalue.setLabel(i+"");
                axisYValues.add(yvalue);
            }
        } else {
            // For a maximum of 200: 200/10/7 = 2.86, ceil gives 3, step 30. ceil(200/30) = 7 gives
            // 210, and the margin 10.5 is truncated to 10, giving 220. The ticks are 0 to 210 in
            // steps of 30.
            int deltaY = (int)(Math.ceil(times/10.0f/7)*10);
            times = (int)(Math.ceil(times/(float)deltaY)*deltaY);
            times += (int)(times*(0.05));   //纵坐标留出5%头部空间
            for(int i = 0; i <= times; i += deltaY) {
                yvalue = new AxisValue(i);
                yvalue.setLabel(i+"");
                axisYValues.add(yvalue);
            }
        }

        List<AxisValue> axisXValues = new ArrayList<AxisValue>();
        AxisValue xvalue;
        String current = mPresenter.getCurrentDate();
        String weekEndStr = DateTools.getWeekEndStr(current);
        int end = Integer.valueOf(weekEndStr.split("-")[2]);
        int endMonth = Integer.valueOf(weekEndStr.split("-")[1]);
        int sMonth = Integer.valueOf(current.split("-")[1]);

        int label = 1;
        for (int i = 0; i < numberOfPoints; i ++){  //在X轴刻度坐标添加
            xvalue = new AxisValue(i);
            String str = "";

            // The same month-crossing rule as showWeekStepsChartData.
            if (end - 7 <= 0) {
                if (i >= (7 - end)) {
                    str = label++ +"/" + endMonth;
                }else {
                    str = (Integer.valueOf(current.split("-")[2]) + i) +"/" + sMonth;
                }
            }else {
                str = Integer.valueOf(current.split("-")[2]) + i +"/" + sMonth;
            }

            xvalue.setLabel(str);

            axisXValues.add(xvalue);
        }
        axisY.setValues(axisYValues);
        axisX.setValues(axisXValues);
        axisX.setName(" ");  //名称
        axisY.setName(" ");  //名称

        //将纵横坐标及报表数据写入data
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        //设置图表使能
        chartDataDetails.setZoomEnabled(false); //不可以缩放
        chartDataDetails.setValueTouchEnabled(true);
        chartDataDetails.setValueSelectionEnabled(true);   //可选择点位
        //最后将完成的data传入柱状图中
        chartDataDetails.setColumnChartData(data);
        //重新设置视图
        resetViewport(numberOfPoints,times); //传入x,y坐标轴最大值
    }

    /**
     * Week calorie chart. A maximum below 140 gives ticks 0 to 140 in steps of 20 with top 150.
     * Otherwise the step is a multiple of 20, and the X labels follow the week day/month rule.
     */
    @Override
    public void showWeekCaloriesChartData(int numberOfPoints, float[] weekCalories) {
        int calories = 0;  //该图形在Y轴方向的最大卡路里数
        List<Column> columns = new ArrayList<Column>();
        for (int j = 0; j < numberOfPoints; ++j) {
            if(calories < (int)weekCalories[j]){
                calories = (int)weekCalories[j];
            }
            //Values用来设置每条柱体的高度
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            SubcolumnValue value = null;
            value = new SubcolumnValue(weekCalories[j], UIUtils.getColor(R.color.progress_calories_color));
            value.setTarget(weekCalories[j]);
            values.add(value);
            //添加完柱体数据后，将其载入Column中，作为一根新的column出现
            Column column = new Column(values);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }

        data = new ColumnChartData(columns);
        Axis axisX = new Axis().setTextSize(10);  //x轴的相关设置
        Axis axisY = new Axis().setHasLines(true).setTextSize(10);   //y轴的相关设置
        List<AxisValue> axisYValues = new ArrayList<AxisValue>();
        AxisValue yvalue;
        if (calories < 140) {
            //y轴左侧标值范围从0到140，间隔为20
            calories = 150;
            for (int i = 0; i <= 140; i += 20){   //在Y轴数值添加
                yvalue = new AxisValue(i);
                yvalue.setLabel(i+"");
                axisYValues.add(yvalue);
            }
        } else {
            // For a maximum of 450: 450/20/7 = 3.21, ceil gives 4, step 80. ceil(450/80) = 6 gives
            // 480, plus 24 is 504, and the ticks are 0 to 480 in steps of 80.
            int deltaY = (int)(Math.ceil(calories/20.0f/7)*20);
            calories = (int)(Math.ceil(calories/(float)deltaY)*deltaY);
            calories += (int)(calories*(0.05));   //纵坐标留出5%头部空间
            for(int i = 0; i <= calories; i += deltaY) {
                yvalue = new AxisValue(i);
                yvalue.setLabel(i+"");
                axisYValues.add(yvalue);
            }
        }

        List<AxisValue> axisXValues = new ArrayList<AxisValue>();
        AxisValue xvalue;
        String current = mPresenter.getCurrentDate();
        String weekEndStr = DateTools.getWeekEndStr(current);
        int end = Integer.valueOf(weekEndStr.split("-")[2]);
        int endMonth = Integer.valueOf(weekEndStr.split("-")[1]);
        int sMonth = Integer.valueOf(current.split("-")[1]);

        int label = 1;
        for (int i = 0; i < numberOfPoints; i ++){  //在X轴刻度坐标添加
            xvalue = new AxisValue(i);
            String str = "";

            // The same month-crossing rule as showWeekStepsChartData.
            if (end - 7 <= 0) {
                if (i >= (7 - end)) {
                    str = label++ +"/" + endMonth;
                }else {
                    str = (Integer.valueOf(current.split("-")[2]) + i) +"/" + sMonth;
                }
            }else {
                str = Integer.valueOf(current.split("-")[2]) + i +"/" + sMonth;
            }

            xvalue.setLabel(str);

            axisXValues.add(xvalue);
        }
        axisY.setValues(axisYValues);
        axisX.setValues(axisXValues);
        axisX.setName(" ");  //名称
        axisY.setName(" ");  //名称

        //将纵横坐标及报表数据写入data
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        //设置图表使能
        chartDataDetails.setZoomEnabled(false); //不可以缩放
        chartDataDetails.setValueTouchEnabled(true);
        chartDataDetails.setValueSelectionEnabled(true);   //可选择点位
        //最后将完成的data传入柱状图中
        chartDataDetails.setColumnChartData(data);
        //重新设置视图
        resetViewport(numberOfPoints,calories); //传入x,y坐标轴最大值

    }

    /**
     * Month steps chart. Its Y axis matches the week steps chart (floor 7000 with top 7200,
     * otherwise steps in multiples of 1000). Every column is labelled with its 1-based position,
     * so 30 points read 1 to 30.
     */
    @Override
    public void showMonthStepsChartData(int numberOfPoints, float[] randomNumbersTab) {
        int stepYMax = 0;  //该图形在Y轴方向的最大步数

        List<Column> columns = new ArrayList<Column>();
        for (int j = 0; j < numberOfPoints; ++j) {
            if(stepYMax < (int)randomNumbersTab[j]){
                stepYMax = (int)randomNumbersTab[j];
            }
            //Values用来设置每条柱体的高度
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            SubcolumnValue value = null;
            value = new SubcolumnValue(randomNumbersTab[j], UIUtils.getColor(R.color.progress_steps_color));
            value.setTarget(randomNumbersTab[j]);
            values.add(value);
            Column column = new Column(values);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }

        data = new ColumnChartData(columns);
        Axis axisX = new Axis().setTextSize(10);  //x轴的相关设置
        Axis axisY = new Axis().setHasLines(true).setTextSize(10);   //y轴的相关设置
        List<AxisValue> axisYValues = new ArrayList<AxisValue>();
        AxisValue yvalue;
        if (stepYMax < 7000) {
            stepYMax = 7200;
            for (int i = 0; i <= 7000; i += 1000) {   // y轴刻度值
                yvalue = new AxisValue(i);
                yvalue.setLabel(i+"");
                axisYValues.add(yvalue);
            }
        } else {
            // For a maximum of 25000: 25000/1000/7 = 3.57, ceil gives 4, step 4000.
            // ceil(25000/4000) = 7 gives 28000, plus 1400 is 29400, and the ticks are 0 to 28000
            // in steps of 4000.
            int deltaY = (int)(Math.ceil(stepYMax/1000.0f/7)*1000);
            stepYMax = (int)(Math.ceil(stepYMax/(float)deltaY)*deltaY);
            stepYMax += (int)(stepYMax*(0.05));   //纵坐标留出5%头部空间
            for(int i = 0; i <= stepYMax; i += deltaY) {
                yvalue = new AxisValue(i);
                yvalue.setLabel(i+"");
                axisYValues.add(yvalue);
            }
        }
        List<AxisValue> axisXValues = new ArrayList<AxisValue>();
        AxisValue xvalue;
        // Unlike the day charts, this loop stops before numberOfPoints and labels every column,
        // not every fourth one.
        for (int i = 0; i < numberOfPoints; i ++){  //在X轴刻度坐标添加
            xvalue = new AxisValue(i);
            xvalue.setLabel((i+1) + "");
            axisXValues.add(xvalue);
        }
        axisY.setValues(axisYValues);
        axisX.setValues(axisXValues);
        axisX.setName(" ");  //名称
        axisY.setName(" ");  //名称

        //将纵横坐标及报表数据写入data
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        //设置图表使能
        chartDataDetails.setZoomEnabled(false); //不可以缩放
        chartDataDetails.setValueTouchEnabled(true);
        chartDataDetails.setValueSelectionEnabled(true);   //可选择点位
        //最后将完成的data传入柱状图中
        chartDataDetails.setColumnChartData(data);
        //重新设置视图
        resetViewport(numberOfPoints,stepYMax); //传入x,y坐标轴最大值
    }

    /**
     * Month distance chart. It uses the same per-column scaling and unit conversion as the other
     * distance charts and the week distance axis rules (floor 3000, otherwise steps in multiples
     * of 500). Columns carry 1-based position labels.
     */
    @Override
    public void showMonthDistanceChartData(int numberOfPoints, float[] monthDistance) {
        DecimalFormat df = new DecimalFormat("0.00");
        float distanceYMax = 0;  //该图形在Y轴方向的最大距离
        List<Column> columns = new ArrayList<Column>();
        for (int j = 0; j < numberOfPoints; ++j) {
            int distance = (int)(monthDistance[j] * 1000);
            if(distanceYMax < distance){
                distanceYMax = distance;
            }
            if (mPresenter.getUnitSystem() == 1){
                float miles = distance* 0.6213712f;      //英里
                //Values用来设置每条柱体的高度
                List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
                SubcolumnValue value = null;
                value = new SubcolumnValue(miles, UIUtils.getColor(R.color.progress_distance_color));
                value.setTarget(miles);
                value.setLabel(df.format(miles/1000));     //column标签：英里数
                values.add(value);
                //添加完柱体数据后，将其载入Column中，作为一根新的column出现
                Column column = new Column(values);
                column.setHasLabels(false);
                column.setHasLabelsOnlyForSelected(true);
                columns.add(column);
            }else {

                List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
                SubcolumnValue value = null;
                value = new SubcolumnValue(distance, UIUtils.getColor(R.color.progress_distance_color));
                value.setTarget(distance);
                value.setLabel(df.format(distance/1000.0f));     //column标签：公里数
                values.add(value);
                //添加完柱体数据后，将其载入Column中，作为一根新的column出现
                Column column = new Column(values);
                column.setHasLabels(false);
                column.setHasLabelsOnlyForSelected(true);
                columns.add(column);
            }
        }
        data = new ColumnChartData(columns);
        Axis axisX = new Axis().setTextSize(10);  //x轴的相关设置
        Axis axisY = new Axis().setHasLines(true).setTextSize(10);   //y轴的相关设置
        List<AxisValue> axisYValues = new ArrayList<AxisValue>();
        AxisValue yvalue;
        if (distanceYMax < 3000) {

            distanceYMax = 3200;
            for (int i = 0; i <= 3000; i += 500){   //在Y轴数值添加
                yvalue = new AxisValue(i);
                yvalue.setLabel(i/1000.0f+"");
                axisYValues.add(yvalue);
            }
        } else {
            // For a maximum of 20000: 20000/500/7 = 5.71, ceil gives 6, step 3000.
            // ceil(20000/3000) = 7 gives 21000, plus 1050 is 22050, and the ticks 0 to 21000 are
            // labelled 0.0, 3.0, ..., 21.0.
            int deltaY = (int)(Math.ceil(distanceYMax/500.0f/7)*500);  //计算刻度间隔
            distanceYMax = (int)(Math.ceil(distanceYMax/deltaY)*deltaY);  //计算最接近distanceYMax的，且亦是deltaY倍数的数
            distanceYMax += (int)(distanceYMax*(0.05));   //纵坐标留出5%头部空间
            for(int i = 0; i <= distanceYMax; i += deltaY) {
                yvalue = new AxisValue(i);
                yvalue.setLabel(i/1000.0f+"");
                axisYValues.add(yvalue);
            }
        }
        List<AxisValue> axisXValues = new ArrayList<AxisValue>();
        AxisValue xvalue;
        // Each column is labelled with its position plus one, the same as the other month charts.
        for (int i = 0; i < numberOfPoints; i ++){  //在X轴刻度坐标添加
            xvalue = new AxisValue(i);
            xvalue.setLabel((i+1) + "");
            axisXValues.add(xvalue);
        }
        axisY.setValues(axisYValues);
        axisX.setValues(axisXValues);
        axisX.setName(" ");  //名称
        axisY.setName(" ");  //名称

        //将纵横坐标及报表数据写入data
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        //设置图表使能
        chartDataDetails.setZoomEnabled(false); //不可以缩放
        chartDataDetails.setValueTouchEnabled(true);
        chartDataDetails.setValueSelectionEnabled(true);   //可选择点位
        //最后将完成的data传入柱状图中
        chartDataDetails.setColumnChartData(data);
        //重新设置视图
        resetViewport(numberOfPoints,distanceYMax); //传入x,y坐标轴最大值
    }

    /**
     * Month time chart. It uses the time axis rules (floor 35 with top 37, otherwise steps in
     * multiples of 10) and labels columns by 1-based position.
     */
    @Override
    public void showMonthTimeChartData(int numberOfPoints, float[] monthSportTime) {
        int times = 0;  //该图形在Y轴方向的最大时间
        List<Column> columns = new ArrayList<Column>();
        for (int j = 0; j < numberOfPoints; ++j) {
            if(times < (int)monthSportTime[j]){
                times = (int)monthSportTime[j];
            }
            //Values用来设置每条柱体的高度
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            SubcolumnValue value = null;
            value = new SubcolumnValue(monthSportTime[j], UIUtils.getColor(R.color.progress_minutes_color));
            value.setTarget(monthSportTime[j]);
            values.add(value);
            //添加完柱体数据后，将其载入Column中，作为一根新的column出现
            Column column = new Column(values);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }

        data = new ColumnChartData(columns);
        Axis axisX = new Axis().setTextSize(10);  //x轴的相关设置
        Axis axisY = new Axis().setHasLines(true).setTextSize(10);   //y轴的相关设置
        List<AxisValue> axisYValues = new ArrayList<AxisValue>();
        AxisValue yvalue;
        if (times < 35) {
            //y轴左侧标值范围从0到35，间隔为5
            times = 37;
            for (int i = 0; i <= 35; i += 5){   //在Y轴数值添加
                yvalue = new AxisValue(i);
                yvalue.setLabel(i+"");
                axisYValues.add(yvalue);
            }
        } else {
            // For a maximum of 40: 40/10/7 = 0.57, ceil gives 1, step 10. 40/10 is exactly 4, so
            // the top stays 40, plus 2 is 42, and the ticks are 0 to 40 in steps of 10.
            int deltaY = (int)(Math.ceil(times/10.0f/7)*10);
            times = (int)(Math.ceil(times/(float)deltaY)*deltaY);
            times += (int)(times*(0.05));   //纵坐标留出5%头部空间
            for(int i = 0; i <= times; i += deltaY) {
                yvalue = new AxisValue(i);
                yvalue.setLabel(i+"");
                axisYValues.add(yvalue);
            }
        }

        List<AxisValue> axisXValues = new ArrayList<AxisValue>();
        AxisValue xvalue;
        for (int i = 0; i < numberOfPoints; i ++){  //在X轴刻度坐标添加
            xvalue = new AxisValue(i);
            xvalue.setLabel((i+1) + "");
            axisXValues.add(xvalue);
        }
        axisY.setValues(axisYValues);
        axisX.setValues(axisXValues);
        axisX.setName(" ");  //名称
        axisY.setName(" ");  //名称

        //将纵横坐标及报表数据写入data
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        //设置图表使能
        chartDataDetails.setZoomEnabled(false); //不可以缩放
        chartDataDetails.setValueTouchEnabled(true);
        chartDataDetails.setValueSelectionEnabled(true);   //可选择点位
        //最后将完成的data传入柱状图中
        chartDataDetails.setColumnChartData(data);
        //重新设置视图
        resetViewport(numberOfPoints,times); //传入x,y坐标轴最大值
    }

    /**
     * Month calorie chart. Its fixed floor is 120 (ticks 0 to 120 in steps of 20, top 122), lower
     * than the 140 floor of the day and week calorie charts. Columns carry 1-based position
     * labels.
     */
    @Override
    public void showMonthCaloriesChartData(int numberOfPoints, float[] monthCalories) {

        int calories = 0;  //该图形在Y轴方向的最大卡路里数
        List<Column> columns = new ArrayList<Column>();
        for (int j = 0; j < numberOfPoints; ++j) {
            if(calories < (int)monthCalories[j]){
                calories = (int)monthCalories[j];
            }
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            SubcolumnValue value = null;
            value = new SubcolumnValue(monthCalories[j], UIUtils.getColor(R.color.progress_calories_color));
            value.setTarget(monthCalories[j]);
            values.add(value);
            Column column = new Column(values);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }

        data = new ColumnChartData(columns);
        Axis axisX = new Axis().setTextSize(10);  //x轴的相关设置
        Axis axisY = new Axis().setHasLines(true).setTextSize(10);   //y轴的相关设置
        List<AxisValue> axisYValues = new ArrayList<AxisValue>();
        AxisValue yvalue;
        // A maximum of 120 or more uses computed steps. For exactly 120: 120/20/7 = 0.86, ceil
        // gives 1, step 20. 120/20 = 6 gives 120, plus 6 is 126, and the ticks are 0 to 120 in
        // steps of 20.
        if (calories < 120) {
            //y轴左侧标值范围从0到120，间隔为20
            calories = 122;
            for (int i = 0; i <= 120; i += 20){   //在Y轴数值添加
                yvalue = new AxisValue(i);
                yvalue.setLabel(i+"");
                axisYValues.add(yvalue);
            }
        } else {
            int deltaY = (int)(Math.ceil(calories/20.0f/7)*20);
            calories = (int)(Math.ceil(calories/(float)deltaY)*deltaY);
            calories += (int)(calories*(0.05));   //纵坐标留出5%头部空间
            for(int i = 0; i <= calories; i += deltaY) {
                yvalue = new AxisValue(i);
                yvalue.setLabel(i+"");
                axisYValues.add(yvalue);
            }
        }

        List<AxisValue> axisXValues = new ArrayList<AxisValue>();
        AxisValue xvalue;
        for (int i = 0; i < numberOfPoints; i ++){  //在X轴刻度坐标添加
            xvalue = new AxisValue(i);
            xvalue.setLabel((i+1) + "");
            axisXValues.add(xvalue);
        }
        axisY.setValues(axisYValues);
        axisX.setValues(axisXValues);
        axisX.setName(" ");  //名称
        axisY.setName(" ");  //名称

        //将纵横坐标及报表数据写入data
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        //设置图表使能
        chartDataDetails.setZoomEnabled(false); //不可以缩放
        chartDataDetails.setValueTouchEnabled(true);
        chartDataDetails.setValueSelectionEnabled(true);   //可选择点位
        //最后将完成的data传入柱状图中
        chartDataDetails.setColumnChartData(data);
        //重新设置视图
        resetViewport(numberOfPoints,calories); //传入x,y坐标轴最大值


    }

    /**
     * Makes the maximum and the current viewport the same, so the visible area is the full range.
     * Y runs from 0 to maxValue, the top computed by each chart method including its margin, and X
     * runs from -0.7 to numberOfPoints + 0.5.
     */
    @Override
    public void resetViewport(int numberOfPoints, float maxValue) {
        // A new Viewport is built from the chart's maximum viewport, then all four of its edges
        // are overwritten below.
        Viewport v = new Viewport(chartDataDetails.getMaximumViewport());  //获得源视图
        v.bottom = 0;  //最小y 值
        v.top  = maxValue;  //最大y 值
        v.left = -0.7f;   //最小 x 值
        // Columns sit at x = 0 to numberOfPoints - 1, the same positions the axis values use. With
        // 7 points the range is -0.7 to 7.5, which leaves room beside the first and last columns.
        v.right = numberOfPoints + 0.5f;   //最大 x 值
        chartDataDetails.setMaximumViewport(v);
        chartDataDetails.setCurrentViewport(v);
    }




}

/*
 * Shows a person's weight history as a column chart for a week, month or year, with the lightest,
 * heaviest and goal weights below it. onCreate builds the toolbar tabs and then initView, which
 * themes the views, creates the WeightDetailsPresenter and asks it for the current week. Tab
 * buttons, the previous/next arrows and the date picked in CalendarActivity all go to the
 * presenter as a view type and a date. The WeightDetailsView methods showTitleDate and
 * showDistanceChartData take a "yyyy-MM-dd" date string or a float array and redraw the title, the
 * chart, the viewport and the min/max labels from it.
 */
package com.dradanor.osportplus.function.weightDetail.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.calendar.CalendarActivity;
import com.dradanor.osportplus.function.weightDetail.presenter.WeightDetailsPresenter;
import com.dradanor.osportplus.main.OsportApplication;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;
import com.dradanor.osportplus.view.NumberPickerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

public class WeightDetailsActivity extends BaseActivity implements View.OnClickListener, WeightDetailsView {
    private TextView tvDate;
    private ImageView ivDate, ivPrevious, ivNext;
    private TextView tvLightest, tvMost, tvGoal;
    private Button btnWeek, btnMonth, btnYear;
    private NumberPickerView picker1, picker2, picker3;
    private ColumnChartView ccData;
    /**
     * These codes go to presenter.setDateType, and showTitleDate matches them as the literal cases
     * 0, 1 and 2.
     */
    public static final int DATE_TYPE_WEEK=0;//按周
    public static final int DATE_TYPE_MONTH=1;//按月
    public static final int DATE_TYPE_YEAR=2;//按年

    /**
     * Created at the end of initView; onClick, onActivityResult and addValues all read it.
     */
    private WeightDetailsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_details);

        // initToolbar must run first because initView styles btnWeek, btnMonth and btnYear, which
        // are only looked up in initToolbar; in the other order those fields are still null.
        initToolbar();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        ivDate = (ImageView) findViewById(R.id.iv_weight_details_calendar);
        ivPrevious = (ImageView) findViewById(R.id.iv_weight_details_previous);
        ivNext = (ImageView) findViewById(R.id.iv_weight_details_next);
        tvDate = (TextView) findViewById(R.id.tv_weight_details_date);
        tvLightest = (TextView) findViewById(R.id.tv_weight_details_lightest);
        tvMost = (TextView) findViewById(R.id.tv_weight_details_most);
        tvGoal = (TextView) findViewById(R.id.tv_weight_details_goal);
        ccData = (ColumnChartView) findViewById(R.id.chart_weight_details);

        ivDate.setOnClickListener(this);
        ivPrevious.setOnClickListener(this);
        ivNext.setOnClickListener(this);

        // All tabs are reset to the unselected image and then week is marked selected, matching
        // the week request made below.
        initToolbarTab();
        btnWeek.setBackgroundResource(isBlackTheme()?R.mipmap.tab_left_select_b : R.mipmap.tab_left_select);
        btnWeek.setTextColor(isBlackTheme()?
                UIUtils.getColor(R.color.white_color) : UIUtils.getColor(R.color.black_color));
        btnMonth.setTextColor(isBlackTheme()?
                UIUtils.getColor(R.color.white_color) : UIUtils.getColor(R.color.black_color));
        btnYear.setTextColor(isBlackTheme()?
                UIUtils.getColor(R.color.white_color) : UIUtils.getColor(R.color.black_color));
        tvDate.setTextColor(isBlackTheme()?
                UIUtils.getColor(R.color.white_color) : UIUtils.getColor(R.color.black_color));
        findViewById(R.id.ll_weight_details).setBackgroundColor(isBlackTheme()?
                UIUtils.getColor(R.color.black_bg_color) : UIUtils.getColor(R.color.white_color));

        showTitleDate(DateTools.currentDate(), DATE_TYPE_WEEK);
        // The goal number from preferences is joined directly to the kg unit string.
        tvGoal.setText(PreferencesHelper.getInstance().getWeightGoal() + getString(R.string.entry_weight_kg));

        presenter = new WeightDetailsPresenter(this);

        // 本周的数据
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added to pass a month from 1 to 12.
        presenter.getWeightWeek(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, Utils.getYearToWeek(DateTools.currentDate()));
    }

    /**
     * Only the theme code 1 selects the dark images and colours; any other value gives the light
     * ones.
     */
    private boolean isBlackTheme() {
        if (1==OsportApplication.osportTheme) {
            return true;
        } else {
            return false;
        }
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_data_details);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        // The ids named day, week and month are bound to the week, month and year buttons, and
        // onClick switches on these same ids.
        btnWeek = (Button) findViewById(R.id.bt_toolbar_data_details_day);
        btnMonth = (Button) findViewById(R.id.bt_toolbar_data_details_week);
        btnYear = (Button) findViewById(R.id.bt_toolbar_data_details_month);
        btnWeek.setOnClickListener(this);
        btnMonth.setOnClickListener(this);
        btnYear.setOnClickListener(this);

        btnWeek.setText(R.string.data_details_week);
        btnMonth.setText(R.string.data_details_month);
        btnYear.setText(R.string.activity_sport_details_year);
    }

    /**
     * 分享菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home id is the toolbar navigation icon set in initToolbar; super is still called
            // after finish.
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_main_shar:
                showShare();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_weight_details_calendar:
                // Request code 1002 is the one onActivityResult checks before reading the picked
                // date.
                startActivityForResult(new Intent(this, CalendarActivity.class), 1002);
                break;
            case R.id.iv_weight_details_previous:
                // 0 asks the presenter for the previous period and 1 for the next; the presenter
                // decides how far to move for the current view type.
                presenter.setDateTime(0);
                break;
            case R.id.iv_weight_details_next:
                presenter.setDateTime(1);
                break;
            case R.id.bt_toolbar_data_details_day:
                initToolbarTab();
                btnWeek.setBackgroundResource(isBlackTheme()?R.mipmap.tab_left_select_b : R.mipmap.tab_left_select);
                // A null date is passed when a tab changes; only the calendar result passes an
                // actual date string.
                presenter.setDateType(DATE_TYPE_WEEK, null);
                break;
            case R.id.bt_toolbar_data_details_week:
                initToolbarTab();
                btnMonth.setBackgroundResource(isBlackTheme()?
                        R.mipmap.tab_center_select_b : R.mipmap.tab_center_select);
                presenter.setDateType(DATE_TYPE_MONTH, null);
                break;
            case R.id.bt_toolbar_data_details_month:
                initToolbarTab();
                btnYear.setBackgroundResource(isBlackTheme()?
                        R.mipmap.tab_right_select_b : R.mipmap.tab_right_select);
                presenter.setDateType(DATE_TYPE_YEAR, null);
                break;
        }
    }

    /**
     * Every tab handler calls this first, so exactly one tab shows its selected image afterwards.
     */
    private void initToolbarTab() {
        btnWeek.setBackgroundResource(isBlackTheme()?
                R.mipmap.tab_left_default_b : R.mipmap.tab_left_default);
        btnMonth.setBackgroundResource(isBlackTheme()?
                R.mipmap.tab_center_default_b : R.mipmap.tab_center_default);
        btnYear.setBackgroundResource(isBlackTheme()?
                R.mipmap.tab_right_default_b : R.mipmap.tab_right_default);
    }

    @Override
    public void showTitleDate(String date, int dateType) {
        // The date is split on "-" as year, month and day. For example, a week whose start day is
        // 03 and end day is 09 in month 6 gives "03-09", then the sixth month name, then the year.
        String startDate=DateTools.getWeekStartStr(date);
        String endDate=DateTools.getWeekEndStr(date);
        String monthAy[] = UIUtils.getResources().getStringArray(R.array.my_birthday_month);
        // A month field of 1 to 12 gives an index of 0 to 11 into the month-name array; any other
        // value is out of range.
        String month=monthAy[Integer.valueOf(date.split("-")[1].trim())-1];
        String text=startDate.split("-")[2]+"-"+endDate.split("-")[2]+" "+month+" "+date.split("-")[0];
        // Case 0, and any unlisted type, keep the week text built above.
        switch (dateType){
            case 0:
                break;
            case 1:
                text=month+" "+date.split("-")[0];
                break;
            case 2:
                text=date.split("-")[0];
                break;
        }

        tvDate.setText(text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a returned intent is read; the bundle is expected to hold the year, month and day
        // ints under these keys.
        if (requestCode == 1002 && data != null) {
            Bundle bundle = data.getBundleExtra("calendar_result");

            int year = bundle.getInt("calendar_year");
            int month = bundle.getInt("calendar_month");
            int day = bundle.getInt("calendar_day");

            String monthStr = "";
            String dayStr = "";
            // Padding keeps the "yyyy-MM-dd" form that showTitleDate and the presenter split on
            // "-"; for example, month 3 and day 7 become "03" and "07".
            if (month < 10) {
                monthStr = "0" + month;
            } else {
                monthStr = month + "";
            }

            if (day < 10) {
                dayStr = "0" + day;
            } else {
                dayStr = day + "";
            }
            // The current view type is kept, and only the date moves to the picked day.
            presenter.setDateType(presenter.getTimeType(),year + "-" + monthStr + "-" + dayStr);
        }
    }

    @Override
    public void showDistanceChartData(float[] randomNumbersTab, int numberOfPoints) {
        List<Column> columns = new ArrayList<Column>();

        DecimalFormat df = new DecimalFormat("0.00");
        int value;
        float maxValue = 0;
        for (int j = 0; j < numberOfPoints; ++j) {
            // Weights are scaled by 1000 and truncated to ints, so the chart works in thousandths;
            // 65.4 becomes 65400 and is labelled "65.40".
            value = (int) (randomNumbersTab[j] * 1000);
            if (maxValue < value) {
                maxValue = value;
            }
            // 1 = 英制单位
            if (PreferencesHelper.getInstance().getUnitSystem() == 1) {
                // Imperial mode converts the bar height and label to pounds; maxValue is converted
                // after the loop, so the axis range follows the same number.
                float pound = value * 2.2046226F;
                List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
                SubcolumnValue subcolumnValue = new SubcolumnValue(pound,
                        getResources().getColor(R.color.colorPrimary));
                subcolumnValue.setTarget(pound);
                // Dividing by 1000 gives the pound label; 65400 × 2.2046226 ≈ 144182 is labelled
                // "144.18".
                subcolumnValue.setLabel(df.format(pound / 1000));
                values.add(subcolumnValue);
                Column column = new Column(values);
                // Labels stay hidden until a column is tapped, which the touch and selection
                // settings further down enable.
                column.setHasLabels(false);
                column.setHasLabelsOnlyForSelected(true);
                columns.add(column);
            } else {
                List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
                SubcolumnValue subcolumnValue = new SubcolumnValue(value,
                        getResources().getColor(R.color.colorPrimary));
                subcolumnValue.setTarget(value);
                subcolumnValue.setLabel(df.format(value / 1000F));
                values.add(subcolumnValue);
                Column column = new Column(values);
                column.setHasLabels(false);
                column.setHasLabelsOnlyForSelected(true);
                columns.add(column);
            }
        }

        if (PreferencesHelper.getInstance().getUnitSystem() == 1) {
            maxValue = maxValue * 2.2046226F;
        }
        ColumnChartData data = new ColumnChartData(columns);

        Axis axisX = new Axis().setTextSize(10);
        Axis axisY = new Axis().setHasLines(true).setTextSize(10);

        List<AxisValue> yValues = new ArrayList<AxisValue>();
        // Below 3000, meaning 3.0 in chart units, the axis is fixed at ticks 0, 500, …, 3000,
        // labelled 0.0 to 3.0, with the top at 3200 so the highest tick is not clipped.
        if (maxValue < 3000) {
            maxValue = 3200;
            for (int i = 0; i <= 3000; i = i + 500) {
                AxisValue axisValue = new AxisValue(i);
                String labelText = "" + i / 1000F;
                axisValue.setLabel(labelText);
                yValues.add(axisValue);
            }
        } else {
            // The step is max/500/7 rounded up to a multiple of 500, giving about seven ticks. For
            // max 65400: 65400/500/7 ≈ 18.7, rounded up to 19, so the step is 9500. The top
            // becomes ceil(65400/9500) × 9500 = 66500, plus 5% (3325) = 69825. That gives eight
            // ticks, from 0 to 66500, labelled 0.0 to 66.5.
            int step = (int) (Math.ceil((maxValue / 500) / 7) * 500);
            maxValue = ((int) Math.ceil(maxValue / step)) * step;
            maxValue = maxValue + (int) (maxValue * 0.05);
            for (int i = 0; i <= maxValue; i += step) {
                AxisValue axisValue = new AxisValue(i);
                String labelText = "" + i / 1000F;
                axisValue.setLabel(labelText);
                yValues.add(axisValue);
            }
        }
        axisY.setValues(yValues);

        axisX.setValues(addValues(numberOfPoints));
        axisX.setName(" ");
        axisY.setName(" ");
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);

        ccData.setZoomEnabled(false);
        ccData.setValueTouchEnabled(true);
        ccData.setValueSelectionEnabled(true);

        // The data is set before resetViewport, because resetViewport copies the chart's maximum
        // viewport as its starting point.
        ccData.setColumnChartData(data);

        //调整x、y轴的域范围
        resetViewport(numberOfPoints, maxValue);

        // 设置体重数据
        setWeightData(randomNumbersTab);
    }

    /**
     * Week view labels each column as "day/month"; month and year views label the columns 1 to
     * numberOfPoints.
     */
    private List<AxisValue> addValues(int numberOfPoints) {
        List<AxisValue> xValues = new ArrayList<AxisValue>();
        if (presenter.getTimeType()==DATE_TYPE_WEEK){
            // 按周显示日期
            String firstDay=DateTools.getWeekStartStr(presenter.getWeekDate());
            // The week end is taken from the computed week start rather than from the presenter's
            // date.
            String lastDay=DateTools.getWeekEndStr(firstDay);
            int mLastDay=  Integer.valueOf(lastDay.split("-")[2]);
            int mLastMonth =  Integer.valueOf(lastDay.split("-")[1]);
            int mFirstMonth =  Integer.valueOf(firstDay.split("-")[1]);
            // A zero or negative value means the week's last day number is not greater than the
            // column count, so the week may cross into a new month. Example with 7 columns and a
            // week ending on day 3: num = 7 − 3 = 4, so columns 0 to 3 show the start day + i with
            // the first month (28, 29, 30, 31), and columns 4 to 6 show 1, 2, 3 with the last
            // month.
            int needDays=mLastDay-numberOfPoints;
            int day=1;
            for (int i = 0; i < numberOfPoints; i++) {
                AxisValue axisValue = new AxisValue(i);
                String text="";
                if (needDays<=0){
                    // 跨月时，后面的日期从下个月1号开始
                    int  num=numberOfPoints-mLastDay;
                    if (i>=num){
                        text=day+"/"+mLastMonth;
                        day++;
                    }else{
                        text=Integer.valueOf(firstDay.split("-")[2])+i+"/"+mFirstMonth;
                    }
                }else{
                    text=Integer.valueOf(firstDay.split("-")[2])+i+"/"+mFirstMonth;
                }
                axisValue.setLabel(text);
                xValues.add(axisValue);
            }
        }else {
            for (int i = 0; i < numberOfPoints; i++) {
                AxisValue axisValue = new AxisValue(i);
                String labelText = "" +(i+1);
                axisValue.setLabel(labelText);
                xValues.add(axisValue);
            }
        }

        return xValues;
    }

    /**
     * The y range runs from 0 to the rounded maxValue computed by showDistanceChartData. The x
     * range runs from −0.7 to numberOfPoints + 0.5, which leaves a margin beside the outer
     * columns. With one point, the right edge is set to 5.5 so the single column is not stretched
     * across the whole chart.
     */
    public void resetViewport(int numberOfPoints, float maxValue) {
        final Viewport v = new Viewport(ccData.getMaximumViewport());
        v.bottom = 0;
        v.top = maxValue;
        v.left = -0.7F;
        if (numberOfPoints == 1) {
            v.right = 5.5F;
        } else {
            v.right = numberOfPoints + 0.5F;
        }
        ccData.setMaximumViewport(v);
        ccData.setCurrentViewport(v);
    }

    /**
     * 设置体重数据
     */
    private void setWeightData(float[] weightData) {
        // An empty array returns at once and leaves the previous lightest and heaviest texts
        // shown.
        if (weightData.length == 0) {
            return;
        }

        // Zeros are skipped for the lightest weight, so periods with no entry don't count; if
        // every value is 0, lightest stays 0. The heaviest starts from the first element. For
        // example, [0, 64.2, 63.8] gives lightest 63.8 and heaviest 64.2.
        float lightest=0f;
        float most=weightData[0];

        for (float value : weightData) {
            if (value!=0){
                if (lightest==0){
                    lightest=value;
                }else if (value<lightest){
                    lightest=value;
                }
            }
            if (value>most) {
                most=value;
            }
        }

        // These texts show the raw array values with the kg string, not the pound-converted chart
        // values.
        tvLightest.setText(lightest + getString(R.string.entry_weight_kg));
        tvMost.setText(most + getString(R.string.entry_weight_kg));
    }
}

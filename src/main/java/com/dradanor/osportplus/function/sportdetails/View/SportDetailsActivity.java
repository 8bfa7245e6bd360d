/*
 * Shows one sport mode's totals and a column chart for a week, month, year or all-time period.
 * Clicks in onClick, the mode popup and the calendar result update the period fields (timeType and
 * the three anchor dates). They then call getWeekData, getMonthData, getYearData or
 * presenter.getAllData, which set numberOfPoints and ask SportDetailsPresenter for records. The
 * presenter answers through the SportDetailsView callbacks, one per record type. Each callback
 * resets the shared fields with setDefaultData, sums totals, fills one chart value per column,
 * writes the text views and calls showDistanceChartData, which builds columns, axes and the
 * viewport.
 */
package com.dradanor.osportplus.function.sportdetails.View;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.calendar.CalendarActivity;
import com.dradanor.osportplus.function.sportdetails.Presenter.SportDetailsPresenter;
import com.dradanor.osportplus.main.OsportApplication;
import com.dradanor.osportplus.utils.Arith;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.BleSport;
import data.greendao.bean.Sport;
import data.greendao.bean.WdbSport;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * Acts as the presenter's view through the show*Sport callbacks, and as the click listener for the
 * period tabs, the arrows, the calendar icon and the toolbar title.
 */
public class SportDetailsActivity extends BaseActivity implements View.OnClickListener, SportDetailsView {

    private Button btnWeek, btnMonth, btnYear, btnAll;
    private ImageView ivCalender, ivNext, ivPrevious;

    private ImageView imgModeWalking;
    private ImageView imgModeRunning;
    private ImageView imgModeTrail;
    private ImageView imgModeIndoor;
    private ImageView imgModeHiking;
    private ImageView imgModeBiking;
    private ImageView imgModeSwim;
    /**
     * Rebuilt each time the mode popup opens, and dismissed by SportClickListener after a mode is
     * picked.
     */
    private PopupWindow popupwindow;
    private TextView tvActivityTitle, tvTotalTime, tvCalorie, tvDistance, tvAveragePace, tvSportUnit, tvSportAverage;
    private TextView tvDay, tvMonth, tvYear;
    private LinearLayout llSportAverage, llSportCalories;
    private ColumnChartView chartView;

    /**
     * distance, calories and times are running totals shared by every show*Sport callback and
     * zeroed by setDefaultData. times is in seconds and distance in metres. calories is kept
     * multiplied by 1000 in every callback except showAlphaSport. firstYear is the last year seen
     * by setYearList; 0 means none yet.
     */
    private int distance, calories, times, firstYear;
    /**
     * sportMode is the value handed to the presenter's queries, taken from getSampleSportData or
     * from the presenter's get*Mode methods. mode is the popup and colour index from 1 to 7,
     * matching the MODE_ constants. It starts at 2 (running), in step with the initial running
     * title.
     */
    private int sportMode, mode = 2;
    /**
     * These indices drive initSportModeImg and the column colour switches. showAlphaSport and
     * showWdbSport also compare sportMode against MODE_INDOOR.
     */
    private final int MODE_WALKING = 1, MODE_RUNNING = 2, MODE_TRAIL = 3, MODE_INDOOR = 4;
    private final int MODE_HIKING = 5, MODE_BIKING = 6, MODE_SWIM = 7;

    private SportDetailsPresenter presenter;
    /**
     * selectDate is the day whose column the chart loop is filling in week and month views; it
     * moves forward one day per column and stays empty in year and all views. Each view keeps its
     * own anchor date, so switching tabs returns each view to where it was.
     */
    private String pace, selectDate, sportWeekDate, sportMonthDate, sportYearDate;
    /**
     * numberOfPoints is the column count: 7 for a week, the days of the month, 12 for a year, or
     * the number of entries in yearList. onActivityResult switches on the raw values 0, 1 and 2,
     * and "timeType > monthType" means year or all, so these four values must keep their order.
     */
    private int numberOfPoints = 7, timeType = 0, weekType = 0, monthType = 1, yearType = 2, allType = 3;
    /**
     * One chart value per column, in kilometres or, when swimming, in calorie units.
     * setDefaultData reallocates it, and the all view sizes it again.
     */
    private float[] distances;
    /**
     * Years in the order records arrive, one entry each time the year changes; in the all view it
     * supplies both the columns and their labels.
     */
    private ArrayList<Integer> yearList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_details);
        initToolbar();
        initView();

        // Theme 1 gets the dark background; any other value gets the light one.
        findViewById(R.id.ll_sport_details).setBackgroundColor((com.dradanor.osportplus.main.OsportApplication.osportTheme == 1
                ? getResources().getColor(R.color.black_primary_color) : getResources().getColor(R.color.white_bg_color)));
    }

    @Override
    public void initView() {
        btnWeek = (Button) findViewById(R.id.btn_sport_details_week);
        btnMonth = (Button) findViewById(R.id.btn_sport_details_month);
        btnYear = (Button) findViewById(R.id.btn_sport_details_year);
        btnAll = (Button) findViewById(R.id.btn_sport_details_all);
        ivNext = (ImageView) findViewById(R.id.iv_sport_details_next);
        ivPrevious = (ImageView) findViewById(R.id.iv_sport_details_previous);
        ivCalender = (ImageView) findViewById(R.id.iv_sport_details_calendar);
        tvDistance = (TextView) findViewById(R.id.tv_sport_details_km);
        tvTotalTime = (TextView) findViewById(R.id.tv_sport_details_total_time);
        tvCalorie = (TextView) findViewById(R.id.tv_sport_details_calories);
        tvAveragePace = (TextView) findViewById(R.id.tv_sport_details_average_pace);
        tvSportAverage = (TextView) findViewById(R.id.tv_sport_details_average);
        tvSportUnit = (TextView) findViewById(R.id.tv_sport_details_unit);
        llSportAverage = (LinearLayout) findViewById(R.id.ll_sport_details_average);
        llSportCalories = (LinearLayout) findViewById(R.id.ll_sport_details_calories);
        tvDay = (TextView) findViewById(R.id.tv_sport_details_day);
        tvMonth = (TextView) findViewById(R.id.tv_sport_details_month);
        tvYear = (TextView) findViewById(R.id.tv_sport_details_year);
        chartView = (ColumnChartView) findViewById(R.id.chart_sport_details);

        btnWeek.setOnClickListener(this);
        btnMonth.setOnClickListener(this);
        btnYear.setOnClickListener(this);
        btnAll.setOnClickListener(this);
        ivCalender.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        ivPrevious.setOnClickListener(this);

        // Button text colours follow the theme before any data loads.
        setBtnTheme();
        // All three anchors start at today, so each view opens on the current period.
        sportWeekDate = DateTools.getDay(System.currentTimeMillis());
        sportMonthDate = DateTools.getDay(System.currentTimeMillis());
        sportYearDate = DateTools.getDay(System.currentTimeMillis());
        // Fills the day, month and year labels for the current week before data arrives.
        showTitleTime(sportWeekDate);
        presenter = new SportDetailsPresenter(this);
        // The presenter is created with this view, and its returned value becomes the starting
        // sportMode. timeType is still weekType at this point.
        sportMode = presenter.getSampleSportData(sportWeekDate);
    }

    /**
     * Displays different units of time accordingly
     */
    private void showTitleTime(String time) {
        // The date is split on "-" into year, month and day parts, so the anchor strings must keep
        // that shape.
        String mWeekStart = DateTools.getWeekStartStr(time);
        String mWeekEnd = DateTools.getWeekEndStr(time);
        // Shows the first and last day numbers of the week joined by a dash, for example a week
        // from day 2 to day 8 gives "2-8" (or the padded parts, as DateTools returns them).
        tvDay.setText(mWeekStart.split("-")[2] + "-" + mWeekEnd.split("-")[2]);
        // The month name is looked up in a string array by month minus one, so month "3" selects
        // index 2; trim allows surrounding spaces.
        String month = UIUtils.getResources().getStringArray(R.array.my_birthday_month)[Integer.valueOf(time.split("-")[1].trim()) - 1];
        tvMonth.setText(month);
        tvYear.setText(time.split("-")[0]);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        // The built-in title is blanked so only the custom title TextView shows the sport name.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        tvActivityTitle = (TextView) findViewById(R.id.toolbar_main_activity_title);
        tvActivityTitle.setText(R.string.activity_running);
        // Tapping the title opens the sport-mode popup through onClick.
        tvActivityTitle.setOnClickListener(this);
        tvActivityTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen; the share item calls showShare. Both still fall through to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_main_shar:
                showShare();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showSportModePPW() {
        // The screen is dimmed to 30% while the popup is open, and the dismiss listener restores
        // full opacity.
        backgroundAlpha(0.3f);
        View view = UIUtils.inflate(R.layout.popupwindow_select_sport_details);
        // The seven icon fields are rebound to this popup's views on every open, and
        // initSportModeImg uses them, so they are only valid after this method has run.
        imgModeWalking = (ImageView) view.findViewById(R.id.img_activity_mode_walking);
        imgModeRunning = (ImageView) view.findViewById(R.id.img_activity_mode_running);
        imgModeTrail = (ImageView) view.findViewById(R.id.img_activity_mode_trail);
        imgModeIndoor = (ImageView) view.findViewById(R.id.img_activity_mode_indoor);
        imgModeHiking = (ImageView) view.findViewById(R.id.img_activity_mode_hiking);
        imgModeBiking = (ImageView) view.findViewById(R.id.img_activity_mode_biking);
        imgModeSwim = (ImageView) view.findViewById(R.id.img_activity_mode_swim);

        imgModeWalking.setOnClickListener(new SportClickListener());
        imgModeRunning.setOnClickListener(new SportClickListener());
        imgModeTrail.setOnClickListener(new SportClickListener());
        imgModeIndoor.setOnClickListener(new SportClickListener());
        imgModeHiking.setOnClickListener(new SportClickListener());
        imgModeBiking.setOnClickListener(new SportClickListener());
        imgModeSwim.setOnClickListener(new SportClickListener());


        popupwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupwindow.setFocusable(true);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupwindow.setOutsideTouchable(true);
        popupwindow.showAtLocation(findViewById(R.id.ll_sport_details), Gravity.BOTTOM, 0, 0);
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });
        // Highlights the icon of the mode currently shown.
        initSportModeImg(mode);
    }


    /**
     * All seven icons are reset to their plain images first, so only the current mode is
     * highlighted; an index outside 1 to 7 leaves none highlighted.
     */
    private void initSportModeImg(int mode) {
        imgModeWalking.setImageResource(R.mipmap.activity_walking);
        imgModeRunning.setImageResource(R.mipmap.activity_running);
        imgModeTrail.setImageResource(R.mipmap.activity_trail_run);
        imgModeIndoor.setImageResource(R.mipmap.activity_run_indoor);
        imgModeHiking.setImageResource(R.mipmap.activity_hiking);
        imgModeBiking.setImageResource(R.mipmap.activity_biking);
        imgModeSwim.setImageResource(R.mipmap.activity_swimming);
        switch (mode) {
            case 1:
                imgModeWalking.setImageResource(R.mipmap.activity_walking_selected);
                break;
            case 2:
                imgModeRunning.setImageResource(R.mipmap.activity_running_selected);
                break;
            case 3:
                imgModeTrail.setImageResource(R.mipmap.activity_trail_run_selected);
                break;
            case 4:
                imgModeIndoor.setImageResource(R.mipmap.activity_run_indoor_selected);
                break;
            case 5:
                imgModeHiking.setImageResource(R.mipmap.activity_hiking_selected);
                break;
            case 6:
                imgModeBiking.setImageResource(R.mipmap.activity_biking_selected);
                break;
            case 7:
                imgModeSwim.setImageResource(R.mipmap.activity_swimming_selected);
                break;
            default:
                break;

        }
    }



    @Override
    public void onClick(View v) {
        // Both arrows are re-enabled on every click; only the all tab disables them again below.
        ivNext.setEnabled(true);
        ivPrevious.setEnabled(true);
        switch (v.getId()) {
            // Each tab marks its own background as selected, resets the other three, shows or
            // hides the day and month labels, sets timeType and loads that view's data.
            case R.id.btn_sport_details_week:
                btnWeek.setBackgroundResource(R.mipmap.tab_left_select_b);
                btnMonth.setBackgroundResource(R.mipmap.tab_center_default_b);
                btnYear.setBackgroundResource(R.mipmap.tab_center_default_b);
                btnAll.setBackgroundResource(R.mipmap.tab_right_default_b);
                tvDay.setVisibility(View.VISIBLE);
                tvMonth.setVisibility(View.VISIBLE);
                timeType = weekType;
                getWeekData();
                break;
            case R.id.btn_sport_details_month:
                btnWeek.setBackgroundResource(R.mipmap.tab_left_default_b);
                btnMonth.setBackgroundResource(R.mipmap.tab_center_select_b);
                btnYear.setBackgroundResource(R.mipmap.tab_center_default_b);
                btnAll.setBackgroundResource(R.mipmap.tab_right_default_b);
                tvDay.setVisibility(View.GONE);
                tvMonth.setVisibility(View.VISIBLE);
                timeType = monthType;
                getMonthData();
                break;
            case R.id.btn_sport_details_year:
                btnWeek.setBackgroundResource(R.mipmap.tab_left_default_b);
                btnMonth.setBackgroundResource(R.mipmap.tab_center_default_b);
                btnYear.setBackgroundResource(R.mipmap.tab_center_select_b);
                btnAll.setBackgroundResource(R.mipmap.tab_right_default_b);
                tvDay.setVisibility(View.GONE);
                tvMonth.setVisibility(View.GONE);
                timeType = yearType;
                getYearData();
                break;
            case R.id.btn_sport_details_all:
                btnWeek.setBackgroundResource(R.mipmap.tab_left_default_b);
                btnMonth.setBackgroundResource(R.mipmap.tab_center_default_b);
                btnYear.setBackgroundResource(R.mipmap.tab_center_default_b);
                btnAll.setBackgroundResource(R.mipmap.tab_right_select_b);
                tvDay.setVisibility(View.GONE);
                tvMonth.setVisibility(View.GONE);
                ivNext.setEnabled(false);
                ivPrevious.setEnabled(false);
                timeType = allType;
                // The all view has no anchor date, so only sportMode is sent.
                presenter.getAllData(sportMode);
                break;
            case R.id.iv_sport_details_calendar:
                // Request code 1002 is the one onActivityResult checks.
                startActivityForResult(new Intent(this, CalendarActivity.class), 1002);
                break;
            case R.id.iv_sport_details_next:

                // Next first computes the following period's date and refuses the step through
                // moreTime if it lies after today; only then is the anchor moved and the data
                // reloaded.
                if (isWeekType()) {
                    Date date = null;
                    try {
                        date = DateTools.parseDate(DateTools.getNextWeekStr(sportWeekDate));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (moreTime(date)) {
                        return;
                    }
                    // The next week is computed again here to store it; the date parsed above
                    // served only the check.
                    sportWeekDate = DateTools.getNextWeekStr(sportWeekDate);
                    getWeekData();
                } else if (isaMonthType()) {
                    Date date = null;
                    try {
                        date = DateTools.parseDate(DateTools.getNextMonthStr(sportMonthDate));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (moreTime(date)) {
                        return;
                    }
                    sportMonthDate = DateTools.getNextMonthStr(sportMonthDate);
                    getMonthData();
                } else if (isYearType()) {
                    Date date = null;
                    try {
                        date = DateTools.parseDate(DateTools.getNextYearStr(sportYearDate));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (moreTime(date)) {
                        return;
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // If parsing fails, sumSecond stays 0 and the year step starts from that
                    // value.
                    long sumSecond = 0;
                    try {
                        sumSecond = sdf.parse(sportYearDate).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Moves forward by one calendar year, then passes the milliseconds to
                    // DateTools.getDay. The check above already refused the step if the date from
                    // getNextYearStr lies after today.
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(sumSecond);
                    cal.add(Calendar.YEAR, 1);
                    String useDate = DateTools.getDay(cal.getTimeInMillis());
                    sportYearDate = useDate;
                    getYearData();
                } else {
                    // Reached in the all view when the arrows were re-enabled by another click,
                    // such as the calendar icon; it reloads all data.
                    presenter.getAllData(sportMode);
                }
                break;
            case R.id.iv_sport_details_previous:
                // Previous has no moreTime check, since stepping back cannot pass today.
                if (isWeekType()) {
                    sportWeekDate = DateTools.getPreviousWeekStr(sportWeekDate);
                    getWeekData();
                } else if (isaMonthType()) {
                    sportMonthDate = DateTools.getPreviousMonthStr(sportMonthDate);
                    getMonthData();
                } else if (isYearType()) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    long sumSecond = 0;
                    try {
                        sumSecond = sdf.parse(sportYearDate).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The same one-year step as Next, taken backwards.
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(sumSecond);
                    cal.add(Calendar.YEAR, -1);
                    String useDate = DateTools.getDay(cal.getTimeInMillis());
                    sportYearDate = useDate;
                    getYearData();
                } else {
                    presenter.getAllData(sportMode);
                }
                break;
            case R.id.toolbar_main_activity_title:
                showSportModePPW();
                break;

        }
    }

    /**
     * Returns true, after a toast, when the given date is after today's date. A failure to parse
     * today's date returns false and lets the step go ahead.
     */
    private boolean moreTime(Date date) {
        try {
            Date nowDate = DateTools.parseDate(DateTools.getCurDateStr("yyyy-MM-dd"));

            if (DateTools.isAfter(date, nowDate)) {
                Toast.makeText(UIUtils.getContext(), R.string.activity_sport_details_beyond, Toast.LENGTH_SHORT).show();
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Each mode icon sets sportMode, the popup index and the title. Both info rows are shown first
     * and hidden again only for swimming; isSwimming later reads that visibility. The current view
     * is then reloaded and the popup closed.
     */
    class SportClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            llSportCalories.setVisibility(View.VISIBLE);
            llSportAverage.setVisibility(View.VISIBLE);
            switch (v.getId()) {
                case R.id.img_activity_mode_walking:
                    setSportMode(presenter.getWalkingMode(), MODE_WALKING, R.string.activity_walking);
                    break;
                case R.id.img_activity_mode_running:
                    setSportMode(presenter.getRunningMode(), MODE_RUNNING, R.string.activity_running);
                    break;
                case R.id.img_activity_mode_trail:
                    setSportMode(presenter.getTrailMode(), MODE_TRAIL, R.string.activity_trail_run);
                    break;
                case R.id.img_activity_mode_indoor:
                    setSportMode(presenter.getIndoorMode(), MODE_INDOOR, R.string.activity_run_indoor);
                    break;
                case R.id.img_activity_mode_hiking:
                    setSportMode(presenter.getHikingMode(), MODE_HIKING, R.string.activity_hiking);
                    break;
                case R.id.img_activity_mode_biking:
                    setSportMode(presenter.getBikingMode(), MODE_BIKING, R.string.activity_biking);
                    break;
                case R.id.img_activity_mode_swim:
                    llSportCalories.setVisibility(View.INVISIBLE);
                    llSportAverage.setVisibility(View.INVISIBLE);
                    setSportMode(presenter.getSwimmingMode(), MODE_SWIM, R.string.activity_swimming);
                    break;
            }
            getModeData();
            popupwindow.dismiss();
        }
    }

    /**
     * Despite the parameter names, this serves every mode: the presenter's mode value goes to
     * sportMode, the popup index to mode, and the string resource to the title.
     */
    private void setSportMode(int walkingMode, int MODE_WALKING, int activity_walking) {
        sportMode = walkingMode;
        mode = MODE_WALKING;
        tvActivityTitle.setText(activity_walking);
    }

    /**
     * Reloads whichever view timeType selects, in the same order of checks as the arrow handlers.
     */
    private void getModeData() {
        if (isWeekType()) {
            getWeekData();
        } else if (isaMonthType()) {
            getMonthData();
        } else if (isYearType()) {
            getYearData();
        } else {
            presenter.getAllData(sportMode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The calendar returns a bundle named "calendar_result" holding int year, month and day.
        // They are joined with dashes without zero padding, so month 3 and day 5 end in "-3-5".
        // The result becomes the anchor of the current view; the all view just reloads.
        if (requestCode == 1002 && data != null) {
            Bundle bundle = data.getBundleExtra("calendar_result");
            int year = bundle.getInt("calendar_year");
            int month = bundle.getInt("calendar_month");
            int day = bundle.getInt("calendar_day");
            switch (timeType) {
                case 0:
                    sportWeekDate = year + "-" + month + "-" + day;
                    getWeekData();
                    break;
                case 1:
                    sportMonthDate = year + "-" + month + "-" + day;
                    getMonthData();
                    break;
                case 2:
                    sportYearDate = year + "-" + month + "-" + day;
                    getYearData();
                    break;
                default:
                    presenter.getAllData(sportMode);
                    break;
            }

        }
    }

    @Override
    public void showBleSport(List<BleSport> bleSports) {
        setDefaultData();
        for (BleSport sportDatum : bleSports) {
            // Minutes, km and kcal, handed on as showSportData's seconds, metres and kcal × 1000.
            times += sportDatum.getTimes() * 60;
            calories += sportDatum.getCalories() * 1000;
            // When swimming, no distance is summed, since the page shows calories instead.
            if (isSwimming()) {

            } else {
                distance += sportDatum.getDistance() * 1000;
            }
            setYearList(sportDatum.getDateYear());
        }
        // In the all view there is one column per entry in yearList, so the array is sized again
        // after the first loop.
        if (timeType == allType) {
            numberOfPoints = yearList.size();
            distances = new float[numberOfPoints];
        }
        // For column i, a record counts when it matches that column: in the year view its month
        // equals i + 1, in the all view its year equals yearList.get(i), and in the week and month
        // views its date matches selectDate. Swimming sums calories instead of distance.
        for (int i = 0; i < numberOfPoints; i++) {
            // This local shadows the distance field and holds one column's sum. Once the loop
            // ends, the showSportData call below reads the field total again.
            float distance = 0f;
            for (BleSport sportDatum : bleSports) {
                if (timeType > monthType) {
                    if (isYearType()) {
                        if (sportDatum.getDateMonth() == i + 1) {
                            if (isSwimming()) {
                                distance += sportDatum.getCalories();
                            } else {
                                distance += sportDatum.getDistance();
                            }
                        }
                    } else {
                        if (sportDatum.getDateYear().equals(yearList.get(i))) {
                            if (isSwimming()) {
                                distance += sportDatum.getCalories();
                            } else {
                                distance += sportDatum.getDistance();
                            }
                        }
                    }

                } else {
                    // Here the match is a substring test on the whole date-time, while the other
                    // callbacks compare the part before the first space.
                    if (sportDatum.getDateTime().contains(selectDate)) {
                        if (isSwimming()) {
                            distance += sportDatum.getCalories();
                        } else {
                            distance += sportDatum.getDistance();
                        }
                    }
                }
            }
            // BleSport distance is already in kilometres, so the sum is stored unscaled.
            distances[i] = distance;
            // After each column selectDate moves one day ahead, so column i is the start day plus
            // i days; in year and all views it is empty and is left alone.
            if (!TextUtils.isEmpty(selectDate)) {
                selectDate = Utils.getAddDay(selectDate);
            }
        }

        // Passes totals in seconds, thousandths of a kcal and metres.
        showSportData(times, calories, distance);
        showDistanceChartData(distances);
    }

    @Override
    public void showBleGPSSport(List<BleGPSSport> bleGPSSports) {
        setDefaultData();
        for (BleGPSSport sportDatum : bleGPSSports) {
            times += sportDatum.getSportTime();
            calories += sportDatum.getSportCalorie();
            if (isSwimming()) {

            } else {
                distance += sportDatum.getSportDistance();
            }
            setYearList(sportDatum.getDateYear());
        }
        if (timeType == allType) {
            numberOfPoints = yearList.size();
            distances = new float[numberOfPoints];
        }
        for (int i = 0; i < numberOfPoints; i++) {
            float distance = 0f;
            for (BleGPSSport sportDatum : bleGPSSports) {
                if (timeType > monthType) {
                    if (isYearType()) {
                        if (sportDatum.getDateMonth() == i + 1) {
                            if (isSwimming()) {
                                distance += sportDatum.getSportCalorie();
                            } else {
                                distance += sportDatum.getSportDistance();
                            }
                        }
                    } else {
                        if (sportDatum.getDateYear().equals(yearList.get(i))) {
                            if (isSwimming()) {
                                distance += sportDatum.getSportCalorie();
                            } else {
                                distance += sportDatum.getSportDistance();
                            }
                        }
                    }

                } else {
                    // The record's date is the part of getDateTime before the first space, and it
                    // must equal selectDate exactly.
                    if (selectDate.equals(sportDatum.getDateTime().split(" ")[0])) {
                        if (isSwimming()) {
                            distance += sportDatum.getSportCalorie();
                        } else {
                            distance += sportDatum.getSportDistance();
                        }
                    }
                }
            }
            // The chart takes kilometres; GPS sports store metres.
            distances[i] = distance / 1000;
            if (!TextUtils.isEmpty(selectDate)) {
                selectDate = Utils.getAddDay(selectDate);
            }
        }
        // Reads the field totals; the column sum above is out of scope here.
        showSportData(times, calories, distance);
        showDistanceChartData(distances);
    }

    /**
     * tims is in seconds, cal in thousandths of a kcal, and disc in metres. Time is shown as
     * hh:mm:ss with hours unbounded: 3725 gives seconds 5, minutes 62 (shown as 2), hours 1, so
     * "01:02:05".
     */
    private void showSportData(int tims, int cal, int disc) {
        String sec, min, hour;
        int seconds = tims % 60;
        int minutes = tims / 60;
        int hours = minutes / 60;

        sec = seconds < 10 ? "0" + seconds : "" + seconds;
        min = ((minutes % 60) < 10) ? ("0" + (minutes % 60)) : ("" + (minutes % 60));
        hour = (hours < 10) ? ("0" + hours) : "" + hours;
        tvTotalTime.setText(hour + ":" + min + ":" + sec);

        // For swimming, the big figure is whole kcal (cal / 1000, truncated) with the calorie
        // unit; the calorie and average rows are hidden at that point.
        if (isSwimming()) {
            tvDistance.setText(cal / 1000 + "");
            tvSportUnit.setText(R.string.calories_unit);
        } else {
            tvSportUnit.setText(R.string.distance_unit);
            DecimalFormat df = new DecimalFormat("0.00");
            // Calories are divided by 1000 and shown with two decimals, so 12345 becomes "12.35
            // kcal". Distance is scaled the same way, so 5230 becomes "5.23".
            tvCalorie.setText(df.format(cal / 1000.0) + " kcal");
            tvDistance.setText(df.format(disc / 1000.0));
            // Each family's own pace modes: the watch's biking (2) is the band's running.
            if (PreferencesHelper.getInstance().getDeviceType() == Constants.DEVICE_TYPE_FUNDO ? Utils.isPaceModeBle(sportMode) : Utils.isPaceMode(sportMode)) {
                // Pace is seconds a kilometre, tims * 1000 / disc (seconds and metres), truncated
                // to an int and split into minutes and seconds. For example, tims 1800 and disc
                // 6000 give 300, shown as 5'00". No distance (a period without sport) shows 0'00".
                int p = disc == 0 ? 0 : (int) Arith.div(tims * 1000.0, disc);
                // Seconds get a leading zero, while minutes are unpadded and unbounded, so p 3725
                // shows 62'05".
                int s = p % 60;
                int m = p / 60;
                String sec1 = s < 10 ? "0" + s : "" + s;
                pace = "" + m + "'" + sec1 + "\"";
                tvAveragePace.setText(pace);

                tvSportAverage.setText(R.string.sport_pace_average);
            } else {
                // Other modes show a speed instead: disc / tims * 3.6 (metres a second to km/h),
                // with two decimals and "km/h"; no time shows 0.00.
                double kmh = tims == 0 ? 0 : Arith.div(disc, tims) * 3.6;
                pace = df.format(kmh);
                tvAveragePace.setText(pace + " km/h");
                tvSportAverage.setText(R.string.sport_pace_suffix);
            }
        }
    }

    /**
     * Swimming is read from the UI rather than from sportMode: the average row is hidden only
     * after swimming is picked in SportClickListener. Any other change to that row's visibility
     * would switch the units used everywhere here.
     */
    private boolean isSwimming() {
        return !llSportAverage.isShown();
    }

    @Override
    public void showAlphaSport(List<AlphaSport> sportData) {
        setDefaultData();
        String start, end;
        for (AlphaSport sportDatum : sportData) {
            start = String.valueOf(sportDatum.getStartTime().getTime());
            end = String.valueOf(sportDatum.getEndTime().getTime());
            // The two timestamps are passed to DateTools as millisecond strings.
            times += DateTools.getTwoTimeStampSpaceS(start, end);
            calories += sportDatum.getCalories();
            if (isSwimming()) {

            } else {
                distance += sportDatum.getDistance();
            }
            setYearList(sportDatum.getDateYear());
        }

        if (timeType == allType) {
            numberOfPoints = yearList.size();
            distances = new float[numberOfPoints];
        }

        for (int i = 0; i < numberOfPoints; i++) {
            float distance = 0f;
            for (AlphaSport sportDatum : sportData) {
                if (timeType > monthType) {
                    if (isYearType()) {
                        if (sportDatum.getDateMonth() == i + 1) {
                            if (isSwimming()) {
                                distance += sportDatum.getCalories();
                            } else {
                                distance += sportDatum.getDistance();
                            }
                        }
                    } else {
                        if (sportDatum.getDateYear().equals(yearList.get(i))) {
                            if (isSwimming()) {
                                distance += sportDatum.getCalories();
                            } else {
                                distance += sportDatum.getDistance();
                            }
                        }
                    }

                } else {
                    if (selectDate.equals(sportDatum.getDate().split(" ")[0])) {
                        if (isSwimming()) {
                            distance += sportDatum.getCalories();
                        } else {
                            distance += sportDatum.getDistance();
                        }
                    }
                }
            }
            // The chart takes kilometres (kcal when swimming); these sports store metres.
            distances[i] = isSwimming() ? distance : distance / 1000;
            if (!TextUtils.isEmpty(selectDate)) {
                selectDate = Utils.getAddDay(selectDate);
            }

        }
        String seconds, minutes, hours, disc1;
        // Minutes wrap at 60 and hours are times / 3600, so 3725 seconds gives 01:02:05, the same
        // as showSportData.
        int m = (times / 60) >= 60 ? (times / 60) % 60 : (times / 60);
        int h = times / 3600;
        int s = times % 60;
        seconds = s < 10 ? ("0" + s) : (s + "");
        minutes = m < 10 ? ("0" + m) : ("" + m);
        hours = h < 10 ? ("0" + h) : ("" + h);
        tvTotalTime.setText(hours + ":" + minutes + ":" + seconds);
        // For swimming, the raw calorie total is shown as the big figure.
        if (isSwimming()) {
            disc1 = (calories + "");
            tvDistance.setText(disc1);
            tvSportUnit.setText(R.string.calories_unit);
        } else {
            tvSportUnit.setText(R.string.distance_unit);
            DecimalFormat df = new DecimalFormat("0.00");
            // Calories here are plain kcal, so 250 shows as "250.00 kcal".
            tvCalorie.setText(df.format(calories) + " kcal");
            // The check is against sportMode and MODE_INDOOR (4); when they are equal, a fixed
            // "0'00" is shown.
            if (sportMode != MODE_INDOOR) {
                // Pace in seconds per kilometre is times / (metres / 1000), truncated: 1800 s over
                // 6000 m gives 300, shown as 5'00". No distance gives 0'00".
                int p = distance != 0 ? (int) (times / (distance / 1000.0)) : 0;
                int sec = p % 60;
                int mi = p / 60;
                String sec1 = sec < 10 ? "0" + sec : "" + sec;
                pace = "" + mi + "'" + sec1 + "\"";
                tvAveragePace.setText(pace);
            } else {
                tvAveragePace.setText("0'00");
            }
            // This callback always labels the value as an average pace, never as km/h.
            tvSportAverage.setText(R.string.sport_pace_average);
            // Metres become kilometres with two decimals, so 5230 shows "5.23".
            tvDistance.setText(df.format(distance / 1000.0));
        }

        showDistanceChartData(distances);
    }

    /**
     * A year is added only when it differs from the previous one seen. A year that comes back
     * after another is added again, so one column per year needs records grouped by year.
     */
    private void setYearList(int year) {
        if (firstYear == 0) {
            firstYear = year;
            yearList.add(firstYear);
        } else if (firstYear != year) {
            firstYear = year;
            yearList.add(firstYear);
        }
    }

    @Override
    public void showWatchSport(List<Sport> sportData) {
        setDefaultData();
        for (Sport sportDatum : sportData) {
            times += sportDatum.getTimes();
            calories += sportDatum.getCalories() * 1000;
            if (isSwimming()) {

            } else {
                distance += sportDatum.getDistance();
            }
            setYearList(sportDatum.getDateYear());
        }
        if (timeType == allType) {
            numberOfPoints = yearList.size();
            distances = new float[numberOfPoints];
        }
        for (int i = 0; i < numberOfPoints; i++) {
            float distance = 0f;
            for (Sport sportDatum : sportData) {
                if (timeType > monthType) {
                    if (isYearType()) {
                        if (sportDatum.getDateMonth() == i + 1) {
                            if (isSwimming()) {
                                distance += sportDatum.getCalories();
                            } else {
                                distance += sportDatum.getDistance();
                            }
                        }
                    } else {
                        if (sportDatum.getDateYear().equals(yearList.get(i))) {
                            if (isSwimming()) {
                                distance += sportDatum.getCalories();
                            } else {
                                distance += sportDatum.getDistance();
                            }
                        }
                    }

                } else {
                    if (selectDate.equals(sportDatum.getDate().split(" ")[0])) {
                        if (isSwimming()) {
                            distance += sportDatum.getCalories();
                        } else {
                            distance += sportDatum.getDistance();
                        }
                    }
                }
            }
            // The chart takes kilometres (kcal when swimming); these sports store metres.
            distances[i] = isSwimming() ? distance : distance / 1000;
            if (!TextUtils.isEmpty(selectDate)) {
                selectDate = Utils.getAddDay(selectDate);
            }
        }

        // Reads the field totals, as the other callbacks do.
        showSportData(times, calories, distance);
        showDistanceChartData(distances);
    }

    @Override
    public void showWdbSport(List<WdbSport> sportData) {
        setDefaultData();
        String start, end;
        for (WdbSport sportDatum : sportData) {
            start = String.valueOf(sportDatum.getStartTime().getTime());
            end = String.valueOf(sportDatum.getEndTime().getTime());
            times += DateTools.getTwoTimeStampSpaceS(start, end);
            calories += sportDatum.getCalories() * 1000;
            if (isSwimming()) {

            } else {
                distance += sportDatum.getDistance();
            }
            setYearList(sportDatum.getDateYear());
        }
        if (timeType == allType) {
            numberOfPoints = yearList.size();
            distances = new float[numberOfPoints];
        }

        for (int i = 0; i < numberOfPoints; i++) {
            float distance = 0f;
            for (WdbSport sportDatum : sportData) {
                if (timeType > monthType) {
                    if (isYearType()) {
                        if (sportDatum.getDateMonth() == i + 1) {
                            if (isSwimming()) {
                                distance += sportDatum.getCalories();
                            } else {
                                distance += sportDatum.getDistance();
                            }
                        }
                    } else {
                        if (sportDatum.getDateYear().equals(yearList.get(i))) {
                            if (isSwimming()) {
                                distance += sportDatum.getCalories();
                            } else {
                                distance += sportDatum.getDistance();
                            }
                        }
                    }

                } else {
                    if (selectDate.equals(sportDatum.getDate().split(" ")[0])) {
                        if (isSwimming()) {
                            distance += sportDatum.getCalories();
                        } else {
                            distance += sportDatum.getDistance();
                        }
                    }
                }
            }
            // The chart takes kilometres (kcal when swimming); these sports store metres.
            distances[i] = isSwimming() ? distance : distance / 1000;
            if (!TextUtils.isEmpty(selectDate)) {
                selectDate = Utils.getAddDay(selectDate);
            }
        }
        String seconds, minutes, hours, disc1;
        int m = (times / 60) >= 60 ? (times / 60) % 60 : (times / 60);
        int h = times / 3600;
        int s = times % 60;
        seconds = s < 10 ? ("0" + s) : (s + "");
        minutes = m < 10 ? ("0" + m) : ("" + m);
        hours = h < 10 ? ("0" + h) : ("" + h);
        tvTotalTime.setText(hours + ":" + minutes + ":" + seconds);
        if (isSwimming()) {
            // For swimming, whole kcal are shown, truncated by the integer division.
            disc1 = (calories / 1000 + "");
            tvDistance.setText(disc1);
            tvSportUnit.setText(R.string.calories_unit);
        } else {
            tvSportUnit.setText(R.string.distance_unit);
            DecimalFormat df = new DecimalFormat("0.00");
            tvCalorie.setText(df.format(calories / 1000.0) + " kcal");
            if (sportMode != MODE_INDOOR) {
                // Same pace rule as showAlphaSport: seconds per kilometre, 0'00" with no distance,
                // and a fixed "0'00" when sportMode is MODE_INDOOR.
                int p = distance != 0 ? (int) (times / (distance / 1000.0)) : 0;
                int sec = p % 60;
                int mi = p / 60;
                String sec1 = sec < 10 ? "0" + sec : "" + sec;
                pace = "" + mi + "'" + sec1 + "\"";
                tvAveragePace.setText(pace);
            } else {
                tvAveragePace.setText("0'00");
            }
            tvSportAverage.setText(R.string.sport_pace_average);
            tvDistance.setText(df.format(distance / 1000.0));
        }

        showDistanceChartData(distances);
    }

    /**
     * Column values are kept in metres (km × 1000), so the axis logic below works in metres and
     * labels divide by 1000 again.
     */
    private void showDistanceChartData(float[] distances) {

        List<Column> columns = new ArrayList<Column>();
        float maxYAxis = 0;
        List<SubcolumnValue> values = null;
        DecimalFormat df = new DecimalFormat("0.00");
        Axis axisX, axisY;
        ColumnChartData data;

        for (int i = 0; i < numberOfPoints; i++) {

            // Truncates to whole units: 5.2349 km becomes 5234.
            int distance = (int) (distances[i] * 1000);

            // maxYAxis tracks the largest metric value even when the columns are drawn in imperial
            // units.
            if (maxYAxis < distance) {
                maxYAxis = distance;
            }

            // Unit system 1 scales the value by the km-to-miles factor: 5000 becomes about
            // 3106.86, labelled "3.11".
            if (PreferencesHelper.getInstance()
                    .getUnitSystem() == 1) {
                // imperial units

                float distanceDouble = distance * 0.6213712f;

                values = new ArrayList<SubcolumnValue>();
                SubcolumnValue subcolumnValue = getINCHSubcolumnValue(distanceDouble);

                subcolumnValue.setTarget(distanceDouble);
                subcolumnValue.setLabel(df.format(distanceDouble / 1000));

                values.add(subcolumnValue);

                Column column = new Column(values);
                // Labels stay hidden until a column is selected, which setValueSelectionEnabled
                // below allows.
                column.setHasLabels(false);
                column.setHasLabelsOnlyForSelected(true);
                columns.add(column);
            } else {// metric units
                values = new ArrayList<SubcolumnValue>();
                SubcolumnValue subcolumnValue = getSubcolumnValue(distance);
                subcolumnValue.setTarget(distance);
                subcolumnValue.setLabel(df.format(distance / 1000f));
                values.add(subcolumnValue);
                Column column = new Column(values);
                column.setHasLabels(false);
                column.setHasLabelsOnlyForSelected(true);
                columns.add(column);
            }

        }

        data = new ColumnChartData(columns);
        axisX = new Axis().setTextSize(10);
        axisY = new Axis().setHasLines(true).setTextSize(10);

        List<AxisValue> yAxisValue = new ArrayList<AxisValue>();

        // Below 3000, the axis is fixed at 0 to 3 in steps of 0.5, labelled "0.0" to "3.0", with a
        // top of 3200 to leave headroom.
        if (maxYAxis < 3000) {
            maxYAxis = 3000 + 200;
            for (int i = 0; i <= 3000; i = i + 500) {
                AxisValue axisValue = new AxisValue(i);
                String v1 = (i / 1000f) + "";
                axisValue.setLabel(v1);
                yAxisValue.add(axisValue);
            }
        } else {

            // The step is a multiple of 500 that gives at most about seven ticks. For a maximum of
            // 8000: 8000 / 500 = 16, / 7 ≈ 2.29, rounded up to 3, so the step is 1500. The top
            // becomes ceil(8000 / 1500) × 1500 = 9000, plus 5% is 9450. Ticks 0, 1500 … 9000 are
            // labelled 0.0, 1.5 … 9.0.
            int v1 = (int) (Math.ceil((maxYAxis / 500f) / 7) * 500);

            maxYAxis = (int) Math.ceil(maxYAxis / v1) * v1;

            maxYAxis += (int) (maxYAxis * 0.05);

            for (int i = 0; i <= maxYAxis; i = i + v1) {
                AxisValue axisValue = new AxisValue(i);
                String v2 = (i / 1000f) + "";
                axisValue.setLabel(v2);
                yAxisValue.add(axisValue);
            }
        }

        axisY.setValues(yAxisValue);

        // X labels depend on the view; see addValues.
        axisX.setValues(addValues(numberOfPoints));

        axisX.setName(" ");
        axisY.setName(" ");
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);

        // Set data
        chartView.setZoomEnabled(false);
        chartView.setValueTouchEnabled(true);
        chartView.setValueSelectionEnabled(true);

        chartView.setColumnChartData(data);
        // The viewport is set after the data, so the computed top is applied to this chart.
        resetViewport(numberOfPoints, maxYAxis);
    }

    @NonNull
    private SubcolumnValue getINCHSubcolumnValue(float distanceDouble) {

        // The colour follows the popup index; an index outside 1 to 7 keeps the biking colour.
        int color = getResources().getColor(R.color.sport_details_biking);
        switch (mode) {
            case 1:
                color = getResources().getColor(R.color.sport_details_walking);
                break;
            case 2:
                color = getResources().getColor(R.color.sport_details_running);
                break;
            case 3:
                color = getResources().getColor(R.color.sport_details_trail_run);
                break;
            case 4:
                color = getResources().getColor(R.color.sport_details_run_indoor);
                break;
            case 5:
                color = getResources().getColor(R.color.sport_details_hiking);
                break;
            case 6:
                color = getResources().getColor(R.color.sport_details_biking);
                break;
            case 7:
                color = getResources().getColor(R.color.sport_details_swimming);
                break;

        }

        return new SubcolumnValue(distanceDouble, color);
    }

    @NonNull
    private SubcolumnValue getSubcolumnValue(int distance) {
        // Same colour choice as getINCHSubcolumnValue, for metric values.
        int color = getResources().getColor(R.color.sport_details_biking);
        switch (mode) {
            case 1:
                color = getResources().getColor(R.color.sport_details_walking);
                break;
            case 2:
                color = getResources().getColor(R.color.sport_details_running);
                break;
            case 3:
                color = getResources().getColor(R.color.sport_details_trail_run);
                break;
            case 4:
                color = getResources().getColor(R.color.sport_details_run_indoor);
                break;
            case 5:
                color = getResources().getColor(R.color.sport_details_hiking);
                break;
            case 6:
                color = getResources().getColor(R.color.sport_details_biking);
                break;
            case 7:
                color = getResources().getColor(R.color.sport_details_swimming);
                break;

        }
        return new SubcolumnValue(distance, color);
    }

    // X Axis
    private List<AxisValue> addValues(int numberOfPoints) {
        List<AxisValue> axisValueList = new ArrayList<>();
        String label;
        AxisValue axisValue;
        if (isWeekType()) {
            int day, StartMonth = 0;
            String weekStart = DateTools.getWeekStartStr(sportWeekDate);
            String weekEnd = DateTools.getWeekEndStr(weekStart);
            int endDay = Integer.valueOf(weekEnd.split("-")[2]);
            int endMonth = Integer.valueOf(weekEnd.split("-")[1]);
            StartMonth = Integer.valueOf(weekStart.split("-")[1]);
            // p is the number of columns that fall in the start month when the week crosses a
            // month end. For example, a week from day 29 to day 4 gives p = 3: columns 29/m, 30/m,
            // 31/m, then 1/m+1 to 4/m+1.
            int p = numberOfPoints - endDay;
            //j means the beginning date of next month is 1.
            int j = 1;
            for (int i = 0; i < numberOfPoints; i++) {
                axisValue = new AxisValue(i);
                // An end day of at most 7 means the week ends in the following month, except that
                // end day 7 gives p = 0 and labels 1 to 7 of the end month.
                if (endDay - numberOfPoints <= 0) {// the week runs into the next month
                    if (i >= p) {// day of the next month
                        label = j + "/" + endMonth;
                        j++;

                    } else {// day of the start month
                        day = Integer.valueOf(weekStart.split("-")[2]);
                        // day + i is evaluated before the string concatenation, so it is a sum,
                        // for example 29 + 1 gives "30/…".
                        label = day + i + "/" + StartMonth;
                    }

                } else {// the whole week is in the start month
                    day = Integer.valueOf(weekStart.split("-")[2]);
                    label = day + i + "/" + StartMonth;
                }
                axisValue.setLabel(label);
                axisValueList.add(axisValue);
            }
        } else if (isaMonthType() || isYearType()) {
            for (int i = 0; i < numberOfPoints; i++) {
                axisValue = new AxisValue(i);
                label = (i + 1) + "";
                axisValue.setLabel(label);
                axisValueList.add(axisValue);
            }
        } else {
            for (int i = 0; i < numberOfPoints; i++) {
                axisValue = new AxisValue(i);
                label = "" + String.valueOf(yearList.get(i));
                axisValue.setLabel(label);
                axisValueList.add(axisValue);
            }
        }


        return axisValueList;
    }

    /**
     * The x range runs from −0.7 to dataLength + 0.5. A single column gets 5.5 so it is not
     * stretched across the whole width. Setting both the maximum and the current viewport shows
     * the full range without scrolling.
     */
    public void resetViewport(int dataLength, float max) {
        // Reset viewport height range to (0,max)
        Viewport v = new Viewport(chartView.getMaximumViewport());
        v.bottom = 0;
        v.top = max;
        v.left = -0.7f;
        if (dataLength == 1) {
            v.right = 5.5f;
        } else {
            v.right = dataLength + 0.5f;
        }
        chartView.setMaximumViewport(v);
        chartView.setCurrentViewport(v);
    }

    private boolean isWeekType() {
        return timeType == weekType;
    }

    private boolean isaMonthType() {
        return timeType == monthType;
    }

    private boolean isYearType() {
        return timeType == yearType;
    }

    /**
     * Must run at the start of every callback. It zeroes the totals, sizes distances to the
     * numberOfPoints that getWeekData, getMonthData or getYearData set before the request, and
     * restarts year tracking. It sets selectDate to the first day of the week or month, leaving it
     * empty for year and all views.
     */
    private void setDefaultData() {
        times = 0;
        calories = 0;
        distance = 0;
        distances = new float[numberOfPoints];
        selectDate = "";
        firstYear = 0;
        yearList = new ArrayList<>();
        if (isWeekType()) {
            selectDate = DateTools.getWeekStartStr(sportWeekDate);
        } else if (isaMonthType()) {
            selectDate = DateTools.getMonthStartDay(sportMonthDate);
        }
    }

    private void setBtnTheme() {
        // Theme 0 (white) gets black tab text; any other theme gets white text.
        btnWeek.setTextColor(isWhiteTheme() ? UIUtils.getColor(R.color.black_color) : UIUtils.getColor(R.color.white_color));
        btnMonth.setTextColor(isWhiteTheme() ? UIUtils.getColor(R.color.black_color) : UIUtils.getColor(R.color.white_color));
        btnYear.setTextColor(isWhiteTheme() ? UIUtils.getColor(R.color.black_color) : UIUtils.getColor(R.color.white_color));
        btnAll.setTextColor(isWhiteTheme() ? UIUtils.getColor(R.color.black_color) : UIUtils.getColor(R.color.white_color));
    }

    private boolean isWhiteTheme() {
        return OsportApplication.osportTheme == 0;
    }

    private void getWeekData() {
        // A week always has seven columns, set before the request so setDefaultData sizes the
        // array correctly.
        numberOfPoints = 7;
        showTitleTime(sportWeekDate);
        presenter.getSportWeekData(sportMode, sportWeekDate);
    }

    private void getMonthData() {
        showTitleTime(sportMonthDate);
        int mYear = Integer.valueOf(sportMonthDate.split("-")[0]);
        int mMonth = Integer.valueOf(sportMonthDate.split("-")[1]);
        // The column count is the last day of the anchor's month, from the year and month parsed
        // out of the date string.
        numberOfPoints = DateTools.getMonthLastDay(mYear, mMonth);
        presenter.getSportMonthData(sportMode, sportMonthDate);
    }

    private void getYearData() {
        // One column per month; the year view matches records by month number.
        numberOfPoints = 12;
        showTitleTime(sportYearDate);
        presenter.getSportYearData(sportMode, sportYearDate);

    }
}

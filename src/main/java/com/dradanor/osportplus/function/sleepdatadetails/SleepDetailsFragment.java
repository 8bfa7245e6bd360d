/*
 * A passive view for the sleep details screen that only binds widgets and renders what its
 * presenter pushes into it. onCreateView inflates the layout, binds every widget and then asks the
 * presenter to build the first screen, and onResume calls resumeStart each time the fragment
 * becomes visible. The previous and next arrows and a calendar pick (returned through
 * onActivityResult) change the date through the presenter. The presenter answers through the show*
 * methods: a day view with a pie chart of sleep segments plus bed, wake, light, deep and total
 * texts, or an llSleepDetails area filled by a LinChartLayout line chart. Several contract methods
 * are empty and draw nothing.
 */
package com.dradanor.osportplus.function.sleepdatadetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.SleepChart;
import com.dradanor.osportplus.function.calendar.CalendarActivity;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;
import com.dradanor.osportplus.utils.Utils;
import com.dradanor.osportplus.view.LinChart.LinChartLayout;
import com.dradanor.osportplus.view.LinChart.SleepLineChartData;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class SleepDetailsFragment extends Fragment implements View.OnClickListener, SleepDetailsContract.View {

    private static final String TAG = "SleepDetailsFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * The presenter is stored only by setPresenter. onCreateView, onResume, onClick and
     * onActivityResult all dereference it, so it must be set before the fragment's view is
     * created.
     */
    private SleepDetailsContract.Presenter mPresenter;

    private ColumnChartData data;
    private LinChartLayout linChartLayout;
    /**
     * pieChartData is replaced on every showDaySleepChartData call rather than updated in place.
     */
    private PieChartData pieChartData;

    private TextView tvDateToday, tvDateWeek, tvDateDay, tvDateMonth, tvDateYear;
    private ImageView imgDateNext, imgDatePrevious, imgDateCalendar;
    private LinearLayout dayView;

    private TextView tvDayTime, tvDayProgress, tvBedTime, tvWakeUpTime,
            tvLight, tvDeep, tvTotal, tvSleepGoal, tvSleepAvg;
    private LinearLayout bedTimeView, wakeUpTiemView, llSleepDetails;
    private PieChartView pieChartView;

    /**
     * The two strings go into the arguments Bundle, not fields, so they survive when the framework
     * recreates the fragment and are read back in onCreate.
     */
    public static SleepDetailsFragment newInstance(String param1, String param2) {
        SleepDetailsFragment fragment = new SleepDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this public no-argument constructor, which is why
     * the values are passed in as arguments.
     */
    public SleepDetailsFragment() {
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
        View view = inflater.inflate(R.layout.fragment_sleep_details, container, false);
        initView(view);
        // createStart runs after initView because the presenter's callbacks write straight into
        // the views bound there. Calling it earlier would hit null widgets.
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

        dayView = (LinearLayout) view.findViewById(R.id.ll_sleep_day_view);
        tvDayTime = (TextView) view.findViewById(R.id.tv_sleep_details_day_time);
        tvDayProgress = (TextView) view.findViewById(R.id.tv_sleep_details_progress);

        bedTimeView = (LinearLayout) view.findViewById(R.id.ll_sleep_details_bedtime_view);
        wakeUpTiemView = (LinearLayout) view.findViewById(R.id.ll_sleep_details_wakeuptime_view);

        tvBedTime = (TextView) view.findViewById(R.id.tv_sleep_details_bedtime);
        tvWakeUpTime = (TextView) view.findViewById(R.id.tv_sleep_details_wakeuptime);
        tvLight = (TextView) view.findViewById(R.id.tv_sleep_details_light);
        tvDeep = (TextView) view.findViewById(R.id.tv_sleep_details_deep);
        tvTotal = (TextView) view.findViewById(R.id.tv_sleep_details_total);

        pieChartView = (PieChartView) view.findViewById(R.id.chart_sleep_report);
        tvSleepGoal = (TextView) view.findViewById(R.id.tv_sleep_details_goal);
        tvSleepAvg = (TextView) view.findViewById(R.id.tv_sleep_details_time);

        llSleepDetails = (LinearLayout) view.findViewById(R.id.ll_sleep_details);
        linChartLayout = (LinChartLayout) view.findViewById(R.id.linChartLayout_sleep_details);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 = calendar request
        if (requestCode == 1002 && data != null) {
            Bundle bundle = data.getBundleExtra("calendar_result");
            int year = bundle.getInt("calendar_year");
            int month = bundle.getInt("calendar_month");
            int day = bundle.getInt("calendar_day");
            mPresenter.setCurrentDate(year + "-" + month + "-" + day);
            mPresenter.createStart();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the first one, which comes right after onCreateView
        // has already called createStart.
        mPresenter.resumeStart();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_date_calendar:
                Intent intent = new Intent(getActivity(), CalendarActivity.class);
                // Starting the activity from the fragment sends the result back to this fragment's
                // onActivityResult, where request code 1002 is matched.
                startActivityForResult(intent, 1002);
                break;
            case R.id.img_date_previous:
                mPresenter.setDatePrevious();
                break;
            case R.id.img_date_next:
                mPresenter.setDateNext();
                break;

        }
    }

    @Override
    public void setPresenter(SleepDetailsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showTvDateToday(String str) {
        tvDateToday.setText(str);
    }

    @Override
    public void showTvDateWeek(String str) {
        // A null or empty string sets the view to GONE so it takes no room in the date row. Any
        // other value makes it visible again and shows the text.
        if (UtilTools.isNullOrEmpty(str)) {
            tvDateWeek.setVisibility(View.GONE);
        } else {
            tvDateWeek.setVisibility(View.VISIBLE);
            tvDateWeek.setText(str);
        }
    }

    @Override
    public void showTvDateDay(String str) {
        if (UtilTools.isNullOrEmpty(str)) {
            tvDateDay.setVisibility(View.GONE);
        } else {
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
        imgDateCalendar.setVisibility(visibility);
    }


    @Override
    public void showDayView() {
        dayView.setVisibility(View.VISIBLE);
        llSleepDetails.setVisibility(View.GONE);
    }

    @Override
    public void showWeekView() {
        dayView.setVisibility(View.GONE);
        llSleepDetails.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTvSleepGoal(String str) {
        // With str "8", content begins "8 h  ", the first space is at index 1, and only "8" gets
        // the 22 dip size span. The colour span covers the whole text. If str itself contains a
        // space, the enlarged part stops at that space, and an empty str gives a zero-length size
        // span.
        String content = str + " h  " + getString(R.string.main_today_goal);
        SpannableString sb = new SpannableString(content);
        int index = content.indexOf(" ");
        ForegroundColorSpan fcs = new ForegroundColorSpan(UIUtils.getColor(R.color.sleep_details_goal));
        sb.setSpan(fcs, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(22, true);
        sb.setSpan(ass, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvSleepGoal.setText(sb);
    }

    @Override
    public void showTvWeekTotal(SpannableString str) {

    }

    @Override
    public void showTvWeekAverage(SpannableString str) {

        // The text arrives already styled as a SpannableString from the presenter and is shown as
        // is.
        tvSleepAvg.setText(str);
    }

    @Override
    public void showWeekSleepChartData(int numberOfLines, float[] randomNumbersTab) {
    }

    @Override
    public void resetViewport(int numberOfPoints) {
    }

    @Override
    public void showDaySleepChartData(int startAngle, ArrayList<SleepChart> arrSleepChart) {
        // Logs each chart entry before drawing.
        for (SleepChart sc : arrSleepChart) {
            Log.d(TAG, "睡眠画图   " + sc.toString());
        }
        List<SliceValue> values = new ArrayList<SliceValue>();
        // Each SleepChart becomes one slice, sized by getSleepTimes and coloured from its colour
        // resource id. Slice order follows list order, so consecutive sleep periods sit next to
        // each other around the circle. An empty list gives a pie with no slices.
        for (int i = 0; i < arrSleepChart.size(); i++) {
            SleepChart mSleepChart = arrSleepChart.get(i);
            float showTime = mSleepChart.getSleepTimes();
            int colorId = mSleepChart.getSleepStateColor();
            SliceValue sliceValue = new SliceValue(showTime, UIUtils.getColor(colorId));
            values.add(sliceValue);
        }

        pieChartData = new PieChartData(values);
        // Labels, touch, selection and slice spacing are all turned off, so the chart draws only
        // the coloured slices with no gaps and does not react to taps.
        pieChartData.setHasLabels(false);
        pieChartData.setHasLabelsOutside(false);     //数据是否在外显示
        pieChartData.setHasLabelsOnlyForSelected(false);  //选中的数据显示
        pieChartData.setHasCenterCircle(true);
        pieChartData.setCenterCircleScale(0);  // 环形
        pieChartData.setSlicesSpacing(0);
        pieChartView.setValueTouchEnabled(false);  //设置是否能够 点击 或者 选中 数据
        pieChartView.setValueSelectionEnabled(false);
        pieChartView.setCircleFillRatio(0.85f);

        // The chart is turned to the presenter's startAngle without animation, and user rotation
        // is disabled so that angle stays fixed.
        pieChartView.setChartRotation(startAngle, false);
        pieChartView.setChartRotationEnabled(false);
        pieChartView.setPieChartData(pieChartData); // 给表添加数据
    }

    @Override
    public void showMonthSleepChartData(int numberOfLines, float[] randomNumbersTab) {
    }

    @Override
    public void showTvDayTime(SpannableString str) {
        tvDayTime.setText(str);
    }

    @Override
    public void showTvDayProgress(SpannableString str) {
        tvDayProgress.setText(str);
    }

    @Override
    public void showTvBedTime(String str) {
        tvBedTime.setText(str);
    }

    @Override
    public void showTvWakeUpTime(String str) {
        tvWakeUpTime.setText(str);
    }

    @Override
    public void showTvLight(String str) {
        tvLight.setText(str);
    }

    @Override
    public void showTvDeep(String str) {
        tvDeep.setText(str);
    }

    @Override
    public void showTvTotal(String str) {
        tvTotal.setText(str);
    }


    @Override
    public void hideSleepTimeView(int type) {
        // type must be a View visibility constant, and it is applied to both the bed time and
        // wake-up time rows together.
        bedTimeView.setVisibility(type);
        wakeUpTiemView.setVisibility(type);
    }

    @Override
    public void showWeekAndMonthSleepData(List<SleepLineChartData> list, int type) {
        // setData receives the points, the screen properties and the type, and setView must come
        // after it to build the chart from that data.
        linChartLayout.setData(list, Utils.getAndroiodScreenProperty(), type);
        linChartLayout.setView();
    }
}

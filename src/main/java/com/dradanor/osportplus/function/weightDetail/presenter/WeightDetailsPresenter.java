/*
 * Drives the weight chart. It holds the current period type and a separate yyyy-MM-dd reference
 * date for week, month and year, loads the matching rows through WeightDetailsModel, puts them
 * into a float array with one slot per day or month, and passes that array and its length to the
 * view. setDateType chooses the period and reloads. setDateTime steps the current period's date
 * back or forward, and stops at dates after today. Each load allocates a new array, so arrays
 * already given to the view are never changed afterwards.
 */
package com.dradanor.osportplus.function.weightDetail.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.function.weightDetail.model.WeightDetailsModel;
import com.dradanor.osportplus.function.weightDetail.view.WeightDetailsView;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;

import data.greendao.bean.MyProfile;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class WeightDetailsPresenter {
    private WeightDetailsView view;
    private WeightDetailsModel model;

    private String weekDate;
    private String monthDate;
    private String yearDate;


    /**
     * This value picks which of the three date fields setDateTime moves. Only setDateType changes
     * it, and only for types 0 to 2.
     */
    private int timeType = 0; //0周，1月，2年
    private float[] weightCollection;
    private int numberOfPoints = 7;

    public WeightDetailsPresenter(WeightDetailsView view) {
        this.view = view;
        model = new WeightDetailsModel();

        // All three start at today, so the first setDateType call shows the current week, month or
        // year.
        weekDate = DateTools.currentDate();
        monthDate = DateTools.currentDate();
        yearDate = DateTools.currentDate();
    }


    //获取指定周的数据
    public void getWeightWeek(int year, int month, int week) {

        // Each row goes to slot getWeek(date) - 1, so getWeek must give 1 to 7. If two rows fall
        // on the same day, the later one in the list wins, and days with no row stay 0. A row
        // whose date fails to parse is skipped. A weight that is not a number throws out of this
        // method.
        numberOfPoints = 7;
        weightCollection = new float[numberOfPoints];
        List weekData = model.getWeightWeekData(year, month, week);

        for (int i = 0; i < weekData.size(); i++) {
            MyProfile myProfile = (MyProfile) weekData.get(i);
            try {
                weightCollection[DateTools.getWeek(DateTools.parseDate(myProfile.getDate())) - 1] = Float.valueOf(myProfile.getWeight());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        view.showDistanceChartData(weightCollection, numberOfPoints);
    }

    //获取指定月的数据
    public void getWeightMonth(int year, int month) {
        // The month has one slot per day. The day is the third "-" part of the row's date, so
        // "…-03-15" goes to index 14.
        numberOfPoints = DateTools.getMonthLastDay(year, month);
        weightCollection = new float[numberOfPoints];

        List weightMonthData = model.getWeightMonthData(year, month);

        for (int i = 0; i < weightMonthData.size(); i++) {
            MyProfile myProfile = (MyProfile) weightMonthData.get(i);
            weightCollection[Integer.valueOf(myProfile.getDate().split("-")[2]) - 1] = Float.valueOf(myProfile.getWeight());
        }

        view.showDistanceChartData(weightCollection, numberOfPoints);
    }

    //获取指定年度的数据
    public void getWeightYear(int year) {

        // The inner loop scans every row of the year once for each of the 12 months.
        numberOfPoints = 12;
        weightCollection = new float[numberOfPoints];
        List weightYearData = model.getWeightYearData(year);

        // Each month's slot holds the average of that month's weights. Entries of 60 and 62 in
        // March put 61 in index 2, and a month with no entries shows 0.
        for (int i = 0; i < weightCollection.length; i++) {

            float weightTotal = 0;
            int weightCount = 0;
            for (int j = 0; j < weightYearData.size(); j++) {
                MyProfile myProfile = (MyProfile) weightYearData.get(j);
                if (myProfile.getMonth() == i + 1) {
                    weightTotal += Float.valueOf(myProfile.getWeight());
                    weightCount++;
                }
            }
            weightCollection[i] = weightCount == 0 ? 0 : weightTotal / weightCount;
        }
        view.showDistanceChartData(weightCollection, numberOfPoints);
    }


    //向前 和向后 按钮
    public boolean setDateTime(int num) {
        // num 0 steps back and any other value steps forward. It returns true only when the new
        // date is after today; then the stored date, title and chart stay as they were. If the
        // date fails to parse, the stored date is not updated, but the chart still reloads for the
        // old date.
        String dateStr;
        Date date;
        boolean isMore = false;

        switch (timeType) {
            case 0:
                if (num == 0) {
                    dateStr = DateTools.getPreviousWeekStr(weekDate);
                } else {
                    dateStr = DateTools.getNextWeekStr(weekDate);
                }

                try {
                    date = DateTools.parseDate(dateStr);
                    isMore = moreTime(date);

                    if (!isMore) {
                        this.weekDate = dateStr;
                        view.showTitleDate(weekDate, 0);
                    } else {
                        return true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                setWeightWeekData();

                break;
            case 1:
                if (num == 0) {

                    dateStr = DateTools.getPreviousMonthStr(monthDate);
                } else {
                    dateStr = DateTools.getNextMonthStr(monthDate);
                }

                try {
                    date = DateTools.parseDate(dateStr);
                    isMore = moreTime(date);
                    if (!isMore) {
                        this.monthDate = dateStr;
                        view.showTitleDate(monthDate, 1);
                    } else {
                        return true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                setWeightMonthData();
                break;
            case 2:

                if (num == 0) {
                    dateStr = DateTools.getPreviousYearStr(yearDate);
                } else {
                    dateStr = DateTools.getNextYearStr(yearDate);
                }
                try {
                    date = DateTools.parseDate(dateStr);
                    isMore = moreTime(date);
                    if (!isMore) {
                        this.yearDate = dateStr;
                        view.showTitleDate(yearDate, 2);
                    } else {
                        return true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                setWeightYearData();
                break;
        }
        return false;
    }

    /**
     * Today is parsed from a yyyy-MM-dd string, which gives its start. Any later day is refused
     * and a toast is shown. Stepping forward from today lands a week, month or year ahead, so it
     * is always refused. If parsing today fails, the method returns false and the step is allowed.
     */
    private boolean moreTime(Date date) {
        boolean isMore = false;
        Date today;
        try {
            String todayStr = DateTools.getCurDateStr("yyyy-MM-dd");
            today = DateTools.parseDate(todayStr);
            if (DateTools.isAfter(date, today)) {
                Toast.makeText(UIUtils.getContext(), R.string.activity_sport_details_beyond, Toast.LENGTH_SHORT).show();
                isMore = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isMore;
    }


    //设置按周，月，年查看
    public void setDateType(int type, String date) {
        // A null or empty date keeps the date already stored for that type. A type outside 0 to 2
        // does nothing and leaves timeType unchanged.
        switch (type) {
            case 0:
                timeType = 0;
                if (!TextUtils.isEmpty(date)) {
                    this.weekDate = date;
                }
                view.showTitleDate(weekDate, 0);
                setWeightWeekData();
                break;
            case 1:
                timeType = 1;
                if (!TextUtils.isEmpty(date)) {
                    this.monthDate = date;
                }
                view.showTitleDate(monthDate, 1);
                setWeightMonthData();
                break;
            case 2:
                timeType = 2;
                if (!TextUtils.isEmpty(date)) {
                    this.yearDate = date;
                }
                view.showTitleDate(yearDate, 2);
                setWeightYearData();
                break;
        }
    }

    private void setWeightYearData() {
        // Only the year part of yyyy-MM-dd is used.
        String[] year = yearDate.split("-");
        //查询年度数据
        getWeightYear(Integer.valueOf(year[0]));
    }

    private void setWeightMonthData() {
        String[] month = monthDate.split("-");
        //查询月度数据
        getWeightMonth(Integer.valueOf(month[0]), Integer.valueOf(month[1]));
    }

    private void setWeightWeekData() {
        // The week number comes from Utils.getYearToWeek, the same function EntryWeightActivity
        // uses to fill DateWeek, so the stored and queried numbers match.
        String[] week = weekDate.split("-");
        //查询周数据
        getWeightWeek(Integer.valueOf(week[0]), Integer.valueOf(week[1]), Utils.getYearToWeek(weekDate));
    }

    public String getWeekDate() {
        return weekDate;
    }

    public int getTimeType() {
        return timeType;
    }
}

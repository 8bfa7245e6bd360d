/*
 * Splits the sleep details screen into a displaying view and a presenter that keeps the current
 * date and the date type. The view gets date labels, day or week layouts, goal, total and average
 * texts, bed and wake-up times, light, deep and total times, and the charts.
 */
package com.dradanor.osportplus.function.sleepdatadetails;

import android.text.SpannableString;

import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;
import com.dradanor.osportplus.bean.SleepChart;
import com.dradanor.osportplus.view.LinChart.SleepLineChartData;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs the sleep details screen with its presenter. Date types: 0 day, 1 week, 2 month.
 */
public interface SleepDetailsContract {

    interface View extends BaseView<Presenter> {

        void showTvDateToday(String str);
        void showTvDateWeek(String str);
        void showTvDateDay(String str);
        void showTvDateMonth(String str);
        void showTvDateYear(String str);
        void setCalendarVisibility(int visibility);
        void showDayView();
        void showWeekView();
        void showTvSleepGoal(String str);
        void showTvWeekTotal(SpannableString str);
        void showTvWeekAverage(SpannableString str);
        void showWeekSleepChartData(int numberOfLines, float[] randomNumbersTab);
        void resetViewport(int numberOfPoints);
        /**
         * The day chart is drawn from a start angle and a list of SleepChart segments, unlike the
         * week and month charts, which take a line count and float values.
         */
        void showDaySleepChartData(int startAngle, ArrayList<SleepChart> arrSleepChart);
        void showMonthSleepChartData(int numberOfLines, float[] randomNumbersTab);
        void showTvDayTime(SpannableString str);
        void showTvDayProgress(SpannableString str);
        void showTvBedTime(String str);
        void showTvWakeUpTime(String str);
        void showTvLight(String str);
        void showTvDeep(String str);
        void showTvTotal(String str);
        void hideSleepTimeView(int type);
        /**
         * Week and month can also be shown from a list of SleepLineChartData, with type selecting
         * which of the two.
         */
        void showWeekAndMonthSleepData(List<SleepLineChartData> list, int type);
    }

    interface Presenter extends BasePresenter {

        void setCurrentDate(String date);
        void setDateType(int dateType);
        void setDatePrevious();
        void setDateNext();
    }
}

/*
 * Splits the heart-rate details screen into a displaying view and a presenter that keeps the
 * current date and the date type. The view gets date labels, one of three layouts, styled maximum,
 * minimum and average texts, and a chart.
 */
package com.dradanor.osportplus.function.hrdatadetails;

import android.text.SpannableString;

import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;
import com.dradanor.osportplus.bean.HeartRateChartDay;

import java.util.ArrayList;

/**
 * Pairs the heart-rate details screen with its presenter. Date types: 0 day, 1 week, 2 month.
 */
public interface HRDerailsContract {

    interface View extends BaseView<Presenter> {

        void showTvDateToday(String str);
        void showTvDateWeek(String str);
        void showTvDateDay(String str);
        void showTvDateMonth(String str);
        void showTvDateYear(String str);
        void setCalendarVisibility(int visibility);
        void showDayView();
        void showWeekView();
        void showMonthView();
        /**
         * The figures come as SpannableString, so the presenter can style parts of each text, such
         * as a number and its unit.
         */
        void showTvMaximum(SpannableString span);
        void showTvMinimum(SpannableString span);
        void showTvAverage(SpannableString span);
        /**
         * The day chart takes a list of HeartRateChartDay entries, while week and month take plain
         * float values. All three take an int array of label values.
         */
        void showDayHRChartData(int numberOfPoints, ArrayList<HeartRateChartDay> chartArrayList, int[] labelValue);
        void showWeekHRChartData(int numberOfPoints, float[] randomNumbersTab, int[] labelValue);
        void showMonthHRChartData(int numberOfPoints, float[] randomNumbersTab, int[] labelValue);
    }

    interface Presenter extends BasePresenter {

        void setCurrentDate(String currentDate);
        void setDateType(int dateType);
        void setDatePrevious();
        void setDateNext();
        String getCurrentDate();
    }
}

/*
 * Splits the details screen into a view that only displays what it is handed and a presenter that
 * keeps the current date, the data kind and the date type. The view receives date labels, the
 * daily goal text and colour, week summary figures, day figures and charts. The presenter is moved
 * through the dates with setDatePrevious and setDateNext, and dateUpdate asks it to refresh.
 */
package com.dradanor.osportplus.function.datadetails;

import android.graphics.Bitmap;

import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;

/**
 * Pairs the steps, distance, calories and active-minutes details screen with its presenter. Date
 * types: 0 day, 1 week, 2 month.
 */
public interface DataDetailsContract {

    /**
     * Charts come as one method per data kind and date type, so a presenter picks the method by
     * both. Each method takes a point count and the values to plot. resetViewport takes a point
     * count and a top value for the chart's visible range.
     */
    interface View extends BaseView<Presenter> {

        void showTvDateToday(String str);
        void showTvDateWeek(String str);
        void showTvDateDay(String str);
        void showTvDateMonth(String str);
        void showTvDateYear(String str);
        void setCalendarVisibility(int visibility);
        void showTvDeilyGoalValue(String str,int tvColor);
        void showTvDeilyGoalUnit(String str);
        void showLlWeekView();
        void showImgWeekIco(Bitmap bitmap);
        void showTvWeekAverage(String str);
        void showTvWeekTotal(String str);
        void showTvWeekIncreaseNum(String str);
        void showTvWeekIncreasePercent(String str);
        void showTvWeekPrompt(String str);
        void showTvWeekUnit(String str);
        void showTvWeekColor(int color);
        void showLlDayView();
        void showImgDayIco(Bitmap bitmap);
        void showTvDayProgress(String str);
        void showTvDayUnit(String str);
        void showTvDayValue(String str,int tvColor);
        /**
         * The steps charts name their value array randomNumbersTab, but they take the same point
         * count and values shape as the distance, time and calories charts.
         */
        void showDayStepsChartData(int numberOfPoints,float[] randomNumbersTab);
        void showDayDistanceChartData(int numberOfPoints, float[] dayDistance);
        void showDayTimeChartData(int numberOfPoints, float[] daySportTime);
        void showDayCaloriesChartData(int numberOfPoints, float[] dayCalories);
        void showWeekStepsChartData(int numberOfPoints, float[] randomNumbersTab);
        void showWeekDistanceChartData(int numberOfPoints, float[] weekDistance);
        void showWeekTimeChartData(int numberOfPoints, float[] weekSportTime);
        void showWeekCaloriesChartData(int numberOfPoints, float[] weekCalories);
        void showMonthStepsChartData(int numberOfPoints, float[] randomNumbersTab);
        void showMonthDistanceChartData(int numberOfPoints, float[] monthDistance);
        void showMonthTimeChartData(int numberOfPoints, float[] monthSportTime);
        void showMonthCaloriesChartData(int numberOfPoints, float[] monthCalories);
        void resetViewport(int numberOfPoints, float maxValue);
    }

    interface Presenter extends BasePresenter {

        void setCurrentDate(String date);
        /**
         * The data kind is passed as a String, while the date type is an int.
         */
        void setDataType(String dataType);
        void setDateType(int dateType);
        void dateUpdate();
        void setDatePrevious();
        void setDateNext();
        int getUnitSystem();
        String getCurrentDate();
    }
}

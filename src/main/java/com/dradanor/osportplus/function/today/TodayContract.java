/*
 * Defines the view–presenter contract for the "today" screen. The presenter owns the selected
 * date: it sets it directly, steps it forward or back, and refreshes on request or on pull-down.
 * The view only receives ready values: list rows, the date labels for each period, sleep figures
 * and chart points, and weight readings.
 */
package com.dradanor.osportplus.function.today;

import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;
import com.dradanor.osportplus.bean.SleepChart;
import com.dradanor.osportplus.bean.TodayData;

import java.text.ParseException;
import java.util.List;

public interface TodayContract {

    interface View extends BaseView<Presenter> {

        void showListViewValue(List<TodayData> list);
        void showTvDateToday(String date);
        void showTvDateDay(String date);
        void showTvDateWeek(String date);
        void showTvDateMonth(String date);
        void showTvDateYear(String date);
        /**
         * Only deep sleep time arrives as a raw int. The other sleep values come already formatted
         * as strings, and the chart points come as a list.
         */
        void showSleepDate(int deepSleepTime,String sleepTime, String sleepStartTime, String sleepEndTime, String sleepAllTime,List<SleepChart> sleepChartList);
        void showWeightDate(float weightVal,float weightFat,float weightBmi,String hour,String weightDate) throws ParseException;
    }

    interface Presenter extends BasePresenter {

        void setDate(String date);

        void dateUpdate();

        void viewStop();

        String getCurrentDate();

        void setDateNext();

        void setDatePrevious();

        int getDeviceType();

        boolean isConnection();

        void onPullDownToRefresh();
    }
}

/*
 * Declares how the sport report page and its presenter talk. The presenter receives the sport
 * record through one of five setters, one for each record class. The view draws four charts, for
 * cadence, pace, altitude and heart rate, and each chart is fed by a show…ChartData call and sized
 * by a reset…Viewport call. Summary texts sit next to the charts, and hideCadenceView lets the
 * page drop the cadence part. showTvPaceTitle takes both a title and a unit, so the same slot can
 * read as pace or as speed.
 */
package com.dradanor.osportplus.function.sportmode.common;

import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.WdbSport;

/**
 * The report page of one sport: pace (or speed), altitude, cadence and heart-rate charts with
 * their summary texts.
 */
public interface SportReportContract {
    interface Presenter extends BasePresenter {
        void setSport(Sport sport);

        void setBleSport(BleGPSSport sport);

        void setAlphaSport(AlphaSport sport);

        void setWdbSport(WdbSport sport);

        void setSport2503(Sport2503 sport);

        /** The sport's mode, which tells pace modes from speed modes. */
        int getSportType();
    }

    interface View extends BaseView<Presenter> {
        void showCadenceChartData(int numberOfPoints, float[] values);

        void resetCadenceViewport(int numberOfPoints, int maxValue);

        void showPaceChartData(int numberOfPoints, float[] values);

        /**
         * Pace and altitude viewports take a bottom as well as a top, cadence takes only a top,
         * and heart rate takes a min and a max.
         */
        void resetPaceViewport(int numberOfPoints, int maxValue, int bottom);

        void showAltitudeChartData(int numberOfPoints, float[] values);

        void resetAltitudeViewport(int numberOfPoints, int maxValue, int bottom);

        /**
         * Only the heart-rate chart takes label values in addition to its points.
         */
        void showHRChartData(int numberOfPoints, float[] values, int[] labelValue);

        void resetHRViewport(int numberOfPoints, int min, int max);

        void showTvPaceTitle(String title, String unit);

        void showTvPaceBest(String text);

        void showTvPaceAverage(String text);

        void showTvCadenceAverage(String text);

        void showTvCadenceMaximum(String text);

        void showTvAltitudeAverage(String text);

        void showTvAltitudeMaximum(String text);

        void showTvHRAverage(String text);

        void showTvHRMaximum(String text);

        void showHRZonePercent(int[] percent);

        void showHRTimes(String[] times);

        void hideCadenceView();
    }
}

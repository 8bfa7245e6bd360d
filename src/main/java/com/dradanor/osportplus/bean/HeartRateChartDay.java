package com.dradanor.osportplus.bean;

/**
 * One point of the day's heart-rate chart: the minute of the day and the rate.
 */
public class HeartRateChartDay {

    private final int time;
    private final int hr;

    public HeartRateChartDay(int time, int hr) {
        this.time = time;
        this.hr = hr;
    }

    public int getTime() {
        return time;
    }

    public int getHr() {
        return hr;
    }
}

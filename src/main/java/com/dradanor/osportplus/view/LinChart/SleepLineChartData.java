package com.dradanor.osportplus.view.LinChart;

import java.util.List;

/**
 * One day of the sleep chart: the night's stretches in order, its total sleep in minutes and when
 * the first stretch began ("yyyy-MM-dd HH:mm:ss"). A day without data has no stretches and no
 * start.
 */
public class SleepLineChartData {

    private final List<SleepData> sleepDatas;
    private final float totalTime;
    private final String startTime;

    public SleepLineChartData(List<SleepData> sleepDatas, float totalTime, String startTime) {
        this.sleepDatas = sleepDatas;
        this.totalTime = totalTime;
        this.startTime = startTime;
    }

    public List<SleepData> getSleepDatas() {
        return sleepDatas;
    }

    public float getTotalTime() {
        return totalTime;
    }

    public String getStartTime() {
        return startTime;
    }
}

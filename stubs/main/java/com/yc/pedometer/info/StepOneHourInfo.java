package com.yc.pedometer.info;

/**
 * Stand-in for the UTE pedometer SDK's hourly step record (no registry serves that SDK): the
 * steps of the hour that starts at getTime(), in minutes of the day.
 */
public class StepOneHourInfo {

    private final int time;
    private final int step;

    public StepOneHourInfo(int time, int step) {
        this.time = time;
        this.step = step;
    }

    public int getTime() {
        return time;
    }

    public int getStep() {
        return step;
    }
}

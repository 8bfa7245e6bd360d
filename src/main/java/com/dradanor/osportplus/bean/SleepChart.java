package com.dradanor.osportplus.bean;

/**
 * One segment of a sleep chart: a length of time in minutes and the colour resource of its sleep
 * state (light, deep, awake or no data).
 */
public class SleepChart {

    private int sleepTimes;
    private int sleepStateColor;

    public int getSleepTimes() {
        return sleepTimes;
    }

    public void setSleepTimes(int sleepTimes) {
        this.sleepTimes = sleepTimes;
    }

    public int getSleepStateColor() {
        return sleepStateColor;
    }

    public void setSleepStateColor(int sleepStateColor) {
        this.sleepStateColor = sleepStateColor;
    }

    @Override
    public String toString() {
        return "SleepChart{sleepTimes=" + sleepTimes + ", sleepStateColor=" + sleepStateColor + "}";
    }
}

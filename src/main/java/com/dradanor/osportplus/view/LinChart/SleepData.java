package com.dradanor.osportplus.view.LinChart;

/**
 * One stretch of a night's sleep: its state (2 deep, 1 light, anything else awake) and its length
 * in minutes.
 */
public class SleepData {

    private int sleepType;
    private int sleepTypeTime;

    public int getSleepType() {
        return sleepType;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }

    public int getSleepTypeTime() {
        return sleepTypeTime;
    }

    public void setSleepTypeTime(int sleepTypeTime) {
        this.sleepTypeTime = sleepTypeTime;
    }
}

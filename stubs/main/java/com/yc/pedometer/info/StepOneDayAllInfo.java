package com.yc.pedometer.info;

import java.util.ArrayList;

/**
 * Stand-in for the UTE pedometer SDK's full day step record (no registry serves that SDK): the
 * day's totals split into walking and running (distance in km, calories in kcal, durations in
 * minutes) and its hourly records.
 */
public class StepOneDayAllInfo {

    private final StepInfo walk;
    private final StepInfo run;
    private final int walkDurationTime;
    private final int runDurationTime;
    private final ArrayList<StepOneHourInfo> hours;

    public StepOneDayAllInfo(StepInfo walk, int walkDurationTime, StepInfo run, int runDurationTime,
                             ArrayList<StepOneHourInfo> hours) {
        this.walk = walk;
        this.run = run;
        this.walkDurationTime = walkDurationTime;
        this.runDurationTime = runDurationTime;
        this.hours = hours;
    }

    public int getStep() {
        return walk.getStep() + run.getStep();
    }

    public float getDistance() {
        return walk.getDistance() + run.getDistance();
    }

    public float getCalories() {
        return walk.getCalories() + run.getCalories();
    }

    public int getWalkSteps() {
        return walk.getStep();
    }

    public float getWalkDistance() {
        return walk.getDistance();
    }

    public float getWalkCalories() {
        return walk.getCalories();
    }

    public int getWalkDurationTime() {
        return walkDurationTime;
    }

    public int getRunSteps() {
        return run.getStep();
    }

    public float getRunDistance() {
        return run.getDistance();
    }

    public float getRunCalories() {
        return run.getCalories();
    }

    public int getRunDurationTime() {
        return runDurationTime;
    }

    public ArrayList<StepOneHourInfo> getStepOneHourArrayInfo() {
        return hours;
    }
}

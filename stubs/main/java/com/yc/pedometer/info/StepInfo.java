package com.yc.pedometer.info;

/**
 * Stand-in for the UTE pedometer SDK's day step total (no registry serves that SDK): steps,
 * distance in km and calories in kcal of one day.
 */
public class StepInfo {

    private final int step;
    private final float distance;
    private final float calories;

    public StepInfo(int step, float distance, float calories) {
        this.step = step;
        this.distance = distance;
        this.calories = calories;
    }

    public int getStep() {
        return step;
    }

    public float getDistance() {
        return distance;
    }

    public float getCalories() {
        return calories;
    }
}

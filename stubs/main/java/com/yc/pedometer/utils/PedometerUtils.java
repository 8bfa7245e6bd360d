package com.yc.pedometer.utils;

import android.content.Context;

/**
 * Stand-in for the UTE pedometer SDK's step arithmetic (no registry serves that SDK): distance
 * (km) and calories (kcal) of a step count, from the step length and weight last given to the
 * band. Mode 0 counts walking steps, 1 running steps, whose stride is 1.2 times as long.
 */
public class PedometerUtils {

    private static PedometerUtils instance;
    private static int stepLengthCm = 70;
    private static int weightKg = 60;

    public static synchronized PedometerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PedometerUtils();
        }
        return instance;
    }

    /** Called when the app sends the profile to the band. */
    public static void setProfile(int stepLength, int weight) {
        stepLengthCm = stepLength;
        weightKg = weight;
    }

    public float calculateDistance(int step, int mode) {
        return step * stepLengthCm * (mode == 1 ? 1.2f : 1f) / 100000f;
    }

    public float calculateCalories(int step, int mode) {
        return weightKg * calculateDistance(step, mode) * 1.036f;
    }
}

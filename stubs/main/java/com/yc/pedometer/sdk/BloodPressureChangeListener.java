package com.yc.pedometer.sdk;

/**
 * Stand-in for the UTE pedometer SDK's BloodPressureChangeListener (no registry serves that
 * SDK): told a blood pressure the band measured.
 */
public interface BloodPressureChangeListener {

    void onBloodPressureChange(int hightPressure, int lowPressure, int status);
}

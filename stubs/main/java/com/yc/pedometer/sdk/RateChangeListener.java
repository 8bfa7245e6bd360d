package com.yc.pedometer.sdk;

/**
 * Stand-in for the UTE pedometer SDK's RateChangeListener (no registry serves that SDK): told a
 * heart rate the band measured; status 1 means the measurement finished.
 */
public interface RateChangeListener {

    void onRateChange(int rate, int status);
}

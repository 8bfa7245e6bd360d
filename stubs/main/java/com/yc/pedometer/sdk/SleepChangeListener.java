package com.yc.pedometer.sdk;

/**
 * Stand-in for the UTE pedometer SDK's SleepChangeListener (no registry serves that SDK): told
 * that new sleep data is stored.
 */
public interface SleepChangeListener {

    void onSleepChange();
}

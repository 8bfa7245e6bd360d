package com.yc.pedometer.sdk;

import com.yc.pedometer.info.StepOneDayAllInfo;

/**
 * Stand-in for the UTE pedometer SDK's StepChangeListener (no registry serves that SDK): told
 * the day's steps after a step sync.
 */
public interface StepChangeListener {

    void onStepChange(StepOneDayAllInfo info);
}

/*
 * Reports reach the app through the package's static methods, which the simulated band and the
 * sync commands call, and are posted to the main looper; any report made before getInstance has
 * run is dropped. The blood-pressure listener is stored but nothing here calls it, so no pressure
 * ever reaches the app from this stub.
 */
package com.yc.pedometer.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yc.pedometer.info.StepOneDayAllInfo;

/**
 * Stand-in for the UTE pedometer SDK's data listeners (no registry serves that SDK; the band is
 * a device): tells the app, on the main thread, about synced steps and sleep and about heart
 * rates the simulated band measures.
 */
public class DataProcessing {

    private static final int RATE_TEST_FINISHED = 1;
    private static DataProcessing instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private StepChangeListener stepListener;
    private SleepChangeListener sleepListener;
    private RateChangeListener rateListener;
    private BloodPressureChangeListener bloodPressureListener;

    public static synchronized DataProcessing getInstance(Context context) {
        if (instance == null) {
            instance = new DataProcessing();
        }
        return instance;
    }

    public void setOnStepChangeListener(StepChangeListener listener) {
        stepListener = listener;
    }

    public void setOnSleepChangeListener(SleepChangeListener listener) {
        sleepListener = listener;
    }

    public void setOnRateListener(RateChangeListener listener) {
        rateListener = listener;
    }

    public void setOnBloodPressureListener(BloodPressureChangeListener listener) {
        bloodPressureListener = listener;
    }

    static void stepsSynced(final StepOneDayAllInfo today) {
        if (instance == null) return;
        instance.handler.post(new Runnable() {
            @Override
            public void run() {
                if (instance.stepListener != null) instance.stepListener.onStepChange(today);
            }
        });
    }

    static void sleepSynced() {
        if (instance == null) return;
        instance.handler.post(new Runnable() {
            @Override
            public void run() {
                if (instance.sleepListener != null) instance.sleepListener.onSleepChange();
            }
        });
    }

    static void rateMeasured(final int bpm) {
        if (instance == null) return;
        instance.handler.post(new Runnable() {
            @Override
            public void run() {
                if (instance.rateListener != null) instance.rateListener.onRateChange(bpm, RATE_TEST_FINISHED);
            }
        });
    }
}

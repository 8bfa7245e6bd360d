package com.dradanor.osportplus.function.googleFit;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dradanor.osportplus.data.PreferencesHelper;
import com.google.android.gms.fitness.HistoryClient;

import java.util.Date;

/**
 * Hands the synced totals on to Google Fit's history. Nothing is handed on while the Google Fit
 * switch (PreferencesHelper.isGoogleFitIsOpen) is off.
 */
public class GoogleFitHistory {

    private static final String TYPE_STEPS = "com.google.step_count.delta";
    /** The types of insertOrUpdateData: 0 calories, 1 distance, 2 heart rate, 3 height, 4 weight. */
    private static final String[] DATA_TYPES = {
            "com.google.calories.expended",
            "com.google.distance.delta",
            "com.google.heart_rate.bpm",
            "com.google.height",
            "com.google.weight"
    };

    private static GoogleFitHistory instance;

    private final HistoryClient historyClient = HistoryClient.getInstance();

    public static synchronized GoogleFitHistory getInstance() {
        if (instance == null) {
            instance = new GoogleFitHistory();
        }
        return instance;
    }

    /**
     * Asks for access to Google Fit when it was not granted yet. The switch is stored as the
     * answer, and SettingsFragment hears of it through the local GOOGLE_FIT_HISTORY broadcast.
     */
    public boolean hasPermissions(Activity activity) {
        boolean granted = historyClient.hasPermissions() || historyClient.requestPermissions(activity);
        PreferencesHelper.getInstance().setGoogleFitIsOpen(granted);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("GOOGLE_FIT_HISTORY"));
        return granted;
    }

    /** Steps counted now. */
    public void insertStepData(int step) {
        if (isOpen()) {
            historyClient.insertData(TYPE_STEPS, step, System.currentTimeMillis());
        }
    }

    /** Steps at the given time, replacing what was handed on for that time. */
    public void updateStepData(int step, Date date) {
        if (isOpen()) {
            historyClient.updateData(TYPE_STEPS, step, date.getTime());
        }
    }

    public void insertOrUpdateData(int type, float value, Date date) {
        if (isOpen()) {
            historyClient.updateData(DATA_TYPES[type], value, date.getTime());
        }
    }

    private boolean isOpen() {
        return PreferencesHelper.getInstance().isGoogleFitIsOpen();
    }
}

/*
 * Stand-in for Google Fit's History API and the Google sign-in that grants access to it (Google
 * Play services, a sign-in service not available here). It grants access when asked and keeps the
 * data points it is handed, so they can be read back.
 */
package com.google.android.gms.fitness;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class HistoryClient {

    /** One value of one data type at one time. */
    public static class DataPoint {
        public final String dataType;
        public final float value;
        public final long timeMillis;

        DataPoint(String dataType, float value, long timeMillis) {
            this.dataType = dataType;
            this.value = value;
            this.timeMillis = timeMillis;
        }
    }

    private static final HistoryClient instance = new HistoryClient();

    private final List<DataPoint> dataPoints = new ArrayList<>();
    private boolean permissionGranted;

    public static HistoryClient getInstance() {
        return instance;
    }

    public synchronized boolean hasPermissions() {
        return permissionGranted;
    }

    /** The account picker and consent screen of the real service: here access is granted. */
    public synchronized boolean requestPermissions(Activity activity) {
        permissionGranted = true;
        return true;
    }

    public synchronized void insertData(String dataType, float value, long timeMillis) {
        dataPoints.add(new DataPoint(dataType, value, timeMillis));
    }

    /** Replaces the point of this type at this time, or adds it when there is none. */
    public synchronized void updateData(String dataType, float value, long timeMillis) {
        for (int i = 0; i < dataPoints.size(); i++) {
            DataPoint point = dataPoints.get(i);
            if (point.dataType.equals(dataType) && point.timeMillis == timeMillis) {
                dataPoints.set(i, new DataPoint(dataType, value, timeMillis));
                return;
            }
        }
        insertData(dataType, value, timeMillis);
    }

    public synchronized List<DataPoint> getData() {
        return new ArrayList<>(dataPoints);
    }
}

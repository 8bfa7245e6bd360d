/*
 * Stand-in for Google Play services' fused location client (com.google.android.gms.location, Play
 * services not served for the support library). The last location is answered from Android's
 * LocationManager: the newest last known fix of its providers, or null when there is none.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Completes on the main thread, after the caller has added its listeners. */
    public Task<Location> getLastLocation() {
        final Task<Location> task = new Task<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Location newest = null;
                try {
                    for (String provider : locationManager.getProviders(true)) {
                        Location location = locationManager.getLastKnownLocation(provider);
                        if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                            newest = location;
                        }
                    }
                } catch (SecurityException e) {
                    task.setException(e);
                    return;
                }
                task.setResult(newest);
            }
        });
        return task;
    }
}

/*
 * Stand-in for Google Play services' location entry point (com.google.android.gms.location, Play
 * services not served for the support library).
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}

package com.dradanor.osportplus.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Location services, which BLE scans need on Android 6 and later.
 */
public class ToolsLocation {

    /** True when the GPS or the network location provider is switched on. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}

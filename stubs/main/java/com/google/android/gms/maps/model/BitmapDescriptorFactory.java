/*
 * Stand-in for Google Maps' BitmapDescriptorFactory (com.google.android.gms.maps.model, Play services not served for the
 * support library; a renderer).
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}

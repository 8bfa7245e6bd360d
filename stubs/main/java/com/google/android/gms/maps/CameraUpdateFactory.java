/*
 * Stand-in for Google Maps' CameraUpdateFactory (com.google.android.gms.maps, Play services not served for the
 * support library; a renderer).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}

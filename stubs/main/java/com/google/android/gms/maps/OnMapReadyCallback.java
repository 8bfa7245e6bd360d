/*
 * Stand-in for Google Maps' OnMapReadyCallback (com.google.android.gms.maps, Play services not served for the
 * support library; a renderer).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

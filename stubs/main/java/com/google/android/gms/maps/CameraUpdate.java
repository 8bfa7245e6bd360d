/*
 * Stand-in for Google Maps' CameraUpdate (com.google.android.gms.maps, Play services not served for the
 * support library; a renderer). Where the camera is to look.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}

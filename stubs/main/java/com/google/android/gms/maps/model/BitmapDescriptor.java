/*
 * Stand-in for Google Maps' BitmapDescriptor (com.google.android.gms.maps.model, Play services not served for the
 * support library; a renderer). The image of a marker, by resource id.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}

/*
 * Stand-in for Google Maps' Marker (com.google.android.gms.maps.model, Play services not served for the
 * support library; a renderer). A marker on the map.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private final boolean draggable;
    private final BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        draggable = options.isDraggable();
        icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public boolean isDraggable() {
        return draggable;
    }

    /** Null for the default marker. */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}

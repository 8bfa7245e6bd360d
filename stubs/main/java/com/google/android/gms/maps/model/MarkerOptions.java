/*
 * Stand-in for Google Maps' MarkerOptions (com.google.android.gms.maps.model, Play services not served for the
 * support library; a renderer). How a marker is to be added.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng position;
    private boolean draggable;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}

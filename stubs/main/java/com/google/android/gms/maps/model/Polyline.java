/*
 * Stand-in for Google Maps' Polyline (com.google.android.gms.maps.model, Play services not served for the
 * support library; a renderer). A line on the map.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<LatLng> points;
    private final int color;
    private final boolean geodesic;
    private float width = 10;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.getPoints());
        color = options.getColor();
        geodesic = options.isGeodesic();
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public boolean isGeodesic() {
        return geodesic;
    }

    public float getWidth() {
        return width;
    }
}

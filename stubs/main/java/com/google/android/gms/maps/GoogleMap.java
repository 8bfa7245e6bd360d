/*
 * Stand-in for Google Maps' GoogleMap (com.google.android.gms.maps, Play services not served for
 * the support library; a renderer). It keeps the markers and lines added to it and the camera,
 * and draws them, without map tiles, on the view of its SupportMapFragment.
 */
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom = 2;
    private View view;

    void setView(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        invalidate();
        return polyline;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
        invalidate();
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }

    /** The map as drawn on its view, on the main thread; null while the view has no size. */
    public void snapshot(final SnapshotReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
                    bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    view.draw(new Canvas(bitmap));
                }
                callback.onSnapshotReady(bitmap);
            }
        });
    }

    private void invalidate() {
        if (view != null) {
            view.postInvalidate();
        }
    }

    /** The camera target is the centre; at zoom z the world is 256 * 2^z dp wide. */
    void draw(Canvas canvas, float density) {
        canvas.drawColor(Color.rgb(232, 229, 222));
        // Degrees are scaled linearly on both axes, so latitudes away from the equator sit closer
        // together than under the Web Mercator projection Google Maps uses; at zoom 2 and density
        // 1 a degree is 256 * 4 / 360, about 2.84 px.
        float scale = (float) (256 * Math.pow(2, cameraZoom) / 360) * density;
        float cx = canvas.getWidth() / 2f;
        float cy = canvas.getHeight() / 2f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            List<LatLng> points = line.getPoints();
            for (int i = 1; i < points.size(); i++) {
                LatLng a = points.get(i - 1);
                LatLng b = points.get(i);
                canvas.drawLine(cx + (float) (a.longitude - cameraTarget.longitude) * scale,
                        cy - (float) (a.latitude - cameraTarget.latitude) * scale,
                        cx + (float) (b.longitude - cameraTarget.longitude) * scale,
                        cy - (float) (b.latitude - cameraTarget.latitude) * scale, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        // Each marker is drawn as a red dot of 6 dp radius, and its icon is ignored; Google Maps
        // draws the marker's icon or its default pin instead.
        for (Marker marker : markers) {
            LatLng p = marker.getPosition();
            canvas.drawCircle(cx + (float) (p.longitude - cameraTarget.longitude) * scale,
                    cy - (float) (p.latitude - cameraTarget.latitude) * scale, 6 * density, paint);
        }
    }
}

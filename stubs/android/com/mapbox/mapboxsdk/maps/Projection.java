// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk), whose native renderer
// cannot run on the JVM. Screen points follow a Web Mercator world of 512 dp at zoom 0,
// doubling with each zoom level, centred on the camera target (the bearing is not applied).
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.view.View;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public class Projection {
    private static final double MAX_LATITUDE = 85.05112878;

    private final MapboxMap mapboxMap;
    private final View view;

    Projection(MapboxMap mapboxMap, View view) {
        this.mapboxMap = mapboxMap;
        this.view = view;
    }

    public PointF toScreenLocation(LatLng latLng) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        double size = worldSize(camera);
        return new PointF(
                (float) ((x(latLng.getLongitude()) - x(camera.target.getLongitude())) * size
                        + view.getWidth() / 2.0),
                (float) ((y(latLng.getLatitude()) - y(camera.target.getLatitude())) * size
                        + view.getHeight() / 2.0));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng topLeft = latLngAt(0, 0);
        LatLng bottomRight = latLngAt(view.getWidth(), view.getHeight());
        return new VisibleRegion(LatLngBounds.from(topLeft.getLatitude(),
                bottomRight.getLongitude(), bottomRight.getLatitude(), topLeft.getLongitude()));
    }

    private LatLng latLngAt(double screenX, double screenY) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        double size = worldSize(camera);
        double worldX = x(camera.target.getLongitude()) + (screenX - view.getWidth() / 2.0) / size;
        double worldY = y(camera.target.getLatitude()) + (screenY - view.getHeight() / 2.0) / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY)))),
                worldX * 360 - 180);
    }

    /** The world's width in pixels at the camera's zoom. */
    private double worldSize(CameraPosition camera) {
        return 512 * Math.pow(2, camera.zoom) * view.getResources().getDisplayMetrics().density;
    }

    /** Longitude as a fraction of the world's width, from the west edge. */
    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a fraction of the world's height, from the north edge. */
    private static double y(double latitude) {
        double radians = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return (1 - Math.log(Math.tan(radians) + 1 / Math.cos(radians)) / Math.PI) / 2;
    }
}

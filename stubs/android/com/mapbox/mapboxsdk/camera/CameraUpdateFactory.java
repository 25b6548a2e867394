// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk), whose native renderer
// cannot run on the JVM.
package com.mapbox.mapboxsdk.camera;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return mapboxMap -> cameraPosition;
    }
}

// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk), whose native renderer
// cannot run on the JVM.
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}

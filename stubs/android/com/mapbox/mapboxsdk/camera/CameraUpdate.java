// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk), whose native renderer
// cannot run on the JVM. A change of camera, resolved against the map it is applied to.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraUpdate {
    CameraPosition getCameraPosition(MapboxMap mapboxMap);
}

package io.cynolin.watcher.app.ui.dynamicMapFragment

import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory

/**
 * Animate map camera movement
 */
internal class MapCameraAnimation(
    /**
     * DynamicMapFragment reference
     */
    private val fragment: DynamicMapFragment,

    /**
     * New camera position
     */
    private val cam: CameraPosition
) {

    /**
     * Animate map camera movement
     */
    fun run() {
        // The duration is in milliseconds, so the camera glides over one second instead of
        // jumping.
        fragment.mapboxMap.animateCamera(
            CameraUpdateFactory.newCameraPosition(cam),
            1000
        )
    }

}

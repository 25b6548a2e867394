/*
 * Reads the stored location and, on the main thread, shows the map-center control when the camera
 * target differs from it. The camera itself is not moved.
 */
package io.cynolin.watcher.app.ui.dynamicMapFragment

import android.view.View

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun DynamicMapFragment.centerOnLastLocation() {
    locationRepository.get()?.let { localization ->
        CoroutineScope(Dispatchers.Main).launch {
            val currentCenter = mapboxMap.cameraPosition.target
            if (currentCenter != null) {
                // Coordinates are compared exactly, so any difference at all shows the control.
                if (localization.latitude != currentCenter.latitude || localization.longitude != currentCenter.longitude) {
                    binding.mapCenter.visibility = View.VISIBLE
                }
            }
        }
    }
}

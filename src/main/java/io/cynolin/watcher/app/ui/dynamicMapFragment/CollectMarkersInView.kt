package io.cynolin.watcher.app.ui.dynamicMapFragment

import io.cynolin.watcher.app.model.DynamicMapObject

import com.mapbox.mapboxsdk.geometry.LatLng

/**
 * Appends to markersInView and never clears it.
 */
fun DynamicMapFragment.collectMarkersInView(
    dynamics: List<DynamicMapObject>,
    markersInView: MutableList<DynamicMapObject>
) {
    // The map is read for the bounds below, so nothing is collected before it is set.
    if (!mapReady) {
        return
    }
    //iterate markers inside mapbox view
    for (dynamic in getMarkersBasedOnLocation(
        dynamics,
        mapboxMap.projection.visibleRegion.latLngBounds.toLatLngs()[0].latitude,
        mapboxMap.projection.visibleRegion.latLngBounds.toLatLngs()[0].longitude
    )) {
        // The lookup gets only one corner of the bounds, so each candidate is still checked
        // against the full visible bounds.
        if (mapboxMap.projection.visibleRegion.latLngBounds.contains(
                LatLng(
                    dynamic.latitude, dynamic.longitude
                )
            )
        ) {
            markersInView.add(dynamic)
        }
    }
}

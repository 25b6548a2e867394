package io.cynolin.watcher.app.ui.dynamicMapFragment

import io.cynolin.watcher.app.model.DynamicMapObject
import io.cynolin.watcher.app.model.marker.DynamicMarker
import kotlin.jvm.internal.Ref

/**
 * Load all markers from list
 */
internal class MarkersLoader(
    /**
     * dynamicMarker reference
     */
    private val dynamicMarker: Ref.ObjectRef<MutableList<DynamicMarker>>,

    /**
     * DynamicMapFragment
     */
    private val fragment: DynamicMapFragment,

    /**
     * Markers
     */
    private val reducedMarkersByZoom: List<DynamicMapObject>
) {

    /**
     * Load all markers from list
     */
    fun run() {
        // Replaces the list held in the ref instead of mutating it, so every holder of this
        // ObjectRef sees the new list.
        dynamicMarker.element = fragment.getMarkers(reducedMarkersByZoom).toMutableList()
    }
}

package io.cynolin.watcher.app.ui.dynamicMapFragment

import io.cynolin.watcher.app.model.DynamicMapObject

/**
 * Render low zones
 */
internal class LowZonesRender(
    /**
     * DynamicMapFragment reference
     */
    private val fragment: DynamicMapFragment,

    /**
     * Dynamic zones
     */
    private val zones: List<DynamicMapObject>
) {

    /**
     * Render low zones
     */
    fun run() {
        // Passes this tier's fixed colour and "low" tag to the shared zone renderer.
        fragment.renderDynamicZones(zones, "#0872E4", "low")
    }
}

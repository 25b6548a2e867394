package io.cynolin.watcher.app.ui.dynamicMapFragment

import io.cynolin.watcher.app.model.DynamicMapObject

/**
 * Render mid zones
 */
internal class MidZonesRender(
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
     * Render mid zones
     */
    fun run() {
        // Passes this tier's fixed colour and "mid" tag to the shared zone renderer.
        fragment.renderDynamicZones(zones, "#E46708", "mid")
    }
}

package io.cynolin.watcher.app.ui.dynamicMapFragment

import io.cynolin.watcher.app.model.DynamicMapObject

/**
 * Render high zones
 */
internal class HighZonesRender(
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
     * Render high zones
     */
    fun run() {
        // Passes this tier's fixed colour and "high" tag to the shared zone renderer; the low and
        // mid renders pass their own pairs.
        fragment.renderDynamicZones(zones, "#E40855", "high")
    }
}

package io.cynolin.watcher.app.ui.dynamicMapFragment

/**
 * Run self-marker update
 */
internal class SelfMarkerFastUpdate(
    /**
     * DynamicMapFragment, needed for selfMarkerManager update
     */
    private val fragment: DynamicMapFragment
) {

    /**
     * Run self-marker update
     */
    fun run() {
        // Only delegates, so fastUpdate runs on whichever thread calls run().
        fragment.selfMarkerManager.fastUpdate()
    }
}

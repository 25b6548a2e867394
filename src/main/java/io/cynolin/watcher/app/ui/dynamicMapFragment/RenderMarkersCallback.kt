/*
 * Completion handler that ignores the incoming error, adds the marker list held in the shared ref
 * to the fragment's marker view manager on the main dispatcher, then records the zoom-reduced
 * objects as already added.
 */
package io.cynolin.watcher.app.ui.dynamicMapFragment

import io.cynolin.watcher.app.model.DynamicMapObject
import io.cynolin.watcher.app.model.marker.DynamicMarker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Callback to render markers
 */
internal class RenderMarkersCallback(
    /**
     * DynamicMapFragment
     */
    private val fragment: DynamicMapFragment,

    /**
     * dynamicMarker reference
     */
    private val dynamicMarker: Ref.ObjectRef<MutableList<DynamicMarker>>,

    /**
     * Markers
     */
    private val reducedMarkersByZoom: List<DynamicMapObject>
) : Function1<Throwable?, Unit> {
    /**
     * Callback to render markers
     */
    override fun invoke(e: Throwable?) {
        CoroutineScope(Dispatchers.Main).launch {
            // The ref is read when the coroutine runs, so it sees the list assigned last, such as
            // by MarkersLoader.
            fragment.markerViewManager.addMarkers(dynamicMarker.element)
        }.invokeOnCompletion {
            // Runs when the job ends, even if it failed or was cancelled.
            fragment.alreadyAddedMarkers.addAll(reducedMarkersByZoom)
        }
    }

}

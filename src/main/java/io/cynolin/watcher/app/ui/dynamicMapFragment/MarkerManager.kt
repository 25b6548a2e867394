/*
 * Lays DynamicMarker views over a MapView as child views and keeps them at their map positions
 * while the camera moves. addMarker gives each marker the map projection and the click listener,
 * then attaches it, sizes it and places it at once. Camera listeners are added on the first
 * addMarker and removed in onDestroy, and each camera callback repositions every held marker.
 */
package io.cynolin.watcher.app.ui.dynamicMapFragment

import android.content.res.Resources
import android.view.View
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import io.cynolin.watcher.app.R
import io.cynolin.watcher.app.model.marker.DynamicMarker

class MarkerManager(
        private val mapView: MapView,
        private val mapboxMap: MapboxMap,
        private val markerClickListener: DynamicMarkerClickListener
) : MapView.OnCameraDidChangeListener, MapView.OnCameraIsChangingListener,
        MapboxMap.OnCameraIdleListener {

  /**
   * Makes sure the camera listeners are added only once; onDestroy resets it so the next addMarker
   * adds them again.
   */
  private var initialised = false
  private val markers: MutableList<DynamicMarker> = mutableListOf()

  /**
   * Returns a copy, so callers cannot change the managed list.
   */
  fun getMarkers(): List<DynamicMarker> = markers.toList()

  fun findMarker(id: Long): DynamicMarker? {
    return markers.firstOrNull { it.id == id }
  }

  fun clear() {
    // Iterates over a copy because removeMarker removes from markers during the loop; the clear
    // afterwards drops entries that removeMarker skipped because the map was destroyed.
    markers.toList().forEach { removeMarker(it) }
    markers.clear()
  }

  fun onDestroy() {
    markers.clear()
    mapView.removeOnCameraDidChangeListener(this)
    mapView.removeOnCameraIsChangingListener(this)
    initialised = false
  }

  private fun resizeView(view: View) {
    val lp = view.layoutParams
    lp.width = android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
    lp.height = convertDpToPixel(40f)
    view.layoutParams = lp
  }

  fun addMarkers(markerViews: List<DynamicMarker>) {
    // Replaces the whole set rather than adding to it.
    clear()
    markerViews.forEach { addMarker(it) }
  }

  fun addMarker(markerView: DynamicMarker) {
    // A marker already held (by equality) is ignored.
    if (mapView.isDestroyed || markers.contains(markerView)) return

    if (!initialised) {
      initialised = true
      mapView.addOnCameraDidChangeListener(this)
      mapView.addOnCameraIsChangingListener(this)
    }

    markerView.setProjection(mapboxMap.projection)
    markerView.setListener(markerClickListener)
    mapView.addView(markerView.view)
    markerView.view?.bringToFront()
    resizeView(markerView.markerView.findViewById(R.id.dynamicMarker))

    markers.add(markerView)
    // Places the marker right away instead of waiting for the next camera move.
    markerView.fastUpdate()
  }

  private fun convertDpToPixel(dp: Float): Int {
    val metrics = Resources.getSystem().displayMetrics
    // At 480 dpi the factor is 3.0, so 40 dp becomes 120 px.
    val px = dp * (metrics.densityDpi / 160f)
    return Math.round(px)
  }

  fun removeMarker(markerView: DynamicMarker) {
    if (mapView.isDestroyed) return
    if (!markers.contains(markerView)) return
    mapView.removeView(markerView.view)
    markers.remove(markerView)
  }

  private fun update() {
    markers.forEach { it.fastUpdate() }
  }

  override fun onCameraDidChange(animated: Boolean) {
    update()
  }

  override fun onCameraIsChanging() {
    update()
  }

  override fun onCameraIdle() {
    update()
  }
}

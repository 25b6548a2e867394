/*
 * Draws one self-position view over a MapView and animates it toward each new location and
 * bearing. createMarker must run first: it attaches and sizes the view and captures the map
 * projection, which the later steps use to turn latitude and longitude into screen pixels.
 * setLocation starts a 3.5 second linear move from the stored position to the new one and a turn
 * to the new bearing, then stores the new position. The camera callbacks put the view straight at
 * the stored position through fastUpdate.
 */
package io.cynolin.watcher.app.ui.dynamicMapFragment

import android.animation.ValueAnimator
import android.content.res.Resources
import android.view.View
import android.view.animation.LinearInterpolator
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Projection

class SelfMarkerManager(
        private val mapView: MapView,
        private val mapboxMap: MapboxMap
) : MapView.OnCameraDidChangeListener, MapView.OnCameraIsChangingListener,
        MapboxMap.OnCameraIdleListener {

  /**
   * Being lateinit, setLocation and setBearing throw if createMarker has not run yet; only
   * bringToFront checks.
   */
  private lateinit var selfMarker: View

  private var latitude: Double = 0.0
  private var longitude: Double = 0.0
  /**
   * Captured once in createMarker; fastUpdate and smoothMove do nothing until it is set.
   */
  lateinit var proj: Projection

  fun createMarker(view: View) {
    selfMarker = view

    mapView.addView(view)
    proj = mapboxMap.projection

    val lp = view.layoutParams
    lp.width = convertDpToPixel(40f)
    lp.height = convertDpToPixel(40f)
    view.layoutParams = lp
  }

  fun bringToFront() {
    if (this::selfMarker.isInitialized) selfMarker.bringToFront()
  }

  private fun convertDpToPixel(dp: Float): Int {
    val metrics = Resources.getSystem().displayMetrics
    // At 320 dpi the factor is 2.0, so 40 dp becomes 80 px.
    val px = dp * (metrics.densityDpi / 160f)
    return Math.round(px)
  }

  fun fastUpdate() {
    if (::proj.isInitialized.not()) return

    val point = proj.toScreenLocation(LatLng(latitude, longitude))
    selfMarker.x = point.x
    selfMarker.y = point.y
    // Removing and re-adding puts the view last among the MapView's children, so it is drawn above
    // the views added since.
    mapView.removeView(selfMarker)
    mapView.addView(selfMarker)
  }

  fun setLocation(newLatitude: Double, newLongitude: Double, newBearing: Float) {
    mapView.removeView(selfMarker)
    mapView.addView(selfMarker)
    selfMarker.bringToFront()

    // Runs before latitude and longitude are overwritten, so the stored values are the start
    // point; the first call has none (still 0,0) and starts at the new position itself.
    if (latitude == 0.0 && longitude == 0.0) {
      latitude = newLatitude
      longitude = newLongitude
    }
    smoothMove(latitude, newLatitude, longitude, newLongitude)
    setBearing(newBearing.toDouble())

    latitude = newLatitude
    longitude = newLongitude
  }

  fun setBearing(toBearing: Double) {
    // Read when the call is made, so a call that arrives during a turn starts from the angle
    // reached so far.
    val fromBearing = selfMarker.rotation
    // The turn is wrapped into -180..180, so going from 350 to 10 turns 20 degrees through 0.
    val turn = ((toBearing - fromBearing) % 360 + 540) % 360 - 180
    val carAnimator = carAnimator()
    val view = selfMarker

    carAnimator.addUpdateListener { valueAnimator ->
      val f = valueAnimator.animatedFraction
      val newBearing = fromBearing + f * turn
      view.rotation = newBearing.toFloat()
    }
    carAnimator.start()
  }

  /**
   * Move and turn both use this, so each lasts 3500 ms at constant speed.
   */
  private fun carAnimator(): ValueAnimator {
    val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
    animator.duration = 3500
    animator.interpolator = LinearInterpolator()
    return animator
  }

  private fun smoothMove(fromLatitude: Double, toLatitude: Double, fromLongitude: Double, toLongitude: Double) {
    if (::proj.isInitialized.not()) return

    val carMapViewAnimator = carAnimator()
    carMapViewAnimator.addUpdateListener { animation ->
      val animatedFraction = animation.animatedFraction
      // Both ends are projected again on every frame, so the path stays tied to the map if the
      // camera moves during the animation. At fraction 0.25, x lies a quarter of the way from the
      // old point's screen x to the new one.
      val x = animatedFraction * proj.toScreenLocation(LatLng(toLatitude, toLongitude)).x + (1 - animatedFraction) * proj.toScreenLocation(LatLng(fromLatitude, fromLongitude)).x
      val y = animatedFraction * proj.toScreenLocation(LatLng(toLatitude, toLongitude)).y + (1 - animatedFraction) * proj.toScreenLocation(LatLng(fromLatitude, fromLongitude)).y

      selfMarker.x = x
      selfMarker.y = y
    }
    carMapViewAnimator.start()
  }

  override fun onCameraDidChange(animated: Boolean) {
    fastUpdate()
  }

  override fun onCameraIsChanging() {
    fastUpdate()
  }

  override fun onCameraIdle() {
    fastUpdate()
  }
}

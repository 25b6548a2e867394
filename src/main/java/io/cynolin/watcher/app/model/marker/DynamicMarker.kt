/*
 * Keeps an Android view positioned over a map coordinate. The LatLng is projected to screen pixels
 * through the Mapbox Projection, optionally adjusted by an OnPositionUpdateListener, then written
 * to the view's x and y. setProjection must run before any positioning call because proj is
 * lateinit. Clicks on the view report the marker id to a DynamicMarkerClickListener.
 */
package io.cynolin.watcher.app.model.marker

import android.graphics.PointF
import android.view.View
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.Projection
import io.cynolin.watcher.app.ui.dynamicMapFragment.DynamicMarkerClickListener

open class DynamicMarker(
        var coords: LatLng,
        var markerView: View,
        val id: Long
) {

    private var onPositionUpdateListener: OnPositionUpdateListener? = null
    lateinit var proj: Projection
    open val yAnchor = 0
    val view get() = markerView

    fun setListener(markerClickListener: DynamicMarkerClickListener) {
        markerView.setOnClickListener {
            markerClickListener.onClick(id)
        }

    }

    /**
     * Places the view at the projected point as it is, without the offset that fastUpdate
     * subtracts.
     */
    fun setLatLng(latLng: LatLng) {
        this.coords = latLng
        var point = proj.toScreenLocation(this.coords)
        onPositionUpdateListener?.let {
            point = it.onUpdate(point)
        }

        markerView.x = point.x
        markerView.y = point.y
    }

    fun updateLatLng(latLng: LatLng) {
        update(latLng)
    }

    fun setOnPositionUpdateListener(onPositionUpdateListener: OnPositionUpdateListener) {
        this.onPositionUpdateListener = onPositionUpdateListener
    }

    fun setProjection(projection: Projection) {
        this.proj = projection
    }

    fun interface OnPositionUpdateListener {
        fun onUpdate(pointF: PointF): PointF
    }

    open fun setBearing(bearing: Double) {

    }

    /**
     * For example, a coordinate projected to (500, 300) with no listener puts the view at x 400, y
     * 220.
     */
    open fun fastUpdate() {
        var pointF = proj.toScreenLocation(coords)
        onPositionUpdateListener?.let {
            pointF = it.onUpdate(pointF)
        }
        // Set the anchor of the marker
        markerView.x = pointF.x - 100
        markerView.y = pointF.y - 80
    }

    open fun update(newLatLng: LatLng) {
        coords = newLatLng
        fastUpdate()
    }

}

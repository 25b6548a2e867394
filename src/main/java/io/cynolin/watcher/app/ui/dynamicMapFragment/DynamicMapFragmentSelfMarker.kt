/*
 * Forwards a location's latitude, longitude and bearing to the fragment's selfMarkerManager.
 */
package io.cynolin.watcher.app.ui.dynamicMapFragment

import io.cynolin.watcher.app.model.DSWLocation

internal suspend fun DynamicMapFragment.setSelfMarkerLocation(location: DSWLocation) {
    selfMarkerManager.setLocation(location.latitude, location.longitude, location.bearing)
}

/*
 * Fills the info card for one map object, raises its marker, shows the card and moves the map to
 * the object. Close and navigate both hide the card and recenter the map; navigate then also opens
 * directions to the object.
 */
package io.cynolin.watcher.app.ui.dynamicMapFragment

import android.view.View

import io.cynolin.watcher.app.Utils
import io.cynolin.watcher.app.model.DynamicMapObject

import java.text.DecimalFormat

fun DynamicMapFragment.showDynamicInfo(dynamic: DynamicMapObject) {
    //set marker elevation to top
    markerViewManager.findMarker(dynamic.dynamicId)?.markerView?.bringToFront()

    // Shows up to two decimals with no trailing zeros, for example 3.456 becomes 3.46 and 2.0
    // becomes 2.
    val format = DecimalFormat("#.##")
    binding.dynamicInfo.valuePerKm.text = "${dynamic.currency}${format.format(dynamic.valuePerKm)}"
    binding.dynamicInfo.valuePerHour.text =
        "${dynamic.currency}${format.format(dynamic.valuePerHour)}/h"
    binding.dynamicInfo.valuePerMin.text =
        "${dynamic.currency}${format.format(dynamic.valuePerMin)}/min"
    binding.dynamicInfo.ridePrice.text = "${dynamic.currency}${format.format(dynamic.ridePrice)}"

    // Unlisted packages show a placeholder label.
    binding.dynamicInfo.platform.text = when (dynamic.appPackage) {
        "com.ubercab.driver" -> "Uber"
        "com.app99.driver" -> "99"
        else -> "???"
    }

    binding.dynamicInfo.infoCard.visibility = View.VISIBLE
    setMapPosition(dynamic.latitude, dynamic.longitude)

    // Listeners are reassigned on each call, so they capture the latest object.
    binding.dynamicInfo.close.setOnClickListener {
        binding.dynamicInfo.infoCard.visibility = View.GONE
        setMapCenter()
    }

    binding.dynamicInfo.navigate.setOnClickListener {
        binding.dynamicInfo.infoCard.visibility = View.GONE
        setMapCenter()
        Utils.openGoogleMaps(requireActivity(), dynamic.latitude, dynamic.longitude)

    }
}

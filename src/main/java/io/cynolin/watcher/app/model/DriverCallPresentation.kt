package io.cynolin.watcher.app.model

import android.view.View

/**
 * Display-ready texts of one call card; colours are "#RRGGBB" strings. Without a resolved pickup
 * address the pickup location stays empty and hidden.
 */
data class DriverCallPresentation(
    val id: Int,
    val appName: String,
    val distance: String,
    val time: String,
    val rideValue: String,
    val rideValueKm: String,
    val rideValueHour: String,
    val rideValueMinute: String,
    val destination: String,
    val datetime: String,
    val strokeColor: String,
    val pickupLocation: String = "",
    val markerLocationVisible: Int = View.GONE,
    val optimizationStatus: String,
    val optimizationStatusColor: String,
    val pickupDistance: String,
    val dropDistance: String
)

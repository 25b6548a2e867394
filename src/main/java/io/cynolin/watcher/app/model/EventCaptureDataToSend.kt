/*
 * Extends a captured ride with a uuid and a version string for sending. Every inherited field is
 * passed through except uploadTime and resolvedAddress, which take the parent's defaults of 0L and
 * an empty string. Because uploadTime is skipped, timestamp and the arguments after it must be
 * passed by name.
 */
package io.cynolin.watcher.app.model

class EventCaptureDataToSend(
        val uuid: String,
        id: Int,
        appPackage: String,
        ridePrice: Float,
        pickupAddress: String,
        dropAddress: String,
        pickupDistance: Float,
        pickupDistanceType: String,
        dropDistance: Float,
        dropDistanceType: String,
        estimatedTimeToPickup: Float,
        estimatedTimeToDrop: Float,
        timestamp: Long,
        extractedText: String = "",
        latitude: Double?,
        longitude: Double?,
        currency: String,
        val version : String = "1.2.67"

) : EventCaptureData(id,appPackage, ridePrice, pickupAddress, dropAddress, pickupDistance, pickupDistanceType, dropDistance, dropDistanceType, estimatedTimeToPickup, estimatedTimeToDrop, timestamp = timestamp, extractedText = extractedText, latitude = latitude, longitude = longitude, currency = currency) {

}

/*
 * Declares suspending storage for captured events: listing, fetching the latest or pending rows,
 * matching an event by package and ride figures, inserting, and updating upload time or resolved
 * location by id.
 */
package io.cynolin.watcher.app.repository

import io.cynolin.watcher.app.model.EventCaptureData

interface EventCaptureDataRepository {

    suspend fun getAll(): List<EventCaptureData>

    suspend fun getLastCall(): EventCaptureData?

    suspend fun getNotUploaded(limit: Int): List<EventCaptureData>

    suspend fun getRegisteredEvent(
        appPackage: String,
        ridePrice: Float,
        estimatedTimeToDrop: Float,
        estimatedTimeToPickup: Float
    ): EventCaptureData?

    suspend fun insert(eventCaptureData: EventCaptureData)

    suspend fun markAsUploaded(time: Long, id: Int)

    suspend fun updateResolvedLocation(resolvedLocation: String, id: Int)
}

/*
 * Stores and reads captured event records through EventCaptureDataDao, passing calls straight
 * through except insert, which first asks Utils.isAlreadyRegistered and drops the record when that
 * returns true. Fetching pending rows with getNotUploaded, capped by limit, and flagging them with
 * markAsUploaded by id and time are separate calls, so their order is left to the caller.
 */
package io.cynolin.watcher.app.repository.impl

import io.cynolin.watcher.app.Utils
import io.cynolin.watcher.app.model.EventCaptureData
import io.cynolin.watcher.app.repository.EventCaptureDataRepository
import io.cynolin.watcher.app.repository.dao.EventCaptureDataDao

class EventCaptureDataRepositoryImpl(
    private val eventCaptureDataDao: EventCaptureDataDao
) : EventCaptureDataRepository {

    override suspend fun insert(eventCaptureData: EventCaptureData) {
        // The duplicate check runs before the DAO call; when it reports the record as already
        // registered, insert returns without writing and gives the caller no signal.
        if (Utils.isAlreadyRegistered(eventCaptureData)) {
            return
        }
        eventCaptureDataDao.insert(eventCaptureData)
    }

    override suspend fun getAll(): List<EventCaptureData> = eventCaptureDataDao.getAll()

    override suspend fun getLastCall(): EventCaptureData? = eventCaptureDataDao.getLastCall()

    override suspend fun getNotUploaded(limit: Int): List<EventCaptureData> =
        eventCaptureDataDao.getNotUploaded(limit)

    override suspend fun markAsUploaded(time: Long, id: Int) {
        eventCaptureDataDao.markAsUploaded(time, id)
    }

    /**
     * All four lookup values are forwarded by name, so each reaches the matching DAO parameter; a
     * null result means the DAO found no matching event.
     */
    override suspend fun getRegisteredEvent(
        appPackage: String,
        ridePrice: Float,
        estimatedTimeToDrop: Float,
        estimatedTimeToPickup: Float
    ): EventCaptureData? = eventCaptureDataDao.getRegisteredEvent(
        appPackage = appPackage,
        ridePrice = ridePrice,
        estimatedTimeToDrop = estimatedTimeToDrop,
        estimatedTimeToPickup = estimatedTimeToPickup
    )

    override suspend fun updateResolvedLocation(resolvedLocation: String, id: Int) {
        eventCaptureDataDao.updateResolvedLocation(resolvedLocation, id)
    }
}

/*
 * Room generates EventCaptureDataRepository's implementation from this DAO, so each repository
 * call runs the SQL below. Upload state lives in uploadTime: pending rows hold 0 and are read by
 * getNotUploaded, and markAsUploaded stamps a time that excludes them. Insert replaces a row on
 * key conflict. getRegisteredEvent compares price and both time estimates by exact equality and
 * returns the newest match or null.
 */
package io.cynolin.watcher.app.repository.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.cynolin.watcher.app.model.EventCaptureData
import io.cynolin.watcher.app.repository.EventCaptureDataRepository

@Dao
interface EventCaptureDataDao : EventCaptureDataRepository {

    /**
     * Lists uploaded and pending rows alike, newest timestamp first.
     */
    @Query("SELECT * FROM EventCaptureData ORDER BY timestamp DESC")
    override suspend fun getAll(): List<EventCaptureData>

    /**
     * Rows not uploaded yet have uploadTime 0. Newest rows come first.
     */
    @Query("SELECT * FROM EventCaptureData WHERE uploadTime = 0 ORDER BY timestamp DESC LIMIT :limit")
    override suspend fun getNotUploaded(limit: Int): List<EventCaptureData>

    /**
     * This is the latest row by id, not by timestamp.
     */
    @Query("SELECT * FROM EventCaptureData ORDER BY id DESC LIMIT 1")
    override suspend fun getLastCall(): EventCaptureData?

    @Query("SELECT * FROM EventCaptureData WHERE appPackage = :appPackage AND ridePrice = :ridePrice AND estimatedTimeToDrop = :estimatedTimeToDrop AND estimatedTimeToPickup = :estimatedTimeToPickup ORDER BY timestamp DESC LIMIT 1")
    override suspend fun getRegisteredEvent(
        appPackage: String,
        ridePrice: Float,
        estimatedTimeToDrop: Float,
        estimatedTimeToPickup: Float
    ): EventCaptureData?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override suspend fun insert(eventCaptureData: EventCaptureData)

    /**
     * Setting uploadTime removes the row from the results of getNotUploaded.
     */
    @Query("UPDATE EventCaptureData SET uploadTime = :time WHERE id = :id")
    override suspend fun markAsUploaded(time: Long, id: Int)

    /**
     * An id with no matching row updates nothing and raises no error.
     */
    @Query("UPDATE EventCaptureData SET resolvedAddress = :resolvedLocation WHERE id = :id")
    override suspend fun updateResolvedLocation(resolvedLocation: String, id: Int)
}

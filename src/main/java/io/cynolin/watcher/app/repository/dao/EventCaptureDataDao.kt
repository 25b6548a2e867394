package io.cynolin.watcher.app.repository.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.cynolin.watcher.app.model.EventCaptureData
import io.cynolin.watcher.app.repository.EventCaptureDataRepository

@Dao
interface EventCaptureDataDao : EventCaptureDataRepository {

    @Query("SELECT * FROM EventCaptureData ORDER BY createdAt DESC")
    override suspend fun getAll(): List<EventCaptureData>

    /**
     * Rows with a recorded error are excluded. Rows with a NULL errorDescription are excluded too,
     * because LIKE against NULL is never true. Newest rows come first.
     */
    @Query("SELECT * FROM EventCaptureData WHERE uploadedAt IS NULL AND errorDescription LIKE '' ORDER BY createdAt DESC LIMIT :limit")
    override suspend fun getNotUploaded(limit: Int): List<EventCaptureData>

    /**
     * This is the latest row by id, not by createdAt.
     */
    @Query("SELECT * FROM EventCaptureData ORDER BY id DESC LIMIT 1")
    override suspend fun getLastCall(): EventCaptureData?

    @Query("SELECT * FROM EventCaptureData WHERE app = :appPackage AND price = :ridePrice AND timeToDropOff = :estimatedTimeToDrop AND timeToPickup = :estimatedTimeToPickup ORDER BY createdAt DESC LIMIT 1")
    override suspend fun getRegisteredEvent(
        appPackage: String,
        ridePrice: Float,
        estimatedTimeToDrop: Float,
        estimatedTimeToPickup: Float
    ): EventCaptureData?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override suspend fun insert(eventCaptureData: EventCaptureData)

    /**
     * Setting uploadedAt removes the row from the results of getNotUploaded.
     */
    @Query("UPDATE EventCaptureData SET uploadedAt = :time WHERE id = :id")
    override suspend fun markAsUploaded(time: Long, id: Int)

    @Query("UPDATE EventCaptureData SET resolvedLocation = :resolvedLocation WHERE id = :id")
    override suspend fun updateResolvedLocation(resolvedLocation: String, id: Int)
}

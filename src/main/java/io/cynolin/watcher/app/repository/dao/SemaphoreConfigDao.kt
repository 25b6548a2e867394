/*
 * Room DAO keeping SemaphoreConfig rows by semaphoreType, read back one row per type.
 */
package io.cynolin.watcher.app.repository.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.cynolin.watcher.app.model.SemaphoreConfig

@Dao
interface SemaphoreConfigDao {

    @Query("SELECT * FROM SemaphoreConfig WHERE semaphoreType = :type LIMIT 1")
    suspend fun get(type: Int): SemaphoreConfig?

    @Query("DELETE FROM SemaphoreConfig")
    suspend fun delete()

    @Query("DELETE FROM SemaphoreConfig WHERE semaphoreType = :type")
    suspend fun delete(type: Int)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(semaphoreConfig: SemaphoreConfig)

    /**
     * Delete and insert share one transaction, so a failure restores that type's old rows, and
     * rows of other types are untouched.
     */
    @Transaction
    suspend fun update(semaphoreConfig: SemaphoreConfig) {
        delete(semaphoreConfig.semaphoreType)
        insert(semaphoreConfig)
    }
}

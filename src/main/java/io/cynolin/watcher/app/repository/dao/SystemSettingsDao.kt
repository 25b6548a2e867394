/*
 * Room DAO behind SystemSettingsRepository. Reads return the row with the highest id, and the
 * toggles set flags on stored rows.
 */
package io.cynolin.watcher.app.repository.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.cynolin.watcher.app.model.SystemSettings
import io.cynolin.watcher.app.repository.SystemSettingsRepository

@Dao
interface SystemSettingsDao : SystemSettingsRepository {

    /**
     * With a single-object return, Room keeps only the first row of this ordering, which is the
     * highest id.
     */
    @Query("SELECT * FROM SystemSettings ORDER BY id DESC")
    override suspend fun get(): SystemSettings?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override suspend fun insert(systemSettings: SystemSettings)

    /**
     * There is no WHERE clause, so each toggle here updates every row and does nothing on an empty
     * table.
     */
    @Query("UPDATE SystemSettings SET isEnabled = 1")
    override suspend fun setActive()

    @Query("UPDATE SystemSettings SET semaphoreEnabled = 1")
    override suspend fun setSemaphoreActive()

    @Query("UPDATE SystemSettings SET isEnabled = 0")
    override suspend fun setInactive()

    @Query("UPDATE SystemSettings SET semaphoreEnabled = 0")
    override suspend fun setSemaphoreInactive()
}

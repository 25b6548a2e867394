/*
 * Room DAO for StepDebugger records, where getAll returns only rows whose exported flag is 0.
 */
package io.cynolin.watcher.app.repository.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.cynolin.watcher.app.model.StepDebugger

@Dao
interface StepDebuggerDao {

    @Query("SELECT * from StepDebugger WHERE exported == 0")
    suspend fun getAll(): List<StepDebugger>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(debug: StepDebugger)

    /**
     * Marking a record exported deletes its row outright, so it leaves both getAll and the table.
     */
    @Query("DELETE FROM StepDebugger WHERE id=:id")
    suspend fun markAsExported(id: Int)
}

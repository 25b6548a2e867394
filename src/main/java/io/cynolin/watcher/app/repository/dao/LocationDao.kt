/*
 * Room DAO behind LocationRepository for stored DSWLocation rows. The inherited update changes
 * only a row with the same primary key, while updateLocation replaces whatever is stored.
 */
package io.cynolin.watcher.app.repository.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.cynolin.watcher.app.model.DSWLocation
import io.cynolin.watcher.app.repository.LocationRepository

@Dao
interface LocationDao : LocationRepository {

    @Insert
    suspend fun insert(location: DSWLocation)

    @Query("DELETE FROM DSWLocation")
    override suspend fun delete()

    /**
     * Without ORDER BY, the row returned is whichever SQLite yields first.
     */
    @Query("SELECT * FROM DSWLocation LIMIT 1")
    override suspend fun get(): DSWLocation?

    @Update
    override suspend fun update(location: DSWLocation)

    /**
     * After this call commits, the table holds only the given row.
     */
    @Transaction
    suspend fun updateLocation(dswLocation: DSWLocation) {
        delete()
        insert(dswLocation)
    }
}

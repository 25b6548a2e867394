/*
 * Room DAO for DynamicMapObject rows, with filtered reads, an average ridePrice over all rows, and
 * replacement of the whole table.
 */
package io.cynolin.watcher.app.repository.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.cynolin.watcher.app.model.DynamicMapObject

@Dao
interface DynamicMapDao {

    @Query("SELECT * from DynamicMapObject")
    suspend fun getAll(): List<DynamicMapObject>

    @Query("SELECT * from DynamicMapObject WHERE appPackage = :appPackage")
    suspend fun getByApp(appPackage: String): List<DynamicMapObject>

    @Query("SELECT AVG(ridePrice) FROM DynamicMapObject")
    suspend fun getAverageRidePrice(): Double

    @Query("SELECT * from DynamicMapObject WHERE appPackage = :appPackage AND category = :category")
    suspend fun getByAppAndCategory(
        appPackage: String,
        category: String
    ): List<DynamicMapObject>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(vararg list: DynamicMapObject)

    @Query("DELETE FROM DynamicMapObject")
    suspend fun delAll()

    /**
     * Delete and insert share one transaction, so a failed insert keeps the old rows. Because the
     * table is emptied first, IGNORE only skips rows whose key repeats within the array, and an
     * empty array leaves the table empty.
     */
    @Transaction
    suspend fun update(list: Array<DynamicMapObject>) {
        delAll()
        insertAll(*list)
    }
}

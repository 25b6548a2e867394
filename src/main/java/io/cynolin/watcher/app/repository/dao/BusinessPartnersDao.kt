/*
 * Room DAO that reads every BusinessPartners row, inserts any number of rows at once, and clears
 * the table.
 */
package io.cynolin.watcher.app.repository.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.cynolin.watcher.app.model.BusinessPartners

@Dao
interface BusinessPartnersDao {

    @Query("SELECT * from BusinessPartners")
    suspend fun getAll(): List<BusinessPartners>

    /**
     * REPLACE overwrites any stored row whose key conflicts with an inserted one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg businessPartner: BusinessPartners)

    @Query("DELETE FROM BusinessPartners")
    suspend fun deleteAll()

}

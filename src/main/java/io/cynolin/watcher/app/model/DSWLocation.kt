/*
 * Room entity storing one coordinate with a bearing; leaving id at 0 makes Room assign the next
 * key on insert.
 */
package io.cynolin.watcher.app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class DSWLocation(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val latitude: Double,
    val longitude: Double,
    @ColumnInfo(defaultValue = "0.0") val bearing: Float
)

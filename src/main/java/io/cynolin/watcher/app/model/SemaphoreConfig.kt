/*
 * Room entity holding a good and a bad Float value plus a semaphore type; Room generates the id on
 * insert when it is left at 0.
 */
package io.cynolin.watcher.app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
open class SemaphoreConfig(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val goodValueKm: Float,
    val badValueKm: Float,
    @ColumnInfo(defaultValue = "0") val semaphoreType: Int = 0
)

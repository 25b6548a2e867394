package io.cynolin.watcher.app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One zone of the dynamic map. dynamicId is the id its DynamicMarker carries.
 */
@Entity(
    indices = [
        Index(value = ["appPackage"], name = "IDX_APPPACKAGE"),
        Index(value = ["appPackage", "category"], name = "IDX_APPPACKAGE_CATEGORY")
    ]
)
data class DynamicMapObject(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val appPackage: String,
    val dynamicId: Long,
    val ridesCount: Int,
    val latitude: Double,
    val longitude: Double,
    val ridePrice: Double,
    val valuePerHour: Double,
    val valuePerKm: Double,
    val valuePerMin: Double,
    @ColumnInfo(defaultValue = "R$") val currency: String = "R$",
    @ColumnInfo(defaultValue = "") val category: String = ""
)

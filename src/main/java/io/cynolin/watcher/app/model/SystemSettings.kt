/*
 * Room entity of app-wide switches; most fields are var, so a loaded row can be changed and saved
 * back.
 */
package io.cynolin.watcher.app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The ColumnInfo defaults match the Kotlin ones, with "1" and "0" standing for true and false;
 * accessibilityStatus has no Kotlin default and must be passed.
 */
@Entity
data class SystemSettings(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val isEnabled: Boolean = false,
    @ColumnInfo(defaultValue = "1") var isFiltersLocked: Boolean = true,
    @ColumnInfo(defaultValue = "0") var nextRewardedAd: Long = 0,
    @ColumnInfo(defaultValue = "NULL") var accessibilityStatus: Boolean?,
    @ColumnInfo(defaultValue = "0") var semaphoreEnabled: Boolean = false
)

package io.cynolin.watcher.app.model

/**
 * accessibilityStatus has no default and may be null. Mutating the vars changes hashCode.
 */
data class SystemSettings(
    val id: Int = 0,
    val isEnabled: Boolean = false,
    var isFiltersLocked: Boolean = true,
    var nextRewardedAd: Long = 0,
    var accessibilityStatus: Boolean?,
    var semaphoreEnabled: Boolean = false
)

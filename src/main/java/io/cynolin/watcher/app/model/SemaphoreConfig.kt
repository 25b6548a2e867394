package io.cynolin.watcher.app.model

/**
 * This is an open class, not a data class, so equality is by reference, not by field values.
 */
open class SemaphoreConfig(
    val id: Int = 0,
    val goodValueKm: Float,
    val badValueKm: Float,
    val semaphoreType: Int = 0
)

package io.cynolin.watcher.app.model

/**
 * Not a data class, so equal coordinates don't make instances equal.
 */
class DSWLocation(
    val id: Int = 0,
    val latitude: Double,
    val longitude: Double,
    val bearing: Float
)

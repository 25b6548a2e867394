/*
 * Pairs a text with a non-null latitude and longitude.
 */
package io.cynolin.watcher.app.model

data class EventTextToSend(
        val text: String,
        val latitude : Double,
        val longitude: Double,
)

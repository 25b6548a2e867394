/*
 * Pairs a response string with optional EventCaptureData, which may be null.
 */
package io.cynolin.watcher.app.model

data class CaptureEventResponse(
    val response: String,
    val captureEventData: EventCaptureData?,
)

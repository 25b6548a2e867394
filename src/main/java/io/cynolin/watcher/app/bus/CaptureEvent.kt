/*
 * Data class event carrying nullable capture data; repeatedCall defaults to false.
 */
package io.cynolin.watcher.app.bus

import io.cynolin.watcher.app.model.EventCaptureData

data class CaptureEvent(val eventCaptureData: EventCaptureData?, val repeatedCall: Boolean = false): BaseEvent()

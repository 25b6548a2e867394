/*
 * Empty event type extending BaseEvent, holding no state of its own.
 */
package io.cynolin.watcher.app.bus

class OCRHasProcessedEvent: BaseEvent()

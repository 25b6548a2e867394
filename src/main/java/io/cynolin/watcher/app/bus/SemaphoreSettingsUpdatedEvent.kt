/*
 * Marker event without data; being a plain class, it has no copy method.
 */
package io.cynolin.watcher.app.bus

class SemaphoreSettingsUpdatedEvent: BaseEvent()

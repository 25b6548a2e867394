/*
 * Marker event without fields; all its meaning lies in its type.
 */
package io.cynolin.watcher.app.bus

class LocationNotEnabledEvent: BaseEvent()

/*
 * Empty marker event; two instances are never equal, since equality is by reference.
 */
package io.cynolin.watcher.app.bus

class MapStoppedEvent: BaseEvent()

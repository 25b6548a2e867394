/*
 * Field-less event; as a plain class, its instances compare by identity.
 */
package io.cynolin.watcher.app.bus

class MapStartedEvent: BaseEvent()

/*
 * Marker event with no payload; receivers learn only that it occurred.
 */
package io.cynolin.watcher.app.bus

class NewDynamicMapDataEvent: BaseEvent()

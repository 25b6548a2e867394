/*
 * Payload-free event class; any meaning comes solely from its type.
 */
package io.cynolin.watcher.app.bus

class NewLocationEvent: BaseEvent()

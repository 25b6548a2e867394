/*
 * Field-less marker event; only its class distinguishes it from other events.
 */
package io.cynolin.watcher.app.bus

class DSWServiceFailedEvent: BaseEvent()

/*
 * Plain, non-data class holding isActive, so equality is by reference.
 */
package io.cynolin.watcher.app.bus

class SystemStatusEvent(val isActive: Boolean): BaseEvent()

/*
 * Data class event holding one flag, isOpen, compared by value.
 */
package io.cynolin.watcher.app.bus

data class DynamicMapChangeEvent(val isOpen: Boolean): BaseEvent()

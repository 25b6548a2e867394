/*
 * Empty event class; it extends BaseEvent and adds no properties.
 */
package io.cynolin.watcher.app.bus

class SynchronizeJobCompletedEvent: BaseEvent()

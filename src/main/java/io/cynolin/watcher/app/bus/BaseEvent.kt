/*
 * Open root type that every event class here extends; it carries no data.
 */
package io.cynolin.watcher.app.bus

open class BaseEvent

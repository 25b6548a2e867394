/*
 * Stateless marker event; a fresh instance can be created per occurrence.
 */
package io.cynolin.watcher.app.bus

class OCRWillProcessEvent: BaseEvent()

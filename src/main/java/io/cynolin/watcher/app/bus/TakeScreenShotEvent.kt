/*
 * Marker event with no fields; its type carries all its meaning.
 */
package io.cynolin.watcher.app.bus

class TakeScreenShotEvent: BaseEvent()

/*
 * Field-less event whose type alone identifies it, with no payload.
 */
package io.cynolin.watcher.app.bus

class PermissionsRefreshEvent: BaseEvent()

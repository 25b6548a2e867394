/*
 * Immutable pair of a type string and its data string.
 */
package io.cynolin.watcher.app.model

data class RequiredConfiguration(val type: String, val data: String)

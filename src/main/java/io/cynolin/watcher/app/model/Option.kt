/*
 * Immutable option record; by default badgeCount is "0", and the option is not interactive, not in
 * use, but usable.
 */
package io.cynolin.watcher.app.model

data class Option(
    val id: String,
    val category: String,
    val label: Int,
    val badgeCount: String = "0",
    val interactive: Boolean = false,
    val inUse: Boolean = false,
    val isOptionUsable: Boolean = true
)

/*
 * Single-method callback that receives a dynamic marker's Long id on click.
 */
package io.cynolin.watcher.app.ui.dynamicMapFragment

interface DynamicMarkerClickListener {
    fun onClick(id: Long)
}

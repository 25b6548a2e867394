/*
 * Callback that the driver call history list invokes with the tapped call's presentation.
 */
package io.cynolin.watcher.app.ui.driverCallHistoryFragment

import io.cynolin.watcher.app.model.DriverCallPresentation

interface DriverCallHistoryClickListener {

    fun onClick(driverCallPresentation: DriverCallPresentation)
}

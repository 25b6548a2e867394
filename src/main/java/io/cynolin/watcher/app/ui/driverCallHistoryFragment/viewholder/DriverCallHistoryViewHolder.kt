/*
 * Fills one driver call row. It binds the presentation to the layout, wires the card tap to the
 * shared listener and flushes the bindings at once. The adapter calls it on every bind, so it
 * overwrites whatever the recycled holder showed before.
 */
package io.cynolin.watcher.app.ui.driverCallHistoryFragment.viewholder

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.cynolin.watcher.app.databinding.DriverCallInformationLayoutBinding
import io.cynolin.watcher.app.model.DriverCallPresentation
import io.cynolin.watcher.app.ui.driverCallHistoryFragment.DriverCallHistoryClickListener

class DriverCallHistoryViewHolder(
    private val listener: DriverCallHistoryClickListener,
    private val itemBinding: DriverCallInformationLayoutBinding
) : RecyclerView.ViewHolder(itemBinding.root) {

    fun setItem(driverCallPresentation: DriverCallPresentation) {
        itemBinding.callPresentation = driverCallPresentation
        itemBinding.cardFrame.setOnClickListener {
            listener.onClick(driverCallPresentation)
        }
        // The adapter inflates the layout without a parent, so the width is set here to fill the
        // row and the height to wrap the content.
        itemBinding.cardFrame.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

        // Applies the new data now instead of on the next frame, so a recycled row does not
        // briefly show old values.
        itemBinding.executePendingBindings()
    }
}

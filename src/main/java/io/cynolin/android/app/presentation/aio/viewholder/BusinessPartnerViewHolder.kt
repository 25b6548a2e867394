/*
 * Fills an option row through the inherited setInfo and makes a tap on the row pass the bound item
 * to the listener.
 */
package io.cynolin.android.app.presentation.aio.viewholder

import android.content.Context
import io.cynolin.watcher.app.databinding.BaseOptionLayoutBinding
import io.cynolin.watcher.app.model.BaseOptionsPresentation
import io.cynolin.watcher.app.ui.externalTargetsIconsFragment.BaseOptionViewHolder
import io.cynolin.watcher.app.ui.externalTargetsIconsFragment.BusinessPartnerListener

class BusinessPartnerViewHolder(
    override val context: Context,
    override val itemBinding: BaseOptionLayoutBinding,
    val businessPartnerListener: BusinessPartnerListener
) : BaseOptionViewHolder(
    context,
    itemBinding
) {
    fun setItem(baseOptionsPresentation: BaseOptionsPresentation) {
        super.setInfo(baseOptionsPresentation)
        // Set again on every bind, so a recycled row reports the item it now shows, not an earlier
        // one.
        itemBinding.root.setOnClickListener {
            businessPartnerListener.onClick(baseOptionsPresentation)
        }
    }
}

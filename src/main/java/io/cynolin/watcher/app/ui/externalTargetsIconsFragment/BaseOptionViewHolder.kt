package io.cynolin.watcher.app.ui.externalTargetsIconsFragment

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import io.cynolin.watcher.app.databinding.BaseOptionLayoutBinding
import io.cynolin.watcher.app.model.BaseOptionsPresentation

/**
 * Row of base_option_layout: icon, label, badge and enabled mark of one option.
 */
open class BaseOptionViewHolder(
    open val context: Context,
    open val itemBinding: BaseOptionLayoutBinding
) : RecyclerView.ViewHolder(itemBinding.root) {

    fun setInfo(presentation: BaseOptionsPresentation) {
        itemBinding.presentation = presentation
        // Applies the option now so the row is measured with its current data.
        itemBinding.executePendingBindings()
    }
}

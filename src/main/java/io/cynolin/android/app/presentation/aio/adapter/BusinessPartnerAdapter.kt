/*
 * Shows BaseOptionsPresentation items in a RecyclerView, keeping them in its own list.
 * onCreateViewHolder builds a BusinessPartnerViewHolder from a newly inflated
 * BaseOptionLayoutBinding and the shared listener, and onBindViewHolder passes it the item at that
 * position. The list changes only through add, addAll and clear, which send RecyclerView
 * notifications.
 */
package io.cynolin.android.app.presentation.aio.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.cynolin.android.app.presentation.aio.viewholder.BusinessPartnerViewHolder
import io.cynolin.watcher.app.databinding.BaseOptionLayoutBinding
import io.cynolin.watcher.app.model.BaseOptionsPresentation
import io.cynolin.watcher.app.ui.externalTargetsIconsFragment.BusinessPartnerListener

class BusinessPartnerAdapter(
    private val context: Context,
    private val businessPartnerListener: BusinessPartnerListener
) : RecyclerView.Adapter<BusinessPartnerViewHolder>() {

    private val adapterData: ArrayList<BaseOptionsPresentation> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BusinessPartnerViewHolder {
        return BusinessPartnerViewHolder(
            context,
            BaseOptionLayoutBinding.inflate(LayoutInflater.from(context)),
            businessPartnerListener
        )
    }

    override fun onBindViewHolder(holder: BusinessPartnerViewHolder, position: Int) {
        val item = adapterData[position]
        holder.setItem(item)
    }

    override fun getItemCount(): Int = adapterData.size

    fun add(option: BaseOptionsPresentation) {
        // The new item is appended at the current end of the list
        val position = adapterData.size
        adapterData.add(option)
        // Uses the index taken before appending: with three items, the new one is reported at 3.
        notifyItemInserted(position)
    }

    fun addAll(options: List<BaseOptionsPresentation>, update: Boolean = true) {
        adapterData.addAll(options)
        // When update is false no notification is sent, so the new rows appear only after a later
        // notify.
        if (update) {
            notifyDataSetChanged()
        }
    }

    fun clear() {
        adapterData.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns a copy, so callers cannot change the backing list without a notification.
     */
    fun getAll(): List<BaseOptionsPresentation> = adapterData.toList()
}

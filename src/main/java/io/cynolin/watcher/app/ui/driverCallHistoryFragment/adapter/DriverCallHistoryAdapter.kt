/*
 * Backs a RecyclerView of driver call presentations held in one in-memory list. Each row is a view
 * holder that wraps an inflated data-binding layout and the shared click listener. Binding a
 * position hands that list entry to the holder. Callers change the contents through addAll or
 * clear, and each of these triggers a full redraw.
 */
package io.cynolin.watcher.app.ui.driverCallHistoryFragment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.cynolin.watcher.app.databinding.DriverCallInformationLayoutBinding
import io.cynolin.watcher.app.model.DriverCallPresentation
import io.cynolin.watcher.app.ui.driverCallHistoryFragment.DriverCallHistoryClickListener
import io.cynolin.watcher.app.ui.driverCallHistoryFragment.viewholder.DriverCallHistoryViewHolder

class DriverCallHistoryAdapter(
    private val context: Context,
    private val driverCallHistoryClickListener: DriverCallHistoryClickListener
) : RecyclerView.Adapter<DriverCallHistoryViewHolder>() {

    /**
     * This list is the only source for getItemCount and onBindViewHolder, and positions index
     * straight into it.
     */
    private val presentationList = ArrayList<DriverCallPresentation>()

    fun getPresentationList(): ArrayList<DriverCallPresentation> {
        return presentationList;
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DriverCallHistoryViewHolder {
        return DriverCallHistoryViewHolder(
            driverCallHistoryClickListener,
            DriverCallInformationLayoutBinding.inflate(
                LayoutInflater.from(
                    context
                )
            )
        )
    }

    override fun getItemCount(): Int {
        return presentationList.size
    }

    override fun onBindViewHolder(holder: DriverCallHistoryViewHolder, position: Int) {
        holder.setItem(presentationList[position])
    }

    /**
     * Appends after the existing items rather than replacing them, so call clear first to swap in
     * a whole new history.
     */
    fun addAll(list: List<DriverCallPresentation>) {
        presentationList.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() {
        presentationList.clear()
        notifyDataSetChanged()
    }
}

/*
 * RecyclerView adapter listing waiting-room providers in data-bound waiting_provider_item rows.
 * Each row is created from an inflated binding and bound to the Provider at its position, and
 * setData replaces the whole list.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.databinding.WaitingProviderItemBinding
import org.kp.consumer.android.ivvsharedlibrary.model.Provider

class WaitingRoomProviderAdapter : RecyclerView.Adapter<WaitingRoomProviderAdapter.WaitingRoomProviderViewHolder>() {
    /**
     * Provider list currently shown; it starts empty, so no rows appear before setData.
     */
    var provider: List<Provider> = emptyList()

    inner class WaitingRoomProviderViewHolder(private val binding: WaitingProviderItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var itemRowBinding: WaitingProviderItemBinding = binding

        fun bind(item: Provider) {
            binding.item = item
            // Forces pending binding updates now, so the row shows this provider before layout
            // instead of on the next frame.
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WaitingRoomProviderViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = DataBindingUtil.inflate(inflater, R.layout.waiting_provider_item, parent, false) as WaitingProviderItemBinding
        return WaitingRoomProviderViewHolder(view)
    }

    override fun getItemCount() = provider.size

    override fun onBindViewHolder(holder: WaitingRoomProviderViewHolder, position: Int) {
        holder.bind(provider[position])
    }

    fun setData(items: List<Provider>) {
        this.provider = items
        // Redraws every row, since no per-item change information is computed for the new list.
        notifyDataSetChanged()
    }
}

/*
 * RecyclerView adapter that shows waiting-room participants, one data-bound
 * waiting_participant_item row each. setData swaps the backing list and refreshes all rows.
 * onCreateViewHolder inflates a binding, and onBindViewHolder passes the participant at that
 * position to bind.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.databinding.WaitingParticipantItemBinding
import org.kp.consumer.android.ivvsharedlibrary.model.Participant

class WaitingRoomPatientAdapter : RecyclerView.Adapter<WaitingRoomPatientAdapter.WaitingRoomPatientViewHolder>() {
    /**
     * Backing list, empty until setData is called; its size is the item count.
     */
    var provider: List<Participant> = emptyList()

    inner class WaitingRoomPatientViewHolder(private val binding: WaitingParticipantItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var itemRowBinding: WaitingParticipantItemBinding = binding

        fun bind(item: Participant) {
            binding.item = item
            // Applies the new item at once, so the row's views show it before layout rather than
            // on the next frame.
            binding.executePendingBindings()
        }
    }

override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WaitingRoomPatientViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row itself.
        val view = DataBindingUtil.inflate(inflater, R.layout.waiting_participant_item, parent, false) as WaitingParticipantItemBinding
        return WaitingRoomPatientViewHolder(view)
}

    override fun getItemCount() = provider.size

override fun onBindViewHolder(holder: WaitingRoomPatientViewHolder, position: Int) {
        holder.bind(provider[position])
}

fun setData(items: List<Participant>) {
    this.provider = items
    notifyDataSetChanged()
}
}

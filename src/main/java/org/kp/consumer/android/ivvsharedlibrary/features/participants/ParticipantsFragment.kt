/*
 * Fills a RecyclerView from the activity-scoped ParticipantsViewModel. The adapter first gets the
 * view model's current participantList, so a recreated view shows data at once. After that, each
 * unhandled participantItems event replaces the whole list. The HCA flag is read once from
 * VideoViewModel's conference response and handed to every row binding alongside its participant.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.participants

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.ViewModelFactory
import org.kp.consumer.android.ivvsharedlibrary.databinding.ParticipantItemBinding
import org.kp.consumer.android.ivvsharedlibrary.databinding.ParticipantsFragmentBinding
import org.kp.consumer.android.ivvsharedlibrary.features.VideoViewModel
import org.kp.consumer.android.ivvsharedlibrary.model.Participant
import org.kp.consumer.android.ivvsharedlibrary.util.HCA

/**
 * The Participants tab of the call screen: everyone in the visit with their role icon, name and
 * host label, kept up to date from ParticipantsViewModel.
 */
class ParticipantsFragment : Fragment() {

    private lateinit var participantViewModel: ParticipantsViewModel
    private lateinit var videoViewModel: VideoViewModel
    /**
     * Created with the fragment rather than the view, so the same adapter is re-attached to a new
     * RecyclerView after view recreation.
     */
    private val adapter = ParticipantsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.participants_fragment, container, false)
        ParticipantsFragmentBinding.bind(view)
        val factory = ViewModelFactory.getInstance(requireActivity().application)
        participantViewModel = ViewModelProvider(requireActivity(), factory).get(ParticipantsViewModel::class.java)
        videoViewModel = ViewModelProvider(requireActivity(), factory).get(VideoViewModel::class.java)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.participants_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // True only when the conference response exists and its visit type equals HCA; a null
        // response gives false. It is set once here and not recomputed while this view lives.
        adapter.isHCA = videoViewModel.conferenceResponse?.appointment?.visitType == HCA
        adapter.setData(participantViewModel.participantList)
        // Each unhandled event replaces the list completely; an event already handled elsewhere
        // leaves the current rows unchanged.
        participantViewModel.participantItems.observe(viewLifecycleOwner, Observer { event ->
            event?.contentIfNotHandled?.let { adapter.setData(it) }
        })
    }

    private class ParticipantsAdapter : RecyclerView.Adapter<ParticipantsAdapter.ParticipantViewHolder>() {
        var isHCA = false
        private var participants: List<Participant> = emptyList()

        class ParticipantViewHolder(val binding: ParticipantItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ParticipantViewHolder(ParticipantItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = participants.size

        override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
            // executePendingBindings applies the new item and flag immediately instead of on the
            // next frame, so a recycled row does not briefly show the previous participant.
            holder.binding.setItem(participants[position])
            holder.binding.setIsHCA(isHCA)
            holder.binding.executePendingBindings()
        }

        fun setData(items: List<Participant>) {
            // The passed list is kept by reference. notifyDataSetChanged rebinds every row, with
            // no diffing between the old and new lists.
            participants = items
            notifyDataSetChanged()
        }
    }
}

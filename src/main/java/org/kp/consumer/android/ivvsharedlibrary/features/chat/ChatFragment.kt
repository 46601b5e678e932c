/*
 * Drives the chat tab from three activity-scoped view models. ChatViewModel holds the chosen
 * recipient, ParticipantsViewModel the roster, and VideoViewModel the received messages, badges
 * and send paths. onViewCreated wires a recipient list and a message list, fills the recipients,
 * and observes the roster, selection, departure and message streams. Every change of recipient
 * goes through select, which re-filters the shown messages to that conversation. Sending picks the
 * public or the private path by the current recipient.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.ViewModelFactory
import org.kp.consumer.android.ivvsharedlibrary.databinding.FragmentChatBinding
import org.kp.consumer.android.ivvsharedlibrary.features.VideoViewModel
import org.kp.consumer.android.ivvsharedlibrary.features.participants.ParticipantsViewModel
import org.kp.consumer.android.ivvsharedlibrary.model.ChatMessageModel
import org.kp.consumer.android.ivvsharedlibrary.model.Participant
import org.kp.consumer.android.ivvsharedlibrary.util.Log

/**
 * The Chat tab of the call screen: the conversation with everyone, or privately with one
 * clinician picked from the recipient list, and the box to send a message.
 */
class ChatFragment : Fragment() {

    private lateinit var chatViewModel: ChatViewModel
    private lateinit var videoViewModel: VideoViewModel
    private lateinit var participantViewModel: ParticipantsViewModel
    /**
     * Created with the fragment rather than its view, so both adapters survive a view recreation
     * and are reattached in onViewCreated.
     */
    private val participantAdapter = ChatParticipantAdapter()
    private val messageAdapter = MessageAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_chat, container, false)
        FragmentChatBinding.bind(view)
        val factory = ViewModelFactory.getInstance(requireActivity().application)
        // Scoped to the activity, so the models are shared with other fragments of that activity,
        // and the chosen recipient outlives this fragment's view.
        chatViewModel = ViewModelProvider(requireActivity(), factory).get(ChatViewModel::class.java)
        videoViewModel = ViewModelProvider(requireActivity(), factory).get(VideoViewModel::class.java)
        participantViewModel = ViewModelProvider(requireActivity(), factory).get(ParticipantsViewModel::class.java)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val participantList = view.findViewById<RecyclerView>(R.id.chat_participant_list)
        participantList.layoutManager = LinearLayoutManager(context)
        participantList.adapter = participantAdapter
        val messageList = view.findViewById<RecyclerView>(R.id.chat_message_list)
        // reverseLayout puts item 0 at the bottom and stacks later items upward.
        messageList.layoutManager = LinearLayoutManager(context).apply { reverseLayout = true }
        messageList.adapter = messageAdapter

        view.findViewById<TextView>(R.id.chat_recipient).setOnClickListener {
            Log.step { "Tap the chat recipient" }
            participantList.visibility = if (participantList.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        view.findViewById<Button>(R.id.chat_send_button).setOnClickListener { sendMessage() }

        participantAdapter.selectedUser = chatViewModel.selectedUser
        participantAdapter.updateData(participantViewModel.participantList, videoViewModel.badgeMap)
        showRecipient()

        // A null from contentIfNotHandled skips the update. Otherwise the recipients are refilled
        // with the new roster and current badges, the adapter's selection is refreshed against
        // them, and the call-in banner is rechecked.
        participantViewModel.chatItems.observe(viewLifecycleOwner, Observer { event ->
            event?.contentIfNotHandled?.let {
                participantAdapter.updateData(it, videoViewModel.badgeMap)
                participantAdapter.updateSelectedUser()
                showCallInBanner(it)
            }
        })
        participantAdapter.participantsSelected.observe(viewLifecycleOwner, Observer { event ->
            event?.contentIfNotHandled?.let { select(it) }
        })
        // When the participant who left is the current recipient, the selection falls back to
        // everyUser through select, which also swaps the shown conversation.
        videoViewModel.participantLeftChat.observe(viewLifecycleOwner, Observer { event ->
            event?.contentIfNotHandled?.let { if (it.uuid == chatViewModel.selectedUser.uuid) select(participantAdapter.everyUser) }
        })
        videoViewModel.receivedChatMessagesObservable.observe(viewLifecycleOwner, Observer { messages ->
            messages?.let { showMessages(it) }
        })
        showCallInBanner(participantViewModel.participantList)
    }

    private fun select(participant: Participant) {
        chatViewModel.selectedUser = participant
        participantAdapter.selectedUser = participant
        // The chosen participant's badge flag is set to false before the adapter redraws its
        // badges.
        videoViewModel.badgeMap[participant.uuid] = false
        participantAdapter.updateBadgeInAdapter(videoViewModel.badgeMap)
        requireView().findViewById<RecyclerView>(R.id.chat_participant_list).visibility = View.GONE
        showRecipient()
        showCallInBanner(participantViewModel.participantList)
        // Re-filters the latest received list for the new recipient; nothing is called while no
        // list has arrived yet.
        videoViewModel.receivedChatMessagesObservable.value?.let { showMessages(it) }
    }

    private fun showRecipient() {
        val selected = chatViewModel.selectedUser
        // The everyone entry is recognised by its name matching ChatViewModel.EVERYONE, not by
        // uuid; showMessages and sendMessage use the same test.
        requireView().findViewById<TextView>(R.id.chat_recipient).text =
            if (selected.name == ChatViewModel.EVERYONE) getString(R.string.kp_chat_picker_text_public, getString(R.string.kp_everyone))
            else getString(R.string.kp_chat_picker_selector_text_private, selected.name)
    }

    private fun showCallInBanner(participants: List<Participant>?) {
        val banner = requireView().findViewById<TextView>(R.id.chat_call_in_banner)
        if (chatViewModel.shouldDisplayCallInBanner(participants)) {
            banner.setText(chatViewModel.getCallInTextId())
            banner.visibility = View.VISIBLE
        } else {
            banner.visibility = View.GONE
        }
    }

    /**
     * The messages of the selected conversation: public ones with everyone, else the private
     * ones exchanged with the selected participant.
     */
    private fun showMessages(messages: List<ChatMessageModel>) {
        val selected = chatViewModel.selectedUser
        // Example: with participant B chosen, a private message from A to B is kept, while a
        // private one between A and C and every public one are dropped. With everyone chosen, only
        // public messages are kept.
        val conversation = messages.filter {
            if (selected.name == ChatViewModel.EVERYONE) !it.isPrivate
            else it.isPrivate && (it.senderUUID == selected.uuid || it.receiverUUID == selected.uuid)
        }
        // Built one per message in the same order as conversation, since MessageAdapter indexes
        // both lists by position. A received message shows the sender's roster name, or
        // message.origin when the sender is not found. A null isReceivedMessage counts as sent by
        // the user and shows the kp_you text.
        val names = conversation.map { message ->
            if (message.isReceivedMessage == true) participantViewModel.getUserFromID(message.senderUUID)?.name ?: message.origin
            else getString(R.string.kp_you)
        }
        messageAdapter.setData(conversation, names)
    }

    private fun sendMessage() {
        val input = requireView().findViewById<EditText>(R.id.chat_message_input)
        val text = input.text.toString().trim()
        // Whitespace-only input sends nothing and leaves the box as typed.
        if (text.isEmpty()) return
        Log.step { "Tap the \"${getString(R.string.kp_send)}\" button" }
        val selected = chatViewModel.selectedUser
        if (selected.name == ChatViewModel.EVERYONE) {
            videoViewModel.sendChatMessage(text, selected)
        } else {
            // Without refreshTokenService the message is neither sent nor added, and the text
            // stays in the box.
            val service = videoViewModel.refreshTokenService ?: return
            service.sendPrivateChatMessage(selected.uuid, text)
            val senderUUID = videoViewModel.conferenceResponse?.signedInUser?.pexipParticipantUUID ?: ""
            // A local copy built from the text and the recipient's uuid is appended to the shared
            // message list.
            videoViewModel.addChatMessageToList(
                ChatMessageModel(text, "", "", senderUUID, false, System.currentTimeMillis(), null, true, selected.uuid)
            )
        }
        input.setText("")
    }

    /**
     * Shows each message as a two-line row, with the name above the body. The two parallel lists
     * must have equal length, because onBindViewHolder reads names at each message position.
     */
    private class MessageAdapter : RecyclerView.Adapter<MessageAdapter.MessageViewHolder>() {
        private var messages: List<ChatMessageModel> = emptyList()
        private var names: List<String> = emptyList()

        class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MessageViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        )

        override fun getItemCount() = messages.size

        override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = names[position]
            holder.itemView.findViewById<TextView>(android.R.id.text2).text = messages[position].messageBody
        }

        fun setData(newMessages: List<ChatMessageModel>, newNames: List<String>) {
            // Diffed against the old list before it is replaced, then dispatched after both lists
            // are swapped, so rebound rows read the new data. Names take no part in the diff, so a
            // changed name on an unchanged message does not refresh that row.
            val diff = DiffUtil.calculateDiff(ChatMessagesDiffCallback(messages, newMessages))
            // toList copies the incoming list, so later changes to the caller's list do not alter
            // what the adapter holds.
            messages = newMessages.toList()
            names = newNames
            diff.dispatchUpdatesTo(this)
        }
    }
}

/*
 * Shows a chat conversation in a RecyclerView by turning each message model into one of several
 * row kinds: incoming or outgoing messages and files, participant joined or left notices, and
 * end-of-chat notes. getItemViewType picks the kind from the sender id, message type and
 * chat-ended and conference flags. onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder dispatches on the holder's class. Adding messages recomputes provider-stamp and
 * timestamp flags from neighbouring messages. Message counts pushed in from outside decide whether
 * a chat-ended message becomes a progress note, so they should be set before such a message is
 * bound.
 */
package org.talnoro.android.genesyschat.presentation.adapter

import android.app.Activity
import android.graphics.Color
import android.text.Html
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import epic.mychart.android.library.api.classes.WPAPIPersonManager
import java.util.regex.Pattern
import org.apache.commons.lang.StringEscapeUtils
import org.talnoro.android.databinding.LayoutPatientEndedChatBinding
import org.talnoro.android.databinding.LayoutProgressNoteBinding
import org.talnoro.android.databinding.MessageRecieveBinding
import org.talnoro.android.databinding.MessageSentBinding
import org.talnoro.android.databinding.ProviderJoinedLayoutBinding
import org.talnoro.android.genesyschat.data.utils.GCParticipantId
import org.talnoro.android.genesyschat.data.utils.GCParticipantStatus
import org.talnoro.android.genesyschat.data.utils.GenesysConstants
import org.talnoro.android.genesyschat.data.utils.GenesysUtils
import org.talnoro.android.genesyschat.domain.model.MessageUIModel
import org.talnoro.android.genesyschat.domain.model.SplashScreenUIModel
import org.talnoro.android.utilities.FileUtils

/**
 * The click callback becomes downloadClick, which the incoming row's download button calls with
 * the message at that row.
 */
class MessageAdapter(
    context: Activity,
    messageList: ArrayList<MessageUIModel>,
    click: (MessageUIModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The constructor list is kept by reference, not copied, so adds and clear() act on the
     * caller's list object until clear() swaps in a fresh one.
     */
    var messageList: ArrayList<MessageUIModel> = messageList
    /**
     * View-type keys only need to be distinct. ITEM_PATIENT_LEFT has no branch of its own in
     * onCreateViewHolder and is served by its else branch.
     */
    private val ITEM_RECEIVE = 1
    private val ITEM_SENT = 2
    private val ITEM_PARTICIPANT_JOINED = 3
    private val ITEM_PARTICIPANT_LEFT = 6
    private val ITEM_PROGRESS_NOTE = 4
    private val ITEM_PATIENT_LEFT = 5
    private val ITEM_PROVIDER_LEFT = 7
    private val ITEM_PROVIDER_LEFT_TRANSFER_CHAT = 8
    /**
     * Matches 911 only when it stands alone. It must not be preceded by a word character, dot,
     * slash, colon or hyphen, and must not be followed by a word character, slash, hyphen, or a
     * dot plus a word character. So "call 911." and "(911)" match, while "tel:911", "911-1234",
     * "5911" and "911.5" do not.
     */
    private val EMERGENCY_NUMBER = Regex("(?<![\\w./:-])911(?![\\w/-]|\\.\\w)")
    var downloadClick: (MessageUIModel) -> Unit = click
    /**
     * Survey threshold copied in by updateChannelInfo; it is readable outside but written only
     * here, and is 0 until then.
     */
    var surveyVisibilityCheck = 0
        private set
    private var context = context
    private var surveyLink = ""
    private var flowType = ""

    /**
     * Totals supplied by updateClientMsgCount and updateAgentMsgCount. Both start at 0, so
     * areValidMessagesExchanged(1) stays false until both are set to at least 1.
     */
    private var agentMsgsCount = 0
    private var clientMsgsCount = 0

    // create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        //inflate your layout and pass it to view holder
        return when (viewType) {
            ITEM_RECEIVE -> {
                return ReceiveViewHolder(
                    MessageRecieveBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
            ITEM_SENT -> {
                return SentViewHolder(
                    MessageSentBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
            // Join notice with transferChat false. The transfer case below reuses this holder and
            // layout with true, which switches the text to a left-chat notice.
            ITEM_PARTICIPANT_JOINED -> {
                return ParticipantJoinedViewHolder(
                    ProviderJoinedLayoutBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ), false
                )
            }
            ITEM_PARTICIPANT_LEFT -> {
                return ParticipantLeftViewHolder(
                    ProviderJoinedLayoutBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
            ITEM_PROGRESS_NOTE -> {
                return ProgressNoteViewHolder(
                    LayoutProgressNoteBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
            // Provider-ended and patient-ended rows share one layout; ProviderEndedChatViewHolder
            // overwrites its title texts at bind time.
            ITEM_PROVIDER_LEFT -> {
                return ProviderEndedChatViewHolder(
                    LayoutPatientEndedChatBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
            ITEM_PROVIDER_LEFT_TRANSFER_CHAT -> {
                return ParticipantJoinedViewHolder(
                    ProviderJoinedLayoutBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ), true
                )
            }
            else -> {
                // Reached by ITEM_PATIENT_LEFT and by any view type not listed above.
                return PatientEndedChatViewHolder(
                    LayoutPatientEndedChatBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
        }
    }

    // binds the list items to a view
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch compares the exact runtime class, so a subclass of any holder would match no
        // branch and stay unbound. Each holder reads messageList at the bound position.
        when (holder.javaClass) {
            SentViewHolder::class.java -> {
                (holder as SentViewHolder).bind(messageList[position])
            }
            ReceiveViewHolder::class.java -> {
                (holder as ReceiveViewHolder).bind(position, messageList[position])
            }
            ProgressNoteViewHolder::class.java -> {
                (holder as ProgressNoteViewHolder).bind(messageList[position])
            }
            ParticipantJoinedViewHolder::class.java -> {
                (holder as ParticipantJoinedViewHolder).bind(messageList[position])
            }
            ParticipantLeftViewHolder::class.java -> {
                (holder as ParticipantLeftViewHolder).bind(messageList[position])
            }
            PatientEndedChatViewHolder::class.java -> {
                (holder as PatientEndedChatViewHolder).bind(messageList[position])
            }
            ProviderEndedChatViewHolder::class.java -> {
                (holder as ProviderEndedChatViewHolder).bind(messageList[position])
            }
        }
    }

    // return the number of the items in the list
    override fun getItemCount(): Int {
        return messageList.size
    }

    // Holds the views for adding it to image and text
    inner class ReceiveViewHolder(val binding: MessageRecieveBinding) :
        RecyclerView.ViewHolder(binding.root) {


        /**
         * Fills an incoming row. File uploads show name and formatted size. Other messages go
         * through channel renaming and then one of three link treatments, before the provider
         * stamp and timestamp are applied.
         */
        fun bind(position: Int, message: MessageUIModel) {
            // Storing the position on the download view lets the click listener below look the
            // message up from the tag.
            binding.txtDownload.tag = position
            if (message.type == GCParticipantStatus.File_UPLOADED.status) {
                var filename = message.userData?.get("file-name")?.asString
                // A missing size defaults to 0 before formatting; the name comes from the same
                // userData map.
                var filesize = message.userData?.get("file-size")?.asLong ?: 0L

                binding.txtReceiveMessage.text = "$filename - ${FileUtils.getFileSize(filesize)}"
                binding.ivFileIcon.visibility = View.VISIBLE
                // The download action is shown only for file messages and hidden again for text,
                // because rows are recycled between both kinds.
                binding.ivFileIcon.alpha = 0.5F
                binding.txtDownload.visibility = View.VISIBLE
            } else {
                binding.ivFileIcon.visibility = View.GONE
                binding.txtDownload.visibility = View.GONE

                // Default display; the branches below overwrite it when the text carries a channel
                // key or links.
                binding.txtReceiveMessage.text =
                    StringEscapeUtils.unescapeJava(message.text)

                // shownText carries any renamed text into the link step, whose test otherwise
                // looks at the raw message.
                var shownText = message.text

                // Only the first channel key found in this chain is replaced, at every occurrence,
                // by its flow-type constant. unescapeJava turns escapes such as \n into real
                // characters.
                if (message.text != null && message.text!!.contains(
                        GenesysConstants.GENESYS_WEB_REQUEST_TYPE_PHARMACY_CHANNEL
                    )
                ) {
                    val text = message.text?.replace(
                        GenesysConstants.GENESYS_WEB_REQUEST_TYPE_PHARMACY_CHANNEL,
                        GenesysConstants.GENESYS_FLOW_TYPE_PHARMACY
                    )
                    shownText = text
                    binding.txtReceiveMessage.text =
                        StringEscapeUtils.unescapeJava(text)
                } else if (message.text != null && message.text!!.contains(
                        GenesysConstants.GENESYS_WEB_REQUEST_TYPE_CLINICIAN_CHANNEL
                    )
                ) {
                    val text = message.text?.replace(
                        GenesysConstants.GENESYS_WEB_REQUEST_TYPE_CLINICIAN_CHANNEL,
                        GenesysConstants.GENESYS_FLOW_TYPE_CLINICIAN
                    )
                    shownText = text
                    binding.txtReceiveMessage.text =
                        StringEscapeUtils.unescapeJava(text)
                } else if (message.text != null && message.text!!.contains(
                        GenesysConstants.GENESYS_WEB_REQUEST_TYPE_MENTAL_HEALTH_CHANNEL
                    )
                ) {
                    val text = message.text?.replace(
                        GenesysConstants.GENESYS_WEB_REQUEST_TYPE_MENTAL_HEALTH_CHANNEL,
                        GenesysConstants.GENESYS_FLOW_TYPE_MENTAL_HEALTH
                    )
                    shownText = text
                    binding.txtReceiveMessage.text =
                        StringEscapeUtils.unescapeJava(text)
                } else if (message.text != null && message.text!!.contains(
                        GenesysConstants.GENESYS_WEB_REQUEST_TYPE_MEMBER_SERVICES_CHANNEL
                    )
                ) {
                    val text = message.text?.replace(
                        GenesysConstants.GENESYS_WEB_REQUEST_TYPE_MEMBER_SERVICES_CHANNEL,
                        GenesysConstants.GENESYS_FLOW_TYPE_MEMBER_SERVICES
                    )
                    shownText = text
                    binding.txtReceiveMessage.text =
                        StringEscapeUtils.unescapeJava(text)
                }

                // The test runs on the raw text, but rendering uses shownText, so a renamed
                // channel survives. The tel-link class is stripped, the markup goes through
                // GenesysUtils.getSpannedText, and LinkMovementMethod lets the resulting links
                // respond to taps.
                if (message.text != null && message.text!!.contains(
                        "href='tel:",
                        ignoreCase = true
                    )
                ) {
                    val text = StringEscapeUtils.unescapeJava(shownText?.replace("class='tel-link'", ""))
                    binding.txtReceiveMessage.text =
                        GenesysUtils.getSpannedText(text)
                    binding.txtReceiveMessage.movementMethod =
                        LinkMovementMethod.getInstance()
                    binding.txtReceiveMessage.setLinkTextColor(Color.BLUE)
                } else if (message.text != null && message.text!!.contains(
                        EMERGENCY_NUMBER
                    )
                ) {
                    // Every standalone occurrence is wrapped. For example, "Call 911 now" becomes "Call <a
                    // href=tel:911>911</a> now".
                    val text = StringEscapeUtils.unescapeJava(shownText?.replace(EMERGENCY_NUMBER,"<a href=tel:911>911</a>"))
                    // The wrapped number is now an anchor, so it takes the same spanned-markup
                    // path as the tel: case.
                    binding.txtReceiveMessage.text =
                        GenesysUtils.getSpannedText(text)
                    binding.txtReceiveMessage.movementMethod =
                        LinkMovementMethod.getInstance()
                    binding.txtReceiveMessage.setLinkTextColor(Color.BLUE)
                } else if (message.text != null) {
                    // Plain path: the class='html' and target='_blank' attributes are removed and
                    // the result is set as plain text, not parsed markup.
                    val text = StringEscapeUtils.unescapeJava(shownText?.replace("class='html'",""))
                    binding.txtReceiveMessage.text = text?.replace("target='_blank'","")
                    val pattern = Pattern.compile("[a-z]+:\\/\\/[^ \\n]*")
                    Linkify.addLinks(binding.txtReceiveMessage, pattern, null)
                }
            }

            // The listener is set on every bind, so a recycled view reports the message at its
            // current tag.
            binding.txtDownload.setOnClickListener {
                downloadClick(messageList[it.tag as Int])
            }

            // Flag computed by updateProviderStamp, which leaves it on the first incoming message
            // of a run from one sender.
            if (message.isProviderStampVisible) {
                // The tint is applied only when the model carries one.
                if (message.providerDrawable != null) {
                    binding.tvUserInitials.apply {
                        GenesysUtils.setTextViewDrawableColor(binding.tvUserInitials, message.providerDrawable)
                    }
                }

                // nickname.toString() turns a null sender or nickname into the text "null" before
                // it is shortened.
                binding.tvUserInitials.text =
                    GenesysUtils.getShortName(message.from?.nickname.toString())
                binding.tvProviderName.text = message.from?.nickname.toString()
                binding.rlProviderTimeStamp.visibility = View.VISIBLE
            } else {
                binding.rlProviderTimeStamp.visibility = View.GONE
            }

            // Flag computed by updateTimeStamp; the time is formatted from the message's utcTime.
            if (message.isTimeStampVisible) {
                binding.tvTimeStamp.text = GenesysUtils.getTimeInAmPmFormat(message.utcTime)
                binding.tvTimeStamp.visibility = View.VISIBLE
            } else {
                binding.tvTimeStamp.visibility = View.GONE
            }
        }

    }

    inner class SentViewHolder(val binding: MessageSentBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Outgoing rows show the text as is, with no unescaping or link handling, or a file name
         * and size for uploads.
         */
        fun bind(message: MessageUIModel) {
            if (message.type == GCParticipantStatus.File_UPLOADED.status) {
                var filename = message.userData?.get("file-name")?.asString
                var filesize = message.userData?.get("file-size")?.asLong ?: 0L

                binding.txtSentMessage.text = "$filename - ${FileUtils.getFileSize(filesize)}"
                binding.ivFileIcon.visibility = View.VISIBLE
            } else {
                binding.ivFileIcon.visibility = View.GONE
                binding.txtSentMessage.text = message.text
            }

            if (message.isTimeStampVisible) {
                binding.tvTimeStamp.text = GenesysUtils.getTimeInAmPmFormat(message.utcTime)
                binding.tvTimeStamp.visibility = View.VISIBLE
            } else {
                binding.tvTimeStamp.visibility = View.GONE
            }
        }
    }

    /**
     * transferChat picks the wording: false gives a join notice, and true gives the left notice
     * used for ITEM_PROVIDER_LEFT_TRANSFER_CHAT.
     */
    inner class ParticipantJoinedViewHolder(
        val binding: ProviderJoinedLayoutBinding,
        var transferChat: Boolean
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(message: MessageUIModel) {
            binding.tvUserInitials.text =
                GenesysUtils.getShortName(message.from?.nickname.toString())
            if (message.providerDrawable != null) {
                binding.tvUserInitials.apply {
                    GenesysUtils.setTextViewDrawableColor(binding.tvUserInitials, message.providerDrawable)
                }
            }
            // Kotlin's String?.plus renders a null nickname as "null" in either sentence.
            if (!transferChat) {
                binding.tvTextMsg.text =
                    message.from?.nickname + " has joined and will be ready to chat shortly."
            } else if (transferChat) {
                binding.tvTextMsg.text =
                    message.from?.nickname + " has left the chat."
            }
        }
    }

    /**
     * Conference left notice, drawn in the same layout as the joined row.
     */
    inner class ParticipantLeftViewHolder(val binding: ProviderJoinedLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(message: MessageUIModel) {
            binding.tvUserInitials.text =
                GenesysUtils.getShortName(message.from?.nickname.toString())
            if (message.providerDrawable != null) {
                binding.tvUserInitials.apply {
                    GenesysUtils.setTextViewDrawableColor(binding.tvUserInitials, message.providerDrawable)
                }
            }
            binding.tvTextMsg.text =
                message.from?.nickname + " has left the chat"
        }
    }

    inner class ProgressNoteViewHolder(val binding: LayoutProgressNoteBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The bold name is followed by day, date and time, all read from the current clock at bind
         * time rather than from the message, so a later rebind shows a later time.
         */
        fun bind(message: MessageUIModel) {
            binding.txtImportantMsgSub.text = Html.fromHtml(
                "<b>" + message.from?.nickname + "</b>"
                        + ", " + GenesysUtils.getCurrentDay(
                    GenesysUtils.getCurrentTime()
                ) + ", " + GenesysUtils.getDate(GenesysUtils.getCurrentTime())
                        + " @ " + GenesysUtils.getTimeInAmPmFormat(
                    GenesysUtils.getCurrentTime()
                ), Html.FROM_HTML_MODE_LEGACY
            )
        }
    }

    inner class PatientEndedChatViewHolder(val binding: LayoutPatientEndedChatBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(message: MessageUIModel) {
            // The name lives in a shared field and is fetched from WPAPIPersonManager only when
            // that field is empty. With no current person it becomes the text "null".
            if (GenesysConstants.patientEndedNoteName.isEmpty()) {
                val person = WPAPIPersonManager.getCurrentPerson()
                GenesysConstants.patientEndedNoteName = person?.name.toString()
            }
            binding.txtImportantMsgSub.text = Html.fromHtml(
                "<b>" + GenesysConstants.patientEndedNoteName + "</b>"
                        + ", " + GenesysUtils.getCurrentDay(
                    GenesysUtils.getCurrentTime()
                ) + ", " + GenesysUtils.getDate(GenesysUtils.getCurrentTime())
                        + " @ " + GenesysUtils.getTimeInAmPmFormat(
                    GenesysUtils.getCurrentTime()
                ), Html.FROM_HTML_MODE_LEGACY
            )
            // Cleared after use so the next bind fetches the name again instead of reusing this
            // one.
            GenesysConstants.patientEndedNoteName = ""
        }
    }

    inner class ProviderEndedChatViewHolder(val binding: LayoutPatientEndedChatBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(message: MessageUIModel) {
            // Overrides the shared layout's title texts, which the patient-ended row leaves as
            // inflated.
            binding.txtImportantMsg.text = "Provider Ended Chat"
            binding.txtImportantMsgSecondary.text =
                "Provider ended chat: Patient left prior to resolution"
            binding.txtImportantMsgSub.text = Html.fromHtml(
                "<b>" + message.from?.nickname + "</b>"
                        + ", " + GenesysUtils.getCurrentDay(
                    GenesysUtils.getCurrentTime()
                ) + ", " + GenesysUtils.getDate(GenesysUtils.getCurrentTime())
                        + " @ " + GenesysUtils.getTimeInAmPmFormat(
                    GenesysUtils.getCurrentTime()
                ), Html.FROM_HTML_MODE_LEGACY
            )
        }
    }

    /**
     * Branch order decides overlaps. A sent row needs a non-null sender with the user id and a
     * message or file type. A provider LEFT message with isConferenceChat true becomes
     * ITEM_PARTICIPANT_LEFT before chatEnded is looked at. With chatEnded true it becomes a
     * progress note when both counts are at least 1, otherwise ITEM_PROVIDER_LEFT.
     */
    override fun getItemViewType(position: Int): Int {
        val currentMessage = messageList[position]
        return if (currentMessage.from != null && currentMessage.from?.participantId == GCParticipantId.USER.id && (currentMessage.type == GCParticipantStatus.MESSAGE.status || currentMessage.type == GCParticipantStatus.File_UPLOADED.status)) {
            // text or image is of US

            ITEM_SENT
        } else if ((currentMessage.from?.participantId != GCParticipantId.USER.id) && (currentMessage.from?.participantId != GCParticipantId.GCSYSTEM.id) && (currentMessage.type == GCParticipantStatus.JOINED.status)) {
            ITEM_PARTICIPANT_JOINED
        } else if ((currentMessage.from?.participantId != GCParticipantId.USER.id) && (currentMessage.from?.participantId != GCParticipantId.GCSYSTEM.id) && (currentMessage.type == GCParticipantStatus.LEFT.status) && (currentMessage.isConferenceChat == true)) {
            ITEM_PARTICIPANT_LEFT
        } else if (currentMessage.chatEnded == true && areValidMessagesExchanged(1)) {
            // Any message with chatEnded true lands here once both counts reach 1, whatever its
            // sender or type, ahead of the provider-left checks.
            ITEM_PROGRESS_NOTE
        } else if ((currentMessage.from?.participantId != GCParticipantId.USER.id) && (currentMessage.from?.participantId != GCParticipantId.GCSYSTEM.id) && (currentMessage.type == GCParticipantStatus.LEFT.status) && (currentMessage.chatEnded == true)) {
            ITEM_PROVIDER_LEFT
        } else if ((currentMessage.from?.participantId != GCParticipantId.USER.id) && (currentMessage.from?.participantId != GCParticipantId.GCSYSTEM.id) && (currentMessage.type == GCParticipantStatus.LEFT.status) && (currentMessage.chatEnded == false)) {
            // A LEFT message with chatEnded false that is not a conference chat; one with
            // chatEnded null falls through to the incoming row.
            ITEM_PROVIDER_LEFT_TRANSFER_CHAT
        } else {
            // Anything unmatched is an incoming row unless it has the user-ended-chat type.
            if (currentMessage.type == GCParticipantStatus.USER_ENDED_CHAT.status) {
                ITEM_PATIENT_LEFT
            } else {
                ITEM_RECEIVE
            }

        }

    }

    /**
     * Only timestamps are recomputed here, not provider stamps. The insert notice is followed by a
     * full refresh because adding a message can hide the timestamp on the row before it.
     */
    fun updateAdapterMessage(message: MessageUIModel) {
        messageList.add(message)
        updateTimeStamp()
        notifyItemInserted(messageList.size - 1)
        notifyDataSetChanged()
    }

    /**
     * Appends the batch, recomputes both flag sets over the whole list, then redraws everything.
     */
    fun updateAdapterList(_messageList: ArrayList<MessageUIModel>) {
        messageList.addAll(_messageList)
        updateProviderStamp()
        updateTimeStamp()
        notifyDataSetChanged()
    }

    /**
     * Walks adjacent pairs from the end back to (1, 0). When the current message follows the same
     * participant, and the earlier one is not a JOINED notice, the current loses its stamp and the
     * earlier one gets it if incoming. Otherwise the current gets a stamp if incoming and the
     * earlier one loses it. Each item is revisited as the current one on the next step. Example:
     * JOINED at 2, then the same provider's messages at 3, 4 and 5; only 3 keeps the stamp. Lists
     * under two items are left untouched.
     */
    private fun updateProviderStamp() {
        if (messageList.size >= 2) {
            for (index in messageList.lastIndex downTo 1) {
                val isCurrentRecievedMessage =
                    (messageList[index].from?.participantId != GCParticipantId.USER.id) && (messageList[index].from?.participantId != GCParticipantId.GCSYSTEM.id) && (messageList[index].type == GCParticipantStatus.MESSAGE.status || messageList[index].type == GCParticipantStatus.File_UPLOADED.status)
                val isPreviousItemRecievedMessage =
                    (messageList[index - 1].from?.participantId != GCParticipantId.USER.id) && (messageList[index - 1].from?.participantId != GCParticipantId.GCSYSTEM.id) && (messageList[index - 1].type == GCParticipantStatus.MESSAGE.status || messageList[index - 1].type == GCParticipantStatus.File_UPLOADED.status)

                val currentId = messageList[index].from?.participantId
                val previousId = messageList[index - 1].from?.participantId

                if (currentId == previousId && messageList[index - 1].type != GCParticipantStatus.JOINED.status) {
                    messageList[index].apply {
                        isProviderStampVisible = false
                    }

                    if (isPreviousItemRecievedMessage)
                        messageList[index - 1].apply {
                            isProviderStampVisible = true
                        }
                } else {
                    if (isCurrentRecievedMessage) {
                        messageList[index].apply {
                            isProviderStampVisible = true
                        }
                    }
                    messageList[index - 1].apply {
                        isProviderStampVisible = false
                    }
                }
            }
        }
    }

    /**
     * Forward pass: when the next message has the same sender, the current timestamp is hidden and
     * the next one shown; different senders show both. A later step may hide an item again, so
     * only the last message of each run keeps its time. Example: A, A, B gives hidden, shown,
     * shown. A single message has its time shown, and an empty list is left alone.
     */
    private fun updateTimeStamp() {
        if (messageList.size >= 2) {
            for (i in 0 until messageList.size - 1) {
                val currentId = messageList[i].from?.participantId
                val nextId = messageList[i + 1].from?.participantId

                if (currentId == nextId) {
                    messageList[i].apply {
                        isTimeStampVisible = false
                    }
                    messageList[i + 1].apply {
                        isTimeStampVisible = true
                    }
                } else {
                    messageList[i].apply {
                        isTimeStampVisible = true
                    }
                    messageList[i + 1].apply {
                        isTimeStampVisible = true
                    }
                }
            }
        } else {
            messageList.lastOrNull()?.apply {
                isTimeStampVisible = true
            }
        }
    }

    /**
     * Empties the list object shared with the constructor's caller and notifies while still
     * pointing at it. Then it swaps in a new empty list, so later adds no longer touch the
     * caller's list.
     */
    fun clear() {
        messageList.clear()
        notifyDataSetChanged()
        messageList = ArrayList<MessageUIModel>()
    }

    /**
     * This is a logic to check in our chat messages, provider and patient msgs are >= count
     */
    fun areValidMessagesExchanged(count: Int): Boolean {
        // Both counts must reach count; with count 1, client 3 and agent 0, the result is false.
        return clientMsgsCount.let { it >= count } && agentMsgsCount.let { it >= count }
    }

    /**
     * Returns the most recent message in which a provider joined the chat.
     */
    fun lastProvider(): MessageUIModel {

        // Kotlin's last with a predicate throws NoSuchElementException when no provider JOINED
        // message exists.
        return messageList.last {
            (it.from?.participantId != GCParticipantId.USER.id) && (it.from?.participantId != GCParticipantId.GCSYSTEM.id) &&
                    it.type == GCParticipantStatus.JOINED.status
        }
    }

    fun deleteLastItem() {
        // Removes without notifying the RecyclerView, so the caller must trigger a refresh; it
        // throws on an empty list.
        messageList.removeLast()
    }

    fun removeLastTimeStamp() {
        // last() throws on an empty list; the whole list is redrawn afterwards.
        messageList.last().apply {
            isTimeStampVisible = false
        }
        notifyDataSetChanged()
    }

    /**
     * Replaces the stored count rather than adding to it; the same holds for the agent count
     * below.
     */
    fun updateClientMsgCount(_clientMsgCount: Int) {
        clientMsgsCount = _clientMsgCount
    }

    fun updateAgentMsgCount(_agentMsgCount: Int) {
        agentMsgsCount = _agentMsgCount
    }

    /**
     * Copies channel name, survey threshold and survey URL from the splash model; only
     * surveyVisibilityCheck is readable from outside.
     */
    fun updateChannelInfo(splashScreenUIModel: SplashScreenUIModel){
        flowType = splashScreenUIModel.channel_name
        surveyVisibilityCheck = splashScreenUIModel.survey_after_messages_both_sides
        surveyLink = splashScreenUIModel.survey_url
    }

}

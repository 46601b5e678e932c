/*
 * Fills a RecyclerView picker of chat recipients with a fixed "Everyone" row at the top, followed
 * by the participants that pass a role and application filter. updateData replaces the list and
 * badge flags but does not notify, so rows redraw only after updateBadgeInAdapter or
 * updateSelectedUser runs. updateSelectedUser only redraws, so callers assign selectedUser before
 * calling it. At bind time each row looks up its badge flag by participant uuid and compares its
 * uuid with selectedUser to choose its highlight. Tapping a row posts that participant, wrapped in
 * an Event, to participantsSelected.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.chat

import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.model.Participant
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.consumer.android.ivvsharedlibrary.util.Role

class ChatParticipantAdapter : RecyclerView.Adapter<ChatParticipantAdapter.ChatParticipantViewModel>() {

    /**
     * Positions in this list are adapter positions, and index 0 is everyUser after any non-null
     * updateData call.
     */
    var chatParticipantList = ArrayList<Participant>()

    /**
     * Filled with postValue, so observers get the tapped participant on the main thread.
     */
    val participantsSelected = MutableLiveData<Event<Participant>>()

    /**
     * Starts with the same values as everyUser, so the uuid check in onBind highlights the
     * Everyone row until another participant is assigned.
     */
    var selectedUser = Participant("Everyone", "", "", "Everyone", "", "", false, "", "", "", "", "", false, false, false, false)
    /**
     * updateData inserts this same instance at index 0 on every non-null update.
     */
    var everyUser = Participant("Everyone", "", "", "Everyone", "", "", false, "", "", "", "", "", false, false, false, false)
    /**
     * Keys are participant uuids, and a missing key gives null, which onBind treats as no badge.
     */
    var badgeMap: HashMap<String, Boolean> = hashMapOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatParticipantViewModel =
        ChatParticipantViewModel(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.chat_participant_list_item, parent, false)
        )

    override fun getItemCount() = chatParticipantList.size

    override fun onBindViewHolder(holder: ChatParticipantViewModel, position: Int) =
        holder.onBind(chatParticipantList[position], badgeMap[chatParticipantList[position].uuid])

    /**
     * Each argument is applied on its own: a null items keeps the current rows, and a null
     * badgeMap keeps the current badges.
     */
    fun updateData(items: List<Participant>?, badgeMap: HashMap<String, Boolean>?) {
        items?.let {
            // Leaves out phone, interpreter, member-side and inpatient app participants
            val filteredList = ArrayList<Participant>()
            for (element in it) {
                if (element.role != Role.DIAL_IN.role
                    && element.role != Role.DIAL_OUT.role
                    && element.role != Role.INTERPRETER.role
                    && element.role != Role.INTERPRETER_VIDEO.role
                    && element.role != Role.PATIENT.role
                    && element.role != Role.MEMBER_PROXY.role
                    && element.role != Role.GUEST_MEMBER.role
                    && element.role != Role.NONMEMBER_PROXY.role
                    && element.applicationId != ChatViewModel.GET_WELL_INPATIENT_ID
                    && element.applicationId != ChatViewModel.ACESO_MEMBER_WEB_APP
                )
                    filteredList.add(element)
            }
            // Clearing first stops rows from an earlier update from building up, and with an empty
            // or fully filtered input the list still holds one row, Everyone.
            chatParticipantList.clear()
            chatParticipantList.add(everyUser)
            chatParticipantList.addAll(filteredList)
        }
        badgeMap?.let {
            // Entries are copied into the adapter's own map, so later changes to the caller's map
            // do not reach it.
            this.badgeMap.clear()
            this.badgeMap.putAll(it)
        }
    }

    fun updateBadgeInAdapter(badgeMap: HashMap<String, Boolean>?) {
        if (badgeMap != null) {
            this.badgeMap.clear()
            this.badgeMap.putAll(badgeMap)
        }
        // Redraws even when badgeMap is null, using the badges already held.
        notifyDataSetChanged()
    }

    fun updateSelectedUser() {
        notifyDataSetChanged()
    }

    inner class ChatParticipantViewModel(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * shouldBadgeShow can be null when the uuid has no map entry, and null shows no badge, the
         * same as false.
         */
        fun onBind(participant: Participant, shouldBadgeShow: Boolean? = false) {

            // If selectedUser has uuid "a", only the row with uuid "a" gets the check, the blue
            // background and white text, and every other row is reset to white and black. Both
            // branches set all three views because recycled holders keep the last row's styling.
            if (selectedUser.uuid == participant.uuid) {
                itemView.findViewById<ImageView>(R.id.private_check).visibility = View.VISIBLE
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.chat_bubble_blue_background))
                itemView.findViewById<TextView>(R.id.private_name).setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
            } else {
                // INVISIBLE keeps the check icon's space, so names stay aligned across rows.
                itemView.findViewById<ImageView>(R.id.private_check).visibility = View.INVISIBLE
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))
                itemView.findViewById<TextView>(R.id.private_name).setTextColor(ContextCompat.getColor(itemView.context, R.color.black))
            }

            if (shouldBadgeShow != null && shouldBadgeShow) {
                itemView.findViewById<ImageView>(R.id.private_notification).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.private_notification).visibility = View.INVISIBLE
            }
            val privateSelectedName = itemView.context.getString(
                R.string.kp_chat_picker_selector_text_private, participant.name
            )

            // The row type is chosen by name, so any participant whose name is exactly "Everyone"
            // also gets the public label.
            if (participant.name != "Everyone") {
                itemView.findViewById<TextView>(R.id.private_name).text = editNameText(
                    itemView.context.getString(R.string.kp_chat_picker_selector_text_private, participant.name)
                )
            } else {
                itemView.findViewById<TextView>(R.id.private_name).text =
                    editNameText(itemView.context.getString(R.string.kp_chat_picker_text_public, itemView.context.getString(R.string.kp_everyone)))
            }

            // The listener is set again on each bind, so a recycled holder posts its current
            // participant and not the one it showed before.
            itemView.setOnClickListener {
                Log.step {
                    "Tap the \"${itemView.findViewById<TextView>(R.id.private_name).text}\" button"
                }
                participantsSelected.postValue(Event(participant))
            }
        }

        /**
         * Resource strings may hold HTML tags, and this turns them into styled text for the
         * TextView.
         */
        private fun editNameText(txt: String): Spanned {
            return Html.fromHtml(txt, Html.FROM_HTML_MODE_LEGACY)
        }
    }
}

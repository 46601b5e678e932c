/*
 * Decides whether the chat screen shows a banner about participants who joined by phone, as
 * interpreters or from inpatient apps, and which warning text the banner uses.
 * shouldDisplayCallInBanner runs both participant checks, and each check also stores its result in
 * isInpatient or isCallIn. getCallInTextId reads only those flags, so it reflects the most recent
 * check. The banner appears only while the selected recipient's name is Everyone.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.chat

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.data.source.Repository
import org.kp.consumer.android.ivvsharedlibrary.model.Participant
import org.kp.consumer.android.ivvsharedlibrary.util.Role

class ChatViewModel(private val tasksRepository: Repository) : ViewModel() {

    private val viewModelJob = Job()

    val chatMessageMap = mutableMapOf<String, String>()

    private val viewModelScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    var selectedUser = Participant("Everyone", "", "", "Everyone", "", "", false, "", "", "", "", "", false, false, false, false)
    var isInpatient: Boolean = false
    var isCallIn: Boolean = false

    /**
     * Example: a list with one DIAL_IN participant and selectedUser named Everyone gives true, and
     * the same list with a private recipient selected gives false.
     */
    fun shouldDisplayCallInBanner(participants: List<Participant>?): Boolean {
        val hasInPatient = hasInPatientParticipant(participants)
        val hasCallIn = hasCallInParticipant(participants)
        val isPublic = selectedUser.name == EVERYONE
        return ((hasInPatient || hasCallIn) && isPublic)
    }

    fun hasCallInParticipant(participants: List<Participant>?): Boolean {
        // The flag is reset before scanning, so a null or empty list leaves it false.
        isCallIn = false
        participants?.let { list ->
            run loop@{
                list.forEach {
                    if (it.role == Role.DIAL_OUT.role || it.role == Role.DIAL_IN.role
                        || it.role == Role.INTERPRETER_VIDEO.role || it.role == Role.INTERPRETER.role
                    ) {
                        isCallIn = true
                        // Leaves the run block, ending the forEach at the first match.
                        return@loop
                    }
                }
            }
        }
        return isCallIn
    }

    fun hasInPatientParticipant(participants: List<Participant>?): Boolean {
        isInpatient = false
        participants?.let { list ->
            run loop@{
                list.forEach {
                    if (it.applicationId == GET_WELL_INPATIENT_ID || it.applicationId == ACESO_MEMBER_WEB_APP) {
                        isInpatient = true
                        return@loop
                    }
                }
            }
        }
        return isInpatient
    }

    /**
     * Both flags set gives the combined warning, inpatient alone gives the inpatient warning, and
     * every other case gives the call-in text, including when neither flag is set.
     */
    fun getCallInTextId() =
        if (isInpatient && isCallIn) R.string.kp_chat_inpatient_and_call_in_chat_warning
        else if (isInpatient) R.string.kp_chat_inpatient_chat_warning
        else R.string.kp_chat_call_in_user_info

    companion object {
        const val RECEIVER = "receiver"
        const val MESSAGE = "message"
        const val TAG = "ChatViewModel"

        const val EVERYONE = "Everyone"
        /**
         * ChatParticipantAdapter also uses these two ids to keep such participants out of the
         * recipient picker.
         */
        val GET_WELL_INPATIENT_ID = "GET-WELL_MEMBER_WEB_APP"
        val ACESO_MEMBER_WEB_APP = "ACESO_MEMBER_WEB_APP"
    }
}

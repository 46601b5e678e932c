package org.kp.consumer.android.ivvsharedlibrary.features.participants

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.ConcurrentModificationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.analytics.AnalyticsUtil
import org.kp.consumer.android.ivvsharedlibrary.api.response.GetParticipantsResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseError
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.data.source.DataSource
import org.kp.consumer.android.ivvsharedlibrary.data.source.Repository
import org.kp.consumer.android.ivvsharedlibrary.model.Participant
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.consumer.android.ivvsharedlibrary.util.Role

/**
 * Keeps the current participant list and fans every accepted list out to several LiveData streams,
 * each wrapped in an Event.
 */
class ParticipantsViewModel(private val tasksRepository: Repository) : ViewModel() {

    val TAG = "ParticipantsViewModel"
    private val viewModelJob = Job()
    /**
     * The scope runs on the main thread, so coroutines launched without a dispatcher may set
     * LiveData.value directly.
     */
    internal val viewModelScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
    internal val dispatcher: CoroutineDispatcher = Dispatchers.IO
    val chatItems = MutableLiveData<Event<List<Participant>>>()
    val participantItems = MutableLiveData<Event<List<Participant>>>()

    val participantsItemsObserbale = MutableLiveData<Event<List<Participant>>>()
    val participantsListWaitingCheck = MutableLiveData<Event<List<Participant>>>()
    val updatePrivateChatParticipantList = MutableLiveData<Event<List<Participant>>>()
    var participantList: List<Participant> = emptyList()
    var privateChatParticipantList: List<Participant> = emptyList()
    private val _dialogCloseEvent = MutableLiveData<Event<Unit>>()

    val dialogCloseEvent: LiveData<Event<Unit>>
        get() = _dialogCloseEvent

    private val _errorMessage = MutableLiveData<Event<ResponseResult>>()
    val errorMesssage: LiveData<Event<ResponseResult>>
        get() = _errorMessage

    // Receives the results of the participants request.
    val participantCallback = object : DataSource.GetCallback<GetParticipantsResponse> {


        override fun onSuccess() {
            Log.info { "onSuccess called with no params : participantCallback" }
        }

        override fun onSuccess(value: GetParticipantsResponse) {
            Log.info { "List size" + value.count }
            var participantCallGetsNullValues = false
            // An empty response or any participant without a usable uuid (null or the literal text
            // "null") raises a "No Participants in List" service error.
            if (value.count == 0) {
                participantCallGetsNullValues = true
            }

            value.participantList.forEach { participant ->
                if (participant.uuid == null || participant.uuid == "null") {
                    participantCallGetsNullValues = true
                    Log.info { "Has null values: " + participant }
                }
            }

            // The error is posted with postValue from the IO dispatcher, while the list is still
            // handed to setList below.
            viewModelScope.launch(dispatcher) {
                Log.info { "Null List: " + participantCallGetsNullValues }
                Log.info { "list: " + value.participantList }
                if (participantCallGetsNullValues) {
                    _errorMessage.postValue(
                        Event(
                            ResponseResult.ServiceError(
                                ResponseError(
                                    "",
                                    "",
                                    "",
                                    "",
                                    "No Participants in List"
                                )
                            )
                        )
                    )
                }
            }
            // Launched on the main scope because setList assigns LiveData.value, which must happen
            // on the main thread.
            viewModelScope.launch {
                setList(value.participantList)
            }
        }

        override fun onFailure(errrorCode: ResponseResult.Failure) {
            Log.error { "ErrorCode: " + errrorCode.responseFailure }
            viewModelScope.launch(dispatcher) {
                _errorMessage.postValue(Event(errrorCode))
            }
        }

        override fun onFailure(value: ResponseResult.ServiceError) {
            Log.error { "ErrorCode: " + value.error.code + " Error: " + value.error.errorDescription }
            viewModelScope.launch(dispatcher) {

                _errorMessage.postValue(Event(value))
            }
        }
    }

    /**
     * Delete an existing participant from the list of all participants
     * @param uuid unique identifier of the participmant to be removed
     * @return true if the removal fails, false if successful
     */
    fun deleteParticipant(uuid: String): Boolean {
        // Returns true when there is nothing to delete from or no uuid matched, and false once at
        // least one participant was removed.
        if (!participantList.isNullOrEmpty()) {
            val list = mutableListOf<Participant>()
            participantList?.let {
                it.forEach stop@{ participant ->
                    if (participant.uuid != uuid) {
                        list.add(participant)
                        // This only ends the current lambda call, so iteration continues with the
                        // next participant.
                        return@stop
                    }

                }
            }
            if (participantList != null) {
                // A shorter filtered list is how a removal is detected; every participant with the
                // matching uuid is dropped.
                if (participantList!!.size > list.size) {
                    // Published even when the last participant left, which setList would ignore.
                    publish(list)
                    return false
                }
            }
        }

        return true
    }

    /**
     * Call the VMR to get Participants
     */
    fun getParticipants(
        uuid: String = "0",
        time: String = System.currentTimeMillis().toString(),
        source: String = "KP_MEMBER_MOBILE_APP_ANDROID",
        event: String = "NONE"
    ) {
        // The repository request runs on the IO dispatcher, and its results come back through
        // participantCallback.
        viewModelScope.launch(dispatcher) {
            tasksRepository.getParticipantsRequest(uuid, time, source, event, participantCallback)
        }
    }

    /**
     * This function will put List<Participant> objects into the appopriate LiveData object for
     * downstream subscribers to observe
     * @param list the list of participants to be dispersed to subscribers and observers.
     */
    fun setList(list: List<Participant>) {
        // An empty list is ignored, so the previous participantList and LiveData values stay as
        // they were.
        if (list.isNotEmpty()) {
            publish(list)
        }
    }

    private fun publish(list: List<Participant>) {
        try {
            participantList = list
            // Each stream gets its own copy, so observers never share one mutable list
            // instance.
            participantItems.value = Event(list.toMutableList())
            chatItems.value = Event(list.toMutableList())
            participantsItemsObserbale.value = Event(list.toMutableList())
            participantsListWaitingCheck.value = Event(list.toMutableList())
            updatePrivateChatParticipantList.value = Event(list.toMutableList())
            privateChatParticipantList = list
        } catch (e: ConcurrentModificationException) {
            Log.error { e.localizedMessage }
        }
    }

    /**
     * Check if the participant is a dial-out, dial-in or interpreter participant and, if so, log the
     * associated SDKEvent
     * @param participant the participant being checked
     * @param reason if the participant meets the required criteria, this reason will be included in the associated event logging.
     */
    fun checkAndLogAudioSdkEvent(participant: Participant, reason: String) {
        // Only dial-out, dial-in and interpreter participants produce an SDK event.
        if (participant.role == Role.DIAL_OUT.role ||
            participant.role == Role.DIAL_IN.role ||
            participant.role == Role.INTERPRETER.role
        ) {
            AnalyticsUtil.logSDKEvent(true, reason, null)
        }
    }


    fun doesChairExits(it: List<Participant>): Boolean {
        for (participant in it) {
            // The match is exact and case-sensitive against vmrRole, not role.
            if (participant.vmrRole == "chair") {
                return true
            }
        }
        return false
    }

    fun doesProviderExist(list: MutableList<Participant>): Boolean {
        for (participant in list) {
            // Either a provider or a consulting clinician counts as a provider.
            if (participant.role == Role.PROVIDER.role || participant.role == Role.CONSULTING_CLINICIAN.role) {
                return true
            }
        }
        return false
    }

    /**
     * Change the "mute" state of the Participant associated with the provided UUID
     * @param uuid the unique identifier for the search
     * @param ismuted what the mute value should be
     * @return true if there is an error, false if everything was fine.
     */
    fun updateParticipantMute(uuid: String, ismuted: Boolean): Boolean {

        var participantFound = false

        participantList?.let {
            if (it.isNotEmpty()) {
                val list = mutableListOf<Participant>()
                participantList?.let {
                    it.forEach stop@{ participant ->
                        if (participant.uuid == uuid) {
                            // The Participant object is changed in place, so any list holding the
                            // same instance sees the new mute state before setList runs.
                            participant.isMuted = ismuted
                            participantFound = true
                        }

                        list.add(participant)
                    }
                }
                if (participantFound) {
                    setList(list)
                    return false
                }
            }
        }
        return true
    }

    /**
     * Returns a participant whose UUID matches that provided
     * @param uuid the unique identifier for the participant
     */
    fun getUserFromID(uuid: String): Participant? {
        // Returns the first participant with a matching uuid, or null when none matches or the
        // list is empty.
        participantList?.let { participants ->
            participants.forEach { participant ->
                if (participant.uuid == uuid) {
                    return participant
                }
            }
        }

        return null
    }
}

/*
 * Runs one video visit. It keeps the back-end setup response and the WebRTC call state, and
 * exposes them to screens as LiveData, along with many one-shot UI signals. Each public request
 * method launches a coroutine on viewModelScope with the injected IO dispatcher and hands off to a
 * private request helper. Handlers such as setMuteEvent, addChatMessageToList and
 * handleCustomChatMessage parse incoming event data and post the results back into the LiveData.
 * Most checks on the signed-in user read _conferenceResponse, so they only take effect once a
 * setup response is stored, and onCleared cancels viewModelJob, which ends every coroutine
 * launched on viewModelScope.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.here.oksse.ServerSentEvent

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.JoinConferenceRequestModel
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.LeaveConferenceRequestModel
import org.kp.consumer.android.ivvsharedlibrary.api.response.AEMResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.HelpResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.api.response.SetupConferenceResponse
import org.kp.consumer.android.ivvsharedlibrary.data.source.Repository
import org.kp.consumer.android.ivvsharedlibrary.model.CMEvent
import org.kp.consumer.android.ivvsharedlibrary.model.ChatMessageModel
import org.kp.consumer.android.ivvsharedlibrary.model.FeatureFlags
import org.kp.consumer.android.ivvsharedlibrary.model.KPpreferences
import org.kp.consumer.android.ivvsharedlibrary.model.Participant
import org.kp.consumer.android.ivvsharedlibrary.model.ParticipantAnnouncementEvent
import org.kp.consumer.android.ivvsharedlibrary.model.ParticipantsRequestOptions
import org.kp.consumer.android.ivvsharedlibrary.model.Survey
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import org.kp.consumer.android.ivvsharedlibrary.model.SurveyConfig
import org.kp.consumer.android.ivvsharedlibrary.model.SurveyRegionConfig
import org.kp.consumer.android.ivvsharedlibrary.model.SurveyRegionRoleConfig
import org.kp.consumer.android.ivvsharedlibrary.service.IRefreshTokenService
import org.kp.consumer.android.ivvsharedlibrary.service.RefreshTokenService
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.consumer.android.ivvsharedlibrary.util.SDPParsingHelper
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription

/**
 * remoteRepository is the back-end source. dispatcherIO is passed to every request launch, so
 * those coroutines leave the Main dispatcher that viewModelScope defaults to.
 */
class VideoViewModel(
    internal val remoteRepository: Repository,
    private val dispatcherIO: CoroutineDispatcher
) : ViewModel() {

    private val SERVER_SENT_EVENT_TAG: String = "ServerSentEventTag"

    /**
     * This is a plain Job, not a supervisor job. An uncaught failure in any child launch cancels
     * it, and every later launch on viewModelScope is then cancelled at once.
     */
    private val viewModelJob: CompletableJob = Job()
    /**
     * Coroutines launched here run on the main thread unless a dispatcher is passed. That is why
     * the launch blocks that assign LiveData.value directly omit one.
     */
    internal val viewModelScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    override fun onCleared() {
        super.onCleared()
        // Cancels every coroutine still running on viewModelScope when the ViewModel is cleared.
        viewModelJob.cancel()
    }

    /**
     * Stays null until a setup response is stored. leaveConference, isHost and surveyRequest check
     * it before use; shouldSkipSurvey and shouldGotoPreferredScreen fall back to their default
     * answers while it is null.
     */
    internal var _conferenceResponse: SetupConferenceResponse? = null

    /* Response models from back-end */
    val conferenceResponse: SetupConferenceResponse? get() = _conferenceResponse
    /**
     * The underscore holders are internal or public so code in this module can post to them, while
     * the getters below hand out read-only LiveData.
     */
    internal val _expiry = MutableLiveData<Event<Long>>()
    internal val _token = MutableLiveData<String>()
    internal val _participantUUID = MutableLiveData<String>()
    val expiry: LiveData<Event<Long>> get() = _expiry
    val token: LiveData<String> get() = _token
    val participantUUID: LiveData<String> get() = _participantUUID
    /* WebRTC responses */
    internal val _sdp = MutableLiveData<Event<SessionDescription>>()
    val sdp: LiveData<Event<SessionDescription>> get() = _sdp
    /* Request and error HTTP events */
    internal val _loadViewEvent = MutableLiveData<Event<Unit>>()
    val loadViewEvent: LiveData<Event<Unit>> get() = _loadViewEvent
    internal val _joinConferenceEvent = MutableLiveData<Event<Unit>>()
    val joinConferenceEvent: LiveData<Event<Unit>> get() = _joinConferenceEvent
    internal val _leaveConferenceEvent = MutableLiveData<Event<String>>()
    val leaveConferenceEvent: LiveData<Event<String>> get() = _leaveConferenceEvent
    internal val _dialogCloseEvent = MutableLiveData<Event<Unit>>()
    val dialogCloseEvent: LiveData<Event<Unit>> get() = _dialogCloseEvent
    internal val _newCandidateEvent = MutableLiveData<Event<SessionDescription>>()
    val newCandidateEvent: LiveData<Event<SessionDescription>> get() = _newCandidateEvent
    var refreshTokenService: IRefreshTokenService? = null
    var parser: SDPParsingHelper? = null
    internal val _callRequestToken = MutableLiveData<Event<Unit>>()
    /**
     * This is backed by _callRequestToken, so observers of setUpConferenceResponse receive
     * whatever is posted to _callRequestToken.
     */
    val setUpConferenceResponse: LiveData<Event<Unit>> get() = _callRequestToken
    internal val _setupVV = MutableLiveData<Event<Unit>>()
    val setupVV: LiveData<Event<Unit>> get() = _setupVV

    /**
     * triggerParticipantListRefresh writes this on the main thread and carries the options of each
     * refresh.
     */
    val participantsEvent = MutableLiveData<Event<ParticipantsRequestOptions>>()

    /**
     * triggerParticipantToast writes this on the main thread.
     */
    val participantJoinEvent = MutableLiveData<Event<ParticipantAnnouncementEvent>>()
    internal val _errorMessage = MutableLiveData<Event<ResponseResult>>()
    internal val _helpErrorMessage = MutableLiveData<Event<ResponseResult>>()
    val errorMessage: LiveData<Event<ResponseResult>> get() = _errorMessage
    val helpErrorMessage: LiveData<Event<ResponseResult>> get() = _helpErrorMessage

    val chatToastMessage = MutableLiveData<Event<ChatMessageModel>>()
    val _leaveFromVisit = MutableLiveData<Event<Unit>>()
    val leaveFromVisit: LiveData<Event<Unit>> get() = _leaveFromVisit

    val _hideTabs = MutableLiveData<Event<Unit>>()
    val hideTabs: LiveData<Event<Unit>> get() = _hideTabs

    val _hideTitle = MutableLiveData<Event<Unit>>()
    val hideTitle: LiveData<Event<Unit>> get() = _hideTitle

    val _showSubmitOrSkipSurveyDialog = MutableLiveData<Event<Unit>>()
    val showSubmitOrSkipSurveyDialog: LiveData<Event<Unit>> get() =
        _showSubmitOrSkipSurveyDialog

    /**
     * addChatMessageToList uses hasActiveObservers on this to choose between a toast with a badge
     * and an in-screen notice.
     */
    val receivedChatMessagesObservable = MutableLiveData<List<ChatMessageModel>>()
    val receivedChatInFragmentToastObservable = MutableLiveData<Event<ChatMessageModel>>()
    val showUnreadMessagesBadge = MutableLiveData<Boolean>()
    /**
     * The list is kept newest first because addChatMessageToList inserts at index 0. The same
     * instance is set as the value of receivedChatMessagesObservable, so clearing it empties what
     * observers already hold without emitting a new value.
     */
    val sseMessageList = arrayListOf<ChatMessageModel>()

    internal fun clearChatMessages(){
        sseMessageList.clear()
    }

    internal val _callEnded = MutableLiveData<Event<Unit>>()
    val callEnded: LiveData<Event<Unit>> get() = _callEnded

    private val _onHoldObservable = MutableLiveData<Event<ChatMessageModel>>()
    val onHoldObservable: LiveData<Event<ChatMessageModel>> get() = _onHoldObservable

    private val _muteObservable = MutableLiveData<Event<Boolean>>()
    val muteObservable: LiveData<Event<Boolean>> get() = _muteObservable

    internal val _onPresentationImageObservable = MutableLiveData<Event<String>>()
    val onPresentationImageObservable: LiveData<Event<String>> get() = _onPresentationImageObservable

    internal val _onPresentationObservable = MutableLiveData<Event<Boolean>>()
    val onPresentationObservable: LiveData<Event<Boolean>> get() = _onPresentationObservable


    internal val _updateMessageRole = MutableLiveData<Event<ChatMessageModel>>()
    val updateMessageRole: LiveData<Event<ChatMessageModel>> get() = _updateMessageRole

    internal val _helpObservable = MutableLiveData<Event<HelpResponse>>()
    val helpObservable: LiveData<Event<HelpResponse>> get() = _helpObservable

    /**
     * Only logged in this class, in sendNewCandidateRequest.
     */
    var callUUID: String? = null
    /**
     * Chooses which dialog newConferenceRequest posts; leaveFromSurvey sets it back to false.
     */
    var insideTheSurvey = false
    val _showThanksAlertObserver = MutableLiveData<Event<Unit>>()
    val showThanksAlertObserver: LiveData<Event<Unit>> get() = _showThanksAlertObserver

    val _showExitVVFirstAlertObserver = MutableLiveData<Event<Unit>>()
    val showExitVVFirstAlertObserver: LiveData<Event<Unit>> get() = _showExitVVFirstAlertObserver

    private val _onBandwidthObservable = MutableLiveData<Event<ChatMessageModel>>()
    val onBandwidthObservable: LiveData<Event<ChatMessageModel>> get() = _onBandwidthObservable

    private val _onMultiBandwidthObservable = MutableLiveData<Event<ChatMessageModel>>()
    val onMultiBandwidthObservable: LiveData<Event<ChatMessageModel>> get() = _onMultiBandwidthObservable

    private val _onDismissBandwidthObservable = MutableLiveData<Event<Unit>>()
    val onDismissBandwidthObservable: LiveData<Event<Unit>> get() = _onDismissBandwidthObservable

    private val _restartDismissBandwidthHandler = MutableLiveData<Event<Unit>>()
    val restartDismissBandwidthHandler: LiveData<Event<Unit>> get() = _restartDismissBandwidthHandler

    private val _startDismissBandwidthHandler = MutableLiveData<Event<Unit>>()
    val startDismissBandwidthHandler: LiveData<Event<Unit>> get() = _startDismissBandwidthHandler

    var clearData = false
    /**
     * Read, not written, in this class. handleBandwidthMessageEvent uses it to pick between
     * restarting and starting the dismiss timer.
     */
    var isBandwidthHandlerActive = false
    /**
     * Recomputed on every added chat message as true when no screen observes
     * receivedChatMessagesObservable.
     */
    var badgeShouldShow = false

    internal val _providerRunningLateEvent = MutableLiveData<Event<CMEvent>>()
    val providerRunningLateEvent: LiveData<Event<CMEvent>> get() = _providerRunningLateEvent
    var providerHasJoined = false
    var leftFromSurvey = false
    var areViewsInit = false

    internal val _pollRunningLateEvent = MutableLiveData<Event<Boolean>>()
    val pollRunningLateEvent: LiveData<Event<Boolean>> get() = _pollRunningLateEvent

    /**
     * Set to true as soon as setUpConference is called, before the request has run.
     */
    var setUpCallMade = false

    val _partipantLeftChat = MutableLiveData<Event<Participant>>()
    val participantLeftChat :LiveData<Event<Participant>> get() = _partipantLeftChat

    var usersPreferredName : String? = null
    var usersPreferredNumber : String? = null

    val _leavePreferredNameEvent = MutableLiveData<Event<Boolean>>()
    val leavePreferredNameEvent :LiveData<Event<Boolean>>  get() = _leavePreferredNameEvent

    val _AEMEvent = MutableLiveData<Event<AEMResponse>>()
    val aemEvent : LiveData<Event<AEMResponse>> get() = _AEMEvent

    var prlStopped = false

    /**
     * Formats an ISO 8601 stamp with milliseconds. The 'Z' is quoted literal text, not a zone
     * field, so the UTC time zone set here is what makes the printed clock actually match that
     * suffix.
     */
    val timeConferenceStartedSDF = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * Captured once, when the view model is constructed, and not refreshed later.
     */
    val timeConferenceStarted: String = timeConferenceStartedSDF.format(Calendar.getInstance().time)

    /**
     * The flag is set on the caller's thread before the coroutine starts, so it is already true
     * when this returns.
     */
    fun setUpConference(token: String) {
        setUpCallMade = true
        viewModelScope.launch(dispatcherIO) {
            requestSetUpConference(token)
        }
    }

    fun pexipRequestToken() {
        viewModelScope.launch(dispatcherIO) {
            requestPexipToken()
        }
    }

    /**
     * Launches on the IO dispatcher. present is passed through unchanged, including null.
     */
    fun callRequest(sessionDescription: SessionDescription, present: Boolean?) {
        viewModelScope.launch(dispatcherIO) {
            requestCall(sessionDescription, present)
        }
    }

    fun ackRequest() {
        viewModelScope.launch(dispatcherIO) {
            requestAck()
        }
    }

    fun sendNewCandidateRequest(sdp: SessionDescription, candidate: IceCandidate) {
        Log.info{"sendNewCandidateRequest callUUID : ${callUUID}"}
        viewModelScope.launch(dispatcherIO) {
            requestNewCandidate(candidate, sdp)
        }
    }

    /**
     * Drains parser.midList completely; nothing is sent when parser or the queue is null. Each
     * polled mid becomes an IceCandidate with that mid, line index 0 and an empty candidate
     * string. Each one goes through sendNewCandidateRequest as a separate IO coroutine, so their
     * network order is not fixed.
     */
    fun sendPriorityQueueCandidates(spd: SessionDescription) {
        Log.info{"NewCandidateRequest midList size: ${parser?.midList?.size}"}
        Log.info{"NewCandidateRequest midList array: ${parser?.midList.toString()}"}
        parser?.midList?.let { queue ->
            Log.info{"midList in sendPriorityQueueCandidates size: ${queue.size} queue: ${queue}"}
            while (queue.size > 0) {
                // poll returns null only on an empty queue or a null element; null elements are
                // skipped.
                queue.poll()?.let {
                    sendNewCandidateRequest(spd, IceCandidate(it, 0, ""))
                }
            }
        }
    }

    fun aemRequest(region : String) {
        viewModelScope.launch(dispatcherIO) {
            requestAem(region)
        }
    }

    fun helpRequest(url : String) {
        viewModelScope.launch(dispatcherIO) {
            requestHelp(url)
        }
    }

    /**
     * The participant UUID is read from the LiveData at call time. If it has not been posted yet,
     * no request is made and the open dialog is told to close instead.
     */
    fun joinConference(token: String, preferences: KPpreferences) {
        val participantUUID = participantUUID.value
        if (participantUUID != null) {
            val request = JoinConferenceRequestModel(participantUUID, preferences)
            viewModelScope.launch(dispatcherIO) {
                requestJoinConference(request, token)
            }
        } else {
            Log.error { "Join conference failed due to a null participantUuid" }
            // postValue lets this failure path run from any thread.
            _dialogCloseEvent.postValue(Event(Unit))
        }
    }

    /**
     * Inside the survey, the submit-or-skip dialog is asked for; anywhere else, the
     * exit-visit-first alert.
     */
    fun newConferenceRequest() {
        if (insideTheSurvey) _showSubmitOrSkipSurveyDialog.postValue(Event(Unit))
        else _showExitVVFirstAlertObserver.postValue(Event(Unit))
    }

    /**
     * With a stored response, the leave request carries true, the signed-in user's role and
     * isHost, and is sent on IO. Without one, no request is sent and the screen is only told to
     * close and leave.
     */
    fun leaveConference(conferenceToken: String, isHost: Boolean, place: String) {
        if (_conferenceResponse != null) {
            val signedInUser = conferenceResponse!!.signedInUser
            val request =
                LeaveConferenceRequestModel(true, signedInUser.role, isHost)
            viewModelScope.launch(dispatcherIO) {
                requestLeaveConference(request, conferenceToken, place)
            }
        } else {
            // On the main thread the dialog close is set at once, while the leave event goes
            // through postValue and reaches observers on a later main-loop pass, after the close.
            viewModelScope.launch {
                _dialogCloseEvent.value = Event(Unit)
                _leaveConferenceEvent.postValue(Event(place))
            }
            Log.error { "ConferenceResponse is null or blank" }
        }
    }

    /**
     * The full message text goes to the log before sending.
     */
    fun sendChatMessage(message: String, user: Participant) {
        Log.info { "User is sending Chat Message: $message" }

        viewModelScope.launch(dispatcherIO) {
            requestSendChatMessage(message, user)
        }

    }

    /**
     * Built at construction with a reference to this view model, so the listener's callbacks can
     * reach its handlers.
     */
    var serverEventListener: ServerSentEvent.Listener = VideoViewModelServerEventListener(this)

    /**
     * A null displayName becomes an empty string. uuid must be a JSON primitive, because Gson's
     * asString throws on objects, arrays and JsonNull.
     */
    internal fun triggerParticipantToast(
        displayName: JsonElement?,
        uuid: JsonElement,
        event: String
    ) {
        viewModelScope.launch {
            val participantAnnouncementEvent =
                ParticipantAnnouncementEvent(displayName?.asString ?: "", uuid.asString, event)
            participantJoinEvent.value = Event(participantAnnouncementEvent)
        }
    }

    /**
     * Acts only when the message's uuid equals this user's participantUUID and is_muted is
     * present; anything else is ignored. Worked trace: is_muted "YES" posts Event(false), and any
     * other value such as "NO" posts Event(true). Malformed JSON throws from the parser.
     */
    fun setMuteEvent(message: String) {
        val isMuted = getElementFromMessage(message).get(IS_MUTE)
        val target = getElementFromMessage(message).get(UUID)
        if (target != null && target.asString == participantUUID.value) {
            if (isMuted != null) {
                if (isMuted.asString == "YES") {
                    _muteObservable.postValue(Event(false))
                } else {
                    _muteObservable.postValue(Event(true))
                }
                Log.info { "Me muted via endpoint setting it to isMuted $isMuted" }
            }
        }


    }

    /**
     * Gson throws JsonSyntaxException on malformed text, and asJsonObject throws
     * IllegalStateException when the top level is not an object.
     */
    fun getElementFromMessage(message: String): JsonObject {
        val json = JsonParser().parse(message)
        return json.asJsonObject
    }


    /**
     * The message is inserted into sseMessageList on the caller's thread. The badge, toast and
     * list updates then run on the main thread.
     */
    fun addChatMessageToList(model: ChatMessageModel) {
        sseMessageList.add(0, model)
        viewModelScope.launch(Dispatchers.Main) {
            badgeShouldShow = receivedChatMessagesObservable.hasActiveObservers().not()
            val isPrivate = model.isPrivate
            // A private message from someone else marks its sender in badgeMap. A public message
            // from someone else marks the nonPrivateUser entry. The user's own messages mark
            // nothing.
            if (isPrivate && model.senderUUID != conferenceResponse?.signedInUser?.pexipParticipantUUID) {
                badgeMap[model.senderUUID] = true
            } else if(model.senderUUID != conferenceResponse?.signedInUser?.pexipParticipantUUID) {
                badgeMap[nonPrivateUser.uuid] = true
            }

            showUnreadMessagesBadge.value = !receivedChatMessagesObservable.hasActiveObservers()
            val isReceivedMessage = model.isReceivedMessage
            // With no chat observer, the message goes to the global toast. With an observer, only
            // received messages (isReceivedMessage exactly true) raise the in-fragment toast.
            if (!receivedChatMessagesObservable.hasActiveObservers()) {
                chatToastMessage.value = Event(model)
            } else if (isReceivedMessage == true) {
                receivedChatInFragmentToastObservable.value = Event(model)
            }
            receivedChatMessagesObservable.value = sseMessageList
        }

    }

    /**
     * UUID and IS_MUTE are the JSON keys read by setMuteEvent. MESSAGE_CUSTOM prefixes the
     * moderator-changed refresh event.
     */
    companion object {
        val TAG = VideoViewModel::class.java.simpleName
        const val MESSAGE_CUSTOM = "KPCustomMessage"
        const val MESSAGE_RECEIVED_EVENT = "message_received"
        const val CALL_DISCONNECTED = "call_disconnected"
        const val MESSAGE_PARTICIPANT_CREATE = "participant_create"
        const val MESSAGE_PARTICIPANT_DELETE = "participant_delete"
        const val MESSAGE_PARTICIPANT_UPDATE = "participant_update"
        const val DISPLAY_NAME = "display_name"
        const val UUID = "uuid"
        const val ROLE = "role"
        const val KP_MEMBER_MOBILE_APP_ANDROID = "KP_MEMBER_MOBILE_APP_ANDROID"
        const val IS_MUTE = "is_muted"
        const val PRESENTATION_START = "presentation_start"
        const val PRESENTATION_STOP = "presentation_stop"
        const val PRESENTATION_FRAME = "presentation_frame"
    }

    /**
     * Maps a participant UUID, or the nonPrivateUser key, to an unread flag. Entries are only ever
     * set to true in this class.
     */
    val badgeMap = HashMap<String,Boolean>()

    /**
     * The first matching marker wins, in the order shown. A body holding both EVENT_ON_HOLD and
     * PRIVATE_CHAT only posts the on-hold event, and a body with no marker does nothing.
     */
    fun handleCustomChatMessage(message: ChatMessageModel) {
        Log.info { "Handling Custom KP Chat Message: $message" }
        when {
            message.messageBody.contains("EVENT_ON_HOLD") -> {
                _onHoldObservable.postValue(Event(message))
            }
            message.messageBody.contains("EVENT_MODERATOR_CHANGED") -> {
                // The refresh event string becomes "KPCustomMessage: EVENT_MODERATOR_CHANGED".
                triggerParticipantListRefresh(ParticipantsRequestOptions(event =
                MESSAGE_CUSTOM + ": EVENT_MODERATOR_CHANGED"))
            }
            message.messageBody.contains("EVENT_PACKET_LOSS") -> {
                handleBandwidthMessageEvent(message)
            }
            message.messageBody.contains("PRIVATE_CHAT") -> {
                handlePrivateChatEvent(message)
            }
        }
    }

    /**
     * Overwritten by every packet-loss event with its time and origin.
     */
    var lastBandwidthEventTime = 0L
    var lastBandwidthEventParticipant : String? = null

    /**
     * Each packet-loss message is stamped with the current time, recorded as the latest bandwidth
     * event and posted to onBandwidthObservable. After that, the dismiss timer is restarted if
     * active, or started otherwise.
     */
    private fun handleBandwidthMessageEvent(message: ChatMessageModel) {
        message.timestamp = System.currentTimeMillis()
        message.timestamp?.also {
            if (!lastBandwidthEventParticipant.isNullOrEmpty() && (message.origin == lastBandwidthEventParticipant || lastBandwidthEventTime - it > 60000)) {
                lastBandwidthEventTime = it
                lastBandwidthEventParticipant = message.origin
                _onBandwidthObservable.postValue(Event(message))
            } else {
                lastBandwidthEventTime = it
                lastBandwidthEventParticipant = message.origin
                _onBandwidthObservable.postValue(Event(message))
            }
        } ?: Log.error { "Timestamp is not set up properly" }
        if (isBandwidthHandlerActive) {
            _restartDismissBandwidthHandler.postValue(Event(Unit))
        } else {
            _startDismissBandwidthHandler.postValue(Event(Unit))
        }
    }

    /**
     * The incoming message is marked private in place, and a new model is built rather than
     * reusing it.
     */
    private fun handlePrivateChatEvent(message: ChatMessageModel) {
        message.isPrivate = true
        var messageBody = message.messageBody
        var receiverUUID: String = ""
        // The body is split on ':'. Segments holding the PRIVATE_CHAT marker give the receiver
        // UUID, and the plain segments after the marker are joined back with ':' as the text
        // kept.
        val testList = message.messageBody.split(':')
        var joinText = false
        Log.info{"handlePrivateChatEvent: $testList"}
        for ( e in  testList) {
            // A segment containing "[|]" without the marker also lands here, and any segment with
            // '[' may set the receiver.
            if (e.contains("PRIVATE_CHAT") || e.contains("[|]")) {
                if (e.contains('[')) {
                    var uuidToBeTrimmed = e.replace("PRIVATE_CHAT"," ")
                    // Trace: the segment "PRIVATE_CHAT[|abc|]" becomes " [|abc|]", is trimmed to
                    // "[|abc|]", and drop(2) then dropLast(2) leave "abc".
                    receiverUUID = uuidToBeTrimmed.trim().drop(2).dropLast(2)
                }
            } else {
                // Plain text before the marker is overwritten by the next plain segment, because
                // joinText stays false while no receiver is known. So
                // "x:PRIVATE_CHAT[|abc|]:hi:yo" keeps "hi:yo".
                messageBody = if (joinText) "$messageBody:$e" else e
                joinText = receiverUUID.isNotEmpty()
            }
        }
        Log.info {"private chat senderUUID = ${message.senderUUID} receiverUUID = $receiverUUID signedInUserUUID = ${conferenceResponse?.signedInUser?.pexipParticipantUUID}"}
        // The chat list is only updated when the receiver is the signed-in user; otherwise the
        // message is dropped.
        if (receiverUUID == conferenceResponse?.signedInUser?.pexipParticipantUUID) {
            addChatMessageToList(ChatMessageModel(messageBody,message.type,message.origin,message.senderUUID,true,message.timestamp,message.roleIconResourceId, true, receiverUUID))
        }
    }

    val prlEventTimeList = mutableListOf<String>()

    /**
     * Launching on the main scope lets callers on any thread trigger the refresh, since the value
     * is then set on the main thread.
     */
    fun triggerParticipantListRefresh(participantsRequestOptions: ParticipantsRequestOptions) {
        viewModelScope.launch {
            participantsEvent.value = Event(participantsRequestOptions)
        }
    }

    /**
     * Returns true only when some participant has the signed-in user's id and the vmrRole "chair".
     * A null id or role fails the compareTo check. A null list or no stored response gives false.
     */
    fun isHost(participants: List<Participant>?): Boolean {
        return if (_conferenceResponse != null) {
            val signedInUserId = conferenceResponse!!.signedInUser.id
            participants?.any {
                Log.info { "IS_HOST: ${it} againstParticipant ${signedInUserId} (True if the pexip role is 'chair')" }
                it.id?.compareTo(signedInUserId) == 0 && it.vmrRole?.compareTo("chair") == 0
            }
                ?: false
        } else false
    }

    /**
     * Without survey configs the answer is false, so the survey is not skipped. If configs exist
     * but the region, the visit types or the visit type entry is missing, or its roles list is
     * null, the answer is true. Otherwise the survey is skipped only when the role is absent from
     * that list.
     */
    fun shouldSkipSurvey(): Boolean {
        val region = conferenceResponse?.appointment?.region
        val visitType = conferenceResponse?.appointment?.visitType
        val signedInUserType = conferenceResponse?.signedInUser?.role
        val configs: SurveyConfig? =
            conferenceResponse?.webConfig?.httpConfig?.surveyConfigs
        return if (configs != null) {
            val regionConfig: SurveyRegionConfig? = configs.regions[region]
            if (regionConfig != null) {
                val visitTypes = regionConfig.visitTypes
                if (visitTypes != null) {
                    val visitTypeConfig: SurveyRegionRoleConfig? = visitTypes[visitType]
                    if (visitTypeConfig != null) {
                        val validRoles = visitTypeConfig.roles
                        validRoles?.contains(signedInUserType)?.not() ?: true
                    } else true
                } else true
            } else true
        } else false
    }

    /**
     * When the feature flags are missing or the preferences flag is off, this returns true. With
     * the flag on, it returns true only if the region is listed, the exclusions for that region
     * contain the visit type and the patient roles contain the user's role. Every other case
     * returns false.
     */
    fun shouldGotoPreferredScreen(): Boolean {
        val presentFeatureFlags: FeatureFlags? = conferenceResponse?.webConfig?.httpConfig?.featureFlags
        if (presentFeatureFlags != null && presentFeatureFlags.preferences) {
            val region = conferenceResponse?.appointment?.region
            val visitType = conferenceResponse?.appointment?.visitType
            val role = conferenceResponse?.signedInUser?.role
            val preferences = conferenceResponse?.webConfig?.httpConfig?.preferences
            if(preferences != null){
               if(preferences.regions?.contains(region) == true){
                   if(preferences.exclusions?.containsKey(region) == true ){
                       if(preferences.exclusions?.get(region)?.contains(visitType) == true){
                           return preferences.patient.roles?.contains(role) ?: false
                       }
                   }
               }
            }
            return false
        }
        return true
    }

    fun getCurrentUserFromList(participantList: List<Participant>): Participant? {
        // Returns the first match, or null. While no response is stored, the comparison is against
        // null.
        return participantList.find { it.uuid == conferenceResponse?.signedInUser?.pexipParticipantUUID }
    }

    /**
     * Only the key of this entry is used in badgeMap by addChatMessageToList.
     */
    var nonPrivateUser = Participant("Everyone", "", "", "Everyone", "", "", false, "", "", "", "", "", false, false, false, false)

    /**
     * Does nothing, apart from the log line, while no setup response is stored.
     */
    fun surveyRequest(survey: Survey) {
        Log.info { "Sending Survey Request: ${survey}" }
        if (_conferenceResponse != null) {
            viewModelScope.launch(dispatcherIO) {
                requestSurvey(survey)
            }
        }
    }

    fun showThanksAlertDialog() {
        // setValue must be called on the main thread, where LiveData enforces it; hideTabs and
        // leaveFromSurvey share this rule.
        _showThanksAlertObserver.value = Event(Unit)
    }

    fun conferenceManagerCall(joinTime: String) {
        Log.info { "Setting Up Conference Manger Call" }
        viewModelScope.launch(dispatcherIO) {
            requestConferenceManager(joinTime)
        }
    }

    fun dismissBandwidthObservable() {
        _onDismissBandwidthObservable.postValue(Event(Unit))
    }

    fun hideTabs() {
        _hideTabs.value = Event(Unit)
    }

    /**
     * Clears insideTheSurvey, so a later newConferenceRequest shows the exit-visit alert instead
     * of the survey dialog.
     */
    fun leaveFromSurvey() {
        leftFromSurvey = true
        insideTheSurvey = false
        _leaveFromVisit.value = Event(Unit)
    }

    val connection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The cast assumes the bound service returns RefreshTokenService.LocalBinder; any
            // other binder throws ClassCastException.
            val binder = service as RefreshTokenService.LocalBinder
            refreshTokenService = binder.service
        }

        // Disconnection leaves refreshTokenService pointing at the last bound service.
        override fun onServiceDisconnected(arg0: ComponentName) {

        }
    }

    var isWaitingRoomVisible = true

    /*
     * The requests above, whose bodies stand in the action and callback files of this package.
     */
    private fun requestPexipToken() = PexipRequestTokenAction(this)()

    /**
     * Passing this first makes the call match a function other than the member
     * callRequest(SessionDescription, Boolean?), so it does not recurse.
     */
    private fun requestCall(sessionDescription: SessionDescription, present: Boolean?) =
        callRequest(this, sessionDescription, present)

    private suspend fun requestAck() = sendAckRequest()

    /**
     * The argument order is candidate then sdp, the reverse of the member
     * sendNewCandidateRequest(sdp, candidate), so this resolves to a different function and does
     * not loop.
     */
    private fun requestNewCandidate(candidate: IceCandidate, sdp: SessionDescription) =
        sendNewCandidateRequest(candidate, sdp)

    private suspend fun requestAem(region: String) = sendAemRequest(region)

    private fun requestHelp(url: String) = helpRequestCall(this, url)

    private fun requestJoinConference(request: JoinConferenceRequestModel, token: String) =
        JoinConferenceLaunch(this, request, token)()

    /**
     * The request is handed over inside a mutable ObjectRef holder whose element is set to it.
     */
    private fun requestLeaveConference(request: LeaveConferenceRequestModel, conferenceToken: String, place: String) =
        LeaveConferenceAction(this, Ref.ObjectRef<Any?>().apply { element = request }, conferenceToken, place)()

    private fun requestSendChatMessage(message: String, user: Participant) =
        SendChatMessageAction(this, message, user)()

    /**
     * Gives the current continuation to SurveyRequestSendLambda. Its return value becomes the
     * result unless it returns the suspension marker, in which case the coroutine resumes when
     * that continuation is resumed.
     */
    private suspend fun requestSurvey(survey: Survey) =
        suspendCoroutineUninterceptedOrReturn<Any?> { SurveyRequestSendLambda(null, this, survey).invoke(null, it) }

    private fun requestConferenceManager(joinTime: String) = conferenceManagerCallRequest(this, joinTime)

    /** A sent survey ends the visit with the thank-you alert. */
    internal fun surveySendSuccessAction() = surveySentThanksDialog()

    /** A survey that could not be sent also ends the visit with the thank-you alert. */
    internal fun surveySendErrorAction() = surveyNotSentThanksDialog()
}

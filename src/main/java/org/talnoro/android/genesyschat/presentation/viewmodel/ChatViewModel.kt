/*
 * Holds the state behind a chat screen. It runs the chat's network calls through the injected use
 * cases and publishes most results as a StateFlow that carries a loading, data or error state,
 * while local chat facts go out as LiveData. A session follows a set order: getGenesysConfigData,
 * then updateGenesysConfigData to pick the environment, then a user is selected, then
 * callAsynchChatApi runs. The AsynchChatUIModel passed back through updateAsynchChatData supplies
 * the chat id and transcript position for the refresh, send, file, download and disconnect calls,
 * and none of them runs while it is null. Incoming transcript batches pass through
 * getFilteredChatList, which drops noise, gives each provider a colour and adds to message
 * counters that persist across batches.
 */
package org.talnoro.android.genesyschat.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import java.net.URLEncoder
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.talnoro.android.Environment
import org.talnoro.android.GHApplication
import org.talnoro.android.R
import org.talnoro.android.genesyschat.data.utils.GCParticipantId
import org.talnoro.android.genesyschat.data.utils.GCParticipantStatus
import org.talnoro.android.genesyschat.data.utils.GenesysConstants
import org.talnoro.android.genesyschat.data.utils.GenesysUtils
import org.talnoro.android.genesyschat.data.utils.GetRequestParameters
import org.talnoro.android.genesyschat.data.utils.Resource
import org.talnoro.android.genesyschat.domain.model.AsynchChatUIModel
import org.talnoro.android.genesyschat.domain.model.EnvironmentUIModel
import org.talnoro.android.genesyschat.domain.model.FromUIModel
import org.talnoro.android.genesyschat.domain.model.GenesysConfigUIModel
import org.talnoro.android.genesyschat.domain.model.MessageUIModel
import org.talnoro.android.genesyschat.domain.model.SplashScreenUIModel
import org.talnoro.android.genesyschat.domain.usecase.GetAsynchChatUseCase
import org.talnoro.android.genesyschat.domain.usecase.GetDisconnectChatUseCase
import org.talnoro.android.genesyschat.domain.usecase.GetDownloadFileUseCase
import org.talnoro.android.genesyschat.domain.usecase.GetFileLimitUseCase
import org.talnoro.android.genesyschat.domain.usecase.GetGenesysConfigUseCase
import org.talnoro.android.genesyschat.domain.usecase.GetRefreshChatUseCase
import org.talnoro.android.genesyschat.domain.usecase.GetSendChatUseCase
import org.talnoro.android.genesyschat.domain.usecase.GetSendFileUseCase
import org.talnoro.android.genesyschat.domain.usecase.GetWaitTimeUseCase
import org.talnoro.android.genesyschat.presentation.state.AsynchChatResponseState
import org.talnoro.android.genesyschat.presentation.state.DisconnectChatResponseState
import org.talnoro.android.genesyschat.presentation.state.DownloadFileResponseState
import org.talnoro.android.genesyschat.presentation.state.GenesysConfigResponseState
import org.talnoro.android.genesyschat.presentation.state.RefreshChatResponseState
import org.talnoro.android.genesyschat.presentation.state.SendChatResponseState
import org.talnoro.android.genesyschat.presentation.state.SendFileResponseState
import org.talnoro.android.genesyschat.presentation.state.WaitTimeResponseState
import org.talnoro.android.model.FileDetails
import org.talnoro.android.model.FileLimit
import org.talnoro.android.model.User
import org.talnoro.android.model.UserManager
import org.talnoro.android.utilities.ProgressRequestBody

class ChatViewModel(
    private val getAsynchChatUseCase: GetAsynchChatUseCase,
    private val getRefreshChatUseCase: GetRefreshChatUseCase,
    private val getSendChatUseCase: GetSendChatUseCase,
    private val getSendFileUseCase: GetSendFileUseCase,
    private val getFileLimitUseCase: GetFileLimitUseCase,
    private val getDownloadFileUseCase: GetDownloadFileUseCase,
    private val getDisconnectChatUseCase: GetDisconnectChatUseCase,
    private val getGenesysConfigUseCase: GetGenesysConfigUseCase,
    private val genesysUtils: GenesysUtils,
    private val getWaitTimeUseCase: GetWaitTimeUseCase,
) : ViewModel() {

    /**
     * Receives only errors from waitTimeApiCall; successful wait times are written into the splash
     * screen objects published through splashScreenList.
     */
    private val _getWaitTimeData =
        MutableStateFlow<WaitTimeResponseState>(WaitTimeResponseState())
    val waitTimeData: StateFlow<WaitTimeResponseState> = _getWaitTimeData

    private val _splashScreenList = MutableLiveData<List<SplashScreenUIModel>>()
    val splashScreenList: LiveData<List<SplashScreenUIModel>> get() = _splashScreenList

    private val _genesysConfigData =
        MutableStateFlow<GenesysConfigResponseState>(GenesysConfigResponseState())
    val genesysConfigData: StateFlow<GenesysConfigResponseState> get() = _genesysConfigData

    /**
     * Set by updateGenesysConfigData to the config environment that matches the app's build
     * environment, or null when none matches; the splash screen lookups below read it.
     */
    private val _genesys_environment = MutableLiveData<EnvironmentUIModel>()
    val genesys_environment: LiveData<EnvironmentUIModel> get() = _genesys_environment

    private val _asynchChatData =
        MutableStateFlow<AsynchChatResponseState>(AsynchChatResponseState())
    val asynchChatData: StateFlow<AsynchChatResponseState> = _asynchChatData

    private val _refreshChatData =
        MutableStateFlow<RefreshChatResponseState>(RefreshChatResponseState())
    val refreshChatData: StateFlow<RefreshChatResponseState> get() = _refreshChatData

    private val _sendChatData = MutableStateFlow<SendChatResponseState>(SendChatResponseState())
    val sendChatdata: StateFlow<SendChatResponseState> get() = _sendChatData

    private val _sendFileData = MutableStateFlow<SendFileResponseState>(SendFileResponseState())
    val sendFiledata: StateFlow<SendFileResponseState> get() = _sendFileData

    private val _downloadFileData =
        MutableStateFlow<DownloadFileResponseState>(DownloadFileResponseState())
    val downloadFileData: StateFlow<DownloadFileResponseState> get() = _downloadFileData

    private val _disconnectChatData =
        MutableStateFlow<DisconnectChatResponseState>(DisconnectChatResponseState())
    val disconnectChatData: StateFlow<DisconnectChatResponseState> get() = _disconnectChatData

    private val _chatType = MutableLiveData<String>()
    val chatType: LiveData<String> get() = _chatType

    private val _messageList = MutableLiveData<List<MessageUIModel>>()
    val messageList: LiveData<List<MessageUIModel>> get() = _messageList

    private val _message = MutableLiveData<MessageUIModel>()
    val message: LiveData<MessageUIModel> get() = _message

    private val _isChatEnded = MutableLiveData<Boolean>()
    val isChatEnded: LiveData<Boolean> get() = _isChatEnded

    private val _isNewChatEnabled = MutableLiveData<Boolean>()
    val isNewChatEnabled: LiveData<Boolean> get() = _isNewChatEnabled

    /**
     * Publishes the list of agents still joined, which is the providerJoinedLeftList object
     * itself. Observers therefore see later in-place changes to that list.
     */
    private val _providerJoinedLeft = MutableLiveData<List<MessageUIModel>>()
    val providerJoinedLeft: LiveData<List<MessageUIModel>> get() = _providerJoinedLeft

    private val _splashScreenUIModel = MutableLiveData<SplashScreenUIModel>()
    val splashScreenUIModel: LiveData<SplashScreenUIModel> get() = _splashScreenUIModel

    private val _clientMsgsCount = MutableLiveData<Int>()
    val clientMsgsCount: LiveData<Int> = _clientMsgsCount

    private val _agentMsgsCount = MutableLiveData<Int>()
    val agentMsgsCount: LiveData<Int> = _agentMsgsCount


    /**
     * Running totals behind the two count LiveData values. They grow with every updateMessageList
     * call and return to 0 only in initializeMessageCounts.
     */
    private var clientMsgs = 0
    private var agentMsgs = 0

    /**
     * providerJoinedLeftList holds the JOINED events of agents still in the chat. allProviderList
     * keeps every agent that joined since the last clearProviderData, so an agent's colour can
     * still be found after that agent has left.
     */
    private var providerJoinedLeftList: ArrayList<MessageUIModel>? = arrayListOf()
    private var allProviderList: ArrayList<MessageUIModel>? = arrayListOf()
    private var selectedChannel: String? = null
    /**
     * Set by clientLeftBySystem or by getFilteredChatList when it sees a LEFT event from the user
     * participant; the filter never sets it back to false.
     */
    var hasClientLeft: Boolean = false
    private var selectedUser: User? = null
    /**
     * Must be set through updateAsynchChatData before any chat call; it supplies chatId and
     * nextPosition to the request builders.
     */
    private var asynchChatUIModel: AsynchChatUIModel? = null
    var messageUIModel: MessageUIModel? = null
    /**
     * Holds the collection of the latest refresh flow so startRefreshChatApiCall and
     * cancelRefreshApiCall can stop it.
     */
    private var refreshJob: Job? = null
    private var isRetryEnabled: Boolean = false
    /**
     * Readable from outside but changed only through updateRetryApiCallType.
     */
    var retryApiCallType = ""
        private set

    private var GENESYS_ENVIRONMENT = "QA"

    /**
     * MAX_FILE_LIMIT = 5, specifies maximum number of files user can upload
     */
    var maxFileLimit = 5

    /**
     * These limits and counters start from local defaults. A successful callFileLimitsApi
     * overwrites them, and a missing value there becomes 0, not the default.
     */
    var maxDownloadFileLimit = 10

    /**
     * Taken from the server by callFileLimitsApi and raised by one on each successful download in
     * callDownloadFileApi, so the download count stays current between limit fetches.
     */
    var numberOfFilesUploaded = 0

    var numberOfFilesDownloaded = 0

    var supportedFileTypes: MutableList<String> = ArrayList()


    /**
     * Separate from asynchChatUIModel.nextPosition, which the requests use. Only
     * updateIsChatEnded(true) resets this field.
     */
    var nextPosition: Int = 0

    /**
     * Compared with from.type, unlike the GCParticipantId checks, which compare participantId.
     */
    private val MESSAGE_TYPE_CLIENT = "Client"
    private val MESSAGE_TYPE_AGENT = "Agent"

    fun updateIsRetryEnabled(_isRetryEnabled: Boolean) {
        isRetryEnabled = _isRetryEnabled
    }

    fun getIsRetryEnabled(): Boolean = isRetryEnabled

    fun updateRetryApiCallType(_retryApiCallType: String) {
        retryApiCallType = _retryApiCallType
    }

    fun updateAsynchChatData(_asynchChatUIModel: AsynchChatUIModel) {
        asynchChatUIModel = _asynchChatUIModel
    }

    fun updateTranScriptPosition(nextPosition: Int) {
        // Does nothing until updateAsynchChatData has stored a model. The new position is used by
        // the next refresh or send request.
        asynchChatUIModel?.nextPosition = nextPosition
    }

    fun updateChatType(chatType: String) {
        _chatType.value = chatType
    }

    fun updateMessageList(messageList: List<MessageUIModel>) {
        // Filtering has side effects: it changes provider lists, counters and hasClientLeft, and
        // it mutates the passed messages in place.
        _messageList.value = getFilteredChatList(messageList)
    }

    fun updateIsChatEnded(isChatEnded: Boolean) {
        _isChatEnded.value = isChatEnded
        // Also sets the global GenesysConstants.chatEnded, which getFilteredChatList can overwrite
        // from a LEFT event.
        GenesysConstants.chatEnded = isChatEnded
        if (isChatEnded)
            nextPosition = 0
    }

    fun isOnGoingChat(): Boolean {
        // A chat counts as ongoing only if isChatEnded was explicitly set to false and at least
        // one message is published; an unset isChatEnded gives false.
        return (isChatEnded.value == false)
                && (messageList.value != null
                && messageList.value!!.isNotEmpty())
    }

    fun updateChannel(_selectedChannel: String) {
        selectedChannel = _selectedChannel
    }

    fun updateSelectedChannelSplashInfo() {
        var splashScreen: SplashScreenUIModel? = null
        // Publishes null when no channel is chosen, no environment or splash list exists, or no
        // splash screen has that channel_name.
        if (selectedChannel != null && genesys_environment.value != null && genesys_environment.value!!.splash_screen != null) {
            splashScreen = genesys_environment.value!!.splash_screen!!.find {
                it.channel_name.equals(selectedChannel)
            }
        }
        _splashScreenUIModel.value = splashScreen
    }

    fun updateIsNewChatEnabled(isNewChatEnabled: Boolean) {
        _isNewChatEnabled.value = isNewChatEnabled
    }

    fun initializeMessageCounts() {
        clientMsgs = 0
        agentMsgs = 0
        _clientMsgsCount.value = clientMsgs
        _agentMsgsCount.value = agentMsgs
    }

    /**
     * Builds the outgoing message and keeps it locally only. observeLocalSentMessage publishes it,
     * and callSendChatApi reads its text, so this must run before both.
     */
    fun updateLocalSentMessage(
        chatEnded: Boolean,
        type: String,
        strMessage: String = GenesysConstants.EMPTY,
        userName: String? = null,
        gcParticipantId: GCParticipantId
    ) {
        val fromUIModel = FromUIModel(
            nickname = userName ?: GenesysConstants.EMPTY, participantId = gcParticipantId.id,
            type = GenesysConstants.EMPTY
        )

        this.messageUIModel = MessageUIModel(
            chatEnded, null, fromUIModel, -1, type,
            GenesysUtils.getCurrentTime(),
            strMessage
        )
    }

    fun observeLocalSentMessage() {
        _message.value = messageUIModel
    }

    fun clearProviderData() {
        // Each list is emptied and swapped for a new empty list; a list that is null stays null.
        allProviderList = allProviderList?.let {
            it.clear()
            arrayListOf()
        }
        providerJoinedLeftList = providerJoinedLeftList?.let {
            it.clear()
            arrayListOf()
        }
        _providerJoinedLeft.value = providerJoinedLeftList
    }

    fun clientLeftBySystem(_hasClientLeft: Boolean) {
        hasClientLeft = _hasClientLeft
    }

    fun isClientLeftBySystem(): Boolean {
        return hasClientLeft
    }

    /**
     * Goes through the batch in order and returns the messages to display. Colours depend on the
     * provider lists as they were left by earlier batches.
     */
    private fun getFilteredChatList(messageList: List<MessageUIModel>): List<MessageUIModel> {
        val filteredConferenceChatList = arrayListOf<MessageUIModel>()
        messageList.forEach { messageUIModel ->
            val isSkipJoinMessage =
                ((messageUIModel.from?.participantId == GCParticipantId.USER.id)
                        || (messageUIModel.from?.participantId == GCParticipantId.GCSYSTEM.id))
                        && (messageUIModel.type == GCParticipantStatus.JOINED.status)
            if (isSkipJoinMessage) {
                return@forEach
            }
            // Typing events are left out of the result but still pass the checks below. None of
            // those checks match a typing type, so they have no further effect.
            val isTypingMessage = (messageUIModel.type == GCParticipantStatus.TYPING_STARTED.status)
                    || (messageUIModel.type == GCParticipantStatus.TYPING_STOPPED.status)
            if (!isTypingMessage) {
                filteredConferenceChatList.add(messageUIModel)
            }

            // The agent is added to both provider lists before its colour is chosen.
            // getNewProviderColor therefore sees a non-empty list, and the stored entry is the
            // same object that gets the colour.
            val isProviderJoined =
                messageUIModel.type == GCParticipantStatus.JOINED.status && messageUIModel.from?.type == MESSAGE_TYPE_AGENT
            if (isProviderJoined) {
                // Assign the next conference color to the provider that joined
                updateProviderList(messageUIModel, true)
                messageUIModel.providerDrawable = getNewProviderColor()
                // The message was added just above because it is not a typing event, so indexOf
                // finds it.
                filteredConferenceChatList[filteredConferenceChatList.indexOf(messageUIModel)] =
                    messageUIModel
            }
            // isConferenceChat is read before the leaving agent is removed. It is true when
            // exactly two agents were present at the moment one leaves.
            if (messageUIModel.type == GCParticipantStatus.LEFT.status && messageUIModel.from?.type == MESSAGE_TYPE_AGENT) {
                messageUIModel.isConferenceChat = isConferenceChat()
                GenesysConstants.chatEnded = messageUIModel.chatEnded
                // Remove the provider that left and reuse the color it was given on joining
                updateProviderList(messageUIModel, false)
                messageUIModel.providerDrawable =
                    getSelectedProviderColor(messageUIModel.from?.participantId)
                filteredConferenceChatList[filteredConferenceChatList.indexOf(messageUIModel)] =
                    messageUIModel
            }
            // Any MESSAGE from a participant other than the user or the system takes the colour
            // recorded when that participant joined. getSelectedProviderColor needs a matching
            // entry in allProviderList.
            if ((messageUIModel.from?.participantId != GCParticipantId.USER.id)
                && (messageUIModel.from?.participantId != GCParticipantId.GCSYSTEM.id)
                && messageUIModel.type == GCParticipantStatus.MESSAGE.status
            ) {
                messageUIModel.providerDrawable =
                    getSelectedProviderColor(messageUIModel.from?.participantId)
                filteredConferenceChatList[filteredConferenceChatList.indexOf(messageUIModel)] =
                    messageUIModel
            }
            // A message counts as sent by the client if it comes from the user participant or has
            // from.type Client. Only MESSAGE and File_UPLOADED events raise the count. Example: a
            // batch with 2 user messages and 1 upload, after initializeMessageCounts, leaves
            // clientMsgsCount at 3.
            val clientMessageSent =
                (messageUIModel.from?.participantId == GCParticipantId.USER.id)
                        || messageUIModel.from?.type == MESSAGE_TYPE_CLIENT
            if (clientMessageSent) {
                if (messageUIModel.type == GCParticipantStatus.MESSAGE.status || messageUIModel.type == GCParticipantStatus.File_UPLOADED.status) {
                    clientMsgs++
                    _clientMsgsCount.value = clientMsgs
                }
            }
            val agentMessageSent =
                messageUIModel.from?.type == MESSAGE_TYPE_AGENT && (messageUIModel.type == GCParticipantStatus.MESSAGE.status || messageUIModel.type == GCParticipantStatus.File_UPLOADED.status)
            if (agentMessageSent) {
                agentMsgs++
                _agentMsgsCount.value = agentMsgs
            }
            val hasGenesysClientLeft =
                messageUIModel.from?.participantId == GCParticipantId.USER.id && messageUIModel.type == GCParticipantStatus.LEFT.status
            if (hasGenesysClientLeft) {
                hasClientLeft = true
            }
        }
        return filteredConferenceChatList
    }

    /**
     * On join, the message object goes into both lists. On leave, `single` requires exactly one
     * joined entry with the same participantId; it throws if there are none or several.
     */
    private fun updateProviderList(message: MessageUIModel, hasProviderJoined: Boolean) {
        if (hasProviderJoined) {
            allProviderList?.add(message)
            providerJoinedLeftList?.add(message)
        } else {
            providerJoinedLeftList?.let {
                val disconnectedProvider =
                    it.single { eventMsgUIModel -> eventMsgUIModel.from?.participantId == message.from?.participantId }
                providerJoinedLeftList?.remove(disconnectedProvider)
            }
        }
        _providerJoinedLeft.value = providerJoinedLeftList
    }

    /**
     * Only the first entry is checked, because the loop breaks after one pass. Example: the first
     * agent joins, the list is [a1] with no colour yet, so a1 gets ic_circle_drawable. A second
     * agent joins, the list is [a1, a2], a1 is ic_circle_drawable, so a2 gets
     * ic_circle_drawable_red. With an empty or null list the result is null.
     */
    private fun getNewProviderColor(): Int? {
        var latestProvider: Int? = null
        providerJoinedLeftList?.let {
            if (it.isNotEmpty()) {
                // The color depends only on the color of the first provider in the list
                for (msg in it) {
                    val providerDrawable = msg.providerDrawable
                    latestProvider = if (providerDrawable == R.drawable.ic_circle_drawable) {
                        R.drawable.ic_circle_drawable_red
                    } else {
                        R.drawable.ic_circle_drawable
                    }
                    break
                }
            }
        }
        return latestProvider
    }

    private fun getSelectedProviderColor(_participantId: Int?): Int? {
        // `first` throws when no agent with this participantId has joined since the last
        // clearProviderData. The result is null only if allProviderList is null or the stored
        // colour is null.
        return allProviderList?.first { it.from?.participantId == _participantId }?.providerDrawable
    }

    /**
     * Returns false when the list is null, and otherwise true only for exactly two joined agents.
     */
    private fun isConferenceChat(): Boolean {
        providerJoinedLeftList?.let {
            return it.size == 2
        }
        return false
    }

    fun cancelRefreshApiCall() {
        refreshJob?.cancel()
    }

    fun callAsynchChatApi(callerId: String?, conversationId: String?) {
        // Requires a selected user from findSelectedUserDetails or updateSelectedUserDetails;
        // otherwise no request is made.
        val requestParams = selectedUser?.let {
            GetRequestParameters.getAsynchChatParams(
                it,
                callerId, conversationId
            )
        }
        requestParams?.let { params ->
            getAsynchChatUseCase.invoke(params.first, params.second)
                .onEach { response ->
                    when (response) {
                        is Resource.Loading -> {
                            // Each Resource builds a fresh state, so the data from the previous
                            // result is cleared while loading.
                            _asynchChatData.value = AsynchChatResponseState(isLoading = true)
                        }

                        is Resource.Success -> {
                            _asynchChatData.value =
                                AsynchChatResponseState(data = response.data)
                        }

                        is Resource.Error -> {
                            _asynchChatData.value =
                                AsynchChatResponseState(error = response.message ?: GenesysConstants.EMPTY)
                        }
                    }
                }.launchIn(viewModelScope)
        }
    }

    fun startRefreshChatApiCall() {
        // Stops any earlier refresh collection first, so only one refresh flow updates
        // refreshChatData at a time.
        cancelRefreshApiCall()
        Log.i("CHATVM", "startRefreshChatApiCall: Called after 3hr")
        asynchChatUIModel?.let {
            // Sends the transcript position stored on asynchChatUIModel, as set by
            // updateTranScriptPosition, not the ViewModel's own nextPosition field.
            val requestParams = GetRequestParameters.getRefreshChatParams(it, it.nextPosition)
            refreshJob = getRefreshChatUseCase.invoke(
                requestParams.first, requestParams.second, it.chatId
            ).onEach { response ->
                when (response) {
                    is Resource.Loading -> {
                        _refreshChatData.value = RefreshChatResponseState(isLoading = true)
                    }

                    is Resource.Success -> {
                        _refreshChatData.value =
                            RefreshChatResponseState(data = response.data)
                    }

                    is Resource.Error -> {
                        Log.i("CHATVM", "startRefreshChatApiCall: ${response.message}")
                        // When the message contains 401, the OAuth session is refreshed and no
                        // error state is published for this response.
                        if (response.message?.contains("401") == true)
                            GHApplication.refreshOAuthSession()
                        else {
                            // A host-resolution failure is published with the error text "401"
                            // instead of the original message; any other error passes its message
                            // through, with null becoming GenesysConstants.EMPTY.
                            if(response.message?.contains("Unable to resolve host") == true) {
                                _refreshChatData.value =
                                    RefreshChatResponseState(error = "401")
                            } else {
                                _refreshChatData.value =
                                    RefreshChatResponseState(error = response.message ?: GenesysConstants.EMPTY)
                            }
                        }
                    }
                }
            }.launchIn(viewModelScope)
        }
    }

    fun callSendChatApi() {
        asynchChatUIModel?.let {
            // Needs both the chat model and the local message text from updateLocalSentMessage.
            // The text is URL-encoded before it is put into the request parameters.
            messageUIModel?.text?.let { message ->
                val requestParams = GetRequestParameters.getSendChatParams(
                    it, URLEncoder.encode(message), it.nextPosition
                )
                getSendChatUseCase.invoke(
                    requestParams.first, requestParams.second, it.chatId
                ).onEach { response ->
                    when (response) {
                        is Resource.Loading -> {
                            _sendChatData.value = SendChatResponseState(isLoading = true)
                        }

                        is Resource.Success -> {
                            _sendChatData.value = SendChatResponseState(data = response.data)
                        }

                        is Resource.Error -> {
                            _sendChatData.value =
                                SendChatResponseState(error = response.message)
                        }
                    }
                }.launchIn(viewModelScope)
            }
        }
    }

    fun callSendFileApi(fileDetails: FileDetails, callbacks: ProgressRequestBody.UploadCallbacks) {
        asynchChatUIModel?.let {
            val requestParams = GetRequestParameters.getSendFileParams(it, fileDetails)
            // The upload callbacks go to the use case together with the request, so progress is
            // reported through them rather than through sendFiledata.
            getSendFileUseCase.invoke(
                requestParams.first, requestParams.second, it.chatId, callbacks
            ).onEach { response ->
                when (response) {
                    is Resource.Loading -> {
                        _sendFileData.value = SendFileResponseState(isLoading = true)
                    }

                    is Resource.Success -> {
                        _sendFileData.value = SendFileResponseState(data = response.data)
                    }

                    is Resource.Error -> {
                        Log.i("ChatViewModel", "callSendFileApi: ${response.message},${response.data}")
                        _sendFileData.value =
                            SendFileResponseState(error = response.message)
                    }
                }
            }.launchIn(viewModelScope)
        }
    }

    fun callFileLimitsApi() {
        asynchChatUIModel?.let {
            val requestParams = GetRequestParameters.getFileLimitParams(it)
            // Loading is ignored, and the result goes into the limit fields instead of a published
            // state.
            getFileLimitUseCase.invoke(requestParams.first, requestParams.second, it.chatId)
                .onEach { response ->
                    when (response) {
                        is Resource.Loading -> {
                        }

                        is Resource.Success -> {
                            // Gson returns null for null userData, and in that case the fields
                            // keep their previous values.
                            val fileLimit = Gson().fromJson(
                                response.data?.userData,
                                FileLimit::class.java
                            )
                            if (fileLimit != null) {
                                // A missing value becomes 0. For example, a response without
                                // uploadMaxFiles changes maxFileLimit from its default of 5 to 0.
                                maxFileLimit = fileLimit.uploadMaxFiles?.toInt() ?: 0
                                maxDownloadFileLimit = fileLimit.downloadAttempts?.toInt() ?: 0
                                numberOfFilesUploaded =
                                    fileLimit.usedUploadMaxFiles?.toInt() ?: 0
                                numberOfFilesDownloaded =
                                    fileLimit.usedDownloadAttempts?.toInt() ?: 0
                                // The types are colon-separated; "pdf:jpg" becomes ["pdf", "jpg"].
                                supportedFileTypes =
                                    fileLimit.uploadFileTypes.split(":").toMutableList()
                            }
                            Log.d("ChatViewModel", "Max File Limit : $maxFileLimit")
                            Log.d(
                                "ChatViewModel",
                                "numberOfFilesUploaded : $numberOfFilesUploaded"
                            )
                        }

                        is Resource.Error -> {
                            // On error the request is only logged, so the earlier limits stay in
                            // force.
                            Log.e("ChatViewModel", "callFileLimitsApi error ${response.message}")
                        }
                    }
                }.launchIn(viewModelScope)
        }
    }

    fun callDownloadFileApi(fileID: String) {
        asynchChatUIModel?.let {
            val requestParams = GetRequestParameters.getDownloadFileParams(it)
            getDownloadFileUseCase.invoke(
                requestParams.first, requestParams.second, it.chatId, fileID
            ).onEach { response ->
                when (response) {
                    is Resource.Loading -> {
                        _downloadFileData.value = DownloadFileResponseState(isLoading = true)
                    }

                    is Resource.Success -> {
                        numberOfFilesDownloaded += 1
                        _downloadFileData.value =
                            DownloadFileResponseState(data = response.data)
                    }

                    is Resource.Error -> {
                        _downloadFileData.value =
                            DownloadFileResponseState(error = response.message)
                    }
                }
            }.launchIn(viewModelScope)
        }
    }

    fun callDisconnectChatApi() {
        asynchChatUIModel?.let {
            val requestParams = GetRequestParameters.getDisconnectChatParams(it)
            getDisconnectChatUseCase.invoke(
                requestParams.first, requestParams.second, it.chatId
            ).onEach { response ->
                when (response) {
                    is Resource.Loading -> {
                        _disconnectChatData.value = DisconnectChatResponseState(isLoading = true)
                    }

                    is Resource.Success -> {
                        _disconnectChatData.value =
                            DisconnectChatResponseState(data = response.data)
                    }

                    is Resource.Error -> {
                        // A null error message becomes an empty string, so the error state always
                        // holds a non-null string.
                        _disconnectChatData.value =
                            DisconnectChatResponseState(
                                error = response.message ?: ""
                            )
                    }
                }
            }.launchIn(viewModelScope)
        }
    }

    fun getGenesysConfigData() {
        // Needs no prior state. Its data is passed back through updateGenesysConfigData to choose
        // the environment.
        getGenesysConfigUseCase.invoke().onEach { response ->
            when (response) {
                is Resource.Loading -> {
                    _genesysConfigData.value = GenesysConfigResponseState(isLoading = true)
                }

                is Resource.Success -> {
                    _genesysConfigData.value = GenesysConfigResponseState(data = response.data)
                }

                is Resource.Error -> {
                    _genesysConfigData.value =
                        GenesysConfigResponseState(error = response.message ?: GenesysConstants.EMPTY)
                }
            }
        }.launchIn(viewModelScope)
    }

    fun waitTimeApiCall() {
        viewModelScope.launch {
            // A null splash list makes the inner job return at once, and splashScreenList is then
            // published as null.
            val splashScreenList = genesys_environment.value?.splash_screen as ArrayList<SplashScreenUIModel>?
            val job = launch {
                // For each screen with show_wait_time, the wait-time flow is collected in the
                // inner job's scope. A failure on one screen sets waitTimeData and does not stop
                // the others.
                for (splashScreen in splashScreenList ?: return@launch) {
                    if (splashScreen.show_wait_time) {
                        val asyncData =
                            async { getWaitTimeUseCase.invoke(splashScreen.wait_time_url_identifier) }
                        asyncData.await().onEach { response ->
                            when (response) {
                                is Resource.Loading -> {
                                }

                                is Resource.Success -> {
                                    // The splash object is changed in place, so the published list
                                    // carries the new waitTime.
                                    splashScreen.waitTime = response.data?.value
                                    splashScreenList[splashScreenList.indexOf(splashScreen)] = splashScreen
                                }

                                is Resource.Error -> {
                                    _getWaitTimeData.value =
                                        WaitTimeResponseState(error = response.message)
                                }
                            }
                        }.launchIn(this)
                    }
                }
            }
            // join waits for the inner job and all the collections it started, so the list is
            // published only after every wait-time flow has finished.
            job.join()
            _splashScreenList.value = splashScreenList
        }
    }

    fun updateGenesysConfigData(genesysConfigUIModel: GenesysConfigUIModel) {
        _genesys_environment.value = getGenesysEnvironmentData(genesysConfigUIModel)
    }

    private fun getGenesysEnvironmentData(genesysConfigUIModel: GenesysConfigUIModel): EnvironmentUIModel? {
        // Takes the first environment whose name matches the app environment: Production for PROD,
        // QA for QA. Any other app environment gives null.
        return genesysConfigUIModel.environment.find { environment ->
            (environment.name == "Production" && GHApplication.getEnvironment() == Environment.Type.PROD)
                    || (environment.name == "QA" && GHApplication.getEnvironment() == Environment.Type.QA)
        }
    }

    fun findSelectedUserDetails(userName: String?) {
        // Takes the first user with an equal name; with no match, or a null name and no user named
        // null, selectedUser becomes null.
        selectedUser = UserManager.Singleton.usersList.find { it.name == userName }
    }

    fun updateSelectedUserDetails(selectedUser: User?) {
        this.selectedUser = selectedUser
    }

    fun getSelectedUserDetails(): User? = selectedUser

    fun areValidOperationHours(splashScreenUIModel: SplashScreenUIModel?): Boolean {
        // operation_hours is read at the position of the current day from genesysUtils, so the
        // list must be in that day order.
        val operationUIModel =
            splashScreenUIModel?.operation_hours?.get(genesysUtils.getCurrentDayEnum().position)
        // A disabled day or missing hours gives false. A non-null operationUIModel means
        // splashScreenUIModel is non-null, which the !! below relies on. The current time is
        // converted to the splash screen's timezone and then compared with the open and closed
        // times.
        return if (operationUIModel != null && operationUIModel.enabled_day) {
            genesysUtils.areValidOperationHours(
                operationUIModel.open, operationUIModel.closed,
                genesysUtils.convertLocalTimeToConfigTime(
                    splashScreenUIModel!!.timezone,
                    genesysUtils.getCurrentTimeInString()
                )
            )
        } else {
            false
        }
    }
}

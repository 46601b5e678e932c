/*
 * Takes one chat from launch to its end. onCreate wires the views and observers, then either loads
 * the config at once or waits for the terms screen. The environment observer copies the retry and
 * attachment limits and, when the launch request type names a channel, selects it; the selected
 * channel's hours then decide between the who-is-it-about step and a closed message. requestChat
 * starts the inbound call, setHandler begins the three-second refresh loop, and onChatEnded stops
 * it. Three pieces of state tie the steps together: chatRequested, the pendingUploads queue with
 * its held text, and the retry round kept in the view model's retry flag and retry call type.
 */
package org.talnoro.android.genesyschat.presentation.ui

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import epic.mychart.android.library.api.classes.WPAPIUserManager
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.talnoro.android.R
import org.talnoro.android.databinding.ActivityChatBinding
import org.talnoro.android.genesyschat.data.utils.ConnectionLostDialogInterface
import org.talnoro.android.genesyschat.data.utils.GCParticipantId
import org.talnoro.android.genesyschat.data.utils.GCParticipantStatus
import org.talnoro.android.genesyschat.data.utils.GenesysConstants
import org.talnoro.android.genesyschat.data.utils.GenesysUtils
import org.talnoro.android.genesyschat.data.utils.ReconnectDialogInterface
import org.talnoro.android.genesyschat.domain.model.MessageUIModel
import org.talnoro.android.genesyschat.domain.model.SplashScreenUIModel
import org.talnoro.android.genesyschat.presentation.adapter.ChannelSelectionAdapter
import org.talnoro.android.genesyschat.presentation.adapter.MessageAdapter
import org.talnoro.android.genesyschat.presentation.viewmodel.ChatViewModel
import org.talnoro.android.model.FileDetails
import org.talnoro.android.model.UserManager
import org.talnoro.android.utilities.FileUtils
import org.talnoro.android.utilities.ProgressRequestBody
import org.talnoro.android.utilities.UIutil

/**
 * The member chat. Started with the extras "userData[GVP_LOB]" and "userData[WEB_REQUEST_TYPE]"
 * (the channel); the chat's terms are shown before the first chat. It loads the chat config, shows
 * the channels with their wait times, asks who the chat is about, then requests the chat and
 * refreshes its transcript on a timer until it ends. Its pieces are the ChatActivity* collectors,
 * dialog clicks and network helpers beside it.
 */
class ChatActivity : AppCompatActivity() {

    /**
     * Built lazily with no lock; its first use is observeViewModel during onCreate. The result of
     * ChatViewModelInitializer is cast, so any other type fails at that first use.
     */
    val chatViewModel: ChatViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ChatViewModelInitializer(this).invoke() as ChatViewModel
    }

    private lateinit var binding: ActivityChatBinding
    private lateinit var messageAdapter: MessageAdapter
    /**
     * These are the bottom segment's input views, looked up in setUpViews. setInputEnabled and the
     * upload steps use them, so setUpViews has to run before anything enables input.
     */
    private lateinit var etMessage: EditText
    private lateinit var btnSend: View
    private lateinit var btnAttach: View
    private lateinit var ivCancelAttachment: View
    private lateinit var tvAttachments: TextView

    var isRefreshError = false
    /**
     * Set by downloadFile just before each download call: the message's file-name, else its file
     * id, and whether its extension is one of IMAGE_TYPES.
     */
    var downloadedFileName = GenesysConstants.EMPTY
    var isSaveFile = false

    /** Wait between two retries of a failed call, and how many retries before the error dialog (config lost_connection). */
    var timeout: Long = GenesysUtils.intoMilliSec(DEFAULT_TIMEOUT_SECONDS)
    /**
     * Both defaults hold until the environment observer replaces them with lost_connection.retries
     * and the converted lost_connection.timeout.
     */
    var RETRY_ERROR_DIALOG_SHOW = GenesysConstants.RETRY_ATTEMPT

    /**
     * Both start as the launch extras and are replaced when a channel is picked from the list.
     * Both go to callAsynchChatApi and may be null when the extras were absent.
     */
    private var lob: String? = null
    private var requestType: String? = null
    /**
     * This is 0 until the environment arrives, and at 0 any non-empty file is over the limit in
     * addAttachment.
     */
    private var maxFileSizeMb = 0
    /**
     * Files waiting to be sent, in pick order. During an upload the head of the list is the file
     * in flight, and it leaves the list only in nextFileUpload.
     */
    private val pendingUploads = arrayListOf<FileDetails>()
    /**
     * Text typed while files were waiting. It is held back until the last file is sent, and is
     * null when nothing was typed.
     */
    private var pendingText: String? = null
    /**
     * Set only by requestChat and never cleared in this class. Once it is true, channel changes,
     * the who-is-it-about taps and spinner picks are ignored, and isChatEnded is acted on.
     */
    private var chatRequested = false

    /**
     * A shared mutable count: retryApiCall receives the box itself, and this class resets it to 0
     * when a retry round starts or the retried call succeeds.
     */
    private val retryCounter = Ref.IntRef()
    /**
     * The running retry round; it is cancelled when the retried call succeeds and in onDestroy.
     */
    private var retryJob: Job? = null
    /**
     * Kept so a later success of the retried call can dismiss it.
     */
    private var reconnectDialog: AlertDialog? = null
    /**
     * Allows one lost-connection dialog at a time; only that dialog's positive button clears it.
     */
    private var lostDialogShown = false
    /**
     * registerDefaultNetworkCallback reports the current network through onAvailable right away.
     * onAvailable therefore acts only after an onLost has set this flag; otherwise opening the
     * screen would look like a restored connection.
     */
    private var networkLost = false

    private val refreshHandler = Handler(Looper.getMainLooper())
    /**
     * Refreshes, then reposts itself, so refreshes repeat every REFRESH_INTERVAL_MS until
     * stopTimer removes the pending post. The first refresh comes one interval after setHandler,
     * not at once.
     */
    private val refreshRunnable = object : Runnable {
        override fun run() {
            chatViewModel.startRefreshChatApiCall()
            refreshHandler.postDelayed(this, REFRESH_INTERVAL_MS)
        }
    }

    /**
     * ConnectivityManager delivers these callbacks on its own thread, so both handlers move to the
     * UI thread before touching the flag or showing dialogs.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            runOnUiThread {
                if (networkLost) {
                    networkLost = false
                    checkNetworkAvailable(connectivityManager(), network)
                }
            }
        }

        override fun onLost(network: Network) {
            runOnUiThread {
                networkLost = true
                checkNetworkLost()
            }
        }
    }

    /**
     * The order matters. setUpViews assigns the input views that the observers and setInputEnabled
     * use, and the observers are attached before loadChat makes the first call that can emit.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        lob = intent.getStringExtra(EXTRA_LOB)
        requestType = intent.getStringExtra(EXTRA_REQUEST_TYPE)

        setUpToolbar()
        setUpViews()
        observeViewModel()
        connectivityManager().registerDefaultNetworkCallback(networkCallback)

        // The terms screen is shown only until the flag is stored; later launches load the chat
        // directly.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(KEY_TERMS_ACCEPTED, false)) {
            loadChat()
        } else {
            startActivityForResult(Intent(this, GenesysTermsAndConditionsActivity::class.java), REQUEST_TERMS)
        }
    }

    /**
     * Stops the refresh posts and the retry round, and unregisters the callback registered in
     * onCreate, so no network event reaches a destroyed activity.
     */
    override fun onDestroy() {
        stopTimer()
        retryJob?.cancel()
        connectivityManager().unregisterNetworkCallback(networkCallback)
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_TERMS) {
            // The terms screen only closes; having read them before the first chat is the acceptance.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(KEY_TERMS_ACCEPTED, true).apply()
            loadChat()
        } else if (requestCode == REQUEST_FILE && resultCode == Activity.RESULT_OK) {
            // A result without a content Uri adds nothing.
            data?.data?.let { addAttachment(it) }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // While a chat is on, back asks for confirmation instead of closing; the toolbar's close
        // icon does the same.
        if (chatViewModel.isOnGoingChat()) {
            confirmEndChat()
        } else {
            super.onBackPressed()
        }
    }

    private fun connectivityManager() = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

    private fun setUpToolbar() {
        setSupportActionBar(binding.genesysToolbar.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.genesysToolbar.imvClose.setOnClickListener {
            if (chatViewModel.isOnGoingChat()) confirmEndChat() else finish()
        }
    }

    private fun setUpViews() {
        val bottom = binding.chatSegmentBottomLayout
        etMessage = bottom.findViewById(R.id.et_chat_message)
        btnSend = bottom.findViewById(R.id.btn_chat_send)
        btnAttach = bottom.findViewById(R.id.btn_chat_attach)
        ivCancelAttachment = bottom.findViewById(R.id.iv_chat_cancel_attachment)
        tvAttachments = bottom.findViewById(R.id.tv_chat_attachments)

        messageAdapter = MessageAdapter(this, arrayListOf()) { message -> downloadFile(message) }
        binding.rvMessageList.layoutManager = LinearLayoutManager(this)
        binding.rvMessageList.adapter = messageAdapter

        // Every segment after the first starts hidden; showSelectedChannel, showWhoIsItAbout and
        // showBotMessage reveal them as the chat moves on.
        binding.chatSegmentTopLayout2.layoutChannelChat.visibility = View.GONE
        binding.chatSegmentTopLayout3.root.visibility = View.GONE
        binding.chatSegmentMessageLayout.root.visibility = View.GONE
        binding.chatSegmentSurveyLayout.root.visibility = View.GONE
        // Input stays off until setHandler opens it for a started chat.
        setInputEnabled(false)

        btnSend.setOnClickListener { sendMessage() }
        btnAttach.setOnClickListener { pickFile() }
        ivCancelAttachment.setOnClickListener { removeUploadedItems() }
    }

    private fun observeViewModel() {
        // Each collect runs in its own coroutine until lifecycleScope is cancelled on destroy, so
        // collection goes on while the activity is in the background too.
        lifecycleScope.launch { chatViewModel.genesysConfigData.collect(ChatActivityConfigFlowCollector(this@ChatActivity)) }
        lifecycleScope.launch { chatViewModel.asynchChatData.collect(ChatActivityInboundFlowCollector(this@ChatActivity)) }
        lifecycleScope.launch { chatViewModel.refreshChatData.collect(ChatActivityRefreshFlowCollector(this@ChatActivity)) }
        lifecycleScope.launch { chatViewModel.sendChatdata.collect(ChatActivitySendChatFlowCollector(this@ChatActivity)) }
        lifecycleScope.launch { chatViewModel.sendFiledata.collect(ChatActivitySendFileFlowCollector(this@ChatActivity)) }
        lifecycleScope.launch { chatViewModel.downloadFileData.collect(ChatActivityDownloadFlowCollector(this@ChatActivity)) }
        lifecycleScope.launch { chatViewModel.disconnectChatData.collect(ChatActivityDisconnectFlowCollector(this@ChatActivity)) }
        lifecycleScope.launch { chatViewModel.waitTimeData.collect(ChatActivityWaitTimeFlowCollector(this@ChatActivity)) }

        chatViewModel.chatType.observe(this) { binding.genesysToolbar.tvTitle.text = it }
        // A null environment ends loading with the unavailable message. Otherwise its limits are
        // copied first, because the retry, upload and file checks read them. Then a request type
        // that matches one of CHANNELS selects that channel, and the wait times are requested. An
        // unmatched request type selects nothing and leaves the choice to the channel list.
        chatViewModel.genesys_environment.observe(this) { environment ->
            if (environment == null) {
                showHideProgressBar(false)
                showBotMessage(getString(R.string.chat_unavailable))
                return@observe
            }
            RETRY_ERROR_DIALOG_SHOW = environment.lost_connection.retries
            timeout = GenesysUtils.intoMilliSec(environment.lost_connection.timeout)
            maxFileSizeMb = environment.attachments.file_size_mb
            chatViewModel.maxFileLimit = environment.attachments.maximum_files
            channelOf(requestType)?.let { channel ->
                chatViewModel.updateChannel(channel.name)
                chatViewModel.updateSelectedChannelSplashInfo()
            }
            chatViewModel.waitTimeApiCall()
        }
        chatViewModel.splashScreenList.observe(this) { list ->
            showHideProgressBar(false)
            // Only entries whose genesys flag is true are listed, and a null list shows none. Each
            // emission builds a new adapter and layout manager.
            val channels = list?.filter { it.genesys } ?: emptyList()
            binding.chatSegmentTopLayout2.root.findViewById<RecyclerView>(R.id.rv_channel_list).apply {
                layoutManager = LinearLayoutManager(this@ChatActivity)
                adapter = ChannelSelectionAdapter(channels) { onChannelChosen(it) }
            }
        }
        chatViewModel.splashScreenUIModel.observe(this) { splashScreen -> showSelectedChannel(splashScreen) }
        // The adapter gets its own copy of the list, so later changes to the view model's list
        // reach it only through a new emission.
        chatViewModel.messageList.observe(this) { messages ->
            messageAdapter.updateAdapterList(ArrayList(messages))
            scrollToBottom()
        }
        chatViewModel.message.observe(this) { message ->
            messageAdapter.updateAdapterMessage(message)
            scrollToBottom()
        }
        chatViewModel.clientMsgsCount.observe(this) { messageAdapter.updateClientMsgCount(it) }
        chatViewModel.agentMsgsCount.observe(this) { messageAdapter.updateAgentMsgCount(it) }
        // An ended state is acted on only after this activity has requested a chat.
        chatViewModel.isChatEnded.observe(this) { ended -> if (ended && chatRequested) onChatEnded() }
    }

    private fun loadChat() {
        // The progress bar stays until the environment observer sees null or the channel list
        // arrives.
        showHideProgressBar(true)
        chatViewModel.getGenesysConfigData()
    }

    /** A channel chosen from the list replaces the one the chat was started with, until a chat is requested. */
    private fun onChannelChosen(splashScreen: SplashScreenUIModel) {
        if (chatRequested) return
        // A name not in CHANNELS is ignored, and the current channel stays.
        val channel = CHANNELS.firstOrNull { it.name == splashScreen.channel_name } ?: return
        lob = channel.lob
        requestType = channel.requestType
        chatViewModel.updateChannel(channel.name)
        chatViewModel.updateSelectedChannelSplashInfo()
    }

    private fun showSelectedChannel(splashScreen: SplashScreenUIModel?) {
        val top2 = binding.chatSegmentTopLayout2
        // A null entry shows only the unavailable message.
        if (splashScreen == null) {
            showBotMessage(getString(R.string.chat_unavailable))
            return
        }
        chatViewModel.updateChatType(splashScreen.channel_name)
        messageAdapter.updateChannelInfo(splashScreen)
        val now = GenesysUtils.getCurrentTime()
        // The day name and the date come from one reading of the current time, joined by a comma
        // and a space; both timestamps use that same reading.
        top2.tvHeadline.text = GenesysUtils.getCurrentDay(now) + ", " + GenesysUtils.getDate(now)
        top2.tvTimeStamp1.text = GenesysUtils.getTimeInAmPmFormat(now)
        top2.tvSelectedChannel.text = splashScreen.channel_name
        top2.tvTimeStamp3.text = GenesysUtils.getTimeInAmPmFormat(now)
        top2.layoutChannelChat.visibility = View.VISIBLE
        // Inside the operation hours, the bot bubble is hidden and the member picks who the chat
        // is about. Outside them, the who-is-it-about segment is hidden and the channel's
        // closed-hours text is shown instead.
        if (chatViewModel.areValidOperationHours(splashScreen)) {
            binding.chatSegmentMessageLayout.root.visibility = View.GONE
            showWhoIsItAbout()
        } else {
            binding.chatSegmentTopLayout3.root.visibility = View.GONE
            showBotMessage(splashScreen.operation_hours_text_closed)
        }
    }

    /**
     * Reuses the received-message bubble for local notices: the provider timestamp, file icon and
     * download link are hidden, so only the text and the current time show.
     */
    private fun showBotMessage(text: String) {
        val bubble = binding.chatSegmentMessageLayout
        bubble.root.visibility = View.VISIBLE
        bubble.rlProviderTimeStamp.visibility = View.GONE
        bubble.ivFileIcon.visibility = View.GONE
        bubble.txtDownload.visibility = View.GONE
        bubble.txtReceiveMessage.text = text
        bubble.tvTimeStamp.text = GenesysUtils.getTimeInAmPmFormat(GenesysUtils.getCurrentTime())
    }

    /** Who the chat is about: the member, or one of the members they act for (the users list's proxies). */
    private fun showWhoIsItAbout() {
        val top3 = binding.chatSegmentTopLayout3
        top3.root.visibility = View.VISIBLE
        // Uses the session user's first name, else the other user manager's name; when both are
        // null the field is left empty.
        top3.tvUsername.text = SessionController.getSession()?.user?.firstName ?: WPAPIUserManager.getUser()?.name
        top3.tvTimeStamp1.text = GenesysUtils.getTimeInAmPmFormat(GenesysUtils.getCurrentTime())
        top3.layoutSenderChat.visibility = View.GONE
        top3.layoutAccountSelectTxt.visibility = View.GONE
        top3.layoutProxySelector.visibility = View.GONE
        top3.layoutProxyName.visibility = View.GONE
        // Proxies are the users with a non-empty relId, ordered by ChatActivityUserTypeComparator;
        // the member is the one user with an empty relId.
        val proxies = UserManager.Singleton.usersList.filter { !it.relId.isNullOrEmpty() }
            .sortedWith(ChatActivityUserTypeComparator())
        // Without proxies, only the chat-about-me option is offered.
        top3.tvChatAboutSomeone.visibility = if (proxies.isEmpty()) View.GONE else View.VISIBLE
        top3.tvChatAboutMe.setOnClickListener {
            if (chatRequested) return@setOnClickListener
            showChatType(top3.tvChatAboutMe.text.toString())
            // If no user has an empty relId, this passes null and requestChat returns without
            // starting, so the option can be tapped again.
            chatViewModel.updateSelectedUserDetails(UserManager.Singleton.usersList.firstOrNull { it.relId.isNullOrEmpty() })
            requestChat()
        }
        top3.tvChatAboutSomeone.setOnClickListener {
            if (chatRequested) return@setOnClickListener
            showChatType(top3.tvChatAboutSomeone.text.toString())
            top3.layoutAccountSelectTxt.visibility = View.VISIBLE
            top3.layoutProxySelector.visibility = View.VISIBLE
            // Position 0 is the SELECT_USER prompt, so position p maps to proxies[p - 1]. For
            // example, picking the third row, position 2, selects proxies[1].
            top3.accountSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item,
                listOf(GenesysConstants.SELECT_USER) + proxies.map { it.name })
            top3.accountSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Spinner reports its initial selection, position 0, when the adapter is set.
                    // That call, and any pick made after a chat was requested, does nothing.
                    if (position == 0 || chatRequested) return
                    val name = proxies[position - 1].name
                    top3.layoutProxySelector.visibility = View.GONE
                    top3.layoutProxyName.visibility = View.VISIBLE
                    top3.tvProxyName.text = name
                    chatViewModel.findSelectedUserDetails(name)
                    requestChat()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            })
        }
    }

    /**
     * Echoes the tapped option as the member's own sent line, stamped with the current time.
     */
    private fun showChatType(text: String) {
        val top3 = binding.chatSegmentTopLayout3
        top3.layout5.visibility = View.GONE
        top3.layoutSenderChat.visibility = View.VISIBLE
        top3.tvChatType.text = text
        top3.tvTimeStamp3.text = GenesysUtils.getTimeInAmPmFormat(GenesysUtils.getCurrentTime())
    }

    private fun requestChat() {
        // Without a selected user nothing starts, and chatRequested stays false.
        if (chatViewModel.getSelectedUserDetails() == null) return
        // Marked before the call, so repeated taps or spinner picks while it runs are ignored. The
        // counts, provider data, client-left flag and shown messages are reset so nothing from an
        // earlier chat carries over.
        chatRequested = true
        chatViewModel.initializeMessageCounts()
        chatViewModel.clearProviderData()
        chatViewModel.clientLeftBySystem(false)
        messageAdapter.clear()
        callAPI(GenesysConstants.CHATINBOUND)
    }

    /** Runs the call of that kind again (the retries after an error, the reconnect button). */
    fun callAPI(apiCall: String) {
        // An unknown kind does nothing; CHATINBOUND passes lob and requestType as they stand.
        when (apiCall) {
            GenesysConstants.CHATINBOUND -> chatViewModel.callAsynchChatApi(lob, requestType)
            GenesysConstants.REFRESH -> chatViewModel.startRefreshChatApiCall()
            GenesysConstants.SEND_CHAT -> chatViewModel.callSendChatApi()
            GenesysConstants.DISCONNECT -> chatViewModel.callDisconnectChatApi()
        }
    }

    /** Starts refreshing the transcript every REFRESH_INTERVAL_MS; the chat is open for input. */
    fun setHandler() {
        refreshHandler.postDelayed(refreshRunnable, REFRESH_INTERVAL_MS)
        setInputEnabled(true)
    }

    fun stopTimer() {
        // removeCallbacks drops every pending post of the runnable, so the loop stops after any
        // refresh that is already running.
        refreshHandler.removeCallbacks(refreshRunnable)
    }

    private fun onChatEnded() {
        // Refresh, input and waiting files all stop first, so nothing more is sent after the end.
        stopTimer()
        setInputEnabled(false)
        removeUploadedItems()
        // When the view model marks the client as left by the system, the end is shown as a local
        // note with the user's name, which is also kept in patientEndedNoteName. Otherwise a
        // dialog offers to close or to stay.
        if (chatViewModel.isClientLeftBySystem()) {
            val name = chatViewModel.getSelectedUserDetails()?.name
            GenesysConstants.patientEndedNoteName = name ?: GenesysConstants.EMPTY
            chatViewModel.updateLocalSentMessage(true, GCParticipantStatus.USER_ENDED_CHAT.status,
                userName = name, gcParticipantId = GCParticipantId.USER_ENDED_CHAT)
            chatViewModel.observeLocalSentMessage()
        } else {
            GenesysUtils.showEndChatAlertDialog(this, R.string.chat_ended_title, R.string.chat_ended_message,
                R.string.chat_ended_close, R.string.chat_ended_stay, ChatActivityFinishDialogClick(this))
        }
    }

    private fun confirmEndChat() {
        // Here the stay text comes before the confirm text, the reverse of the close-then-stay
        // order in onChatEnded; ChatActivityDisconnectDialogClick handles the buttons.
        GenesysUtils.showEndChatAlertDialog(this, R.string.chat_end_title, R.string.chat_end_message,
            R.string.chat_end_stay, R.string.chat_end_confirm, ChatActivityDisconnectDialogClick(this))
    }

    private fun sendMessage() {
        val text = etMessage.text.toString().trim()
        // With files waiting, the text is held (as null if blank) and the uploads start; the text
        // is sent only after the last file. For example, two files and hi send file one, then file
        // two, then hi.
        if (pendingUploads.isNotEmpty()) {
            pendingText = text.ifEmpty { null }
            etMessage.setText(GenesysConstants.EMPTY)
            uploadNext()
            return
        }
        // Without files, blank input is dropped; text with spaces around hi is sent as hi after
        // trimming.
        if (text.isEmpty()) return
        etMessage.setText(GenesysConstants.EMPTY)
        sendText(text)
    }

    private fun sendText(text: String) {
        // The message is first added to the list locally, as sent by the selected user, and only
        // then is the send call made.
        chatViewModel.updateLocalSentMessage(false, GCParticipantStatus.MESSAGE.status, text,
            chatViewModel.getSelectedUserDetails()?.name, GCParticipantId.USER)
        callAPI(GenesysConstants.SEND_CHAT)
    }

    private fun pickFile() {
        // Sent and waiting files both count. With a limit of 3, two sent and one waiting give 2 +
        // 1 >= 3, so the pick is refused.
        if (chatViewModel.numberOfFilesUploaded + pendingUploads.size >= chatViewModel.maxFileLimit) {
            UIutil.showDialog(this, getString(R.string.file_upload_error_header_title),
                getString(R.string.chat_file_limit_reached, chatViewModel.maxFileLimit))
            return
        }
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, REQUEST_FILE)
    }

    /** The chosen file, copied into the cache, waits for the send button unless the limits refuse it. */
    private fun addAttachment(uri: Uri) {
        // Only the last path segment of the display name is kept, and an empty, dot or double-dot
        // name becomes attachment, so the copy always lands inside chat_uploads.
        val name = displayName(uri).substringAfterLast('/').takeUnless { it.isEmpty() || it == "." || it == ".." } ?: "attachment"
        val extension = FileUtils.getFileExtension(name)
        val supported = chatViewModel.supportedFileTypes.filter { it.isNotEmpty() }
        // Empty entries in supportedFileTypes are ignored, and when none remain every type is
        // accepted. The match ignores case, so PDF matches pdf.
        if (supported.isNotEmpty() && supported.none { it.equals(extension, ignoreCase = true) }) {
            UIutil.showDialog(this, getString(R.string.file_upload_error_header_title),
                getString(R.string.chat_file_type_not_supported, supported.joinToString(", ")))
            return
        }
        val dir = File(cacheDir, "chat_uploads").apply { mkdirs() }
        val file = File(dir, name)
        // If the stream cannot be opened, the pick is dropped without a message.
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return
        // Long arithmetic keeps large limits from overflowing Int. A limit of 5 allows up to 5 *
        // 1024 * 1024 = 5,242,880 bytes; a file one byte larger is deleted and refused.
        if (file.length() > maxFileSizeMb * 1024L * 1024L) {
            file.delete()
            UIutil.showDialog(this, getString(R.string.file_upload_error_header_title),
                getString(R.string.chat_file_too_large, maxFileSizeMb))
            return
        }
        pendingUploads.add(FileDetails(name, file.absolutePath, file.length().toInt()))
        showPendingUploads()
    }

    private fun displayName(uri: Uri): String {
        // use closes the cursor even on the early return. A missing cursor, row or name falls back
        // to the Uri's last path segment, then to attachment.
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getString(0)
        }
        return uri.lastPathSegment?.substringAfterLast('/') ?: "attachment"
    }

    private fun showPendingUploads() {
        val strip = binding.chatSegmentBottomLayout.findViewById<View>(R.id.layout_chat_attachments)
        // The strip shows only while files are waiting, and each line reads name - size.
        strip.visibility = if (pendingUploads.isEmpty()) View.GONE else View.VISIBLE
        tvAttachments.text = pendingUploads.joinToString("\n") { it.name + " - " + FileUtils.getFileSize(it.size.toLong()) }
    }

    private fun uploadNext() {
        // Sends only the head of the queue; nextFileUpload sends the rest one by one. Cancel,
        // attach and send stay disabled until the last file is through, and the upload callbacks
        // do nothing.
        val next = pendingUploads.firstOrNull() ?: return
        ivCancelAttachment.isEnabled = false
        btnAttach.isEnabled = false
        btnSend.isEnabled = false
        showHideProgressBar(true)
        chatViewModel.callSendFileApi(next, object : ProgressRequestBody.UploadCallbacks {
            override fun onProgressUpdate(percentage: Int) {}
            override fun onError() {}
            override fun onFinish() {}
        })
    }

    /** The first waiting file is sent: the next one goes, or, when none is left, the text typed with them. */
    fun nextFileUpload() {
        // Example with two files and held text hi. The first call removes file one and uploads
        // file two. The second removes file two, finds the queue empty, re-enables the buttons and
        // sends hi. With no held text, the transcript is refreshed instead.
        if (pendingUploads.isNotEmpty()) pendingUploads.removeAt(0)
        chatViewModel.numberOfFilesUploaded += 1
        showPendingUploads()
        if (pendingUploads.isNotEmpty()) {
            uploadNext()
            return
        }
        showHideProgressBar(false)
        enableCancelIcon()
        enableAttachmentButton()
        enableSendButton()
        val text = pendingText
        pendingText = null
        if (text != null) sendText(text) else chatViewModel.startRefreshChatApiCall()
    }

    fun removeUploadedItems() {
        // Started from the cancel icon, this happens only between uploads, since uploadNext
        // disables the icon while a file is sent.
        pendingUploads.clear()
        pendingText = null
        showHideProgressBar(false)
        showPendingUploads()
    }

    fun enableCancelIcon() {
        ivCancelAttachment.isEnabled = true
    }

    fun enableAttachmentButton() {
        btnAttach.isEnabled = true
    }

    fun enableSendButton() {
        btnSend.isEnabled = true
    }

    private fun setInputEnabled(enabled: Boolean) {
        // All four move together; the separate enable functions above reopen the buttons one at a
        // time after uploads.
        etMessage.isEnabled = enabled
        btnSend.isEnabled = enabled
        btnAttach.isEnabled = enabled
        ivCancelAttachment.isEnabled = enabled
    }

    private fun downloadFile(message: MessageUIModel) {
        // Over the download limit nothing is fetched, and a message without a file-id in its
        // userData is ignored.
        if (chatViewModel.numberOfFilesDownloaded >= chatViewModel.maxDownloadFileLimit) {
            UIutil.showDialog(this, getString(R.string.file_downloaded_error_header_text),
                getString(R.string.chat_download_limit_reached))
            return
        }
        val fileId = message.userData?.get("file-id")?.asString ?: return
        downloadedFileName = message.userData?.get("file-name")?.asString ?: fileId
        isSaveFile = FileUtils.getFileExtension(downloadedFileName) in IMAGE_TYPES
        chatViewModel.callDownloadFileApi(fileId)
    }

    fun showHideProgressBar(show: Boolean) {
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun scrollToBottom() {
        // Posted so the scroll runs after the current adapter update has returned and the list can
        // measure its new rows.
        binding.nestedScrollView.post { binding.nestedScrollView.fullScroll(View.FOCUS_DOWN) }
    }

    fun hasConnectionTransport(cm: ConnectivityManager, net: Network): Boolean {
        // A network with no capabilities, or with none of Wi-Fi, cellular and Ethernet, counts as
        // no connection.
        val capabilities = cm.getNetworkCapabilities(net) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    /** "Network Connection Restored" tells the connection is back; any other text that it is lost. */
    fun showErrorAlert(message: String) {
        // Nothing is shown once the activity is finishing, so no dialog opens on a closing window.
        // The restored alert shows every time; the lost alert shows once until its positive button
        // is pressed.
        if (isFinishing) return
        if (message == NETWORK_RESTORED) {
            GenesysUtils.showRestoredConnectionAlertDialog(this)
        } else if (!lostDialogShown) {
            lostDialogShown = true
            GenesysUtils.showLostConnectionAlertDialog(this, object : ConnectionLostDialogInterface {
                override fun onPositiveButtonClick() {
                    lostDialogShown = false
                }
            })
        }
    }

    /**
     * A call answered with an HTTP error: it is tried again RETRY_ERROR_DIALOG_SHOW times, timeout
     * apart; if it still fails, a server error offers to reconnect and any other the lost
     * connection alert.
     */
    fun showPopupsOnErrorRespose(apiType: String, errorCode: Int) {
        // Nothing happens for SERVER_OK or while a round is already running, so repeated errors do
        // not stack rounds. The round records which call kind it retries and then runs
        // retryApiCall. If a success cleared the retry flag in the meantime, no dialog follows;
        // otherwise SERVER_DOWN gets the reconnect dialog and any other status gets the
        // lost-connection alert.
        val status = GenesysUtils.getStatus(errorCode)
        if (status == GenesysConstants.SERVER_OK || chatViewModel.getIsRetryEnabled()) return
        chatViewModel.updateIsRetryEnabled(true)
        chatViewModel.updateRetryApiCallType(apiType)
        retryCounter.element = 0
        retryJob = lifecycleScope.launch {
            retryApiCall(retryCounter, apiType)
            if (!chatViewModel.getIsRetryEnabled()) return@launch
            if (status == GenesysConstants.SERVER_DOWN) showReconnectDialog(apiType) else showErrorAlert(NETWORK_LOST)
        }
    }

    private fun showReconnectDialog(apiType: String) {
        if (isFinishing) return
        val dialog = AlertDialog.Builder(this).create()
        reconnectDialog = dialog
        GenesysUtils.showReconnectErrorAlertDialog(dialog, this, layoutInflater, R.string.chat_server_down_title,
            R.string.chat_server_down_message, object : ReconnectDialogInterface {
                override fun onPositiveButtonClick() {
                    // The flag is cleared before the call is made again, so a new failure of that
                    // call can start a fresh retry round.
                    chatViewModel.updateIsRetryEnabled(false)
                    callAPI(apiType)
                }

                override fun onNegativeButtonClick() {
                    // Both leaving buttons close the chat screen.
                    finish()
                }

                override fun onCloseButtonClick() {
                    finish()
                }
            })
    }

    /** A call of that kind went through: its retries stop. */
    fun onDataSuccessDisableRetry(apiType: String) {
        // Only a success of the kind being retried ends the round; other calls succeeding leave it
        // running.
        if (chatViewModel.retryApiCallType != apiType || !chatViewModel.getIsRetryEnabled()) return
        chatViewModel.updateIsRetryEnabled(false)
        retryJob?.cancel()
        retryCounter.element = 0
        reconnectDialog?.dismiss()
    }

    /**
     * name matches a channel_name from the config; lob and requestType are what callAsynchChatApi
     * sends for that channel.
     */
    private class Channel(val name: String, val lob: String, val requestType: String)

    /**
     * Returns null for a missing or unknown request type, in which case no channel is preselected.
     */
    private fun channelOf(requestType: String?) = CHANNELS.firstOrNull { it.requestType == requestType }

    companion object {
        const val EXTRA_LOB = "userData[GVP_LOB]"
        const val EXTRA_REQUEST_TYPE = "userData[WEB_REQUEST_TYPE]"
        /**
         * Stored in the default shared preferences once the terms screen has been closed.
         */
        private const val KEY_TERMS_ACCEPTED = "genesys_chat_terms_accepted"
        /**
         * These request codes tell the terms result apart from the file-picker result in
         * onActivityResult.
         */
        private const val REQUEST_TERMS = 7101
        private const val REQUEST_FILE = 7102
        /**
         * 3000 ms passes between transcript refreshes, and DEFAULT_TIMEOUT_SECONDS of 10 gives the
         * retry wait before any config arrives.
         */
        private const val REFRESH_INTERVAL_MS = 3000L
        private const val DEFAULT_TIMEOUT_SECONDS = 10
        /**
         * showErrorAlert compares against the restored text exactly, and any other text is treated
         * as a lost connection.
         */
        private const val NETWORK_LOST = "Network Connection LOST"
        private const val NETWORK_RESTORED = "Network Connection Restored"
        /**
         * These extensions, all lower-case, set isSaveFile in downloadFile.
         */
        private val IMAGE_TYPES = setOf("jpg", "jpeg", "png", "gif", "bmp", "heic")

        /** The channels by their config name (ChannelType), with what the chat service is asked for. */
        private val CHANNELS = listOf(
            Channel(GenesysConstants.GENESYS_FLOW_TYPE_PHARMACY, GenesysConstants.GENESYS_GVP_LOB_PHARMACY_CHANNEL,
                GenesysConstants.GENESYS_WEB_REQUEST_TYPE_PHARMACY_CHANNEL),
            Channel(GenesysConstants.GENESYS_FLOW_TYPE_CLINICIAN, GenesysConstants.GENESYS_GVP_LOB_CLINICIAN_CHANNEL,
                GenesysConstants.GENESYS_WEB_REQUEST_TYPE_CLINICIAN_CHANNEL),
            Channel(GenesysConstants.GENESYS_FLOW_TYPE_MENTAL_HEALTH, GenesysConstants.GENESYS_GVP_LOB_MENTAL_HEALTH_CHANNEL,
                GenesysConstants.GENESYS_WEB_REQUEST_TYPE_MENTAL_HEALTH_CHANNEL),
            Channel(GenesysConstants.GENESYS_FLOW_TYPE_MEMBER_SERVICES, GenesysConstants.GENESYS_GVP_LOB_MEMBER_SERVICES_CHANNEL,
                GenesysConstants.GENESYS_WEB_REQUEST_TYPE_MEMBER_SERVICES_CHANNEL)
        )
    }
}

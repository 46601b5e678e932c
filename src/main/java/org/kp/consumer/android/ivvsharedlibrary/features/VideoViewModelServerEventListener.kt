/*
 * Turns each server-sent event from the conference stream into updates on the shared
 * VideoViewModel, using its coroutine scope, LiveData fields, stored conference response and
 * repository token. onMessage first pulls an optional "reason" from a JSON-object payload. It then
 * dispatches on the event name, ignoring case, to chat, participant, presentation or disconnect
 * handling. Unmatched names fall through to the analytics call. The other callbacks only log,
 * except that both retry hooks return false and onPreRetry returns null.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import com.google.gson.Gson
import com.here.oksse.ServerSentEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import org.json.JSONTokener
import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.analytics.AnalyticsUtil
import org.kp.consumer.android.ivvsharedlibrary.model.ChatMessageModel
import org.kp.consumer.android.ivvsharedlibrary.model.ParticipantsRequestOptions
import org.kp.consumer.android.ivvsharedlibrary.util.Log

class VideoViewModelServerEventListener(
    private val viewModel: VideoViewModel
) : ServerSentEvent.Listener {
    /**
     * One Gson instance is reused to parse every chat payload.
     */
    private val gson = Gson()

    override fun onOpen(sse: ServerSentEvent?, response: Response?) {
        Log.majorInfo(ServerEventOnOpenLog)
    }

    override fun onComment(sse: ServerSentEvent?, comment: String?) {
        Log.majorInfo(ServerEventCommentLog(comment))
    }

    override fun onRetryTime(sse: ServerSentEvent?, milliseconds: Long): Boolean {
        Log.majorInfo(ServerEventRetryTimeLog)
        return false
    }

    override fun onRetryError(sse: ServerSentEvent?, throwable: Throwable?, response: Response?): Boolean {
        Log.majorInfo(ServerEventRetryErrorLog(throwable))
        return false
    }

    override fun onMessage(sse: ServerSentEvent?, id: String?, event: String, message: String?) {
        Log.info(ServerEventMessageDetailsLog(event, message.toString()))
        // Stays null when the message is null, is not a JSON object or has no "reason" key.
        var extras: Any? = null
        try {
            // An optional "reason" in the payload is forwarded to analytics
            if (message != null) {
                // nextValue may yield an array, string or number, for which the reason lookup is
                // skipped.
                val json: Any? = JSONTokener(message).nextValue()
                if (json is JSONObject) {
                    if (json.has("reason")) {
                        extras = json["reason"]
                    }
                }
            }
            when {
                event.equals("message_received", ignoreCase = true) -> {
                    message?.let {
                        Log.info(ServerEventMessageLog(message))
                        val chatMessageModel = gson.fromJson(it, ChatMessageModel::class.java)
                        // Arriving messages are flagged as received and stamped with the local
                        // clock, not a server time.
                        chatMessageModel.isReceivedMessage = true
                        chatMessageModel.timestamp = System.currentTimeMillis()
                        // The role update is posted to the Main dispatcher, so it can run after
                        // the custom or list handling below has already used the same model.
                        viewModel.viewModelScope.launch(Dispatchers.Main) {
                            viewModel.updateMessageRole(chatMessageModel)
                        }
                        // A body containing the custom marker, in any case, goes to custom
                        // handling and is not added to the visible chat list.
                        if (chatMessageModel.messageBody.contains("KPCustomMessage", ignoreCase = true)) {
                            viewModel.handleCustomChatMessage(chatMessageModel)
                        } else {
                            viewModel.addChatMessageToList(chatMessageModel)
                        }
                    }
                }

                event.equals("participant_create", ignoreCase = true) ||
                        event.equals("participant_update", ignoreCase = true) ||
                        event.equals("participant_delete", ignoreCase = true) -> {
                    Log.info(ServerEventMessageRawLog(message.toString()))
                    message?.let {
                        viewModel.setMuteEvent(it)
                        // The payload is parsed once for each of the three fields read.
                        val uuidElement = viewModel.getElementFromMessage(message).get("uuid")
                        val isMuteElement = viewModel.getElementFromMessage(message).get("is_muted")
                        val displayNameElement = viewModel.getElementFromMessage(message).get("display_name")
                        val isEqualStringExpr = uuidElement.asString
                        // is_muted is optional and becomes null when absent, while uuid is read as
                        // a string and keys the refresh request.
                        val isMuteExpr = if (isMuteElement != null) isMuteElement.asBoolean else null
                        viewModel.triggerParticipantListRefresh(ParticipantsRequestOptions(
                            uuid = isEqualStringExpr,
                            source = "KP_MEMBER_MOBILE_APP_ANDROID",
                            isMuted = isMuteExpr,
                            event = event)
                        )
                        // The raw display-name and uuid elements are passed on with the event name
                        // so the toast can describe the change.
                        viewModel.triggerParticipantToast(displayNameElement, uuidElement, event)
                    }
                }

                // Needs a stored conference response, because node and alias come from its room;
                // without one only an error is logged.
                event.equals("presentation_frame", ignoreCase = true) -> viewModel._conferenceResponse?.let {
                    val pexipURL = "https://" + it.room.pexipNode + "/api/client/v2/conferences/"
                    val pexipUpdatedToken: String? = viewModel.remoteRepository.pexipUpdatedToken
                    val presentationURL = pexipURL + it.room.alias + "/presentation.jpeg?id=" + id + "&token=" + pexipUpdatedToken
                    // The logged URL leaves out the token.
                    Log.info(ServerEventPresentationUrlLog(pexipURL + it.room.alias + "/presentation.jpeg?id=" + id))
                    viewModel._onPresentationImageObservable.postValue(Event(presentationURL))
                }?:Log.error(ServerEventConferenceResponseNullLog)

                event.equals("presentation_start", ignoreCase = true) -> viewModel._onPresentationObservable.postValue(Event(true))

                event.equals("presentation_stop", ignoreCase = true) -> viewModel._onPresentationObservable.postValue(Event(false))

                // On disconnect the chat is cleared, then markCallEnded is launched in the
                // view-model scope on its default dispatcher.
                event.equals("call_disconnected", ignoreCase = true) -> {
                    Log.info(ServerEventMessageItemLog(message.toString()))
                    viewModel.clearChatMessages()
                    viewModel.viewModelScope.launch{
                        viewModel.markCallEnded()
                    }
                }
            }
            // Runs after every event that does not throw, matched or not, and sends the event name
            // and any reason.
            AnalyticsUtil.logSDKEvent(false, event, extras)
        } catch (exception: Throwable) {
            throw exception
        }
    }

    override fun onClosed(sse: ServerSentEvent?) {
        Log.majorInfo(ServerEventOnClosedLog)
    }

    override fun onPreRetry(sse: ServerSentEvent?, originalRequest: Request): Request? {
        return null
    }
}

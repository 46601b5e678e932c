/*
 * Handles the reply to a chat send. Only the parameterless success adds the message to the view
 * model's list; the other three paths just log.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import kotlinx.coroutines.launch
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.api.response.VVBaseResponse
import org.kp.consumer.android.ivvsharedlibrary.data.source.DataSource
import org.kp.consumer.android.ivvsharedlibrary.model.ChatMessageModel
import org.kp.consumer.android.ivvsharedlibrary.util.Log

class SendChatMessageCallback constructor(private val action: SendChatMessageAction) :
    DataSource.GetCallback<VVBaseResponse> {
    override fun onSuccess() {
        // add text to list
        action.viewModel.viewModelScope.launch {
            val message = action.message
            // An empty sender id is used when no participant UUID has been stored yet, for example
            // before any token response.
            val pexipId =
                action.viewModel.conferenceResponse?.signedInUser?.pexipParticipantUUID ?: ""
            val chatMessage = ChatMessageModel(message, "", "", pexipId, false)
            // Marked as a sent message to the chosen user, stamped with the send time in epoch
            // milliseconds.
            chatMessage.apply {
                receiverUUID = action.user.uuid
                isReceivedMessage = false
                timestamp = System.currentTimeMillis()
            }
            action.viewModel.addChatMessageToList(chatMessage)
        }
    }

    override fun onSuccess(value: VVBaseResponse) {
        Log.error(SendChatMessageNoParamLog)
    }

    override fun onFailure(value: ResponseResult.ServiceError) {
        Log.error(SendChatMessageServiceErrorLog(value))
    }

    override fun onFailure(failure: ResponseResult.Failure) {
        Log.error(SendChatMessageFailureLog(failure))
    }

}

/*
 * Handles the result of each file upload. A response listing errors shows the first one's advice
 * and re-enables the input controls. A clean response moves on to the next file in the queue. A
 * network error shows its text and an upload-failure dialog, re-enables the controls and drops the
 * uploaded items. Data is checked before error, so a state with both runs both paths.
 */
package org.talnoro.android.genesyschat.presentation.ui

import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector
import org.talnoro.android.R
import org.talnoro.android.genesyschat.presentation.state.SendFileResponseState
import org.talnoro.android.utilities.UIutil

internal class ChatActivitySendFileFlowCollector(
    private val activity: ChatActivity
) : FlowCollector<SendFileResponseState> {
    override suspend fun emit(state: SendFileResponseState) {
        // first check the error in chat API response
        state.data?.let { sendChatModel ->
            val errors = sendChatModel.errors
            // A null or empty error list counts as success.
            if (errors != null && errors.isNotEmpty()) {
                // Only the first error's advice is shown; any others are ignored.
                val message = errors[0].advice.toString()
                Toast.makeText(
                    activity,
                    message,
                    Toast.LENGTH_LONG
                ).show()
                activity.enableCancelIcon()
                activity.enableAttachmentButton()
                activity.enableSendButton()
            } else {
                // Uploads advance one file per successful response, so the next upload starts only
                // after this one is confirmed.
                activity.nextFileUpload()
            }
        }
        // check the network error
        state.error?.let { errorMessage ->
            Toast.makeText(
                activity,
                errorMessage, Toast.LENGTH_LONG
            ).show()
            activity.enableCancelIcon()
            val title = activity.getString(
                R.string.file_upload_error_header_title
            )
            val message = activity.getString(
                R.string.file_uploaded_error_msg
            )
            UIutil.showDialog(
                activity,
                title,
                message
            )
            activity.enableAttachmentButton()
            activity.enableSendButton()
            activity.enableSendButton()
            // After a network error the uploaded items are cleared rather than kept for a retry.
            activity.removeUploadedItems()
        }
    }
}

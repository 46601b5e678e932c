/*
 * Handles file-download states for the chat screen. When a response body arrives, it is written to
 * disk under the activity's current download file name. The activity's save flag then decides
 * between adding the written file to the gallery and only confirming the download. A failed write
 * shows an error toast. An error state shows a dialog instead. Both branches run if a state has
 * both data and error.
 */
package org.talnoro.android.genesyschat.presentation.ui

import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector
import org.talnoro.android.R
import org.talnoro.android.genesyschat.presentation.state.DownloadFileResponseState
import org.talnoro.android.utilities.FileUtils
import org.talnoro.android.utilities.UIutil

internal class ChatActivityDownloadFlowCollector(
    private val activity: ChatActivity
) : FlowCollector<DownloadFileResponseState> {
    override suspend fun emit(state: DownloadFileResponseState) {
        state.data?.let { responseBody ->
            val output = FileUtils.writeResponseBodyToDisk(
                activity,
                activity.downloadedFileName,
                responseBody
            )
            // The write returns a pair: first is whether writing worked, second is the result that
            // the gallery save receives.
            if (output.first) {
                // The flag is read from the activity when the body arrives, so it must be set
                // before the download completes to pick the gallery path.
                if (activity.isSaveFile) {
                    FileUtils.savePhotoToGallery(
                        activity,
                        output.second
                    )
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.added_to_gallery_msg),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.sucessfully_downloaded),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                // Here the body arrived but could not be written, which gives a toast rather than
                // the dialog used for error states.
                Toast.makeText(
                    activity,
                    activity.getString(R.string.error_downloading_file),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // The error text itself is not shown; the dialog always uses fixed string resources.
        state.error?.let {
            val title = activity.getString(
                R.string.file_downloaded_error_header_text
            )
            val message = activity.getString(
                R.string.file_uploaded_error_msg
            )

            UIutil.showDialog(
                activity,
                title,
                message
            )
        }
    }
}

package epic.mychart.android.library.customviews

import android.app.DownloadManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.brivitra.patientengagement.core.utilities.ToastUtil
import epic.mychart.android.library.R
import epic.mychart.android.library.customactivities.TitledMyChartActivity
import epic.mychart.android.library.utilities.DeviceUtil
import epic.mychart.android.library.utilities.NotificationUtil

/**
 * Subclasses fill downloadData before asking where to save it; the bytes are written once the
 * save-location result comes back here.
 */
abstract class MediaDownloadActivity : TitledMyChartActivity() {
    protected var downloadData: ByteArray? = null

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.handleActivityResult(requestCode, resultCode, data)

        // 733 is the request code used when asking where to save the file.
        if (requestCode == 733 && resultCode == RESULT_OK) {

            // If given a valid URI where we want to save our file,
            // as well as the download data, post a success toast notification!
            val uri = if (data != null) data.data else null
            // Copied to a local so the null check below smart-casts; the mutable property itself
            // cannot be smart-cast.
            val downloadData = downloadData


            // With no URI or no bytes, nothing is written and neither toast nor notification is
            // shown.
            if (uri != null && downloadData != null) {
                // Mode "w" opens the chosen document for writing.
                val descriptor = contentResolver.openFileDescriptor(uri, "w")

                // Write the download data to the chosen location.
                DeviceUtil.writeBytesToFile(descriptor, downloadData)

                // Notify the user that their file was written to the external storage successfully.
                ToastUtil.makeText(this, R.string.wp_file_download_success_message, Toast.LENGTH_SHORT).show()

                // Add a notification to the notification drawer.
                NotificationUtil.postGeneralNotification(this, 50002,
                                                         Intent(DownloadManager.ACTION_VIEW_DOWNLOADS), PendingIntent.FLAG_UPDATE_CURRENT,
                                                         this.getString(R.string.app_name),
                                                         this.getString(R.string.wp_file_download_success_message))
            }
        }
    }

    /**
     * These overrides report no valid data, no progress, no download and no download target, so
     * the base class's own loading stays off and only the save flow above runs.
     */
    protected override fun isValidData(dataValue: Any?): Boolean {//Nothing to do.
        return false
    }

    protected override fun shouldShowProgress(): Boolean {
        return false
    }

    protected override fun isDownloadEnabled(): Boolean {
        return false
    }

    protected override fun onActivityStarted() { //Nothing to do.
    }

    protected override fun onActivityStopped() { //Nothing to do.
    }

    protected override fun getDownloadTarget(): Any? {
        return null
    }

    protected override fun onSaveState(savedInstanceState: Bundle?) { //Nothing to do.
    }

    protected override fun onRestoreState(savedInstanceState: Bundle?) { //Nothing to do.
    }

    protected override fun onActivityDestroyed() {}
}

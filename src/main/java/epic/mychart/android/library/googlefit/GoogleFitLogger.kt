/*
 * Reports Google Fit sync and sign-in events to the user and to a log file. Each method reads one
 * stored boolean preference. When it is set, the method formats a debug string, posts it as a
 * Google Fit Track My Health notification for the given org, and passes it to writeLog. writeLog
 * appends the string with a timestamp to a text file in external permanent storage. With the
 * preference off, only logReauthentication produces anything: a generic notification without
 * exception details.
 */
package epic.mychart.android.library.googlefit

import android.content.Context
import com.brivitra.patientengagement.core.utilities.DateUtil
import com.brivitra.patientengagement.core.utilities.file.FileUtil
import epic.mychart.android.library.R
import epic.mychart.android.library.customobjects.MyChartManager
import epic.mychart.android.library.trackmyhealth.FlowsheetDataType
import epic.mychart.android.library.utilities.NotificationUtil
import epic.mychart.android.library.utilities.PrefUtils
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

object GoogleFitLogger {
    @JvmStatic
    fun logReauthentication(context: Context, e: Exception, orgId: String) {
        // The Google Fit preferences are cleared before the preference check, so every
        // reauthentication failure resets them whether or not debug logging is on.
        GoogleFitPrefs(context).clear();
        if (PrefUtils.getBoolean(MyChartManager.sPrefKeyGFitLogs)) {
            // Show debug error message
            val message = context.getString(R.string.wp_google_fit_reauthentication_debug_message, e.toString())
            NotificationUtil.sendGoogleFitTrackMyHealthNotification(context, message, orgId)
            writeLog(context, message)
        } else {
            // Show error message
            val message = context.getString(R.string.wp_google_fit_reauthentication_message)
            // This non-debug path uses the general Track My Health notification and writes nothing
            // to the log file.
            NotificationUtil.sendTrackMyHealthNotification(context, message, orgId)
        }
    }

    @JvmStatic
    fun logConnectionFailed(context: Context, e: Exception, orgId: String){
        // Without the debug preference this failure is silent: no notification and no file entry.
        // The same holds for every log method below except logReauthentication.
        if (PrefUtils.getBoolean(MyChartManager.sPrefKeyGFitLogs)) {
            val message = context.getString(R.string.wp_google_fit_connection_failed_debug_message, e.toString())
            NotificationUtil.sendGoogleFitTrackMyHealthNotification(context, message, orgId)
            writeLog(context, message)
        }

    }

    @JvmStatic
    fun logInitialFailure(context: Context, e: Exception, orgId: String){
        if (PrefUtils.getBoolean(MyChartManager.sPrefKeyGFitLogs)) {
            val message = context.getString(R.string.wp_google_fit_initial_fail_debug_message, e.toString())
            NotificationUtil.sendGoogleFitTrackMyHealthNotification(context, message, orgId)
            writeLog(context, message)
        }

    }

    @JvmStatic
    fun logSyncSuccessWithData(context: Context, orgId: String){
        if (PrefUtils.getBoolean(MyChartManager.sPrefKeyGFitLogs)) {
            val message = context.getString(R.string.wp_google_fit_sync_success_with_data_debug_message)
            NotificationUtil.sendGoogleFitTrackMyHealthNotification(context, message, orgId)
            writeLog(context, message)
        }
    }

    @JvmStatic
    fun writeLog(context: Context, message: String){
        val logsDirectory = FileUtil.FileType.MYCHART_EXTERNAL_PERMANENT.getPath(context)
        val logsFile = File(logsDirectory, "GoogleFitLogs.txt")
        // The directories are created before the file is opened, so the first call can create the
        // log file; if they already exist this call has no effect.
        logsDirectory.mkdirs()
        val cal = Calendar.getInstance()
        // The timestamp comes from the device's default calendar and time zone at the moment of
        // writing.
        val dateString = DateUtil.getDateString(cal.time, DateUtil.DateFormatStyle.MEDIUM_MONTH_DATE_YEAR_HOURS_MINUTES_SECONDS, cal.timeZone)
        // Append to the existing log file
        BufferedWriter(FileOutputStream(logsFile, true).writer()).use{ writer ->
            writer.write("$dateString : $message")
            // Opening the stream in append mode keeps earlier entries, and newLine puts each entry
            // on its own line as "date : message". The use block closes the writer even if write
            // throws.
            writer.newLine()
        }
    }

    @JvmStatic
    fun logEpicFileFailed(context: Context, orgId: String) {
        if (PrefUtils.getBoolean(MyChartManager.sPrefKeyGFitLogs)) {
            val message = context.getString(R.string.wp_google_fit_epic_file_failed_debug_message)
            NotificationUtil.sendGoogleFitTrackMyHealthNotification(context, message, orgId)
            writeLog(context, message)
        }
    }

    @JvmStatic
    fun logSyncSuccessNoData(context: Context, orgId: String){
        if (PrefUtils.getBoolean(MyChartManager.sPrefKeyGFitLogs)) {
            val message = context.getString(R.string.wp_google_fit_sync_success_no_data_debug_message)
            NotificationUtil.sendGoogleFitTrackMyHealthNotification(context, message, orgId)
            writeLog(context, message)
        }
    }

    @JvmStatic
    fun logEpicFileDisconnected(context: Context, orgId: String){
        if (PrefUtils.getBoolean(MyChartManager.sPrefKeyGFitLogs)) {
            val message = context.getString(R.string.wp_google_fit_epic_file_disconnected_debug_message)
            NotificationUtil.sendGoogleFitTrackMyHealthNotification(context, message, orgId)
            writeLog(context, message)
        }

    }

    @JvmStatic
    fun logSyncError(context: Context, row: FlowsheetDataType, e: Exception, orgId: String){
        if (PrefUtils.getBoolean(MyChartManager.sPrefKeyGFitLogs)) {
            // The row's name goes into the message alongside the exception text, so a log entry
            // shows which data type failed to sync.
            val message = context.getString(R.string.wp_google_fit_sync_error_debug_message, row.name, e.toString())
            NotificationUtil.sendGoogleFitTrackMyHealthNotification(context, message, orgId)
            writeLog(context, message)
        }
    }
}

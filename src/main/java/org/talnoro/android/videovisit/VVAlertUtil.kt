/*
 * Builds and shows the video visit error alerts. getErrorMessage turns a numeric error code into a
 * title and message from string resources, and showVVErrorCodeAlert uses that pair. Both show
 * methods build an AlertDialog with a single OK button that calls the caller's listener, show it,
 * then recolor the OK button. The button is looked up only after show(), because an AlertDialog's
 * buttons do not exist until the dialog has been shown.
 */
package org.talnoro.android.videovisit

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

import androidx.core.content.ContextCompat

import org.talnoro.android.R

object VVAlertUtil {

    /**
     * Codes 5000 to 5003 each have their own title and message resources. Any other code gets the
     * generic title and the invalid-URL message with the code appended, so 42 gives "<message>
     * (42)".
     */
    fun getErrorMessage(context: Context, errorCode: Int): Pair<String, String> {
        return when (errorCode) {
            5000 -> Pair(
                context.getString(R.string.VideoVisit_url_error_5000_title),
                context.getString(R.string.VideoVisit_url_error_5000_message)
            )
            5001 -> Pair(
                context.getString(R.string.VideoVisit_url_error_5001_title),
                context.getString(R.string.VideoVisit_url_error_5001_message)
            )
            5002 -> Pair(
                context.getString(R.string.VideoVisit_url_error_5002_title),
                context.getString(R.string.VideoVisit_url_error_5002_message)
            )
            5003 -> Pair(
                context.getString(R.string.VideoVisit_url_error_5003_title),
                context.getString(R.string.VideoVisit_url_error_5003_message)
            )
            else -> Pair(
                context.getString(R.string.VideoVisit_url_generic_error_title),
                context.getString(R.string.VideoVisit_invalid_vv_url_message) + " (" + errorCode + ")"
            )
        }
    }

    /**
     * The title is optional: when alertTitle is null, the dialog is shown with no title.
     */
    fun showOKErrorAlert(
        context: Context,
        alertMessage: String,
        alertTitle: String?,
        cancellable: Boolean,
        listener: DialogInterface.OnClickListener
    ): Dialog {
        val builder = AlertDialog
            .Builder(context)
            .setCancelable(cancellable)
            .setMessage(alertMessage)
            .setPositiveButton(R.string.ok, listener)

        val alertDialog = builder.create()
        if (alertTitle != null) {
            alertDialog.setTitle(alertTitle)
        }
        alertDialog.show()
        // The colour is applied after show(), because getButton would return no button before the
        // dialog is shown.
        val positiveBtnColor = ContextCompat.getColor(context, R.color.kpblue)
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(positiveBtnColor)

        return alertDialog
    }

    fun showVVErrorCodeAlert(
        context: Context,
        errorCode: Int?,
        cancellable: Boolean,
        listener: DialogInterface.OnClickListener
    ): Dialog {
        // A null code becomes 0, which falls into the generic branch, so the message ends with "
        // (0)".
        val (title, alertMessage) = getErrorMessage(context, errorCode ?: 0)

        val errorDialog = AlertDialog
            .Builder(context)
            .setCancelable(cancellable)
            .setMessage(alertMessage)
            .setPositiveButton(R.string.ok, listener)
            .create()

        if (title != null) {
            errorDialog.setTitle(title)
        }

        errorDialog.show()
        val positiveBtnColor = ContextCompat.getColor(context, R.color.kpblue)
        errorDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(positiveBtnColor)

        return errorDialog
    }
}

/*
 * Builds a non-cancelable alert with one button, and records its title and message as an error
 * through the analytics component from the dependency graph whenever a context was supplied. Both
 * builders theme the dialog with the result-dialog style and send dismissal and cancellation to
 * the optional callback. The parameterless builder then finishes SessionController.activity, while
 * the overload runs a caller-supplied action instead. When no context is given,
 * SessionController.activity is used for theming and strings, so it must be set before building.
 * Every build call reports again, so building twice records two errors.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper

import org.kp.analytics.util.KPAnalyticsError
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.handler.DialogDismissedCallback

class AuthDialog(
    val context: Context?, val title: String,
    val message: String, val dialogDismissCallback: DialogDismissedCallback? = null
) {

    fun showDialog() {
        buildDialog().show()
    }

    fun buildDialog (): AlertDialog.Builder {
        // Reporting is skipped when no context was passed, even though the dialog still builds
        // against the session activity.
        context?.let {
            reportFailureToDynatrace(title, message, it)
        }
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(ContextThemeWrapper(dialogContext(), R.style.kpca_ResultDialog))
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(
                    dialogContext().getString(R.string.kpca_dismiss_button),
                    null
                )
                .setOnDismissListener { di: DialogInterface? ->
                    dialogDismissCallback?.dialogHasBeenDismissed()
                    // Any close of this dialog ends the host activity after the callback has been
                    // notified.
                    SessionController.activity.finish()
                }
                .setOnCancelListener { di: DialogInterface? ->
                    dialogDismissCallback?.dialogHasBeenDismissed()
                    // An Android cancel is followed by a dismiss, so both listeners can run for a
                    // single close.
                    SessionController.activity.finish()
                }

        return builder
    }

    /**
     * Same dialog, but the caller picks the button label and what happens after it closes, instead
     * of finishing the session activity.
     */
    fun buildDialog (
        buttonString: String,
        onDismiss: () -> Unit
    ): AlertDialog.Builder {
        context?.let {
            reportFailureToDynatrace(title, message, it)
        }
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(ContextThemeWrapper(dialogContext(), R.style.kpca_ResultDialog))
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonString, null)
                .setOnDismissListener {
                    dialogDismissCallback?.dialogHasBeenDismissed()
                    onDismiss()
                }
                .setOnCancelListener {
                    dialogDismissCallback?.dialogHasBeenDismissed()
                    onDismiss()
                }
        return builder
    }

    /**
     * Falls back to the session activity so theming and string lookup still work without a caller
     * context.
     */
    private fun dialogContext(): Context = context ?: SessionController.activity

    private fun reportFailureToDynatrace(title: String, message: String, context: Context) {
        // The error is recorded with a fixed code, and the dialog title and message serve as its
        // details.
        DaggerWrapper.getComponent(context).getKPAnalytics()
            .recordError(KPAnalyticsError("-1", title, message))
    }

}

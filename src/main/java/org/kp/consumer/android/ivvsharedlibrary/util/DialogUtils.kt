/*
 * Builds and styles AlertDialogs: a progress dialog with a custom layout, plus Yes/Cancel and OK
 * dialogs that take their title and message either as string resource ids or as plain strings.
 * Each one is made with AlertDialog.Builder. The title is set after creation only when one is
 * given, and a show listener tints the buttons midnight blue. A button tap passes Log.step a
 * lambda naming the button and the alert, using the message when the title is null. Only the
 * positive button reaches DialogButtonClickListener. The progress dialog is returned unshown; the
 * others are shown before they return.
 */
package org.kp.consumer.android.ivvsharedlibrary.util

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import org.kp.consumer.android.ivvsharedlibrary.R

object DialogUtils {

    /**
     * Callback for the positive button only; Cancel taps and dismissal by back or outside touch
     * never call it.
     */
    interface DialogButtonClickListener{
       fun onYesClicked()
    }

    /**
     * Inflates the progress layout and puts message into its tvMessage view; the dialog is created
     * but not shown, so the caller must call show() and later dismiss it, and with cancellable
     * false it can only be closed in code.
     */
    fun createProgressDialog(context: Context, @StringRes message: Int, cancellable: Boolean): AlertDialog {
        val view = View.inflate(context, R.layout.layout_progress_dialog, null)
        val tvMessage = view.findViewById<TextView>(R.id.tvMessage)
        tvMessage.setText(message)

        val dialog = AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(cancellable)
                .create()

        // Button colors are applied in the show listener because AlertDialog creates its button
        // views only once the dialog is shown.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.kp_blue_midnight))
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.kp_blue_midnight))

        }

        return dialog
    }

    /**
     * Resource-id variant: title is nullable so the alert can go without a title, while message is
     * always required.
     */
    fun showOkCancelDialog(context: Context,
                           @StringRes title: Int?,
                           @StringRes message: Int,
                           cancellable: Boolean,
                           listener: DialogButtonClickListener): AlertDialog {
        val dialog = AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancellable)
                .setPositiveButton(R.string.kp_common_yes) { _, _ ->
                    Log.step({ "Tap the \"${context.resources.getString(R.string.kp_common_yes)}\" button on the alert named \"${context.resources.getString(title ?: message)}\" " })
                    listener.onYesClicked()
                }
                .setNegativeButton(R.string.kp_common_cancel) { _, _ -> Log.step({ "Tap the \"${context.resources.getString(R.string.kp_common_cancel)}\" button on the alert named \"${context.resources.getString(title ?: message)}\" " }) }.create()
        // Set after create() and only when given, so a null title leaves the dialog without a
        // title area.
        if (title != null) dialog.setTitle(title)
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.kp_blue_midnight))
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.kp_blue_midnight))
        }
        // Shown here, so callers receive an already visible dialog and keep the return value only
        // to dismiss or inspect it.
        dialog.show()
        return dialog
    }



    /**
     * For displaying alert with " Cancel " or " Yes "
     *
     * @param context Context to display dialog
     * @param title Title of dialog
     * @param message Message to be displayed
     * @param cancellable whether dialog be cancellable or not
     * @return [AlertDialog] instance
     */
    fun showOkCancelDialog(
        context: Context,
        title: String?,
        message: String,
        cancellable: Boolean,
        listener: DialogButtonClickListener): AlertDialog {

        // Same flow as the resource-id variant, except the strings are used as given, so the log
        // name needs no resource lookup.
        val dialog = AlertDialog.Builder(context)
            .setMessage(message)
            .setCancelable(cancellable)
            .setPositiveButton(R.string.kp_common_yes) { _, _ ->
                Log.step({ "Tap the \"${context.resources.getString(R.string.kp_common_yes)}\" button on the alert named \"${title ?: message}\" " })
                listener.onYesClicked()
            }
            .setNegativeButton(R.string.kp_common_cancel) { _, _ -> Log.step({ "Tap the \"${context.resources.getString(R.string.kp_common_cancel)}\" button on the alert named \"${title ?: message}\" " }) }.create()
        if (title != null) dialog.setTitle(title)
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.kp_blue_midnight))
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.kp_blue_midnight))
        }
        dialog.show()
        return dialog
    }

    /**
     * Single-button variant: the OK tap logs and then calls listener if one was passed; with the
     * default null a tap only logs.
     */
    fun showOkDialog(
        context: Context,
        title: String?,
        message: String,
        cancellable: Boolean,
        listener: DialogButtonClickListener? = null): AlertDialog {
        val dialog = AlertDialog.Builder(context)
            .setMessage(message)
            .setCancelable(cancellable)
            .setPositiveButton(R.string.kp_ok) { _, _ -> Log.step({ "Tap the \"${context.resources.getString(R.string.kp_ok)}\" button on the alert named \"${title ?: message}\" " })
                      listener?.onYesClicked()
            }.create()
        if (title != null) dialog.setTitle(title)
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.kp_blue_midnight))
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.kp_blue_midnight))
        }
        dialog.show()
        return dialog
    }
    fun showOkDialog(
            context: Context,
            @StringRes title: Int?,
            @StringRes message: Int,
            cancellable: Boolean,
            listener: DialogButtonClickListener? = null): AlertDialog {
        // Resource-id OK dialog; the log name resolves title ?: message through context resources,
        // as in the Yes/Cancel variant.
        val dialog = AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancellable)
                .setPositiveButton(R.string.kp_ok) { _, _ -> Log.step({ "Tap the \"${context.resources.getString(R.string.kp_ok)}\" button on the alert named \"${context.resources.getString(title ?: message)}\" " })
                    listener?.onYesClicked()
                }.create()
        if (title != null) dialog.setTitle(title)
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.kp_blue_midnight))
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.kp_blue_midnight))
        }
        dialog.show()
        return dialog
    }
}

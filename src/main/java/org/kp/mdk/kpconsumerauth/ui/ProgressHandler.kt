/*
 * Shows and hides one modal, non-cancelable progress dialog, held in the singleton's dialog field
 * and shared by every caller. showProgressBar builds a fresh dialog through createDialog, which
 * first dismisses any dialog still held, then tints the spinner and shows it. hideProgressBar
 * hides the spinner and dismisses the dialog only when its window is on screen, then clears the
 * field.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.app.Dialog
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ProgressBar

import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat

import org.kp.mdk.kpconsumerauth.R

object ProgressHandler {
    private const val TAG = "ProgressHandler"
    /**
     * Replaced on each show and set to null only after a successful on-screen check in
     * hideProgressBar, so a second show without a hide dismisses the earlier dialog in
     * createDialog.
     */
    var dialog: Dialog? = null
    fun showProgressBar(context: Context): ProgressBar? {
        var progressBar: ProgressBar? = null
        dialog = createDialog(context)
        dialog?.run {
            progressBar = findViewById(R.id.interrupt_progress_bar)
            // mutate gives this bar its own drawable state, so the tint does not spread to other
            // views sharing the same drawable resource.
            progressBar?.indeterminateDrawable?.mutate()?.run {
                setColorFilter(context, this)
            }
            setCancelable(false)
            show()
        }
        // Null when the layout has no view with that id; the dialog is still shown in that case.
        return progressBar
    }

    fun hideProgressBar() {
        dialog?.findViewById<ProgressBar>(R.id.interrupt_progress_bar)
            ?.visibility = View.INVISIBLE

        //check if dialog is showing and dismiss the non-null dialog object
        if (dialog?.isShowing == true
            && dialog?.window?.decorView?.isShown == true
        ) {
            // Dismissal only happens while both the dialog and its decor view are showing;
            // otherwise the reference is kept and the next show dismisses it. A throwing dismiss
            // is logged through printLog.
            try {
                dialog?.dismiss()
            } catch (ex: Exception) {
                printLog()
            }
            // Cleared even when dismiss threw, so a repeated hide does nothing.
            dialog = null
        }
    }

    private fun createDialog(context: Context): Dialog {
        try {
            // Keeps at most one tracked dialog open; a failure here is only logged.
            dialog?.dismiss()
        }catch (e:Exception){
            Log.d(TAG,"progressbar dismiss was called")
        }
        Dialog(context, R.style.kpca_Transparent).run {
            // The no-title feature must be requested before setContentView, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(R.layout.kpca_progress_layout)
            return this // return a non-nullable object that's part of the scope instead of null
        }
    }

    private fun setColorFilter(context: Context, drawable: Drawable): Drawable {
        // API 29 and up use BlendModeColorFilter, older versions the PorterDuff overload; both use
        // SRC_IN, so the blue fills only the drawable's own shape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            drawable.colorFilter = BlendModeColorFilter(
                ContextCompat.getColor(context, R.color.kpca_interactive_blue), BlendMode.SRC_IN)
        else
            drawable.setColorFilter(
                ContextCompat.getColor(context, R.color.kpca_interactive_blue), PorterDuff.Mode.SRC_IN)

        return drawable
    }

    @VisibleForTesting
    internal fun printLog() {
        Log.v(TAG,"Activity not attached to any window")
    }
}

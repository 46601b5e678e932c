/*
 * Shows an AuthError in a dialog, tagged "AuthErrorDialog", through the shared fragment helper,
 * using the stored context and the optional activity.
 */
package org.kp.mdk.kpconsumerauth.controller

import androidx.appcompat.app.AppCompatActivity
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.kpconsumerauth.ui.AuthErrorDialog

internal class ShowErrorDialogAction(
    private val error: AuthError,
    private val activity: AppCompatActivity?
) :
    () -> Unit {
    override fun invoke() {

        // This runs before the dialog is built, so any event handler hears about the error first.
        // The safe call skips it when no event handler is set.
        SessionController.mEventHandler?.willDisplayError(error)

        // The disabled-reason code is null whenever the error carries no user.
        val authErrorDialog: AuthErrorDialog = AuthErrorDialog.newInstance(error, error.user?.disabledReasonCode)
        SessionController.fragmentHelper.showDialogFragment(authErrorDialog, "AuthErrorDialog", SessionController.mContext, activity)
    }
}

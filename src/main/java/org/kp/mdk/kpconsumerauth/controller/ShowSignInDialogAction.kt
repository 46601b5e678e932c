/*
 * Action that offers sign-in through a dialog on a newly started activity. The dialog has a
 * sign-in button and a dismiss button, and both close the dialog. Sign-in then tries biometric
 * authentication with the OAuth handler stored in SessionController.
 */
package org.kp.mdk.kpconsumerauth.controller

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.ui.AuthDialog

internal class ShowSignInDialogAction (
    private val title: String,
    private val message: String
) : () -> Unit {

    override fun invoke() {
        CoroutineScope(Dispatchers.Main).launch {
            // This activity serves only as the dialog's context; unlike the other actions, it
            // isn't stored in SessionController.activity.
            val context = SessionController.startActivity()
            AuthDialog(context, title, message).buildDialog()
                .setPositiveButton(R.string.kpca_sign_in) { di, _ ->
                    di.dismiss()
                    // If this call throws UninitializedPropertyAccessException, for example
                    // because the handler was never assigned, plain authentication runs instead.
                    try {
                        SessionController.authenticateWithBiometrics(SessionController.oAuthHandler)
                    } catch (e: UninitializedPropertyAccessException) {
                        // No OAuth handler set up yet: fall back to regular sign-in
                        SessionController.authenticate()
                    }
                }
                .setNegativeButton(R.string.kpca_dismiss_button) { di, _ -> di.dismiss() }
                .show()
        }
    }
}

/*
 * Action that, when invoked, shows a titled message dialog with an optional dismissal callback.
 * The call only launches a coroutine on the main dispatcher and returns at once; the activity is
 * started inside that coroutine because the dialog needs a UI context.
 */
package org.kp.mdk.kpconsumerauth.controller

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kp.mdk.kpconsumerauth.handler.DialogDismissedCallback
import org.kp.mdk.kpconsumerauth.ui.AuthDialog

internal class ShowDialogAction(
    private val title: String,
    private val message: String,
    private val dialogDismissCallback: DialogDismissedCallback?
) : () -> Unit {

    override fun invoke() {
        CoroutineScope(Dispatchers.Main).launch {
            // The dialog uses this activity as its context.
            SessionController.activity = SessionController.startActivity()
            AuthDialog(
                SessionController.activity,
                title,
                message,
                dialogDismissCallback
            ).buildDialog().show()
        }
    }
}

/*
 * Action that shows a given DialogFragment on a newly started activity and ties that activity's
 * lifetime to the dialog. The work runs in a coroutine on the main dispatcher, and dismissing the
 * dialog fires the optional callback and finishes the activity.
 */
package org.kp.mdk.kpconsumerauth.controller

import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kp.mdk.kpconsumerauth.handler.DialogDismissedCallback

internal class ShowDialogFragmentAction(
    private val dialogFragment: DialogFragment,
    private val dialogDismissCallback: DialogDismissedCallback?
) : () -> Unit {
    override fun invoke() {
        CoroutineScope(Dispatchers.Main).launch {
            SessionController.activity = SessionController.startActivity()
            dialogFragment.show(SessionController.activity.supportFragmentManager, "dialogFragment")
            // Make sure the dialog exists before attaching the dismiss listener
            SessionController.activity.supportFragmentManager.executePendingTransactions()

            // If no dialog exists after the transaction, no listener is attached and the activity
            // is not finished here.
            dialogFragment.dialog?.setOnDismissListener {
                dialogDismissCallback?.dialogHasBeenDismissed()
                SessionController.activity.finish()
            }
        }
    }
}

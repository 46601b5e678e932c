/*
 * Click listener that only dismisses its dialog, whichever button was pressed.
 */
package org.kp.mdk.kpconsumerauth.util

import android.content.DialogInterface

class DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}

/*
 * Callback for the positive button of a connection-lost dialog.
 */
package org.talnoro.android.genesyschat.data.utils

interface ConnectionLostDialogInterface {
    fun onPositiveButtonClick()
}

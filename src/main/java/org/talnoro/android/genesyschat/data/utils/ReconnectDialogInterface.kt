/*
 * Callbacks for the reconnect dialog's positive, negative and close buttons.
 */
package org.talnoro.android.genesyschat.data.utils

interface ReconnectDialogInterface {
    fun onPositiveButtonClick()
    fun onNegativeButtonClick()
    fun onCloseButtonClick()
}

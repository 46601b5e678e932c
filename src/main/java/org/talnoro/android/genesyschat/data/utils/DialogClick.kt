/*
 * Callback for a dialog click, passing one true or false flag as the result.
 */
package org.talnoro.android.genesyschat.data.utils

interface DialogClick {
    fun onClick(flag : Boolean)
}

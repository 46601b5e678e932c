/*
 * Callback that delivers a recovered user ID as a plain string.
 */
package org.kp.mdk.kpconsumerauth.ui

interface OnUserIDFoundListener {
    fun onUserFound(userId: String)
}

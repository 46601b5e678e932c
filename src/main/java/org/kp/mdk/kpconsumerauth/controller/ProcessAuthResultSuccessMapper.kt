package org.kp.mdk.kpconsumerauth.controller

import org.kp.mdk.kpconsumerauth.model.Tokens
import org.kp.mdk.kpconsumerauth.ui.ProgressHandler

/**
 * What a sign-in does with the tokens it got: check them and the interrupts, then remember that a
 * user has signed in and whether it is another user than last time.
 */
internal class ProcessAuthResultSuccessMapper : suspend (Tokens) -> Unit {
    override suspend fun invoke(tokens: Tokens) {
        ProgressHandler.hideProgressBar()
        SessionController.processTokenResponseOrError(tokens)
        SessionController.getPreferenceController(SessionController.mContext).setOauthUserPreviouslySignedIn(true)
        SessionController.processUserIfDifferentThanLast()
    }
}

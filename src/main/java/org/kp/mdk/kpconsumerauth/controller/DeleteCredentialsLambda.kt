/*
 * Wipes stored credentials. Invoking it clears stored sessions, revokes the refresh token, returns
 * to the front door when its config is set, and then shows an error dialog chosen by
 * passwordChanged.
 */
package org.kp.mdk.kpconsumerauth.controller

import org.kp.mdk.kpconsumerauth.R

internal class DeleteCredentialsLambda (
    private val passwordChanged: Boolean
): () -> Unit {

    override operator fun invoke() {
        SessionController.clearStoredSessions()
        // refreshTokenController is read without a guard, so unlike frontDoorConfig it must
        // already be initialized when this runs.
        SessionController.refreshTokenController.revokeRefreshToken(SessionController.mContext,
            SessionController.oauthRequestBuilder, SessionController.oauthRequests)
        // the lateinit front door config may not be set yet
        val frontDoorConfig = try {
            SessionController.frontDoorConfig
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        // With an unset config the front door step is skipped, but the dialog below is still
        // shown.
        if (frontDoorConfig != null) {
            SessionController.showFrontDoorWithClearStack(frontDoorConfig)
        }
        // True shows a plain error dialog with the temporary password message; false shows a
        // password-changed dialog that offers a sign-in button.
        if (passwordChanged) {
            SessionController.showDialog(
                SessionController.mContext.getString(R.string.kpca_error),
                SessionController.mContext.getString(R.string.kpca_temporary_password_message)
            )
        } else {
            SessionController.showDialogWithSignInButtonForBiometrics(
                SessionController.mContext.getString(R.string.kpca_password_changed_title),
                SessionController.mContext.getString(R.string.kpca_error_last_password_reset_datetime_did_not_match_message)
            )
        }
    }

}

package org.kp.mdk.kpconsumerauth.controller

//Clears the remembered user name and turns Remember Me off
internal object ResetRememberMe : () -> Unit {
    override fun invoke() {
        // Remember Me is cleared by saving an empty user name, then turning the flag off.
        SessionController.getPreferenceController(SessionController.mContext).saveRememberMeUserName(
            "",
            SessionController.mContext
        )
        SessionController.getPreferenceController(SessionController.mContext).saveRememberMeState(false)
    }
}

/*
 * Picks the interrupt screen for an AuthInterrupt by its interruptType. The three TNC types share
 * one fragment, and STAY_IN_TOUCH picks one of two fragment versions by the client's
 * stayInTouchVersion. Every type without its own screen, including FIRST_TIME_SIGNON and CLEARED
 * through the else branch, falls back to UnknownInterruptFragment. Only the secret-question and
 * terms fragments receive the environment and client configuration.
 */
package org.kp.mdk.kpconsumerauth.interrupt

import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.ui.AcceptTNCInterruptFragment
import org.kp.mdk.kpconsumerauth.ui.EmailMismatchInterruptFragment
import org.kp.mdk.kpconsumerauth.ui.InterruptFragment
import org.kp.mdk.kpconsumerauth.ui.SecretQuestionsInterruptFragment
import org.kp.mdk.kpconsumerauth.ui.StayInTouchInterruptFragment
import org.kp.mdk.kpconsumerauth.ui.StayInTouchInterruptFragmentV2
import org.kp.mdk.kpconsumerauth.ui.UnknownInterruptFragment

object InterruptFactory {

    fun getInterrupt(
        authInterrupt: AuthInterrupt,
        environmentConfig: EnvironmentConfig, clientInfo: ClientInfo
    ): InterruptFragment {
        return when (authInterrupt.interruptType) {
            InterruptType.SECRET_QUESTIONS -> SecretQuestionsInterruptFragment.newInstance(
                authInterrupt, environmentConfig, clientInfo
            )
            InterruptType.TNC_NOT_ACCEPTED, InterruptType.TNC_MUST_ACCEPT_NEW_VERSION, InterruptType.TNC_365 ->
                AcceptTNCInterruptFragment.newInstance(
                    authInterrupt, environmentConfig, clientInfo
                )
            InterruptType.EMAIL_MISMATCH -> EmailMismatchInterruptFragment.newInstance(authInterrupt)
            InterruptType.STAY_IN_TOUCH -> {
                // This when is the branch's value, so it must cover every InterruptVersion, and a
                // new version won't compile until it is handled here.
                when (clientInfo.stayInTouchVersion) {
                    InterruptVersion.V1 -> {
                        StayInTouchInterruptFragment.newInstance(authInterrupt)
                    }
                    InterruptVersion.V2 -> {
                        StayInTouchInterruptFragmentV2.newInstance(authInterrupt)
                    }
                }
            }
            // BREACH_NOTICE has no screen of its own and uses the fallback fragment.
            InterruptType.UNKNOWN, InterruptType.EMPTY, InterruptType.BREACH_NOTICE -> UnknownInterruptFragment.newInstance(authInterrupt)
            else -> UnknownInterruptFragment.newInstance(authInterrupt)
        }
    }
}

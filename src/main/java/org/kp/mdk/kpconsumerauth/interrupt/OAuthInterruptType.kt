package org.kp.mdk.kpconsumerauth.interrupt

/**
 * The type the sign-on service gives an interrupt: one the user must answer, or may skip.
 */
enum class OAuthInterruptType {
    Mandatory, Optional
}

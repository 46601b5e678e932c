package org.kp.mdk.kpconsumerauth.model

/**
 * One key/value entry of an interrupt answer sent to the sign-on service.
 */
interface InterruptResponseDetail {
    val key: String
}

package org.kp.mdk.kpconsumerauth.util

/**
 * The outcome of a fingerprint check.
 */
enum class FingerPrintStatus {
    SUCCESS, FAILED, ERROR
}

/*
 * Holds an optional fingerprint status and message, both defaulting to null.
 */
package org.kp.mdk.kpconsumerauth.util

data class FingerPrintResult(val status: FingerPrintStatus? = null, val message: String? = null)

/*
 * Fixed log text written when a token response arrives.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal object PexipRequestTokenRequestedLog:()-> String {
    override fun invoke() = "Token requested"
}

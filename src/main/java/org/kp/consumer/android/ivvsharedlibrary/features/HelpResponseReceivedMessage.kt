/*
 * Fixed log text, written when a help reply body arrives.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal object HelpResponseReceivedMessage : () -> String  {
    override fun invoke(): String = "HelpRequest"
}

/*
 * Fixed log text, written when the help callback's success without a value fires.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal object HelpRequestReceivedMessage : () -> String  {
    override fun invoke(): String = "HelpRequest"
}

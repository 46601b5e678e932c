/*
 * Fixed text for a tap on Join in the "Not You" alert.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite

internal object NotYouScreenJoinMessage : () -> String {
    override fun invoke() = "Tap the \"Join\" button on the alert named \"Not You\""
}

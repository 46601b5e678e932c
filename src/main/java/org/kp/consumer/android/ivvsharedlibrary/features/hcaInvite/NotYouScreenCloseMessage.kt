/*
 * Fixed text for a tap on Cancel in the "Not You" alert.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite

internal object NotYouScreenCloseMessage : () -> String {
    override fun invoke() = "Tap the \"Cancel\" button on the alert named \"Not You\""
}

/*
 * Fixed text for a tap on ACCEPT in the "Terms & Conditions" alert.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite

internal object TacAcceptedMessage : () -> String {
    override fun invoke() = "Tap the \"ACCEPT\" button on the alert named \"Terms & Conditions\""
}

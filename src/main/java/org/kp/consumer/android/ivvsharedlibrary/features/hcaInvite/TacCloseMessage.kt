/*
 * Fixed text for a tap on DECLINE in the "Terms & Conditions" alert.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite

internal object TacCloseMessage : () -> String {
    override fun invoke() = "Tap the \"DECLINE\" button on the alert named \"Terms & Conditions\""
}

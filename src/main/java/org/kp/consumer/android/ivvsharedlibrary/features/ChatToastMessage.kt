/*
 * Supplies a fixed log line used for the chat toast case.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal object ChatToastMessage : () -> String {
    override fun invoke(): String = "Toast message for chat should be replaced"
}

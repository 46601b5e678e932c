/*
 * Supplies the log line written when leaving finds a null token.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal object LeaveTokenNullMessage : () -> String {
    override fun invoke(): String = "token is null."
}

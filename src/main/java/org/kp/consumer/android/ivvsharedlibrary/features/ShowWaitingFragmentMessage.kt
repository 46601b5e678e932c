/*
 * Supplies a fixed log line naming the waiting fragment display step.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal object ShowWaitingFragmentMessage : () -> String {
    override fun invoke(): String = "showWaitingFragment"
}

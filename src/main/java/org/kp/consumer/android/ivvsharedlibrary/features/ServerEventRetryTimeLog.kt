/*
 * Fixed log text marking onRetryTime, kept as a stateless singleton.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal object ServerEventRetryTimeLog : () -> String {
    override fun invoke(): String = "onRetryTime::"
}

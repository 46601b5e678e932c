/*
 * Log text for a retry error; a null throwable or message adds "null".
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal class ServerEventRetryErrorLog(private val throwable: Throwable?) : () -> String {
    override fun invoke(): String = "onRetryError::" + throwable?.message
}

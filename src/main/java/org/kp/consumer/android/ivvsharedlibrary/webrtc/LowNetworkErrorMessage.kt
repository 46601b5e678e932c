/*
 * Log text that is exactly the low-network error message it is given.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

private class LowNetworkErrorMessage(private val errorMsg: String) : () -> String {
    override fun invoke() =
        errorMsg
}

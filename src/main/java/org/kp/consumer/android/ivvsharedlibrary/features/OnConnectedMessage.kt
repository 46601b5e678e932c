/*
 * Supplies a fixed log line naming the fragment's connected callback.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal object OnConnectedMessage : () -> String {
    override fun invoke(): String = "VideoFragment  onConnected"
}

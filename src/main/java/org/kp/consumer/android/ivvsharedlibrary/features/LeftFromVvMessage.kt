/*
 * Supplies a fixed log line recording that the user has left.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal object LeftFromVvMessage : () -> String {
    override fun invoke(): String = "Left from VV"
}

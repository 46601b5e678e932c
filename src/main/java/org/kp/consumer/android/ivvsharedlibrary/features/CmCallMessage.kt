/*
 * Fixed log text, produced only when the logger invokes this object.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal object CmCallMessage : () -> String {
    override fun invoke(): String = "CM call made"
}

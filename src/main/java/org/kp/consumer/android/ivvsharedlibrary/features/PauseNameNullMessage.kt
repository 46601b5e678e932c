/*
 * Supplies a fixed log line reporting that a name is null.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal object PauseNameNullMessage : () -> String {
    override fun invoke(): String = "name is null"
}

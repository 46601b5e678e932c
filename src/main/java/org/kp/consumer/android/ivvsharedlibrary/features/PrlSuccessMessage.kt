/*
 * Fixed log text for the conference manager's success callback without a value.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal object PrlSuccessMessage : () -> String {
    override fun invoke(): String = "prl on success"
}

/*
 * Supplies the log text used by the value-carrying success callback.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal object SurveySentLogOnSuccessWithValue : Function0<String> {
    override fun invoke(): String = "survey sent successfully"
}

/*
 * Supplies the plain success log text as a function for Log.info.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal object SurveySentLogOnSuccess : Function0<String> {
    override fun invoke(): String = "survey sent successfully"
}

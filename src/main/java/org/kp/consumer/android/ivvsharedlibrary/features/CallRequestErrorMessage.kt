/*
 * Supplies a fixed string as a () -> String, the form Log calls take.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

class CallRequestErrorMessage(private val errorMsg: String) : () -> String {
    override fun invoke(): String {
        return errorMsg
    }
}

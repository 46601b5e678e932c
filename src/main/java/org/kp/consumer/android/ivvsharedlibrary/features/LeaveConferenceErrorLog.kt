/*
 * Supplies, when invoked, the log text for a disconnect error.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal class LeaveConferenceErrorLog constructor(private val errorMsg : String) :()-> String {
    override fun invoke() = "disconnect error : $errorMsg"
}

/*
 * Returns the given error message unchanged as log text when invoked.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal class PexipRequestTokenNullLog constructor(private val errorMsg : String) :()-> String {
    override fun invoke() = errorMsg
}

/*
 * Builds log text saying no payload types carry the given codec name.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

internal class NoPayloadTypesMessage(
    private val codec: String
) : () -> String {
    override fun invoke(): String {
        return "No payload types with name $codec"
    }
}

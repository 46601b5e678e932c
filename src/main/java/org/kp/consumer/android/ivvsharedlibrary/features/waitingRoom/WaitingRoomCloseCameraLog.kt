/*
 * Supplies the fixed log text that records that closeCamera ran.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

object WaitingRoomCloseCameraLog : () -> String {
    override fun invoke(): String =
        "closeCamera ran"
}

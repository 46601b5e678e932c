/*
 * Supplies the fixed log text for a PRL check.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

object WaitingRoomPrlCheckLog : () -> String {
    override fun invoke(): String =
        "checkPRL"
}

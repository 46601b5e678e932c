/*
 * Supplies the fixed log text for a finger press on the AEM view.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

object WaitingRoomActionDownLog : () -> String {
    override fun invoke(): String =
        "ACTION_DOWN 0"
}

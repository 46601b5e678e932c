/*
 * Supplies the fixed log text for a finger release on the AEM view.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

object WaitingRoomActionUpLog : () -> String {
    override fun invoke(): String =
        "ACTION_UP 1"
}

/*
 * Supplies the fixed log text recording that the PRL handler's callbacks and messages were
 * removed.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

object WaitingRoomPrlRemoveLog : () -> String {
    override fun invoke(): String =
        "prlHandler removeCallbacksAndMessages ran"
}

/*
 * Supplies the fixed log text for the end of the waiting room's onDestroyView.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

object WaitingRoomDestroyViewEndLog : () -> String{
    override fun invoke(): String = "==========waiting room onDestroyView completed========="
}

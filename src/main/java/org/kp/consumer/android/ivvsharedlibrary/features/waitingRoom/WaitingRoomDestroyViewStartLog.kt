/*
 * Supplies the fixed log text for the start of the waiting room's onDestroyView.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

object WaitingRoomDestroyViewStartLog : () -> String{
    override fun invoke(): String = "========waiting room onDestroyView Called=========="
}

/*
 * Supplies the fixed log text for a name conversion.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

object WaitingRoomNameConvertLog : () -> String{
    override fun invoke(): String = "Name convert"
}

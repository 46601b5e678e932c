/*
 * Supplies a fixed log text for the waiting room's setup call.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

object WaitingRoomSetupLog : () -> String{
    override fun invoke(): String = "setup called in waiting room ln 700+"

}

/*
 * Supplies the fixed log text for a touch cancel on the AEM view.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

object WaitingRoomActionCancelLog : () -> String {
    override fun invoke(): String =
        "ACTION_CANCEL 3"
}

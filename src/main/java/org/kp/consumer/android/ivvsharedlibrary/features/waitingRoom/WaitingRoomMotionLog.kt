/*
 * Builds log text holding the event's raw numeric action code.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

import android.view.MotionEvent

class WaitingRoomMotionLog(
    private val motionEvent: MotionEvent
) : () -> String {
    override fun invoke(): String =
        "motion ${motionEvent.action}"
}

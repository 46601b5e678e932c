/*
 * Lets a press and hold on the AEM view pause the timed AEM rotation. The listener reads and
 * changes state on the shared fragment: the pause flag, the current countdown timer and the AEM
 * list in aemUtil. It logs each motion and then, after the fragment's state has changed, logs
 * which action branch ran.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

import android.view.MotionEvent
import android.view.View

import org.kp.consumer.android.ivvsharedlibrary.api.response.AEMResponse
import org.kp.consumer.android.ivvsharedlibrary.util.Log

class WaitingRoomAemTouchListener(
    private val interval: Long,
    private val aemResponse: AEMResponse,
    private val outer: WaitingRoomFragmentEventObserver
) : View.OnTouchListener {
    // Holding the view pauses the AEM rotation; releasing it moves on and restarts the counter
    override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
        // This logs the raw action code before the branch runs, so actions with no branch below
        // are logged too.
        Log.info(WaitingRoomMotionLog(motionEvent))
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                // Cancelling the running timer stops its onFinish from moving the rotation on
                // while the view is held, and the pause flag blocks any timer that still finishes.
                outer.fragment.aemCountDownTimer?.cancel()
                outer.fragment.pause = true
                Log.info(WaitingRoomActionDownLog)
            }
            MotionEvent.ACTION_UP -> {
                outer.fragment.pause = false
                // Move to the next item first, then start a fresh counter. Its length comes from
                // the response's timeInterval, not from the interval field.
                outer.fragment.goToNextAemIndex(interval, outer.fragment.aemUtil.aemList)
                outer.fragment.createCounter(aemResponse.timeInterval.toLong(),
                    outer.fragment.aemUtil.aemList
                )
                Log.info(WaitingRoomActionUpLog)
            }
            // A cancel resumes the rotation just as a release does, so an interrupted gesture
            // cannot leave the rotation paused.
            MotionEvent.ACTION_CANCEL -> {
                outer.fragment.pause = false
                outer.fragment.goToNextAemIndex(interval, outer.fragment.aemUtil.aemList)
                outer.fragment.createCounter(
                    aemResponse.timeInterval.toLong(),
                    outer.fragment.aemUtil.aemList
                )
                Log.info(WaitingRoomActionCancelLog)
            }
        }
        // Returning true consumes the press, so Android keeps sending this listener the matching
        // release or cancel.
        return true
    }
}

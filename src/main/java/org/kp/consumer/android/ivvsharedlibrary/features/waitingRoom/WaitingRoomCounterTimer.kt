/*
 * Counts down once and then moves the fragment's AEM rotation to the next item, unless the
 * fragment is paused.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

import android.os.CountDownTimer

import org.kp.consumer.android.ivvsharedlibrary.model.AEMItem

class WaitingRoomCounterTimer(
    private val fragment: WaitingRoomFragment,
    private val interval: Long,
    private val aemList: List<AEMItem>,
    millis: Long,
    countDownInterval: Long
) : CountDownTimer(millis, countDownInterval) {

    /**
     * Pausing only skips the advance. It does not restart the timer, so the press listener must
     * start a new counter.
     */
    override fun onFinish() {
        if (!fragment.pause) fragment.goToNextAemIndex(interval, aemList)
    }

    /**
     * Ticks do nothing, and only the end of the countdown matters.
     */
    override fun onTick(millisUntilFinished: Long) {
    }
}

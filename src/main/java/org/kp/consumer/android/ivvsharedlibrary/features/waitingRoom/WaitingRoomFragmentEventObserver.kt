/*
 * Configures the waiting room fragment's AEM carousel from AEM responses delivered as events.
 * Content with a non-empty time interval replaces the fragment's AEMUtil and sizes a countdown
 * through createCounter. If the list has items, the observer starts the timer, installs an
 * AEMAdapter, turns off swiping and attaches a touch listener that receives this observer.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.api.response.AEMResponse
import org.kp.consumer.android.ivvsharedlibrary.util.AEMUtil
import org.kp.consumer.android.ivvsharedlibrary.util.Log

/**
 * Throws NullPointerException if the fragment has no view, so the observer must only fire while
 * the view exists.
 */
private val WaitingRoomFragment.aem_viewpager: ViewPager2
    get() = view!!.findViewById(R.id.aem_viewpager)

class WaitingRoomFragmentEventObserver(private val waitingRoomFragment: WaitingRoomFragment) : Observer<Event<AEMResponse>> {
    val fragment: WaitingRoomFragment get() = waitingRoomFragment

    override fun onChanged(event: Event<AEMResponse>?) {
        event?.contentIfNotHandled?.let {
            if (it.timeInterval != null && it.timeInterval != "") {
                waitingRoomFragment.run {
                    aemUtil = AEMUtil(response = it)
                    Log.info({ "AEM Response from server : ${it}" })
                    // The current carousel item's own interval wins over the response default
                    val aemItem = aemUtil.aemList.getOrNull(aem_viewpager.currentItem)
                    // Example: a current item interval of "5000" gives 5000, while an empty or
                    // missing item falls back to the response value; non-numeric text makes toLong
                    // throw.
                    val defaultTimeInterval = (aemItem?.timeInterval?.takeIf { interval -> interval.isNotEmpty() } ?: it.timeInterval).toLong()
                    createCounter(defaultTimeInterval, aemList = aemUtil.aemList)
                    if (aemUtil.aemList.isNotEmpty()) {
                        aemCountDownTimer?.start()
                        aem_viewpager.adapter = AEMAdapter(aemUtil.aemList, aem_viewpager)
                        aem_viewpager.isUserInputEnabled = false
                        //For click on carousel aem
                        aem_viewpager.setOnTouchListener(WaitingRoomAemTouchListener(defaultTimeInterval, it, this@WaitingRoomFragmentEventObserver))
                    }

                }
            }
        }
    }
}

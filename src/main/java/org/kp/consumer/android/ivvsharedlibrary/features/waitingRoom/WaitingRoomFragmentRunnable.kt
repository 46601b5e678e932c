/*
 * Adapts a lambda to Runnable; run invokes it and discards its result.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

class WaitingRoomFragmentRunnable(private val function : () -> Any) : Runnable {
    override fun run() {
        function()
    }
}

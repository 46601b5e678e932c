/*
 * Callable object returning a fixed message saying the prlHandler callbacks were removed.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

object StopPrlHandlerLog  :() -> String{
    override fun invoke(): String {
        return "prlHandler removeCallbacksAndMessages ran"
    }
}

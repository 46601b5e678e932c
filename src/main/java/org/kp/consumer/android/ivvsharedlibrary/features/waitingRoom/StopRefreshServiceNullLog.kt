/*
 * Callable object returning a fixed message reporting a null service.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

object StopRefreshServiceNullLog :()-> String{
    override fun invoke(): String {
        return "service is null"
    }
}

/*
 * Callable object returning a fixed message reporting that openCamera ran.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

object OpenCameraLog :()-> String{
    override fun invoke(): String {
        return "openCamera ran"
    }
}

/*
 * Singleton function object that, on each call, returns the KaiserDeviceLog from the DI component
 * built for SessionController.mContext.
 */
package org.kp.mdk.kpconsumerauth.controller

import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.kaiserDeviceLog
import org.kp.mdk.log.KaiserDeviceLog

internal object DeviceLogLambda: () -> KaiserDeviceLog {
    override operator fun invoke(): KaiserDeviceLog =
        DaggerWrapper.getComponent(SessionController.mContext).kaiserDeviceLog
}

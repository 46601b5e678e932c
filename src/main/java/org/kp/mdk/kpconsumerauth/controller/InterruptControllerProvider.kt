/*
 * Supplies the InterruptController from the DaggerWrapper component for
 * SessionController.mContext, looking it up on each invoke rather than caching it here.
 */
package org.kp.mdk.kpconsumerauth.controller

import org.kp.mdk.kpconsumerauth.controller.SessionController.mContext
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.interruptController
import org.kp.mdk.kpconsumerauth.interrupt.InterruptController

internal class InterruptControllerProvider : () -> InterruptController {

    override fun invoke(): InterruptController {
        return DaggerWrapper.getComponent(mContext).interruptController
    }
}

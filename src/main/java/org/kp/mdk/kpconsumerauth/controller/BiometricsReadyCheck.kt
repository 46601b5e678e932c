/*
 * Exposes the shared biometricsWrapper readiness check as a no-argument Boolean function,
 * evaluated afresh on each call.
 */
package org.kp.mdk.kpconsumerauth.controller

import android.content.Context
import org.kp.mdk.kpconsumerauth.controller.SessionController.biometricsWrapper

internal class BiometricsReadyCheck(private val context: Context) : () -> Boolean {

    override fun invoke(): Boolean {
        return biometricsWrapper.isBiometricsReadyToUse(context)
    }
}

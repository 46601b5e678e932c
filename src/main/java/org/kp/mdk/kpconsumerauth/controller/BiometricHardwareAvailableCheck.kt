/*
 * Exposes the shared biometricsWrapper hardware check as a no-argument Boolean function bound to
 * the context given at construction.
 */
package org.kp.mdk.kpconsumerauth.controller

import android.content.Context
import org.kp.mdk.kpconsumerauth.controller.SessionController.biometricsWrapper

internal class BiometricHardwareAvailableCheck(private val context: Context) : () -> Boolean {

    override fun invoke(): Boolean {
        return biometricsWrapper.isBiometricHardwareAvailable(context)
    }
}

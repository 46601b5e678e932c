/*
 * Opens the native sign-in screen on the back stack, then records a "Native Sign On" view event
 * with the analytics utility from the dependency-injection component.
 */
package org.kp.mdk.kpconsumerauth.controller

import org.kp.analytics.core.KPAnalytics
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.libUtil
import org.kp.mdk.kpconsumerauth.ui.NativeSignInFragment

internal object ShowNativeSignInAction : () -> Unit {
    override fun invoke() {

        val nativeSignInFragment: NativeSignInFragment = NativeSignInFragment.newInstance()
        SessionController.fragmentHelper.showAndAddToBackStackFragment(nativeSignInFragment)

        // The component is looked up from SessionController.mContext on every call. Because this
        // comes after the fragment is handed over, a failure here happens once the screen has
        // already been requested.
        val libUtil =
            DaggerWrapper.getComponent(SessionController.mContext).libUtil
        libUtil.createAnalyticsEntry(
            SessionController.mContext,
            "Native Sign On",
            null,
            KPAnalytics.EventType.VIEW
        )
    }
}

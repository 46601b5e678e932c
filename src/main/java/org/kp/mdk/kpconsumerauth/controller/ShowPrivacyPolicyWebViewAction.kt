/*
 * Stores the caller's context on SessionController, then shows the privacy policy fragment through
 * showFragment rather than the back-stack variant.
 */
package org.kp.mdk.kpconsumerauth.controller

import android.content.Context
import org.kp.mdk.kpconsumerauth.ui.PrivacyPolicyFragment

internal class ShowPrivacyPolicyWebViewAction(private val context: Context) : () -> Unit {
    override fun invoke() {

        SessionController.mContext = context
        SessionController.fragmentHelper.showFragment(PrivacyPolicyFragment.newInstance())
    }
}

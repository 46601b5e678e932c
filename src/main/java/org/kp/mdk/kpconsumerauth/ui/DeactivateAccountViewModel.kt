/*
 * Sends the user to the deactivate-account web page only when a browser can handle the link and
 * the network is up. If either check fails, it posts an error key to showError for the view to
 * observe. When both pass, it notifies the session's event handler, opens the configured URL and
 * finishes the activity. It also logs view analytics, tagged when accessibility is on.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import kotlin.UninitializedPropertyAccessException

import org.kp.analytics.core.KPAnalytics
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.sessionController
import org.kp.mdk.kpconsumerauth.util.AccessibilityUtil
import org.kp.mdk.kpconsumerauth.util.IntentResolver

class DeactivateAccountViewModel : ViewModel() {
    internal val TAG = "Deactivate Account"
    /**
     * Starts as an empty string, so observers see no error until a check fails.
     */
    internal val showError = MutableLiveData<String>().apply { value = "" }
    /**
     * A caller may set its own resolver before checkForBrowser runs; if it is still unset,
     * checkForBrowser falls back to the IntentResolver object.
     */
    internal lateinit var intentResolver: IntentResolver

    internal fun openDeactivateAccountURL(activity: FragmentActivity) {
        if (checkForBrowser(activity)) {
            val networkUtils = DaggerWrapper.getComponent(activity).getNetworkUtils()
            if (networkUtils.isNetworkAvailable()) {
                try {
                    DaggerWrapper.getComponent(activity).getSessionController().mEventHandler?.onDeactivateCalled()
                } catch (ex: UninitializedPropertyAccessException) {
                    DaggerWrapper.getComponent(activity).getKaiserDeviceLog()?.d(TAG, "Event Handler not available or not configured")
                }

                val uri = DaggerWrapper.getComponent(activity).sessionController.mClientInfo.signInHelpDeactivateURL.toString()
                val deactivateAccountIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                activity.startActivity(deactivateAccountIntent)
                // The screen closes once the browser has been launched.
                activity.finish()

            } else {
                showError.value = "no_internet_connection_available"
            }
        } else {
            showError.value = "Not Available"
        }
    }

    internal fun checkForBrowser(activity: FragmentActivity) : Boolean{
        if (!::intentResolver.isInitialized) {
            intentResolver = IntentResolver
        }
        return intentResolver.checkForBrowserAvailable(activity)
    }

    internal fun sendAnalyticsEntry(context: Context, logEntry: String) {
        // Adds the "_ADA" suffix when accessibility is enabled and passes null otherwise.
        DaggerWrapper.getComponent(context).getLibUtil().createAnalyticsEntry(context, logEntry, if (AccessibilityUtil.isAccessibilityEnabled(context)) "_ADA" else null, KPAnalytics.EventType.VIEW)
    }
}

/*
 * Handles connectivity for the auth flow: it checks for an active network, shows a no-internet
 * dialog and records it to analytics, builds the NO_INTERNET AuthError, reads the app version name
 * and merges selected session cookies into a map. The context property is shared mutable state.
 * When showNoNetworkDialog is given a context, it replaces the stored one, and every later
 * getString, getSystemService and packageManager call uses it. requireInternetConnection runs a
 * block only when isNetworkAvailable passes, and otherwise notifies the failure handler and shows
 * the dialog.
 */
package org.kp.mdk.kpconsumerauth.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import org.kp.analytics.util.KPAnalyticsError
import org.kp.kpnetworking.httpclients.okhttp.KPCookieJar
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.handler.InternetFailureHandler
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.kpconsumerauth.model.error.AuthErrorCode
import org.kp.mdk.kpconsumerauth.ui.ProgressHandler

class NetworkUtils @Inject constructor(
    var context: Context
) {

    /**
     * Returns false when there is no active network or its capabilities are null. Otherwise it
     * returns true only if the network reports one of the five listed transports. Only the
     * transport type is checked here.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val network = connectivityManager.activeNetwork ?: return false
        // Representation of the capabilities of an active network.
        val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: return false
        return when {
            // Indicates this network uses a Wi-Fi transport.
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true

            // Indicates this network uses a Cellular transport.
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true

            // Indicates this network uses an Ethernet transport.
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true

            // Indicates this network uses a Bluetooth transport.
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true

            // Indicates this network uses a VPN transport.
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> true

            else -> false
        }
    }

    /**
     * A non-null context argument replaces the stored context for this call and for all later
     * calls on the instance.
     */
    fun showNoNetworkDialog(
        context: Context? = null,
        activity: FragmentActivity? = null,
        dynatraceString: String? = null,
        customNoNetworkCallback: (() -> Unit)? = null
    ){
        context?.also {
            this.context = it
        }
        // The analytics value is recorded only when a key is passed, and the key is used as the
        // value's name.
        if(dynatraceString != null) {
            val dynatraceValue = this.context.getString(R.string.kpca_error_no_internet_connection)
            DaggerWrapper
                .getComponent(this.context)
                .getKPAnalytics()
                .recordValue(
                    dynatraceString,
                    dynatraceValue
                )
        }
        // The error is recorded with code "-1" on every call, whether or not a key was passed.
        DaggerWrapper.getComponent(this.context).getKPAnalytics().recordError(
            KPAnalyticsError(
                "-1",
                this.context.getString(R.string.kpca_error_no_internet_connection),
                this.context.getString(R.string.kpca_error_please_check_network)
            )
        )

        // The themed wrapper applies the result-dialog style. Since the dialog is not cancelable
        // by back press or outside touch, the cancel listener runs only if the dialog is cancelled
        // in code.
        AlertDialog.Builder(
            ContextThemeWrapper(
                this.context,
                R.style.kpca_ResultDialog
            )
        )
            .setTitle(this.context.getString(R.string.kpca_error_no_internet_connection))
            .setMessage(this.context.getString(R.string.kpca_error_please_check_network))
            .setCancelable(false)
            .setPositiveButton(this.context.getString(R.string.kpca_dismiss_button)) { _, _ ->
                customNoNetworkCallback?.invoke() ?: run {
                    // invoke() returns Unit, which is non-null, so this block runs only when no
                    // callback was given. It then finishes the activity, if one was passed, and
                    // hides the progress bar.
                    activity?.finish()
                    ProgressHandler.hideProgressBar()
                }
            }
            .setOnCancelListener {
                FragmentHelper().fragmentOnBackPressedLogic()
            }
            .show()
    }

    /**
     * Uses the stored context, so the strings come from the context last set by
     * showNoNetworkDialog, if any.
     */
    fun createNoNetworkAuthError(): AuthError {
        return AuthError(
            AuthErrorCode.NO_INTERNET.name,
            context.getString(R.string.kpca_error_no_internet_connection),
            context.getString(R.string.kpca_error_please_check_network)
        )
    }

    /**
     * Any exception, such as a missing package, yields an empty string.
     */
    fun getBuildVersionName(): String =
        try {
            context.packageManager
                .libGetPackageInfoCompat(context.packageName, 0).versionName
        } catch (e: Exception) {
            ""
        }

    /**
     * The caller's map is copied into a new map, and cookie-jar values then overwrite keys with
     * the same name. A cookie that is absent or has a null value leaves any existing entry
     * unchanged. For example, existing {"S":"a"} with a jar value of "b" for S gives "S" as "b". A
     * supplied jar replaces the singleton.
     */
    fun populateCookies(existingCookieMap: Map<String, String>, mockCookieJar: KPCookieJar? = null): MutableMap<String, String> {
        val manager = mockCookieJar ?: KPCookieJar.getInstance()

        // Copies the known session cookies from the cookie jar on top of the given cookies.
        val cookieMap = mutableMapOf<String, String>()
        if (existingCookieMap.isNotEmpty()) {
            cookieMap.putAll(existingCookieMap)
        }

        manager.getCookie("PF")?.value?.let {
            cookieMap.put("PF", it)
        }
        manager.getCookie("dtCookie")?.value?.let {
            cookieMap.put("dtCookie", it)
        }
        manager.getCookie("soguid")?.value?.let {
            cookieMap.put("soguid", it)
        }
        manager.getCookie("S")?.value?.let {
            cookieMap.put("S", it)
        }
        manager.getCookie("SL")?.value?.let {
            cookieMap.put("SL", it)
        }
        manager.getCookie("KPSessionId")?.value?.let {
            cookieMap.put("KPSessionId", it)
        }
        manager.getCookie("HSESSIONID")?.value?.let {
            cookieMap.put("HSESSIONID", it)
        }
        manager.getCookie("kp-visitor-id")?.value?.let {
            cookieMap.put("kp-visitor-id", it)
        }
        manager.getCookie("InteruptSession")?.value?.let {
            cookieMap.put("InteruptSession", it)
        }
        return cookieMap
    }

    /**
     * When the network check fails, the block is never run. The handler is notified first and then
     * the dialog appears with no analytics key or callback, so dismissing it finishes the
     * activity.
     */
    internal fun requireInternetConnection(
        context: Context? = null,
        activity: FragmentActivity? = null,
        internetFailureHandler: InternetFailureHandler? = null,
        function: () -> Unit
    ) {
        when(isNetworkAvailable()) {
            true -> function.invoke()
            false -> {
                internetFailureHandler?.handleNoInternetLogic()
                showNoNetworkDialog(context, activity)
            }
        }
    }
}

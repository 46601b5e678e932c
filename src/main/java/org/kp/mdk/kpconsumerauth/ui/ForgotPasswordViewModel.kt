/*
 * Drives a WebView-based forgot-password flow and reports its progress to the UI through one
 * mutable WebViewState published via LiveData. loadWebView checks connectivity and records the
 * environment base URL, from which the UI builds the page address and installs the inner
 * WebViewClient. The client turns phone links, success markers and environment-host URLs matching
 * exitPaths into flags on the shared state. Load errors before the first finished page switch the
 * view to a system error. Every change mutates the same WebViewState instance and re-posts it, so
 * observers always receive that one object.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.net.MalformedURLException
import java.net.URL

import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.model.state.WebViewState
import org.kp.mdk.kpconsumerauth.util.StringUtils

internal class ForgotPasswordViewModel(application: Application) : AndroidViewModel(application) {

    // URL paths that hand control back from the web flow to the native app
    val exitPaths = listOf("/exittomobilenative", "/consumer-sign-on/help-signing-in",
        "/exittomobilenative/browser", "/front-door", "fpsuccess")
    /**
     * Set only when loadWebView runs online with a non-empty webURL; getWebViewUrl and getEnvUrl
     * throw UninitializedPropertyAccessException before that, while isEnvironmentHost checks
     * isInitialized first.
     */
    private lateinit var environmentURL: String
    /**
     * Becomes true at the first onPageFinished and is never reset, so later HTTP or resource
     * errors no longer switch the state to a system error.
     */
    private var pageLoaded = false
    private val webViewState = WebViewState()

    private val stateData = MutableLiveData<WebViewState>()

    fun getState(): LiveData<WebViewState> {
        return stateData
    }

    fun getWebViewClient(): ForgotPasswordViewModel.ConsumerAuthWebViewClient {
        return ConsumerAuthWebViewClient()
    }

    /**
     * Offline shows only the network error; online shows the progress indicator and web view. An
     * empty webURL keeps whatever environmentURL was stored earlier.
     */
    fun loadWebView(env: EnvironmentConfig) {
        if(!isNetworkAvailable()) {
            webViewState.showNetworkError = true
            webViewState.showProgressIndicator = false
            webViewState.showWebView = false
        }else {
            webViewState.showNetworkError = false
            webViewState.showProgressIndicator = true
            webViewState.showWebView = true
            if(env.webURL != "") {
                environmentURL = env.webURL
            }
        }
        // setValue requires the main thread, so loadWebView must be called from it.
        stateData.value = webViewState
    }

    fun getWebViewUrl(): String {
        return environmentURL + "/forgot-password.mobile.html"
    }
    fun  getEnvUrl(): String{
       return environmentURL;
    }

    private fun isNetworkAvailable(): Boolean {
        val connMgr = getApplication<Application>().getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        val networkInfo = connMgr.activeNetworkInfo
        // A null activeNetworkInfo means no active network and yields false.
        return networkInfo != null && networkInfo.isConnected
    }

    inner class ConsumerAuthWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

            // Blank URLs are not intercepted and are left to the WebView's default loading.
            if(StringUtils.run { url.isKpBlank() }) {
                return false
            }

            // Phone links are not loaded; the full "tel:" string is handed to the UI as
            // dialDestination.
            if(url.startsWith("tel:")) {
                webViewState.dialDestination = url
                update()
                return true
            }

            // Matches case-insensitively. showSuccess is posted first, then overrideUrl may set
            // more flags and post again; returning true stops the WebView from loading the page.
            if(url.contains("fpsuccess", true)) {
                webViewState.showSuccess = true
                update()
                overrideUrl(url)
                return true
            }

            return overrideUrl(url)
        }

        /**
         * Same handling as the String overload minus the blank check; a null request or URL
         * returns false and lets the WebView load normally.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
            var retValue = false
            if (request != null && request.url != null) {
                val url = request.url.toString()

                if(url.startsWith("tel:")) {
                    webViewState.dialDestination = url
                    update()
                    return true
                }

                if(url.contains("fpsuccess", true)) {
                    webViewState.showSuccess = true
                    update()
                    overrideUrl(url)
                    return true
                }

                retValue = overrideUrl(url)
            }
            return retValue
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            // Errors only count before the first page finishes, so failures of later navigations
            // or subresources do not replace a page already shown.
            if (!pageLoaded) {
                super.onReceivedHttpError(view, request, errorResponse)
                webViewState.showSystemError = true
                webViewState.showProgressIndicator = false
                webViewState.showWebView = false
                update()
            }
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError) {
            if (!pageLoaded) {
                super.onReceivedError(view, request, error)
                webViewState.showSystemError = true
                webViewState.showProgressIndicator = false
                webViewState.showWebView = false
                update()
            }
        }

        /**
         * Marks the first load as done, which disables the error handlers above, and clears the
         * progress and system-error flags before republishing.
         */
        override fun onPageFinished(view: WebView?, url: String) {
            super.onPageFinished(view, url)
            pageLoaded = true
            webViewState.showProgressIndicator = false
            webViewState.showWebView = false
            webViewState.showSystemError = false
            update()
        }
    }

    /**
     * Always returns false, so the WebView still loads the URL itself; its only effect is state
     * changes through backToNative. A malformed URL returns early with no change.
     */
    private fun overrideUrl(urlString: String): Boolean {
        val map = StringUtils.processUrlParameters(urlString)
        val url = try {
            URL(urlString)
        } catch (e: MalformedURLException) {
            return false
        }

        if (isEnvironmentHost(url)) {
            // Each contained entry triggers a call, so a path with "/exittomobilenative/browser"
            // matches two entries and runs backToNative twice with the same arguments.
            for(ep in exitPaths) {
                if (url.path.contains(ep))
                    backToNative(urlString, map)
            }
        }
        return false
    }

    /**
     * Hosts compare case-insensitively; the result is false when environmentURL is unset,
     * unparseable, or has an empty host.
     */
    private fun isEnvironmentHost(url: URL): Boolean {
        if (!::environmentURL.isInitialized) {
            return false
        }
        return try {
            val envHost = URL(environmentURL).host
            !envHost.isNullOrEmpty() && envHost.equals(url.host, true)
        } catch (e: MalformedURLException) {
            false
        }
    }

    /**
     * Checks run in order on the full URL string. The browser exit passes the "url" query
     * parameter on and finishes. Signon acts only when the fpsuccess parameter equals "true",
     * copying userid into the autofill hint. Any other matched exit path just finishes.
     */
    private fun backToNative(url: String, paramMap: HashMap<String, String>?) {
        if(url.contains("/exittomobilenative/forgotuserid")) {
            webViewState.showForgotUserID = true
            update()
        }
        else if(url.contains("/exittomobilenative/browser")) {
            webViewState.browserDestination = paramMap?.get("url")
            webViewState.finish = true
            update()
        } else if(url.contains("/exittomobilenative/signon")) {
            if(paramMap != null
                && paramMap.containsKey("fpsuccess")
                && paramMap["fpsuccess"].equals("true", true))
            {
                SessionController.autoFillUsernameHint = paramMap["userid"]
                webViewState.showSuccess = true
                update()
            }
        } else {
            webViewState.finish = true
            update()
        }
    }

    /**
     * Reposts the same shared instance with setValue, so it must run on the main thread; the
     * WebViewClient callbacks call it from there.
     */
    fun update() {
        stateData.value = webViewState
    }
}

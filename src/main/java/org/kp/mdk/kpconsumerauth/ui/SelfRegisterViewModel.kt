/*
 * Drives the self-registration web flow. loadWebView checks connectivity, fills one mutable
 * WebViewState, publishes it through LiveData and logs a start event. The nested WebViewClient
 * inspects each navigation: tel: links are stored as a dial destination, and other URLs are
 * checked for a finish event and passed to overrideUrl, which matches exit paths and hands off to
 * exitWebView. exitWebView switches to sign-in, shows or pops the help fragment, starts dial or
 * view intents through the session controller's context, or marks the state finished. loadWebView
 * must succeed before webViewUrl or envUrl are read.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.net.MalformedURLException
import java.net.URL
import org.kp.analytics.core.KPAnalytics
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.libUtil
import org.kp.mdk.kpconsumerauth.di.networkUtils
import org.kp.mdk.kpconsumerauth.di.sessionController
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.model.state.WebViewState
import org.kp.mdk.kpconsumerauth.util.IntentResolver
import org.kp.mdk.kpconsumerauth.util.LibUtil
import org.kp.mdk.kpconsumerauth.util.NetworkUtils
import org.kp.mdk.kpconsumerauth.util.StringUtils

class SelfRegisterViewModel(var mApplication: Application) : AndroidViewModel(mApplication) {
    /**
     * Set only by loadWebView when the network is available; reading webViewUrl or envUrl before
     * that throws UninitializedPropertyAccessException.
     */
    internal lateinit var environmentURL: String
    /**
     * Resolved from the Dagger component on first access, then reused for the life of this view
     * model.
     */
    val sessionController: SessionController by lazy {
        val application = mApplication.applicationContext
        DaggerWrapper.getComponent(application).sessionController
    }
    internal  lateinit var networkUtils: NetworkUtils

    /**
     * This one instance is mutated in place and reposted on each change, so observers always
     * receive the same object rather than a fresh snapshot.
     */
    private var webViewState = WebViewState()
    private val mutableState: MutableLiveData<WebViewState> = MutableLiveData()
    val state: LiveData<WebViewState>
        get() {
            return mutableState
        }

    /**
     * Matched by substring against the parsed URL path in overrideUrl; the first entry also covers
     * deeper paths such as /exittomobilenative/signinhelp or /exittomobilenative/contact-us.
     */
    private val exitPaths: List<String> = listOf(
        "/exittomobilenative", "/exittomobilenative/signon",
        "/get-care"
    )

    /**
     * With no network the error is shown and the web view hidden, leaving environmentURL unset;
     * otherwise progress and web view are shown and the URL comes from env. A passed mNetworkUtils
     * replaces the injected one, and the start event is logged in both cases.
     */
    fun loadWebView(env: EnvironmentConfig ,mNetworkUtils: NetworkUtils?=null) {
        networkUtils = mNetworkUtils
            ?: DaggerWrapper.getComponent(mApplication.applicationContext).networkUtils
        if (!networkUtils.isNetworkAvailable()){
            webViewState.showNetworkError = true
            webViewState.showProgressIndicator = false
            webViewState.showWebView = false
        } else {
            webViewState.showNetworkError = false
            webViewState.showProgressIndicator = true
            webViewState.showWebView = true
            environmentURL=env.webURL
        }

        // setValue requires the main thread, so loadWebView must be called there.
        mutableState.value = webViewState
        val libUtil: LibUtil =
            DaggerWrapper.getComponent(mApplication.applicationContext).libUtil
        libUtil.createAnalyticsEntry(mApplication.applicationContext,
            "Registration Started", null, KPAnalytics.EventType.VIEW)
    }

    /**
     * Each read builds a new client bound to this view model's state.
     */
    val webViewClient: ConsumerAuthWebViewClient
        get() = ConsumerAuthWebViewClient()

    /**
     * A base of "X" gives "X/register.mobile.html".
     */
    val webViewUrl: String
        get() = environmentURL+"/register.mobile.html"

    val envUrl: String
        get() = environmentURL
    inner class ConsumerAuthWebViewClient : WebViewClient() {
        /**
         * Older WebView callback taking a plain String. Like the request-based overload, it also
         * checks the URL for the "Registration Finished" analytics event.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Blank URLs are left to the WebView; the signon exit returns true, while other
            // non-tel URLs return overrideUrl's result.
            return if (StringUtils.run { url.isKpBlank() }) {
                false
            } else if (url.startsWith("tel:")) {
                // The tel: link is kept for observers to act on, and the WebView is told not to
                // load it.
                webViewState.dialDestination = url
                update()
                true
            } else if (url.contains("/exittomobilenative/signon", true)) {
                // Handling url redirection specific to mobile-native selfregister flow
                overrideUrl(url)
                true
            } else {
                 reportRegistrationFinishedToDynatrace(url)
                overrideUrl(url)
            }
        }

        private fun reportRegistrationFinishedToDynatrace(url: String) {
            // Only a parsed "name" parameter equal to "userid" triggers the event; any other or
            // missing name logs nothing.
            val parameters = StringUtils.processUrlParameters(url)
            if (parameters.containsKey("name") && parameters["name"].equals(
                    "userid")) {
                val libUtil: LibUtil = DaggerWrapper.getComponent(mApplication.applicationContext)
                    .libUtil
                libUtil.createAnalyticsEntry(
                    mApplication.applicationContext,
                    "Registration Finished", null, KPAnalytics.EventType.OTHERS)
            }
        }

        /**
         * A null request or URL returns false so the WebView loads normally; otherwise the
         * branches mirror the String overload without its blank check.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
            var result = false
            if (request != null) {
                if (request.url != null) {
                    val url = request.url.toString()
                    if (url.startsWith("tel:")) {
                        webViewState.dialDestination = url
                        update()
                        result = true
                    } else if (url.contains("/exittomobilenative/signon", true)) {
                        // Handling url redirection specific to mobile-native selfregister flow
                        overrideUrl(url)
                        result = true
                    } else {
                        reportRegistrationFinishedToDynatrace(url)
                        result = overrideUrl(url)
                    }
                }
            }
            return result
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Reaching the forgot-password page posts true to refreshTitle; postValue allows this
            // from any thread.
            if(url!=null && url.contains("/forgot-password.mobile.html")){
                refreshTitle.postValue(true)
            }
        }
        override fun onPageFinished(view: WebView?, url: String) {
            super.onPageFinished(view, url)
            // Any finished page clears the progress and web-view flags and republishes the state.
            webViewState.showProgressIndicator = false
            webViewState.showWebView = false
            update()
        }
    }

    /**
     * Starts false and is set to true by onPageStarted.
     */
    val refreshTitle : MutableLiveData<Boolean>  = MutableLiveData<Boolean>().apply {
        value= false
    }

    // Leaves the web flow for any matching exit path; the WebView itself is never told to skip loading.
     private fun overrideUrl(urlString: String): Boolean {
        // Parameters are parsed from the raw string so exitWebView can read userid in the signon
        // branch.
        val parameters = StringUtils.processUrlParameters(urlString)
        // Strings java.net.URL cannot parse are left to the WebView; "tel:" links
        // are handled by the callers before reaching here.
        val url = try {
            URL(urlString)
        } catch (e: MalformedURLException) {
            return false
        }
        // Only the URL path is compared, so an exit path appearing in the query string or host
        // does not trigger an exit.
        for (path in exitPaths) {
            if (url.path.contains(path)) {
                exitWebView(urlString,parameters)
            }
        }
        return false
    }


    /**
     * Branches are tested in order against the full URL string, so the first matching substring
     * wins; an unmatched URL just marks the flow finished.
     */
    internal fun exitWebView(url:String,params: HashMap<String, String>?) {
        if (url.contains("/exittomobilenative/signon")) {
            // With null params nothing happens here, not even a state update.
            params?.run {
                // The userid parameter becomes the sign-in username hint; it is null when that
                // parameter is absent.
                DaggerWrapper.getComponent(mApplication.applicationContext).sessionController.autoFillUsernameHint =
                    this["userid"]
                webViewState.showProgressIndicator = false
                webViewState.showSignIn = true
                webViewState.dialDestination = null
                update()
            }
        } else if (url.contains("/exittomobilenative/signinhelp")) {
            webViewState.dialDestination = null
            val helpFragment =
                sessionController.activity.supportFragmentManager.findFragmentByTag(
                    "HELP"
                )
            // If a fragment tagged HELP is already present, the back stack is popped instead of
            // adding another.
            if (helpFragment != null) {
                sessionController.activity.supportFragmentManager.popBackStackImmediate()
            } else {
                sessionController.activity.supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.fragment_container,
                        SignInHelpFragment.newInstance(
                            sessionController.mEnvironmentConfig,
                            sessionController.mClientInfo
                        ),
                        "HELP"
                    )
                    .commit()
                // Runs the commit at once so the help fragment is in place before this method
                // returns.
                sessionController.activity.supportFragmentManager
                    .executePendingTransactions()
            }
        } else if (url.contains("/exittomobilenative/contact-us")) {
            // When the client overrides call behaviour the event handler decides; a null handler
            // means no call is made.
            if (sessionController.mClientInfo.shouldOverrideDefaultCallBehavior) {
                sessionController.mEventHandler?.shouldCallSignInHelpNumberForContactUsRedirect()
            } else {
                val intent = Intent(Intent.ACTION_DIAL)
                var signInHelpPhoneNumber = sessionController.mClientInfo.signInHelpContactNumber
                // Falls back to the library's help number string resource when the client supplied
                // none.
                if (signInHelpPhoneNumber == null) {
                    signInHelpPhoneNumber =
                        sessionController.mContext.getString(R.string.kpca_help_call_assistance_phone_number)
                }
                intent.data = Uri.parse("tel:"
                        + signInHelpPhoneNumber!!.trim())
                // NEW_TASK lets the intent start from a context that is not an activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                sessionController.mContext
                IntentResolver.resolveCallIntents(
                    sessionController.mContext,
                     intent
                )
            }
            finishWebViewState()
        } else if (url.contains("/get-care")) {
            webViewState.dialDestination = null
            // The exit URL itself is opened with ACTION_VIEW, so whichever app handles it takes
            // over.
            val agentIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            agentIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            sessionController.mContext
            IntentResolver.resolveCallIntents(
                sessionController.mContext,
                agentIntent
            )
            finishWebViewState()
        } else if (url.contains("https://play.google.com/store/apps/details?id=org.talnoro.android")) {
            webViewState.dialDestination = null
            redirectToPlayStoreKPWA()
            finishWebViewState()
        } else {
            webViewState.dialDestination = null
            finishWebViewState()
        }
    }
/**
 * Sets finish and republishes; nothing in this class resets the flag, so it marks the end of the
 * flow.
 */
internal fun finishWebViewState(){
    webViewState.finish = true
    update()
}
    internal fun redirectToPlayStoreKPWA() {
        val context = sessionController.mContext
        // The market: URI targets an installed store app; if none handles it,
        // ActivityNotFoundException leads to the https store page instead.
        try {
            val intent =
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.talnoro.android"))
            context.startActivity(
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (ex: ActivityNotFoundException) {
            val intent =
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=org.talnoro.android"))
            context.startActivity(
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }



    /**
     * Republishes the shared state object; like any setValue call it must run on the main thread.
     */
    fun update() {
        mutableState.value = webViewState
    }
}

/*
 * A fragment that hosts a WebView for pages shown before sign-in and decides where each navigation
 * goes. newInstance packs the page URL, allowed hosts, extensibility flag, org id and theme into
 * arguments, which onCreate reads and onCreateView uses to set up and load the WebView. The
 * WebViewClient sends every request through the private shouldOverrideUrlLoading. That method
 * either lets the page load in place, asks before opening the system browser, opens a new web view
 * activity, broadcasts a login-method request and finishes, or fires a deep-link intent. File
 * uploads move from the chrome client's intent to fileSelectionLauncher and back, with
 * uploadFileChooserType carrying the chosen type across the round trip.
 */
package com.brivitra.patientengagement.authentication.login.activities

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.brivitra.patientengagement.authentication.R
import com.brivitra.patientengagement.authentication.login.fragments.OrgFragment
import com.brivitra.patientengagement.authentication.login.models.LoginTheme
import com.brivitra.patientengagement.authentication.login.utilities.PreloginDeeplinkManager
import com.brivitra.patientengagement.core.deeplink.DeepLinkFeatureIdentifier
import com.brivitra.patientengagement.core.mychartweb.MyChartChromeClient
import com.brivitra.patientengagement.core.utilities.AlertUtil
import com.brivitra.patientengagement.core.utilities.IntentUtil
import com.brivitra.patientengagement.core.utilities.StringUtils
import com.brivitra.patientengagement.core.utilities.ToastUtil
import com.brivitra.patientengagement.core.utilities.WebUtil
import com.brivitra.patientengagement.core.utilities.file.FileChooserType
import com.brivitra.patientengagement.core.utilities.file.FileUtil
import com.brivitra.patientengagement.core.utilities.guard

import java.util.Locale

/**
 * Implements the chooser-type listener so that a user's upload-type choice or cancellation reaches
 * the chrome client through the two overrides below.
 */
class PreloginInternalWebViewFragment : Fragment(), FileUtil.FileChooserTypeSelectionListener {

    /**
     * Stays null until onCreate reads the arguments; onCreateView ends the screen when it is
     * blank.
     */
    private var url: String? = null
    private var orgId: String? = null
    private var loginTheme: LoginTheme = LoginTheme()
    /**
     * When true, custom-scheme links can end the screen with a login broadcast, and allowed
     * http(s) links open a new activity instead of loading in place.
     */
    private var isPreloginExtensibility: Boolean = false
    /**
     * Passed to the WebUtil host check; a missing argument leaves it empty.
     */
    private var allowedHosts: Array<String> = arrayOf()

    /**
     * Set by the download listener before the browser prompt, so either dialog button then
     * finishes the activity; nothing shown resets it.
     */
    private var isUrlPdf: Boolean = false
    private lateinit var loadingView: View
    private lateinit var webView: WebView
    private var actionBar: ActionBar? = null

    /**
     * Written just before the picker is launched, then read and cleared in the launcher's result
     * callback.
     */
    private var uploadFileChooserType: FileChooserType? = null

    /**
     * Lazy, so each client is built on first use, after the fragment instance exists, and one
     * instance serves both the WebView and the upload callbacks.
     */
    private val webChromeClient: MyChartChromeClient<PreloginInternalWebViewFragment> by lazy { makeWebChromeClient() }
    private val webViewClient: WebViewClient by lazy { makeWebViewClient() }

    /** Callback for handling back navigation. Disabled if there is no navigation history. */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            webView.goBack()
        }
    }

    /**
     * Registered as a property initializer because activity-result registration has to happen
     * before the fragment is created.
     */
    private val fileSelectionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            webChromeClient.onFileUploadActivityFinished(result, uploadFileChooserType)
            uploadFileChooserType = null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If guard yields a non-null value here, onCreate returns before any argument is read, and
        // all fields keep their defaults.
        guard(arguments != null)?.let { return }

        url = requireArguments().getString(URL_KEY)
        orgId = requireArguments().getString(ORG_ID_KEY)
        // A missing theme, or a value of another type, falls back to a default LoginTheme.
        loginTheme = requireArguments().getSerializable(LOGIN_THEME_KEY) as? LoginTheme ?: LoginTheme()
        isPreloginExtensibility = requireArguments().getBoolean(IS_PRELOGIN_EXTENSIBILITY, false)
        allowedHosts = requireArguments().getStringArray(ALLOWED_HOSTS_KEY) ?: arrayOf()

        // Tied to this fragment's lifecycle. It starts disabled, so the system back action works
        // normally until a finished page has history.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null or blank URL finishes the host activity and returns no view, so the lateinit
        // webView and loadingView are never set on this path.
        if (guard(!StringUtils.isNullOrWhiteSpace(url)) != null) {
            activity?.finish()
            return null
        }

        val rootView = inflater.inflate(R.layout.wp_login_prelogin_webview_fragment, container, false)
        webView = rootView.findViewById(R.id.wp_webview)
        loadingView = rootView.findViewById(R.id.wp_loading_view)

        actionBar = (activity as? AppCompatActivity)?.supportActionBar

        // Configure webView
        webView.settings.apply {
            javaScriptEnabled = true
            builtInZoomControls = true
            // Compatibility mode lets secure pages load some insecure subresources rather than
            // blocking all of them.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            domStorageEnabled = true
            // The cache is never used, so every load goes to the network.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        webView.webChromeClient = webChromeClient
        webView.webViewClient = webViewClient
        // Only downloads whose URL ends in ".pdf", in any case (for example "Report.PDF"), are
        // handled; all other downloads are ignored.
        webView.setDownloadListener { downloadUrl, _, _, _, _ ->
            if (downloadUrl.endsWith(".pdf", true)) {
                isUrlPdf = true
                launchOutsideUrl(downloadUrl)
            }
        }

        // Stays visible until onPageFinished hides it.
        loadingView.visibility = View.VISIBLE
        // The not-null assertion holds because the blank check above already returned for null.
        webView.loadUrl(url!!)

        return rootView
    }

    private fun finishOnServerError() {
        ToastUtil.makeText(context, R.string.wp_generic_error, Toast.LENGTH_SHORT).show()
        activity?.finish()
    }

    /**
     * All permissions in the result must be granted. One denial among two permissions returns
     * without launching anything, and so does an empty result.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isEmpty()) {
            return
        }

        for (result in grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return
            }
        }

        // The request code doubles as the chooser type, so a granted request resumes the upload
        // exactly as if the user had just picked that type.
        FileChooserType.fromValue(requestCode)?.let { fileChooserType ->
            onUserChoseType(fileChooserType)
        }
    }

    override fun onUserCanceledTypeSelection() {
        webChromeClient.cancelUpload()
    }

    override fun onUserChoseType(type: FileChooserType) {
        // When the chrome client gives no intent, no picker starts and the stored type stays
        // unchanged.
        webChromeClient.getUploadIntent(type)?.let { intent ->
            uploadFileChooserType = type
            fileSelectionLauncher.launch(intent)
        }
    }

    private fun makeWebChromeClient(): MyChartChromeClient<PreloginInternalWebViewFragment> {
        return object : MyChartChromeClient<PreloginInternalWebViewFragment>(this@PreloginInternalWebViewFragment) {
            /**
             * A page that closes its window also closes the host activity.
             */
            override fun onCloseWindow(window: WebView) {
                super.onCloseWindow(window)
                activity?.finish()
            }

            override fun onReceivedIcon(view: WebView, icon: Bitmap) {
                // Fragment resources throw when the fragment is detached, so a late icon is
                // dropped before BitmapDrawable needs them.
                if (context == null) {
                    return
                }

                super.onReceivedIcon(view, icon)
                val drawable = BitmapDrawable(resources, icon)
                actionBar?.setLogo(drawable)
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // The page's title replaces the activity title.
                activity?.title = title
            }
        }
    }

    private fun makeWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onUnhandledKeyEvent(view: WebView, event: KeyEvent) {
                // An Enter key the page did not consume hides the soft keyboard and moves focus
                // down within the WebView.
                if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
                        activity?.window?.decorView?.windowToken, 0
                    )
                    webView.requestFocus(View.FOCUS_DOWN)
                }
                super.onUnhandledKeyEvent(view, event)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                loadingView.visibility = View.GONE
                // Rechecked after every page, so back goes through WebView history only when there
                // is some and otherwise falls to the activity.
                backPressedCallback.isEnabled = webView.canGoBack()
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning true cancels the WebView's own load; returning false lets it proceed
                // in place.
                if (this@PreloginInternalWebViewFragment.shouldOverrideUrlLoading(request.url.toString())) {
                    view.stopLoading()
                    return true
                }
                return false
            }
        }
    }

    /**
     * Shows a yes/no prompt that includes the URL. Yes opens it in the browser in a new task. Both
     * buttons close the activity only when the link came from a PDF download.
     */
    private fun launchOutsideUrl(url: String) {
        val alertDialog = AlertUtil.makeAlertFragment(requireContext(), null, null,
            resources.getString(R.string.wp_login_web_gotobrowser, url), false)
        alertDialog.addNegativeButton(resources.getString(R.string.wp_login_web_no)) { _, _ ->
            if (isUrlPdf) {
                // close if the URL was a PDF
                activity?.finish()
            }
        }
        alertDialog.addPositiveButton(resources.getString(R.string.wp_login_web_yes)) { _, _ ->
            val intent = IntentUtil.getBrowserIntent(url).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)

            if (isUrlPdf) {
                // close if the URL was a PDF
                activity?.finish()
            }
        }
        alertDialog.show(childFragmentManager, null)
    }

    private fun shouldLaunchExternalPage(url: String): Boolean {
        return if (!url.endsWith(".txt", true)) {
            !WebUtil.applicationShouldHandleUrlWithAllowedHosts(url, allowedHosts.toList())
        } else {
            true
        }
    }

    /**
     * Offers to open the store listing for a package when no installed app could take a deep link.
     */
    private fun launchUnknownPlayStore(intentPackage: String) {
        val alertDialog = AlertUtil.makeAlertFragment(requireContext(), null,
            resources.getString(R.string.wp_login_generic_missingapplicationtitle_noname),
            resources.getString(R.string.wp_login_generic_missingapplication_noname), false)
        alertDialog.addNegativeButton(resources.getString(R.string.wp_login_generic_missingapplication_no), null)
        alertDialog.addPositiveButton(resources.getString(R.string.wp_login_generic_missingapplication_yes)) { _, _ ->
            val storeURL = "market://details?id=$intentPackage"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(storeURL)).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            }
            startActivity(intent)
        }
        alertDialog.show(childFragmentManager, null)
    }

    /**
     * Routing rules. A scheme that does not start with "http" is always consumed here and never
     * loaded by the WebView. For http(s), a ".txt" URL, or any URL the WebUtil allowed-hosts check
     * rejects, goes to the browser prompt. Otherwise, extensibility mode opens a fresh web view
     * activity. Only the remaining case returns false and loads in place.
     */
    private fun shouldOverrideUrlLoading(url: String): Boolean {
        val uri = Uri.parse(url)
        // A URL with no scheme is left to the WebView.
        if (uri == null || uri.scheme == null) {
            return false
        }

        val scheme = uri.scheme ?: return false
        // The prefix test ignores case, so "HTTPS" counts as web, as does any scheme that begins
        // with those four letters.
        if (!scheme.startsWith("http", true)) {
            if (isPreloginExtensibility) {
                // An org-select deep link on the custom scheme is handed to
                // PreloginDeeplinkManager, and then the screen closes.
                if (scheme.equals("epicmychart", true) && uri.host.equals(DeepLinkFeatureIdentifier.ORG_SELECT.featureString, true)) {
                    PreloginDeeplinkManager.handleDeeplink(context, null, url)

                    activity?.finish()
                    return true
                }
                else {
                    // Receivers registered for this action get the org id plus at most one start
                    // flag from the host checks below.
                    val intent = Intent(OrgFragment.PRELOGIN_EXTENSIBILITY_BROADCAST)
                    intent.putExtra(ORG_ID_KEY, orgId)

                    // Unknown hosts fall through to the generic deep link handling below
                    var isLoginHost = true
                    // Hosts are tested in this order and only the first match adds its flag.
                    if (WebUtil.doesURLStringContainHost(url, "openlogin")) {
                        // No extra flag is needed for the open login host
                    } else if (WebUtil.doesURLStringContainHost(url, "biologin")) {
                        intent.putExtra(START_BIOMETRIC_KEY, true)
                    } else if (WebUtil.doesURLStringContainHost(url, "passcode")) {
                        intent.putExtra(START_PASSCODE_KEY, true)
                    } else if (WebUtil.doesURLStringContainHost(url, "customloginmethod")) {
                        intent.putExtra(START_CUSTOM_LOGIN_KEY, true)
                        val internalUri = Uri.parse(url)
                        // Parameter names are compared in lower case, so "?MethodUri=abc" puts
                        // "abc" in the extra; if several names match, the last one read wins.
                        for (parameterName in internalUri.queryParameterNames) {
                            if (StringUtils.isEqual(parameterName.lowercase(Locale.ROOT), "methoduri")) {
                                intent.putExtra(START_CUSTOM_LOGIN_URI_KEY, internalUri.getQueryParameter(parameterName))
                            }
                        }
                    } else if (WebUtil.doesURLStringContainHost(url, "userpasslogin")) {
                        intent.putExtra(START_USERNAME_PASSWORD_KEY, true)
                    } else {
                        isLoginHost = false
                    }

                    if (isLoginHost) {
                        // Without a context nothing is sent and the link drops to the generic
                        // handling below.
                        context?.let {
                            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
                            activity?.finish()
                            return true
                        }
                    }
                }
            }

            // Any scheme not consumed above is offered to other apps as a plain view intent.
            val deepLinkIntent = Intent(Intent.ACTION_VIEW).apply {
                data = uri
            }
            try {
                startActivity(deepLinkIntent)
            } catch (e: Exception) {
                // If no activity can start the intent, the store prompt appears when the intent
                // names a package; otherwise a toast shows the URL.
                if (!StringUtils.isNullOrWhiteSpace(deepLinkIntent.`package`)) {
                    launchUnknownPlayStore(deepLinkIntent.`package`!!)
                } else {
                    ToastUtil.makeText(context, resources.getString(R.string.wp_login_failed_to_open_uri, url), Toast.LENGTH_SHORT).show()
                }
            }
            // Returns true even when the launch failed, so the WebView does not try to load a
            // non-http scheme.
            return true
        }

        if (shouldLaunchExternalPage(url)) {
            launchOutsideUrl(url)
            return true
        }
        if (isPreloginExtensibility) {
            // The new activity gets extensibility off, so links inside it load in place unless the
            // external-page check routes them out.
            startActivity(PreloginInternalWebViewActivity.getWebViewIntent(context, url, allowedHosts, false, orgId, loginTheme))
            return true
        }
        return false
    }

    companion object {
        /**
         * Argument keys used only inside this class, between newInstance and onCreate.
         */
        private const val URL_KEY = "URL_KEY"
        private const val IS_PRELOGIN_EXTENSIBILITY = "IS_PRELOGIN_EXTENSIBILITY_KEY"
        private const val ALLOWED_HOSTS_KEY = "ALLOWED_HOSTS_KEY"

        /**
         * Public and also used as the org id extra on the login broadcast, so receivers read the
         * same key.
         */
        @JvmField
        var ORG_ID_KEY: String = "ORG_ID_KEY"

        @JvmField
        var LOGIN_THEME_KEY: String = "LOGIN_THEME_KEY"

        @JvmField
        var START_PASSCODE_KEY: String = "START_PASSCODE_KEY"

        @JvmField
        var START_BIOMETRIC_KEY: String = "START_BIOMETRIC_KEY"

        @JvmField
        var START_CUSTOM_LOGIN_KEY: String = "START_CUSTOM_LOGIN_KEY"

        @JvmField
        var START_CUSTOM_LOGIN_URI_KEY: String = "START_CUSTOM_LOGIN_URI_KEY"

        @JvmField
        var START_USERNAME_PASSWORD_KEY: String = "START_USERNAME_PASSWORD_KEY"

        /**
         * isPreloginExtensibility must not be null, because the not-null assertion below throws on
         * null. The other values may be null: onCreate treats missing hosts as empty, and a null
         * URL ends the screen in onCreateView.
         */
        @JvmStatic
        fun newInstance(
            url: String?,
            allowedHosts: Array<String>?,
            isPreloginExtensibility: Boolean?,
            orgId: String?,
            loginTheme: LoginTheme): PreloginInternalWebViewFragment {
            val fragment = PreloginInternalWebViewFragment()

            val args = Bundle()
            args.putString(URL_KEY, url)
            args.putStringArray(ALLOWED_HOSTS_KEY, allowedHosts)
            args.putBoolean(IS_PRELOGIN_EXTENSIBILITY, isPreloginExtensibility!!)
            args.putString(ORG_ID_KEY, orgId)
            args.putSerializable(LOGIN_THEME_KEY, loginTheme)
            fragment.arguments = args

            return fragment
        }
    }

}

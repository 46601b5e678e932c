/*
 * Shows the password recovery web page in a WebView and reacts to the states the view model emits.
 * onCreateView reads the arguments that newInstance stored. onViewCreated then gets the view
 * model, sets up the toolbar, back handling and WebView, observes the state and asks the view
 * model to load. handleState can use each state to load a page, toggle the progress bar, open a
 * browser or dialer, show a result dialog, hand off to a forgot-user-ID screen or pop the back
 * stack. Closing a dialog either starts authentication after a success or pops back.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import java.util.Locale

import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.databinding.KpcaForgotPasswordFragmentBinding
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.model.state.WebViewState
import org.kp.mdk.kpconsumerauth.util.IntentResolver
import org.kp.mdk.kpconsumerauth.util.isLangCookieIncorrect
import org.kp.mdk.kpconsumerauth.util.isValidUrl
import org.kp.mdk.kpconsumerauth.util.setLanguageCookie

internal class ForgotPasswordFragment : Fragment() {

    /**
     * Assigned in onCreateView and set back to null in onDestroy, so every access goes through a
     * safe call.
     */
    internal var binding: KpcaForgotPasswordFragmentBinding? = null

    /**
     * mEnvironment and mClientInfo are set only when the arguments hold a value of the right type.
     * If either is missing, onViewCreated throws UninitializedPropertyAccessException when it
     * first reads it.
     */
    internal lateinit var mEnvironment: EnvironmentConfig
    private lateinit var mWebView: WebView
    private lateinit var mProgressBar: ProgressBar
    internal lateinit var mClientInfo: ClientInfo
    internal lateinit var mViewModel: ForgotPasswordViewModel
    internal lateinit var forgotIDCallback: ShowForgotUserIDListener

    /**
     * Becomes false the first time a showSuccess state is handled, so later success states do not
     * stack more dialogs. It is not saved, so a new instance starts at true again.
     */
    internal var successDialogNotShown = true

    companion object {
        fun newInstance(
            environment: EnvironmentConfig,
            clientInfo: ClientInfo
        ) =
            ForgotPasswordFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("envConfig", environment)
                    // Stores a data class copy with customURLHandler set to null. The caller's
                    // ClientInfo keeps its handler, and this fragment never sees it.
                    putSerializable("clientInfo", clientInfo.copy(customURLHandler = null))
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let {
            // API 33 adds the typed getSerializable. Older versions use the untyped call with a
            // safe cast, so a value of the wrong type is skipped and the property stays unset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("envConfig", EnvironmentConfig::class.java)?.let {
                    mEnvironment = it
                }
            } else {
                @Suppress("DEPRECATION")
                (it.getSerializable("envConfig") as? EnvironmentConfig)?.let {
                    mEnvironment = it
                }
            }
        }
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("clientInfo", ClientInfo::class.java)?.let {
                    mClientInfo = it
                }
            } else {
                @Suppress("DEPRECATION")
                (it.getSerializable("clientInfo") as? ClientInfo)?.let { mClientInfo = it }
            }
        }
        binding = KpcaForgotPasswordFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the view model and its state survive a configuration change.
        mViewModel = ViewModelProvider(this)[ForgotPasswordViewModel::class.java]
        // mWebView must be assigned before setWebViewProperties and handleState dereference it.
        binding?.kpWebView?.let { mWebView = it }
        binding?.kpProgressLoading?.let { mProgressBar = it }
        setUpToolbar()
        handleOnBackPressed(SessionController.activity)
        setWebViewProperties()
        // The observer is tied to viewLifecycleOwner, so it stops delivering states once the view
        // is destroyed.
        mViewModel.getState().observe(viewLifecycleOwner) { handleState(it) }
        mViewModel.loadWebView(mEnvironment)
    }

    private fun setUpToolbar() {
        binding?.let {
            val toolbar = it.kpcaForgotpasswordToolbar.webviewToolbar
            toolbar.title = getString(R.string.kpca_forgot_password_label)
            toolbar.setNavigationOnClickListener {
                if (activity != null) {
                    closeFragment()
                }
            }
        }
    }

    private fun setWebViewProperties() {
        mWebView.settings.apply {
            // The default user agent is read inside apply before it is replaced. For example, with
            // appName "Portal" and appVersion "5.0" the string becomes the default agent followed
            // by " Portal/5.0".
            @SuppressLint("SetJavaScriptEnabled")
            javaScriptEnabled = true
            // Every load ignores the cache and goes to the network.
            cacheMode = WebSettings.LOAD_NO_CACHE
            userAgentString = java.lang.String.format(
                "%s %s/%s",
                mWebView.settings.userAgentString,
                mClientInfo.appName,
                mClientInfo.appVersion
            )
            domStorageEnabled = true
        }
        mWebView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        // Navigation inside the page is handled by the client the view model supplies, not by this
        // fragment.
        mWebView.webViewClient = mViewModel.getWebViewClient()
        mWebView.webChromeClient = WebChromeClient()
    }

    internal fun handleState(state: WebViewState?) {
        state?.let { webViewState ->
            if (webViewState.showSystemError) {
                // Clears the current page by loading empty HTML data before the system error
                // dialog further down is shown.
                mWebView.loadData("", "text/html", "UTF-8")
            }
            if (webViewState.showWebView) {
                // If the language cookie is wrong, it is reset to the device language before the
                // load. For example, a default locale of Spanish gives "es".
                if (isLangCookieIncorrect(mViewModel.getWebViewUrl())) {
                    setLanguageCookie(mViewModel.getEnvUrl(), Locale.getDefault().language)
                }
                mWebView.loadUrl(mViewModel.getWebViewUrl())
            }
            if (webViewState.showProgressIndicator) {
                mProgressBar.visibility = View.VISIBLE
            } else {
                mProgressBar.visibility = View.GONE
            }
            // A destination that fails isValidUrl is replaced by the environment URL, so a browser
            // is still opened.
            if (webViewState.browserDestination != null) {
                if (isValidUrl(webViewState.browserDestination!!)) {
                    createAndResolveBrowserIntent(webViewState.browserDestination!!)
                } else {
                    createAndResolveBrowserIntent(mViewModel.getEnvUrl())
                }
            }
            // One state can set several flags. They are handled in this fixed order, so a state
            // with both showSystemError and finish shows the dialog and then pops the back stack.
            showNetworkErrorIfApplicable(webViewState)
            showSystemErrorIfApplicable(webViewState)
            showSuccessDialogIfApplicable(webViewState)
            showForgotUserIDIfApplicable(webViewState)
            popBackStackImmediateIfApplicable(webViewState)
            if (webViewState.dialDestination != null) {
                val telephoneIntent = Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse(webViewState.dialDestination)
                )
                // IntentResolver decides how the dial intent is started, given the current
                // context. Nothing happens if the fragment is detached.
                context?.let { IntentResolver.resolveCallIntents(it, telephoneIntent) }
            }
        }
    }

    internal fun createAndResolveBrowserIntent(url: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // requireContext throws IllegalStateException if the fragment is not attached.
        requireContext().startActivity(browserIntent, null)
    }

    private fun popBackStackImmediateIfApplicable(webViewState: WebViewState) {
        if (webViewState.finish) {
            activity?.supportFragmentManager?.popBackStackImmediate()
        }
    }

    internal fun showForgotUserIDIfApplicable(webViewState: WebViewState) {
        if (webViewState.showForgotUserID) {
            // This fragment is popped first, so the forgot-user-ID screen replaces it instead of
            // stacking above it.
            activity?.supportFragmentManager?.popBackStackImmediate()
            // A default listener is built only if no one called setShowForgotUserID. It uses
            // SessionController's config and client info rather than this fragment's arguments.
            if (!this::forgotIDCallback.isInitialized) {
                setShowForgotUserID(object : ShowForgotUserIDListener {
                    override fun requestShowForgotUserID() {
                        ForgotUserIDFragment.newInstance(
                            SessionController.mEnvironmentConfig,
                            SessionController.mClientInfo
                        ).apply {
                            // When a user ID is found, userIDCallback remembers it and finishes
                            // the host activity.
                            setOnUserIDFoundListener(userIDCallback)
                        }.also { fragment ->
                            SessionController.fragmentHelper.showAndAddToBackStackFragment(fragment)
                        }
                    }
                })
            }
            forgotIDCallback.requestShowForgotUserID()
        }
    }

    private fun showSuccessDialogIfApplicable(webViewState: WebViewState) {
        if (webViewState.showSuccess) {
            if (successDialogNotShown) {
                successDialogNotShown = false
                val message = resources.getString(R.string.kpca_forgot_password_recovered_message)
                // The state is passed on so that the dismiss button starts authentication instead
                // of popping back.
                showDialog(R.string.kpca_forgot_password_recovered_title, message, webViewState)
            }
        }
    }

    internal fun showNetworkErrorIfApplicable(webViewState: WebViewState) {
        if (webViewState.showNetworkError) {
            showDialog(
                title = R.string.kpca_error_no_internet_connection,
                message = getString(R.string.kpca_error_please_check_network),
                webViewState = webViewState
            )

        }
    }

    internal fun showSystemErrorIfApplicable(webViewState: WebViewState) {
        if (webViewState.showSystemError) {
            showDialog(
                title = R.string.kpca_error_general_service,
                message = getString(R.string.kpca_error_general_service_msg),
                webViewState = webViewState
            )
        }
    }

    /**
     * setCancelable(false) means only the dismiss button closes the dialog.
     */
    internal fun showDialog(title: Int, message: String, webViewState: WebViewState? = null) {
        val builder = AlertDialog.Builder(ContextThemeWrapper(context, R.style.kpca_ResultDialog))
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
        builder.setPositiveButton(
            context?.getString(R.string.kpca_dismiss_button)
        ) { dialog, _ ->
            dialog.dismiss()
            activity?.let {
                // Only a state with showSuccess authenticates. Network or system errors, or a null
                // state, pop the back stack instead. If the activity is gone, nothing happens
                // after the dismiss.
                if (webViewState?.showSuccess == true) {
                    SessionController.authenticate()
                } else {
                    it.supportFragmentManager.popBackStackImmediate()
                }
            }
        }.show()
    }

    /**
     * Created with the fragment, so it exists before any state asks for the forgot-user-ID screen.
     */
    private val userIDCallback = object : OnUserIDFoundListener {
        override fun onUserFound(userId: String) {
            SessionController.rememberMe(userId)
            SessionController.makeSureFragmentHostActivityIsFinished()
        }
    }

    /**
     * Must be called before a showForgotUserID state arrives to replace the default listener.
     */
    fun setShowForgotUserID(showForgotUserIDListener: ShowForgotUserIDListener) {
        forgotIDCallback = showForgotUserIDListener
    }

    private fun handleOnBackPressed(activity: FragmentHostActivity) {
        // Enabled from the start, so this fragment takes the back press for as long as its view
        // lifecycle is active.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeFragment()
            }
        }

        activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    internal fun closeFragment() {
        // popBackStack only queues the pop, so the count checked below is normally read before
        // this pop is executed.
        parentFragmentManager.popBackStack()
        // Finish the host activity once only one entry is left on its back stack
        activity?.supportFragmentManager?.let { fragmentManager ->
            fragmentManager.backStackEntryCount.let {
                if (it == 1) {
                    SessionController.makeSureFragmentHostActivityIsFinished()
                }
            }
        }
    }

    /**
     * Implemented by whoever opens the forgot-user-ID screen. requestShowForgotUserID is called
     * once per showForgotUserID state.
     */
    interface ShowForgotUserIDListener {
        fun requestShowForgotUserID()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the reference to the inflated views. Any later binding access then becomes a no-op
        // through the safe calls.
        binding = null
    }
}

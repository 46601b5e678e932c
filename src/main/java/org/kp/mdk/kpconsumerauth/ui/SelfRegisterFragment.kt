/*
 * Shows a self-registration web page in a WebView, driven by SelfRegisterViewModel. onCreateView
 * reads the environment config and client info from the fragment arguments, and onViewCreated
 * wires up the view model, toolbar, WebView settings, back handling and a back-stack listener
 * before asking the view model to load. From then on, each WebViewState the view model emits
 * decides several things: the page load, the progress bar, the network-error dialog, whether the
 * host activity finishes, the sign-in handoff and dialing. The signInAvailable flag allows one
 * sign-in handoff, and it is re-armed whenever the back stack changes.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.content.Context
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
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import java.util.Locale
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.databinding.KpcaSelfRegisterFragmentBinding
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.fragmentHelper
import org.kp.mdk.kpconsumerauth.di.kaiserDeviceLog
import org.kp.mdk.kpconsumerauth.di.sessionController
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.model.state.WebViewState
import org.kp.mdk.kpconsumerauth.util.FragmentHelper
import org.kp.mdk.kpconsumerauth.util.IntentResolver
import org.kp.mdk.kpconsumerauth.util.isLangCookieIncorrect
import org.kp.mdk.kpconsumerauth.util.setLanguageCookie
import org.kp.mdk.log.KaiserDeviceLog

class SelfRegisterFragment : Fragment(), FragmentManager.OnBackStackChangedListener {
    internal lateinit var mViewModel: SelfRegisterViewModel
    internal var binding: KpcaSelfRegisterFragmentBinding? = null
    private lateinit var mEnvironment: EnvironmentConfig
    private lateinit var mClientInfo: ClientInfo
    private lateinit var mWebView: WebView
    private lateinit var mProgressBar: ProgressBar
    private val TAG = javaClass.simpleName
    internal lateinit var fragmentHelper: FragmentHelper

    internal var deviceLog: KaiserDeviceLog? = null
    /**
     * Cleared after a sign-in handoff in handleState and set back to true in onBackStackChanged,
     * so a repeated showSignIn state does nothing in between.
     */
    private var signInAvailable: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Both keys must be present, as newInstance provides; if one is missing, its lateinit
        // field stays unset and the first read in onViewCreated throws.
        getArguments()?.let {
            // API 33 added the typed getSerializable; older versions use the untyped call with a
            // safe cast, so a value of the wrong type becomes null and the field stays unset.
            val bundle = if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable("envConfig", EnvironmentConfig::class.java)
            } else {
                it.getSerializable("envConfig") as? EnvironmentConfig
            }
            bundle?.let {
                mEnvironment = bundle
            }
        }
        getArguments()?.let {
            val clInfo = if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable("clientInfo", ClientInfo::class.java)
            } else {
                it.getSerializable("clientInfo") as? ClientInfo
            }
            clInfo?.let {
                mClientInfo = clInfo
            }
        }
        // The binding is kept only while the view exists; onDestroyView sets it back to null.
        binding = KpcaSelfRegisterFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so it outlives a recreated view.
        mViewModel = ViewModelProvider(this).get(SelfRegisterViewModel::class.java)
        binding?.run {
            mWebView = selfRegisterWebView
            mProgressBar = selfRegisterProgressLoading
        }
        deviceLog = DaggerWrapper.getComponent(requireContext()).kaiserDeviceLog

        // A toolbar failure is only logged, so the page still loads without a title.
        try {
            val title = getString(R.string.kpca_help_register_button)
            setUpToolbar(title)
        } catch (exception: Exception) {
            deviceLog?.e(TAG, "Unable to setup toolbar")
        }

        setWebViewProperties()
        observeViewModel()

        // The callback is tied to viewLifecycleOwner, so it is removed when this view is
        // destroyed.
        handleOnBackPressed(SessionController.activity)
        mViewModel.loadWebView(mEnvironment)
        requireActivity().supportFragmentManager.addOnBackStackChangedListener(this)
        deviceLog = DaggerWrapper.getComponent(requireContext()).kaiserDeviceLog
        // fragmentHelper is set last. The toolbar click listener and the LiveData observers read
        // it only when they fire, and observers are not dispatched before the view lifecycle
        // starts, which is after this method returns.
        fragmentHelper = DaggerWrapper.getComponent(requireContext()).fragmentHelper
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Pairs with the registration in onViewCreated, so a destroyed view stops receiving
        // back-stack events.
        requireActivity().supportFragmentManager.removeOnBackStackChangedListener(this)
    }

    override fun onBackStackChanged() {
        signInAvailable = true
    }

    private fun setUpToolbar(title: String) {
        binding?.kpcaSelfRegisterFragmentToolbar?.webviewToolbar?.apply {
            this.title = title
            this.setNavigationOnClickListener {
                fragmentHelper.fragmentOnBackPressedLogic()
            }
        }
    }


    /**
     * Must run after mClientInfo is set and before loading. For example, appName "Portal" with
     * appVersion "5.0" gives a user agent of the existing string followed by " Portal/5.0".
     */
    private fun setWebViewProperties() {
        mWebView.settings.let {
            it.javaScriptEnabled = true
            it.cacheMode = WebSettings.LOAD_NO_CACHE
            val existingAgent = mWebView.settings.userAgentString
            it.userAgentString = String.format(
                "%s %s/%s",
                existingAgent,
                mClientInfo.appName,
                mClientInfo.appVersion
            )
            it.domStorageEnabled = true
        }
        mWebView.let {
            it.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            it.webViewClient = mViewModel.webViewClient
            it.webChromeClient = WebChromeClient()
        }
    }

    private fun observeViewModel() {
        mViewModel.state.observe(viewLifecycleOwner) { state ->
            handleState(state)
        }
        // true switches the title to the forgot-password label; false leaves the current title.
        mViewModel.refreshTitle.observe(viewLifecycleOwner) {
            if (it) {
                try {
                    val title = getString(R.string.kpca_forgot_password_label)
                    setUpToolbar(title)
                } catch (exception: Exception) {
                    deviceLog?.e(TAG, "Unable to set title")
                }
            }
        }
    }

    @VisibleForTesting
    internal fun handleState(state: WebViewState?) {
        state?.let {
            if (it.showWebView) {
                // The language cookie is corrected before loadUrl, so the first request already
                // carries the device language.
                if (isLangCookieIncorrect(mViewModel.webViewUrl)) {
                    setLanguageCookie(mViewModel.envUrl,
                        Locale.getDefault().language
                    )
                }
                mWebView.loadUrl(mViewModel.webViewUrl)
            }
            if (it.showProgressIndicator) {
                mProgressBar.visibility = View.VISIBLE
            } else {
                mProgressBar.visibility = View.GONE
            }
            if (it.showNetworkError) {
                showDialog(
                    context, R.string.kpca_error_no_internet_connection,
                    getString(R.string.kpca_error_please_check_network)
                )
                return
            }
            if (it.finish) {
                fragmentHelper.finishFragmentHostActivity()
            }

            if (it.showSignIn && signInAvailable) {
                val sessionController = DaggerWrapper.getComponent(requireContext()).sessionController
                if (mClientInfo.shouldOverrideDefaultRegistrationSignInBehavior) {
                    //app is in control navigation to sign in, override the actual behaviour
                    it.finish = true
                    sessionController.mEventHandler?.overrideRegistrationSignInFlowBehavior()
                } else {
                    //default behaviour of SDK, it will navigate to the sign-in
                    fragmentHelper.finishFragmentHostActivity()
                    // The host activity is finished before authentication starts.
                    sessionController.authenticate()
                }
                // The flag is cleared on both branches, so a second showSignIn state before a
                // back-stack change is ignored.
                signInAvailable = false
            }

            if (it.dialDestination != null) {
                // ACTION_DIAL only opens the dialer with the destination filled in; it does not
                // place the call.
                val number = Uri.parse(it.dialDestination)
                val callIntent = Intent(Intent.ACTION_DIAL, number)
                context?.let { IntentResolver.resolveCallIntents(it, callIntent) }
            }
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so the dismiss button, which runs
     * the fragment's back logic, is the way out.
     */
    internal fun showDialog(context: Context?, title: Int, message: String) {
        AlertDialog.Builder(
            ContextThemeWrapper(context, R.style.kpca_ResultDialog)
        ).setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(context?.getString(R.string.kpca_dismiss_button))
            { _, _ ->
                fragmentHelper.fragmentOnBackPressedLogic()
            }
            .setOnCancelListener {
                fragmentHelper.fragmentOnBackPressedLogic()
            }
            .show()
    }


    private fun handleOnBackPressed(activity: FragmentHostActivity) {
        activity.onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    backPressedLogic(mWebView, mViewModel.webViewUrl)
                }
            })
    }

    @VisibleForTesting
    internal fun backPressedLogic(backPressedWebView: WebView, firstPageUrl: String) {
        var reachedFirstPage = false
        if (backPressedWebView.url == firstPageUrl) reachedFirstPage = true
        if (backPressedWebView.canGoBack() && !reachedFirstPage) {
            backPressedWebView.goBack()
        } else {
            fragmentHelper.fragmentOnBackPressedLogic()
        }
    }

    companion object {
        internal fun newInstance(
            environment: EnvironmentConfig,
            clientInfo: ClientInfo
        ): SelfRegisterFragment {
            val fragment = SelfRegisterFragment()
            val args = Bundle()
            // These keys must match the ones read in onCreateView.
            args.putSerializable("envConfig", environment)
            // Copy of the client info with its eighth property cleared
            args.putSerializable(
                "clientInfo",
                clientInfo.copy(
                    clientInfo.component1(),
                    clientInfo.component2(),
                    clientInfo.component3(),
                    clientInfo.component4(),
                    clientInfo.component5(),
                    clientInfo.component6(),
                    clientInfo.component7(),
                    null
                )
            )
            // The fragment therefore receives null in that property, whatever the caller passed.
            fragment.arguments = args
            return fragment
        }
    }
}

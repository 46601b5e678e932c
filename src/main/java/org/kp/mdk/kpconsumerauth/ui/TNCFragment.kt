/*
 * Shows the terms and conditions as HTML in a web view, fetched through TNCViewModel. The
 * environment config, client info and native sign-in flag travel through the argument bundle built
 * by newInstance, and onCreateView reads them back before the view model is wired up.
 * onViewCreated first creates the view model and hands it the config and client info, then starts
 * the fetch only when the network is available. The view model's LiveData then drives the web view
 * content, the progress bar and an error dialog. Closing the screen finishes the activity or pops
 * the back stack, depending on the native flag.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.kp.analytics.util.KPAnalyticsError
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.databinding.KpcaTncWebviewBinding
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.kpAnalytics
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.util.EventObserver
import org.kp.mdk.kpconsumerauth.util.FragmentHelper

class TNCFragment : Fragment() {
    private lateinit var fragmentHelper: FragmentHelper
    /**
     * Both fields are only assigned when the bundle holds a matching value, but observeViewModel
     * reads them unconditionally, so the arguments must carry both, as newInstance does.
     */
    private lateinit var mViewModel: TNCViewModel
    private lateinit var mEnvironmentConfig: EnvironmentConfig
    private lateinit var mClientInfo: ClientInfo

    internal var binding: KpcaTncWebviewBinding? = null
    /**
     * It stays false when the "native" key is absent, because Bundle.getBoolean defaults to false.
     */
    internal var fromNativeSignIn: Boolean = false


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The typed getSerializable overload only exists from API 33 on
        arguments?.let { args ->
            val config = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable("envConfig", EnvironmentConfig::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable("envConfig") as? EnvironmentConfig
            }
            config?.let {
                mEnvironmentConfig = it
            }
        }

        arguments?.let { args ->
            val info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable("clientInfo", ClientInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable("clientInfo") as? ClientInfo
            }
            info?.let {
                mClientInfo = it
            }
        }

        arguments?.let {
            fromNativeSignIn = it.getBoolean("native")
        }

        context?.let {
            DaggerWrapper.getComponent(it).kpAnalytics.recordEvent("Terms and Condition")
        }

        binding = KpcaTncWebviewBinding.inflate(inflater, container, false)

        return binding?.root
    }

    /**
     * The order matters here: the view model and its config are set in observeViewModel before
     * getTermsAndConditions is called.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentHelper = DaggerWrapper.getComponent(requireContext()).getFragmentHelper()

        setupToolbar()
        mViewModel = ViewModelProvider(this).get(TNCViewModel::class.java)
        observeViewModel()
        val networkUtils =
            context?.let { DaggerWrapper.getComponent(it).getNetworkUtils() }
        // If the context is gone, networkUtils is null, so no fetch starts and no dialog is shown;
        // only the progress bar is hidden.
        if ((networkUtils?.isNetworkAvailable() == true)) {
            mViewModel.getTermsAndConditions()
        } else {
            networkUtils?.showNoNetworkDialog(activity, null, null) {
                onDismissButtonClicked()
            }
            ProgressHandler.hideProgressBar()
        }
        activity?.let {
            fragmentHelper.handleLegalDocsViewsOnBackPressed(it, this, fromNativeSignIn)
        }
    }

    /**
     * The toolbar navigation and the no-network dialog both end here. A standalone flow closes the
     * whole activity, while a native sign-in flow only pops this fragment.
     */
    internal fun onDismissButtonClicked() {
        ProgressHandler.hideProgressBar()
        if (!fromNativeSignIn) {
            activity?.finish()
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    private fun observeViewModel() {
        mViewModel.environmentConfig = mEnvironmentConfig
        mViewModel.clientInfo = mClientInfo

        mViewModel.termsAndConditions.observe(viewLifecycleOwner) {
            binding?.tncContentWebView?.let { webView ->
                val encodedData = Base64.encodeToString(it.toByteArray(), Base64.NO_PADDING)
                webView.loadData(
                    encodedData,
                    "text/html",
                    "base64"
                )
            }
        }

        mViewModel.isLoading.observe(viewLifecycleOwner) {
            setProgressBar(it)
        }

        // The dialog cannot be cancelled, so the dismiss button is the only way out. It pops the
        // back stack, hides the progress bar and then finishes the activity.
        mViewModel.errorMessage.observe(viewLifecycleOwner, EventObserver {
            val builder = AlertDialog.Builder(ContextThemeWrapper(context, R.style.kpca_ResultDialog))
            builder
                .setTitle(it.title)
                .setMessage(it.description)
                .setCancelable(false)
                .setPositiveButton(getContext()?.getString(R.string.kpca_dismiss_button)) { _, _ ->
                    activity?.supportFragmentManager?.popBackStackImmediate()
                    ProgressHandler.hideProgressBar()
                    activity?.finish()
                }.show()

            // The error is recorded in analytics as soon as the dialog is shown, not when it is
            // dismissed.
            DaggerWrapper.getComponent(requireContext()).kpAnalytics.recordError(
                KPAnalyticsError(it.code, it.title, it.description)
            )
        })
    }

    private fun setProgressBar(it: Boolean?) {
        // A null value leaves the progress bar's visibility unchanged.
        when (it) {
            true -> {
                binding?.tncProgressBar?.visibility =
                    View.VISIBLE
            }

            false -> {
                binding?.tncProgressBar?.visibility =
                    View.GONE
            }
            null -> {}
        }
    }

    private fun setupToolbar() {
        binding?.kpcaToolbar?.title = getString(R.string.kpca_conditions_title)
        binding?.kpcaToolbar?.setNavigationOnClickListener {
            onDismissButtonClicked()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The binding is released here, so later callbacks reach the views only through null-safe
        // calls.
        binding = null
    }

    companion object {

        /**
         * A null nativeSignIn writes no "native" key, so onCreateView reads it back as false, just
         * as for an explicit false.
         */
        fun newInstance(
            environment: EnvironmentConfig,
            clientInfo: ClientInfo,
            nativeSignIn: Boolean? = false
        ): TNCFragment {
            val fragment = TNCFragment()
            val bundle = Bundle()
            bundle.putSerializable("envConfig", environment)
            // The eighth ClientInfo property is cleared before the copy goes into the bundle
            bundle.putSerializable("clientInfo", clientInfo.copy(customURLHandler = null))
            nativeSignIn?.let { bundle.putBoolean("native", it) }
            fragment.arguments = bundle
            return fragment
        }
    }
}

/*
 * Shows a terms-and-conditions interrupt in a WebView and reports the user's acceptance back
 * through the interrupt callback. newInstance stores the auth interrupt, environment config and
 * client info in the fragment arguments, and onCreateView reads the last two back into fields
 * before inflating the binding. onViewCreated then passes those fields to the TNCViewModel, so
 * onCreateView must run first. The accept button stays disabled until the WebView is scrolled to
 * its end. Accepting builds a JSON array holding the terms version and app language and hands it
 * to the interrupt callback.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.kp.analytics.util.KPAnalyticsError
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.databinding.KpcaFragmentAcceptTncBinding
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.fragmentHelper
import org.kp.mdk.kpconsumerauth.di.kPAnalytics
import org.kp.mdk.kpconsumerauth.interrupt.AuthInterrupt
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.model.InterruptResponseArray
import org.kp.mdk.kpconsumerauth.model.InterruptResponseStringDetail
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.kpconsumerauth.util.EventObserver
import org.kp.mdk.kpconsumerauth.util.FragmentHelper
import org.kp.mdk.kpconsumerauth.util.LocaleUtils

internal class AcceptTNCInterruptFragment : InterruptFragment() {

    private val TAG = this.javaClass.simpleName

    internal var binding: KpcaFragmentAcceptTncBinding? = null
    internal lateinit var contentView: WebView
    private lateinit var mViewModel: TNCViewModel
    private lateinit var mEnvironmentConfig: EnvironmentConfig
    private lateinit var mClientInfo: ClientInfo
    private lateinit var mAgreeButton: Button
    private lateinit var fragmentHelper: FragmentHelper

    /**
     * Reuses any existing arguments bundle instead of replacing it, so the auth interrupt argument
     * stored first by newInstance is kept alongside this one.
     */
    private fun setEnvironmentConfigArg(environmentConfig: EnvironmentConfig) {
        var bundle = arguments
        if (bundle == null) {
            bundle = Bundle()
        }
        bundle.putSerializable("envConfig", environmentConfig)
        arguments = bundle
    }

    private fun setClientInfoArg(clientInfo: ClientInfo) {
        var bundle = arguments
        if (bundle == null) {
            bundle = Bundle()
        }
        bundle.putSerializable("clientInfo", clientInfo)
        arguments = bundle
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // On API 33 and up the typed getSerializable overload is used; older versions use the
        // deprecated form with a safe cast. The field is only assigned when a value of the right
        // type is present under the key.
        arguments?.let {
            val envConfig: EnvironmentConfig? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("envConfig", EnvironmentConfig::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("envConfig") as? EnvironmentConfig
            }
            if (envConfig != null) {
                mEnvironmentConfig = envConfig
            }
        }

        arguments?.let {
            val clientInfo: ClientInfo? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("clientInfo", ClientInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("clientInfo") as? ClientInfo
            }
            if (clientInfo != null) {
                mClientInfo = clientInfo
            }
        }

        // The binding is nullable and is cleared in onDestroyView, so later access goes through
        // binding?.
        binding = KpcaFragmentAcceptTncBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val requiredContext = requireContext()
        // fragmentHelper must be assigned before setupToolbar and the back-press callback, because
        // both call it.
        fragmentHelper = DaggerWrapper.getComponent(requiredContext).fragmentHelper
        setupToolbar()
        activity?.let { handleOnBackPressed(it) }
        binding?.let { mAgreeButton = (it.acceptTncAcceptButton) }
        // Starts disabled so the terms cannot be accepted before the user has scrolled to the
        // bottom; the scroll listener below only ever enables it.
        mAgreeButton.isEnabled = false
        mAgreeButton.setOnClickListener {
            onAcceptTNCButtonClicked()
        }
        mViewModel = ViewModelProvider(this).get(TNCViewModel::class.java)
        binding?.let { contentView = (it.acceptTncContentWebView) }
        // scrollY arrives in pixels, while WebView.contentHeight is in density-independent units,
        // so the density is passed along to convert.
        contentView.setOnScrollChangeListener { _: View?, _: Int, scrollY: Int, _: Int, _: Int ->
            if (shouldEnableAcceptButton(scrollY, resources.displayMetrics.density)) mAgreeButton.isEnabled = true
        }
        mViewModel.environmentConfig = mEnvironmentConfig
        mViewModel.clientInfo = mClientInfo
        // The HTML is Base64-encoded and loaded with the "base64" encoding flag, so characters in
        // the payload are not read as URL escapes by loadData.
        mViewModel.termsAndConditions.observe(viewLifecycleOwner) { payload: String ->
            contentView.loadData(
                Base64.encodeToString(payload.toByteArray(), Base64.NO_PADDING),
                "text/html",
                "base64"
            )
        }
        mViewModel.errorMessage.observe(
            viewLifecycleOwner,
            EventObserver { authError: AuthError ->
                val alertDialogBuilder: AlertDialog.Builder =
                    AlertDialog.Builder(
                        ContextThemeWrapper(
                            context,
                            R.style.kpca_ResultDialog
                        )
                    )
                        .setTitle(authError.title)
                        .setMessage(authError.description)
                        .setCancelable(false)
                alertDialogBuilder.setPositiveButton(
                    context?.getString(R.string.kpca_dismiss_button)
                ) { _: DialogInterface?, _: Int ->
                    (activity?.supportFragmentManager)?.popBackStackImmediate()
                    ProgressHandler.hideProgressBar()
                    activity?.finish()
                }.show()

                //send to Analytics
                val analyticsContext = requireContext()
                // The error is recorded in analytics right after the dialog is shown, independent
                // of the user's dismissal.
                DaggerWrapper.getComponent(analyticsContext).kPAnalytics.recordError(
                    KPAnalyticsError(authError.code, authError.title, authError.description)
                )
            })
        // Requested only after both observers are registered.
        mViewModel.getTermsAndConditions()

        context?.let {
            DaggerWrapper.getComponent(it).kPAnalytics.recordEvent(
                "interrupt",
                mapOf("interrupt" to "TNC - version (" + mViewModel.tNCVersion + ")")
            )
        }
    }

    /**
     * Converts content height to pixels and allows one pixel of slack. Example: contentHeight 1000
     * at density 2.0 gives 2000 px; with a view height of 800 the threshold is 2000 - 800 - 1 =
     * 1199, so scrollY 1199 or more returns true. A missing view counts as height 0.
     */
    internal fun shouldEnableAcceptButton(scrollY: Int, density: Float): Boolean {
        val webContentHeight = contentView.contentHeight * density
        return scrollY >= webContentHeight - (view?.height ?: 0) - 1
    }

    private fun setupToolbar() {
        binding?.toolbar?.title = getString(R.string.kpca_conditions_title)
        // The toolbar navigation and the system back button go through the same helper logic.
        binding?.toolbar?.setNavigationOnClickListener {
            fragmentHelper.interruptFragmentOnBackPressedLogic()
        }
    }

    private fun onAcceptTNCButtonClicked() {
        // Disabled at once so repeated taps cannot send the acceptance more than once.
        mAgreeButton.isEnabled = false
        val version = mViewModel.tNCVersion
        val innerArrayList = ArrayList<InterruptResponseStringDetail>()
        // Inner list carries the accepted terms version and the current app language as two string
        // details under one "tnc" entry.
        innerArrayList.add(InterruptResponseStringDetail("tnc", version))
        innerArrayList.add(InterruptResponseStringDetail("language", LocaleUtils.getAppLanguage()))
        val outerArrayList = ArrayList<InterruptResponseArray>()
        val interruptResponseArray = InterruptResponseArray("tnc", innerArrayList)
        outerArrayList.add(interruptResponseArray)
        // Gson converts the outer list into a JsonArray, and the callback is invoked in a
        // coroutine on the main dispatcher; if interruptDoneCallback is null nothing is sent.
        CoroutineScope(Dispatchers.Main).launch {
            interruptDoneCallback?.processInterrupt(
                authInterrupt,
                Gson().toJsonTree(outerArrayList).asJsonArray
            )
        }
        return
    }

    private fun handleOnBackPressed(mActivity: FragmentActivity) {
        // The callback is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed.
        mActivity.onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    fragmentHelper.interruptFragmentOnBackPressedLogic()
                }
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared here as well as in onDestroyView.
        binding = null
    }

    companion object {
        /**
         * Creates the fragment and stores all three values as arguments; the auth interrupt is set
         * first, and each setter adds to the same bundle.
         */
        fun newInstance(
            authInterrupt: AuthInterrupt,
            environmentConfig: EnvironmentConfig,
            clientInfo: ClientInfo
        ): AcceptTNCInterruptFragment {
            val acceptTNCInterruptFragment = AcceptTNCInterruptFragment()
            acceptTNCInterruptFragment.setAuthInterruptArg(authInterrupt)
            acceptTNCInterruptFragment.setEnvironmentConfigArg(environmentConfig)
            acceptTNCInterruptFragment.setClientInfoArg(clientInfo)
            return acceptTNCInterruptFragment
        }
    }
}

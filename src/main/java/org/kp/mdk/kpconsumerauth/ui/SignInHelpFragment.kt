/*
 * A sign-in help screen that reads environment and client settings from its arguments, logs a view
 * event and wires each help row to its action. Row actions include forgot user ID, forgot
 * password, a call-assistance dialog, account deactivation and self-registration. newInstance must
 * build the fragment so onCreateView can fill mEnvironment and mClientInfo before onViewCreated
 * and the click handlers read them. A user ID found on the forgot-user-ID screen goes to the
 * listener set with setOnUserIDFoundListener, and that screen is then popped.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.kp.analytics.core.KPAnalytics
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.databinding.KpcaSignInHelpFragmentBinding
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.fragmentHelper
import org.kp.mdk.kpconsumerauth.di.libUtil
import org.kp.mdk.kpconsumerauth.di.sessionController
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.util.AccessibilityUtil
import org.kp.mdk.kpconsumerauth.util.FragmentHelper
import org.kp.mdk.kpconsumerauth.util.IntentResolver

class SignInHelpFragment : Fragment() {

    private lateinit var viewModel: SignInHelpViewModel
    /**
     * Built anew on each showCallDialog call, so reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callDialog: AlertDialog
    private lateinit var mEnvironment: EnvironmentConfig
    private lateinit var mClientInfo: ClientInfo
    lateinit var forgotUserIdFragment: ForgotUserIDFragment
    internal lateinit var forgotPasswordFragment: ForgotPasswordFragment
    /**
     * While null, a found user ID is dropped, though the back stack is still popped.
     */
    var callback: OnUserIDFoundListener? = null
    lateinit var sessionController: SessionController
    /**
     * Taken from sessionController in onViewCreated; the register row checks isInitialized before
     * using it.
     */
    lateinit var activity: FragmentHostActivity
    private lateinit var fragmentHelper: FragmentHelper


    companion object {
        private const val ENV_CONFIG_ARG = "envConfig"
        private const val CLIENT_INFO_ARG = "clientInfo"

        /**
         * The client info is rebuilt through copy with its first seven components passed by
         * position.
         */
        internal fun newInstance(environment: EnvironmentConfig, clientInfo: ClientInfo): SignInHelpFragment {
            return SignInHelpFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ENV_CONFIG_ARG, environment)
                    // Pass a copy with the eighth property cleared
                    putSerializable(
                        CLIENT_INFO_ARG,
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
                }
            }
        }
    }

    /**
     * Set in onCreateView and nulled in onDestroy; every use goes through ?. so calls made after
     * clearing do nothing.
     */
    internal var binding: KpcaSignInHelpFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If the argument is missing or has another type, mEnvironment stays unset and the first
        // read of it throws.
        arguments?.let {
            // API 33+ uses the typed getSerializable; older versions cast with as?, so a wrong
            // type gives null instead of a ClassCastException.
            val envConfig = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(ENV_CONFIG_ARG, EnvironmentConfig::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(ENV_CONFIG_ARG) as? EnvironmentConfig
            }
            envConfig?.let { config -> mEnvironment = config }
        }

        arguments?.let {
            val clientInfoItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(CLIENT_INFO_ARG, ClientInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(CLIENT_INFO_ARG) as? ClientInfo
            }
            clientInfoItem?.let { info -> mClientInfo = info }
        }

        // The analytics suffix is "_ADA" when accessibility is on and null otherwise.
        context?.let { DaggerWrapper.getComponent(it).libUtil.createAnalyticsEntry(it, "Sign in help", if (AccessibilityUtil.isAccessibilityEnabled(it)) "_ADA" else null, KPAnalytics.EventType.VIEW) }

        binding = KpcaSignInHelpFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same ViewModel is returned after a configuration change.
        viewModel = ViewModelProvider(this).get(SignInHelpViewModel::class.java)
        fragmentHelper = DaggerWrapper.getComponent(requireContext()).fragmentHelper

        setupToolbar()
        // Reads mClientInfo, so it depends on onCreateView having found the client info argument.
        setUpDeactivateAccount()
        sessionController = DaggerWrapper.getComponent(requireContext()).sessionController
        activity = sessionController.activity

        if (activity != null) {
            // Tied to viewLifecycleOwner, so the back callback is removed when this view is
            // destroyed.
            handleOnBackPressed(activity)
        }

        binding?.forgotUserContainer?.setOnClickListener {
            showForgotUserID()
        }

        binding?.forgotPasswordContainer?.setOnClickListener {
            showForgotPassword(mEnvironment, mClientInfo)
        }

        binding?.callAssistanceContainer?.setOnClickListener {
            showCallDialog()
        }

        binding?.deactivateContainer?.setOnClickListener {
            showDeactivateAccount()
        }

        // SelfRegisterFragment is added on top of this screen instead of replacing it, and the
        // back stack entry lets back return here.
        binding?.registerContainer?.setOnClickListener {
            val selfRegisterFragment =SelfRegisterFragment.newInstance(mEnvironment, mClientInfo)
            if (::activity.isInitialized) {
                activity.supportFragmentManager.beginTransaction().add(R.id.fragment_container, selfRegisterFragment).addToBackStack(null).commit()
            }
        }

        ProgressHandler.hideProgressBar()
    }

    private fun setupToolbar() {
        // Set up the toolbar
        binding?.toolbar?.apply {
            title = getString(R.string.kpca_help_page_title)

            // Tinting needs a context; with no navigation icon the safe call skips it.
            this@SignInHelpFragment.context?.let {
                navigationIcon?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    ContextCompat.getColor(
                        it,
                        R.color.kpca_interactive_blue
                    ), BlendModeCompat.SRC_IN
                )
            }
            // The toolbar arrow runs the same logic as the system back callback.
            setNavigationOnClickListener {
                fragmentHelper.fragmentOnBackPressedLogic()
            }
        }

    }


    /**
     * The deactivate row is shown only when signInHelpDeactivateURL is non-null and is hidden
     * otherwise.
     */
    private fun setUpDeactivateAccount() {
        val accountDeactivate = binding?.deactivateContainer
        val deactivateUrl = mClientInfo.signInHelpDeactivateURL
        if (deactivateUrl != null) {
            accountDeactivate?.visibility = View.VISIBLE
        } else {
            accountDeactivate?.visibility = View.GONE
        }
    }

    /**
     * Each call creates a new fragment. The listener is attached after it is shown and relays the
     * ID before popping the top back stack entry.
     */
    private fun showForgotUserID() {
        forgotUserIdFragment =ForgotUserIDFragment.newInstance(mEnvironment, mClientInfo)
        fragmentHelper.showAndAddToBackStackFragment(forgotUserIdFragment)
        forgotUserIdFragment.setOnUserIDFoundListener(object :
            OnUserIDFoundListener {
            override fun onUserFound(userId: String) {
                callback?.onUserFound(userId)
                parentFragmentManager.popBackStack()
            }
        })
    }
    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setOnUserIDFoundListener(callback: OnUserIDFoundListener) {
        this.callback = callback
    }

    /**
     * The forgot-password screen can ask for the forgot-user-ID flow, which then opens on top of
     * it through showForgotUserID.
     */
    internal fun showForgotPassword(environment: EnvironmentConfig, clientInfo: ClientInfo) {
        forgotPasswordFragment = ForgotPasswordFragment.newInstance(environment, clientInfo)
        fragmentHelper.showAndAddToBackStackFragment(forgotPasswordFragment)
        forgotPasswordFragment.setShowForgotUserID(object : ForgotPasswordFragment.ShowForgotUserIDListener {
            override fun requestShowForgotUserID() {
                showForgotUserID()
            }
        })
    }

    private fun showCallDialog() {
        // The theme wraps the host activity, so activity must already be set from onViewCreated.
        val context = ContextThemeWrapper(activity, R.style.kpca_ResultDialog)

        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setTitle(R.string.kpca_help_call_assistance)

        // Use mClientInfo values in the dialog
        val signInHelpContactNumber = mClientInfo.signInHelpContactNumber ?: context.getString(R.string.kpca_help_call_assistance_phone_number)
        dialogBuilder.setMessage(signInHelpContactNumber)
        dialogBuilder.setNegativeButton(R.string.kpca_dialog_cancel) { dialog, _ ->
            // Cancel the dialog
            dialog.dismiss()
        }
        // The Call button builds a dial intent from the same number shown as the message.
        dialogBuilder.setPositiveButton(R.string.kpca_dialog_call) { _, _ ->
            val dialIntent = Intent(Intent.ACTION_DIAL).apply {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call; trim drops surrounding spaces from the tel: URI.
                data = Uri.parse("tel:${signInHelpContactNumber.trim()}")
            }
            this@SignInHelpFragment.context?.let {
                // Runs only while the fragment is still attached to a context.
                IntentResolver.resolveCallIntents(
                    it,
                    dialIntent
                )
            }
        }
        callDialog = dialogBuilder.create()
        // Touches outside the dialog do not close it; only Cancel or back does.
        callDialog.setCanceledOnTouchOutside(false)
        callDialog.show()
    }

    internal fun showDeactivateAccount() {
        // The deactivate flow is handled by sessionController, not by this fragment.
        sessionController.showDeactivateAccount()
    }

    private fun handleOnBackPressed(activity: FragmentHostActivity) {
        // This callback is created enabled, so back presses run fragmentOnBackPressedLogic while
        // the view exists.
        activity.onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    fragmentHelper.fragmentOnBackPressedLogic()
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the binding releases this fragment's reference to the view hierarchy.
        binding = null

    }
}

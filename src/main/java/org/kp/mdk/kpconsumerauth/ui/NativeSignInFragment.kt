/*
 * Shows a native user ID and password sign-in form, checks the input through
 * NativeSignInViewModel, and starts authentication when the sign-in button is tapped. onCreateView
 * inflates the binding and creates the view model. onViewCreated pulls the controllers from
 * DaggerWrapper and then wires observers, click handlers, the username prefill and back handling,
 * so any method that touches sessionController or preferenceController must run after that point.
 * onStart installs the text and focus validation, and key handling that depends on whether
 * accessibility is on. Remember-me state is kept in PreferenceController, and links go either to a
 * client-supplied customURLHandler or to built-in screens.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import androidx.activity.OnBackPressedCallback
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.internal.CheckableImageButton

import org.kp.analytics.core.KPAnalytics
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.controller.PreferenceController
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.databinding.KpcaFragmentNativeSignInBinding
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.extension.hideKeyboard
import org.kp.mdk.kpconsumerauth.util.AccessibilityUtil
import org.kp.mdk.kpconsumerauth.util.FragmentHelper
import org.kp.mdk.kpconsumerauth.util.NetworkUtils

class NativeSignInFragment : Fragment() {
    @VisibleForTesting
    internal var binding: KpcaFragmentNativeSignInBinding? = null
    /**
     * Set to true on any focus change of the user ID field, whether it gains or loses focus, not
     * only after the text is typed.
     */
    internal var iDFieldEdited = false
    internal var passwordFieldEdited = false
    internal lateinit var viewModel: NativeSignInViewModel
    /**
     * Tracks whether the password is currently shown as plain text; true means the transformation
     * method was cleared.
     */
    private var passwordEndIconClicked = false
    /**
     * Kept so setValidationBehavior can remove the watcher it added on a previous onStart before
     * adding a new one.
     */
    private var userIdWatcher: TextWatcher? = null
    private var passwordWatcher: TextWatcher? = null
    internal lateinit var sessionController: SessionController
    internal lateinit var networkUtils: NetworkUtils
    internal lateinit var preferenceController: PreferenceController
    internal lateinit var fragmentHelper: FragmentHelper

    /**
     * Created enabled; the toolbar navigation click calls it directly. It clears the
     * biometric-enrolment intent and the autofill username hint, cancels the OAuth flow, then
     * hands off to FragmentHelper's back logic.
     */
    internal var onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.createDynatraceEntry(requireContext(), "mobileapp:consumer-sign-on:back- button", KPAnalytics.EventType.TAP)
            sessionController.userIntendsToEnrollInBiometrics = false
            sessionController.oAuthHandler.canceled()
            sessionController.autoFillUsernameHint = null
            fragmentHelper.fragmentOnBackPressedLogic()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing true forces the non-transparent style to override any matching attributes
        // already set on the current theme.
        requireContext().theme.applyStyle(R.style.kpca_Non_Transparent, true)
        binding = KpcaFragmentNativeSignInBinding.inflate(inflater, container, false)
        // Scoped to this fragment, so the same view model instance is returned across recreations
        // of the view.
        viewModel = ViewModelProvider(this).get(NativeSignInViewModel::class.java)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        setValidationBehavior()
        // With accessibility on, the sign-in button is made focusable in touch mode and Enter-key
        // handling is installed; otherwise the user ID field only gets a Next IME action.
        if (AccessibilityUtil.isAccessibilityEnabled(context)) {
            binding?.kpcaNativeSignInButton?.setFocusableInTouchMode(true)
            setErrorFocusingForAccessibility()
        } else {
            setKeyboardNavigationWhenAccessibilityOff()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sessionController = DaggerWrapper.getComponent(requireContext()).getSessionController()
        networkUtils = DaggerWrapper.getComponent(requireContext()).getNetworkUtils()
        preferenceController = DaggerWrapper.getComponent(requireContext()).getPreferenceController()
        fragmentHelper = DaggerWrapper.getComponent(requireContext()).getFragmentHelper()
        setObservers()
        setClickBehaviors()
        checkBiometricsEnrollment()
        // Must run before retrieveAndSetRememberMeValues: an autofill hint set here makes
        // recoveredUserId non-null, which stops the remembered username from overwriting it.
        setUsernameHint()
        retrieveAndSetRememberMeValues()
        handleOnBackPressed()
        viewModel.createDynatraceEntry(requireContext(), "mobileapp:consumer-sign-on", KPAnalytics.EventType.VIEW)
        // The progress shown while the sign-in started is hidden once the form is set up.
        ProgressHandler.hideProgressBar()
    }

    override fun onResume() {
        super.onResume()

        // Add a check here for the autofill event so the view can be updated with the new password
        sessionController.autoFillChangedPassword?.let {
            binding?.kpcaNativeSignInPasswordEdittext?.setText(it)
            // Reset the value after it is used
            sessionController.autoFillChangedPassword = null
        }
    }

    internal fun setUsernameHint() {
        // Set username hint from autofill
        viewModel.recoveredUserId.value = sessionController.autoFillUsernameHint
        viewModel.recoveredUserId.value?.let { binding?.kpcaNativeSignInUseridEdittext?.setText(it) }
    }

    internal fun clearUsernameHint() {
        // Only clears the hint when remember-me is off; with it on, both the recovered ID and the
        // session hint are kept.
        if (!preferenceController.getRememberMeState()) {
            viewModel.recoveredUserId.value = null
            sessionController.autoFillUsernameHint = null
        }
    }

    internal fun checkBiometricsEnrollment() {
        // Check if the user intends to enroll in biometrics
        if (sessionController.userIntendsToEnrollInBiometrics) {
            binding?.kpcaBiometricsNotSaved?.visibility = View.VISIBLE
        } else {
            binding?.kpcaBiometricsNotSaved?.visibility = View.GONE
        }
    }

    private fun setObservers() {
        viewModel.closePageFlag.observe(viewLifecycleOwner)
        {
            if (it) {
                // A true flag finishes the whole host activity, not just this fragment.
                activity?.finish()
            }
        }

        viewModel.recoveredUserId.observe(viewLifecycleOwner)
        {
            viewModel.recoveredUserId.value?.let { binding?.kpcaNativeSignInUseridEdittext?.setText(it) }
        }
    }

    internal fun setClickBehaviors() {
        binding?.nativeSignInAppbar?.setNavigationOnClickListener {
            onBackPressedCallback.handleOnBackPressed()
        }
        binding?.kpcaNativeSignInButton?.setOnClickListener {
            // Order matters: the spinner and keyboard are handled first, and remember-me is saved
            // before validation runs, so the preference is stored even if the fields turn out to
            // be invalid.
            viewModel.showProgressSpinner(requireContext())
            hideKeyboard()
            configureRememberMe()

            viewModel.createDynatraceEntry(requireContext(), "mobileapp:consumer-sign-on:sign-in-button", KPAnalytics.EventType.TAP)
            authenticateWithUserIDAndPassword()
            // Recorded right after authenticateWithUserIDAndPassword returns, whether or not it
            // actually started an authentication request.
            DaggerWrapper.getComponent(requireContext()).getLibUtil().timeTokenReceived = System.currentTimeMillis()
        }

        binding?.kpcaSignInHelpButton?.setOnClickListener {
            redirectToView(SignInHelpers.SIGN_IN_HELP)
        }
        binding?.kpcaNativeSignInPasswordLayout?.setEndIconOnClickListener {
            val oldValue = viewModel.passwordError.value

            if (binding?.kpcaNativeSignInPasswordEdittext?.transformationMethod == null) {
                binding?.kpcaNativeSignInPasswordEdittext?.transformationMethod = PasswordTransformationMethod()
            } else {
                binding?.kpcaNativeSignInPasswordEdittext?.transformationMethod = null
            }

            // Re-post the same value so observers of passwordError are notified again.
            viewModel.passwordError.value = oldValue
        }
        binding?.kpcaRememberMeSwitch?.setOnClickListener {
            // Turning the switch off clears the stored username as well as the state. Turning it
            // on stores only the state; the username is saved later by configureRememberMe at
            // sign-in.
            if (binding?.kpcaRememberMeSwitch?.isChecked == false) {
                preferenceController.saveRememberMeUserName("", requireContext())
                preferenceController.saveRememberMeState(false)
                viewModel.createDynatraceEntry(requireContext(), "mobileapp:consumer-sign-on:remember-me:off", KPAnalytics.EventType.TAP)
            } else {
                preferenceController.saveRememberMeState(true)
                viewModel.createDynatraceEntry(requireContext(), "mobileapp:consumer-sign-on:remember-me:on", KPAnalytics.EventType.TAP)
            }
        }
        binding?.kpcaConditionsFooterMessageTnc?.setOnClickListener(signInHelpersClickListener(SignInHelpers.TNC))
        binding?.kpcaConditionsFooterMessagePp?.setOnClickListener(signInHelpersClickListener(SignInHelpers.PRIVACY))
        binding?.kpcaRegisterForAccountButton?.setOnClickListener(signInHelpersClickListener(SignInHelpers.REGISTER))

        // Runs last, so its end-icon listener is the one left in place on the password layout.
        configureCheckedPWIcon()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * remove() is wrapped because an IllegalStateException from it is deliberately ignored; the
     * progress bar is hidden again in case sign-in left it visible.
     */
    override fun onDestroy() {
        try {
            onBackPressedCallback.remove()
        } catch (ex: IllegalStateException) {
            // ignore exception
        }
        super.onDestroy()
        binding = null
        ProgressHandler.hideProgressBar()
    }

    internal fun setValidationBehavior() {
        // Validates only when focus leaves the field, using the current text.
        binding?.kpcaNativeSignInUseridEdittext?.setOnFocusChangeListener { _, hasFocus: Boolean ->
            if (!hasFocus) {
                binding?.kpcaNativeSignInUseridEdittext?.text.toString()
                    .let { viewModel.validateUserIDEntry(it) }
            }
            iDFieldEdited = true
        }
        // onStart can run many times per view. Removing the old watcher first means each keystroke
        // triggers validation once, not once for every previous start.
        userIdWatcher?.let { binding?.kpcaNativeSignInUseridEdittext?.removeTextChangedListener(it) }
        userIdWatcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Fires on every change, including programmatic setText calls such as the
                // autofilled password in onResume, which runs after onStart.
                viewModel.validateUserIDEntry(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }
        binding?.kpcaNativeSignInUseridEdittext?.addTextChangedListener(userIdWatcher)

        binding?.kpcaNativeSignInPasswordEdittext?.setOnFocusChangeListener { _, hasFocus: Boolean ->
            if (!hasFocus) {
                // The safe call on text skips validation when the field or its text is
                // unavailable.
                binding?.kpcaNativeSignInPasswordEdittext?.text?.let { viewModel.validatePasswordEntry(it.toString()) }
            }
            passwordFieldEdited = true
        }
        passwordWatcher?.let { binding?.kpcaNativeSignInPasswordEdittext?.removeTextChangedListener(it) }
        passwordWatcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.validatePasswordEntry(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }
        binding?.kpcaNativeSignInPasswordEdittext?.addTextChangedListener(passwordWatcher)
    }

    /**
     * Each branch logs an analytics tap. If the client supplied no customURLHandler, it opens the
     * built-in screen; otherwise it delegates to that handler. REGISTER always opens the
     * registration web view. Any other value only hides the keyboard.
     */
    internal fun redirectToView(enum: Enum<SignInHelpers>) {
        hideKeyboard()
        if (enum == SignInHelpers.SIGN_IN_HELP) {
            viewModel.createDynatraceEntry(requireContext(), "mobileapp:consumer-sign-on:forgot-userid-or-password", KPAnalytics.EventType.TAP)
            if (sessionController.mClientInfo.customURLHandler == null) {
                sessionController.showSignInHelpView(viewModel.onUserIDFoundListener)
            } else {
                sessionController.mClientInfo.customURLHandler?.handleSignInHelp()
            }
        } else if (enum == SignInHelpers.TNC) {
            viewModel.createDynatraceEntry(requireContext(), "mobileapp:consumer-sign-on:terms-and-conditions", KPAnalytics.EventType.TAP)
            if (sessionController.mClientInfo.customURLHandler == null) {
                fragmentHelper.showAndAddToBackStackFragment(TNCFragment.newInstance(sessionController.mEnvironmentConfig, sessionController.mClientInfo, true))
            } else {
                sessionController.mClientInfo.customURLHandler?.handleTNC()
            }
        } else if (enum == SignInHelpers.PRIVACY) {
            viewModel.createDynatraceEntry(
                requireContext(),
                "mobileapp:consumer-sign-on:privacy-statement",
                KPAnalytics.EventType.TAP
            )
            if (sessionController.mClientInfo.customURLHandler == null) {
                val fragment: Fragment = PrivacyPolicyFragment.newInstance(true)
                fragmentHelper.showAndAddToBackStackFragment(fragment)
            } else {
                sessionController.mClientInfo.customURLHandler?.handlePrivacyPolicy()
            }
        } else if (enum == SignInHelpers.REGISTER) {
            viewModel.createDynatraceEntry(
                requireContext(),
                "mobileapp:consumer-sign-on:register-for-an-account",
                KPAnalytics.EventType.TAP
            )
            sessionController.showRegistrationWebView()
        }
    }

    internal fun configureRememberMe() {
        // Checked: the current user ID text is stored with state true. Unchecked: an empty
        // username is stored with state false. A user who signs in with the switch off therefore
        // loses any remembered name.
        if (binding?.kpcaRememberMeSwitch?.isChecked == true) {
            preferenceController.saveRememberMeUserName(binding?.kpcaNativeSignInUseridEdittext?.text.toString(), requireContext())
            preferenceController.saveRememberMeState(true)
        } else {
            preferenceController.saveRememberMeUserName("", requireContext())
            preferenceController.saveRememberMeState(false)
        }
    }

    internal fun retrieveAndSetRememberMeValues() {
        // The remembered username is only applied when no recovered or autofill ID exists. The
        // switch, however, always reflects the stored state. Example: with hint "a1" and a stored
        // name "b2", the field keeps "a1".
        if (viewModel.recoveredUserId.value == null) {
            binding?.kpcaNativeSignInUseridEdittext?.setText(
                preferenceController.getRememberMeUsername(
                    requireContext()
                )
            )
        }
        binding?.kpcaRememberMeSwitch?.isChecked = preferenceController.getRememberMeState()
    }

    internal fun validateBothFields() {
        // Both fields are always revalidated from their current text, so noErrorsExist reflects
        // what is on screen rather than the last focus or keystroke event.
        viewModel.validateUserIDEntry(binding?.kpcaNativeSignInUseridEdittext?.text.toString())
        viewModel.validatePasswordEntry(binding?.kpcaNativeSignInPasswordEdittext?.text.toString())
    }

    internal fun authenticateWithUserIDAndPassword() {
        validateBothFields()
        // Because of short-circuiting, the network is only checked when validation passed. If the
        // fragment is detached, context is null and authentication is skipped without any dialog.
        if (viewModel.noErrorsExist() && networkUtils.isNetworkAvailable()) {
            context?.let {
                viewModel.authenticate(
                    it,
                    binding?.kpcaNativeSignInUseridEdittext?.text.toString(),
                    binding?.kpcaNativeSignInPasswordEdittext?.text.toString()
                )
            }
        } else if (!viewModel.noErrorsExist()) {
            if (!checkAllFields()) {
                viewModel.generateNativeSignInAlertDialog(
                    "One or more fields are empty",
                    requireContext()
                )
                    .show()
            } else {
                viewModel.generateNativeSignInAlertDialog(
                    "Validation Error In Field",
                    requireContext()
                ).show()
            }
        } else {
            viewModel.generateNativeSignInAlertDialog(
                "no_internet_connection_available",
                requireContext()
            )
                .show()
        }
    }

    internal fun setErrorFocusingForAccessibility() {
        // Enter is consumed in two steps. Key-down validates the user ID; any other Enter action,
        // such as key-up, moves focus to the password field. Other keys return false and pass
        // through normally.
        binding?.kpcaNativeSignInUseridEdittext?.setOnKeyListener { _, keyCode, event ->
            if (keyCode != KeyEvent.KEYCODE_ENTER) {
                return@setOnKeyListener false
            } else if (event.action == KeyEvent.ACTION_DOWN) {
                viewModel.validateUserIDEntry(binding?.kpcaNativeSignInUseridEdittext?.text.toString())
            } else {
                binding?.kpcaNativeSignInPasswordEdittext?.let { moveToNextEditText(it) }
            }
            return@setOnKeyListener true
        }

        // Same pattern for the password: key-down validates it, and the following Enter action
        // moves focus to the sign-in button.
        binding?.kpcaNativeSignInPasswordEdittext?.setOnKeyListener { _, keyCode, event ->
            if (keyCode != KeyEvent.KEYCODE_ENTER) {
                return@setOnKeyListener false
            } else if (event.action == KeyEvent.ACTION_DOWN) {
                viewModel.validatePasswordEntry(binding?.kpcaNativeSignInPasswordEdittext?.text.toString())
            } else {
                binding?.kpcaNativeSignInButton?.requestFocus()
            }
            return@setOnKeyListener true
        }
    }

    /**
     * Returns true only when both fields contain at least one character. A field holding only
     * spaces counts as filled.
     */
    internal fun checkAllFields(): Boolean {
        if (binding?.kpcaNativeSignInUseridEdittext?.text.toString().isEmpty()) {
            return false
        }
        if (binding?.kpcaNativeSignInPasswordEdittext?.text.toString().isEmpty()) {
            return false
        }
        return true
    }

    /**
     * Resets to the hidden state with a "show" description each time it runs. It then replaces any
     * earlier end-icon listener on the layout, because the layout keeps a single one.
     */
    private fun configureCheckedPWIcon() {
        passwordEndIconClicked = false
        val endIconView: View =
            binding?.kpcaNativeSignInPasswordLayout?.rootView?.findViewById<CheckableImageButton>(com.google.android.material.R.id.text_input_end_icon) as View
        updateTalkbackDescriptionToEmpty(
            endIconView
        )
        binding?.kpcaNativeSignInPasswordLayout?.setEndIconContentDescription(
            getString(R.string.kpca_native_sign_in_pw_icon, getString(R.string.kpca_show))
        )

        binding?.kpcaNativeSignInPasswordLayout?.setEndIconOnClickListener {
            passwordEndIconClicked = !passwordEndIconClicked
            val oldValue = viewModel.passwordError.value
            // Toggles between plain text (transformation cleared, "hide" description) and masked
            // text (password transformation, "show" description), logging the matching analytics
            // tap.
            if (passwordEndIconClicked) {
                binding?.kpcaNativeSignInPasswordLayout?.setEndIconContentDescription(
                    getString(R.string.kpca_native_sign_in_pw_icon, getString(R.string.kpca_hide))
                )
                binding?.kpcaNativeSignInPasswordEdittext?.setTransformationMethod(
                    null
                )
                viewModel.createDynatraceEntry(requireContext(), "mobileapp:consumer-sign-on:show-password", KPAnalytics.EventType.TAP)
            } else {
                binding?.kpcaNativeSignInPasswordLayout?.setEndIconContentDescription(
                    getString(R.string.kpca_native_sign_in_pw_icon, getString(R.string.kpca_show))
                )
                binding?.kpcaNativeSignInPasswordEdittext?.setTransformationMethod(
                    PasswordTransformationMethod()
                )
                viewModel.createDynatraceEntry(requireContext(), "mobileapp:consumer-sign-on:hide-password", KPAnalytics.EventType.TAP)
            }
            // Moves the cursor to the end of the current text after the transformation changes; an
            // empty or missing text gives position 0.
            binding?.kpcaNativeSignInPasswordEdittext?.setSelection(
                binding?.kpcaNativeSignInPasswordEdittext?.text?.length?:0
            )

            // Writes back the value read before the toggle, so observers of passwordError are
            // notified again with the same error.
            viewModel.passwordError.value = oldValue
        }
    }

    private fun updateTalkbackDescriptionToEmpty(view: View) {
        // The delegate replaces any existing accessibility delegate on the icon; its content
        // description is set separately by the caller.
        view.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // Clears the class name TalkBack would otherwise announce for the icon
                info.className = ""
            }
        }
    }

    internal fun moveToNextEditText(nextEditText: EditText) {
        nextEditText.requestFocus()
        nextEditText.showSoftInputOnFocus
    }

    internal fun setKeyboardNavigationWhenAccessibilityOff() {
        binding?.kpcaNativeSignInUseridEdittext?.imeOptions = EditorInfo.IME_ACTION_NEXT
    }

    companion object {
        fun newInstance(): NativeSignInFragment = NativeSignInFragment()
    }

    /**
     * Each footer link gets its own listener that forwards its fixed SignInHelpers value to
     * redirectToView.
     */
    internal fun signInHelpersClickListener(enum: Enum<SignInHelpers>): View.OnClickListener =
        View.OnClickListener {
            redirectToView(enum)
        }

    /**
     * Registers a second callback on the activity dispatcher, tied to viewLifecycleOwner so it is
     * removed with the view. A system back press cancels the OAuth flow and finishes the host
     * activity. Unlike the toolbar path, it does not clear the biometric intent or the autofill
     * hint.
     */
    private fun handleOnBackPressed() {
        activity?.onBackPressedDispatcher
            ?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    activity?.let {
                        sessionController.oAuthHandler.canceled()
                        fragmentHelper.finishFragmentHostActivity()
                    }
                }
            })
    }
}

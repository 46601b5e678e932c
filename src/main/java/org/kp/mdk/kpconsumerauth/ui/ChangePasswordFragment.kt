/*
 * Runs the change password screen. Whether a username argument was given decides between a
 * temporary-password change for that user and a normal change for the signed-in user.
 * onViewCreated copies the arguments and the HandlerPool handler into the view model, sets up the
 * toolbar and subscribes to view-model results. onSaveClicked validates the three fields locally
 * and shows each field's error. Only when all pass does it start the request through the view
 * model, whose outcome comes back through the observed closePageFlag, showError and
 * tempPasswordError values.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.kp.analytics.core.KPAnalytics
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.databinding.KpcaFragmentChangePasswordBinding
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.handler.HandlerPool
import org.kp.mdk.kpconsumerauth.model.ChangePasswordEnv
import org.kp.mdk.kpconsumerauth.model.ChangePasswordErrorType
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.error.AuthError

/**
 * The change password screen of ChangePasswordActivity. With a "username" argument it changes a
 * temporary password through the sign-in flow; otherwise it changes the signed-in user's password
 * with the "accessToken" argument. The handler set in HandlerPool hears the outcome.
 */
class ChangePasswordFragment : Fragment() {
    /**
     * Nullable because it exists only between onCreateView and onDestroy; every use goes through
     * ?., so a late click after destruction only yields empty-field errors that have no views to
     * show them.
     */
    internal var binding: KpcaFragmentChangePasswordBinding? = null
    internal lateinit var viewModel: ChangePasswordViewModel
    /**
     * Non-null selects the temporary-password path for the title, the analytics event, the
     * old-field hint and the request made on save.
     */
    private var username: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = KpcaFragmentChangePasswordBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(ChangePasswordViewModel::class.java)
        val args = requireArguments()
        username = args.getString("username")
        viewModel.accessToken = args.getString("accessToken")
        // From TIRAMISU on, the typed getSerializable overload is used; older versions cast
        // instead. Either way, a missing or wrong-typed value leaves the view model's own value
        // untouched.
        @Suppress("DEPRECATION")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getSerializable("clientInfo", ClientInfo::class.java)?.let { viewModel.clientInfo = it }
            args.getSerializable("changePasswordEnv", ChangePasswordEnv::class.java)?.let { viewModel.changePasswordEnv = it }
        } else {
            (args.getSerializable("clientInfo") as? ClientInfo)?.let { viewModel.clientInfo = it }
            (args.getSerializable("changePasswordEnv") as? ChangePasswordEnv)?.let { viewModel.changePasswordEnv = it }
        }
        HandlerPool.changePasswordHandler?.let { viewModel.changePasswordHandler = it }
        DaggerWrapper.getComponent(requireContext()).getLibUtil().createAnalyticsEntry(requireContext(),
            if (username == null) "Change Password Started" else "Temporary Password Started", null, KPAnalytics.EventType.VIEW)

        binding?.changePwAppbar?.apply {
            setTitle(if (username == null) R.string.kpca_change_password_title else R.string.kpca_temporary_password_title)
            setNavigationOnClickListener { activity?.onBackPressed() }
        }
        if (username != null) {
            binding?.kpcaOldPwEdittextLayout?.hint = getString(R.string.kpca_temporary_password)
        }
        binding?.kpcaPwChangeSaveButton?.setOnClickListener { onSaveClicked() }
        setObservers()
    }

    private fun setObservers() {
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        viewModel.closePageFlag.observe(viewLifecycleOwner) { if (it) activity?.finish() }
        // A null or empty code is ignored, so clearing showError shows no dialog.
        viewModel.showError.observe(viewLifecycleOwner) { code ->
            if (!code.isNullOrEmpty()) {
                showErrorDialog(viewModel.generateErrorTitle(requireContext(), code), viewModel.generateErrorMessage(requireContext(), code))
            }
        }
        viewModel.tempPasswordError.observe(viewLifecycleOwner) { error: AuthError? ->
            error?.let { showErrorDialog(it.title ?: "", it.description ?: "") }
        }
    }

    internal fun onSaveClicked() {
        val original = binding?.kpcaOldPwEdittext?.text?.toString() ?: ""
        val new = binding?.kpcaNewPwEdittextNew?.text?.toString() ?: ""
        val retype = binding?.kpcaNewPwEdittextRetype?.text?.toString() ?: ""
        // Stored before validation, since checkOldPasswordAgainstEnteredPasswords takes no
        // arguments and so must work from what the view model holds.
        viewModel.originalPassword = original
        viewModel.newPassword = new
        viewModel.retypePassword = retype
        // Every field is checked even after one fails, so all errors show together. An empty field
        // always reports EMPTY_PASSWORD and skips its other checks.
        val oldError = if (original.isEmpty()) ChangePasswordErrorType.EMPTY_PASSWORD else null
        val newError = if (new.isEmpty()) ChangePasswordErrorType.EMPTY_PASSWORD else viewModel.getHigherPriorityError(
            viewModel.checkIfPWMeetsRequirements(new), viewModel.checkOldPasswordAgainstEnteredPasswords())
        val retypeError = if (retype.isEmpty()) ChangePasswordErrorType.EMPTY_PASSWORD else viewModel.newPWMatchesRetypePWCheck(new, retype)
        viewModel.oldPasswordError.value = oldError
        viewModel.newPasswordError.value = newError
        viewModel.retypePasswordError.value = retypeError
        showFieldError(binding?.kpcaChangePwErrorOldPwContainer, binding?.kpcaChangePwErrorOldPwTv, oldError)
        showFieldError(binding?.kpcaChangePwNewPwErrorContainer, binding?.kpcaChangePwErrorNewTv, newError)
        showFieldError(binding?.kpcaChangePwRetypePwErrorContainer, binding?.kpcaChangePwErrorRetypeTv, retypeError)
        // Any field error stops here, before the progress bar or a request.
        if (oldError != null || newError != null || retypeError != null) return

        ProgressHandler.showProgressBar(requireContext())
        val user = username
        if (user != null) {
            viewModel.tempPassword(requireContext(), user, original, new)
        } else {
            // A missing access token is sent as an empty string rather than stopping the request.
            viewModel.changePassword(requireContext(), viewModel.accessToken ?: "", original, new)
        }
    }

    private fun showFieldError(container: LinearLayout?, text: TextView?, error: ChangePasswordErrorType?) {
        // GONE rather than INVISIBLE, so a field with no error takes no space.
        container?.visibility = if (error == null) View.GONE else View.VISIBLE
        text?.text = error?.let { viewModel.setErrorMessage(it, requireContext()) }
    }

    private fun showErrorDialog(title: String, message: String) {
        AlertDialog.Builder(ContextThemeWrapper(requireContext(), R.style.kpca_ResultDialog))
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.kpca_dismiss_button) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the binding here lets the views be collected once the fragment is destroyed.
        binding = null
    }
}

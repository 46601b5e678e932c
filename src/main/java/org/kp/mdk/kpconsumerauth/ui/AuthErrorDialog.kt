/*
 * Builds a modal alert for an AuthError passed in through fragment arguments, and picks its title,
 * message and buttons from the error code and an optional disabled-reason code. onCreateDialog
 * reads the arguments into error and disabledReasonCode, then runs three button steps in a fixed
 * order. AlertDialog.Builder keeps only the last positive, neutral or negative button set, so a
 * later step replaces a button chosen by an earlier one. Button handlers end the flow by finishing
 * the host activity, either directly or through the fragment helper when the back stack is empty;
 * token errors revoke the refresh token first. The companion object holds the factory plus
 * call-button and dial helpers that take any builder and context.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import kotlin.UninitializedPropertyAccessException
import org.kp.analytics.core.KPAnalytics
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.fragmentHelper
import org.kp.mdk.kpconsumerauth.di.kaiserDeviceLog
import org.kp.mdk.kpconsumerauth.di.libUtil
import org.kp.mdk.kpconsumerauth.di.refreshTokenController
import org.kp.mdk.kpconsumerauth.di.sessionController
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.kpconsumerauth.model.error.AuthErrorCode
import org.kp.mdk.kpconsumerauth.model.error.BusinessErrorCode
import org.kp.mdk.kpconsumerauth.model.error.OAuthRequestErrorCode
import org.kp.mdk.kpconsumerauth.model.error.TokenRequestErrorCode
import org.kp.mdk.kpconsumerauth.model.error.UserIdErrorCode
import org.kp.mdk.kpconsumerauth.request.OauthRequestBuilders
import org.kp.mdk.kpconsumerauth.request.OauthRequests
import org.kp.mdk.kpconsumerauth.util.IntentResolver
import org.kp.mdk.kpconsumerauth.util.LocaleUtils

class AuthErrorDialog : DialogFragment() {
    /**
     * Names the dialog slot a shared helper fills; the negative slot is set separately, as the
     * dismiss button.
     */
    enum class ButtonPosition {
        POSITIVE, NEUTRAL
    }

    /**
     * Set only in onCreateDialog from the arguments; because it is lateinit, reading it before
     * then, or when the arguments hold no AuthError, throws.
     */
    private lateinit var error: AuthError
    /**
     * Becomes "" when no reason code was passed. It is compared case-insensitively with "oob" and
     * "pw" for password reset, and exactly with "KPL" when choosing the second button.
     */
    private lateinit var disabledReasonCode: String

    /**
     * A cancelled dialog ends the flow the same way as the dismiss button: it closes the dialog
     * and finishes the activity when the back stack is empty.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismissAndFinish(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bundle = arguments
        if (bundle != null) {
            // From API 33 the typed getSerializable is used. Older releases use the untyped call
            // with a safe cast, so a value of another type yields null and leaves error unset.
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                bundle.getSerializable(ERROR, AuthError::class.java)
            else
                bundle.getSerializable(ERROR) as? AuthError
            if (parcelable != null)
                error = parcelable
        }

        // A missing or null reason code becomes "", which matches none of the checks in
        // isEligibleForPasswordReset or maybeAddSecondButton.
        disabledReasonCode = arguments?.getString(DISABLED_REASON_CODE) ?: ""

        // The ContextThemeWrapper applies the library's result dialog style to the AlertDialog the
        // builder creates.
        val dialogBuilder =
            AlertDialog.Builder(
                ContextThemeWrapper(requireContext(), R.style.kpca_ResultDialog)
            )
                .setTitle(setTitle(error))
                .setMessage(setDescription(error))
                .setCancelable(false)

        // A non-null title is applied again. setTitle already returns any non-empty title, so this
        // changes the result only for an empty title, which then replaces the fallback text.
        val title = error.title
        title?.let { dialogBuilder.setTitle(it) }

        // Order matters here: each step may set the positive button and the builder keeps the last
        // one. A reset-password button therefore replaces a call or go-to button, which in turn
        // replaces the sign-in or dismiss button. For example, when isEligibleForPasswordReset is
        // true, Reset password ends up positive and Call neutral, whatever the earlier steps set.
        maybeAddOKButton(dialogBuilder)
        maybeAddSecondButton(dialogBuilder)
        maybeAddResetPasswordButton(dialogBuilder)

        return dialogBuilder.create()
    }

    /**
     * Only the exact description "Invalid ID Token" is swapped for a localized string; any other
     * value, null included, passes through unchanged.
     */
    internal fun setDescription(error: AuthError): String? {
        return if (error.description == "Invalid ID Token") {
            requireContext().getString(R.string.kpca_id_token_time_error)
        } else {
            error.description
        }
    }

    /**
     * A null or empty title falls back to the same localized string that replaces the invalid ID
     * token description.
     */
    internal fun setTitle(error: AuthError): String {
        val titleText = error.title
        if (!titleText.isNullOrEmpty()) {
            return titleText
        } else {
            return requireContext().getString(R.string.kpca_id_token_time_error)
        }
    }

    /**
     * Chooses the first positive button from error.code. PASSWORD_CHANGED (compared by enum name)
     * and INVALID_GRANT (compared by its value) get Sign in. Every other code gets Dismiss, which
     * closes the dialog and finishes the activity on an empty back stack.
     */
    internal fun maybeAddOKButton(dialogBuilder: AlertDialog.Builder) {
        val tokenRequestErrorCode = error.code
        if (tokenRequestErrorCode == OAuthRequestErrorCode.PASSWORD_CHANGED.name ||
            tokenRequestErrorCode == TokenRequestErrorCode.INVALID_GRANT.value
        ) {
            dialogBuilder.setPositiveButton(
                requireContext().getString(R.string.kpca_sign_in)
            ) { dialogInterface, _ ->
                //For signing in with new password
                dismissAndCancelForTokenRequestErrors()
                // Token revocation and finishing the session activity run just above; only after
                // them does a fresh sign-in begin.
                dialogInterface.dismiss()
                val context = requireContext()
                val sessionController = DaggerWrapper.getComponent(context).sessionController
                // Biometric sign-in is tried first. If reading oAuthHandler throws
                // UninitializedPropertyAccessException, the plain authenticate() flow runs
                // instead.
                try {
                    sessionController.authenticateWithBiometrics(sessionController.oAuthHandler)
                } catch (e: UninitializedPropertyAccessException) {
                    sessionController.authenticate()
                }
            }
        } else if (tokenRequestErrorCode == AuthErrorCode.SYSTEM_ERROR.name || tokenRequestErrorCode == AuthErrorCode.NO_INTERNET.name) {
            dialogBuilder.setPositiveButton(
                requireContext().getString(R.string.kpca_dismiss_button)
            ) { dialogInterface, _ ->
                dismissAndFinish(dialogInterface)
            }
        } else {
            dialogBuilder.setPositiveButton(
                requireContext().getString(R.string.kpca_dismiss_button)
            ) { dialogInterface, _ ->
                dismissAndFinish(dialogInterface)
            }
        }
    }

    /**
     * Adds at most one extra action, from the first rule that matches in this order. The FM and
     * NMA codes win over every other test, and a "KPL" reason code wins over the error-type
     * checks. A code that matches no rule keeps the buttons from maybeAddOKButton.
     */
    private fun maybeAddSecondButton(dialogBuilder: AlertDialog.Builder) {
        // Collects the value string of every UserIdErrorCode, so error.code is matched by value
        // rather than by enum name.
        val generalManualCallList = mutableListOf<String>().apply {
            for (value in UserIdErrorCode.values()) {
                add(value.value)
            }
        }

        // For example, code "FM" with reason "KPL" still gets the go-to button, because this
        // branch is tested first.
        if (isTerminatedFM(error) || isNMA(error)) {
            addGoToKPButton(dialogBuilder, ButtonPosition.POSITIVE)
        } else if (disabledReasonCode == "KPL") {
            buildBusinessErrorNegativeButton(error.code, dialogBuilder)
        } else if (error.isBusinessError()) {
            buildBusinessErrorNegativeButton(error.code, dialogBuilder)
        } else if (error.isOAuthRequestError()) {
            buildOauthErrorNegativeButton(error.code, dialogBuilder)
        } else if (generalManualCallList.contains(error.code)) {
            buildUserErrorNegativeButton(error.code, dialogBuilder)
        } else if (error.isSystemError()) {
            buildHttpErrorNegativeButton(error.code, dialogBuilder)
        } else if (error.isTokenRequestError()) {
            buildForTokenRequestError(error.code, dialogBuilder)
        }
    }

    /**
     * Adds a button that opens the sign-on web page, plus a dismiss button
     */
    private fun addGoToKPButton(
        dialogBuilder: AlertDialog.Builder, whichButton: ButtonPosition
    ) {
        // Both slots open the same locale-dependent sign-on page. An app language of "en" picks
        // the English page; any other language picks the Spanish one.
        when (whichButton) {
            ButtonPosition.POSITIVE -> {
                dialogBuilder.setPositiveButton(
                    requireContext().getString(R.string.kpca_go_to_kp_og)
                ) { dialogInterface, _ ->
                    val url =
                        if (LocaleUtils.appLanguage == "en")
                            "https://healthy.provider.example/consumer-sign-on#/signon"
                        else
                            "https://espanol.provider.example/es/consumer-sign-on#/signon"
                    openUrl(url)
                    dismissAndFinish(dialogInterface)
                }
            }
            ButtonPosition.NEUTRAL -> {
                dialogBuilder.setNeutralButton(
                    requireContext().getString(R.string.kpca_go_to_kp_og)
                ) { dialogInterface, _ ->
                    val url =
                        if (LocaleUtils.appLanguage == "en")
                            "https://healthy.provider.example/consumer-sign-on#/signon"
                        else
                            "https://espanol.provider.example/es/consumer-sign-on#/signon"
                    openUrl(url)
                    dismissAndFinish(dialogInterface)
                }
            }
        }
        // Dismiss fills the negative slot and replaces any negative button set earlier.
        dialogBuilder.setNegativeButton(R.string.kpca_dismiss_button) { dialog, _ ->
            dismissAndFinish(dialog)
        }
    }

    /**
     * Closes the dialog, then calls finishActivityOnEmptyBackStack on the injected fragment
     * helper. requireContext throws if the fragment is no longer attached.
     */
    private fun dismissAndFinish(dialog: DialogInterface) {
        dialog.dismiss()
        val context = requireContext()
        val fragmentHelper = DaggerWrapper.getComponent(context).fragmentHelper
        fragmentHelper.finishActivityOnEmptyBackStack()
    }

    /**
     * Compares the raw code string exactly; a match sends the user to the sign-on web page in
     * maybeAddSecondButton.
     */
    private fun isTerminatedFM(error: AuthError) = error.code == "FM"

    private fun isNMA(error: AuthError) = error.code == "NMA"

    /**
     * Runs last, so when eligible it overrides both the positive button and the message. It also
     * adds Call in the neutral slot and a Dismiss negative button.
     */
    private fun maybeAddResetPasswordButton(dialogBuilder: AlertDialog.Builder) {
        if (isEligibleForPasswordReset()) {
            // The click listener and the dismiss listener both capture this flag. Dismiss also
            // fires after the reset click, so the flag tells the two cases apart.
            var isResetPasswordClicked = false
            val context = requireContext()
            val sessionController = DaggerWrapper.getComponent(context).sessionController
            dialogBuilder.setPositiveButton(
                requireContext().getString(R.string.kpca_reset_password)
            ) { dialogInterface, _ ->
                isResetPasswordClicked = true
                sessionController.fragmentHelper.showAndAddToBackStackFragment(
                    ForgotPasswordFragment.newInstance(
                        sessionController.mEnvironmentConfig,
                        sessionController.mClientInfo
                    )
                )
                dialogInterface.dismiss()
            }.setMessage(
                if (!error.description.isNullOrEmpty()) {
                    error.description
                } else {
                    requireContext().getString(R.string.kpca_error_account_locked_pw_oob)
                }
            )
                .setOnDismissListener {
                    // Only a dismissal without the reset click can finish the activity, and only
                    // when the description equals the localized account-locked text.
                    if (!isResetPasswordClicked) {
                        if (error.description == requireContext().getString(R.string.kpca_error_account_locked_pw_oob)) {
                            sessionController.activity.finish()
                        }
                    }
                }
            // finishActivityOnDismiss keeps its default of true, so the Dismiss button added here
            // finishes the fragment host activity.
            addCallButton(dialogBuilder, requireContext(), ButtonPosition.NEUTRAL)
        }
    }

    /**
     * ACCOUNT_LOCKED qualifies only with reason "oob" or "pw", in any letter case; the other three
     * codes qualify whatever the reason. For example, ACCOUNT_LOCKED with reason "PW" is eligible,
     * while ACCOUNT_LOCKED with "" is not.
     */
    private fun isEligibleForPasswordReset(): Boolean {
        return when {
            (BusinessErrorCode.getEnum(error.code) == BusinessErrorCode.ACCOUNT_LOCKED &&
                    ("oob".equals(disabledReasonCode, true) ||
                    "pw".equals(disabledReasonCode, true))) ||
                    BusinessErrorCode.getEnum(error.code) == BusinessErrorCode.INVALID_MEMBERSHIP_STATUS_OOB_EXPIRED ||
                    BusinessErrorCode.getEnum(error.code) == BusinessErrorCode.PASSWORD_EXPIRED ||
                    BusinessErrorCode.getEnum(error.code) == BusinessErrorCode.ACCESS_DENIED -> true
            else -> false
        }
    }

    /**
     * Only INVALID_GRANT changes the builder: it overrides the title and message and adds a
     * Dismiss that revokes the token. Any other code leaves the builder as it was.
     */
    internal fun buildForTokenRequestError(
        code: String, dialogBuilder: AlertDialog.Builder
    ) {
        if (code == TokenRequestErrorCode.INVALID_GRANT.value) {
            dialogBuilder.setTitle(requireContext().getString(R.string.kpca_password_changed_title))
            dialogBuilder.setMessage(requireContext().getString(R.string.kpca_error_refresh_token_invalid_message))
            dialogBuilder.setNegativeButton(R.string.kpca_dismiss_button) { _, _ ->
                dismissAndCancelForTokenRequestErrors()
            }
            // The cancel and dismiss listeners run the same step, so closing the dialog by any
            // path revokes the token and finishes the activity.
            dialogBuilder.setOnCancelListener {
                dismissAndCancelForTokenRequestErrors()
            }
            dialogBuilder.setOnDismissListener {
                dismissAndCancelForTokenRequestErrors()
            }
        }
    }

    /**
     * Revokes the stored refresh token through the refresh token controller, then finishes the
     * session controller's activity. Used by the Sign in button and by every close path of the
     * INVALID_GRANT dialog.
     */
    private fun dismissAndCancelForTokenRequestErrors() {
        val context = requireContext()
        val sessionController = DaggerWrapper.getComponent(context).sessionController
        val refreshTokenController = DaggerWrapper.getComponent(context).refreshTokenController
        refreshTokenController.revokeRefreshToken(
            context,
            OauthRequestBuilders,
            OauthRequests
        )
        sessionController.activity.finish()
    }

    /**
     * Add a call button for user errors
     * @param code - error code
     */
    private fun buildUserErrorNegativeButton(
        code: String, dialogBuilder: AlertDialog.Builder
    ) {
        // Only these three user-id codes get Call as the positive button, along with Dismiss;
        // other user-id codes add nothing.
        when (UserIdErrorCode.getEnum(code)) {
            UserIdErrorCode.ERROR_USER_NOT_FOUND,
            UserIdErrorCode.ERROR_IDENTIFYING_ACCOUNT_INFORMATION,
            UserIdErrorCode.ERROR_ACCOUNT_LOCKED -> {
                addCallButton(dialogBuilder, requireContext(), ButtonPosition.POSITIVE)
            }
            else -> {
            }
        }
    }

    /**
     * Add a call button for business errors
     * @param code - error code
     */
    private fun buildBusinessErrorNegativeButton(
        code: String, dialogBuilder: AlertDialog.Builder
    ) {
        // UNM and WA add nothing; any other result of getEnum gets Call as the positive button,
        // along with Dismiss.
        when (BusinessErrorCode.getEnum(code)) {
            BusinessErrorCode.UNM,
            BusinessErrorCode.WA -> {
            }
            else -> {
                addCallButton(dialogBuilder, requireContext(), ButtonPosition.POSITIVE)
            }
        }
    }

    private fun buildOauthErrorNegativeButton(
        code: String, dialogBuilder: AlertDialog.Builder
    ) {
        // ACCESS_DENIED puts Call in the positive slot.
        when (OAuthRequestErrorCode.getEnum(code)) {
            OAuthRequestErrorCode.ACCESS_DENIED -> {
                addCallButton(dialogBuilder, requireContext(), ButtonPosition.POSITIVE)
            }

            // A null slot adds only the Dismiss negative button, so the Sign in button from
            // maybeAddOKButton stays positive.
            OAuthRequestErrorCode.PASSWORD_CHANGED -> {
                addCallButton(dialogBuilder, requireContext(), null)
            }

            else -> {

            }
        }
    }

    private fun buildHttpErrorNegativeButton(
        code: String, dialogBuilder: AlertDialog.Builder
    ) {
        // Only the USER_DEFINED system code gets this negative button, which opens a fixed partner
        // web address in a new task.
        if (code == AuthErrorCode.USER_DEFINED.name) {
            dialogBuilder.setNegativeButton(
                requireContext().getString(R.string.kpca_healthspan)
            ) { _, _ ->
                val uri = Uri.parse("http://partner-plan.example")
                val httpIntent = Intent(Intent.ACTION_VIEW, uri)
                httpIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The intent starts only when some activity resolves it; otherwise the tap just
                // closes the dialog.
                val packageManager = requireActivity().packageManager
                packageManager?.let {
                    httpIntent.resolveActivity(it)?.let {
                        startActivity(httpIntent, null)
                    }
                }
            }
        }
    }

    /**
     * Checks that a browser is available first; if none is, a toast is shown and no intent is
     * started.
     */
    internal fun openUrl(url: String) {
        val context = requireContext()
        if (IntentResolver.checkForBrowserAvailable(context)) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data =
                Uri.parse(url)
            startActivity(intent)
        } else {
            showNoBrowserErrorToast()
        }
    }

    private fun showNoBrowserErrorToast() {
        Toast.makeText(
            requireContext(), R.string.kpca_web_browser_not_available, Toast.LENGTH_LONG
        ).show()
    }

    companion object {
        const val TAG = "AuthErrorDialog"
        private const val ERROR = "authError"
        private const val DISABLED_REASON_CODE = "disabledReasonCode"


        /**
         * Stores the error as a Serializable, plus the reason code (null allowed), in the
         * arguments bundle. Fragment arguments are kept when the fragment is re-created.
         */
        fun newInstance(error: AuthError, disabledReasonCode: String? = null) = AuthErrorDialog().apply {
            arguments = Bundle().apply {
                putSerializable(ERROR, error)
                putString(DISABLED_REASON_CODE, disabledReasonCode)
            }
        }

        /**
         * Add Call button to alert dialog
         */
        fun addCallButton(
            dialogBuilder: AlertDialog.Builder,
            context: Context,
            whichButton: ButtonPosition?,
            finishActivityOnDismiss: Boolean = true
        ) {
            // POSITIVE and NEUTRAL both dismiss, dial, then finish the activity on an empty back
            // stack; null adds no call button.
            when (whichButton) {
                ButtonPosition.POSITIVE -> {
                    dialogBuilder.setPositiveButton(R.string.kpca_dialog_call) { dialog, _ ->
                        dialog.dismiss()
                        callAction(context)
                        DaggerWrapper.getComponent(context).fragmentHelper.finishActivityOnEmptyBackStack()
                    }
                }
                ButtonPosition.NEUTRAL -> {
                    dialogBuilder.setNeutralButton(R.string.kpca_dialog_call) { dialog, _ ->
                        dialog.dismiss()
                        callAction(context)
                        DaggerWrapper.getComponent(context).fragmentHelper.finishActivityOnEmptyBackStack()
                    }
                }
                null -> {
                    // no op
                }
            }
            // Always replaces the negative slot. When finishActivityOnDismiss is true, the button
            // makes sure the fragment host activity is finished.
            dialogBuilder.setNegativeButton(R.string.kpca_dismiss_button) { dialog, _ ->
                if (finishActivityOnDismiss) {
                    SessionController.makeSureFragmentHostActivityIsFinished()
                }
            }
        }

        /**
         * Follow up components such as phone number, call action and call event creation
         */
        fun callAction(context: Context) {
            // Builds a tel: URI from the client's help number, or from the bundled string when
            // that number is null, and trims whitespace at both ends. For example, " 5551234 "
            // gives "tel:5551234".
            try {
                val intent = Intent(Intent.ACTION_DIAL)
                val sessionController = DaggerWrapper.getComponent(context).sessionController
                val phoneNumber = sessionController.mClientInfo.signInHelpContactNumber
                    ?: context.getString(R.string.kpca_help_call_assistance_phone_number)
                val uri = "tel:" + phoneNumber.trim()
                intent.data = Uri.parse(uri)
                // The dial intent is launched through IntentResolver, and the analytics entry is
                // recorded after it.
                IntentResolver.resolveCallIntents(context, intent)
                val libUtil = DaggerWrapper.getComponent(context).libUtil
                libUtil.createAnalyticsEntry(
                    context,
                    "Called Help Desk",
                    null,
                    KPAnalytics.EventType.VIEW
                )
            } catch (e: Exception) {
                val log = DaggerWrapper.getComponent(context).kaiserDeviceLog
                log?.e(TAG, "Unable to make a phone call")
            }
        }
    }

    interface UserRequestedShowSignInHelpPasswordListener {
        /**
         * User tapped on call action button.
         */
        fun userRequestedShowSignInHelp()
    }
}

/*
 * Backs a native multi-factor authentication screen: it splits incoming MFA configs into SMS and
 * email LiveData for the UI, formats delivery targets for display, checks a response for a
 * user-facing message, asks an AuthRepository for a one-time passcode, and builds error dialogs.
 * Each dialog builder first records the error and a failure view event to analytics, then builds
 * the dialog. Dismissing the dialog refocuses the passcode field after a delay and hides the
 * progress bar.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.app.Application
import android.content.Context

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.google.android.material.textfield.TextInputEditText

import org.kp.analytics.core.KPAnalytics
import org.kp.analytics.util.KPAnalyticsError
import org.kp.kpnetworking.response.Response
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.libUtil
import org.kp.mdk.kpconsumerauth.model.MFAConfig
import org.kp.mdk.kpconsumerauth.model.MfaFlowHandler
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.kpconsumerauth.repository.AuthRepository
import org.kp.mdk.kpconsumerauth.util.StringUtils

class NativeMFAViewModel(private val mApplication: Application) : AndroidViewModel(mApplication) {
    internal var mfaFlowHandler: MfaFlowHandler? = null
    /**
     * Set only when evaluateResultForUserMessage finds a message and never cleared here, so an
     * older message stays until a newer one replaces it.
     */
    internal var errorFrom200Response: String? = null
    /**
     * Starts as null so observers see no config until setMfaTargetText posts one.
     */
    internal var smsConfig: MutableLiveData<MFAConfig> = MutableLiveData<MFAConfig>().apply {
        value = null
    }

    internal var emailConfig: MutableLiveData<MFAConfig> = MutableLiveData<MFAConfig>().apply {
        value = null
    }

    /**
     * Configs whose type is neither SMS nor EMAIL are ignored.
     */
    internal fun setMfaTargetText(configs: List<MFAConfig>) {
        for (mfaConfig in configs) {
            if (MFAConfig.MFAType.SMS == mfaConfig.type) {
                // postValue delivers on the main thread later and keeps only the latest pending
                // value, so if two SMS configs arrive in one list, observers may see only the
                // last.
                smsConfig.postValue(mfaConfig)
            } else if (MFAConfig.MFAType.EMAIL == mfaConfig.type) {
                emailConfig.postValue(mfaConfig)
            }
        }
    }

    internal fun getFormattedTarget(target: String): String {
        var formattedTarget = target
        // A target containing "@" is treated as an email address and returned unchanged.
        if (!formattedTarget.contains("@")) { // i.e. phone number
            // Left-pads short numbers with "*" to ten characters. For example, "1234" becomes
            // "******1234" and then "(***) ***-1234". Inputs longer than ten characters keep every
            // character after index 6 in the last group.
            while (formattedTarget.length < 10) {
                formattedTarget = "*$formattedTarget"
            }
            val part1 = formattedTarget.substring(0, 3) //3 digit area code
            val part2 = formattedTarget.substring(3, 6) //3 digit exchange code
            val part3 = formattedTarget.substring(6) //4 digits of the user's number
            formattedTarget = "($part1) $part2-$part3"
        }
        return formattedTarget
    }

    internal fun getFormattedTargetWithLabel(target: String, context: Context): String {
        var formattedTarget = getFormattedTarget(target)
        // Chooses the label with the same "@" test that getFormattedTarget uses, so the label
        // always matches the formatting that was applied.
        formattedTarget = if (!formattedTarget.contains("@")) {
            context.getString(R.string.kpca_2fa_method_text) + " " + formattedTarget
        } else {
            context.getString(R.string.kpca_2fa_method_email) + " " + formattedTarget
        }
        return formattedTarget
    }

    /**
     * Returns false and stores the message when one is found. Any exception while extracting it is
     * swallowed and treated as no message, so the method returns true.
     */
    internal fun evaluateResultForUserMessage(result: Response): Boolean {
        try {
            val errorMessage = StringUtils.getUserMessage(result)
            if (errorMessage != null) {
                errorFrom200Response = errorMessage
                return false
            }
        } catch (e: Exception) {
        }
        return true
    }

    internal fun requestPassCode(
        flowId: String,
        selectedId: String,
        repository: AuthRepository
    ): Response {
        return repository.requestOTP(flowId, selectedId)
    }

    internal fun generateAlertDialog(context: Context, error: AuthError, editText: TextInputEditText): AlertDialog {
        val analytics = DaggerWrapper.getComponent(context).getKPAnalytics()
        // The analytics description falls back to the general service error text when the error
        // has no description, the same fallback the dialog body uses.
        analytics.recordError(KPAnalyticsError(error.code, "MFA", error.description ?: context.getString(R.string.kpca_general_service_error_body)))

        (DaggerWrapper.getComponent(context).libUtil)
                .createAnalyticsEntry(
                        context,
                        "mobileapp:2fa-interrupt:verify-identity:failure",
                        null,
                        KPAnalytics.EventType.VIEW
                )

        val dialog = AuthDialog(
            context,
            error.title ?: context.getString(R.string.kpca_error_invalid_entry),
            error.description ?: context.getString(R.string.kpca_general_service_error_body)
        ).buildDialog(
            context.getString(R.string.kpca_dismiss_button),
            {
                (DaggerWrapper.getComponent(context).libUtil)
                    .sendFocusAfterDelay(editText, 1000L)
                ProgressHandler.hideProgressBar()
            })
            .create()

        return dialog
    }

    /**
     * Same flow as the AuthError overload, but with a fixed error code "-1" and fixed
     * invalid-passcode texts for the analytics entry and the dialog.
     */
    internal fun generateAlertDialog(context: Context, editText: TextInputEditText): AlertDialog {
        val analytics = DaggerWrapper.getComponent(context).getKPAnalytics()
        analytics.recordError(KPAnalyticsError("-1", "MFA", context.getString(R.string.kpca_2fa_invalid_passcode_error)))

        (DaggerWrapper.getComponent(context).libUtil)
                .createAnalyticsEntry(
                        context,
                        "mobileapp:2fa-interrupt:verify-identity:failure",
                        null,
                        KPAnalytics.EventType.VIEW
                )

        val dialog = AuthDialog(
            context,
            context.getString(R.string.kpca_error_invalid_entry),
            context.getString(R.string.kpca_2fa_invalid_passcode_error)
        ).buildDialog(
            context.getString(R.string.kpca_dismiss_button),
            {
                (DaggerWrapper.getComponent(context).libUtil)
                    .sendFocusAfterDelay(editText, 1000L)
                // Runs on dismiss after the delayed refocus is scheduled, so the field regains
                // focus after about 1000 ms.
                ProgressHandler.hideProgressBar()
            })
            .create()

        return dialog
    }
}

/*
 * Keeps the state of a native sign-in form and turns user input and failures into results for the
 * screen. The user-ID and password error flags start false, are set by the two validators and are
 * read together by noErrorsExist before a sign-in attempt. authenticate hands the credentials to
 * the session controller from the Dagger component. Failure dialogs are chosen by the alert text,
 * and each one logs an analytics event. A recovered user ID reaches observers through the
 * listener.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.app.Application
import android.content.Context

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import org.kp.analytics.core.KPAnalytics
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.kaiserDeviceLog
import org.kp.mdk.kpconsumerauth.di.libUtil
import org.kp.mdk.kpconsumerauth.di.sessionController

class NativeSignInViewModel(private val mApplication: Application) :
    AndroidViewModel(mApplication) {
    private val TAG = javaClass.simpleName
    /**
     * Set to false after the first "mobileapp:consumer-sign-on" event is logged, and nothing in
     * this class sets it back.
     */
    internal var hasNotSentInitialDynatraceLog = true

    internal val userIDError: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = false
    }
    internal val passwordError: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = false
    }

    internal val closePageFlag: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = false
    }

    internal val recoveredUserId: MutableLiveData<String?> = MutableLiveData<String?>().apply {
        value = null
    }

    /**
     * Uses postValue, so the listener may be called off the main thread; observers still receive
     * the ID on the main thread.
     */
    internal val onUserIDFoundListener: OnUserIDFoundListener =
        object : OnUserIDFoundListener {
            override fun onUserFound(userId: String) {
                recoveredUserId.postValue(userId)
            }
        }

    internal fun authenticate(context: Context, userName: String, password: String) {
        // Takes the component from the Application, not from the context argument, and passes both
        // credentials through unchanged.
        DaggerWrapper.getComponent(getApplication()).sessionController.authenticate(userName, password)
    }

    internal fun noErrorsExist(): Boolean {
        // Compares with false rather than negating, so a null flag counts as an error.
        return userIDError.value == false && passwordError.value == false
    }

    internal fun validateUserIDEntry(userID: String?) {
        // Null, empty and whitespace-only input such as "  " all set the flag to true.
        userIDError.value = (userID.isNullOrBlank())
    }

    internal fun validatePasswordEntry(password: String?) {
        passwordError.value = (password.isNullOrBlank())
    }

    internal fun generateNativeSignInAlertDialog(alertText: String, context: Context): AlertDialog {
        // Logs the login-failure view before choosing a dialog, so each call records one failure
        // event.
        DaggerWrapper.getComponent(context).libUtil.createAnalyticsEntry(
            context, "mobileapp:consumer-sign-on:login-failure", null, KPAnalytics.EventType.VIEW)
        // Matches exact strings; any other text gets the generic invalid-entry dialog, whose
        // dismiss action leaves the progress bar as it is.
        return when (alertText) {
            "no_internet_connection_available" -> {
                AuthDialog(context, context.getString(R.string.kpca_error_no_internet_connection), context.getString(R.string.kpca_error_please_check_network))
                    .buildDialog(context.getString(R.string.kpca_dismiss_button)) {
                        ProgressHandler.hideProgressBar()
                    }
                    .create()
            }
            "One or more fields are empty" -> {
                AuthDialog(context, context.getString(R.string.kpca_error_invalid_entry), context.getString(R.string.kpca_error_all_fields_required))
                    .buildDialog(context.getString(R.string.kpca_dismiss_button)) {
                        ProgressHandler.hideProgressBar()
                    }
                    .create()
            }
            else -> {
                AuthDialog(context, context.getString(R.string.kpca_error_invalid_entry), context.getString(R.string.kpca_error_exists_msg))
                    .buildDialog(context.getString(R.string.kpca_dismiss_button)) {
                    }
                    .create()
            }
        }
    }

    internal fun showProgressSpinner(context: Context) {
        ProgressHandler.showProgressBar(context)
    }

    internal fun createDynatraceEntry(context: Context, event: String, type: KPAnalytics.EventType) {
        try {
            // Both branches log the same entry; the first branch only clears the flag.
            if (event == "mobileapp:consumer-sign-on" && hasNotSentInitialDynatraceLog) {
                DaggerWrapper.getComponent(context).libUtil.createAnalyticsEntry(context, event, null, type)
                hasNotSentInitialDynatraceLog = false
            } else {
                DaggerWrapper.getComponent(context).libUtil.createAnalyticsEntry(context, event, null, type)
            }
        } catch (e: UninitializedPropertyAccessException) {
            // Reached when the Dagger setup was not done; the error is logged and not rethrown.
            DaggerWrapper.getComponent(context).kaiserDeviceLog?.e("ChangePasswordActivity", "DaggerWrapper uninitialized")
        }
    }

}

package org.kp.mdk.kpconsumerauth.ui

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.regex.Pattern
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.controller.UpdateUserIdController
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.sessionController
import org.kp.mdk.kpconsumerauth.model.UpdateUserIdErrorType
import org.kp.mdk.kpconsumerauth.util.Executor
import org.kp.mdk.kpconsumerauth.util.ExecutorImpl

class UpdateUserIdViewModel : ViewModel() {

    internal val closePageFlag = MutableLiveData<Boolean>().apply { value = false }
    /**
     * A null value means there is no current error. The fragment hides the error container on
     * null.
     */
    internal var newUserIdError = MutableLiveData<UpdateUserIdErrorType>().apply {
        value = null
    }
    internal var newUserId: String? = null
    /**
     * This may be null. The cancel path reaches its handler only through safe calls.
     */
    internal var updateUserId: UpdateUserIdController? = DaggerWrapper.updateUserIdController
    internal var executor: Executor = ExecutorImpl()

    /**
     * Returns null when the ID is acceptable. The caller treats null as no error.
     */
    internal fun checkIfUserIdMeetsRequirements(userID: String): UpdateUserIdErrorType? =
        if (!Pattern.matches("^(?=.*?[A-Za-z])[-a-zA-Z0-9@_.]*\$", userID)) {
            UpdateUserIdErrorType.NOT_VALID_USER_ID
        } else {
            null
        }

    internal fun setErrorMessage(error: UpdateUserIdErrorType, context: Context): String {
        return when (error) {
            UpdateUserIdErrorType.NOT_VALID_USER_ID -> context.getString(R.string.kpca_update_user_id_error_not_valid)
            UpdateUserIdErrorType.EMPTY_USER_ID -> context.getString(R.string.kpca_update_user_id_empty_field)
            UpdateUserIdErrorType.SHORT_LENGTH_USER_ID -> context.getString(R.string.kpca_update_user_id_error_short_length)
            UpdateUserIdErrorType.LONG_LENGTH_USER_ID -> context.getString(R.string.kpca_update_user_id_error_long_length)
        }
    }

    internal fun showUserId(context: Context): String? {
        return DaggerWrapper.getComponent(context).sessionController.session?.user?.guid
    }
}

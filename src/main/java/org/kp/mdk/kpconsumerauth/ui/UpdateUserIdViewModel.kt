/*
 * Holds the state of the update-user-ID screen and performs the save. The fragment writes
 * newUserId and newUserIdError and observes newUserIdError and closePageFlag. saveNewUserId builds
 * a request from the UpdateUserIdController taken from DaggerWrapper and sends it inside
 * executor.launchIO. The outcome is reported inside launchMain, where it sets closePageFlag and
 * calls the controller's handler. The ViewModel also holds the character rule for IDs and the
 * mapping from error types to message strings.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import java.io.IOException
import java.util.regex.Pattern
import org.json.JSONObject
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.controller.UpdateUserIdController
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.sessionController
import org.kp.mdk.kpconsumerauth.model.ChangePasswordEnv
import org.kp.mdk.kpconsumerauth.model.ChangePasswordResponse
import org.kp.mdk.kpconsumerauth.model.UpdateUserIdErrorType
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.kpconsumerauth.request.ChangePasswordRequest
import org.kp.mdk.kpconsumerauth.util.Executor
import org.kp.mdk.kpconsumerauth.util.ExecutorImpl

class UpdateUserIdViewModel : ViewModel() {

    /**
     * Starts false and becomes true only after a successful save, which makes the fragment finish
     * its activity.
     */
    internal val closePageFlag = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Null means the current input has no known error.
     */
    internal var newUserIdError = MutableLiveData<UpdateUserIdErrorType>().apply {
        value = null
    }
    internal var newUserId: String? = null
    /**
     * Read once from DaggerWrapper when the ViewModel is created; when it is null, saveNewUserId
     * returns without sending anything.
     */
    internal var updateUserId: UpdateUserIdController? = DaggerWrapper.updateUserIdController
    internal var executor: Executor = ExecutorImpl()

    /**
     * The lookahead needs at least one ASCII letter, and the whole string may hold only letters,
     * digits, '-', '@', '_' and '.'; "john.doe@1" passes, "123456" and "john doe" fail, and null
     * means valid.
     */
    internal fun checkIfUserIdMeetsRequirements(userID: String): UpdateUserIdErrorType? =
        if (!Pattern.matches("^(?=.*?[A-Za-z])[-a-zA-Z0-9@_.]*\$", userID)) {
            UpdateUserIdErrorType.NOT_VALID_USER_ID
        } else {
            null
        }

    /**
     * Sends the new user ID to the profile service of the controller's environment (the PUT the
     * password change sends, with the user's token), then tells the controller's handler: on
     * success the page closes, else onFailure gets the service's first error.
     */
    internal fun saveNewUserId(context: Context) {
        // Returns quietly when there is no controller or no text has been typed yet.
        val controller = updateUserId ?: return
        val userId = newUserId ?: return
        executor.launchIO {
            val request = ChangePasswordRequest(
                ChangePasswordEnv(controller.environment.apiURL, controller.environment.xEnvHeader),
                controller.clientInfo
            ).apply {
                addHeader("Authorization", "Bearer ${controller.accessToken}")
                // The body is {"userIdentityInfo":{"userId":"<new id>"}}.
                setBody(JSONObject().put("userIdentityInfo", JSONObject().put("userId", userId)).toString())
            }
            val response = try {
                DaggerWrapper.getComponent(context).getChangePasswordRepository().decorator
                    .decorateRequestHandler().makeRequest(request)
            } catch (e: IOException) {
                // A network IOException leaves the response null, which the next step treats as a
                // failure.
                null
            }
            // Any missing or unsuccessful response becomes an AuthError with the kpca_error text;
            // if the body cannot be parsed or lists no errors, the code falls back to "Unknown
            // Error Code" and the message is null.
            val error = if (response?.wasSuccessful() == true) null else try {
                Gson().fromJson(response?.getResponse(), ChangePasswordResponse::class.java)?.errors?.firstOrNull()
            } catch (e: Exception) {
                null
            }.let { AuthError(it?.code ?: "Unknown Error Code", context.getString(R.string.kpca_error), it?.message) }
            // LiveData.value must be set on the main thread, so the outcome is reported inside
            // launchMain.
            executor.launchMain {
                if (error == null) {
                    closePageFlag.value = true
                    controller.handler?.onSuccess()
                } else {
                    controller.handler?.onFailure(error)
                }
            }
        }
    }

    /**
     * The when covers all four error types, so every error gets a message.
     */
    internal fun setErrorMessage(error: UpdateUserIdErrorType, context: Context): String {
        return when (error) {
            UpdateUserIdErrorType.NOT_VALID_USER_ID -> context.getString(R.string.kpca_update_user_id_error_not_valid)
            UpdateUserIdErrorType.EMPTY_USER_ID -> context.getString(R.string.kpca_update_user_id_empty_field)
            UpdateUserIdErrorType.SHORT_LENGTH_USER_ID -> context.getString(R.string.kpca_update_user_id_error_short_length)
            UpdateUserIdErrorType.LONG_LENGTH_USER_ID -> context.getString(R.string.kpca_update_user_id_error_long_length)
        }
    }

    /**
     * Returns the current session user's guid, or null when there is no session or no user.
     */
    internal fun showUserId(context: Context): String? {
        return DaggerWrapper.getComponent(context).sessionController.session?.user?.guid
    }
}

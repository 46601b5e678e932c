/*
 * Loads terms-and-conditions text for a screen off the main thread and exposes the text, a loading
 * flag and wrapped errors as LiveData. getTermsAndConditions builds a request from
 * environmentConfig, clientInfo and a tag on the IO dispatcher, asks the repository for content,
 * then handles the result on Main. A parsed response publishes the text and keeps its version for
 * tNCVersion. Bad JSON becomes a generic system error, and repository failures pass their
 * AuthError through.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.aemRepository
import org.kp.mdk.kpconsumerauth.di.libUtil
import org.kp.mdk.kpconsumerauth.di.nativeAuthErrorBuilder
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.model.TermsAndConditionsResponse
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.kpconsumerauth.repository.AEMRepository
import org.kp.mdk.kpconsumerauth.request.TermsAndConditionsRequest
import org.kp.mdk.kpconsumerauth.util.Event

class TNCViewModel(val mApplication: Application) : AndroidViewModel(mApplication) {
    /**
     * Must be assigned before getTermsAndConditions runs, because the background coroutine reads
     * it when building the request.
     */
    lateinit var environmentConfig: EnvironmentConfig
    lateinit var clientInfo: ClientInfo
    /**
     * Stays null until a response parses, so tNCVersion returns its fallback until then.
     */
    internal var termsAndConditionsVersion: String? = null
    private val termsAndConditionsLiveData: MutableLiveData<String> = MutableLiveData()
    private val isLoadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Each failure posts a fresh Event wrapping the AuthError.
     */
    private val errorMessageLiveData: MutableLiveData<Event<AuthError>> = MutableLiveData()
    val termsAndConditions: LiveData<String>
        get() = termsAndConditionsLiveData

    val isLoading: LiveData<Boolean>
        get() = isLoadingLiveData

    val errorMessage: LiveData<Event<AuthError>>
        get() = errorMessageLiveData

    fun getTermsAndConditions() {
        // setValue is used here, so this method must be called on the main thread.
        isLoadingLiveData.value = true
        CoroutineScope(Dispatchers.IO).launch {
            // The tag goes into the request and the timing into getContent.
            val pair = DaggerWrapper.getComponent(mApplication.applicationContext).libUtil
                .getTagAndTiming(mApplication.applicationContext)
            val (tag, timing) = pair

            val termsAndConditionsRequest = TermsAndConditionsRequest().get(this@TNCViewModel.environmentConfig, this@TNCViewModel.clientInfo, tag)
            // If getContent returns null, the safe calls skip both branches and isLoading stays
            // true.
            getRepository().getContent(termsAndConditionsRequest, timing).also { promise ->
                CoroutineScope(Dispatchers.Main).launch {
                    // map handles a successful string result; mapFailure handles an AuthError.
                    promise?.map { res: String ->
                        try {
                            val authResponse =
                                Gson().fromJson(res, TermsAndConditionsResponse::class.java)
                            termsAndConditionsLiveData.postValue(authResponse.mobileTnC)
                            termsAndConditionsVersion = authResponse.mobileTermsVersion
                        } catch (ex: JsonSyntaxException) {
                            // On malformed JSON the text and version are left unchanged.
                            errorMessageLiveData.postValue(Event(systemError))
                        }
                        // Runs after both a successful parse and a JsonSyntaxException.
                        isLoadingLiveData.value = false
                    }?.mapFailure { error: AuthError ->
                        isLoadingLiveData.value = false
                        errorMessageLiveData.postValue(Event(error))
                    }
                }
            }
        }
    }

    // Falls back to the default version when none was received
    internal val tNCVersion: String
        get() = if (!termsAndConditionsVersion.isNullOrEmpty()) termsAndConditionsVersion as String else "1.76"

    private fun getRepository(): AEMRepository {
        return DaggerWrapper.getComponent(mApplication).aemRepository
    }

    /**
     * A new generic error is built on every read.
     */
    private val systemError: AuthError
        get() = DaggerWrapper.getComponent(mApplication.applicationContext).nativeAuthErrorBuilder.generateGenericSystemError()
}

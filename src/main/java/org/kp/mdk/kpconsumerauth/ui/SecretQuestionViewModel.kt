/*
 * Holds the state for a secret-question screen. It fetches question sets once through a repository
 * on an IO executor, then publishes the sets, a loading flag and wrapped errors as LiveData on the
 * main thread. It also supplies an input filter that strips characters outside a fixed allowed set
 * and posts a toast key. Two insertion-ordered maps record true or false per Int key for questions
 * and answers, and they decide whether Next is enabled.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.app.Application
import android.text.InputFilter
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.LinkedHashMap
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.model.SecretQuestionSet
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.kpconsumerauth.repository.SecretQuestionRepository
import org.kp.mdk.kpconsumerauth.util.Event

class SecretQuestionViewModel(private val mApplication: Application) :
    AndroidViewModel(mApplication) {

    /**
     * Null until the first getSecretQuestions call. Later calls return this same LiveData without
     * fetching again.
     */
    internal var secretQuestions: MutableLiveData<List<SecretQuestionSet>>? = null

    private val allowedCharacters = "-A-Za-z0-9 '\".,?\n*@#\$%^&+=)(:;/!"
    private val allowedCharactersExpr = "[$allowedCharacters]+"
    /**
     * Matches runs of characters that are not in the allowed set, which is the complement of
     * allowedCharactersExpr.
     */
    private val mMatchingPattern = Pattern.compile("[^$allowedCharacters]+")
    private val invalidCharacter = "invalidCharacter"

    internal val isLoadingLiveData = MutableLiveData<Boolean>()
    private var showToastLiveData = MutableLiveData<String>()
    internal var errorMessageLiveData = MutableLiveData<Event<AuthError>>()

    internal val answersMap: MutableMap<Int, Boolean> by lazy { LinkedHashMap<Int, Boolean>() }

    internal val questionsMap: MutableMap<Int, Boolean> by lazy { LinkedHashMap<Int, Boolean>() }

    fun getInvalidCharacter(): String {
        return invalidCharacter
    }

    fun isLoading(): LiveData<Boolean> {
        return isLoadingLiveData
    }

    fun getShowToast(): LiveData<String> {
        return showToastLiveData
    }

    val errorMessage: LiveData<Event<AuthError>>
        get() = errorMessageLiveData

    fun getSecretQuestions(
        environmentConfig: EnvironmentConfig,
        clientInfo: ClientInfo,
    ): LiveData<List<SecretQuestionSet>> = secretQuestions
        ?: MutableLiveData<List<SecretQuestionSet>>().apply {
            // Assigned before the fetch starts so that the result callback can write into
            // secretQuestions.
            secretQuestions = this
            getSecretQuestionsResult(environmentConfig, clientInfo)
        }

    private fun getSecretQuestionsResult(
        environmentConfig: EnvironmentConfig,
        clientInfo: ClientInfo,
    ) {
        val executor = DaggerWrapper.getComponent(mApplication).getExecutor()

        // Set through value rather than postValue, so this path has to run on the main thread.
        isLoadingLiveData.value = true

        executor.launchIO {
            getRepository().getSecretQuestions(environmentConfig, clientInfo).also {
                // LiveData value may only be set on the main thread, so the result is delivered
                // after switching back from the IO call.
                withContext(Dispatchers.Main) {
                    it.map {
                        // A successful result with a null body publishes null as the question
                        // list.
                        secretQuestions?.value = it?.questions
                        isLoadingLiveData.value = false
                    }.mapFailure {
                        isLoadingLiveData.value = false
                        errorMessageLiveData.postValue(Event(it))
                    }
                }
            }
        }
    }

    fun getRepository(): SecretQuestionRepository {
        return DaggerWrapper.getComponent(mApplication).getSecretQuestionRepository()
    }

    // Strips characters outside the allowed set and signals an invalid-character toast.
    fun addInputFilter(): InputFilter {
        return InputFilter { source, start, end, dest, dstart, dend ->
            val input = source.toString()
            // Checks the whole inserted text. For example, "ab~" fails because of "~".
            if (input.isNotEmpty() && !input.matches(allowedCharactersExpr.toRegex())) {
                val matcher: Matcher = mMatchingPattern.matcher(source)
                var output = ""
                // A single invalid character becomes empty output, while longer text keeps its
                // valid characters, so "ab~" becomes "ab".
                if (input.length > 1) {
                    output = matcher.replaceAll("")
                }
                // Posts the same key that getInvalidCharacter returns. Setting value here means
                // the filter must run on the main thread.
                showToastLiveData.value = invalidCharacter
                output
            } else {
                source
            }
        }
    }

    /**
     * For example, ("Question ", 2) gives "Question 2".
     */
    internal fun setQuestionPickerHint(
        currentDescription: String,
        count: Int,
    ): String = currentDescription + count

    /**
     * Any false entry in either map disables Next. Empty maps also disable it.
     */
    internal fun shouldNextButtonEnable(): Boolean {
        for (value in questionsMap.values)
            if (!value)
                return false
        for (value in answersMap.values)
            if (!value)
                return false
        return questionsMap.isNotEmpty() && answersMap.isNotEmpty() && true
    }
}

/*
 * Sends a dial-out request through the repository on the IO dispatcher and turns the repository's
 * callback into a single-use Event on dialoutResult: the SUCCESS text, or the error description or
 * failure value. It also reads phone numbers from a picked contact and passes each one, normalized
 * by parseNumber, back on the main dispatcher. All coroutines share viewModelJob, so clearing the
 * view model stops pending work.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.dialout

import android.content.ContentResolver
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.api.response.DialOutResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.data.source.DataSource
import org.kp.consumer.android.ivvsharedlibrary.data.source.Repository
import org.kp.consumer.android.ivvsharedlibrary.model.DialOut
import org.kp.consumer.android.ivvsharedlibrary.util.Log

class DialoutViewModel(private val tasksRepository: Repository, private val dispatcherIO: CoroutineDispatcher) : ViewModel() {
    private val viewModelJob = Job()

    val SUCCESS = "Success"
    private val viewModelScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    override fun onCleared() {
        super.onCleared()
        // Cancelling the job cancels every coroutine launched in viewModelScope, including result
        // posts not yet run.
        viewModelJob.cancel()
    }

    val TAG = javaClass.simpleName

    val dialoutResult = MutableLiveData<Event<Any>>()
    /**
     * Each outcome is relaunched on the main scope before posting, whatever thread the repository
     * calls back on.
     */
    val dialoutCallback = object : DataSource.GetCallback<DialOutResponse> {
        override fun onSuccess(value: DialOutResponse) {
            viewModelScope.launch {
                Log.info { "addDialOut ran $value" }
                dialoutResult.postValue(Event(SUCCESS))
            }
        }

        // The parameterless success only logs, so observers of dialoutResult receive nothing from
        // it.
        override fun onSuccess() {
            Log.info { "onSuccess called with no params : dialoutCallback" }
        }

        override fun onFailure(value: ResponseResult.ServiceError) {
            viewModelScope.launch {
                (Log.error { "addDialOut service error: ${value.error.errorDescription}" })
                dialoutResult.postValue(Event(value.error.errorDescription))
            }
        }

        override fun onFailure(errrorCode: ResponseResult.Failure) {
            viewModelScope.launch {
                Log.error { "addDialOut errorcode: ${errrorCode.responseFailure}" }
                dialoutResult.postValue(Event(errrorCode.responseFailure))
            }
        }
    }

    fun addDialOut(dialOut: DialOut) {
        // The result comes back through dialoutCallback, not as a return value.
        viewModelScope.launch(dispatcherIO) {
            tasksRepository.addDialOutRequest(dialOut, dialoutCallback)
        }
    }

    private val phoneProjection = arrayOf("data1")

    /**
     * A null intent, URI or cursor ends without calling callback; each row with a non-null number
     * triggers its own callback on the main dispatcher, so a contact with several numbers gives
     * several calls.
     */
    fun getContact(contentResolver: ContentResolver, data: Intent?, callback: (String?) -> Unit) = viewModelScope.launch(dispatcherIO) {
        data?.data?.let { contactUri ->
            contentResolver.query(contactUri, phoneProjection, null, null, null)?.use { cursor ->
                while (cursor.moveToNext()) {
                    val number = cursor.getString(0)
                    viewModelScope.launch {
                        number?.let { num ->
                            callback(parseNumber(num))
                        }
                    }
                }
            }
        }
    }

    // Keeps the last 10 digits; numbers with fewer digits are returned unchanged.
    fun parseNumber(number: String) = number.filter { it in '0'..'9' }.let {
        // For example, "+1 555-123-4567" has 11 digits and yields "5551234567", while "555-1234"
        // has 7 and comes back unchanged with its dash.
        if (it.length < 10) {
            number
        } else {
            it.takeLast(10)
        }
    }
}

/*
 * Turns the help call's result into view model events. A reply with a non-empty errors list, a
 * service error and a transport failure are all posted to _helpErrorMessage, and only an
 * error-free reply reaches _helpObservable. Every path also logs, at error level even on success.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.api.response.HelpResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.data.source.DataSource
import org.kp.consumer.android.ivvsharedlibrary.util.Log

class HelpRequestCallback(private val viewModel: VideoViewModel) : DataSource.GetCallback<HelpResponse> {

    @Override
    override fun onSuccess() {
        Log.error(HelpRequestReceivedMessage)
    }

    @Override
    override fun onSuccess(value: HelpResponse) {
        Log.error(HelpResponseReceivedMessage)
        if (!value.errors.isNullOrEmpty()) {
            // Only the first listed error is posted; any others are dropped.
            val errorObj = value.errors!![0]
            viewModel._helpErrorMessage.postValue(Event(ResponseResult.ServiceError(errorObj)))
        } else {
            viewModel._helpObservable.postValue(Event(value))
        }
    }

    @Override
    override fun onFailure(value: ResponseResult.ServiceError) {
        Log.error(HelpServiceErrorMessage(value))
        // Rewraps the same error object in a new ServiceError before posting it.
        viewModel._helpErrorMessage.postValue(Event(ResponseResult.ServiceError(value.error)))
    }

    @Override
    override fun onFailure(failure: ResponseResult.Failure) {
        Log.error(HelpErrorCodeMessage(failure))
        viewModel._helpErrorMessage.postValue(Event(failure))
    }
}

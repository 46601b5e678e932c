/*
 * Handles the outcome of a leave-conference request for a LeaveConferenceAction, using its view
 * model and place. Both failure callbacks and the response callback launch on the view model's
 * scope to close the dialog and emit a leave event carrying the owner's place, so leaving goes
 * ahead whatever the result; they differ in logging. A response also clears chat messages.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.api.response.LeaveConferenceResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.data.source.DataSource
import org.kp.consumer.android.ivvsharedlibrary.util.Log

internal class LeaveConferenceCallback(private val owner: LeaveConferenceAction) :
    DataSource.GetCallback<LeaveConferenceResponse> {
    override fun onSuccess() {
        Log.error({ "onSuccess called with no param : LeaveConference" })
    }

    override fun onFailure(failure: ResponseResult.Failure) {
        owner.viewModel.viewModelScope.launch {
            // Assigning value directly needs the main thread, which the view model scope's main
            // dispatcher provides.
            owner.viewModel._dialogCloseEvent.value = Event(Unit)
            owner.viewModel._leaveConferenceEvent.value = Event(owner.place)
        }
        Log.error({ "LeaveConference error : ${failure.responseFailure}" })
    }

    override fun onFailure(value: ResponseResult.ServiceError) {
        owner.viewModel.viewModelScope.launch {
            owner.viewModel._dialogCloseEvent.value = Event(Unit)
            owner.viewModel._leaveConferenceEvent.value = Event(owner.place)
        }
        Log.error({ "LeaveConference error : ${value.error.errorDescription}" })
    }

    override fun onSuccess(value: LeaveConferenceResponse) {
        if (value.errors.isNullOrEmpty()) {
            owner.viewModel.viewModelScope.launch {
                owner.viewModel._dialogCloseEvent.value = Event(Unit)
                owner.viewModel._leaveConferenceEvent.postValue(Event(owner.place))
            }
            Log.info({ "disconnect success" })
        } else {
            // Only the first error is logged; the leave still proceeds as on success.
            val error = value.errors[0]
            owner.viewModel.viewModelScope.launch {
                owner.viewModel._dialogCloseEvent.value = Event(Unit)
                owner.viewModel._leaveConferenceEvent.postValue(Event(owner.place))
            }
            Log.error({ "disconnect error : ${error.errorDescription}" })
        }
        // Runs for every response, even one carrying errors, but never on the two failure
        // callbacks.
        owner.viewModel.clearChatMessages()
    }
}

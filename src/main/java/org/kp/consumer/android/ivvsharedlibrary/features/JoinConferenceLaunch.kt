/*
 * Sends a join-conference request through the view model's remote repository and turns each
 * callback outcome into view-model events. A success with no errors, or a service error whose
 * description contains an empty ApplicationFault object, notifies the session event handler on the
 * view model's coroutine scope and posts a participants request. Other failures close the dialog
 * and post the failure as an error message.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.JoinConferenceRequestModel
import org.kp.consumer.android.ivvsharedlibrary.api.response.JoinConferenceResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.controller.VVSessionController
import org.kp.consumer.android.ivvsharedlibrary.data.source.DataSource
import org.kp.consumer.android.ivvsharedlibrary.model.ParticipantsRequestOptions
import org.kp.consumer.android.ivvsharedlibrary.util.Log

internal class JoinConferenceLaunch(
    private val viewModel: VideoViewModel,
    private val joinConferenceRequestModel: JoinConferenceRequestModel,
    private val token: String
) {

    /**
     * Invoking the instance starts the request and returns nothing; every outcome is handled
     * inside the callback passed here.
     */
    operator fun invoke() {

        //Call Join conference api
        viewModel.remoteRepository.joinConference(
            joinConferenceRequestModel, token,
            object : DataSource.GetCallback<JoinConferenceResponse> {
                // This success carries no response, so it only logs and posts no event, leaving
                // the dialog as it is.
                override fun onSuccess() {
                    Log.error({ "onSuccess called with no param : JoinConference" })
                }

                // A request failure closes the dialog and hands the whole failure object to the
                // error message observers.
                override fun onFailure(failure: ResponseResult.Failure) {
                    Log.error({ "joinConference failure : ${failure.responseFailure}" })
                    viewModel._dialogCloseEvent.postValue(Event(Unit))
                    viewModel._errorMessage.postValue(Event(failure))
                }

                override fun onFailure(value: ResponseResult.ServiceError) {
                    Log.error({ "joinConference error : ${value.error?.errorDescription}" })
                    // Only a non-null error whose description text contains an empty
                    // ApplicationFault object counts as a join; a null error or any other
                    // description takes the else branch.
                    if (value.error != null && value.error.errorDescription.toString()
                            .contains("\"ApplicationFault\":{}")
                    ) {
                        // To handle ApplicationFault error.
                        viewModel.viewModelScope.launch {
                            // When no handler is set, nothing is notified, but participants are
                            // still requested on the next line.
                            VVSessionController.vvEventHandler?.didJoinVV()
                        }
                        viewModel.participantsEvent.postValue(Event(ParticipantsRequestOptions()))
                    } else {
                        viewModel._dialogCloseEvent.postValue(Event(Unit))
                        viewModel._errorMessage.postValue(Event(value))
                    }
                }

                override fun onSuccess(value: JoinConferenceResponse) {
                    // The join counts only when errors is null or empty. Otherwise the dialog
                    // closes and the first error is posted and logged.
                    if (value.errors.isNullOrEmpty()) {
                        viewModel.viewModelScope.launch {
                            VVSessionController.vvEventHandler?.didJoinVV()
                        }
                        viewModel.participantsEvent.postValue(Event(ParticipantsRequestOptions()))
                    } else {
                        // Only the first entry is reported. It is wrapped as a ServiceError so
                        // observers get the same type as from the service-error callback.
                        val error = value.errors[0]
                        viewModel._dialogCloseEvent.postValue(Event(Unit))
                        viewModel._errorMessage.postValue(Event(ResponseResult.ServiceError(error)))
                        Log.info({ "joinConference error : ${error.errorDescription}" })
                    }
                }
            })
    }
}

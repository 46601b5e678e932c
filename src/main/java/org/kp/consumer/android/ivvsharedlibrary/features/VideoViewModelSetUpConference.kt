/*
 * Requests conference set-up with a token and reports the outcome through the view model's
 * LiveData events. A success with a body stores the response, fires the token and set-up events
 * and records analytics details. A success without a body fires only the token event. Both failure
 * kinds log, close the dialog and post the error.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import kotlin.Unit
import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.analytics.AnalyticsUtil
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.api.response.SetupConferenceResponse
import org.kp.consumer.android.ivvsharedlibrary.data.source.DataSource
import org.kp.consumer.android.ivvsharedlibrary.util.Log

fun VideoViewModel.requestSetUpConference(token: String) {
    remoteRepository.setUpConferenceRequest(token, object : DataSource.GetCallback<SetupConferenceResponse>{
        override fun onSuccess(responseData: SetupConferenceResponse) {
            // This is stored before posting, because postValue delivers later on the main thread
            // and observers read _conferenceResponse.
            _conferenceResponse = responseData
            _callRequestToken.postValue(Event(Unit))
            _setupVV.postValue(Event(Unit))
            AnalyticsUtil.setDetails(responseData)
        }

        override fun onSuccess() {
            _callRequestToken.postValue(Event(Unit))
        }

        override fun onFailure(errorResponse: ResponseResult.ServiceError) {
            Log.error { "setUpConference service error : " + errorResponse.error.errorDescription }
            _dialogCloseEvent.postValue(Event(Unit))
            _errorMessage.postValue(Event(errorResponse))
        }

        override fun onFailure(failureResponse: ResponseResult.Failure) {
            Log.error { "setUpConference failure error : " + failureResponse.responseFailure }
            _dialogCloseEvent.postValue(Event(Unit))
            _errorMessage.postValue(Event(failureResponse))
        }
    })
}

/*
 * Receives the outcome of a Pexip token request and posts it into the view model's fields. On
 * success it stores the token, participant UUID and expiry, then fires the load-view event. On
 * failure it closes the dialog and posts the error.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.analytics.AnalyticsUtil
import org.kp.consumer.android.ivvsharedlibrary.api.response.RequestTokenResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.data.source.DataSource
import org.kp.consumer.android.ivvsharedlibrary.util.Log

class PexipRequestTokenCallback constructor(private val tokenRequest: PexipRequestTokenAction)
    : DataSource.GetCallback<RequestTokenResponse> {
    override fun onSuccess(value: RequestTokenResponse) {
        Log.info(PexipRequestTokenRequestedLog)

        // Assign participant uuid
        tokenRequest.viewModel.conferenceResponse?.signedInUser?.pexipParticipantUUID =
            value.participantUUID

        tokenRequest.viewModel._token.postValue(value.token)
        tokenRequest.viewModel._participantUUID.postValue(value.participantUUID)
        tokenRequest.viewModel._expiry.postValue(Event(value.get_expires()))
        tokenRequest.viewModel._loadViewEvent.postValue(Event(Unit))
        AnalyticsUtil.setParticipantID(value.participantUUID)
    }

    override fun onSuccess() {
        Log.info(PexipRequestTokenSuccessLog)
    }

    /**
     * Both failure kinds take the same path: log, post the dialog-close event, then post the error
     * wrapped in an Event.
     */
    override fun onFailure(value: ResponseResult.ServiceError) {
        Log.error(PexipRequestTokenServiceErrorLog(value))
        tokenRequest.viewModel._dialogCloseEvent.postValue(Event(Unit))
        tokenRequest.viewModel._errorMessage.postValue(Event(value))
    }

    override fun onFailure(errrorCode: ResponseResult.Failure) {
        Log.error(PexipRequestTokenFailureLog(errrorCode))
        tokenRequest.viewModel._dialogCloseEvent.postValue(Event(Unit))
        tokenRequest.viewModel._errorMessage.postValue(Event(errrorCode))
    }
}

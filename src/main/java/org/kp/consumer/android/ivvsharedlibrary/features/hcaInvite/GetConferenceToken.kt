/*
 * Requests an ad hoc join in viewModelScope, sending the guest terms-and-conditions body and
 * version already held by the view model along with the caller's access and identity tokens. The
 * repository answers through a DataSource.GetCallback. A response is posted to
 * _adhocJoinResponseLive and the video visit is started with it. Either failure kind posts an
 * error event and then a dialog-close event. getTacContent must have posted a non-null
 * _tacContentResponseLive value before this runs.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests.AgreementDetailsModel
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.AdhocJoinResponse
import org.kp.consumer.android.ivvsharedlibrary.data.source.DataSource
import org.kp.consumer.android.ivvsharedlibrary.data.source.RemoteDataSource
import org.kp.consumer.android.ivvsharedlibrary.util.Log

internal fun HcaViewModel.getConferenceToken(accessToken: String, identityToken: String) {
    viewModelScope.launch {
        // Both terms fields are read with !!, so calling this while _tacContentResponseLive holds
        // null, for example after getTacContent failed, throws NullPointerException inside the
        // coroutine.
        repo.requestAdhocJoin(
            AgreementDetailsModel(
                tncGuestFlowBody = (_tacContentResponseLive.value)!!.tncGuestFlowBody,
                tncGuestFlowVersion = (_tacContentResponseLive.value)!!.tncGuestFlowVersion
            ),
            accessToken,
            identityToken,
            object : DataSource.GetCallback<AdhocJoinResponse> {
                // The no-argument success carries no response, so it only logs and leaves every
                // live data value unchanged.
                override fun onSuccess() {
                    Log.error({ "onSuccess called with no params : getConferenceToken" })
                }

                override fun onSuccess(value: AdhocJoinResponse) {
                    _adhocJoinResponseLive.postValue(value)
                    // postValue hands the value to the main thread later, so observers of
                    // _adhocJoinResponseLive may not have received it when this call starts.
                    startAdhocVVWithConferenceToken()
                    // Tokens are secrets; only their presence is logged
                    Log.info({
                        "Conference token present: ${(_adhocJoinResponseLive.value)?.conferenceToken != null}"
                    })
                    Log.info({
                        "The conference token is ${if (RemoteDataSource.vvConferenceToken != null) "set" else "not set"}"
                    })
                }

                override fun onFailure(errrorCode: ResponseResult.Failure) {
                    Log.error({ "getConferenceToken error code = ${errrorCode.responseFailure}" })
                    Log.info({ "getConferenceToken service error code = $errrorCode" })
                    // The error is posted before the close event in both failure paths, so the
                    // message is queued ahead of the dialog dismissal.
                    _errorMessage.postValue(Event(errrorCode))
                    _dialogCloseEvent.postValue(Event(Unit))
                }

                override fun onFailure(value: ResponseResult.ServiceError) {
                    Log.error({ "getConferenceToken service error code = ${value.error.errorDescription}" })
                    Log.error({ value.toString() })
                    _errorMessage.postValue(Event(value))
                    _dialogCloseEvent.postValue(Event(Unit))
                }
            })
    }
}

/*
 * Receives the result of the agreement request started by GetUserAgreementTask and applies it to
 * that task's HcaViewModel. A response is posted as the agreement value. Either kind of failure
 * posts a null agreement, an error event and a dialog-close event. It also resets both ad hoc TAC
 * flags to false, so neither flag stays set after a failed fetch.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite

import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.AgreementResponse
import org.kp.consumer.android.ivvsharedlibrary.data.source.DataSource
import org.kp.consumer.android.ivvsharedlibrary.util.Log

class GetUserAgreementCallback internal constructor(private val task: GetUserAgreementTask) : DataSource.GetCallback<AgreementResponse> {
    /**
     * This success callback carries no agreement, so it only logs an error and leaves every
     * view-model value unchanged.
     */
    override fun onSuccess() {
        Log.error { "onSuccess called with no params : getUserAgreement" }
    }

    override fun onSuccess(value: AgreementResponse) {
        task.viewModel._agreementResponseLive.postValue(value)
    }

    override fun onFailure(errrorCode: ResponseResult.Failure) {
        Log.error { "getUserAgreement error code = ${errrorCode.responseFailure}" }
        // Both failure overloads post the same five values in the same order. They differ only in
        // which error object is wrapped for _errorMessage.
        task.viewModel._agreementResponseLive.postValue(null)
        task.viewModel._errorMessage.postValue(Event(errrorCode))
        task.viewModel._dialogCloseEvent.postValue(Event(Unit))
        task.viewModel._isAdhocVVStartedFromTAC.postValue(false)
        task.viewModel._isAdhocVVStartedFromDeclineTAC.postValue(false)
    }

    override fun onFailure(value: ResponseResult.ServiceError) {
        Log.error { "getUserAgreement service error code = ${value.error.errorDescription}" }
        task.viewModel._agreementResponseLive.postValue(null)
        task.viewModel._errorMessage.postValue(Event(value))
        task.viewModel._dialogCloseEvent.postValue(Event(Unit))
        task.viewModel._isAdhocVVStartedFromTAC.postValue(false)
        task.viewModel._isAdhocVVStartedFromDeclineTAC.postValue(false)
    }
}

/*
 * Loads the terms-and-conditions content for the given language in viewModelScope and stores it in
 * _tacContentResponseLive, which getConferenceToken later reads for the agreement body and
 * version. On either failure kind the live data is set to null, an error event is posted and the
 * dialog is asked to close.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.TacContentResponse
import org.kp.consumer.android.ivvsharedlibrary.data.source.DataSource
import org.kp.consumer.android.ivvsharedlibrary.util.Log

internal fun HcaViewModel.getTacContent(language: String) {
    viewModelScope.launch {
        repo.requestTacContent(language, object : DataSource.GetCallback<TacContentResponse> {
            override fun onSuccess() {
                Log.error({ "onSuccess called with no params : getTacContent" })
            }

            override fun onSuccess(value: TacContentResponse) {
                _tacContentResponseLive.postValue(value)
            }

            override fun onFailure(errrorCode: ResponseResult.Failure) {
                Log.error({ "tacContent error code = ${errrorCode.responseFailure}" })
                // Clearing to null here means a later getConferenceToken call throws on its !!
                // reads instead of reusing older content.
                _tacContentResponseLive.postValue(null)
                _errorMessage.postValue(Event(errrorCode))
                _dialogCloseEvent.postValue(Event(Unit))
            }

            override fun onFailure(value: ResponseResult.ServiceError) {
                Log.error({ "tacContent service error code = ${value.error.errorDescription}" })
                _tacContentResponseLive.postValue(null)
                _errorMessage.postValue(Event(value))
                _dialogCloseEvent.postValue(Event(Unit))
            }
        })
    }
}

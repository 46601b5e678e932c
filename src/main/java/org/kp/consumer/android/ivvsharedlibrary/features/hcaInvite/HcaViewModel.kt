package org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests.AgreementDetailsModel
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.AdhocDeclineResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.AdhocDenyResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.TacContentResponse
import org.kp.consumer.android.ivvsharedlibrary.controller.VVSessionController
import org.kp.consumer.android.ivvsharedlibrary.data.source.DataSource
import org.kp.consumer.android.ivvsharedlibrary.data.source.Repository
import org.kp.consumer.android.ivvsharedlibrary.util.Log

/**
 * Sends the decline and deny agreement requests and posts each result to its LiveData. A null
 * posted value means the request failed.
 */
internal class HcaViewModel: ViewModel() {

    /**
     * All four fields must be assigned before either request method runs, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _tacContentResponseLive : MutableLiveData<TacContentResponse>
    lateinit var _adhocDenyResponseLive : MutableLiveData<AdhocDenyResponse>
    lateinit var _adhocDeclineResponseLive : MutableLiveData<AdhocDeclineResponse>
    lateinit var repo: Repository


    public fun declinedTAC(accessToken: String, identityToken:String){
        viewModelScope.launch {
            // The TAC content must already be posted; the !! throws inside the coroutine if it is
            // still null.
            val conditionsOfServiceBody = _tacContentResponseLive.value!!.tncGuestFlowBody
            val conditionsOfServiceVersion = _tacContentResponseLive.value!!.tncGuestFlowVersion
            var agreementBody = AgreementDetailsModel(
                null,
                conditionsOfServiceBody,
                conditionsOfServiceVersion,
                null
            )

            repo.requestAdhocDecline(agreementBody, accessToken, identityToken, object : DataSource.GetCallback<AdhocDeclineResponse> {
                override fun onSuccess() {
                    Log.error { "onSuccess called with no params : declinedTAC" }
                }

                override fun onSuccess(value: AdhocDeclineResponse) {
                    Log.info { "I SENT THE DENIED CALL AND GOT A RESPONSE" }
                    // postValue delivers to observers on the main thread, so this callback may run
                    // on any thread.
                    _adhocDeclineResponseLive.postValue(value)
                }
                override fun onFailure(errrorCode: ResponseResult.Failure) {
                    // Observers get null here instead of a response and must treat it as failure.
                    _adhocDeclineResponseLive.postValue(null)
                    // viewModelScope runs on the main dispatcher and is cancelled when the
                    // ViewModel is cleared, so onError may not fire after that.
                    viewModelScope.launch {
                        VVSessionController.vvEventHandler?.onError()
                    }
                }

                override fun onFailure(value: ResponseResult.ServiceError) {
                    _adhocDeclineResponseLive.postValue(null)
                    viewModelScope.launch {
                        VVSessionController.vvEventHandler?.onError()
                    }
                }

            })

        }
    }

    /**
     * Unlike declinedTAC, this needs no loaded TAC content; the agreement carries empty text and
     * version.
     */
    public fun deniedIdentity(accessToken: String, identityToken:String){
        viewModelScope.launch {
            val bodyDeny = ""
            val tncGuestFlowVersion: String = ""
            var agreementBody = AgreementDetailsModel(
                null,
                bodyDeny,
                tncGuestFlowVersion,
                null
            )
            repo.requestAdhocDeny(agreementBody, accessToken, identityToken,object : DataSource.GetCallback<AdhocDenyResponse> {
                override fun onSuccess() {
                    Log.error { "onSuccess called with no params : deniedIdentity" }
                }
                override fun onSuccess(value: AdhocDenyResponse) {
                    Log.info { "I SENT THE DENIED CALL AND GOT A RESPONSE" }
                    _adhocDenyResponseLive.postValue(value)
                }
                override fun onFailure(errrorCode: ResponseResult.Failure) {
                    _adhocDenyResponseLive.postValue(null)
                    viewModelScope.launch {
                        VVSessionController.vvEventHandler?.onError()
                    }
                }
                override fun onFailure(value: ResponseResult.ServiceError) {
                    _adhocDenyResponseLive.postValue(null)
                    viewModelScope.launch {
                        VVSessionController.vvEventHandler?.onError()
                    }
                }
            })
        }
    }
}

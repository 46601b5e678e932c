/*
 * Receives the result of the invite URL request started by InviteUrlRequestTask and applies it to
 * that task's HcaViewModel. On success, the view model first appends the invite URL, then the
 * response is posted and _isInviteURLAppended is set to true. On either kind of failure, the view
 * model's inviteUrlResponseFailure handles the error, and then a null response is posted.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite

import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.InviteURLResponse
import org.kp.consumer.android.ivvsharedlibrary.data.source.DataSource
import org.kp.consumer.android.ivvsharedlibrary.util.Log

class InviteUrlRequestCallback internal constructor(private val task: InviteUrlRequestTask) : DataSource.GetCallback<InviteURLResponse> {

    /**
     * This success callback carries no response, so nothing is posted or appended and only an
     * error is logged.
     */
    override fun onSuccess() {
        Log.error { "onSuccess called with no params : inviteUrlRequest" }
    }

    override fun onSuccess(value: InviteURLResponse) {
        task.viewModel.appendInviteURL(value)
        task.viewModel._inviteURLResponseLive.postValue(value)
        Log.info { "The value is $value" }
        task.viewModel._isInviteURLAppended.postValue(true)
    }

    override fun onFailure(errrorCode: ResponseResult.Failure) {
        Log.error { "getInviteURL error code = ${errrorCode.responseFailure}" }
        task.viewModel.inviteUrlResponseFailure(errrorCode)
        task.viewModel._inviteURLResponseLive.postValue(null)
    }

    override fun onFailure(value: ResponseResult.ServiceError) {
        Log.error { "getInviteURL service error code = ${value.error.errorDescription}" }
        task.viewModel.inviteUrlResponseFailure(value)
        task.viewModel._inviteURLResponseLive.postValue(null)
    }

}

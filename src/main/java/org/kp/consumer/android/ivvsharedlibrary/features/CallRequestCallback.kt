/*
 * Handles the reply to a call request for the VideoViewModel: a response with a body stores its
 * call UUID and posts its sdp as an answer, while either kind of failure posts a dialog-close
 * event.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.api.response.CallResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.data.source.DataSource
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.webrtc.SessionDescription

class CallRequestCallback(val viewModel: VideoViewModel) : DataSource.GetCallback<CallResponse> {

    override fun onSuccess() {
        Log.info({ "onSuccess called with no param: CallRequest" })
    }

    override fun onSuccess(calResponse: CallResponse) {
        Log.info({ "callRequest onSuccess : ${calResponse.sdp} uuid: ${calResponse.callUUID}" })
        viewModel.callUUID = calResponse.callUUID
        // callUUID is set before this post so that it is already in place when observers react;
        // sendAckRequest later stops early if it is empty.
        viewModel._sdp.postValue(Event(SessionDescription(SessionDescription.Type.ANSWER, calResponse.sdp)))
    }

    override fun onFailure(value: ResponseResult.ServiceError) {
        Log.error({ "callRequest service error : ${value.error.errorDescription}" })
        viewModel._dialogCloseEvent.postValue(Event(Unit))
    }

    override fun onFailure(failure: ResponseResult.Failure) {
        Log.error({ "callRequest onFailure : ${failure.responseFailure}" })
        viewModel._dialogCloseEvent.postValue(Event(Unit))
    }
}

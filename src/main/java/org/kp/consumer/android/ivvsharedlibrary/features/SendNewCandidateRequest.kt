/*
 * Sends one local ICE candidate to the remote repository, together with its ufrag and the matching
 * password. The ufrag comes from the candidate line and the password from an SDP parser. The
 * request goes out only when the conference response, participant UUID and call UUID are all
 * present. Any success posts the session description as a new-candidate event.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.api.response.VVBaseResponse
import org.kp.consumer.android.ivvsharedlibrary.data.source.DataSource
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.consumer.android.ivvsharedlibrary.util.SDPParsingHelper
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription

//region -> new candidate request

internal fun VideoViewModel.sendNewCandidateRequest(candidate: IceCandidate, sdp: SessionDescription) {
    // Holds the token after "ufrag": a line ending "typ host ufrag ab12" gives "ab12". It stays
    // empty when there is no such token, and a later match overwrites an earlier one.
    var kiii = ""
    val arr = candidate.sdp.split(" ")
    for (index in arr.indices) {
        if (arr[index] == "ufrag") {
            kiii = arr[index + 1].trim()
        }
    }
    // The parser is built only once, and later calls reuse it even when a different sdp is passed.
    if (parser == null) parser = SDPParsingHelper(sdp)

    // read each value once so the checks below hold for the request
    val conferenceResponse = _conferenceResponse
    val participantUUID = _participantUUID.value
    val callUUID = this.callUUID
    if (conferenceResponse != null && !participantUUID.isNullOrEmpty() && !callUUID.isNullOrEmpty()) {
        // The password is looked up by ufrag in the parser's password map, and an empty string is
        // sent when there is no entry.
        remoteRepository.sendNewCandidate(
            room = conferenceResponse.room,
            participantUUID = participantUUID,
            callUUID = callUUID,
            candidate = candidate.sdp,
            mid = candidate.sdpMid,
            uFrag = kiii,
            pwd = parser!!.passwordMap[kiii] ?: "",
            callback = object : DataSource.GetCallback<VVBaseResponse> {
                // Both success overloads post the same event, with or without a response body.
                override fun onSuccess() {
                    Log.info { "sendNewCandidateRequest onSuccess called with no value" }
                    _newCandidateEvent.postValue(Event(sdp))
                }

                override fun onSuccess(value: VVBaseResponse) {
                    Log.info { "sendNewCandidateRequest onSuccess called with $value" }
                    _newCandidateEvent.postValue(Event(sdp))
                }

                // Failures are only logged, so no event is posted and nothing is retried.
                override fun onFailure(value: ResponseResult.ServiceError) {
                    Log.error { "sendNewCandidateRequest error : $value" }
                }

                override fun onFailure(failure: ResponseResult.Failure) {
                    Log.error { "sendNewCandidateRequest error : ${failure.responseFailure}" }
                }
            },
        )
    } else {
        Log.error { "Conference response, participantUUID, and/or CallIID is null or blank" }
    }
}
//endregion

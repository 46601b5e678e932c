/*
 * Sends a call offer for the current conference room and participant through the remote
 * repository, with CallRequestCallback handling the reply. If the conference response is null or
 * the participant UUID is null or blank, it only logs an error and sends nothing.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.consumer.android.ivvsharedlibrary.util.SDPParsingHelper
import org.webrtc.SessionDescription

internal fun callRequest(viewModel: VideoViewModel, sessionDescription: SessionDescription, isExpertAdvice: Boolean?) {

    val conferenceResponse = viewModel._conferenceResponse
    val participantUUID = viewModel._participantUUID
    // The parser is created only once, so a later call keeps the parser built from the first
    // session description.
    viewModel.parser?.let { it } ?: run {viewModel.parser =  SDPParsingHelper(sessionDescription)}

    if (conferenceResponse != null && participantUUID.value != null && participantUUID.value!!.isNotBlank()) {
        viewModel.remoteRepository.makeCall(
            conferenceResponse.room,
            participantUUID.value as String,
            sessionDescription,
            isExpertAdvice,
            CallRequestCallback(viewModel))
    } else {
        Log.error(CallRequestErrorMessage("Conference response and/or participant UUID is null or blank"))
    }
}

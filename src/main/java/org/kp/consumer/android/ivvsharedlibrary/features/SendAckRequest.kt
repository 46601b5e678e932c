/*
 * Sends the acknowledgement for a call through the remote repository once the conference response,
 * participant UUID and call UUID are all known, and turns the reply into view-model events.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.api.response.VVBaseResponse
import org.kp.consumer.android.ivvsharedlibrary.data.source.DataSource
import org.kp.consumer.android.ivvsharedlibrary.util.Log

internal suspend fun VideoViewModel.sendAckRequest() {
    // Copying the shared fields into locals lets the checks below smart-cast them and keeps this
    // request's values fixed.
    val currentResponse = _conferenceResponse
    val currentParticipantUUID = _participantUUID.value
    val currentCallUUID = callUUID

    // If any value is missing, such as a callUUID that CallRequestCallback has not yet set, only
    // an error is logged.
    if (currentResponse == null
        || currentParticipantUUID.isNullOrEmpty()
        || currentCallUUID.isNullOrEmpty()
    ) {
        Log.error({ "Conference response, participantUUID, and/or CallIID is null or blank" })
        return
    }

    remoteRepository.doAck(
        currentResponse.room,
        currentParticipantUUID,
        currentCallUUID,
        object : DataSource.GetCallback<VVBaseResponse> {
            // The no-value success posts the join event and then closes the dialog; a success with
            // a body is only logged.
            override fun onSuccess() {
                _joinConferenceEvent.postValue(Event(Unit))
                _dialogCloseEvent.postValue(Event(Unit))
            }

            override fun onSuccess(value: VVBaseResponse) {
                Log.info({ "AckRequest onSuccess called with $value" })
            }

            // Both failure kinds close the dialog without joining.
            override fun onFailure(value: ResponseResult.ServiceError) {
                Log.error({ "ackRequest error : ${value.error.errorDescription}" })
                _dialogCloseEvent.postValue(Event(Unit))
            }

            override fun onFailure(failure: ResponseResult.Failure) {
                Log.error({ "ackRequest error : ${failure.responseFailure}" })
                _dialogCloseEvent.postValue(Event(Unit))
            }
        })
}

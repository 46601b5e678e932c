/*
 * Turns the conference manager reply into view model notices. A reply with events posts at most
 * one RUNNING_LATE event whose time is not yet in prlEventTimeList, and records that time so the
 * same event is never posted twice. A reply with no events posts whether polling should continue,
 * which is the inverse of prlStopped. Failures are only logged.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.api.response.ConferenceManagerResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.data.source.DataSource
import org.kp.consumer.android.ivvsharedlibrary.model.CMEvent
import org.kp.consumer.android.ivvsharedlibrary.util.Log

class ConferenceManagerCallback(private val viewModel: VideoViewModel) : DataSource.GetCallback<ConferenceManagerResponse> {

    @Override
    override fun onSuccess() {
        Log.info(PrlSuccessMessage)
    }

    @Override
    override fun onSuccess(value: ConferenceManagerResponse) {

        Log.info(PrlResponseMessage(value))

        // If every event is old or of another kind, nothing is posted, so no further poll is
        // requested.
        if (value.event.isNotEmpty()) {
            // Only the first RUNNING_LATE event that was not reported before is posted
            for (event: CMEvent in value.event) {
                if (event.eventName == "RUNNING_LATE" && !viewModel.prlEventTimeList.contains(event.eventTime)) {
                    viewModel.prlEventTimeList.add(event.eventTime)
                    viewModel._providerRunningLateEvent.postValue(Event(event))
                    return
                }
            }
        } else {
            // For example, with prlStopped false this posts true, asking the observer to poll
            // again.
            viewModel._pollRunningLateEvent.postValue(Event(!viewModel.prlStopped)) }
    }

    @Override
    override fun onFailure(value: ResponseResult.ServiceError) {
        Log.error(SurveyServiceErrorMessage(value))
    }

    @Override
    override fun onFailure(failure: ResponseResult.Failure) {
        Log.error(ConferenceErrorCodeMessage(failure))
    }
}

/*
 * Starts the conference manager request for a join time; ConferenceManagerCallback on the same
 * view model handles the reply.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal fun conferenceManagerCallRequest(viewModel: VideoViewModel, joinTime: String) {
    viewModel.remoteRepository.conferenceManagerCall(
        joinTime,
        ConferenceManagerCallback(viewModel)
    )
}

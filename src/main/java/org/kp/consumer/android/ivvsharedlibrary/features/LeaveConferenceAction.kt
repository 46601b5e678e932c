/*
 * Sends the leave-conference request through the view model's remote repository and reports the
 * outcome to a LeaveConferenceCallback holding this action.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import kotlin.jvm.internal.Ref
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.LeaveConferenceRequestModel

/**
 * Action to tell server to disconnect call
 */
internal class LeaveConferenceAction(
    internal val viewModel: VideoViewModel,
    private val leaveConferenceRequestModel: Ref.ObjectRef<Any?>,
    private val conferenceToken: String,
    internal val place: String
) {
    operator fun invoke() {
        // The Ref is read at call time, so its element must already hold a
        // LeaveConferenceRequestModel or the cast fails.
        viewModel.remoteRepository.leaveConference(
            leaveConferenceRequestModel.element as LeaveConferenceRequestModel,
            conferenceToken,
            LeaveConferenceCallback(this)
        )
    }


}

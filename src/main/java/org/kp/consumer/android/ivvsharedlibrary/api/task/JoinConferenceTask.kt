/*
 * Builds a JoinConferenceRequest from the join model and registration token, and passes it to
 * VVBaseHttpTask with a JoinConferenceResponseConverter. LeaveConferenceTask follows the same
 * shape, with its own request and converter.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.task

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.JoinConferenceRequest
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.JoinConferenceRequestModel
import org.kp.consumer.android.ivvsharedlibrary.api.response.JoinConferenceResponseConverter

class JoinConferenceTask(joinConferenceRequestModel: JoinConferenceRequestModel, registrationToken: String) :
        VVBaseHttpTask(JoinConferenceRequest(joinConferenceRequestModel,registrationToken), JoinConferenceResponseConverter())

/*
 * Mirrors JoinConferenceTask for leaving. The leave model and registration token go into a
 * LeaveConferenceRequest, which VVBaseHttpTask receives together with a
 * LeaveConferenceResponseConverter.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.task

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.LeaveConferenceRequest
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.LeaveConferenceRequestModel
import org.kp.consumer.android.ivvsharedlibrary.api.response.LeaveConferenceResponseConverter

class LeaveConferenceTask(leaveConferenceRequestModel: LeaveConferenceRequestModel, registrationToken: String) :
        VVBaseHttpTask(LeaveConferenceRequest(leaveConferenceRequestModel,registrationToken), LeaveConferenceResponseConverter())

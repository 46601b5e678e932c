/*
 * Wraps a GetParticipantsRequest, made from the request model and registration token, together
 * with a GetParticipantsResponseConverter. VVBaseHttpTask then holds both the request and the
 * converter for its reply.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.task

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.GetParticipantsRequest
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.GetParticipantsRequestModel
import org.kp.consumer.android.ivvsharedlibrary.api.response.GetParticipantsResponseConverter

class GetParticipantsTask(getParticipantsRequestModel: GetParticipantsRequestModel, registrationToken: String) :
        VVBaseHttpTask(GetParticipantsRequest(getParticipantsRequestModel, registrationToken), GetParticipantsResponseConverter())

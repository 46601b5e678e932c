/*
 * Builds a NewCandidateRequest from nine strings and pairs it with GenericConverter, and the
 * inherited makeRequest sends it and returns a ResponseResult. The arguments are passed by
 * position, so their order here must match the request constructor's order.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.task

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.NewCandidateRequest
import org.kp.consumer.android.ivvsharedlibrary.api.response.GenericConverter

class NewCandidateTask (pexipHost: String,
                        roomAlias: String,
                        participantUUID: String,
                        token: String,
                        callUUID: String,
                        candidate: String,
                        mid: String,
                        uFrag: String,
                        pwd: String) :
    VVBaseHttpTask(
        NewCandidateRequest
            (pexipHost, roomAlias, participantUUID, token,
            callUUID, candidate, mid, uFrag, pwd),
        GenericConverter())

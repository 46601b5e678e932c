/*
 * Wraps a CallRequest, which carries a WebRTC session description, together with a
 * CallResponseConverter in VVBaseHttpTask.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.task

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.CallRequest
import org.kp.consumer.android.ivvsharedlibrary.api.response.CallResponseConverter
import org.webrtc.SessionDescription

/**
 * The present flag defaults to false and may also be null. It is passed to CallRequest as given.
 */
class CallRequestTask(pexipHost: String, roomAlias: String, participantUUID: String, token: String, sdp: SessionDescription, present: Boolean? = false) :
        VVBaseHttpTask(CallRequest(pexipHost, roomAlias, participantUUID, token, sdp, present), CallResponseConverter())

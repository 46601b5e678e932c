/*
 * Builds a DisconnectRequest from the host, pin, room alias, participant, token and call
 * identifiers, and pairs it with a GenericConverter in VVBaseHttpTask. Unlike AckTask, it also
 * takes a pin.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.task

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.DisconnectRequest
import org.kp.consumer.android.ivvsharedlibrary.api.response.GenericConverter

class DisconnectTask(pexipHost: String, pin: String, roomAlias: String, participantUUID: String, token: String, callUUID: String) :
        VVBaseHttpTask(DisconnectRequest(pexipHost, pin, roomAlias, participantUUID, token, callUUID), GenericConverter())

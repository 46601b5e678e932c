/*
 * Builds an AckRequest from the host, room alias, participant, token and call identifiers, and
 * gives it to VVBaseHttpTask together with a GenericConverter.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.task

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.AckRequest
import org.kp.consumer.android.ivvsharedlibrary.api.response.GenericConverter

class AckTask(pexipHost: String, roomAlias: String, participantUUID: String, token: String, callUUID: String) :
        VVBaseHttpTask(AckRequest(pexipHost, roomAlias, participantUUID, token, callUUID), GenericConverter())

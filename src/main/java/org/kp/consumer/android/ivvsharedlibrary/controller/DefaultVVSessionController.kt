/*
 * Declares the suspend API of a session controller: read bandwidth, set the log level, start a
 * scheduled or ad hoc visit, send a message and end the visit. Because it extends Serializable, an
 * implementation can be written out by Java serialization only if every field it holds is
 * serializable too.
 */
package org.kp.consumer.android.ivvsharedlibrary.controller

import android.app.Notification

import java.io.Serializable

import org.kp.consumer.android.ivvsharedlibrary.error.VVError
import org.kp.consumer.android.ivvsharedlibrary.model.VVResult
import org.kp.consumer.android.ivvsharedlibrary.model.VVSession
import org.kp.consumer.android.ivvsharedlibrary.util.VVLogLevel

interface DefaultVVSessionController : Serializable {

    suspend fun getVVBandwidth(): Int?

    suspend fun setLogLevel(logLevel: VVLogLevel)

    /**
     * Both start calls return a VVResult typed on VVSession for success and VVError for failure.
     * They also need a layout id and a Notification.
     */
    suspend fun startVV(
        layoutId: Int,
        vvConferenceToken: String,
        isHost: Boolean,
        notification: Notification
    ): VVResult<VVSession, VVError>

    suspend fun startAdhocVideoVisit(
        layoutId: Int,
        inviteToken: String,
        notification: Notification
    ): VVResult<VVSession, VVError>

    suspend fun userHasRequestedNewVideoVisit()

    suspend fun sendMessage(message: Any): Int?

    suspend fun endVV()

}

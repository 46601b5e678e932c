/*
 * Contract that exposes an integer state and calls to send bandwidth, mute, unmute, pause and
 * private chat messages, or to stop the implementer.
 */
package org.kp.consumer.android.ivvsharedlibrary.service

interface IRefreshTokenService {

    val state: Int
    fun sendBandwidthMessage(name: String)
    fun sendMuteMessage()
    fun sendUnMuteMessage()
    fun stopSelfWithId()
    fun sendPrivateChatMessage(receiver: String, msg: String)
    fun sendPauseMessage(name: String)
}

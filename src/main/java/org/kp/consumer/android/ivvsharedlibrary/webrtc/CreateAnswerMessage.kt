/*
 * Fixed log text written when the peer connection creates an answer.
 */
package org.kp.consumer.android.ivvsharedlibrary.webrtc

private object CreateAnswerMessage : () -> String {
    override fun invoke() =
        "PC create ANSWER"
}

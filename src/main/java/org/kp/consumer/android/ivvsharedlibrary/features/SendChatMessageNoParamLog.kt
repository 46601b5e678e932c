/*
 * Fixed log text, written when a chat send returns a response.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal object SendChatMessageNoParamLog:()-> String {
    override fun invoke() = "onSuccess called with no param : SendChatMessage"

}

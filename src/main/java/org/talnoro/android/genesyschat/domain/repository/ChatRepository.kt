/*
 * Declares the suspend calls the chat use cases make to reach the chat service. Most take maps of
 * header and request parameters and return a response DTO, and the chat-scoped ones also take a
 * chat id. The use cases depend only on this interface, so they can run against any
 * implementation.
 */
package org.talnoro.android.genesyschat.domain.repository

import okhttp3.ResponseBody
import org.talnoro.android.genesyschat.data.model.AsynchChatResponseDto
import org.talnoro.android.genesyschat.data.model.DisconnectChatResponseDto
import org.talnoro.android.genesyschat.data.model.RefreshChatResponseDto
import org.talnoro.android.genesyschat.data.model.SendChatResponseDto
import org.talnoro.android.genesyschat.data.model.WaitTimeResponseDto
import org.talnoro.android.utilities.ProgressRequestBody

interface ChatRepository {

    suspend fun getAsycnChatResponse(
        headerParams: Map<String, String>,
        params: Map<String, String>
    ): AsynchChatResponseDto

    suspend fun getSendChatResponse(
        headerParams: Map<String, String>,
        params: Map<String, String>,
        chatId: String
    ): SendChatResponseDto

    suspend fun getDisconnectChatResponse(
        headerParams: Map<String, String>,
        params: Map<String, String>,
        chatId: String
    ): DisconnectChatResponseDto

    suspend fun refreshChatResponse(
        headerParams: Map<String, String>,
        params: Map<String, String>,
        chatId: String
    ): RefreshChatResponseDto

    /**
     * Passes the ProgressRequestBody upload callbacks on to the implementation along with the chat
     * parameters.
     */
    suspend fun getSendFileResponse(
        headerParams: Map<String, String>,
        params: Map<String, String>,
        chatId: String,
        callbacks: ProgressRequestBody.UploadCallbacks
    ): SendChatResponseDto

    /**
     * Returns a raw OkHttp ResponseBody instead of a DTO, so the caller owns it and must read and
     * close it.
     */
    suspend fun getDownloadFileResponse(
        headerParams: Map<String, String>,
        params: Map<String, String>,
        chatId: String,
        fileId: String
    ): ResponseBody

    /**
     * Takes only a channel, with no header or parameter maps.
     */
    suspend fun getWaitTimeResponse(
        channel: String,
    ):WaitTimeResponseDto

    suspend fun getFileLimits(
        headerParams: Map<String, String>,
        params: Map<String, String>,
        chatId: String,
    ): SendChatResponseDto
}

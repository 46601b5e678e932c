/*
 * Declares the Retrofit endpoints for a chat session, as suspend functions that callers run inside
 * coroutines. Every call except the wait-time lookup posts to a path under chat/ChatInbound. Most
 * take a header map and a form field map from the caller, and those that embed {chatId} need the
 * id of a chat that has already been opened.
 */
package org.talnoro.android.genesyschat.data.remote

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.talnoro.android.genesyschat.data.model.AsynchChatResponseDto
import org.talnoro.android.genesyschat.data.model.DisconnectChatResponseDto
import org.talnoro.android.genesyschat.data.model.RefreshChatResponseDto
import org.talnoro.android.genesyschat.data.model.SendChatResponseDto
import org.talnoro.android.genesyschat.data.model.WaitTimeResponseDto
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * Interface for HTTP requests to the Genesys API.
 */
interface ChatApi {

    /**
     * With encoded = true, Retrofit sends the field values as given, so callers must
     * percent-encode them first. The reply is parsed as SendChatResponseDto, the same type used
     * for send and upload.
     */
    @FormUrlEncoded
    @POST("chat/ChatInbound/{chatId}/file/limits")
    suspend fun checkFileLimits(
        @HeaderMap headers: Map<String, String>,
        @FieldMap(encoded = true) params: Map<String, String>,
        @Path(value = "chatId") chatId: String
    ): SendChatResponseDto

    /**
     * This is the only ChatInbound call without a {chatId} segment, so it is the one that can run
     * before any chat id is known.
     */
    @FormUrlEncoded
    @POST("chat/ChatInbound")
    suspend fun getAsynchChatResponse(
        @HeaderMap headers: Map<String, String>,
        @FieldMap(encoded = true) params: Map<String, String>,
    ): AsynchChatResponseDto

    @FormUrlEncoded
    @POST("chat/ChatInbound/{chatId}/disconnect")
    suspend fun getDisconnectChatResponse(
        @HeaderMap headers: Map<String, String>,
        @FieldMap(encoded = true) params: Map<String, String>,
        @Path(value = "chatId") chatId: String
    ): DisconnectChatResponseDto

    /**
     * The reply is a raw ResponseBody, so the caller reads the file bytes and must close the body.
     * The credentials go as separate fields, not through a header map.
     */
    @FormUrlEncoded
    @POST("chat/ChatInbound/{chatId}/file/{fileId}/download")
    suspend fun getDownloadFileResponse(
        @Field(value = "userId") userId: String,
        @Field(value = "secureKey") secureKey: String,
        @Field(value = "alias") hostAlias: String,
        @Path(value = "chatId") chatId: String,
        @Path(value = "fileId") fileId: String
    ): ResponseBody

    @FormUrlEncoded
    @POST("chat/ChatInbound/{chatId}/refresh")
    suspend fun getRefreshChatResponse(
        @HeaderMap headers: Map<String, String>,
        @FieldMap(encoded = true) params: Map<String, String>,
        @Path(value = "chatId") chatId: String
    ): RefreshChatResponseDto

    @FormUrlEncoded
    @POST("chat/ChatInbound/{chatId}/send")
    suspend fun getSendChatResponse(
        @HeaderMap headers: Map<String, String>,
        @FieldMap(encoded = true) params: Map<String, String>,
        @Path(value = "chatId") chatId: String
    ): SendChatResponseDto

    /**
     * The text values must be wrapped as RequestBody parts. The unnamed file part must be a
     * MultipartBody.Part that carries its own form name and filename.
     */
    @Multipart
    @POST("chat/ChatInbound/{chatId}/file")
    suspend fun getSendFileResponse(
        @Path("chatId") chatId: String,
        @Part("userId") userId: RequestBody,
        @Part("secureKey") secureKey: RequestBody,
        @Part("alias") hostAlias: RequestBody,
        @Part file: MultipartBody.Part
    ): SendChatResponseDto

    /**
     * This call has no form body and no headers; the channel appears only in the path.
     */
    @POST("internal_statistic/{channel}")
    suspend fun getWaitTimeResponse(
        @Path(value = "channel") channel: String
    ): WaitTimeResponseDto
}

/*
 * Implements the chat repository by forwarding each request to ChatApi and returning its response
 * DTOs unchanged. Most methods pass their header map, params map and chat id straight through. The
 * file upload and download methods instead pull userId, secureKey and alias out of the params map
 * and send them as separate values. Uploads are built as multipart requests whose file part
 * carries the supplied upload callbacks.
 */
package org.talnoro.android.genesyschat.data.repository

import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.talnoro.android.genesyschat.data.model.AsynchChatResponseDto
import org.talnoro.android.genesyschat.data.model.DisconnectChatResponseDto
import org.talnoro.android.genesyschat.data.model.RefreshChatResponseDto
import org.talnoro.android.genesyschat.data.model.SendChatResponseDto
import org.talnoro.android.genesyschat.data.model.WaitTimeResponseDto
import org.talnoro.android.genesyschat.data.remote.ChatApi
import org.talnoro.android.genesyschat.domain.repository.ChatRepository
import org.talnoro.android.utilities.FileUtils
import org.talnoro.android.utilities.ProgressRequestBody

class ChatRepositoryImpl(private val chatApi:ChatApi):ChatRepository {

    override suspend fun getAsycnChatResponse(
        headerParams: Map<String, String>,
        params: @JvmSuppressWildcards Map<String, String>
    ): AsynchChatResponseDto {
        return chatApi.getAsynchChatResponse(headerParams, params)
    }

    override suspend fun refreshChatResponse(
        headerParams: Map<String, String>,
        params: Map<String, String>,
        chatId: String
    ): RefreshChatResponseDto {
        return chatApi.getRefreshChatResponse(headerParams, params, chatId)
    }

    override suspend fun getSendChatResponse(
        headerParams: Map<String, String>,
        params: Map<String, String>,
        chatId: String
    ): SendChatResponseDto {
        return chatApi.getSendChatResponse(headerParams, params, chatId)
    }
    override suspend fun getSendFileResponse(
        headerParams: Map<String, String>,
        params: Map<String, String>,
        chatId: String,
        callback : ProgressRequestBody.UploadCallbacks
    ): SendChatResponseDto {
        // Reads the local path from params["fileUri"]; the path goes through a file Uri and back,
        // so the File points at that same location on disk.
        val file = File(Uri.fromFile(File(params["fileUri"])).path)
        // The MIME type comes only from the extension of "fileName", not from the file contents;
        // an unknown extension gives null, and a generic binary type is used instead.
        val fileType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getFileExtension(params["fileName"]))

        val fileBody: RequestBody = ProgressRequestBody(file,fileType ?: "application/octet-stream",callback)
        // The file goes in the multipart field "file" under the name from params["fileName"], the
        // same name the MIME type was worked out from.
        val part = MultipartBody.Part.createFormData("file", params["fileName"], fileBody)

        // userId, secureKey and alias must all be present in params; a missing one throws at the
        // !! before any request is made. Each is sent as its own text part.
        return chatApi.getSendFileResponse(
            chatId,
            getRequestBody(params["userId"]!!),
            getRequestBody(params["secureKey"]!!),
            getRequestBody(params["alias"]!!),
            part)
    }

    override suspend fun getFileLimits(
        headerParams: Map<String, String>,
        params: Map<String, String>,
        chatId: String,
    ): SendChatResponseDto {
        return chatApi.checkFileLimits(
            headerParams, params, chatId)
    }

    override suspend fun getDownloadFileResponse(
        headerParams: Map<String, String>,
        params: Map<String, String>,
        chatId: String,
        fileId: String
    ): ResponseBody {
        // Uses the same credentials as the upload, passed as plain strings; the three keys must
        // exist in params or the call throws before reaching ChatApi.
        return chatApi.getDownloadFileResponse(
            params["userId"]!!,
            params["secureKey"]!!,
            params["alias"]!!,
            chatId,
            fileId)
    }

    override suspend fun getDisconnectChatResponse(
        headerParams: Map<String, String>,
        params: Map<String, String>,
        chatId: String
    ): DisconnectChatResponseDto {
        return chatApi.getDisconnectChatResponse(headerParams, params, chatId)
    }

    /**
     * Wait time is looked up by channel alone, with no headers or params.
     */
    override suspend fun getWaitTimeResponse(channel:String): WaitTimeResponseDto {
        return chatApi.getWaitTimeResponse(channel)
    }

    /**
     * Wraps one string as a form part typed multipart/form-data, used for the upload's text
     * fields.
     */
    private fun getRequestBody(param: String): RequestBody{
        return  param.toRequestBody("multipart/form-data".toMediaTypeOrNull())
    }


}

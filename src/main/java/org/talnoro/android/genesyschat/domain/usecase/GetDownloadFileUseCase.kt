/*
 * Runs one repository download as a cold Flow on the IO dispatcher, emitting Loading, then either
 * Success with the raw response body or an Error carrying the exception message; each collection
 * repeats the request.
 */
package org.talnoro.android.genesyschat.domain.usecase

import android.util.Log
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody
import org.talnoro.android.genesyschat.data.utils.Resource
import org.talnoro.android.genesyschat.domain.repository.ChatRepository
import retrofit2.HttpException

class GetDownloadFileUseCase(private val chatRepository: ChatRepository) {

    operator fun invoke(
        headerParams: Map<String, String>, params: Map<String, String>,
        chatId: String, fileId: String
    ): Flow<Resource<ResponseBody>> = flow {
        try {
            // Loading is emitted inside the try, so collectors see it before Success or Error.
            emit(Resource.Loading())
            val response =
                chatRepository.getDownloadFileResponse(headerParams, params, chatId, fileId)
            Log.d("Response", "GetSendFileUseCase: $response")
            emit(Resource.Success(response))
        } catch (e: HttpException) {
            // HttpException is caught before IOException and the general Exception, so an HTTP
            // failure gets its own fallback message.
            emit(Resource.Error(e.localizedMessage ?: "An Unknown error occurred"))
        } catch (e: IOException) {
            emit(Resource.Error(e.localizedMessage ?: "Check Connectivity"))
        } catch (e: Exception) {
            emit(Resource.Error(e.localizedMessage ?: "UnKnown error"))
            // Only this branch prints the stack trace.
            e.printStackTrace()
        }
    }.flowOn(Dispatchers.IO)
}

package org.talnoro.android.genesyschat.domain.usecase

import android.util.Log
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.talnoro.android.genesyschat.data.utils.DtoToUIModelConverter
import org.talnoro.android.genesyschat.data.utils.Resource
import org.talnoro.android.genesyschat.domain.model.FileLimitModel
import org.talnoro.android.genesyschat.domain.repository.ChatRepository
import retrofit2.HttpException

class GetFileLimitUseCase(private val chatRepository: ChatRepository) {

    /**
     * Each collection repeats the request. flowOn moves the call, the conversion and the emits to
     * Dispatchers.IO.
     */
    operator fun invoke(
        headerParams: Map<String, String>,
        params: Map<String, String>,
        chatId: String
    ): Flow<Resource<FileLimitModel>> = flow {
        try {
            emit(Resource.Loading())
            //Get the data in DTO
            val response = chatRepository.getFileLimits(headerParams, params, chatId)
            // The conversion stays inside the try, so a failure there reaches the last catch. An
            // Error is emitted after Loading.
            Log.d("Response", "GetFileLimitUseCase: $response")
            //Convert the Response DTO to FileLimitModel
            val fileLimitModel =
                DtoToUIModelConverter.convertToFileLimitModel(response)
            emit(Resource.Success(fileLimitModel))
        } catch (e: HttpException) {
            // Non-2xx responses arrive as HttpException and network failures as IOException. The
            // fixed text is used only when there is no message.
            emit(Resource.Error(e.localizedMessage ?: "An Unknown error occurred"))
        } catch (e: IOException) {
            emit(Resource.Error(e.localizedMessage ?: "Check Connectivity"))
        } catch (e: Exception) {
            // Other errors are reported as an Error
            emit(Resource.Error(e.localizedMessage ?: "An Unknown error occurred"))
        }
    }.flowOn(Dispatchers.IO)

}

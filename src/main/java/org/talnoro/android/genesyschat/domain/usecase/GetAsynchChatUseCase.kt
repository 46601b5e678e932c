/*
 * Wraps the repository's getAsycnChatResponse call in a cold Flow that emits Loading, then either
 * Success with the converted UI model or Error. flowOn(Dispatchers.IO) moves the request, logging
 * and conversion off the collector's thread.
 */
package org.talnoro.android.genesyschat.domain.usecase

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.talnoro.android.genesyschat.data.utils.DtoToUIModelConverter
import org.talnoro.android.genesyschat.data.utils.Resource
import org.talnoro.android.genesyschat.domain.model.AsynchChatUIModel
import org.talnoro.android.genesyschat.domain.repository.ChatRepository
import retrofit2.HttpException
import java.io.IOException

class GetAsynchChatUseCase(
    private val chatRepository: ChatRepository
) {
    operator fun invoke(
        headerParams: Map<String, String>,
        params: Map<String, String>
    ): Flow<Resource<AsynchChatUIModel>> = flow<Resource<AsynchChatUIModel>> {
        try {
            // Loading is emitted before the request, so collectors see it even when the call
            // fails.
            emit(Resource.Loading())
            val asynchChatDto = chatRepository.getAsycnChatResponse(
                headerParams = headerParams,
                params = params
            )
            Log.d("Response","GetAsynchChatUseCase: $asynchChatDto")
            val asynchChatUIModel = DtoToUIModelConverter.convertToAsynchChatUIModel(asynchChatDto)
            emit(Resource.Success(asynchChatUIModel))
        }catch (e: HttpException){
            // An HTTP failure reports only its status code as text, so a 404 becomes Error("404").
            emit(Resource.Error(e.code().toString()))
        } catch (e: IOException) {
            // Uses the exception message, or a fixed hint when it is null. Other exception types
            // are not caught here and reach the collector.
            emit(Resource.Error(
                e.localizedMessage ?: "Check Connectivity"
            ))
        }
    }.flowOn(Dispatchers.IO)
}

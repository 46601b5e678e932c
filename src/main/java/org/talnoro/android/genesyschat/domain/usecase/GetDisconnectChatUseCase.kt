/*
 * Runs the disconnect request for one chat as a cold Flow that emits Loading, then one Success or
 * Error, converting the DTO with DtoToUIModelConverter. Unlike GetAsynchChatUseCase it has no
 * flowOn, so the request runs in the collector's coroutine context. It also catches every
 * remaining exception type.
 */
package org.talnoro.android.genesyschat.domain.usecase

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.talnoro.android.genesyschat.data.utils.DtoToUIModelConverter
import org.talnoro.android.genesyschat.data.utils.Resource
import org.talnoro.android.genesyschat.domain.model.DisconnectChatUIModel
import org.talnoro.android.genesyschat.domain.repository.ChatRepository
import retrofit2.HttpException
import java.io.IOException

class GetDisconnectChatUseCase(
    private val chatRepository: ChatRepository
) {
    operator fun invoke(
        headerParams: Map<String, String>,
        params: Map<String, String>,
        chatId: String
    ): Flow<Resource<DisconnectChatUIModel>> = flow<Resource<DisconnectChatUIModel>> {
        // HttpException and IOException are caught before the general Exception clause so that
        // each keeps its own message format.
        try {
            emit(Resource.Loading())
            val disconnectChatDto = chatRepository.getDisconnectChatResponse(
                headerParams = headerParams,
                params = params,
                chatId = chatId
            )
            Log.d("Response","GetDisconnectChatUseCase: $disconnectChatDto")
            val disconnectChatUIModel = DtoToUIModelConverter.convertToDisconnectChatUIModel(
                disconnectChatDto)
            emit(Resource.Success(disconnectChatUIModel))
        } catch (e: HttpException) {
            // The status code becomes the error text, so a 500 response yields Error("500").
            emit(
                Resource.Error(e.code().toString())
            )
        } catch (e: IOException) {
            emit(
                Resource.Error(
                    e.localizedMessage ?: "Check Connectivity"
                )
            )
        } catch (e:Exception){
            // Any other exception is logged and reported as an Error.
            if (e is CancellationException) throw e
            // CancellationException was rethrown just above, so cancelling the collector ends the
            // flow and is not turned into an Error emission.
            Log.d("errorMessage","excetion ${e.message}")
            emit(
                Resource.Error(
                    e.localizedMessage ?: "An unexpected error occurred"
                )
            )
        }
    }
}

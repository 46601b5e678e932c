/*
 * Wraps the repository's chat refresh call in a cold flow on the IO dispatcher that emits Loading,
 * then either Success with the response converted to a UI model, or Error.
 */
package org.talnoro.android.genesyschat.domain.usecase

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.talnoro.android.genesyschat.data.utils.DtoToUIModelConverter
import org.talnoro.android.genesyschat.data.utils.Resource
import org.talnoro.android.genesyschat.domain.model.RefreshChatUIModel
import org.talnoro.android.genesyschat.domain.repository.ChatRepository
import retrofit2.HttpException
import java.io.IOException

class GetRefreshChatUseCase(private val chatRepository: ChatRepository) {
    operator fun invoke(headerParams:Map<String, String>, params: HashMap<String, String>, chatId: String ): Flow<Resource<RefreshChatUIModel>> = flow<Resource<RefreshChatUIModel>>{
        try {
            emit(Resource.Loading())

            val response = chatRepository.refreshChatResponse(headerParams,params,chatId)
            Log.d("Response", "GetRefreshChatUseCase: $response")
            val data = DtoToUIModelConverter.convertToRefreshChatUIModel(response)
            emit(Resource.Success(data))
        }catch (ex: HttpException){
            // For HTTP failures the Error carries only the status code as text, so a 404 response
            // yields Error("404") rather than a message.
            emit(Resource.Error(ex.code().toString()))
        }catch (ex: IOException){
            emit(Resource.Error(ex.localizedMessage ?: "Check Connectivity"))

        }
        catch(ex:Exception){
            // Any other exception ends up here; a null message becomes the literal text
            // "exception".
            emit(Resource.Error(ex.localizedMessage ?: "exception"))
        }
    }.flowOn(Dispatchers.IO)
}

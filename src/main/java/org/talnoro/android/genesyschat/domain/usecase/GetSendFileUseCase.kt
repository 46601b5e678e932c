/*
 * Runs a file send through the repository as a cold Flow that emits Loading, then Success with a
 * SendChatUIModel or one Error message. It has the same shape as the send-chat case, but it also
 * passes an UploadCallbacks object down to the repository. That lets progress be reported outside
 * the Flow. The work runs on Dispatchers.IO through flowOn.
 */
package org.talnoro.android.genesyschat.domain.usecase

import android.util.Log

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import org.talnoro.android.genesyschat.data.utils.DtoToUIModelConverter
import org.talnoro.android.genesyschat.data.utils.Resource
import org.talnoro.android.genesyschat.domain.model.SendChatUIModel
import org.talnoro.android.genesyschat.domain.repository.ChatRepository
import org.talnoro.android.utilities.ProgressRequestBody

import retrofit2.HttpException

class GetSendFileUseCase(private val chatRepository: ChatRepository) {
    operator fun invoke(
        headerParams: Map<String, String>,
        params:Map<String,String>,
        chatId:String,
        callback: ProgressRequestBody.UploadCallbacks
    ): Flow<Resource<SendChatUIModel>> = flow{
        try{
            emit(Resource.Loading())
            // The callback is passed through unchanged, and the repository alone decides when it
            // is called.
            val response = chatRepository.getSendFileResponse(headerParams, params,chatId,callback)
            Log.d("Response", "GetSendFileUseCase: ${response}")
            val uiModel=DtoToUIModelConverter.convertToSendChatUIModel(response)
            emit(Resource.Success(uiModel))
        }
        catch (e: HttpException){
            // Unlike send-chat, HTTP errors carry the exception message rather than the status
            // code, with fixed text when that message is null.
            emit(Resource.Error(e.localizedMessage?:"An Unknown error occurred"))
        }
        catch (e: IOException){
            emit(Resource.Error(e.localizedMessage?:"Check Connectivity"))
        }
        catch (e: Exception){
            emit(Resource.Error(e.localizedMessage?:"UnKnown error"))
            // The stack trace is printed only for failures that are neither HTTP nor IO errors.
            e.printStackTrace()
        }
    }.flowOn(Dispatchers.IO)
}

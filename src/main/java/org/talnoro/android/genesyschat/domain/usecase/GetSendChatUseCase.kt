/*
 * Wraps one repository send-chat request in a cold Flow that emits Loading, then either Success
 * with the response converted to a SendChatUIModel or one Error with a text message. flowOn moves
 * the request and conversion onto Dispatchers.IO, so a collector on the main thread is not
 * blocked, and each new collection sends the request again.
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

import retrofit2.HttpException

class GetSendChatUseCase(private val chatRepository: ChatRepository) {
    operator fun invoke(
        headerParams: Map<String, String>,
        params:Map<String,String>,
        chatId:String
    ): Flow<Resource<SendChatUIModel>> = flow{
        try{
            // Loading goes out before the request, so a collector sees it even when the call then
            // fails.
            emit(Resource.Loading())
            val response = chatRepository.getSendChatResponse(headerParams, params,chatId)
            Log.d("Response", "GetSendChatUseCase: ${response}")
            val uiModel=DtoToUIModelConverter.convertToSendChatUIModel(response)
            emit(Resource.Success(uiModel))
        }
        catch (e: HttpException){
            // Only the HTTP status code is reported, so a 404 response becomes the message "404".
            emit(Resource.Error(e.code().toString()))
        }
        catch (e: IOException){
            emit(Resource.Error(e.localizedMessage?:"Check Connectivity"))
        }
        catch (e: Exception){
            emit(Resource.Error(e.localizedMessage?:"exception"))
        }
    }.flowOn(Dispatchers.IO)
}

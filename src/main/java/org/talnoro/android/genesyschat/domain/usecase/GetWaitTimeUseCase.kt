/*
 * Fetches the wait-time data for one channel and reports it as a cold flow of Resource states:
 * Loading first, then Success with the converted UI model or Error with a message. flowOn runs the
 * repository call and the conversion on Dispatchers.IO, while collectors still receive the values
 * on their own context.
 */
package org.talnoro.android.genesyschat.domain.usecase

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.talnoro.android.genesyschat.data.model.WaitTimeResponseDto
import org.talnoro.android.genesyschat.data.utils.DtoToUIModelConverter
import org.talnoro.android.genesyschat.data.utils.GenesysConstants
import org.talnoro.android.genesyschat.data.utils.Resource
import org.talnoro.android.genesyschat.domain.model.WaitTimeUIModel
import org.talnoro.android.genesyschat.domain.repository.ChatRepository
import retrofit2.HttpException

class GetWaitTimeUseCase constructor(private val chatRepository: ChatRepository) {
    operator fun invoke(channel: String): Flow<Resource<WaitTimeUIModel>> = flow {
        try {
            emit(Resource.Loading())
            val waitTimeDto: WaitTimeResponseDto = chatRepository.getWaitTimeResponse(channel)
            val waitTimeUIModel: WaitTimeUIModel =
                DtoToUIModelConverter.convertToWaitTimeUIModel(waitTimeDto)
            emit(Resource.Success(waitTimeUIModel))
        } catch (http: HttpException) {
            // The general Exception handler would catch both specific types, so it must stay last
            // for HTTP and I/O failures to get their own fallback messages.
            emit(Resource.Error(http.localizedMessage ?: "An Unknown error occurred"))
        } catch (io: IOException) {
            emit(Resource.Error(io.localizedMessage ?: "Check Connectivity"))
        } catch (e: Exception) {
            emit(Resource.Error(e.localizedMessage ?: GenesysConstants.EMPTY))
        }

    }.flowOn(Dispatchers.IO)
}

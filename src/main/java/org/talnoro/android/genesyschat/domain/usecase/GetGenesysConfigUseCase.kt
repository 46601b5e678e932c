/*
 * Loads the chat configuration as a cold flow on the IO dispatcher. Each collection emits Loading,
 * then fetches JSON from the current environment's config URL, or reads the bundled
 * GenesysConfig.json asset when there is no response or it is unsuccessful. It parses the JSON
 * with Gson, converts the DTO to a UI model and emits Success, or emits Error on any exception.
 */
package org.talnoro.android.genesyschat.domain.usecase

import android.app.Application
import android.util.Log
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.apache.commons.io.IOUtils
import org.talnoro.android.Environment
import org.talnoro.android.genesyschat.data.model.genesys.GenesysConfigDTO
import org.talnoro.android.genesyschat.data.utils.DtoToUIModelConverter
import org.talnoro.android.genesyschat.data.utils.Resource
import org.talnoro.android.genesyschat.domain.model.GenesysConfigUIModel
import org.talnoro.android.services.RestClient
import retrofit2.HttpException
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Objects

class GetGenesysConfigUseCase(private val context: Application){

    operator fun invoke(): Flow<Resource<GenesysConfigUIModel>> = flow<Resource<GenesysConfigUIModel>> {
        try {
            emit(Resource.Loading())

            val response = RestClient.getResponseByUrl(Environment.getCurrent().genesysConfigUrl)
            // Fall back to the bundled config when the remote one can't be fetched
            val json = if(response != null && response.isSuccessful){
                // Reached only for a successful response; a null body makes requireNonNull throw a
                // NullPointerException with no message, which the last catch turns into Error("Bad
                // Gateway").
                Objects.requireNonNull(response.body)!!.string()
            }else{
                // Closes the unsuccessful response before the asset is read; a null response skips
                // this.
                response?.close()
                val inStream = context.assets.open("GenesysConfig.json")
                inStream.use { IOUtils.toString(it, StandardCharsets.UTF_8) }
            }
            val genesysConfigData = Gson().fromJson(json, GenesysConfigDTO::class.java)
            Log.d("Response", "GetGenesysConfigUseCase: $genesysConfigData")

            val genesysConfigDataUI = DtoToUIModelConverter.convertToGenesysConfigUIModel(genesysConfigData)
            emit(Resource.Success(genesysConfigDataUI))
        }catch (ex: HttpException){
            // HttpException and IOException are caught before the general Exception, and each uses
            // its own fallback text when the message is null.
            emit(Resource.Error(ex.localizedMessage ?: "An Unknown error occurred"))
        }catch (ex: IOException){
            emit(Resource.Error(ex.localizedMessage ?: "Check Connectivity"))
        }catch (ex: Exception){
            emit(Resource.Error(ex.localizedMessage ?: "Bad Gateway"))
        }

    }.flowOn(Dispatchers.IO)

}

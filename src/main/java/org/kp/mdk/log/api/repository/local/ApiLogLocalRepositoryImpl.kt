/*
 * Provides ApiLogLocalRepository as a Kotlin object, so every caller shares one instance that is
 * created without constructor arguments.
 */
package org.kp.mdk.log.api.repository.local

import io.reactivex.Single
import org.kp.mdk.log.api.repository.local.model.ApiLogEntity
import org.kp.mdk.log.api.repository.local.model.ApiLogInfo

object ApiLogLocalRepositoryImpl : ApiLogLocalRepository {
    override fun getRequestUrlAndIdList(): Single<List<ApiLogInfo>> {
        TODO("Not yet implemented")
    }

    override fun getLogsByQuery(query: String): Single<List<ApiLogInfo>> {
        TODO("Not yet implemented")
    }

    override fun getLogsByKeywordQuery(query: String): Single<List<ApiLogInfo>> {
        TODO("Not yet implemented")
    }

    override fun getAllErrorApiLogs(): Single<List<ApiLogInfo>> {
        TODO("Not yet implemented")
    }

    override fun getUnknownErrorApiLogs(): Single<List<ApiLogInfo>> {
        TODO("Not yet implemented")
    }

    override fun deleteAllLogs(): Single<Int> {
        TODO("Not yet implemented")
    }

    override fun getLogById(id: Long): Single<ApiLogEntity> {
        TODO("Not yet implemented")
    }

    /**
     * Keeps the interface's nullability exactly: the request headers, params, body, response
     * headers and timestamp may be null, while url, requestType, response, statusCode and fileName
     * may not.
     */
    override fun saveLog(url: String,
                         requestHeader: Map<String, String>?,
                         requestType: String,
                         requestParams: Map<String, String>?,
                         requestBody: String?,
                         responseHeader: Map<String, List<String>>?,
                         response: String,
                         statusCode: Int,
                         timestamp: Long?,
                         fileName: String) {
        TODO("Not yet implemented")
    }

    override fun getApiLogId(requestUrl: String, timestamp: String): Single<ApiLogInfo> {
        TODO("Not yet implemented")
    }
}

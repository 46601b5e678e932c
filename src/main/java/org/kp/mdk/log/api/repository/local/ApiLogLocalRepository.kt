/*
 * Defines a local store for logged API calls. saveLog records one request and its response. The
 * read methods return RxJava Singles holding either lists of ApiLogInfo summaries or one full
 * ApiLogEntity.
 */
package org.kp.mdk.log.api.repository.local

import io.reactivex.Single
import org.kp.mdk.log.api.repository.local.model.ApiLogEntity
import org.kp.mdk.log.api.repository.local.model.ApiLogInfo

interface ApiLogLocalRepository {

    fun getRequestUrlAndIdList(): Single<List<ApiLogInfo>>

    fun getLogById(id: Long): Single<ApiLogEntity>

    fun getLogsByQuery(query:String): Single<List<ApiLogInfo>>

    fun getLogsByKeywordQuery(query: String): Single<List<ApiLogInfo>>

    fun getAllErrorApiLogs(): Single<List<ApiLogInfo>>

    fun getUnknownErrorApiLogs(): Single<List<ApiLogInfo>>

    /**
     * Unlike every other method, this one returns nothing, so the caller gets neither an id nor a
     * completion signal; the request headers, params, body, response headers and timestamp may be
     * null.
     */
    fun saveLog(
        url: String,
        requestHeader: Map<String, String>?,
        requestType: String,
        requestParams: Map<String, String>?,
        requestBody:String?,
        responseHeader: Map<String, List<String>>?,
        response: String,
        statusCode: Int,
        timestamp: Long?,
        fileName: String
    )

    fun deleteAllLogs(): Single<Int>

    /**
     * Takes the timestamp as a String, whereas saveLog receives it as a nullable Long.
     */
    fun getApiLogId(requestUrl: String, timestamp: String): Single<ApiLogInfo>

}

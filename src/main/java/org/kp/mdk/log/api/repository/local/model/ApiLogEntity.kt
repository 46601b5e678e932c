/*
 * Holds one full logged API call, with the headers and params stored as single strings instead of
 * the maps saveLog accepts.
 */
package org.kp.mdk.log.api.repository.local.model

data class ApiLogEntity(
    val id: Long,
    val requestUrl: String,
    val requestHeader: String,
    val requestType: String,
    val requestParams: String,
    val requestBody: String,
    val responseHeader: String,
    val responseBody: String,
    val responseStatus: Int,
    val tag: String,
    val timestamp: String

)

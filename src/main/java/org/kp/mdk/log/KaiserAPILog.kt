package org.kp.mdk.log

/**
 * API call log: one entry per request with its response.
 */
interface KaiserAPILog {
    fun log(
        url: String,
        requestHeader: Map<String, String>?,
        requestType: String,
        requestParams: Map<String, String>?,
        requestBody: String?,
        responseHeader: Map<String, List<String>>?,
        response: String,
        statusCode: Int,
        timestamp: Long?,
        fileName: String
    )
}

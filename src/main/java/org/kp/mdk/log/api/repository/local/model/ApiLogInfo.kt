/*
 * Summary of one log entry; its timeStamp field is spelled differently from ApiLogEntity's
 * timestamp.
 */
package org.kp.mdk.log.api.repository.local.model

data class ApiLogInfo(
    val id: Long,
    val requestUrl: String,
    val responseStatus: Int,
    val tag: String,
    val timeStamp: String

)

package org.kp.consumer.android.ivvsharedlibrary.api.response

sealed class ResponseResult {
    data class Success(val response: VVBaseResponse) : ResponseResult()
    data class ServiceError(val error: ResponseError) : ResponseResult()
    /**
     * Not a data class, so two Failures compare by identity, not content.
     */
    class Failure(val responseFailure: ResponseFailure) : ResponseResult()

    /**
     * A request that answered but could not be used (no body where one was needed, or an
     * exception while handling it).
     */
    class IvvApiError : ResponseResult()
}
